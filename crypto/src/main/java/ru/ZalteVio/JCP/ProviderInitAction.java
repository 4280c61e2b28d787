/*
 * Copies a prepared map of service entries into a provider with one putAll, as a PrivilegedAction
 * that a caller can pass to AccessController.doPrivileged.
 */
package ru.ZalteVio.JCP;

import java.security.PrivilegedAction;
import java.security.Provider;
import java.util.Map;

/**
 * Puts a provider's service entries into it (run with privileges).
 */
final class ProviderInitAction implements PrivilegedAction<Object> {

    private final Provider provider;
    private final Map<Object, Object> services;

    ProviderInitAction(Provider provider, Map<Object, Object> services) {
        this.provider = provider;
        this.services = services;
    }

    public Object run() {
        provider.putAll(services);
        // Nothing is returned; the work is the side effect on the provider.
        return null;
    }
}
