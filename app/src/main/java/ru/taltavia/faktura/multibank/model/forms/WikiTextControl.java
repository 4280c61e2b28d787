/*
 * A read-only form control that shows a field's default value as HTML in a WebView. setField wraps
 * that HTML in a page whose text and link colours come from UiUtils, and getValue returns the same
 * raw HTML. Link taps go to ActionUtils.actionView instead of loading inside the WebView. Load and
 * SSL errors are logged to Analytics together with the fragment name given at construction.
 * Validation always passes, and the default-value and read-only setters do nothing.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.util.ActionUtils;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

public class WikiTextControl extends ValidateControl {
	private String result;
	private WebView webView;
	/**
	 * Name sent with analytics events; it stays null when the control is built from XML
	 * attributes.
	 */
	private String fragmentName;

	public WikiTextControl(Context context, String fragmentName) {
		super(context);
		this.fragmentName = fragmentName;
	}

	public WikiTextControl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void findViews() {
		webView = (WebView) findViewById(R.id.value);
		webView.setWebViewClient(new WikiViewClient(fragmentName));
	}

	@Override
	public void setField(Field field) {
		super.setField(field);
		// The raw HTML is kept for getValue; a null value leaves the WebView empty.
		result = field.getDefValue();
		if (result != null) {
			// Masking with 0xffffff drops the alpha byte, so 0xFF336699 becomes "#336699".
			String style_primary = "#" + Integer.toHexString(UiUtils.PRIMARY_TEXT & 0xffffff);
			String style_accent = "#" + Integer.toHexString(UiUtils.EMPTY_TEXT_COLOR & 0xffffff);

			String HTML =   "<html>\n<head>\n<style>\n" +
							"body, html {font-size:16px; color:" + style_primary + ";}\n" +
							"a {color:" + style_accent + ";}\n</style>\n</head>\n<body>" + result + "</body>\n</html>";
			// The page is loaded from the built string itself, with no base URL.
			webView.loadDataWithBaseURL(null, HTML, "text/html", "UTF-8", null);
		}
		setTooltip(field.getHint());
	}

	@Override
	protected int getLayout() {
		return R.layout.form_text_in_webview;
	}

    @Override
    public String getValue() {
        return result;
    }

    @Override
    protected boolean isReadOnly() {
        return true;
    }

	@Override
	protected void setReadOnly(boolean readOnly) {

	}

	@Override
	public void setDefValue(String value) {

	}

	@Override
	public boolean validate() {
		return true;
	}

	public static class WikiViewClient extends WebViewClient {
		private final String fragmentName;

		public WikiViewClient(String fragmentName) {
			this.fragmentName = fragmentName;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			ActionUtils.actionView(view.getContext(), url);
			return true;
		}

		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			// Collects the error code, description, current URL, fragment name and client class
			// into one analytics event before the default handling runs.
			Bundle bundle = new Bundle();
			bundle.putString("error_code", String.valueOf(error.getErrorCode()));
			bundle.putString("error_description", String.valueOf(error.getDescription()));
			bundle.putString("error_url", view.getUrl());
			bundle.putString("fragment_name", fragmentName);
			bundle.putString("client_name", getClass().getSimpleName());
			Analytics.logEvent("on_received_error", bundle);
			super.onReceivedError(view, request, error);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// The default WebViewClient handling cancels the load after a failed SSL check; the
			// error is logged only after that.
			super.onReceivedSslError(view, handler, error);
			Bundle bundle = new Bundle();
			bundle.putString("error_code", String.valueOf(error.getPrimaryError()));
			bundle.putString("error_description", error.toString());
			bundle.putString("error_url", view.getUrl());
			bundle.putString("fragment_name", fragmentName);
			bundle.putString("client_name", getClass().getSimpleName());
			Analytics.logEvent("on_received_ssl_error", bundle);
		}
	}
}
