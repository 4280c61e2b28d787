/*
 * Self test that verifies a JAR's signature by running JarVerifyAction with privileges, tracing
 * before and after, and rethrowing any failure as SelfTesterException.
 */
package ru.ZalteVio.JCP.tools;

import java.net.URL;
import java.security.AccessController;

/**
 * Jar file signature verification test
 */
public class TestVerifyClassJar extends SelfTested
        implements SelfTesterStrings {

    URL url;

    public TestVerifyClassJar(URL url){
        this.url = url;
    }

    public long getPeriod() {
        // One day in milliseconds: 24 × 60 × 60 × 1000 = 86400000.
        return 86400000L;
    }

    public void run() {
        try {
            JCPLogger.subTrace(url.toString(), IS_BEEN_CHECKED);
            AccessController.doPrivileged(
                    new JarVerifyAction(this));
            JCPLogger.subTrace(url.toString(), HAS_BEEN_CHECKED);
        } catch (Exception e) {
            throw new SelfTesterException(e);
        }
    }

    public String toString() {
        return getClass().getName() + url.toString();
    }
}
