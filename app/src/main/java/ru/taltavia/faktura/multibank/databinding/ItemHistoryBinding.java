/*
 * Binds the views of the item_history layout to typed fields, with bonus_container wrapped in its
 * own BlockBonusListBinding. inflate builds the tree and passes the root to bind, which looks up
 * twelve child IDs in a fixed order. bind returns a binding holding all of them, or throws as soon
 * as one is not found, naming that ID. The root is held as a FrameLayout and returned by getRoot.
 * swipeableContent and frameIconItemHistory are separate containers found below it.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;
import ru.taltavia.faktura.multibank.ui.view.PfmImageView;
import ru.taltavia.faktura.multibank.ui.view.RobotoTextView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class ItemHistoryBinding implements ViewBinding
{
	@NonNull
	private final FrameLayout rootView;

	@NonNull
	public final SumTextView amount;
	/**
	 * A binding over the view with ID bonus_container rather than a view; the views inside it are
	 * reached through its fields.
	 */
	@NonNull
	public final BlockBonusListBinding bonusContainer;
	@NonNull
	public final RobotoTextView bottom;
	@NonNull
	public final TextView categoryOperation;
	@NonNull
	public final TextView commentHistori;
	@NonNull
	public final View divider;
	@NonNull
	public final ImageView featureIcon;
	@NonNull
	public final ImageView fonIconHistory;
	@NonNull
	public final FrameLayout frameIconItemHistory;
	/**
	 * Typed as PfmImageView, so the view with ID icon must be that class or a subclass, or the
	 * assignment from the lookup throws ClassCastException.
	 */
	@NonNull
	public final PfmImageView icon;
	@NonNull
	public final ConstraintLayout swipeableContent;
	@NonNull
	public final HideEmptyTextView top;

	private ItemHistoryBinding(@NonNull FrameLayout rootView, @NonNull SumTextView amount,
							   @NonNull BlockBonusListBinding bonusContainer, @NonNull RobotoTextView bottom,
							   @NonNull TextView categoryOperation, @NonNull TextView commentHistori,
							   @NonNull View divider, @NonNull ImageView featureIcon,
							   @NonNull ImageView fonIconHistory, @NonNull FrameLayout frameIconItemHistory,
							   @NonNull PfmImageView icon, @NonNull ConstraintLayout swipeableContent,
							   @NonNull HideEmptyTextView top)
	{
		this.rootView = rootView;
		this.amount = amount;
		this.bonusContainer = bonusContainer;
		this.bottom = bottom;
		this.categoryOperation = categoryOperation;
		this.commentHistori = commentHistori;
		this.divider = divider;
		this.featureIcon = featureIcon;
		this.fonIconHistory = fonIconHistory;
		this.frameIconItemHistory = frameIconItemHistory;
		this.icon = icon;
		this.swipeableContent = swipeableContent;
		this.top = top;
	}

	@Override
	@NonNull
	public FrameLayout getRoot()
	{
		return rootView;
	}

	@NonNull
	public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater)
	{
		return inflate(inflater, null, false);
	}

	/**
	 * Never lets the inflater attach. The root is added to parent by hand only when attachToParent
	 * is true, so parent must then be non-null.
	 */
	@NonNull
	public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
											 @Nullable ViewGroup parent, boolean attachToParent)
	{
		View root = inflater.inflate(R.layout.item_history, parent, false);
		if (attachToParent)
		{
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ItemHistoryBinding bind(@NonNull View rootView)
	{
		// id is updated before every lookup, so after a break it still holds the ID that failed.
		// Once one ID is missing, the later ones are never checked.
		int id;
		missingId:
		{
			id = R.id.amount;
			SumTextView amount = ViewBindings.findChildViewById(rootView, id);
			if (amount == null)
			{
				break missingId;
			}

			id = R.id.bonus_container;
			// Looked up as a plain View, then passed to BlockBonusListBinding.bind so that binding
			// resolves the views inside it. Only the container itself is null-checked here.
			View viewbonus_container = ViewBindings.findChildViewById(rootView, id);
			if (viewbonus_container == null)
			{
				break missingId;
			}
			BlockBonusListBinding bonusContainer = BlockBonusListBinding.bind(viewbonus_container);

			id = R.id.bottom;
			RobotoTextView bottom = ViewBindings.findChildViewById(rootView, id);
			if (bottom == null)
			{
				break missingId;
			}

			id = R.id.category_operation;
			TextView categoryOperation = ViewBindings.findChildViewById(rootView, id);
			if (categoryOperation == null)
			{
				break missingId;
			}

			id = R.id.comment_histori;
			TextView commentHistori = ViewBindings.findChildViewById(rootView, id);
			if (commentHistori == null)
			{
				break missingId;
			}

			// divider is typed as a plain View, so any view class with this ID satisfies the
			// lookup.
			id = R.id.divider;
			View divider = ViewBindings.findChildViewById(rootView, id);
			if (divider == null)
			{
				break missingId;
			}

			id = R.id.feature_icon;
			ImageView featureIcon = ViewBindings.findChildViewById(rootView, id);
			if (featureIcon == null)
			{
				break missingId;
			}

			id = R.id.fon_icon_history;
			ImageView fonIconHistory = ViewBindings.findChildViewById(rootView, id);
			if (fonIconHistory == null)
			{
				break missingId;
			}

			id = R.id.frame_icon_item_history;
			FrameLayout frameIconItemHistory = ViewBindings.findChildViewById(rootView, id);
			if (frameIconItemHistory == null)
			{
				break missingId;
			}

			id = R.id.icon;
			PfmImageView icon = ViewBindings.findChildViewById(rootView, id);
			if (icon == null)
			{
				break missingId;
			}

			id = R.id.swipeable_content;
			ConstraintLayout swipeableContent = ViewBindings.findChildViewById(rootView, id);
			if (swipeableContent == null)
			{
				break missingId;
			}

			id = R.id.top;
			HideEmptyTextView top = ViewBindings.findChildViewById(rootView, id);
			if (top == null)
			{
				break missingId;
			}

			// Reached only when every lookup succeeded. The item_history root must be a
			// FrameLayout, or this cast throws ClassCastException.
			return new ItemHistoryBinding((FrameLayout) rootView, amount, bonusContainer, bottom,
					categoryOperation, commentHistori, divider, featureIcon, fonIconHistory, frameIconItemHistory,
					icon, swipeableContent, top);
		}
		String missingId = rootView.getResources().getResourceName(id);
		// Example: if every view up to feature_icon is found but fon_icon_history is not, id holds
		// R.id.fon_icon_history, and the message names it.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
