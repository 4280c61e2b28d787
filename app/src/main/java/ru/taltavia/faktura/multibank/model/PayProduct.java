package ru.taltavia.faktura.multibank.model;

import android.os.Parcelable;

/**
 * A source or target of a payment: an account (pay type 0), a card (1), an external card (2), a
 * value of a combobox (3) or an account of a deposit being closed (4).
 */
public interface PayProduct extends Parcelable {

    String getPayName();

    String getProductId();

    boolean equalIds(PayProduct payProduct);

    Currency getCurrency();

    Double getTotalSum();

    int getPayType();

    /**
     * The sum available for a payment related to the given product.
     */
    Double getPaySum(PayProduct payProduct);

    int getPayLogo();

    Account getAccount();

    String getNumber();
}
