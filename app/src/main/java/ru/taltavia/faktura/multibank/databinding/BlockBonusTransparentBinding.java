/*
 * Binds the block_bonus_transparent layout: a LinearLayout root with an amount view of type
 * SumTextView, an image and a name text. The inflate overloads produce the tree and defer to bind.
 * bind resolves the three children in order and creates the instance only after all are found. A
 * missing child raises an exception that names its id.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class BlockBonusTransparentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SumTextView bonusAmount;

  @NonNull
  public final ImageView bonusImage;

  @NonNull
  public final TextView bonusName;

  /**
   * Only bind calls this, with every lookup already checked for null.
   */
  private BlockBonusTransparentBinding(@NonNull LinearLayout rootView,
      @NonNull SumTextView bonusAmount, @NonNull ImageView bonusImage,
      @NonNull TextView bonusName) {
    this.rootView = rootView;
    this.bonusAmount = bonusAmount;
    this.bonusImage = bonusImage;
    this.bonusName = bonusName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockBonusTransparentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, the root is added by addView after inflation, so parent must not be
   * null; with false, parent only supplies layout params.
   */
  @NonNull
  public static BlockBonusTransparentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.block_bonus_transparent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockBonusTransparentBinding bind(@NonNull View rootView) {
    int id;
    // Order is bonus_amount, bonus_image, bonus_name; with only bonus_name missing, the first two
    // succeed and the message ends in id/bonus_name.
    missingId: {
      id = R.id.bonus_amount;
      // A view with this id that is not a SumTextView fails here with ClassCastException on
      // assignment.
      SumTextView bonusAmount = ViewBindings.findChildViewById(rootView, id);
      if (bonusAmount == null) {
        break missingId;
      }

      id = R.id.bonus_image;
      ImageView bonusImage = ViewBindings.findChildViewById(rootView, id);
      if (bonusImage == null) {
        break missingId;
      }

      id = R.id.bonus_name;
      TextView bonusName = ViewBindings.findChildViewById(rootView, id);
      if (bonusName == null) {
        break missingId;
      }

      return new BlockBonusTransparentBinding((LinearLayout) rootView, bonusAmount, bonusImage,
          bonusName);
    }
    // id still holds the failed lookup's id when the break lands here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
