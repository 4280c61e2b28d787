/*
 * Connects the lock-card layout R.layout.fragment_lock_card to typed view fields. Both inflate
 * methods build the view tree and end in bind. bind looks up fifteen child views by id and passes
 * them, with the RelativeLayout root, to the private constructor. Callers can also call bind
 * directly on a tree inflated elsewhere. Because bind throws at the first absent id and constructs
 * nothing, no instance ever holds a null field.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import ru.taltavia.faktura.multibank.model.forms.StringItemChooser;

public final class FragmentLockCardBinding implements ViewBinding {
  /**
   * Handed out only through getRoot; its RelativeLayout type is why bind casts the view it
   * receives.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnBlock;

  @NonNull
  public final AppCompatButton btnCall;

  @NonNull
  public final AppCompatButton btnMap;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ImageButton fragmentLockCardBackButton;

  @NonNull
  public final StringItemChooser fragmentLockCardStringItemChooser;

  @NonNull
  public final TextView fragmentLockCardTitle;

  @NonNull
  public final Toolbar fragmentLockCardToolbar;

  @NonNull
  public final RelativeLayout layoutCheckbox;

  @NonNull
  public final RelativeLayout statesEmpty;

  @NonNull
  public final LinearLayout statesNotEmpty;

  /**
   * Private, so bind is the only caller. It stores the references as given without checks, relying
   * on bind having already rejected every null lookup.
   */
  private FragmentLockCardBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnBlock, @NonNull AppCompatButton btnCall,
      @NonNull AppCompatButton btnMap, @NonNull CheckBox checkbox, @NonNull TextView confirmText,
      @NonNull LinearLayout container, @NonNull RelativeLayout content,
      @NonNull TextView errorText, @NonNull ImageButton fragmentLockCardBackButton,
      @NonNull StringItemChooser fragmentLockCardStringItemChooser,
      @NonNull TextView fragmentLockCardTitle, @NonNull Toolbar fragmentLockCardToolbar,
      @NonNull RelativeLayout layoutCheckbox, @NonNull RelativeLayout statesEmpty,
      @NonNull LinearLayout statesNotEmpty) {
    this.rootView = rootView;
    this.btnBlock = btnBlock;
    this.btnCall = btnCall;
    this.btnMap = btnMap;
    this.checkbox = checkbox;
    this.confirmText = confirmText;
    this.container = container;
    this.content = content;
    this.errorText = errorText;
    this.fragmentLockCardBackButton = fragmentLockCardBackButton;
    this.fragmentLockCardStringItemChooser = fragmentLockCardStringItemChooser;
    this.fragmentLockCardTitle = fragmentLockCardTitle;
    this.fragmentLockCardToolbar = fragmentLockCardToolbar;
    this.layoutCheckbox = layoutCheckbox;
    this.statesEmpty = statesEmpty;
    this.statesNotEmpty = statesNotEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root's layout_ attributes get no parent-specific params
   * and the caller must supply params when adding the view to a container.
   */
  @NonNull
  public static FragmentLockCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLockCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. The parent is passed only so the root's layout params are built
    // for that parent type; when asked, attaching is done by hand below, so bind receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_lock_card, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly; true with a
    // null parent ends in NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLockCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the view that was
    // not found, and the lines after the block turn that id into the error.
    missingId: {
      // Lookups run in this fixed order, so when several ids are missing only the first is
      // reported; with both btn_call and states_empty absent, the message names btn_call.
      id = R.id.btn_block;
      AppCompatButton btnBlock = ViewBindings.findChildViewById(rootView, id);
      if (btnBlock == null) {
        break missingId;
      }

      id = R.id.btn_call;
      AppCompatButton btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.btn_map;
      AppCompatButton btnMap = ViewBindings.findChildViewById(rootView, id);
      if (btnMap == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.confirm_text;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.fragment_lock_card_BackButton;
      ImageButton fragmentLockCardBackButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLockCardBackButton == null) {
        break missingId;
      }

      id = R.id.fragment_lock_card_stringItemChooser;
      StringItemChooser fragmentLockCardStringItemChooser = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLockCardStringItemChooser == null) {
        break missingId;
      }

      id = R.id.fragment_lock_card_title;
      TextView fragmentLockCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLockCardTitle == null) {
        break missingId;
      }

      id = R.id.fragment_lock_card_toolbar;
      Toolbar fragmentLockCardToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLockCardToolbar == null) {
        break missingId;
      }

      id = R.id.layout_checkbox;
      RelativeLayout layoutCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckbox == null) {
        break missingId;
      }

      id = R.id.states_empty;
      RelativeLayout statesEmpty = ViewBindings.findChildViewById(rootView, id);
      if (statesEmpty == null) {
        break missingId;
      }

      id = R.id.states_not_empty;
      LinearLayout statesNotEmpty = ViewBindings.findChildViewById(rootView, id);
      if (statesNotEmpty == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups found a view; the cast throws ClassCastException if
      // bind was handed a root that is not a RelativeLayout.
      return new FragmentLockCardBinding((RelativeLayout) rootView, btnBlock, btnCall, btnMap,
          checkbox, confirmText, container, content, errorText, fragmentLockCardBackButton,
          fragmentLockCardStringItemChooser, fragmentLockCardTitle, fragmentLockCardToolbar,
          layoutCheckbox, statesEmpty, statesNotEmpty);
    }
    // getResourceName returns the package:type/entry form, so a missing btn_map gives a message
    // ending in id/btn_map; the exception type is NullPointerException although nothing was
    // dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
