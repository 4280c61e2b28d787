/*
 * Shows a card's permissions and limit categories as a form of switch controls and saves the
 * user's edits. On view creation the settings list is either restored from saved state or loaded
 * by a permissions request, whose listener stores the list and calls setData to build the
 * controls. A global layout listener, and methodToPass (this fragment is passed to each control as
 * its Callable), compare the controls against the settings list and enable the save button only
 * when something differs. Saving validates the form and sends the checked permission ids and
 * changed limits. On success applyChanges copies the control values into the settings list, so
 * later comparisons start from the saved state.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.ControlCardLimitRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetCardPermissionsRequest;
import ru.taltavia.faktura.multibank.model.Card;
import ru.taltavia.faktura.multibank.model.CardSecurity;
import ru.taltavia.faktura.multibank.model.forms.Callable;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.model.forms.FormLayout;
import ru.taltavia.faktura.multibank.model.forms.TrnSwitchControl;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.CardDetailFragment;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.ui.view.ViewStateWithBtn;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.listener.RequestListener;
import ru.taltavia.faktura.network.request.Request;

public class CardLimitsFragment extends DataDroidFragment implements ViewStateWithBtn.Host, Callable, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Bundle key under which the settings list survives recreation; onSaveInstanceState writes it
     * and onCreateView reads it back.
     */
    private static final String SETTINGS_KEY = "settings_key";
    private Card card;
    /**
     * Null until loaded or restored. It also serves as the baseline for change detection, and
     * applyChanges moves that baseline after a successful save.
     */
    private ArrayList<CardSecurity> settings;
    private ViewStateWithBtn viewsState;
    private FormLayout formLayout;
    private ViewTreeObserver observer;
    private Unregistrar keyboardListener;
    private View fragmentFormEmptySpaceForKeyboardScroll;
    /**
     * Threshold in pixels: the spacer height is only changed when the computed keyboard height
     * exceeds it.
     */
    public static final int SPACE_HEIGHT = 200;
    private View root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card_limits_form, container, false);
        root = view;
        viewsState = new ViewStateWithBtn(view, savedInstanceState, true, R.id.btn, this);
        viewsState.setBtnText(R.string.bar_save);
        viewsState.setBtnShow();

        formLayout = view.findViewById(R.id.form_layout);
        view.findViewById(R.id.backButton).setOnClickListener(v -> onBackPressed());
        fragmentFormEmptySpaceForKeyboardScroll = view.findViewById(R.id.fragmentFormEmptySpaceForKeyboardScroll);
        formLayout.hideTopSpace();

        // The card's product id is used by both requests, and its flag picks the screen title.
        card = CardDetailFragment.getCard(getArguments());

        // A restored list skips the network request. A list that was still null when state was
        // saved triggers a fresh request.
        settings = savedInstanceState == null ? null : savedInstanceState.getParcelableArrayList(SETTINGS_KEY);
        if (settings == null) {
            sendRequest(new GetCardPermissionsRequest(card.getProductId()).addListener(new SettingsRequestListener(this)));
        } else {
            setData();
        }

        // The observer is kept so that onDestroyView can remove the listener it added.
        observer = formLayout.getViewTreeObserver();
        if (observer != null && observer.isAlive()) {
            observer.addOnGlobalLayoutListener(this);
        }
        ((TextView) view.findViewById(R.id.title)).setText(card.isShowLimitsAndTransScheme() ? R.string.account_detail_limits :
                R.string.account_detail_settings);
        return view;
    }

    @Override
    public void onBtnClick() {
        formLayout.requestFocus();
        // The save request is sent only when every control passes validation; otherwise nothing is
        // sent.
        if (formLayout.validate()) {
            sendRequest(createRequest()
                    .addListener(getVerifyListener()));
        }
    }

    private void setData() {
        // With no entries, no controls are built, the empty state is shown and the keyboard
        // listener is never registered.
        if (settings == null || settings.isEmpty()) {
            viewsState.setEmptyShow(R.string.no_objects);
            return;
        }
        addKeyboardListener();
        TrnSwitchControl trnSwitchControlLim;
        for (CardSecurity cardSecurity : settings) {
            CardSecurity.CardPermission cardPermission = cardSecurity.getPermission();
            CardSecurity.LimitCategory cardLimitCategory = cardSecurity.getLimitCategory();

            // This is reset for each entry, so a limit category is never attached to the previous
            // entry's control.
            trnSwitchControlLim = null;
            if (cardPermission != null) {
                // The control id is the permission id, and its checked state starts from isActive.
                // The inverse of isEnabled is passed as the last flag.
                Field field = Field.newCheckbox(cardPermission.getId(), cardPermission.getName(), cardPermission.isActive(), !cardPermission.isEnabled());
                trnSwitchControlLim = formLayout.addSwitchControl(field, this);
                trnSwitchControlLim.setCallable(this);
            }
            if (cardLimitCategory != null) {
                // An entry with limits but no permission gets its own control keyed by the
                // category code, with the switch hidden so that only the limit views show.
                if (trnSwitchControlLim == null) {
                    Field field = Field.newCheckbox(cardLimitCategory.getCode(), cardLimitCategory.getName(), true, true);
                    trnSwitchControlLim = formLayout.addSwitchControl(field, this);
                    trnSwitchControlLim.hideSwitch();
                    trnSwitchControlLim.setCallable(this);
                }
                trnSwitchControlLim.addLimitsViews(cardLimitCategory);
            }
        }
        // Content is revealed only after every control has been added.
        viewsState.setContentShow();
    }


    @Override
    public void onGlobalLayout() {
        // A layout pass runs on the attached tree, so this observer is the one holding the listener.
        observer = formLayout.getViewTreeObserver();
        // Before settings exist there is no baseline to compare against, so the button state is
        // left untouched.
        if (settings == null) {
            return;
        }
        if (isSettingsChanged()) {
            viewsState.setBtnEnabled();
        } else {
            viewsState.setBtnDisabled();
        }
    }

    @Override
    public void methodToPass() {
        // Reuses the layout check to refresh the button right after a control reports a change,
        // then closes the keyboard.
        onGlobalLayout();
        formLayout.requestFocus();
        UiUtils.hideKeyboard(getActivity());
    }

    /**
     * Returns true at the first difference found, either a permission whose active flag differs
     * from its switch or a control reporting changed limits. Entries without a control are
     * skipped. For example, an active permission whose switch is turned off returns true and the
     * button is enabled.
     */
    private boolean isSettingsChanged() {
        TrnSwitchControl control;
        for (CardSecurity cardSecurity : settings) {
            control = (TrnSwitchControl) formLayout.getValidateControl(cardSecurity.getId());
            if (control == null) {
                continue;
            }
            CardSecurity.CardPermission cardPermission = cardSecurity.getPermission();
            if (cardPermission != null && cardPermission.isActive() != control.isChecked()) {
                return true;
            }
            if (control.hasChangedLimits(cardSecurity.getLimitCategory())) {
                return true;
            }
        }
        return false;
    }

    private Request createRequest() {
        TrnSwitchControl control;
        // Only checked permissions are added, so unchecked ones are left out of the request.
        // Limits include only those the control reports as changed. Both lists are sized to the
        // entry count, which is their upper bound.
        List<String> codes = new ArrayList<>(settings.size());
        List<ControlCardLimitRequest.Limit> limits = new ArrayList<>(settings.size());
        for (CardSecurity cardSecurity : settings) {
            control = (TrnSwitchControl) formLayout.getValidateControl(cardSecurity.getId());
            if (control == null) {
                continue;
            }
            CardSecurity.CardPermission cardPermission = cardSecurity.getPermission();
            if (cardPermission != null && control.isChecked()) {
                codes.add(cardPermission.getId());
            }

            List<ControlCardLimitRequest.Limit> changedLimits = control.getChangedLimits(cardSecurity.getLimitCategory());
            if (changedLimits != null) {
                limits.addAll(changedLimits);
            }
        }
        return new ControlCardLimitRequest(card.getProductId(), codes, limits);
    }

    /**
     * Runs only after a successful save. It writes the switch and limit values back into the
     * settings list, so isSettingsChanged returns false until the next edit.
     */
    private void applyChanges() {
        for (CardSecurity cardSecurity : settings) {
            TrnSwitchControl control = (TrnSwitchControl) formLayout.getValidateControl(cardSecurity.getId());
            if (control == null) {
                continue;
            }
            CardSecurity.CardPermission cardPermission = cardSecurity.getPermission();
            if (cardPermission != null) {
                cardPermission.setActive(control.isChecked());
            }
            control.applyLimits(cardSecurity.getLimitCategory());
        }
    }

    @Override
    protected RequestListener getVerifyListener() {
        return new ResponseRequestListener(this);
    }

    @Override
    public ViewState getViewState() {
        return viewsState;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (observer != null && observer.isAlive()) {
            observer.removeOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The list may still be null here; in that case restoring the state requests it again.
        outState.putParcelableArrayList(SETTINGS_KEY, settings);
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_card_safety", null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the keyboard registration made from setData.
        unregisterKeyboardListener();
    }

    private void addKeyboardListener() {
        // Guards against registering a second time when setData runs again.
        if (keyboardListener != null) {
            return;
        }

        FragmentActivity activity = getActivity();
        if (activity == null || fragmentFormEmptySpaceForKeyboardScroll == null) {
            return;
        }

        // Shows an empty space below the form while the keyboard is open so the form can be scrolled above it
        keyboardListener = KeyboardVisibilityEvent.registerEventListener(activity, isOpen -> {
            // The keyboard height is the window height minus the fragment height, plus twice the
            // button height. For example, 2000 - 1200 + 2 * 100 = 1000, which exceeds 200, so the
            // spacer becomes 1000 px tall.
            int rootViewHeight = root.getRootView().getHeight();
            int viewHeight = root.getHeight();
            int keyboardHeight = rootViewHeight - viewHeight;

            keyboardHeight += viewsState.getBtn().getHeight() * 2;

            if (keyboardHeight > SPACE_HEIGHT) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fragmentFormEmptySpaceForKeyboardScroll.getLayoutParams();
                layoutParams.height = keyboardHeight;
            }
            // The spacer is shown only while the keyboard is open, whatever height was computed.
            if (!isOpen) {
                fragmentFormEmptySpaceForKeyboardScroll.setVisibility(View.GONE);
            } else {
                fragmentFormEmptySpaceForKeyboardScroll.setVisibility(View.VISIBLE);
            }
        });
    }

    private void unregisterKeyboardListener() {
        if (keyboardListener != null) {
            keyboardListener.unregister();
        }
    }

    protected static class SettingsRequestListener extends InsteadOfContentRequestListener<CardLimitsFragment> {
        SettingsRequestListener(CardLimitsFragment fragment) {
            super(fragment, null);
        }

        @Override
        public void setBundle(Bundle data) {
            // A missing list in the response leaves settings null, which setData shows as the
            // empty state.
            fragment.settings = data.getParcelableArrayList("com.ftc.faktura.extra.cardPermissionResponse");
            fragment.setData();
        }
    }

    protected static class ResponseRequestListener extends OverContentRequestListener<CardLimitsFragment> {
        ResponseRequestListener(CardLimitsFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle data) {
            // The baseline is updated first, so the disabled button matches the now-unchanged
            // form.
            fragment.applyChanges();
            fragment.viewsState.setBtnDisabled();
            UiUtils.showCenterToast(getContext(), R.string.settings_successfully_saved);
        }
    }
}
