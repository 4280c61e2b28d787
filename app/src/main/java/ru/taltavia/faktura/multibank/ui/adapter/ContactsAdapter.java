/*
 * Builds an expandable contact list in which each BankInfo is a group and its BankContact entries
 * are the children, with one extra trailing group that has no bank. Groups render either as a
 * header row with the bank name or as a plain divider view, as chosen by getGroupType. Each child
 * row shows a contact's notes and phone. Tapping a child hands its phone number to the
 * ClickListener, which also supplies the Context used for inflation.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.BankContact;
import ru.taltavia.faktura.multibank.model.BankInfo;

public class ContactsAdapter extends BaseExpandableListAdapter implements View.OnClickListener {

    private LayoutInflater inflater;
    private ClickListener listener;
    private List<BankInfo> banks;

    public ContactsAdapter(final ClickListener listener, final List<BankInfo> banks) {
        // With no listener or no Context the constructor returns early, leaving inflater, listener
        // and banks null; getGroupCount then reports 0 groups.
        final Context context = listener == null ? null : listener.getContext();
        if (context == null)
            return;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.banks = banks;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getGroupCount() {
        // There is one more group than there are banks: with 3 banks there are 4 groups, and index
        // 3 is the trailing entry for which getGroup returns null and getChildrenCount returns 0.
        return banks == null || banks.isEmpty() ? 0 : banks.size() + 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groupPosition == banks.size() ? 0 : banks.get(groupPosition).getContacts().size();
    }

    @Override
    public BankInfo getGroup(int groupPosition) {
        return groupPosition == banks.size() ? null : banks.get(groupPosition);
    }

    @Override
    public BankContact getChild(int groupPosition, int childPosition) {
        return banks.get(groupPosition).getContacts().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getGroupTypeCount() {
        return 2;
    }

    @Override
    public int getGroupType(final int groupPosition) {
        final BankInfo bank = getGroup(groupPosition);
        // Group 3 of 3 banks is null and so becomes a divider; a bank becomes a named header only
        // when it is not the main branch and has a network.
        return bank == null || bank.isMainBranch() || bank.getNetwork() == null ? 0 : 1; // 0 - divider, 1 - spinner
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {
        final int type = getGroupType(groupPosition);
        // The list reuses convertView only among groups of the same type (two types are declared),
        // so the tag here is always a HeaderListItem created by this branch.
        if (type != 0) {
            HeaderListItem item;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_spinner, parent, false);
                item = new HeaderListItem(convertView);
                convertView.setTag(item);
            } else {
                item = (HeaderListItem) convertView.getTag();
            }
            final BankInfo group = getGroup(groupPosition);
            item.name.setText(group.getName());
        } else if (convertView == null) {
            // Divider groups get a bare View with the divider drawable; a recycled divider view is
            // returned unchanged.
            convertView = new View(parent.getContext());
            convertView.setBackgroundResource(R.drawable.divider);
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View convertView, final ViewGroup parent) {
        final ChildListItem item;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_call, parent, false);
            item = new ChildListItem(convertView);
        } else {
            item = (ChildListItem) convertView.getTag();
        }
        final BankContact group = getChild(groupPosition, childPosition);
        item.description.setText(group.getNotes());
        item.phone.setText(group.getPhone());
        // The phone goes under the tag_position key, separate from the plain tag that holds the
        // ChildListItem, so onClick can read it without the holder.
        convertView.setTag(R.id.tag_position, group.getPhone());
        convertView.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(final View v) {
        // Reads the phone that getChildView stored on the tapped row.
        listener.onPhoneClick(v.getTag(R.id.tag_position).toString());
    }

    @Override
    public boolean isChildSelectable(final int groupPosition, final int childPosition) {
        return false;
    }

    protected static class HeaderListItem {
        TextView name;

        HeaderListItem(View itemView) {
            name = itemView.findViewById(android.R.id.text1);
        }
    }

    public static class ChildListItem {
        View itemView;
        TextView description;
        TextView phone;

        public ChildListItem(View itemView) {
            this.itemView = itemView;
            // The description field is bound to the itemCallDescription view and phone to
            // itemCallPhone; getChildView writes notes and phone through these fields as
            // named.
            description = itemView.findViewById(R.id.itemCallDescription);
            phone = itemView.findViewById(R.id.itemCallPhone);
            // Stores the holder as the row's plain tag; getChildView reads it back when the row is
            // recycled.
            itemView.setTag(this);
        }

        /**
         * Turns the row into a chat entry: chat logo, the chat string in place of the phone, and a
         * selectable border background.
         */
        public void setChatMode() {
            ImageView image = itemView.findViewById(R.id.itemCallLogo);
            image.setImageResource(R.drawable.ic_chat);
            this.phone.setText(R.string.chat);
            itemView.setBackgroundResource(R.drawable.selectable_border_bg);
        }

        /**
         * Works like setChatMode but uses the callback logo and the book-callback string.
         */
        public void setCallBackMode() {
            ImageView image = itemView.findViewById(R.id.itemCallLogo);
            image.setImageResource(R.drawable.ic_callback);
            this.phone.setText(R.string.book_callback);
            itemView.setBackgroundResource(R.drawable.selectable_border_bg);
        }
    }

    /**
     * Implemented by the host: getContext feeds the constructor and onPhoneClick receives the
     * tapped number.
     */
    public interface ClickListener {
        Context getContext();
        void onPhoneClick(String phone);
    }
}
