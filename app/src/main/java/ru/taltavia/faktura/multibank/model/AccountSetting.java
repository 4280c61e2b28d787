/*
 * Represents one account setting: a Mode plus the card codes it applies to. convertToSetting
 * builds it from JSON, keeping only codes that match a card in the supplied limits. It falls back
 * to DISABLED when a WITH_CARDS setting is left with no codes. isAvailableForCardOrAccount and
 * getCards later answer from that mode and code list, and the Parcel code carries the mode by its
 * enum name and the codes as a string list.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * Настройки счета
 */
public class AccountSetting implements Parcelable {

    /**
     * Never null after either constructor or convertToSetting, since Mode.getMode falls back to
     * DISABLED.
     */
    private AccountSettings.Mode mode;
    /**
     * Codes are kept as received from JSON, without case normalizing; every comparison against
     * them ignores case.
     */
    private ArrayList<String> cardInfoCodes;

    private AccountSetting(){
        mode = AccountSettings.Mode.DISABLED;
        cardInfoCodes = new ArrayList<String>();
    }

    protected AccountSetting(Parcel in) {
        mode = AccountSettings.Mode.getMode(in.readString());
        cardInfoCodes = new ArrayList<String>();
        // readStringList fills the list passed in, so the list must be allocated before the call.
        in.readStringList(cardInfoCodes);
    }

    /**
     * Преобразование в объект из JSONобъекта
     */
    protected static AccountSetting convertToSetting(JSONObject jsonObject, List<Limit> limits) {
        // парсим
        AccountSetting result = new AccountSetting();
        // A null object gives a DISABLED setting with no codes instead of null. This gives
        // AccountSettings a non-null entry for every missing key.
        if (jsonObject == null) {
            return result;
        }

        result.mode = AccountSettings.Mode.getMode(
            JsonParser.getNullableString(jsonObject, "mode")
        );

        JSONArray array = jsonObject.optJSONArray("cardInfoCodes");
        final int countCards = null == array ? 0 : array.length();

        // ищем доступные карты:
        for (int i = 0; i < countCards; ++i) {
            String card_id = array.optString(i);
            // проверяем каждую в лимитах
            if (limits != null && !TextUtils.isEmpty(card_id)) {
                for (Limit lim : limits) {
                    for (Card card : lim.getCards()){
                        String cardAuxInfoCode = card.getAuxInfoCode();
                        if (card_id.equalsIgnoreCase(cardAuxInfoCode)){
                            result.cardInfoCodes.add(card_id);
                            // The break leaves only the current limit's card list, and the scan
                            // goes on through later limits. A code that matches cards in two
                            // limits is therefore added twice.
                            break;
                        }
                    }
                }
            }
        }

        // Example: mode WITH_CARDS with codes ["A"], and no card whose aux code equals "a"
        // ignoring case, keeps no codes, so the setting becomes DISABLED.
        if (result.mode == AccountSettings.Mode.WITH_CARDS && result.cardInfoCodes.isEmpty()){
            result.mode = AccountSettings.Mode.DISABLED;
        }

        return result;
    }

    /**
     * Возвращает true, если можно использовать для 1ой карты/счета данную операцию
     */
    public boolean isAvailableForCardOrAccount(String auxInfo){
        // WITHOUT_CARDS allows anything; WITH_CARDS needs a case-insensitive match, as the codes
        // were collected case-insensitively.
        return mode == AccountSettings.Mode.WITHOUT_CARDS ||
                (mode == AccountSettings.Mode.WITH_CARDS
                        && containsCodeIgnoreCase(auxInfo));
    }

    private boolean containsCodeIgnoreCase(String auxInfo) {
        for (String code : cardInfoCodes) {
            // equalsIgnoreCase returns false for null, so a null auxInfo never matches.
            if (code.equalsIgnoreCase(auxInfo)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Mode.getMode matches this name on reading, because Mode does not override toString. A
        // null mode is written as null and read back as DISABLED.
        dest.writeString(mode == null ? null : mode.name());
        dest.writeStringList(cardInfoCodes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AccountSetting> CREATOR = new Creator<AccountSetting>() {
        @Override
        public AccountSetting createFromParcel(Parcel in) {
            return new AccountSetting(in);
        }

        @Override
        public AccountSetting[] newArray(int size) {
            return new AccountSetting[size];
        }
    };



    public AccountSettings.Mode getMode() {
        return mode;
    }

    /**
     * Получение всех подходящих карт из списка, которые можно использовать
     */
    public ArrayList<Card> getCards(List<Limit> limits) {
        // Null or empty limits give null, not an empty list. Callers must handle both null and an
        // empty result when no card matches.
        if (limits == null || limits.isEmpty()){
            return null;
        }
        ArrayList<Card> cards = new ArrayList<Card>(cardInfoCodes.size());
        for (Limit limit : limits){
            for (Card card : limit.getCards()){
                for (String code : cardInfoCodes){
                    // The break stops after the first matching code, so each card occurrence in
                    // limits is added once, in limit order.
                    if (code.equalsIgnoreCase(card.getAuxInfoCode())){
                        cards.add(card);
                        break;
                    }
                }
            }
        }
        return cards;
    }
}
