package ru.ZalteVio.JCP.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.security.ProviderException;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.net.ssl.SSLException;

import org.junit.Test;

import ru.ZalteVio.Crypto.Key.GostKuznechikKeyGenerator;
import ru.ZalteVio.ssl.LicenseControl;
import ru.ZalteVio.ssl.SSLContextImpl;

/**
 * Licence and self-test gates (outside Android, where the DTLS licence check is in force).
 */
public class GatesTest {

    @Test
    public void dtlsLicenceCheckRefusesWithoutALicence() throws Exception {
        SSLContextImpl context = new SSLContextImpl();
        try {
            LicenseControl.checkLicense(null, true);
            fail();
        } catch (SSLException e) {
            assertEquals("No Authentication context given", e.getMessage());
        }
        try {
            LicenseControl.checkLicense(context, true);
            fail();
        } catch (SSLException e) {
            assertTrue(e.getMessage().startsWith("Java TLS license check failed: "));
        }
        LicenseControl.checkLicense(null, false); // plain TLS is not licence-checked
        assertFalse(LicenseControl.verifyLicense(context, true));
        assertFalse(LicenseControl.verifyLicense(context, false));
        assertFalse(LicenseControl.isLicensedCached(context));
    }

    @Test
    public void selfTestRefusesClassesOutsideASignedJar() {
        try {
            new Starter();
            fail();
        } catch (ProviderException e) {
            assertTrue(e.getCause() instanceof SelfTesterException);
        }
        try {
            new GostKuznechikKeyGenerator();
            fail();
        } catch (Throwable t) {
            // the holder's initialisation failed with the starter's ProviderException
            assertTrue(t instanceof ExceptionInInitializerError || t instanceof NoClassDefFoundError);
        }
    }

    @Test
    public void jarSignatureTestRefusesAnUnsignedJar() throws Exception {
        File jar = File.createTempFile("unsigned", ".jar");
        JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
        out.putNextEntry(new JarEntry("a/B.class"));
        out.write(new byte[]{1, 2, 3});
        out.closeEntry();
        out.close();
        try {
            new TestVerifyClassJar(jar.toURI().toURL()).run();
            fail();
        } catch (SelfTesterException e) {
            assertTrue(e.getMessage(), e.getMessage().contains(SelfTesterStrings.CORRUPTED + "a/B.class"));
        }
    }
}
