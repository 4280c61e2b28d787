/*
 * Gives typed access to seven child views of R.layout.fragment_ebs_starting, whose root is a
 * RelativeLayout. inflate builds the view tree and passes its root to bind. bind finds each child
 * by id in a fixed order and creates the binding only when all seven are present; otherwise it
 * throws a NullPointerException that names the first missing id. The private constructor stores
 * the views in final fields, so a binding stays tied to one view tree.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.VipProgressBar;

public final class FragmentEbsStartingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout ebsContent;

  @NonNull
  public final TextView ebsOfficialBankNameTextView;

  @NonNull
  public final ImageButton ebsStartingFragmentBackButton;

  @NonNull
  public final VipProgressBar ebsStartingProgressBar;

  /**
   * This is the AndroidX appcompat Toolbar, so the layout must declare that class at this id; a
   * platform android.widget.Toolbar there would fail the cast in bind.
   */
  @NonNull
  public final Toolbar ebsStartingToolbar;

  @NonNull
  public final LinearLayout rbiInstructionsContainer;

  @NonNull
  public final AppCompatButton startVerificationButton;

  /**
   * Reached only from bind, after all seven lookups have returned non-null views.
   */
  private FragmentEbsStartingBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout ebsContent, @NonNull TextView ebsOfficialBankNameTextView,
      @NonNull ImageButton ebsStartingFragmentBackButton,
      @NonNull VipProgressBar ebsStartingProgressBar, @NonNull Toolbar ebsStartingToolbar,
      @NonNull LinearLayout rbiInstructionsContainer, @NonNull AppCompatButton startVerificationButton) {
    this.rootView = rootView;
    this.ebsContent = ebsContent;
    this.ebsOfficialBankNameTextView = ebsOfficialBankNameTextView;
    this.ebsStartingFragmentBackButton = ebsStartingFragmentBackButton;
    this.ebsStartingProgressBar = ebsStartingProgressBar;
    this.ebsStartingToolbar = ebsStartingToolbar;
    this.rbiInstructionsContainer = rbiInstructionsContainer;
    this.startVerificationButton = startVerificationButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no container layout params and is not attached anywhere.
   */
  @NonNull
  public static FragmentEbsStartingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEbsStartingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root, which bind expects,
    // rather than the parent. Attaching is done separately below when requested.
    View root = inflater.inflate(R.layout.fragment_ebs_starting, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEbsStartingBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    // The first lookup that returns null breaks out with id still set. If both
    // ebsStartingProgressBar and ebsStartingToolbar are missing, only ebsStartingProgressBar is
    // reported, because it is checked first.
    missingId: {
      id = R.id.ebsContent;
      LinearLayout ebsContent = ViewBindings.findChildViewById(rootView, id);
      if (ebsContent == null) {
        break missingId;
      }

      id = R.id.ebsOfficialBankNameTextView;
      TextView ebsOfficialBankNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (ebsOfficialBankNameTextView == null) {
        break missingId;
      }

      id = R.id.ebsStartingFragmentBackButton;
      ImageButton ebsStartingFragmentBackButton = ViewBindings.findChildViewById(rootView, id);
      if (ebsStartingFragmentBackButton == null) {
        break missingId;
      }

      id = R.id.ebsStartingProgressBar;
      VipProgressBar ebsStartingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (ebsStartingProgressBar == null) {
        break missingId;
      }

      id = R.id.ebsStartingToolbar;
      Toolbar ebsStartingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ebsStartingToolbar == null) {
        break missingId;
      }

      id = R.id.rbiInstructionsContainer;
      LinearLayout rbiInstructionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rbiInstructionsContainer == null) {
        break missingId;
      }

      id = R.id.startVerificationButton;
      AppCompatButton startVerificationButton = ViewBindings.findChildViewById(rootView, id);
      if (startVerificationButton == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout; any other view class throws
      // ClassCastException here.
      return new FragmentEbsStartingBinding((RelativeLayout) rootView, ebsContent,
          ebsOfficialBankNameTextView, ebsStartingFragmentBackButton, ebsStartingProgressBar,
          ebsStartingToolbar, rbiInstructionsContainer, startVerificationButton);
    }
    // This line runs only after a break, and it turns the numeric id left by the failed lookup
    // into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
