package adsession;

import validation.Validator;

public class Partner {
    public final String name;
    public final String version;

    public Partner(String str, String str2) {
        name = str;
        version = str2;
    }

    /**
     * Rejects a null or empty name and version; the public constructor skips these checks.
     */
    public static Partner create(String str, String str2) {
        Validator.checkNotEmpty(str, "Name is null or empty");
        Validator.checkNotEmpty(str2, "Version is null or empty");
        return new Partner(str, str2);
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }
}
