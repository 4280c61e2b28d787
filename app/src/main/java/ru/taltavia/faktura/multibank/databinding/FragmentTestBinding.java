/*
 * Binds the fragment_test layout, a ScrollView holding text labels, buttons, switches, a check
 * box, edit fields and a spinner, into one object with a typed field per child view. Callers get
 * an instance either from an inflate overload, which inflates the layout and hands its root to
 * bind, or by calling bind on a root they already have. bind resolves every child by id and throws
 * before building the object if any one is absent. So every public field is non-null once an
 * instance exists.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import ru.taltavia.faktura.multibank.R;

/**
 * Holds only the view references captured at bind time. It never queries the tree again, so the
 * fields keep pointing at the views that were present when bind ran.
 */
public final class FragmentTestBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView appCode;

  @NonNull
  public final TextView bic;

  @NonNull
  public final TextView bicTitle;

  @NonNull
  public final AppCompatButton buttonSet;

  @NonNull
  public final MaterialButton cardNameButtonOk;

  @NonNull
  public final TextInputEditText cardNameEditText;

  /**
   * A LinearLayout found under cardNameLayout, separate from the root; the root is reachable only
   * through getRoot.
   */
  @NonNull
  public final LinearLayout cardNameLayout;

  @NonNull
  public final TextView commitInfo;

  @NonNull
  public final CheckBox customCheckBox;

  @NonNull
  public final EditText customUrl;

  @NonNull
  public final AppCompatButton getPushToken;

  @NonNull
  public final AppCompatButton goInPast;

  @NonNull
  public final SwitchCompat pushEnabled;

  @NonNull
  public final Spinner secretChooseOfScheme;

  @NonNull
  public final SwitchCompat switchAutonomousMode;

  @NonNull
  public final SwitchCompat switchIconCard;

  @NonNull
  public final TextView timePanel;

  /**
   * Private, so bind is the only way to get an instance, and bind calls this only after all 17
   * lookups have returned non-null views.
   */
  private FragmentTestBinding(@NonNull ScrollView rootView, @NonNull TextView appCode,
      @NonNull TextView bic, @NonNull TextView bicTitle, @NonNull AppCompatButton buttonSet,
      @NonNull MaterialButton cardNameButtonOk, @NonNull TextInputEditText cardNameEditText,
      @NonNull LinearLayout cardNameLayout, @NonNull TextView commitInfo,
      @NonNull CheckBox customCheckBox, @NonNull EditText customUrl,
      @NonNull AppCompatButton getPushToken, @NonNull AppCompatButton goInPast,
      @NonNull SwitchCompat pushEnabled, @NonNull Spinner secretChooseOfScheme,
      @NonNull SwitchCompat switchAutonomousMode, @NonNull SwitchCompat switchIconCard,
      @NonNull TextView timePanel) {
    this.rootView = rootView;
    this.appCode = appCode;
    this.bic = bic;
    this.bicTitle = bicTitle;
    this.buttonSet = buttonSet;
    this.cardNameButtonOk = cardNameButtonOk;
    this.cardNameEditText = cardNameEditText;
    this.cardNameLayout = cardNameLayout;
    this.commitInfo = commitInfo;
    this.customCheckBox = customCheckBox;
    this.customUrl = customUrl;
    this.getPushToken = getPushToken;
    this.goInPast = goInPast;
    this.pushEnabled = pushEnabled;
    this.secretChooseOfScheme = secretChooseOfScheme;
    this.switchAutonomousMode = switchAutonomousMode;
    this.switchIconCard = switchIconCard;
    this.timePanel = timePanel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the exact view that was passed to bind, after its single cast there; no new view is
    // created.
    return rootView;
  }

  @NonNull
  public static FragmentTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere; the caller must add getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater with attach set to false, so it only supplies layout params
    // for the root; attaching is left to the branch below, and parent may be null here.
    View root = inflater.inflate(R.layout.fragment_test, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; with a null parent this call
      // throws NullPointerException.
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing id still fails here even though the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentTestBinding bind(@NonNull View rootView) {
    // Each step writes the id before its lookup, so after a break this variable names the first id
    // that was not found.
    int id;
    // Labeled block: any break skips the return and lands on the error path below, so the
    // constructor runs only when all 17 lookups succeed.
    missingId: {
      id = R.id.app_code;
      // findChildViewById is generic and the result is typed by the assignment target. A view that
      // has this id but is of another class fails here with ClassCastException, not through the
      // missing-id path.
      TextView appCode = ViewBindings.findChildViewById(rootView, id);
      if (appCode == null) {
        break missingId;
      }

      id = R.id.bic;
      TextView bic = ViewBindings.findChildViewById(rootView, id);
      if (bic == null) {
        break missingId;
      }

      id = R.id.bic_title;
      TextView bicTitle = ViewBindings.findChildViewById(rootView, id);
      if (bicTitle == null) {
        break missingId;
      }

      id = R.id.button_set;
      AppCompatButton buttonSet = ViewBindings.findChildViewById(rootView, id);
      if (buttonSet == null) {
        break missingId;
      }

      id = R.id.cardNameButtonOk;
      MaterialButton cardNameButtonOk = ViewBindings.findChildViewById(rootView, id);
      if (cardNameButtonOk == null) {
        break missingId;
      }

      id = R.id.cardNameEditText;
      TextInputEditText cardNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (cardNameEditText == null) {
        break missingId;
      }

      id = R.id.cardNameLayout;
      LinearLayout cardNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardNameLayout == null) {
        break missingId;
      }

      id = R.id.commitInfo;
      TextView commitInfo = ViewBindings.findChildViewById(rootView, id);
      if (commitInfo == null) {
        break missingId;
      }

      id = R.id.custom_check_box;
      CheckBox customCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (customCheckBox == null) {
        break missingId;
      }

      id = R.id.custom_url;
      EditText customUrl = ViewBindings.findChildViewById(rootView, id);
      if (customUrl == null) {
        break missingId;
      }

      id = R.id.get_push_token;
      AppCompatButton getPushToken = ViewBindings.findChildViewById(rootView, id);
      if (getPushToken == null) {
        break missingId;
      }

      id = R.id.go_in_past;
      AppCompatButton goInPast = ViewBindings.findChildViewById(rootView, id);
      if (goInPast == null) {
        break missingId;
      }

      id = R.id.push_enabled;
      SwitchCompat pushEnabled = ViewBindings.findChildViewById(rootView, id);
      if (pushEnabled == null) {
        break missingId;
      }

      id = R.id.secret_choose_of_scheme;
      Spinner secretChooseOfScheme = ViewBindings.findChildViewById(rootView, id);
      if (secretChooseOfScheme == null) {
        break missingId;
      }

      id = R.id.switchAutonomousMode;
      SwitchCompat switchAutonomousMode = ViewBindings.findChildViewById(rootView, id);
      if (switchAutonomousMode == null) {
        break missingId;
      }

      id = R.id.switchIconCard;
      SwitchCompat switchIconCard = ViewBindings.findChildViewById(rootView, id);
      if (switchIconCard == null) {
        break missingId;
      }

      id = R.id.time_panel;
      TextView timePanel = ViewBindings.findChildViewById(rootView, id);
      if (timePanel == null) {
        break missingId;
      }

      // The root is cast only here, after every child is found; a root that is not a ScrollView
      // throws ClassCastException instead of the missing-id error.
      return new FragmentTestBinding((ScrollView) rootView, appCode, bic, bicTitle, buttonSet,
          cardNameButtonOk, cardNameEditText, cardNameLayout, commitInfo, customCheckBox, customUrl,
          getPushToken, goInPast, pushEnabled, secretChooseOfScheme, switchAutonomousMode,
          switchIconCard, timePanel);
    }
    // getResourceName turns the numeric id into its full package:type/entry name. If the id is
    // unknown to these resources it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups stop at the first null, so only one missing id is reported even when several are
    // absent; fixing it can reveal the next one on the following run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
