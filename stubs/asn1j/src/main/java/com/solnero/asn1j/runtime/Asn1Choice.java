// Stand-in for the Asn1Choice of the ASN.1 runtime com.solnero.asn1j.runtime, written from its callers.
package com.solnero.asn1j.runtime;

/** Base of CHOICE types: the chosen alternative's id (from 1) and its value. */
public abstract class Asn1Choice extends Asn1Type {
    protected int choiceID;
    protected Asn1Type element;

    public Asn1Type getElement() {
        return element;
    }

    public void setElement(int choiceID, Asn1Type element) {
        this.choiceID = choiceID;
        this.element = element;
    }

    public abstract String getElemName();
}
