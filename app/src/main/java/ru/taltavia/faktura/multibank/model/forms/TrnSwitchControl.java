/*
 * Switch that enables a card limit category, with a container of limit controls that
 * addLimitsViews builds from the category. The container is visible only while the switch is on
 * and has children. Each limit control is found by its request key, which is the limit's code. The
 * monthly control calls back into methodToPass, which keeps the daily limit within the monthly
 * one. getChangedLimits, hasChangedLimits and applyLimits compare or write control values against
 * the category data, and only while the switch is on.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.request.ControlCardLimitRequest;
import ru.taltavia.faktura.multibank.model.CardSecurity;
import ru.taltavia.faktura.multibank.util.NumberUtils;
import ru.taltavia.faktura.multibank.util.UtilsKt;

/**
 * Контрола с переключателем подключения и измения профиля с лимитами
 */
public class TrnSwitchControl extends CheckboxControl implements Callable {

    private ViewGroup limitViewGroup;

    public TrnSwitchControl(Context context) {
        super(context);
    }

    public TrnSwitchControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TrnSwitchControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayout() {
        return R.layout.form_switch;
    }

    @Override
    protected void findViews() {
        super.findViews();
        limitViewGroup = findViewById(R.id.limit_container);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        super.onCheckedChanged(buttonView, isChecked);
        // Keeps the same visibility rule as addLimitsViews: switched on and at least one limit
        // control.
        limitViewGroup.setVisibility(isChecked && limitViewGroup.getChildCount() > 0 ? VISIBLE : GONE);
    }

    public void hideSwitch() {
        // Переключатель скрыт, но место под ним сохраняется.
        compoundButton.setVisibility(INVISIBLE);
    }

    @Override
    public void methodToPass() {
        // The controls are looked up by request keys equal to the period names CMonth and CDay, so
        // this acts only when the category's limit codes use those names.
        LimitControl monthControl = getLimitControl(CardSecurity.Period.CMonth.name());
        LimitControl dayControl = getLimitControl(CardSecurity.Period.CDay.name());
        if (monthControl != null && dayControl != null) {
            Double monthLimit = monthControl.getDoubleValue();
            if (monthLimit != null) {
                Double dayLimit = dayControl.getDoubleValue();
                // A daily value above the monthly one is reset to the monthly text; for example,
                // month 30000 and day 50000 makes day 30000.
                if (dayLimit != null && Double.compare(dayLimit, monthLimit) > 0) {
                    ((ValidateControl) dayControl).setDefValue(((ValidateControl) monthControl).getValue());
                }
                // Day maximum is the smaller of its source maximum and the monthly value: source
                // 100000 and month 30000 give 30000, and no source maximum gives 30000 too.
                double newMaxLimit = dayControl.getSourceMaxValue() == null ? monthLimit :
                        Math.min(dayControl.getSourceMaxValue(), monthLimit);
                Double maxLimit = dayControl.getMaxValue();
                // The maximum is updated and soft-validated only when it actually changes,
                // avoiding repeated validation on every keystroke.
                if (maxLimit == null || Double.compare(maxLimit, newMaxLimit) != 0) {
                    dayControl.setMaxValue(newMaxLimit);
                    ((ValidateControl) dayControl).validateSoft();
                }
            }
        }
    }

    @Override
    public boolean validate() {
        boolean result = true;
        // Every visible Validate child is checked; validate() is called before && result, so later
        // controls still run and show their errors after an earlier failure.
        for (int idx = limitViewGroup.getChildCount() - 1; idx >= 0; idx--) {
            View view = limitViewGroup.getChildAt(idx);
            if (view.getVisibility() == VISIBLE && view instanceof Validate) {
                result = ((Validate) view).validate() && result;
            }
        }
        return result;
    }

    /**
     * Создает View-контролы для каждого лимита
     */
    public void addLimitsViews(CardSecurity.LimitCategory category) {
        for (CardSecurity.Limit limit : category.getLimits()) {
            LimitControl control;
            // A limit with neither a set nor a current value gets a text box labelled with the
            // enter-amount prompt; otherwise it gets a line control labelled with the period.
            if (limit.getSetLimitValue() == null && limit.getCurrentValue() == null) {
                control = new LimitTextboxControl(getContext());
                ((LimitTextboxControl) control).setPeriod(limit.getPeriod(getContext()));
            } else {
                control = new LimitLineControl(getContext());
            }
            ((ValidateControl) control).setFragment(fragment);
            ((ValidateControl) control).setField(new Field(
                    control instanceof LimitLineControl ? limit.getPeriod(getContext())
                            : UtilsKt.getStringFromRemote(R.string.enter_limit_amount), limit.getCode())
                    .setSum()
                    .setReadOnly(!limit.isCanInputAmount())
                    .setDefValue("" + limit.getSetLimitValue()));
            // Passes the current, set and maximum values, the currency and the available amount
            // for display.
            control.setCurrentLimit(limit.getCurrentValue(), limit.getSetLimitValue(),
                    limit.getMaxLimitValue(),
                    limit.getCurrency(), limit.getAvailableAmount());
            // Only the monthly-period control gets this switch as its callable, so only monthly
            // edits trigger methodToPass.
            limitViewGroup.addView((View) control);
            ((ValidateControl) control).setCallable(CardSecurity.Period.CMonth.name().equals(limit.getPeriodCode())
                    ? this : null);
        }
        // Applies the initial visibility from the switch state once all controls are added.
        limitViewGroup.setVisibility(compoundButton.isChecked() && limitViewGroup.getChildCount() > 0 ? VISIBLE : GONE);
    }

    /**
     * Возвращает изменненные пользователем лимиты
     */
    public List<ControlCardLimitRequest.Limit> getChangedLimits(CardSecurity.LimitCategory category) {
        // Null when the switch is off or there are no limits; when on, the list may be empty if
        // nothing changed.
        List<ControlCardLimitRequest.Limit> result = null;
        if (isChecked() && category != null && category.getLimits() != null) {
            result = new ArrayList<>(category.getLimits().size());
            for (CardSecurity.Limit limit : category.getLimits()) {
                LimitControl control = getLimitControl(limit.getCode());
                // A limit counts as changed when NumberUtils.equalsD reports the control value
                // differs from the set value.
                if (control != null && !NumberUtils.equalsD(limit.getSetLimitValue(), control.getDoubleValue())) {
                    result.add(new ControlCardLimitRequest.Limit(category.getCode(), limit.getCode(), limit.getPeriodCode(),
                            control.getDoubleValue(), limit.getCurrency()));
                }
            }
        }
        return result;
    }

    /**
     * Проверяет были ли измененные пользователем лимиты
     */
    public boolean hasChangedLimits(CardSecurity.LimitCategory category) {
        // Same comparison as getChangedLimits, but returns at the first change without building a
        // list.
        if (isChecked() && category != null && category.getLimits() != null) {
            for (CardSecurity.Limit limit : category.getLimits()) {
                LimitControl control = getLimitControl(limit.getCode());
                if (control != null && !NumberUtils.equalsD(limit.getSetLimitValue(), control.getDoubleValue())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Записать в данные лимиты из контролов
     */
    public void applyLimits(CardSecurity.LimitCategory category) {
        // Writes every found control's value, changed or not, and only while the switch is on.
        if (isChecked() && category != null && category.getLimits() != null) {
            for (CardSecurity.Limit limit : category.getLimits()) {
                LimitControl control = getLimitControl(limit.getCode());
                if (control != null) {
                    limit.setLimitValue(control.getDoubleValue());
                }
            }
        }
    }

    private LimitControl getLimitControl(String reqKey) {
        // Empty keys match nothing.
        if (TextUtils.isEmpty(reqKey)) {
            return null;
        }
        // Searches from the last child backward, so when two controls share a key, the one added
        // later is returned.
        for (int idx = limitViewGroup.getChildCount() - 1; idx >= 0; idx--) {
            View view = limitViewGroup.getChildAt(idx);
            if (view instanceof LimitControl) {
                ValidateControl control = (ValidateControl) view;
                if (reqKey != null && reqKey.equals(control.getReqKey())) {
                    return (LimitControl) control;
                }
            }
        }
        return null;
    }

}
