/*
 * Connects the loyalty screen layout R.layout.fragment_loyalty, whose root is a LinearLayout, to
 * typed references for its bonus cards, tabs, pager and toolbar. inflate builds the tree and
 * always ends in bind. bind fetches twenty-four child views by id in a fixed order and takes the
 * frame field from the root itself. The constructor runs only after every lookup succeeds, so each
 * field of a returned instance is non-null.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class FragmentLoyaltyBinding implements ViewBinding {
  /**
   * Private root; frame refers to the same LinearLayout, so changes made through either act on one
   * view.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * SumTextView comes from the app's ui.view package and is used for both bonus amounts; a plain
   * TextView under accumulated_bonus_amount or shopping_bonus_amount would fail the assignment in
   * bind with ClassCastException.
   */
  @NonNull
  public final SumTextView accumulatedBonusAmount;

  @NonNull
  public final LinearLayout accumulatedBonusGroup;

  @NonNull
  public final ImageView accumulatedBonusImage;

  @NonNull
  public final ConstraintLayout accumulatedBonusView;

  @NonNull
  public final CardView accumulatedBonuses;

  @NonNull
  public final TextView accumulatedBonusesTextView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageView bonusImage;

  @NonNull
  public final ConstraintLayout bonusView;

  @NonNull
  public final LinearLayout canSpendGroup;

  /**
   * Typed as plain View, so any view class under cardItemDecoration satisfies bind; only its
   * presence is checked. The same holds for loyaltyTabLayoutDivider.
   */
  @NonNull
  public final View cardItemDecoration;

  @NonNull
  public final TextView cardType;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView fragmentLoyaltyHistoryTitle;

  /**
   * Filled from the root by cast rather than by lookup, giving a second typed handle on the object
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout frame;

  @NonNull
  public final ImageView loyaltyIcon;

  @NonNull
  public final TextView loyaltyProgramTextView;

  @NonNull
  public final View loyaltyTabLayoutDivider;

  @NonNull
  public final ViewPager2 loyaltyViewPager;

  @NonNull
  public final SumTextView shoppingBonusAmount;

  @NonNull
  public final CardView shoppingBonuses;

  @NonNull
  public final TextView shoppingBonusesTextView;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Typed FrameLayout whatever its name; bind assigns the view under R.id.toolbar to this type, so
   * that layout entry must be a FrameLayout or a subclass.
   */
  @NonNull
  public final FrameLayout toolbar;

  @NonNull
  public final ConstraintLayout topBlockDetail;

  /**
   * Takes the root plus one argument per public field, twenty-six in all, in the order bind passes
   * them; adding a view means changing this list, the field list and the bind call together.
   */
  private FragmentLoyaltyBinding(@NonNull LinearLayout rootView,
      @NonNull SumTextView accumulatedBonusAmount, @NonNull LinearLayout accumulatedBonusGroup,
      @NonNull ImageView accumulatedBonusImage, @NonNull ConstraintLayout accumulatedBonusView,
      @NonNull CardView accumulatedBonuses, @NonNull TextView accumulatedBonusesTextView,
      @NonNull ImageButton backButton, @NonNull ImageView bonusImage,
      @NonNull ConstraintLayout bonusView, @NonNull LinearLayout canSpendGroup,
      @NonNull View cardItemDecoration, @NonNull TextView cardType, @NonNull LinearLayout content,
      @NonNull TextView fragmentLoyaltyHistoryTitle, @NonNull LinearLayout frame,
      @NonNull ImageView loyaltyIcon, @NonNull TextView loyaltyProgramTextView,
      @NonNull View loyaltyTabLayoutDivider, @NonNull ViewPager2 loyaltyViewPager,
      @NonNull SumTextView shoppingBonusAmount, @NonNull CardView shoppingBonuses,
      @NonNull TextView shoppingBonusesTextView, @NonNull TabLayout tabLayout,
      @NonNull FrameLayout toolbar, @NonNull ConstraintLayout topBlockDetail) {
    this.rootView = rootView;
    this.accumulatedBonusAmount = accumulatedBonusAmount;
    this.accumulatedBonusGroup = accumulatedBonusGroup;
    this.accumulatedBonusImage = accumulatedBonusImage;
    this.accumulatedBonusView = accumulatedBonusView;
    this.accumulatedBonuses = accumulatedBonuses;
    this.accumulatedBonusesTextView = accumulatedBonusesTextView;
    this.backButton = backButton;
    this.bonusImage = bonusImage;
    this.bonusView = bonusView;
    this.canSpendGroup = canSpendGroup;
    this.cardItemDecoration = cardItemDecoration;
    this.cardType = cardType;
    this.content = content;
    this.fragmentLoyaltyHistoryTitle = fragmentLoyaltyHistoryTitle;
    this.frame = frame;
    this.loyaltyIcon = loyaltyIcon;
    this.loyaltyProgramTextView = loyaltyProgramTextView;
    this.loyaltyTabLayoutDivider = loyaltyTabLayoutDivider;
    this.loyaltyViewPager = loyaltyViewPager;
    this.shoppingBonusAmount = shoppingBonusAmount;
    this.shoppingBonuses = shoppingBonuses;
    this.shoppingBonusesTextView = shoppingBonusesTextView;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.topBlockDetail = topBlockDetail;
  }

  /**
   * Returns the narrower LinearLayout type rather than View; this is the same object stored in
   * frame.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes produce no parent params, so the caller must set
   * params when adding the returned root anywhere.
   */
  @NonNull
  public static FragmentLoyaltyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoyaltyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params fit it; attaching is done by addView below, so
    // bind still gets the layout root and not the parent.
    View root = inflater.inflate(R.layout.fragment_loyalty, parent, false);
    // A true flag with a null parent throws NullPointerException here, before any lookup runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoyaltyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup leaves this block with id still naming the missing view; the code after
    // the block builds the exception from that id.
    missingId: {
      // The order below decides which id an error names: with both back_button and topBlockDetail
      // missing, back_button is reported because it is checked seventh and topBlockDetail last.
      id = R.id.accumulated_bonus_amount;
      SumTextView accumulatedBonusAmount = ViewBindings.findChildViewById(rootView, id);
      if (accumulatedBonusAmount == null) {
        break missingId;
      }

      id = R.id.accumulatedBonusGroup;
      LinearLayout accumulatedBonusGroup = ViewBindings.findChildViewById(rootView, id);
      if (accumulatedBonusGroup == null) {
        break missingId;
      }

      id = R.id.accumulated_bonus_image;
      ImageView accumulatedBonusImage = ViewBindings.findChildViewById(rootView, id);
      if (accumulatedBonusImage == null) {
        break missingId;
      }

      id = R.id.accumulated_bonus_view;
      ConstraintLayout accumulatedBonusView = ViewBindings.findChildViewById(rootView, id);
      if (accumulatedBonusView == null) {
        break missingId;
      }

      id = R.id.accumulated_bonuses;
      CardView accumulatedBonuses = ViewBindings.findChildViewById(rootView, id);
      if (accumulatedBonuses == null) {
        break missingId;
      }

      id = R.id.accumulated_bonuses_text_view;
      TextView accumulatedBonusesTextView = ViewBindings.findChildViewById(rootView, id);
      if (accumulatedBonusesTextView == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bonus_image;
      ImageView bonusImage = ViewBindings.findChildViewById(rootView, id);
      if (bonusImage == null) {
        break missingId;
      }

      id = R.id.bonus_view;
      ConstraintLayout bonusView = ViewBindings.findChildViewById(rootView, id);
      if (bonusView == null) {
        break missingId;
      }

      id = R.id.canSpendGroup;
      LinearLayout canSpendGroup = ViewBindings.findChildViewById(rootView, id);
      if (canSpendGroup == null) {
        break missingId;
      }

      id = R.id.cardItemDecoration;
      View cardItemDecoration = ViewBindings.findChildViewById(rootView, id);
      if (cardItemDecoration == null) {
        break missingId;
      }

      id = R.id.card_type;
      TextView cardType = ViewBindings.findChildViewById(rootView, id);
      if (cardType == null) {
        break missingId;
      }

      // R.id.content is also used by FragmentLockCardBinding, but each bind searches only under
      // its own rootView, so the shared id does not mix views across layouts; here the view must
      // be a LinearLayout.
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.fragmentLoyaltyHistoryTitle;
      TextView fragmentLoyaltyHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoyaltyHistoryTitle == null) {
        break missingId;
      }

      // No lookup, so frame can never be reported missing; a root that is not a LinearLayout
      // throws ClassCastException here, after the first fourteen lookups have passed and before
      // loyalty_icon is checked.
      LinearLayout frame = (LinearLayout) rootView;

      id = R.id.loyalty_icon;
      ImageView loyaltyIcon = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyIcon == null) {
        break missingId;
      }

      id = R.id.loyalty_program_text_view;
      TextView loyaltyProgramTextView = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyProgramTextView == null) {
        break missingId;
      }

      id = R.id.loyaltyTabLayoutDivider;
      View loyaltyTabLayoutDivider = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyTabLayoutDivider == null) {
        break missingId;
      }

      // The pager and the TabLayout are only located here; nothing in this class links the tabs to
      // the pager's pages.
      id = R.id.loyaltyViewPager;
      ViewPager2 loyaltyViewPager = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyViewPager == null) {
        break missingId;
      }

      id = R.id.shopping_bonus_amount;
      SumTextView shoppingBonusAmount = ViewBindings.findChildViewById(rootView, id);
      if (shoppingBonusAmount == null) {
        break missingId;
      }

      id = R.id.shopping_bonuses;
      CardView shoppingBonuses = ViewBindings.findChildViewById(rootView, id);
      if (shoppingBonuses == null) {
        break missingId;
      }

      id = R.id.shopping_bonuses_text_view;
      TextView shoppingBonusesTextView = ViewBindings.findChildViewById(rootView, id);
      if (shoppingBonusesTextView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topBlockDetail;
      ConstraintLayout topBlockDetail = ViewBindings.findChildViewById(rootView, id);
      if (topBlockDetail == null) {
        break missingId;
      }

      // Reached only after all twenty-four lookups succeed; this cast repeats the one made for
      // frame, so the first argument and frame are the same root.
      return new FragmentLoyaltyBinding((LinearLayout) rootView, accumulatedBonusAmount,
          accumulatedBonusGroup, accumulatedBonusImage, accumulatedBonusView, accumulatedBonuses,
          accumulatedBonusesTextView, backButton, bonusImage, bonusView, canSpendGroup,
          cardItemDecoration, cardType, content, fragmentLoyaltyHistoryTitle, frame, loyaltyIcon,
          loyaltyProgramTextView, loyaltyTabLayoutDivider, loyaltyViewPager, shoppingBonusAmount,
          shoppingBonuses, shoppingBonusesTextView, tabLayout, toolbar, topBlockDetail);
    }
    // For a layout lacking shopping_bonuses, id still holds R.id.shopping_bonuses here and the
    // message ends in id/shopping_bonuses.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
