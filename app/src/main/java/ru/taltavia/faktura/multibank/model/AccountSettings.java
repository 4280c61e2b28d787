/*
 * Groups fourteen account settings in a fixed-size array whose slots are addressed by the int
 * constants 0 to 13. addSettings fills every slot from a JSON object by key, and a key missing
 * from the JSON yields a DISABLED setting rather than null. getSetting reads a slot by constant.
 * The nested Mode enum turns the string form of a mode back into a value, and the Parcel code
 * writes and reads the array as a whole.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONObject;

public class AccountSettings implements Parcelable {
    /**
     * Each constant is both an array index and the slot for its JSON key in addSettings. Values
     * must stay distinct and below 14, the array size.
     */
    public static final int cardsForServiceDt = 0;
    public static final int cardsForOwnDt = 1;
    public static final int cardsForOwnKt = 2;
    public static final int cardsForOtherDt = 3;
    public static final int cardToCardForOwnBank = 4;
    public static final int cardToCardForOtherBank = 5;
    public static final int cardsForPhoneTransfer = 6;
    public static final int cardToCardKt = 7;
    public static final int cardsForDpDt = 8;
    public static final int cardsForCurTransfer = 9;
    public static final int cardsForCommCurTransfer = 10;
    public static final int cardsForFpsDt = 11;
    public static final int cardsForBonusTransfer = 12;
    public static final int cardsForQrFpsDt = 13;

    public enum Mode {

        /**
         * Настройка отключена.
         * Вернуть {@code false} или {@code null}
         */
        DISABLED,

        /**
         * Настройка включена, ограничений на типы источников нет.
         * Вернуть {@code true}
         */
        WITHOUT_CARDS,

        /**
         * Настройка включена, ограничения на типы источников имеются.
         * Вернуть {@code true} или {@code false} в зависимости от разрешения карты/счета как источника списания.
         */
        WITH_CARDS;

        /**
         * Matches the constant names exactly and with case. Null, empty or unknown text yields
         * DISABLED, e.g. "with_cards" gives DISABLED.
         */
        public static Mode getMode(String sMode) {
            Mode result = DISABLED;
            if (!TextUtils.isEmpty(sMode)) {
                for (Mode item : Mode.values()) {
                    if (sMode.equals(item.toString())) {
                        result = item;
                        break;
                    }
                }
            }
            return result;
        }
    }

    /**
     * Length 14 covers indices 0 to 13. Adding a constant requires enlarging the array in both
     * constructors.
     */
    private AccountSetting[] settings;

    protected AccountSettings() {
        // All slots stay null until addSettings fills them, so getSetting on a fresh object
        // returns null.
        this.settings = new AccountSetting[14];
    }

    private AccountSettings(Parcel in) {
        this.settings = new AccountSetting[14];
        // readTypedArray fills the given array and needs it to have the length that
        // writeTypedArray stored, hence the same 14 here.
        in.readTypedArray(settings, AccountSetting.CREATOR);
    }

    /**
     * jsonObject must not be null, because optJSONObject is called on it directly. result must
     * already hold its array.
     */
    protected static void addSettings(JSONObject jsonObject, AccountSettings result, List<Limit> limits) {
        // optJSONObject gives null for a missing or non-object key, and convertToSetting turns
        // that into a DISABLED setting, so every slot gets filled.
        result.setSetting(AccountSetting.convertToSetting(jsonObject.optJSONObject("cardsForServiceDt"), limits), cardsForServiceDt);
        result.setSetting(AccountSetting.convertToSetting(jsonObject.optJSONObject("cardsForOwnDt"), limits), cardsForOwnDt);
        result.setSetting(AccountSetting.convertToSetting(jsonObject.optJSONObject("cardsForOwnKt"), limits), cardsForOwnKt);
        result.setSetting(AccountSetting.convertToSetting(jsonObject.optJSONObject("cardsForOtherDt"), limits), cardsForOtherDt);
        result.setSetting(AccountSetting.convertToSetting(jsonObject.optJSONObject("cardToCardForOwnBank"), limits), cardToCardForOwnBank);
        result.setSetting(AccountSetting.convertToSetting(jsonObject.optJSONObject("cardToCardForOtherBank"), limits), cardToCardForOtherBank);
        result.setSetting(AccountSetting.convertToSetting(jsonObject.optJSONObject("cardsForPhoneTransfer"), limits), cardsForPhoneTransfer);
        result.setSetting(AccountSetting.convertToSetting(jsonObject.optJSONObject("cardToCardKt"), limits), cardToCardKt);
        result.setSetting(AccountSetting.convertToSetting(jsonObject.optJSONObject("cardsForDpDt"), limits), cardsForDpDt);
        result.setSetting(AccountSetting.convertToSetting(jsonObject.optJSONObject("cardsForCurTransfer"), limits), cardsForCurTransfer);
        result.setSetting(AccountSetting.convertToSetting(jsonObject.optJSONObject("cardsForCommCurTransfer"), limits), cardsForCommCurTransfer);
        result.setSetting(AccountSetting.convertToSetting(jsonObject.optJSONObject("cardsForFpsDt"), limits), cardsForFpsDt);
        result.setSetting(AccountSetting.convertToSetting(jsonObject.optJSONObject("cardsForBonusTransfer"), limits), cardsForBonusTransfer);
        result.setSetting(AccountSetting.convertToSetting(jsonObject.optJSONObject("cardsForQrFpsDt"), limits), cardsForQrFpsDt);
    }

    public AccountSetting getSetting(int id) {
        // An id outside 0 to 13 throws ArrayIndexOutOfBoundsException, so pass one of the
        // constants.
        return settings[id];
    }

    private void setSetting(AccountSetting setting, int id) {
        settings[id] = setting;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedArray writes the length and marks null slots. An object never passed to
        // addSettings therefore round-trips with null entries.
        dest.writeTypedArray(settings, flags);
    }

    public static final Creator<AccountSettings> CREATOR = new Creator<AccountSettings>() {
        @Override
        public AccountSettings createFromParcel(Parcel in) {
            return new AccountSettings(in);
        }

        @Override
        public AccountSettings[] newArray(int size) {
            return new AccountSettings[size];
        }
    };
}
