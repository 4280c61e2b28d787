package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import it.sephiroth.android.library.tooltip.TooltipManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;
import ru.taltavia.faktura.multibank.ui.fragment.credit_form_fragment.CreditFormFragment;
import ru.taltavia.faktura.multibank.ui.view.ErrorTextView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.NumberUtils;
import ru.taltavia.faktura.multibank.util.TimeUtils;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.UtilsKt;

/**
 * Абстрактный класс контрола который может отображать свои ошибки, валидировать свои значения
 * и принимать ограничения полученные от сервера через {@link #setField(Field)}
 */
public abstract class ValidateControl extends RelativeLayout implements Validate {

    public static int WITHOUT_CHANE_MARGIN = -1;

    protected Callable callable;
    protected ChangeListener listener;
    protected TextView name;
    private boolean onChangeEvent;
    protected ErrorTextView error;
    protected View divider;
    protected View hintBtn;
    protected List<Validator> validators;
    protected DataDroidFragment fragment;
    private boolean ignoreChangeEvent;
    protected String defValue;
    protected TextView notNecessaryHint;
    protected TextInputLayout inputLayout;

    public ValidateControl(Context context) {
        super(context);
        initializeViews(context);
    }


    public ValidateControl(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initializeViews(context);
    }

    public ValidateControl(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initializeViews(context);
        // Styled attributes are read by index into R.styleable.Field, so the indices must match
        // the order of attributes in that styleable.
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.Field, defStyle, 0);
        if (name != null) {
            // When this attribute is true, the name is hidden and any name text from attribute 13
            // is ignored.
            boolean visible = a.getBoolean(3, false);
            if (visible) {
                name.setVisibility(View.GONE);
            } else {
                String nameValue = a.getString(13);
                if (!TextUtils.isEmpty(nameValue)) {
                    name.setText(nameValue);
                }
            }
        }
        // A required flag with no custom message reuses the shared REQUIRED_VALIDATOR. Otherwise a
        // new REQUIRED validator is created carrying that message.
        if (a.getBoolean(8, false)) {
            String vmsg = a.getString(14);
            if (TextUtils.isEmpty(vmsg)) {
                addValidator(Validator.REQUIRED_VALIDATOR);
            } else {
                addValidator(new Validator(Validator.ValidatorType.REQUIRED, null, vmsg));
            }
        }
        if (a.getBoolean(2, false)) {
            onChangeEvent = true;
        }
        if (a.getBoolean(0, false)) {
            setBigTitle();
        }
        // This is applied only later, in onAttachedToWindow, after the views exist.
        defValue = a.getString(1);
        // Read-only is set from XML only when attributes are present. A null attribute set leaves
        // the subclass default unchanged.
        if (attributeSet != null) {
            setReadOnly(a.getBoolean(7, false));
        }

        a.recycle();
    }

    /**
     * Скрывает имя контрола. Используется когда поле отображают рядом с другим полем (например дата рядом с валютой)
     * при этом само название у поля отсутствует, делать его пустым некрасиво, а с <code>null</code> будет пустоватое
     * место.
     */
    public void hideName() {
        if (name != null) name.setVisibility(GONE);
    }

    public void setName(int resid) {
        if (name != null) name.setText(resid);
    }

    public void setName(String text) {
        if (name != null) name.setText(text);
    }

    public String getName() {
        return name != null ? name.getText().toString() : "";
    }

    public void setErrorHint(String text) {
        if (error != null) error.setErrorHint(text);
    }

    public void addValidator(Validator validator) {
        if (validator == null) return;
        if (validators == null) {
            validators = new ArrayList<>(5);
        }
        validators.add(validator);
    }

    public void clearValidators() {
        validators = null;
    }

    /**
     * если {@link #stealNextAction()} или {@link #unfocusPrevious()} вернет true, тогда текущий контрол не примет
     * действия, если же false то они приняты будут
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The check runs only on ACTION_UP, and stealNextAction is tried before unfocusPrevious.
        // If either returns true, the gesture is taken from the children. Any other action falls
        // through to the default RelativeLayout interception.
        return ev.getAction() == MotionEvent.ACTION_UP && (stealNextAction() || unfocusPrevious()) ||
            super.onInterceptTouchEvent(ev);
    }

    /**
     * Проверить контролы внутри этого контрола что бы убрать их фокус
     *
     * @return true если фокус был убран
     */
    protected boolean stealNextAction() {
        // The host is asked only when no inner view has focus. It is told whether this control has
        // no focusable children, so it can treat it as the last control.
        return !isChildrenFocused() && (fragment != null && fragment instanceof ChangeEventHost) &&
            ((ChangeEventHost) fragment).stealNextAction(!isChildrenFocusable());
    }

    /**
     * При срабатывании события onInterceptTouchEvent, контрол может предпринять действия по остановке фокуса у
     * остальных битумов, если подобной логики не требуется переопределить и вернуть <code>false</code>
     *
     * @return true если требется интерсепнуть событие
     */
    protected boolean unfocusPrevious() {
        ViewParent parent = getParent();
        if (!isChildrenFocused() && (parent instanceof FormLayout)) {
            FormLayout form = ((FormLayout) parent);
            if (form.isWithHardRequestFocus()) {
                form.stealNextAction();
            }
        }
        // This always returns false, so the touch is never intercepted here, even after the form
        // has taken focus away.
        return false;
    }

    /**
     * This assumes the parent is a ViewGroup and that the view is attached, because getParent may
     * return null. Only visible ValidateControl siblings after this one that have focusable
     * children count.
     */
    protected boolean isNextChildFocusable() {
        ViewGroup parent = (ViewGroup) getParent();
        for (int i = parent.indexOfChild(this) + 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() == VISIBLE &&
                child instanceof ValidateControl &&
                ((ValidateControl) child).isChildrenFocusable()) {
                return true;
            }
        }
        return false;
    }

    protected void setImeOptions(EditText editText) {
        // Only single-line fields get NEXT or DONE. With multi-line fields the IME action is left
        // alone.
        if (TextViewCompat.getMaxLines(editText) == 1) {
            editText.setImeOptions(isNextChildFocusable() ? EditorInfo.IME_ACTION_NEXT : EditorInfo.IME_ACTION_DONE);
        }
    }

    /**
     * У каждой реализации на основе {@link ValidateControl} может быть специфический код который будет работать
     * только в этой реализации, тогда есть две ситуации когда он может быть выполнен: перед основным
     * {@link #initializeViews(Context)} и после. в конструкторе вызывается {@link #initializeViews(Context)}, тогда
     * если реализация после вызвала для себя <code>super</code> то в пределах <code>initializeViews</code>
     * этой реализации код выполняемый после <code>super</code> будет выполнен до кода расположенного в самом начале
     * этого метода и наоборот, если код поставить как обычно до <code>super</code>, тогда не будет доступ к
     * отображениям появденным из {@link #getLayout()}. поэтому код поставлен в отедельный от конструктора
     * инициализации метод что бы в вышеописанной ситуации можно было просто переопределить этот метод c наследованием
     *
     * @param context контекст новосозданного контрола
     */
    protected void initializeViews(Context context) {
        // The layout is inflated into this view, and the base views are looked up before
        // findViews, so subclasses can use name, error and the other fields there. This runs from
        // the superclass constructor, before any subclass field initialisers.
        LayoutInflater.from(context).inflate(getLayout(), this);
        name = findViewById(R.id.name);
        error = findViewById(R.id.error);
        divider = findViewById(R.id.divider);
        hintBtn = findViewById(R.id.hint_btn);
        inputLayout = findViewById(R.id.input_layout);
        notNecessaryHint = findViewById(R.id.notNecessaryHint);
        if (notNecessaryHint != null) {
            Typeface font = Typeface.createFromAsset(FakturaApp.getContext().getAssets(),
                "fonts/Roboto-Italic.ttf");
            notNecessaryHint.setTypeface(font);
        }
        findViews();
        setSaveEnabled(true);
    }

    protected abstract int getLayout();

    protected abstract void findViews();

    /**
     * Получить значение контрола
     *
     * @return значение
     */
    public abstract String getValue();

    /**
     * Выставить <code>read only</code> состояние пользовательский интерфейс контрола
     *
     * @param readonly новое состояние <code>read only</code> для пользовательского интерфейса
     */
    protected abstract void setReadOnly(boolean readonly);

    /**
     * Возвращает состояние пользовательского интерфейса. Все что виден пользователю
     *
     * @return true если UI недоступен для ввода
     */
    protected abstract boolean isReadOnly();

    /**
     * Фокус к внутренним контролам, например для {@link FillLayout} это все {@link View} которые образую
     * контрол на основе {@link FillLayout} (расоложенные в {@link #getLayout()})
     *
     * @return true если один из внутренних контролов имеет фокус ввода
     */
    protected boolean isChildrenFocused() {
        return false;
    }

    /**
     * все внутренние контролы, которые могут получить фокус ввода, например все доступные UI{@link EditText},
     * исключая всегда шаблоны полей
     *
     * @return если хоть один внутренний контрол способен получить фокус, то true
     */
    protected boolean isChildrenFocusable() {
        return false;
    }

    public void setField(Field field) {
        // A hidden field only gets GONE here. A field that is not hidden is never made visible
        // again.
        if (field.hideField) {
            setVisibility(GONE);
        }
        setTag(R.id.tag_req_key, field.getReqKey());
        setReadOnly(field.isReadOnly());
        if (name != null) {
            name.setText(field.getName());
        }
        // This replaces all validators, including any added from XML or through addValidator. The
        // list comes from the field and may be null.
        validators = field.getValidators();
        onChangeEvent = field.isOnChangeEvent();
        defValue = field.getDefValue();
    }

    /**
     * Дополнительное назначение на события внутри контрола
     *
     * @param callable дополнительное назначение
     */
    public void setCallable(Callable callable) {
        this.callable = callable;
    }

    public void setChangeListener(ChangeListener listener) {
        this.listener = listener;
    }

    public void callMethodToPass() {
        if (callable != null) {
            callable.methodToPass();
        }
        if (this.listener != null) {
            this.listener.methodToPass(getId());
        }
    }

    public ValidateControl setReqKey(String key) {
        setTag(R.id.tag_req_key, key);
        return this;
    }

    public ValidateControl setFragment(DataDroidFragment fragment) {
        this.fragment = fragment;
        // The optional hint is shown only on credit forms, and only for editable controls without
        // a REQUIRED validator. Validators should therefore be set before setFragment.
        if (fragment instanceof CreditFormFragment) {
            if (!isReadOnly() && !UtilsKt.isHaveRequiredValidator(validators))
                showNotNecessaryHint();
        }
        return this;
    }

    /**
     * метод, который должен вызываться после окончания работы с контролом
     */
    protected void onChangeEvent() {
        // The host is notified only when the value passes validateSoft, the fragment is a
        // ChangeEventHost, the form is not being updated and the fragment is added. The callable
        // and listener below are called in every case.
        if (!ignoreChangeEvent && validateSoft() && fragment != null && fragment instanceof ChangeEventHost) {
            ChangeEventHost eventHost = ((ChangeEventHost) fragment);
            if (!eventHost.isUpdatingForm() && eventHost.isAdded()) {
                eventHost.onChangeEvent(getReqKey(), onChangeEvent);
            }
        }
        callMethodToPass();
    }


    protected boolean isRequired() {
        // Returns false for a null or empty list. Otherwise it returns true when any validator is
        // of the REQUIRED type.
        if (validators == null || validators.isEmpty()) {
            return false;
        }
        for (Validator validator : validators) {
            if (validator.getType() == Validator.ValidatorType.REQUIRED) {
                return true;
            }
        }
        return false;
    }

    public boolean isOnChangeEvent() {
        return onChangeEvent;
    }

    public void setOnChangeEvent(boolean onChangeEvent) {
        this.onChangeEvent = onChangeEvent;
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    public FieldToServer createFieldToServer() {
        return new FieldToServer(getReqKey(), getValue());
    }

    /**
     * Проверка значения контрола, валидация, так же как {@link #validate()}, только ошибка не покажется
     *
     * @return если контрола требует валидации в данный момент
     */
    @Override
    public boolean validateSoft() {
        // By default this behaves exactly like validate. Subclasses that must not show an error
        // have to override it.
        return validate();
    }

    public String getReqKey() {
        // The tag may be unset, in which case this returns null, and that null is passed on to
        // FieldToServer and to the host.
        return (String) getTag(R.id.tag_req_key);
    }

    public ValidateControl hideErrorHard() {
        if (error != null) error.hideErrorHard();
        return this;
    }

    public boolean hasError() {
        return error != null && error.hasError();
    }

    /**
     * зачем нужен:
     * Когда контрол находится в режиме {@link #isReadOnly()} ей прийдет значение определенное до запуска этого режима,
     * а не то которое изменил пользователь в этом режиме, что тогда перегрузить {@link #getValue()}, обычно и когда
     * недостаточно {@link #setDefValue(String)}
     *
     * @return значение для отправки на сервер, теоритически не должно отличатся от {@link #getValue()}
     */
    protected String getFakeServerValue() {
        return getValue();
    }

    public void showError(String errorMsg) {
        if (error != null) error.showError(errorMsg);
        setState(UiUtils.ERROR_COLOR);
    }

    protected void hideError() {
        hideError(false);
    }

    protected void hideError(boolean introFocus) {
        if (error != null) error.hideError();
        // After an error is cleared, the divider gets the accent colour if the control is focused,
        // or the plain divider colour if not.
        setState(introFocus ? UiUtils.ACCENT_COLOR : UiUtils.DIVIDER_COLOR);
    }

    /**
     * Выделить контрол как имеющий фокус у интерфейса
     */
    protected void setAccent() {
        // While an error is shown, focus changes do not overwrite the error colour on the divider.
        if (hasError()) return;
        setState(UiUtils.ACCENT_COLOR);
    }

    protected void hideAccent() {
        if (hasError()) return;
        setState(UiUtils.DIVIDER_COLOR);
    }

    protected void setState(int state) {
        if (divider != null) divider.setBackgroundColor(state);
    }

    public void setTooltip(String text) {
        if (!TextUtils.isEmpty(text)) {
            if (hintBtn != null) hintBtn.setVisibility(VISIBLE);
            View value = findViewById(R.id.value);
            if (value instanceof TextInputEditText) {
                int padding = (int) (getContext().getResources().getDimension(R.dimen.padding_medium));
                value.setPadding(padding, padding,
                    (int) (getContext().getResources().getDimension(R.dimen.padding_40)), padding);
            }
            final String htmlText = UiUtils.convertAsHtml(text);
            // hintBtn is used here without a null check, so any layout that can receive a
            // non-empty tooltip must contain hint_btn.
            hintBtn.setOnClickListener(v -> {
                Context context;
                // The tooltip is built from the fragment's activity when a fragment is set,
                // otherwise from the view's own context. The activity may be null if the fragment
                // is detached.
                if (fragment == null) {
                    context = getContext();
                } else {
                    context = fragment.getActivity();
                }
                TooltipManager tooltipManager = new TooltipManager(UtilsKt.getContextForToolTip(
                    context));
                // The tooltip closes on an outside touch or after 6000 ms, appears after a 300 ms
                // delay and is no wider than this control.
                tooltipManager.show(new TooltipManager.Builder(101)
                    .anchor(hintBtn, TooltipManager.Gravity.TOP)
                    .closePolicy(TooltipManager.ClosePolicy.TouchOutside, 6000).showDelay(300)
                    .text(htmlText).maxWidth(getWidth()).toggleArrow(true)
                    .withStyleId(R.style.ToolTip).build());
            });
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        // This saves getFakeServerValue rather than getValue, so a subclass that overrides it
        // decides what survives recreation and comes back as defValue.
        ss.value = getFakeServerValue();
        return ss;
    }

    /**
     * Метод этот связан с обоходным решением проблемы приватности всех констант в {@link View.BaseSavedState}
     *
     * @return super.onSaveInstanceState()
     */
    protected Parcelable getViewSuperState() {
        return super.onSaveInstanceState();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        boolean savedStateProvided = state instanceof SavedState;
        if (!savedStateProvided) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState ss = (SavedState) state;
        // The restored value is only stored here and is not shown yet; onAttachedToWindow pushes
        // it through setDefValue once the view is fully inflated.
        defValue = ss.value;
        super.onRestoreInstanceState(ss.getSuperState());
    }

    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        // для стандартных кнотролов например EditText, сохранить состояние их дочерних элементов, тоесть для EditText
        // это SavedState EditText, поэтому поле value не сохранится, поэтому когда этот сейв вход с omSaveInstanceState
        // будет переопределение метода save
        if (saveChildrenState()) {
            super.dispatchSaveInstanceState(container);
        } else {
            super.dispatchFreezeSelfOnly(container);
        }
    }

    protected boolean saveChildrenState() {
        return false;
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        if (saveChildrenState()) {
            super.dispatchRestoreInstanceState(container);
        } else {
            super.dispatchThawSelfOnly(container);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // set default value right after restore attributes only when view was fully inflated
        this.ignoreChangeEvent = true;
        setDefValue(defValue);
        // The flag is cleared after setDefValue returns. If setDefValue throws, it stays true and
        // later change events to the host are suppressed.
        this.ignoreChangeEvent = false;
        super.onAttachedToWindow();
    }

    protected boolean checkValidators() {
        // Validation is skipped when there are no validators, or when the control is read-only or
        // not VISIBLE, which includes INVISIBLE as well as GONE.
        return !(validators == null || validators.isEmpty() || isReadOnly() || getVisibility() != VISIBLE);
    }

    /**
     * Выставить контрол такой же какой используется в заголовке формы для данной темы
     *
     * @return для занятий связками
     */
    public ValidateControl setBigTitle() {
        if (name != null)  UiUtils.setStyleCompat(name, FormLayout.getTitleStyleRes());
        return this;
    }

    /**
     * Выставить контролу стиль {@link R.style#ColorTitle}
     *
     * @return для занятий связками
     */
    public ValidateControl setColorTitle() {
        if (name != null) {
            UiUtils.setStyleCompat(name, R.style.ColorTitle);
        }
        return this;
    }

    public String getFormatValue(Field field, Currency currentCurr) {
        String value = field.getDefValue();
        Field.Input input = field.getInput();
        // An empty value, or a field with no input type, is returned unchanged.
        if (TextUtils.isEmpty(value) || input == null) {
            return value;
        }
        switch (input) {
            case CHECKBOX:
            case AGREEMENT:
                return getContext().getString(CheckboxControl.isTrue(value) ? R.string.yes
                    : R.string.no);
            case CURRENCYBOX:
            case TEXTBOX: {
                // A TEXTBOX is shown as money only when the field is a sum. If formatSum returns
                // empty, the raw value is kept and no currency is added.
                if (input == Field.Input.CURRENCYBOX || field.isSum()) {
                    String sum = NumberUtils.formatSum(value);
                    if (!TextUtils.isEmpty(sum)) {
                        return sum + " " + SumTextView.formatCurrency(currentCurr, false);
                    }
                }
                break;
            }
            case COMBOBOX: {
                List<SelectItem> items = field.getValues();
                String selectedName = null;
                if (items != null) {
                    for (SelectItem i : items) {
                        if (value.equals(i.getId())) {
                            selectedName = i.getName();
                            break;
                        }
                    }
                }
                // A value that matches no item, or a null item list, gives null rather than the
                // raw id.
                value = selectedName;
                break;
            }
            case DATE: {
                value = null;
                // An unparseable server date gives null.
                Date d = TimeUtils.parseDateFromServer(field.getDefValue());
                if (d != null) {
                    value = TimeUtils.formatUserDate(d);
                }
                break;
            }
            case PERIOD:
                // A period is stored as "start#end". For example, "1#12" is shown as "1 - 12".
                value = value.replace("#", " - ");
                break;
            default:
                break;
        }
        return value;
    }

    @Override
    public String getLabel() {
        return name == null ? null : name.getText().toString();
    }

    public void showNotNecessaryHint() {
        if (notNecessaryHint != null) {
            notNecessaryHint.setVisibility(View.VISIBLE);
        }
    }

    public void setMarginContainer(int marginTop, int marginBottom, int marginStart,
                                   int marginEnd) {
        ViewGroup container = findViewById(R.id.container);
        if (container != null) {
            RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) container.getLayoutParams();
            // Passing WITHOUT_CHANE_MARGIN (-1) keeps that side's current margin, so a margin of
            // -1 itself cannot be set. The container's params must be RelativeLayout.LayoutParams.
            if (marginBottom != WITHOUT_CHANE_MARGIN) layoutParams.bottomMargin = marginBottom;
            if (marginTop != WITHOUT_CHANE_MARGIN) layoutParams.topMargin = marginTop;
            if (marginStart != WITHOUT_CHANE_MARGIN) layoutParams.setMarginStart(marginStart);
            if (marginEnd != WITHOUT_CHANE_MARGIN) layoutParams.setMarginEnd(marginEnd);
            container.setLayoutParams(layoutParams);
        }
    }


    /**
     * Метод, используемый для фоновой работы контрола, в большей части случаев не имеет последствий для UI, но
     * однако некоторых случаях. например для изменения контролов в зависимости от значения этого контрола, вот и нужно
     * менять внешний вид и {@link #onChangeEvent()} скорее всего подходящий контрол в этом плане
     *
     * @param value новое значение
     */
    public abstract void setDefValue(String value);

    public interface ChangeEventHost {
        /**
         * @return true если событие принято хостом
         */
        boolean stealNextAction(boolean lastControl);

        /**
         * @return сейчас обновляется форма
         */
        boolean isUpdatingForm();

        /**
         * Приходит текущий хост и если хост не обновляет интерфейс, тогда вызывается событие аякса у хоста
         *
         * @param reqKey идент контрола
         * @param force  событие уже произошло, для этого контрола нужно запустить аякс
         */
        void onChangeEvent(String reqKey, boolean force);

        boolean isAdded();
    }

    protected static class SavedState extends BaseSavedState {

        /**
         * This holds the value from getFakeServerValue, and the same string is read back in the
         * constructor that takes a Parcel.
         */
        protected String value;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            // The read order must match writeToParcel: first the superclass state, then this
            // string.
            value = in.readString();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(value);
        }

        public static final Parcelable.Creator<SavedState> CREATOR =
            new Parcelable.Creator<SavedState>() {
                @Override
                public SavedState createFromParcel(Parcel in) {
                    return new SavedState(in);
                }

                @Override
                public SavedState[] newArray(int size) {
                    return new SavedState[size];
                }
            };

    }
}
