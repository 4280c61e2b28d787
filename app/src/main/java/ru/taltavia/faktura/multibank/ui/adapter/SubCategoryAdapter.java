/*
 * Shows subcategories as expandable groups whose children are the services of each subcategory.
 * Group and child rows are inflated once and then recycled, with a HeaderItem or ServiceItem
 * holder kept in the view tag so later binds skip the findViewById lookups. One ImageWorker is
 * threaded through every child bind: each bind hands the current worker to the holder and stores
 * the one it gets back. Calling updateData swaps the list and asks the list widget to rebuild its
 * rows.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.PfmIcon;
import ru.taltavia.faktura.multibank.model.Service;
import ru.taltavia.faktura.multibank.model.SubCategory;
import ru.taltavia.faktura.multibank.ui.animation.AnimUtils;
import ru.taltavia.faktura.multibank.ui.view.PfmImageView;
import ru.taltavia.faktura.multibank.util.image.ImageWorker;

public class SubCategoryAdapter extends BaseExpandableListAdapter {

	/**
	 * Stays null when the constructor gets no Context; getGroupCount then reports zero groups, so
	 * the view methods that inflate through it are not reached.
	 */
	private LayoutInflater inflater;
	private List<SubCategory> subCategories;
    /**
     * Shared by all child rows and set from the value returned by ServiceItem.setData, so each
     * bind reuses the worker the previous bind left here.
     */
    private ImageWorker pfmImageWorker;
	
	public SubCategoryAdapter(Context context, List<SubCategory> subCategories) {
		super();
		inflater = context != null ? LayoutInflater.from(context) : null;
		this.subCategories = subCategories;
	}

	public void updateData(List<SubCategory> subCategories) {
		this.subCategories = subCategories;
		notifyDataSetChanged();
	}
	
	@Override
	public int getGroupCount() {
		// Zero when either the inflater or the list is missing, so an adapter built without a
		// Context or data shows no groups.
		return (inflater != null && subCategories != null) ? subCategories.size() : 0 ;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return subCategories.get(groupPosition).getServiceList().size();
	}

	@Override
	public SubCategory getGroup(int groupPosition) {
		return subCategories.get(groupPosition);
	}

	@Override
	public Service getChild(int groupPosition, int childPosition) {
		return subCategories.get(groupPosition).getServiceList().get(childPosition);
	}

	/**
	 * Group ids are group positions and child ids are positions within their group, so child ids
	 * repeat across groups; hasStableIds returns false, so they are not offered as lasting
	 * identities.
	 */
	@Override
	public long getGroupId(int groupPosition) {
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
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		HeaderItem holder;
		// The first use inflates the row and stores its holder as the tag; a recycled view is
		// assumed to come from this method, so the cast to HeaderItem holds.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.subcategory_header_old, parent, false);
			holder = new HeaderItem(convertView);
			convertView.setTag(holder);
		} else {
			holder = (HeaderItem) convertView.getTag();
		}
		holder.setData(getGroup(groupPosition), isExpanded);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ServiceItem holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_service, parent, false);
			holder = new ServiceItem(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ServiceItem) convertView.getTag();
		}

        Service child = getChild(groupPosition, childPosition);
        // The worker returned here replaces the field, so the next child bind passes it on.
        pfmImageWorker = holder.setData(child, pfmImageWorker);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public static class HeaderItem {
		public View arrow;
		TextView header;

		public HeaderItem(View view) {
			this.arrow = view.findViewById(R.id.arrow);
			this.header = (TextView) view.findViewById(R.id.header_name);
		}

		public void setData(SubCategory subCategory, boolean isExpanded) {
			header.setText(subCategory.getName());
			// The arrow is set straight to 180 degrees for an expanded group and 0 for a collapsed
			// one, while animateRotation turns it through AnimUtils over SHORT_DURATION.
			arrow.setRotation(isExpanded ? 180 : 0);
		}

		public void animateRotation(boolean directer) {
			AnimUtils.rotate(arrow, directer, AnimUtils.SHORT_DURATION);
		}
	}

	protected static class ServiceItem {
		PfmImageView image;
		TextView title, subtitle;

		public ServiceItem(View convertView) {
			image = (PfmImageView) convertView.findViewById(R.id.pfm_image);
			title = (TextView) convertView.findViewById(R.id.title);
			subtitle = (TextView) convertView.findViewById(R.id.subtitle);
		}

		/**
		 * Fills name and type name, sets the icon background from the PfmIcon, then loads the icon
		 * image; a service with no PfmIcon passes a null icon to the loader. Returns the worker
		 * that ImageWorker.loadPfmIcon gives back.
		 */
		public ImageWorker setData(Service child, ImageWorker pfmImageWorker) {
			title.setText(child.getName());
			subtitle.setText(child.getTypeName());

            PfmIcon pfmIcon = child.getPfmIcon();
            image.updateBg(pfmIcon);
            return ImageWorker.loadPfmIcon(pfmImageWorker, pfmIcon == null ? null : pfmIcon.getIcon(), image);
		}
	}
}
