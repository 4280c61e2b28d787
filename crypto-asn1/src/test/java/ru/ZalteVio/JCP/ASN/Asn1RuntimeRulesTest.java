/*
 * Checks, one rule per test, how the runtime encodes and decodes BER and DER through generated and
 * built-in types, mostly by comparing exact hex strings from the enc and dec helpers.
 */
package ru.ZalteVio.JCP.ASN;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static ru.ZalteVio.JCP.ASN.Asn1Rules.dec;
import static ru.ZalteVio.JCP.ASN.Asn1Rules.enc;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1BigInteger;
import com.solnero.asn1j.runtime.Asn1BitString;
import com.solnero.asn1j.runtime.Asn1DerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1T61String;
import com.solnero.asn1j.runtime.Asn1Tag;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.util.HexFormat;

import org.junit.Test;

import ru.ZalteVio.JCP.ASN.CertificateExtensions.SubjectKeyIdentifier;
import ru.ZalteVio.JCP.ASN.CryptographicMessageSyntax.RecipientIdentifier;
import ru.ZalteVio.JCP.ASN.GostR3410_2012_PKISyntax.GostR3410_2012_PublicKeyParameters;
import ru.ZalteVio.JCP.ASN.PKIX1Explicit88.AttributeTypeAndValue;
import ru.ZalteVio.JCP.ASN.PKIX1Explicit88.Dss_Sig_Value;
import ru.ZalteVio.JCP.ASN.PKIX1Explicit88.RelativeDistinguishedName;
import ru.ZalteVio.JCP.ASN.PKIX1Explicit88.SubjectPublicKeyInfo;
import ru.ZalteVio.JCP.ASN.PKIX1Explicit88.Time;
import ru.ZalteVio.JCP.ASN.PKIX1Explicit88._commonName_Type;

/** One test per BER/DER rule the runtime rests on, through the generated types. */
public class Asn1RuntimeRulesTest {

    @Test
    public void lengthsUseShortFormBelow128AndLongFormAbove() throws Exception {
        // 127 fits the one-byte short form 7F; 128 needs 81 80, a count byte then the length; 256
        // needs 82 01 00.
        assertEquals("047F" + "00".repeat(127), enc(new Asn1OctetString(new byte[127])));
        assertEquals("048180" + "00".repeat(128), enc(new Asn1OctetString(new byte[128])));
        assertEquals("04820100" + "00".repeat(256), enc(new Asn1OctetString(new byte[256])));
        assertEquals(256, dec(new Asn1OctetString(), "04820100" + "00".repeat(256)).value.length);
    }

    @Test
    public void indefiniteLengthEndsAtEndOfContentsAndLeavesTheRest() throws Exception {
        // two Dss-Sig-Values, the first with an indefinite length; the second must start right after its 00 00
        Asn1BerDecodeBuffer buf = new Asn1BerDecodeBuffer(HexFormat.of().parseHex("30800201050201070000" + "3006020109020102"));
        Dss_Sig_Value first = new Dss_Sig_Value();
        first.decode(buf, true, 0);
        Dss_Sig_Value second = new Dss_Sig_Value();
        second.decode(buf, true, 0);
        assertEquals(5, first.r.value);
        assertEquals(7, first.s.value);
        assertEquals(9, second.r.value);
        // DER refuses the indefinite form
        assertThrows(Asn1Exception.class, () -> new Dss_Sig_Value().decode(
                new Asn1DerDecodeBuffer(new ByteArrayInputStream(HexFormat.of().parseHex("30800201050201070000")))));
    }

    @Test
    public void streamDecodeReadsOnlyTheValue() throws Exception {
        // 30 0A wraps one 10-byte OID element; the trailing AB CD lies outside it, so two bytes
        // must stay unread in the stream.
        ByteArrayInputStream in = new ByteArrayInputStream(HexFormat.of().parseHex("300A06082A85030701010101" + "ABCD"));
        GostR3410_2012_PublicKeyParameters p = new GostR3410_2012_PublicKeyParameters();
        p.decode(new Asn1DerDecodeBuffer(in));
        assertArrayEquals(new int[] {1, 2, 643, 7, 1, 1, 1, 1}, p.publicKeyParamSet.value);
        assertEquals(2, in.available());
    }

    @Test
    public void tagsKeepClassFormAndHighNumbers() throws Exception {
        Asn1BerEncodeBuffer buf = new Asn1BerEncodeBuffer();
        // Tag number 200 needs the high form: BF is context, constructed and the 1F marker, then
        // 200 = 1 x 128 + 72 gives 81 48, and 00 is the zero length.
        buf.encodeTagAndLength(new Asn1Tag(Asn1Tag.CTXT, Asn1Tag.CONS, 200), 0);
        assertEquals("BF814800", HexFormat.of().withUpperCase().formatHex(buf.getMsgCopy()));
        assertEquals(new Asn1Tag(Asn1Tag.CTXT, Asn1Tag.CONS, 200), new Asn1BerDecodeBuffer(buf.getMsgCopy()).peekTag());
        // another number, another class ([4] for 4), another form: each is a different tag
        assertThrows(Asn1Exception.class, () -> dec(new Asn1OctetString(), "020101"));
        assertThrows(Asn1Exception.class, () -> dec(new Asn1OctetString(), "840101"));
        // 80 is primitive context [0], which selects the SubjectKeyIdentifier alternative; A0
        // differs only in the constructed bit and matches no alternative.
        assertEquals(1, ((SubjectKeyIdentifier) dec(new RecipientIdentifier(), "800101").getElement()).value[0]);
        assertThrows(Asn1InvalidChoiceOptionException.class, () -> dec(new RecipientIdentifier(), "A00101"));
    }

    @Test
    public void objectIdentifierPacksFirstTwoArcsAndBase128() throws Exception {
        assertEquals("06082A85030701010101", enc(new Asn1ObjectIdentifier(new int[] {1, 2, 643, 7, 1, 1, 1, 1})));
        // 88 37 is one subidentifier, 8 x 128 + 55 = 1079; with a first arc of 2 the second is
        // 1079 - 80 = 999.
        assertArrayEquals(new int[] {2, 999, 3}, dec(new Asn1ObjectIdentifier(), "0603883703").value);
        // Under a first arc of 1 the second arc must be below 40, so 1.40 cannot be packed.
        assertThrows(Asn1Exception.class, () -> enc(new Asn1ObjectIdentifier(new int[] {1, 40})));
        // 85 has its continuation bit set with no byte after it, so the last subidentifier is
        // unfinished.
        assertThrows(Asn1Exception.class, () -> dec(new Asn1ObjectIdentifier(), "06022A85"));
    }

    @Test
    public void integersAreMinimalTwosComplement() throws Exception {
        assertEquals("02017F", enc(new Asn1Integer(127)));
        // 80 alone would read as negative, so 128 gets a leading 00; likewise -129 needs FF 7F
        // while -128 fits in the single byte 80.
        assertEquals("02020080", enc(new Asn1Integer(128)));
        assertEquals("020180", enc(new Asn1Integer(-128)));
        assertEquals("0202FF7F", enc(new Asn1Integer(-129)));
        assertEquals(-1, dec(new Asn1Integer(), "0201FF").value);
        // The leading 00 keeps FF00 positive.
        assertEquals(new BigInteger("FF00", 16), dec(new Asn1BigInteger(), "020300FF00").value);
        // Nine content bytes are more than Asn1Integer accepts.
        assertThrows(Asn1Exception.class, () -> dec(new Asn1Integer(), "0209010000000000000000"));
    }

    @Test
    public void bitStringCountsUnusedBitsAndZeroesThem() throws Exception {
        Asn1BitString bits = new Asn1BitString();
        bits.numbits = 12;
        bits.value = new byte[] {(byte) 0xAB, (byte) 0xCF};
        // 12 bits take two bytes with 4 unused, so the first content byte is 04 and CF is written
        // as C0, its low four bits cleared.
        assertEquals("030304ABC0", enc(bits));
        assertEquals(12, dec(new Asn1BitString(), "030304ABC0").numbits);
        // A single content byte is only the unused count, with no data bits after it; 08 is above
        // the largest count of 7.
        assertThrows(Asn1Exception.class, () -> dec(new Asn1BitString(), "030101"));
        assertThrows(Asn1Exception.class, () -> dec(new Asn1BitString(), "030208FF"));
    }

    @Test
    public void setOfIsWrittenInDerOrder() throws Exception {
        RelativeDistinguishedName rdn = new RelativeDistinguishedName();
        // compared as unsigned octets: 41 before C0
        rdn.elements = new AttributeTypeAndValue[] {commonName("\u00C0"), commonName("A")};
        // 3114 holds two 10-byte elements that first differ in the T61String content, 41 against
        // C0, so A is written first though it was given second.
        assertEquals("3114" + "30080603550403140141" + "300806035504031401C0", enc(rdn));
    }

    private static AttributeTypeAndValue commonName(String name) {
        _commonName_Type cn = new _commonName_Type();
        cn.set_teletexString(new Asn1T61String(name));
        return new AttributeTypeAndValue(new int[] {2, 5, 4, 3}, cn);
    }

    @Test
    public void missingRequiredElementIsRefused() {
        // a SubjectPublicKeyInfo with its algorithm but no key BIT STRING; a Dss-Sig-Value without s
        assertThrows(Asn1MissingRequiredException.class, () -> dec(new SubjectPublicKeyInfo(), "3006" + "300406022A03"));
        // 3003 holds one INTEGER where two are required.
        assertThrows(Asn1MissingRequiredException.class, () -> dec(new Dss_Sig_Value(), "3003020101"));
    }

    @Test
    public void wrongChoiceIsRefused() {
        // An INTEGER tag matches neither time alternative, and a Time with no alternative set
        // cannot be encoded.
        assertThrows(Asn1InvalidChoiceOptionException.class, () -> dec(new Time(), "020101"));
        assertThrows(Asn1InvalidChoiceOptionException.class, () -> enc(new Time()));
    }
}
