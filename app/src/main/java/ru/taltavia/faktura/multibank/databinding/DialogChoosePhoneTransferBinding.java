/*
 * Binds the dialog_choose_phone_transfer layout: a ConstraintLayout root with a title, a top image
 * and two option rows, each row a LinearLayout with its own image and text. inflate creates the
 * tree and calls bind, which resolves all eight children by id in one pass. The binding is built
 * only if every lookup returns a view. A missing child stops the pass at once and raises a
 * NullPointerException naming that id, so later children are not looked up. The fields are final,
 * so one binding describes one tree for its lifetime.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class DialogChoosePhoneTransferBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageInsideBank;

    @NonNull
    public final ImageView imageOutsideBank;

    /**
     * Row view for the in-bank option. imageInsideBank and textInsideBank are looked up from the
     * root on their own, so the binding does not record whether they sit inside this row.
     */
    @NonNull
    public final LinearLayout insideBankTransfer;

    @NonNull
    public final LinearLayout outsideBankTransfer;

    @NonNull
    public final TextView textInsideBank;

    @NonNull
    public final TextView textOutsideBank;

    @NonNull
    public final TextView titlePay;

    @NonNull
    public final ImageView topImageOnboarding;

    private DialogChoosePhoneTransferBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageInsideBank, @NonNull ImageView imageOutsideBank, @NonNull LinearLayout insideBankTransfer, @NonNull LinearLayout outsideBankTransfer, @NonNull TextView textInsideBank, @NonNull TextView textOutsideBank, @NonNull TextView titlePay, @NonNull ImageView topImageOnboarding) {
        this.rootView = rootView;
        this.imageInsideBank = imageInsideBank;
        this.imageOutsideBank = imageOutsideBank;
        this.insideBankTransfer = insideBankTransfer;
        this.outsideBankTransfer = outsideBankTransfer;
        this.textInsideBank = textInsideBank;
        this.textOutsideBank = textOutsideBank;
        this.titlePay = titlePay;
        this.topImageOnboarding = topImageOnboarding;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogChoosePhoneTransferBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload with no parent: the root is neither attached nor given layout
        // params by a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogChoosePhoneTransferBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here. Attaching happens in the addView call, which
        // dereferences parent, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_choose_phone_transfer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogChoosePhoneTransferBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; its id is reported below.
        int id;
        // id is overwritten before each lookup, so on break it always names the view that was just
        // missing. If only title_pay is absent, the first six lookups pass and the message names
        // title_pay.
        missingId:
        {
            id = R.id.image_inside_bank;
            ImageView imageInsideBank = ViewBindings.findChildViewById(rootView, id);
            if (imageInsideBank == null) {
                break missingId;
            }

            id = R.id.image_outside_bank;
            ImageView imageOutsideBank = ViewBindings.findChildViewById(rootView, id);
            if (imageOutsideBank == null) {
                break missingId;
            }

            id = R.id.inside_bank_transfer;
            LinearLayout insideBankTransfer = ViewBindings.findChildViewById(rootView, id);
            if (insideBankTransfer == null) {
                break missingId;
            }

            id = R.id.outside_bank_transfer;
            LinearLayout outsideBankTransfer = ViewBindings.findChildViewById(rootView, id);
            if (outsideBankTransfer == null) {
                break missingId;
            }

            id = R.id.text_inside_bank;
            TextView textInsideBank = ViewBindings.findChildViewById(rootView, id);
            if (textInsideBank == null) {
                break missingId;
            }

            id = R.id.text_outside_bank;
            TextView textOutsideBank = ViewBindings.findChildViewById(rootView, id);
            if (textOutsideBank == null) {
                break missingId;
            }

            id = R.id.title_pay;
            TextView titlePay = ViewBindings.findChildViewById(rootView, id);
            if (titlePay == null) {
                break missingId;
            }

            id = R.id.top_image_onboarding;
            ImageView topImageOnboarding = ViewBindings.findChildViewById(rootView, id);
            if (topImageOnboarding == null) {
                break missingId;
            }

            // The root cast comes last, so a root of the wrong type shows up as ClassCastException
            // only once all eight children were found.
            return new DialogChoosePhoneTransferBinding((ConstraintLayout) rootView, imageInsideBank,
                    imageOutsideBank, insideBankTransfer, outsideBankTransfer, textInsideBank,
                    textOutsideBank, titlePay, topImageOnboarding);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
