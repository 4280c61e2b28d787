package ru.ZalteVio.JCP.tools;

import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import ru.ZalteVio.JCP.JCP;

/**
 * Self-tests of the JCP provider: the signature of the provider's jar is verified before any
 * cryptographic class is used, and a class is accepted only from a verified jar.
 */
final class SelfTester_JCP implements SelfTesterStrings {

    private static final Set<URL> verified = new HashSet<URL>();

    private SelfTester_JCP() {
    }

    /**
     * Runs the jar signature test of the provider's jar; throws SelfTesterException on failure.
     */
    static synchronized void check() {
        JCPLogger.subTrace(SELF_TESTER_RUN);
        URL url = JarChecker.getLocation(JCP.class);
        if (url == null) {
            throw new SelfTesterException(ILLEGAL_ACCESS_TO_THE_CLASS_TO_BE_TESTED);
        }
        if (!verified.contains(url)) {
            new TestVerifyClassJar(url).run();
            verified.add(url);
        }
    }

    /**
     * The class must come from a jar that passed the signature test.
     */
    static synchronized void checkClass(Class c) {
        if (c == null) {
            throw new SelfTesterException(ILLEGAL_CLASS_NAME_TO_TEST);
        }
        URL url = JarChecker.getLocation(c);
        if (url == null || !verified.contains(url)) {
            throw new SelfTesterException(CORRUPTED + c.getName());
        }
    }
}
