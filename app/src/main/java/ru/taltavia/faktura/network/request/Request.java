package ru.taltavia.faktura.network.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;

import ru.taltavia.faktura.R;
import ru.taltavia.faktura.network.exception.ConnectionException;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.exception.DataException;
import ru.taltavia.faktura.network.impl.NetworkConnection.Method;
import ru.taltavia.faktura.network.listener.RequestListener;
import ru.taltavia.faktura.utils.CoreApp;
import ru.taltavia.faktura.utils.FileInfo;

/**
 * Base class for all classes representing web request.
 */
public abstract class Request implements Parcelable {

    /**
     * Used for reqId, which also lets the server tell repeated calls apart.
     */
    private final static Random RANDOM = new SecureRandom();
    public static final String WS_PROTOCOL_VERSION;
    private static final String PROD_URL;
    private static final String TEST_URL;
    private static final String DEMO_URL;

    /**
     * Determines if web requests will be made to testing backend on application startup.
     */
    public static final boolean START_WITH_TESTING_URL;
    public static final boolean IS_TESTING_URL_DEMO;
    public static final String VERIFICATION_CODE_PARAMETER = "verificationCode";

    private static final String REQ_ID = "reqId";
    public static final String BANK_ID = "bankId";

    private int reqId;
    protected String confirmDialogMessage;
    private Bundle bundle;
    private RequestListener listener;
    private Method method;
    protected FileInfo file;
    private boolean appendSession;
    private boolean isCacheDataEnabled;
    private boolean returnWithError = false;

    protected ArrayList<Parameter> parameters = new ArrayList<>();
    protected String url;
    private int properties = 0;

    //Constants that can be used to indicate if an additional action is needed
    public static final int NOT_REQUIRED = 0;
    public static final int REQUIRED = 1;

    //Mask for getting additional actions
    private static final int ADD_ACTIONS_MASK = 0x1111;

    public static final int UPLOAD_FILE = 1 << 28;

    public static final int CONTENT_IMAGE = 1 << 20;
    /**
     * Not a bit flag like the neighbouring constants; it is a platform resource id, and only its
     * bits that fall under CONTENT_MASK are kept by getContentType.
     */
    public static final int CONTENT_FILE = android.R.raw.loaderror;
    public static final int CONTENT_ZIP = 1 << 24;

    //Mask for getting type of request content
    private static final int CONTENT_MASK = 0x11110000;

    static {
        // Runs when the class loads, so the application context must already be available from
        // CoreApp.
        Context context = CoreApp.getAppContext();

        WS_PROTOCOL_VERSION = context.getString(R.string.wsProtocolVersion);
        PROD_URL = context.getString(R.string.prodUrl);
        TEST_URL = context.getString(R.string.testUrl);
        DEMO_URL = context.getString(R.string.demoUrl);

        // Make production URL the default one.
        setBaseUrl(context.getString(R.string.prodUrl));

        START_WITH_TESTING_URL = TEST_URL.equals(getBaseUrl());
        IS_TESTING_URL_DEMO = (DEMO_URL.equals(getBaseUrl()));
    }

    /**
     * Constructor to use Java implementation of Parcelable interface.
     */
    protected Request(Parcel in) {
        // The read order must match writeToParcel field for field; the listener is not parcelled
        // and arrives null.
        reqId = in.readInt();
        properties = in.readInt();
        appendSession = in.readInt() == 1;
        url = in.readString();
        method = (Method) in.readSerializable();
        isCacheDataEnabled = in.readInt() == 1;
        returnWithError = in.readInt() == 1;
        confirmDialogMessage = in.readString();
        bundle = in.readParcelable(Bundle.class.getClassLoader());
        in.readTypedList(parameters, Parameter.CREATOR);
        file = in.readParcelable(FileInfo.class.getClassLoader());
    }

    protected Request(String url) {
        this.url = url;
        method = Method.GET;
    }

    /**
     * Creates new request with POST method.
     *
     * @param url Request URL.
     * @param params Request parameters.
     * @param reqId Request identifier.
     */
    protected Request(String url, Map<String, String> params, int reqId) {
        // This constructor adds no common info; reqId is the one passed in and is added first,
        // before the other params.
        this.url = url;
        this.method = Method.POST;
        appendSession = true;
        this.reqId = reqId;

        appendParameter(REQ_ID, reqId);

        for (Map.Entry<String, String> entry : params.entrySet()) {
            appendParameter(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Creates request with session and common information (locale, app version etc).
     *
     * @param method HTTP method of the request.
     */
    protected Request(String url, Method method) {
        // Base URL and protocol version are read now, so a later setBaseUrl does not change
        // requests already built.
        this.url = getBaseUrl() + WS_PROTOCOL_VERSION + url;
        this.method = method;
        this.appendSession = true;

        generateCommonInfo();
    }

    /**
     * The returnWithError argument is not stored; the field keeps its default of false.
     */
    protected Request(String url, boolean returnWithError) {
        this.url = url;
        method = Method.POST;
    }

    /**
     * Allows to create request to Prod even in demo/test environment if the url is extended with Prod.
     *
     * @param isUrlExtended True if web request should be made to prod when app in demo/testing mode.
     */
    protected Request(boolean isUrlExtended, String url, Method method) {
        this(url, method);

        if (isUrlExtended) {
            // Rebuilt after the delegated constructor, so the common parameters stay but the URL
            // points to production.
            this.url = PROD_URL + WS_PROTOCOL_VERSION + url;
        }
    }

    /**
     * Generates common information for all requests, such as locale, app version and request id.
     */
    private void generateCommonInfo() {
        String appver = CoreApp.getVersionName();

        appendParameter("appver", appver);

        // setContentType cannot have run yet from a constructor, so this check sees only the
        // default properties (0).
        if (getContentType() == Request.UPLOAD_FILE) {
            return;
        }

        String locale = getLocale();

        appendParameter("locale", locale);
        // Random ID from 0 to 99 998.
        reqId = RANDOM.nextInt(99_999);
        appendParameter("reqId", reqId);

        appendParameter("market", "play_market");
    }

    /**
     * Finds out current locale.
     *
     * @return String representation of current locale.
     */
    protected static String getLocale() {
        boolean isRu = CoreApp.isRu();
        return isRu ? "ru" : "en";
    }

    /**
     * Sets "sure" parameter.
     *
     * @param sure "Sure" parameter.
     */
    public void setSure(boolean sure) {
        appendParameter("sure", String.valueOf(sure));
    }

    public void setCacheDataEnabled(boolean isCacheDataEnabled) {
        this.isCacheDataEnabled = isCacheDataEnabled;
    }

    public void setVerificationCode(String code) {
        appendParameter(VERIFICATION_CODE_PARAMETER, code);
    }

    public Request addListener(RequestListener listener) {
        this.listener = listener;

        return this;
    }

    /**
     * This method allows to override default url.
     *
     * @param url = new url that will be used to run the request.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public void removeListener() {
        listener = null;
    }

    public RequestListener getListener() {
        return listener;
    }

    public int getReqId() {
        return reqId;
    }

    public String getConfirmDialogMessage() {
        return confirmDialogMessage;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * Add new parameter to the request to be transmitted later.
     *
     * @param name Parameter name.
     * @param value Parameter value.
     */
    public void appendParameter(String name, String value) {
        // Empty names or values are dropped quietly, and so are the null values from the boxed
        // overloads.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
            return;
        }

        parameters.add(new Parameter(name, value));
    }

    /**
     * Add new parameter to the request to be transmitted later.
     *
     * @param name Parameter name.
     * @param value Value of long type.
     */
    public void appendParameter(String name, long value) {
        appendParameter(name, String.valueOf(value));
    }

    /**
     * Add new parameter to the request to be transmitted later.
     *
     * @param name Parameter name.
     * @param value Value of Long type.
     */
    public void appendParameter(String name, Long value) {
        if (value != null) {
            appendParameter(name, String.valueOf(value));
        }
    }

    /**
     * Add new parameter to the request to be transmitted later.
     *
     * @param name Parameter name.
     * @param value Value of "Boolean" type.
     */
    public void appendParameter(String name, Boolean value) {
        if (value != null) {
            appendParameter(name, String.valueOf(value));
        }
    }

    /**
     * Add new parameter to the request to be transmitted later.
     *
     * @param name Parameter name.
     * @param value Value of boolean type.
     */
    public void appendParameter(String name, boolean value) {
        appendParameter(name, String.valueOf(value));
    }

    /**
     * Add new parameter to the request to be transmitted later.
     *
     * @param name Parameter name.
     * @param value Parameter value.
     */
    public void appendParameter(String name, Double value) {
        if (value == null) return;

        appendParameter(name, String.valueOf(value));
    }

    /**
     * Add new parameter to the request to be transmitted later.
     *
     * @param name Parameter name.
     * @param value Value of Float type.
     */
    public void appendParameter(String name, Float value) {
        if (value != null) {
            appendParameter(name, String.valueOf(value));
        }
    }

    /**
     * Add bunch of parameters to the request to be transmitted later.
     *
     * @param parameters The {@link Map} with all parameters.
     */
    public void appendParameters(Map<String, String> parameters) {
        if (parameters == null || parameters.isEmpty()) {
            return;
        }

        for (String key : parameters.keySet()) {
            appendParameter(key, parameters.get(key));
        }
    }

    public String getUrl() {
        return url;
    }

    public Method getMethod() {
        return method;
    }

    public boolean appendSession() {
        return appendSession;
    }

    public boolean isCacheEnabled() {
        return isCacheDataEnabled;
    }

    public void setReturnWithError(boolean returnWithError) {
        this.returnWithError = returnWithError;
    }

    public boolean isReturnWithError() {
        return returnWithError;
    }

    /**
     * This method returns a parameter <b>filePath</b> for requests made to upload a file.
     * <p>
     * Note: in other requests the parameter will be null.
     */
    public FileInfo getFilePath() {
        return file;
    }

    /**
     * This method allows to parse json-file coming from a web-server.
     *
     * @param jsonString string with json content.
     * @return Bundle with parsing result.
     * @throws JSONException json content cannot be parsed.
     * @throws CustomRequestException error specific for every request type.
     * @throws DataException respond from a web-server is unreadable.
     */
    public Bundle parse(String jsonString)
            throws JSONException, CustomRequestException, DataException {
        return null;
    }

    /**
     * This method can be used to parse a file-stream coming from a web-server.
     *
     * @param stream {@link InputStream} with data.
     * @return parsing result.
     * @throws CustomRequestException error specific for request type.
     */
    public boolean parseIs(InputStream stream, Bundle bundle) throws CustomRequestException {
        return false;
    }

    /**
     * This method can be used to perform some actions before an actual web-request is made.
     *
     * @return Bundle with result of pre-execution or {@code null} if no actions are needed.
     * @throws DataException respond from a web-server is unreadable.
     * @throws ConnectionException no connection to a web-server.
     * @throws CustomRequestException error specific for every request type.
     */
    public Bundle preprocess() throws DataException, ConnectionException, CustomRequestException {
        return null;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static void setBaseUrl(String baseUrl) {
        Request.baseUrl = baseUrl;
    }

    public static boolean isSslValidationEnabled() {
        return PROD_URL.equals(getBaseUrl());
    }

    /**
     * Field baseUrl can be changed at runtime, so {@link #baseUrl} is used
     * as link to the current base url.
     */
    private static String baseUrl;

    /**
     * Determines if app is using testing url to make network requests.
     *
     * @return true if testing url is used.
     */
    public static boolean isTestingUrl() {
        return TEST_URL.equals(getBaseUrl()) || DEMO_URL.equals(getBaseUrl());
    }

    /**
     * That method gets a properties, which have been set and extract additional actions id.
     *
     * @return an id of additional action if it have been set, otherwise id of NOT_REQUIRED
     *         additional action.
     */
    public int needAdditionalActions() {
        // Keeps the action bits only.
        return properties & ADD_ACTIONS_MASK;
    }

    /**
     * That method returns a request content type if it has already been set.
     *
     * @return the content type bits of the properties
     */
    public int getContentType() {
        return properties & CONTENT_MASK;
    }

    /**
     * Sets additional actions that should be executed.
     *
     * @param actions Actions to be executed (see {@link #REQUIRED} for example).
     */
    public void addActions(int actions) {
        // Content bits are kept and the action bits replaced; actions bits outside
        // ADD_ACTIONS_MASK still get stored and leak into getContentType.
        this.properties = properties & CONTENT_MASK | actions;
    }

    protected void setContentType(int type) {
        // Action bits are kept and the content type replaced.
        this.properties = properties & ADD_ACTIONS_MASK | type;
    }

    /**
     * Gets the specified request parameter if it is present.
     *
     * @param name The name of the parameter to get
     * @return The parameter value or {@code null} if such parameter does not exist
     */
    public String getParameterValue(String name) {
        for (Parameter p : parameters) {
            if (p.name.equals(name)) {
                return p.value;
            }
        }

        return null;
    }

    /**
     * That method will be called from {@link ru.taltavia.faktura.network.impl.RequestManager.RequestReceiver#onReceiveResult(int, Bundle)}
     * if there is a created request in {@link Bundle}.
     *
     * @param request Request to take the parameters from.
     */
    public void setParametersFromNewRequest(Request request) {
        // The list object is shared with the other request, so later appends to either request
        // show up in both.
        this.parameters = request.parameters;
    }

    /**
     * Returns a key for the cache dictionary.
     *
     * @return hash code of the url
     */
    @Override
    public int hashCode() {
        // Only the URL is hashed, which keeps it consistent with equals because equal requests
        // always share a URL.
        return url.hashCode();
    }

    /**
     * Request is equal to another if the url, the method and the parameters are equal.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof Request
               && url.equals(((Request) obj).url)
               && method == ((Request) obj).method
               && equalsParameters((Request) obj);
    }

    protected boolean equalsParameters(Request request) {
        // reqId entries are skipped in the comparison but still counted in the size, so both sides
        // need the same number of parameters.
        if (parameters.size() != request.parameters.size()) return false;

        for (Parameter p : parameters) {
            if (!REQ_ID.equals(p.name) && !request.parameters.contains(p)) return false;
        }

        return true;
    }

    /**
     * Returns parameters in the form name1=value1&name2=value2&... In case of file uploading
     * multipart headers and boundaries will be included.
     *
     * @return {@link String} with parameters
     * @throws IOException if UTF-8 is not supported
     */
    public String parametersToString() throws IOException {
        if (parameters == null || parameters.isEmpty()) {
            return "";
        }

        boolean multipart = getContentType() == Request.UPLOAD_FILE;

        StringBuilder builder = new StringBuilder();

        for (Parameter p : parameters) {
            String name = URLEncoder.encode(p.name, "UTF-8");
            String value = URLEncoder.encode(p.value, "UTF-8");

            if (!multipart) { //default parameters format
                builder.append(name).append("=")
                       .append(value).append("&");
            } else { //needed for uploading a file
                // Uses a fixed boundary of "******"; no closing boundary is written here.
                builder.append("--******\r\n");
                builder.append("Content-Disposition: form-data; name=\"")
                       .append(p.name).append("\"").append("\r\n");
                builder.append("Content-Type: text/plain; charset=UTF-8\r\n");
                builder.append("\r\n").append(p.value).append("\r\n");
            }
        }

        return builder.toString();
    }

    /**
     * Informs if a request contains any parameters.
     *
     * @return {@code true} if there are any parameters
     */
    public boolean hasParameters() {
        return !parameters.isEmpty();
    }

    public boolean isContentTypeJson() {
        return false;
    }

    public boolean isNeedUseWorkManager() {
        return false;
    }

    public static String getParameterValueByName(String url, String key) {
        // Splits on &, comma and ?; replace removes every occurrence of "key=", not only the
        // leading one.
        String[] array = url.split("[&,?]");

        key += "=";

        for (String param : array) {
            if (param.startsWith(key)) {
                return param.replace(key, "");
            }
        }

        return null;
    }

    /**
     * That method returns parameters of url.
     * Method takes String url cuts off parameters from it and creates
     * {@link ArrayMap} of parameters
     * and returns them as a result.
     *
     * @return {@link ArrayMap} of parameters from url
     */
    public static Map<String, String> getParametersFromString(String url) {
        String[] parameters = url.split("[&,?]");

        ArrayMap<String, String> map = new ArrayMap<>(parameters.length);

        for (String parameter : parameters) {
            int i = parameter.indexOf("=");

            // Pieces without "=" or with an empty value are skipped; a repeated name keeps the
            // last value.
            if (i >= 0 && i + 1 < parameter.length()) {
                map.put(parameter.substring(0, i), parameter.substring(i + 1));
            }
        }
        return map;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order must stay in step with the Parcel constructor.
        dest.writeInt(reqId);
        dest.writeInt(properties);
        dest.writeInt(appendSession ? 1 : 0);
        dest.writeString(url);
        dest.writeSerializable(method);
        dest.writeInt(isCacheDataEnabled ? 1 : 0);
        dest.writeInt(returnWithError ? 1 : 0);
        dest.writeString(confirmDialogMessage);
        dest.writeParcelable(bundle, flags);
        dest.writeTypedList(parameters);
        dest.writeParcelable(file, flags);
    }
}
