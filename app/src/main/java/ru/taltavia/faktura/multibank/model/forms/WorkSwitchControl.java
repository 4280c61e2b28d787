/*
 * A form control that inflates a work or do-not-work radio group and exposes it through
 * getWorkingRadioGroup, so callers read or listen to it there. It contributes no string value,
 * always validates, and ignores default values and read-only changes. The selection is therefore
 * handled entirely outside the control.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.RadioGroup;

public class WorkSwitchControl extends ValidateControl {
    private RadioGroup workingRadioGroup;
    private RadioButton workSwitch;
    private RadioButton doNotWorkSwitch;

    public WorkSwitchControl(Context context) {
        super(context);
    }

    public WorkSwitchControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WorkSwitchControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void findViews() {
        // The casts expect these ids to be the project RadioGroup and platform RadioButtons in
        // form_work_switch.
        workingRadioGroup = (RadioGroup) findViewById(R.id.workingRadioGroup);
        workSwitch = (RadioButton) findViewById(R.id.workSwitch);
        doNotWorkSwitch = (RadioButton) findViewById(R.id.doNotWorkSwitch);
    }

    @Override
    public void setDefValue(String defaultValue) {

    }

    @Override
    public boolean validate() {
        return true;
    }

    @Override
    public String getValue() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.form_work_switch;
    }

    @Override
    protected boolean isReadOnly() {
        return false;
    }

    @Override
    protected void setReadOnly(boolean readOnly) {

    }

    /**
     * The only path by which the selection leaves this control, since getValue returns null.
     */
    public RadioGroup getWorkingRadioGroup() {
        return workingRadioGroup;
    }
}
