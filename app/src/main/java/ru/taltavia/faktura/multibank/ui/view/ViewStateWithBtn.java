/*
 * Extends the view-state switcher with one action button whose visibility survives rotation under
 * its own bundle key. The constructor first lets the parent restore the panes, then finds the
 * button, wires its click to hide the keyboard and call the Host, and finally restores the
 * button's visibility and keeps the saved Bundle for getInState. saveState adds the button flag to
 * the parent's keys.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.UtilsKt;

public class ViewStateWithBtn extends ViewState {

    private static final String BTN_KEY = "main_btn_key_visible";
    /**
     * Kept only when a saved bundle was passed in; null on a fresh start.
     */
    private Bundle inState;
    private View btn;

    public interface Host {

        void onBtnClick();

        Activity getActivity();
    }

    public ViewStateWithBtn(View container, Bundle inState, boolean isProgressVisibleByDefault,
                            int btnId, final Host host) {
        this(container, inState, isProgressVisibleByDefault, btnId, host, 0);
    }

    public ViewStateWithBtn(View container, Bundle inState, boolean isProgressVisibleByDefault,
                            int btnId, final Host host, int emptyImageId) {
        super(container, inState, isProgressVisibleByDefault, emptyImageId);
        // Searched in the content pane first, then in the whole container; it must be found, since
        // the listener and every later button method use it without a null check.
        btn = content.findViewById(btnId);
        if (btn == null) {
            btn = container.findViewById(btnId);
        }
        if (progress != null) {
            progress.bringToFront();
        }

        btn.setOnClickListener(view -> {
            // With a null host the click does nothing.
            if (host != null) {
                UiUtils.hideKeyboard(host.getActivity());
                host.onBtnClick();
            }
        });

        if (inState == null) {
            return;
        }

        btn.setVisibility(inState.getBoolean(BTN_KEY) ? View.VISIBLE : View.GONE);
        this.inState = inState;
    }

    public View getBtn() {
        return btn;
    }

    public void setBtnText(int btnTextId) {
        // Resolves the text through UtilsKt.getStringFromRemote rather than directly from local
        // resources.
        setBtnText(UtilsKt.getStringFromRemote(btnTextId));
    }

    public void setBtnText(String btnText) {
        // Only a Button takes text; other view types ignore the call.
        if (btn instanceof Button) {
            ((Button) btn).setText(btnText);
        }
    }

    public void setBtnShow() {
        // Fades in only from GONE, so an INVISIBLE button stays as it is; unlike the parent
        // helpers these always animate.
        if (btn.getVisibility() == View.GONE) {
            btn.startAnimation(fadeIn);
            btn.setVisibility(View.VISIBLE);
        }
    }

    public void setBtnHide() {
        if (btn.getVisibility() == View.VISIBLE) {
            btn.startAnimation(fadeOut);
            btn.setVisibility(View.GONE);
        }
    }

    public void setBtnEnabled() {
        btn.setEnabled(true);
    }

    public void setBtnDisabled() {
        btn.setEnabled(false);
    }

    /**
     * Нужно вызывать в onSaveInstanceState
     *
     * @param outState bundle for saving visible
     */
    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);
        if (btn.getVisibility() == View.VISIBLE) {
            outState.putBoolean(BTN_KEY, true);
        }
    }

    public Bundle getInState() {
        return inState;
    }
}
