/*
 * Immutable pair of a name and a version.
 */
package adsession;

import validation.Validator;

public class Partner {
    public final String name;
    public final String version;

    public Partner(String name, String version) {
        this.name = name;
        this.version = version;
    }

    /**
     * Only this factory rejects empty strings through Validator; the public constructor accepts
     * any value, including null.
     */
    public static Partner create(String name, String version) {
        Validator.checkNotEmpty(name, "Name is null or empty");
        Validator.checkNotEmpty(version, "Version is null or empty");
        return new Partner(name, version);
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }
}
