/*
 * Models the four parameters of a password-based MAC: a salt, a one-way function algorithm, an
 * iteration count and a MAC algorithm, coded as a BER SEQUENCE. decode requires each field in that
 * order under its universal tag (OCTET STRING, SEQUENCE, INTEGER, SEQUENCE) and throws as soon as
 * one is missing. encode emits them last-first because the encode buffer fills from its end, and
 * it expects all four fields to be non-null.
 */
package ru.ZalteVio.JCP.ASN.PKIXCRMF;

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

import ru.ZalteVio.JCP.ASN.PKIX1Explicit88.AlgorithmIdentifier;

public class PBMParameter extends Asn1Type {
  // SEQUENCE
  public Asn1OctetString salt;
  public AlgorithmIdentifier owf;
  public Asn1Integer iterationCount;
  public AlgorithmIdentifier mac;

  public PBMParameter() {}
  public PBMParameter(
    Asn1OctetString inSalt,
    AlgorithmIdentifier inOwf,
    Asn1Integer inIterationCount,
    AlgorithmIdentifier inMac
    )
  {
    salt = inSalt;
    owf = inOwf;
    iterationCount = inIterationCount;
    mac = inMac;
  }
  /**
   * Wraps a raw salt and a plain iteration count in their ASN.1 types; the algorithm identifiers
   * are stored as given.
   */
  public PBMParameter(
    byte[] inSalt,
    AlgorithmIdentifier inOwf,
    long inIterationCount,
    AlgorithmIdentifier inMac
    )
  {
    salt = new Asn1OctetString (inSalt);
    owf = inOwf;
    iterationCount = new Asn1Integer (inIterationCount);
    mac = inMac;
  }

  public void init() {
    salt = null;
    owf = null;
    iterationCount = null;
    mac = null;
  }

  public void decode (Asn1BerDecodeBuffer buf, boolean expl, int implicitLen)
    throws Asn1Exception, IOException {

    int seqLen = implicitLen;
    if (expl) {
      seqLen = matchTag (buf, Asn1Tag.SEQUENCE);
    }
    // Resets the fields first, so a decode that throws midway leaves only the fields read so far
    // set and the rest null.
    init ();

    Asn1BerDecodeContext context = new Asn1BerDecodeContext (buf, seqLen);
    Asn1Tag tag;
    IntHolder elmLen = new IntHolder ();

    if (context.matchElemTag ((short)0x0000, (short)0x0000,
        0x00000004, elmLen, false)
    ) {
      salt = new Asn1OctetString ();
      salt.decode (buf, true, elmLen.value);
    } else {
      throw new Asn1MissingRequiredException (buf);
    }


    // owf and mac share the universal SEQUENCE tag, so they are told apart only by position: the
    // first SEQUENCE after the salt is owf, and the one after the count is mac.
    if (context.matchElemTag ((short)0x0000, (short)0x0020,
        0x00000010, elmLen, false)
    ) {
      owf = new AlgorithmIdentifier ();
      owf.decode (buf, true, elmLen.value);
    } else {
      throw new Asn1MissingRequiredException (buf);
    }


    if (context.matchElemTag ((short)0x0000, (short)0x0000,
        0x00000002, elmLen, false)
    ) {
      iterationCount = new Asn1Integer ();
      iterationCount.decode (buf, true, elmLen.value);
    } else {
      throw new Asn1MissingRequiredException (buf);
    }


    if (context.matchElemTag ((short)0x0000, (short)0x0020,
        0x00000010, elmLen, false)
    ) {
      mac = new AlgorithmIdentifier ();
      mac.decode (buf, true, elmLen.value);
    } else {
      throw new Asn1MissingRequiredException (buf);
    }


    if (context.expired()) {
      // End of sequence reached
      return;
    }

    tag = buf.peekTag ();


    // Trailing elements are checked against these three tags. The SEQUENCE tag covers both owf and
    // mac, so any extra element that looks like one of the four fields is reported as out of
    // order.
    if (tag.equals ((short)0x0000, (short)0x0000, 0x00000004)
    || tag.equals ((short)0x0000, (short)0x0020, 0x00000010)
    || tag.equals ((short)0x0000, (short)0x0000, 0x00000002)
    ) {
      throw new Asn1SeqOrderException ();
    }
  }

  public int encode (Asn1BerEncodeBuffer buf, boolean expl)
    throws Asn1Exception {
    int explLen = 0;
    int totalLen = 0;

    // mac
    explLen = mac.encode (buf, true);
    // Each field's encode returns its full tag-length-value size because expl is true, so the sum
    // is the SEQUENCE content length. For example, fields of 10, 12, 3 and 12 bytes give 37.
    totalLen += explLen;

    // iterationCount
    explLen = iterationCount.encode (buf, true);
    totalLen += explLen;

    // owf
    explLen = owf.encode (buf, true);
    totalLen += explLen;

    // salt
    explLen = salt.encode (buf, true);
    totalLen += explLen;

    // Adds the outer SEQUENCE tag and length. For 37 content bytes that is 2 more bytes, so the
    // method returns 39.
    if (expl) {
      int implLen = totalLen;
      totalLen += buf.encodeTagAndLength (Asn1Tag.SEQUENCE, implLen);
    }
    return totalLen;
  }
}
