/*
 * Downloads a file by POSTing a set of query-style parameters together with the selected bank id,
 * then writes the response stream to a new file. Static helpers encode the document type, ids and
 * names as a query string. newInstance parses that string back into a Uri and copies each query
 * parameter into the request. parseIs saves the stream and puts the resulting file Uri in the
 * bundle. The target file name travels with the parcel so that the restored request can still name
 * the file.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.InputStream;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.FileUtils;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class DownloadFile extends Request {

	/**
	 * Bundle key under which parseIs stores the Uri of the saved file.
	 */
	public static final String RESULT = "file_downloaded_result";

	private static final String CREDIT_APPLICATION = "CREDIT_APPLICATION";
	public static final String DOC_TO_SIGN = "DOC_TO_SIGN";
	public static final String ACCOUNT_PRODUCT = "ACCOUNT_PRODUCT";
	public static final String DOC_PAPERLESS = "DOC_PAPERLESS";
	public static final String FREE_DOC = "FREE_DOC";

	private static final String URL = "file/download";

	private String fileName;

	/**
	 * Returns null for a null or empty parameter string, for example the null that
	 * getParametersForDownloadAccountFile returns when docType is null.
	 */
	public static DownloadFile newInstance(String fileName, String parameters) {
		if (parameters == null || parameters.isEmpty()) return null;
		return new DownloadFile(fileName, Uri.parse(parameters));
	}

	/**
	 * Returns null when docType is null; the other values are added even if fileName is null.
	 */
	public static String getParametersForDownloadAccountFile(String docType, long docId, String fileName, int statementIndex) {
		if (docType == null) return null;
		Uri builtUri = new Uri.Builder()
				.appendQueryParameter("docType", docType)
				.appendQueryParameter("docId", String.valueOf(docId))
				.appendQueryParameter("fileName", fileName)
				.appendQueryParameter("index", String.valueOf(statementIndex))
				.build();
		return builtUri.toString();
	}

	/**
	 * For CREDIT_APPLICATION
	 */
	public static String getParametersForCreditFile(String docId) {
		// With no scheme or path the Uri holds only a query, for example
		// "?docType=CREDIT_APPLICATION&docId=7" for docId "7".
		Uri builtUri = new Uri.Builder()
				.appendQueryParameter("docType", CREDIT_APPLICATION)
				.appendQueryParameter("docId", docId)
				.build();
		return builtUri.toString();
	}

	/**
	 * For DOC_TO_SIGN
	 */
	public static String getParametersForDocumentToSignFile(String docId) {
		Uri builtUri = new Uri.Builder()
				.appendQueryParameter("docType", DOC_TO_SIGN)
				.appendQueryParameter("docId", docId)
				.build();
		return builtUri.toString();
	}

	/**
	 * For DOC_PAPERLESS
	 */
	public static String getParametersForPaperlessDocument(String docGuid) {
		Uri builtUri = new Uri.Builder()
				.appendQueryParameter("docType", DOC_PAPERLESS)
				.appendQueryParameter("docGuid", docGuid)
				.build();
		return builtUri.toString();
	}

	/**
	 * bankId is appended before the copied parameters. Each distinct query name is copied once,
	 * with the first value getQueryParameter returns, so a repeated name loses its later values.
	 */
	private DownloadFile(String fileName, Uri fileInfo) {
		super(URL, NetworkConnection.Method.POST);
		setContentType(android.R.raw.loaderror);
		appendParameter("bankId", BanksHelper.getSelectedBankId());
		for(String name: fileInfo.getQueryParameterNames()) {
			appendParameter(name, fileInfo.getQueryParameter(name));
		}
		this.fileName = fileName;
	}

	@Override
	public Bundle parse(String jsonResponse) throws CustomRequestException {
		try {
			ErrorHandler.processErrors(jsonResponse);
		} catch (JSONException e) {
			FakturaApp.crashlytics.recordException(e);
			//everything is ok
		}
		return null;
	}

	@Override
	public boolean parseIs(InputStream is, Bundle b) {
		try {
			Uri resultFileUri = FileUtils.getNewFileUri(fileName);
			FileUtils.recordStreamByUri(is, resultFileUri);
			b.putParcelable(RESULT, resultFileUri);
		} catch (Exception e) {
			FakturaApp.crashlytics.recordException(e);
			e.printStackTrace();
			return false;
		}
		return true;
	}

	public static final Parcelable.Creator<DownloadFile> CREATOR = new Parcelable.Creator<DownloadFile>() {

		@Override
		public DownloadFile createFromParcel(Parcel source) {
			return new DownloadFile(source);
		}

		@Override
		public DownloadFile[] newArray(int size) {
			return new DownloadFile[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// Written after the base fields; the parcel constructor reads them in this same order.
		dest.writeString(fileName);
	}

	private DownloadFile(final Parcel in) {
		super(in);
		fileName = in.readString();
	}
}
