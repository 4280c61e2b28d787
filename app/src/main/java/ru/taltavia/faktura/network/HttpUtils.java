package ru.taltavia.faktura.network;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.Charset;

import ru.taltavia.faktura.network.impl.NetworkConnectionImpl;
import ru.taltavia.faktura.utils.FakturaLog;

public class HttpUtils {
    private static final String CHARSET_PREFIX = "charset=";

    /**
     * Этот метод возвращает URL со строкой запроса, сформированной путем добавления параметра <code>paramName</code> со значением <code>value</code> к имеющейся строке запроса в <code>originalURL</code>
     * @param originalURL оригинальный URL, к которому добавляется параметр
     * @param paramName имя добавляемого параметра
     * @param value значение добавляемого параметра
     * @return <code>originalURL</code> с добавленным параметром
     */
    public static String appendParameter(String originalURL, String paramName, String value) {
        String newURL = originalURL;
        // The separator depends on whether a query string already exists. The value is appended
        // exactly as passed.
        newURL += originalURL.contains("?") ? "&" : "?";
        newURL += paramName + "=" + value;
        return newURL;

    }

    public static Charset getCharset(HttpURLConnection connection) {
        if (connection.getContentType() != null) {
            int charsetStartIndex = connection.getContentType().indexOf(CHARSET_PREFIX);
            // The prefix must appear after the start of the header. The value up to the next ';',
            // without quotes, is taken as the name: "text/html; charset=UTF-8" gives "UTF-8".
            if (charsetStartIndex > 0) {
                String charset = connection.getContentType().substring(charsetStartIndex + CHARSET_PREFIX.length());
                charset = charset.split(";", 2)[0].trim().replace("\"", "").trim();
                FakturaLog.i(NetworkConnectionImpl.TAG, String.format("Charset = \"%s\". Processing content with Reader", charset));
                return Charset.forName(charset);
            }
        }
        FakturaLog
                .i(NetworkConnectionImpl.TAG,
                        "Unable to detect encoding or raw data. Processing content with InputStream");

        // With no declared charset the body is decoded as UTF-8.
        return Constants.UTF_8;
    }

    public static String convertStreamToString(InputStream is, Charset charset) throws IOException {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(is, charset));
            StringBuilder sb = new StringBuilder();

            String line;
            while ((line = reader.readLine()) != null) {
                // Every line, including the last, gets a trailing '\n', so CRLF endings come out
                // as LF.
                sb.append(line).append('\n');
            }
            return sb.toString();

        } finally {
            if (reader != null) {
                reader.close();
            }

            // The stream is closed even when building the reader failed.
            is.close();
        }
    }

    // Константы для создания multipart-заголовков
    public static final String BOUNDARY = "******";
    public static final String LINE_FEED = "\r\n";
    /**
     * This is the closing delimiter of the multipart body. It must follow the last part.
     */
    public static final String EOF = LINE_FEED + "--" + BOUNDARY + "--" + LINE_FEED;

    /**
     * Этот метод возвращает multipart-заголовок file-параметра, в котором указано название загруженного файла
     *
     * @param fileName имя загруженного файла
     * @return multipart-заголовок file-параметра
     */
    public static String getFilePartHeader(String fileName) throws UnsupportedEncodingException {
        // The file name is URL-encoded, so quotes and non-ASCII characters cannot break the
        // header.
        return "--" + BOUNDARY + LINE_FEED
                + "Content-Disposition: form-data; name=\"file\"; filename=\"" + URLEncoder.encode(fileName, "UTF-8") + "\"" + LINE_FEED
                + LINE_FEED;
    }
}
