/*
 * Reports whether CertPathValidatorException offers its five-argument constructor: it is assumed
 * present off Android, and on Android it is looked for among the declared constructors.
 */
package ru.ZalteVio.reprov;

import java.lang.reflect.Constructor;
import java.security.cert.CertPathValidatorException;

import ru.ZalteVio.JCP.tools.Platform;

// there is constructor with some arguments removed in Android version of CertPathValidatorException.
public class CertPathCompat {

    public static boolean hasExtendedCertPathCtor() {

        if (!Platform.isAndroid) {
            return true;
        }

        Constructor[] ctors =
                CertPathValidatorException.class.getDeclaredConstructors();

        for (Constructor ctor : ctors) {
            // Only the parameter count is compared, so any five-parameter constructor counts as a
            // match.
            if (ctor.getParameterTypes().length == 5) {
                return true;
            }
        }

        return false;
    }
}
