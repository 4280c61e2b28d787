/*
 * Binds the views of the fragment_card_products layout to typed final fields. inflate creates the
 * tree and passes its root to bind, which looks up twenty-one child ids in a fixed order before
 * calling the private constructor. Any missing id makes bind throw, so all fields of an existing
 * instance are non-null. The root must be a ConstraintLayout. The three RecyclerView fields are
 * only held here, and nothing in this binding sets an adapter or layout manager on them.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.CirclePageIndicator;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

/**
 * Immutable holder: every field is final and set once by the private constructor, which only bind
 * calls.
 */
public final class FragmentCardProductsBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot with its concrete ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView bankName;

  @NonNull
  public final ImageView blur;

  @NonNull
  public final AppCompatButton btn;

  @NonNull
  public final CardView cardNewProduct;

  @NonNull
  public final ImageButton cardProductBackButton;

  /**
   * One of three ConstraintLayout references, alongside content and the root. Each comes from its
   * own id, or from the root itself, and they are not interchangeable.
   */
  @NonNull
  public final ConstraintLayout constaintCardBackground;

  @NonNull
  public final ConstraintLayout content;

  /**
   * One of three RecyclerView fields, with paymentSystems and types. Each is bound by id only, so
   * populating it is left to the caller.
   */
  @NonNull
  public final RecyclerView currencies;

  @NonNull
  public final TextView currencyTitle;

  @NonNull
  public final HideEmptyTextView description;

  @NonNull
  public final ImageView image;

  /**
   * A CirclePageIndicator from this project's view package; the binding only finds it by id and
   * stores it.
   */
  @NonNull
  public final CirclePageIndicator indicator;

  @NonNull
  public final TextView paymentSystemTitle;

  @NonNull
  public final RecyclerView paymentSystems;

  @NonNull
  public final TextView textCardName;

  @NonNull
  public final TextView textName;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView typeTitle;

  @NonNull
  public final RecyclerView types;

  @NonNull
  public final TextView url;

  /**
   * The argument order must match the call at the end of bind. There are seven TextView, three
   * RecyclerView and three ConstraintLayout parameters, so a swap would compile but attach the
   * wrong view to a field.
   */
  private FragmentCardProductsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull TextView bankName, @NonNull ImageView blur,
      @NonNull AppCompatButton btn, @NonNull CardView cardNewProduct,
      @NonNull ImageButton cardProductBackButton,
      @NonNull ConstraintLayout constaintCardBackground, @NonNull ConstraintLayout content,
      @NonNull RecyclerView currencies, @NonNull TextView currencyTitle,
      @NonNull HideEmptyTextView description, @NonNull ImageView image,
      @NonNull CirclePageIndicator indicator, @NonNull TextView paymentSystemTitle,
      @NonNull RecyclerView paymentSystems, @NonNull TextView textCardName,
      @NonNull TextView textName, @NonNull Toolbar toolbar, @NonNull TextView typeTitle,
      @NonNull RecyclerView types, @NonNull TextView url) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bankName = bankName;
    this.blur = blur;
    this.btn = btn;
    this.cardNewProduct = cardNewProduct;
    this.cardProductBackButton = cardProductBackButton;
    this.constaintCardBackground = constaintCardBackground;
    this.content = content;
    this.currencies = currencies;
    this.currencyTitle = currencyTitle;
    this.description = description;
    this.image = image;
    this.indicator = indicator;
    this.paymentSystemTitle = paymentSystemTitle;
    this.paymentSystems = paymentSystems;
    this.textCardName = textCardName;
    this.textName = textName;
    this.toolbar = toolbar;
    this.typeTitle = typeTitle;
    this.types = types;
    this.url = url;
  }

  /**
   * Returns the same root object that bind received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the caller must add getRoot() to a container and the root gets no
   * parent-derived layout params.
   */
  @NonNull
  public static FragmentCardProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because parent.addView is
   * then called on it directly.
   */
  @NonNull
  public static FragmentCardProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to resolve layout params. Attaching stays off here so that bind
    // receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_card_products, parent, false);
    // Manual attachment adds the root as the parent's last child, and the returned binding still
    // points at that root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing id. Throws ClassCastException only after
   * all twenty-one lookups succeed, if rootView is not a ConstraintLayout.
   */
  @NonNull
  public static FragmentCardProductsBinding bind(@NonNull View rootView) {
    // Records the id currently being looked up, so after a break the message below can name the
    // view that was absent.
    int id;
    // A null lookup breaks out of this labeled block to the throw. Because checks follow field
    // order, a layout missing both bankName and url reports bankName.
    missingId: {
      id = R.id.appBar;
      // ViewBindings.findChildViewById searches within rootView's children, so the root view
      // itself never matches an id here.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bankName;
      TextView bankName = ViewBindings.findChildViewById(rootView, id);
      if (bankName == null) {
        break missingId;
      }

      id = R.id.blur;
      ImageView blur = ViewBindings.findChildViewById(rootView, id);
      if (blur == null) {
        break missingId;
      }

      id = R.id.btn;
      AppCompatButton btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.card_new_product;
      CardView cardNewProduct = ViewBindings.findChildViewById(rootView, id);
      if (cardNewProduct == null) {
        break missingId;
      }

      id = R.id.cardProductBackButton;
      ImageButton cardProductBackButton = ViewBindings.findChildViewById(rootView, id);
      if (cardProductBackButton == null) {
        break missingId;
      }

      id = R.id.constaint_card_background;
      ConstraintLayout constaintCardBackground = ViewBindings.findChildViewById(rootView, id);
      if (constaintCardBackground == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.currencies;
      RecyclerView currencies = ViewBindings.findChildViewById(rootView, id);
      if (currencies == null) {
        break missingId;
      }

      id = R.id.currency_title;
      TextView currencyTitle = ViewBindings.findChildViewById(rootView, id);
      if (currencyTitle == null) {
        break missingId;
      }

      id = R.id.description;
      HideEmptyTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.indicator;
      CirclePageIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.payment_system_title;
      TextView paymentSystemTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentSystemTitle == null) {
        break missingId;
      }

      id = R.id.payment_systems;
      RecyclerView paymentSystems = ViewBindings.findChildViewById(rootView, id);
      if (paymentSystems == null) {
        break missingId;
      }

      id = R.id.text_card_name;
      TextView textCardName = ViewBindings.findChildViewById(rootView, id);
      if (textCardName == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.type_title;
      TextView typeTitle = ViewBindings.findChildViewById(rootView, id);
      if (typeTitle == null) {
        break missingId;
      }

      id = R.id.types;
      RecyclerView types = ViewBindings.findChildViewById(rootView, id);
      if (types == null) {
        break missingId;
      }

      id = R.id.url;
      TextView url = ViewBindings.findChildViewById(rootView, id);
      if (url == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; this cast is the first check of the
      // root's type.
      return new FragmentCardProductsBinding((ConstraintLayout) rootView, appBar, bankName, blur,
          btn, cardNewProduct, cardProductBackButton, constaintCardBackground, content, currencies,
          currencyTitle, description, image, indicator, paymentSystemTitle, paymentSystems,
          textCardName, textName, toolbar, typeTitle, types, url);
    }
    // getResourceName yields the package:type/entry form. For example, a layout without url yields
    // a message ending in id/url.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, which keeps bind's @NonNull return promise.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
