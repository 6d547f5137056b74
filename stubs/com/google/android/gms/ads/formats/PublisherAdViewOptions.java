// Stand-in for the mobile ads SDK's PublisherAdViewOptions.
package com.google.android.gms.ads.formats;

/**
 * Carries no options and has no Builder, unlike the SDK class.
 */
public class PublisherAdViewOptions {
}
