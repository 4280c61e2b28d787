/*
 * Binds the password_tips_list layout, whose views are inflated straight into a caller-supplied
 * parent rather than kept under a root of their own. inflate attaches the layout's contents to
 * parent and then binds parent itself, so getRoot() returns that parent and every lookup searches
 * it. bind resolves twelve views and throws a NullPointerException naming the first ID it cannot
 * find: the listWithTips and passwordRequirementsPopup4 LinearLayouts, five icons and five text
 * views. Icon and text fields are separate, and nothing here ties icon N to text view N beyond
 * their shared number suffix.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class PasswordTipsListBinding implements ViewBinding {
  /**
   * Declared as plain View because bind accepts any view, and inflate passes in the caller's
   * parent rather than a view this layout creates.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout listWithTips;

  /**
   * Only the fourth numbered entry has a container field. Entries 1, 2, 3 and 5 are reachable only
   * through their icon and text fields.
   */
  @NonNull
  public final LinearLayout passwordRequirementsPopup4;

  @NonNull
  public final ImageView passwordRequirementsPopupIcon1;

  @NonNull
  public final ImageView passwordRequirementsPopupIcon2;

  @NonNull
  public final ImageView passwordRequirementsPopupIcon3;

  @NonNull
  public final ImageView passwordRequirementsPopupIcon4;

  @NonNull
  public final ImageView passwordRequirementsPopupIcon5;

  @NonNull
  public final TextView passwordRequirementsPopupTextView1;

  @NonNull
  public final TextView passwordRequirementsPopupTextView2;

  @NonNull
  public final TextView passwordRequirementsPopupTextView3;

  @NonNull
  public final TextView passwordRequirementsPopupTextView4;

  @NonNull
  public final TextView passwordRequirementsPopupTextView5;

  private PasswordTipsListBinding(@NonNull View rootView, @NonNull LinearLayout listWithTips,
      @NonNull LinearLayout passwordRequirementsPopup4,
      @NonNull ImageView passwordRequirementsPopupIcon1,
      @NonNull ImageView passwordRequirementsPopupIcon2,
      @NonNull ImageView passwordRequirementsPopupIcon3,
      @NonNull ImageView passwordRequirementsPopupIcon4,
      @NonNull ImageView passwordRequirementsPopupIcon5,
      @NonNull TextView passwordRequirementsPopupTextView1,
      @NonNull TextView passwordRequirementsPopupTextView2,
      @NonNull TextView passwordRequirementsPopupTextView3,
      @NonNull TextView passwordRequirementsPopupTextView4,
      @NonNull TextView passwordRequirementsPopupTextView5) {
    this.rootView = rootView;
    this.listWithTips = listWithTips;
    this.passwordRequirementsPopup4 = passwordRequirementsPopup4;
    this.passwordRequirementsPopupIcon1 = passwordRequirementsPopupIcon1;
    this.passwordRequirementsPopupIcon2 = passwordRequirementsPopupIcon2;
    this.passwordRequirementsPopupIcon3 = passwordRequirementsPopupIcon3;
    this.passwordRequirementsPopupIcon4 = passwordRequirementsPopupIcon4;
    this.passwordRequirementsPopupIcon5 = passwordRequirementsPopupIcon5;
    this.passwordRequirementsPopupTextView1 = passwordRequirementsPopupTextView1;
    this.passwordRequirementsPopupTextView2 = passwordRequirementsPopupTextView2;
    this.passwordRequirementsPopupTextView3 = passwordRequirementsPopupTextView3;
    this.passwordRequirementsPopupTextView4 = passwordRequirementsPopupTextView4;
    this.passwordRequirementsPopupTextView5 = passwordRequirementsPopupTextView5;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * This class has no overload without parent and no attach flag. Its only way to inflate the
   * layout is into an existing parent.
   */
  @NonNull
  public static PasswordTipsListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked at runtime because @NonNull is not enforced. A null parent fails here with the
    // message "parent" instead of at a later step.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this two-argument inflate attaches the inflated views to parent. Its
    // return value is not used because the binding is built on parent.
    inflater.inflate(R.layout.password_tips_list, parent);
    // Binding parent means every child of parent is searched, including views that were there
    // before. Calling inflate twice on the same parent adds a second copy, and the lookups return
    // the first copy's views.
    return bind(parent);
  }

  @NonNull
  public static PasswordTipsListBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it holds the ID that could not be found.
    int id;
    missingId: {
      id = R.id.listWithTips;
      // Each direct child of rootView is searched together with its subtree. Views that inflate
      // attached directly to the parent can therefore match here.
      LinearLayout listWithTips = ViewBindings.findChildViewById(rootView, id);
      if (listWithTips == null) {
        break missingId;
      }

      id = R.id.passwordRequirementsPopup4;
      // A LinearLayout like listWithTips. A view with this ID but of another type would fail the
      // assignment with ClassCastException rather than the missing-view exception.
      LinearLayout passwordRequirementsPopup4 = ViewBindings.findChildViewById(rootView, id);
      if (passwordRequirementsPopup4 == null) {
        break missingId;
      }

      id = R.id.passwordRequirementsPopupIcon1;
      // The five icons are checked before any text view. With icon 3 and text 1 both absent, icon
      // 3 is the one reported.
      ImageView passwordRequirementsPopupIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (passwordRequirementsPopupIcon1 == null) {
        break missingId;
      }

      id = R.id.passwordRequirementsPopupIcon2;
      ImageView passwordRequirementsPopupIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (passwordRequirementsPopupIcon2 == null) {
        break missingId;
      }

      id = R.id.passwordRequirementsPopupIcon3;
      ImageView passwordRequirementsPopupIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (passwordRequirementsPopupIcon3 == null) {
        break missingId;
      }

      id = R.id.passwordRequirementsPopupIcon4;
      ImageView passwordRequirementsPopupIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (passwordRequirementsPopupIcon4 == null) {
        break missingId;
      }

      id = R.id.passwordRequirementsPopupIcon5;
      ImageView passwordRequirementsPopupIcon5 = ViewBindings.findChildViewById(rootView, id);
      if (passwordRequirementsPopupIcon5 == null) {
        break missingId;
      }

      id = R.id.passwordRequirementsPopupTextView1;
      // Each text lookup returns null when no view with that ID exists under the root. binding
      // then stops without checking the remaining text views.
      TextView passwordRequirementsPopupTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (passwordRequirementsPopupTextView1 == null) {
        break missingId;
      }

      id = R.id.passwordRequirementsPopupTextView2;
      TextView passwordRequirementsPopupTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (passwordRequirementsPopupTextView2 == null) {
        break missingId;
      }

      id = R.id.passwordRequirementsPopupTextView3;
      TextView passwordRequirementsPopupTextView3 = ViewBindings.findChildViewById(rootView, id);
      if (passwordRequirementsPopupTextView3 == null) {
        break missingId;
      }

      id = R.id.passwordRequirementsPopupTextView4;
      TextView passwordRequirementsPopupTextView4 = ViewBindings.findChildViewById(rootView, id);
      if (passwordRequirementsPopupTextView4 == null) {
        break missingId;
      }

      id = R.id.passwordRequirementsPopupTextView5;
      TextView passwordRequirementsPopupTextView5 = ViewBindings.findChildViewById(rootView, id);
      if (passwordRequirementsPopupTextView5 == null) {
        break missingId;
      }

      // rootView is passed as-is with no cast, so unlike a typed root this cannot fail on the
      // root's class.
      return new PasswordTipsListBinding(rootView, listWithTips, passwordRequirementsPopup4,
          passwordRequirementsPopupIcon1, passwordRequirementsPopupIcon2,
          passwordRequirementsPopupIcon3, passwordRequirementsPopupIcon4,
          passwordRequirementsPopupIcon5, passwordRequirementsPopupTextView1,
          passwordRequirementsPopupTextView2, passwordRequirementsPopupTextView3,
          passwordRequirementsPopupTextView4, passwordRequirementsPopupTextView5);
    }
    // Turns the ID left in id into its resource name. Resources.getResourceName needs an ID
    // defined in the app's resources, which every R.id value here is.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
