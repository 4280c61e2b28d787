/*
 * Binds the two child views of item_group_color, colorCircle and selectedMark, to typed fields.
 * inflate builds the layout and passes its root to bind. bind returns a binding only if both IDs
 * are found; otherwise it throws, naming the first one missing.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class ItemGroupColorBinding implements ViewBinding
{
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final CardView colorCircle;
	@NonNull
	public final ImageButton selectedMark;

	private ItemGroupColorBinding(@NonNull ConstraintLayout rootView, @NonNull CardView colorCircle,
								  @NonNull ImageButton selectedMark)
	{
		this.rootView = rootView;
		this.colorCircle = colorCircle;
		this.selectedMark = selectedMark;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot()
	{
		return rootView;
	}

	@NonNull
	public static ItemGroupColorBinding inflate(@NonNull LayoutInflater inflater)
	{
		return inflate(inflater, null, false);
	}

	/**
	 * Never lets the inflater attach. The root is added to parent by hand only when attachToParent
	 * is true, which requires parent to be non-null.
	 */
	@NonNull
	public static ItemGroupColorBinding inflate(@NonNull LayoutInflater inflater,
												@Nullable ViewGroup parent, boolean attachToParent)
	{
		View root = inflater.inflate(R.layout.item_group_color, parent, false);
		if (attachToParent)
		{
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ItemGroupColorBinding bind(@NonNull View rootView)
	{
		int id;
		missingId:
		{
			// colorCircle is checked first, so if both views are absent the error names
			// colorCircle and selectedMark is never looked up.
			id = R.id.colorCircle;
			CardView colorCircle = ViewBindings.findChildViewById(rootView, id);
			if (colorCircle == null)
			{
				break missingId;
			}

			id = R.id.selectedMark;
			ImageButton selectedMark = ViewBindings.findChildViewById(rootView, id);
			if (selectedMark == null)
			{
				break missingId;
			}

			// The root must be a ConstraintLayout, or the cast throws ClassCastException.
			return new ItemGroupColorBinding((ConstraintLayout) rootView, colorCircle, selectedMark);
		}
		// Reached only when a lookup returned null; getResourceName gives a full name such as
		// "ru.taltavia.faktura.multibank:id/selectedMark".
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
