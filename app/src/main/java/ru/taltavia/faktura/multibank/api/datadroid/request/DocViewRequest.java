/*
 * Builds a POST request that fetches the view of one document of a given kind, and turns the reply
 * into the matching document model. requestDoc picks the endpoint from the kind and sends the
 * document id and kind name. The kind is kept in the request and written to the parcel, so that
 * parse, which may run on a restored copy, can still choose the right model parser. The switch in
 * requestDoc and the switch in parse must list the same kinds; a kind present only in requestDoc
 * would send a request whose reply parses to a null document.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.AbstractDocView;
import ru.taltavia.faktura.multibank.model.AccountCloseDocView;
import ru.taltavia.faktura.multibank.model.AccountOpenDocView;
import ru.taltavia.faktura.multibank.model.CardIssueDocView;
import ru.taltavia.faktura.multibank.model.CardLockDocView;
import ru.taltavia.faktura.multibank.model.CardReissueDocView;
import ru.taltavia.faktura.multibank.model.DepositCloseDocView;
import ru.taltavia.faktura.multibank.model.DepositOpenDocView;
import ru.taltavia.faktura.multibank.model.LoanEarlyRepaymentDocView;
import ru.taltavia.faktura.multibank.model.VCardIssueDocView;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.DocKind;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

@SuppressWarnings("WeakerAccess")
public class DocViewRequest extends Request {

	/**
	 * Endpoint paths, one per document kind; lock and unlock have separate endpoints but share one
	 * model in parse.
	 */
	private static final String DEPOSIT_OPEN_DOC_URL = "json/getDepositOpenDocView";
	private static final String DEPOSIT_CLOSE_DOC_URL = "json/getDepositCloseDocView";
	private static final String LOAN_EARLY_REPAY_DOC_URL = "json/getLoanEarlyRepaymentDocView";
	private static final String ACCOUNT_OPEN_DOC_URL = "json/getAccountOpenDocView";
	private static final String ACCOUNT_CLOSE_DOC_URL = "json/getAccountCloseDocView";
	private static final String CARD_REISSUE_DOC_URL = "json/getCardReissueDocView";
	private static final String VCARD_ISSUE_DOC_URL = "json/getVCardIssueDocView";
	private static final String CARD_LOCK_DOC_URL = "json/getCardLockDocView";
	private static final String CARD_UNLOCK_DOC_URL = "json/getCardUnlockDocView";
	private static final String CARD_ISSUE_DOC_URL = "json/getDocView";

	public static final Parcelable.Creator<DocViewRequest> CREATOR = new Parcelable.Creator<DocViewRequest>() {
		@Override
		public DocViewRequest createFromParcel(final Parcel in) {
			return new DocViewRequest(in);
		}

		@Override
		public DocViewRequest[] newArray(final int size) {
			return new DocViewRequest[size];
		}
	};
	/**
	 * Selects the model parser in parse. It is null when the parcel held no kind name, and may be
	 * null when DocKind.getKind does not resolve the stored name.
	 */
	private final DocKind kind;

	/**
	 * Reached only through requestDoc, which passes a non-null kind, so kind.name() here does not
	 * meet null.
	 */
	private DocViewRequest(String url, long docId, DocKind kind) {
		super(url, NetworkConnection.Method.POST);
		appendParameter("docId", docId);
		appendParameter("kind", kind.name());
		this.kind = kind;
	}

	/**
	 * Reads fields in the same order writeToParcel writes them: the base request first, then the
	 * kind name.
	 */
	private DocViewRequest(final Parcel in) {
		super(in);
		kind = DocKind.getKind(in.readString());
	}

	@Override
	public Bundle parse(String jsonString) throws JSONException, CustomRequestException {
		JSONObject json = ErrorHandler.processErrors(jsonString);
		AbstractDocView doc = null;
		// A null kind, or a kind not listed below, leaves doc null, and the bundle then carries
		// null under the result key.
		if(kind != null){
			switch (kind) {
				case DEPOSIT_OPEN:
					doc = DepositOpenDocView.parse(json);
					break;
				case DEPOSIT_CLOSE:
					doc = DepositCloseDocView.parse(json);
					break;
				case LOAN_EARLY_REPAY:
					doc = LoanEarlyRepaymentDocView.parse(json);
					break;
				case ACCOUNT_OPEN:
					doc = AccountOpenDocView.parse(json);
					break;
				case ACCOUNT_CLOSE:
					doc = AccountCloseDocView.parse(json);
					break;
				case CARD_REISSUE:
					doc = CardReissueDocView.parse(json);
					break;
				case VCARD_ISSUE:
					doc = VCardIssueDocView.parse(json);
					break;
				case CARD_LOCK:
				case CARD_UNLOCK:
					doc = CardLockDocView.parse(json);
					break;
				case CARD_ISSUE:
					doc = CardIssueDocView.parse(json);
					break;
				default:
					break;
			}
		}
		Bundle b = new Bundle();
		b.putParcelable("saved_bundle_data", doc);
		return b;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// Writes null for a missing kind so the reading constructor still finds a string at this
		// position.
		dest.writeString(kind == null ? null : kind.name());
	}

	/**
	 * Returns null when kind is null or has no endpoint, so callers must check the result. For
	 * example, requestDoc(CARD_UNLOCK, 42) posts docId=42 and kind="CARD_UNLOCK" to
	 * "json/getCardUnlockDocView".
	 */
	public static DocViewRequest requestDoc(DocKind kind, long docId) {
		String url = null;
		if(kind != null){
			switch (kind) {
				case DEPOSIT_OPEN:
					url = DEPOSIT_OPEN_DOC_URL;
					break;
				case DEPOSIT_CLOSE:
					url = DEPOSIT_CLOSE_DOC_URL;
					break;
				case LOAN_EARLY_REPAY:
					url = LOAN_EARLY_REPAY_DOC_URL;
					break;
				case ACCOUNT_OPEN:
					url = ACCOUNT_OPEN_DOC_URL;
					break;
				case ACCOUNT_CLOSE:
					url = ACCOUNT_CLOSE_DOC_URL;
					break;
				case CARD_REISSUE:
					url = CARD_REISSUE_DOC_URL;
					break;
				case VCARD_ISSUE:
					url = VCARD_ISSUE_DOC_URL;
					break;
				case CARD_LOCK:
					url = CARD_LOCK_DOC_URL;
					break;
				case CARD_UNLOCK:
					url = CARD_UNLOCK_DOC_URL;
					break;
				case CARD_ISSUE:
					url = CARD_ISSUE_DOC_URL;
					break;
				default:
					break;
			}
		}
		return url != null ? new DocViewRequest(url, docId, kind) : null;
	}
}
