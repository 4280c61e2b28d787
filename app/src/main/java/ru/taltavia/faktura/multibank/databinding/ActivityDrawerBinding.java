/*
 * Binds the activity_drawer layout, whose root view is itself the DrawerMenuLayout, so leftDrawer
 * and getRoot return the same object. inflate creates the layout unattached, adds it to the parent
 * only when asked, and passes it to bind.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.DrawerMenuLayout;

public final class ActivityDrawerBinding implements ViewBinding {
  @NonNull
  private final DrawerMenuLayout rootView;

  @NonNull
  public final DrawerMenuLayout leftDrawer;

  private ActivityDrawerBinding(@NonNull DrawerMenuLayout rootView,
      @NonNull DrawerMenuLayout leftDrawer) {
    this.rootView = rootView;
    this.leftDrawer = leftDrawer;
  }

  @Override
  @NonNull
  public DrawerMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDrawerBinding bind(@NonNull View rootView) {
    // Explicit null check, since there is no child lookup that would fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup by ID: the root is cast directly, so a root of any other type throws
    // ClassCastException.
    DrawerMenuLayout leftDrawer = (DrawerMenuLayout) rootView;

    return new ActivityDrawerBinding((DrawerMenuLayout) rootView, leftDrawer);
  }
}
