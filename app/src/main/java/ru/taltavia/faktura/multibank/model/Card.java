/*
 * A bank card model built from a server JSON object by parse, which binds it to its owning Account
 * and optional Limit and exposes it through the Product and PayProduct interfaces. Sums, currency,
 * pay name and product id come from that account or limit, so both must be set before those
 * methods are used. The card also moves between Android components as a Parcelable, and
 * writeToParcel and the Parcel constructor must handle fields in the same order. Account and limit
 * are not written to the parcel, so a card rebuilt from a Parcel has neither until setAccount and
 * setLimit are called. Equality and hashing rest on the product id, which joins the account id and
 * auxInfoCode.
 */
package ru.taltavia.faktura.multibank.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.NumberUtils;
import ru.taltavia.faktura.multibank.util.StringUtils;
import ru.taltavia.faktura.multibank.util.UiUtils;

public class Card implements Product, PayProduct, Parcelable {
    private boolean virtual;
    private String pinEncryptionMethod;
    private CardType type;
    private String name, auxInfoCode, cardHolderName, expireDate;
    private String num;
    private Status status;
    private String expireDateForCard;
    private String iconName;
    /**
     * Feature flags from the server. Each is false when its key is missing, because parse reads
     * them with optBoolean, and each crosses the parcel as a single byte of 1 or 0.
     */
    private boolean showTransSchemes, showLimitsAndTransScheme, canLock, canUnlock, digitalCard, digitalCardAttributesEnabled, changePinEnabled, changePinByUrlEnabled, cardReissueEnabled, canAddToAndroidPay, canChooseBonusCategories, canChooseBonusTransfer, availablePersonalLoyaltyCabinet, availableOnlineCashback, cashWithdrawalByQrCode, smsNotification, plasticCardAttributesEnabled, cardActivationEnabled;
    /**
     * Null rather than empty when no token was found, because parseTokens returns null in that
     * case.
     */
    private List<String> androidPayTokens;
    private Long loyaltyId;
    /**
     * Each bonus value is null when the server omitted it, and the bonus methods below treat null
     * as absent rather than zero.
     */
    private Double bonusBalance, bonusAvailableBalance, bonusBalanceOnList;
    private List<AccountCode> codes;
    private Currency currency;
    private boolean hidden;
    /**
     * Set by parse or setAccount and never written to the parcel. getProductId, getPayName,
     * getAccountId and equalIds dereference it without a check, and getCurrency does so whenever
     * the card has no currency of its own.
     */
    private Account account;
    /**
     * May be null, and the sum getters then return null.
     */
    private Limit limit;

    public Card() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so the two must change
     * together. Type and status are rebuilt from the enum names written there, and a null status
     * name becomes WORK through Status.getStatus.
     */
    protected Card(Parcel in) {
        auxInfoCode = in.readString();
        type = CardType.getCardType(in.readString());
        num = in.readString();
        name = in.readString();
        status = Status.getStatus(in.readString());
        cardHolderName = in.readString();
        expireDate = in.readString();
        expireDateForCard = in.readString();
        iconName = in.readString();
        showTransSchemes = in.readByte() == 1;
        showLimitsAndTransScheme = in.readByte() == 1;
        canLock = in.readByte() == 1;
        canUnlock = in.readByte() == 1;
        virtual = in.readByte() == 1;
        digitalCard = in.readByte() == 1;
        digitalCardAttributesEnabled = in.readByte() == 1;
        hidden = in.readByte() == 1;
        changePinEnabled = in.readByte() == 1;
        changePinByUrlEnabled = in.readByte() == 1;
        pinEncryptionMethod = in.readString();
        cardReissueEnabled = in.readByte() == 1;
        canAddToAndroidPay = in.readByte() == 1;
        // A null list written by writeStringList comes back as null here, so the field keeps the
        // same null meaning after a round trip.
        androidPayTokens = in.createStringArrayList();
        // readValue pairs with writeValue, which tags the value's type, so a null Long or Double
        // survives the round trip as null.
        loyaltyId = (Long) in.readValue(Long.class.getClassLoader());
        bonusBalance = (Double) in.readValue(Double.class.getClassLoader());
        bonusAvailableBalance = (Double) in.readValue(Double.class.getClassLoader());
        bonusBalanceOnList = (Double) in.readValue(Double.class.getClassLoader());
        canChooseBonusCategories = in.readByte() == 1;
        canChooseBonusTransfer = in.readByte() == 1;
        availablePersonalLoyaltyCabinet = in.readByte() == 1;
        availableOnlineCashback = in.readByte() == 1;
        codes = in.createTypedArrayList(AccountCode.CREATOR);
        cashWithdrawalByQrCode = in.readByte() == 1;
        currency = in.readParcelable(Currency.class.getClassLoader());
        smsNotification = in.readByte() == 1;
        plasticCardAttributesEnabled = in.readByte() == 1;
        cardActivationEnabled = in.readByte() == 1;
    }

    /**
     * Collects the tokenReferenceId of each element of the named array and skips elements whose id
     * is empty. The result is null rather than an empty list when the array is missing, is empty
     * or yields no token. For example, an array of one object with id "a" and one object without
     * an id gives ["a"].
     */
    public static ArrayList<String> parseTokens(JSONObject json, String name) {
        ArrayList<String> result = null;
        JSONArray array = json.optJSONArray(name);
        int length = array == null ? 0 : array.length();
        if (length > 0) {
            for (int i = 0; i < length; i++) {
                JSONObject object = array.optJSONObject(i);

                String token = JsonParser.getNullableString(object, "tokenReferenceId");

                if (!TextUtils.isEmpty(token)) {
                    if (result == null) {
                        // Allocated only on the first token found, sized to the whole array, so a
                        // run with no tokens still returns null.
                        result = new ArrayList<>(length);
                    }
                    result.add(token);
                }
            }
        }
        return result;
    }

    /**
     * Used by parse to attach the owning account and limit before any field is filled in.
     */
    private Card(Account account, Limit limit) {
        this.account = account;
        this.limit = limit;
    }

    /**
     * Changes only local state. BLOCK makes isActive false and getIcon show the blocked icon, and
     * clearing canLock stops the lock action from being offered again, while canUnlock is left as
     * it was.
     */
    public void lock() {
        canLock = false;
        status = Status.BLOCK;
    }

    /**
     * The mirror of lock: WORK makes the card active again and canUnlock is cleared, while canLock
     * is left as it was.
     */
    public void unlock() {
        canUnlock = false;
        status = Status.WORK;
    }

    @Override
    public String getProductName() {
        return getName();
    }

    @Override
    public String getProductId() {
        // For account id 42 and auxInfoCode "X1" this gives "AC_42#X1". equals and hashCode
        // compare cards by this string.
        return "AC_" + account.getId() + "#" + auxInfoCode;
    }

    @Override
    public long getId() {
        // Always 0. Cards are identified by getProductId instead.
        return 0;
    }

    @Override
    public boolean isClose() {
        // Follows the status flag, so REISSUE counts as open and EXPIRED, CLOSE, BLOCK and
        // NOT_ACTIVATED count as closed.
        return !isActive();
    }

    @Override
    public Double getListSum(int toTime) {
        // The limit value is returned whatever toTime is.
        return limit == null ? null : limit.getLimit();
    }

    @Override
    public Double getNextListSum(int toTime) {
        return null;
    }

    @Override
    public int getProductType() {
        // Always 1, the same constant that getPayType returns.
        return 1;
    }

    @Override
    public Currency getCurrency(int toTime) {
        return getCurrency();
    }

    @Override
    public String getNextDate(Context context, Double sum) {
        // Shows the card number, or the masked placeholder string when the number is empty. The
        // sum argument is not used.
        return TextUtils.isEmpty(num) ? context.getString(R.string.pan_masked) : num;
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
    public boolean isShowAtFinancesPage() {
        return true;
    }

    @Override
    public boolean isHidden() {
        return hidden;
    }

    @Override
    public boolean isShowInHiddenProducts() {
        return isHidden();
    }

    @Override
    public void setHidden(boolean value) {
        hidden = value;
    }

    @Override
    public boolean canRename() {
        return false;
    }

    @Override
    public boolean canDelete() {
        return false;
    }

    @Override
    public boolean canChangeVisibility() {
        return true;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getIcon() {
        // WORK carries 0 as its icon, so a working card shows its brand icon from type, and any
        // other status shows that status's own icon.
        return status == Status.WORK ? type.icon : status.getIcon();
    }

    @Override
    public int getPayType() {
        return 1;
    }

    @Override
    public String getPayName() {
        // Uses the account's name, not the card's.
        return account.getName();
    }

    @Override
    public String getNumber() {
        return num;
    }

    public String getLast4Pan() {
        return StringUtils.getLastDigits(num, 4);
    }
    public String getFirst4Pan() {
        return StringUtils.getFirstDigits(num, 4);
    }

    @Override
    public Double getPaySum(PayProduct extraParams) {
        return limit == null ? null : limit.getLimit();
    }

    @Override
    public Double getTotalSum() {
        return limit == null ? null : limit.getLimit();
    }

    @Override
    public Currency getCurrency() {
        // A card that arrived without its own currency takes the account's currency.
        return currency == null ? account.getCurrency() : currency;
    }

    @Override
    public int getPayLogo() {
        // Falls back to the Visa drawable when the card type is unknown.
        return type != null ? type.icon : R.drawable.ic_visa;
    }


    @Override
    public boolean equalIds(PayProduct product) {
        // A product with a different pay type is never equal. One with the same pay type is cast
        // to Card and compared by account id and auxInfoCode, the same parts that make up
        // getProductId. This card's auxInfoCode must be non-null.
        if (product == null || getPayType() != product.getPayType()) return false;
        Card card = (Card) product;
        return account.getId() == card.account.getId() && auxInfoCode.equals(card.auxInfoCode);
    }

    @Override
    public Account getAccount() {
        return account;
    }

    public boolean isShowTransSchemes() {
        return showTransSchemes;
    }

    public boolean isShowLimitsAndTransScheme() {
        return showLimitsAndTransScheme;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public void setLimit(Limit limit) {
        this.limit = limit;
    }

    public Limit getLimit() {
        return limit;
    }

    public long getAccountId() {
        return account.getId();
    }

    public CardType getType() {
        return type;
    }

    public String getName() {
        // When the account is present and isCRD is true, the account's name wins. getDetailName
        // always returns the card's own name.
        return account != null && account.isCRD() ? account.getName() : name;
    }

    public String getDetailName() {
        return name;
    }

    public String getAuxInfoCode() {
        return auxInfoCode;
    }

    public boolean isVirtual() {
        return virtual;
    }

    public boolean isAvailableSmsNotification() {
        return smsNotification;
    }

    public boolean isCardActivationEnabled() {
        return cardActivationEnabled;
    }

    /**
     * Returns null for null data. Missing booleans become false and nullable strings and numbers
     * stay null, so a sparse JSON object still yields a usable card.
     */
    public static Card parse(JSONObject data, Account account, Limit limit) {
        if (data == null) return null;
        Card result = new Card(account, limit);
        result.auxInfoCode = JsonParser.getNullableString(data, "auxInfoCode");
        //noinspection ConstantConditions
        result.type = CardType.getCardType(JsonParser.getNullableString(data, "typeId"));
        result.num = JsonParser.getNullableString(data, "num");
        result.name = JsonParser.getNullableString(data, "name");
        result.status = Status.getStatus(JsonParser.getNullableString(data, "status"));
        result.cardHolderName = JsonParser.getNullableString(data, "cardHolderName");
        result.expireDate = JsonParser.getNullableString(data, "expireDateS");
        result.expireDateForCard = JsonParser.getNullableString(data, "expireDateForCard");
        // May be replaced by a stored preference; see initIconName.
        result.iconName = initIconName(data);
        result.showTransSchemes = data.optBoolean("showTransSchemes");
        result.showLimitsAndTransScheme = data.optBoolean("showLimitsAndTransScheme");
        result.canLock = data.optBoolean("canLock");
        result.canUnlock = data.optBoolean("canUnlock");
        result.virtual = data.optBoolean("virtual");
        result.digitalCard = data.optBoolean("digitalCard");
        result.digitalCardAttributesEnabled = data.optBoolean("digitalCardAttributesEnabled");
        result.hidden = data.optBoolean("hidden");
        result.changePinEnabled = data.optBoolean("changePinEnabled");
        result.changePinByUrlEnabled = data.optBoolean("changePinByUrlEnabled");
        result.pinEncryptionMethod = JsonParser.getNullableString(data, "pinEncryptionMethod");
        result.cardReissueEnabled = data.optBoolean("cardReissueEnabled");
        result.canAddToAndroidPay = data.optBoolean("canAddToAndroidPay");
        // Read from the "androidPayCardTokens" key, which differs from the field name.
        result.androidPayTokens = parseTokens(data, "androidPayCardTokens");
        result.loyaltyId = JsonParser.getNullableLong(data, "loyaltyId");
        result.bonusBalance = JsonParser.getNullableDouble(data, "bonusBalance");
        result.bonusAvailableBalance = JsonParser.getNullableDouble(data, "bonusAvailableBalance");
        result.bonusBalanceOnList = JsonParser.getNullableDouble(data, "bonusBalanceOnList");
        result.canChooseBonusCategories = data.optBoolean("canChooseBonusCategories");
        result.canChooseBonusTransfer = data.optBoolean("canChooseBonusTransfer");
        result.availablePersonalLoyaltyCabinet = data.optBoolean("availablePersonalLoyaltyCabinet");
        result.availableOnlineCashback = data.optBoolean("availableOnlineCashback");
        result.codes = AccountCode.parseList(data.optJSONArray("codes"));
        result.cashWithdrawalByQrCode = data.optBoolean("cashWithdrawalByQrCode");
        // A null currency here makes getCurrency fall back to the account's currency.
        result.currency = Currency.parseAllowNull(data.optJSONObject("currency"));
        result.smsNotification = data.optBoolean("smsNotification");
        result.plasticCardAttributesEnabled = data.optBoolean("plasticCardAttributesEnabled");
        result.cardActivationEnabled = data.optBoolean("cardActivationEnabled");
        return result;
    }

    // In the dev scheme a stored preference overrides the icon name from the server
    private static String initIconName(JSONObject data) {
        // The server value is passed through formatResourceName, but the preference override below
        // is returned exactly as stored.
        String res = UiUtils.formatResourceName(JsonParser.getNullableString(data, "iconName"));
        SharedPreferences sp = FakturaApp.getPrefs();
        if (FakturaApp.isDevScheme() && sp.contains("set_card_icon_name"))
            return sp.getString("set_card_icon_name", "");
        else return res;
    }

    public Status getStatus() {
        return status;
    }

    public boolean isActive() {
        // Reads the flag set for each Status constant, so WORK and REISSUE are active and every
        // other status is not.
        return status.isWork;
    }

    public boolean isCanLock() {
        return canLock;
    }

    public boolean isCanUnlock() {
        return canUnlock;
    }

    public String getCardHolderName() {
        return cardHolderName;
    }

    public String getExpireDateForCard() {
        return expireDateForCard;
    }

    public String getIconName() {
        return iconName;
    }

    public boolean isCanAddToAndroidPay() {
        // Requires both the server flag and a VISA, MASTERCARD or MIR type, so any other brand
        // reports false even when the flag is set.
        return canAddToAndroidPay
                && (type == CardType.VISA || type == CardType.MASTERCARD || type == CardType.MIR);
    }

    public List<String> getAndroidPayTokens() {
        return androidPayTokens;
    }

    public void setAndroidPayTokens(List<String> androidPayTokens) {
        this.androidPayTokens = androidPayTokens;
    }

    public Long getLoyaltyId() {
        return loyaltyId;
    }

    /**
     * Returns null when the card has no loyalty id or when BanksHelper has no settings for bankId.
     * Otherwise it looks the card's loyalty id up in that bank's settings.
     */
    public LoyaltySettings getLoyaltySettings(long bankId) {
        if (loyaltyId == null) {
            return null;
        }
        BankSettings bankSettings = BanksHelper.getBankSettings(bankId);
        return bankSettings != null ? bankSettings.getLoyaltySettingsById(loyaltyId) : null;
    }

    public Double getActualBonusBalance() {
        // Prefers the available balance and falls back to the total balance. For example,
        // available null and bonus 150.0 gives 150.0.
        return bonusAvailableBalance == null ? bonusBalance : bonusAvailableBalance;
    }

    public boolean emptyBonusBalance() {
        // True only when no available balance was sent and the total is missing or zero by
        // NumberUtils.isZero. A card with an available balance of 0.0 is not treated as empty.
        return bonusAvailableBalance == null && (bonusBalance == null || NumberUtils.isZero(bonusBalance));
    }

    public boolean isBonusAvailable() {
        return bonusAvailableBalance != null;
    }

    public Double getBonusBalanceOnList() {
        return bonusBalanceOnList;
    }

    public boolean canChooseBonusCategories() {
        return canChooseBonusCategories;
    }

    public boolean canChooseBonusTransfer() {
        return canChooseBonusTransfer;
    }

    public boolean isAvailablePersonalLoyaltyCabinet() {
        return availablePersonalLoyaltyCabinet;
    }

    public boolean isAvailableOnlineCashback() {
        return availableOnlineCashback;
    }

    public List<AccountCode> getCodes() {
        return codes;
    }

    public boolean isChangePinEnabledByRequestOrUrl() {
        // PIN change is offered if either the request method or the URL method is enabled.
        return changePinEnabled || changePinByUrlEnabled;
    }

    public boolean isPinEncryptionMethod() {
        // True only for the exact string "RSA". A null or any other method gives false.
        return "RSA".equals(pinEncryptionMethod);
    }

    public boolean isCardReissueEnabled() {
        return cardReissueEnabled;
    }

    public boolean isCashWithdrawalByQrCode() {
        return cashWithdrawalByQrCode;
    }

    public boolean isDigitalCard() {
        return digitalCard;
    }

    public boolean isDigitalCardAttributesEnabled() {
        return digitalCardAttributesEnabled;
    }

    public boolean isPlasticCardAttributesEnabled() {
        return plasticCardAttributesEnabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must match the Parcel constructor exactly, so a new field has to go in the
        // same position in both. Enums are written by name, with null kept as a null string.
        // Account and limit are not written.
        dest.writeString(auxInfoCode);
        dest.writeString(type == null ? null : type.name());
        dest.writeString(num);
        dest.writeString(name);
        dest.writeString(status == null ? null : status.name());
        dest.writeString(cardHolderName);
        dest.writeString(expireDate);
        dest.writeString(expireDateForCard);
        dest.writeString(iconName);
        dest.writeByte((byte) (showTransSchemes ? 1 : 0));
        dest.writeByte((byte) (showLimitsAndTransScheme ? 1 : 0));
        dest.writeByte((byte) (canLock ? 1 : 0));
        dest.writeByte((byte) (canUnlock ? 1 : 0));
        dest.writeByte((byte) (virtual ? 1 : 0));
        dest.writeByte((byte) (digitalCard ? 1 : 0));
        dest.writeByte((byte) (digitalCardAttributesEnabled ? 1 : 0));
        dest.writeByte((byte) (hidden ? 1 : 0));
        dest.writeByte((byte) (changePinEnabled ? 1 : 0));
        dest.writeByte((byte) (changePinByUrlEnabled ? 1 : 0));
        dest.writeString(pinEncryptionMethod);
        dest.writeByte((byte) (cardReissueEnabled ? 1 : 0));
        dest.writeByte((byte) (canAddToAndroidPay ? 1 : 0));
        dest.writeStringList(androidPayTokens);
        dest.writeValue(loyaltyId);
        dest.writeValue(bonusBalance);
        dest.writeValue(bonusAvailableBalance);
        dest.writeValue(bonusBalanceOnList);
        dest.writeByte((byte) (canChooseBonusCategories ? 1 : 0));
        dest.writeByte((byte) (canChooseBonusTransfer ? 1 : 0));
        dest.writeByte((byte) (availablePersonalLoyaltyCabinet ? 1 : 0));
        dest.writeByte((byte) (availableOnlineCashback ? 1 : 0));
        // Pairs with createTypedArrayList(AccountCode.CREATOR) in the Parcel constructor.
        dest.writeTypedList(codes);
        dest.writeByte((byte) (cashWithdrawalByQrCode ? 1 : 0));
        // Pairs with readParcelable using Currency's class loader.
        dest.writeParcelable(currency, flags);
        dest.writeByte((byte) (smsNotification ? 1 : 0));
        dest.writeByte((byte) (plasticCardAttributesEnabled ? 1 : 0));
        dest.writeByte((byte) (cardActivationEnabled ? 1 : 0));
    }

    /**
     * Android uses this static field to rebuild cards and card arrays from a Parcel.
     */
    public static final Creator<Card> CREATOR = new Creator<Card>() {
        @Override
        public Card createFromParcel(Parcel in) {
            return new Card(in);
        }

        @Override
        public Card[] newArray(int size) {
            return new Card[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        // Two cards are equal when they share a product id. hashCode is overridden to match
        // this equality.
        return obj == this || obj instanceof Card && getProductId().equals(((Card) obj).getProductId());
    }

    @Override
    public int hashCode() {
        // A card without an account has no product id, so it keeps its identity hash.
        return account == null ? super.hashCode() : getProductId().hashCode();
    }

    /**
     * Each status carries its active flag and resource ids for icon, hint, list color, detail
     * color and extra hint. WORK carries 0 for every resource, which is why getIcon uses the card
     * type for it.
     */
    public enum Status {
        WORK(true, 0, 0, 0, 0, 0),
        EXPIRED(false, R.drawable.ic_card_expired, R.string.status_expired,
                R.color.status_error_color, R.color.status_card_detail_red, R.string.status_expired_extra),
        CLOSE(false, R.drawable.ic_card_closed, R.string.status_close,
                R.color.status_error_color, R.color.status_card_detail_red, R.string.status_close_extra),
        BLOCK(false, R.drawable.ic_card_blocked, R.string.status_blocked,
                R.color.status_error_color, R.color.status_card_detail_red, R.string.status_blocked_extra),
        NOT_ACTIVATED(false, R.drawable.ic_card_not_activated, R.string.status_not_activated,
                R.color.status_warning_color, R.color.status_card_detail_white, R.string.status_not_activated_extra),
        REISSUE(true, R.drawable.ic_card_reissue, R.string.status_reissue,
                R.color.status_warning_color, R.color.status_card_detail_white, R.string.status_reissue_extra);
        /**
         * Package-private so that Card.isActive can read it directly.
         */
        boolean isWork;
        private int icon, hint, color, colorDetail, hintExtra;

        Status(boolean isWork, int icon, int hint, int color, int colorDetail, int hintExtra) {
            this.isWork = isWork;
            this.icon = icon;
            this.hint = hint;
            this.color = color;
            this.colorDetail = colorDetail;
            this.hintExtra = hintExtra;
        }

        public int getIcon() {
            return icon;
        }

        public int getHint() {
            return hint;
        }

        public int getColor() {
            return color;
        }

        public int getColorDetail() {
            return colorDetail;
        }

        public int getHintExtra() {
            return hintExtra;
        }

        /**
         * Matches the server string exactly against the constant names, which toString returns for
         * this enum. An empty, null or unknown string falls back to WORK, so "BLOCK" gives BLOCK
         * but "blocked" gives WORK.
         */
        public static Status getStatus(String status) {
            if (TextUtils.isEmpty(status)) return WORK;

            for (Status s : values()) {
                if (status.equals(s.toString())) return s;
            }
            return WORK;
        }
    }
}
