/*
 * A form row with a name label and a value text, both inflated from form_text_view. setValues
 * shows a label resource and plain text. setHtmlText hides the name and renders HTML in the value
 * with clickable links. setAction makes the whole row a clickable, highlighted item.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.util.UiUtils;

public class LabelControl extends RelativeLayout {

    private TextView name;
    private TextView value;

    public LabelControl(Context context) {
        super(context);
        initializeViews(context);
    }

    public LabelControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
    }

    /**
     * Inflates into this view itself, so the findViewById calls find the children. Every setter
     * relies on these two fields being set here.
     */
    private void initializeViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.form_text_view, this);
        name = (TextView) findViewById(R.id.name);
        value = (TextView) findViewById(R.id.value);
    }

    public void setValues(int nameId, String value) {
        this.name.setText(nameId);
        this.value.setText(value);
    }

    public void setHtmlText(String htmlText) {
        setHtmlText(htmlText, false);
    }

    /**
     * With asHint, the text and links turn gray at 12sp. LinkMovementMethod is needed for links in
     * the HTML to respond to taps.
     */
    public void setHtmlText(String htmlText, boolean asHint) {
        name.setVisibility(View.GONE);
        value.setText(UiUtils.getHtmlFromString(htmlText));
        if (asHint) {
            value.setLinkTextColor(getResources().getColor(R.color.gray_standart));
            value.setTextColor(getResources().getColor(R.color.gray_standart));
            value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }
        value.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public LabelControl hideName() {
        name.setVisibility(View.GONE);
        return this;
    }

    public void setValueColor(int valueColor) {
        this.value.setTextColor(valueColor);
    }

    /**
     * Passing false leaves the current visibility of the more-info view unchanged; the background
     * and click listener are set in both cases.
     */
    public void setAction(boolean showMoreInfo, OnClickListener listener) {
        if (showMoreInfo) {
            findViewById(R.id.more_info).setVisibility(View.VISIBLE);
        }
        setBackgroundResource(R.drawable.common_selectable_bg);
        setOnClickListener(listener);
    }
}
