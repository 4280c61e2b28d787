/*
 * Sends one HTTP or HTTPS request described by a Request and turns the reply into a Bundle through
 * the request's own parse methods. execute gets a ready connection from getConnection, which
 * builds the URL, headers and body. getConnection follows 301/302 replies by calling itself with
 * the Location target and any new session id, and it throws when the server returns an error body.
 * execute then checks the platform-validated certificate chain against a set of pins when
 * validation is enabled, and picks a parsing path by the request's content type code. Zip bodies
 * go first through zipToSax and fall back to zipToDom, and the socket factory and host name
 * verifier are cached in static fields.
 */
package ru.taltavia.faktura.network.impl;

import android.content.Context;
import android.net.http.X509TrustManagerExtensions;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.format.DateUtils;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.R;
import ru.taltavia.faktura.network.AbstractSession;
import ru.taltavia.faktura.network.Constants;
import ru.taltavia.faktura.network.HttpUtils;
import ru.taltavia.faktura.network.exception.ConnectionException;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.exception.DataException;
import ru.taltavia.faktura.network.request.Request;
import ru.taltavia.faktura.utils.CoreApp;
import ru.taltavia.faktura.utils.FakturaLog;
import ru.taltavia.faktura.utils.FileInfo;

public final class NetworkConnectionImpl {

    /**
     * Preference keys under APP_PREFS: one stored pin, and a JSON text whose pinsList array is
     * read by getRemotePinList.
     */
    public static final String REMOTE_PIN_KEY = "remoteKey";
    public static final String REMOTE_PIN_LIST_KEY = "remotePinListKey";

    private static final String APP_PREFS = "app_preference";
    public static final String TAG = "NetworkConnectionImpl";
    /**
     * Three minutes, 180000 ms, used for both the connect and the read timeout.
     */
    private static final int OPERATION_TIMEOUT = (int) (3 * DateUtils.MINUTE_IN_MILLIS);
    /**
     * Buffer size for copying upload files and for reading zip responses into memory.
     */
    private static final int MAX_BUFFER_SIZE = 4096;
    private static final String LOCATION_HEADER = "Location";

    /**
     * Opens and sends the request, returning a connection whose reply has no error stream.
     * Parameters go in the query string for GET and DELETE and in the body for POST and PUT. A
     * multipart request also streams the file after the parameters and reports progress. A
     * redirect replaces the request's URL before recursing, so the Request object is changed by
     * this call.
     */
    private static HttpURLConnection getConnection(final NetworkConnection.Handler networkConnectionHandler,
                                                   final ResultReceiver resultReceiver, final Request request,
                                                   String sessionId)
            throws IOException, KeyManagementException, NoSuchAlgorithmException, ConnectionException {
        final String url = request.getUrl();
        // multipart content type
        final boolean isMultipart = request.getContentType() == 268435456;
        final boolean hasParameters = request.hasParameters();
        final String parameters = hasParameters ? request.parametersToString() : null;
        final FileInfo filePath = isMultipart ? request.getFilePath() : null;
        final String filePartHeader = filePath == null ? null : HttpUtils.getFilePartHeader(filePath.getName());

        final NetworkConnection.Method method = request.getMethod();

        FakturaLog.d(TAG, "Request url: " + url);
        FakturaLog.d(TAG, "Method: " + method.toString());
        FakturaLog.d(TAG, "Parameters: " + parameters);

        HttpURLConnection connection;

        final URL serverUrl;
        switch (method) {
            case GET:
            case DELETE:
                // With parameters "a=1" the URL gets "?a=1" appended; without parameters it is
                // used unchanged.
                String getUrl = url;
                if (hasParameters) {
                    getUrl += "?" + parameters;
                }
                serverUrl = new URL(getUrl);
                connection = (HttpURLConnection) serverUrl.openConnection();
                break;
            case POST:
            case PUT:
                serverUrl = new URL(url);
                connection = (HttpURLConnection) serverUrl.openConnection();
                // Must be set before getOutputStream is called further down, or no body can be
                // written.
                connection.setDoOutput(true);

                // compute content-length if needed and set header;
                if (hasParameters && !isMultipart) {
                    // Counts UTF-8 bytes rather than characters, so non-ASCII parameters give the
                    // right header value.
                    long contentLength = parameters.getBytes("UTF-8").length;
                    if (filePath != null) {
                        contentLength += filePath.getSize();
                        contentLength += filePartHeader.getBytes("UTF-8").length;
                        contentLength += "\r\n--******--\r\n".getBytes("UTF-8").length;
                        contentLength += "\r\n".getBytes("UTF-8").length;
                    }
                    connection.setRequestProperty("content-length", String.valueOf(contentLength));
                }

                break;
            default:
                throw new IOException("No such NetworkConnection.Method");
        }

        connection.setRequestMethod(method.toString());
        // 301/302 are followed below, taking the JSESSIONID of the redirect reply along.
        connection.setInstanceFollowRedirects(false);

        // Outside production the certificate and host name are still checked; only the pins are not.
        if (serverUrl.getProtocol().equals("https") && !Request.isSslValidationEnabled()) {
            // The cast holds because the protocol was just checked to be https.
            HttpsURLConnection sslConnection = (HttpsURLConnection) connection;
            sslConnection.setSSLSocketFactory(getAllHostsValidSocketFactory());
            sslConnection.setHostnameVerifier(getAllHostsValidVerifier());
        }

        // The server uses this cookie to tie the request to a session; on a redirect it is the id
        // taken from the redirect reply, if one was sent.
        if (sessionId != null) {
            FakturaLog.d(TAG, "Session id is set");
            connection.addRequestProperty("cookie", "JSESSIONID=" + sessionId);
        }

        if (isMultipart) {
            connection.setUseCaches(false);
            // Chunked mode sends the body in 1024-byte chunks without a known total length.
            connection.setChunkedStreamingMode(1024);
            // This boundary must match the "--******--" terminator written after the file.
            connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=******");
        } else if (request.isContentTypeJson()) {
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept", "application/json");
        }

        connection.setConnectTimeout(OPERATION_TIMEOUT);
        connection.setReadTimeout(OPERATION_TIMEOUT);

        // The file is written only inside this block, so a multipart request without parameters
        // sends neither parameters nor file.
        if ((method == NetworkConnection.Method.POST || method == NetworkConnection.Method.PUT) && hasParameters) {
            OutputStream os = null;
            try {
                os = connection.getOutputStream();
                // Parameters are written first; for multipart they come before the file part
                // header.
                os.write(parameters.getBytes(Constants.UTF_8));

                if (isMultipart) {
                    DataOutputStream outputStream = new DataOutputStream(os);
                    outputStream.writeBytes(filePartHeader);

                    final InputStream fileInputStream = filePath.getInputStream();
                    try {
                        final byte[] buffer = new byte[MAX_BUFFER_SIZE];

                        int bytesRead;
                        long position = 0;
                        // Held as a double so the progress division below is not integer division.
                        final double fileSize = filePath.getSize();

                        while ((bytesRead = fileInputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, bytesRead);

                            if (bytesRead > 0) {
                                position += bytesRead;
                                // Reports the fraction sent so far; for example, 4096 of 8192
                                // bytes gives 0.5.
                                networkConnectionHandler.sendProgress(resultReceiver, position / fileSize);
                            }
                        }
                    } finally {
                        fileInputStream.close();
                    }

                    // send multipart form data necesssary after file data...
                    outputStream.writeBytes("\r\n");
                    outputStream.writeBytes("\r\n--******--\r\n");

                    outputStream.flush();
                    // Closing the wrapper also closes os; the second close in the finally block
                    // swallows any IOException.
                    outputStream.close();
                }

            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                    }
                }
            }
        }

        // Asking for the code completes the exchange. Redirects and error replies disconnect here,
        // and any other reply leaves the connection for execute to read and close.
        int responseCode = connection.getResponseCode();
        FakturaLog.d(TAG, "Response code: " + responseCode);
        switch (responseCode) {
            case HttpURLConnection.HTTP_MOVED_PERM:
            case HttpURLConnection.HTTP_MOVED_TEMP:
                // For a header such as "JSESSIONID=abc; Path=/" the id is the text between the
                // name and the next semicolon, here "abc". Without a semicolon it runs to the end,
                // and with no such cookie the previous sessionId is kept.
                String cookie = connection.getHeaderField("set-cookie");
                if (cookie != null) {
                    int jsssionIdIndex = cookie.indexOf("JSESSIONID=");
                    if (jsssionIdIndex >= 0) {
                        int semicolonIndex = cookie.indexOf(";", jsssionIdIndex);
                        if (semicolonIndex < 0) {
                            semicolonIndex = cookie.length();
                        }
                        sessionId = cookie.substring(jsssionIdIndex + "JSESSIONID=".length(), semicolonIndex);
                    }
                }

                // The same method and parameters are sent again to the Location target, with the
                // same handler and receiver.
                request.setUrl(connection.getHeaderField(LOCATION_HEADER));
                connection.disconnect();
                return getConnection(networkConnectionHandler, resultReceiver, request, sessionId);

            default:
                // getErrorStream is non-null only when the server sent an error body. Such a reply
                // is logged and becomes a ConnectionException carrying the status code, and any
                // other reply is returned to execute.
                InputStream errorStream = connection.getErrorStream();
                if (errorStream != null) {
                    try {
                        FakturaLog.w(TAG, "Error stream:" + HttpUtils.convertStreamToString(errorStream, Constants.UTF_8));
                    } finally {
                        try {
                            errorStream.close();
                        } catch (IOException e) {
                        }
                        connection.disconnect();
                    }
                    throw new ConnectionException(R.string.error_server, responseCode);
                } else {
                    return connection;
                }
        }
    }

    /**
     * Отплавка http/https запроса.
     *
     * @param networkConnectionHandler {@link NetworkConnection.Handler} для пересылки прогресса
     * @param resultReceiver           {@link android.os.ResultReceiver}, чтобы передавать на сторону UI
     * @param request                  запрос, который нужно выполнить
     * @return результат выполнения запроса, который завернут в {@link android.os.Bundle}
     */
    public static Bundle execute(final NetworkConnection.Handler networkConnectionHandler,
                                 final ResultReceiver resultReceiver, final Request request)
            throws ConnectionException, DataException, CustomRequestException {
        // Declared outside the try so the finally block can disconnect it on every path.
        HttpURLConnection connection = null;
        try {
            // A session id is supplied only when the request asks for one; a redirect inside
            // getConnection may replace it.
            connection = getConnection(networkConnectionHandler, resultReceiver, request,
                request.appendSession() ? AbstractSession.getSessionId() : null);

            // The TLS handshake already happened while getConnection read the response code, so
            // the server certificates are available to the pin check below.
            InputStream inputStream = connection.getInputStream();

            TrustManagerFactory tmf = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore initializes the factory with the platform's default trusted
            // certificates.
            tmf.init((KeyStore) null);

            // The first X509TrustManager found is wrapped in X509TrustManagerExtensions, which can
            // return the validated chain for a given host.
            X509TrustManager defaultTrustManager = null;
            for (TrustManager tm : tmf.getTrustManagers())
                if (tm instanceof X509TrustManager) {
                    defaultTrustManager = (X509TrustManager) tm;
                    break;
                }

            X509TrustManagerExtensions trustManagerExt =
                    new X509TrustManagerExtensions(defaultTrustManager);
            String remotePin = CoreApp.getAppContext().getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE)
                    .getString(REMOTE_PIN_KEY, "");
            List<String> remotePinList = getRemotePinList();


            // The accepted set is the locally stored pin, the fixed values here and the stored
            // list. Each value is compared with Base64 SHA-256 digests computed in
            // validatePinning, and the set drops duplicates.
            Set<String> pins = new HashSet<String>(Arrays.asList(
                    remotePin,
                    "VPjosUaFj+lyXrHCZchH7wxcdqMNdteRPjmf0pjPUV4=",
                    "JN3xRlkOxjz32S9Qazb8xc5Uu09cjJmnfvWX2cL6auY=",
                    "M31uPPTcG+z8oWBSfHuNKCwtTTi8TjZ2TmKGlFkxCuc=",
                    "0m0tAjG3w5+SzHOFErpUEDUZ5EBdaLW9cD6XiMqOzzE=",
                    "u73iED55C5mexivQPPYlpaLnwxbhCv5qSQ7t6tiz/Zs=",
                    "VTss41ucltaUWm6Y9hIXKM3w0GNUnFrlornzJ0XjOQs=",
                    "L/tLmvGQiwMrAXmDVlvEhbtz217J8W/R2iAGodAue1M=",
                    "y7Ui17fxJ61qAROGW98c1BAufQdZr2NafPRyDcljxTs=",
                    "69QQQOS7PsdCyeOB0x7ypBpItmhclufO88HfbNQzHJk=",
                    "lrzsBiZJdvN0YHeazyjFp8/oo8Cq4RqP/O4FwL3fCMY=",
                    "3sZKEjST8ogCP6syLPx7eJvuLgtDmT7zbAYgolLr30Q=",
                    "ExvksWxmYnkqDDTIiGyO+40C+5vztMQdfRoJYbyI/qk=")
            );
            pins.addAll(remotePinList);
            // A mismatch throws SSLPeerUnverifiedException, which the catch below turns into a
            // pinning ConnectionException.
            if (Request.isSslValidationEnabled())
                validatePinning(trustManagerExt, ((HttpsURLConnection) connection), pins);

            // The request's numeric content type code selects how the body is parsed.
            switch (request.getContentType()) {
                case 1048576: {
                    Bundle bundle = new Bundle();
                    request.parseIs(inputStream, bundle);
                    return bundle;
                }
                case 16777216: {
                    FakturaLog.i(TAG, "Zip archive. Processing content with ZipInputStream");

                    // The whole archive is buffered in memory so it can be read twice: once entry
                    // by entry for zipToSax and, if that fails, again for zipToDom.
                    final ByteArrayOutputStream zipData = new ByteArrayOutputStream();
                    final byte[] zipBuffer = new byte[MAX_BUFFER_SIZE];
                    int zipCount;
                    while ((zipCount = inputStream.read(zipBuffer)) != -1) {
                        zipData.write(zipBuffer, 0, zipCount);
                    }

                    // When zipToSax reports success, null is returned. Otherwise all entries
                    // joined as one UTF-8 string go to request.parse.
                    final boolean resultSax = zipToSax(request, new ByteArrayInputStream(zipData.toByteArray()));
                    if (!resultSax) {
                        final String s = zipToDom(new ByteArrayInputStream(zipData.toByteArray()));
                        return request.parse(s);
                    }

                    return null;
                }
                case android.R.raw.loaderror: {
                    Bundle bundle = new Bundle();

                    // A header such as "application/json; charset=utf-8" contains "json" and
                    // triggers the text parse before the raw one.
                    final String contentType = connection.getContentType();

                    // Is file in JSON array? Don't parse JSON if not.
                    if (contentType != null && contentType.contains("json")) {
                        // Parse content as JSON.
                        final Charset charset = HttpUtils.getCharset(connection);
                        final String content = HttpUtils.convertStreamToString(inputStream, charset);

                        request.parse(content);
                        // Reading the text consumed the stream, so parseIs gets a new stream
                        // rebuilt from the same content in the same charset.
                        inputStream = new ByteArrayInputStream(content.getBytes(charset));
                    }

                    // Try to download file. Original content.
                    request.parseIs(inputStream, bundle);
                    return bundle;
                }
                default: {
                    final String result = HttpUtils.convertStreamToString(inputStream, HttpUtils.getCharset(connection));
                    // An empty body is reported as a network error instead of being passed to
                    // parse.
                    if (result.length() == 0) {
                        throw new ConnectionException(R.string.error_no_network);
                    }

                    if (FakturaLog.canLog(Log.VERBOSE)) {
                        FakturaLog.v(TAG, "Response body: ");
                        final int length = result.length();
                        final int piece = 200;

                        // Logs in 200-character pieces; a 450-character body gives pieces 0-200,
                        // 200-400 and 400-450.
                        for (int i = 0; i < length; i = i + piece) {
                            FakturaLog.v(TAG, result.substring(i, Math.min(length, i + piece)));
                        }
                    }
                    return request.parse(result);
                }
            }
        } catch (SSLPeerUnverifiedException pinningException) {
            FakturaLog.e(TAG, "SSLPeerUnverifiedException", pinningException);
            throw new ConnectionException(R.string.error_certificate_pinning, pinningException);
        } catch (JSONException e) {
            FakturaLog.e(TAG, "JSONException", e);
            throw new DataException(R.string.error_data);
        } catch (IOException e) {
            FakturaLog.e(TAG, "IOException", e);
            throw new ConnectionException(R.string.error_no_network, e);
        } catch (KeyManagementException e) {
            FakturaLog.e(TAG, "KeyManagementException", e);
            throw new ConnectionException(R.string.error_no_network, e);
        } catch (NoSuchAlgorithmException e) {
            FakturaLog.e(TAG, "NoSuchAlgorithmException", e);
            throw new ConnectionException(R.string.error_no_network, e);
        } catch (KeyStoreException e) {
            // Raised by the trust manager factory's init; it is reported as a data error.
            e.printStackTrace();
            throw new DataException(R.string.error_data);
        } finally {
            // Runs only after the parsers have finished with the input stream, on success and on
            // failure alike.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Получение списка пинов из строки.
     *
     * @return список пинов
     */
    private static List<String> getRemotePinList() {
        // Reads the stored JSON object and collects the non-empty entries of its pinsList array,
        // converting each to a string. On a JSON failure the entries collected so far are
        // returned, so a malformed stored value gives an empty list.
        List<String> remotePinsList = new ArrayList<>();
        String stringRemotePinList = CoreApp.getAppContext().getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE)
                .getString(REMOTE_PIN_LIST_KEY, "");
        try {
            JSONObject remotePinListJson = new JSONObject(stringRemotePinList);
            JSONArray remotePinListJsonArray = remotePinListJson.getJSONArray("pinsList");
            for (int counter = 0; counter < remotePinListJsonArray.length(); counter++) {
                String remotePin = String.valueOf(remotePinListJsonArray.get(counter));
                if (!remotePin.isEmpty()) {
                    remotePinsList.add(remotePin);
                }
            }
        } catch (JSONException e) {
        }
        return remotePinsList;
    }

    /**
     * Walks the chain the platform validated for this host and returns at the first certificate
     * whose digest is in pins. Otherwise it throws SSLPeerUnverifiedException listing the digest
     * and subject of each certificate checked.
     */
    private static void validatePinning(X509TrustManagerExtensions trustManager, HttpsURLConnection connection,
                                        Set<String> pins) throws SSLException {
        String certInfo = "";
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            for (X509Certificate cert : trustedChain(trustManager, connection)) {
                // The digest covers the whole encoded certificate, and digest() resets md, so each
                // certificate gets its own hash.
                byte[] publicKey = cert.getEncoded();
                md.update(publicKey, 0, publicKey.length);
                String pin = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
                certInfo += "    sha256/" + pin + " : " + cert.getSubjectDN().toString() + "\n";
                if (pins.contains(pin)) return;
            }
        } catch (NoSuchAlgorithmException e) {
            // A missing SHA-256 implementation surfaces as an SSLException.
            throw new SSLException(e);
        } catch (CertificateEncodingException e) {
            // An encoding failure stops the walk and falls through to the pinning failure below.
            e.printStackTrace();
        }
        throw new SSLPeerUnverifiedException("Certificate pinning failure\n  Peer certificate chain:\n"
                + certInfo);
    }

    /**
     * Convert certificate chain to trusted chain using the given trust manager extensions.
     */
    private static List<X509Certificate> trustedChain(X509TrustManagerExtensions trustManager,
                                                      HttpsURLConnection connection)
            throws SSLException {
        // Copies the peer certificates into an X509Certificate array and asks the platform trust
        // manager to validate them for the connection's host. It returns the chain the trust
        // manager builds and rethrows a validation failure as SSLException.
        Certificate[] serverCerts = connection.getServerCertificates();
        X509Certificate[] untrustedCerts = Arrays.copyOf(serverCerts, serverCerts.length, X509Certificate[].class);
        String host = connection.getURL().getHost();
        try {
            return trustManager.checkServerTrusted(untrustedCerts, "RSA", host);
        } catch (CertificateException e) {
            throw new SSLException(e);
        }
    }

    /**
     * Reads each entry fully and appends it decoded as UTF-8, so all entries become one string in
     * archive order.
     */
    private static String zipToDom(InputStream inputStream) throws IOException {
        final ZipInputStream zipInputStream = new ZipInputStream(inputStream);

        final StringBuilder result = new StringBuilder();

        final byte[] buffer = new byte[1024];
        int count;

        while (zipInputStream.getNextEntry() != null) {
            final ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // read returns -1 at the end of an entry, which ends this loop.
            while ((count = zipInputStream.read(buffer)) > 0) {
                baos.write(buffer, 0, count);
            }
            baos.flush();
            zipInputStream.closeEntry();
            result.append(new String(baos.toByteArray(), Constants.UTF_8));
        }

        return result.toString();
    }

    /**
     * Parses entries one at a time with request.parseIs and a null bundle, stopping after the
     * first entry that returns false. It returns true when every entry parsed, and also for an
     * archive with no entries.
     */
    private static boolean zipToSax(final Request request, final InputStream inputStream)
            throws IOException, CustomRequestException {
        final ZipInputStream zipInputStream = new ZipInputStream(inputStream);

        final byte[] buffer = new byte[1024];
        int count;

        boolean result = true;
        while (result && zipInputStream.getNextEntry() != null) {
            final ByteArrayOutputStream baos = new ByteArrayOutputStream();
            while ((count = zipInputStream.read(buffer)) > 0) {
                baos.write(buffer, 0, count);
            }
            baos.flush();
            zipInputStream.closeEntry();

            result = request.parseIs(new ByteArrayInputStream(baos.toByteArray()), null);
        }

        zipInputStream.close();

        return result;
    }

    /**
     * Built lazily by the getters below and then reused for every later HTTPS connection in the
     * process.
     */
    private static SSLSocketFactory sAllHostsValidSocketFactory;
    private static HostnameVerifier sAllHostsValidVerifier;

    // checks the server certificate against the platform's trusted certificates
    public static SSLSocketFactory getAllHostsValidSocketFactory()
            throws NoSuchAlgorithmException, KeyManagementException {
        if (null == sAllHostsValidSocketFactory) {
            SSLContext sc = SSLContext.getInstance("TLS");
            // Null key and trust managers make the context use the platform defaults, with a fresh
            // SecureRandom for its randomness.
            sc.init(null, null, new SecureRandom());
            sAllHostsValidSocketFactory = sc.getSocketFactory();
        }
        return sAllHostsValidSocketFactory;
    }

    // accepts a host name only as the platform's verifier does
    public static HostnameVerifier getAllHostsValidVerifier() {
        if (null == sAllHostsValidVerifier) {
            // Each check is delegated to the default verifier in effect when verify is called, not
            // when this object was created.
            sAllHostsValidVerifier = new HostnameVerifier() {
                public boolean verify(String hostname, SSLSession session) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            };
        }
        return sAllHostsValidVerifier;
    }
}
