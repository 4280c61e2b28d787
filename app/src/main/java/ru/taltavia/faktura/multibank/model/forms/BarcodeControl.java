/*
 * Form control that holds a scanned QR-code string. A tap on the container hides the keyboard and
 * hands this control, with its camera permission and denial text, to the FormFragment; action
 * opens QrScannerFragment when the fragment is a QrScannerFragment.ChildHost. setDefValue stores
 * the value, switches the label and fires a change event only when the value differs, and the
 * clear button resets it to null. updateUI sets the buttons, dividers and colours from the
 * read-only state and whether a value is present.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.fragment.FormFragment;
import ru.taltavia.faktura.multibank.ui.fragment.qr_scanner_fragment.QrScannerFragment;
import ru.taltavia.faktura.multibank.util.StringUtils;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.permissions.PermissionUtils;

public class BarcodeControl extends ValidateControl implements
        View.OnClickListener, PermissionUtils.HostControl {

    private View bg;
    private View clearBtn;
    private View topDivider;
    private View bottomDivider;
    /**
     * Null or empty means nothing has been scanned.
     */
    private String value;
    private TextView textView;
    private View scanBtn;

    public BarcodeControl(Context context) {
        super(context);
    }

    public BarcodeControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarcodeControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void findViews() {
        bg = findViewById(R.id.value_container);

        topDivider = bg.findViewById(R.id.top_divider);
        bottomDivider = bg.findViewById(R.id.bottom_divider);

        clearBtn = bg.findViewById(R.id.clear_btn);
        // The container's click listener is not set here; setReadOnly attaches or removes it, and
        // isReadOnly reads the read-only state back from that.
        clearBtn.setOnClickListener(this);

        scanBtn = bg.findViewById(R.id.scan_btn);

        textView = bg.findViewById(R.id.text);
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.value_container:
                UiUtils.hideKeyboard(fragment.getActivity());

                ((FormFragment) fragment).actionWithPerms(this);
                break;

            case R.id.clear_btn:
                setDefValue(null);
                break;
        }
    }

    @Override
    protected void setReadOnly(boolean readOnly) {
        bg.setOnClickListener(readOnly ? null : this);

        // This uses the current value.
        updateUI(value, readOnly);
    }

    @Override
    protected boolean isReadOnly() {
        return !bg.hasOnClickListeners();
    }

    @Override
    public void setDefValue(String defValue) {
        // The label shows a fixed string, not the scanned text itself.
        if (TextUtils.isEmpty(defValue)) {
            textView.setText(R.string.scan_qr_code);
        } else {
            textView.setText(R.string.qr_code);
            hideError(false);
        }

        // The label is set even when the value is unchanged, but the UI update, the store and the
        // change event happen only on a real change.
        if (!StringUtils.compare(value, defValue)){
            updateUI(defValue, isReadOnly());
            value = defValue;

            onChangeEvent();
        }
    }

    /**
     * обновить Ui в соответствии с введенными данными
     */
    private void updateUI(@Nullable String text, boolean readOnly) {
        // The scan button shows only when the control is editable and empty, and the clear button
        // only when it is editable and filled. For example, editable with a value gives clear
        // visible and scan gone.
        boolean noBtns = readOnly || !TextUtils.isEmpty(text);

        boolean noClearBtn = readOnly || TextUtils.isEmpty(text);
        clearBtn.setVisibility(noClearBtn ? View.GONE : View.VISIBLE);
        scanBtn.setVisibility(noBtns ? View.GONE : View.VISIBLE);

        // Solid dividers when no scan prompt is shown, dashed accent dividers while the scan
        // prompt is offered.
        if (noBtns) {
            int dividerColor = ContextCompat.getColor(getContext(), R.color.divider_item);
            topDivider.setBackgroundColor(dividerColor);
            bottomDivider.setBackgroundColor(dividerColor);
        } else {
            topDivider.setBackgroundResource(R.drawable.dash_accent_divider);
            bottomDivider.setBackgroundResource(R.drawable.dash_accent_divider);
        }

        if (readOnly) {
            textView.setTextColor(UiUtils.EMPTY_TEXT_COLOR);
            bg.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.account_bg));
        } else if (TextUtils.isEmpty(text)) {
            textView.setTextColor(UiUtils.ACCENT_COLOR);
            bg.setBackgroundResource(R.drawable.selectable_item_bg);
        } else {
            textView.setTextColor(UiUtils.PRIMARY_TEXT);
            bg.setBackgroundResource(R.drawable.selectable_account_bg);
        }
    }

    @Override
    public boolean validate() {
        // Only a REQUIRED validator on an empty value fails; with no validators to check, the
        // result is true.
        if (checkValidators()) {
            for (Validator vd : validators) {
                if (vd.getType() == Validator.ValidatorType.REQUIRED &&
                        TextUtils.isEmpty(getValue())) {
                    showError(Validator.getRequiredMessage(vd.getMessage(), getContext()));
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void action() {
        if (fragment instanceof QrScannerFragment.ChildHost) {
            // The id and class name are passed so the scanner result can be routed back to this
            // control.
            Fragment qr = QrScannerFragment.newInstance(fragment, getId(),
                    getClass().getSimpleName());
            fragment.innerClick(qr);
        }
    }

    @Override
    public int getDeniedText() {
        return R.string.perm_qr;
    }

    @Override
    protected int getLayout() {
        return R.layout.form_barcode;
    }

    @Override
    public String getPermission() {
        return Manifest.permission.CAMERA;
    }
}
