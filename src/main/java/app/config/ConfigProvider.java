/*
 * Provider fetched through the LOADER key; getLookup returns the Lookup registered under
 * CONFIG_LOOKUP, or ConfigLookup.EMPTY when none is found, so callers never receive null.
 */
package app.config;

import keys.ProviderKeys;

import provider.ProviderBase;
import provider.ProviderContext;
import provider.ProviderRegistry;

public class ConfigProvider extends ProviderBase {

    public static final ProviderRegistry.ProviderKey<ConfigProvider> LOADER = ProviderRegistry.key(ConfigProvider::new);

    public ConfigProvider(ProviderContext.Host host) {
        super(host);
    }

    public ConfigLookup.Lookup getLookup() {
        return find(ConfigLookup.Lookup.class, ProviderKeys.CONFIG_LOOKUP).orElse(ConfigLookup.EMPTY);
    }

}
