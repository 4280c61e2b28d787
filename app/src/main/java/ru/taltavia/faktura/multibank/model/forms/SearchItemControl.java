/*
 * A clickable field that holds one selected item, shows its name and reports its id or name as the
 * value. A click opens a separate search screen, or calls a listener the caller supplied instead.
 * updateValue writes the item into the input, showing a bank logo for bank items in the
 * "recent_search_bank_set" type, and then stores it through setValue. setValue fires the change
 * callback and the live value when the reported value changes or a search listener is set. The
 * selected item survives view state saving as a Parcelable inside ItemSavedState.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import java.util.Objects;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.BankSelectItem;
import ru.taltavia.faktura.multibank.ui.adapter.ComboboxAdapter;
import ru.taltavia.faktura.multibank.ui.fragment.SearchItemFragment;
import ru.taltavia.faktura.multibank.util.StringUtils;
import ru.taltavia.faktura.multibank.util.image.ImageWorker;

/**
 * Поле для отдельного поиска и выбора.
 */
public class SearchItemControl extends ClickableTextboxControl implements ComboboxAdapter.ItemsContainer {

    private ConstraintLayout constraintLayout;

    /**
     * Контейнер для хранения отсылаемой строки (id или name)
     */
    protected ComboboxAdapter.IItem item;
    /**
     * Made visible only for bank items of the recent-bank type.
     */
    private ImageView logo;

    protected String type;

    /**
     * Отдавать в качестве значения имя элемента вместо id
     */
    private boolean withoutItemId = false;

    /**
     * Считать элемент с id "0" пустым значением
     */
    private boolean zeroNullValueLogic = false;
    private OpenSearchListener openSearchListener;
    /**
     * The input text captured just before a non-bank update; it stays null until that first
     * happens, which keeps isValueChanged false.
     */
    private String valueOld;

    public SearchItemControl(@NonNull Context context) {
        super(context);
    }

    public SearchItemControl(@NonNull Context context, @NonNull AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchItemControl(@NonNull Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A non-empty label is copied into the input layout as its floating hint.
        if (name.getText().length() > 0) {
            inputLayout.setHint(name.getText());
        }
    }

    public void setRequired() {
        addValidator(Validator.REQUIRED_VALIDATOR);
    }

    public void setWithoutItemId() {
        this.withoutItemId = true;
    }

    /**
     * Включить обработку элемента с id "0" как пустого значения
     */
    public void setZeroNullValueLogic(boolean zeroNullValueLogic) {
        this.zeroNullValueLogic = zeroNullValueLogic;
    }

    @CallSuper
    @Override
    protected void findViews() {
        super.findViews();
        logo = findViewById(R.id.logo);
        constraintLayout = findViewById(R.id.container);
    }

    @Override
    public void setField(Field field) {
        super.setField(field);
    }

    @Override
    public String getValue() {
        // withoutItemId is checked first, so with both flags on, an item with id "0" still reports
        // its name.
        if (withoutItemId) {
            return item != null ? item.getName() : null;
        } else if(zeroNullValueLogic){
            // With zero-null logic, an item with id "0" reports null, the same as no selection.
            if (item == null || Objects.equals(item.getId(), "0")) {
                return null;
            }
        }
        return item != null ? item.getId() : null;
    }

    @Override
    public ComboboxAdapter.IItem getSelectedItem() {
        return item;
    }

    /**
     * Установить выбранный элемент и его имя в инпут
     *
     * @param row строка с заданными id и name
     */
    public SearchItemControl updateValue(ComboboxAdapter.IItem row) {
        String hint = null;
        if (row != null) {
            // The bank branch neither records valueOld nor sets a form hint, so isValueChanged
            // does not track bank selections.
            if (row instanceof BankSelectItem && "recent_search_bank_set".equals(type)) {
                value.setSingleLine(false);
                value.setText(row.getName());
                logo.setVisibility(VISIBLE);
                setLeftDrawable(R.drawable.ic_another_bank_empty, R.color.transparent_color);
                ImageWorker.loadBankLogo(null, logo, ((BankSelectItem) row).getIcon(),
                        R.drawable.ic_another_bank);
                // The tag is set only when absent, so any existing tag is kept.
                if (value.getTag() == null) {
                    value.setTag(new Object());
                }
            } else {
                valueOld = value.getText().toString();
                value.setText(row.getName());

                // A FormHintItem carries a hint that is shown after storing; any other row gives
                // no hint.
                hint = row instanceof ComboboxAdapter.FormHintItem
                        ? ((ComboboxAdapter.FormHintItem) row).getFormHint() : null;
                // The form hint of the item is shown in the error slot after setValue; a null hint
                // leaves it cleared.
            }
        } else {
            value.setText(null);
            // A null row clears both the text and the error.
            hideError();
        }

        setValue(row);
        // The hint is applied after setValue because setValue calls hideError, which would
        // otherwise erase it at once.
        if (hint != null) {
            inputLayout.setError(hint);
        }

        return this;
    }

    /**
     * @return true если значение контрола изменилось относительно исходного
     */
    @Override
    public boolean isValueChanged() {
        // For example, valueOld "Moscow" with current text "Kazan" gives true, and a null valueOld
        // always gives false.
        return valueOld != null && !valueOld.equals(value.getText().toString());
    }

    private void setValue(ComboboxAdapter.IItem row) {
        // The reported value is compared before and after, so the flags count; with zero-null
        // logic, switching between two items with id "0" gives null both times and fires nothing
        // unless a search listener is set.
        String oldValue = getValue();
        item = row;
        hideError();

        if (!StringUtils.compare(oldValue, getValue()) || openSearchListener != null) {
            callMethodToPass();
            if (row != null) {
                // The live value takes the row's toString only for non-null rows, so clearing
                // leaves the previous live value in place.
                liveValue.setValue(row.toString());
            }
        }
    }

    /**
     * Задать тип поля (поиск осуществляется по типу и строке поиска).
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setOpenSearchListener(OpenSearchListener listener) {
        openSearchListener = listener;
    }

    @Override
    public void onClick(View v) {
        // A set listener fully replaces the default search screen.
        if (openSearchListener != null) {
            openSearchListener.onClick(getLabel(), getId());
        } else {
            // The hint button's tag, when present, is passed to the search screen as a string.
            Object tag = hintBtn == null ? null : hintBtn.getTag();
            Fragment dialog = SearchItemFragment.newInstance(type, getLabel(), tag != null ? tag.toString() : null);
            dialog.setTargetFragment(fragment, getId());
            fragment.innerClick(dialog);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Only the selected item is saved on top of the view's base state.
        Parcelable superState = getViewSuperState();
        ItemSavedState ss = new ItemSavedState(superState);
        ss.item = item;
        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof ItemSavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        ItemSavedState ss = (ItemSavedState) state;
        // Restoring goes through updateValue so that the text, logo and change callbacks are
        // rebuilt from the item before the base state is applied.
        updateValue(ss.item);
        super.onRestoreInstanceState(ss.getSuperState());
    }

    @Override
    protected int getLayout() {
        return R.layout.form_clickable_text;
    }

    public static class ItemSavedState extends BaseSavedState {
        private ComboboxAdapter.IItem item;

        ItemSavedState(Parcelable superState) {
            super(superState);
        }

        private ItemSavedState(Parcel in) {
            super(in);
            // The item is read with BankSelectItem's class loader, so any saved IItem class has to
            // be loadable by that loader.
            ClassLoader loader = BankSelectItem.class.getClassLoader();
            item = in.readParcelable(loader);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeParcelable(item, flags);
        }

        public static final Creator<ItemSavedState> CREATOR = new Creator<ItemSavedState>() {
            @Override
            public ItemSavedState createFromParcel(Parcel in) {
                return new ItemSavedState(in);
            }

            @Override
            public ItemSavedState[] newArray(int size) {
                return new ItemSavedState[size];
            }
        };
    }

    /**
     * A caller-provided replacement for opening the search screen, given the label and the
     * control's id.
     */
    public interface OpenSearchListener {
        void onClick(String label, int id);
    }
}
