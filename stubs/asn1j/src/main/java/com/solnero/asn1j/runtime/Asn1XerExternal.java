/*
 * Models the ASN.1 EXTERNAL sequence: three optional members (an object identifier, an integer and
 * an object descriptor) followed by a required encoding choice, with encode and decode pairs for
 * BER buffers, BER streams, PER and XER. BER decoding reads the optional members by universal tag
 * in sequence order, then requires one of three context tags for the encoding choice, and rejects
 * a late optional tag with a sequence-order error. The BER buffer encoder adds members in reverse
 * order, while the stream encoder writes them forward between an indefinite-length header and an
 * end-of-contents marker. PER writes three presence bits before the present members and the
 * encoding. XER decoding routes SAX events through the nested handler, which tracks nesting depth
 * and matches element names in sequence order, accumulating text for the simple members and
 * passing the encoding element to its own handler. getSaxHandler reuses one cached handler, and
 * each call clears all four fields of this object.
 */
package com.solnero.asn1j.runtime;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.StringReader;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * The Asn1XerExternal class is a Java mapping of the Asn1 EXTERNAL
 * data type.
 */

public class Asn1XerExternal extends Asn1Type {

  // Universal class, constructed form, tag number 8
  public static final Asn1Tag TAG =
    new Asn1Tag ((short) 0, (short) 32, 8);

  public Asn1ObjectIdentifier direct_reference;

  public Asn1Integer indirect_reference;

  public Asn1ObjectDescriptor data_value_descriptor;

  public Asn1XerExternal_encoding encoding;

  public Asn1XerExternal () {}

  public Asn1XerExternal (Asn1ObjectIdentifier direct_reference,
                          Asn1Integer indirect_reference,
                          Asn1ObjectDescriptor data_value_descriptor,
                          Asn1XerExternal_encoding encoding) {
    this.direct_reference = direct_reference;
    this.indirect_reference = indirect_reference;
    this.data_value_descriptor = data_value_descriptor;
    this.encoding = encoding;
  }

  public Asn1XerExternal (Asn1XerExternal_encoding encoding) {
    this.encoding = encoding;
  }

  public Asn1XerExternal (int[] direct_reference,
                          long indirect_reference,
                          String data_value_descriptor,
                          Asn1XerExternal_encoding encoding) {
    this.direct_reference = new Asn1ObjectIdentifier (direct_reference);
    this.indirect_reference = new Asn1Integer (indirect_reference);
    this.data_value_descriptor = new Asn1ObjectDescriptor (data_value_descriptor);
    this.encoding = encoding;
  }

  public void init () {
    direct_reference = null;
    indirect_reference = null;
    data_value_descriptor = null;
    encoding = null;
  }

  public void decode(Asn1BerDecodeBuffer buf, boolean explicit,
                     int implicitLen)
    throws Asn1Exception, IOException {

    Asn1Tag tag;
    Asn1BerDecodeContext context;

    implicitLen = explicit ? matchTag (buf, TAG) : implicitLen;
    init ();

    context = new Asn1BerDecodeContext (buf, implicitLen);
    IntHolder elemLenH = new IntHolder();

    // Optional universal primitive elements: OID (6), INTEGER (2), ObjectDescriptor (7)
    if (context.matchElemTag (
                              (short) 0, (short) 0, 6, elemLenH,false)) {
      direct_reference = new Asn1ObjectIdentifier ();
      direct_reference.decode (buf, true, elemLenH.value);
    }

    if (context.matchElemTag (
                              (short) 0, (short) 0, 2, elemLenH,false)) {
      indirect_reference = new Asn1Integer ();
      indirect_reference.decode (buf, true, elemLenH.value);
    }

    if (context.matchElemTag (
                              (short) 0, (short) 0, 7, elemLenH,false)) {
      data_value_descriptor = new Asn1ObjectDescriptor ();
      data_value_descriptor.decode (buf, true, elemLenH.value);
    }

    if (context.expired ()) {
      throw new Asn1MissingRequiredException (buf);
    }

    // Encoding choice: context tags [0] constructed, [1] and [2] primitive
    tag = buf.peekTag ();
    if (tag.equals ((short) 128, (short) 32, 0)
        || tag.equals ((short) 128, (short) 0, 1)
        || tag.equals ((short) 128, (short) 0, 2)) {
      encoding = new Asn1XerExternal_encoding ();
      encoding.decode (buf, true, elemLenH.value);
    }
    else {
      throw new Asn1MissingRequiredException (buf);
    }

    if (!context.expired ()) {
      tag = buf.peekTag ();
      if (tag.equals ((short) 0, (short) 0, 6)
          || tag.equals ((short) 0, (short) 0, 2)
          || tag.equals ((short) 0, (short) 0, 7)) {
        throw new Asn1SeqOrderException ();
      }
    }

    if (explicit && implicitLen == -9999) {
      matchTag (buf, Asn1Tag.EOC);
    }
  }

  public int encode (Asn1BerEncodeBuffer buf,
                     boolean explicit)
    throws Asn1Exception {

    int totalLen = 0;

    totalLen += encoding.encode (buf, true);

    if (data_value_descriptor != null)
      totalLen += data_value_descriptor.encode (buf, true);

    if (indirect_reference != null)
      totalLen += indirect_reference.encode (buf, true);

    if (direct_reference != null)
      totalLen += direct_reference.encode (buf, true);

    if (explicit) {
      totalLen += buf.encodeTagAndLength (TAG, totalLen);
    }

    return (totalLen);
  }

  public void encode (Asn1BerOutputStream out,
                      boolean explicit)
    throws Asn1Exception, IOException {

    if (explicit) {
      out.encodeTagAndIndefLen (TAG);
    }

    if (direct_reference != null) {
      direct_reference.encode (out, true);
    }

    if (indirect_reference != null) {
      indirect_reference.encode (out, true);
    }

    if (data_value_descriptor != null) {
      data_value_descriptor.encode (out, true);
    }

    encoding.encode (out, true);

    if (explicit) {
      out.encodeEOC ();
    }
  }

  public void decode(Asn1PerDecodeBuffer buf)
    throws Asn1Exception, IOException {

    init ();
    boolean direct_referencePresent = buf.decodeBit ("direct_referencePresent");
    boolean indirect_referencePresent = buf.decodeBit ("indirect_referencePresent");
    boolean data_value_descriptorPresent = buf.decodeBit ("data_value_descriptorPresent");

    if (direct_referencePresent) {
      direct_reference = new Asn1ObjectIdentifier ();
      direct_reference.decode (buf);
    } else {
      direct_reference = null;
    }

    if (indirect_referencePresent) {
      indirect_reference = new Asn1Integer ();
      indirect_reference.decode (buf);
    } else {
      indirect_reference = null;
    }

    if (data_value_descriptorPresent) {
      data_value_descriptor = new Asn1ObjectDescriptor ();
      data_value_descriptor.decode (buf);
    } else {
      data_value_descriptor = null;
    }

    encoding = new Asn1XerExternal_encoding ();
    encoding.decode (buf);
  }

  public void encode (Asn1PerEncodeBuffer buf)
    throws Asn1Exception, IOException {

    buf.encodeBit (direct_reference != null, null);
    buf.encodeBit (indirect_reference != null, null);
    buf.encodeBit (data_value_descriptor != null, null);

    if (direct_reference != null) {
      direct_reference.encode (buf);
    }

    if (indirect_reference != null) {
      indirect_reference.encode (buf);
    }

    if (data_value_descriptor != null) {
      data_value_descriptor.encode (buf);
    }

    if (encoding != null)
      encoding.encode (buf);
    else
      throw new Asn1MissingRequiredException ("encoding");
  }

  public void decode (Object xmlParser, String encoded)
    throws Asn1Exception, java.io.IOException {

    XMLReader parser = (XMLReader)xmlParser;

    try {
      SaxHandler handler = (SaxHandler)getSaxHandler ();
      parser.setContentHandler (handler);
      parser.setErrorHandler (handler);

      InputSource src = new InputSource (new StringReader (encoded));
      parser.parse (src);
    }
    catch (SAXException e) {
      ByteArrayOutputStream baos;

      baos = new ByteArrayOutputStream ();
      e.printStackTrace (new PrintStream (baos));
      throw new Asn1Exception (baos.toString ());
    }
  }

  public void decode(Object xmlParser,
                     InputStream inputStream)
    throws com.solnero.asn1j.runtime.Asn1Exception, IOException {

    XMLReader parser = (XMLReader)xmlParser;

    try {
      SaxHandler handler = (SaxHandler)getSaxHandler ();
      parser.setContentHandler (handler);
      parser.setErrorHandler (handler);

      InputSource src = new InputSource (inputStream);
      parser.parse (src);
    }
    catch (SAXException e) {
      ByteArrayOutputStream baos;

      baos = new ByteArrayOutputStream ();
      e.printStackTrace (new PrintStream (baos));
      throw new Asn1Exception (baos.toString ());
    }
  }

  public boolean matchTypeName (String typeName) {
    return typeName.equals ("External");
  }

  private transient Asn1XerSaxHandler mSaxHandler = null;

  public Asn1XerSaxHandler getSaxHandler () {
    if (mSaxHandler == null)
      mSaxHandler = new SaxHandler (this);
    mSaxHandler.init (0);
    return (mSaxHandler);
  }

  public void encode (Asn1XerEncoder xerEnc, String elemName)
    throws Asn1Exception, IOException {

    if (elemName == null) elemName = "External";

    xerEnc.encodeStartElement (elemName);
    xerEnc.incrLevel ();
    if (direct_reference != null)
      direct_reference.encode (xerEnc, "direct_reference");
    if (indirect_reference != null)
      indirect_reference.encode (xerEnc, "indirect_reference");
    if (data_value_descriptor != null)
      data_value_descriptor.encode (xerEnc, "data_value_descriptor");
    encoding.encode (xerEnc, "encoding");
    xerEnc.decrLevel ();
    xerEnc.encodeEndElement (elemName);
  }

  public void print (java.io.PrintStream ps, String varName, int indent) {
    indent (ps, indent);
    ps.println (varName + " {");

    if (direct_reference != null)
      direct_reference.print (ps, "direct_reference", indent + 1);

    if (indirect_reference != null)
      indirect_reference.print (ps, "indirect_reference", indent + 1);

    if (data_value_descriptor != null)
      data_value_descriptor.print (ps, "data_value_descriptor", indent + 1);

    if (encoding != null)
      encoding.print (ps, "encoding", indent + 1);

    indent (ps, indent);
    ps.println ("}");
  }

  public static class SaxHandler extends Asn1XerSaxHandler {

    private final Asn1XerExternal outer;

    private static final byte _DIRECT_REFERENCE = 1;
    private static final byte _INDIRECT_REFERENCE = 2;
    private static final byte _DATA_VALUE_DESCRIPTOR = 3;
    private static final byte _ENCODING = 4;

    int mReqElemCnt;

    Asn1XerSaxHandler mElemSaxHandler;

    StringBuffer mCurrElemValue;

    SaxHandler (Asn1XerExternal outer) {
      super ();
      this.outer = outer;
      mElemSaxHandler = null;
      mCurrElemValue = new StringBuffer ();
    }

    // mCurrState values: 1 = element started, 2 = characters read, 3 = element ended
    public void startElement (String namespaceURI, String sName,
                              String qName, Attributes attrs)
      throws SAXException {

      if (mLevel == 0) {
        if (!outer.matchTypeName (sName)) {
          throw new SAXException ("unexpected tag: " + sName);
        }
      }
      else if (mLevel == 1) {
        mCurrState = 1;
        mCurrElemID = getElementID (namespaceURI, sName, qName);
        if (mCurrElemID == -1) {
          throw new SAXException ("unexpected tag: " + sName);
        }
        mCurrElemValue.setLength (0);

        switch (mCurrElemID) {

          case _ENCODING:

            outer.encoding = new Asn1XerExternal_encoding ();
            mElemSaxHandler = outer.encoding.getSaxHandler ();

            mElemSaxHandler.init (1);
            break;

        }

      }
      else if (mElemSaxHandler != null) {
        mElemSaxHandler.startElement (namespaceURI, sName, qName, attrs);
      }
      mLevel++;
    }

    public void characters (char[] buf, int offset, int len)
      throws SAXException {

      if ((mCurrState == 1
           || mCurrState == 2) && mLevel >= 2) {
        if (mElemSaxHandler != null) {
          mElemSaxHandler.characters (buf, offset, len);
        }
        else {

          switch (mCurrElemID) {
            case _DIRECT_REFERENCE:
            case _INDIRECT_REFERENCE:
            case _DATA_VALUE_DESCRIPTOR:

              mCurrState = 2;
              mCurrElemValue.append (buf, offset, len);
              break;

          }

        }
      }
    }

    public void endElement (String namespaceURI, String sName, String qName)
      throws SAXException {

      mLevel--;
      if (mLevel == 0) {
        if (mReqElemCnt != 1)
          throw new SAXException ("missing required fields");
      }
      else if (mLevel == 1) {
        if (mCurrState == 2) {
          try {

            switch (mCurrElemID) {

              case _DIRECT_REFERENCE:

                outer.direct_reference = new Asn1ObjectIdentifier ();
                outer.direct_reference.decodeXER (mCurrElemValue.toString (), null);
                break;

              case _INDIRECT_REFERENCE:

                outer.indirect_reference = new Asn1Integer ();
                outer.indirect_reference.decodeXER (mCurrElemValue.toString (), null);
                break;

              case _DATA_VALUE_DESCRIPTOR:

                outer.data_value_descriptor = new Asn1ObjectDescriptor ();
                outer.data_value_descriptor.decodeXER (mCurrElemValue.toString (), null);
                break;

            }

          }
          catch (Asn1Exception e) {
            throw new SAXException (e.getMessage ());
          }
        }

        if (mElemSaxHandler != null) {
          mElemSaxHandler.endElement (namespaceURI, sName, qName);
          mElemSaxHandler = null;
        }

        mCurrState = 3;
      }
      else if (mElemSaxHandler != null) {
        mElemSaxHandler.endElement (namespaceURI, sName, qName);
      }
    }

    protected int getElementID (String namespaceURI,
                                String sName, String qName) {

      // Sequence elements in order, with their optional flags
      Asn1XerElemInfo[] mElemInfo = {
       new Asn1XerElemInfo("direct_reference", true),
       new Asn1XerElemInfo("indirect_reference", true),
       new Asn1XerElemInfo("data_value_descriptor", true),
       new Asn1XerElemInfo("encoding", false)
      };

      for (; mCurrElemID < 4; mCurrElemID++) {
        if (mElemInfo[mCurrElemID].equals (sName)) {
          if (!mElemInfo[mCurrElemID].isOptional ())
            mReqElemCnt++;
          return mCurrElemID + 1;
        }
        else if (!mElemInfo[mCurrElemID].isOptional ()) {
          break;
        }
      }
      return -1;
    }

    public void init (int level) {
      super.init (level);
      mElemSaxHandler = null;
      mReqElemCnt = 0;

      outer.direct_reference = null;
      outer.indirect_reference = null;
      outer.data_value_descriptor = null;
      outer.encoding = null;
    }
  }
}
