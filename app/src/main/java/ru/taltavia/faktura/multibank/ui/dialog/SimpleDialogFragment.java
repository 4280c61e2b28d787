/*
 * Builds a reusable confirmation dialog from arguments that a nested Builder packs into a Bundle.
 * The builder sets title, message, button texts, an optional data bundle and an HTML flag, and its
 * prepareArguments fills in default button texts. build turns those arguments into an AlertDialog
 * whose buttons report to an ISimpleDialogListener, chosen by getDialogListener, and then dismiss.
 * Two static fields, isPush and lastFragmentName, are set on the Builder and consumed once by the
 * next created dialog. onActivityCreated and getLastFragment reset them. Subclasses can change the
 * layout path through build and the listener lookup.
 */
package ru.taltavia.faktura.multibank.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.UiUtils;

public class SimpleDialogFragment extends BaseAnalyticDialog {
    protected static String ARG_TITLE = "title_id";
    protected static String ARG_MESSAGE = "message";
    protected static String ARG_MESSAGE_ID = "message_id";
    protected static String ARG_POSITIVE_BUTTON_ID = "positive_button_id";
    protected static String ARG_NEGATIVE_BUTTON_ID = "negative_button_id";
    protected static String ARG_DATA = "data";
    protected static String ARG_IS_HTML = "is_html";
    /**
     * Static and shared by all instances, so a value set on one Builder affects whichever dialog
     * reads it next; getLastFragment and onActivityCreated reset these after one use.
     */
    protected static String lastFragmentName;
    protected static Boolean isPush = false;

    /**
     * Passed back to the listener with each button click; it stays 0 when no request code was
     * supplied.
     */
    protected int requestCode;

    public static Builder createBuilder(FragmentActivity activity) {
        // The activity variant uses the application context and the support fragment manager. The
        // fragment variant uses the fragment's own context and its parent manager.
        return new Builder(activity.getApplicationContext(), activity.getSupportFragmentManager(), SimpleDialogFragment.class);
    }

    public static Builder createBuilder(Fragment fragment) {
        return new Builder(fragment.getContext(), fragment.getParentFragmentManager(), SimpleDialogFragment.class);
    }

    public static class Builder extends BaseDialogBuilder<Builder> {

        private boolean hideCancelButton = false;
        private String message;
        private int messageId;
        /**
         * Holds the resolved title text, not a resource id.
         */
        private String titleId;
        private int positiveButtonTextId;
        private int negativeButtonTextId;
        private Bundle data;
        private boolean isHtml;

        protected Builder(Context context, @NonNull FragmentManager fragmentManager, @NonNull Class<? extends SimpleDialogFragment> cls) {
            super(context, fragmentManager, cls);
        }

        public Builder setIsHtml(boolean isHtml) {
            this.isHtml = isHtml;
            return this;
        }

        public Builder setTitle(int id) {
            // The resource is resolved at once through the app context, so the text is fixed when
            // the builder is configured.
            this.titleId = FakturaApp.getContext().getResources().getString(id);
            return this;
        }

        public Builder setTitle(String title) {
            this.titleId = title;
            return this;
        }

        public Builder setAppTitle() {
            this.titleId = FakturaApp.getContext().getResources().getString(R.string.ab_title);
            return this;
        }

        public Builder setMessage(int id) {
            this.messageId = id;
            return this;
        }

        public Builder setMessage(String message) {
            // A null message is ignored, so any message set earlier stays. Otherwise the limit
            // cuts a 1000-character message to its first 800 characters on the matching devices.
            if (message != null) {
                // long messages are truncated on Samsung devices with SDK above 30
                if (Build.VERSION.SDK_INT > 30 && Build.MANUFACTURER.contains("samsung") && message.length() > 800) {
                    this.message = message.substring(0, 800);
                } else {
                    this.message = message;
                }
            }
            return this;
        }

        public Builder setPositiveButtonText(int id) {
            this.positiveButtonTextId = id;
            return this;
        }

        public Builder setNegativeButtonText(int id) {
            this.negativeButtonTextId = id;
            return this;
        }

        public Builder setData(Bundle bundle) {
            this.data = bundle;
            return this;
        }

        public Builder setHideCancelButton(boolean hideCancelButton) {
            this.hideCancelButton = hideCancelButton;
            return this;
        }

        public Builder setIsPush() {
            SimpleDialogFragment.isPush = true;
            return this;
        }

        public Builder setLastFragment(String lastFragmentName) {
            SimpleDialogFragment.lastFragmentName = lastFragmentName;
            return this;
        }

        @Override
        protected Bundle prepareArguments() {
            // With no positive text, the negative slot gets the positive label, so the lone button
            // fires onCancelButtonClicked. With a positive text, the negative button defaults to
            // the negative label unless hidden or set explicitly.
            if (positiveButtonTextId == 0) {
                negativeButtonTextId = R.string.positive;
            } else if (negativeButtonTextId == 0 && !hideCancelButton) {
                negativeButtonTextId = R.string.negative;
            }

            Bundle bundle = new Bundle();
            bundle.putBoolean(ARG_IS_HTML, isHtml);
            bundle.putString(ARG_MESSAGE, message);
            bundle.putInt(ARG_MESSAGE_ID, messageId);
            bundle.putString(ARG_TITLE, titleId);
            bundle.putInt(ARG_POSITIVE_BUTTON_ID, positiveButtonTextId);
            bundle.putInt(ARG_NEGATIVE_BUTTON_ID, negativeButtonTextId);
            bundle.putBundle(ARG_DATA, data);
            return bundle;
        }

        @Override
        protected Builder self() {
            return this;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dialog_confirmed, null);

        return build(view).create();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // isPush() runs only for a dialog whose builder called setIsPush; the flag is then reset
        // for later dialogs.
        if (isPush) {
            isPush();
            isPush = false;
        }
        // A target fragment's request code takes precedence; otherwise the code comes from the
        // arguments, defaulting to 0.
        if (getTargetFragment() != null) {
            requestCode = getTargetRequestCode();
        } else {
            Bundle args = getArguments();
            if (args != null) {
                requestCode = args.getInt(BaseDialogBuilder.ARG_REQUEST_CODE, 0);
            }
        }
    }

    protected AlertDialog.Builder build(View dialogContent) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        TextView message = dialogContent.findViewById(R.id.message);

        Bundle arguments = getArguments();
        String titleString = arguments.getString(ARG_TITLE);
        // A null or empty title leaves the dialog without a title.
        if (titleString != null && !titleString.isEmpty()) {
            builder.setTitle(titleString);
        }
        String messageString = arguments.getString(ARG_MESSAGE);
        CharSequence messageText = messageString;
        // A string message takes precedence over messageId, and only the string form is converted
        // from HTML. If neither is set, the text view keeps its layout content.
        if (!TextUtils.isEmpty(messageText)) {
            if (arguments.getBoolean(ARG_IS_HTML)){
                messageText = UiUtils.getHtmlFromString(messageString);
            }
            message.setText(messageText);
        } else {
            int messageId = arguments.getInt(ARG_MESSAGE_ID);
            if (messageId != 0) {
                message.setText(messageId);
            }
        }

        int positiveButtonText = arguments.getInt(ARG_POSITIVE_BUTTON_ID);
        // A button is added only when its text id is nonzero. With the defaults from
        // prepareArguments, a dialog with no positive text shows only the negative button.
        if (positiveButtonText != 0) {
            builder.setPositiveButton(positiveButtonText, getPositiveListener());
        }

        int negativeButtonText = arguments.getInt(ARG_NEGATIVE_BUTTON_ID);
        if (negativeButtonText != 0) {
            builder.setNegativeButton(negativeButtonText, getNegativeListener());
        }
        // Makes links in the message text, such as those produced from HTML, respond to taps.
        message.setMovementMethod(LinkMovementMethod.getInstance());

        builder.setView(dialogContent);
        return builder;
    }

    protected DialogInterface.OnClickListener getPositiveListener() {
        return (d, which) -> {
            // The listener gets the data bundle from the builder, which may be null, before the
            // analytics event is logged and the dialog is dismissed.
            ISimpleDialogListener listener = getDialogListener();
            if (listener != null) {
                listener.onPositiveButtonClicked(requestCode, getArguments().getBundle(ARG_DATA));
            }
            sendAnalyticsDialogEvent("positive_click");
            dismiss();
        };
    }

    /**
     * Mirrors the positive listener but calls onCancelButtonClicked and logs "negative_click".
     */
    protected DialogInterface.OnClickListener getNegativeListener() {
        return (d, which) -> {
            ISimpleDialogListener listener = getDialogListener();
            if (listener != null) {
                listener.onCancelButtonClicked(requestCode, getArguments().getBundle(ARG_DATA));
            }
            sendAnalyticsDialogEvent("negative_click");
            dismiss();
        };
    }

    protected ISimpleDialogListener getDialogListener() {
        final ISimpleDialogListener result;
        // When a target fragment is set, only that fragment is considered, and the activity is not
        // tried even if the fragment does not implement the interface; the result is then null and
        // clicks just dismiss.
        Fragment fragment = getTargetFragment();
        if (fragment != null) {
            if (fragment instanceof ISimpleDialogListener) {
                result = (ISimpleDialogListener) fragment;
            } else {
                result = null;
            }
        } else {
            if (getActivity() instanceof ISimpleDialogListener) {
                result = (ISimpleDialogListener) getActivity();
            } else {
                result = null;
            }
        }

        return result;
    }

    @Override
    public String getLastFragment() {
        // Returns the name set on the Builder once and clears it, so later calls fall back to the
        // base implementation.
        String lastFragment = lastFragmentName;
        if (lastFragment != null) {
            lastFragmentName = null;
            return lastFragment;
        }
        return super.getLastFragment();
    }

    @Override
    public String getTitleAnalytics() {
        Bundle arguments = getArguments();
        // Missing arguments or an empty title fall back to the base title.
        String title = arguments != null ? arguments.getString(ARG_TITLE) : "";
        if (title != null && !title.isEmpty()) {
            return title;
        }
        return super.getTitleAnalytics();
    }

    @Override
    public String getTextAnalytics() {
        // Prefers the string message, then the resolved messageId, and returns null or empty when
        // neither is set.
        String text = getArguments().getString(ARG_MESSAGE);

        if (TextUtils.isEmpty(text)) {
            int messageId = getArguments().getInt(ARG_MESSAGE_ID);
            if (messageId != 0) {
                text = getString(messageId);
            }
        }
        return text;
    }

    @Override
    public boolean isCustomAnalyticsAction() {
        return true;
    }
}
