/*
 * Keeps an editable copy of the user-changeable parts of a template (name, SMS code, auto-payment
 * and the FSG amount flag) together with flags saying which of them differ from the template.
 * fromTemplate seeds the copy, the setters record the user's edits, needSendToRequest compares the
 * copy with a template and stores the change flags, and mergeWithTemplate then writes only the
 * flagged values back into that template. The change flags are unboxed in mergeWithTemplate, so
 * needSendToRequest, or the setters for the flags, must run before it. Auto-payment setters create
 * an AutoPay on first use so the UI can fill it field by field.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.util.StringUtils;

public class TemplateServiceSettings implements Parcelable {
    private long templateId;
    private String name;
    private String smsCode;
    private AutoPay autoPay;
    /**
     * Created by the public constructor, so the FSG getters and setters dereference it without a
     * null check.
     */
    private FsgInfo fsgInfo;

    //Transient fields, not from response.
    private Boolean changeName;
    private Boolean changeSmsCode;
    private Boolean changeAutoPay;
    private Boolean changeFsgAmountPayment;

    public TemplateServiceSettings() {
        fsgInfo = new FsgInfo();
    }

    /**
     * Reads in writeToParcel's order; changeFsgAmountPayment is not in the Parcel, so it is null
     * after unparcelling until needSendToRequest sets it again.
     */
    protected TemplateServiceSettings(Parcel in) {
        templateId = in.readLong();
        name = in.readString();
        smsCode = in.readString();
        autoPay = in.readParcelable(AutoPay.class.getClassLoader());
        fsgInfo = in.readParcelable(FsgInfo.class.getClassLoader());
        changeName = (Boolean) in.readValue(Boolean.class.getClassLoader());
        changeSmsCode = (Boolean) in.readValue(Boolean.class.getClassLoader());
        changeAutoPay = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * The auto-payment is shared with the template's settings rather than cloned, so edits through
     * the setters here also change that AutoPay object.
     */
    public static TemplateServiceSettings fromTemplate(Template template) {
        TemplateServiceSettings item = new TemplateServiceSettings();
        item.templateId = template.getTemplateId();
        item.name = template.getName();
        item.smsCode = template.getSmsCode();
        TemplateSettings templateSettings = template.getSettings();
        if (templateSettings != null) {
            item.autoPay = templateSettings.getAutoPay();
        }
        item.setFsgAmountPayment(template.getFsgAmountPayment());
        return item;
    }

    /**
     * Copies only the template id, a clone of the auto-payment and the FSG flag; name and SMS code
     * stay null.
     */
    public static TemplateServiceSettings cloneForAutoPay(TemplateServiceSettings from) {
        TemplateServiceSettings item = new TemplateServiceSettings();
        item.templateId = from.templateId;
        if (from.autoPay != null) {
            item.autoPay = from.autoPay.clone();
        }
        // Assumes from.fsgInfo is non-null, which holds for objects built by the public
        // constructor.
        item.setFsgAmountPayment(from.fsgInfo.getFsgAmountPayment());
        return item;
    }

    public void mergeWithTemplate(Template template) {
        // changeName, changeSmsCode and changeAutoPay are unboxed here, so each must have been
        // set, by needSendToRequest or a setter, before this is called.
        if (changeName) {
            template.setName(name);
        }
        if (changeSmsCode) {
            template.setSmsCode(smsCode);
        }
        // The auto-payment is applied only when the template has a settings object to hold it.
        if (changeAutoPay && template.getSettings() != null) {
            template.getSettings().setAutoPay(autoPay);
        }
        // Boolean.TRUE.equals tolerates a null flag, so the FSG value is merged only when it was
        // explicitly marked as changed.
        if (Boolean.TRUE.equals(changeFsgAmountPayment)) {
            template.setFsgAmountPayment(fsgInfo.getFsgAmountPayment());
        }
    }

    /**
     * Stores all four change flags as a side effect before returning, which is what
     * mergeWithTemplate later relies on.
     */
    public boolean needSendToRequest(Template template) {
        changeName = !StringUtils.compare(name, template.getName());
        changeSmsCode = !StringUtils.compare(smsCode, template.getSmsCode());
        // A template without settings is compared as having no auto-payment.
        changeAutoPay = !AutoPay.compare(autoPay, template.getSettings() == null ? null : template.getSettings().getAutoPay());
        changeFsgAmountPayment = template.getFsgAmountPayment() != fsgInfo.getFsgAmountPayment();
        return changeName || changeSmsCode || changeAutoPay || changeFsgAmountPayment;
    }

    public long getTemplateId() {
        return templateId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public AutoPay getAutoPay() {
        return autoPay;
    }

    public void setAutoPay(AutoPay autoPay) {
        this.autoPay = autoPay;
    }

    public boolean isAutoPayActive() {
        return autoPay != null && autoPay.isActive();
    }

    /**
     * Each auto-payment setter creates an empty AutoPay first, so an edit on a template without
     * auto-payment still has an object to write into.
     */
    public void setAutoPayActive(boolean active) {
        if (autoPay == null) {
            autoPay = new AutoPay();
        }
        autoPay.setActive(active);
    }

    public String getAutoPayPeriodBegin() {
        return autoPay == null ? null : autoPay.getPeriodBegin();
    }

    public void setAutoPayPeriodBegin(String period) {
        if (autoPay == null) {
            autoPay = new AutoPay();
        }
        autoPay.setPeriodBegin(period);
    }

    public void setAutoPayPeriodEnd(String period) {
        if (autoPay == null) {
            autoPay = new AutoPay();
        }
        autoPay.setPeriodEnd(period);
    }

    public String getAutoPayPeriodEnd() {
        return autoPay == null ? null : autoPay.getPeriodEnd();
    }

    /**
     * Sets the period type and its day list together so the two stay consistent.
     */
    public void setAutoPayPeriodType(String period, ArrayList<Integer> days) {
        if (autoPay == null) {
            autoPay = new AutoPay();
        }
        autoPay.setPeriodType(period);
        autoPay.setPeriodDays(days);
    }

    public String getAutoPayPeriodType() {
        AutoPay.PeriodType type = autoPay == null ? null : autoPay.getPeriodType();
        // Returns the enum constant's name, or null when there is no auto-payment or no type.
        return type == null ? null : type.name();
    }

    public ArrayList<Integer> getPeriodDays() {
        return autoPay == null ? null : autoPay.getPeriodDays();
    }

    public void setPeriodDays(ArrayList<Integer> periodDays) {
        if (autoPay == null) {
            autoPay = new AutoPay();
        }
        autoPay.setPeriodDays(periodDays);
    }

    public NextAutoPayments getNextAutoPayments() {
        return autoPay == null ? null : autoPay.getNextAutoPayments();
    }

    public void setNextAutoPayments(NextAutoPayments nextAutoPayments) {
        if (autoPay == null) {
            autoPay = new AutoPay();
        }
        autoPay.setNextAutoPayments(nextAutoPayments);
    }

    public void setChangeAutoPay(boolean changeAutoPay) {
        this.changeAutoPay = changeAutoPay;
    }

    public void setChangeSmsCode(boolean changeSmsCode) {
        this.changeSmsCode = changeSmsCode;
    }

    public Boolean getFsgAmountPayment() {
        return this.fsgInfo.getFsgAmountPayment();
    }

    public void setFsgAmountPayment(String amountType) {
        // Maps the amount type string onto the tri-state flag: MY_AMOUNT gives false,
        // PROVIDER_AMOUNT gives true, anything else, including an unrecognised string, gives null.
        AutoPay.AmountType type = AutoPay.AmountType.getAmountType(amountType);
        if (type == AutoPay.AmountType.MY_AMOUNT) {
            fsgInfo.setFsgAmountPayment(false);
        } else if (type == AutoPay.AmountType.PROVIDER_AMOUNT) {
            fsgInfo.setFsgAmountPayment(true);
        } else {
            fsgInfo.setFsgAmountPayment(null);
        }
    }

    public void setFsgAmountPayment(Boolean isProviderAmount) {
       this.fsgInfo.setFsgAmountPayment(isProviderAmount);
    }

    /**
     * Field order here must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(templateId);
        dest.writeString(name);
        dest.writeString(smsCode);
        dest.writeParcelable(autoPay, flags);
        dest.writeParcelable(fsgInfo, flags);
        dest.writeValue(changeName);
        dest.writeValue(changeSmsCode);
        dest.writeValue(changeAutoPay);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TemplateServiceSettings> CREATOR = new Creator<TemplateServiceSettings>() {
        @Override
        public TemplateServiceSettings createFromParcel(Parcel in) {
            return new TemplateServiceSettings(in);
        }

        @Override
        public TemplateServiceSettings[] newArray(int size) {
            return new TemplateServiceSettings[size];
        }
    };
}
