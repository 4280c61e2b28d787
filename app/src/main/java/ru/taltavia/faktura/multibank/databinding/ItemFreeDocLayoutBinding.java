/*
 * Binds the item_free_doc_layout views to typed fields. inflate builds the tree and hands its root
 * to bind. bind looks up eight child IDs in order and returns a binding only when every one is
 * found; otherwise it throws with the name of the first missing ID. The container field is the
 * root itself, so it is the same object that getRoot returns.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;
import ru.taltavia.faktura.multibank.ui.view.StateView;

public final class ItemFreeDocLayoutBinding implements ViewBinding
{
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final ImageView answered;
	@NonNull
	public final ImageView attach;
	/**
	 * Same object as rootView; bind assigns the root to both.
	 */
	@NonNull
	public final ConstraintLayout container;
	@NonNull
	public final TextView date;
	@NonNull
	public final ImageView image;
	@NonNull
	public final CardView imageCardView;
	@NonNull
	public final HideEmptyTextView limitDays;
	@NonNull
	public final StateView state;
	@NonNull
	public final TextView title;

	private ItemFreeDocLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView answered,
									 @NonNull ImageView attach, @NonNull ConstraintLayout container,
									 @NonNull TextView date, @NonNull ImageView image,
									 @NonNull CardView imageCardView, @NonNull HideEmptyTextView limitDays,
									 @NonNull StateView state, @NonNull TextView title)
	{
		this.rootView = rootView;
		this.answered = answered;
		this.attach = attach;
		this.container = container;
		this.date = date;
		this.image = image;
		this.imageCardView = imageCardView;
		this.limitDays = limitDays;
		this.state = state;
		this.title = title;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot()
	{
		return rootView;
	}

	@NonNull
	public static ItemFreeDocLayoutBinding inflate(@NonNull LayoutInflater inflater)
	{
		return inflate(inflater, null, false);
	}

	/**
	 * Never lets the inflater attach. The root is added to parent by hand only when attachToParent
	 * is true, which needs a non-null parent.
	 */
	@NonNull
	public static ItemFreeDocLayoutBinding inflate(@NonNull LayoutInflater inflater,
												   @Nullable ViewGroup parent, boolean attachToParent)
	{
		View root = inflater.inflate(R.layout.item_free_doc_layout, parent, false);
		if (attachToParent)
		{
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ItemFreeDocLayoutBinding bind(@NonNull View rootView)
	{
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

			// Cast rather than looked up, because ViewBindings.findChildViewById only searches
			// below rootView and would never find the root's own ID. If the root is not a
			// ConstraintLayout, this throws ClassCastException before the remaining lookups run.
			ConstraintLayout container = (ConstraintLayout) rootView;

			id = R.id.date;
			TextView date = ViewBindings.findChildViewById(rootView, id);
			if (date == null)
			{
				break missingId;
			}

			id = R.id.image;
			ImageView image = ViewBindings.findChildViewById(rootView, id);
			if (image == null)
			{
				break missingId;
			}

			id = R.id.image_card_view;
			CardView imageCardView = ViewBindings.findChildViewById(rootView, id);
			if (imageCardView == null)
			{
				break missingId;
			}

			id = R.id.limit_days;
			HideEmptyTextView limitDays = ViewBindings.findChildViewById(rootView, id);
			if (limitDays == null)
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

			return new ItemFreeDocLayoutBinding((ConstraintLayout) rootView, answered, attach, container, date,
					image, imageCardView, limitDays, state, title);
		}
		String missingId = rootView.getResources().getResourceName(id);
		// Example: with answered, attach, date and image present but image_card_view absent, id is
		// R.id.image_card_view at the break, and that name ends the message.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
