/*
 * Models one personal-finance operation, built either from a server JSON object through parse or
 * restored from a Parcel, on top of the Order fields handled by the super calls. The JSON
 * constructor and the Parcel constructor fill the same fields, and writeToParcel must write them
 * in exactly the order the Parcel constructor reads them. Predicates such as canRepeat,
 * canAddToFavorite, showSecondSum and canSendPrintedForm decide which buttons and sums a detail
 * screen can offer. The action method maps a tapped view id to the matching fragment or dialog
 * shown through the given DataDroidFragment.
 */
package ru.taltavia.faktura.multibank.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.ui.dialog.CreateTemplateNameDialog;
import ru.taltavia.faktura.multibank.ui.dialog.PfmDocumentsBottomSheetDialog;
import ru.taltavia.faktura.multibank.ui.fragment.CompensationFragment;
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;
import ru.taltavia.faktura.multibank.ui.fragment.revoke_reason_fragment.RevokeReasonFragment;
import ru.taltavia.faktura.multibank.ui.view.StateView;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

/**
 * Класс операции в PFM (personal finance management)
 */
public class PfmOperation extends Order implements AdapterOperation, StateView.StateChangeable {

    /**
     * Rebuilds an operation through the private Parcel constructor; typed-list readers such as the
     * createTypedArrayList call in PfmOperationsList use this creator for every element.
     */
    public static final Parcelable.Creator<PfmOperation> CREATOR = new Parcelable.Creator<PfmOperation>() {
        @Override
        public PfmOperation createFromParcel(final Parcel in) {
            return new PfmOperation(in);
        }

        @Override
        public PfmOperation[] newArray(final int size) {
            return new PfmOperation[size];
        }
    };

    /**
     * Server id of the PFM operation, separate from the order id inherited from Order: revoking
     * passes this id, while templates and documents in action use getOrderId().
     */
    private long pfmOperationId;
    private String operDate;

    /**
     * The main amount is a primitive and so never null; secondAmount and commissionAmount below
     * are boxed so a missing JSON value stays null and is not confused with zero.
     */
    private double amount;
    private Currency currency;

    /**
     * Optional amount in secondCurrency; showSecondSum compares it with amount, and secondCurrency
     * also takes priority in getAccountCurrency.
     */
    private Double secondAmount;
    private Currency secondCurrency;

    private Double commissionAmount;
    private Currency commissionCurrency;

    private boolean hold;

    private State state;

    private String details;
    private String mccCodeAndCategory;

    private PfmCategory pfmCategory;
    private boolean canChangeCategory;

    private PfmIcon pfmIcon;

    private String payerName;
    private String payerAccountNumber;
    private String payerBankName;
    private String payerBankBic;

    private String payeeName;
    private String payeeAccountNumber;
    private String payeeBankName;
    private String payeeBankBic;

    private PfmPrintedFormInfo printedFormInfo;
    private boolean canSaveTemplate;

    private BonusInfo bonusInfo;
    /**
     * Stays null when the JSON has no motions array; otherwise holds only the entries
     * PfmMotion.parse turned into objects.
     */
    private List<PfmMotion> motions;
    private String sbpID;
    private String sbpRefID;
    private String sbpOperDateTime;
    private String purpose;
    private String address;
    private String additionalComment;
    private String operDateTime;

    /**
     * Returns null for null input, so callers can pass the result of optJSONObject directly, as
     * PfmOperationsList does for each array element.
     */
    public static PfmOperation parse(final JSONObject json) {
        if (json == null) {
            return null;
        }

        return new PfmOperation(json);
    }

    /**
     * Order reads its own part of the JSON first, then this class reads its keys; several keys
     * differ from the field names, for example payerAccount fills payerAccountNumber,
     * pfmCategoryTO fills pfmCategory and bonus fills bonusInfo.
     */
    private PfmOperation(final JSONObject json) {
        super(json);

        pfmOperationId = JsonParser.getNotNullableLong(json, "pfmOperationId");

        operDate = JsonParser.getNullableString(json, "operDate");

        amount = JsonParser.getNotNullableDouble(json, "amount");
        // Currency.parse gets whatever optJSONObject returns for the main currency, while the
        // second and commission currencies below are parsed only when their object is present and
        // otherwise stay null.
        currency = Currency.parse(json.optJSONObject("currency"));

        secondAmount = JsonParser.getNullableDouble(json, "secondAmount");
        JSONObject currencyJson = json.optJSONObject("secondCurrency");
        if (currencyJson != null) {
            secondCurrency = Currency.parse(currencyJson);
        }

        commissionAmount = JsonParser.getNullableDouble(json, "commissionAmount");
        JSONObject commissionCurrencyJson = json.optJSONObject("commissionCurrency");
        if (commissionCurrencyJson != null) {
            commissionCurrency = Currency.parse(commissionCurrencyJson);
        }

        hold = JsonParser.getBoolean(json, "hold");
        state = State.parse(json.optJSONObject("state"));

        details = JsonParser.getNullableString(json, "details");
        purpose = JsonParser.getNullableString(json, "purpose");
        mccCodeAndCategory = JsonParser.getNullableString(json, "mccCodeAndCategory");

        pfmCategory = PfmCategory.parse(json.optJSONObject("pfmCategoryTO"), false);
        canChangeCategory = JsonParser.getBoolean(json, "canChangeCategory");

        pfmIcon = PfmIcon.parse(json.optJSONObject("pfmIconObject"));

        payerName = JsonParser.getNullableString(json, "payerName");
        payerAccountNumber = JsonParser.getNullableString(json, "payerAccount");
        payerBankName = JsonParser.getNullableString(json, "payerBankName");
        payerBankBic = JsonParser.getNullableString(json, "payerBankBic");

        payeeName = JsonParser.getNullableString(json, "payeeName");
        payeeAccountNumber = JsonParser.getNullableString(json, "payeeAccountNumber");
        payeeBankName = JsonParser.getNullableString(json, "payeeBankName");
        payeeBankBic = JsonParser.getNullableString(json, "payeeBankBic");

        printedFormInfo = PfmPrintedFormInfo.parse(json.optJSONObject("printedFormInfo"));
        canSaveTemplate = JsonParser.getBoolean(json, "canSaveTemplate");

        // The JSON path always constructs bonusInfo, even when the bonus object is missing, which
        // is what lets the bonus getters call it without a null check.
        bonusInfo = new BonusInfo(json.optJSONObject("bonus"));
        final JSONArray motions = json.optJSONArray("motions");
        if (motions != null) {
            // The list is presized to the array length, but null elements and entries
            // PfmMotion.parse returns as null are skipped, so it can end up shorter.
            this.motions = new ArrayList<>(motions.length());
            for (int i = 0; i < motions.length(); i++) {
                PfmMotion motion = PfmMotion.parse(motions.optJSONObject(i));
                if (motion != null) {
                    this.motions.add(motion);
                }
            }
        }
        sbpID = JsonParser.getNullableString(json, "sbpID");
        sbpRefID = JsonParser.getNullableString(json, "sbpRefID");
        sbpOperDateTime = JsonParser.getNullableString(json, "sbpOperDateTime");
        address = JsonParser.getNullableString(json, "address");
        additionalComment = JsonParser.getNullableString(json, "additionalComment");
        operDateTime = JsonParser.getNullableString(json, "operDateTime");
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; changing, adding or moving a
     * field on one side only shifts every later read. Booleans arrive as bytes where 1 means true.
     */
    private PfmOperation(final Parcel in) {
        super(in);

        pfmOperationId = in.readLong();
        operDate = in.readString();
        amount = in.readDouble();
        currency = in.readParcelable(Currency.class.getClassLoader());
        // readValue restores the boxed Double including null; a null class loader is enough
        // because Double is a built-in value type for Parcel.
        secondAmount = (Double) in.readValue(null);
        secondCurrency = in.readParcelable(Currency.class.getClassLoader());
        commissionAmount = (Double) in.readValue(null);
        commissionCurrency = in.readParcelable(Currency.class.getClassLoader());
        hold = in.readByte() == 1;
        state = in.readParcelable(State.class.getClassLoader());
        details = in.readString();
        purpose = in.readString();
        mccCodeAndCategory = in.readString();
        pfmCategory = in.readParcelable(PfmCategory.class.getClassLoader());
        canChangeCategory = in.readByte() == 1;
        pfmIcon = in.readParcelable(PfmIcon.class.getClassLoader());
        payerName = in.readString();
        payerAccountNumber = in.readString();
        payerBankName = in.readString();
        payerBankBic = in.readString();
        payeeName = in.readString();
        payeeAccountNumber = in.readString();
        payeeBankName = in.readString();
        payeeBankBic = in.readString();
        printedFormInfo = in.readParcelable(PfmPrintedFormInfo.class.getClassLoader());
        canSaveTemplate = in.readByte() == 1;
        bonusInfo = in.readParcelable(BonusInfo.class.getClassLoader());
        // writeTypedList with a null list makes createTypedArrayList return null, so a missing
        // motions list stays missing rather than turning empty.
        motions = in.createTypedArrayList(PfmMotion.CREATOR);
        sbpID = in.readString();
        sbpRefID = in.readString();
        sbpOperDateTime = in.readString();
        address = in.readString();
        additionalComment = in.readString();
        operDateTime = in.readString();
    }

    @Override
    public Double getAmount() {
        return amount;
    }

    @Override
    public Double getSubAmount() {
        return secondAmount;
    }

    @Override
    public Currency getSubCurrency() {
        return secondCurrency;
    }

    public Double getCommissionAmount() {
        return commissionAmount;
    }

    public Currency getCommissionCurrency() {
        return commissionCurrency;
    }

    /**
     * Trimmed details serve as the first line of the adapter row, with the payee name as the
     * second line below.
     */
    @Override
    public String getTopString() {
        return details.trim();
    }

    @Override
    public String getBottomString() {
        return payeeName;
    }

    /**
     * Может ли иконка операции быть изменена
     * @return да/нет
     */
    public boolean canUpdatePfmIcon() {
        // True when no state came with the operation or its code equals PaymentStatus.successes;
        // any other state code blocks changing the icon.
        return this.state == null || this.state.getCode() == PaymentStatus.successes;
    }

    @Override
    public String getDate() {
        return operDate;
    }

    @Override
    public String getPfmIcon() {
        return pfmIcon == null ? null : pfmIcon.getIcon();
    }

    /**
     * Устанавливает новую иконку
     * @param pfmIcon иконка
     */
    public void setPfmIcon(final PfmIcon pfmIcon) {
        this.pfmIcon = pfmIcon;
    }

    @Override
    public boolean canSendPrintedForm() {
        // Documents can be sent only when printed-form info exists and reports payment or cheque
        // availability; the send_btn case in action passes the same info to the documents sheet.
        return printedFormInfo != null &&
                (printedFormInfo.getPaymentAvailable() || printedFormInfo.getChequeAvailable());
    }

    /**
     * Может ли операция быть повторно использована (создание шаблона/повтор)
     * @return да/нет
     */
    @Override
    public boolean canRepeat() {
        // Needs a form type from Order; null, FSG_UNKNOWN, FPS_TRANSFER_ORG and
        // TRANSFER_OWN_OTHER_BANK_PHONE each rule repeating out, and any other type allows it.
        return orderFormType != null &&
                orderFormType != Type.FSG_UNKNOWN &&
                orderFormType != Type.FPS_TRANSFER_ORG &&
                orderFormType != Type.TRANSFER_OWN_OTHER_BANK_PHONE;
    }

    /**
     * Может ли операция быть использована для создания шаблона
     * @return да/нет
     */
    @Override
    public boolean canAddToFavorite() {
        // Needs both the server flag canSaveTemplate and canRepeat, so a savable operation is
        // still excluded when its form type cannot be repeated.
        return canSaveTemplate && canRepeat();
    }

    /**
     * Отображать ли вторую сумму операций в деталях операции:
     * да, если суммы отличаются или обе валюты заданы и отличаются
     * @return да/нет
     */
    @Override
    public boolean showSecondSum() {
        if (secondAmount == null) return false;
        // Exact comparison through Double.compare: amount 100 with secondAmount 1.5 returns true
        // whatever the currencies; 100 and 100 with currencies RUB and USD returns true; 100 and
        // 100 with equal currencies, or with either currency missing, returns false.
        if (Double.compare(amount, secondAmount) == 0) {
            if (currency == null) return false;
            return secondCurrency != null && !currency.equals(secondCurrency);
        }
        return true;
    }

    @Override
    public String getSbpId() {
        return sbpID;
    }

    @Override
    public String getSbpRefID() {
        return sbpRefID;
    }

    public boolean isFps() {
        // True when sbpID is neither null nor empty, or when the form type is FPS_TRANSFER_ORG;
        // either condition alone is enough.
        return !TextUtils.isEmpty(getSbpId()) || getOrderFormType() == Type.FPS_TRANSFER_ORG;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public String getSbpOperDateTime() {
        return sbpOperDateTime;
    }

    @Override
    public long getPfmOperationId() {
        return pfmOperationId;
    }

    public boolean isHold() {
        return hold;
    }

    public PfmIcon getPfmObject() {
        return pfmIcon;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public String getDetails() {
        return details;
    }

    @Override
    public State getState() {
        return state;
    }

    @Override
    public void setState(final State state) {
        this.state = state;
    }

    public String getPayerAccountNumber() {
        return payerAccountNumber;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getMccCodeAndCategory() {
        return mccCodeAndCategory;
    }

    @Override
    public Currency getCurrency() {
        return currency;
    }

    public String getPayerName() {
        return payerName;
    }

    public String getPayeeAccountNumber() {
        return payeeAccountNumber;
    }

    public void setPfmCategory(final PfmCategory category) {
        this.pfmCategory = category;
    }

    public PfmCategory getPfmCategory() {
        return pfmCategory;
    }

    public boolean canChangeCategory() {
        return canChangeCategory;
    }

    /**
     * Without a BIC the bare bank name is returned, possibly null; with one, the name and BIC are
     * formatted into the bank_with_bic string resource, name first.
     */
    public String getPayeeFullBankName(final Context context) {
        return TextUtils.isEmpty(payeeBankBic) ? payeeBankName :
                context.getString(R.string.bank_with_bic, payeeBankName, payeeBankBic);
    }

    /**
     * Same rule as the payee variant, applied to the payer bank fields.
     */
    public String getPayerFullBankName(final Context context) {
        return TextUtils.isEmpty(payerBankBic) ? payerBankName :
                context.getString(R.string.bank_with_bic, payerBankName, payerBankBic);
    }

    @Override
    public LoyaltySettings getLoyaltySettings(final long bankId) {
        // The bonus getters all delegate to bonusInfo, which the JSON constructor always creates
        // and the Parcel constructor reads back.
        return bonusInfo.getLoyaltySettings(bankId);
    }

    @Override
    public Double getBonusAmount() {
        return bonusInfo.getBonusAmount();
    }

    @Override
    public boolean isBonusAvailable() {
        return bonusInfo.isBonusAvailable();
    }

    @Override
    public boolean isBonusCashbackAvailable() {
        return bonusInfo.isBonusCashbackAvailable();
    }

    @Override
    public Double getCashbackAmount() {
        return bonusInfo.getCashbackAmount();
    }

    @Override
    public Double getBonusCashbackAmount() {
        return bonusInfo.getBonusCashbackAmount();
    }

    public List<PfmMotion> getMotions() {
        return motions;
    }

    /**
     * Prefers secondCurrency and falls back to the main currency; only the bonus_btn case in
     * action uses it, to open the compensation screen.
     */
    private Currency getAccountCurrency() {
        return secondCurrency == null ? currency : secondCurrency;
    }

    public String getAdditionalComment() {
        return additionalComment;
    }

    public String getOperDateTime() {
        return operDateTime;
    }

    /**
     * These operations carry no FSG amount-payment flag: the getter returns null and the setter
     * ignores its argument.
     */
    @Override
    public Boolean getFsgAmountPayment() {
        return null;
    }

    @Override
    public void setFsgAmountPayment(final Boolean fsgAmountPayment) {
    }

    public PfmPrintedFormInfo getPrintedFormInfo() {
        return printedFormInfo;
    }

    /**
     * hce and the template getters return fixed false or null values; creating a template from
     * this operation goes through canAddToFavorite and the favorite_btn action instead.
     */
    @Override
    public boolean hce() {
        return false;
    }

    @Override
    public String getTemplateName() {
        return null;
    }

    @Override
    public Long getTemplateId() {
        return null;
    }

    @Override
    public String getTemplateIconType() {
        return null;
    }

    @Override
    public TemplateSettings getTemplateSettings() {
        return null;
    }

    /**
     * Writes the Order part through super first, then each field in the order the Parcel
     * constructor reads it; writeValue keeps null boxed Doubles, and booleans become bytes 1 or 0.
     */
    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        super.writeToParcel(parcel, flags);

        parcel.writeLong(pfmOperationId);
        parcel.writeString(operDate);
        parcel.writeDouble(amount);
        parcel.writeParcelable(currency, flags);
        parcel.writeValue(secondAmount);
        parcel.writeParcelable(secondCurrency, flags);
        parcel.writeValue(commissionAmount);
        parcel.writeParcelable(commissionCurrency, flags);
        parcel.writeByte((byte) (hold ? 1 : 0));
        parcel.writeParcelable(state, flags);
        parcel.writeString(details);
        parcel.writeString(purpose);
        parcel.writeString(mccCodeAndCategory);
        parcel.writeParcelable(pfmCategory, flags);
        parcel.writeByte((byte) (canChangeCategory ? 1 : 0));
        parcel.writeParcelable(pfmIcon, flags);
        parcel.writeString(payerName);
        parcel.writeString(payerAccountNumber);
        parcel.writeString(payerBankName);
        parcel.writeString(payerBankBic);
        parcel.writeString(payeeName);
        parcel.writeString(payeeAccountNumber);
        parcel.writeString(payeeBankName);
        parcel.writeString(payeeBankBic);
        parcel.writeParcelable(printedFormInfo, flags);
        parcel.writeByte((byte) (canSaveTemplate ? 1 : 0));
        parcel.writeParcelable(bonusInfo, flags);
        parcel.writeTypedList(motions);
        parcel.writeString(sbpID);
        parcel.writeString(sbpRefID);
        parcel.writeString(sbpOperDateTime);
        parcel.writeString(address);
        parcel.writeString(additionalComment);
        parcel.writeString(operDateTime);
    }

    /**
     * Dispatches on the tapped view id; ids outside the listed buttons do nothing.
     */
    public void action(final View v, final DataDroidFragment f) {
        switch (v.getId()) {
            case R.id.repeat_btn:
                // The form fragment comes from Order and may be null, in which case the repeat tap
                // is ignored.
                Fragment current = getFormFragment();
                if (current != null) {
                    f.innerClick(current);
                }
                break;
            case R.id.favorite_btn:
                // The template name dialog is keyed by the order id, not pfmOperationId, and also
                // receives f.
                f.showDialog(CreateTemplateNameDialog.newInstance(getOrderId(), f));
                break;
            case R.id.bonus_btn:
                // The compensation screen gets this operation and the account currency, which is
                // secondCurrency when set.
                f.innerClick(CompensationFragment.newInstance(this, getAccountCurrency()));
                break;
            case R.id.revoke_btn:
                // Revocation is keyed by the PFM operation id rather than the order id.
                f.innerClick(RevokeReasonFragment.newInstance(RevokeType.OPERATION, pfmOperationId));
                break;
            case R.id.send_btn:
                // f must be attached to an activity, since that activity's fragment manager hosts
                // the sheet; the analytics event records which fragment class the tap came from.
                PfmDocumentsBottomSheetDialog.newInstance(getOrderId(), getPrintedFormInfo())
                        .show(f.getActivity().getSupportFragmentManager(), "up");
                Analytics.logEventWithInfo("pfm_documents_click", f.getClass().getSimpleName());
                break;
        }
    }
}
