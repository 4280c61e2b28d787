/*
 * Binds the item_recent_operation card layout to typed fields. inflate creates the tree from that
 * layout and passes the root to bind. bind casts the root to CardView, then looks up twelve
 * children by id in a fixed order, and builds the instance only when every one of them is found.
 * The first absent id stops the lookup and is reported in a NullPointerException, so a layout that
 * drops or renames one of these views fails at bind time rather than later at first use. The
 * fields are final and are never reassigned after construction.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.supercharge.shimmerlayout.ShimmerLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.PfmImageView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class ItemRecentOperationBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The same object as rootView and as getRoot(), not a separate child view.
   */
  @NonNull
  public final CardView cardRecent;

  @NonNull
  public final CardView cardTemplateImageBackground;

  @NonNull
  public final CardView cardView4;

  @NonNull
  public final ConstraintLayout constrResent;

  @NonNull
  public final ImageView featureIconTemplate;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final PfmImageView logo;

  @NonNull
  public final ImageView logoFon;

  @NonNull
  public final ImageView logoFon2;

  @NonNull
  public final TextView recentOperationName;

  /**
   * Typed as the app's SumTextView, so the view behind this id must be of that class or a
   * subclass.
   */
  @NonNull
  public final SumTextView recentOperationSum;

  @NonNull
  public final ShimmerLayout shimmerRecentOp;

  private ItemRecentOperationBinding(@NonNull CardView rootView, @NonNull CardView cardRecent,
      @NonNull CardView cardTemplateImageBackground, @NonNull CardView cardView4,
      @NonNull ConstraintLayout constrResent, @NonNull ImageView featureIconTemplate,
      @NonNull Guideline guideline4, @NonNull Guideline guideline5, @NonNull PfmImageView logo,
      @NonNull ImageView logoFon, @NonNull ImageView logoFon2,
      @NonNull TextView recentOperationName, @NonNull SumTextView recentOperationSum,
      @NonNull ShimmerLayout shimmerRecentOp) {
    this.rootView = rootView;
    this.cardRecent = cardRecent;
    this.cardTemplateImageBackground = cardTemplateImageBackground;
    this.cardView4 = cardView4;
    this.constrResent = constrResent;
    this.featureIconTemplate = featureIconTemplate;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.logo = logo;
    this.logoFon = logoFon;
    this.logoFon2 = logoFon2;
    this.recentOperationName = recentOperationName;
    this.recentOperationSum = recentOperationSum;
    this.shimmerRecentOp = shimmerRecentOp;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecentOperationBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container and is left detached; the
    // caller must add getRoot() to a view group itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecentOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, and the branch below does it instead; attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_recent_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecentOperationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast rather than searched, since findChildViewById looks only among the root's
      // children. A root that is not a CardView throws ClassCastException before any lookup, not
      // the missing-view NullPointerException.
      CardView cardRecent = (CardView) rootView;

      id = R.id.card_template_image_background;
      CardView cardTemplateImageBackground = ViewBindings.findChildViewById(rootView, id);
      if (cardTemplateImageBackground == null) {
        break missingId;
      }

      id = R.id.cardView4;
      CardView cardView4 = ViewBindings.findChildViewById(rootView, id);
      if (cardView4 == null) {
        break missingId;
      }

      id = R.id.constrResent;
      ConstraintLayout constrResent = ViewBindings.findChildViewById(rootView, id);
      if (constrResent == null) {
        break missingId;
      }

      id = R.id.feature_icon_template;
      ImageView featureIconTemplate = ViewBindings.findChildViewById(rootView, id);
      if (featureIconTemplate == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.logo;
      // The result is cast to the variable's type on assignment, so a view with this id that is
      // not a PfmImageView throws ClassCastException here instead of reaching the break.
      PfmImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.logoFon;
      ImageView logoFon = ViewBindings.findChildViewById(rootView, id);
      if (logoFon == null) {
        break missingId;
      }

      id = R.id.logoFon2;
      ImageView logoFon2 = ViewBindings.findChildViewById(rootView, id);
      if (logoFon2 == null) {
        break missingId;
      }

      id = R.id.recentOperationName;
      TextView recentOperationName = ViewBindings.findChildViewById(rootView, id);
      if (recentOperationName == null) {
        break missingId;
      }

      id = R.id.recentOperationSum;
      SumTextView recentOperationSum = ViewBindings.findChildViewById(rootView, id);
      if (recentOperationSum == null) {
        break missingId;
      }

      id = R.id.shimmer_recent_op;
      ShimmerLayout shimmerRecentOp = ViewBindings.findChildViewById(rootView, id);
      if (shimmerRecentOp == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as cardRecent, so both fields end up
      // as the same card.
      return new ItemRecentOperationBinding((CardView) rootView, cardRecent,
          cardTemplateImageBackground, cardView4, constrResent, featureIconTemplate, guideline4,
          guideline5, logo, logoFon, logoFon2, recentOperationName, recentOperationSum,
          shimmerRecentOp);
    }
    // Reached only through a break, e.g. "Missing required view with ID:
    // ru.taltavia.faktura.multibank:id/logo".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
