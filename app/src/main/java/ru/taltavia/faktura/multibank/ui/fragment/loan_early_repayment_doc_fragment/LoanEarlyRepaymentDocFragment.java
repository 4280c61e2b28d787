/*
 * Shows the detail screen of a loan early-repayment document on top of AbstractDocFragment's
 * property rows and popup menu. setDocViewData reads a LoanEarlyRepaymentDocView from a bundle and
 * adds rows for title, loan, contract, bank, amount, reduction mode and comment. It then pushes
 * the revoke flag and revoke info into a view model resolved through Koin. The observers set in
 * onCreateView react to those values: the flag rebuilds the menu, and the revoke info shows or
 * hides the revoke block. onSaveInstanceState stores the doc view under the same key that
 * setDocViewData reads.
 */
package ru.taltavia.faktura.multibank.ui.fragment.loan_early_repayment_doc_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.koin.java.standalone.KoinJavaComponent;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.BankInfo;
import ru.taltavia.faktura.multibank.model.EarlyRepaymentParams;
import ru.taltavia.faktura.multibank.model.LoanEarlyRepaymentDocView;
import ru.taltavia.faktura.multibank.model.RevokeType;
import ru.taltavia.faktura.multibank.ui.dialog.SendPrintedFormByEmailDialog;
import ru.taltavia.faktura.multibank.ui.fragment.AbstractDocFragment;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.Document;
import ru.taltavia.faktura.multibank.ui.fragment.revoke_reason_fragment.RevokeReasonFragment;
import ru.taltavia.faktura.multibank.ui.view.StateView;
import ru.taltavia.faktura.multibank.util.StringUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

public class LoanEarlyRepaymentDocFragment extends AbstractDocFragment {

    private TextView revokeInfoReason;
    private TextView revokeInfoStatus;
    private View revokeInfoView;

    private LoanEarlyRepaymentDocView docView;

    /**
     * Koin resolves the view model in a field initialiser, while the fragment object is being
     * constructed, so it already exists when onCreateView registers observers.
     */
    private ILoanEarlyRepaymentDocFragmentViewModel loanEarlyRepaymentDocFragmentViewModel = KoinJavaComponent.get(ILoanEarlyRepaymentDocFragmentViewModel.class);

    /**
     * Holds the latest revoke flag and is read by createMenu; it starts false, so the send-only
     * menu is used until a value arrives.
     */
    private boolean canRevoke;
    private TextView revokeInfoDate;

    public LoanEarlyRepaymentDocFragment() {
    }

    /**
     * The document goes into the arguments bundle as a Parcelable, because Android keeps fragment
     * arguments across recreation and drops constructor parameters.
     */
    public static androidx.fragment.app.Fragment newInstance(Document document) {
        final LoanEarlyRepaymentDocFragment fragment = new LoanEarlyRepaymentDocFragment();
        final Bundle bundle = new Bundle();
        bundle.putParcelable("arg_doc_for_fragment_key", document);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        revokeInfoView = view.findViewById(R.id.revokeInfo);
        revokeInfoStatus = view.findViewById(R.id.revokeInfoStatus);
        revokeInfoReason = view.findViewById(R.id.revokeInfoReason);
        revokeInfoDate = view.findViewById(R.id.revokeInfoDate);

        // canRevoke is assigned before createMenu is called because createMenu reads that field to
        // choose which menu to inflate.
        loanEarlyRepaymentDocFragmentViewModel.canRevokeData().observe(this, canRevokeValue -> {
            canRevoke = canRevokeValue;
            createMenu();
        });

        loanEarlyRepaymentDocFragmentViewModel.revokeInfoData().observe(this, revokeInfo -> {
            // The block is hidden when the info is null, or when the status comment, reason and
            // date are all empty. If any one of them is non-empty, all three rows are shown, so an
            // empty reason still shows its formatted label. A non-null info must have a non-null
            // status.
            if (revokeInfo == null
                    || (revokeInfo.getStatus().getComment().isEmpty()
                    && revokeInfo.getReason().isEmpty()
                    && revokeInfo.getDate().isEmpty())) {
                revokeInfoView.setVisibility(View.GONE);
            } else {
                revokeInfoView.setVisibility(View.VISIBLE);
                revokeInfoStatus.setText(revokeInfo.getStatus().getComment());
                revokeInfoReason.setText(getString(R.string.revoke_reason_text, revokeInfo.getReason()));
                final String date = getString(R.string.revoke_date, revokeInfo.getDate());
                revokeInfoDate.setText(date);
            }
        });
        return view;
    }

    @Override
    public void setDocViewData(Bundle data) {
        // A null bundle leaves docView null, which skips every row that depends on the doc view
        // below; the title and loan rows still come from getDocument().
        docView = data == null ? null : (LoanEarlyRepaymentDocView) data.getParcelable("saved_bundle_data");

        // The title hint is built from the document's number and date.
        propsHelper.addTitle(getString(R.string.application_for_product,
                StringUtils.generateHint(getDocument().getNumber(), getDocument().getDate(),
                        true)));
        propsHelper.addPropsView(R.string.loan, getDocument().getProductName());

        if (docView != null) {
            propsHelper.addPropsView(R.string.contract, docView.getHint());

            ((StateView) abstractDocViewState.getContent().findViewById(R.id.state))
                    .setStates(getDocument(), docView.getStates(), getActivity());

            // If getBankInfo returns null, the bank row is still added, with a null value instead
            // of a dereference.
            BankInfo bankInfo = BanksHelper.getBankInfo(docView.getBankId());
            propsHelper.addPropsView(R.string.in_the_bank, bankInfo != null ? bankInfo.getBicNameAndCity(getContext()) : null);

            propsHelper.addDetailSum(R.string.repayment_amount, docView.getAmount(), docView.getCurrency());
            // Only TERM and AMOUNT add the reduce-with row; any other mode, null included, adds no
            // row, because enum == comparison tolerates null.
            final EarlyRepaymentParams.Mode rescheduledDecreaseMode = docView.getRescheduledDecreaseMode();
            if (rescheduledDecreaseMode == EarlyRepaymentParams.Mode.TERM) {
                propsHelper.addPropsView(R.string.reduce_with, getString(R.string.loans_time_with));
            } else if (rescheduledDecreaseMode == EarlyRepaymentParams.Mode.AMOUNT) {
                propsHelper.addPropsView(R.string.reduce_with, getString(R.string.loans_detail_annuity));
            }
            propsHelper.addPropsName(docView.getComment(), false);

            // These updates reach the observers registered in onCreateView, which rebuild the
            // popup menu and the revoke block.
            loanEarlyRepaymentDocFragmentViewModel.updateCanRevoke(docView.getCanRevoke());
            loanEarlyRepaymentDocFragmentViewModel.updateRevokeInfo(docView.getRevokeInfo());
        }
        // Content is shown even when docView is null, and in that case only the title and loan
        // rows are present.
        abstractDocViewState.setContentShow();
    }

    @Override
    protected void createMenu() {
        super.createMenu();
        // clear() drops anything the base createMenu added and any items left from an earlier
        // call, since this runs again on each revoke-flag update; exactly one menu resource is
        // then inflated.
        popupMenu.getMenu().clear();
        if (canRevoke) {
            popupMenu.getMenuInflater().inflate(R.menu.menu_send_and_revoke, popupMenu.getMenu());
        } else {
            popupMenu.getMenuInflater().inflate(R.menu.menu_send_application, popupMenu.getMenu());
        }

    }

    @Override
    public DialogFragment createSendPrintedFormDialog() {
        // The email dialog receives this document's id and this class's simple name.
        return SendPrintedFormByEmailDialog.newInstance("loanEarlyRepayDocId",
                getDocument().getId(), getClass().getSimpleName());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the key that setDocViewData reads; a null docView is stored as null.
        outState.putParcelable("saved_bundle_data", docView);
    }

    @Override
    public void onScreenView() {
        super.onScreenView();
        // Reports the screen name with no extra parameters.
        Analytics.onScreenView("screen_early_repayment_doc_detail", null);
    }

    @Override
    public void createRevokeReasonFragment() {
        // Opens the revoke-reason screen through the base class's innerClick, marked as a loan
        // early-repayment revoke for this document's id.
        innerClick(RevokeReasonFragment.newInstance(RevokeType.LOAN_EARLY_REPAY, getDocument().getId()));
    }
}
