package ru.ZalteVio.JCP.tools;

import java.io.File;
import java.io.InputStream;
import java.security.CodeSigner;
import java.security.PrivilegedExceptionAction;
import java.security.cert.Certificate;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Verifies the signature of the jar at the tester's URL: it must be a jar file whose every class
 * and resource is signed by a trusted signer.
 */
final class JarVerifyAction implements PrivilegedExceptionAction, SelfTesterStrings {

    /**
     * Certificates trusted to sign the provider's jars. The vendor's signing certificate is not
     * part of this build, so no signer is trusted and no jar passes.
     */
    static final Certificate[] TRUSTED_SIGNERS = new Certificate[0];

    final TestVerifyClassJar tester;

    JarVerifyAction(TestVerifyClassJar tester) {
        this.tester = tester;
    }

    public Object run() throws Exception {
        if (!"file".equals(tester.url.getProtocol())) {
            throw new SecurityException(CORRUPTED + tester.url + " is not a local jar");
        }
        File file = new File(tester.url.toURI());
        if (!file.isFile()) {
            throw new SecurityException(CORRUPTED + tester.url + " is not a jar file");
        }
        JarFile jar = new JarFile(file, true);
        try {
            byte[] buffer = new byte[8192];
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                    continue;
                }
                // signatures are checked while the entry is read to its end
                InputStream in = jar.getInputStream(entry);
                try {
                    while (in.read(buffer) != -1) {
                        // read only
                    }
                } finally {
                    in.close();
                }
                if (!isTrusted(entry.getCodeSigners())) {
                    throw new SecurityException(CORRUPTED + entry.getName());
                }
            }
        } finally {
            jar.close();
        }
        return null;
    }

    private static boolean isTrusted(CodeSigner[] signers) {
        if (signers == null) {
            return false;
        }
        for (CodeSigner signer : signers) {
            Certificate signerCert = signer.getSignerCertPath().getCertificates().get(0);
            for (Certificate trusted : TRUSTED_SIGNERS) {
                if (trusted.equals(signerCert)) {
                    return true;
                }
            }
        }
        return false;
    }
}
