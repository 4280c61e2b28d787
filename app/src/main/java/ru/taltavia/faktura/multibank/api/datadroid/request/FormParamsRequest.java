/*
 * Builds a POST to the form-parameters endpoint and parses the reply into a FormParams object. The
 * public constructor appends the shared parameters: form type, operation id, template, context,
 * source, the selected bank and the two group-pay flags. Each static factory calls that
 * constructor, passing null or 0 for the values its flow does not use, and then appends its own
 * extra parameters. parse sends the reply through ErrorHandler.processErrors and stores the
 * resulting FormParams in a Bundle under "saved_bundle_data". The CREATOR and the private Parcel
 * constructor rebuild the request through Request's Parcel handling.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.CategoryType;
import ru.taltavia.faktura.multibank.model.ContextType;
import ru.taltavia.faktura.multibank.model.FormParams;
import ru.taltavia.faktura.multibank.model.Order;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class FormParamsRequest extends Request {
	/**
	 * Rebuilds the request through the private Parcel constructor, which restores only the state
	 * that Request itself reads, because this class adds no fields.
	 */
	public static final Parcelable.Creator<FormParamsRequest> CREATOR = new Parcelable.Creator<FormParamsRequest>() {
		@Override
		public FormParamsRequest createFromParcel(final Parcel in) {
			return new FormParamsRequest(in);
		}

		@Override
		public FormParamsRequest[] newArray(final int size) {
			return new FormParamsRequest[size];
		}
	};
	private static final String URL = "json/formParams";

	public FormParamsRequest(
			Order.Type orderFormType,
			long pfmOperationId,
			String templateId,
			ContextType contextType,
			String from,
			boolean groupPayClear,
			boolean groupPay
	) {
		super(URL, NetworkConnection.Method.POST);
		// A null form type is passed on as null, so name() is never called on null.
		appendParameter("orderFormType", orderFormType != null ? orderFormType.name() : null);
		// 0 means "no operation". The factories pass 0, and it is sent as null instead of the text
		// "0".
		appendParameter("pfmOperationId", pfmOperationId !=0 ? String.valueOf(pfmOperationId) : null);
		appendParameter("templateId", templateId);
		// contextType is the only constructor argument that is skipped completely when it is null.
		// The other arguments are appended even when their value is null.
		if (contextType != null) {
			appendParameter("contextType", contextType.name());
		}
		appendParameter("from", from);
		// bankId is not a constructor argument. It is read from BanksHelper's currently selected
		// bank when the request is created.
		appendParameter("bankId", BanksHelper.getSelectedBankId());
		appendParameter("groupPayClear", groupPayClear);
		appendParameter("groupPay", groupPay);
	}

	public static FormParamsRequest fromUnionPay(Order.Type orderFormType, boolean groupPayClear,  boolean groupPay) {
		FormParamsRequest request = new FormParamsRequest(orderFormType, 0, null, null, null, groupPayClear, groupPay);
		request.appendParameter("isChinaTrue", true);
		return request;
	}

	public static FormParamsRequest fromService(
			boolean groupPay,
			long pfmOperationId,
			String templateId,
			String categoryCode,
			String serviceId,
			String from,
			Integer elsFormId,
			String additionalInfo,
			String advancedFormType,
			boolean groupPayClear
	) {
		FormParamsRequest request = new FormParamsRequest(null, pfmOperationId, templateId, null, from, groupPayClear, groupPay);
		// The constructor was given a null form type, so here orderFormType carries the category
		// code instead of an Order.Type name.
		request.appendParameter("orderFormType", categoryCode);
		if("null".equals(serviceId)){
			Analytics.logEventWithInfo("serviceId_FormParamsRequest_null", elsFormId.toString());
		}
		request.appendParameter("serviceId", serviceId);
		request.appendParameter("elsFormId", elsFormId.intValue());
		request.appendParameter("additionalInfo", additionalInfo);
		request.appendParameter("advancedFormType", advancedFormType);
		return request;
	}

	public static FormParamsRequest fromSubscription(
			String uin,
			long subscriptionId,
			String from,
			boolean groupPayClear,
			boolean groupPay
	) {
		FormParamsRequest request = new FormParamsRequest(null, 0, null, null, from, groupPayClear, groupPay);
		// Subscription forms always send the fixed SUBSCRIPTION_PAYMENT type name.
		request.appendParameter("orderFormType", Order.Type.SUBSCRIPTION_PAYMENT.name());
		request.appendParameter("subscriptionChargeUin", uin);
		request.appendParameter("subscriptionId", subscriptionId);
		return request;
	}

	public static FormParamsRequest fromSelfEmployed(Order.Type orderFormType, String additionalInfo, boolean groupPayClear, boolean groupPay) {
		FormParamsRequest request = new FormParamsRequest(orderFormType, 0, null, null, null, groupPayClear, groupPay);
		request.appendParameter("additionalInfo", additionalInfo);
		// Self-employed forms always send the fixed advanced form type "professionalTax".
		request.appendParameter("advancedFormType", "professionalTax");
		return request;
	}

	public static FormParamsRequest fromMe2MePush(Order.Type orderFormType, String sbpRequestId, boolean groupPayClear, boolean groupPay) {
		FormParamsRequest request = new FormParamsRequest(orderFormType, 0, null, null, null, groupPayClear, groupPay);
		request.appendParameter("sbpRequestId", sbpRequestId);
		return request;
	}

	public static FormParamsRequest fromMoneyForPayment(
			CategoryType orderFormType,
			String serviceId,
			String serviceName,
			String additionalInfo,
			String advancedFormType,
			ContextType contextType,
			boolean groupPayClear,
			boolean groupPay
	) {
		FormParamsRequest request = new FormParamsRequest(null, 0, null, contextType, null, groupPayClear, groupPay);
		// CategoryType is converted with toString() instead of name(), so the text sent is
		// whatever CategoryType.toString returns.
		request.appendParameter("orderFormType", orderFormType != null ? orderFormType.toString() : null);
		request.appendParameter("serviceId", serviceId);
		request.appendParameter("serviceName", serviceName);
		// elsFormId is always sent as 0 here, appended as a long.
		request.appendParameter("elsFormId", 0L);
		request.appendParameter("additionalInfo", additionalInfo);
		request.appendParameter("advancedFormType", advancedFormType);
		return request;
	}

	@Override
	public Bundle parse(String jsonString) throws JSONException, CustomRequestException {
		// The object returned by processErrors goes straight into FormParams.parse.
		FormParams params = FormParams.parse(ErrorHandler.processErrors((jsonString)));
		Bundle bundle = new Bundle();
		bundle.putParcelable("saved_bundle_data", params);
		return bundle;
	}

	private FormParamsRequest(final Parcel in) {
		super(in);
	}
}
