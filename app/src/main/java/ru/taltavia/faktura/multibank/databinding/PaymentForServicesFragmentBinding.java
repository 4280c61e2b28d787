/*
 * Wraps the payment_for_services_fragment layout, a CoordinatorLayout root with an app bar, back
 * button, content frame, chat input and three RecyclerViews, as typed fields. inflate creates the
 * tree and passes it to bind. bind looks up thirteen children by id in a fixed order and returns a
 * binding only if every one is found. Otherwise it throws a NullPointerException naming the first
 * missing id. The root is not searched for but cast, and that same object fills both the private
 * rootView and the public coordinatorServices.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;

public final class PaymentForServicesFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageButton backButtonPaymentForServices;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final CoordinatorLayout coordinatorServices;

  @NonNull
  public final ImageView imgChatSendMessage;

  @NonNull
  public final ConstraintLayout motionLayout;

  @NonNull
  public final RecyclerView recyclerChat;

  @NonNull
  public final RecyclerView recyclerChooseProps;

  @NonNull
  public final RecyclerView recyclerChoosePropsTop;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final EditText sendMessage;

  @NonNull
  public final TextView textContactProps;

  @NonNull
  public final TextView textContactPropsTop;

  @NonNull
  public final TextView titlePaymentForServices;

  private PaymentForServicesFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageButton backButtonPaymentForServices,
      @NonNull FrameLayout content, @NonNull CoordinatorLayout coordinatorServices,
      @NonNull ImageView imgChatSendMessage, @NonNull ConstraintLayout motionLayout,
      @NonNull RecyclerView recyclerChat, @NonNull RecyclerView recyclerChooseProps,
      @NonNull RecyclerView recyclerChoosePropsTop, @NonNull NestedScrollView scroll,
      @NonNull EditText sendMessage, @NonNull TextView textContactProps,
      @NonNull TextView textContactPropsTop, @NonNull TextView titlePaymentForServices) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.backButtonPaymentForServices = backButtonPaymentForServices;
    this.content = content;
    this.coordinatorServices = coordinatorServices;
    this.imgChatSendMessage = imgChatSendMessage;
    this.motionLayout = motionLayout;
    this.recyclerChat = recyclerChat;
    this.recyclerChooseProps = recyclerChooseProps;
    this.recyclerChoosePropsTop = recyclerChoosePropsTop;
    this.scroll = scroll;
    this.sendMessage = sendMessage;
    this.textContactProps = textContactProps;
    this.textContactPropsTop = textContactPropsTop;
    this.titlePaymentForServices = titlePaymentForServices;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentForServicesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentForServicesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attaching is always deferred. With
    // attachToParent true the root is added manually, which needs a non-null parent.
    View root = inflater.inflate(R.layout.payment_for_services_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentForServicesFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned just before each lookup, so after any break out of this block it holds the
    // id whose view was null. The code after the block relies on that to build its message.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.back_button_payment_for_services;
      ImageButton backButtonPaymentForServices = ViewBindings.findChildViewById(rootView, id);
      if (backButtonPaymentForServices == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The root is cast, not looked up. If the layout root is not a CoordinatorLayout, this fails
      // with ClassCastException before the remaining ids are checked.
      CoordinatorLayout coordinatorServices = (CoordinatorLayout) rootView;

      id = R.id.img_chat_send_message;
      ImageView imgChatSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (imgChatSendMessage == null) {
        break missingId;
      }

      id = R.id.motion_layout;
      // findChildViewById is generic and takes its type from this variable. A view of another
      // class under motion_layout would therefore fail with ClassCastException, not the
      // missing-view message.
      ConstraintLayout motionLayout = ViewBindings.findChildViewById(rootView, id);
      if (motionLayout == null) {
        break missingId;
      }

      id = R.id.recycler_chat;
      RecyclerView recyclerChat = ViewBindings.findChildViewById(rootView, id);
      if (recyclerChat == null) {
        break missingId;
      }

      id = R.id.recycler_choose_props;
      RecyclerView recyclerChooseProps = ViewBindings.findChildViewById(rootView, id);
      if (recyclerChooseProps == null) {
        break missingId;
      }

      // recycler_choose_props and recycler_choose_props_top are separate required ids, so the
      // layout must contain both.
      id = R.id.recycler_choose_props_top;
      RecyclerView recyclerChoosePropsTop = ViewBindings.findChildViewById(rootView, id);
      if (recyclerChoosePropsTop == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.send_message;
      EditText sendMessage = ViewBindings.findChildViewById(rootView, id);
      if (sendMessage == null) {
        break missingId;
      }

      id = R.id.text_contact_props;
      TextView textContactProps = ViewBindings.findChildViewById(rootView, id);
      if (textContactProps == null) {
        break missingId;
      }

      id = R.id.text_contact_props_top;
      TextView textContactPropsTop = ViewBindings.findChildViewById(rootView, id);
      if (textContactPropsTop == null) {
        break missingId;
      }

      id = R.id.title_payment_for_services;
      TextView titlePaymentForServices = ViewBindings.findChildViewById(rootView, id);
      if (titlePaymentForServices == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The argument order must match the
      // constructor's parameters: there are three RecyclerViews, three TextViews and two
      // CoordinatorLayouts, so a swap would still compile.
      return new PaymentForServicesFragmentBinding((CoordinatorLayout) rootView, appBar,
          backButtonPaymentForServices, content, coordinatorServices, imgChatSendMessage,
          motionLayout, recyclerChat, recyclerChooseProps, recyclerChoosePropsTop, scroll,
          sendMessage, textContactProps, textContactPropsTop, titlePaymentForServices);
    }
    // Names the first required view, in lookup order, that was absent. For example, if only
    // send_message is missing, the message ends with its resource name in the form
    // package:id/send_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
