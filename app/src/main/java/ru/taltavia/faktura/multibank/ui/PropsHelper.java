/*
 * Appends property rows to one LinearLayout, mostly through PropsView: name and value pairs,
 * titles, sums, bonus amounts and hint lists. Most row methods do nothing when the value is empty
 * or null, so callers can pass optional fields unchecked. The canCopy flag chosen at construction
 * is handed to every PropsView this class creates. The class is also the click listener for the
 * hint buttons added by addInfos and turns each button's tag into a tooltip.
 */
package ru.taltavia.faktura.multibank.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;

import it.sephiroth.android.library.tooltip.TooltipManager;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.CurrencyPropertyDetailsWithGroup;
import ru.taltavia.faktura.multibank.ui.view.PropsView;
import ru.taltavia.faktura.multibank.ui.view.PropsViewExpandable;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;
import ru.taltavia.faktura.multibank.util.Metrics;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.UtilsKt;

public class PropsHelper implements View.OnClickListener {
    protected LinearLayout layout;
    /**
     * False unless set through the two-argument constructor.
     */
    private boolean canCopy;

    public PropsHelper(LinearLayout layout) { this.layout = layout; }

    public PropsHelper(LinearLayout layout, boolean canCopy) {
        this.layout = layout;
        this.canCopy = canCopy;
    }

    public LinearLayout getLayout() { return layout; }

    public void addView(View v) { layout.addView(v); }

    public void addSpace() {
        // Passing layout as the root attaches the inflated space to it directly.
        View.inflate(layout.getContext(), R.layout.space, layout);
    }

    public void addPropsView(@StringRes int name, String value) {
        addPropsView(layout.getContext().getString(name), value, false);
    }

    public void addPropsViewWithHint(@StringRes int name, String value, String hintText) {
        addPropsViewWithHint(layout.getContext().getString(name), value, hintText);
    }

    public void addPropsViewProductDetail(@StringRes int name, String value) {
        if (!TextUtils.isEmpty(value)) {
            new PropsView(layout, false, canCopy, R.layout.props_name_detali, R.layout.props_value_detali).setValues(name, value);
        }
    }

    public void addPropsViewProductDetail(String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            new PropsView(layout, false, canCopy, R.layout.props_name_detali, R.layout.props_value_detali).setValues(name, value);
        }
    }

    public void addPropsViewProductDetailExpend(CurrencyPropertyDetailsWithGroup currencyPropertyDetailsWithGroup) {
        if (currencyPropertyDetailsWithGroup!=null){
            new PropsViewExpandable( layout).setValues(currencyPropertyDetailsWithGroup);
        }
    }

    public void addPropsView(String name, String value) {
        addPropsView(name, value, false);
    }

    protected boolean addPropsView(String name, String value, boolean highlight) {
        // Returns whether a row was added; an empty or null value adds nothing.
        if (TextUtils.isEmpty(value)) return false;

        new PropsView(layout, highlight, canCopy).setValues(name, value);
        return true;
    }

    protected boolean addPropsViewWithHint(String name, String value, String hintText) {
        if (TextUtils.isEmpty(value)) return false;

        new PropsView(layout, false, canCopy, hintText).setValues(name, value);
        return true;
    }

    public void addTitle(String title) {
        if (title == null) return;
        ViewGroup holder = (ViewGroup) View.inflate(layout.getContext(), R.layout.props_title, layout);
        // View.inflate with a root returns the root itself, so holder is layout and the new row is
        // its last child. With three existing children, the title lands at index 3. addPropsName,
        // addBonusSum and addInfos use the same lookup.
        TextView props = (TextView) holder.getChildAt(layout.getChildCount() - 1);
        props.setText(title);
    }

    public void addPropsName(@StringRes int name) {
        addPropsName(layout.getContext().getString(name), false);
    }

    public TextView addPropsName(String name, boolean needMargins) {
        // Returns null for an empty name; addMediumPropsName and addLink check for this before
        // restyling.
        if (TextUtils.isEmpty(name)) return null;
        ViewGroup holder = (ViewGroup) View.inflate(layout.getContext(), R.layout.props_name, layout);
        TextView props = (TextView) holder.getChildAt(layout.getChildCount() - 1);
        // Edits the existing layout params in place, giving the row Metrics.EDGE_MARGIN on both
        // sides.
        if (needMargins) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) props.getLayoutParams();
            lp.rightMargin = Metrics.EDGE_MARGIN;
            lp.leftMargin = Metrics.EDGE_MARGIN;
        }
        props.setText(name);
        return props;
    }

    public void addMediumPropsName(String name) {
        addMediumPropsName(name, false);
    }

    public void addMediumPropsName(String name, boolean needMargins) {
        TextView props = addPropsName(name, needMargins);
        if (props != null)
            UiUtils.setStyleCompat(props, R.style.PropsTitle_Medium);
    }

    public TextView addLink(String name) {
        TextView props = addPropsName(name, false);
        if (props != null)
            UiUtils.setStyleCompat(props, R.style.ActiveText_Highlight);

        return props;
    }

    public void addDetailSum(@StringRes int name, Double sum, Currency cur) {
        if (sum == null) return;

        // Uses the props_sum value layout, and the amount is set through PropsView.setSum together
        // with its currency.
        new PropsView(layout, false, canCopy, R.layout.props_name, R.layout.props_sum).setSum(layout.getContext().getString(name), sum, cur);
    }

    public ImageView addBonusSum(@StringRes int name, Double sum, @ColorInt int textColor) {
        // Adds two rows, a name and a block_bonus view, and returns the bonus image for the caller
        // to fill. A null sum adds nothing and returns null.
        if (sum == null) return null;

        TextView title = (TextView) ((ViewGroup) View.inflate(layout.getContext(), R.layout.props_name, layout))
                .getChildAt(layout.getChildCount() - 1);
        title.setText(name);
        View bonus = ((ViewGroup) View.inflate(layout.getContext(), R.layout.block_bonus, layout))
                .getChildAt(layout.getChildCount() - 1);

        SumTextView bonusValue = bonus.findViewById(R.id.bonus_amount);
        UiUtils.setStyleCompat(bonusValue, R.style.PropsValue);
        bonusValue.setTextColor(textColor);
        bonusValue.setSum(sum, null);

        ImageView bonusImg = bonus.findViewById(R.id.bonus_image);
        return bonusImg;
    }

    public static void setHeader(String productName, String contractNumber, View layout) {
        // Each header field is shown only when non-empty; otherwise it keeps the visibility set in
        // the layout. The contract number is made selectable so it can be copied.
        if (!TextUtils.isEmpty(productName)) {
            TextView titleName = (TextView) layout.findViewById(R.id.product_name);
            titleName.setText(productName);
            titleName.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(contractNumber)) {
            TextView titleNumber = (TextView) layout.findViewById(R.id.contract_number);
            titleNumber.setText(contractNumber);
            titleNumber.setVisibility(View.VISIBLE);
            titleNumber.setTextIsSelectable(true);
        }
    }

    public void addInfos(String link, List<String> infos) {
        if (infos == null || infos.isEmpty()) return;
        TextView linkTxt = (TextView) ((ViewGroup) View.inflate(layout.getContext(), R.layout.props_name, layout))
                .getChildAt(layout.getChildCount() - 1);
        linkTxt.setText(link);

        // infos is a flat list of pairs, a value followed by its hint text, so its size must be
        // even or infos.get(i + 1) throws on the last item. For example, ["A", "tipA", "B", ""]
        // adds row A with a hint button and row B with the button hidden.
        for (int i = 0; i < infos.size(); i += 2) {
            ViewGroup info = (ViewGroup) View.inflate(layout.getContext(), R.layout.props_info, layout);
            View child = info.getChildAt(layout.getChildCount() - 1);
            TextView value = child.findViewById(R.id.value);
            value.setText(infos.get(i));

            View btn = child.findViewById(R.id.hint_btn);
            String infoText = infos.get(i + 1);
            if (TextUtils.isEmpty(infoText)) {
                btn.setVisibility(View.GONE);
            } else {
                // The hint text is stored in the button's tag, which onClick reads back.
                btn.setTag(infoText);
                btn.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A new TooltipManager is created on each click. The tooltip appears 300 ms later above
        // the button, closes on an outside touch or after 6000 ms, and is no wider than the
        // layout.
        TooltipManager tm = new TooltipManager(UtilsKt.getContextForToolTip(layout.getContext()));
        tm.show(new TooltipManager.Builder(101)
                .anchor(v, TooltipManager.Gravity.TOP)
                .closePolicy(TooltipManager.ClosePolicy.TouchOutside, 6000L)
                .showDelay(300L)
                .text(v.getTag().toString())
                .maxWidth(layout.getWidth())
                .toggleArrow(true)
                .withStyleId(R.style.ToolTip)
                .build());
    }
}
