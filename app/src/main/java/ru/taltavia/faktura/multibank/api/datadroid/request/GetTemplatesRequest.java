/*
 * Loads the full list of payment templates and also carries the broadcast wiring that tells
 * screens to reload or change their template lists. The request always posts type=ALL, and parse
 * turns the "templates" array into a Bundle list of Template objects. getUpdateFilter and
 * UpdateReceiver work as a pair: a TemplateHost registers the receiver with that filter, and
 * intents carrying one of the three action strings are routed to the matching host method.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.Template;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class GetTemplatesRequest extends Request {

	public static final String BUNDLE_EXTRA_TEMPLATE_RESPONSE = "com.ftc.faktura.extra.TemplateResponse";

	public static final String URL = "json/templatesList";

	public static final String ALL = "ALL";

	/**
	 * These strings are broadcast actions, and DELETE_TEMPLATE is also the extra key under which
	 * the deleted Template travels.
	 */
	public static final String DELETE_TEMPLATE = "del_temp";
	public static final String GET_NEW_TEMPLATES = "get_new_temp";
	public static final String UPDATE_TEMPLATES = "upd_ts";

	public GetTemplatesRequest() {
		super(URL, NetworkConnection.Method.POST);
		appendParameter("type", ALL);
	}

	private GetTemplatesRequest(Parcel in) {
		super(in);
	}

	@Override
	public Bundle parse(String response) throws JSONException, CustomRequestException {
		JSONObject object = ErrorHandler.processErrors(response);
		JSONArray array = object == null ? null : object.optJSONArray("templates");
		int length = array == null ? 0 : array.length();
		ArrayList<Template> templates = new ArrayList<>(length);
		if (length > 0) {
			for (int i = 0; i < length; i++) {
				// Entries for which Template.parse returns null are dropped, so the list can be
				// shorter than the array: three entries with one unparsable give two templates.
				Template template = Template.parse(array.optJSONObject(i));
				if (template != null) {
					templates.add(template);
				}
			}
		}

		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList(BUNDLE_EXTRA_TEMPLATE_RESPONSE, templates);
		return bundle;
	}

	public static final Parcelable.Creator<GetTemplatesRequest> CREATOR = new Parcelable.Creator<GetTemplatesRequest>() {
		@Override
		public GetTemplatesRequest createFromParcel(Parcel in) {
			return new GetTemplatesRequest(in);
		}

		@Override
		public GetTemplatesRequest[] newArray(int size) {
			return new GetTemplatesRequest[size];
		}
	};

	public static IntentFilter getUpdateFilter() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(GET_NEW_TEMPLATES);
		intentFilter.addAction(DELETE_TEMPLATE);
		intentFilter.addAction(UPDATE_TEMPLATES);
		// An intent matches only if all of its categories are in the filter, so intents carrying
		// CATEGORY_DEFAULT are accepted.
		intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
		return intentFilter;
	}

	public static class UpdateReceiver<T extends TemplateHost> extends BroadcastReceiver {

		private T host;

		public UpdateReceiver(T host) {
			this.host = host;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Null or empty actions, and any action other than the three, are ignored.
			if (!TextUtils.isEmpty(action)) {
				switch (action) {
					case DELETE_TEMPLATE: {
						// The Template is read as a Parcelable extra keyed by the action name; if
						// the sender left it out, null reaches deleteTemplate.
						Template template =  intent.getParcelableExtra(DELETE_TEMPLATE);
						host.deleteTemplate(template);
						break;
					}
					case GET_NEW_TEMPLATES: {
						host.requestTemplates();
						break;
					}
					case UPDATE_TEMPLATES: {
						host.notifyTemplateDataSetChanged();
						break;
					}
				}
			}
		}

	}

	public interface TemplateHost {
		void requestTemplates();
		void deleteTemplate(Template template);
		/**
		 * Optional for hosts: the default does nothing, so UPDATE_TEMPLATES broadcasts have no
		 * effect unless a host overrides it.
		 */
		default void notifyTemplateDataSetChanged() {

		}
	}
}
