/*
 * Connects R.layout.fragment_loyalty_bonuses, a ConstraintLayout root holding a progress
 * container, a VipProgressBar and a RecyclerView, to typed fields. inflate creates the tree and
 * passes it to bind. bind looks up the three views in order and constructs the binding only if all
 * are present; otherwise it throws, naming the first missing id.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.VipProgressBar;

public final class FragmentLoyaltyBonusesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout progress;

  /**
   * VipProgressBar comes from the app's forms package; bind assigns the view under progress_bar to
   * it, so any other class there fails with ClassCastException.
   */
  @NonNull
  public final VipProgressBar progressBar;

  @NonNull
  public final RecyclerView recycler;

  private FragmentLoyaltyBonusesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout progress, @NonNull VipProgressBar progressBar,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.progress = progress;
    this.progressBar = progressBar;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoyaltyBonusesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoyaltyBonusesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done by addView below, so a true
    // flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_loyalty_bonuses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoyaltyBonusesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If progress_bar is missing, id still equals R.id.progress_bar when the block is left, so the
    // exception names progress_bar even if recycler is also absent.
    missingId: {
      id = R.id.progress;
      RelativeLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      VipProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root throws ClassCastException, but
      // only after all three lookups succeed.
      return new FragmentLoyaltyBonusesBinding((ConstraintLayout) rootView, progress, progressBar,
          recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
