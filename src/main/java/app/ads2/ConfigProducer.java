/*
 * On every get call, wraps the AdConfig from the parent provider in a new ConfigDecorator.
 */
package app.ads2;

public final class ConfigProducer implements Producer {
    public final ConfigModule module;
    public final Provider<AdConfig> parent;

    @Override
    public final Object get() {
        AdConfig p = this.parent.get();
        return  new ConfigDecorator(p);
    }

    public ConfigProducer(ConfigModule service, Provider<AdConfig> configProvider) {
        module = service;
        parent = configProvider;
    }
}
