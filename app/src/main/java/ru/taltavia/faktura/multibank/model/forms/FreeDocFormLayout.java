/*
 * Builds the form's views from a FreeDocForm. Top-level fields are added first, then the root
 * struct. addRow turns one field into a row. A field with no type becomes a title. Otherwise a
 * control is chosen first by Type and, failing that, by Input. addRow then recurses into children,
 * so nested fields follow their parent in depth-first order. Combobox and account controls get
 * extra setup that depends on the fragment.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.datamanager.NoPayAccountsException;
import ru.taltavia.faktura.multibank.model.Product;
import ru.taltavia.faktura.multibank.ui.feature_toggle.FeatureToggleHelper;
import ru.taltavia.faktura.multibank.ui.fragment.FormFragment;
import ru.taltavia.faktura.multibank.ui.fragment.FreeDocActionFragment;
import ru.taltavia.faktura.multibank.util.FakturaApp;

public class FreeDocFormLayout extends FormLayout {
    public FreeDocFormLayout(Context context) {
        super(context);
    }

    public FreeDocFormLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("ConstantConditions")
    public void createForm(FreeDocForm form, FormFragment fragment) {
		// Clearing happens before the null check, so a null form leaves an empty layout.
		clearForm();

		if (form == null) {
			return;
		}

		if (form.getFields() != null) {
			for (FreeDocField field : form.getFields()) {
				addRow(field, false, fragment);
			}
		}
		if (form.getStruct() != null) {
			addRow(form.getStruct(), true, fragment);
		}

	}

    /**
     * Returns the created control. It returns null for title rows, and for fields that match
     * neither switch, such as a CHIPS field with no values.
     */
    public View addRow(FreeDocField field, boolean isZeroLevelStruct, FormFragment fragment) {
        Context context = getContext();

        View rowView = null;

        // A nested field without a type becomes an offer_title row showing name and hint. The root
        // struct gets only a big title, and only when it has a hint.
        if (field.getType() == null) {
            if (!isZeroLevelStruct) {
                rowView = inflate(context, R.layout.offer_title, null);
                ((TextView) rowView.findViewById(R.id.title)).setText(field.getName());
                ((TextView) rowView.findViewById(R.id.info)).setText(field.getHint());
                addToLayout(rowView);
            } else {
                // The root struct gets a big title only when its hint is present and non-empty.
                if (field.getHint() != null && field.getHint().length() > 0)
                    addBigTitle(field.getHint());
            }
        }

        ValidateControl control = null;

        FreeDocField.Type type = field.getType();

        if (type != null) {
            //noinspection SwitchStatementWithoutDefaultBranch
            switch (type) {
                case FILE:
                    control = new FileControl(context);
                    fileReqKeyList.add(field.getReqKey());
                    break;
                case LOAN:
                case DEPOSIT:
                    control = new ComboboxControl(context);
                    break;
                case ACCOUNT:
                case CARD:
                    control = new AccountsControl(context);

                    break;
                case DEPARTMENT:
                    control = new SelectDepartmentControl(context);
                    break;
                case TEXT:
                    control = new WikiTextControl(context, this.getClass().getSimpleName());
                    break;
            }
        }

        Field.Input input = field.getInput();

        // Used only when the type gave no control. Inputs not listed here, such as HTML, leave
        // control null.
        if (control == null && input != null) {
            switch (input) {
                case TEXTBOX:
                case MEMO:
                case COUNTERBOX:
                case CURRENCYBOX:
                    control = new TextboxControl(context);
                    break;
                case COMBOBOX:
                    control = new ComboboxControl(context);
                    break;
                case AGREEMENT:
                case CHECKBOX:
                    control = new CheckboxControl(context);
                    break;
                case DATE:
                    control = new DateControl(context);
                    break;
            }
        }

        if (control != null) {
            addAllOptions(control, field, fragment);

        }

        // The default is cleared first. The selected product's id then becomes the default only
        // when the toggle is on, the fragment is a FreeDocActionFragment and a product is
        // selected. This also applies to LOAN and DEPOSIT comboboxes.
        if (control instanceof ComboboxControl) {
            ComboboxControl comboboxControl = ((ComboboxControl) control);
            comboboxControl.setEmptyDefValue();
            if (FeatureToggleHelper.isEnableSetProductForFreeDoc() && fragment instanceof FreeDocActionFragment) {
                Product selectedProduct = fragment.getSelectedProductForFreeDoc();
                if (selectedProduct != null) {
                    control.setDefValue(String.valueOf(selectedProduct.getId()));
                }
            }
        }

        // NoPayAccountsException is recorded and printed but not rethrown, so the remaining rows
        // are still built.
        if (control instanceof AccountsControl) {
            try {
                ((AccountsControl) control).addToAccountsRequestHelper(fragment);
            } catch (NoPayAccountsException e) {
                FakturaApp.crashlytics.recordException(e);
                e.printStackTrace();
            }
        }

        // Children are added even under typeless title rows, always as non-root rows.
        if (field.getFields() != null) {
            for (FreeDocField childField : field.getFields()) {
                addRow(childField, false, fragment);
            }
        }

        return control;
    }
}
