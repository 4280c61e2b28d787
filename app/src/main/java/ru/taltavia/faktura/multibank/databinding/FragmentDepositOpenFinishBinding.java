/*
 * Binds the fragment_deposit_open_finish layout: its views include an agreement scroll view, a
 * checkbox control, a PDFView, a Lottie animation view, a toolbar and a button. Either inflate
 * overload inflates the layout without attaching, optionally adds it to the parent, and passes the
 * root to bind. bind looks up the 13 required views by id in a fixed order and calls the private
 * constructor only when none is null. The first missing view stops the lookups and causes a
 * NullPointerException carrying that id's resource name.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.CheckboxControl;

/**
 * Every field is final and non-null once constructed; getRoot returns the ConstraintLayout root
 * that bind received.
 */
public final class FragmentDepositOpenFinishBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView agreementScrollView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatButton btn;

  @NonNull
  public final ImageButton buttonBackDepositProduct;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView decoratorDeposit;

  @NonNull
  public final ImageView depositCardFrame;

  @NonNull
  public final CheckboxControl depositPreviewAgreement;

  /**
   * Typed as plain View, so any view class under R.id.divider satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final TextView titleDeposit;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LottieAnimationView zoomLottie;

  /**
   * Private and called only by bind. rootView and content are both ConstraintLayout, and several
   * ImageView parameters sit side by side, so reordering arguments can compile while binding the
   * wrong view.
   */
  private FragmentDepositOpenFinishBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView agreementScrollView, @NonNull AppBarLayout appBar,
      @NonNull AppCompatButton btn, @NonNull ImageButton buttonBackDepositProduct,
      @NonNull ConstraintLayout content, @NonNull ImageView decoratorDeposit,
      @NonNull ImageView depositCardFrame, @NonNull CheckboxControl depositPreviewAgreement,
      @NonNull View divider, @NonNull PDFView pdfView, @NonNull TextView titleDeposit,
      @NonNull Toolbar toolbar, @NonNull LottieAnimationView zoomLottie) {
    this.rootView = rootView;
    this.agreementScrollView = agreementScrollView;
    this.appBar = appBar;
    this.btn = btn;
    this.buttonBackDepositProduct = buttonBackDepositProduct;
    this.content = content;
    this.decoratorDeposit = decoratorDeposit;
    this.depositCardFrame = depositCardFrame;
    this.depositPreviewAgreement = depositPreviewAgreement;
    this.divider = divider;
    this.pdfView = pdfView;
    this.titleDeposit = titleDeposit;
    this.toolbar = toolbar;
    this.zoomLottie = zoomLottie;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDepositOpenFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDepositOpenFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so this returns the layout root; the optional addView below does
    // the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_deposit_open_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a missing view throws only after the root has been added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentDepositOpenFinishBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the failing id, and the
    // return inside is reached only when all 13 views are found.
    missingId: {
      id = R.id.agreementScrollView;
      NestedScrollView agreementScrollView = ViewBindings.findChildViewById(rootView, id);
      if (agreementScrollView == null) {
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

      id = R.id.button_back_deposit_product;
      ImageButton buttonBackDepositProduct = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackDepositProduct == null) {
        break missingId;
      }

      // R.id.content is also looked up by the deposit filter binding, there as a NestedScrollView.
      // Each binding searches only its own root, so the same id name can map to different view
      // classes per layout.
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.decorator_deposit;
      ImageView decoratorDeposit = ViewBindings.findChildViewById(rootView, id);
      if (decoratorDeposit == null) {
        break missingId;
      }

      id = R.id.deposit_card_frame;
      ImageView depositCardFrame = ViewBindings.findChildViewById(rootView, id);
      if (depositCardFrame == null) {
        break missingId;
      }

      id = R.id.depositPreviewAgreement;
      CheckboxControl depositPreviewAgreement = ViewBindings.findChildViewById(rootView, id);
      if (depositPreviewAgreement == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.pdfView;
      // A view under this id that is not a PDFView makes the generic result's cast throw
      // ClassCastException rather than reporting a missing view.
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.title_deposit;
      TextView titleDeposit = ViewBindings.findChildViewById(rootView, id);
      if (titleDeposit == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.zoomLottie;
      LottieAnimationView zoomLottie = ViewBindings.findChildViewById(rootView, id);
      if (zoomLottie == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, after all lookups, so a root of another class
      // fails at this line even if every id is present.
      return new FragmentDepositOpenFinishBinding((ConstraintLayout) rootView,
          agreementScrollView, appBar, btn, buttonBackDepositProduct, content, decoratorDeposit,
          depositCardFrame, depositPreviewAgreement, divider, pdfView, titleDeposit, toolbar,
          zoomLottie);
    }
    // Runs only after a break. For example, if zoomLottie is absent, id is R.id.zoomLottie and the
    // message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
