/*
 * Holds direct references to the views of the contacts_social_networks layout so callers can reach
 * them without repeated lookups. A binding comes either from inflate, which builds the layout and
 * may add it to a parent, or from bind, which wraps a view tree that already exists; both paths
 * end in bind. bind checks each required view and fails fast with the resource name of the first
 * one it cannot find. The two ItemCallBinding fields wrap nested view trees in their own bindings,
 * while the four ImageView fields are the views themselves.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class ContactsSocialNetworksBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ItemCallBinding callback;

  @NonNull
  public final ItemCallBinding chat;

  @NonNull
  public final ImageView mailLink;

  @NonNull
  public final ImageView siteLink;

  @NonNull
  public final ImageView vkLink;

  @NonNull
  public final ImageView whatsappLink;

  private ContactsSocialNetworksBinding(@NonNull RelativeLayout rootView,
      @NonNull ItemCallBinding callback, @NonNull ItemCallBinding chat,
      @NonNull ImageView mailLink, @NonNull ImageView siteLink, @NonNull ImageView vkLink,
      @NonNull ImageView whatsappLink) {
    this.rootView = rootView;
    this.callback = callback;
    this.chat = chat;
    this.mailLink = mailLink;
    this.siteLink = siteLink;
    this.vkLink = vkLink;
    this.whatsappLink = whatsappLink;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsSocialNetworksBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsSocialNetworksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the new root rather than parent, which bind
    // needs; parent only lends layout params. When attachToParent is true, parent must be non-null
    // or addView throws.
    View root = inflater.inflate(R.layout.contacts_social_networks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsSocialNetworksBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and the block is left at the first null, so id still holds the
    // identifier that was not found; if both callback and chat were absent, only callback would be
    // reported.
    missingId: {
      id = R.id.callback;
      View callback = ViewBindings.findChildViewById(rootView, id);
      if (callback == null) {
        break missingId;
      }
      // The found view becomes the root of its own ItemCallBinding, which is what the callback
      // field exposes.
      ItemCallBinding binding_callback = ItemCallBinding.bind(callback);

      id = R.id.chat;
      View chat = ViewBindings.findChildViewById(rootView, id);
      if (chat == null) {
        break missingId;
      }
      ItemCallBinding binding_chat = ItemCallBinding.bind(chat);

      id = R.id.mail_link;
      ImageView mailLink = ViewBindings.findChildViewById(rootView, id);
      if (mailLink == null) {
        break missingId;
      }

      id = R.id.site_link;
      ImageView siteLink = ViewBindings.findChildViewById(rootView, id);
      if (siteLink == null) {
        break missingId;
      }

      id = R.id.vk_link;
      ImageView vkLink = ViewBindings.findChildViewById(rootView, id);
      if (vkLink == null) {
        break missingId;
      }

      id = R.id.whatsapp_link;
      ImageView whatsappLink = ViewBindings.findChildViewById(rootView, id);
      if (whatsappLink == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ContactsSocialNetworksBinding((RelativeLayout) rootView, binding_callback,
          binding_chat, mailLink, siteLink, vkLink, whatsappLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
