// Stand-in for the mobile ads SDK's internal set-builder token.
package app.ads2;

public final class SetToken {
}
