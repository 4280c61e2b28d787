/*
 * Binds the fragment_feedback layout, rooted at a LinearLayout, to eight typed fields. These
 * include the app's own ComboboxControl and TextboxControl views alongside platform widgets. bind
 * finds every child by id and builds the binding only when each one exists, so the fields a caller
 * reads are never null. inflate is the shortcut that first creates the tree from the layout and
 * then calls bind.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.ComboboxControl;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;

public final class FragmentFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * findChildViewById returns its result through an unchecked generic cast, so the type check
   * happens at the typed assignment in bind. If the layout puts a different view class under this
   * id, bind fails there with ClassCastException rather than returning.
   */
  @NonNull
  public final ComboboxControl branchSpinner;

  @NonNull
  public final ScrollView content;

  @NonNull
  public final TextboxControl emailClient;

  @NonNull
  public final ImageButton feedbackBackButton;

  @NonNull
  public final TextboxControl message;

  @NonNull
  public final FrameLayout progress;

  @NonNull
  public final AppCompatButton sendBtn;

  @NonNull
  public final TextboxControl subject;

  /**
   * emailClient, message and subject are all TextboxControl, so the positional arguments in bind's
   * call must keep this exact order; a swap would compile and bind the wrong text fields.
   */
  private FragmentFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull ComboboxControl branchSpinner, @NonNull ScrollView content,
      @NonNull TextboxControl emailClient, @NonNull ImageButton feedbackBackButton,
      @NonNull TextboxControl message, @NonNull FrameLayout progress,
      @NonNull AppCompatButton sendBtn, @NonNull TextboxControl subject) {
    this.rootView = rootView;
    this.branchSpinner = branchSpinner;
    this.content = content;
    this.emailClient = emailClient;
    this.feedbackBackButton = feedbackBackButton;
    this.message = message;
    this.progress = progress;
    this.sendBtn = sendBtn;
    this.subject = subject;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root here; attaching it is a separate step
    // below, and that step requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // branch_spinner is checked first and subject last. If both are missing, the message names
    // branch_spinner and subject is never looked up.
    missingId: {
      id = R.id.branch_spinner;
      ComboboxControl branchSpinner = ViewBindings.findChildViewById(rootView, id);
      if (branchSpinner == null) {
        break missingId;
      }

      id = R.id.content;
      ScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.emailClient;
      TextboxControl emailClient = ViewBindings.findChildViewById(rootView, id);
      if (emailClient == null) {
        break missingId;
      }

      id = R.id.feedbackBackButton;
      ImageButton feedbackBackButton = ViewBindings.findChildViewById(rootView, id);
      if (feedbackBackButton == null) {
        break missingId;
      }

      id = R.id.message;
      TextboxControl message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.progress;
      FrameLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.sendBtn;
      AppCompatButton sendBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }

      id = R.id.subject;
      TextboxControl subject = ViewBindings.findChildViewById(rootView, id);
      if (subject == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The cast requires the bound root to be a
      // LinearLayout.
      return new FragmentFeedbackBinding((LinearLayout) rootView, branchSpinner, content,
          emailClient, feedbackBackButton, message, progress, sendBtn, subject);
    }
    // id still holds the id that failed, and getResourceName turns it into a readable resource
    // name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
