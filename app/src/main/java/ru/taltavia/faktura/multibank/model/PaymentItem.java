package ru.taltavia.faktura.multibank.model;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

/**
 * An entry of the payment lists and searches (a template, a service, a contact, an overlap) that
 * opens its own payment form.
 */
public interface PaymentItem extends Parcelable {

    String getName();

    String getTypeName();

    String getId();

    Fragment getFormFragment();
}
