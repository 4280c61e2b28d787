package ru.ZalteVio.JCP.ASN.PKIX1Explicit88;

import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;

/**
 * Value assignments of the module: the information object sets that AlgorithmIdentifier.checkTC,
 * Attribute.checkTC and AttributeTypeAndValue.checkTC look identifiers up in, to decode an open
 * type into the type listed here.
 */
public class _PKIX1Explicit88Values {

    /** GOST R 34.10 public key and signature algorithms with their parameters types. */
    public static final ALGORITHM_ID[] SupportedAlgorithms = {
        new ALGORITHM_ID(new Asn1ObjectIdentifier(new int[] {1, 2, 643, 2, 2, 19}), new _gost2001PubKey_Type()),
        new ALGORITHM_ID(new Asn1ObjectIdentifier(new int[] {1, 2, 643, 2, 2, 3}), new _gost94WithGostR34102001Sign_Type()),
        new ALGORITHM_ID(new Asn1ObjectIdentifier(new int[] {1, 2, 643, 7, 1, 1, 1, 1}), new _gost2012_256_PubKey_Type()),
        new ALGORITHM_ID(new Asn1ObjectIdentifier(new int[] {1, 2, 643, 7, 1, 1, 1, 2}), new _gost2012_512_PubKey_Type()),
        new ALGORITHM_ID(new Asn1ObjectIdentifier(new int[] {1, 2, 643, 7, 1, 1, 6, 1}), new _gost2012_256DH_PubKey_Type()),
        new ALGORITHM_ID(new Asn1ObjectIdentifier(new int[] {1, 2, 643, 7, 1, 1, 6, 2}), new _gost2012_512DH_PubKey_Type()),
    };

    /** X.520 name attributes (id-at, 2.5.4) with their value types. */
    public static final ATTRIBUTE_CLASS[] SupportedAttributes = {
        new ATTRIBUTE_CLASS(new Asn1ObjectIdentifier(new int[] {2, 5, 4, 3}), new _commonName_Type()),
        new ATTRIBUTE_CLASS(new Asn1ObjectIdentifier(new int[] {2, 5, 4, 4}), new _surname_Type()),
        new ATTRIBUTE_CLASS(new Asn1ObjectIdentifier(new int[] {2, 5, 4, 7}), new _localityName_Type()),
        new ATTRIBUTE_CLASS(new Asn1ObjectIdentifier(new int[] {2, 5, 4, 10}), new _organizationName_Type()),
        new ATTRIBUTE_CLASS(new Asn1ObjectIdentifier(new int[] {2, 5, 4, 12}), new _title_Type()),
        new ATTRIBUTE_CLASS(new Asn1ObjectIdentifier(new int[] {2, 5, 4, 41}), new _name_Type()),
        new ATTRIBUTE_CLASS(new Asn1ObjectIdentifier(new int[] {2, 5, 4, 42}), new _givenName_Type()),
        new ATTRIBUTE_CLASS(new Asn1ObjectIdentifier(new int[] {2, 5, 4, 43}), new _initials_Type()),
        new ATTRIBUTE_CLASS(new Asn1ObjectIdentifier(new int[] {2, 5, 4, 44}), new _generationQualifier_Type()),
        new ATTRIBUTE_CLASS(new Asn1ObjectIdentifier(new int[] {2, 5, 4, 65}), new _x520Pseudonym_Type()),
    };

}
