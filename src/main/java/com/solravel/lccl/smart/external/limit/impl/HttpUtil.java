/*
 * Sends one HTTP request to a path resolved against a base URL, with query parameters appended
 * when given, and optionally posts a text body. Only a 200 response has its body read into the
 * returned Response; any other status gives an empty body. Before each request, prepareURL sets
 * JVM-wide system properties, so they affect every HttpURLConnection in the process.
 */
package com.solravel.lccl.smart.external.limit.impl;

import com.solravel.lccl.util.IOUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Map;
import java.util.logging.Logger;

public class HttpUtil {

    private static void configureHTTPConnection(HttpURLConnection connection, int readTimeout) {
        // The read timeout is given in seconds and converted to milliseconds; the connect timeout
        // is a fixed 3 seconds.
        connection.setReadTimeout(readTimeout * 1000);
        connection.setConnectTimeout(3000);
        connection.setDoInput(true);
    }

    public static AbstractExternalLimitDevice.Response sendRequest(
            URL apiURL, String path, Map<String, String> params, String content,
            String requestMethod, int readTimeout) throws URISyntaxException, IOException {
        URI u = prepareURL(apiURL, path, params);
        Logger.getLogger("HttpUtil")
                .info(String.format("Sending request to %s.", u.toString()));
        HttpURLConnection connection = (HttpURLConnection) u.toURL().openConnection();
        HttpUtil.configureHTTPConnection(connection, readTimeout);
        connection.setDoOutput(content != null && !content.isEmpty());

        connection.setRequestMethod(requestMethod);
        connection.setRequestProperty("Content-Type", "txt/plain");
        connection.setRequestProperty("Accept", "txt/plain");

        // The body is written only for POST; for other methods the content is ignored. It is
        // encoded with the platform default charset, and the fixed length must be set before
        // getOutputStream.
        if (content != null && !content.isEmpty() && requestMethod.equals("POST")) {
            String strContent = content + "\n\r";
            byte[] bytes = strContent.getBytes();
            connection.setFixedLengthStreamingMode(bytes.length);

            OutputStream outputStream = connection.getOutputStream();
            outputStream.write(bytes);
            outputStream.flush();
            outputStream.close();
        }

        int responseCode = connection.getResponseCode();
        // For any other status the stream is never read, so the error body is discarded.
        if (responseCode != HttpURLConnection.HTTP_OK)
            return new AbstractExternalLimitDevice.Response(responseCode, "");

        InputStream in = connection.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            IOUtils.copy(in, out);
        } finally {
            in.close();
        }

        // Decoded with the platform default charset.
        return new AbstractExternalLimitDevice.Response(responseCode, out.toString());
    }

    private static URI prepareURL(URL apiURL, String path, Map<String, String> params)
            throws URISyntaxException {
        System.setProperty("http.agent", ""); // we don't want a default user-agent
        System.setProperty("http.keepAlive", "false");
        return makeRequestURI(apiURL, path, params);
    }

    private static URI makeRequestURI(URL apiURL, String path, Map<String, String> params)
            throws URISyntaxException {

        URI u = apiURL.toURI();

        u = u.resolve(path);

        if (params != null && !params.isEmpty()) {

            String query = u.getQuery();
            if (query == null)
                query = "";

            // Keys and values are joined without encoding, in the map's iteration order; a
            // character such as a space makes new URI throw URISyntaxException.
            for (String k : params.keySet()) {
                query = query + "&";
                query = query + k + "=" + params.get(k);
            }
            // Strips the leading separator when the resolved URI had no query of its own.
            if (query.startsWith("&"))
                query = query.substring(1);

            String asciiString = u.toASCIIString();
            if (!asciiString.contains("?")) {
                asciiString = asciiString + "?" + query;
            } else {
                asciiString = asciiString + "&" + query;
            }
            u = new URI(asciiString);
        }

        return u;
    }

}
