/*
 * Form control that edits a CreditUserForm.Address through four search fields (region, city,
 * street, house) and two text fields (building, flat). A click on any search field comes to
 * onClick, which opens SearchAddressFragment with the current address and targets it at the host
 * fragment under this control's id. setAddress pushes an address into all subfields, and
 * getElement copies the building and flat text back into the held address before returning it as
 * the JSON value. Saved state parcels that address and restores it through setAddress. The generic
 * value and read-only methods do nothing, so the address object is the only data path.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Type;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.request.JsonRequest;
import ru.taltavia.faktura.multibank.model.CreditUserForm;
import ru.taltavia.faktura.multibank.ui.fragment.SearchAddressFragment;

/**
 * тип элемента - CreditUserForm.Address
 */
public class AddressControl extends ValidateControl implements SearchItemControl.OpenSearchListener,
        JsonRequest.Value {

    /**
     * Assigned in findViews from the form_address layout; the methods below assume they are
     * present.
     */
    protected SearchItemControl region;
    protected SearchItemControl city;
    protected SearchItemControl street;
    protected SearchItemControl house;
    protected TextboxControl building;
    protected TextboxControl flat;
    /**
     * Null until setAddress runs; getElement returns null until then.
     */
    private CreditUserForm.Address address;

    public AddressControl(Context context) {
        super(context);
    }

    public AddressControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddressControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void findViews() {
        region = findViewById(R.id.region);
        // Every search field reports to this control, which tells the fields apart only by the
        // method and field id it receives.
        region.setOpenSearchListener(this);
        city = findViewById(R.id.city);
        city.setOpenSearchListener(this);
        street = findViewById(R.id.street);
        street.setOpenSearchListener(this);
        house = findViewById(R.id.house);
        house.setOpenSearchListener(this);
        building = findViewById(R.id.building);
        flat = findViewById(R.id.flat);
    }

    @Override
    @SuppressWarnings("SuspiciousNameCombination")
    public void showNotNecessaryHint() {
        if (building != null) {
            building.showNotNecessaryHint();
        }
        if (flat != null) {
            flat.showNotNecessaryHint();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.form_address;
    }

    /**
     * Read-only is not passed on to the subfields, and isReadOnly returns false.
     */
    @Override
    protected void setReadOnly(boolean readOnly) {
    }

    @Override
    protected boolean isReadOnly() {
        return false;
    }

    @Override
    public void setDefValue(String defValue) {
    }

    /**
     * Returns null; the address is delivered through getElement instead.
     */
    @Override
    public String getValue() {
        return null;
    }

    public void setFlatName(int id) {
        flat.setName(id);
    }

    public void setStreetRequired() {
        street.setRequired();
    }

    public void setHouseRequired() {
        // The house may be chosen without an item id and must be filled.
        house.setWithoutItemId();
        house.setRequired();
    }

    /**
     * Each listed field type turns on zero-null value logic for its search field; types not in the
     * list leave their field as it is.
     */
    public void setZeroNullValueLogic(List<FieldType> fieldTypeList) {
        for (FieldType field : fieldTypeList) {
            switch (field) {
                case REGION:
                    region.setZeroNullValueLogic(true);
                    break;
                case CITY:
                    city.setZeroNullValueLogic(true);
                    break;
                case STREET:
                    street.setZeroNullValueLogic(true);
                    break;
                case HOUSE:
                    house.setZeroNullValueLogic(true);
                    break;
            }
        }
    }

    @Override
    public void onClick(String method, int fieldId) {
        // The search screen gets the current address, which is null before setAddress.
        Fragment fr = SearchAddressFragment.newInstance(method, fieldId, address);
        // The target request code is this control's view id, so the result can be matched back to
        // this control.
        fr.setTargetFragment(fragment, getId());
        fragment.innerClick(fr);
    }

    @Override
    public CreditUserForm.Address getElement() {
        if (address != null) {
            // Only building and flat are read back here; region, city, street and house keep what
            // the held address already has.
            address.setBuilding(building.getValue()).setFlat(flat.getValue());
        }
        return address;
    }

    @Override
    public Type getTypeElement() {
        return CreditUserForm.Address.class;
    }

    public void setAddress(CreditUserForm.Address address) {
        // A null address is replaced by an empty one, so the subfield updates have data to read
        // and getElement returns non-null afterwards.
        if (address == null) {
            address = CreditUserForm.Address.createEmpty();
        }

        this.address = address;

        region.updateValue(address.getRegion());
        city.updateValue(address.getCity());
        street.updateValue(address.getStreet());
        house.updateValue(address.getHouse());
        building.setValue(address.getBuilding() == null ? null : address.getBuilding().getName());
        flat.setValue(address.getFlat() == null ? null : address.getFlat().getName());
    }

    @Override
    public boolean validate() {
        // The non-short-circuit & makes every visible field validate and show its own error even
        // after one fails; fields that are GONE are skipped.
        return (region.getVisibility() == View.GONE || region.validate()) &
                (city.getVisibility() == View.GONE || city.validate()) &
                (street.getVisibility() == View.GONE || street.validate()) &
                (house.getVisibility() == View.GONE || house.validate()) &
                (building.getVisibility() == View.GONE || building.validate()) &
                (flat.getVisibility() == View.GONE || flat.validate());
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = getViewSuperState();

        AddressSavedState vSS = new AddressSavedState(superState);

        // Called only for its side effect of copying building and flat into address before it is
        // parcelled.
        getElement();
        vSS.address = address;

        return vSS;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // State that is not an AddressSavedState goes straight to the superclass.
        if (!(state instanceof AddressSavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        AddressSavedState vSS = (AddressSavedState) state;
        // The address is restored before the superclass state.
        setAddress(vSS.address);
        super.onRestoreInstanceState(vSS.getSuperState());
    }

    enum FieldType {
        REGION, CITY, STREET, HOUSE
    }

    public static class AddressSavedState extends View.BaseSavedState {
        public static final Creator<AddressSavedState> CREATOR = new Creator<AddressSavedState>() {
            @Override
            public AddressSavedState createFromParcel(Parcel in) {
                return new AddressSavedState(in);
            }

            @Override
            public AddressSavedState[] newArray(int size) {
                return new AddressSavedState[size];
            }
        };

        private CreditUserForm.Address address;

        /*package*/
        AddressSavedState(Parcelable superState) {
            super(superState);
        }

        private AddressSavedState(Parcel in) {
            super(in);
            // The read order must match writeToParcel: the base state first, then the address.
            address = in.readParcelable(CreditUserForm.Address.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeParcelable(address, flags);
        }
    }
}
