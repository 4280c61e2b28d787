/*
 * Declares the contract shared by the app's financial products: accounts, cards, loans, deposits
 * and B2P cards. It defines the type codes and the visibility, naming, closing and list-sum
 * queries that every implementation answers. It extends Parcelable so that any product can be
 * passed between components.
 */
package ru.taltavia.faktura.multibank.model;

import android.content.Context;
import android.os.Parcelable;

public interface Product extends Parcelable {
    /**
     * These are the type codes returned by getProductType; no constant uses the value 2.
     */
    int ACCOUNT = 0;
    int CARD = 1;
    int LOAN = 3;
    int DEPOSIT = 4;
    int B2P_CARD = 5;

    boolean canChangeVisibility();

    boolean canDelete();

    boolean canRename();

    String getCloseDate();

    int getClosedText();

    /**
     * getCurrency, getListSum and getNextListSum take the same listFormat argument, so one format
     * choice decides both the currency and the sums shown in a list.
     */
    Currency getCurrency(int listFormat);

    int getIcon();

    long getId();

    Double getListSum(int listFormat);

    String getNextDate(Context context, Double smsThreshold);

    Double getNextListSum(int listFormat);

    String getProductId();

    String getProductName();

    /**
     * @return product type: one of {@link #ACCOUNT}, {@link #CARD}, {@link #LOAN}, {@link #DEPOSIT}, {@link #B2P_CARD}
     */
    int getProductType();

    boolean isClose();

    boolean isHidden();

    boolean isShowAtFinancesPage();

    boolean isShowInHiddenProducts();

    /**
     * setHidden and setName are the only members that change a product; all the others only answer
     * queries.
     */
    void setHidden(final boolean hidden);

    void setName(String name);
}
