/*
 * Wraps the deposit close form layout: eight child views below a RelativeLayout root, among them
 * two nested RelativeLayouts, two info text blocks and a form layout. One inflate overload
 * defaults to no parent. The other inflates R.layout.fragment_deposit_close_form without attaching
 * it, adds it to parent only on request, then passes the root to bind. bind finds the children in
 * a fixed order, builds the binding only if every one exists, and otherwise throws naming the
 * first absent id.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.FreeDocFormLayout;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class FragmentDepositCloseFormBinding implements ViewBinding {
  /**
   * The outer root returned by getRoot; calculator and content are separate RelativeLayouts inside
   * it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView attentionText;

  @NonNull
  public final AppCompatButton btn;

  /**
   * calculator and content share the type RelativeLayout, and the top and bottom info blocks share
   * HideEmptyTextView, so the constructor cannot catch either pair being passed in the wrong
   * order.
   */
  @NonNull
  public final RelativeLayout calculator;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final HideEmptyTextView depositCloseFormFragmentBottomInfoBlock;

  @NonNull
  public final HideEmptyTextView depositCloseFormFragmentTopInfoBlock;

  @NonNull
  public final FreeDocFormLayout formLayout;

  @NonNull
  public final ImageView logo;

  private FragmentDepositCloseFormBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView attentionText, @NonNull AppCompatButton btn,
      @NonNull RelativeLayout calculator, @NonNull RelativeLayout content,
      @NonNull HideEmptyTextView depositCloseFormFragmentBottomInfoBlock,
      @NonNull HideEmptyTextView depositCloseFormFragmentTopInfoBlock,
      @NonNull FreeDocFormLayout formLayout, @NonNull ImageView logo) {
    this.rootView = rootView;
    this.attentionText = attentionText;
    this.btn = btn;
    this.calculator = calculator;
    this.content = content;
    this.depositCloseFormFragmentBottomInfoBlock = depositCloseFormFragmentBottomInfoBlock;
    this.depositCloseFormFragmentTopInfoBlock = depositCloseFormFragmentTopInfoBlock;
    this.formLayout = formLayout;
    this.logo = logo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDepositCloseFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDepositCloseFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the result is the layout's own root; parent only supplies
    // layout parameters, and it must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_deposit_close_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDepositCloseFormBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // id is updated before each lookup so a break still names the view being sought; if only
      // logo were absent, every earlier lookup would succeed and id would end as R.id.logo.
      id = R.id.attention_text;
      TextView attentionText = ViewBindings.findChildViewById(rootView, id);
      if (attentionText == null) {
        break missingId;
      }

      id = R.id.btn;
      AppCompatButton btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      // calculator is required, so a layout without it fails bind even when the rest of the form
      // is present.
      id = R.id.calculator;
      RelativeLayout calculator = ViewBindings.findChildViewById(rootView, id);
      if (calculator == null) {
        break missingId;
      }

      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.depositCloseFormFragmentBottomInfoBlock;
      HideEmptyTextView depositCloseFormFragmentBottomInfoBlock = ViewBindings.findChildViewById(rootView, id);
      if (depositCloseFormFragmentBottomInfoBlock == null) {
        break missingId;
      }

      id = R.id.depositCloseFormFragmentTopInfoBlock;
      HideEmptyTextView depositCloseFormFragmentTopInfoBlock = ViewBindings.findChildViewById(rootView, id);
      if (depositCloseFormFragmentTopInfoBlock == null) {
        break missingId;
      }

      id = R.id.form_layout;
      FreeDocFormLayout formLayout = ViewBindings.findChildViewById(rootView, id);
      if (formLayout == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // All eight children have been found at this point; the root cast runs last, so a root of
      // another type throws ClassCastException here.
      return new FragmentDepositCloseFormBinding((RelativeLayout) rootView, attentionText, btn,
          calculator, content, depositCloseFormFragmentBottomInfoBlock,
          depositCloseFormFragmentTopInfoBlock, formLayout, logo);
    }
    // The failure is an unchecked NullPointerException, so callers of bind or inflate get no
    // compile-time warning of it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
