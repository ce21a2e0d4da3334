/*
 * Moves a file to or from an HTTP(S) server. uploadFile sends the local file as a single part of a
 * multipart/form-data PUT body, and downloadFile streams a GET response body into a local file.
 * Both build the connection from the URI and call login, which installs a TLS socket factory from
 * the TLSManager for HTTPS and a Basic Authorization header from the URI's user info. Both then
 * check the status with reportStatus, where only 200 counts as success. When setReportId has
 * supplied an id, each stage is reported to CumulativeEventReporter under that id, and the
 * connection is disconnected in a finally block even on failure.
 */
package com.solravel.lccl.network.filetransfer;

import com.solravel.lccl.event.CumulativeEventReporter;
import com.solravel.lccl.tls.TLSManager;
import com.solravel.lccl.util.ByteCountedInputStream;
import com.solravel.lccl.util.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;
import java.util.logging.Logger;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * IFileTransferManager implementation for uploading and downloading binary files with an HTTP server.
 */
class HttpFileTransferManager implements IFileTransferManager {

    private static final Logger LOG = Logger.getLogger(HttpFileTransferManager.class.getSimpleName());

    private final TLSManager tlsManager;

    /**
     * A null id turns off event reporting; once set, it applies to every later transfer made by
     * this instance.
     */
    private String reportId = null;

    public HttpFileTransferManager(TLSManager tlsManager) {
        this.tlsManager = tlsManager;
    }

    @Override
    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    @Override
    public void uploadFile(File localSource, URI uri, String remoteDestination) throws IOException {
        if (null != reportId) CumulativeEventReporter.getInstance().report(reportId, "http.start");

        URL connUrl = uri.toURL();
        HttpURLConnection conn = (HttpURLConnection) connUrl.openConnection();

        LOG.info("Connected");

        if (null != reportId) CumulativeEventReporter.getInstance().report(reportId, "http.connect", true);

        try {
            // A random UUID is used as the multipart boundary, so it is very unlikely to appear
            // inside the file bytes; the same string goes into the header and the body delimiters.
            final String boundary = UUID.randomUUID().toString();

            conn.setUseCaches(false);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            conn.setRequestMethod("PUT");

            // Must run before getOutputStream, because request headers and the socket factory
            // cannot be changed once the connection is connected.
            login(conn, uri);

            final OutputStream outputStream = conn.getOutputStream();

            // Closing this writer at the end of the block also closes outputStream, which
            // completes the request body before getResponseCode is called.
            try (PrintWriter writer = new PrintWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8), true)) {
                writer.append("--").append(boundary).append("\r\n");
                writer.append("Content-Disposition: form-data; name=\"file\"; filename=\"").append(remoteDestination).append("\"").append("\r\n");
                writer.append("Content-Type: ").append(URLConnection.guessContentTypeFromName(remoteDestination)).append("\r\n");
                writer.append("Content-Transfer-Encoding: binary").append("\r\n\r\n");

                // The part headers are pushed out here because the file bytes are written straight
                // to outputStream, bypassing the writer; without the flush they could land after
                // the data.
                writer.flush();

                try (final ByteCountedInputStream byteIn = new ByteCountedInputStream(
                    new FileInputStream(localSource),
                    "diagnostics upload ",
                    0L,
                    localSource.length(),
                    LOG)) {
                    IOUtils.copy(byteIn, outputStream);

                    outputStream.flush();
                }

                // A CRLF ends the file part, and the boundary followed by two dashes marks the end
                // of the multipart body.
                writer.append("\r\n").append("--").append(boundary).append("--").append("\r\n");
            }

            final int status = conn.getResponseCode();

            // Any status other than exactly 200, such as 201 or 204, fails the upload with an
            // IOException.
            if (!reportStatus(status, "put")) throw new IOException(String.format("Request failed: response code: %d", status));

            LOG.info("Finished!");

            if (null != reportId) CumulativeEventReporter.getInstance().report(reportId, "http.finished");
        }
        finally {
            conn.disconnect();
        }
    }

    @Override
    public void downloadFile(URI uri, File localDestination) throws IOException {
        if (null != reportId) CumulativeEventReporter.getInstance().report(reportId, "http.start");

        URL connUrl = uri.toURL();
        HttpURLConnection conn = (HttpURLConnection) connUrl.openConnection();

        LOG.info("Connected");

        if (null != reportId) CumulativeEventReporter.getInstance().report(reportId, "http.connect", true);

        try {
            login(conn, uri);

            // The status is checked first, so a failing response becomes an IOException that
            // carries its code instead of an error from getInputStream.
            final int status = conn.getResponseCode();

            if (!reportStatus(status, "get")) throw new IOException(String.format("Request failed: response code: %d", status));

            // This is -1 when the header is absent or cannot be parsed, and it is passed on as the
            // expected total.
            final long contentLength = conn.getHeaderFieldLong("Content-Length", -1L);

            try (final ByteCountedInputStream byteIn = new ByteCountedInputStream(
                    conn.getInputStream(),
                    "firmware download ",
                    0L,
                    contentLength,
                    LOG);
            ) {
                // Creates or truncates localDestination. The file is closed before the response
                // stream.
                try (
                    final OutputStream out = new FileOutputStream(localDestination)) {
                    IOUtils.copy(byteIn, out);
                }
            }

            LOG.info("Finished!");

            if (null != reportId) CumulativeEventReporter.getInstance().report(reportId, "http.finished");
        }
        finally {
            conn.disconnect();
        }
    }

    /**
     * Returns true only for status 200. The event name is "http" plus the type, so a 404 on "get"
     * is reported as "httpget" with the value 404.
     */
    private boolean reportStatus(int status, String type) {
        final boolean isOK = 200 == status;

        if (isOK) {
            LOG.info(type.toUpperCase() + " OK");
        }

        if (null != reportId) CumulativeEventReporter.getInstance().report(reportId, "http" + type, status);

        return isOK;
    }

    private void login(HttpURLConnection conn, URI uri) throws IOException {
        // A custom socket factory is installed only when a TLSManager exists and the URL is https;
        // otherwise the platform defaults apply.
        if ((null != tlsManager) && (conn instanceof HttpsURLConnection)) {
            final SSLContext sslContext = tlsManager.createSSLContext(true);

            ((HttpsURLConnection) conn).setSSLSocketFactory(sslContext.getSocketFactory());
        }

        final String userInfo = uri.getUserInfo();

        if (null != userInfo && !userInfo.isEmpty()) {
            final String basicAuth = Base64.getEncoder().encodeToString(userInfo.getBytes());

            conn.setRequestProperty("Authorization", "Basic " + basicAuth);
        }
    }
}
