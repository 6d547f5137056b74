// Stand-in for the mobile ads SDK's internal set-factory token.
package app.ads2;

public final class SetProducerToken {
}
