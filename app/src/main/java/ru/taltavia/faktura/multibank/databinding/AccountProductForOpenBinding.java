/*
 * Holds typed references to the views of the account_product_for_open layout, whose root is a
 * ConstraintLayout containing a currencies list, a divider image, a product name and a bank name.
 * inflate builds the layout without attaching it, adds it to the parent only when asked, and
 * passes it to bind. bind looks up each child by ID and either builds the binding or throws an
 * exception naming the first ID it could not find.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class AccountProductForOpenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView accountProductForOpenCurrenciesList;

  @NonNull
  public final ImageView accountProductForOpenImageTitleDivider;

  @NonNull
  public final TextView accountProductForOpenName;

  @NonNull
  public final TextView bankName;

  private AccountProductForOpenBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView accountProductForOpenCurrenciesList,
      @NonNull ImageView accountProductForOpenImageTitleDivider,
      @NonNull TextView accountProductForOpenName, @NonNull TextView bankName) {
    this.rootView = rootView;
    this.accountProductForOpenCurrenciesList = accountProductForOpenCurrenciesList;
    this.accountProductForOpenImageTitleDivider = accountProductForOpenImageTitleDivider;
    this.accountProductForOpenName = accountProductForOpenName;
    this.bankName = bankName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountProductForOpenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountProductForOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the value returned is the layout root itself; with
    // attachToParent true the parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.account_product_for_open, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountProductForOpenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID that was not found,
    // so the code after the block can report it.
    missingId: {
      id = R.id.accountProductForOpenCurrenciesList;
      RecyclerView accountProductForOpenCurrenciesList = ViewBindings.findChildViewById(rootView, id);
      if (accountProductForOpenCurrenciesList == null) {
        break missingId;
      }

      id = R.id.accountProductForOpenImageTitleDivider;
      ImageView accountProductForOpenImageTitleDivider = ViewBindings.findChildViewById(rootView, id);
      if (accountProductForOpenImageTitleDivider == null) {
        break missingId;
      }

      id = R.id.accountProductForOpenName;
      TextView accountProductForOpenName = ViewBindings.findChildViewById(rootView, id);
      if (accountProductForOpenName == null) {
        break missingId;
      }

      id = R.id.bankName;
      TextView bankName = ViewBindings.findChildViewById(rootView, id);
      if (bankName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise the cast throws ClassCastException.
      return new AccountProductForOpenBinding((ConstraintLayout) rootView,
          accountProductForOpenCurrenciesList, accountProductForOpenImageTitleDivider,
          accountProductForOpenName, bankName);
    }
    // Example: if the bankName view is absent, id still holds R.id.bankName and the message ends
    // with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
