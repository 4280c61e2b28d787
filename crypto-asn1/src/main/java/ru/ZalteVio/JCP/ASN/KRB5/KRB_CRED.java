/*
 * Converts an ASN.1 SEQUENCE to and from BER, wrapped in an application-class tag 22. The sequence
 * has four required, explicitly context-tagged components: two integers, a ticket list and
 * encrypted data. decode reads them in tag order [0] to [3] into the public fields, and encode
 * writes them back last to first. The public fields are the shared state: decode clears them
 * through init before reading, and encode needs all four set.
 */
package ru.ZalteVio.JCP.ASN.KRB5;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;

public class KRB_CRED extends Asn1Type {

    /**
     * In BER tag bits, class 64 is APPLICATION and form 32 is constructed, so this is an outer
     * constructed application tag 22, matched or written only when explicit is true.
     */
    public static final com.solnero.asn1j.runtime.Asn1Tag TAG = new com.solnero.asn1j.runtime.Asn1Tag((short) 64, (short) 32, 22);

    public Asn1Integer pvno;
    public Asn1Integer msg_type;
    public _SeqOfTicket tickets;
    public EncryptedData enc_part;

    public KRB_CRED() {
    }

    public KRB_CRED(Asn1Integer pvno, Asn1Integer msg_type, _SeqOfTicket tickets, EncryptedData enc_part) {
        this.pvno = pvno;
        this.msg_type = msg_type;
        this.tickets = tickets;
        this.enc_part = enc_part;
    }

    public KRB_CRED(long pvno, long msg_type, _SeqOfTicket tickets, EncryptedData enc_part) {
        this.pvno = new Asn1Integer(pvno);
        this.msg_type = new Asn1Integer(msg_type);
        this.tickets = tickets;
        this.enc_part = enc_part;
    }

    /**
     * decode calls this right after matching the SEQUENCE tag, so values from an earlier decode do
     * not survive a read that fails partway.
     */
    public void init() {
        this.pvno = null;
        this.msg_type = null;
        this.tickets = null;
        this.enc_part = null;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
        if (explicit) {
            this.matchTag(buffer, TAG);
        }

        int length = this.matchTag(buffer, Asn1Tag.SEQUENCE);
        this.init();
        // The context limits component reads to the SEQUENCE length just matched, which is how
        // expired() later tells that the content is used up.
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, length);
        IntHolder elemLength = new IntHolder();
        // Each of [0] to [3] must come next in turn; a missing or out-of-order tag ends in an
        // Asn1MissingRequiredException at that nesting level.
        if (context.matchElemTag((short) 128, (short) 32, 0, elemLength, true)) {
            this.pvno = new Asn1Integer();
            this.pvno.decode(buffer, true, elemLength.value);
            if (context.matchElemTag((short) 128, (short) 32, 1, elemLength, true)) {
                this.msg_type = new Asn1Integer();
                this.msg_type.decode(buffer, true, elemLength.value);
                if (context.matchElemTag((short) 128, (short) 32, 2, elemLength, true)) {
                    this.tickets = new _SeqOfTicket();
                    this.tickets.decode(buffer, true, elemLength.value);
                    if (context.matchElemTag((short) 128, (short) 32, 3, elemLength, true)) {
                        this.enc_part = new EncryptedData();
                        this.enc_part.decode(buffer, true, elemLength.value);
                        // If content remains after [3], a repeated [0] to [3] tag means the
                        // components came out of order and throws Asn1SeqOrderException. Any other
                        // tag is left unread and decode returns normally.
                        if (context.expired()) {
                            return;
                        } else {
                            com.solnero.asn1j.runtime.Asn1Tag tag = buffer.peekTag();
                            if (!tag.equals((short) 128, (short) 32, 0) && !tag.equals((short) 128, (short) 32, 1) && !tag.equals((short) 128, (short) 32, 2) && !tag.equals((short) 128, (short) 32, 3)) {
                                return;
                            } else {
                                throw new Asn1SeqOrderException();
                            }
                        }
                    } else {
                        throw new Asn1MissingRequiredException(buffer);
                    }
                } else {
                    throw new Asn1MissingRequiredException(buffer);
                }
            } else {
                throw new Asn1MissingRequiredException(buffer);
            }
        } else {
            throw new Asn1MissingRequiredException(buffer);
        }
    }

    /**
     * Components are encoded last to first, and each tag and length is written after its content,
     * so the buffer fills from its end toward the front. The result counts every byte written: for
     * example, a 10-byte enc_part body plus its 2-byte [3] header adds 12. All four fields must be
     * non-null, or a NullPointerException results.
     */
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int length = 0;
        int elemLength = this.enc_part.encode(buffer, true);
        length += elemLength + buffer.encodeTagAndLength((short) 128, (short) 32, 3, elemLength);
        elemLength = this.tickets.encode(buffer, true);
        length += elemLength + buffer.encodeTagAndLength((short) 128, (short) 32, 2, elemLength);
        elemLength = this.msg_type.encode(buffer, true);
        length += elemLength + buffer.encodeTagAndLength((short) 128, (short) 32, 1, elemLength);
        elemLength = this.pvno.encode(buffer, true);
        length += elemLength + buffer.encodeTagAndLength((short) 128, (short) 32, 0, elemLength);
        // The SEQUENCE header wraps the summed component lengths, and explicit then adds the
        // application tag around that.
        length += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, length);
        if (explicit) {
            length += buffer.encodeTagAndLength(TAG, length);
        }

        return length;
    }

}
