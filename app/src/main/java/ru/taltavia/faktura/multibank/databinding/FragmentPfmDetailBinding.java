/*
 * Holds typed references to the twenty-four views that bind requires in the fragment_pfm_detail
 * layout, whose root must be a NestedScrollView. Both inflate methods inflate that layout, may
 * attach it to a parent, and pass the root to bind; bind can also be called alone on a root that
 * is already inflated. bind looks the ids up in a fixed order. It either returns an instance with
 * every field non-null or throws, naming the first id it could not find. Two fields, actions and
 * bonusContainer, hold nested bindings built from sub-views rather than the views themselves.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.PfmCategoriesSpinner;
import ru.taltavia.faktura.multibank.ui.view.PfmImageView;
import ru.taltavia.faktura.multibank.ui.view.StateView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class FragmentPfmDetailBinding implements ViewBinding {
  /**
   * Layout root, reachable only through getRoot. bind casts the view it is given to
   * NestedScrollView, so a root of any other type fails with ClassCastException before this is
   * set.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Holds the result of OperationActionsDetailBinding.bind on the view with id actions, not the
   * raw view.
   */
  @NonNull
  public final OperationActionsDetailBinding actions;

  @NonNull
  public final View alpha;

  @NonNull
  public final SumTextView amount;

  @NonNull
  public final TextView amountCurrency;

  /**
   * Holds the result of BlockBonusTransparentBinding.bind on the view with id bonus_container, not
   * the raw view.
   */
  @NonNull
  public final BlockBonusTransparentBinding bonusContainer;

  @NonNull
  public final SumTextView commissionAmount;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView dateOperation;

  @NonNull
  public final ImageView dividerDetali;

  @NonNull
  public final SumTextView extraAmount;

  @NonNull
  public final View fakeToolbar;

  @NonNull
  public final ImageView fonIconHistory;

  @NonNull
  public final ImageView fpsLayout;

  @NonNull
  public final ConstraintLayout frame;

  @NonNull
  public final FrameLayout frameIconHistory;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final PfmImageView icon;

  @NonNull
  public final ImageView imageDecorDetali;

  @NonNull
  public final TextView infoOperation;

  @NonNull
  public final RecyclerView motions;

  @NonNull
  public final PfmCategoriesSpinner pfmCategory;

  @NonNull
  public final LinearLayout props;

  @NonNull
  public final FrameLayout revokeFrame;

  @NonNull
  public final StateView state;

  /**
   * Private, so instances come only from bind, which passes values already checked for null; the
   * constructor itself stores them without checking.
   */
  private FragmentPfmDetailBinding(@NonNull NestedScrollView rootView,
      @NonNull OperationActionsDetailBinding actions, @NonNull View alpha,
      @NonNull SumTextView amount, @NonNull TextView amountCurrency,
      @NonNull BlockBonusTransparentBinding bonusContainer, @NonNull SumTextView commissionAmount,
      @NonNull LinearLayout content, @NonNull TextView dateOperation,
      @NonNull ImageView dividerDetali, @NonNull SumTextView extraAmount,
      @NonNull View fakeToolbar, @NonNull ImageView fonIconHistory, @NonNull ImageView fpsLayout,
      @NonNull ConstraintLayout frame, @NonNull FrameLayout frameIconHistory,
      @NonNull Guideline guideline2, @NonNull PfmImageView icon,
      @NonNull ImageView imageDecorDetali, @NonNull TextView infoOperation,
      @NonNull RecyclerView motions, @NonNull PfmCategoriesSpinner pfmCategory,
      @NonNull LinearLayout props, @NonNull FrameLayout revokeFrame, @NonNull StateView state) {
    this.rootView = rootView;
    this.actions = actions;
    this.alpha = alpha;
    this.amount = amount;
    this.amountCurrency = amountCurrency;
    this.bonusContainer = bonusContainer;
    this.commissionAmount = commissionAmount;
    this.content = content;
    this.dateOperation = dateOperation;
    this.dividerDetali = dividerDetali;
    this.extraAmount = extraAmount;
    this.fakeToolbar = fakeToolbar;
    this.fonIconHistory = fonIconHistory;
    this.fpsLayout = fpsLayout;
    this.frame = frame;
    this.frameIconHistory = frameIconHistory;
    this.guideline2 = guideline2;
    this.icon = icon;
    this.imageDecorDetali = imageDecorDetali;
    this.infoOperation = infoOperation;
    this.motions = motions;
    this.pfmCategory = pfmCategory;
    this.props = props;
    this.revokeFrame = revokeFrame;
    this.state = state;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is not attached
   * anywhere; the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static FragmentPfmDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPfmDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach so that inflate returns the layout root itself rather than the
    // parent. A non-null parent still supplies layout params for the root, and the attach is then
    // done by hand below.
    View root = inflater.inflate(R.layout.fragment_pfm_detail, parent, false);
    // attachToParent true needs a non-null parent; with a null parent the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a missing view throws only after the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Looks each required id up below rootView with ViewBindings.findChildViewById and builds the
   * binding once all are found; the first null result stops the lookups and throws. Example: if
   * both amount and state are absent, id is R.id.amount when the block is left, because amount is
   * checked before state, so the message names amount.
   */
  @NonNull
  public static FragmentPfmDetailBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    // Labeled block used as a jump target: break missingId skips the return and falls through to
    // the throw. The block cannot end normally because its last statement returns.
    missingId: {
      id = R.id.actions;
      View actions = ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found and before the remaining lookups,
      // so any exception from OperationActionsDetailBinding.bind comes ahead of a later missing
      // id.
      OperationActionsDetailBinding binding_actions = OperationActionsDetailBinding.bind(actions);

      id = R.id.alpha;
      View alpha = ViewBindings.findChildViewById(rootView, id);
      if (alpha == null) {
        break missingId;
      }

      id = R.id.amount;
      // The generic lookup returns the declared type, so a view with this id but a different class
      // fails here with ClassCastException rather than with the missing-view message.
      SumTextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.amount_currency;
      TextView amountCurrency = ViewBindings.findChildViewById(rootView, id);
      if (amountCurrency == null) {
        break missingId;
      }

      id = R.id.bonus_container;
      View bonusContainer = ViewBindings.findChildViewById(rootView, id);
      if (bonusContainer == null) {
        break missingId;
      }
      // Built before commission_amount is looked up, so any exception from this nested bind comes
      // before the later checks.
      BlockBonusTransparentBinding binding_bonusContainer = BlockBonusTransparentBinding.bind(bonusContainer);

      id = R.id.commission_amount;
      SumTextView commissionAmount = ViewBindings.findChildViewById(rootView, id);
      if (commissionAmount == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.date_operation;
      TextView dateOperation = ViewBindings.findChildViewById(rootView, id);
      if (dateOperation == null) {
        break missingId;
      }

      id = R.id.divider_detali;
      ImageView dividerDetali = ViewBindings.findChildViewById(rootView, id);
      if (dividerDetali == null) {
        break missingId;
      }

      id = R.id.extra_amount;
      SumTextView extraAmount = ViewBindings.findChildViewById(rootView, id);
      if (extraAmount == null) {
        break missingId;
      }

      id = R.id.fake_toolbar;
      View fakeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fakeToolbar == null) {
        break missingId;
      }

      id = R.id.fon_icon_history;
      ImageView fonIconHistory = ViewBindings.findChildViewById(rootView, id);
      if (fonIconHistory == null) {
        break missingId;
      }

      id = R.id.fps_layout;
      ImageView fpsLayout = ViewBindings.findChildViewById(rootView, id);
      if (fpsLayout == null) {
        break missingId;
      }

      id = R.id.frame;
      ConstraintLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.frame_icon_history;
      FrameLayout frameIconHistory = ViewBindings.findChildViewById(rootView, id);
      if (frameIconHistory == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.icon;
      PfmImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.image_decor_detali;
      ImageView imageDecorDetali = ViewBindings.findChildViewById(rootView, id);
      if (imageDecorDetali == null) {
        break missingId;
      }

      id = R.id.info_operation;
      TextView infoOperation = ViewBindings.findChildViewById(rootView, id);
      if (infoOperation == null) {
        break missingId;
      }

      id = R.id.motions;
      RecyclerView motions = ViewBindings.findChildViewById(rootView, id);
      if (motions == null) {
        break missingId;
      }

      id = R.id.pfm_category;
      PfmCategoriesSpinner pfmCategory = ViewBindings.findChildViewById(rootView, id);
      if (pfmCategory == null) {
        break missingId;
      }

      id = R.id.props;
      LinearLayout props = ViewBindings.findChildViewById(rootView, id);
      if (props == null) {
        break missingId;
      }

      id = R.id.revoke_frame;
      FrameLayout revokeFrame = ViewBindings.findChildViewById(rootView, id);
      if (revokeFrame == null) {
        break missingId;
      }

      id = R.id.state;
      StateView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      // At this point all twenty-four values are non-null; the cast succeeds only when the layout
      // root is a NestedScrollView.
      return new FragmentPfmDetailBinding((NestedScrollView) rootView, binding_actions, alpha,
          amount, amountCurrency, binding_bonusContainer, commissionAmount, content, dateOperation,
          dividerDetali, extraAmount, fakeToolbar, fonIconHistory, fpsLayout, frame,
          frameIconHistory, guideline2, icon, imageDecorDetali, infoOperation, motions,
          pfmCategory, props, revokeFrame, state);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if rootView's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
