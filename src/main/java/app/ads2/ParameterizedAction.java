/*
 * Consumer holding a target, an argument and a delay in milliseconds fixed at construction. accept
 * casts its input to Receiver and calls dispatch with those three values.
 */
package app.ads2;

public final class ParameterizedAction implements Consumer {
    public final Target target;
    public final Object argument;
    public final long delayMillis;

    @Override
    public final void accept(Object receiver) {
        Target target = this.target;
        Object argument = this.argument;
        long delay = this.delayMillis;
        ((Receiver) receiver).dispatch(target, argument, delay);
    }

    public ParameterizedAction(Target target, Object argument, long delayMillis) {
        this.target = target;
        this.argument = argument;
        this.delayMillis = delayMillis;
    }
}
