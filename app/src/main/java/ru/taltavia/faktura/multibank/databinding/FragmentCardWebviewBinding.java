/*
 * Wraps the view tree of layout fragment_card_webview, keeping the root RelativeLayout and six
 * required descendants as fields. Both inflate overloads build the tree and pass it to bind. bind
 * looks up each child id in a fixed order and then either calls the private constructor or throws,
 * naming the first id it could not find. Callers keep the binding, read its fields, and hand
 * getRoot to the host container.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.CheckboxControl;
import ru.taltavia.faktura.multibank.ui.view.NfcRecognizeButton;

public final class FragmentCardWebviewBinding implements ViewBinding {
    /**
     * Private and returned through getRoot as a RelativeLayout. bind casts the view it is given to
     * this class only after every lookup succeeds, so a root of another class passes all the null
     * checks and then throws ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageButton backButtonCardWebView;

    @NonNull
    public final CheckboxControl checkBoxAgreeSaveCard;

    @NonNull
    public final WebView content;

    @NonNull
    public final NfcRecognizeButton nfcRecognizeButton;

    @NonNull
    public final TextView titleCardWebView;

    @NonNull
    public final Toolbar toolbarCardWebView;

    /**
     * Private, so every instance comes from bind, which has already checked each argument against
     * null.
     */
    private FragmentCardWebviewBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton backButtonCardWebView, @NonNull CheckboxControl checkBoxAgreeSaveCard, @NonNull WebView content, @NonNull NfcRecognizeButton nfcRecognizeButton, @NonNull TextView titleCardWebView, @NonNull Toolbar toolbarCardWebView) {
        this.rootView = rootView;
        this.backButtonCardWebView = backButtonCardWebView;
        this.checkBoxAgreeSaveCard = checkBoxAgreeSaveCard;
        this.content = content;
        this.nfcRecognizeButton = nfcRecognizeButton;
        this.titleCardWebView = titleCardWebView;
        this.toolbarCardWebView = toolbarCardWebView;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentCardWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCardWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params suited to
        // parent and leaves attaching to the next step. When attachToParent is true, parent has to
        // be non-null for addView to be called on it.
        View root = inflater.inflate(R.layout.fragment_card_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCardWebviewBinding bind(@NonNull View rootView) {
        // id is set to each view's id just before that view is looked up, so at the first failed
        // lookup it holds the id of the missing view. id2 carries that value out of the nested
        // branches to the throw.
        int id;
        int id2;
        id = R.id.backButtonCardWebView;
        // findChildViewById returns null when no descendant has the id. The cast throws
        // ClassCastException if a view of another class holds the id.
        ImageButton backButtonCardWebView = (ImageButton) ViewBindings.findChildViewById(rootView, id);
        if (backButtonCardWebView != null) {
            id = R.id.check_box_agree_save_card;
            CheckboxControl checkBoxAgreeSaveCard = (CheckboxControl) ViewBindings.findChildViewById(rootView, id);
            if (checkBoxAgreeSaveCard != null) {
                id = R.id.content;
                WebView content = (WebView) ViewBindings.findChildViewById(rootView, id);
                if (content != null) {
                    id = R.id.nfcRecognizeButton;
                    NfcRecognizeButton nfcRecognizeButton = (NfcRecognizeButton) ViewBindings.findChildViewById(rootView, id);
                    if (nfcRecognizeButton != null) {
                        id = R.id.titleCardWebView;
                        TextView titleCardWebView = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (titleCardWebView != null) {
                            id = R.id.toolbarCardWebView;
                            Toolbar toolbarCardWebView = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                            if (toolbarCardWebView != null) {
                                // Reached only when all six lookups return a view. The order of
                                // the checks decides which id is reported when several are
                                // missing.
                                return new FragmentCardWebviewBinding((RelativeLayout) rootView, backButtonCardWebView, checkBoxAgreeSaveCard, content, nfcRecognizeButton, titleCardWebView, toolbarCardWebView);
                            }
                            id2=id;
                        }else{
                            id2 = id;
                        }
                    }else{
                        id2=id;
                    }
                }else{
                    id2=id;
                }
            }else{
                id2=id;
            }
        }else{
            id2=id;
        }
        // The message carries the full package:type/entry resource name. For example, a missing
        // WebView yields a name ending in id/content.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id2)));
    }
}
