/*
 * Maps the views of the fragment_deposit_filter layout onto typed final fields so fragment code
 * can reach them without repeated lookups. Either inflate overload inflates the layout and passes
 * the root to bind. bind looks up all 25 required child views by id in a fixed order and calls the
 * private constructor only after every lookup succeeds. If any view is absent, no binding is built
 * and a NullPointerException names the first missing id. An instance keeps only references into
 * the inflated hierarchy and holds no other state.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.ChipGroup;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.CheckboxControl;
import ru.taltavia.faktura.multibank.model.forms.ComboboxControl;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;

/**
 * Immutable holder: every field is assigned once in the constructor, and bind rejects null lookups
 * before calling it, so no field is ever null on a built instance.
 */
public final class FragmentDepositFilterBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as CoordinatorLayout; bind casts the view it receives to this class,
   * so bind must be given the root of this layout or another CoordinatorLayout, otherwise the cast
   * throws ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CardView allOffersCardView;

  @NonNull
  public final TextboxControl amount;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatButton btn;

  @NonNull
  public final ComboboxControl capitalizationPeriod;

  @NonNull
  public final ImageView cardPay;

  /**
   * Looked up under R.id.chipGroupPayout, while chipGroupPeriod uses R.id.chip_group_period; the
   * ids mix camel case and snake case, so renaming a view in the layout must keep bind's spelling
   * in step.
   */
  @NonNull
  public final ChipGroup chipGroupPayout;

  @NonNull
  public final ChipGroup chipGroupPeriod;

  @NonNull
  public final ComboboxControl chooseFilial;

  @NonNull
  public final ConstraintLayout constrOpenNewProduct;

  @NonNull
  public final NestedScrollView content;

  @NonNull
  public final RecyclerView currenciesList;

  @NonNull
  public final ImageView decoratorPay;

  /**
   * One of two HorizontalScrollView fields; the other, scrollView, comes from R.id.scroll_view,
   * and the two are told apart only by id.
   */
  @NonNull
  public final HorizontalScrollView depositPayoutChips;

  @NonNull
  public final TextView depositPayoutTitle;

  @NonNull
  public final ImageView iconCardPay;

  @NonNull
  public final ImageView imageNewProduct;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final ImageButton payBackButton;

  @NonNull
  public final FrameLayout payCardFrame;

  @NonNull
  public final CheckboxControl prolongation;

  @NonNull
  public final CheckboxControl reinforcement;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final TextView titlePay;

  @NonNull
  public final CheckboxControl withdraw;

  /**
   * Private, so bind is the only way to build an instance. Many parameters share a type: four
   * ImageView, three CheckboxControl, and two each of ChipGroup, ComboboxControl, TextView and
   * HorizontalScrollView. Swapping two of the same type in the call at the end of bind still
   * compiles but binds the wrong view.
   */
  private FragmentDepositFilterBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CardView allOffersCardView, @NonNull TextboxControl amount,
      @NonNull AppBarLayout appBar, @NonNull AppCompatButton btn,
      @NonNull ComboboxControl capitalizationPeriod, @NonNull ImageView cardPay,
      @NonNull ChipGroup chipGroupPayout, @NonNull ChipGroup chipGroupPeriod,
      @NonNull ComboboxControl chooseFilial, @NonNull ConstraintLayout constrOpenNewProduct,
      @NonNull NestedScrollView content, @NonNull RecyclerView currenciesList,
      @NonNull ImageView decoratorPay, @NonNull HorizontalScrollView depositPayoutChips,
      @NonNull TextView depositPayoutTitle, @NonNull ImageView iconCardPay,
      @NonNull ImageView imageNewProduct, @NonNull MotionLayout motionLayout,
      @NonNull ImageButton payBackButton, @NonNull FrameLayout payCardFrame,
      @NonNull CheckboxControl prolongation, @NonNull CheckboxControl reinforcement,
      @NonNull HorizontalScrollView scrollView, @NonNull TextView titlePay,
      @NonNull CheckboxControl withdraw) {
    this.rootView = rootView;
    this.allOffersCardView = allOffersCardView;
    this.amount = amount;
    this.appBar = appBar;
    this.btn = btn;
    this.capitalizationPeriod = capitalizationPeriod;
    this.cardPay = cardPay;
    this.chipGroupPayout = chipGroupPayout;
    this.chipGroupPeriod = chipGroupPeriod;
    this.chooseFilial = chooseFilial;
    this.constrOpenNewProduct = constrOpenNewProduct;
    this.content = content;
    this.currenciesList = currenciesList;
    this.decoratorPay = decoratorPay;
    this.depositPayoutChips = depositPayoutChips;
    this.depositPayoutTitle = depositPayoutTitle;
    this.iconCardPay = iconCardPay;
    this.imageNewProduct = imageNewProduct;
    this.motionLayout = motionLayout;
    this.payBackButton = payBackButton;
    this.payCardFrame = payCardFrame;
    this.prolongation = prolongation;
    this.reinforcement = reinforcement;
    this.scrollView = scrollView;
    this.titlePay = titlePay;
    this.withdraw = withdraw;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Gives back the exact view handed to bind, which inflate attaches to the parent when asked.
    return rootView;
  }

  @NonNull
  public static FragmentDepositFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means LayoutInflater has no parent to build layout params from, so the
    // root's layout_* attributes are not applied until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDepositFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when attaching is requested, because with true
    // LayoutInflater returns the parent instead of the layout root, and bind needs the layout
    // root; parent then only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_deposit_filter, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // Runs after attaching, so if a view is missing the exception comes after the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentDepositFilterBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still holds the failing id, which
    // the code after the block reports.
    int id;
    // Each failed lookup breaks straight to the throw below, and the return is reached only when
    // all 25 lookups succeed. Lookups stop at the first miss, so only one missing id is reported
    // even if several are absent.
    missingId: {
      id = R.id.all_offers_card_view;
      // findChildViewById returns null when no view with this id is found under rootView. Its
      // generic result is cast to the declared type, so a view of another class with this id fails
      // with ClassCastException instead of the missing-view error.
      CardView allOffersCardView = ViewBindings.findChildViewById(rootView, id);
      if (allOffersCardView == null) {
        break missingId;
      }

      // Example: if the layout lacked this view, the card view lookup above succeeds, id becomes
      // R.id.amount, the null check breaks, and the message ends with the resource name of
      // R.id.amount.
      id = R.id.amount;
      TextboxControl amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn;
      AppCompatButton btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.capitalization_period;
      ComboboxControl capitalizationPeriod = ViewBindings.findChildViewById(rootView, id);
      if (capitalizationPeriod == null) {
        break missingId;
      }

      id = R.id.card_pay;
      ImageView cardPay = ViewBindings.findChildViewById(rootView, id);
      if (cardPay == null) {
        break missingId;
      }

      id = R.id.chipGroupPayout;
      ChipGroup chipGroupPayout = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupPayout == null) {
        break missingId;
      }

      id = R.id.chip_group_period;
      ChipGroup chipGroupPeriod = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupPeriod == null) {
        break missingId;
      }

      id = R.id.choose_filial;
      ComboboxControl chooseFilial = ViewBindings.findChildViewById(rootView, id);
      if (chooseFilial == null) {
        break missingId;
      }

      id = R.id.constr_open_new_product;
      ConstraintLayout constrOpenNewProduct = ViewBindings.findChildViewById(rootView, id);
      if (constrOpenNewProduct == null) {
        break missingId;
      }

      id = R.id.content;
      NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.currencies_list;
      RecyclerView currenciesList = ViewBindings.findChildViewById(rootView, id);
      if (currenciesList == null) {
        break missingId;
      }

      id = R.id.decorator_pay;
      ImageView decoratorPay = ViewBindings.findChildViewById(rootView, id);
      if (decoratorPay == null) {
        break missingId;
      }

      id = R.id.depositPayoutChips;
      HorizontalScrollView depositPayoutChips = ViewBindings.findChildViewById(rootView, id);
      if (depositPayoutChips == null) {
        break missingId;
      }

      id = R.id.depositPayoutTitle;
      TextView depositPayoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (depositPayoutTitle == null) {
        break missingId;
      }

      id = R.id.icon_card_pay;
      ImageView iconCardPay = ViewBindings.findChildViewById(rootView, id);
      if (iconCardPay == null) {
        break missingId;
      }

      id = R.id.image_new_product;
      ImageView imageNewProduct = ViewBindings.findChildViewById(rootView, id);
      if (imageNewProduct == null) {
        break missingId;
      }

      id = R.id.motion_layout;
      MotionLayout motionLayout = ViewBindings.findChildViewById(rootView, id);
      if (motionLayout == null) {
        break missingId;
      }

      id = R.id.payBackButton;
      ImageButton payBackButton = ViewBindings.findChildViewById(rootView, id);
      if (payBackButton == null) {
        break missingId;
      }

      id = R.id.pay_card_frame;
      FrameLayout payCardFrame = ViewBindings.findChildViewById(rootView, id);
      if (payCardFrame == null) {
        break missingId;
      }

      id = R.id.prolongation;
      CheckboxControl prolongation = ViewBindings.findChildViewById(rootView, id);
      if (prolongation == null) {
        break missingId;
      }

      id = R.id.reinforcement;
      CheckboxControl reinforcement = ViewBindings.findChildViewById(rootView, id);
      if (reinforcement == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title_pay;
      TextView titlePay = ViewBindings.findChildViewById(rootView, id);
      if (titlePay == null) {
        break missingId;
      }

      id = R.id.withdraw;
      CheckboxControl withdraw = ViewBindings.findChildViewById(rootView, id);
      if (withdraw == null) {
        break missingId;
      }

      // The cast of rootView happens only here, after every lookup, so a root of the wrong class
      // that still contains all ids fails at this line.
      return new FragmentDepositFilterBinding((CoordinatorLayout) rootView, allOffersCardView,
          amount, appBar, btn, capitalizationPeriod, cardPay, chipGroupPayout, chipGroupPeriod,
          chooseFilial, constrOpenNewProduct, content, currenciesList, decoratorPay,
          depositPayoutChips, depositPayoutTitle, iconCardPay, imageNewProduct, motionLayout,
          payBackButton, payCardFrame, prolongation, reinforcement, scrollView, titlePay, withdraw);
    }
    // Reached only via a break. getResourceName turns the numeric id into its readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps bind's @NonNull result true for every caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
