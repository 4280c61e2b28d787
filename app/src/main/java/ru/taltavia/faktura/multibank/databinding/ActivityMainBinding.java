/*
 * Holds typed references to the views of the activity_main layout, whose root is a DrawerLayout
 * containing two bottom navigation bars, a blur view, content and menu frames, a divider, a
 * toolbar and two marker text views. inflate creates the layout unattached, adds it to the parent
 * only when asked, and passes it to bind. bind finds each child by ID in a fixed order and either
 * builds the binding or throws an exception naming the first ID that was absent.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import eightbitlab.com.blurview.BlurView;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.FakturaToolbar;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final BottomNavigationView authNavigation;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout menuContainer;

  @NonNull
  public final View menuDivider;

  @NonNull
  public final FakturaToolbar myAwesomeToolbar;

  @NonNull
  public final HideEmptyTextView schemeMark;

  @NonNull
  public final HideEmptyTextView screenMark;

  /**
   * drawerLayout and rootView receive the same object, because bind passes the root for both.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView,
      @NonNull BottomNavigationView authNavigation, @NonNull BlurView blurView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull FrameLayout contentFrame,
      @NonNull DrawerLayout drawerLayout, @NonNull FrameLayout menuContainer,
      @NonNull View menuDivider, @NonNull FakturaToolbar myAwesomeToolbar,
      @NonNull HideEmptyTextView schemeMark, @NonNull HideEmptyTextView screenMark) {
    this.rootView = rootView;
    this.authNavigation = authNavigation;
    this.blurView = blurView;
    this.bottomNavigation = bottomNavigation;
    this.contentFrame = contentFrame;
    this.drawerLayout = drawerLayout;
    this.menuContainer = menuContainer;
    this.menuDivider = menuDivider;
    this.myAwesomeToolbar = myAwesomeToolbar;
    this.schemeMark = schemeMark;
    this.screenMark = screenMark;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root; when attachToParent is true a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in this order and the first missing view ends the block, leaving its ID in id;
    // later views are not checked once one is absent.
    missingId: {
      id = R.id.auth_navigation;
      BottomNavigationView authNavigation = ViewBindings.findChildViewById(rootView, id);
      if (authNavigation == null) {
        break missingId;
      }

      id = R.id.blurView;
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // Not looked up: the drawer is the root itself, so id is not updated and this step cannot
      // break out of the block.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.menu_container;
      FrameLayout menuContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuContainer == null) {
        break missingId;
      }

      id = R.id.menu_divider;
      View menuDivider = ViewBindings.findChildViewById(rootView, id);
      if (menuDivider == null) {
        break missingId;
      }

      id = R.id.my_awesome_toolbar;
      FakturaToolbar myAwesomeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (myAwesomeToolbar == null) {
        break missingId;
      }

      id = R.id.schemeMark;
      HideEmptyTextView schemeMark = ViewBindings.findChildViewById(rootView, id);
      if (schemeMark == null) {
        break missingId;
      }

      id = R.id.screenMark;
      HideEmptyTextView screenMark = ViewBindings.findChildViewById(rootView, id);
      if (screenMark == null) {
        break missingId;
      }

      // The root must be a DrawerLayout; any other root type throws ClassCastException here.
      return new ActivityMainBinding((DrawerLayout) rootView, authNavigation, blurView,
          bottomNavigation, contentFrame, drawerLayout, menuContainer, menuDivider, myAwesomeToolbar,
          schemeMark, screenMark);
    }
    // Example: if only schemeMark is absent, every earlier lookup succeeds, id holds
    // R.id.schemeMark, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
