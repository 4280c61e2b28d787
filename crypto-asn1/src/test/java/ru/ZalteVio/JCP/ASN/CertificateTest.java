/*
 * Tests the generated certificate and key-info types against DER produced elsewhere. A certificate
 * built and signed with Bouncy Castle and accepted by the JDK parser is decoded, checked field by
 * field against the JDK's view, and re-encoded byte for byte. A SubjectPublicKeyInfo with GOST
 * parameters is encoded, decoded and encoded again with the same result.
 */
package ru.ZalteVio.JCP.ASN;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1BitString;
import com.solnero.asn1j.runtime.Asn1GeneralizedTime;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1UTCTime;
import com.solnero.asn1j.runtime.Asn1UTF8String;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.time.Instant;
import java.util.Date;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;
import org.junit.Test;

import ru.ZalteVio.JCP.ASN.GostR3410_2012_PKISyntax.GostR3410_2012_PublicKeyParameters;
import ru.ZalteVio.JCP.ASN.PKIX1Explicit88.AttributeTypeAndValue;
import ru.ZalteVio.JCP.ASN.PKIX1Explicit88.Certificate;
import ru.ZalteVio.JCP.ASN.PKIX1Explicit88.RDNSequence;
import ru.ZalteVio.JCP.ASN.PKIX1Explicit88.SubjectPublicKeyInfo;
import ru.ZalteVio.JCP.ASN.PKIX1Explicit88._gost2012_256_PubKey_Type;

/** The generated types against real encodings. */
public class CertificateTest {

    private static byte[] encode(com.solnero.asn1j.runtime.Asn1Type value) throws Exception {
        // Encodes one value and returns a copy of the finished bytes from the buffer.
        Asn1BerEncodeBuffer buf = new Asn1BerEncodeBuffer();
        value.encode(buf);
        return buf.getMsgCopy();
    }

    /** A self-signed v3 certificate made with Bouncy Castle and checked by the JDK. */
    private static byte[] makeCertificate() throws Exception {
        // A 256-bit EC key signs the certificate; SHA256withECDSA below matches the
        // ecdsa-with-SHA256 identifier put in both the TBS part and the outer certificate.
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("EC");
        kpg.initialize(256);
        KeyPair kp = kpg.generateKeyPair();
        AlgorithmIdentifier sigAlg = new AlgorithmIdentifier(X9ObjectIdentifiers.ecdsa_with_SHA256);
        V3TBSCertificateGenerator g = new V3TBSCertificateGenerator();
        // The serial's first byte 0x81 has its top bit set, so DER adds a leading 00 to keep it
        // positive; the decoded value must still equal the JDK's.
        g.setSerialNumber(new ASN1Integer(new BigInteger("8123456789ABCDEF0123", 16)));
        g.setSignature(sigAlg);
        g.setIssuer(new X500Name("CN=Test CA,O=Faktura"));
        g.setSubject(new X500Name("CN=Client"));
        // The start date lies in the UTCTime range and the end date beyond it, so the two validity
        // fields get the two different Time alternatives, checked below.
        g.setStartDate(new Time(Date.from(Instant.parse("2024-01-01T00:00:00Z"))));
        g.setEndDate(new Time(Date.from(Instant.parse("2051-01-01T00:00:00Z"))));
        g.setSubjectPublicKeyInfo(org.bouncycastle.asn1.x509.SubjectPublicKeyInfo.getInstance(kp.getPublic().getEncoded()));
        // basicConstraints is marked critical and is read back as critical below.
        g.setExtensions(new Extensions(new Extension(Extension.basicConstraints, true, new BasicConstraints(true).getEncoded())));
        TBSCertificate tbs = g.generateTBSCertificate();
        Signature s = Signature.getInstance("SHA256withECDSA");
        s.initSign(kp.getPrivate());
        // The signature covers the DER of the TBS part; the outer SEQUENCE is TBS, algorithm, then
        // the signature as a BIT STRING.
        s.update(tbs.getEncoded(ASN1Encoding.DER));
        return new DERSequence(new ASN1Encodable[] {tbs, sigAlg, new DERBitString(s.sign())}).getEncoded(ASN1Encoding.DER);
    }

    @Test
    public void decodesACertificateAndEncodesItBackUnchanged() throws Exception {
        byte[] der = makeCertificate();
        // The JDK parse confirms that the bytes form an X.509 certificate and supplies the
        // reference serial number.
        X509Certificate jdk = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(der));

        Certificate cert = new Certificate();
        cert.decode(new Asn1BerDecodeBuffer(der));

        assertEquals(jdk.getSerialNumber(), cert.tbsCertificate.serialNumber.value);
        // The first attribute of the first RDN is expected to be CN, following the order written
        // in the issuer string.
        AttributeTypeAndValue cn = ((RDNSequence) cert.tbsCertificate.issuer.getElement()).elements[0].elements[0];
        assertArrayEquals(new int[] {2, 5, 4, 3}, cn.type.value);
        // the table turned the open value into its directory string CHOICE
        assertEquals("Test CA", ((Asn1UTF8String) ((com.solnero.asn1j.runtime.Asn1Choice) cn.value).getElement()).value);
        assertEquals("240101000000Z", ((Asn1UTCTime) cert.tbsCertificate.validity.notBefore.getElement()).value);
        assertEquals("20510101000000Z", ((Asn1GeneralizedTime) cert.tbsCertificate.validity.notAfter.getElement()).value);
        assertTrue(cert.tbsCertificate.extensions.elements[0].critical.value);
        // The re-encoding must match the DER input byte for byte.
        assertArrayEquals(der, encode(cert));
    }

    @Test
    public void encodesAStructureAndDecodesItBack() throws Exception {
        int[] paramSet = {1, 2, 643, 7, 1, 2, 1, 1, 1};
        int[] digest = {1, 2, 643, 7, 1, 1, 2, 2};
        ru.ZalteVio.JCP.ASN.PKIX1Explicit88.AlgorithmIdentifier alg = new ru.ZalteVio.JCP.ASN.PKIX1Explicit88.AlgorithmIdentifier(
                new int[] {1, 2, 643, 7, 1, 1, 1, 1}, new _gost2012_256_PubKey_Type(_gost2012_256_PubKey_Type._PARAMS,
                new GostR3410_2012_PublicKeyParameters(new Asn1ObjectIdentifier(paramSet), new Asn1ObjectIdentifier(digest), null)));
        Asn1BitString key = new Asn1BitString();
        // 24 bits fill three bytes with no unused bits.
        key.numbits = 24;
        key.value = new byte[] {1, 2, 3};
        byte[] encoded = encode(new SubjectPublicKeyInfo(alg, key));

        SubjectPublicKeyInfo back = new SubjectPublicKeyInfo();
        back.decode(new Asn1BerDecodeBuffer(encoded));

        // The decoded parameters must come back as the same CHOICE holding
        // GostR3410_2012_PublicKeyParameters, or the casts fail.
        GostR3410_2012_PublicKeyParameters params = (GostR3410_2012_PublicKeyParameters)
                ((_gost2012_256_PubKey_Type) back.algorithm.parameters).getElement();
        assertArrayEquals(paramSet, params.publicKeyParamSet.value);
        assertArrayEquals(digest, params.digestParamSet.value);
        assertEquals(null, params.encryptionParamSet);
        assertArrayEquals(key.value, back.subjectPublicKey.value);
        // Encoding the decoded copy must give the same bytes as the first encoding.
        assertArrayEquals(encoded, encode(back));
    }
}
