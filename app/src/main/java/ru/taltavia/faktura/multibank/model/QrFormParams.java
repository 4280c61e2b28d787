/*
 * Holds the parameters of a form reached from a QR scan: the order form type, the services found
 * for it and alternative order form types, on top of the inherited form data. Instances come from
 * JSON via parse, from a parcel, or as a subscription form built by getQrFormParamsSubscription.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

public class QrFormParams extends FormParams {
	private Order.Type orderFormType;
	private List<FoundService> services;
	private List<Order.Type> alternativeOrderFormTypes;

	/**
	 * Both lists start empty here; services that fail to parse and type strings that do not
	 * resolve are skipped.
	 */
	protected QrFormParams(JSONObject data) {
		super(data);
		orderFormType = Order.Type.getType(JsonParser.getNullableString(data, "orderFormType"));
		services = new ArrayList<>();
		JSONArray qrTypes = data.optJSONArray("services");
		int qrTypesLength = qrTypes == null ? 0 : qrTypes.length();
		if (qrTypesLength > 0) {
			for (int i = 0; i < qrTypesLength; i++) {
				FoundService foundService = FoundService.parse(qrTypes.optJSONObject(i));
				if (foundService != null) {
					services.add(foundService);
				}
			}
		}

		alternativeOrderFormTypes = new ArrayList<>();
		JSONArray types = data.optJSONArray("alternativeOrderFormTypes");
		int typesLength = types == null ? 0 : types.length();
		if (typesLength > 0) {
			for (int i = 0; i < typesLength; i++) {
				Order.Type type = Order.Type.getType(types.optString(i));
				if (type != null) {
					alternativeOrderFormTypes.add(type);
				}
			}
		}
	}

	/**
	 * Leaves the type and both lists null; used for a null JSON object and for subscription forms.
	 */
	private QrFormParams() {
	}

	/**
	 * Only the type and the subscription form are set; services and alternative types stay null.
	 */
	public static QrFormParams getQrFormParamsSubscription(FpsSubscriptionForm fpsSubscriptionForm) {
		QrFormParams form = new QrFormParams();
		form.orderFormType = Order.Type.FPS_SUBSCRIPTION;
		form.setFpsSubscriptionForm(fpsSubscriptionForm);
		return form;
	}

	/**
	 * A zero size leaves the list null rather than empty, unlike the JSON constructor.
	 */
	protected QrFormParams(Parcel parcel) {
		super(parcel);
		orderFormType = Order.Type.getType(parcel.readString());
		int size = parcel.readInt();
		if (size > 0) {
			services = new ArrayList<>(size);
			parcel.readList(services, FoundService.class.getClassLoader());
		}
		size = parcel.readInt();
		if (size > 0) {
			alternativeOrderFormTypes = new ArrayList<>(size);
			parcel.readList(alternativeOrderFormTypes, Order.Type.class.getClassLoader());
		}
	}

	public Order.Type getOrderFormType() {
		return orderFormType;
	}

	public static QrFormParams parse(JSONObject json) {
		return json == null ? new QrFormParams() : new QrFormParams(json);
	}

	public List<FoundService> getServices() {
		return services;
	}

	public List<Order.Type> getAlternativeOrderFormTypes() {
		return alternativeOrderFormTypes;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Each list is preceded by its size and written only when non-empty, which the Parcel
	 * constructor relies on to decide whether to read it. The type goes out as its enum name and
	 * is resolved back through Order.Type.getType.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(orderFormType == null ? null : orderFormType.name());
		int size = services == null ? 0 : services.size();
		dest.writeInt(size);
		if (size > 0) {
			dest.writeList(services);
		}
		size = alternativeOrderFormTypes == null ? 0 : alternativeOrderFormTypes.size();
		dest.writeInt(size);
		if (size > 0) {
			dest.writeList(alternativeOrderFormTypes);
		}
	}

	public static final Creator<QrFormParams> CREATOR = new Creator<QrFormParams>() {
		@Override
		public QrFormParams createFromParcel(Parcel in) {
			return new QrFormParams(in);
		}

		@Override
		public QrFormParams[] newArray(int size) {
			return new QrFormParams[size];
		}
	};
}
