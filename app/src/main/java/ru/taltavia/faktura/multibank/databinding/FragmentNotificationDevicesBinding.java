/*
 * Holds typed references to the views of the fragment_notification_devices layout, whose root is a
 * FrameLayout. The inflate overloads build the tree and pass its root to bind. bind finds seven
 * required descendants by id in order, from content to title, and either throws naming the first
 * one absent or returns one instance holding all of them. newDeviceName is typed as
 * TextboxControl, so the layout view with that id must be that class.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;

public final class FragmentNotificationDevicesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NestedScrollView content;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView missDeviceHint;

  @NonNull
  public final RelativeLayout newContainer;

  @NonNull
  public final AppCompatButton newDeviceBtn;

  /**
   * Typed as TextboxControl; a view with id new_device_name of another class makes bind fail with
   * ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final TextboxControl newDeviceName;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, after every lookup has returned a non-null view.
   */
  private FragmentNotificationDevicesBinding(@NonNull FrameLayout rootView,
      @NonNull NestedScrollView content, @NonNull RecyclerView list,
      @NonNull TextView missDeviceHint, @NonNull RelativeLayout newContainer,
      @NonNull AppCompatButton newDeviceBtn, @NonNull TextboxControl newDeviceName,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.list = list;
    this.missDeviceHint = missDeviceHint;
    this.newContainer = newContainer;
    this.newDeviceBtn = newDeviceBtn;
    this.newDeviceName = newDeviceName;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachment, when requested, happens in the next step, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_notification_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationDevicesBinding bind(@NonNull View rootView) {
    // Holds the id being searched, so a break leaves the failing id here for the message below.
    int id;
    missingId: {
      id = R.id.content;
      NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.miss_device_hint;
      TextView missDeviceHint = ViewBindings.findChildViewById(rootView, id);
      if (missDeviceHint == null) {
        break missingId;
      }

      id = R.id.new_container;
      RelativeLayout newContainer = ViewBindings.findChildViewById(rootView, id);
      if (newContainer == null) {
        break missingId;
      }

      id = R.id.new_device_btn;
      AppCompatButton newDeviceBtn = ViewBindings.findChildViewById(rootView, id);
      if (newDeviceBtn == null) {
        break missingId;
      }

      id = R.id.new_device_name;
      TextboxControl newDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (newDeviceName == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reaching this return means all seven lookups found a view; the cast requires the root to
      // be a FrameLayout.
      return new FragmentNotificationDevicesBinding((FrameLayout) rootView, content, list,
          missDeviceHint, newContainer, newDeviceBtn, newDeviceName, title);
    }
    // Example: with list present but miss_device_hint absent, id is R.id.miss_device_hint when the
    // block is left, and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
