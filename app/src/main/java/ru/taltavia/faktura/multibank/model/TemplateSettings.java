/*
 * Holds the per-template permissions and auto-payment that the server sends with a template,
 * parsed from JSON or rebuilt from a Parcel. Each permission flag is read with optBoolean, so a
 * missing key counts as not allowed, and isEditable reports whether the user may change or delete
 * anything at all.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.model.forms.TemplateSettingsControl;

/**
 * Дополнительные настройки для шаблона
 * {@link ru.taltavia.faktura.multibank.model.forms.TemplateSettingsControl}
 *
 */
public class TemplateSettings implements Parcelable, TemplateSettingsControl.EnabledSettings {
    private boolean canChangeName;
    private boolean canChangeSmsCode;
    private boolean canChangeSchedule;
    private boolean canDelete;
    private AutoPay autoPay;


    /**
     * Returns null for a missing settings object, which Template then treats as not editable.
     */
    public static TemplateSettings parse(JSONObject object) {
        return object == null ? null : new TemplateSettings(object);
    }

    private TemplateSettings(JSONObject object) {
        canChangeName = object.optBoolean("canChangeName");
        canChangeSmsCode = object.optBoolean("canChangeSmsCode");
        canChangeSchedule = object.optBoolean("canChangeSchedule");
        // AutoPay.parse gets the nested object, or null when the key is absent.
        autoPay = AutoPay.parse(object.optJSONObject("autoPay"));
        canDelete = object.optBoolean("canDelete");
    }

    public boolean isEditable() {
        // Example: a template allowing only deletion still counts as editable because canDelete is
        // true.
        return canChangeName || canChangeSmsCode || canChangeSchedule || canDelete;
    }

    @Override
    public boolean isCanChangeName() {
        return canChangeName;
    }

    @Override
    public boolean isCanChangeSmsCode() {
        return canChangeSmsCode;
    }

    @Override
    public boolean isCanChangeSchedule() {
        return canChangeSchedule;
    }

    public AutoPay getAutoPay() {
        return autoPay;
    }

    public void setAutoPay(AutoPay autoPay) {
        this.autoPay = autoPay;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    /**
     * Reads in writeToParcel's order: the three change flags, then the auto-payment, then
     * canDelete; each flag travels as one byte, non-zero meaning true.
     */
    protected TemplateSettings(Parcel in) {
        canChangeName = in.readByte() != 0;
        canChangeSmsCode = in.readByte() != 0;
        canChangeSchedule = in.readByte() != 0;
        autoPay = in.readParcelable(AutoPay.class.getClassLoader());
        canDelete = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (canChangeName ? 1 : 0));
        dest.writeByte((byte) (canChangeSmsCode ? 1 : 0));
        dest.writeByte((byte) (canChangeSchedule ? 1 : 0));
        dest.writeParcelable(autoPay, flags);
        dest.writeByte((byte) (canDelete ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TemplateSettings> CREATOR = new Creator<TemplateSettings>() {
        @Override
        public TemplateSettings createFromParcel(Parcel in) {
            return new TemplateSettings(in);
        }

        @Override
        public TemplateSettings[] newArray(int size) {
            return new TemplateSettings[size];
        }
    };
}
