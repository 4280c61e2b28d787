/*
 * Renders the detail screen of a deposit opening or closing application on top of
 * AbstractDocFragment. setDocViewData takes the document view from the bundle and casts it to the
 * open or close variant. It then appends property rows through propsHelper in a fixed display
 * order, and each variant adds its own rows. The same view object is saved under the same key in
 * onSaveInstanceState. The document kind picks both the id key used for the e-mailed printed form
 * and the analytics screen name.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.AbstractDocView;
import ru.taltavia.faktura.multibank.model.BankInfo;
import ru.taltavia.faktura.multibank.model.DepositCloseDocView;
import ru.taltavia.faktura.multibank.model.DepositOpenDocView;
import ru.taltavia.faktura.multibank.ui.dialog.SendPrintedFormByEmailDialog;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.DocKind;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.Document;
import ru.taltavia.faktura.multibank.ui.view.StateView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;
import ru.taltavia.faktura.multibank.util.StringUtils;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

public class DepositDocFragment extends AbstractDocFragment {

	/**
	 * Document view that was read from the bundle and is written back on save; it may be null.
	 */
	private AbstractDocView docView;

	public static Fragment newInstance(Document document) {
		DepositDocFragment fragment = new DepositDocFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable("arg_doc_for_fragment_key", document);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void setDocViewData(Bundle bundle) {
		// Uses the same key as onSaveInstanceState. A null bundle or a missing value leaves
		// docView null, so only the title and the deposit name are shown.
		docView = bundle != null ? bundle.getParcelable("saved_bundle_data") : null;
		Context context = getContext();

		// Each cast yields null unless docView has that exact type, which gates the
		// variant-specific blocks below.
		DepositOpenDocView depositOpenDocView = docView instanceof DepositOpenDocView ? (DepositOpenDocView) docView : null;
		DepositCloseDocView depositCloseDocView = docView instanceof DepositCloseDocView ? (DepositCloseDocView) docView : null;

		propsHelper.addTitle(getString(R.string.application_for_product,
				StringUtils.generateHint(getDocument().getNumber(), getDocument().getDate(), true)));

		propsHelper.addPropsView(R.string.deposit, getDocument().getProductName());
		// Close-only rows are split across several checks so they interleave with the shared rows:
		// contract after the deposit name, reason after the bank.
		if (depositCloseDocView != null) {
			propsHelper.addPropsView(R.string.contract, depositCloseDocView.getHint());
		}
		if (docView != null) {
			((StateView) abstractDocViewState.getContent().findViewById(R.id.state)).setStates(getDocument(), docView.getStates(), getActivity());
			BankInfo bankInfo = BanksHelper.getBankInfo(docView.getBankId());
			// An unknown bank id gives null bankInfo, and null is passed as the row value.
			propsHelper.addPropsView(R.string.in_the_bank, bankInfo != null ? bankInfo.getBicNameAndCity(getContext()) : null);
		}
		if (depositCloseDocView != null) {
			propsHelper.addPropsView(R.string.the_reason_for_closing, depositCloseDocView.getReason());
		}
		if (depositOpenDocView != null) {
			List<DepositOpenDocView.Term> terms = depositOpenDocView.getTerms();
			// Two terms, for example, give one "sum of deposit" heading, two sum rows and one
			// trailing spacer; an empty or null list adds nothing.
			if (terms != null && !terms.isEmpty()) {
				propsHelper.addPropsName(R.string.sum_of_deposit);
				for (DepositOpenDocView.Term term : terms) {
					SumTextView sumView = new SumTextView(context);
					UiUtils.setStyleCompat(sumView, R.style.PrimaryTextCell);
					sumView.setSum(term.getAmount(), term.getCurrency());
					propsHelper.addView(sumView);
				}
				propsHelper.addSpace();
			}

			Integer period = depositOpenDocView.getPeriod();
			// A null period is labelled as a savings deposit. Otherwise the day count is
			// formatted, which needs a context, so the row is omitted when the fragment has none.
			if (period == null) {
				propsHelper.addPropsView(R.string.deposit_period, getString(R.string.deposit_type_savings));
			} else {
				if (context != null) {
					propsHelper.addPropsView(R.string.deposit_period, StringUtils.formatDays(context, period));
				}
			}
		}
		if (depositCloseDocView != null) {
			List<DepositCloseDocView.Account> accounts = depositCloseDocView.getAccounts();
			if (accounts != null && !accounts.isEmpty()) {
				// Each account adds a currency heading and then three rows: source account, return
				// account and return bank.
				for (DepositCloseDocView.Account account : accounts) {
					propsHelper.addMediumPropsName(getString(R.string.transfer_money_in_currency, account.getDepositFilterName(context)));
					propsHelper.addPropsView(R.string.transfer_from_account, account.getDepositAccountNumber());
					propsHelper.addPropsView(R.string.transfer_to_account, account.getReturnAccountNumber());
					propsHelper.addPropsView(R.string.in_the_bank, account.getReturnBankName());
				}
			}
		}
		// Content is shown even when docView is null.
		abstractDocViewState.setContentShow();
	}

	@Override
	public DialogFragment createSendPrintedFormDialog() {
		// Any kind other than DEPOSIT_OPEN is sent with the closing-document id key.
		return SendPrintedFormByEmailDialog.newInstance(getDocument().getKind() == DocKind.DEPOSIT_OPEN ?
						"depositOpenDocId" : "depositCloseDocId",
				getDocument().getId(), getClass().getSimpleName());
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("saved_bundle_data", docView);
	}

	@Override
	public void onScreenView() {
		super.onScreenView();

		Document doc = getDoc();
		if (doc != null) {
			// Same kind rule as the dialog; with no document, no screen event is sent.
			Analytics.onScreenView(doc.getKind() == DocKind.DEPOSIT_OPEN ? "screen_open_deposit_doc_detail" : "screen_close_deposit_doc_detail", null);
		}
	}
}
