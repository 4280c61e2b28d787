package ru.alrotia;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Security;
import java.security.Signature;
import java.security.cert.CertificateFactory;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.rosstandart.RosstandartObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.jce.spec.ECNamedCurveGenParameterSpec;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.x509.X509V3CertificateGenerator;

/**
 * Self-signed certificates made with Bouncy Castle for the tests.
 */
@SuppressWarnings("deprecation")
public final class TestCertificates {

    static {
        Security.addProvider(new BouncyCastleProvider());
    }

    private TestCertificates() {
    }

    /**
     * A GOST R 34.10-2012 (256) key pair on the TC26 curve A.
     */
    public static KeyPair gostKeyPair() throws Exception {
        KeyPairGenerator g = KeyPairGenerator.getInstance("ECGOST3410-2012", new BouncyCastleProvider());
        g.initialize(new ECNamedCurveGenParameterSpec("Tc26-Gost-3410-12-256-paramSetA"));
        return g.generateKeyPair();
    }

    public static X509Certificate selfSigned(KeyPair keys, String cn, String signatureAlgorithm, long serial)
            throws Exception {
        X509V3CertificateGenerator gen = new X509V3CertificateGenerator();
        X500Principal name = new X500Principal("CN=" + cn);
        gen.setSerialNumber(BigInteger.valueOf(serial));
        gen.setIssuerDN(name);
        gen.setSubjectDN(name);
        gen.setNotBefore(new Date(System.currentTimeMillis() - 60_000L));
        gen.setNotAfter(new Date(System.currentTimeMillis() + 86_400_000L));
        gen.setPublicKey(keys.getPublic());
        gen.setSignatureAlgorithm(signatureAlgorithm);
        return gen.generate(keys.getPrivate(), "BC");
    }

    /**
     * Self-signed GOST R 34.10-2012 (256) certificate, assembled from its ASN.1 parts.
     */
    public static X509Certificate gostCertificate(String cn, long serial) throws Exception {
        KeyPair keys = gostKeyPair();
        AlgorithmIdentifier sigAlg = new AlgorithmIdentifier(RosstandartObjectIdentifiers.id_tc26_signwithdigest_gost_3410_12_256);
        V3TBSCertificateGenerator tbs = new V3TBSCertificateGenerator();
        X500Name name = new X500Name("CN=" + cn);
        tbs.setSerialNumber(new ASN1Integer(serial));
        tbs.setIssuer(name);
        tbs.setSubject(name);
        tbs.setStartDate(new Time(new Date(System.currentTimeMillis() - 60_000L)));
        tbs.setEndDate(new Time(new Date(System.currentTimeMillis() + 86_400_000L)));
        tbs.setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(keys.getPublic().getEncoded()));
        tbs.setSignature(sigAlg);
        TBSCertificate tbsCert = tbs.generateTBSCertificate();
        Signature signer = Signature.getInstance("GOST3411-2012-256WITHECGOST3410-2012-256", "BC");
        signer.initSign(keys.getPrivate());
        signer.update(tbsCert.getEncoded());
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(tbsCert);
        v.add(sigAlg);
        v.add(new DERBitString(signer.sign()));
        byte[] der = new DERSequence(v).getEncoded();
        return (X509Certificate) CertificateFactory.getInstance("X.509", "BC")
                .generateCertificate(new java.io.ByteArrayInputStream(der));
    }
}
