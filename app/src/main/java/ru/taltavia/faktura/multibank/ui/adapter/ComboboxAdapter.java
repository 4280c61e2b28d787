/*
 * Spinner adapter for IItem rows shown as a single text line. An item with an empty id is treated
 * as a placeholder: it gets secondary text color and, in first place in the drop-down, a header
 * background and no top padding on the drop-down list. The closed view is single-line, ellipsized
 * and unpadded. Drop-down rows wrap, have 44 of padding on each side, and the last row gets 130 of
 * bottom padding. The nested interfaces describe the items and their holders for use elsewhere.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.util.UiUtils;

public class ComboboxAdapter<T extends ComboboxAdapter.IItem> extends BaseAdapter {
    /**
     * These are raw pixel values, passed straight to setPadding.
     */
    private static int BIG_BOTTOM_PADDING = 130;
    private static int REGULAR_PADDING = 44;
    private List<T> valueRows;
    private LayoutInflater inflater;

    public ComboboxAdapter(Context context, List<T> valueRows) {
        this.inflater = LayoutInflater.from(context);
        this.valueRows = valueRows;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Only when position 0 holds a placeholder is the parent list's top padding set to 0. Its
        // other paddings stay as they were.
        if (position == 0 && valueRows != null && !valueRows.isEmpty() && TextUtils.isEmpty(valueRows.get(0).getId())) {
            parent.setPadding(parent.getPaddingLeft(), 0, parent.getPaddingRight(), parent.getPaddingBottom());
        }
        return getCustomView(position, convertView, parent, false);
    }

    @Override
    public int getCount() {
        return valueRows != null ? valueRows.size() : 0;
    }

    @Override
    public IItem getItem(int position) {
        return valueRows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result = getCustomView(position, convertView, parent, true);
        // getCustomView sets row padding, so this reset must run after it so the closed spinner
        // shows no padding.
        result.setPadding(0, 0, 0, 0);
        return result;
    }

    private View getCustomView(int position, View convertView, ViewGroup parent, boolean inSpinnerView) {
        IItem currentItem = valueRows.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.simple_list_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) convertView.findViewById(R.id.text1);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.name.setText(currentItem.getName());
        // An item without id is a placeholder row
        boolean placeholder = TextUtils.isEmpty(currentItem.getId());
        viewHolder.name.setTextColor(placeholder ? UiUtils.SECONDARY_TEXT : UiUtils.PRIMARY_TEXT);
        if (inSpinnerView) {
            viewHolder.name.setSingleLine(true);
            viewHolder.name.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            // Both branches set single-line mode because a view may be recycled from the other
            // kind of row.
            viewHolder.name.setSingleLine(false);
        }
        // The else branch clears the header background so a recycled view does not keep it.
        if (placeholder && !inSpinnerView && position == 0) {
            UiUtils.setBackgroundResource(convertView, R.drawable.header_bg);
        } else {
            UiUtils.setBackgroundCompat(convertView, null);
        }

        // For example, with 5 rows, position 4 gets a bottom padding of 130 and all other rows get
        // 44.
        if (valueRows.size() - 1 == position) {
            convertView.setPadding(REGULAR_PADDING, REGULAR_PADDING, REGULAR_PADDING, BIG_BOTTOM_PADDING);
        } else {
            convertView.setPadding(REGULAR_PADDING, REGULAR_PADDING, REGULAR_PADDING, REGULAR_PADDING);
        }
        return convertView;
    }

    public interface FormHintItem extends IItem {
        String getFormHint();
    }

    public interface HintItem extends IItem {
        String getHint();
    }

    protected static class ViewHolder {
        TextView name;
    }

    public interface ItemsContainer {
        IItem getSelectedItem();
    }

    /**
     * Items are Parcelable, and getId() being empty marks a placeholder row in this adapter.
     */
    public interface IItem extends Parcelable {
        String getId();

        String getName();

        String getAddress();
    }
}
