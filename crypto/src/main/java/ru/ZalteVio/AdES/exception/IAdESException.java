/*
 * Declares a shared catalogue of numeric error codes and an interface for exceptions that report
 * them. Each constant is implicitly public, static and final. Values are split into bands:
 * negative for internal or unknown failures, zero for success, 1–47 for chain, signature, finder,
 * revocation, parser, builder, timestamp and stream problems, 101–109 for marshalling and node
 * handling, and 110–121 for archive and CAdES-A processing. Implementations expose one code
 * through getErrorCode and several through getErrorCodeList.
 */
package ru.ZalteVio.AdES.exception;

import java.util.Vector;

/**
 * The codes are boxed Integer, and every value lies between -128 and 127, so autoboxed copies of
 * the same value are the same cached object; comparing with equals still works for any
 * implementation's result.
 */
public interface IAdESException {
    /**
     * The only negative codes are here, which keeps them apart from the success value and the
     * positive bands.
     */
    Integer ecInternal                                        = -2;
    Integer ecUnknown                                         = -1;
    /**
     * Zero is the one code meaning success; every failure code is non-zero.
     */
    Integer ecSuccess                                         = 0;
    Integer ecWrongCertificateChain                           = 1;
    Integer ecCertificateChainIsNull                          = 2;
    Integer ecSignatureSignedDataIsNull                       = 3;
    Integer ecSignatureUnsupported                            = 4;
    Integer ecSignatureSignerIsNull                           = 5;
    Integer ecSignatureWrongAttributeCount                    = 6;
    Integer ecSignaturePrivateKeyUsagePeriodExpiredOrNotYetValid = 7;
    Integer ecSignatureInvalid                                = 8;
    Integer ecSignerWrongCountersignature                     = 9;
    Integer ecSignerCertificateIsNull                         = 10;
    Integer ecFinderWrongCertRef                              = 11;
    Integer ecFinderListIsNull                                = 12;
    Integer ecFinderCertificateIsNull                         = 13;
    Integer ecFinderWrongOcspRef                              = 14;
    Integer ecFinderWrongCrlRef                               = 15;
    Integer ecRevocationIsNull                                = 16;
    /**
     * The value 17 is not assigned, so numbering jumps from 16 to 18.
     */
    Integer ecRevocationCertificateStatusIsRevoked            = 18;
    Integer ecRevocationCertificateStatusIsUnknown            = 19;
    /**
     * The value 20 is not assigned either, so this code follows 19 directly.
     */
    Integer ecRevocationWrongCertificateConstraints           = 21;
    Integer ecRevocationWrongCertRef                          = 22;
    Integer ecRevocationWrongOcspResponsePeriod               = 23;
    Integer ecParserWrongCertRef                              = 24;
    Integer ecParserWrongOcspRef                              = 25;
    Integer ecParserWrongCrlRef                               = 26;
    Integer ecParserSigningCertificateConflict                = 27;
    Integer ecParserSigningCertificateIsNull                  = 28;
    Integer ecParserIsNull                                    = 29;
    Integer ecOnlineCallFailed                                = 30;
    Integer ecBuilderRootIsAbsent                             = 31;
    Integer ecBuilderRootIsUntrusted                          = 32;
    Integer ecBuilderPKIXInvalidChain                         = 33;
    Integer ecTimestampInvalid                                = 34;
    Integer ecTimestampWrongImprint                           = 35;
    Integer ecSignatureGeneratorUndefined                     = 36;
    Integer ecSignatureInputStreamUndefined                   = 37;
    Integer ecSignatureOutputStreamUndefined                  = 38;
    Integer ecOpeningOutputContextFailed                      = 39;
    Integer ecClosingOutputContextFailed                      = 40;
    Integer ecClosingSignatureFailed                          = 41;
    /**
     * This shares the value 41 with ecClosingSignatureFailed, so the two cases cannot be told
     * apart from the number alone.
     */
    Integer ecReplacingSignatureSignersFailed                 = ecClosingSignatureFailed;
    /**
     * Numbering continues at 42 because the previous constant reused 41 rather than taking a new
     * value.
     */
    Integer ecRevocationCRLWrongNextUpdate                    = 42;
    Integer ecRevocationCRLNotSuitable                        = 43;
    Integer ecRevocationCertificateStatusIsUnknownOrRevoked   = 44;
    Integer ecRevocationInvalidCRL                            = 45;
    Integer ecRevocationInvalidOCSP                           = 46;
    Integer ecTimestampNotFound                               = 47;

    /**
     * A separate band from 101 upward holds marshalling, node encoding and decoding, normalizing,
     * and key or algorithm mismatch codes.
     */
    Integer ecSignatureMarshallingFailed                      = 101;
    Integer ecSignatureFailed                                 = 102;
    Integer ecNodeEncodingFailed                              = 103;
    Integer ecNodeDecodingFailed                              = 104;
    Integer ecNodeNotFound                                    = 105;
    Integer ecNodeInvalidContent                              = 106;
    Integer ecNormalizingFailed                               = 107;
    Integer ecKeyMismatch                                     = 108;
    Integer ecAlgorithmMismatch                               = 109;

    /**
     * Codes from 110 to 119 cover ATS hash index handling, CAdES-A creation, enhancement and
     * verification, digest retrieval and key usage.
     */
    Integer ecATSHashIndexCreatingFailure                     = 110;
    Integer ecInvalidATSHashIndex                             = 111;
    Integer ecCAdESACreatingFailure                           = 112;
    Integer ecGetMessageDigestFailure                         = 113;
    Integer ecCAdESAEnhancingFailure                          = 114;
    Integer ecCAdESANoIdenticDigAlgFailure                    = 115;
    Integer ecClosingInputDataContextFailed                   = 116;
    Integer ecCAdESADateMismatch                              = 117;
    Integer ecCAdESAVerifingFailure                           = 118;
    Integer ecWrongKeyUsage                                   = 119;

    /**
     * The last band, 120–121, covers archive timestamp v3 imprints and unexpected timestamp
     * counts.
     */
    Integer ecArchiveTimestampV3WrongImprint                  = 120;
    Integer ecUnexpectedTimestampCount                        = 121;

    /**
     * The return type is Integer, the same type as the constants above, so a result can be matched
     * against them.
     */
    Integer getErrorCode();
    /**
     * Returns a Vector of Integer values, the same type as the single code from getErrorCode.
     */
    Vector<Integer> getErrorCodeList();
}
