/*
 * Holds typed references to the views of the form_template_settings layout so callers can reach
 * them without repeated lookups. The layout is inflated straight into a parent the caller
 * supplies, and bind then searches that parent, so the parent becomes the binding's root. bind
 * finds all nine views before the constructor runs. If any view is absent it throws instead of
 * returning a partial object, so every field can be treated as non-null.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.CheckboxControl;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class FormTemplateSettingsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RelativeLayout autopay;

  @NonNull
  public final TextboxControl createdTemplateName;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CheckboxControl isCreateTemplate;

  /**
   * Typed as the app's HideEmptyTextView. The generic lookup casts to this type, so the view under
   * next_payment in the XML must be one.
   */
  @NonNull
  public final HideEmptyTextView nextPayment;

  @NonNull
  public final AppCompatButton saveBtn;

  @NonNull
  public final TextboxControl smsCode;

  @NonNull
  public final TextView smsCodeHint;

  @NonNull
  public final TextView state;

  private FormTemplateSettingsBinding(@NonNull View rootView, @NonNull RelativeLayout autopay,
      @NonNull TextboxControl createdTemplateName, @NonNull ImageView icon,
      @NonNull CheckboxControl isCreateTemplate, @NonNull HideEmptyTextView nextPayment,
      @NonNull AppCompatButton saveBtn, @NonNull TextboxControl smsCode,
      @NonNull TextView smsCodeHint, @NonNull TextView state) {
    this.rootView = rootView;
    this.autopay = autopay;
    this.createdTemplateName = createdTemplateName;
    this.icon = icon;
    this.isCreateTemplate = isCreateTemplate;
    this.nextPayment = nextPayment;
    this.saveBtn = saveBtn;
    this.smsCode = smsCode;
    this.smsCodeHint = smsCodeHint;
    this.state = state;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormTemplateSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The non-null annotation is not enforced at run time. This explicit check fails fast with the
    // message "parent" instead of failing later inside the inflater or in bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent. The returned view is ignored
    // and parent itself is bound, so calling this again on the same parent adds the views a second
    // time.
    inflater.inflate(R.layout.form_template_settings, parent);
    return bind(parent);
  }

  @NonNull
  public static FormTemplateSettingsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.autopay;
      RelativeLayout autopay = ViewBindings.findChildViewById(rootView, id);
      if (autopay == null) {
        break missingId;
      }

      id = R.id.created_template_name;
      TextboxControl createdTemplateName = ViewBindings.findChildViewById(rootView, id);
      if (createdTemplateName == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.is_create_template;
      CheckboxControl isCreateTemplate = ViewBindings.findChildViewById(rootView, id);
      if (isCreateTemplate == null) {
        break missingId;
      }

      id = R.id.next_payment;
      HideEmptyTextView nextPayment = ViewBindings.findChildViewById(rootView, id);
      if (nextPayment == null) {
        break missingId;
      }

      id = R.id.save_btn;
      AppCompatButton saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.sms_code;
      TextboxControl smsCode = ViewBindings.findChildViewById(rootView, id);
      if (smsCode == null) {
        break missingId;
      }

      id = R.id.sms_code_hint;
      TextView smsCodeHint = ViewBindings.findChildViewById(rootView, id);
      if (smsCodeHint == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      // Reached only after all nine lookups have returned non-null views.
      return new FormTemplateSettingsBinding(rootView, autopay, createdTemplateName, icon,
          isCreateTemplate, nextPayment, saveBtn, smsCode, smsCodeHint, state);
    }
    // Converts the failed integer id into its readable resource name. For example, a missing
    // sms_code yields a name in the usual package:id/sms_code form rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
