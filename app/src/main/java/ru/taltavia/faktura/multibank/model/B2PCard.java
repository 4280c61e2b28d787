/*
 * Models a card that is both a product and a payment source, built by parse from JSON or restored
 * from a Parcel. parse stores the card number through a mask format and, when no alias is given,
 * builds a display name from a fixed label plus that masked number. Most Product and PayProduct
 * methods return fixed answers: no sums or account, currency RUB, never hidden or closed,
 * deletable and renamable. canPay and ownBank drive visibility on the finances page and the choice
 * of icons.
 */
package ru.taltavia.faktura.multibank.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.util.FakturaApp;

public class B2PCard implements Product, PayProduct, Parcelable {

    /**
     * Read once, when the class is initialised, so the label keeps the text of the locale active
     * at that moment.
     */
    private static final String CARD_OF_ANOTHER_BANK = FakturaApp.getContext().getString(R.string.debit_card);

    private long cardId;

    private String name;

    protected String panTail;

    private boolean canPay;

    protected boolean ownBank;  //Карта собственного банка или другого

    private BankIcon icon;

    public static B2PCard parse(JSONObject obj) {
        // A null object yields an empty card with id 0 and null fields rather than null.
        B2PCard card = new B2PCard();
        if (obj == null) {
            return card;
        }
        card.cardId = obj.optLong("cardId");
        // panTail holds the formatted mask, not the raw tail from the JSON, and getNumber and
        // getNextDate return it as it is.
        card.panTail = FakturaApp.getAppContext().getString(R.string.pan_mask,
                JsonParser.getNullableString(obj, "panTail"));
        // Without an alias the name becomes the label, a space and the masked number.
        card.name = JsonParser.getNullableString(obj, "alias", CARD_OF_ANOTHER_BANK + " " + card.panTail);
        card.canPay = obj.optBoolean("canPay");
        card.ownBank = obj.optBoolean("ownBank");
        card.icon = BankIcon.parse(obj.optJSONObject("icon"));
        return card;
    }

    protected B2PCard() {
    }

    /**
     * Fields are read in the order writeToParcel writes them; each boolean is one byte, and only 1
     * means true.
     */
    protected B2PCard(final Parcel in) {
        cardId = in.readLong();
        name = in.readString();
        panTail = in.readString();
        canPay = in.readByte() == 1;
        ownBank = in.readByte() == 1;
        icon = in.readParcelable(BankIcon.class.getClassLoader());
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(cardId);
        dest.writeString(name);
        dest.writeString(panTail);
        dest.writeByte((byte) (canPay ? 1 : 0));
        dest.writeByte((byte) (ownBank ? 1 : 0));
        dest.writeParcelable(icon, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public long getId() {
        return cardId;
    }

    @Override
    public int getProductType() {
        return 5;
    }

    @Override
    public String getProductName() {
        return name;
    }

    @Override
    public String getProductId() {
        // Prefixes the numeric id, so card 42 gives "BC_42".
        return "BC_" + cardId;
    }

    @Override
    public String getNextDate(final Context context, final Double nextSum) {
        return panTail;
    }

    @Override
    public void setHidden(final boolean hidden) {
    }

    @Override
    public boolean isHidden() {
        return false;
    }

    @Override
    public void setName(final String name) {
        this.name = name;
    }

    @Override
    public boolean isShowInHiddenProducts() {
        return false;
    }

    @Override
    public boolean isShowAtFinancesPage() {
        return canPay;
    }

    @Override
    public Double getTotalSum() {
        return null;
    }

    @Override
    public Double getListSum(final int month) {
        return null;
    }

    @Override
    public Double getNextListSum(final int month) {
        return null;
    }

    @Override
    public Currency getCurrency(final int months) {
        return null;
    }

    @Override
    public Double getPaySum(final PayProduct relatedProduct) {
        return null;
    }

    @Override
    public int getPayType() {
        return 2;
    }

    @Override
    public Account getAccount() {
        return null;
    }

    @Override
    public int getIcon() {
        return ownBank? R.mipmap.ic_launcher : R.drawable.ic_another_bank;
    }

    @Override
    public String getPayName() {
        return name;
    }

    @Override
    public String getNumber() {
        return panTail;
    }

    @Override
    public Currency getCurrency() {
        return Currency.RUB;
    }

    @Override
    public String getCloseDate() {
        return null;
    }

    @Override
    public int getClosedText() {
        return R.string.status_close_extra;
    }

    @Override
    public boolean isClose() {
        return false;
    }

    @Override
    public boolean canDelete() {
        return true;
    }

    @Override
    public boolean canChangeVisibility() {
        return false;
    }

    @Override
    public boolean canRename() {
        return true;
    }

    @Override
    public int getPayLogo() {
        // Uses a different drawable for other banks than getIcon does.
        return ownBank ? R.mipmap.ic_launcher : R.drawable.ic_another_bank_new;
    }

    @Override
    public boolean equalIds(final PayProduct product) {
        // The pay type is checked before the cast, so ids are compared only for products that
        // report pay type 2. For example, two such cards with id 7 count as equal.
        return product != null && getPayType() == product.getPayType()
                && cardId == ((B2PCard) product).cardId;
    }

    public boolean cardForOnlyInnerTransfer() {
        return false;
    }

    public boolean canPay() {
        return canPay;
    }

    public boolean isOwnBank() {
        return ownBank;
    }

    public BankIcon getBankIcon() {
        return icon;
    }

    public static final Creator<B2PCard> CREATOR = new Creator<B2PCard>() {

        @Override
        public B2PCard createFromParcel(final Parcel source) {
            return new B2PCard(source);
        }

        @Override
        public B2PCard[] newArray(final int size) {
            return new B2PCard[size];
        }
    };
}
