/*
 * Form input control built on an EditText inside a Material TextInputLayout, with amount
 * formatting, validation messages, icons, a password reveal button and a debounced change notice.
 * The constructor applies styled attributes only when the base class has already bound the views.
 * After that, edits flow through the TextWatcher callbacks. They publish raw text to liveValue,
 * reformat amounts and restart a one-second timer that ends in Host.commissionChanged. Focus
 * changes switch amounts between editing and display formatting. On focus loss, the text is
 * compared with the value captured on focus gain to decide between onChangeEvent and validation.
 * The shared updating flag stops the control's own text rewrites from re-entering these callbacks.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.text.util.LinkifyCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.datamanager.SumFormatHelper;
import ru.taltavia.faktura.multibank.model.BankIcon;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.VariantItem;
import ru.taltavia.faktura.multibank.ui.BalloonMaker;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.NumberUtils;
import ru.taltavia.faktura.multibank.util.UtilsKt;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.multibank.util.image.ImageWorker;

/**
 * Registers itself in findViews as the EditText's focus listener and text watcher. It acts as the
 * Handler callback once createHandler has been called, and receives currency changes through
 * Currency.Host.
 */
public class TextboxControl extends ValidateControl implements Handler.Callback, TextWatcher, View.OnFocusChangeListener,
        Currency.Host {
    public static final int EMAIL = InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
    /**
     * Input types are compared with == in isNumberField and validate, so a field whose type
     * carries any extra flag counts as neither FLOAT nor INTEGER.
     */
    protected static final int FLOAT = InputType.TYPE_CLASS_NUMBER + InputType.TYPE_NUMBER_FLAG_DECIMAL;
    protected static final int INTEGER = InputType.TYPE_CLASS_NUMBER;
    /**
     * Each edit removes any pending MSG_SEARCH before posting a new one, so the search fires once,
     * REQUEST_SEARCH_DELAY milliseconds after typing stops.
     */
    protected static final int MSG_SEARCH = 1;
    protected static final long REQUEST_SEARCH_DELAY = 1000;
    private static final String EYE_BUTTON_CLICK = "eyeButtonClick";
    private static final String HTML_LINK_TAG = "<a";
    private static final String HTTP_LINK = "http://";
    private static final String HTTPS_LINK = "https://";
    protected EditText value;
    protected TextInputLayout inputLayout;
    protected SumTextView postfix;
    protected ImageView bankLogo;
    protected ImageView showPassword;
    /**
     * Re-entrancy guard: set around the control's own text rewrites so that afterTextChanged and
     * onFocusChange skip the events those rewrites trigger.
     */
    protected boolean updating;
    /**
     * Text captured when focus is gained and cleared when it is lost; null means no comparison
     * baseline is available.
     */
    protected String oldValue;
    /**
     * Spaces counted before the decimal point in the text as it was just before the last edit;
     * passed to SumFormatHelper.edit.
     */
    protected int countSpaces;
    protected boolean sum;
    protected int roundDecimals = 2;
    protected Handler handler;
    protected RecyclerView variantList;

    protected boolean isSimpleMode;
    /**
     * Holds the focus-change listeners notified by onFocusChange. A copy-on-write set ignores
     * duplicates and lets listeners be added during notification.
     */
    CopyOnWriteArraySet<ControlFocusChangeListener> onTouchListeners;
    /**
     * Once set by freezeRoundDecimals, setRoundDecimals ignores every later change, including ones
     * coming from setCurrency.
     */
    private boolean isRoundDecimalFrozen;
    private boolean isImeOptionsOverride = false;
    protected MutableLiveData<String> liveValue = new MutableLiveData<>();
    private boolean isPassword = false;
    /**
     * Hint kept so validate can show it in the neutral colour whenever the field passes
     * validation.
     */
    private String errorHint;
    private String valueHintText;
    /**
     * When enabled, getValue returns the text with each Latin 'ë' replaced by Cyrillic 'ё'. The
     * EditText content itself is left unchanged.
     */
    private boolean isNeedReplaceYo = false;
    private final char badYo = 'ë';
    private final char goodYo = 'ё';

    public TextboxControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        onTouchListeners = new CopyOnWriteArraySet<>();

        // Attributes are applied only when value is non-null, which requires the base constructor
        // to have bound the views already; otherwise the array is just recycled.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Field, defStyle, 0);
        if (value != null) {
            String hint = a.getString(R.styleable.Field_hintName);
            if (!TextUtils.isEmpty(hint)) {
                inputLayout.setHint(hint);
            }
            sum = a.getBoolean(R.styleable.Field_sumInput, false);
            boolean digitOnly = a.getBoolean(R.styleable.Field_digitInput, false);
            // generateInput also sets the sum field as a side effect, so the sumInput attribute
            // decides amount formatting as well as the input type.
            int input = generateInput(sum, digitOnly, null);
            if (input != -1) {
                value.setInputType(input);
            }

            int maxlength = a.getInt(R.styleable.Field_maxLength, 0);
            if (maxlength > 0) {
                setMaxLength(maxlength);
            }
            int minLength = a.getInt(R.styleable.Field_minLength, 0);
            if (minLength > 0) {
                addValidator(Validator.minLength(minLength));
            }
            boolean singleLine = a.getBoolean(R.styleable.Field_singleLine, false);
            value.setSingleLine(singleLine);
            // Switching to a password input type can change the EditText's typeface, so the
            // current one is saved and restored.
            if (a.getBoolean(R.styleable.Field_password, false)) {
                Typeface typeface = value.getTypeface();
                value.setInputType(InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
                value.setTypeface(typeface);
            }

            // A non-zero imeOptions attribute wins permanently, because the override flag makes
            // setImeOptions skip the base implementation.
            int imeAction = a.getInt(R.styleable.Field_imeOptions, 0);
            if (imeAction != 0) {
                isImeOptionsOverride = true;
                value.setImeOptions(imeAction);
            }
        }
        a.recycle();
    }

    public TextboxControl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextboxControl(Context context) {
        this(context, null);
    }

    public void setLeftDrawable(@DrawableRes int drawableId, @ColorRes int colorRes) {
        inputLayout.setStartIconDrawable(drawableId);
        inputLayout.setStartIconTintList(ColorStateList.valueOf(getResources().getColor(colorRes)));
    }

    /**
     * The start icon slot gets a placeholder drawable tinted transparent, so it stays occupied but
     * invisible while bankLogo displays the loaded logo.
     */
    public ImageWorker setBankIcon(ImageWorker worker, final BankIcon icon) {
        bankLogo.setVisibility(VISIBLE);
        setLeftDrawable(R.drawable.ic_another_bank_empty, R.color.transparent_color);
        return ImageWorker.loadBankLogo(worker, bankLogo, icon, R.drawable.ic_another_bank);
    }

    public void hideBankIcon() {
        bankLogo.setVisibility(GONE);
        inputLayout.setStartIconDrawable(null);
    }

    /**
     * Same placeholder trick as setBankIcon, but with a local resource shown directly instead of a
     * loaded logo.
     */
    public void setSmallIcon(int resId) {
        setLeftDrawable(R.drawable.ic_stub_card_union_pay, R.color.transparent_color);
        bankLogo.setImageResource(resId);
        bankLogo.setVisibility(VISIBLE);
    }

    @Override
    protected void setImeOptions(EditText value) {
        if (!isImeOptionsOverride) {
            super.setImeOptions(value);
        }
    }

    public void setHint(String text) {
        inputLayout.setHint(text);
    }

    @Override
    protected boolean isChildrenFocused() {
        return value.isFocused();
    }

    @Override
    protected boolean isChildrenFocusable() {
        return getVisibility() == VISIBLE && value.isFocusable() && value.isEnabled();
    }

    /**
     * The same ImageView, hint_btn, serves the password toggle, the fake spinner arrow and the
     * hint icon. Whichever setup method runs last decides its look.
     */
    @Override
    protected void findViews() {
        value = findViewById(R.id.value);
        value.setOnFocusChangeListener(this);
        value.addTextChangedListener(this);
        inputLayout = findViewById(R.id.input_layout);
        postfix = findViewById(R.id.postfix);
        showPassword = findViewById(R.id.hint_btn);
        bankLogo = findViewById(R.id.logo);
        variantList = findViewById(R.id.variant_list);
    }

    @Override
    public void setField(Field field) {
        // The input type is set before super.setField so base logic sees the final type. A result
        // of -1 leaves the current type untouched.
        int input = generateInput(field.isSum(), field.isDigitOnly(), field.getInput());
        if (input != -1) {
            value.setInputType(input);
        }
        if (inputLayout != null) {
            inputLayout.setHint(field.getName());
        }

        setTooltip(field.getHint());
        super.setField(field);
        // Memo and read-only fields are made multi-line. Other input kinds keep whatever line mode
        // they already had.
        if (field.getInput() == Field.Input.MEMO || field.readOnly) {
            value.setSingleLine(false);
        } else if (field.getInput() == Field.Input.TEXTBOX) {
            value.setSingleLine(true);
        }

        final ArrayList<VariantItem> items = field.getVariants();
        if (variantList != null && items != null && !items.isEmpty()) {
            variantList.setVisibility(VISIBLE);
            variantList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            variantList.setNestedScrollingEnabled(false);
            // The adapter receives the EditText itself, so choosing a variant can write straight
            // into the field.
            TextBoxVariantsAdapter adapter = new TextBoxVariantsAdapter(value);
            adapter.setItems(items);
            variantList.setAdapter(adapter);
        }
    }

    /**
     * For example, isSum false with CURRENCYBOX gives sum true and FLOAT. COUNTERBOX gives FLOAT
     * with sum false. Only the boolean flag true gives INTEGER, and all other cases give -1.
     */
    protected int generateInput(boolean isSum, boolean isCurrensyBox, Field.Input digitInput) {
        sum = isSum || digitInput == Field.Input.CURRENCYBOX;
        return sum ? FLOAT :
                digitInput == Field.Input.COUNTERBOX ? FLOAT :
                        isCurrensyBox ? INTEGER : -1;
    }

    public EditText getValueField() {
        return value;
    }

    @Override
    public String getValue() {
        // If trimming removed characters, the trimmed text is written back under the updating
        // guard, so calling this getter can change the field without notifying listeners.
        String s = value.getText().toString().trim();
        if (s.length() < value.getText().length()) {
            updating = true;
            value.setText(s);
            updating = false;
        }
        if (sum) {
            // Amount grouping spaces are stripped, so "1 234.50" is returned as "1234.50".
            s = s.replace(" ", "");
        }
        if (isNeedReplaceYo) s = s.replace(badYo, goodYo);

        return s;
    }

    public boolean isEmpty() {
        // A hidden (GONE) control counts as empty whatever its text holds.
        return TextUtils.isEmpty(value.getText()) || getVisibility() == GONE;
    }

    @Override
    public void setDefValue(String value) {
        // Empty input is ignored here and leaves the current text as it is; setNewDefValue is the
        // variant that clears.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        if (isNumberField()) {
            Double d = NumberUtils.parseDouble(value, null);
            if (d == null) {
                this.value.setText(null);
            } else if (sum) {
                this.value.setText(NumberUtils.formatNumber(d));
                SumFormatHelper.change(this.value, 1, roundDecimals);
            } else {
                this.value.setText(value);
            }
        } else if (value != null && value.contains(HTML_LINK_TAG)) {
            // Text containing an anchor tag is rendered as HTML with clickable links. The field is
            // enabled so links respond, which makes isReadOnly report false afterwards.
            this.value.setText(Html.fromHtml(value));
            this.value.setLinksClickable(true);
            this.value.setMovementMethod(LinkMovementMethod.getInstance());
            this.value.setEnabled(true);
        } else if (value != null && (value.contains(HTTP_LINK) || value.contains(HTTPS_LINK))) {
            this.value.setText(value);
            LinkifyCompat.addLinks(this.value, Linkify.ALL);
            this.value.setEnabled(true);
        } else {
            this.value.setText(value);
        }
        // Whatever hint the EditText carries is moved up to the input layout, so the label shows
        // there after a value is set.
        valueHintText = (String) this.value.getHint();
        inputLayout.setHint(valueHintText);
    }

    public void setNewDefValue(String value) {
        if (TextUtils.isEmpty(value)) {
            this.value.setText(null);
            return;
        }
        setDefValue(value);
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        value.setEnabled(!readOnly);
        value.setFocusableInTouchMode(!readOnly);
        // Read-only fields wrap over unlimited lines, while editable ones stay on one horizontally
        // scrolling line. The lines are reset only when the max-line count actually changes.
        final int ml = readOnly ? Integer.MAX_VALUE : 1;
        if (value.getMaxLines() != ml) {
            value.setHorizontallyScrolling(!readOnly);
            value.setMaxLines(ml);
        }
        if (divider != null) {
            divider.setVisibility(readOnly ? GONE : VISIBLE);
        }
    }

    @Override
    public boolean isReadOnly() {
        // Read-only state is derived purely from the enabled flag, so anything else that enables
        // the EditText also changes this result.
        return !value.isEnabled();
    }

    @Override
    public boolean validate() {
        // The kind is chosen by amount flag first, then by an exact FLOAT type; for example a
        // COUNTERBOX field maps to COUNTERBOX and a plain text field to TEXTBOX.
        final Field.Input input = sum ? Field.Input.CURRENCYBOX : value.getInputType() == FLOAT ? Field.Input.COUNTERBOX :
                Field.Input.TEXTBOX;
        // When checkValidators returns false, no validator runs and the field counts as valid. The
        // last argument marks integer-only input.
        final String error = checkValidators() ? Validator.validate(getContext(), validators, getValue(), input,
                value.getInputType() == INTEGER) : null;
        // In simple mode nothing is displayed, but the validity result is still returned.
        if (!isSimpleMode) {
            // A valid field that has an errorHint shows that hint in the neutral colour. A real
            // error is shown with normal=true, which makes it red.
            if (error == null && errorHint != null) {
                setError(errorHint, error != null);
            } else {
                setError(error, error != null);
            }
        }
        return TextUtils.isEmpty(error);
    }

    @Override
    protected void hideError() {
        inputLayout.setError(getContext().getString(R.string.empty));
    }

    @Override
    public ValidateControl hideErrorHard() {
        hideError();
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.form_edittext;
    }

    public boolean isSum() {
        return sum;
    }

    protected boolean isNumberField() {
        return value.getInputType() == FLOAT || value.getInputType() == INTEGER;
    }

    public void setInputType(int type) {
        value.setInputType(type);
    }

    public void clear() {
        value.setText(null);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void setCurrency(Currency currency) {
        // Only amount fields react. A null currency hides the postfix and falls back to 2
        // decimals.
        if (isSum()) {
            if (currency == null) {
                postfix.setVisibility(GONE);
                postfix.setText(null);
                setRoundDecimals(2);
            } else {
                postfix.setVisibility(VISIBLE);
                postfix.setCode(currency);
                setRoundDecimals(currency.getRoundDecimals());
            }
        }
    }

    protected void setRoundDecimals(int roundDecimals) {
        // Frozen precision or an unchanged value returns early. Otherwise the current text is
        // reformatted right away, in editing form while focused and display form otherwise.
        if (isRoundDecimalFrozen || roundDecimals == this.roundDecimals)
            return;
        this.roundDecimals = roundDecimals;
        if (value.hasFocus()) {
            SumFormatHelper.edit(value, this.roundDecimals, countSpaces);
        } else {
            SumFormatHelper.change(value, 1, this.roundDecimals);
        }
    }

    public void freezeRoundDecimals(int decimals) {
        // Precision is applied before the freeze flag is set, because setRoundDecimals would
        // return early once frozen.
        if (decimals != roundDecimals) {
            setRoundDecimals(decimals);
        }
        isRoundDecimalFrozen = true;
    }

    public void trim() {
        // setText moves the caret, so the old position is restored, clamped to the shorter trimmed
        // text. The setText call is not guarded, so it triggers afterTextChanged.
        int oldSelection = value.getSelectionEnd();
        String text = value.getText().toString().trim();
        value.setText(text);
        if (value.hasFocus()) {
            value.setSelection(Math.min(text.length(), oldSelection));
        }
    }

    public Double getDoubleValue() {
        // getValue already removes amount spaces, so "1 234.5" in an amount field parses as
        // 1234.5. Failures are reported to Crashlytics and give null.
        String str = getValue();
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            return Double.valueOf(str);
        } catch (NumberFormatException e) {
            FakturaApp.crashlytics.recordException(e);
        }
        return null;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int i1, int i2) {
        // Counts spaces only up to the first '.', so "1 234 567.8 9" gives 2.
        countSpaces = 0;
        for (int i = 0; i < charSequence.length(); i++) {
            if (charSequence.charAt(i) == ' ')
                countSpaces++;
            if (charSequence.charAt(i) == '.')
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (updating) return;

        // Observers receive the raw text before amount formatting is applied.
        liveValue.setValue(editable.toString());
        // The guard covers SumFormatHelper.edit, whose own text changes would otherwise re-enter
        // this method.
        updating = true;
        if (sum) {
            SumFormatHelper.edit(value, roundDecimals, countSpaces);
        }
        if (handler != null) {
            handler.removeMessages(MSG_SEARCH);
            handler.sendEmptyMessageDelayed(MSG_SEARCH, REQUEST_SEARCH_DELAY);
        }
        updating = false;
        // The extra callback fires only for these two tags, on every user edit, not just after the
        // debounce.
        if ("amountForCrossService".equals(getTag()) || "change_pin_tag".equals(getTag())) {
            if (callable != null) callable.methodToPass();
        }
    }

    public void setViceVerse() {
        // The float overload of setTextSize uses scaled pixels, so this is 14sp.
        value.setTextSize(14);
        value.setTextColor(getResources().getColor(R.color.secondary_text));
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Listeners are notified before the updating check, so they receive focus events even
        // while the control is rewriting its own text.
        notifyAllFocusChangeListeners(view, hasFocus);
        if (hasFocus) {
            setImeOptions(this.value);
            if (isPassword)
                showPassword.setColorFilter(getResources().getColor(R.color.accent_color), PorterDuff.Mode.SRC_IN);
            if (updating) return;
            setAccent();
            updating = true;
            // The baseline is read through getValue, so it is already trimmed and has amount
            // spaces removed.
            oldValue = getValue();
            if (sum) {
                SumFormatHelper.change(value, 2, roundDecimals);
            }
            updating = false;
        } else {
            if (isPassword) showPassword.clearColorFilter();
            if (updating) return;
            updating = true;
            // The display format is restored before comparison. Because getValue strips spaces,
            // regrouping alone does not count as a change.
            if (sum) {
                SumFormatHelper.change(value, 1, roundDecimals);
            }
            updating = false;
            final String value = getValue();
            // A changed value fires onChangeEvent and skips hideAccent. An unchanged value is
            // validated only when it is empty and no error is currently shown.
            if (oldValue != null && !oldValue.equals(value)) {
                onChangeEvent();
            } else {
                if (!hasError() && (value == null || value.isEmpty())) {
                    validate();
                }
                hideAccent();
            }
            oldValue = null;
        }
        // Captures the EditText hint lazily if setDefValue has not stored it yet.
        if ((valueHintText == null || valueHintText.equals(""))) {
            valueHintText = (String) value.getHint();
        }
    }

    public boolean isValueChanged() {
        // Returns false whenever the field is unfocused, because oldValue is only set while focus
        // is held.
        return oldValue != null && !oldValue.equals(getValue());
    }

    public EditText getEditText() {
        return value;
    }

    public Editable getText() {
        return value.getText();
    }

    public void setText(String text) {
        value.setText(text);
    }

    public void setText(int textRes) {
        value.setText(textRes);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        value.addTextChangedListener(watcher);
    }

    public void addValueTouchListener(View.OnTouchListener listener) {
        value.setOnTouchListener(listener);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        value.setOnEditorActionListener(listener);
    }

    public TextboxControl setMaxLength(int maxLength) {
        // Replaces every existing filter, so call this before setAllCaps, which appends to the
        // current filters.
        InputFilter filters[] = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(maxLength);
        value.setFilters(filters);
        return this;
    }

    public void setSingleLine(boolean singleLine) {
        value.setSingleLine(singleLine);
    }

    public void setAllCaps() {
        InputFilter[] inputFilters = value.getFilters();
        InputFilter[] newInputFilters = new InputFilter[inputFilters.length + 1];
        System.arraycopy(inputFilters, 0, newInputFilters, 0, inputFilters.length);
        newInputFilters[inputFilters.length] = new InputFilter.AllCaps();
        value.setFilters(newInputFilters);
    }

    public void setValue(String str) {
        setNewDefValue(str);
        // When unfocused, the change event fires at once. When focused, the caret moves to the end
        // and the event is left for focus loss, where oldValue triggers it.
        if (!value.isFocused()) {
            onChangeEvent();
        } else {
            value.setSelection(value.getText().length());
            liveValue.setValue(str);
        }
    }

    @Override
    public void setName(int resId) {
        if (inputLayout != null) {
            inputLayout.setHint(value.getContext().getString(resId));
        } else {
            super.setName(resId);
        }
    }

    @Override
    public String getLabel() {
        // Returns the EditText's own hint, not the input layout's, so it can be null after
        // setDefValue has moved the hint up.
        if (value == null) {
            return super.getLabel();
        }
        CharSequence hint = value.getHint();
        return hint == null ? null : hint.toString();
    }

    public void createHandler() {
        // The Handler attaches to the Looper of the calling thread, and debounced searches happen
        // only after this call.
        handler = new Handler(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SEARCH:
                // Messages are dropped when the owning fragment does not implement Host. Returning
                // false marks the message as not handled.
                if (fragment instanceof Host) {
                    ((Host) fragment).commissionChanged();
                }
                break;
        }
        return false;
    }

    public LiveData<String> getLiveValue() {
        return liveValue;
    }

    public interface Host {
        void commissionChanged();
    }

    public void setEmptyValue() {
        // Clearing only non-empty text avoids a needless onChangeEvent through setValue.
        if (!TextUtils.isEmpty(getValue())) this.setValue("");
    }

    public void setContainerMargins(Integer top, Integer bottom, Integer start, Integer end) {
        ConstraintLayout container = findViewById(R.id.container);
        // The cast requires the container's parent to use RelativeLayout parameters. Null
        // arguments leave that margin unchanged.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
        if (top != null) {
            params.topMargin = top;
        }
        if (bottom != null) {
            params.bottomMargin = bottom;
        }
        if (start != null) {
            params.setMarginStart(start);
        }
        if (end != null) {
            params.setMarginEnd(end);
        }
        container.setLayoutParams(params);
    }

    @Override
    public void setErrorHint(String errorHint) {
        super.setErrorHint(errorHint);
        // A null or empty hint leaves any previously stored errorHint in place.
        if ( errorHint != null && !errorHint.isEmpty()){
            this.errorHint = errorHint;
            setError(errorHint, false);
        }
    }

    @Override
    public void showError(String text) {
        setError(text, true);
    }

    @Override
    protected void hideError(boolean canBeFocused) {
        // The focus argument is ignored; the error text is blanked in the neutral colour.
        setError(getContext().getString(R.string.empty), false);
    }

    /**
     * normal=true gives the red error colour and false the neutral text colour. Simple mode makes
     * both transparent.
     */
    protected void setError(String str, boolean normal) {
        inputLayout.setErrorTextColor(getErrorTextColor(normal));
        inputLayout.setBoxStrokeErrorColor(getErrorTextColor(normal));
        inputLayout.setError(str);
    }

    public void showPasswordBtn() {
        isPassword = true;
        showPassword.setVisibility(VISIBLE);
        showPassword.setBackground(null);
        showPassword.setImageResource(R.drawable.password_show_btn);
        showPassword.setElevation(FakturaApp.getContext().getResources().getDimension(R.dimen.item_divider_height));

        // Press and hold reveals the password: ACTION_DOWN shows plain text and ACTION_UP masks it
        // again, moving the caret to the end. Returning false leaves the event unconsumed.
        showPassword.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                value.setTransformationMethod(new PasswordTransformationMethod());
                value.setSelection(value.getText().length());
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Analytics.logEvent(EYE_BUTTON_CLICK);
                value.setTransformationMethod(new HideReturnsTransformationMethod());
            }
            return false;
        });
    }

    public void showFakeSpinnerArrow(OnClickListener listener) {
        showPassword.setVisibility(VISIBLE);
        showPassword.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.selectable_circle_background, null));
        showPassword.setImageResource(R.drawable.ic_arrow_down_triangle);
        showPassword.setOnClickListener(listener);
    }

    public void showHintIcon(LifecycleOwner fragment, Integer hintResId) {
        showPassword.setVisibility(VISIBLE);
        showPassword.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.selectable_circle_background, null));
        showPassword.setImageResource(R.drawable.ic_hint_gray);
        showPassword.setOnClickListener(v -> {
            new BalloonMaker().showBalloonHint(showPassword, fragment, UtilsKt.getStringFromRemote(hintResId));
        });
    }

    public void hideHintIcon() {
        showPassword.setVisibility(GONE);
    }

    protected ColorStateList getErrorTextColor(boolean normal) {
        // Simple mode overrides both error states with a transparent colour.
        if (isSimpleMode) return getResources().getColorStateList(R.color.transparent_color);
        if (normal) return getResources().getColorStateList(R.color.app_red);
        return getResources().getColorStateList(R.color.text_6B3D4047);
    }

    public void setSimpleMode() {
        isSimpleMode = true;
        setReadOnly(true);
        // A non-empty error is set in transparent colours, so nothing shows. The label is copied
        // into text_hint when that view exists.
        inputLayout.setErrorTextColor(getResources().getColorStateList(R.color.transparent_color));
        inputLayout.setBoxStrokeErrorColor(getResources().getColorStateList(R.color.transparent_color));
        inputLayout.setError(HTTP_LINK);
        TextView textView = findViewById(R.id.text_hint);
        if (textView != null) {
            textView.setText(inputLayout.getHint());
            textView.setVisibility(VISIBLE);
        }
    }

    public void setNeedReplaceYo(boolean isNeedReplaceYo) {
        this.isNeedReplaceYo = isNeedReplaceYo;
    }

    public interface ControlFocusChangeListener {
        void onFocusChanged(View view, boolean hasFocus);
    }

    public void addControlFocusChangeListener(ControlFocusChangeListener listener) {
        onTouchListeners.add(listener);
    }

    private void notifyAllFocusChangeListeners(View view, boolean hasFocus) {
        for (ControlFocusChangeListener listener : onTouchListeners) {
            // Null entries are skipped.
            if (listener != null) listener.onFocusChanged(view, hasFocus);
        }
    }
}
