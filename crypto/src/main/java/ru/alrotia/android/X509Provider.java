/*
 * A JCA Provider, which can be built only when Platform.isAndroid is true, that maps the X.509
 * CertificateFactory and its alias X509 to X509Factory. It can also record which provider names
 * X509Factory should use as its default and secure backends. The entries are collected in a map
 * first and then copied into the provider with a single privileged putAll.
 */
package ru.alrotia.android;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.Provider;
import java.util.LinkedHashMap;
import java.util.Map;

import ru.ZalteVio.JCP.tools.Platform;

public class X509Provider extends Provider {
    /**
     * The name must equal X509Factory.THIS_FACTORY_NAME, because X509Factory looks up this
     * provider by that name to read its entries.
     */
    public static final String PROVIDER_NAME = "AndroidX509CSP";
    public static final String INFO = "ZalteVio Android X509 CSP Provider";
    /**
     * register writes these keys as string literals, so the constants and those literals must stay
     * identical.
     */
    public static final String DEFAULT_ANDROID_PROVIDER = "DEFAULT_ANDROID_PROVIDER";
    public static final String SECURE_ANDROID_PROVIDER = "SECURE_ANDROID_PROVIDER";

    public X509Provider() {
        // With null names, neither entry is set and X509Factory uses its built-in provider names.
        this("AndroidX509CSP", 5.0D, "ZalteVio Android X509 CSP Provider", null, null);
    }

    public X509Provider(String defaultProvider, String secureProvider) {
        this("AndroidX509CSP", 5.0D, "ZalteVio Android X509 CSP Provider", defaultProvider, secureProvider);
    }

    protected X509Provider(String name, double version, String info, String defaultProvider, String secureProvider) {
        super(name, version, info);
        // Construction fails with a RuntimeException on any platform other than Android.
        if (!Platform.isAndroid) {
            throw new RuntimeException("This provider is for OS Android only.");
        } else {
            final Map<Object, Object> map = new LinkedHashMap(64);
            register(map, defaultProvider, secureProvider);
            AccessController.doPrivileged(new PrivilegedAction() {
                @Override
                public Object run() {
                    X509Provider.this.putAll(map);
                    return null;
                }
            });
        }
    }

    private static void register(Map<Object, Object> map, String defaultProvider, String secureProvider) {
        // The value must be X509Factory's fully qualified class name, since the JCA framework
        // instantiates it by reflection through its public no-argument constructor.
        map.put("CertificateFactory.X.509", "ru.alrotia.android.X509Factory");
        map.put("Alg.Alias.CertificateFactory.X509", "X.509");
        // Each entry is added only when a name is given, so a missing key lets X509Factory apply
        // its fallback.
        if (defaultProvider != null) {
            map.put("DEFAULT_ANDROID_PROVIDER", defaultProvider);
        }

        if (secureProvider != null) {
            map.put("SECURE_ANDROID_PROVIDER", secureProvider);
        }

    }
}
