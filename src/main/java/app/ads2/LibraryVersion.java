/*
 * Immutable name and version pair. create() passes both strings through Arguments.checkNotEmpty
 * before building, while the public constructor performs no checks.
 */
package app.ads2;

public final class LibraryVersion {
    public final String name;

    public final String version;

    public static LibraryVersion create(String name, String version) {
        Arguments.checkNotEmpty(name, "Name is null or empty");
        Arguments.checkNotEmpty(version, "Version is null or empty");

        return new LibraryVersion(name, version);
    }

    public final String getName() {
        return name;
    }

    public final String getVersion() {
        return version;
    }

    public LibraryVersion(String name, String version) {
        this.name = name;
        this.version = version;
    }
}
