// Stand-in for the Facebook Audience Network SDK (com.facebook.ads.AdSettings): keeps the data
// processing options it is given.
package com.facebook.ads;

public class AdSettings {
    private static String[] dataProcessingOptions;
    private static int dataProcessingCountry;
    private static int dataProcessingState;

    public static void setDataProcessingOptions(String[] options, int country, int state) {
        dataProcessingOptions = options;
        dataProcessingCountry = country;
        dataProcessingState = state;
    }
}
