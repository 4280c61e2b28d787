/*
 * Dialog for renaming a product. It shows the current name in a text field and checks the new name
 * when the positive button or the keyboard's send action is used. A changed name is passed on to
 * the target fragment. The product arrives as a parcelable argument and is read in onCreateDialog,
 * which later methods rely on. Keyboard visibility from ViewResizeUtils is used to move the cursor
 * to the end of the text when the keyboard opens.
 */
package ru.taltavia.faktura.multibank.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;

import java.util.regex.Pattern;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Product;
import ru.taltavia.faktura.multibank.ui.adapter.FinancesAdapter;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ProductDetailFragment;
import ru.taltavia.faktura.multibank.util.ViewResizeUtils;

public class ChangeProductNameDialog extends BaseAnalyticDialog implements View.OnClickListener,
        TextView.OnEditorActionListener {

    public static final String PRODUCT = "key_product";
    private EditText nameView;
    private TextInputLayout nameLayout;
    private Product product;
    private ViewResizeUtils viewResizeUtils;

    public static DialogFragment newInstance(Product product, Fragment target) {
        DialogFragment dialog = new ChangeProductNameDialog();
        Bundle args = new Bundle();
        args.putParcelable(PRODUCT, product);
        dialog.setArguments(args);
        // Request code 42 goes with the target. onClick looks only at the target's type, not at
        // this code.
        dialog.setTargetFragment(target, 42);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Fills the product field that onClick and getTextAnalytics read.
        product = getArguments().getParcelable(PRODUCT);
        Context context = getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.product_rename);
        View view = View.inflate(context, R.layout.dialog_enter_name, null);

        nameView = view.findViewById(R.id.name);
        nameLayout = view.findViewById(R.id.name_container);
        nameLayout.setHint(getString(R.string.product_name));
        if (nameLayout.getEditText() != null)
            nameLayout.getEditText().setOnEditorActionListener(this);
        nameView.setText(product.getProductName());
        InputFilter[] fArray = new InputFilter[1];
        // Input is cut off at 100 characters.
        fArray[0] = new InputFilter.LengthFilter(100);
        nameView.setFilters(fArray);

        builder.setPositiveButton(R.string.positive, null);
        builder.setNegativeButton(R.string.negative, (dialog, which) -> {
            sendAnalyticsDialogEvent("negative_click");
            dismiss();
        });

        builder.setView(view);
        Dialog alertDialog = builder.create();
        // The keyboard stays hidden when the dialog first opens.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        viewResizeUtils = new ViewResizeUtils(getLifecycle());
        viewResizeUtils.addKeyboardListener(getActivity(), true, null);
        viewResizeUtils.isOpenKeyboardLiveData().observe(this, isOpen -> {
            if (isOpen) {
                // When the keyboard opens, the text is set again. After 200 ms the cursor is moved
                // to the end of it.
                nameView.setText(nameView.getText());
                new Handler().postDelayed(() -> nameView.setSelection(nameView.getText().length()), 200);
            }
        });

        return alertDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        final AlertDialog dialog = (AlertDialog) getDialog();
        // The dialog is checked for null before its positive button is looked up.
        Button postiveButton = dialog == null ? null : dialog.getButton(Dialog.BUTTON_POSITIVE);
        if (postiveButton != null) {
            //Для того, чтобы родительский Dialog не закрывался при ошибках в тексте
            //Позитивная кнопка переопределяется в onStart()
            postiveButton.setOnClickListener(this);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The send key runs the same checks as the positive button. Returning false leaves the
        // event unconsumed.
        if (actionId == EditorInfo.IME_ACTION_SEND)
            onClick(null);
        return false;
    }

    @Override
    public void onClick(View v) {
        String newName = nameView.getText().toString();
        // Empty input is rejected here because the pattern below, ending in *, would accept it.
        if (newName.isEmpty()) {
            nameLayout.setError(getString(R.string.empty_field));
            return;
        }
        // Allows space, Latin and Cyrillic letters including ё and Ё, digits, №, ASCII
        // punctuation, CR and LF. The ",-." part is a range that covers comma, hyphen and period.
        String regex = "[ a-zA-Zа-яА-Я0-9№ёЁ!\"#$%&'()*+,-.\\\\/:;<=>?@^_`{|}~\\r\\n\\[\\]]*";
        if (!Pattern.compile(regex).matcher(newName).matches()) {
            String addText = getString(R.string.valid_chars);
            nameLayout.setError(getString(R.string.enabled_chars_with_enumaration, addText));
            return;
        } else {
            nameLayout.setError(null);
        }
        // An unchanged name skips the target, but the positive click is still logged and the
        // dialog still closes.
        if (!newName.equals(product.getProductName())) {

            Fragment fragment = getTargetFragment();
            // Only these two target types are told about the new name; any other target gets
            // nothing.
            if (fragment instanceof FinancesAdapter.ClickListenerWithProductActions) {
                ((FinancesAdapter.ClickListenerWithProductActions) fragment).changeProductName(product, newName);
            } else if (fragment instanceof ProductDetailFragment) {
                ((ProductDetailFragment) fragment).changeProductName(product, newName);
            }
        }
        sendAnalyticsDialogEvent("positive_click");
        dismiss();
    }

    @Override
    public String getTitleAnalytics() {
        return getString(R.string.product_rename);
    }

    @Override
    public String getTextAnalytics() {
        // Reports the name the dialog was opened with, since this dialog never changes the product
        // object.
        return product.getProductName();
    }

    @Override
    public boolean isCustomAnalyticsAction() {
        return true;
    }
}
