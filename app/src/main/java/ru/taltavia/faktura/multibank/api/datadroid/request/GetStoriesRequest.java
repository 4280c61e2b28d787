/*
 * Requests the news stories for the bank selected in BanksHelper and turns the reply into a Bundle
 * of Story objects. The constructor fixes the endpoint, the POST method and the bankId parameter.
 * parse runs the raw response through ErrorHandler.processErrors and reads the "stories" array
 * from the object it returns. CREATOR rebuilds a parceled request through the private Parcel
 * constructor.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.Story;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Получение новостей.
 */
public class GetStoriesRequest extends Request {

	/**
	 * Bundle key under which parse stores the ArrayList of stories; code reading the result must
	 * use the same key.
	 */
	public static final String BUNDLE_EXTRA_STORIES_RESPONSE = "com.ftc.faktura.extra.GetStoriesRequest";

	public static final String URL = "json/getStories";

	public GetStoriesRequest() {
		super(URL, NetworkConnection.Method.POST);
		appendParameter("bankId", BanksHelper.getSelectedBankId());
	}

	private GetStoriesRequest(Parcel in) {
		super(in);
	}

	@Override
	public Bundle parse(String response) throws JSONException, CustomRequestException {
		JSONObject object = ErrorHandler.processErrors(response);

		// Парсинг массива новостей
		JSONArray storiesJsonArray = object == null ? null : object.optJSONArray("stories");
		// A null processed object and a missing "stories" array both give length 0, so the Bundle
		// then holds an empty list rather than null.
		int length = storiesJsonArray == null ? 0 : storiesJsonArray.length();
		ArrayList<Story> stories = new ArrayList<>(length);
		if (length > 0) {
			for (int i = 0; i < length; i++) {
				// Each slot becomes a Story with no null check, so a slot that is not a JSON
				// object reaches the Story constructor as null.
				Story story = new Story(storiesJsonArray.optJSONObject(i));
				stories.add(story);
			}
		}

		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList(BUNDLE_EXTRA_STORIES_RESPONSE, stories);
		return bundle;
	}

	public static final Parcelable.Creator<GetStoriesRequest> CREATOR = new Parcelable.Creator<GetStoriesRequest>() {
		@Override
		public GetStoriesRequest createFromParcel(Parcel in) {
			return new GetStoriesRequest(in);
		}

		@Override
		public GetStoriesRequest[] newArray(int size) {
			return new GetStoriesRequest[size];
		}
	};

}
