/*
 * Binds the props_info layout, a FlexboxLayout root holding a hint ImageView and a SumTextView for
 * the value. inflate builds the tree and hands it to bind, which resolves both children or throws
 * naming the first missing id.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

/**
 * Отображение значения свойства продукта
 *
 * @see androidx.viewbinding.ViewBinding
 */
public final class PropsInfoBinding implements ViewBinding {

    /**
     * Root container from the Google flexbox library, returned by getRoot.
     */
    @NonNull
    private final FlexboxLayout rootView;

    @NonNull
    public final ImageView hintBtn;

    @NonNull
    public final SumTextView value;

    private PropsInfoBinding(@NonNull FlexboxLayout rootView, @NonNull ImageView hintBtn,
                             @NonNull SumTextView value) {
        this.rootView = rootView;
        this.hintBtn = hintBtn;
        this.value = value;
    }

    @Override
    @NonNull
    public FlexboxLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PropsInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout parameters during inflation; attaching is done by hand
     * afterwards and needs a non-null parent.
     */
    @NonNull
    public static PropsInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.props_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up hint_btn before value, so if both are absent only hint_btn is reported.
     */
    @NonNull
    public static PropsInfoBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId:
        {
            id = R.id.hint_btn;
            ImageView hintBtn = ViewBindings.findChildViewById(rootView, id);
            if (hintBtn == null) {
                break missingId;
            }

            // Reassigning id here means that, once the hint button has been found, any failure is
            // reported under value.
            id = R.id.value;
            SumTextView value = ViewBindings.findChildViewById(rootView, id);
            if (value == null) {
                break missingId;
            }

            // The cast assumes a FlexboxLayout root; any other root type throws ClassCastException
            // here.
            return new PropsInfoBinding((FlexboxLayout) rootView, hintBtn, value);
        }
        // Turns the failed id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
