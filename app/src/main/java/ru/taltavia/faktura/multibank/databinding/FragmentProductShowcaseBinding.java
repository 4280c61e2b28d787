/*
 * Binds the views of the fragment_product_showcase layout to typed fields, including two
 * RecyclerViews, a toolbar inside an app bar and two RobotoTextView widgets. Both inflate methods
 * end in bind. bind finds each of the eleven required children by id and only then calls the
 * private constructor. If any lookup returns null, bind throws a NullPointerException naming the
 * first missing id. Unlike the photo bindings, the root is not reused as a child field: content is
 * a separate ScrollView found by its own id.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.RobotoTextView;

public final class FragmentProductShowcaseBinding implements ViewBinding {
  /**
   * Root of the tree, kept private and exposed only through getRoot. The cast in bind means the
   * layout's root must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RecyclerView applicationList;

  /**
   * A child ScrollView found by id, not the root. Changing the content element's type in the
   * layout needs a matching change here.
   */
  @NonNull
  public final ScrollView content;

  @NonNull
  public final ImageView imageAddCard;

  @NonNull
  public final ImageButton productShowCaseBackButton;

  @NonNull
  public final RobotoTextView productShowcaseAllCards;

  @NonNull
  public final RecyclerView recyclerCardIssue;

  @NonNull
  public final RobotoTextView robotoTextView;

  @NonNull
  public final TextView textAddCard;

  @NonNull
  public final TextView textView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Takes views already checked non-null by bind. The argument order follows the field order, so a
   * swap between the two RecyclerViews or the two RobotoTextView arguments would compile and
   * misbind silently.
   */
  private FragmentProductShowcaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull RecyclerView applicationList,
      @NonNull ScrollView content, @NonNull ImageView imageAddCard,
      @NonNull ImageButton productShowCaseBackButton,
      @NonNull RobotoTextView productShowcaseAllCards, @NonNull RecyclerView recyclerCardIssue,
      @NonNull RobotoTextView robotoTextView, @NonNull TextView textAddCard,
      @NonNull TextView textView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.applicationList = applicationList;
    this.content = content;
    this.imageAddCard = imageAddCard;
    this.productShowCaseBackButton = productShowCaseBackButton;
    this.productShowcaseAllCards = productShowcaseAllCards;
    this.recyclerCardIssue = recyclerCardIssue;
    this.robotoTextView = robotoTextView;
    this.textAddCard = textAddCard;
    this.textView = textView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductShowcaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductShowcaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; attachToParent is honoured by the addView below, which
    // needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.fragment_product_showcase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductShowcaseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Each block sets id before searching, so after a break id names exactly the view that was
    // absent. Later lookups are skipped.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.applicationList;
      RecyclerView applicationList = ViewBindings.findChildViewById(rootView, id);
      if (applicationList == null) {
        break missingId;
      }

      // Matches the layout's content id, which must belong to a ScrollView for the generic lookup
      // to return the right type.
      id = R.id.content;
      ScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.imageAddCard;
      ImageView imageAddCard = ViewBindings.findChildViewById(rootView, id);
      if (imageAddCard == null) {
        break missingId;
      }

      id = R.id.productShowCaseBackButton;
      ImageButton productShowCaseBackButton = ViewBindings.findChildViewById(rootView, id);
      if (productShowCaseBackButton == null) {
        break missingId;
      }

      id = R.id.productShowcaseAllCards;
      RobotoTextView productShowcaseAllCards = ViewBindings.findChildViewById(rootView, id);
      if (productShowcaseAllCards == null) {
        break missingId;
      }

      id = R.id.recyclerCardIssue;
      RecyclerView recyclerCardIssue = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCardIssue == null) {
        break missingId;
      }

      id = R.id.robotoTextView;
      RobotoTextView robotoTextView = ViewBindings.findChildViewById(rootView, id);
      if (robotoTextView == null) {
        break missingId;
      }

      id = R.id.textAddCard;
      TextView textAddCard = ViewBindings.findChildViewById(rootView, id);
      if (textAddCard == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after all lookups pass, so a missing child is reported before a
      // wrong root type would throw ClassCastException.
      return new FragmentProductShowcaseBinding((ConstraintLayout) rootView, appBar,
          applicationList, content, imageAddCard, productShowCaseBackButton,
          productShowcaseAllCards, recyclerCardIssue, robotoTextView, textAddCard, textView,
          toolbar);
    }
    // For example, if textAddCard is missing, id equals R.id.textAddCard and getResourceName turns
    // it into the readable resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
