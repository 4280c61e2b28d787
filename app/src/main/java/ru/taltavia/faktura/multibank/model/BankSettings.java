/*
 * Holds the bank's feature switches and nested settings that decide which sections, transfers and
 * product actions the app offers. An instance is built once from a server JSON object and then
 * passed between Android components as a Parcelable. The static parse method is the JSON entry
 * point: a null object gives an all-default instance, and otherwise the private JSON constructor
 * reads each key with an org.json or JsonParser fallback. writeToParcel and the Parcel constructor
 * are a pair that must write and read the same fields in the same order, because a parcel carries
 * no field names. After construction the object is read through getters and a few derived checks
 * that combine several flags; only creditFormMode, showCourses, showCBRate and showDiscounts have
 * setters.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

public class BankSettings implements Parcelable {

    /**
     * Android looks up this static CREATOR by name when unparcelling. createFromParcel hands the
     * parcel to the protected constructor, which reads fields in writeToParcel's order, and
     * newArray supports typed array unparcelling.
     */
    public static final Creator<BankSettings> CREATOR = new Creator<BankSettings>() {
        @Override
        public BankSettings createFromParcel(final Parcel in) {
            return new BankSettings(in);
        }

        @Override
        public BankSettings[] newArray(final int size) {
            return new BankSettings[size];
        }
    };
    private boolean showTransfersToMyAcc;
    /**
     * The Gson name matches the server key, the same key the JSON constructor reads explicitly
     * with optBoolean; the annotation only matters when Gson itself maps this class.
     */
    @SerializedName("allowRecalculateExchangeRates")
    private boolean recalculateExchangeRates;
    /**
     * These fourteen flags are parceled as single bytes in exactly this declaration order, right
     * after showTransfersToMyAcc and recalculateExchangeRates.
     */
    private boolean showTransfers, account20only, showTransfersByPhone, showExchange, showExchangeSection,
            showCurrencyTransfer, allowBudgetPayment, transferDpEnabled, curTransferEnabled, curTransferExchangeEnabled, transferFpsEnabled,
            fpsSetDefBankEnabled, fpsSetDefAccEnabled, fsgEnabled;
    /**
     * Parsed with Gson from the nested JSON text and carried across a parcel as a Gson string
     * rather than as a Parcelable.
     */
    private SberTransfers sberTransfer;
    private boolean allowSearchServicesByAddress;
    private boolean showCourses;
    private boolean showCBRate;
    private boolean showFreeDocs;
    private boolean displayPickerDisable;
    private boolean canCreateFreeDocs;
    private boolean showDeposits, showCredits, showDiscounts;
    private boolean showMessageHistory; // Отображение раздела "История взаимодействия с банком"

    /**
     * Not read by the JSON constructor, so it is null until setCreditFormMode is called. A null
     * value comes back from a parcel as UNAVAILABLE, because null is written and the lookup maps
     * empty text to UNAVAILABLE.
     */
    private CreditFormMode creditFormMode;

    /**
     * After the JSON or Parcel constructor both modes are never null, since their lookup methods
     * fall back to UNAVAILABLE; only the default constructor leaves them null.
     */
    private DpCreditPayUrlAccParType dpCreditPayUrlAccParType;
    private DpCreditPayUrlFlowType dpCreditPayUrlFlowType;

    private boolean openDepositEnabled;
    private boolean openDepositRequestViaPaperless;
    private boolean closeDepositEnabled;

    private boolean openCreditEnabled;
    private boolean allowEarlyRepayment;

    private boolean openAccountEnabled;
    private boolean closeAccountEnabled;

    private boolean cardIssueEnabled;
    private boolean cardReissueEnabled;

    private boolean allowSearchRequisites;
    private boolean chatEnabled;

    private boolean allowSubscriptionNotifications;
    private boolean allowSubscriptionTax;
    private boolean allowSubscriptionFine;
    private boolean allowSubscriptionPenalty;

    private boolean fpsEditEnabled;
    private boolean phoneAutoPayEnabled;
    private boolean showMaskedCardPayeeName;
    private boolean allowCardToCardTransfer;
    private boolean allowTransferWithoutCvv;

    /**
     * Every constructor first fills both card-to-card settings through
     * Card2CardSettings.parse(null, ...); the second argument is true for the own-bank field and
     * false for the other-bank one.
     */
    private Card2CardSettings ownBankC2CSettings;
    private Card2CardSettings otherBankC2CSettings;
    private MpiSettings mpiSettings;
    private String smsCodePhoneNumber;
    private String sweetCardUrl;
    private String cardToCardFrameUrl;

    /**
     * Filled lazily by addLoyaltySettings, so it stays null when the JSON has no loyaltySettings
     * array or the array is empty; getLoyaltySettingsById handles that null.
     */
    private ArrayList<LoyaltySettings> loyaltySettings;

    private boolean cashWithdrawalByQrCode;
    private boolean qrPayEnabled;
    private boolean callBackOrderEnabled;

    private boolean openBrokerageAccountsEnabled;

    private boolean showMaskedAccountName;

    private boolean searchAddressXmb;
    private boolean showSectionPensioner;
    private boolean npdEnable;
    private boolean showSectionIndividualEntrepreneur;

    private String allowDpCreditPay;
    private boolean allowClientDataDpCreditPay;
    private String dpCreditPayUrl;
    private String biometricInfoUrl;
    private boolean openIpotekaEnabled;
    private boolean purposeCodeEnabled;

    private boolean transferQrFpsEnabled;

    private boolean intrabankTransferByPhoneSettingDefAccEnabled;

    private boolean crossServiceOfferEnabled;

    /**
     * Boxed so that an absent value can stay null; it is parceled with writeValue and readValue,
     * which keep null distinct from any number.
     */
    private Integer gatherFeedbackSkipActionNumber;

    private boolean canCreateFreeDocsCardAndAccount;
    private boolean canCreateFreeDocsLoan;
    private boolean canCreateFreeDocsDeposit;

    private SearchServiceSettings searchServiceSettings;

    private boolean signKonturReestroEnabled;

    private boolean signOnlineAbsEnabled;

    private boolean paperlessEnabled;

    private CollectRequired collectContactsRequired;

    private CollectRequired collectCallsRequired;

    private CollectRequired collectApplicationsRequired;

    private boolean refinanceEnabled;

    private boolean me2meRequestEnabled;

    private boolean me2meSetDefAccEnabled;
    private String digitalProfileInfoUrl;

    private boolean scanBufferEnabled;

    private boolean sbpayRegistrationEnabled;

    private boolean fpsSubscriptionEnabled;
    private boolean sbpayBannerEnabled;
    @SerializedName("jadeEnable")
    private boolean jadeEnable;
    private boolean moneyBeforeSalaryEnabled;

    private boolean mobileShowFullCardDetailsEnabled;

    private AdmitadCashBackSettings admitadCashBackSettings;

    /**
     * Shared Gson instance for the nested values that travel as JSON text. As an instance field
     * initializer it runs before any constructor body, which the Parcel and JSON constructors rely
     * on when they call gson.
     */
    Gson gson = new Gson();
    /**
     * The explicit false equals the default; both parsing constructors overwrite it.
     */
    private boolean loadingAnimation = false;
    /**
     * TypeToken captures ArrayList<LoyaltySettings> so Gson can rebuild the list with
     * LoyaltySettings elements, which a plain ArrayList.class would lose to type erasure.
     */
    Type listType = new TypeToken<ArrayList<LoyaltySettings>>() {
    }.getType();

    /**
     * Default instance used by parse when there is no JSON: all flags false, strings, enums, the
     * loyalty list and the feedback number null, and the two card-to-card settings are the only
     * nested settings filled.
     */
    public BankSettings() {
        this.ownBankC2CSettings = Card2CardSettings.parse(null, true);
        this.otherBankC2CSettings = Card2CardSettings.parse(null, false);
    }

    /**
     * The card-to-card defaults set first are replaced later by the values read at the
     * readParcelable calls below.
     */
    protected BankSettings(final Parcel in) {
        this.ownBankC2CSettings = Card2CardSettings.parse(null, true);
        this.otherBankC2CSettings = Card2CardSettings.parse(null, false);
        // Each boolean comes back by comparing its byte with 1, the value writeToParcel writes for
        // true; any other byte reads as false.
        showTransfersToMyAcc = in.readByte() == 1;
        recalculateExchangeRates = in.readByte() == 1;
        showTransfers = in.readByte() == 1;
        account20only = in.readByte() == 1;
        showTransfersByPhone = in.readByte() == 1;
        showExchange = in.readByte() == 1;
        showExchangeSection = in.readByte() == 1;
        showCurrencyTransfer = in.readByte() == 1;
        allowBudgetPayment = in.readByte() == 1;
        transferDpEnabled = in.readByte() == 1;
        curTransferEnabled = in.readByte() == 1;
        curTransferExchangeEnabled = in.readByte() == 1;
        transferFpsEnabled = in.readByte() == 1;
        fpsSetDefBankEnabled = in.readByte() == 1;
        fpsSetDefAccEnabled = in.readByte() == 1;
        fsgEnabled = in.readByte() == 1;
        // Gson returns null for a null string, so a sberTransfer written as null reads back as
        // null.
        sberTransfer = gson.fromJson(in.readString(), SberTransfers.class);
        allowSearchServicesByAddress = in.readByte() == 1;
        showCourses = in.readByte() == 1;
        showCBRate = in.readByte() == 1;
        showFreeDocs = in.readByte() == 1;
        displayPickerDisable = in.readByte() == 1;
        canCreateFreeDocs = in.readByte() == 1;
        showDeposits = in.readByte() == 1;
        showCredits = in.readByte() == 1;
        showDiscounts = in.readByte() == 1;
        showMessageHistory = in.readByte() == 1;
        // Enum values come back from the name() strings writeToParcel wrote; null or unknown text
        // maps to UNAVAILABLE, so a written null creditFormMode reads back as UNAVAILABLE.
        creditFormMode = CreditFormMode.getCreditFormMode(in.readString());

        dpCreditPayUrlAccParType = DpCreditPayUrlAccParType.getDpCreditPayUrlAccParType(in.readString());
        dpCreditPayUrlFlowType = DpCreditPayUrlFlowType.getDpCreditPayUrlFlowType(in.readString());

        openDepositEnabled = in.readByte() == 1;
        openDepositRequestViaPaperless = in.readByte() == 1;
        closeDepositEnabled = in.readByte() == 1;
        openCreditEnabled = in.readByte() == 1;
        allowEarlyRepayment = in.readByte() == 1;
        openAccountEnabled = in.readByte() == 1;
        closeAccountEnabled = in.readByte() == 1;
        cardIssueEnabled = in.readByte() == 1;
        cardReissueEnabled = in.readByte() == 1;
        allowSearchRequisites = in.readByte() == 1;
        chatEnabled = in.readByte() == 1;
        allowSubscriptionNotifications = in.readByte() == 1;
        allowSubscriptionTax = in.readByte() == 1;
        allowSubscriptionFine = in.readByte() == 1;
        allowSubscriptionPenalty = in.readByte() == 1;
        fpsEditEnabled = in.readByte() == 1;
        phoneAutoPayEnabled = in.readByte() == 1;
        showMaskedCardPayeeName = in.readByte() == 1;
        allowCardToCardTransfer = in.readByte() == 1;
        allowTransferWithoutCvv = in.readByte() == 1;

        // Nested Parcelables need their class loader so the platform can find their CREATOR; a
        // null written by writeParcelable reads back as null here, replacing the defaults set at
        // the top.
        ownBankC2CSettings = in.readParcelable(Card2CardSettings.class.getClassLoader());
        otherBankC2CSettings = in.readParcelable(Card2CardSettings.class.getClassLoader());
        mpiSettings = in.readParcelable(MpiSettings.class.getClassLoader());
        smsCodePhoneNumber = in.readString();
        sweetCardUrl = in.readString();
        cardToCardFrameUrl = in.readString();
        // Uses listType so the list comes back with LoyaltySettings elements; a null list was
        // written as the JSON text null and reads back as null.
        loyaltySettings = gson.fromJson(in.readString(), listType);

        cashWithdrawalByQrCode = in.readByte() == 1;
        qrPayEnabled = in.readByte() == 1;
        callBackOrderEnabled = in.readByte() == 1;
        // The cashback settings come back through Gson from the string writeToParcel produced, not
        // through AdmitadCashBackSettings.parse as in the JSON constructor, so this path depends
        // on the class's Gson field mapping.
        admitadCashBackSettings = gson.fromJson(in.readString(), AdmitadCashBackSettings.class);
        openBrokerageAccountsEnabled = in.readByte() == 1;
        showMaskedAccountName = in.readByte() == 1;
        searchAddressXmb = in.readByte() == 1;
        showSectionPensioner = in.readByte() == 1;
        npdEnable = in.readByte() == 1;
        showSectionIndividualEntrepreneur = in.readByte() == 1;

        // readString returns null where null was written, so a default-constructed instance
        // carries null in these strings, while a JSON-built one carries the optString values,
        // empty text included.
        allowDpCreditPay = in.readString();
        allowClientDataDpCreditPay = in.readByte() == 1;
        dpCreditPayUrl = in.readString();

        biometricInfoUrl = in.readString();
        openIpotekaEnabled = in.readByte() == 1;
        purposeCodeEnabled = in.readByte() == 1;

        transferQrFpsEnabled = in.readByte() == 1;

        intrabankTransferByPhoneSettingDefAccEnabled = in.readByte() == 1;

        crossServiceOfferEnabled = in.readByte() == 1;

        // readValue returns either null or the Integer written by writeValue, which is what the
        // cast expects.
        gatherFeedbackSkipActionNumber = (Integer) in.readValue(getClass().getClassLoader());

        canCreateFreeDocsCardAndAccount = in.readByte() == 1;
        canCreateFreeDocsLoan = in.readByte() == 1;
        canCreateFreeDocsDeposit = in.readByte() == 1;

        searchServiceSettings = in.readParcelable(SearchServiceSettings.class.getClassLoader());

        signKonturReestroEnabled = in.readByte() == 1;

        signOnlineAbsEnabled = in.readByte() == 1;

        paperlessEnabled = in.readByte() == 1;

        // The three CollectRequired values are read in the order contacts, calls, applications,
        // matching writeToParcel.
        collectContactsRequired = in.readParcelable(CollectRequired.class.getClassLoader());
        collectCallsRequired = in.readParcelable(CollectRequired.class.getClassLoader());
        collectApplicationsRequired = in.readParcelable(CollectRequired.class.getClassLoader());

        refinanceEnabled = in.readByte() == 1;

        me2meRequestEnabled = in.readByte() == 1;

        me2meSetDefAccEnabled = in.readByte() == 1;

        digitalProfileInfoUrl  = in.readString();

        scanBufferEnabled = in.readByte() == 1;

        sbpayRegistrationEnabled = in.readByte() == 1;

        fpsSubscriptionEnabled = in.readByte() == 1;

        sbpayBannerEnabled = in.readByte() == 1;

        jadeEnable = in.readByte() == 1;

        // loadingAnimation sits between jadeEnable and moneyBeforeSalaryEnabled in the parcel,
        // unlike its declaration position; only the write and read order matters, not the
        // declaration order.
        loadingAnimation = in.readByte() == 1;

        moneyBeforeSalaryEnabled = in.readByte() == 1;
        mobileShowFullCardDetailsEnabled = in.readByte() == 1;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public DpCreditPayUrlAccParType getDpCreditPayUrlAccParType() {
        return dpCreditPayUrlAccParType;
    }

    /**
     * Skips null entries and creates the list on first use, so no list exists when there are no
     * entries or every entry is null.
     */
    private void addLoyaltySettings(LoyaltySettings loyaltySetting) {
        if (loyaltySetting != null) {
            if (loyaltySettings == null) {
                loyaltySettings = new ArrayList<>();
            }
            loyaltySettings.add(loyaltySetting);
        }
    }

    public DpCreditPayUrlFlowType getDpCreditPayUrlFlowType() {
        return dpCreditPayUrlFlowType;
    }

    public CreditFormMode getCreditFormMode() {
        return creditFormMode;
    }

    public boolean getLoadingAnimation() {
        return loadingAnimation;
    }

    public enum DpCreditPayUrlAccParType {
        repayAccount,
        displayNumber,
        UNAVAILABLE;

        /**
         * Exact, case-sensitive match against the constant names (toString is the name here), with
         * null, empty or unknown text giving UNAVAILABLE. For example "displayNumber" gives
         * displayNumber, while "DisplayNumber" gives UNAVAILABLE.
         */
        public static DpCreditPayUrlAccParType getDpCreditPayUrlAccParType(String dpCreditPayUrlAccParType) {
            if (TextUtils.isEmpty(dpCreditPayUrlAccParType)) {
                return UNAVAILABLE;
            }

            for (DpCreditPayUrlAccParType value : DpCreditPayUrlAccParType.values()) {
                if (dpCreditPayUrlAccParType.equals(value.toString())) {
                    return value;
                }
            }

            return UNAVAILABLE;
        }
    }

    public enum DpCreditPayUrlFlowType {
        SILENT,
        MINIMALISTIC,
        UNAVAILABLE;

        /**
         * Same lookup rule as the account-parameter mode: "SILENT" gives SILENT, while "silent",
         * null or empty text gives UNAVAILABLE.
         */
        public static DpCreditPayUrlFlowType getDpCreditPayUrlFlowType(String dpCreditPayUrlFlowType) {
            if (TextUtils.isEmpty(dpCreditPayUrlFlowType)) {
                return UNAVAILABLE;
            }

            for (DpCreditPayUrlFlowType value : DpCreditPayUrlFlowType.values()) {
                if (dpCreditPayUrlFlowType.equals(value.toString())) {
                    return value;
                }
            }

            return UNAVAILABLE;
        }
    }

    /**
     * JSON entry point: the private constructor requires a non-null object, so a null one yields
     * the default instance instead.
     */
    protected static BankSettings parse(final JSONObject object) {
        return object == null ? new BankSettings() : new BankSettings(object);
    }

    /**
     * Key order here has no effect on the result, unlike the parcel order; most missing keys give
     * false, an empty string or null rather than an exception.
     */
    private BankSettings(final JSONObject json) {
        this.ownBankC2CSettings = Card2CardSettings.parse(null, true);
        this.otherBankC2CSettings = Card2CardSettings.parse(null, false);

        // optString gives an empty string for a missing key, which the lookup maps to UNAVAILABLE.
        dpCreditPayUrlAccParType = DpCreditPayUrlAccParType.getDpCreditPayUrlAccParType(json.optString("dpCreditPayUrlAccParType"));
        dpCreditPayUrlFlowType = DpCreditPayUrlFlowType.getDpCreditPayUrlFlowType(json.optString("dpCreditPayUrlFlowType"));
        // optBoolean returns false for a missing key, so absent flags are off.
        showTransfersToMyAcc = json.optBoolean("showTransfersToMyAcc");
        // The server key differs from the field name; this explicit key matches the field's
        // @SerializedName.
        recalculateExchangeRates = json.optBoolean("allowRecalculateExchangeRates");
        showTransfers = json.optBoolean("showTransfers");
        account20only = json.optBoolean("account20only");
        showTransfersByPhone = json.optBoolean("showTransfersByPhone");
        showExchange = json.optBoolean("showExchange");
        showExchangeSection = json.optBoolean("showExchangeSection");
        showCurrencyTransfer = json.optBoolean("showCurrencyTransfer");
        allowBudgetPayment = json.optBoolean("allowBudgetPayment");
        transferDpEnabled = json.optBoolean("transferDpEnabled");
        curTransferEnabled = json.optBoolean("curTransferEnabled");
        curTransferExchangeEnabled = json.optBoolean("curTransferExchangeEnabled");
        transferFpsEnabled = json.optBoolean("transferFpsEnabled");
        fpsSetDefBankEnabled = json.optBoolean("fpsSetDefBankEnabled");
        fpsSetDefAccEnabled = json.optBoolean("fpsSetDefAccEnabled");
        fsgEnabled = json.optBoolean("fsgEnabled");
        // The nested value is taken as JSON text and mapped with Gson rather than read key by key.
        sberTransfer = gson.fromJson(JsonParser.getNullableString(json, "sberTransfer"), SberTransfers.class);
        allowSearchServicesByAddress = json.optBoolean("allowSearchServicesByAddress");
        showCourses = json.optBoolean("showCourses");
        showCBRate = json.optBoolean("showCBRate");
        showFreeDocs = json.optBoolean("showFreeDocs");
        displayPickerDisable = json.optBoolean("displayPickerDisable");
        canCreateFreeDocs = json.optBoolean("canCreateFreeDocs");
        showDeposits = json.optBoolean("showDeposits");
        showCredits = json.optBoolean("showCredits");
        showDiscounts = json.optBoolean("showDiscounts");
        showMessageHistory = json.optBoolean("showMessageHistory");

        openDepositEnabled = json.optBoolean("openDepositEnabled");
        openDepositRequestViaPaperless = json.optBoolean("openDepositRequestViaPaperless");
        closeDepositEnabled = json.optBoolean("closeDepositEnabled");
        openCreditEnabled = json.optBoolean("openCreditEnabled");
        allowEarlyRepayment = json.optBoolean("allowEarlyRepayment");
        openAccountEnabled = json.optBoolean("openAccountEnabled");
        closeAccountEnabled = json.optBoolean("closeAccountEnabled");
        cardIssueEnabled = json.optBoolean("cardIssueEnabled");
        cardReissueEnabled = json.optBoolean("cardReissueEnabled");
        allowSearchRequisites = json.optBoolean("allowSearchRequisites");
        chatEnabled = json.optBoolean("chatEnabled");

        allowSubscriptionNotifications = json.optBoolean("allowSubscriptionNotifications");
        allowSubscriptionTax = json.optBoolean("allowSubscriptionTax");
        allowSubscriptionFine = json.optBoolean("allowSubscriptionFine");
        allowSubscriptionPenalty = json.optBoolean("allowSubscriptionPenalty");
        fpsEditEnabled = json.optBoolean("fpsEditEnabled");
        phoneAutoPayEnabled = json.optBoolean("phoneAutoPayEnabled");
        // The explicit false is the same as optBoolean's default.
        showMaskedCardPayeeName = json.optBoolean("showMaskedCardPayeeName", false);
        allowCardToCardTransfer = json.optBoolean("allowCardToCardTransfer");
        allowTransferWithoutCvv = json.optBoolean("allowTransferWithoutCvv");

        // optJSONObject gives null when the key is missing or is not an object;
        // Card2CardSettings.parse accepts null, as the defaults at the top of the constructor
        // show.
        ownBankC2CSettings = Card2CardSettings.parse(json.optJSONObject("ownBankC2CSettings"), true);
        otherBankC2CSettings = Card2CardSettings.parse(json.optJSONObject("otherBankC2CSettings"), false);
        mpiSettings = MpiSettings.parse(json.optJSONObject("mpiSettings"));
        smsCodePhoneNumber = JsonParser.getNullableString(json, "smsCodePhoneNumber");
        sweetCardUrl = JsonParser.getNullableString(json, "sweetCardUrl");
        cardToCardFrameUrl = JsonParser.getNullableString(json, "cardToCardFrameUrl");

        // Парсим настройки лояльности
        JSONArray jsonLoyaltySettings = json.optJSONArray("loyaltySettings");
        // A missing array counts as length 0, so the loop is skipped and loyaltySettings stays
        // null; each element is rendered back to JSON text and mapped with Gson.
        int length = jsonLoyaltySettings == null ? 0 : jsonLoyaltySettings.length();
        for (int i = 0; i < length; i++) {
            addLoyaltySettings(gson.fromJson(jsonLoyaltySettings.optJSONObject(i).toString(), LoyaltySettings.class));
        }

        cashWithdrawalByQrCode = json.optBoolean("cashWithdrawalByQrCode");

        qrPayEnabled = json.optBoolean("qrPayEnabled");

        callBackOrderEnabled = json.optBoolean("callBackOrderEnabled");
        // Unlike the parcel path, the cashback settings are built by the class's own parse method
        // from the nested object.
        admitadCashBackSettings = AdmitadCashBackSettings.parse(json.optJSONObject("admitadCashBackSettings"));

        openBrokerageAccountsEnabled = json.optBoolean("openBrokerageAccountsEnabled", false);

        showMaskedAccountName = json.optBoolean("showMaskedAccountName", false);

        // Read through JsonParser.getBoolean with an explicit false default instead of optBoolean.
        searchAddressXmb = JsonParser.getBoolean(json, "searchAddressXmb", false);

        showSectionPensioner = json.optBoolean("showSectionPensioner");
        npdEnable = json.optBoolean("npdEnable");
        showSectionIndividualEntrepreneur = json.optBoolean("showSectionIndividualEntrepreneur");

        // allowDpCreditPay, dpCreditPayUrl, biometricInfoUrl and digitalProfileInfoUrl use
        // optString, so a missing key gives an empty string; the other strings go through
        // JsonParser.getNullableString instead.
        allowDpCreditPay = json.optString("allowDpCreditPay");
        allowClientDataDpCreditPay = json.optBoolean("allowClientDataDpCreditPay");
        dpCreditPayUrl = json.optString("dpCreditPayUrl");

        biometricInfoUrl = json.optString("biometricInfoUrl");
        openIpotekaEnabled = json.optBoolean("openIpotekaEnabled");
        purposeCodeEnabled = json.optBoolean("purposeCodeEnabled");

        transferQrFpsEnabled = json.optBoolean("transferQrFpsEnabled");

        intrabankTransferByPhoneSettingDefAccEnabled = json.optBoolean("intrabankTransferByPhoneSettingDefAccEnabled");

        crossServiceOfferEnabled = json.optBoolean("crossServiceOfferEnabled");

        // Read into the boxed field through JsonParser.getNullableInteger, which is why the parcel
        // code uses writeValue and readValue for it.
        gatherFeedbackSkipActionNumber = JsonParser.getNullableInteger(json, "gatherFeedbackSkipActionNumber");

        canCreateFreeDocsCardAndAccount = json.optBoolean("canCreateFreeDocsCardAndAccount");
        canCreateFreeDocsLoan = json.optBoolean("canCreateFreeDocsLoan");
        canCreateFreeDocsDeposit = json.optBoolean("canCreateFreeDocsDeposit");

        searchServiceSettings = SearchServiceSettings.parse(json.optJSONObject("searchServiceSettings"));

        signKonturReestroEnabled = json.optBoolean("signKonturReestroEnabled");

        signOnlineAbsEnabled = json.optBoolean("signOnlineAbsEnabled");

        paperlessEnabled = json.optBoolean("paperlessEnabled");

        // CollectRequired.parse receives the whole object and the key, unlike the nested settings
        // above, which receive the nested object itself.
        collectContactsRequired =  CollectRequired.parse(json, "collectContactsRequired");
        collectCallsRequired =  CollectRequired.parse(json, "collectCallsRequired");
        collectApplicationsRequired =  CollectRequired.parse(json, "collectApplicationsRequired");

        refinanceEnabled = json.optBoolean("refinanceEnabled");

        me2meRequestEnabled = json.optBoolean("me2meRequestEnabled");

        me2meSetDefAccEnabled = json.optBoolean("me2meSetDefAccEnabled");

        digitalProfileInfoUrl = json.optString("digitalProfileInfoUrl");

        scanBufferEnabled = json.optBoolean("scanBufferEnabled");

        sbpayRegistrationEnabled = json.optBoolean("sbpayRegistrationEnabled");

        fpsSubscriptionEnabled = json.optBoolean("fpsSubscriptionEnabled");

        sbpayBannerEnabled = json.optBoolean("sbpayBannerEnabled");

        jadeEnable = json.optBoolean("jadeEnable");

        loadingAnimation = json.optBoolean("loadingAnimation");

        moneyBeforeSalaryEnabled = json.optBoolean("moneyBeforeSalaryEnabled");

        mobileShowFullCardDetailsEnabled = json.optBoolean("mobileShowFullCardDetailsEnabled");
    }

    /**
     * Writes every field in the order the Parcel constructor reads it: booleans as 0 or 1 bytes,
     * enums as name() or null, nested settings as Parcelables or Gson strings. Adding, removing or
     * moving a field here without the same change in the constructor shifts every later read.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeByte((byte) (showTransfersToMyAcc ? 1 : 0));
        dest.writeByte((byte) (recalculateExchangeRates ? 1 : 0));
        dest.writeByte((byte) (showTransfers ? 1 : 0));
        dest.writeByte((byte) (account20only ? 1 : 0));
        dest.writeByte((byte) (showTransfersByPhone ? 1 : 0));
        dest.writeByte((byte) (showExchange ? 1 : 0));
        dest.writeByte((byte) (showExchangeSection ? 1 : 0));
        dest.writeByte((byte) (showCurrencyTransfer ? 1 : 0));
        dest.writeByte((byte) (allowBudgetPayment ? 1 : 0));
        dest.writeByte((byte) (transferDpEnabled ? 1 : 0));
        dest.writeByte((byte) (curTransferEnabled ? 1 : 0));
        dest.writeByte((byte) (curTransferExchangeEnabled ? 1 : 0));
        dest.writeByte((byte) (transferFpsEnabled ? 1 : 0));
        dest.writeByte((byte) (fpsSetDefBankEnabled ? 1 : 0));
        dest.writeByte((byte) (fpsSetDefAccEnabled ? 1 : 0));
        dest.writeByte((byte) (fsgEnabled ? 1 : 0));
        // Null is written as a null string rather than passed to Gson, and Gson turns it back into
        // null on reading.
        dest.writeString(sberTransfer == null ? null : gson.toJson(sberTransfer));
        dest.writeByte((byte) (allowSearchServicesByAddress ? 1 : 0));
        dest.writeByte((byte) (showCourses ? 1 : 0));
        dest.writeByte((byte) (showCBRate ? 1 : 0));
        dest.writeByte((byte) (showFreeDocs ? 1 : 0));
        dest.writeByte((byte) (displayPickerDisable ? 1 : 0));
        dest.writeByte((byte) (canCreateFreeDocs ? 1 : 0));
        dest.writeByte((byte) (showDeposits ? 1 : 0));
        dest.writeByte((byte) (showCredits ? 1 : 0));
        dest.writeByte((byte) (showDiscounts ? 1 : 0));
        dest.writeByte((byte) (showMessageHistory ? 1 : 0));

        // name() is the text the lookup methods compare against, so each non-null enum value reads
        // back as itself.
        dest.writeString(creditFormMode == null ? null : creditFormMode.name());

        dest.writeString(dpCreditPayUrlAccParType == null ? null : dpCreditPayUrlAccParType.name());
        dest.writeString(dpCreditPayUrlFlowType == null ? null : dpCreditPayUrlFlowType.name());

        dest.writeByte((byte) (openDepositEnabled ? 1 : 0));
        dest.writeByte((byte) (openDepositRequestViaPaperless ? 1 : 0));
        dest.writeByte((byte) (closeDepositEnabled ? 1 : 0));
        dest.writeByte((byte) (openCreditEnabled ? 1 : 0));
        dest.writeByte((byte) (allowEarlyRepayment ? 1 : 0));
        dest.writeByte((byte) (openAccountEnabled ? 1 : 0));
        dest.writeByte((byte) (closeAccountEnabled ? 1 : 0));
        dest.writeByte((byte) (cardIssueEnabled ? 1 : 0));
        dest.writeByte((byte) (cardReissueEnabled ? 1 : 0));
        dest.writeByte((byte) (allowSearchRequisites ? 1 : 0));
        dest.writeByte((byte) (chatEnabled ? 1 : 0));
        dest.writeByte((byte) (allowSubscriptionNotifications ? 1 : 0));
        dest.writeByte((byte) (allowSubscriptionTax ? 1 : 0));
        dest.writeByte((byte) (allowSubscriptionFine ? 1 : 0));
        dest.writeByte((byte) (allowSubscriptionPenalty ? 1 : 0));
        dest.writeByte((byte) (fpsEditEnabled ? 1 : 0));
        dest.writeByte((byte) (phoneAutoPayEnabled ? 1 : 0));

        dest.writeByte((byte) (showMaskedCardPayeeName ? 1 : 0));

        dest.writeByte((byte) (allowCardToCardTransfer ? 1 : 0));
        dest.writeByte((byte) (allowTransferWithoutCvv ? 1 : 0));

        // flags are passed on so the nested Parcelables are written with the same write flags.
        dest.writeParcelable(ownBankC2CSettings, flags);
        dest.writeParcelable(otherBankC2CSettings, flags);
        dest.writeParcelable(mpiSettings, flags);
        dest.writeString(smsCodePhoneNumber);
        dest.writeString(sweetCardUrl);
        dest.writeString(cardToCardFrameUrl);
        // Written even when the list is null; Gson then produces the text null, which the
        // constructor turns back into null.
        dest.writeString(gson.toJson(loyaltySettings, listType));

        dest.writeByte((byte) (cashWithdrawalByQrCode ? 1 : 0));

        dest.writeByte((byte) (qrPayEnabled ? 1 : 0));

        dest.writeByte((byte) (callBackOrderEnabled ? 1 : 0));
        // Same null handling as sberTransfer: null text is written instead of calling Gson.
        dest.writeString(admitadCashBackSettings == null ? null : gson.toJson(admitadCashBackSettings));

        dest.writeByte((byte) (openBrokerageAccountsEnabled ? 1 : 0));

        dest.writeByte((byte) (showMaskedAccountName ? 1 : 0));

        dest.writeByte((byte) (searchAddressXmb ? 1 : 0));

        dest.writeByte((byte) (showSectionPensioner ? 1 : 0));
        dest.writeByte((byte) (npdEnable ? 1 : 0));
        dest.writeByte((byte) (showSectionIndividualEntrepreneur ? 1 : 0));

        dest.writeString(allowDpCreditPay);
        dest.writeByte((byte) (allowClientDataDpCreditPay ? 1 : 0));
        dest.writeString(dpCreditPayUrl);

        dest.writeString(biometricInfoUrl);
        dest.writeByte((byte) (openIpotekaEnabled ? 1 : 0));
        dest.writeByte((byte) (purposeCodeEnabled ? 1 : 0));
        dest.writeByte((byte) (transferQrFpsEnabled ? 1 : 0));
        dest.writeByte((byte) (intrabankTransferByPhoneSettingDefAccEnabled ? 1 : 0));
        dest.writeByte((byte) (crossServiceOfferEnabled ? 1 : 0));
        // writeValue records the type along with the value, which lets readValue restore either
        // null or the Integer.
        dest.writeValue(gatherFeedbackSkipActionNumber);
        dest.writeByte((byte) (canCreateFreeDocsCardAndAccount ? 1 : 0));
        dest.writeByte((byte) (canCreateFreeDocsLoan ? 1 : 0));
        dest.writeByte((byte) (canCreateFreeDocsDeposit ? 1 : 0));

        dest.writeParcelable(searchServiceSettings, flags);
        dest.writeByte((byte) (signKonturReestroEnabled ? 1 : 0));
        dest.writeByte((byte) (signOnlineAbsEnabled ? 1 : 0));
        dest.writeByte((byte) (paperlessEnabled ? 1 : 0));
        dest.writeParcelable(collectContactsRequired, flags);
        dest.writeParcelable(collectCallsRequired, flags);
        dest.writeParcelable(collectApplicationsRequired, flags);
        dest.writeByte((byte) (refinanceEnabled ? 1 : 0));
        dest.writeByte((byte) (me2meRequestEnabled ? 1 : 0));
        dest.writeByte((byte) (me2meSetDefAccEnabled ? 1 : 0));
        dest.writeString(digitalProfileInfoUrl);
        dest.writeByte((byte) (scanBufferEnabled ? 1 : 0));
        dest.writeByte((byte) (sbpayRegistrationEnabled ? 1 : 0));
        dest.writeByte((byte) (fpsSubscriptionEnabled ? 1 : 0));
        dest.writeByte((byte) (sbpayBannerEnabled ? 1 : 0));
        dest.writeByte((byte) (jadeEnable ? 1 : 0));
        dest.writeByte((byte) (loadingAnimation ? 1 : 0));
        dest.writeByte((byte) (moneyBeforeSalaryEnabled ? 1 : 0));
        dest.writeByte((byte) (mobileShowFullCardDetailsEnabled ? 1 : 0));
    }

    public boolean isMoneyBeforeSalaryEnabled() {
        return moneyBeforeSalaryEnabled;
    }

    public enum CreditFormMode {
        UNAVAILABLE,
        LOCAL,
        EXTERNAL;

        public static CreditFormMode getCreditFormMode(String creditFormMode) {
            if (TextUtils.isEmpty(creditFormMode)) {
                return UNAVAILABLE;
            }

            for (CreditFormMode value : CreditFormMode.values()) {
                if (creditFormMode.equals(value.toString())) {
                    return value;
                }
            }

            return UNAVAILABLE;
        }
    }

    public boolean getFpsEditEnabled() {
        return fpsEditEnabled;
    }

    /**
     * The only way to give a JSON-built instance a credit form mode, since the JSON constructor
     * does not read it.
     */
    public void setCreditFormMode(CreditFormMode creditFormMode) {
        this.creditFormMode = creditFormMode;
    }

    public boolean isFsgEnabled() {
        return fsgEnabled;
    }

    public boolean isShowExchange() {
        return showExchange;
    }

    public boolean isShowExchangeSection() {
        return showExchangeSection;
    }

    public boolean isShowCourses() {
        return showCourses;
    }

    /**
     * Changes this instance only; the new value is what writeToParcel carries afterwards.
     */
    public void setShowCourses(boolean showCourses) {
        this.showCourses = showCourses;
    }

    public boolean isShowCBRate() {
        return showCBRate;
    }

    public void setShowCBRate(boolean showCBRate) {
        this.showCBRate = showCBRate;
    }

    public boolean isDisplayPickerDisable() {
        return displayPickerDisable;
    }

    /**
     * True when any of seven flags is on; for example, with only closeDepositEnabled true it gives
     * true, and it gives false only when all seven are false.
     */
    public boolean isShowDocsSection() {
        return showFreeDocs || allowEarlyRepayment || cardReissueEnabled || openAccountEnabled || closeAccountEnabled || openDepositEnabled || closeDepositEnabled;
    }

    public void setShowDiscounts(boolean showDiscounts) {
        this.showDiscounts = showDiscounts;
    }

    public boolean canCreateFreeDocs() {
        return canCreateFreeDocs;
    }

    public boolean isShowTransfersToMyAcc() {
        return showTransfersToMyAcc;
    }

    /**
     * Returns showTransfers under a different getter name.
     */
    public boolean isShowOtherTransfers() {
        return showTransfers;
    }

    public boolean isShowTransfersByPhone() {
        return showTransfersByPhone;
    }

    public boolean isAllowBudgetPayment() {
        return allowBudgetPayment;
    }

    public boolean isTransferDpEnabled() {
        return transferDpEnabled;
    }

    public boolean isCurTransferEnabled() {
        return curTransferEnabled;
    }

    public boolean isCurTransferExchangeEnabled() {
        return curTransferExchangeEnabled;
    }

    public boolean isTransferFpsEnabled() {
        return transferFpsEnabled;
    }

    public boolean isFpsSetDefBankEnabled() {
        return fpsSetDefBankEnabled;
    }

    public boolean isFpsSetDefAccEnabled() {
        return fpsSetDefAccEnabled;
    }

    public boolean account20only() {
        return account20only;
    }

    public boolean recalculateExchangeRates() {
        return recalculateExchangeRates;
    }

    public boolean isAllowSearchServicesByAddress() {
        return allowSearchServicesByAddress;
    }

    public boolean isShowDeposits() {
        return showDeposits;
    }

    public boolean isShowCredits() {
        return showCredits;
    }

    public boolean isShowDiscounts() {
        return showDiscounts;
    }

    public boolean isShowMessageHistory() {
        return showMessageHistory;
    }

    public boolean isOpenDepositEnabled() {
        return openDepositEnabled;
    }

    public boolean isOpenDepositRequestViaPaperless() {
        return openDepositRequestViaPaperless;
    }

    public boolean isOpenCreditEnabled() {
        return openCreditEnabled;
    }

    public boolean isOpenAccountEnabled() {
        return openAccountEnabled;
    }

    public boolean isCardIssueEnabled() {
        return cardIssueEnabled;
    }

    public boolean isAllowSearchRequisites() {
        return allowSearchRequisites;
    }

    public boolean isChatEnabled() {
        return chatEnabled;
    }

    public boolean isAllowSubscriptionNotifications() {
        return allowSubscriptionNotifications;
    }

    public boolean isAllowSubscriptionTax() {
        return allowSubscriptionTax;
    }

    public boolean isAllowSubscriptionFine() {
        return allowSubscriptionFine;
    }

    public boolean isAllowSubscriptionPenalty() {
        return allowSubscriptionPenalty;
    }

    /**
     * Needs the notifications flag and at least one of tax, fine or penalty: notifications true
     * with only fine true gives true, while notifications false gives false whatever the other
     * three are.
     */
    public boolean isAllowShowSubscriptionFragment() {
        return allowSubscriptionNotifications && (allowSubscriptionTax || allowSubscriptionFine || allowSubscriptionPenalty);
    }

    public boolean isPhoneAutoPayEnabled() {
        return phoneAutoPayEnabled;
    }

    public boolean isAllowCardToCardTransfer() {
        return allowCardToCardTransfer;
    }

    public boolean isAllowTransferWithoutCvv() {
        return allowTransferWithoutCvv;
    }

    /**
     * Null-guarded, so a null settings object reads as disabled instead of throwing;
     * readParcelable can leave these null when null was written.
     */
    public boolean isEnableOwnBankC2c() {
        return ownBankC2CSettings != null && ownBankC2CSettings.isEnabled();
    }

    public boolean isEnableOtherBankC2c() {
        return otherBankC2CSettings != null && otherBankC2CSettings.isEnabled();
    }

    /**
     * Missing MPI settings count as disabled; isAllowShowProductShowcaseFragment repeats this same
     * check inline.
     */
    public boolean isEnableMpiSettings() {
        return mpiSettings != null && mpiSettings.isEnabled();
    }

    public Card2CardSettings getOwnBankC2CSettings() {
        return ownBankC2CSettings;
    }

    public Card2CardSettings getOtherBankC2CSettings() {
        return otherBankC2CSettings;
    }

    public MpiSettings getMpiSettings() {
        return mpiSettings;
    }

    public String getSweetCardUrl() {
        return sweetCardUrl;
    }

    public String getCardToCardFrameUrl() {
        return cardToCardFrameUrl;
    }

    /**
     * Linear scan that returns the first entry whose id equals loyaltyId, or null when the list is
     * null, empty or has no match; with duplicate ids the earlier entry, in JSON array order,
     * wins.
     */
    public LoyaltySettings getLoyaltySettingsById(long loyaltyId) {
        if (loyaltySettings != null && !loyaltySettings.isEmpty()) {
            for (LoyaltySettings loyaltySetting : loyaltySettings) {
                if (loyaltyId == loyaltySetting.getLoyaltyId()) {
                    return loyaltySetting;
                }
            }
        }

        return null;
    }

    public SberTransfers getSberTransfers() {
        return sberTransfer;
    }

    public String getSmsCodePhoneNumber() {
        return smsCodePhoneNumber;
    }

    public boolean isCashWithdrawalByQrCode() {
        return cashWithdrawalByQrCode;
    }

    public boolean isQrPayEnabled() {
        return qrPayEnabled;
    }

    public boolean isCallBackOrderEnabled() {
        return callBackOrderEnabled;
    }

    public AdmitadCashBackSettings getAdmitadCashBackSetting() {
        return admitadCashBackSettings;
    }

    /**
     * Combines a null check with the nested flag, so missing cashback settings count as disabled.
     */
    public boolean isEnableAdmitadCashBackSettings() {
        return admitadCashBackSettings != null && admitadCashBackSettings.isEnabled();
    }

    public boolean isShowMaskedCardPayeeName() {
        return showMaskedCardPayeeName;
    }

    public boolean isShowMaskedAccountName() {
        return showMaskedAccountName;
    }

    /**
     * Returns the primitive field autoboxed, so the result is never null.
     */
    public Boolean getSearchAddressXmb() {
        return searchAddressXmb;
    }

    public boolean isShowSectionPensioner() {
        return showSectionPensioner;
    }

    public boolean isNpdEnable() {
        return npdEnable;
    }

    public boolean isShowSectionIndividualEntrepreneur() {
        return showSectionIndividualEntrepreneur;
    }

    public boolean isOpenBrokerageAccountsEnabled() {
        return openBrokerageAccountsEnabled;
    }

    public String getAllowDpCreditPay() {
        return allowDpCreditPay;
    }

    public boolean isAllowClientDataDpCreditPay() {
        return allowClientDataDpCreditPay;
    }

    public String getDpCreditPayUrl() {
        return dpCreditPayUrl;
    }

    public String getBiometricInfoUrl() {
        return biometricInfoUrl;
    }

    public boolean isOpenIpotekaEnabled() {
        return openIpotekaEnabled;
    }

    public boolean isPurposeCodeEnabled() {
        return purposeCodeEnabled;
    }

    public boolean isTransferQrFpsEnabled() {
        return transferQrFpsEnabled;
    }

    public boolean isIntrabankTransferByPhoneSettingDefAccEnabled() {
        return intrabankTransferByPhoneSettingDefAccEnabled;
    }

    public boolean isCrossServiceOfferEnabled() {
        return crossServiceOfferEnabled;
    }

    public Integer getGatherFeedbackSkipActionNumber() {
        return gatherFeedbackSkipActionNumber;
    }

    public boolean isCanCreateFreeDocsCardAndAccount() {
        return canCreateFreeDocsCardAndAccount;
    }

    public boolean isCanCreateFreeDocsLoan() {
        return canCreateFreeDocsLoan;
    }

    public boolean isCanCreateFreeDocsDeposit() {
        return canCreateFreeDocsDeposit;
    }

    public SearchServiceSettings getSearchServiceSettings() {
        return searchServiceSettings;
    }

    public boolean isSignKonturReestroEnabled() {
        return signKonturReestroEnabled;
    }

    public boolean isSignOnlineAbsEnabled() {
        return signOnlineAbsEnabled;
    }

    public boolean isPaperlessEnabled() {
        return paperlessEnabled;
    }

    public CollectRequired getCollectContactsRequired() {
        return collectContactsRequired;
    }

    public CollectRequired getCollectCallsRequired() {
        return collectCallsRequired;
    }

    public CollectRequired getCollectApplicationsRequired() {
        return collectApplicationsRequired;
    }

    public boolean isRefinanceEnabled() {
        return refinanceEnabled;
    }

    public boolean isMe2meRequestEnabled() {
        return me2meRequestEnabled;
    }

    public boolean isMe2meSetDefAccEnabled() {
        return me2meSetDefAccEnabled;
    }

    public String getDigitalProfileInfoUrl() {
        return digitalProfileInfoUrl;
    }

    public boolean isScanBufferEnabled() {
        return scanBufferEnabled;
    }

    public boolean isSbpayRegistrationEnabled() {
        return sbpayRegistrationEnabled;
    }

    public boolean isFpsSubscriptionEnabled() {
        return fpsSubscriptionEnabled;
    }

    public boolean isSbpayBannerEnabled() {
        return sbpayBannerEnabled;
    }

    /**
     * True when any of six product-opening flags is on, or when the MPI settings exist and are
     * enabled; only all of these being off gives false.
     */
    public boolean isAllowShowProductShowcaseFragment() {
        return openIpotekaEnabled || openCreditEnabled || openAccountEnabled || openDepositEnabled || openBrokerageAccountsEnabled || cardIssueEnabled || (mpiSettings != null && mpiSettings.isEnabled());
    }

    /**
     * Built from the getters of five flags, and any one being true is enough: for example, only
     * sbpayRegistrationEnabled true gives true.
     */
    public boolean isAllowShowFPSSettings() {
        return isFpsSetDefBankEnabled() || isFpsSetDefAccEnabled() || isMe2meSetDefAccEnabled() || isSbpayRegistrationEnabled() || isFpsSubscriptionEnabled();
    }

    /**
     * Returns mobileShowFullCardDetailsEnabled, read from the key of the same name and parceled as
     * the last byte.
     */
    public boolean isFullCardDetailsEnabled() {
        return mobileShowFullCardDetailsEnabled;
    }
}
