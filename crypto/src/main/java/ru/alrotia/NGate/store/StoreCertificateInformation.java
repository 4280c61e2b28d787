/*
 * Wraps a trust store alias and its certificate, computing the subject name and a shortened hex
 * serial once at construction for display. Two instances are equal only when alias, short serial
 * and subject match ignoring case and the certificates' encoded bytes are identical.
 */
package ru.alrotia.NGate.store;

import java.util.Arrays;

import ru.ZalteVio.reprov.x509.X509CertImpl;

public class StoreCertificateInformation {
    private final String alias;
    private final X509CertImpl certImpl;
    private final String subject;
    private final String shortSerialNumber;

    /**
     * Subject and serial are read from the certificate here, so a null certImpl fails at
     * construction rather than later.
     */
    public StoreCertificateInformation(String alias, X509CertImpl certImpl) {
        this.alias = alias;
        this.certImpl = certImpl;
        subject = certImpl.getSubjectDN().getName();
        shortSerialNumber = extractSerialNumber(certImpl);
    }

    /**
     * BigInteger.toString(16) gives lowercase hex. A serial longer than six digits keeps its first
     * and last three digits, so 0x1a2b3c4d5e becomes "1a2..d5e", while "abc123" stays whole.
     */
    private static String extractSerialNumber(X509CertImpl certImpl)
    {
        String hexSerialNumber = certImpl.getSerialNumber().toString(0x10);

        if(hexSerialNumber.length() > 6){
            hexSerialNumber = hexSerialNumber.substring(0, 3)
                + ".."
                + hexSerialNumber.substring(hexSerialNumber.length() - 3);
        }

        return hexSerialNumber;
    }

    public String getAlias() {
        return alias;
    }

    public X509CertImpl getCertImpl() {
        return certImpl;
    }

    public String getShortSerialNumber() {
        return shortSerialNumber;
    }

    public String getSubject() {
        return subject;
    }

    @Override
    public int hashCode() {
        return alias.hashCode()
                + shortSerialNumber.hashCode()
                + subject.hashCode()
                + certImpl.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if(o == null){
            return false;
        }

        if(o instanceof StoreCertificateInformation){
            if(!alias.equalsIgnoreCase(((StoreCertificateInformation) o).alias)){
                return false;
            }
            if(!shortSerialNumber.equalsIgnoreCase(((StoreCertificateInformation) o).shortSerialNumber)){
                return false;
            }
            if(!subject.equalsIgnoreCase(((StoreCertificateInformation) o).subject)){
                return false;
            }
            // A failure to encode either certificate makes the objects unequal instead of
            // propagating the exception.
            try {
                if(!Arrays.equals(certImpl.getEncoded(), ((StoreCertificateInformation)o).certImpl.getEncoded())){
                    return false;
                }
            } catch (Exception e) {
                return false;
            }
        }else{
            return false;
        }

        return true;
    }
}
