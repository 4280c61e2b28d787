/*
 * Builds a JSON POST for a transfer that carries amounts, rate, 3-D Secure data and group-payment
 * fields in requestObject, with only the confirmation flag sent as a plain parameter. After
 * construction the caller may add template settings through setParams and a commission type
 * through setCommissionType. verifyCode and parse later read those fields back to decide what to
 * do. A reply becomes either a CommissionInfo string or a CompletedOperation in the result Bundle.
 * The Parcel constructor and writeToParcel add nothing beyond the parent's state.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.custom.patched.json.JsonElement;
import com.google.custom.patched.json.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.CommissionInfo;
import ru.taltavia.faktura.multibank.model.CompletedOperation;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;
import ru.taltavia.faktura.network.request.Parameter;

public class TransferRequest extends JsonRequest implements IPayRequest {
	public static final Parcelable.Creator<TransferRequest> CREATOR = new Parcelable.Creator<TransferRequest>() {
		@Override
		public TransferRequest createFromParcel(final Parcel in) {
			return new TransferRequest(in);
		}

		@Override
		public TransferRequest[] newArray(final int size) {
			return new TransferRequest[size];
		}
	};
	private static final String INNER_TRANSFER_URL = "json/transferRequest";

	/**
	 * Shortest form: viaPartner and groupPay are false and both group ids null.
	 */
	public TransferRequest(final String from, final String to, final Double sumFrom, final Double sumTo, final Double rate,
						   final Double calculatedAmount, final String templateId, final String pfmCategoryCode,
						   final String threeDSCompInd, final String threeDSServerTransID,
						   final String threeDSThreeDSMethodURL, final Boolean sure) {
		this(from, to, sumFrom, sumTo, rate, calculatedAmount, false, templateId, pfmCategoryCode, threeDSCompInd, threeDSServerTransID, threeDSThreeDSMethodURL, sure, false, null, null);
	}

	/**
	 * Same as the full constructor, with viaPartner fixed to false.
	 */
	public TransferRequest(final String from, final String to, final Double sumFrom, final Double sumTo, final Double rate,
						   final Double calculatedAmount, final String templateId, final String pfmCategoryCode, final String threeDSCompInd,
						   final String threeDSServerTransID, final String threeDSThreeDSMethodURL, final Boolean sure, boolean groupPay,
						   String groupPayId, String groupPayOrderId) {
		this(from, to, sumFrom, sumTo, rate, calculatedAmount, false, templateId, pfmCategoryCode, threeDSCompInd, threeDSServerTransID, threeDSThreeDSMethodURL, sure, groupPay, groupPayId, groupPayOrderId);
	}

	/**
	 * sure must not be null, because it is unboxed to pick the string sent. bankId is read from
	 * the currently selected bank here, at construction, not when the request runs.
	 */
	public TransferRequest(final String from, final String to, final Double sumFrom, final Double sumTo, final Double rate,
						   final Double calculatedAmount, final boolean viaPartner, final String templateId, final String pfmCategoryCode,
						   final String threeDSCompInd, final String threeDSServerTransID, final String threeDSThreeDSMethodURL, final Boolean sure,
						   boolean groupPay, String groupPayId, String groupPayOrderId) {
		super(INNER_TRANSFER_URL, NetworkConnection.Method.POST);

		parameters.add(new Parameter("sure", sure ? "true" : "false"));

		requestObject = new JsonObject();

		requestObject.addProperty("from", from);
		requestObject.addProperty("to", to);
		requestObject.addProperty("sumFrom", sumFrom);
		requestObject.addProperty("sumTo", sumTo);
		requestObject.addProperty("rate", rate);
		requestObject.addProperty("calculatedAmount", calculatedAmount);
		requestObject.addProperty("viaPartner", viaPartner);
		requestObject.addProperty("templateId", templateId);
		requestObject.addProperty("pfmCategory", pfmCategoryCode);
		requestObject.addProperty("threeDSCompInd", threeDSCompInd);
		requestObject.addProperty("threeDSServerTransID", threeDSServerTransID);
		requestObject.addProperty("threeDSThreeDSMethodURL", threeDSThreeDSMethodURL);
		requestObject.addProperty("bankId", BanksHelper.getSelectedBankId());
		requestObject.addProperty("groupPay", groupPay);
		requestObject.addProperty("groupPayId", groupPayId);
		requestObject.addProperty("groupPayOrderId", groupPayOrderId);
	}

	@Override
	public void setCommissionType(String commissionType) {
		requestObject.addProperty("commissionType", commissionType);
	}

	/**
	 * Overwrites any earlier values for these four keys. The two template flags are read back by
	 * verifyCode and parse, where a missing key counts as false.
	 */
	@Override
	public void setParams(String templateName, boolean onlySaveTemplate, boolean onlyChangeTemplateParam, boolean hideCommission) {
		requestObject.addProperty("templateName", templateName);
		requestObject.addProperty("onlySaveTemplate", onlySaveTemplate);
		requestObject.addProperty("onlyChangeTemplateParam", onlyChangeTemplateParam);
		requestObject.addProperty("hideCommission", hideCommission);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}

	/**
	 * Skips verification entirely when the request only changes template parameters. Otherwise the
	 * event code is checked together with the save-only flag and the template name, verification
	 * code and commission type looked up as parameters. Example: after setParams(name, true,
	 * false, false) the check runs with onlySaveTemplate true; with no setParams call both flags
	 * read as false and the check runs as for a plain transfer.
	 */
	@Override
	public void verifyCode(final int eventCode) {
		JsonElement onlyTemplate = requestObject.get("onlyChangeTemplateParam");
		boolean onlyTemplateBool = onlyTemplate != null && onlyTemplate.getAsBoolean();

		if (!onlyTemplateBool && getUrl().contains(INNER_TRANSFER_URL)) {
			JsonElement onlySave = requestObject.get("onlySaveTemplate");
			boolean onlySaveTemplate = onlySave != null && onlySave.getAsBoolean();
			PayRequest.verifyEventCode(eventCode, onlySaveTemplate, this.getParameterValue("templateName"),
					this.getParameterValue("verificationCode"), this.getParameterValue("commissionType"));
		}
	}

	/**
	 * Error processing runs first and can throw before any Bundle is built. When a commission type
	 * is found, the reply is stored as CommissionInfo text under saved_bundle_data. Otherwise a
	 * CompletedOperation built with both template flags, the template name and the template id
	 * goes under op_inf. If the URL lacks the transfer path, an empty Bundle comes back.
	 */
	@Override
	public Bundle parse(final String json) throws JSONException, CustomRequestException {
		final JSONObject jParsed = ErrorHandler.processErrors(json, this, true);
		final Bundle data = new Bundle();

		if (getUrl().contains(INNER_TRANSFER_URL)) {
			if (getParameterValue("commissionType") != null) {
				data.putString("saved_bundle_data", new CommissionInfo(jParsed).toString());
			} else {
				JsonElement onlySave = requestObject.get("onlySaveTemplate");
				boolean onlySaveTemplate = onlySave != null && onlySave.getAsBoolean();
				JsonElement onlyTemplate = requestObject.get("onlyChangeTemplateParam");
				boolean onlyTemplateBool = onlyTemplate != null && onlyTemplate.getAsBoolean();
				CompletedOperation operation = new CompletedOperation(jParsed, onlySaveTemplate, onlyTemplateBool,
						getParameterValue("templateName"), getParameterValue("templateId"));
				data.putParcelable("op_inf", operation);
			}
		}

		return data;
	}

	private TransferRequest(final Parcel in) {
		super(in);
	}
}
