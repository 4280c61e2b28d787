/*
 * Binds the item_template_with_debt_sum layout to fifteen public typed fields: a CardView root
 * holding two sum views, titles, logo images, two ShimmerLayout views and two Guideline views.
 * bind casts the root, then checks fourteen children by id in a fixed order and throws at the
 * first one absent, so a returned binding has every field non-null. The inflate overloads create
 * the view tree and always finish in bind; getRoot and cardRecent return the same card.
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

/**
 * A view binding class for the layout resource {@code item_template_with_debt_sum.xml}.
 */
public final class ItemTemplateWithDebtSumBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Not looked up by id: bind assigns it the cast root, so it is the same object as rootView.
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
  public final SumTextView debtSum;

  @NonNull
  public final TextView debtTitle;

  /**
   * A Guideline is a ConstraintLayout helper view; bind still requires it to be present, so
   * removing it from the layout makes bind throw.
   */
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
  public final SumTextView orderSum;

  /**
   * ShimmerLayout comes from the io.supercharge library; like the other children, both instances
   * must be found or bind throws.
   */
  @NonNull
  public final ShimmerLayout shimmerRecentHorizont;

  @NonNull
  public final ShimmerLayout shimmerRecentOp;

  @NonNull
  public final TextView templateName;

  private ItemTemplateWithDebtSumBinding(@NonNull CardView rootView,
      @NonNull CardView cardRecent, @NonNull CardView cardTemplateImageBackground,
      @NonNull CardView cardView4, @NonNull ConstraintLayout constrResent,
      @NonNull SumTextView debtSum, @NonNull TextView debtTitle, @NonNull Guideline guideline4,
      @NonNull Guideline guideline5, @NonNull PfmImageView logo, @NonNull ImageView logoFon,
      @NonNull ImageView logoFon2, @NonNull SumTextView orderSum,
      @NonNull ShimmerLayout shimmerRecentHorizont, @NonNull ShimmerLayout shimmerRecentOp,
      @NonNull TextView templateName) {
    this.rootView = rootView;
    this.cardRecent = cardRecent;
    this.cardTemplateImageBackground = cardTemplateImageBackground;
    this.cardView4 = cardView4;
    this.constrResent = constrResent;
    this.debtSum = debtSum;
    this.debtTitle = debtTitle;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.logo = logo;
    this.logoFon = logoFon;
    this.logoFon2 = logoFon2;
    this.orderSum = orderSum;
    this.shimmerRecentHorizont = shimmerRecentHorizont;
    this.shimmerRecentOp = shimmerRecentOp;
    this.templateName = templateName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTemplateWithDebtSumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTemplateWithDebtSumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the item card itself; with attachToParent true it
    // is added to parent afterwards, which then must be non-null.
    View root = inflater.inflate(R.layout.item_template_with_debt_sum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplateWithDebtSumBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // Cast before any lookup: a root of another type fails with ClassCastException, not with the
      // missing-view message.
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
      // From here the checks nest instead of breaking; a null at any level skips the remaining ifs
      // and leaves the labelled block with id on that view.
      id = R.id.constrResent;
      ConstraintLayout constrResent = ViewBindings.findChildViewById(rootView, id);
      if (constrResent != null) {
        id = R.id.debtSum;
        SumTextView debtSum = ViewBindings.findChildViewById(rootView, id);
        if (debtSum != null) {
          id = R.id.debtTitle;
          TextView debtTitle = ViewBindings.findChildViewById(rootView, id);
          if (debtTitle != null) {
            id = R.id.guideline4;
            Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
            if (guideline4 != null) {
              id = R.id.guideline5;
              Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
              if (guideline5 != null) {
                id = R.id.logo;
                PfmImageView logo = ViewBindings.findChildViewById(rootView, id);
                if (logo != null) {
                  // Past logo the checks switch back to early breaks, which exit the same block;
                  // id must be set before each lookup so the message names the right view.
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
                  id = R.id.orderSum;
                  SumTextView orderSum = ViewBindings.findChildViewById(rootView, id);
                  if (orderSum == null) {
                    break missingId;
                  }
                  // The id is R.id.shimmer_recent_horizont while the field is
                  // shimmerRecentHorizont; the two names differ, so search by the id, not the
                  // field, when changing the layout.
                  id = R.id.shimmer_recent_horizont;
                  ShimmerLayout shimmerRecentHorizont = ViewBindings.findChildViewById(rootView, id);
                  if (shimmerRecentHorizont == null) {
                    break missingId;
                  }
                  id = R.id.shimmer_recent_op;
                  ShimmerLayout shimmerRecentOp = ViewBindings.findChildViewById(rootView, id);
                  if (shimmerRecentOp == null) {
                    break missingId;
                  }
                  id = R.id.templateName;
                  TextView templateName = ViewBindings.findChildViewById(rootView, id);
                  if (templateName == null) {
                    break missingId;
                  }
                  // Reached only when all fourteen lookups succeed; the constructor takes sixteen
                  // arguments, the root appearing both as rootView and as cardRecent.
                  return new ItemTemplateWithDebtSumBinding((CardView) rootView, cardRecent,
                      cardTemplateImageBackground, cardView4, constrResent, debtSum, debtTitle,
                      guideline4, guideline5, logo, logoFon, logoFon2, orderSum,
                      shimmerRecentHorizont, shimmerRecentOp, templateName);
                }
              }
            }
          }
        }
      }
    }
    // Example: with cardView4 missing, the first check passes, the second breaks with id equal to
    // R.id.cardView4, and the exception ends with that id's resource name.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
