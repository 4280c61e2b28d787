/*
 * Binds the views of the item_free_doc layout to typed fields, so callers reach them without
 * repeated lookups. inflate builds the view tree from that layout and passes its root to bind.
 * bind looks up fifteen child IDs in a fixed order and returns a binding only when all are found;
 * otherwise it throws, naming the first missing ID. The view with ID image is wrapped in its own
 * OfferImageBinding, so this binding holds one binding inside it.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;
import ru.taltavia.faktura.multibank.ui.view.StateView;

public final class ItemFreeDocBinding implements ViewBinding
{
	/**
	 * The layout's root, cast to RelativeLayout in bind and handed out by getRoot so the caller
	 * can display or attach it.
	 */
	@NonNull
	private final RelativeLayout rootView;

	@NonNull
	public final ImageView answered;
	@NonNull
	public final ImageView attach;
	@NonNull
	public final TextView date;
	/**
	 * A binding over the view with ID image rather than a view itself; the views inside it are
	 * reached through its own fields.
	 */
	@NonNull
	public final OfferImageBinding image;
	@NonNull
	public final HideEmptyTextView limitDays;
	@NonNull
	public final ImageView parentAttach;
	@NonNull
	public final TextView parentDate;
	@NonNull
	public final RelativeLayout parentDoc;
	@NonNull
	public final View parentRight;
	@NonNull
	public final TextView parentTitle;
	@NonNull
	public final ImageView parentUrgent;
	@NonNull
	public final View right;
	@NonNull
	public final StateView state;
	@NonNull
	public final TextView title;
	@NonNull
	public final ImageView urgent;

	private ItemFreeDocBinding(@NonNull RelativeLayout rootView, @NonNull ImageView answered,
							   @NonNull ImageView attach, @NonNull TextView date, @NonNull OfferImageBinding image,
							   @NonNull HideEmptyTextView limitDays, @NonNull ImageView parentAttach,
							   @NonNull TextView parentDate, @NonNull RelativeLayout parentDoc,
							   @NonNull View parentRight, @NonNull TextView parentTitle,
							   @NonNull ImageView parentUrgent, @NonNull View right, @NonNull StateView state,
							   @NonNull TextView title, @NonNull ImageView urgent)
	{
		this.rootView = rootView;
		this.answered = answered;
		this.attach = attach;
		this.date = date;
		this.image = image;
		this.limitDays = limitDays;
		this.parentAttach = parentAttach;
		this.parentDate = parentDate;
		this.parentDoc = parentDoc;
		this.parentRight = parentRight;
		this.parentTitle = parentTitle;
		this.parentUrgent = parentUrgent;
		this.right = right;
		this.state = state;
		this.title = title;
		this.urgent = urgent;
	}

	@Override
	@NonNull
	public RelativeLayout getRoot()
	{
		return rootView;
	}

	/**
	 * Inflates with no parent, so the root's layout attributes get no parent-specific params until
	 * it is added somewhere.
	 */
	@NonNull
	public static ItemFreeDocBinding inflate(@NonNull LayoutInflater inflater)
	{
		return inflate(inflater, null, false);
	}

	/**
	 * The inflater is never allowed to attach. The root is added by hand afterwards, so the
	 * returned root is always the layout's own root, never parent. Passing parent still lets the
	 * root's layout attributes become params that suit it. When attachToParent is true, parent
	 * must be non-null because addView is called on it directly.
	 */
	@NonNull
	public static ItemFreeDocBinding inflate(@NonNull LayoutInflater inflater,
											 @Nullable ViewGroup parent, boolean attachToParent)
	{
		View root = inflater.inflate(R.layout.item_free_doc, parent, false);
		if (attachToParent)
		{
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ItemFreeDocBinding bind(@NonNull View rootView)
	{
		// id is set before each lookup, so after a break it still names the view that failed. Only
		// the first missing ID in this order is reported, even if later ones are also absent.
		int id;
		missingId:
		{
			id = R.id.answered;
			ImageView answered = ViewBindings.findChildViewById(rootView, id);
			if (answered == null)
			{
				break missingId;
			}

			id = R.id.attach;
			ImageView attach = ViewBindings.findChildViewById(rootView, id);
			if (attach == null)
			{
				break missingId;
			}

			id = R.id.date;
			TextView date = ViewBindings.findChildViewById(rootView, id);
			if (date == null)
			{
				break missingId;
			}

			id = R.id.image;
			// Found as a plain View and then handed to OfferImageBinding.bind, which binds its own
			// children. The null check here covers only that view.
			View viewimage = ViewBindings.findChildViewById(rootView, id);
			if (viewimage == null)
			{
				break missingId;
			}
			OfferImageBinding image = OfferImageBinding.bind(viewimage);

			id = R.id.limit_days;
			HideEmptyTextView limitDays = ViewBindings.findChildViewById(rootView, id);
			if (limitDays == null)
			{
				break missingId;
			}

			id = R.id.parent_attach;
			ImageView parentAttach = ViewBindings.findChildViewById(rootView, id);
			if (parentAttach == null)
			{
				break missingId;
			}

			id = R.id.parent_date;
			TextView parentDate = ViewBindings.findChildViewById(rootView, id);
			if (parentDate == null)
			{
				break missingId;
			}

			id = R.id.parent_doc;
			RelativeLayout parentDoc = ViewBindings.findChildViewById(rootView, id);
			if (parentDoc == null)
			{
				break missingId;
			}

			id = R.id.parent_right;
			View parentRight = ViewBindings.findChildViewById(rootView, id);
			if (parentRight == null)
			{
				break missingId;
			}

			id = R.id.parent_title;
			TextView parentTitle = ViewBindings.findChildViewById(rootView, id);
			if (parentTitle == null)
			{
				break missingId;
			}

			id = R.id.parent_urgent;
			ImageView parentUrgent = ViewBindings.findChildViewById(rootView, id);
			if (parentUrgent == null)
			{
				break missingId;
			}

			id = R.id.right;
			View right = ViewBindings.findChildViewById(rootView, id);
			if (right == null)
			{
				break missingId;
			}

			id = R.id.state;
			StateView state = ViewBindings.findChildViewById(rootView, id);
			if (state == null)
			{
				break missingId;
			}

			id = R.id.title;
			TextView title = ViewBindings.findChildViewById(rootView, id);
			if (title == null)
			{
				break missingId;
			}

			id = R.id.urgent;
			ImageView urgent = ViewBindings.findChildViewById(rootView, id);
			if (urgent == null)
			{
				break missingId;
			}

			// Reached only when all fifteen lookups succeeded. The root of item_free_doc must be a
			// RelativeLayout; any other type throws ClassCastException here.
			return new ItemFreeDocBinding((RelativeLayout) rootView, answered, attach, date, image, limitDays,
					parentAttach, parentDate, parentDoc, parentRight, parentTitle, parentUrgent, right, state,
					title, urgent);
		}
		// Turns the numeric ID into its resource name, for example
		// "ru.taltavia.faktura.multibank:id/urgent", so the failure message is readable.
		String missingId = rootView.getResources().getResourceName(id);
		// Example: if answered, attach and date are found but image is not, id holds R.id.image at
		// the break, and the message ends with that ID's full name.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
