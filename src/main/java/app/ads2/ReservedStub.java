/*
 * Empty final class carrying no state or behaviour.
 */
package app.ads2;

public final class ReservedStub {
}
