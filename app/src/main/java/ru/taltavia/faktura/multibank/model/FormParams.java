/*
 * Collects the settings a payment form needs from the server: the spending category and whether it
 * may change, optional sub-forms for orders, fast-payment subscriptions, billing, budget and
 * currency transfers, an info block, cross-services, a charge, a me2me acceptance form and a few
 * flags. parse is the entry point; it hands a non-null object to the JSON constructor and maps
 * null to an instance whose references are all null and whose flags are false. The category and
 * some sub-forms can be replaced by setters after parsing. The object travels between components
 * as a Parcelable whose read order mirrors writeToParcel field for field.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.model.forms.BillingForm;
import ru.taltavia.faktura.multibank.model.forms.BudgetForm;
import ru.taltavia.faktura.multibank.model.forms.CurrencyTransferForm;
import ru.taltavia.faktura.multibank.ui.feature_toggle.FeatureToggleHelper;
import ru.taltavia.faktura.multibank.util.FakturaApp;

public class FormParams implements Parcelable {

    private String pfmCategory;
    private boolean canChangePfmCategory;
    private OrderForm orderForm;
    private FpsSubscriptionForm fpsSubscriptionForm;
    private BillingForm billingForm;
    private BudgetForm budgetForm;
    private CurrencyTransferForm currencyTransferForm;
    private boolean canSaveTemplate;
    private InfoBlock infoBlock;
    private List<CrossService> crossServices;
    private Charge charge;
    private Me2MeAcceptForm me2meAcceptForm;
    private boolean qr;
    private boolean hideKppField;

    /**
     * The object must be non-null, since optJSONObject and optJSONArray are called on it directly;
     * parse guards against a null input.
     */
    public FormParams(final JSONObject json) {
        pfmCategory = JsonParser.getNullableString(json, "pfmCategory");
        canChangePfmCategory = JsonParser.getBoolean(json, "canChangePfmCategory");
        orderForm = OrderForm.parse(json.optJSONObject("orderForm"));
        fpsSubscriptionForm = FpsSubscriptionForm.parse(json.optJSONObject("fpsSubscriptionForm"));
        billingForm = BillingForm.parse(json.optJSONObject("billingForm"));
        budgetForm = BudgetForm.parse(json.optJSONObject("budgetForm"));
        currencyTransferForm = CurrencyTransferForm.parse(json.optJSONObject("currencyTransferForm"));
        canSaveTemplate = JsonParser.getBoolean(json, "canSaveTemplate");
        // The info block is read by Gson from the object's JSON text and stays null when the key
        // is absent.
        infoBlock = json.optJSONObject("infoBlock") == null ? null :
                FakturaApp.gson.fromJson(json.optJSONObject("infoBlock").toString(), InfoBlock.class);
        JSONArray crossServicesArr = json.optJSONArray("crossServices");
        // Without the array, crossServices stays null rather than empty; each element goes through
        // CrossService.parse in array order.
        if (crossServicesArr != null) {
            crossServices = new ArrayList<>(crossServicesArr.length());
            for (int i = 0; i < crossServicesArr.length(); i++) {
                crossServices.add(CrossService.parse(crossServicesArr.optJSONObject(i)));
            }
        }
        // The charge comes from the key subscriptionChargeFormTO, not from a key named after the
        // field.
        charge = Charge.parse(json.optJSONObject("subscriptionChargeFormTO"));
        me2meAcceptForm = Me2MeAcceptForm.parse(json.optJSONObject("me2meAcceptForm"));
        qr = JsonParser.getBoolean(json, "qr");
        hideKppField = JsonParser.getBoolean(json, "hideKppField");
    }

    protected FormParams() {
    }

    protected FormParams(Parcel in) {
        pfmCategory = in.readString();
        // Each boolean was written as a byte of 1 or 0, so any non-zero byte reads back as true.
        canChangePfmCategory = in.readByte() != 0;
        orderForm = in.readParcelable(OrderForm.class.getClassLoader());
        fpsSubscriptionForm = in.readParcelable(FpsSubscriptionForm.class.getClassLoader());
        billingForm = in.readParcelable(BillingForm.class.getClassLoader());
        budgetForm = in.readParcelable(BudgetForm.class.getClassLoader());
        currencyTransferForm = in.readParcelable(CurrencyTransferForm.class.getClassLoader());
        canSaveTemplate = in.readByte() != 0;
        infoBlock = in.readParcelable(InfoBlock.class.getClassLoader());
        // createTypedArrayList returns null when a null list was written, so the difference
        // between a null list and an empty one survives the parcel.
        crossServices = in.createTypedArrayList(CrossService.CREATOR);
        charge = in.readParcelable(Charge.class.getClassLoader());
        me2meAcceptForm = in.readParcelable(Me2MeAcceptForm.class.getClassLoader());
        qr = in.readByte() != 0;
        hideKppField = in.readByte() != 0;
    }

    public static FormParams parse(final JSONObject formParams) {
        // A missing object yields an empty instance rather than null, so callers can read its
        // getters without a null check.
        if (formParams == null) return new FormParams();
        return new FormParams(formParams);
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(pfmCategory);
        dest.writeByte((byte) (canChangePfmCategory ? 1 : 0));
        // Sub-forms may be null; writeParcelable accepts null and readParcelable returns it, so
        // absent forms stay absent after the round trip.
        dest.writeParcelable(orderForm, flags);
        dest.writeParcelable(fpsSubscriptionForm, flags);
        dest.writeParcelable(billingForm, flags);
        dest.writeParcelable(budgetForm, flags);
        dest.writeParcelable(currencyTransferForm, flags);
        dest.writeByte((byte) (canSaveTemplate ? 1 : 0));
        dest.writeParcelable(infoBlock, flags);
        // writeTypedList accepts a null list, so crossServices may still be null at this point.
        dest.writeTypedList(crossServices);
        dest.writeParcelable(charge, flags);
        dest.writeParcelable(me2meAcceptForm, flags);
        dest.writeByte((byte) (qr ? 1 : 0));
        dest.writeByte((byte) (hideKppField ? 1 : 0));
    }

    public boolean isCanChangePfmCategory() {
        // Changing the category needs both the server flag and the feature toggle; if either one
        // is off, the category cannot be changed.
        return canChangePfmCategory && FeatureToggleHelper.isEnableChangePfmCategory();
    }

    @Nullable
    public OrderForm getOrderForm() {
        return orderForm;
    }

    public FpsSubscriptionForm getFpsSubscriptionForm() {
        return fpsSubscriptionForm;
    }

    public String getPfmCategoryCode() {
        return pfmCategory;
    }

    public void setPfmCategoryCode(final String pfmCategory) {
        this.pfmCategory = pfmCategory;
    }

    @Nullable
    public BillingForm getBillingForm() {
        return billingForm;
    }

    public CurrencyTransferForm getCurrencyTransferForm() {
        return currencyTransferForm;
    }

    public void setBillingForm(final BillingForm billingForm) {
        this.billingForm = billingForm;
    }

    @Nullable
    public BudgetForm getBudgetForm() {
        return budgetForm;
    }

    public void setFpsSubscriptionForm(final FpsSubscriptionForm fpsSubscriptionForm) {
        this.fpsSubscriptionForm = fpsSubscriptionForm;
    }

    public void setBudgetForm(final BudgetForm budgetForm) {
        this.budgetForm = budgetForm;
    }

    public boolean isCanSaveTemplate() {
        return canSaveTemplate;
    }

    @Nullable
    public InfoBlock getInfoBlock() {
        return infoBlock;
    }

    public List<CrossService> getCrossServices() {
        return crossServices;
    }

    public Charge getCharge() {
        return charge;
    }

    public Me2MeAcceptForm getMe2meAcceptForm() {
        return me2meAcceptForm;
    }

    public boolean isQr() {
        return qr;
    }

    public boolean getHideKppField() {
        return hideKppField;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FormParams> CREATOR = new Creator<FormParams>() {
        @Override
        public FormParams createFromParcel(Parcel in) {
            return new FormParams(in);
        }

        @Override
        public FormParams[] newArray(int size) {
            return new FormParams[size];
        }
    };
}
