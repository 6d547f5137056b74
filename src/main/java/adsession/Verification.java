/*
 * Holder of a resource URL, a vendor and a parameter string in public fields, which stay null
 * until assigned elsewhere.
 */
package adsession;

import java.net.URL;

public final class Verification
{
    public URL resourceUrl;
    public String vendor;
    public String parameters;


    public URL getResourceUrl() {
        return resourceUrl;
    }

    public String getVendor() {
        return vendor;
    }

    public String getParameters() {
        return parameters;
    }

}
