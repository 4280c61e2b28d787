package ru.taltavia.faktura.multibank.ui.fragment;

/**
 * Base of the screens from which a payment service is looked for and chosen.
 */
public abstract class PaymentSearchHostFragment extends DataDroidFragment {
}
