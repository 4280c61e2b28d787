/*
 * Binds fragment_registartion_mode: a FrameLayout root with a ScrollView named content and three
 * RelativeLayouts (by_account, by_card and by_passport), plus an image and a text view for each of
 * account, card and passport. inflate builds the tree and passes the root to bind, which fetches
 * all ten children in a fixed order. A binding exists only when every one of them is present. The
 * first absent id ends the search and is reported by resource name in a NullPointerException.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class FragmentRegistartionModeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout byAccount;

  @NonNull
  public final RelativeLayout byCard;

  @NonNull
  public final RelativeLayout byPassport;

  @NonNull
  public final ScrollView content;

  @NonNull
  public final ImageView imageAccount;

  @NonNull
  public final ImageView imageCard;

  @NonNull
  public final ImageView imagePassport;

  @NonNull
  public final TextView textAccount;

  @NonNull
  public final TextView textCard;

  @NonNull
  public final TextView textPassport;

  /**
   * Private; bind calls it with the ten views in field order once all of them are found.
   */
  private FragmentRegistartionModeBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout byAccount, @NonNull RelativeLayout byCard,
      @NonNull RelativeLayout byPassport, @NonNull ScrollView content,
      @NonNull ImageView imageAccount, @NonNull ImageView imageCard, @NonNull ImageView imagePassport,
      @NonNull TextView textAccount, @NonNull TextView textCard, @NonNull TextView textPassport) {
    this.rootView = rootView;
    this.byAccount = byAccount;
    this.byCard = byCard;
    this.byPassport = byPassport;
    this.content = content;
    this.imageAccount = imageAccount;
    this.imageCard = imageCard;
    this.imagePassport = imagePassport;
    this.textAccount = textAccount;
    this.textCard = textCard;
    this.textPassport = textPassport;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistartionModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistartionModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root rather than parent, which is what bind expects.
    View root = inflater.inflate(R.layout.fragment_registartion_mode, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistartionModeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go by kind: the three RelativeLayouts, then the ScrollView, then three images, then
    // three texts. id tracks the current one, so if image_card is missing, five views were already
    // found, the message names image_card, and the four views after it are never looked up.
    missingId: {
      id = R.id.by_account;
      RelativeLayout byAccount = ViewBindings.findChildViewById(rootView, id);
      if (byAccount == null) {
        break missingId;
      }

      id = R.id.by_card;
      RelativeLayout byCard = ViewBindings.findChildViewById(rootView, id);
      if (byCard == null) {
        break missingId;
      }

      id = R.id.by_passport;
      RelativeLayout byPassport = ViewBindings.findChildViewById(rootView, id);
      if (byPassport == null) {
        break missingId;
      }

      id = R.id.content;
      ScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.image_account;
      ImageView imageAccount = ViewBindings.findChildViewById(rootView, id);
      if (imageAccount == null) {
        break missingId;
      }

      id = R.id.image_card;
      ImageView imageCard = ViewBindings.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }

      id = R.id.image_passport;
      ImageView imagePassport = ViewBindings.findChildViewById(rootView, id);
      if (imagePassport == null) {
        break missingId;
      }

      id = R.id.text_account;
      TextView textAccount = ViewBindings.findChildViewById(rootView, id);
      if (textAccount == null) {
        break missingId;
      }

      id = R.id.text_card;
      TextView textCard = ViewBindings.findChildViewById(rootView, id);
      if (textCard == null) {
        break missingId;
      }

      id = R.id.text_passport;
      TextView textPassport = ViewBindings.findChildViewById(rootView, id);
      if (textPassport == null) {
        break missingId;
      }

      // Requires the layout root to be a FrameLayout.
      return new FragmentRegistartionModeBinding((FrameLayout) rootView, byAccount, byCard,
          byPassport, content, imageAccount, imageCard, imagePassport, textAccount, textCard,
          textPassport);
    }
    // Only reached through a break, with id holding the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
