/*
 * Gives typed access to the views of the fragment_notifications layout: two image buttons, a
 * title, a frame container, a TabLayout and a ViewPager2 under a ConstraintLayout root. Every
 * inflate path goes through bind. bind checks six ids in order and throws on the first absent, so
 * a returned binding never has a null field. Nothing here connects the tabs to the pager; the
 * class only holds references.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import ru.taltavia.faktura.multibank.R;

public final class FragmentNotificationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton createNewStatement;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageButton notificationsBackButton;

  @NonNull
  public final TextView notificationsTitle;

  /**
   * Material TabLayout found by R.id.tab_layout; nothing in this class links it to viewPager.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Stores the six found views plus the root; called solely from bind.
   */
  private FragmentNotificationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton createNewStatement, @NonNull FrameLayout fragmentContainer,
      @NonNull ImageButton notificationsBackButton, @NonNull TextView notificationsTitle,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.createNewStatement = createNewStatement;
    this.fragmentContainer = fragmentContainer;
    this.notificationsBackButton = notificationsBackButton;
    this.notificationsTitle = notificationsTitle;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    // Adds the root only on request; a true flag with a null parent fails here with
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, skipping the
    // remaining lookups.
    missingId: {
      id = R.id.create_new_statement;
      ImageButton createNewStatement = ViewBindings.findChildViewById(rootView, id);
      if (createNewStatement == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.notifications_back_button;
      ImageButton notificationsBackButton = ViewBindings.findChildViewById(rootView, id);
      if (notificationsBackButton == null) {
        break missingId;
      }

      id = R.id.notifications_title;
      TextView notificationsTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationsTitle == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after the six lookups pass, so a root of another
      // type fails here with ClassCastException.
      return new FragmentNotificationsBinding((ConstraintLayout) rootView, createNewStatement,
          fragmentContainer, notificationsBackButton, notificationsTitle, tabLayout, viewPager);
    }
    // Example: when create_new_statement is absent the very first lookup breaks, id is
    // R.id.create_new_statement, and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
