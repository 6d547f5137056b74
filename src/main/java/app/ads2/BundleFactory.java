/*
 * Each get builds a new RequestBundle from the current values of three providers, read in the
 * order request, device, session.
 */
package app.ads2;

public final class BundleFactory implements Producer {
    public final Provider<RequestParams> requestParamsProvider;
    public final Provider<DeviceParams> deviceParamsProvider;
    public final Provider<SessionParams> sessionParamsProvider;

    @Override
    public final Object get() {
        RequestParams requestParams = this.requestParamsProvider.get();
        DeviceParams deviceParams = this.deviceParamsProvider.get();
        SessionParams sessionParams = this.sessionParamsProvider.get();
        return new RequestBundle(requestParams, deviceParams, sessionParams);
    }

    /**
     * Parameters map by position: provider to request params, provider2 to device params,
     * provider3 to session params.
     */
    public BundleFactory(Provider<RequestParams> provider, Provider<DeviceParams> provider2, Provider<SessionParams> provider3) {
        this.requestParamsProvider = provider;
        this.deviceParamsProvider = provider2;
        this.sessionParamsProvider = provider3;
    }
}
