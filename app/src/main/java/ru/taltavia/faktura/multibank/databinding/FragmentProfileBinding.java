/*
 * Binds the views of the fragment_profile layout to typed fields: an app bar with toolbar, an
 * avatar image in a card, two RecyclerViews, a current-bank row and an animated notifications
 * button. inflate builds the tree and hands its root to bind. bind searches for thirteen required
 * children by id, in field order, and builds the instance only when all are found. A missing child
 * ends bind with a NullPointerException naming the first absent id. The content field is a
 * ConstraintLayout child found by id, distinct from the root ConstraintLayout returned by getRoot.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.chat.ui.riv.RoundedImageView;
import ru.taltavia.faktura.multibank.R;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Root of the tree, reachable only through getRoot. bind casts the root to ConstraintLayout, so
   * the layout's top element must have that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final CardView cardAvatarProfile;

  /**
   * Shares its type with the root but is a separate child, found by the content id rather than
   * taken from the root.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final RecyclerView fragmentProfileBankList;

  @NonNull
  public final RelativeLayout fragmentProfileCurrentBank;

  @NonNull
  public final TextView fragmentProfileCurrentBankName;

  @NonNull
  public final ImageButton profileBackButton;

  @NonNull
  public final LottieAnimationView profileNotificationsButton;

  @NonNull
  public final RecyclerView recyclerProfile;

  @NonNull
  public final TextView textProfile;

  @NonNull
  public final TextView textUserName;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; bind is the only caller, so every field is set from a successful lookup. Several
   * parameters share a type, such as the two RecyclerViews and three TextViews, so their order
   * must stay aligned with the fields.
   */
  private FragmentProfileBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull RoundedImageView avatar, @NonNull CardView cardAvatarProfile,
      @NonNull ConstraintLayout content, @NonNull RecyclerView fragmentProfileBankList,
      @NonNull RelativeLayout fragmentProfileCurrentBank,
      @NonNull TextView fragmentProfileCurrentBankName, @NonNull ImageButton profileBackButton,
      @NonNull LottieAnimationView profileNotificationsButton,
      @NonNull RecyclerView recyclerProfile, @NonNull TextView textProfile,
      @NonNull TextView textUserName, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.avatar = avatar;
    this.cardAvatarProfile = cardAvatarProfile;
    this.content = content;
    this.fragmentProfileBankList = fragmentProfileBankList;
    this.fragmentProfileCurrentBank = fragmentProfileCurrentBank;
    this.fragmentProfileCurrentBankName = fragmentProfileCurrentBankName;
    this.profileBackButton = profileBackButton;
    this.profileNotificationsButton = profileNotificationsButton;
    this.recyclerProfile = recyclerProfile;
    this.textProfile = textProfile;
    this.textUserName = textUserName;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree with no container, so the root gets no parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment is left to the explicit addView,
    // which needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Blocks run in field order and the first null breaks out. If both avatar and toolbar are
    // absent, only avatar is reported.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.cardAvatarProfile;
      CardView cardAvatarProfile = ViewBindings.findChildViewById(rootView, id);
      if (cardAvatarProfile == null) {
        break missingId;
      }

      // The lookup searches the root's children, so a view with this id on the root itself would
      // not match.
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.fragmentProfileBankList;
      RecyclerView fragmentProfileBankList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProfileBankList == null) {
        break missingId;
      }

      id = R.id.fragmentProfileCurrentBank;
      RelativeLayout fragmentProfileCurrentBank = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProfileCurrentBank == null) {
        break missingId;
      }

      id = R.id.fragmentProfileCurrentBankName;
      TextView fragmentProfileCurrentBankName = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProfileCurrentBankName == null) {
        break missingId;
      }

      id = R.id.profileBackButton;
      ImageButton profileBackButton = ViewBindings.findChildViewById(rootView, id);
      if (profileBackButton == null) {
        break missingId;
      }

      // The generic lookup returns the type of the receiving variable, so this id must belong to a
      // Lottie animation view in the layout.
      id = R.id.profileNotificationsButton;
      LottieAnimationView profileNotificationsButton = ViewBindings.findChildViewById(rootView, id);
      if (profileNotificationsButton == null) {
        break missingId;
      }

      id = R.id.recyclerProfile;
      RecyclerView recyclerProfile = ViewBindings.findChildViewById(rootView, id);
      if (recyclerProfile == null) {
        break missingId;
      }

      id = R.id.textProfile;
      TextView textProfile = ViewBindings.findChildViewById(rootView, id);
      if (textProfile == null) {
        break missingId;
      }

      id = R.id.textUserName;
      TextView textUserName = ViewBindings.findChildViewById(rootView, id);
      if (textUserName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast happens only after all thirteen lookups succeed.
      return new FragmentProfileBinding((ConstraintLayout) rootView, appBar, avatar,
          cardAvatarProfile, content, fragmentProfileBankList, fragmentProfileCurrentBank,
          fragmentProfileCurrentBankName, profileBackButton, profileNotificationsButton,
          recyclerProfile, textProfile, textUserName, toolbar);
    }
    // id holds the failed lookup, and its resource name becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
