package ru.taltavia.faktura.multibank.model;

/**
 * What a revocation cancels; the server gets the constant's name as the type.
 */
public enum RevokeType {
    OPERATION,
    LOAN_EARLY_REPAY,
    VCARD_ISSUE
}
