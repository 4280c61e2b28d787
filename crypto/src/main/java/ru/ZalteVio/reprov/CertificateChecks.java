/*
 * Static tests on an X509Certificate: whether its extended key usage includes timeStamping, and
 * whether it is self-signed.
 */
package ru.ZalteVio.reprov;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.List;

public class CertificateChecks {

  // 1.3.6.1.5.5.7.3.8 is the timeStamping extended key usage
  public static boolean hasTimeStampingUsage(X509Certificate oCert) {
    List<String> keyUsages = null;
    // A parsing failure is swallowed and leaves keyUsages null, so the result is false.
    try {
      keyUsages = oCert.getExtendedKeyUsage();
    } catch (CertificateParsingException e) {
    }

    return keyUsages != null && keyUsages.contains("1.3.6.1.5.5.7.3.8");
  }

  /**
   * Self-signed needs equal subject and issuer names and a signature that verifies under the
   * certificate's own public key.
   */
  public static boolean isSelfSigned(X509Certificate oCert) {
    if (oCert.getSubjectDN().equals(oCert.getIssuerDN())) {
      try {
        // Any exception from verify, not only a bad signature, makes the result false.
        oCert.verify(oCert.getPublicKey());
        return true;
      } catch (Exception ignored) {
      }
    }
    return false;
  }
}
