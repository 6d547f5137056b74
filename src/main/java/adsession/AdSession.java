/*
 * Abstract session with start, view registration and finish. The static factory runs Validator's
 * activation check and non-null checks on both arguments before building an AdSessionImpl.
 */
package adsession;

import android.view.View;

import validation.Validator;

public abstract class AdSession {
    public abstract void finish();
    public abstract void registerAdView(View adView);
    public abstract void start();

    public static AdSession create(AdSessionConfig configuration, AdSessionContext context) {
        Validator.checkActivated();
        Validator.checkNotNull(configuration, "AdSessionConfiguration is null");
        Validator.checkNotNull(context, "AdSessionContext is null");
        return new AdSessionImpl(configuration, context);
    }
}
