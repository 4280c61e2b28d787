package ru.ZalteVio.JCP.ASN.CryptographicMessageSyntax;

import ru.ZalteVio.JCP.ASN.PKIX1Explicit88.AlgorithmIdentifier;

/**
 * KeyEncryptionAlgorithmIdentifier ::= AlgorithmIdentifier.
 */
public class KeyEncryptionAlgorithmIdentifier extends AlgorithmIdentifier {

    public KeyEncryptionAlgorithmIdentifier() {
    }

}
