/*
 * Builds an account model from a server JSON object, keeps its limits with their cards, and passes
 * it between Android components as a Parcelable. The full parse fills every field, while
 * parseForDepositAccount fills only identity, name, number, currency, qrCode and iban. The
 * Product, PayProduct and DetailInterface methods answer list, payment and details queries mostly
 * straight from parsed fields, with some rules for closed accounts, card accounts and deposit
 * conversion. The two card-visibility flags are never read from JSON: they stay false until
 * defineExistenceHiddenCards derives them from the cards, and isShowInHiddenProducts and
 * canChangeVisibility read them. writeToParcel and the Parcel constructor must keep the same field
 * order.
 */
package ru.taltavia.faktura.multibank.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.ui.AccountInfoHelper;
import ru.taltavia.faktura.multibank.ui.fragment.AccountPropsFragment;

public class Account implements Product, PayProduct, AccountPropsFragment.DetailInterface {

    /**
     * Sole identity of the account: equals, hashCode, getProductId and equalIds all compare or
     * derive from it.
     */
    private long id;
    private long bankId;
    /**
     * Nullable, so an account without a deposit keeps null; getPaySum compares it between two
     * accounts to pick a sum.
     */
    private Long depositId;
    private String name;
    private String number;
    private Currency currency;
    private Loan loan;
    private String closeDate;
    private String openDate;
    private String owner;
    private boolean sbpayAccountBannerEnabled;
    private boolean show;
    private boolean hidden;
    /**
     * Set only by defineExistenceHiddenCards or restored from a Parcel, never by parse.
     */
    private boolean hasShowedVisibleCards;
    private boolean hasShowedHiddenCards;
    private boolean showHouseAndUtilityExecutors;
    private Double showSum;
    private Double detailSum;
    private Double availableWhenPay;
    private Double creditWhenPay;
    private Double availableWhenDepositConversion;
    private List<AccountCode> codes;
    private List<Limit> limits;
    private AccountSettings settings;
    private String qrCode;
    private String iban;
    /**
     * The default instance is handed to Permissions.parse; after a Parcel round trip it may come
     * back as null, which isCloseEnabled allows for.
     */
    private Permissions permissions = new Permissions();
    /**
     * Only the parse factories create instances this way, so unset fields keep Java defaults (0,
     * false, null).
     */
    private Account() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding a field means changing
     * both at the same position.
     */
    protected Account(Parcel in) {
        id = in.readLong();
        bankId = in.readLong();
        // readValue keeps a null boxed value as null, which readLong or readDouble could not.
        depositId = (Long) in.readValue(null);
        name = in.readString();
        number = in.readString();
        currency = in.readParcelable(Currency.class.getClassLoader());
        loan = in.readParcelable(Loan.class.getClassLoader());
        closeDate = in.readString();
        openDate = in.readString();
        owner = in.readString();
        sbpayAccountBannerEnabled = in.readByte() == 1;
        show = in.readByte() == 1;
        hidden = in.readByte() == 1;
        hasShowedVisibleCards = in.readByte() == 1;
        hasShowedHiddenCards = in.readByte() == 1;
        showHouseAndUtilityExecutors = in.readByte() == 1;
        showSum = (Double) in.readValue(null);
        detailSum = (Double) in.readValue(null);
        availableWhenPay = (Double) in.readValue(null);
        creditWhenPay = (Double) in.readValue(null);
        availableWhenDepositConversion = (Double) in.readValue(null);
        // A list written as null by writeTypedList comes back as null here.
        codes = in.createTypedArrayList(AccountCode.CREATOR);
        limits = in.createTypedArrayList(Limit.CREATOR);
        // Points every restored card at this new instance, so cards refer to the object that now
        // holds them.
        if (limits != null) {
            for (Limit limit : limits)
                for (Card card : limit.getCards())
                    card.setAccount(this);
        }
        permissions = in.readParcelable(Permissions.class.getClassLoader());
        settings = in.readParcelable(AccountSettings.class.getClassLoader());
        qrCode = in.readString();
        iban = in.readString();
    }

    /**
     * Reduced parse: bankId stays 0, limits, codes and loan stay null, and all flags stay false,
     * so methods that need those see empty values.
     */
    protected static Account parseForDepositAccount(JSONObject json) {
        Account acc = new Account();
        acc.id = JsonParser.getNotNullableLong(json, "id");
        acc.name = JsonParser.getNullableString(json, "name");
        acc.number = JsonParser.getNullableString(json, "number");
        acc.currency = Currency.parse(json.optJSONObject("currency"));
        acc.qrCode = JsonParser.getNullableString(json, "qrCode");
        acc.iban = JsonParser.getNullableString(json, "iban");
        return acc;
    }

    public static final Parcelable.Creator<Account> CREATOR = new Parcelable.Creator<Account>() {
        @Override
        public Account createFromParcel(Parcel source) {
            return new Account(source);
        }

        @Override
        public Account[] newArray(int size) {
            return new Account[size];
        }
    };

    // Card accounts carry "CRD" at positions 17-19 of the account number
    public static boolean isCRD(String number) {
        // Requires at least 20 characters, then compares indices 17 to 19 ignoring case; a
        // 19-character number always gives false, and for a longer number the tag is not at its
        // end.
        return number != null && number.length() >= 20 && number.substring(17, 20).equalsIgnoreCase("CRD");
    }

    @Override
    public boolean equals(Object o) {
        // Identity is the id alone; hashCode is derived from the id as well.
        return (this == o) || (o instanceof Account && id == ((Account) o).id);
    }

    @Override
    public int hashCode() {
        // Folds the high and low 32 bits together, as Long.hashCode does; id 5 gives 5, so equal
        // ids give equal hashes.
        return (int) (id ^ (id >>> 32));
    }

    public boolean isCRD() {
        return isCRD(number);
    }

    /**
     * Returns null only for null input; limits is always a list, possibly empty, while codes, loan
     * and settings may stay null.
     */
    public static Account parse(JSONObject json) {
        if (json == null)
            return null;
        Account acc = new Account();
        acc.id = JsonParser.getNotNullableLong(json, "id");
        acc.bankId = JsonParser.getNotNullableLong(json, "bankId");
        acc.depositId = JsonParser.getNullableLong(json, "depositId");
        acc.name = JsonParser.getNullableString(json, "name");
        acc.number = JsonParser.getNullableString(json, "number");
        acc.currency = Currency.parse(json.optJSONObject("currency"));
        JSONObject loanObj = json.optJSONObject("loan");
        if (loanObj != null)
            acc.loan = Loan.parse(loanObj);
        // A non-empty closeDate is what marks the account closed for isClose, getIcon and the
        // next-payment methods.
        acc.closeDate = JsonParser.getNullableString(json, "closeDateS");
        JSONObject detailsObj = json.optJSONObject("details");
        if (detailsObj != null) {
            acc.openDate = JsonParser.getNullableString(detailsObj, "openDate");
            acc.owner = JsonParser.getNullableString(detailsObj, "ownerFio");
        }
        // optBoolean yields false for a missing or non-boolean key.
        acc.sbpayAccountBannerEnabled = json.optBoolean("sbpayAccountBannerEnabled");
        acc.show = json.optBoolean("show");
        acc.hidden = json.optBoolean("hidden");
        acc.showHouseAndUtilityExecutors = json.optBoolean("showHouseAndUtilityExecutors");
        acc.showSum = JsonParser.getNullableDouble(json, "showSum");
        acc.detailSum = JsonParser.getNullableDouble(json, "detailSum");
        acc.availableWhenPay = JsonParser.getNullableDouble(json, "availableWhenPay");
        acc.creditWhenPay = JsonParser.getNullableDouble(json, "creditWhenPay");
        acc.availableWhenDepositConversion = JsonParser.getNullableDouble(json, "availableWhenDepositConversion");
        acc.codes = AccountCode.parseList(json.optJSONArray("codes"));
        JSONArray limitsArr = json.optJSONArray("limits");
        // A missing limits array gives length 0 and an empty list; each limit is parsed with this
        // account and null results are dropped.
        int len = limitsArr == null ? 0 : limitsArr.length();
        acc.limits = new ArrayList<>(len);
        if (len > 0)
            for (int i = 0; i < len; i++) {
                Limit limit = Limit.parse(limitsArr.optJSONObject(i), acc);
                if (limit != null)
                    acc.limits.add(limit);
            }
        acc.permissions = Permissions.parse(acc.permissions, json.optJSONObject("permissions"));
        JSONObject settingObj = json.optJSONObject("setting");
        // Settings are created only when a setting object exists, and they are built with the
        // limits, so limits must be parsed before this line.
        if (settingObj != null)
            AccountSettings.addSettings(settingObj, acc.settings = new AccountSettings(), acc.limits);
        acc.qrCode = JsonParser.getNullableString(json, "qrCode");
        acc.iban = JsonParser.getNullableString(json, "iban");
        return acc;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getNumber() {
        // A card account shows its first card's number instead of the account number when at
        // least one limit holds at least one card; otherwise the account number is returned.
        if (isCRD() && limits != null && !limits.isEmpty() && limits.get(0).getCards() != null
                && !limits.get(0).getCards().isEmpty())
            return getFirstCardNumber();
        return number;
    }

    /**
     * Returns null when there are no limits; the loop stops at the second active card, so three
     * active cards give (null, 2), one gives (card, 1), none gives (null, 0).
     */
    public ActiveCards getActiveCards() {
        if (limits == null || limits.isEmpty())
            return null;
        Card firstActive = null;
        int count = 0;
        for (Limit limit : limits)
            for (Card card : limit.getCards()) {
                if (card.isActive()) {
                    count++;
                    if (count == 1)
                        firstActive = card;
                    else
                        return new ActiveCards(null, count);
                }
            }
        return new ActiveCards(firstActive, count);
    }

    /**
     * Returns the first card in limit order whose aux info equals the argument, or null when
     * auxInfo is null or nothing matches.
     */
    public Card getCardByAuxInfo(String auxInfo) {
        if (auxInfo == null)
            return null;
        for (Limit limit : limits)
            for (Card card : limit.getCards())
                if (auxInfo.equals(card.getAuxInfoCode()))
                    return card;
        return null;
    }

    /**
     * Result of getActiveCards: firstActive is set only when count is 1, and count never exceeds
     * 2.
     */
    public static class ActiveCards {
        private final Card firstActive;
        private final int count;

        ActiveCards(Card firstActive, int count) {
            this.firstActive = firstActive;
            this.count = count;
        }

        public Card getFirstActive() {
            return firstActive;
        }

        public int getCount() {
            return count;
        }
    }

    /**
     * Assumes the first limit holds at least one card; getNumber checks this before calling.
     */
    private String getFirstCardNumber() {
        return limits.get(0).getCards().get(0).getNumber();
    }

    public boolean sbpayAccountBannerEnabled() {
        return sbpayAccountBannerEnabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is mirrored by the Parcel constructor; booleans go as single bytes 1 or 0, and
     * nullable numbers go through writeValue to keep null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(bankId);
        dest.writeValue(depositId);
        dest.writeString(name);
        dest.writeString(number);
        dest.writeParcelable(currency, flags);
        dest.writeParcelable(loan, flags);
        dest.writeString(closeDate);
        dest.writeString(openDate);
        dest.writeString(owner);
        dest.writeByte((byte) (sbpayAccountBannerEnabled ? 1 : 0));
        dest.writeByte((byte) (show ? 1 : 0));
        dest.writeByte((byte) (hidden ? 1 : 0));
        dest.writeByte((byte) (hasShowedVisibleCards ? 1 : 0));
        dest.writeByte((byte) (hasShowedHiddenCards ? 1 : 0));
        dest.writeByte((byte) (showHouseAndUtilityExecutors ? 1 : 0));
        dest.writeValue(showSum);
        dest.writeValue(detailSum);
        dest.writeValue(availableWhenPay);
        dest.writeValue(creditWhenPay);
        dest.writeValue(availableWhenDepositConversion);
        dest.writeTypedList(codes);
        dest.writeTypedList(limits);
        dest.writeParcelable(permissions, flags);
        dest.writeParcelable(settings, flags);
        dest.writeString(qrCode);
        dest.writeString(iban);
    }

    @Override
    public int getProductType() {
        return 0;
    }

    @Override
    public long getId() {
        return id;
    }

    public long getBankId() {
        return bankId;
    }

    public List<Limit> getLimits() {
        return limits;
    }

    public Permissions getPermissions() {
        return permissions;
    }

    public AccountSettings getSettings() {
        return settings;
    }

    @Override
    public Account getAccount() {
        return this;
    }

    @Override
    public String getProductName() {
        return name;
    }

    @Override
    public String getProductId() {
        // Prefixes the id so account ids are marked apart, e.g. id 42 gives "AC_42".
        return "AC_" + id;
    }

    @Override
    public boolean isClose() {
        return !TextUtils.isEmpty(closeDate);
    }

    @Override
    public String getCloseDate() {
        return closeDate;
    }

    @Override
    public int getClosedText() {
        return R.string.accound_closed;
    }

    @Override
    public Double getListSum(int sumType) {
        // sumType is ignored; the list always shows showSum.
        return showSum;
    }

    @Override
    public Currency getCurrency(int sumType) {
        return currency;
    }

    public String getCurrencyCode() {
        return currency == null ? null : currency.getCode();
    }

    @Override
    public Double getNextListSum(int nextSumType) {
        // Only open accounts with a loan report a next sum; closed ones or those without a loan
        // give null.
        return TextUtils.isEmpty(closeDate) && loan != null ? loan.getNextListSum(nextSumType) : null;
    }

    @Override
    public String getNextDate(Context context, Double nextSum) {
        return TextUtils.isEmpty(closeDate) && loan != null ? loan.getNextDate(context, nextSum) : null;
    }

    @Override
    public boolean isHidden() {
        return hidden;
    }

    @Override
    public boolean isShowInHiddenProducts() {
        // An account also counts among hidden products when any of its shown cards is hidden.
        return hidden || hasShowedHiddenCards;
    }

    /**
     * Hidden with hidden cards gives false; hidden without them gives true; visible gives true
     * only when no visible card was found.
     */
    @Override
    public boolean canChangeVisibility() {
        if (hidden && hasShowedHiddenCards)
            return false;
        return hidden || !hasShowedVisibleCards;
    }

    @Override
    public boolean canDelete() {
        return false;
    }

    @Override
    public boolean canRename() {
        return true;
    }

    @Override
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
        if (hidden && limits != null)
            for (Limit limit : limits)
                for (Card card : limit.getCards())
                    card.setHidden(true);
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean isShowAtFinancesPage() {
        return show;
    }

    @Override
    public int getIcon() {
        return TextUtils.isEmpty(closeDate) ? 0 : R.drawable.ic_product_closed;
    }

    /**
     * Resets both flags, then scans all cards; closed cards are skipped unless
     * cardsInClosedDepositAllowed, and each remaining card sets the flag matching its own hidden
     * state.
     */
    public void defineExistenceHiddenCards(boolean cardsInClosedDepositAllowed) {
        hasShowedVisibleCards = false;
        hasShowedHiddenCards = false;
        if (limits != null)
            for (Limit limit : limits)
                for (Card card : limit.getCards())
                    if (cardsInClosedDepositAllowed || !card.isClose()) {
                        if (card.isHidden())
                            hasShowedHiddenCards = true;
                        else
                            hasShowedVisibleCards = true;
                    }
    }

    @Override
    public int getPayType() {
        return 0;
    }

    @Override
    public String getPayName() {
        return name;
    }

    @Override
    public int getPayLogo() {
        return 0;
    }

    /**
     * When both accounts share the same non-null depositId, the conversion amount applies;
     * otherwise, including for non-Account products, availableWhenPay.
     */
    @Override
    public Double getPaySum(PayProduct product) {
        if (depositId != null && product instanceof Account && depositId.equals(((Account) product).depositId))
            return availableWhenDepositConversion;
        else
            return availableWhenPay;
    }

    @Override
    public Double getTotalSum() {
        return creditWhenPay;
    }

    @Override
    public Currency getCurrency() {
        return currency;
    }

    @Override
    public boolean equalIds(PayProduct product) {
        // Matches pay type first, then compares ids; a null product gives false.
        return (product != null && getPayType() == product.getPayType()
                && id == ((Account) product).id);
    }

    public Double getDetailSum() {
        return detailSum;
    }

    public Loan getLoan() {
        return loan;
    }

    public List<AccountCode> getCodes() {
        return codes;
    }

    public String getOpenDate() {
        return openDate;
    }

    public String getOwner() {
        return owner;
    }

    @Override
    public String getDetails(Context context) {
        // Delegates to AccountInfoHelper with the raw account number, never the card number that
        // getNumber may show.
        return AccountInfoHelper.getAccountDetails(context, number, bankId, currency, owner, R.string.account_props_recipient);

    }

    public String getQrCode() {
        return qrCode;
    }

    public String getIban() {
        return iban;
    }

    public boolean isCloseEnabled() {
        // A missing permissions object counts as closing not allowed.
        return permissions != null && permissions.isCloseEnabled();
    }

    public boolean isShowHouseAndUtilityExecutors() {
        return showHouseAndUtilityExecutors;
    }

    /**
     * Returns true on the first card allowed into Android Pay; no limits gives false.
     */
    public boolean hasCardsAvailableForAndroidPay() {
        if (limits != null)
            for (Limit limit : limits)
                for (Card card : limit.getCards())
                    if (card.isCanAddToAndroidPay())
                        return true;
        return false;
    }
}
