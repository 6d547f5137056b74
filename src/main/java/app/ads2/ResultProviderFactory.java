/*
 * On each get, binds the provider's current ResultListener to the shared callback executor in a
 * new ProvidedBinding.
 */
package app.ads2;

public final class ResultProviderFactory implements Producer {
    public final Provider<ResultListener> provider;

    @Override
    public final Object get() {
        return new ProvidedBinding(this.provider.get(), SchedulerHolder.CALLBACK_EXECUTOR);
    }

    public ResultProviderFactory(Provider<ResultListener> provider) {
        this.provider = provider;
    }
}
