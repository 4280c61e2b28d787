/*
 * Builds a titled group of property rows with an arrow that expands and collapses them. The
 * constructor inflates the group into the parent and starts collapsed; setValues fills the title
 * and passes each detail's name and value, in order, to a PropsHelper over the inner items layout.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.CurrencyPropertyDetails;
import ru.taltavia.faktura.multibank.model.CurrencyPropertyDetailsWithGroup;
import ru.taltavia.faktura.multibank.ui.PropsHelper;

/**
 * view helper для detail на 2 уровне. ProductDetails
 */
public class PropsViewExpandable {
    private TextView title;
    private LinearLayout linearLayout;
    /**
     * Current expanded state, flipped only by arrow taps.
     */
    private boolean isExpend = false;
    ImageView arrow;

    public PropsViewExpandable(final LinearLayout layout) {
        ViewGroup view = ((ViewGroup) View.inflate(layout.getContext(), R.layout.props_expandable, layout));

        // As View.inflate returns the parent, the last child of layout is the group just inflated.
        View v = view.getChildAt(layout.getChildCount() - 1);
        title = v.findViewById(R.id.props_expend_title);
        linearLayout = v.findViewById(R.id.props_expend_items);
        arrow = v.findViewById(R.id.prors_expend_image);
        arrow.setOnClickListener(v1 -> {
            isExpend = !isExpend;
            setVisibilityItems(isExpend);
        });
        setVisibilityItems(false);
    }

    private void setVisibilityItems(boolean isExpend) {
        linearLayout.setVisibility(isExpend ? View.VISIBLE : View.GONE);
        // The arrow sits at 0 degrees when open and is turned 180 degrees when closed.
        arrow.setRotation(isExpend ? 0 : 180);
    }

    public void setValues(CurrencyPropertyDetailsWithGroup curPropertyDetailsWithGroup) {
        title.setText(curPropertyDetailsWithGroup.getGroupName());
        PropsHelper propsViewHelper = new PropsHelper(linearLayout, true);
        for (CurrencyPropertyDetails curPropertyDetails : curPropertyDetailsWithGroup.getCurPropertyDetails()) {
            propsViewHelper.addPropsViewProductDetail(curPropertyDetails.getName(), curPropertyDetails.getValue());
        }
    }
}
