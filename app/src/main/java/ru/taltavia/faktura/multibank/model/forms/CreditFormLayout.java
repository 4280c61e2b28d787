/*
 * Builds a credit application form row by row, and serializes it back to JSON. addRow chooses the
 * control class from a TypedField type, or from whether the field has values. For combo fields
 * with several choices, it puts a "not selected" row first. It passes the host fragment to each
 * control, so setFragment must run before controls are added. Generated view ids come from one
 * static counter shared by every instance. getJsonFields walks the visible children, nests
 * MultipleAddLayout arrays and nested CreditFormLayout objects under their payReqKey, and maps
 * each control's reqKey to a CreditUserForm.Field.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.custom.patched.json.Gson;
import com.google.custom.patched.json.JsonObject;

import java.util.Arrays;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.request.JsonRequest;
import ru.taltavia.faktura.multibank.model.CreditUserForm;
import ru.taltavia.faktura.multibank.ui.adapter.ComboboxAdapter;
import ru.taltavia.faktura.multibank.ui.fragment.FormFragment;
import ru.taltavia.faktura.multibank.ui.fragment.SearchAddressFragment;
import ru.taltavia.faktura.multibank.ui.fragment.credit_form_fragment.RelativesCreditViewsId;
import ru.taltavia.faktura.multibank.util.Metrics;
import ru.taltavia.faktura.multibank.util.StringUtils;

public class CreditFormLayout extends FormLayout implements SearchItemControl.OpenSearchListener {

    /**
     * Static, so ids keep increasing across all form instances until setStartId resets the base;
     * with startId 100, the next generated id is 101.
     */
    private static int startId = 0;
    private FormFragment fragment;

    public static void setStartId(int startId) {
        CreditFormLayout.startId = startId;
    }

    public CreditFormLayout setFragment(FormFragment fragment, String payReqKey) {
        this.fragment = fragment;
        this.payReqKey = payReqKey;
        return this;
    }

    public CreditFormLayout(Context context) {
        super(context);
        this.setOrientation(VERTICAL);
    }

    public CreditFormLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(VERTICAL);
    }

    public ValidateControl addRow(Field data, int id, int iconID, String title) {
        return addRow(data, id, iconID);
    }

    public ValidateControl addRow(Field data) {
        return addRow(data, 0, -1);
    }

    /**
     * An id of 0 leaves the control's id untouched, and the iconID of -1 is passed on to
     * addAllOptions.
     */
    public ValidateControl addRow(Field data, String title) {
        return addRow(data, 0, -1, title);
    }

    public ValidateControl addRowWithId(Field data, int id, int iconID, RelativesCreditViewsId viewsId) {
        ValidateControl control = addRow(data, id, iconID);
        // A null field is mapped to "" because a switch on a null String would throw; keys without
        // a mapping return null, and the control keeps its current id.
        Integer relativId = getRelativId(data != null ? data.reqKey : "", viewsId);
        if (control != null && relativId != null) {
            control.setId(relativId);
        }
        return control;
    }

    private Integer getRelativId(String oldId, RelativesCreditViewsId viewsId) {
        // Matching is case-sensitive and exact, so "Retiree" must keep its capital letter.
        switch (oldId) {
            case "orgName":
                return viewsId.getOrgNameId();
            case "economySector":
                return viewsId.getEconomySectorId();
            case "position":
                return viewsId.getPositionId();
            case "salary":
                return viewsId.getSalaryId();
            case "notWork":
                return viewsId.getNotWorkId();
            case "Retiree":
                return viewsId.getRetireeId();
        }
        return null;
    }

    public TextView addCreditTitle(int textId) {
        TextView textView = addText(getContext().getString(textId), R.style.LoanTitle, -1);
        // Metrics.ITEM_INDENT is added above and below, on top of whatever padding the LoanTitle
        // style sets.
        textView.setPadding(textView.getPaddingLeft(),
                textView.getPaddingTop() + Metrics.ITEM_INDENT,
                textView.getPaddingRight(),
                textView.getPaddingBottom() + Metrics.ITEM_INDENT);
        return textView;
    }

    public ValidateControl addRow(Field data, final int id, int iconID) {
        if (data == null) {
            return null;
        }

        Type type = data instanceof TypedField ? ((TypedField) data).type : null;
        // Without an explicit type, a field that has a list of values becomes a combobox, and
        // anything else becomes a text box.
        if (type == null) {
            if (data.getValues() != null) {
                type = Type.COMBOBOX;
            } else {
                type = Type.TEXTBOX;
            }
        }

        ValidateControl control;
        switch (type) {
            case CHECKBOX:
                control = new CheckboxControl(getContext());
                break;
            case COMBOBOX:
                // The placeholder is inserted only for editable fields with at least two values
                // whose first id is not empty yet. This check stops a second call from adding
                // another one. For example, [A, B] becomes [SelectItem(name), A, B], while a
                // single [A] is left as it is.
                if (!data.isReadOnly() && data.getValues() != null && data.getValues().size() > 1
                        && !TextUtils.isEmpty(data.getValues().get(0).getId())) {
                    data.getValues().add(0, new SelectItem(data.getName()));
                }
                control = new ComboboxControl(getContext()).setHideNameWhenEmpty(true);
                break;
            case DATE:
                if (data.isWithoutDay()) {
                    control = new PeriodControl(getContext());
                } else {
                    control = new DateControl(getContext());
                }
                break;
            case MOBILEBOX:
                // The field's input mode is switched to the mobile mask, and its key is remembered
                // in mobileReqKey; when several mobile fields exist, the last one added wins.
                data.setInput(Field.Input.MOBILEBOX);
                control = new MaskControl(getContext());
                mobileReqKey = data.getReqKey();
                break;
            case NEWMOBILEBOX:
                data.setInput(Field.Input.NEWMOBILEBOX);
                control = new MaskControl(getContext());
                mobileReqKey = data.getReqKey();
                break;
            case SEARCH_BY_ITEMS:
                control = new SearchByItemsControl(getContext());
                break;
            case SEARCH_ORG:
                control = new SearchItemControl(getContext());
                final SearchItemControl control2 = ((SearchItemControl) control);
                control2.setOpenSearchListener(this);
                // A preset default is shown at once as an OrgInfo, built only from the default
                // string.
                if (!TextUtils.isEmpty(data.getDefValue())) {
                    control2.updateValue(new CreditUserForm.OrgInfo(data.getDefValue()));
                }
                break;
            // TEXTBOX, SEARCH_ADDRES and any other unmatched type all become a plain
            // TextboxControl.
            default:
                control = new TextboxControl(getContext());
        }
        // An id of 0 means that no explicit id is given.
        if (id != 0) {
            control.setId(id);
        }
        addAllOptions(control, data, fragment, iconID);

        return control;
    }

    @Override
    protected int generateChildViewId() {
        return ++startId;
    }

    @Override
    public void onClick(String title, int resultCode) {
        // The search screen gets this layout's id, and it reports back to the host fragment under
        // resultCode, so setFragment must already have been called.
        Fragment fragment = SearchAddressFragment.newInstance(title, getId());
        fragment.setTargetFragment(this.fragment, resultCode);
        this.fragment.innerClick(fragment);
    }

    public AddressControl addAddress(CreditUserForm.Address address, String reqKey, int id, int name) {
        AddressControl control = new AddressControl(getContext());
        control.setReqKey(reqKey);
        control.setHouseRequired();
        control.setStreetRequired();
        // Street and house are also made required above, and these two types get the zero/null
        // value handling.
        control.setZeroNullValueLogic(Arrays.asList(AddressControl.FieldType.STREET, AddressControl.FieldType.HOUSE));
        if (id != 0) {
            control.setId(id);
        }
        if (name != 0) {
            control.setFlatName(name);
        }
        control.setFragment(fragment);
        // The fragment is set before the address, so the control already has its host when it is
        // filled in.
        control.setAddress(address);
        addToLayout(control, -1);
        return control;
    }

    public WorkSwitchControl addWorkSwitchControl() {
        WorkSwitchControl control = new WorkSwitchControl(getContext());
        control.setFragment(fragment);
        addToLayout(control, -1);
        return control;
    }

    public CityPhoneControl addCityPhone(String city, String phone, int name, boolean isRequired, String ciyReqKey, String phoneReqKey) {
        CityPhoneControl control = new CityPhoneControl(getContext());
        // City and phone are packed into one default string joined by "#", with null parts made
        // empty; for example, city "495" and phone null give "495#". The field has no reqKey, so
        // keys are set separately below.
        Field field = new Field(name, null).setRequired(isRequired).setDefValue(StringUtils.emptyIfNull(city) + "#" + StringUtils.emptyIfNull(phone));
        addAllOptions(control, field, fragment);
        control.setReqKeys(ciyReqKey, phoneReqKey);
        control.setIsNotRequiredField(!isRequired);
        return control;
    }

    public CheckboxControl addCheckbox(Field data, int id) {
        if (data == null) {
            return null;
        }
        CheckboxControl control = new CheckboxControl(getContext());
        if (id != 0) {
            control.setId(id);
        }
        addAllOptions(control, data, fragment);
        return control;
    }

    public String getPayReqKey() {
        return payReqKey;
    }


    public JsonObject getJsonFields(Gson gson) {
        return getJsonFields(gson, getChildCount() - 1, 0);
    }

    public JsonObject getJsonFields(Gson gson, int lastPosition, int firstPosition) {
        JsonObject result = new JsonObject();

        // Children that are INVISIBLE or GONE are skipped, so hidden sections are not submitted.
        // The walk runs from last to first, so if two children share a key, the later add replaces
        // the earlier one and the child nearer the top wins.
        for (int i = lastPosition; i >= firstPosition; i--) {
            View view = getChildAt(i);
            if (view.getVisibility() != VISIBLE) {
                continue;
            }
            if (view instanceof MultipleAddLayout) {
                MultipleAddLayout layout = (MultipleAddLayout) view;
                result.add(layout.payReqKey, layout.getJsonArray(gson));
            } else if (view instanceof CreditFormLayout) {
                CreditFormLayout layout = (CreditFormLayout) view;
                result.add(layout.payReqKey, layout.getJsonFields(gson));
            } else if (view instanceof ValidateControl) {
                ValidateControl control = (ValidateControl) view;
                // A container contributes each of its inner controls under that control's own
                // reqKey, rather than one value of its own.
                if (control instanceof ContainerFields) {
                    List<ValidateControl> controls = ((ContainerFields) control).getControls();
                    for (ValidateControl item : controls) {
                        addFieldValue(gson, result, item);
                    }
                } else {
                    addFieldValue(gson, result, control);
                }
            }
        }
        return result;
    }

    private void addFieldValue(Gson gson, JsonObject result, ValidateControl control) {
        String reqKey = control.getReqKey();
        // Controls without a reqKey are left out of the JSON entirely.
        if (TextUtils.isEmpty(reqKey)) {
            return;
        }
        if (control instanceof JsonRequest.Value) {
            JsonRequest.Value value = (JsonRequest.Value) control;
            result.add(reqKey, gson.toJsonTree(value.getElement(), value.getTypeElement()));
        } else {
            CreditUserForm.Field fieldValue = null;
            if (control instanceof ComboboxAdapter.ItemsContainer) {
                ComboboxAdapter.IItem selectedItem = ((ComboboxAdapter.ItemsContainer) control).getSelectedItem();
                // An organization is sent by name only. Other items need a non-empty id, so the
                // placeholder row gives a null fieldValue.
                if (selectedItem instanceof CreditUserForm.OrgInfo) {
                    fieldValue = new CreditUserForm.Field(selectedItem.getName());
                } else if (selectedItem != null && !TextUtils.isEmpty(selectedItem.getId())) {
                    fieldValue = new CreditUserForm.Field(selectedItem.getId(), selectedItem.getName());
                }
            } else {
                String value = control.getValue();
                if (!TextUtils.isEmpty(value)) {
                    fieldValue = new CreditUserForm.Field(value);
                }
            }
            // The key is still added when fieldValue is null, for example when nothing is selected
            // or the text is empty.
            result.add(reqKey, gson.toJsonTree(fieldValue, CreditUserForm.Field.class));
        }
    }

    public enum Type {
        CHECKBOX,
        COMBOBOX,
        DATE,
        TEXTBOX,
        MOBILEBOX,
        NEWMOBILEBOX,
        SEARCH_BY_ITEMS,
        SEARCH_ADDRES,
        SEARCH_ORG
    }

    public static class TypedField extends Field {

        /**
         * When left null, addRow infers the type from the field's values.
         */
        private Type type;

        public TypedField(int title, String reqKey) {
            super(title, reqKey);
        }

        public TypedField setType(Type type) {
            this.type = type;
            return this;
        }
    }

    /**
     * Implemented by composite controls whose inner controls each carry their own reqKey for
     * serialization.
     */
    public interface ContainerFields {
        List<ValidateControl> getControls();
    }
}
