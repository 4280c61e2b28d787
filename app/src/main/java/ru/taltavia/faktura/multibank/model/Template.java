/*
 * Holds a payment template built from a server JSON object and rebuilt after passing through a
 * Parcel, adding template data to the order fields inherited from Order. The JSON constructor
 * derives two values when it reads: a colour int from the colour string and a drawable id from the
 * icon type, each with a fallback. parse is the JSON entry point and drops templates with no order
 * form type. The PaymentItem overrides expose the same id, name, icon and settings under
 * template-specific names, and the FSG flag lives in a nested FsgInfo that is created on first
 * write. Parcel reads and writes must stay in the same field order, after the Order part.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.UiUtils;

public class Template extends Order implements PaymentItem {
    /**
     * Numeric id from JSON; optLong gives 0 when the key is absent, and getId and getTemplateId
     * both expose it.
     */
    private long                id;
    private String              name;
    private String              iconType;
    /**
     * Colour resolved once from colorString when parsed, falling back to
     * UiUtils.TEMPLATE_OTHERS_COLOR, and kept so getColor has a value when the string is empty.
     */
    private int                 colorInt;
    @SerializedName("color")
    private String              colorString;
    private String              typeSample;

    /**
     * Drawable id resolved from iconType; 0 means no match, and getIconId then substitutes the
     * default template image.
     */
    private int                 iconId;
    private String              smsCode;

    private TemplateSettings    settings;

    private Double              debtSum;
    private Double              orderSum;
    private Double              sum;
    private Currency            currency;
    private Long                groupId;

    private FsgInfo             fsgInfo;

    private boolean select;
    private String accName;
    private String accOwner;
    private String accNumber;


    /**
     * Reads the fields in the exact order writeToParcel writes them, after the Order part read by
     * super(in); adding, removing or reordering a field on one side only breaks unparcelling.
     */
    protected Template(final Parcel in) {
        super(in);
        id        = in.readLong();
        name      = in.readString();
        iconType  = in.readString();
        colorInt  = in.readInt();
        colorString  = in.readString();
        typeSample = in.readString();
        iconId    = in.readInt();
        smsCode   = in.readString();
        settings  = in.readParcelable(TemplateSettings.class.getClassLoader());
        // The sums go through readValue so that a null Double survives the Parcel instead of
        // becoming 0.
        debtSum   = (Double) in.readValue(null);
        orderSum  = (Double) in.readValue(null);
        sum       = (Double) in.readValue(null);
        currency  = in.readParcelable(Currency.class.getClassLoader());
        // select travels as one byte, 1 for true and 0 for false.
        select    = (in.readByte() == 1);
        groupId = (Long) in.readValue(Long.class.getClassLoader());
        fsgInfo = in.readParcelable(FsgInfo.class.getClassLoader());
        accName   = in.readString();
        accOwner  = in.readString();
        accNumber = in.readString();
    }

    protected Template(JSONObject object) {
        super(object);
        id           = object.optLong("id");
        name         = JsonParser.getNullableString(object, "name");
        // iconType is normalised here before it is stored, so iconId below is looked up from the
        // formatted name, not the raw JSON value.
        iconType     = UiUtils.formatResourceName(JsonParser.getNullableString(object, "iconType"));
        colorString  = JsonParser.getNullableString(object, "color");
        typeSample   = JsonParser.getNullableString(object, "typeSample");
        // Uses the raw colour string just read; a missing or unreadable colour yields the template
        // default colour.
        colorInt     = UiUtils.getColor(colorString, UiUtils.TEMPLATE_OTHERS_COLOR);
        iconId       = UiUtils.getImage(iconType);
        smsCode      = JsonParser.getNullableString(object, "smsCode");
        settings     = TemplateSettings.parse(object.optJSONObject("settings"));

        debtSum      = JsonParser.getNullableDouble(object, "debtSum");
        orderSum     = JsonParser.getNullableDouble(object, "orderSum");
        sum          = JsonParser.getNullableDouble(object, "sum");
        currency     = Currency.parse(object.optJSONObject("currency"));
        groupId      = JsonParser.getNullableLong(object, "groupId");
        // A missing fsgInfo object turns into the text "null", which Gson reads as null, so
        // fsgInfo stays null until setFsgAmountPayment creates it.
        fsgInfo      = new Gson().fromJson(String.valueOf(object.optJSONObject("fsgInfo")), FsgInfo.class);
        accName   = JsonParser.getNullableString(object, "accName");
        accOwner  = JsonParser.getNullableString(object, "accOwner");
        accNumber = JsonParser.getNullableString(object, "accNumber");
    }

    public boolean isEditable() {
        return settings != null && settings.isEditable();
    }

    public TemplateSettings getSettings() {
        return settings;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public int getIconId() {
        // Example: a template whose iconType matched no image has iconId 0 and gets
        // R.drawable.template_others here.
        return iconId == 0 ? R.drawable.template_others : iconId;
    }

    /**
     * Returns null for a null object and also for a parsed template whose inherited orderFormType
     * is null, so callers must handle null in both cases.
     */
    public static Template parse(JSONObject object) {
        if (object == null) {
            return null;
        }
        Template template = new Template(object);
        return template.orderFormType == null ? null : template;
    }

    @Override
    public String getId() {
        return String.valueOf(this.id);
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getTemplateName() {
        return name;
    }

    @Override
    public String getTypeName() {
        return FakturaApp.getContext().getString(R.string.template);
    }

    @Override
    public String getTemplateIconType() {
        return this.iconType;
    }

    @Override
    public Long getTemplateId() {
        return this.id;
    }

    @Override
    public TemplateSettings getTemplateSettings() {
        return this.settings;
    }

    @Override
    public Boolean getFsgAmountPayment() {
        // Null means no FSG information was received or set.
        return (fsgInfo == null) ? null : fsgInfo.getFsgAmountPayment();
    }

    @Override
    public void setFsgAmountPayment(Boolean isProviderAmount) {
        // Creates FsgInfo lazily so the flag can be set on a template that came without fsgInfo.
        if (fsgInfo == null)
            fsgInfo = new FsgInfo();
        fsgInfo.setFsgAmountPayment(isProviderAmount);
    }

    public Double getDebtSum() {
        return debtSum;
    }

    public Double getOrderSum() {
        return orderSum;
    }

    public Double getSum() {
        return sum;
    }

    public Currency getCurrency() {
        return currency;
    }

    public int getColor() {
        // Re-resolves the colour whenever a colour string is present; colorInt is used only when
        // the string is null or empty.
        return TextUtils.isEmpty(colorString) ? colorInt : UiUtils.getColor(colorString, UiUtils.TEMPLATE_OTHERS_COLOR);
    }

    public TemplateTypeSample getTemplateTypeSample() {
        // Matches the stored string against enum constant names exactly; a null, unknown or
        // differently-cased value gives UNKNOWN.
        TemplateTypeSample template = null;
        for (TemplateTypeSample typeSample: TemplateTypeSample.values()) {
            if (typeSample.name().equals(this.typeSample)) {
                template = typeSample;
            }
        }
        return template == null ? TemplateTypeSample.UNKNOWN : template;
    }

    public String getAccount() {
        // Example: accName "Main", accNumber "123" gives "Main 123"; an empty accName gives just
        // "123".
        return TextUtils.isEmpty(accName) ? accNumber : (accName + " " + accNumber);
    }

    public String getAccNameAndOwner() {
        // Appends the owner after a comma when present, so "Main 123" with owner "Ivanov" becomes
        // "Main 123, Ivanov".
        return TextUtils.isEmpty(accOwner) ? getAccount() : (getAccount() + ", " + accOwner);
    }

    @Override
    public long getPfmOperationId() {
        // Templates carry no PFM operation, so this is always 0.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Order's fields come first, matching super(in) in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(iconType);
        dest.writeInt(colorInt);
        dest.writeString(colorString);
        dest.writeString(typeSample);
        dest.writeInt(iconId);
        dest.writeString(smsCode);
        dest.writeParcelable(settings, flags);
        // writeValue keeps null sums distinguishable from zero, paired with readValue when
        // reading.
        dest.writeValue(debtSum);
        dest.writeValue(orderSum);
        dest.writeValue(sum);
        dest.writeParcelable(currency, flags);
        dest.writeByte((byte) (select ? 1 : 0));
        dest.writeValue(groupId);
        dest.writeParcelable(fsgInfo, flags);
        dest.writeString(accName);
        dest.writeString(accOwner);
        dest.writeString(accNumber);
    }

    /**
     * Android uses this to rebuild Template objects from a Parcel through the Parcel constructor.
     */
    public static final Creator<Template> CREATOR = new Creator<Template>() {
        @Override
        public Template createFromParcel(final Parcel in) {
            return new Template(in);
        }

        @Override
        public Template[] newArray(final int size) {
            return new Template[size];
        }
    };

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public Long getGroupId() {
        return groupId;
    }
}
