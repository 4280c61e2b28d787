/*
 * Holds the encrypted private-message part of a Kerberos exchange and converts it to and from BER.
 * decode reads an optional outer application tag 28, then a SEQUENCE, then context tags [0] to [5]
 * in order, and requires [0] user_data and [4] s_address. encode writes the same layout by
 * emitting the fields last to first. The public fields are the shared state: constructors or
 * callers fill them, decode overwrites them, and encode reads them.
 */
package ru.ZalteVio.JCP.ASN.KRB5;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;

public class EncKrbPrivPart extends Asn1Type
{

    /**
     * Outer application-class constructed tag 28, matched or written only when explicit is true.
     */
    public static final Asn1Tag TAG = new Asn1Tag((short)64, (short)32, 28);
    public Asn1OctetString user_data;
    public KerberosTime timestamp;
    public Asn1Integer usec;
    public Asn1Integer seq_number;
    public HostAddress s_address;
    public HostAddress r_address;

    public EncKrbPrivPart()
    {
    }

    public EncKrbPrivPart(Asn1OctetString userData, KerberosTime time, Asn1Integer usecValue, Asn1Integer seqNumber, HostAddress senderAddress, HostAddress recipientAddress)
    {
        user_data = userData;
        timestamp = time;
        usec = usecValue;
        seq_number = seqNumber;
        s_address = senderAddress;
        r_address = recipientAddress;
    }

    /**
     * Leaves timestamp, usec, seq_number and r_address null, so encode omits their tags [1], [2],
     * [3] and [5].
     */
    public EncKrbPrivPart(Asn1OctetString userData, HostAddress senderAddress)
    {
        user_data = userData;
        s_address = senderAddress;
    }

    /**
     * Wraps the raw values in ASN.1 types; time is passed as a string to KerberosTime.
     */
    public EncKrbPrivPart(byte userData[], String time, long usecValue, long seqNumber, HostAddress senderAddress, HostAddress recipientAddress)
    {
        user_data = new Asn1OctetString(userData);
        timestamp = new KerberosTime(time);
        usec = new Asn1Integer(usecValue);
        seq_number = new Asn1Integer(seqNumber);
        s_address = senderAddress;
        r_address = recipientAddress;
    }

    public EncKrbPrivPart(byte userData[], HostAddress senderAddress)
    {
        user_data = new Asn1OctetString(userData);
        s_address = senderAddress;
    }

    /**
     * Clears every field so a reused instance drops optional values left by an earlier decode;
     * decode calls it before reading any element.
     */
    public void init()
    {
        user_data = null;
        timestamp = null;
        usec = null;
        seq_number = null;
        s_address = null;
        r_address = null;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
        throws Asn1Exception, IOException
    {
        if(explicit)
            matchTag(buffer, TAG);
        int length = matchTag(buffer, Asn1Tag.SEQUENCE);
        init();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, length);
        IntHolder holder = new IntHolder();
        // Each matchElemTag call checks the next element for the given context tag and puts its
        // length in holder. A missing [0] or [4] aborts the decode with
        // Asn1MissingRequiredException.
        if(!context.matchElemTag((short)128, (short)32, 0, holder, true))
            throw new Asn1MissingRequiredException(buffer);
        user_data = new Asn1OctetString();
        user_data.decode(buffer, true, holder.value);
        if(context.matchElemTag((short)128, (short)32, 1, holder, true))
        {
            timestamp = new KerberosTime();
            timestamp.decode(buffer, true, holder.value);
        }
        if(context.matchElemTag((short)128, (short)32, 2, holder, true))
        {
            usec = new Asn1Integer();
            usec.decode(buffer, true, holder.value);
        }
        if(context.matchElemTag((short)128, (short)32, 3, holder, true))
        {
            seq_number = new Asn1Integer();
            seq_number.decode(buffer, true, holder.value);
        }
        if(!context.matchElemTag((short)128, (short)32, 4, holder, true))
            throw new Asn1MissingRequiredException(buffer);
        s_address = new HostAddress();
        s_address.decode(buffer, true, holder.value);
        if(context.matchElemTag((short)128, (short)32, 5, holder, true))
        {
            r_address = new HostAddress();
            r_address.decode(buffer, true, holder.value);
        }
        // If elements remain and the next one carries any of [0] to [5], that field is repeated or
        // out of order, so the sequence is rejected.
        if(!context.expired())
        {
            Asn1Tag tag = buffer.peekTag();
            if(tag.equals((short)128, (short)32, 0) || tag.equals((short)128, (short)32, 1) || tag.equals((short)128, (short)32, 2) || tag.equals((short)128, (short)32, 3) || tag.equals((short)128, (short)32, 4) || tag.equals((short)128, (short)32, 5))
                throw new Asn1SeqOrderException();
        }
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
        throws Asn1Exception
    {
        // Fields are written last to first, each body before its tag and length, because the
        // buffer fills toward the front; i sums every byte written. With only user_data and
        // s_address set, i = sAddressLen + its [4] header + userDataLen + its [0] header, and the
        // SEQUENCE header is added on top of that.
        int i = 0;
        if(r_address != null)
        {
            int rAddressLen = r_address.encode(buffer, true);
            i += rAddressLen;
            i += buffer.encodeTagAndLength((short)128, (short)32, 5, rAddressLen);
        }
        // s_address and user_data are required and are encoded without a null check, so both must
        // be set before encode is called.
        int sAddressLen = s_address.encode(buffer, true);
        i += sAddressLen;
        i += buffer.encodeTagAndLength((short)128, (short)32, 4, sAddressLen);
        if(seq_number != null)
        {
            int seqNumberLen = seq_number.encode(buffer, true);
            i += seqNumberLen;
            i += buffer.encodeTagAndLength((short)128, (short)32, 3, seqNumberLen);
        }
        if(usec != null)
        {
            int usecLen = usec.encode(buffer, true);
            i += usecLen;
            i += buffer.encodeTagAndLength((short)128, (short)32, 2, usecLen);
        }
        if(timestamp != null)
        {
            int timestampLen = timestamp.encode(buffer, true);
            i += timestampLen;
            i += buffer.encodeTagAndLength((short)128, (short)32, 1, timestampLen);
        }
        int userDataLen = user_data.encode(buffer, true);
        i += userDataLen;
        i += buffer.encodeTagAndLength((short)128, (short)32, 0, userDataLen);
        // The SEQUENCE length is everything written so far; the optional outer tag then wraps the
        // whole sequence, header included.
        i += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, i);
        if(explicit)
            i += buffer.encodeTagAndLength(TAG, i);
        return i;
    }
}
