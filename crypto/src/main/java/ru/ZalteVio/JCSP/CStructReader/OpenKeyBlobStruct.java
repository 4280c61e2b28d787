/*
 * Reads and writes a public key blob in three parts: a KeyBlobWrapperStruct header, then
 * DER-encoded GOST R 34.10 public key parameters, then the key bytes. The header's algorithm id
 * decides which parameter object is decoded or encoded. It also decides whether the key bytes are
 * handled as an RSA public exponent followed by a modulus. Constructors fill the header from the
 * key they are given and mark the struct loaded. read fills every part from a stream in the same
 * order write emits them, and checks the blob type 6 only after consuming all of it.
 */
package ru.ZalteVio.JCSP.CStructReader;

import com.solnero.asn1j.runtime.Asn1DerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1DerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;

import ru.ZalteVio.JCP.ASN.GostR3410_2001_PKISyntax.GostR3410_2001_PublicKeyParameters;
import ru.ZalteVio.JCP.ASN.GostR3410_2012_PKISyntax.GostR3410_2012_PublicKeyParameters;
import ru.ZalteVio.JCP.ASN.PKIX1Explicit88.RsaModulus;
import ru.ZalteVio.JCP.ASN.PKIX1Explicit88.RsaPubKey;
import ru.ZalteVio.JCP.params.CryptParamsSpec;
import ru.ZalteVio.JCP.params.EllipticParamsSpec;
import ru.ZalteVio.JCP.params.OID;
import ru.ZalteVio.JCP.tools.Array;
import ru.ZalteVio.JCSP.MSCAPI.CSPProvRSA;

public class OpenKeyBlobStruct extends BinaryStruct
{

    /**
     * Matches the literal prefix on this class's own error messages. The messages are built from
     * the literal, not from this constant, so changing this alone does not change them.
     */
    public static final String PREFIX = "Wrong OpenKeyBlob: ";
    public KeyBlobWrapperStruct header;
    public ByteArrayField body;
    /**
     * Only the key object chosen by the header's algorithm id is used. The key constructors leave
     * the others null.
     */
    public GostR3410_2001_PublicKeyParameters gost2001Key;
    public GostR3410_2012_PublicKeyParameters gost2012Key;
    public RsaPubKey rsaKey;
    private boolean atEnd, loaded;

    public OpenKeyBlobStruct()
    {
        header = null;
        gost2001Key = null;
        gost2012Key = null;
        body = null;
        atEnd = false;
        loaded = false;
        header = new KeyBlobWrapperStruct();
        gost2001Key = new GostR3410_2001_PublicKeyParameters();
        gost2012Key = new GostR3410_2012_PublicKeyParameters();
        body = new ByteArrayField();
    }

    /**
     * Builds type 6 with the length set to the key byte count times 8, so a 64-byte key gives 512.
     * Only gost2001Key is set, so writing relies on the header's algorithm id selecting the 2001
     * parameters.
     */
    public OpenKeyBlobStruct(int i, GostR3410_2001_PublicKeyParameters gostr3410_2001_publickeyparameters, byte abyte0[])
    {
        header = null;
        gost2001Key = null;
        gost2012Key = null;
        body = null;
        atEnd = false;
        loaded = false;
        header = new KeyBlobWrapperStruct((byte)6, (short)1, i, abyte0.length << 3, 0);
        gost2001Key = gostr3410_2001_publickeyparameters;
        body = new ByteArrayField(abyte0);
        loaded = true;
    }

    /**
     * Same layout as the 2001 constructor, but only gost2012Key is set, so the algorithm id must
     * select the 2012 parameters.
     */
    public OpenKeyBlobStruct(int i, GostR3410_2012_PublicKeyParameters gostr3410_2012_publickeyparameters, byte abyte0[])
    {
        header = null;
        gost2001Key = null;
        gost2012Key = null;
        body = null;
        atEnd = false;
        loaded = false;
        header = new KeyBlobWrapperStruct((byte)6, (short)1, i, abyte0.length << 3, 0);
        gost2012Key = gostr3410_2012_publickeyparameters;
        body = new ByteArrayField(abyte0);
        loaded = true;
    }

    public OpenKeyBlobStruct(int i, RsaPubKey rsapubkey)
    {
        header = null;
        gost2001Key = null;
        gost2012Key = null;
        body = null;
        atEnd = false;
        loaded = false;
        // Rounds the modulus bit length up to whole bytes; for example, 1023 bits gives (1030 >>
        // 3) << 3 = 1024.
        int j = (rsapubkey.modulus.value.bitLength() + 7 >> 3) << 3;
        byte abyte0[] = rsapubkey.modulus.value.toByteArray();
        // drop the sign byte of the modulus
        if(abyte0[0] != 0)
        {
            // A nonzero first byte is copied unchanged. A leading zero, which
            // BigInteger.toByteArray adds when the top bit is set, is removed; for example, a
            // 1024-bit modulus comes out as 129 bytes and keeps 128.
            byte[] abyte1 = new byte[abyte0.length];
            System.arraycopy(abyte0, 0, abyte1, 0, abyte0.length);
            abyte0 = abyte1;
        } else
        {
            byte[] abyte2 = new byte[abyte0.length - 1];
            System.arraycopy(abyte0, 1, abyte2, 0, abyte0.length - 1);
            abyte0 = abyte2;
        }
        // PROV_RSA as the last argument makes the version struct use the RSA magic and also
        // reaches the BlobHeader.
        header = new KeyBlobWrapperStruct((byte)6, (short)0, i, j, CSPProvRSA.PROV_RSA);
        // body.data holds the modulus big-endian; write reverses a copy to match the order read
        // expects.
        body = new ByteArrayField(abyte0);
        this.rsaKey = rsapubkey;
        loaded = true;
    }

    /**
     * Decodes the DER parameters that follow the header into gost2001Key or gost2012Key, chosen by
     * algorithm id. Any other id decodes nothing and leaves the stream where it was. Both IO
     * failures and ASN.1 failures become a StructException carrying the class prefix.
     */
    private void decodeKey(InputStream inputstream)
        throws StructException
    {
        Asn1DerDecodeBuffer asn1derdecodebuffer = new Asn1DerDecodeBuffer(inputstream);
        try
        {
            // the algorithm id selects the GOST R 34.10-2001 or 2012 parameters
            switch(header.header.algId.value)
            {
            case 11806: 
            case 11811: 
                gost2001Key.decode(asn1derdecodebuffer);
                break;

            case 11837: 
            case 11849: 
                gost2012Key.decode(asn1derdecodebuffer);
                break;
            }
        }
        catch(IOException ioexception) {
            throw new StructException((new StringBuilder()).append("Wrong OpenKeyBlob: ").append(ioexception.getMessage()).toString());
        }
        catch(Asn1Exception asn1exception) {
            throw new StructException((new StringBuilder()).append("Wrong OpenKeyBlob: ").append(asn1exception.getMessage()).toString());
        }
    }

    /**
     * Writes the DER parameters for the header's algorithm id to the stream. Ids outside the two
     * GOST groups add nothing to the buffer.
     */
    private void encodeKey(OutputStream outputstream)
        throws StructException
    {
        Asn1DerEncodeBuffer asn1derencodebuffer = new Asn1DerEncodeBuffer();
        try
        {
            switch(header.header.algId.value)
            {
            case 11806: 
            case 11811: 
                gost2001Key.encode(asn1derencodebuffer);
                break;

            case 11837: 
            case 11849: 
                // For the 2012 ids a fresh parameter object is encoded instead of gost2012Key
                // itself. With a short new OID only the parameter set is written. With the 256-bit
                // A set or id 11837, the digest set is kept and the encryption set is always
                // present. Otherwise all three members are copied as they are.
                OID oid = new OID(gost2012Key.publicKeyParamSet.value);
                Object obj;
                if(EllipticParamsSpec.isShortNewOID(oid))
                    obj = new GostR3410_2012_PublicKeyParameters(gost2012Key.publicKeyParamSet, null, null);
                else
                if(EllipticParamsSpec.is256OID_A(oid) || header.header.algId.value == 11837)
                {
                    OID oid1 = null;
                    if(gost2012Key.encryptionParamSet != null)
                        oid1 = new OID(gost2012Key.encryptionParamSet.value);
                    // A missing encryption set is filled with
                    // CryptParamsSpec.OID_Gost28147_89_Rosstandart_TC26_Z_ParamSet, so this branch
                    // never encodes a null encryption set.
                    if(oid1 == null)
                        oid1 = CryptParamsSpec.OID_Gost28147_89_Rosstandart_TC26_Z_ParamSet;
                    obj = new GostR3410_2012_PublicKeyParameters(gost2012Key.publicKeyParamSet, gost2012Key.digestParamSet, new Asn1ObjectIdentifier(oid1.value));
                } else
                {
                    obj = new GostR3410_2012_PublicKeyParameters(gost2012Key.publicKeyParamSet, gost2012Key.digestParamSet, gost2012Key.encryptionParamSet);
                }
                ((GostR3410_2012_PublicKeyParameters) (obj)).encode(asn1derencodebuffer);
                break;
            }
            asn1derencodebuffer.write(outputstream);
        }
        catch(Asn1Exception asn1exception) {
            throw new StructException((new StringBuilder()).append("Wrong OpenKeyBlob: ").append(asn1exception.getMessage()).toString());
        }
        catch(IOException ioexception) {
            throw new StructException((new StringBuilder()).append("Wrong OpenKeyBlob: ").append(ioexception.getMessage()).toString());
        }
    }

    @Override
    public void setAlignment(int i)
    {
        header.setAlignment(i);
        body.setAlignment(i);
    }

    @Override
    public void read(InputStream inputstream)
        throws StructException
    {
        header.read(inputstream);
        decodeKey(inputstream);
        // The header length is in bits, so shifting by 3 gives the key byte count; for example,
        // 512 bits gives 64. The range check runs after the DER parameters are consumed, against
        // what remains in the stream.
        int i = header.content.length.value >> 3;
        try
        {
            if(i < 0 || i > inputstream.available())
                throw new StructException((new StringBuilder()).append("Wrong OpenKeyBlob: ").append("Wrong length").toString());
        }
        catch(IOException ioexception2) {
            throw new StructException(ioexception2);
        }
        body.setLength(i);
        // RSA key exchange and signature algorithm ids: public exponent followed by the modulus
        if(header.header.algId.value == 41984 || header.header.algId.value == 9216)
            try
            {
                // Everything before the last i bytes is taken as the exponent field. For example,
                // 132 bytes left with a 128-byte modulus leaves 4. Only the field's first four
                // bytes go into Array.getInt.
                i = inputstream.available() - i;
                ByteArrayField bytearrayfield = new ByteArrayField();
                bytearrayfield.setLength(i);
                bytearrayfield.read(inputstream);
                long l = Array.getInt(bytearrayfield.data, 0);
                body.read(inputstream);
                // The modulus is stored byte-reversed in the stream; after this call body.data is
                // big-endian, the same form the RSA constructor keeps.
                body.invertByteOrder();
                // A zero byte is prepended so BigInteger reads the modulus as positive even when
                // its top bit is set.
                byte abyte0[] = new byte[body.data.length + 1];
                System.arraycopy(body.data, 0, abyte0, 1, body.data.length);
                BigInteger biginteger = new BigInteger(abyte0);
                rsaKey = new RsaPubKey(new RsaModulus(biginteger), new Asn1Integer(l));
            }
            catch(IOException ioexception) {
                throw new StructException(ioexception);
            }
        else
            body.read(inputstream);
        try
        {
            if(inputstream.available() == 0)
                atEnd = true;
        }
        catch(IOException ioexception1) {
            throw new StructException(ioexception1);
        }
        // The type is checked only after the whole blob is consumed, so a wrong type still
        // advances the stream and leaves loaded false.
        if(header.header.type.value != 6)
            throw new StructException((new StringBuilder()).append("Wrong OpenKeyBlob: ").append("Wrong type").toString());
        loaded = true;
    }

    @Override
    public void write(OutputStream outputstream)
        throws StructException
    {
        if(loaded)
        {
            header.write(outputstream);
            encodeKey(outputstream);
            // Mirrors read: the exponent bytes come first, then the modulus reversed on a copy, so
            // body.data stays big-endian for later writes.
            if(header.header.algId.value == 41984 || header.header.algId.value == 9216)
            {
                byte abyte0[] = Array.toByteArray((int)rsaKey.pubexp.value);
                (new ByteArrayField(abyte0)).write(outputstream);
                abyte0 = new byte[body.data.length];
                System.arraycopy(body.data, 0, abyte0, 0, body.data.length);
                Array.invByteOrder(abyte0);
                (new ByteArrayField(abyte0)).write(outputstream);
            } else
            {
                body.write(outputstream);
            }
        }
    }

    @Override
    public int getSize()
    {
        return header.getSize();
    }

    @Override
    public boolean isEof()
    {
        return atEnd;
    }

    @Override
    public boolean isLoaded()
    {
        return loaded;
    }

    @Override
    public void reset()
    {
        header.reset();
        // The key objects are replaced rather than reset, so objects handed to a constructor are
        // not changed by reset.
        gost2001Key = new GostR3410_2001_PublicKeyParameters();
        gost2012Key = new GostR3410_2012_PublicKeyParameters();
        body.reset();
        rsaKey = new RsaPubKey();
        atEnd = false;
        loaded = false;
    }
}
