/*
 * Uploads one file as a POST for the selected bank and returns the name the server reports for it.
 * The control id travels with the request, including across parceling, and getControlId hands it
 * back so the caller can match the result to that control.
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
import ru.taltavia.faktura.utils.FileInfo;

public class UploadFile extends Request {
	public static final String URL = "file/upload/dsf";
	public static final Parcelable.Creator<UploadFile> CREATOR = new Parcelable.Creator<UploadFile>() {
		@Override
		public UploadFile createFromParcel(final Parcel in) {
			return new UploadFile(in);
		}

		@Override
		public UploadFile[] newArray(final int size) {
			return new UploadFile[size];
		}
	};

	private int controlId;

	/**
	 * The bank id is read from the selected bank at construction. The file is stored in the
	 * parent's file field.
	 */
	public UploadFile(FileInfo file, int controlId) {
		super(URL, NetworkConnection.Method.POST);

		appendParameter("bankId", BanksHelper.getSelectedBankId());
		setContentType(268435456);
		this.file = file;

		this.controlId = controlId;
	}

	@Override
	public Bundle parse(final String json) throws JSONException, CustomRequestException {
		// The reply's name value, read with getNullableString, is stored under saved_bundle_data.
		JSONObject jParsed = ErrorHandler.processErrors(json);

		Bundle data = new Bundle();
		data.putString("saved_bundle_data",
				JsonParser.getNullableString(jParsed, "name")
		);
		return data;
	}

	public int getControlId() {
		return controlId;
	}

	/**
	 * controlId is written after the parent's data, and the Parcel constructor reads it back in
	 * that same order; changing only one side would misread the parcel.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(controlId);
	}

	private UploadFile(final Parcel in) {
		super(in);
		controlId = in.readInt();
	}
}
