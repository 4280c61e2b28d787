/*
 * Binds the item_template_group_pay layout to typed fields: a CardView root holding a logo, an
 * operation name, a sum view and a selection icon. bind first casts the root to CardView and
 * stores it as cardRecent. It then looks up seven children by id in a fixed order and throws
 * naming the first that is absent. The inflate overloads create the view tree and always end in
 * bind, so every binding they return has all eight public fields non-null.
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

/**
 * A view binding class for the layout resource {@code item_template_group_pay.xml}.
 */
public final class ItemTemplateGroupPayBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same instance as rootView: bind assigns both from the one cast root.
   */
  @NonNull
  public final CardView cardRecent;

  @NonNull
  public final CardView cardTemplateImageBackground;

  @NonNull
  public final ConstraintLayout constrResent;

  @NonNull
  public final PfmImageView logo;

  @NonNull
  public final ImageView logoFon;

  @NonNull
  public final TextView recentOperationName;

  @NonNull
  public final SumTextView recentOperationSum;

  @NonNull
  public final ImageView selectedTemplateIcon;

  private ItemTemplateGroupPayBinding(@NonNull CardView rootView, @NonNull CardView cardRecent,
      @NonNull CardView cardTemplateImageBackground, @NonNull ConstraintLayout constrResent,
      @NonNull PfmImageView logo, @NonNull ImageView logoFon,
      @NonNull TextView recentOperationName, @NonNull SumTextView recentOperationSum,
      @NonNull ImageView selectedTemplateIcon) {
    this.rootView = rootView;
    this.cardRecent = cardRecent;
    this.cardTemplateImageBackground = cardTemplateImageBackground;
    this.constrResent = constrResent;
    this.logo = logo;
    this.logoFon = logoFon;
    this.recentOperationName = recentOperationName;
    this.recentOperationSum = recentOperationSum;
    this.selectedTemplateIcon = selectedTemplateIcon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTemplateGroupPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTemplateGroupPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the new card, not the parent; when attachToParent
    // is true the card is added afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_template_group_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplateGroupPayBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // This cast comes before any lookup, so a root that is not a CardView fails with
      // ClassCastException rather than the missing-view exception.
      CardView cardRecent = (CardView) rootView;
      id = R.id.cardTemplateImageBackground;
      CardView cardTemplateImageBackground = ViewBindings.findChildViewById(rootView, id);
      // The first check exits with break while the rest nest; both routes reach the same throw
      // with id naming the absent view.
      if (cardTemplateImageBackground == null) {
        break missingId;
      }
      id = R.id.constrResent;
      ConstraintLayout constrResent = ViewBindings.findChildViewById(rootView, id);
      if (constrResent != null) {
        id = R.id.logo;
        PfmImageView logo = ViewBindings.findChildViewById(rootView, id);
        if (logo != null) {
          id = R.id.logoFon;
          ImageView logoFon = ViewBindings.findChildViewById(rootView, id);
          if (logoFon != null) {
            id = R.id.recentOperationName;
            TextView recentOperationName = ViewBindings.findChildViewById(rootView, id);
            if (recentOperationName != null) {
              id = R.id.recentOperationSum;
              SumTextView recentOperationSum = ViewBindings.findChildViewById(rootView, id);
              if (recentOperationSum != null) {
                id = R.id.selectedTemplateIcon;
                ImageView selectedTemplateIcon = ViewBindings.findChildViewById(rootView, id);
                // Reached only once all seven lookups have returned views, so the constructor
                // never receives null.
                if (selectedTemplateIcon != null) {
                  return new ItemTemplateGroupPayBinding((CardView) rootView, cardRecent,
                      cardTemplateImageBackground, constrResent, logo, logoFon, recentOperationName,
                      recentOperationSum, selectedTemplateIcon);
                }
              }
            }
          }
        }
      }
    }
    // Example: if the layout lacked recentOperationSum, id holds R.id.recentOperationSum and the
    // thrown message carries that id's resource name.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
