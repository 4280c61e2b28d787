// Stand-in for the Asn1XerSaxHandler of the ASN.1 runtime com.solnero.asn1j.runtime, written from its callers.
package com.solnero.asn1j.runtime;

import org.xml.sax.helpers.DefaultHandler;

/** Base of the SAX handlers that decode XER: the element level and the state of the current field. */
public abstract class Asn1XerSaxHandler extends DefaultHandler {
    protected int mLevel;
    protected int mCurrState;
    protected int mCurrElemID;

    public void init(int level) {
        mLevel = level;
        mCurrState = 0;
        mCurrElemID = 0;
    }
}
