package ru.taltavia.faktura.multibank.model;

/**
 * A bank, or a filial of one, that the user can pick in the lists of banks.
 */
public interface Bank {

    long getId();

    String getName();
}
