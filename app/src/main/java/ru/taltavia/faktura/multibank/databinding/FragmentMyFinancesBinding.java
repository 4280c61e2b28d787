/*
 * Inflates fragment_my_finances and keeps its FrameLayout root and seven child views as final
 * fields. They include a SwipeRefreshExtendLayout from the app's ui.view package, a RecyclerView,
 * a Toolbar, an AppBarLayout and two ImageButtons. Both inflate overloads finish in bind, which
 * resolves the children by id in the order listed and passes them to the private constructor only
 * when all are non-null. The first absent id becomes the message of a NullPointerException.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.SwipeRefreshExtendLayout;

public final class FragmentMyFinancesBinding implements ViewBinding {
  /**
   * Typed FrameLayout because bind casts the root to that class, and getRoot returns this field.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Holds the app's own SwipeRefreshExtendLayout. Refresh listeners and indicator state are not
   * set in this class.
   */
  @NonNull
  public final SwipeRefreshExtendLayout content;

  @NonNull
  public final ImageButton financesBackButton;

  @NonNull
  public final ImageButton financesFilterButton;

  @NonNull
  public final TextView financesFragmentTitle;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Toolbar toolbar;

  private FragmentMyFinancesBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull SwipeRefreshExtendLayout content, @NonNull ImageButton financesBackButton,
      @NonNull ImageButton financesFilterButton, @NonNull TextView financesFragmentTitle,
      @NonNull RecyclerView recycler, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.content = content;
    this.financesBackButton = financesBackButton;
    this.financesFilterButton = financesFilterButton;
    this.financesFragmentTitle = financesFragmentTitle;
    this.recycler = recycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyFinancesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller attaches the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyFinancesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params at this point. The add, if requested, happens next.
    View root = inflater.inflate(R.layout.fragment_my_finances, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyFinancesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.content;
      // The lookup result is cast to SwipeRefreshExtendLayout. A view of another class under
      // R.id.content throws ClassCastException rather than the missing-view error.
      SwipeRefreshExtendLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.financesBackButton;
      ImageButton financesBackButton = ViewBindings.findChildViewById(rootView, id);
      if (financesBackButton == null) {
        break missingId;
      }

      id = R.id.financesFilterButton;
      ImageButton financesFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (financesFilterButton == null) {
        break missingId;
      }

      id = R.id.financesFragmentTitle;
      TextView financesFragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (financesFragmentTitle == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws after all lookups succeeded.
      return new FragmentMyFinancesBinding((FrameLayout) rootView, appBar, content,
          financesBackButton, financesFilterButton, financesFragmentTitle, recycler, toolbar);
    }
    // Turns the int id of the first missing view into package:id/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
