// Stand-in for the mediation signals adapter's configuration.
package adbase;

public class LoaderConfig {
}
