/*
 * A card product built from a server JSON object and passed between Android components as a
 * Parcelable. The JSON constructor reads scalars with org.json opt defaults or JsonParser helpers.
 * It fills the currency and card-type lists only when their arrays have elements, and leaves them
 * null otherwise. The Parcel constructor reads fields in exactly the order writeToParcel writes
 * them, so both must change together. The nested CardType holds a code, a name and plastic-type
 * options, and is exposed through the combobox adapter's item interface.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.model.forms.SelectItem;
import ru.taltavia.faktura.multibank.ui.adapter.ComboboxAdapter;

public class CardProduct implements Parcelable {

    private long id;
    private long bankId;
    private String bankName;
    private String name;
    private String logo;
    private String description;
    private String urlDescription;
    private List<Currency> currencies;
    private List<CardType> cardTypes;
    private String holderName;
    private String agreement;
    private String smsInforming;
    private boolean canEditHolderName;
    private boolean needCodeword;
    private boolean needOffice;
    private CreditProduct creditProduct;
    private boolean virtual;
    private boolean digitalCard;
    private boolean plasticCard;
    private boolean courierDeliveryAvailable;

    /**
     * Missing numeric keys become 0 and missing booleans false. An absent bankName becomes an
     * empty string through optString, while the other strings go through
     * JsonParser.getNullableString.
     */
    public CardProduct(JSONObject object) {
        this.id = object.optLong("id");
        this.bankId = object.optLong("bankId");
        this.bankName = object.optString("bankName");
        this.name = JsonParser.getNullableString(object, "name");
        this.logo = JsonParser.getNullableString(object, "logo");
        this.description = JsonParser.getNullableString(object, "description");
        this.urlDescription = JsonParser.getNullableString(object, "urlDescription");
        // currencies is allocated only when the array has at least one element, so an absent or
        // empty array leaves it null and callers must null-check.
        JSONArray currenciesJSON = object.optJSONArray("currencies");
        int currenciesCount = currenciesJSON == null ? 0 : currenciesJSON.length();
        if (currenciesCount > 0) {
            currencies = new ArrayList<>(currenciesCount);
            for (int i = 0; i < currenciesCount; i++) {
                // Elements that Currency.parseAllowNull turns into null are dropped, so the list
                // can be shorter than the array, or empty but non-null.
                Currency currency = Currency.parseAllowNull(currenciesJSON.optJSONObject(i));
                if (currency != null) {
                    currencies.add(currency);
                }
            }
        }
        JSONArray cardTypesJSON = object.optJSONArray("cardTypes");
        int cardTypesCount = cardTypesJSON == null ? 0 : cardTypesJSON.length();
        if (cardTypesCount > 0) {
            cardTypes = new ArrayList<>(cardTypesCount);
            for (int i = 0; i < cardTypesCount; i++) {
                // Non-object elements give null from optJSONObject and are skipped; like
                // currencies, cardTypes stays null for an absent or empty array.
                JSONObject cardTypeJSON = cardTypesJSON.optJSONObject(i);
                if (cardTypeJSON != null) {
                    CardType cardType = new CardType(cardTypeJSON);
                    cardTypes.add(cardType);
                }
            }
        }
        this.holderName = JsonParser.getNullableString(object, "holderName");
        this.agreement = JsonParser.getNullableString(object, "agreement");
        this.smsInforming = JsonParser.getNullableString(object, "smsInforming");
        this.canEditHolderName = object.optBoolean("canEditHolderName");
        this.needCodeword = object.optBoolean("needCodeword");
        this.needOffice = object.optBoolean("needOffice");
        this.creditProduct = CreditProduct.parse(object.optJSONObject("creditProduct"));
        this.virtual = object.optBoolean("virtual");
        this.digitalCard = object.optBoolean("digitalCard");
        this.plasticCard = object.optBoolean("plasticCard");
        this.courierDeliveryAvailable = object.optBoolean("courierDeliveryAvailable");
    }

    /**
     * Must mirror writeToParcel field for field: longs, strings, the two typed lists, three flag
     * bytes, the credit product, then four more flag bytes.
     */
    protected CardProduct(Parcel in) {
        id = in.readLong();
        bankId = in.readLong();
        bankName = in.readString();
        name = in.readString();
        logo = in.readString();
        description = in.readString();
        urlDescription = in.readString();
        // writeTypedList records a null list as a marker, so a list that was null before
        // parcelling comes back null here rather than empty.
        currencies = in.createTypedArrayList(Currency.CREATOR);
        cardTypes = in.createTypedArrayList(CardType.CREATOR);
        holderName = in.readString();
        agreement = in.readString();
        smsInforming = in.readString();
        // Each boolean takes one byte, and any non-zero byte reads as true.
        canEditHolderName = in.readByte() != 0;
        needCodeword = in.readByte() != 0;
        needOffice = in.readByte() != 0;
        // readParcelable uses CreditProduct's class loader to find its CREATOR; a null written by
        // writeParcelable reads back as null.
        creditProduct = in.readParcelable(CreditProduct.class.getClassLoader());
        virtual = in.readByte() != 0;
        digitalCard = in.readByte() != 0;
        plasticCard = in.readByte() != 0;
        courierDeliveryAvailable = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(bankId);
        dest.writeString(bankName);
        dest.writeString(name);
        dest.writeString(logo);
        dest.writeString(description);
        dest.writeString(urlDescription);
        dest.writeTypedList(currencies);
        dest.writeTypedList(cardTypes);
        dest.writeString(holderName);
        dest.writeString(agreement);
        dest.writeString(smsInforming);
        dest.writeByte((byte) (canEditHolderName ? 1 : 0));
        dest.writeByte((byte) (needCodeword ? 1 : 0));
        dest.writeByte((byte) (needOffice ? 1 : 0));
        // The credit product sits between the third and fourth flag bytes; the reader expects it
        // there.
        dest.writeParcelable(creditProduct, flags);
        dest.writeByte((byte) (virtual ? 1 : 0));
        dest.writeByte((byte) (digitalCard ? 1 : 0));
        dest.writeByte((byte) (plasticCard ? 1 : 0));
        dest.writeByte((byte) (courierDeliveryAvailable ? 1 : 0));
    }

    public static final Creator<CardProduct> CREATOR = new Creator<CardProduct>() {
        @Override
        public CardProduct createFromParcel(Parcel in) {
            return new CardProduct(in);
        }

        @Override
        public CardProduct[] newArray(int size) {
            return new CardProduct[size];
        }
    };

    public long getId() {
        return id;
    }

    public long getBankId() {
        return bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getDescription() {
        return description;
    }

    public String getUrlDescription() {
        return urlDescription;
    }

    public List<Currency> getCurrencies() {
        return currencies;
    }

    public List<CardType> getCardTypes() {
        return cardTypes;
    }

    public String getHolderName() {
        return holderName;
    }

    public String getAgreement() {
        return agreement;
    }

    public String getSmsInforming() {
        return smsInforming;
    }

    public boolean isCanEditHolderName() {
        return canEditHolderName;
    }

    public boolean isNeedCodeword() {
        return needCodeword;
    }

    public boolean isNeedOffice() {
        return needOffice;
    }

    public CreditProduct getCreditProduct() {
        return creditProduct;
    }

    public boolean isVirtual() {
        return virtual;
    }

    public boolean isDigitalCard() {
        return digitalCard;
    }

    public boolean isPlasticCard() {
        return plasticCard;
    }

    public boolean isCourierDeliveryAvailable() {
        return courierDeliveryAvailable;
    }

    /**
     * One selectable card type, carried inside CardProduct. writeTypedList in the outer class
     * needs it to be Parcelable, and it gets that through ComboboxAdapter.IItem.
     */
    public static class CardType implements ComboboxAdapter.IItem {
        private String code;
        private String name;
        private ArrayList<SelectItem> plasticTypes;

        /**
         * plasticTypes stays null when the array is absent or empty. Each object element becomes a
         * SelectItem from its code and name, and missing fields turn into empty strings through
         * optString.
         */
        public CardType(JSONObject object) {
            this.code = JsonParser.getNullableString(object, "code");
            this.name = JsonParser.getNullableString(object, "name");
            JSONArray plasticTypesJSON = object.optJSONArray("plasticTypes");
            int plasticTypesCount = plasticTypesJSON == null ? 0 : plasticTypesJSON.length();
            if (plasticTypesCount > 0) {
                plasticTypes = new ArrayList<>(plasticTypesCount);
                for (int i = 0; i < plasticTypesCount; i++) {
                    JSONObject selectItemJSON = plasticTypesJSON.optJSONObject(i);
                    if (selectItemJSON != null) {
                        SelectItem selectItem = new SelectItem(selectItemJSON.optString("code"), selectItemJSON.optString("name"));
                        plasticTypes.add(selectItem);
                    }
                }
            }
        }

        /**
         * The combobox id is the type's code.
         */
        @Override
        public String getId() {
            return code;
        }

        @Override
        public String getName() {
            return name;
        }

        /**
         * Card types have no address, so the combobox item always gets null here.
         */
        @Override
        public String getAddress() {
            return null;
        }

        public ArrayList<SelectItem> getPlasticTypes() {
            return plasticTypes;
        }

        /**
         * Reads code, name and plasticTypes in the order writeToParcel writes them.
         */
        protected CardType(Parcel in) {
            code = in.readString();
            name = in.readString();
            plasticTypes = in.createTypedArrayList(SelectItem.CREATOR);
        }

        public static final Creator<CardType> CREATOR = new Creator<CardType>() {
            @Override
            public CardType createFromParcel(Parcel in) {
                return new CardType(in);
            }

            @Override
            public CardType[] newArray(int size) {
                return new CardType[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(code);
            dest.writeString(name);
            dest.writeTypedList(plasticTypes);
        }
    }
}
