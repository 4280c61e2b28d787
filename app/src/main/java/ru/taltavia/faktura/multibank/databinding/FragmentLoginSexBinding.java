/*
 * Connects the login layout R.layout.fragment_login_sex to typed fields. inflate builds the tree
 * and passes it to bind, which finds six child views by id and wraps them, with the root, in a new
 * instance. rootViewLoginSex is not looked up but is the root itself, so it and getRoot return the
 * same object.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;

public final class FragmentLoginSexBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView backgroundAnimation;

  @NonNull
  public final TextView forgotButton;

  /**
   * login and password both use TextboxControl from the app's forms package; any other view class
   * under either id fails with ClassCastException when bind assigns it.
   */
  @NonNull
  public final TextboxControl login;

  @NonNull
  public final AppCompatButton loginTestButton;

  @NonNull
  public final TextboxControl password;

  @NonNull
  public final RelativeLayout rootViewLoginSex;

  @NonNull
  public final AppCompatButton signIn;

  private FragmentLoginSexBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView backgroundAnimation, @NonNull TextView forgotButton,
      @NonNull TextboxControl login, @NonNull AppCompatButton loginTestButton,
      @NonNull TextboxControl password, @NonNull RelativeLayout rootViewLoginSex,
      @NonNull AppCompatButton signIn) {
    this.rootView = rootView;
    this.backgroundAnimation = backgroundAnimation;
    this.forgotButton = forgotButton;
    this.login = login;
    this.loginTestButton = loginTestButton;
    this.password = password;
    this.rootViewLoginSex = rootViewLoginSex;
    this.signIn = signIn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginSexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginSexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false; when attachToParent is set, the root is added afterwards,
    // and a null parent in that case throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_login_sex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginSexBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first null lookup leaves this block with id naming that view; a layout lacking
    // forgotButton reports forgotButton even if sign_in is also absent.
    missingId: {
      id = R.id.backgroundAnimation;
      LottieAnimationView backgroundAnimation = ViewBindings.findChildViewById(rootView, id);
      if (backgroundAnimation == null) {
        break missingId;
      }

      id = R.id.forgotButton;
      TextView forgotButton = ViewBindings.findChildViewById(rootView, id);
      if (forgotButton == null) {
        break missingId;
      }

      id = R.id.login;
      TextboxControl login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.loginTestButton;
      AppCompatButton loginTestButton = ViewBindings.findChildViewById(rootView, id);
      if (loginTestButton == null) {
        break missingId;
      }

      id = R.id.password;
      TextboxControl password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by lookup, so it can never be reported missing; a
      // root that is not a RelativeLayout throws ClassCastException here, before sign_in is
      // checked.
      RelativeLayout rootViewLoginSex = (RelativeLayout) rootView;

      id = R.id.sign_in;
      AppCompatButton signIn = ViewBindings.findChildViewById(rootView, id);
      if (signIn == null) {
        break missingId;
      }

      return new FragmentLoginSexBinding((RelativeLayout) rootView, backgroundAnimation,
          forgotButton, login, loginTestButton, password, rootViewLoginSex, signIn);
    }
    // id holds the last attempted lookup, so the message ends in the entry name of the missing
    // view, such as id/sign_in.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
