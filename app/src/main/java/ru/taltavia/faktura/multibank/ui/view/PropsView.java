/*
 * Builds one labelled value row inside a LinearLayout by inflating name and value views into it,
 * then fills or hides them. Each constructor attaches its layout to the given parent; because
 * View.inflate with a root returns that root, the new views are found at the end of the parent's
 * children. The setters show both views only when there is a value, so empty rows take no space.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.ui.PopupTooltip;
import ru.taltavia.faktura.multibank.util.StringUtils;

public class PropsView {
    private TextView nameView;
    private TextView valueView;
    /**
     * Set only by the constructor that takes a hint; null otherwise.
     */
    private ImageView hintBtn;

    public PropsView(final LinearLayout layout, final boolean isInverse, final boolean isCanCopied) {
        this(layout, isInverse, isCanCopied, R.layout.props_name, R.layout.props_value);
    }

    public PropsView(final LinearLayout layout, final boolean isInverse, final boolean isCanCopied, final int nameStyle, final int valueStyle) {
        ViewGroup viewName = ((ViewGroup) View.inflate(layout.getContext(), nameStyle, layout));

        // viewName is the parent itself, so its last child is the view just inflated, which must
        // be a TextView or the cast fails.
        nameView  = ((TextView) viewName.getChildAt(viewName.getChildCount() - 1));

        ViewGroup viewValue = ((ViewGroup) View.inflate(layout.getContext(), valueStyle, layout));

        valueView = ((TextView) viewValue.getChildAt(viewValue.getChildCount() - 1));

        // The value text is left out of saved view state, so after recreation it shows only what
        // the setters write.
        valueView.setSaveEnabled(false);

        if (isInverse) {
            int color = ContextCompat.getColor(layout.getContext(), R.color.toolbar_text);

            nameView.setTextColor(color);
            valueView.setTextColor(color);
        }
        if (isCanCopied) {
            // Lets the user select and copy the value.
            valueView.setTextIsSelectable(true);
        }
    }

    public PropsView(final LinearLayout layout, final boolean isInverse, final int layoutId) {
        ViewGroup view = ((ViewGroup) View.inflate(layout.getContext(), layoutId, layout));


        // view and layout are the same object here, so this index picks the child added last.
        View v = view.getChildAt(layout.getChildCount() - 1);
        nameView = v.findViewById(R.id.name);
        valueView = v.findViewById(R.id.value);


        valueView.setSaveEnabled(false);
        if (isInverse) {
            int color = ContextCompat.getColor(layout.getContext(), R.color.toolbar_text);

            nameView.setTextColor(color);
            valueView.setTextColor(color);
        }
    }

    public PropsView(final LinearLayout layout, final boolean isInverse, final boolean isCanCopied, String qrHint) {

        View v = ((ViewGroup) View.inflate(layout.getContext(), R.layout.item_with_hint, layout)).getChildAt(layout.getChildCount() - 1);

        nameView = v.findViewById(R.id.name);
        valueView = v.findViewById(R.id.value);
        hintBtn = v.findViewById(R.id.hint_btn);

        valueView.setSaveEnabled(false);

        if (isInverse) {
            int color = ContextCompat.getColor(layout.getContext(), R.color.toolbar_text);

            nameView.setTextColor(color);
            valueView.setTextColor(color);

            hintBtn.setColorFilter(color);
        }
        if (isCanCopied) {
            valueView.setTextIsSelectable(true);
        }

        if (qrHint != null && !qrHint.isEmpty()) {
            // A tap shows qrHint in a tooltip anchored to the hint button; with no hint the button
            // is removed from the layout.
            hintBtn.setOnClickListener(view -> showPopUp(layout.getContext(), qrHint));
        } else {
            hintBtn.setVisibility(View.GONE);
        }



    }

    public void setValues(int resNameId, String value) {
        Context context = nameView.getContext();

        setValues(context.getString(resNameId), value);
    }

    /**
     * Joins the parts with StringUtils.join and returns this so calls can be chained, unlike the
     * two-argument overload.
     */
    public PropsView setValues(int resNameId, String... value) {
        Context context = nameView.getContext();

        setValues(context.getString(resNameId), StringUtils.join(value));

        return this;
    }

    public void setValues(String name, String value) {
        // A null or empty value hides both views and leaves the name text unchanged.
        if (TextUtils.isEmpty(value)) {
            nameView.setVisibility(View.GONE);
            valueView.setVisibility(View.GONE);
        } else {
            nameView.setVisibility(View.VISIBLE);
            valueView.setVisibility(View.VISIBLE);

            nameView.setText(name);
            valueView.setText(value);
        }
    }

    /**
     * Changes only the value text; the name keeps whatever was set before.
     */
    public void setValue(String value) {
        if (TextUtils.isEmpty(value)) {
            nameView.setVisibility(View.GONE);
            valueView.setVisibility(View.GONE);
        } else {
            nameView.setVisibility(View.VISIBLE);
            valueView.setVisibility(View.VISIBLE);

            valueView.setText(value);
        }
    }

    public void setSum(String name, Double sum, Currency currency) {
        // Only null hides the row; a sum of zero is shown. The value view must be a SumTextView,
        // or the cast fails.
        if (sum == null) {
            nameView.setVisibility(View.GONE);
            valueView.setVisibility(View.GONE);
        } else {
            nameView.setVisibility(View.VISIBLE);
            valueView.setVisibility(View.VISIBLE);

            nameView.setText(name);
            ((SumTextView) valueView).setSum(sum, currency);
        }
    }

    private void showPopUp(Context context, String qrHint) {
        new PopupTooltip(context).showTooltip(hintBtn, qrHint);
    }
}
