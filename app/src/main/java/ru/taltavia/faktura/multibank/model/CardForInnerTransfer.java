/*
 * A recipient card for internal transfers that adds an opaque params string and an rnd value on
 * top of B2PCard and carries both through Parcel round trips after the parent's fields.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.util.FakturaApp;

/**
 * Класс карты получателя, используемый для внутренних переводов
 */
public class CardForInnerTransfer extends B2PCard {

    private String params;
    private String rnd;

    public CardForInnerTransfer(String panmask, String params, String rnd, boolean isInner) {
        // panTail holds the pan_mask resource formatted with the given mask, not the raw mask
        // itself.
        this.panTail = FakturaApp.getAppContext().getString(R.string.pan_mask, panmask);
        this.params = params;
        this.rnd = rnd;
        this.ownBank = isInner;
    }

    @Override
    public String getProductId() {
        // This card type has no product id; it returns null unconditionally.
        return null;
    }

    public String getPayName() {
        return FakturaApp.getContext().getString(R.string.card_recipient);
    }

    public String getParams() {
        return params;
    }

    public String getRnd() {
        return rnd;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The parent's fields go first and the two extra strings after. The Parcel constructor
        // reads them back in the same order, so a new field must be appended identically in both
        // places.
        super.writeToParcel(out, flags);
        out.writeString(params);
        out.writeString(rnd);
    }

    public static final Parcelable.Creator<CardForInnerTransfer> CREATOR
            = new Parcelable.Creator<CardForInnerTransfer>() {

        public CardForInnerTransfer createFromParcel(Parcel in) {
            return new CardForInnerTransfer(in);
        }

        public CardForInnerTransfer[] newArray(int size) {
            return new CardForInnerTransfer[size];
        }
    };

    private CardForInnerTransfer(Parcel parcel) {
        super(parcel);
        params = parcel.readString();
        rnd = parcel.readString();
    }

    /**
     * Returns true for every instance; there is no state behind it.
     */
    public boolean cardForOnlyInnerTransfer() {
        return true;
    }
}
