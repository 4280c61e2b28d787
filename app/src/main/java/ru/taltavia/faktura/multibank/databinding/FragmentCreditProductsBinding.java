/*
 * Holds typed references to every view the credit products screen needs: the toolbar, the app's
 * own form controls, several text blocks, two buttons and a web view. Callers either inflate the
 * layout through an inflate overload or pass an already inflated tree to bind. bind looks up
 * twenty child ids in a fixed order, builds the binding only when every one is present and throws
 * on the first one absent. The fields are final, so a binding always points at the tree it was
 * built from, and a newly inflated tree needs a new binding.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.CheckboxControl;
import ru.taltavia.faktura.multibank.model.forms.ComboboxControl;
import ru.taltavia.faktura.multibank.model.forms.FreeDocFormLayout;
import ru.taltavia.faktura.multibank.model.forms.MaskControl;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class FragmentCreditProductsBinding implements ViewBinding {
  /**
   * The layout's outer RelativeLayout; it is not the same view as content, which is a child looked
   * up by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btn;

  @NonNull
  public final AppCompatButton contactBtn;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final ImageButton creditBackButton;

  /**
   * Typed as the app's own form control classes. bind assigns whatever view carries each id to
   * these types, so changing a view's class in the layout XML without changing it here makes bind
   * throw ClassCastException.
   */
  @NonNull
  public final TextboxControl creditProductsFragmentAmount;

  @NonNull
  public final HideEmptyTextView creditProductsFragmentContactPhoneDescription;

  @NonNull
  public final MaskControl creditProductsFragmentPhoneNumberField;

  @NonNull
  public final ComboboxControl creditProductsFragmentProduct;

  @NonNull
  public final ComboboxControl creditProductsFragmentTerm;

  @NonNull
  public final TextView creditTitle;

  @NonNull
  public final HideEmptyTextView description;

  @NonNull
  public final FreeDocFormLayout formLayout;

  @NonNull
  public final CheckboxControl insurance;

  @NonNull
  public final TextboxControl pprTerm;

  @NonNull
  public final LinearLayout secondaryContent;

  @NonNull
  public final TextView text;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextboxControl totalIncome;

  @NonNull
  public final HideEmptyTextView totalIncomeDescription;

  @NonNull
  public final WebView webview;

  /**
   * Several parameters share a type: three TextboxControl, two ComboboxControl, three
   * HideEmptyTextView, two AppCompatButton and two TextView. Swapping two of them at the call in
   * bind would still compile and would silently cross-wire the fields. Only bind calls this, after
   * every lookup has succeeded, so no field is null.
   */
  private FragmentCreditProductsBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btn, @NonNull AppCompatButton contactBtn,
      @NonNull RelativeLayout content, @NonNull ImageButton creditBackButton,
      @NonNull TextboxControl creditProductsFragmentAmount,
      @NonNull HideEmptyTextView creditProductsFragmentContactPhoneDescription,
      @NonNull MaskControl creditProductsFragmentPhoneNumberField,
      @NonNull ComboboxControl creditProductsFragmentProduct,
      @NonNull ComboboxControl creditProductsFragmentTerm, @NonNull TextView creditTitle,
      @NonNull HideEmptyTextView description, @NonNull FreeDocFormLayout formLayout,
      @NonNull CheckboxControl insurance, @NonNull TextboxControl pprTerm,
      @NonNull LinearLayout secondaryContent, @NonNull TextView text,
      @NonNull ConstraintLayout toolbar, @NonNull TextboxControl totalIncome,
      @NonNull HideEmptyTextView totalIncomeDescription, @NonNull WebView webview) {
    this.rootView = rootView;
    this.btn = btn;
    this.contactBtn = contactBtn;
    this.content = content;
    this.creditBackButton = creditBackButton;
    this.creditProductsFragmentAmount = creditProductsFragmentAmount;
    this.creditProductsFragmentContactPhoneDescription = creditProductsFragmentContactPhoneDescription;
    this.creditProductsFragmentPhoneNumberField = creditProductsFragmentPhoneNumberField;
    this.creditProductsFragmentProduct = creditProductsFragmentProduct;
    this.creditProductsFragmentTerm = creditProductsFragmentTerm;
    this.creditTitle = creditTitle;
    this.description = description;
    this.formLayout = formLayout;
    this.insurance = insurance;
    this.pprTerm = pprTerm;
    this.secondaryContent = secondaryContent;
    this.text = text;
    this.toolbar = toolbar;
    this.totalIncome = totalIncome;
    this.totalIncomeDescription = totalIncomeDescription;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Narrows the View return type declared by ViewBinding to the layout's actual root class.
    return rootView;
  }

  @NonNull
  public static FragmentCreditProductsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes from XML are not turned into layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreditProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's own root, not parent; parent
    // only lets the XML layout attributes become matching layout parameters. The manual addView
    // below attaches it only on request, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_credit_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreditProductsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    // id is set before each lookup, so when a break leaves the block it still names the first view
    // that was absent. For example, if btn is found and contact_btn is not, id ends as
    // R.id.contact_btn.
    missingId: {
      // The lookup order decides only which missing id is reported first; it has no effect on a
      // bind that succeeds.
      id = R.id.btn;
      AppCompatButton btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.contact_btn;
      AppCompatButton contactBtn = ViewBindings.findChildViewById(rootView, id);
      if (contactBtn == null) {
        break missingId;
      }

      id = R.id.content;
      // content is a separate RelativeLayout below the root, because findChildViewById searches
      // only descendants and never rootView itself.
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.creditBackButton;
      ImageButton creditBackButton = ViewBindings.findChildViewById(rootView, id);
      if (creditBackButton == null) {
        break missingId;
      }

      id = R.id.creditProductsFragmentAmount;
      TextboxControl creditProductsFragmentAmount = ViewBindings.findChildViewById(rootView, id);
      if (creditProductsFragmentAmount == null) {
        break missingId;
      }

      id = R.id.creditProductsFragmentContactPhoneDescription;
      HideEmptyTextView creditProductsFragmentContactPhoneDescription = ViewBindings.findChildViewById(rootView, id);
      if (creditProductsFragmentContactPhoneDescription == null) {
        break missingId;
      }

      id = R.id.creditProductsFragmentPhoneNumberField;
      MaskControl creditProductsFragmentPhoneNumberField = ViewBindings.findChildViewById(rootView, id);
      if (creditProductsFragmentPhoneNumberField == null) {
        break missingId;
      }

      id = R.id.creditProductsFragmentProduct;
      ComboboxControl creditProductsFragmentProduct = ViewBindings.findChildViewById(rootView, id);
      if (creditProductsFragmentProduct == null) {
        break missingId;
      }

      id = R.id.creditProductsFragmentTerm;
      ComboboxControl creditProductsFragmentTerm = ViewBindings.findChildViewById(rootView, id);
      if (creditProductsFragmentTerm == null) {
        break missingId;
      }

      id = R.id.creditTitle;
      TextView creditTitle = ViewBindings.findChildViewById(rootView, id);
      if (creditTitle == null) {
        break missingId;
      }

      id = R.id.description;
      HideEmptyTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.form_layout;
      // form_layout, btn and content are ids also used by other screens' layouts. Because the
      // search stays inside rootView, each one resolves to this screen's own view.
      FreeDocFormLayout formLayout = ViewBindings.findChildViewById(rootView, id);
      if (formLayout == null) {
        break missingId;
      }

      id = R.id.insurance;
      CheckboxControl insurance = ViewBindings.findChildViewById(rootView, id);
      if (insurance == null) {
        break missingId;
      }

      id = R.id.ppr_term;
      TextboxControl pprTerm = ViewBindings.findChildViewById(rootView, id);
      if (pprTerm == null) {
        break missingId;
      }

      id = R.id.secondary_content;
      LinearLayout secondaryContent = ViewBindings.findChildViewById(rootView, id);
      if (secondaryContent == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.total_income;
      TextboxControl totalIncome = ViewBindings.findChildViewById(rootView, id);
      if (totalIncome == null) {
        break missingId;
      }

      id = R.id.total_income_description;
      HideEmptyTextView totalIncomeDescription = ViewBindings.findChildViewById(rootView, id);
      if (totalIncomeDescription == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // rootView is cast only here, after all twenty children are found, so a root of the wrong
      // type surfaces as ClassCastException rather than as the missing-view error.
      return new FragmentCreditProductsBinding((RelativeLayout) rootView, btn, contactBtn, content,
          creditBackButton, creditProductsFragmentAmount,
          creditProductsFragmentContactPhoneDescription, creditProductsFragmentPhoneNumberField,
          creditProductsFragmentProduct, creditProductsFragmentTerm, creditTitle, description,
          formLayout, insurance, pprTerm, secondaryContent, text, toolbar, totalIncome,
          totalIncomeDescription, webview);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so the
    // message ends with something like :id/contact_btn. The failure is thrown as an unchecked
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
