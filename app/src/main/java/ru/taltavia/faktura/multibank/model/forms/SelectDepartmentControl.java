/*
 * A compound field made of two list-backed search fields, a city and a department, whose value is
 * the department's value. setField builds both child fields from the parent's validators. The city
 * list comes from the field's values, the department list starts empty, and this control is
 * registered as the city's callable. In methodToPass the department is cleared, and a valid city
 * is sent to a host fragment implementing GetDepartments, which can supply the list through
 * setDepartments. Defaults and the server form both use a "city#department" string.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.adapter.ComboboxAdapter;
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;
import ru.taltavia.faktura.multibank.ui.fragment.SearchItemFragment;
import ru.taltavia.faktura.multibank.util.UiUtils;

public class SelectDepartmentControl extends ValidateControl implements Callable, SearchItemFragment.Host {

    private SearchByItemsControl city;
    private SearchByItemsControl department;

    public SelectDepartmentControl(@NonNull Context context) {
        super(context);
    }

    public SelectDepartmentControl(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectDepartmentControl(@NonNull Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void findViews() {
        // Only the two child fields are bound here.
        city = findViewById(R.id.city);
        department = findViewById(R.id.department);
    }

    @Override
    public void setField(Field field) {
        super.setField(field);

        Field cityField = Field.newCombobox(R.string.city, field.getValues(), null, field.getValidators());
        city.setField(cityField);
        city.setCallable(this);

        Field departmentField = Field.newCombobox(R.string.department, null, null, field.getValidators());
        department.setField(departmentField);
    }

    /**
     * With required false, the department gets the parent's validators minus REQUIRED_VALIDATOR,
     * matched by identity; the city always keeps all of them.
     */
    public void setField(Field field, boolean required) {
        super.setField(field);

        Field cityField = Field.newCombobox(R.string.city, field.getValues(), null, field.getValidators());
        city.setField(cityField);
        city.setCallable(this);

        ArrayList<Validator> departmentValidators;
        if (required) {
            departmentValidators = field.getValidators();
        } else {
            departmentValidators = new ArrayList<>(field.getValidators().size());
            for (int i = 0; i < field.getValidators().size(); i++) {
                if (field.getValidators().get(i) != Validator.REQUIRED_VALIDATOR) {
                    departmentValidators.add(field.getValidators().get(i));
                }
            }
        }
        Field departmentField = Field.newCombobox(R.string.department, null, null, departmentValidators);
        department.setField(departmentField);
    }

    @Override
    public ValidateControl setFragment(DataDroidFragment fragment) {
        this.fragment = fragment;
        // The fragment is passed down so that both children's selection dialogs target it.
        city.setFragment(this.fragment);
        department.setFragment(this.fragment);
        return this;
    }

    public void setDepartments(ArrayList<? extends ComboboxAdapter.IItem> departments) {
        department.setItems(departments);
    }

    @Override
    public String getValue() {
        return department.getValue();
    }

    @Override
    public void setDefValue(String value) {
        // For example, "5#17" gives city "5" and department "17", "5" alone gives a null
        // department, and an empty value gives null for both.
        String[] cityDdepartment = TextUtils.isEmpty(value) ? null : value.split("#");
        city.setDefValue(cityDdepartment != null && cityDdepartment.length > 0 ? cityDdepartment[0] : null);
        // The department keeps its default as defValue until setDepartments supplies a list, and
        // setItems then selects the match.
        department.setDefValue(cityDdepartment != null && cityDdepartment.length > 1 ? cityDdepartment[1] : null);
    }

    @Override
    protected boolean isReadOnly() {
        return false;
    }

    @Override
    protected void setReadOnly(boolean readOnly) { }

    public SearchByItemsControl getCity() {
        return city;
    }

    public SearchByItemsControl getDepartment() {
        return department;
    }

    @Override
    protected String getFakeServerValue() {
        // For example, city "5" and department "17" give "5#17"; an unselected part appears as
        // "null" through string concatenation.
        return city.getValue() + "#" + department.getValue();
    }

    @Override
    public boolean validate() {
        // Short-circuit: when the city fails, the department is not validated, so it shows no
        // error of its own.
        return city.validate() && department.validate();
    }

    @Override
    public void methodToPass() {
        // clear also drops the department list and default, so a list from the old city never
        // remains after a city change.
        department.clear();
        if (city.validate() && fragment instanceof GetDepartments) {
            ((GetDepartments) fragment).cityChanged(city.getValue(), getId());
        }
    }

    @Override
    public View getChildById(int id) {
        return UiUtils.getChildById(this, id);
    }

    @Override
    protected int getLayout() {
        return R.layout.form_select_department;
    }

    public interface GetDepartments {
        void cityChanged(String city, int id);
    }
}
