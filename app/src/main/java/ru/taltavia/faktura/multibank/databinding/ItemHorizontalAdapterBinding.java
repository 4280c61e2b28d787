/*
 * Binds the item_horizontal_adapter views to typed fields. inflate builds the tree and hands its
 * root to bind. bind checks four child IDs in order and returns a binding only when all are found;
 * otherwise it throws with the first missing ID's name. constaintCardBackground is not looked up:
 * it is the root itself, so it is the same object getRoot returns.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class ItemHorizontalAdapterBinding implements ViewBinding
{
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final CardView cardItem;
	/**
	 * Same object as rootView; bind assigns the root to both.
	 */
	@NonNull
	public final ConstraintLayout constaintCardBackground;
	@NonNull
	public final FrameLayout frameItemBackground;
	@NonNull
	public final ImageView imagePaymentSystem;
	@NonNull
	public final SumTextView text;

	private ItemHorizontalAdapterBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardItem,
										 @NonNull ConstraintLayout constaintCardBackground,
										 @NonNull FrameLayout frameItemBackground,
										 @NonNull ImageView imagePaymentSystem, @NonNull SumTextView text)
	{
		this.rootView = rootView;
		this.cardItem = cardItem;
		this.constaintCardBackground = constaintCardBackground;
		this.frameItemBackground = frameItemBackground;
		this.imagePaymentSystem = imagePaymentSystem;
		this.text = text;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot()
	{
		return rootView;
	}

	@NonNull
	public static ItemHorizontalAdapterBinding inflate(@NonNull LayoutInflater inflater)
	{
		return inflate(inflater, null, false);
	}

	/**
	 * The inflater never attaches. The root is added to parent by hand only when attachToParent is
	 * true, which needs a non-null parent.
	 */
	@NonNull
	public static ItemHorizontalAdapterBinding inflate(@NonNull LayoutInflater inflater,
													   @Nullable ViewGroup parent, boolean attachToParent)
	{
		View root = inflater.inflate(R.layout.item_horizontal_adapter, parent, false);
		if (attachToParent)
		{
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ItemHorizontalAdapterBinding bind(@NonNull View rootView)
	{
		int id;
		missingId:
		{
			id = R.id.card_item;
			CardView cardItem = ViewBindings.findChildViewById(rootView, id);
			if (cardItem == null)
			{
				break missingId;
			}

			// Taken from the root by cast rather than searched for, since findChildViewById only
			// looks below rootView. It comes after the card_item check, so a missing card_item is
			// reported before a wrong root type could throw ClassCastException.
			ConstraintLayout constaintCardBackground = (ConstraintLayout) rootView;

			id = R.id.frame_item_background;
			FrameLayout frameItemBackground = ViewBindings.findChildViewById(rootView, id);
			if (frameItemBackground == null)
			{
				break missingId;
			}

			id = R.id.image_payment_system;
			ImageView imagePaymentSystem = ViewBindings.findChildViewById(rootView, id);
			if (imagePaymentSystem == null)
			{
				break missingId;
			}

			id = R.id.text;
			SumTextView text = ViewBindings.findChildViewById(rootView, id);
			if (text == null)
			{
				break missingId;
			}

			return new ItemHorizontalAdapterBinding((ConstraintLayout) rootView, cardItem, constaintCardBackground,
					frameItemBackground, imagePaymentSystem, text);
		}
		String missingId = rootView.getResources().getResourceName(id);
		// Example: if card_item and frame_item_background exist but image_payment_system does not,
		// id holds R.id.image_payment_system, text is never looked up, and the message names
		// image_payment_system.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
