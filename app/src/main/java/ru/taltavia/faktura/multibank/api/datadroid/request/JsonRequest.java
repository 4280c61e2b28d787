/*
 * Base for requests whose body is JSON: besides the flat parameter list of Request, each instance
 * can hold a Gson JsonObject body in requestObject. parametersToString merges both into one
 * document, and the equality, copy and lookup overrides take the body into account. Parceling
 * writes the body as a JSON string after the base fields, and the Parcel constructor reads it back
 * in the same order.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Parcel;

import com.google.custom.patched.json.Gson;
import com.google.custom.patched.json.JsonElement;
import com.google.custom.patched.json.JsonObject;
import com.google.custom.patched.json.JsonPrimitive;

import java.lang.reflect.Type;

import ru.taltavia.faktura.network.impl.NetworkConnection;
import ru.taltavia.faktura.network.request.Parameter;

public abstract class JsonRequest extends Request {

	protected Gson gson;
	protected JsonObject requestObject;

	protected JsonRequest(String additionalUrl, NetworkConnection.Method method) {
		super(additionalUrl, method);

		if (gson == null) {
			gson = new Gson();
		}
	}

	protected JsonRequest(String additionalUrl, boolean post) {
		super(additionalUrl, post);

		if (gson == null) {
			gson = new Gson();
		}
	}

	@Override
	public String getParameterValue(String name) {

		// Only a primitive element in the body answers directly; an absent key, an object or an
		// array falls back to the base parameter list. For a body {"sum":100}, asking for "sum"
		// gives "100".
		JsonElement element = requestObject.get(name);

		if (element instanceof JsonPrimitive) {
			return element.getAsString();
		}

		return super.getParameterValue(name);
	}

	@Override
	public void setParametersFromNewRequest(ru.taltavia.faktura.network.request.Request request) {

		super.setParametersFromNewRequest(request);

		if (request instanceof JsonRequest) {
			// The body is shared by reference, not copied, so later changes to it show in both
			// requests; a non-JSON source request leaves this body as it was.
			requestObject = ((JsonRequest)request).requestObject;
		}
	}

	@Override
	protected boolean equalsParameters(ru.taltavia.faktura.network.request.Request other) {

		boolean result = true;

		boolean equalBodies = other instanceof JsonRequest;

		if (equalBodies) {
			JsonObject otherBody = ((JsonRequest)other).requestObject;
			// Bodies match when they are the same reference, both null included, or equal by
			// JsonObject.equals, and only then are the flat parameters compared.
			equalBodies = otherBody == requestObject || requestObject != null && requestObject.equals(otherBody);
		}

		if (equalBodies && result) {
			result = super.equalsParameters(other);
		} else {
			result = false;
		}
		return result;
	}

	@Override
	public String parametersToString() {

		JsonObject requestBodyInfo = new JsonObject();

		for (Parameter p : parameters) {
			requestBodyInfo.addProperty(p.getName(), p.getValue());
		}

		JsonObject requestBody = new JsonObject();
		requestBody.add("info", requestBodyInfo);
		// The output has the form {"info":{flat parameters},"requestObject":body}, with each
		// Parameter added as a property of "info".
		requestBody.add("requestObject", requestObject);

		return requestBody.toString();
	}

	@Override
	public boolean isContentTypeJson() {
		return true;
	}

	@Override
	public boolean hasParameters() {
		return super.hasParameters() || requestObject != null;
	}

	protected JsonRequest(final Parcel in) {
		super(in);
		if (gson == null) {
			gson = new Gson();
		}
		// This must run after super(in), mirroring writeToParcel, which writes the base fields
		// first and the body string last.
		requestObject = gson.fromJson(in.readString(), JsonObject.class);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		if (gson == null) {
			gson = new Gson();
		}
		String json = gson.toJson(requestObject);
		dest.writeString(json);
	}

	public interface Value {
		Object getElement();
		Type getTypeElement();
	}
}
