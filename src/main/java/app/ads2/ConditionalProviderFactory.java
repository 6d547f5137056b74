/*
 * On each get, binds one listener to the shared background executor in a new ProvidedBinding. The
 * SignalsListener is chosen when USE_SIGNALS_LISTENER is on, and the ContentListener otherwise.
 */
package app.ads2;

import java.util.concurrent.Executor;

public final class ConditionalProviderFactory implements Producer {
    public final Provider<ContentListener> contentProvider;
    public final Provider<Executor> executor;
    public final Provider<SignalsListener> signalsProvider;

    @Override
    public final Object get() {
        // Both providers are queried before the flag is read, so every get obtains both listeners
        // even though only one is bound.
        ContentListener contentListener = this.contentProvider.get();
        FutureExecutor executor = SchedulerHolder.BACKGROUND_EXECUTOR;
        Checks.ensureNotNull(executor);
        SignalsListener signalsListener = this.signalsProvider.get();
        if (FlagRegistry.getInstance().get(Flags.USE_SIGNALS_LISTENER).booleanValue()) {
            return new ProvidedBinding(signalsListener, executor);
        }
        return new ProvidedBinding(contentListener, executor);
    }

    public ConditionalProviderFactory(Provider<ContentListener> provider, Provider<Executor> provider2, Provider<SignalsListener> provider3) {
        this.contentProvider = provider;
        this.executor = provider2;
        this.signalsProvider = provider3;
    }
}
