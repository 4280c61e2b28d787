/*
 * Gives the fragment_compensation layout's views typed fields under a RelativeLayout root: two
 * SumTextView amounts, bonus images and their container, a button and title texts. inflate creates
 * the tree and hands the root to bind. bind checks nine ids in order and either builds the binding
 * through the private constructor or throws a NullPointerException naming the first id it could
 * not find. getRoot returns the RelativeLayout root.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class FragmentCompensationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SumTextView amount;

  @NonNull
  public final ImageView bigBonusImage;

  @NonNull
  public final SumTextView bonusAmount;

  @NonNull
  public final RelativeLayout bonusContainer;

  @NonNull
  public final ImageView bonusImage;

  @NonNull
  public final AppCompatButton btn;

  /**
   * A RelativeLayout found by the content id like the other children; the root itself is reached
   * only through getRoot.
   */
  @NonNull
  public final RelativeLayout content;

  /**
   * A field named equals does not clash with Object.equals(Object), because Java keeps separate
   * namespaces for fields and methods.
   */
  @NonNull
  public final TextView equals;

  @NonNull
  public final TextView title;

  /**
   * Private; bind is the only caller, and each argument has passed its null check.
   */
  private FragmentCompensationBinding(@NonNull RelativeLayout rootView,
      @NonNull SumTextView amount, @NonNull ImageView bigBonusImage,
      @NonNull SumTextView bonusAmount, @NonNull RelativeLayout bonusContainer,
      @NonNull ImageView bonusImage, @NonNull AppCompatButton btn,
      @NonNull RelativeLayout content, @NonNull TextView equals, @NonNull TextView title) {
    this.rootView = rootView;
    this.amount = amount;
    this.bigBonusImage = bigBonusImage;
    this.bonusAmount = bonusAmount;
    this.bonusContainer = bonusContainer;
    this.bonusImage = bonusImage;
    this.btn = btn;
    this.content = content;
    this.equals = equals;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompensationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller adds the root to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompensationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false so bind always receives the layout root. When attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_compensation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompensationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup and kept when a lookup breaks out. For example, if amount
    // through bonus_amount are found but bonus_container is missing, the exception names
    // bonus_container and the later ids are never searched.
    missingId: {
      id = R.id.amount;
      SumTextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.big_bonus_image;
      ImageView bigBonusImage = ViewBindings.findChildViewById(rootView, id);
      if (bigBonusImage == null) {
        break missingId;
      }

      id = R.id.bonus_amount;
      SumTextView bonusAmount = ViewBindings.findChildViewById(rootView, id);
      if (bonusAmount == null) {
        break missingId;
      }

      id = R.id.bonus_container;
      RelativeLayout bonusContainer = ViewBindings.findChildViewById(rootView, id);
      if (bonusContainer == null) {
        break missingId;
      }

      id = R.id.bonus_image;
      ImageView bonusImage = ViewBindings.findChildViewById(rootView, id);
      if (bonusImage == null) {
        break missingId;
      }

      id = R.id.btn;
      AppCompatButton btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.equals;
      TextView equals = ViewBindings.findChildViewById(rootView, id);
      if (equals == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new FragmentCompensationBinding((RelativeLayout) rootView, amount, bigBonusImage,
          bonusAmount, bonusContainer, bonusImage, btn, content, equals, title);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
