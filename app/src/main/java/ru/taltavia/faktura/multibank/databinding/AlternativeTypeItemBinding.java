/*
 * Binds the alternative_type_item layout, whose root is a CardView holding a description text and
 * an icon. The inflate overloads inflate and then delegate to bind. bind resolves both children
 * and builds the instance only if both exist, otherwise it throws with the missing id's resource
 * name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class AlternativeTypeItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView alternativeTypeDescribe;

  @NonNull
  public final ImageView alternativeTypeIcon;

  private AlternativeTypeItemBinding(@NonNull CardView rootView,
      @NonNull TextView alternativeTypeDescribe, @NonNull ImageView alternativeTypeIcon) {
    this.rootView = rootView;
    this.alternativeTypeDescribe = alternativeTypeDescribe;
    this.alternativeTypeIcon = alternativeTypeIcon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AlternativeTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and adds the root itself only when asked, so with attachToParent
   * true a null parent fails at addView.
   */
  @NonNull
  public static AlternativeTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alternative_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlternativeTypeItemBinding bind(@NonNull View rootView) {
    int id;
    // With alternative_type_describe absent, the icon is never looked up and the message names
    // id/alternative_type_describe.
    missingId: {
      id = R.id.alternative_type_describe;
      TextView alternativeTypeDescribe = ViewBindings.findChildViewById(rootView, id);
      if (alternativeTypeDescribe == null) {
        break missingId;
      }

      id = R.id.alternative_type_icon;
      ImageView alternativeTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (alternativeTypeIcon == null) {
        break missingId;
      }

      return new AlternativeTypeItemBinding((CardView) rootView, alternativeTypeDescribe,
          alternativeTypeIcon);
    }
    // id holds the last id tried, which after a break is the one that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
