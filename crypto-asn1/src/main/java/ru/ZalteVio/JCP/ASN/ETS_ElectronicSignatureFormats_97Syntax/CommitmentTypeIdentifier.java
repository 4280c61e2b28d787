/*
 * Wraps an OBJECT IDENTIFIER naming a commitment type; the int-array constructor passes its arcs
 * to the base.
 */
package ru.ZalteVio.JCP.ASN.ETS_ElectronicSignatureFormats_97Syntax;

import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;

/**
 * CommitmentTypeIdentifier ::= OBJECT IDENTIFIER.
 */
public class CommitmentTypeIdentifier extends Asn1ObjectIdentifier {

    public CommitmentTypeIdentifier() {
    }

    public CommitmentTypeIdentifier(int[] value) {
        super(value);
    }

}
