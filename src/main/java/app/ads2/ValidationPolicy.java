/*
 * Stateless validator, shared through INSTANCE, that accepts a value exactly when
 * CodeMapper.fromValue maps it to a nonzero result.
 */
package app.ads2;

public final class ValidationPolicy implements IntValidator {
    public static final IntValidator INSTANCE = new ValidationPolicy();

    @Override // app.ads2.IntValidator
    public final boolean isValid(int value) {
        return CodeMapper.fromValue(value) != 0;
    }
}
