// Stand-in for the mediation signals adapter's ad listener wrapper.
package adbase;

public interface NativeListener {
}
