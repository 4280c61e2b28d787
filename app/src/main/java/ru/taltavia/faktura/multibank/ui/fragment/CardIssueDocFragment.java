/*
 * Shows a card-issue application document: a title from its number and date and the product name,
 * plus the bank and state history when detail data is present. The detail data is kept across
 * recreation in saved state.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.CardIssueDocView;
import ru.taltavia.faktura.multibank.ui.dialog.SendPrintedFormByEmailDialog;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.DocKind;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.Document;
import ru.taltavia.faktura.multibank.ui.view.StateView;
import ru.taltavia.faktura.multibank.util.StringUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

public class CardIssueDocFragment extends AbstractDocFragment {

	protected CardIssueDocView docView;

	public static Fragment newInstance(Document document) {
		CardIssueDocFragment fragment = new CardIssueDocFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable("arg_doc_for_fragment_key", document);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void setDocViewData(Bundle bundle) {
		// Without a bundle, or without detail data in it, docView stays null, so only the title
		// and product name are shown.
		docView = bundle == null ? null : bundle.getParcelable("saved_bundle_data");

		propsHelper.addTitle(getString(R.string.application_for_product, StringUtils.generateHint(
				getDocument().getNumber(), getDocument().getDate(), true)));
		propsHelper.addPropsView(R.string.detail_card, getDocument().getProductName());

		if (docView != null) {
			propsHelper.addPropsView(R.string.in_the_bank, docView.getBank());
			final StateView stateView = abstractDocViewState.getContent().findViewById(R.id.state);
			// The state view gets the document together with its list of states.
			stateView.setStates(getDocument(), docView.getStates(), getActivity());
		}
		// Content is shown whether or not detail data was present.
		abstractDocViewState.setContentShow();
	}

	@Override
	public DialogFragment createSendPrintedFormDialog() {
		// The email dialog gets the document kind, mapped by its enum name, along with the
		// document id and this class's simple name.
		return SendPrintedFormByEmailDialog.newInstance(DocKind.getKind(getDocument().getKind().name()),
				getDocument().getId(), getClass().getSimpleName());
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stored under the same key that setDocViewData reads back.
		outState.putParcelable("saved_bundle_data", docView);
	}

	@Override
	public void onScreenView() {
		super.onScreenView();
		Analytics.onScreenView("screen_card_issue_doc_detail", null);
	}

}
