/*
 * Each get call produces a new ConfigAdapter wrapping the provider's current AdConfig, so two
 * calls give two separate adapters.
 */
package app.ads2;

public final class AdapterFactory implements Producer {
    public final AppModule module;
    public final Provider<AdConfig> provider;

    @Override
    public final Object get() {
        AdConfig config = this.provider.get();
        return new ConfigAdapter(config);
    }

    public AdapterFactory(AppModule appModule, Provider<AdConfig> provider) {
        this.module = appModule;
        this.provider = provider;
    }
}
