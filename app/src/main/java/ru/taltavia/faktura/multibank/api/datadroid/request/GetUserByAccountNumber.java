/*
 * Looks up the holder of an account number and returns the masked payee name and the bank BIC that
 * the server reports. The constructor sends the account number and a BIC. parse copies the two
 * response fields into a Bundle keyed by the same names that the JSON uses.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class GetUserByAccountNumber extends Request {

	public final static String URL = "json/getUserByAccountNumber";
	public static final String MASKED_PAYEE_NAME = "maskedPayeeName";
	public static final String BANK_BIC = "bankBic";

	public GetUserByAccountNumber(String accountNumber, String bankBic) {
		super(URL, NetworkConnection.Method.POST);
		appendParameter("accountNumber", accountNumber);
		// bankBic must not be null, because isEmpty is called on it. An empty string is replaced
		// by BanksHelper.getSkinBic(), so ("X", "") sends the skin BIC, while a non-empty BIC is
		// sent unchanged.
		appendParameter("bankBic", bankBic.isEmpty() ? BanksHelper.getSkinBic() : bankBic);
	}

	private GetUserByAccountNumber(Parcel in) {
		super(in);
	}

	@Override
	public Bundle parse(String response) throws JSONException, CustomRequestException {
		JSONObject object = ErrorHandler.processErrors(response);

		// Whatever JsonParser.getNullableString returns, null included, is stored under its key,
		// since Bundle.putString accepts null.
		String bic = JsonParser.getNullableString(object, BANK_BIC);
		String name = JsonParser.getNullableString(object, MASKED_PAYEE_NAME);
		Bundle bundle = new Bundle();
		bundle.putString(BANK_BIC, bic);
		bundle.putString(MASKED_PAYEE_NAME, name);
		return bundle;
	}

	public static final Parcelable.Creator<GetUserByAccountNumber> CREATOR = new Parcelable.Creator<GetUserByAccountNumber>() {
		@Override
		public GetUserByAccountNumber createFromParcel(Parcel in) {
			return new GetUserByAccountNumber(in);
		}

		@Override
		public GetUserByAccountNumber[] newArray(int size) {
			return new GetUserByAccountNumber[size];
		}
	};
}
