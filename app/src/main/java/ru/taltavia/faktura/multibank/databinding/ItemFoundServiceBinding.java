/*
 * Holds references into an inflated item_found_service layout rooted at a ConstraintLayout. The
 * children are a CardView, an inner ConstraintLayout, two SumTextViews, a PfmImageView, two
 * ImageViews and four TextViews. inflate builds the tree and passes it to bind, which checks the
 * eleven children in declaration order and builds the instance only if every one is present.
 * Otherwise it throws an exception naming the first absent ID. The instance adds no state beyond
 * these final references, so the same tree can be bound more than once and each binding sees the
 * same views.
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
import ru.taltavia.faktura.multibank.ui.view.PfmImageView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class ItemFoundServiceBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind fills it by casting the given view, so that view must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardTemplateImageBackground;

  @NonNull
  public final ConstraintLayout constrItem;

  @NonNull
  public final SumTextView debtSum;

  @NonNull
  public final TextView debtTitle;

  @NonNull
  public final PfmImageView logo;

  @NonNull
  public final ImageView logoFon;

  @NonNull
  public final SumTextView orderSum;

  @NonNull
  public final TextView providerName;

  @NonNull
  public final ImageView selectedTemplateIcon;

  @NonNull
  public final TextView templateName;

  @NonNull
  public final TextView userData;

  /**
   * Reachable only from bind, after all eleven lookups have returned non-null views.
   */
  private ItemFoundServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardTemplateImageBackground, @NonNull ConstraintLayout constrItem,
      @NonNull SumTextView debtSum, @NonNull TextView debtTitle, @NonNull PfmImageView logo,
      @NonNull ImageView logoFon, @NonNull SumTextView orderSum, @NonNull TextView providerName,
      @NonNull ImageView selectedTemplateIcon, @NonNull TextView templateName,
      @NonNull TextView userData) {
    this.rootView = rootView;
    this.cardTemplateImageBackground = cardTemplateImageBackground;
    this.constrItem = constrItem;
    this.debtSum = debtSum;
    this.debtTitle = debtTitle;
    this.logo = logo;
    this.logoFon = logoFon;
    this.orderSum = orderSum;
    this.providerName = providerName;
    this.selectedTemplateIcon = selectedTemplateIcon;
    this.templateName = templateName;
    this.userData = userData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFoundServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller is responsible for adding the root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFoundServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false here, inflate returns the item's own root, and the parent only provides layout
    // params. If attachToParent is true, parent must not be null, because addView is called on it
    // next.
    View root = inflater.inflate(R.layout.item_found_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFoundServiceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first lookup that returns null breaks out with id still set to that view's ID. For
    // example, if the first four views resolve but logo does not, the message names logo, and
    // logoFon and the views after it are not searched.
    missingId: {
      id = R.id.cardTemplateImageBackground;
      CardView cardTemplateImageBackground = ViewBindings.findChildViewById(rootView, id);
      if (cardTemplateImageBackground == null) {
        break missingId;
      }

      id = R.id.constrItem;
      // Found by searching below the root, so this inner ConstraintLayout is never the root
      // itself, despite the shared class.
      ConstraintLayout constrItem = ViewBindings.findChildViewById(rootView, id);
      if (constrItem == null) {
        break missingId;
      }

      id = R.id.debtSum;
      SumTextView debtSum = ViewBindings.findChildViewById(rootView, id);
      if (debtSum == null) {
        break missingId;
      }

      id = R.id.debtTitle;
      TextView debtTitle = ViewBindings.findChildViewById(rootView, id);
      if (debtTitle == null) {
        break missingId;
      }

      id = R.id.logo;
      // findChildViewById is generic, and its result type is taken from this assignment. If a view
      // with this ID exists but is not a PfmImageView, a ClassCastException is thrown here rather
      // than taking the null path.
      PfmImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.logoFon;
      ImageView logoFon = ViewBindings.findChildViewById(rootView, id);
      if (logoFon == null) {
        break missingId;
      }

      id = R.id.orderSum;
      SumTextView orderSum = ViewBindings.findChildViewById(rootView, id);
      if (orderSum == null) {
        break missingId;
      }

      id = R.id.providerName;
      TextView providerName = ViewBindings.findChildViewById(rootView, id);
      if (providerName == null) {
        break missingId;
      }

      id = R.id.selectedTemplateIcon;
      ImageView selectedTemplateIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectedTemplateIcon == null) {
        break missingId;
      }

      id = R.id.templateName;
      TextView templateName = ViewBindings.findChildViewById(rootView, id);
      if (templateName == null) {
        break missingId;
      }

      id = R.id.userData;
      TextView userData = ViewBindings.findChildViewById(rootView, id);
      if (userData == null) {
        break missingId;
      }

      // Runs only after all eleven lookups succeed, then casts the root to ConstraintLayout.
      return new ItemFoundServiceBinding((ConstraintLayout) rootView, cardTemplateImageBackground,
          constrItem, debtSum, debtTitle, logo, logoFon, orderSum, providerName, selectedTemplateIcon,
          templateName, userData);
    }
    // Converts the failing numeric ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
