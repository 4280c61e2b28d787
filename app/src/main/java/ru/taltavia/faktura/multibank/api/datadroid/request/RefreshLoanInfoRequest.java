/*
 * Asks the server to refresh the information for one loan on an account, with a POST to
 * json/refreshLoanInfo. The bank selected at construction time is kept in a field instead of being
 * sent. That field is parcelled after the base state and returned with the result. parse turns the
 * response's accountTO object into an Account stored under the URL constant.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.Account;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

@SuppressWarnings("ParameterHidesMemberVariable")
public class RefreshLoanInfoRequest extends Request {

	public static final String URL = "json/refreshLoanInfo";

	private long bankId;

	public RefreshLoanInfoRequest(long accountId, Long loanId) {
		super(URL, NetworkConnection.Method.POST);
		appendParameter("accountId", accountId);
		// loanId is a Long and may be null; it is appended as given.
		appendParameter("loanId", loanId);
		// Not sent to the server. It is captured so the result can be tied to the bank that was
		// selected when the request was created, even if the selection changes later.
		bankId = BanksHelper.getSelectedBankId();
	}

	@Override
	public Bundle parse(String strContent) throws JSONException, CustomRequestException {
		JSONObject response = ErrorHandler.processErrors(strContent);

		// A null response gives a null Account. If accountTO is absent, optJSONObject yields null,
		// and that null is passed to Account.parse.
		Account account = response == null ? null :
				Account.parse(response.optJSONObject("accountTO"));

		Bundle bundle = new Bundle();
		bundle.putParcelable(URL, account);
		bundle.putLong("bankId", bankId);
		return bundle;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order must mirror the Parcel constructor, which reads bankId right after the base
		// state.
		super.writeToParcel(dest, flags);
		dest.writeLong(bankId);
	}

	public static final Parcelable.Creator<RefreshLoanInfoRequest> CREATOR =
			new Parcelable.Creator<RefreshLoanInfoRequest>() {
				@Override
				public RefreshLoanInfoRequest createFromParcel(Parcel in) {
					return new RefreshLoanInfoRequest(in);
				}

				@Override
				public RefreshLoanInfoRequest[] newArray(int size) {
					return new RefreshLoanInfoRequest[size];
				}
			};

	private RefreshLoanInfoRequest(Parcel in) {
		super(in);
		bankId = in.readLong();
	}
}
