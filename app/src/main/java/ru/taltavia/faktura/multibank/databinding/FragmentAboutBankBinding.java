/*
 * Holds direct references to the views of the fragment_about_bank layout, so callers reach them
 * through fields instead of repeated lookups. Callers either inflate the layout through one of the
 * inflate methods or pass an already inflated root to bind. Both paths end in bind, which finds
 * each required view by id and only then calls the private constructor. A binding therefore exists
 * only when every listed view was found and the root is a NestedScrollView. The object keeps no
 * state beyond these final references.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import ru.taltavia.faktura.multibank.R;

public final class FragmentAboutBankBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each public view field is assigned once from bind's lookups and is never null, because bind
   * throws before construction if any lookup fails.
   */
  @NonNull
  public final Spinner aboutBankChooseBankSpinner;

  /**
   * Declared as a plain View, so the element under this id may be of any View type and no narrower
   * cast is applied when it is looked up.
   */
  @NonNull
  public final View aboutBankFakePLace;

  @NonNull
  public final RecyclerView aboutBankListContact;

  @NonNull
  public final CardView aboutBankMapWithAtm;

  @NonNull
  public final TextView aboutBankTextTitleRate;

  @NonNull
  public final TextView aboutBankTextViewCallback;

  @NonNull
  public final TextView aboutBankTextViewEmail;

  @NonNull
  public final TextView atmAll;

  @NonNull
  public final ConstraintLayout constraintCourses;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final RecyclerView courses;

  @NonNull
  public final AppCompatButton exchangeCurrencyButton;

  /**
   * FlexboxLayout comes from the Google flexbox library, so that library must be on the classpath
   * for both the layout and this class.
   */
  @NonNull
  public final FlexboxLayout flexContainer;

  @NonNull
  public final TextView rateAll;

  @NonNull
  public final ImageView telgrammLink;

  @NonNull
  public final ImageView telgrammLinkBack;

  @NonNull
  public final TextView textTitleAboutBank;

  @NonNull
  public final TextView textTitleAtm;

  @NonNull
  public final TextView textViewAgreementBank;

  @NonNull
  public final TextView textViewBankRate;

  @NonNull
  public final TextView textViewFeedback;

  @NonNull
  public final TextView textViewSite;

  @NonNull
  public final ImageView viberLink;

  @NonNull
  public final ImageView viberLinkBack;

  @NonNull
  public final ImageView vkLink;

  @NonNull
  public final ImageView vkLinkBack;

  @NonNull
  public final ImageView whatsappLink;

  @NonNull
  public final ImageView whatsappLinkBack;

  /**
   * Private so that instances come only from bind, which supplies every argument already checked
   * non-null; the argument order must match the order used in bind's constructor call.
   */
  private FragmentAboutBankBinding(@NonNull NestedScrollView rootView,
      @NonNull Spinner aboutBankChooseBankSpinner, @NonNull View aboutBankFakePLace,
      @NonNull RecyclerView aboutBankListContact, @NonNull CardView aboutBankMapWithAtm,
      @NonNull TextView aboutBankTextTitleRate, @NonNull TextView aboutBankTextViewCallback,
      @NonNull TextView aboutBankTextViewEmail, @NonNull TextView atmAll,
      @NonNull ConstraintLayout constraintCourses, @NonNull LinearLayout content,
      @NonNull RecyclerView courses, @NonNull AppCompatButton exchangeCurrencyButton,
      @NonNull FlexboxLayout flexContainer, @NonNull TextView rateAll,
      @NonNull ImageView telgrammLink, @NonNull ImageView telgrammLinkBack,
      @NonNull TextView textTitleAboutBank, @NonNull TextView textTitleAtm,
      @NonNull TextView textViewAgreementBank, @NonNull TextView textViewBankRate,
      @NonNull TextView textViewFeedback, @NonNull TextView textViewSite,
      @NonNull ImageView viberLink, @NonNull ImageView viberLinkBack, @NonNull ImageView vkLink,
      @NonNull ImageView vkLinkBack, @NonNull ImageView whatsappLink,
      @NonNull ImageView whatsappLinkBack) {
    this.rootView = rootView;
    this.aboutBankChooseBankSpinner = aboutBankChooseBankSpinner;
    this.aboutBankFakePLace = aboutBankFakePLace;
    this.aboutBankListContact = aboutBankListContact;
    this.aboutBankMapWithAtm = aboutBankMapWithAtm;
    this.aboutBankTextTitleRate = aboutBankTextTitleRate;
    this.aboutBankTextViewCallback = aboutBankTextViewCallback;
    this.aboutBankTextViewEmail = aboutBankTextViewEmail;
    this.atmAll = atmAll;
    this.constraintCourses = constraintCourses;
    this.content = content;
    this.courses = courses;
    this.exchangeCurrencyButton = exchangeCurrencyButton;
    this.flexContainer = flexContainer;
    this.rateAll = rateAll;
    this.telgrammLink = telgrammLink;
    this.telgrammLinkBack = telgrammLinkBack;
    this.textTitleAboutBank = textTitleAboutBank;
    this.textTitleAtm = textTitleAtm;
    this.textViewAgreementBank = textViewAgreementBank;
    this.textViewBankRate = textViewBankRate;
    this.textViewFeedback = textViewFeedback;
    this.textViewSite = textViewSite;
    this.viberLink = viberLink;
    this.viberLinkBack = viberLinkBack;
    this.vkLink = vkLink;
    this.vkLinkBack = vkLinkBack;
    this.whatsappLink = whatsappLink;
    this.whatsappLinkBack = whatsappLinkBack;
  }

  /**
   * Narrows the ViewBinding return type to NestedScrollView, so callers need no cast to use
   * scroll-specific methods.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_* attributes on the root have no container to apply to
   * and the view is attached nowhere; the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentAboutBankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachment is requested, because attaching here would make
    // LayoutInflater return parent instead of the layout's root, and bind needs the root; parent
    // is still passed so the root's layout params are built for that container.
    View root = inflater.inflate(R.layout.fragment_about_bank, parent, false);
    // Attaches by hand after inflation; when attachToParent is true, parent must be non-null,
    // since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a view inflated elsewhere, but rootView must be a NestedScrollView that contains
   * every id looked up below; otherwise a missing id is reported or the final cast fails.
   */
  @NonNull
  public static FragmentAboutBankBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that was not found.
    int id;
    missingId: {
      // Each step stores the id before the lookup, so when a break fires, id still holds the one
      // that failed; the fixed order of steps decides which id is reported when several are
      // absent.
      id = R.id.aboutBankChooseBankSpinner;
      Spinner aboutBankChooseBankSpinner = ViewBindings.findChildViewById(rootView, id);
      if (aboutBankChooseBankSpinner == null) {
        break missingId;
      }

      id = R.id.aboutBankFakePLace;
      View aboutBankFakePLace = ViewBindings.findChildViewById(rootView, id);
      if (aboutBankFakePLace == null) {
        break missingId;
      }

      id = R.id.aboutBankListContact;
      // The lookup is generic, so the result is cast to the declared type at this assignment; a
      // view of another class under this id throws ClassCastException here instead of returning
      // null.
      RecyclerView aboutBankListContact = ViewBindings.findChildViewById(rootView, id);
      if (aboutBankListContact == null) {
        break missingId;
      }

      id = R.id.aboutBankMapWithAtm;
      CardView aboutBankMapWithAtm = ViewBindings.findChildViewById(rootView, id);
      if (aboutBankMapWithAtm == null) {
        break missingId;
      }

      id = R.id.aboutBankTextTitleRate;
      TextView aboutBankTextTitleRate = ViewBindings.findChildViewById(rootView, id);
      if (aboutBankTextTitleRate == null) {
        break missingId;
      }

      id = R.id.aboutBankTextViewCallback;
      TextView aboutBankTextViewCallback = ViewBindings.findChildViewById(rootView, id);
      if (aboutBankTextViewCallback == null) {
        break missingId;
      }

      id = R.id.aboutBankTextViewEmail;
      TextView aboutBankTextViewEmail = ViewBindings.findChildViewById(rootView, id);
      if (aboutBankTextViewEmail == null) {
        break missingId;
      }

      id = R.id.atmAll;
      TextView atmAll = ViewBindings.findChildViewById(rootView, id);
      if (atmAll == null) {
        break missingId;
      }

      id = R.id.constraintCourses;
      ConstraintLayout constraintCourses = ViewBindings.findChildViewById(rootView, id);
      if (constraintCourses == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.courses;
      RecyclerView courses = ViewBindings.findChildViewById(rootView, id);
      if (courses == null) {
        break missingId;
      }

      id = R.id.exchangeCurrencyButton;
      AppCompatButton exchangeCurrencyButton = ViewBindings.findChildViewById(rootView, id);
      if (exchangeCurrencyButton == null) {
        break missingId;
      }

      id = R.id.flexContainer;
      FlexboxLayout flexContainer = ViewBindings.findChildViewById(rootView, id);
      if (flexContainer == null) {
        break missingId;
      }

      id = R.id.rateAll;
      TextView rateAll = ViewBindings.findChildViewById(rootView, id);
      if (rateAll == null) {
        break missingId;
      }

      id = R.id.telgrammLink;
      ImageView telgrammLink = ViewBindings.findChildViewById(rootView, id);
      if (telgrammLink == null) {
        break missingId;
      }

      id = R.id.telgrammLinkBack;
      ImageView telgrammLinkBack = ViewBindings.findChildViewById(rootView, id);
      if (telgrammLinkBack == null) {
        break missingId;
      }

      id = R.id.textTitleAboutBank;
      TextView textTitleAboutBank = ViewBindings.findChildViewById(rootView, id);
      if (textTitleAboutBank == null) {
        break missingId;
      }

      id = R.id.textTitleAtm;
      TextView textTitleAtm = ViewBindings.findChildViewById(rootView, id);
      if (textTitleAtm == null) {
        break missingId;
      }

      id = R.id.textViewAgreementBank;
      TextView textViewAgreementBank = ViewBindings.findChildViewById(rootView, id);
      if (textViewAgreementBank == null) {
        break missingId;
      }

      id = R.id.textViewBankRate;
      TextView textViewBankRate = ViewBindings.findChildViewById(rootView, id);
      if (textViewBankRate == null) {
        break missingId;
      }

      id = R.id.textViewFeedback;
      TextView textViewFeedback = ViewBindings.findChildViewById(rootView, id);
      if (textViewFeedback == null) {
        break missingId;
      }

      id = R.id.textViewSite;
      TextView textViewSite = ViewBindings.findChildViewById(rootView, id);
      if (textViewSite == null) {
        break missingId;
      }

      id = R.id.viberLink;
      ImageView viberLink = ViewBindings.findChildViewById(rootView, id);
      if (viberLink == null) {
        break missingId;
      }

      id = R.id.viberLinkBack;
      ImageView viberLinkBack = ViewBindings.findChildViewById(rootView, id);
      if (viberLinkBack == null) {
        break missingId;
      }

      id = R.id.vkLink;
      ImageView vkLink = ViewBindings.findChildViewById(rootView, id);
      if (vkLink == null) {
        break missingId;
      }

      id = R.id.vkLinkBack;
      ImageView vkLinkBack = ViewBindings.findChildViewById(rootView, id);
      if (vkLinkBack == null) {
        break missingId;
      }

      id = R.id.whatsappLink;
      ImageView whatsappLink = ViewBindings.findChildViewById(rootView, id);
      if (whatsappLink == null) {
        break missingId;
      }

      id = R.id.whatsappLinkBack;
      ImageView whatsappLinkBack = ViewBindings.findChildViewById(rootView, id);
      if (whatsappLinkBack == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the cast throws ClassCastException if rootView
      // is not a NestedScrollView, even when all the child ids were found.
      return new FragmentAboutBankBinding((NestedScrollView) rootView, aboutBankChooseBankSpinner,
          aboutBankFakePLace, aboutBankListContact, aboutBankMapWithAtm, aboutBankTextTitleRate,
          aboutBankTextViewCallback, aboutBankTextViewEmail, atmAll, constraintCourses, content,
          courses, exchangeCurrencyButton, flexContainer, rateAll, telgrammLink, telgrammLinkBack,
          textTitleAboutBank, textTitleAtm, textViewAgreementBank, textViewBankRate, textViewFeedback,
          textViewSite, viberLink, viberLinkBack, vkLink, vkLinkBack, whatsappLink, whatsappLinkBack);
    }
    // Turns the numeric id into its full resource name for the message; for example, if atmAll is
    // the first absent view, the message ends in id/atmAll rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails with NullPointerException rather than building a binding with a null field, which
    // keeps the @NonNull promise on every public field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
