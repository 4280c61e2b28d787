/*
 * Presents three lists as one sequence of tiles: categories first, then services, then extra
 * categories. getItem, getView and getColor map a position to a list and index using the first two
 * sizes, taken at construction. Each tile's background color comes from getColor, which turns a
 * CategoryType's subcategory (or 2 for a service) into a color resource through
 * CategoryType.getColor. Service icons load through one ImageWorker, which every load returns and
 * the adapter keeps for the next one.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.BankSettings;
import ru.taltavia.faktura.multibank.model.CategoryType;
import ru.taltavia.faktura.multibank.model.SberTransfers;
import ru.taltavia.faktura.multibank.model.Service;
import ru.taltavia.faktura.multibank.util.image.ImageWorker;

public class CategoryAdapter extends BaseAdapter {

    private final LayoutInflater inflater;

    /**
     * A non-zero height replaces the inflated tile height, and 0 keeps the layout's own height.
     */
    private final int height;

    private List<CategoryType> categories;
    private List<Service> services;
    private List<CategoryType> extraCategories;
    /**
     * These sizes are the boundaries between the three lists. The lists must not change size after
     * construction, or positions map to the wrong list.
     */
    private int categoriesSize;

    private int servicesSize;

    private ImageWorker pfmImageWorker;

    public CategoryAdapter(Context context, int height, List<CategoryType> categories, List<Service> services, List<CategoryType> extraCategories) {
        this.inflater = LayoutInflater.from(context);
        this.height = height;
        this.categories = categories;
        this.extraCategories = extraCategories;
        this.services = services;
        this.categoriesSize = categories == null ? 0 : categories.size();
        this.servicesSize = services == null ? 0 : services.size();
    }

    @Override
    public int getCount() {
        return (categories == null ? 0 : categories.size()) + (services == null ? 0 : services.size())
                + (extraCategories == null ? 0 : extraCategories.size());
    }

    @Override
    public Object getItem(int position) {
        // For example, with 2 categories, 3 services and 1 extra: positions 0–1 are categories,
        // 2–4 are services at index position minus 2, and 5 is extra index 0.
        if (position < categoriesSize) {
            return categories.get(position);
        } else if (position < categoriesSize + servicesSize) {
            return services.get(position - categoriesSize);
        } else {
            return extraCategories.get(position - categoriesSize - servicesSize);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_template, parent, false);
            // The background color is set again on every bind below, so a recycled view shows the
            // color of its current position.
            CategoryHolder viewHolder = new CategoryHolder(convertView, height, getColor(position));
            convertView.setTag(viewHolder);
        }

        CategoryHolder holder = (CategoryHolder) convertView.getTag();
        holder.backgroundImage.setBackgroundColor(holder.backgroundImage.getContext().getResources().getColor(getColor(position)));
        if (position < categoriesSize) {
            holder.setCategoryType(categories.get(position));
        } else if (position < categoriesSize + servicesSize) {
            // The returned worker is stored so the next service bind reuses it.
            pfmImageWorker = holder.setCategoryType(services.get(position - categoriesSize), pfmImageWorker);
        } else {
            holder.setCategoryType(extraCategories.get(position - categoriesSize - servicesSize));
        }
        return convertView;
    }

    /**
     * Returns a color resource id, not a color value, so callers resolve it through
     * Resources.getColor.
     */
    private int getColor(int position){
        int subCategoryType;

        Object currentObject = getItem(position);

        if (currentObject instanceof CategoryType) {
            subCategoryType = ((CategoryType) currentObject).getSubCategory();
        } else {
            subCategoryType = 2;
        }
        return CategoryType.getColor(subCategoryType);
    }

    protected static class CategoryHolder {
        ImageView image;
        ConstraintLayout backgroundImage;
        TextView name;

        /**
         * color is a resource id. It is resolved here only for the first bind of a newly inflated
         * view.
         */
        CategoryHolder(View v, int height, int color) {
            image = (ImageView) v.findViewById(R.id.image);
            backgroundImage = (ConstraintLayout) v.findViewById(R.id.image_background);
            backgroundImage.setBackgroundColor(backgroundImage.getContext().getResources().getColor(color));
            name = (TextView) v.findViewById(R.id.name);
            if (height != 0) {
                v.getLayoutParams().height = height;
            }
        }
        /**
         * The icon always comes from the type. SBER_C2B and SBER_C2C take their labels from the
         * selected bank's SberTransfers settings, and every other type uses its own name.
         */
        void setCategoryType(CategoryType categoryType) {
            BankSettings bankSettings = BanksHelper.getSelectedBankSettings();
            SberTransfers sberTransfers = bankSettings == null ? null : bankSettings.getSberTransfers();
            // FPS types get a transparent background. Other types keep the color the adapter sets
            // on each bind.
            if (categoryType == CategoryType.FPS || categoryType == CategoryType.FPS_ME2ME) {
                backgroundImage.setBackgroundColor(backgroundImage.getContext().getResources().getColor(R.color.transparent_color));
            }
            image.setImageResource(categoryType.getIcon());
            if (categoryType == CategoryType.SBER_C2B) {
                name.setText(sberTransfers.getC2b().getName());
            } else if (categoryType == CategoryType.SBER_C2C) {
                name.setText(sberTransfers.getC2c().getName());
            } else {
                name.setText(categoryType.getName());
            }
        }

        /**
         * A service without a PFM icon passes a null icon to loadCategoryIcon. The worker it
         * returns is handed back to the adapter for reuse.
         */
        ImageWorker setCategoryType(Service service, ImageWorker worker) {
            ImageWorker newWorker = ImageWorker.loadCategoryIcon(worker, service.getPfmIcon() == null ? null : service.getPfmIcon().getIcon(), image);
            name.setText(service.getName());
            return newWorker;
        }
    }
}
