/*
 * Binds the four child views of the item_link layout, whose root is a CardView, to typed fields.
 * inflate builds the tree and passes the root to bind. bind checks link_describe, link_icon,
 * link_icon_fon and link_icon_frame in that order. It returns a binding only when all exist;
 * otherwise it throws with the name of the first one missing.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class ItemLinkBinding implements ViewBinding
{
	@NonNull
	private final CardView rootView;

	@NonNull
	public final TextView linkDescribe;
	@NonNull
	public final ImageView linkIcon;
	@NonNull
	public final ImageView linkIconFon;
	@NonNull
	public final FrameLayout linkIconFrame;

	private ItemLinkBinding(@NonNull CardView rootView, @NonNull TextView linkDescribe,
							@NonNull ImageView linkIcon, @NonNull ImageView linkIconFon,
							@NonNull FrameLayout linkIconFrame)
	{
		this.rootView = rootView;
		this.linkDescribe = linkDescribe;
		this.linkIcon = linkIcon;
		this.linkIconFon = linkIconFon;
		this.linkIconFrame = linkIconFrame;
	}

	@Override
	@NonNull
	public CardView getRoot()
	{
		return rootView;
	}

	@NonNull
	public static ItemLinkBinding inflate(@NonNull LayoutInflater inflater)
	{
		return inflate(inflater, null, false);
	}

	/**
	 * The inflater never attaches. The root is added to parent by hand only when attachToParent is
	 * true, so parent must then be non-null.
	 */
	@NonNull
	public static ItemLinkBinding inflate(@NonNull LayoutInflater inflater,
										  @Nullable ViewGroup parent, boolean attachToParent)
	{
		View root = inflater.inflate(R.layout.item_link, parent, false);
		if (attachToParent)
		{
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ItemLinkBinding bind(@NonNull View rootView)
	{
		int id;
		missingId:
		{
			id = R.id.link_describe;
			TextView linkDescribe = ViewBindings.findChildViewById(rootView, id);
			if (linkDescribe == null)
			{
				break missingId;
			}

			id = R.id.link_icon;
			ImageView linkIcon = ViewBindings.findChildViewById(rootView, id);
			if (linkIcon == null)
			{
				break missingId;
			}

			id = R.id.link_icon_fon;
			ImageView linkIconFon = ViewBindings.findChildViewById(rootView, id);
			if (linkIconFon == null)
			{
				break missingId;
			}

			id = R.id.link_icon_frame;
			FrameLayout linkIconFrame = ViewBindings.findChildViewById(rootView, id);
			if (linkIconFrame == null)
			{
				break missingId;
			}

			// The root must be a CardView, or the cast throws ClassCastException; getRoot then
			// returns it with that type.
			return new ItemLinkBinding((CardView) rootView, linkDescribe, linkIcon, linkIconFon, linkIconFrame);
		}
		String missingId = rootView.getResources().getResourceName(id);
		// Example: if link_icon_fon is absent, id holds R.id.link_icon_fon at the break, so the
		// message names it and link_icon_frame is never looked up.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
