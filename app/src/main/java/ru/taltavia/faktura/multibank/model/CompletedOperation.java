/*
 * Holds the result of a finished operation as received from JSON: amounts and commissions with
 * their currencies, status fields, group-payment totals, and printed-form and template options,
 * plus flags passed in by the caller. The JSON constructor reads each field by hand. The Parcel
 * constructor and writeToParcel keep one shared field order so the object can pass between
 * components. State text maps onto the nested enum, with empty text becoming UNKNOWN, and isEmpty
 * and isCanSendPrintedForm derive their answers from several fields at once.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.ReconfirmGroup;

public class CompletedOperation implements Parcelable {
    private Double amount;
    private Double commission;
    private Currency currency;
    private Currency currencyCommission;
    private String type;
    private String abonent;
    private String subState;
    private Long orderId;
    private PfmIcon pfmIconObject;
    /**
     * These three flags and templateName are final and come only from constructor arguments or the
     * parcel, never from the JSON body.
     */
    private final boolean onlySaveTemplate;
    private final boolean onlyChangeParam;
    private final boolean byTemplate;
    private String message;
    //наименование иконки для отображения
    @SerializedName("iconName")
    private String operationStatusIconName;
    private List<CrossServiceState> crossServiceStates;
    private ArrayList<ReconfirmGroup.TotalSum> totalAmounts;
    private ArrayList<ReconfirmGroup.TotalSum> totalCommissions;
    private CompletedOperation.State state;
    private PfmPrintedFormInfo printedFormInfo;
    private final String templateName;
    private boolean canSaveTemplate;
    private boolean canChangeSchedule;
    private PfmCheckAgreement link;
    private String redirectUrl;

    /**
     * When jsonObject is null, only the caller-supplied flags and templateName are set. Every
     * parsed field stays null or false, and state stays null rather than UNKNOWN.
     */
    public CompletedOperation(JSONObject jsonObject, boolean onlySaveTemplate,
                              boolean onlyChangeParam, String templateName, String templateId) {
        this.onlySaveTemplate = onlySaveTemplate;
        this.onlyChangeParam = onlyChangeParam;
        this.templateName = templateName;
        // templateId is used only here. The operation counts as made by template when either the
        // name or the id is non-empty; for example, a null templateName with templateId "7" gives
        // true.
        this.byTemplate = !TextUtils.isEmpty(templateName) || !TextUtils.isEmpty(templateId);
        if (jsonObject != null) {
            amount = JsonParser.getNullableDouble(jsonObject, "amount");
            commission = JsonParser.getNullableDouble(jsonObject, "commission");
            currency = Currency.parseAllowNull(jsonObject.optJSONObject("currency"));
            currencyCommission = Currency.parseAllowNull(jsonObject.optJSONObject("currencyCommission"));
            type = JsonParser.getNullableString(jsonObject, "type");
            abonent = JsonParser.getNullableString(jsonObject, "abonent");
            subState = JsonParser.getNullableString(jsonObject, "subState");
            orderId = JsonParser.getNullableLong(jsonObject, "orderId");
            pfmIconObject = PfmIcon.parse(jsonObject.optJSONObject("pfmIconObject"));
            message = JsonParser.getNullableString(jsonObject, "message");
            operationStatusIconName = JsonParser.getNullableString(jsonObject, "iconName");

            // The list is created only when the key holds an array. Elements that are not objects
            // reach CrossServiceState.parse as null from optJSONObject, and whatever it returns is
            // added as is.
            JSONArray jsonArray = jsonObject.optJSONArray("crossServiceState");
            if (jsonArray != null) {
                crossServiceStates = new ArrayList<>(jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++) {
                    crossServiceStates.add(CrossServiceState.parse(jsonArray.optJSONObject(i)));
                }
            }

            JSONArray totalAmountArray = jsonObject.optJSONArray("totalAmounts");
            if (totalAmountArray != null) {
                // Each element is turned back into JSON text with optString and then mapped onto
                // TotalSum by Gson, so the element's keys must match the field names Gson uses for
                // TotalSum.
                Gson gson = new Gson();
                totalAmounts = new ArrayList<>(totalAmountArray.length());
                for (int i = 0; i < totalAmountArray.length(); i++) {
                    totalAmounts.add(gson.fromJson(totalAmountArray.optString(i), ReconfirmGroup.TotalSum.class));
                }
            }
            JSONArray totalCommissionsArray = jsonObject.optJSONArray("totalCommissions");
            if (totalCommissionsArray != null) {
                Gson gson = new Gson();
                totalCommissions = new ArrayList<>(totalCommissionsArray.length());
                for (int i = 0; i < totalCommissionsArray.length(); i++) {
                    totalCommissions.add(gson.fromJson(totalCommissionsArray.optString(i), ReconfirmGroup.TotalSum.class));
                }
            }
            // optString gives an empty string for a missing key, which maps to UNKNOWN. Any other
            // text must equal a constant name exactly, case included, because valueOf throws
            // IllegalArgumentException otherwise.
            String stateStr = jsonObject.optString("state");
            state = TextUtils.isEmpty(stateStr) ? State.UNKNOWN : State.valueOf(stateStr);
            printedFormInfo = PfmPrintedFormInfo.parse(jsonObject.optJSONObject("printedFormInfo"));

            // optBoolean returns false when the key is missing or the value cannot be read as a
            // boolean.
            canSaveTemplate = jsonObject.optBoolean("canSaveTemplate");
            canChangeSchedule = jsonObject.optBoolean("canChangeSchedule");
            link = PfmCheckAgreement.parse(jsonObject.optJSONObject("link"));
            redirectUrl = JsonParser.getNullableString(jsonObject, "redirectUrl");
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Nullable numbers arrive as a
     * presence byte followed by the value, and a list written as null comes back as null.
     */
    private CompletedOperation(Parcel in) {
        if (in.readByte() == 0) {
            amount = null;
        } else {
            amount = in.readDouble();
        }
        if (in.readByte() == 0) {
            commission = null;
        } else {
            commission = in.readDouble();
        }
        currency = in.readParcelable(Currency.class.getClassLoader());
        currencyCommission = in.readParcelable(Currency.class.getClassLoader());
        type = in.readString();
        abonent = in.readString();
        subState = in.readString();
        if (in.readByte() == 0) {
            orderId = null;
        } else {
            orderId = in.readLong();
        }
        pfmIconObject = in.readParcelable(PfmIcon.class.getClassLoader());
        onlySaveTemplate = in.readByte() == 1;
        onlyChangeParam = in.readByte() == 1;
        byTemplate = in.readByte() == 1;
        message = in.readString();
        operationStatusIconName = in.readString();
        crossServiceStates = in.createTypedArrayList(CrossServiceState.CREATOR);
        totalAmounts = in.createTypedArrayList(ReconfirmGroup.TotalSum.CREATOR);
        totalCommissions = in.createTypedArrayList(ReconfirmGroup.TotalSum.CREATOR);
        String stateStr = in.readString();
        // A null state written by writeToParcel comes back as UNKNOWN here. So an object built
        // from null JSON has a null state before parcelling and UNKNOWN after.
        state = TextUtils.isEmpty(stateStr) ? State.UNKNOWN : State.valueOf(stateStr);
        printedFormInfo = in.readParcelable(PfmPrintedFormInfo.class.getClassLoader());
        templateName = in.readString();
        canSaveTemplate = in.readByte() == 1;
        canChangeSchedule = in.readByte() == 1;
        link = in.readParcelable(PfmCheckAgreement.class.getClassLoader());
        redirectUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (amount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(amount);
        }
        if (commission == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(commission);
        }
        dest.writeParcelable(currency, flags);
        dest.writeParcelable(currencyCommission, flags);
        dest.writeString(type);
        dest.writeString(abonent);
        dest.writeString(subState);
        if (orderId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(orderId);
        }
        dest.writeParcelable(pfmIconObject, flags);
        dest.writeByte((byte) (onlySaveTemplate ? 1 : 0));
        dest.writeByte((byte) (onlyChangeParam ? 1 : 0));
        dest.writeByte((byte) (byTemplate ? 1 : 0));
        dest.writeString(message);
        dest.writeString(operationStatusIconName);
        dest.writeTypedList(crossServiceStates);
        dest.writeTypedList(totalAmounts);
        dest.writeTypedList(totalCommissions);
        // The enum travels by name and is rebuilt with valueOf, so writer and reader must share
        // the same constant names.
        dest.writeString(state == null ? null : state.name());
        dest.writeParcelable(printedFormInfo, flags);
        dest.writeString(templateName);
        dest.writeByte((byte) (canSaveTemplate ? 1 : 0));
        dest.writeByte((byte) (canChangeSchedule ? 1 : 0));
        dest.writeParcelable(link, flags);
        dest.writeString(redirectUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CompletedOperation> CREATOR = new Creator<CompletedOperation>() {
        @Override
        public CompletedOperation createFromParcel(Parcel in) {
            return new CompletedOperation(in);
        }

        @Override
        public CompletedOperation[] newArray(int size) {
            return new CompletedOperation[size];
        }
    };

    public State getState() {
        return state;
    }

    /**
     * Constant names must match the "state" strings in the JSON exactly, since both constructors
     * look them up with valueOf.
     */
    public enum State {
        FAILED, SUCCESSES, PROCESSED, ON_CONFIRM, UNKNOWN, DOC_SIGN, HOLD;

    }

    /**
     * True only when amount and commission are null, both group-payment lists are null or empty,
     * and type and abonent are empty. Message, state and the other fields do not count, so an
     * object holding only a message still reports empty.
     */
    public boolean isEmpty() {
        return amount == null
                && commission == null
                && isGroupPaymentEmpty()
                && TextUtils.isEmpty(type)
                && TextUtils.isEmpty(abonent);
    }

    private boolean isGroupPaymentEmpty() {
        return (totalAmounts == null || totalAmounts.isEmpty())
                && (totalCommissions == null || totalCommissions.isEmpty());
    }

    public Double getAmount() {
        return amount;
    }

    public Double getCommission() {
        return commission;
    }

    public Currency getCurrency() {
        return currency;
    }

    public Currency getCurrencyCommission() {
        return currencyCommission;
    }

    public String getType() {
        return type;
    }

    public String getAbonent() {
        return abonent;
    }

    public String getSubState() {
        return subState;
    }

    public Long getOrderId() {
        return orderId;
    }

    public PfmIcon getPfmIconObject() {
        return pfmIconObject;
    }

    public boolean isOnlySaveTemplate() {
        return onlySaveTemplate;
    }

    public boolean isOnlyChangeParam() {
        return onlyChangeParam;
    }

    public boolean isByTemplate() {
        return byTemplate;
    }

    public String getMessage() {
        return message;
    }

    public String getOperationStatusIconName() {
        return operationStatusIconName;
    }

    public List<CrossServiceState> getCrossServiceStates() {
        return crossServiceStates;
    }

    /**
     * Returns the stored list itself, so changes made through it by the caller show up in this
     * object.
     */
    public ArrayList<ReconfirmGroup.TotalSum> getTotalAmounts() {
        return totalAmounts;
    }

    public ArrayList<ReconfirmGroup.TotalSum> getTotalCommissions() {
        return totalCommissions;
    }

    /**
     * True when printed-form info exists and offers either the payment form or the cheque. A null
     * info gives false instead of throwing.
     */
    public boolean isCanSendPrintedForm() {
        return printedFormInfo != null &&
                (printedFormInfo.getPaymentAvailable() || printedFormInfo.getChequeAvailable());
    }

    public PfmPrintedFormInfo getPrintedFormInfo() {
        return printedFormInfo;
    }

    public String getTemplateName() {
        return templateName;
    }

    public boolean isCanSaveTemplate() {
        return canSaveTemplate;
    }

    public boolean isCanChangeSchedule() {
        return canChangeSchedule;
    }

    public PfmCheckAgreement getLink() {
        return link;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
