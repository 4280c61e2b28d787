/*
 * Lets the user edit the payee name and phone number of an existing transfer, identified by an
 * operation id. The static factory packs the id and the current transfer state into the arguments
 * and sets the operation detail screen as the target. requestData reads them back, createForm
 * builds two controls prefilled from that state, and createRequest sends their current values. On
 * a successful confirmation the listener passes the returned transfer state to the target screen
 * before the base listener does its own handling.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.ConfirmationRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.DpStateRequest;
import ru.taltavia.faktura.multibank.datamanager.NoValidFormException;
import ru.taltavia.faktura.multibank.model.DpTransferState;
import ru.taltavia.faktura.multibank.model.forms.ForeignPhoneControl;
import ru.taltavia.faktura.multibank.model.forms.FormLayout;
import ru.taltavia.faktura.multibank.model.forms.ValidateControl;
import ru.taltavia.faktura.network.listener.RequestListener;
import ru.taltavia.faktura.network.request.Request;

/**
 * Редактирование перевода ДП: изменение ФИО и номера телефона получателя
 */
public class ChangeTransferDpFragment extends FormFragment {
    public static final String OP_ID = "pfm_id";
    public static final String DP_STATE = "dp_st";
    private long pfmOperationId;

    private ValidateControl nameView;
    private ValidateControl phoneView;

    private DpTransferState state;

    /**
     * The target fragment is how the result gets back. ChangePaymentListener looks it up after
     * success, so passing a fragment of another type means the detail screen is not updated.
     */
    public static Fragment newInstance(long id, DpTransferState dpState, PfmOperationDetailFragment target) {
        Fragment fragment = new ChangeTransferDpFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(OP_ID, id);
        bundle.putParcelable(DP_STATE, dpState);
        fragment.setArguments(bundle);
        fragment.setTargetFragment(target, 42);
        return fragment;
    }

    @Override
    protected void requestData(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Missing arguments leave the id at 0, which createForm rejects.
        pfmOperationId = args == null ? 0 : args.getLong(OP_ID);
        // A null state is allowed; both fields are then built with null initial values.
        state = args == null ? null : (DpTransferState) args.getParcelable(DP_STATE);
    }

    @Override
    protected void createForm() throws NoValidFormException {
        // An id of 0 means no operation was passed, so the form is refused with an error message
        // rather than building a change request for id 0.
        if (pfmOperationId == 0)
            throw new NoValidFormException(getString(R.string.product_info_update_failed));

        nameView = formLayout.addTextbox(TransferDpFragment.getPayeeFio(getContext(),
                state == null ? null : state.getPayeeName()));

        // The phone field is a ForeignPhoneControl given this fragment through setFragment before
        // it is added. The name field is a plain textbox created by formLayout.
        phoneView = new ForeignPhoneControl(getContext());
        phoneView.setFragment(this);
        formLayout.addControl(phoneView, TransferDpFragment.getPhoneField(getContext(),
                state == null ? null : state.getPayeePhoneNumber()));

        viewsState.setBtnText(R.string.edit_transfer_btn);
    }

    @Override
    public void setTitle() {
        setTitle(R.string.edit_transfer_details);
    }

    @Override
    protected Request createRequest() {
        // Control values are read at submit time, so the request carries whatever the user typed
        // after createForm.
        return DpStateRequest.change(pfmOperationId, nameView.getValue(), phoneView.getValue());
    }

    @Override
    public String getConfirmMessage() {
        return getString(R.string.translation_successfully_edited);
    }

    @Override
    protected RequestListener getVerifyListener() {
        return new ChangePaymentListener(this);
    }

    protected static class ChangePaymentListener extends ConfirmationRequestListener {
        ChangePaymentListener(DataDroidFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle resultData) {
            Fragment targetFragment = fragment.getTargetFragment();
            if (targetFragment instanceof PfmOperationDetailFragment) {
                ((PfmOperationDetailFragment) targetFragment).setStatesDp((DpTransferState) resultData.getParcelable("json/getDpTransferState"));
            }
            super.setBundle(resultData);
        }
    }
}
