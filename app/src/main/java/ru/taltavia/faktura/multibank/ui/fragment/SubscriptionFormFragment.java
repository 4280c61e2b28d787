/*
 * Builds a form for adding or editing a notification subscription for one service code and sends
 * it to the server. requestData reads the service code and optional existing subscription from the
 * arguments. It then restores the server fields from saved state or requests them, and
 * FormRequestListener stores the answer and calls checkForm. createForm puts a required name
 * textbox above those fields, and createRequest sends the name and fields as an edit request.
 * ActionRequestListener passes the server answer to a ListHost target before the shared
 * confirmation handling; deleting follows the same path with a fixed success message.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.ConfirmationRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.SetSubscriptionNotificationsRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.SubscriptionNotificationsFormRequest;
import ru.taltavia.faktura.multibank.datamanager.NoPayAccountsException;
import ru.taltavia.faktura.multibank.datamanager.NoValidFormException;
import ru.taltavia.faktura.multibank.model.Subscription;
import ru.taltavia.faktura.multibank.model.SubscriptionNotifications;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.model.forms.Validator;
import ru.taltavia.faktura.multibank.util.ValidatorUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.listener.RequestListener;
import ru.taltavia.faktura.network.request.Request;

public class SubscriptionFormFragment extends FormFragment {
    private static final String TITLE_KEY = "ttl_key";
    private static final String SERVICE_CODE_KEY = "ss_cd_key";
    private static final String SUBSCRIPTION_KEY = "sbcrpt_key";

    /**
     * Server-supplied fields; null until the form request answers or saved state restores them.
     */
    private ArrayList<Field> form;
    /**
     * Null means a new subscription is being added; when present it sets the button text, default
     * name, success message and whether delete is offered.
     */
    private Subscription subscription;
    private TextboxControl abonentName;
    private String serviceCode;

    /**
     * The target should implement ListHost to receive the updated subscriptions after a save or
     * delete.
     */
    public static Fragment newInstance(String title, String serviceCode, Subscription subscription,
                                       Fragment target) {
        Fragment fragment = new SubscriptionFormFragment();
        Bundle args = new Bundle();
        args.putString(TITLE_KEY, title);
        args.putString(SERVICE_CODE_KEY, serviceCode);
        args.putParcelable(SUBSCRIPTION_KEY, subscription);
        fragment.setArguments(args);
        fragment.setTargetFragment(target, 42);
        return fragment;
    }

    @SuppressWarnings("CheckStyle")
    @Override
    protected void requestData(Bundle savedState) {
        final Bundle arguments = this.getArguments();
        this.serviceCode = arguments == null ? null : arguments.getString(SERVICE_CODE_KEY);
        this.subscription = arguments == null ? null : arguments.getParcelable(SUBSCRIPTION_KEY);
        viewsState.setBtnText(subscription == null ? R.string.bar_add : R.string.bar_save);
        // Without a service code no request is sent and form stays null, so createForm reports the
        // no-objects message.
        if (serviceCode != null) {
            form = savedState == null
                    ? null
                    : savedState.getParcelableArrayList("saved_bundle_data");
            if (form == null) {
                sendRequest(new SubscriptionNotificationsFormRequest(
                        serviceCode, subscription == null ? null : subscription.getSubscriptionId()
                )
                        .addListener(new FormRequestListener(this))
                );
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.subscription_form_back_button).setOnClickListener(view1 -> this.onBackPressed());
    }

    @Override
    public void setTitle() {
        final Bundle arguments = this.getArguments();
        if (arguments != null) {
            ((TextView) this.getView().findViewById(R.id.title_subscription)).setText(arguments.getString(TITLE_KEY));
        }
    }

    @SuppressWarnings("CheckStyle")
    @Override
    protected void createForm() throws NoPayAccountsException, NoValidFormException {
        // A null form is reported as a NoValidFormException with the no-objects text instead of
        // drawing an empty screen.
        if (form == null) {
            throw new NoValidFormException(getString(R.string.no_objects));
        } else {
            // The name textbox is added before the server fields so it comes first; when editing,
            // it starts with the existing subscriber name.
            abonentName = formLayout.addTextbox(Field.newTextbox(R.string.loan_fio, R.string.empty).setDefValue(subscription == null ? null : subscription.getAbonentName()).setRequired());
            abonentName.addValidator(ValidatorUtils.getNameSubscriptionPatternValidator(getContext()));
            // Names longer than 100 characters fail validation, in addition to the name pattern
            // check.
            abonentName.addValidator(Validator.maxLength(100));
            abonentName.setContainerMargins(0, null, null, null);
            formLayout.createForm(form, this, -1);
        }
    }

    @Override
    protected Request createRequest() {
        // abonentName is only assigned in createForm, so this request needs the form to have been
        // built.
        return SetSubscriptionNotificationsRequest.edit(
                serviceCode,
                subscription == null ? null : subscription.getSubscriptionId(),
                abonentName.getValue(),
                formLayout.getFields());
    }

    @Override
    protected RequestListener getVerifyListener() {
        return new ActionRequestListener(this);
    }

    @Override
    public String getConfirmMessage() {
        return getString(subscription == null ? R.string.subscription_success_add : R.string.subscription_success_edit);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Delete is offered only when editing an existing subscription for a known service code.
        if (serviceCode != null && subscription != null) {
            inflater.inflate(R.menu.menu_delete, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == R.id.delete_btn) {
            // subscription is non-null here because the delete item is only inflated when it
            // exists.
            sendRequest(SetSubscriptionNotificationsRequest.delete(
                    serviceCode,
                    subscription.getSubscriptionId())
                    .addListener(new DeleteRequestListener(this))
            );
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_form_subscription;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key requestData reads, so a recreated fragment rebuilds the form
        // without asking the server again.
        outState.putParcelableArrayList("saved_bundle_data", form);
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_subscription_form", null);
    }


    protected static class FormRequestListener extends InsteadOfContentRequestListener<SubscriptionFormFragment> {

        FormRequestListener(SubscriptionFormFragment fr) {
            super(fr, null);
        }

        /**
         * Takes the fields from the server answer, then calls checkForm on the fragment.
         */
        @Override
        public void setBundle(Bundle resultData) {
            fragment.form = resultData.getParcelableArrayList("json/subscriptionNotificationsForm");
            fragment.checkForm();
        }
    }

    protected static class ActionRequestListener extends ConfirmationRequestListener {

        ActionRequestListener(SubscriptionFormFragment fr) {
            super(fr);
        }

        @Override
        public void setBundle(Bundle resultData) {
            // The target list is refreshed with the server's new notifications before the parent
            // listener handles the confirmation.
            if (fragment.getTargetFragment() instanceof ListHost) {
                ((ListHost) fragment.getTargetFragment()).updateSubscriptions(
                        (SubscriptionNotifications) resultData.getParcelable("json/setSubscriptionNotifications"));
            }
            super.setBundle(resultData);
        }
    }

    protected static class DeleteRequestListener extends ActionRequestListener {

        DeleteRequestListener(SubscriptionFormFragment fr) {
            super(fr);
        }

        @Override
        public void setBundle(Bundle resultData) {
            // Puts the delete success text under confirmHtml, replacing any text from the server,
            // before the shared handling runs.
            if (resultData != null) {
                resultData.putString("confirmHtml", fragment.getString(R.string.subscription_success_delete));
            }
            super.setBundle(resultData);
        }
    }

    /**
     * Implemented by the target fragment that holds the subscriptions list, so it can take the
     * updated notifications after a save or delete.
     */
    public interface ListHost {

        void updateSubscriptions(SubscriptionNotifications listSchedule);
    }
}
