// Stand-in for com.pro100svitlo.creditCardNfcReader.enums.EmvCardScheme (an EMV card reader no
// registry serves): the payment scheme, told by the card application's AID.
package com.pro100svitlo.creditCardNfcReader.enums;

public enum EmvCardScheme {
    VISA("A000000003"),
    MASTER_CARD("A000000004", "A000000005"),
    MIR("A000000658"),
    AMERICAN_EXPRESS("A000000025"),
    JCB("A000000065"),
    UNION_PAY("A000000333"),
    UNKNOWN;

    private final String[] ridPrefixes;

    EmvCardScheme(String... ridPrefixes) {
        this.ridPrefixes = ridPrefixes;
    }

    /** The scheme whose registered id (the AID's first 5 bytes, in hex) starts the AID. */
    public static EmvCardScheme byAid(String aidHex) {
        for (EmvCardScheme scheme : values()) {
            for (String rid : scheme.ridPrefixes) {
                if (aidHex.toUpperCase().startsWith(rid)) return scheme;
            }
        }
        return UNKNOWN;
    }
}
