/*
 * Shows PfmCategory entries as tappable rows, each with a colour swatch, a name and a divider, and
 * reports the tapped category to a ClickListener. The adapter is the click listener of every row:
 * binding stores the category as the row's tag, and onClick reads it back.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.PfmCategory;
import ru.taltavia.faktura.multibank.util.UiUtils;

public class PfmCategoriesAdapter extends RecyclerView.Adapter
        implements View.OnClickListener {
    private LayoutInflater inflater;
    private ClickListener listener;
    private ArrayList<PfmCategory> categories;

    /**
     * Besides receiving taps, the listener supplies the Context used to create the inflater, so it
     * is needed in the constructor.
     */
    public interface ClickListener {
        void onPfmCategoryClick(PfmCategory category);

        Context getContext();
    }

    public PfmCategoriesAdapter(ClickListener listener, ArrayList<PfmCategory> categories) {
        inflater = LayoutInflater.from(listener.getContext());
        this.listener = listener;
        this.categories = categories;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.pfm_category, parent, false);
        view.setOnClickListener(this);
        UiUtils.setBackgroundResource(view, R.drawable.common_selectable_bg);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only the final row hides its divider; with 3 categories that is position 2.
        boolean hideDivider = position == (getItemCount() - 1);
        ((ViewHolder) holder).setData(categories.get(position), hideDivider);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids follow list order rather than category
        // identity.
        return position;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onClick(View v) {
        // The tag was set by ViewHolder.setData, so the category passed on is the one last bound
        // to the tapped row.
        PfmCategory pfmCategory = (PfmCategory) v.getTag(R.id.tag_req_key);
        listener.onPfmCategoryClick(pfmCategory);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView color;
        TextView name;
        View divider;

        public ViewHolder(View itemView) {
            super(itemView);
            color = (ImageView) itemView.findViewById(R.id.color);
            name = (TextView) itemView.findViewById(R.id.pfm_name);
            divider = itemView.findViewById(R.id.pfm_divider);
        }

        /**
         * Divider visibility is set both ways because holders are reused; the method returns this
         * so calls can be chained.
         */
        public ViewHolder setData(PfmCategory category, boolean hideDivider) {
            itemView.setTag(R.id.tag_req_key, category);
            color.setColorFilter(category.getColor());
            name.setText(category.getName());
            divider.setVisibility(hideDivider ? View.GONE : View.VISIBLE);
            return this;
        }

        public PfmCategory getPfmCategory() {
            return (PfmCategory) itemView.getTag(R.id.tag_req_key);
        }

        /**
         * Hides the divider without rebinding; the next setData call sets it again.
         */
        public void hideDivider() {
            divider.setVisibility(View.GONE);
        }
    }
}
