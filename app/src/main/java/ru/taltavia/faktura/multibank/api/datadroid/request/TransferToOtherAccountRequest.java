/*
 * Builds a JSON POST for a transfer to another account from a filled form layout, putting every
 * field and the extra options into requestObject through the addValidProperty helpers. As with the
 * internal transfer request, callers add template settings and a commission type after
 * construction. verifyCode and parse read the template flags back from requestObject to choose
 * between skipping verification, verifying, returning a commission preview or returning a
 * completed operation.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.custom.patched.json.JsonElement;
import com.google.custom.patched.json.JsonObject;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.ext.JsonObjectExtKt;
import ru.taltavia.faktura.multibank.model.CommissionInfo;
import ru.taltavia.faktura.multibank.model.CompletedOperation;
import ru.taltavia.faktura.multibank.model.forms.FieldToServer;
import ru.taltavia.faktura.multibank.model.forms.FormLayout;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class TransferToOtherAccountRequest extends JsonRequest implements IPayRequest {
	public static final Parcelable.Creator<TransferToOtherAccountRequest> CREATOR = new Parcelable.Creator<TransferToOtherAccountRequest>() {
		@Override
		public TransferToOtherAccountRequest createFromParcel(final Parcel in) {
			return new TransferToOtherAccountRequest(in);
		}

		@Override
		public TransferToOtherAccountRequest[] newArray(final int size) {
			return new TransferToOtherAccountRequest[size];
		}
	};
	private static final String OTHER_TRANSFER_URL = "json/transferToOtherAccount";


	public TransferToOtherAccountRequest(final String groupName, final FormLayout formLayout,
										 final String templateId, final String pfmCategoryCode,
										 final ArrayList<String> crossServices, final boolean houseAndUtility,
										 boolean groupPay, String groupPayId, String groupPayOrderId) {
		super(OTHER_TRANSFER_URL, NetworkConnection.Method.POST);
		requestObject = new JsonObject();

		// Each form field is stored under its request key with its current value, in layout order,
		// before the fixed keys below.
		for (final FieldToServer field : formLayout.getFields()) {
			JsonObjectExtKt.addValidProperty(requestObject, field.getReqKey(), field.getValue());
		}

		JsonObjectExtKt.addValidProperty(requestObject, "section", groupName);
		JsonObjectExtKt.addValidProperty(requestObject, "templateId", templateId);
		JsonObjectExtKt.addValidProperty(requestObject, "pfmCategory", pfmCategoryCode);
		// The cross-service list is written through gson, the serializer inherited from the
		// parent.
		JsonObjectExtKt.addValidListString(requestObject, "crossServices", crossServices, gson);

		// houseAndUtility is only sent when true, and then as the string "true"; a false flag
		// leaves the key out.
		if (houseAndUtility) JsonObjectExtKt.addValidProperty(requestObject, "houseAndUtility", "true");

		JsonObjectExtKt.addValidProperty(requestObject, "groupPay", groupPay);
		JsonObjectExtKt.addValidProperty(requestObject, "groupPayId", groupPayId);
		JsonObjectExtKt.addValidProperty(requestObject, "groupPayOrderId", groupPayOrderId);
	}

	private TransferToOtherAccountRequest(Parcel in) {
		super(in);
	}

	/**
	 * Template settings stored here are what verifyCode and parse later read; without this call
	 * both flags read as false.
	 */
	@Override
	public void setParams(String templateName, boolean onlySaveTemplate, boolean onlyChangeTemplateParam, boolean hideCommission) {
		JsonObjectExtKt.addValidProperty(requestObject, "templateName", templateName);
		JsonObjectExtKt.addValidProperty(requestObject, "onlySaveTemplate", onlySaveTemplate);
		JsonObjectExtKt.addValidProperty(requestObject, "onlyChangeTemplateParam", onlyChangeTemplateParam);
		JsonObjectExtKt.addValidProperty(requestObject, "hideCommission", hideCommission);
	}

	@Override
	public void setCommissionType(String commissionType) {
		JsonObjectExtKt.addValidProperty(requestObject, "commissionType", commissionType);
	}

	/**
	 * A change of template parameters alone skips verification. Otherwise the event code is
	 * checked with the save-only flag and with the name, verification code and commission type
	 * looked up as parameters.
	 */
	@Override
	public void verifyCode(final int eventCode) {
		JsonElement onlyTemplate = requestObject.get("onlyChangeTemplateParam");
		boolean onlyTemplateBool = onlyTemplate != null && onlyTemplate.getAsBoolean();

		if (!onlyTemplateBool && getUrl().contains(OTHER_TRANSFER_URL)) {
			JsonElement onlySave = requestObject.get("onlySaveTemplate");
			boolean onlySaveTemplate = onlySave != null && onlySave.getAsBoolean();
			PayRequest.verifyEventCode(eventCode, onlySaveTemplate, this.getParameterValue("templateName"),
					this.getParameterValue("verificationCode"), this.getParameterValue("commissionType"));
		}
	}

	/**
	 * Can throw from error processing before anything is built. A commission type makes the reply
	 * a CommissionInfo string under saved_bundle_data. Otherwise a CompletedOperation carrying
	 * both template flags, the template name and the template id is put under op_inf; a URL
	 * without the transfer path gives an empty Bundle.
	 */
	@Override
	public Bundle parse(final String json) throws JSONException, CustomRequestException {
		final JSONObject jParsed = ErrorHandler.processErrors(json, this, true);
		final Bundle data = new Bundle();

		if (getUrl().contains(OTHER_TRANSFER_URL)) {
			if (getParameterValue("commissionType") != null) {
				data.putString("saved_bundle_data", new CommissionInfo(jParsed).toString());
			} else {
				JsonElement onlySave = requestObject.get("onlySaveTemplate");
				boolean onlySaveTemplate = onlySave != null && onlySave.getAsBoolean();
				JsonElement onlyTemplate = requestObject.get("onlyChangeTemplateParam");
				boolean onlyTemplateBool = onlyTemplate != null && onlyTemplate.getAsBoolean();
				CompletedOperation operation = new CompletedOperation(
						jParsed,
						onlySaveTemplate,
						onlyTemplateBool,
						getParameterValue("templateName"),
						getParameterValue("templateId")
				);
				data.putParcelable("op_inf", operation);
			}
		}

		return data;
	}
}
