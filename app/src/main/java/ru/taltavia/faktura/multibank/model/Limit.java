/*
 * Holds a limit value with the cards it covers and per-currency total amounts, parsed from JSON
 * for a given account or restored from a Parcel. Each card keeps a reference back to its Limit:
 * parse passes the new Limit into Card.parse, and the Parcel constructor sets it again with
 * setLimit. The class also answers which currencies apply to a card and what amount belongs to a
 * currency.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

public class Limit implements Parcelable {

    private Double limit;

    private List<Card> cards;

    private List<TotalAmount> amounts;

    public static Limit parse(JSONObject json, Account account) {
        if (json == null) {
            return null;
        }
        Limit result = new Limit();
        result.limit = JsonParser.getNullableDouble(json, "limit");
        JSONArray array = json.optJSONArray("cards");
        int count = array == null ? 0 : array.length();
        // The cards list is always created, even when empty, while amounts below is created only
        // when the array has entries.
        result.cards = new ArrayList<>(count);
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                Card card = Card.parse(array.optJSONObject(i), account, result);
                if (card != null) {
                    result.cards.add(card);
                }
            }
        }
        array = json.optJSONArray("amounts");
        count = array == null ? 0 : array.length();
        if (count > 0) {
            result.amounts = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                TotalAmount amount = TotalAmount.parse(array.optJSONObject(i));
                if (amount != null) {
                    result.amounts.add(amount);
                }
            }
        }

        return result;
    }

    private Limit() {
    }

    public Double getLimit() {
        return limit;
    }

    public List<Card> getCards() {
        return cards;
    }

    public List<TotalAmount> getAmounts() {
        return amounts;
    }

    /**
     * The card's own currency comes first, followed by each total amount's currency in order;
     * duplicates are kept.
     */
    public ArrayList<Currency> getCurrencyList(Card card){
        ArrayList<Currency> currencyArrayList = new ArrayList<>();
        currencyArrayList.add(card.getCurrency());
        // amounts stay null when the response has none
        if (amounts != null) {
            for (TotalAmount amount: amounts) { currencyArrayList.add(amount.getCurrency());}
        }
        return currencyArrayList;
    }

    /**
     * Returns the amount of the first total whose currency is the same instance as the one asked
     * for. For amounts in USD 10 and EUR 5, EUR gives 5, and a currency that is not listed falls
     * back to the card's total sum.
     */
    public Double getAmountFromCurrency(Currency currency, Card card) {
        if (amounts != null) {
            for (TotalAmount amount : amounts) {
                if (amount.getCurrency() == currency) {
                    return amount.getAmount();
                }
            }
        }
        return card.getTotalSum();
    }

    protected Limit(Parcel in) {
        limit = (Double) in.readValue(Double.class.getClassLoader());
        cards = in.createTypedArrayList(Card.CREATOR);
        amounts = in.createTypedArrayList(TotalAmount.CREATOR);
        // Parcel does not carry object back-references, so each restored card gets its Limit
        // assigned again here.
        for (Card card : cards) {
            if (card != null) {
                card.setLimit(this);
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(limit);
        dest.writeTypedList(cards);
        dest.writeTypedList(amounts);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Limit> CREATOR = new Creator<Limit>() {
        @Override
        public Limit createFromParcel(Parcel in) {
            return new Limit(in);
        }

        @Override
        public Limit[] newArray(int size) {
            return new Limit[size];
        }
    };


}
