/*
 * Feeds an ExpandableListView with free document types grouped by FreeDocTypeGroup. When
 * canOrderReference is true, group 0 is an extra childless "get bank document" row and each real
 * group shifts down by one. getGroup returns null for that row, and getGroupType, getChildrenCount
 * and getGroupView all branch on that null. Real groups expand into their types without photo,
 * each shown as a single text row. A null context leaves the inflater and the list null, so no
 * groups are reported.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Item;
import ru.taltavia.faktura.multibank.model.freedoc.FreeDocTypeGroup;
import ru.taltavia.faktura.multibank.util.UiUtils;

public class FreeDocTypesAdapter extends BaseExpandableListAdapter {

    private LayoutInflater inflater;
    private List<FreeDocTypeGroup> freeDocTypes;
    private boolean canOrderReference;
    private boolean inverse;
    private boolean isProductFreeDoc;

    public FreeDocTypesAdapter(Context context, List<FreeDocTypeGroup> freeDocTypes,
                               boolean canOrderReference, boolean inverse, boolean isProductFreeDoc) {
        // With a null context, freeDocTypes stays null and canOrderReference stays false, so
        // getGroupCount returns 0.
        if (context == null) return;
        inflater = LayoutInflater.from(context);
        this.freeDocTypes = freeDocTypes;
        this.canOrderReference = canOrderReference;
        this.inverse = inverse;
        this.isProductFreeDoc = isProductFreeDoc;
    }

    @Override
    public int getGroupCount() {
        return (canOrderReference ? 1 : 0) + (freeDocTypes == null ? 0 : freeDocTypes.size());
    }

    @Override
    public FreeDocTypeGroup getGroup(int groupPosition) {
        int canOrderRef = (canOrderReference ? 1 : 0);
        // Example: with canOrderReference true, position 0 gives null and position 3 gives
        // freeDocTypes index 2. With it false, positions map one to one.
        return canOrderRef != 0 && groupPosition == 0 ? null : freeDocTypes.get(groupPosition - canOrderRef);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        FreeDocTypeGroup group = getGroup(groupPosition);
        return group == null ? 0 : group.getTypesWithoutPhoto().size();
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        // getChildrenCount reports 0 for the extra row, so the group here is a real one.
        Item item = getGroup(groupPosition).getTypesWithoutPhoto().get(childPosition);
        return item.getName();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        int type = getGroupType(groupPosition);
        // Group headers are rebound on every call. The extra row has fixed text, so it is only
        // built when there is no recycled view. The two group types keep the two kinds of recycled
        // view apart.
        if (type != 0) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.subcategory_header, parent, false);
                convertView.setTag(new HeaderItem(convertView, inverse));
            }
            HeaderItem headerItem = (HeaderItem) convertView.getTag();
            FreeDocTypeGroup group = getGroup(groupPosition);
            headerItem.header.setText(group.getName());
            headerItem.arrow.setVisibility(View.VISIBLE);
            // The arrow turns 180 degrees while the group is expanded and back to 0 when
            // collapsed.
            headerItem.arrow.setRotation(isExpanded ? 180 : 0);
        } else if (convertView == null) {
            convertView = inflater.inflate(R.layout.item, parent, false);
            UiUtils.setBackgroundResource(convertView, R.drawable.selectable_border_bg);
            // This FreeDocItem is not stored as a tag, because the row's text is never rebound.
            new FreeDocItem(convertView).text.setText(R.string.get_bank_document);
        }
        return convertView;
    }

    @Override
    public int getGroupType(int groupPosition) {
        return getGroup(groupPosition) == null ? 0 : 1;
    }

    @Override
    public int getGroupTypeCount() {
        return 2;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item, parent, false);
            convertView.setTag(new FreeDocItem(convertView));
        }
        FreeDocItem item = (FreeDocItem) convertView.getTag();
        item.text.setText(getChild(groupPosition, childPosition));
        // isProductFreeDoc is fixed for the adapter's life, so every recycled child row gets the
        // same icon treatment.
        if (isProductFreeDoc) {
            item.text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_free_doc_product, 0, 0, 0);
            item.text.setCompoundDrawablePadding((int) item.text.getContext().getResources().getDimension(R.dimen.padding_medium));
        }
        // Child rows always hide their divider.
        item.divider.setVisibility(View.GONE);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    protected static class FreeDocItem {
        TextView text;
        View divider;

        FreeDocItem(View convertView) {
            text = (TextView) convertView.findViewById(android.R.id.text1);
            divider = convertView.findViewById(R.id.divider);
        }
    }

    public static class HeaderItem {
        public ImageView arrow;
        TextView header;

        HeaderItem(View convertView, boolean inverse) {
            arrow = (ImageView) convertView.findViewById(R.id.subCategoryHeaderArrow);
            header = (TextView) convertView.findViewById(R.id.subCategoryHeaderName);
            convertView.findViewById(R.id.subCategoryHeaderDivider).setVisibility(View.VISIBLE);
            // In inverse mode, the header text turns white and the arrow is tinted with the
            // toolbar subtext colour.
            if (inverse) {
                header.setTextColor(Color.WHITE);
                arrow.setColorFilter(UiUtils.getColor(R.color.toolbar_subtext), PorterDuff.Mode.SRC_IN);
            }
        }
    }
}
