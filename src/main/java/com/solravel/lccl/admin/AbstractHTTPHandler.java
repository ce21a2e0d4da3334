/*
 * Serves an admin HTTP endpoint on Grizzly. The final service method turns the request URI into a
 * path relative to the handler, serves classpath resources by file extension, and hands all other
 * paths to subclass hooks, turning failures into 404, 403, 503 or 500 responses. Static helpers
 * build JSON by hand, writing escaped keys, colons, commas and braces straight to the response's
 * NIO output stream, so callers must emit these tokens in the right order. Other helpers send
 * files with If-Modified-Since handling against the server build date, return log lines, and
 * receive multipart uploads asynchronously into a file that a callback consumes and that is then
 * deleted.
 */
package com.solravel.lccl.admin;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.IServer;
import com.solravel.lccl.chargepoint.driver.transport.ITransport;
import com.solravel.lccl.event.CumulativeEventReporter;
import com.solravel.lccl.extensions.AbstractJsonExtensionRequest;
import com.solravel.lccl.network.INetworkConfigurator;
import com.solravel.lccl.smart.Current;
import com.solravel.lccl.smart.Power;
import com.solravel.lccl.transaction.flow.schedule.Schedule;
import com.solravel.lccl.transaction.flow.schedule.ScheduleSection;
import com.solravel.lccl.util.IOUtils;
import com.solravel.lccl.util.LogLine;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.core.UriBuilder;

import org.glassfish.grizzly.EmptyCompletionHandler;
import org.glassfish.grizzly.ReadHandler;
import org.glassfish.grizzly.http.io.NIOInputStream;
import org.glassfish.grizzly.http.io.NIOOutputStream;
import org.glassfish.grizzly.http.multipart.ContentDisposition;
import org.glassfish.grizzly.http.multipart.MultipartEntry;
import org.glassfish.grizzly.http.multipart.MultipartEntryHandler;
import org.glassfish.grizzly.http.multipart.MultipartScanner;
import org.glassfish.grizzly.http.server.HttpHandler;
import org.glassfish.grizzly.http.server.Request;
import org.glassfish.grizzly.http.server.Response;
import org.glassfish.grizzly.http.util.Constants;

/**
 * Base for admin handlers bound to a server of type T. Subclasses supply the path segment and the
 * two routing hooks, and reuse the JSON and file helpers.
 */
public abstract class AbstractHTTPHandler<T extends IServer> extends HttpHandler {
    /**
     * JSON punctuation written one char at a time by the helpers below. DOUBLE is the colon
     * between a key and its value.
     */
    protected static final char OPEN_ARRAY = '[';
    protected static final char CLOSE_ARRAY = ']';
    protected static final char DOUBLE = ':';
    protected static final char CLOSE = '}';
    protected static final char OPEN = '{';
    protected static final char COMMA = ',';
    /**
     * Bytes of the JSON null literal, written in place of a missing object.
     */
    protected static final byte[] NULL_str = "null".getBytes();
    protected static final String MEDIATYPE_TEXT_CSS = "text/css";
    protected static final String MEDIATYPE_APPLICATION_ZIP = "application/zip";
    protected static final String MEDIATYPE_TEXT_PLAIN = "text/plain";
    protected static final String CONTENT_TYPE_IMAGE_PNG = "image/png";
    protected static final String CONTENT_TYPE_IMAGE_GIF = "image/gif";
    protected static final String CONTENT_TYPE_TEXT_HTML = "text/html";
    protected static final String CONTENTTYPE_APPLICATION_JAVASCRIPT = "application/javascript";
    protected static final String CONTENT_TYPE_JSON = "application/json";
    protected static final String CONTENT_TYPE_CSV = "text/csv";
    /**
     * Shared parse pattern for date request parameters. getDate clones it before each parse
     * because SimpleDateFormat keeps mutable state and is not thread-safe.
     */
    protected static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    protected static final Logger log = Logger.getLogger("HTTPHandler");
    /**
     * Pattern for the server's build date string, with minutes precision and a numeric zone
     * offset.
     */
    private static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm Z");
    protected final INetworkConfigurator networkConfigurator;
    /**
     * Time this handler was created. It is the Last-Modified fallback when no build date can be
     * parsed, so cached resources count as changed after each restart.
     */
    protected final Date startDate = new Date();
    protected final T server;
    /**
     * Lazily parsed build date cache filled by getBuildDate. It stays null while the string is
     * missing or unparsable.
     */
    private Date buildDate;

    /**
     * The network configurator is read from the server once here and kept for the handler's
     * lifetime.
     */
    public AbstractHTTPHandler(T server) {
        this.server = server;
        this.networkConfigurator = server.getNetworkConfigurator();
    }

    /**
     * Exact string comparison with the JSON media type, so a null content type returns false.
     */
    protected static boolean isJSONPost(Request request) {
        return CONTENT_TYPE_JSON.equals(request.getContentType());
    }

    /**
     * These three wrappers write a 200 JSON body of the form {"value":"DONE"}, "NOT_POSSIBLE" or
     * "INVALID" to answer a schedule request.
     */
    protected static void writeSetScheduleResponseDONE(Response response) throws IOException {
        writeSetScheduleResponse(response, "DONE");
    }

    protected static void writeSetSchedeulResponseNotPossible(Response response) throws IOException {
        writeSetScheduleResponse(response, "NOT_POSSIBLE");
    }

    protected static void writeSetScheduleResponseInvalid(Response response) throws IOException {
        writeSetScheduleResponse(response, "INVALID");
    }

    protected static void writeSetScheduleResponse(Response response, String result) throws IOException {
        final NIOOutputStream out = prepareResponseForJSon(response);
        writeJsonString(out, result);
    }

    /**
     * Content type and status are set before the output stream is created, so that they are in
     * place before any body bytes are written.
     */
    protected static NIOOutputStream prepareResponseForJSon(Response response) {
        response.setContentType(CONTENT_TYPE_JSON);
        response.setStatus(200);
        return response.createOutputStream();
    }

    protected static NIOOutputStream prepareResponseForHTML(Response response) {
        response.setContentType(CONTENT_TYPE_TEXT_HTML);
        response.setStatus(200);
        return response.createOutputStream();
    }

    /**
     * Turns ANSI reset, red, green and yellow escape sequences into closing and opening span tags.
     * Any other escape sequence is left as it is.
     */
    protected static String convertColorToHTML(String input) {
        input = input.replace("\u001B[0m", "</span>");
        input = input.replace("\u001B[31m", "<span style='color:red'>");
        input = input.replace("\u001B[32m", "<span style='color:lime'>");
        input = input.replace("\u001B[33m", "<span style='color:yellow'>");
        return input;
    }

    /**
     * Spaces are replaced before the color tags are inserted. Otherwise the space inside "<span
     * style=...>" would become &nbsp; and break the tag. Example: "a\tb" gives
     * "a&nbsp;&nbsp;&nbsp;&nbsp;b". The result is then passed through escapeJavaStrToJson.
     */
    protected static String convertJavaStrToHTML(String input) {
        input = input.replace("\n", "<BR/>");
        input = input.replace(" ", "&nbsp;");
        input = input.replace("\t", "&nbsp;&nbsp;&nbsp;&nbsp;");
        // Replacing the degree-Celsius sign with an ASCII entity first means the escape step below
        // leaves it readable as an entity instead of re-encoding it.
        input = input.replace("\u2103", "&#x2103;");
        input = convertColorToHTML(input);
        return escapeJavaStrToJson(input);
    }

    /**
     * Escapes JSON control chars, the quote and the backslash with backslash sequences. Any other
     * char outside printable ASCII (below 0x20 or above 0x7F) becomes an HTML hex entity, e.g.
     * U+00E9 becomes "&#xe9;". A Java char is always below 0x10000, so the last branch handles
     * every remaining char.
     */
    protected static String escapeJavaStrToJson(String input) {
        final StringBuilder output = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            final char ch = input.charAt(i);
            final int code = ch;
            if (ch == '\n') {
                output.append("\\n");
            } else if (ch == '\t') {
                output.append("\\t");
            } else if (ch == '\r') {
                output.append("\\r");
            } else if (ch == '\\') {
                output.append("\\\\");
            } else if (ch=='"') {
                output.append("\\\"");
            } else if (ch=='\b') {
                output.append("\\b");
            } else if (ch=='\f') {
                output.append("\\f");
            } else if (code < 0x10000) {
                if (code > 0x7F || code < 0x20) {
                    output.append(String.format("&#x%s;", Integer.toHexString(code)));
                } else {
                    output.append(ch);
                }
            }
        }
        return output.toString();
    }

    /**
     * Prints the escaped form of a fixed sample status text so the entity and escape output can be
     * checked by hand.
     */
    public static void main(String[] args) throws Exception {
        System.out.println(escapeJavaStrToJson("Chargepoint 08000023 ON(Accepted )[JOCPP16]<BR/>Temperature: 28.19&#x2103;<BR/>Latest token: 2ABB3302 at Wed May 15 09:44:21 UTC 2019<BR/>Uptime: 0days 18hrs 23min 28sec.<BR/>Version: 1.7.3.1B-1557733100393 (2019-05-13 07:38 +0000)<BR/>hard limit: 16.00A<BR/>Connectors: <BR/>&nbsp;&nbsp;&nbsp;&nbsp;Connector 1 (eNo0027-09.01-900001-000) on-ON<BR/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;hard limit: 16.00A<BR/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;limited to: Current [current=15.2A, phases=PHASE3]<BR/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;expected limit to: L1: 15.18A, L2: 15.18A, L3: 15.18A <BR/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;plugged in | charging [ FULL potential] | locked | Type2 Socket | LockSet: TRANSACTION<BR/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Raw LogLine: G000x;1;32;6;12;25.30;397850,,,,,,,,0,0,0,226,0,0,1,0,0,0,;;;S32A|01|6|00-->604,1175:0;m:0;p:0;;|88;<BR/>&nbsp;&nbsp;&nbsp;&nbsp;CHARGING transaction: id= 6952|60 Started at Wed May 15 09:45:42 UTC 2019 by token 048F73F2B35780 (ACCEPTED)  consumed 0wh Charging rate: 0kw 3 phase [0A -\u0014\u001Epf ] <BR/>"));
    }

    protected static NIOOutputStream prepareResponseForCVS(Response response) {
        response.setContentType(CONTENT_TYPE_CSV);
        response.setStatus(200);
        return response.createOutputStream();
    }

    /**
     * Returns the context path with exactly one trailing slash: null or "" gives "/", "/app" gives
     * "/app/", and "/app/" is returned as it is.
     */
    public static String getBasePath(final Request request) {
        final String contextPath = request.getContextPath();

        if (null == contextPath || contextPath.length() == 0) {
            return "/";
        }

        if (contextPath.charAt(contextPath.length() - 1) != '/') {
            return contextPath + '/';
        }

        return contextPath;
    }

    public static URI getBaseUri(final Request request) {
        try {
            return new URI(request.getScheme(),
                    null,
                    request.getServerName(),
                    request.getServerPort(),
                    getBasePath(request),
                    null,
                    null);
        } catch (URISyntaxException ex) {
            throw new IllegalArgumentException(ex);
        }
    }

    /**
     * writeJsonInt, writeJsonLong, writeJsonDouble, writeJsonString and writeJsonBoolean each wrap
     * one value as {"value":...}, e.g. 5 is written as {"value":5}.
     */
    protected static void writeJsonInt(NIOOutputStream w, int value) throws IOException {
        w.write(OPEN);
        writeJsonIntElement(w, "value", value);
        w.write(CLOSE);
    }

    protected static void writeJsonLong(NIOOutputStream w, long value) throws IOException {
        w.write(OPEN);
        writeJsonLongElement(w, "value", value);
        w.write(CLOSE);
    }

    /**
     * Writes "key":{...} for a power, or "key":null when it is absent. It does not write the
     * surrounding braces or a trailing comma.
     */
    protected static void writeJsonPower(NIOOutputStream w, String key, Power currentAllowedConsummedPower) throws IOException {
        writeEscapedString(w, key);
        w.write(DOUBLE);
        if (null != currentAllowedConsummedPower) {
            writeJsonPower(w, currentAllowedConsummedPower);
        } else {
            w.write(NULL_str);
        }
    }

    protected static void writeJsonDouble(NIOOutputStream w, double value) throws IOException {
        w.write(OPEN);
        writeJsonDoubleElement(w, "value", value);
        w.write(CLOSE);
    }

    protected static void writeJsonString(NIOOutputStream w, String string) throws IOException {
        w.write(OPEN);
        writeJsonStringElement(w, "value", string);
        w.write(CLOSE);
    }

    /**
     * The value is written as an escaped string from its toString, so numbers passed here end up
     * quoted, e.g. "id":"7". A null value is written as an unquoted null.
     */
    protected static void writeJsonStringElement(NIOOutputStream w, String key, Object value) throws IOException {
        writeEscapedString(w, key);
        w.write(DOUBLE);
        if (null != value) {
            writeEscapedString(w, value.toString());
        } else {
            w.write(NULL_str);
        }
    }

    protected static void writeJsonLongElement(NIOOutputStream w, String key, long value) throws IOException {
        writeEscapedString(w, key);
        w.write(DOUBLE);
        w.write(String.valueOf(value).getBytes());
    }

    protected static void writeJsonDoubleElement(NIOOutputStream w, String key, double value) throws IOException {
        writeEscapedString(w, key);
        w.write(DOUBLE);
        writeJsonDoubleValue(w, value);
    }

    /**
     * Doubles pass through the shared DecimalFormat in IOUtils, so their text follows that format
     * and not Double.toString.
     */
    protected static void writeJsonDoubleValue(NIOOutputStream w, double value) throws IOException {
        w.write(IOUtils.DECIMALFORMAT.format(value).getBytes());
    }

    protected static void writeJsonIntElement(NIOOutputStream w, String key, int value) throws IOException {
        writeEscapedString(w, key);
        w.write(DOUBLE);
        w.write(String.valueOf(value).getBytes());
    }

    protected static void writeJsonBooleanElement(NIOOutputStream w, String key, boolean value) throws IOException {
        writeEscapedString(w, key);
        w.write(DOUBLE);
        w.write(Boolean.toString(value).getBytes());
    }

    protected static void writeJsonBoolean(NIOOutputStream w, boolean value) throws IOException {
        w.write(OPEN);
        writeJsonBooleanElement(w, "value", value);
        w.write(CLOSE);
    }

    protected static void writeEscapedString(NIOOutputStream w, String string) throws IOException {
        w.write('"');
        for (int i = 0; i < string.length(); i++) {
            final char c = string.charAt(i);
            switch (c) {
                case '"':
                case '\\':
                    w.write('\\');
                    w.write(c);
                    break;
                case '\b':
                    w.write("\\b".getBytes());
                    break;
                case '\f':
                    w.write("\\f".getBytes());
                    break;
                case '\n':
                    w.write("\\n".getBytes());
                    break;
                case '\r':
                    w.write("\\r".getBytes());
                    break;
                case '\t':
                    w.write("\\t".getBytes());
                    break;
                default:
                    // Padding with "000" and then keeping the last four chars makes the hex
                    // exactly four digits wide. For U+2028, "0002028" becomes "2028".
                    if (c < ' ' || (c >= '\u0080' && c < '\u00a0') || (c >= '\u2000' && c < '\u2100')) {
                        final String hex = "000" + Integer.toHexString(c);
                        w.write(("\\u" + hex.substring(hex.length() - 4)).getBytes());
                    } else if (Character.isHighSurrogate(c) && i + 1 < string.length()) {
                        w.write(string.substring(i, i + 2).getBytes(StandardCharsets.UTF_8));
                        i++;
                    } else {
                        w.write(String.valueOf(c).getBytes(StandardCharsets.UTF_8));
                    }
            }
        }
        w.write('"');
    }

    /**
     * Writes {"current":c,"phases":p} with the current formatted through the decimal formatter, or
     * null when there is no current. The phases are written as their numeric value.
     */
    protected static void writeCurrent(NIOOutputStream w, Current requiredLoweredCurrent) throws IOException {
        if (requiredLoweredCurrent == null) {
            w.write(NULL_str);
        } else {
            w.write(OPEN);
            writeEscapedString(w, "current");
            w.write(DOUBLE);
            writeJsonDoubleValue(w, requiredLoweredCurrent.getCurrent());
            w.write(COMMA);

            writeEscapedString(w, "phases");
            w.write(DOUBLE);
            w.write(String.valueOf(requiredLoweredCurrent.getPhases().getValue()).getBytes());
            w.write(CLOSE);
        }
    }

    /**
     * Power is written with String.valueOf, not the decimal formatter, under the key "max".
     */
    protected static void writeJsonPower(NIOOutputStream w, Power power) throws IOException {
        if (power == null) {
            w.write(NULL_str);
        } else {
            w.write(OPEN);
            writeEscapedString(w, "max");
            w.write(DOUBLE);
            w.write(String.valueOf(power.getPower()).getBytes());
            w.write(COMMA);

            writeEscapedString(w, "phases");
            w.write(DOUBLE);
            w.write(String.valueOf(power.getPhases().getValue()).getBytes());
            w.write(CLOSE);
        }
    }

    /**
     * Keyed form of writeCurrent: writes "key": followed by the current object or null.
     */
    protected static void writeCurrent(String key, NIOOutputStream w, Current requiredLoweredCurrent) throws IOException {
        writeEscapedString(w, key);
        w.write(DOUBLE);
        writeCurrent(w, requiredLoweredCurrent);
    }

    /**
     * Same shape as writeCurrent, but the current is written with String.valueOf instead of the
     * decimal formatter, so the two can differ in number text.
     */
    protected static void writeJsonCurrent(NIOOutputStream w, Current current) throws IOException {
        if (current == null) {
            w.write(NULL_str);
        } else {
            w.write(OPEN);
            writeEscapedString(w, "current");
            w.write(DOUBLE);
            w.write(String.valueOf(current.getCurrent()).getBytes());
            w.write(COMMA);

            writeEscapedString(w, "phases");
            w.write(DOUBLE);
            w.write(String.valueOf(current.getPhases().getValue()).getBytes());
            w.write(CLOSE);
        }
    }

    @Override
    public final void service(Request request, Response response) throws Exception {
        // Form posts without a declared charset are decoded as UTF-8, so that parameter values
        // with non-ASCII chars are read as UTF-8.
        if (request.getCharacterEncoding() == null && "application/x-www-form-urlencoded".equals(request.getContentType())) {
            request.setCharacterEncoding(StandardCharsets.UTF_8.name());
        }
        // The subclass hook runs after the encoding fix and before any routing or response
        // writing.
        doPreService(request, response);

        final URI baseUri = getBaseUri(request);
        // Rebuilds the raw request URI as sent, decoded with the default HTTP charset and
        // normalized by UriBuilder. The query string is appended again so that it survives the
        // resolve against the base URI.
        String originalURI = UriBuilder.fromPath(
                request.getRequest()
                        .getRequestURIRef()
                        .getOriginalRequestURIBC()
                        .toString(Constants.DEFAULT_HTTP_CHARSET))
                .build()
                .toString();

        final String queryString = request.getQueryString();
        if (queryString != null) {
            originalURI += "?" + queryString;
        }
        // Every response from this handler, error responses included, allows cross-origin reads
        // from any origin.
        response.addHeader("Access-Control-Allow-Origin", "*");
        final URI requestUri = baseUri.resolve(originalURI);
        // Strips "/<handlerPath>/" to get a relative path. With handler path "admin",
        // "/admin/status" gives "status" and "/admin/" gives "". The replace acts on every
        // occurrence in the path.
        final String path = requestUri.getPath().replace("/"+getHandlerPath()+"/", "");
        try {
            // The empty path, "/" and "index.html" go to doServiceRedirect. Everything else is
            // routed by extension, with static resources first and subclass services last.
            if (!path.equals("index.html") && !path.equals("") && !path.equals("/")) {
                if (path.endsWith(".png")) {
                    sendFile(response, path, CONTENT_TYPE_IMAGE_PNG, request);
                    return;
                } else if (path.endsWith(".gif")) {
                    sendFile(response, path, CONTENT_TYPE_IMAGE_GIF, request);
                    return;
                } else if (path.equals("logo.png")) {
                    final String page = "logo.png";
                    sendFile(response, page, CONTENT_TYPE_IMAGE_PNG, request);
                    return;
                } else if (path.endsWith(".css")) {
                    sendFile(response, path, MEDIATYPE_TEXT_CSS, request);
                    return;
                } else if (path.endsWith(".map")) {
                    sendFile(response, path, CONTENTTYPE_APPLICATION_JAVASCRIPT, request);
                    return;
                } else if (path.endsWith(".js")) {
                    sendFile(response, path, CONTENTTYPE_APPLICATION_JAVASCRIPT, request);
                    return;
                } else if (path.endsWith(".html")) {
                    if (isAllowedHTMLPage(path)) {
                        sendFile(response, path, CONTENT_TYPE_TEXT_HTML, request);
                    } else {
                        response.sendError(403, "not allowed "+path);
                    }
                    return;
                } else {
                    boolean ret = doService(response, request, path, requestUri, queryString);
                    if (ret) {
                        return;
                    }
                }
            } else {
                boolean ret = doServiceRedirect(response, request, path, requestUri, queryString);
                if (ret) {
                    return;
                }
            }

            // Reached when a subclass hook returns false, meaning it did not handle the path.
            response.sendError(404, "not found: "+requestUri.toASCIIString());
        } catch (ResourceBusyException rbe) {
            response.sendError(503, rbe.getMessage());
        } catch (Throwable t) {
            // While a ChargePointServer has not finished starting, any failure is reported as a
            // retryable 503. After start-up it is a 500 that carries the throwable's message.
            if(server instanceof ChargePointServer && !((ChargePointServer)server).isStartFinished()){
                response.sendError(503, "Server not fully started, Try again later.");
                log.log(Level.SEVERE, "Unable to handle request, Server not fully started.", t);
            } else {
                response.sendError(500, "Error: " + t.getMessage());
                log.log(Level.SEVERE, "Unable to handle request", t);
            }
        }
    }

    /**
     * Empty hook. Subclasses can override it to adjust the request or response before routing.
     */
    protected void doPreService(Request request, Response response) {

    }

    /**
     * By default every .html page is allowed. Subclasses override this to make service answer 403.
     */
    protected boolean isAllowedHTMLPage(String path) {
        return true;
    }

    /**
     * Path segment without slashes. service wraps it in "/" on both sides before stripping it from
     * the request path.
     */
    protected abstract String getHandlerPath();

    /**
     * Handles the root paths ("", "/", "index.html"). Returns true when a response was written,
     * and false to let service send 404.
     */
    protected abstract boolean doServiceRedirect(Response response, Request request, String path, URI requestUri, String queryString) throws Exception;

    /**
     * Handles every non-static path. Returns false when the path is unknown, so that service sends
     * 404.
     */
    protected abstract boolean doService(Response response, Request request, String path, URI requestUri, String queryString) throws Exception;

    /**
     * Null gives "". Unlike convertJavaStrToHTML, this does no color conversion, JSON escaping or
     * entity encoding of other chars.
     */
    protected String makeHtmlFromJavaString(String troubleShoot) {
        if (troubleShoot == null) {
            return "";
        }
        return troubleShoot.replace("\n", "<BR/>").replace("\t", "&nbsp;&nbsp;&nbsp;&nbsp;").replace(" ", "&nbsp;");
    }

    /**
     * Returns null when the parameter is missing, empty or does not match yyyy-MM-dd'T'HH:mm:ss.
     */
    protected Date getDate(Request request, String param) {
        String val = request.getParameter(param);
        if (val != null && !val.isEmpty()) {
            try {
                return ((SimpleDateFormat) dateFormat.clone()).parse(val);
            } catch (ParseException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Reads the connector number from the "connID" parameter.
     */
    protected int parseRequestConnector(Request request) {
        return parseIntRequestParam(request, "connID");
    }

    /**
     * A missing parameter reaches Integer.parseInt as null, and like a non-numeric value it throws
     * NumberFormatException.
     */
    protected int parseIntRequestParam(Request request, String name) {
        return Integer.parseInt(request.getParameter(name));
    }

    protected String parseTypeRequestParam(Request request) {
        return request.getParameter("type");
    }

    /**
     * A null object is sent as an empty JSON object. Otherwise the object's own serialized JSON is
     * written unchanged.
     */
    protected void writeJsonExtensionObject(Response response, AbstractJsonExtensionRequest<?> object) throws IOException {
        final NIOOutputStream out = prepareResponseForJSon(response);
        out.write(object == null ? "{}".getBytes() : object.serializeJSON().getBytes());
    }

    /**
     * Read errors are swallowed, so the result holds whatever bytes were copied before the
     * failure. The bytes are decoded with the platform default charset, and the stream is always
     * closed.
     */
    protected String readAsString(final InputStream in) {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            IOUtils.copy(in, out);
        } catch (IOException e) {
            //ignore;
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                //ignore
            }
        }
        return out.toString();
    }

    /**
     * Writes {"lines":[{"sequence":n,"line":"..."},...]}. A comma is written only between
     * elements, so an empty list gives {"lines":[]}.
     */
    protected void writeJsonObjectArray(NIOOutputStream w, List<ITransport.LogLine> logsLines) throws IOException {
        w.write(OPEN);
        writeEscapedString(w, "lines");
        w.write(DOUBLE);
        w.write(OPEN_ARRAY);
        for (int i = 0; i < logsLines.size(); i++) {
            final ITransport.LogLine line = logsLines.get(i);
            w.write(OPEN);

            writeEscapedString(w, "sequence");
            w.write(DOUBLE);
            w.write(String.valueOf(line.getSequence()).getBytes());

            w.write(COMMA);
            writeEscapedString(w, "line");
            w.write(DOUBLE);
            writeEscapedString(w, line.getLine());
            w.write(CLOSE);
            if (i + 1 < logsLines.size()) {
                w.write(COMMA);
            }
        }
        w.write(CLOSE_ARRAY);
        w.write(CLOSE);
    }

    /**
     * Like writeJsonObjectArray, but keyed by date. Angle brackets in each line are turned into
     * HTML entities before JSON escaping, so that a page can insert the text as markup. The date
     * is written with String.valueOf and not quoted.
     */
    protected void writeJsonObjectArrayLogLines(NIOOutputStream w, List<LogLine> logsLines) throws IOException {
        w.write(OPEN);
        writeEscapedString(w, "lines");
        w.write(DOUBLE);
        w.write(OPEN_ARRAY);
        for (int i = 0; i < logsLines.size(); i++) {
            final LogLine line = logsLines.get(i);
            w.write(OPEN);

            writeEscapedString(w, "date");
            w.write(DOUBLE);
            w.write(String.valueOf(line.getDate()).getBytes());

            w.write(COMMA);
            writeEscapedString(w, "line");
            w.write(DOUBLE);
            writeEscapedString(w, line.getLine().replace("<", "&lt;").replace(">", "&gt;"));
            w.write(CLOSE);
            if (i + 1 < logsLines.size()) {
                w.write(COMMA);
            }
        }
        w.write(CLOSE_ARRAY);
        w.write(CLOSE);
    }

    /**
     * Writes {"value":[...]}. Extension request objects are embedded as raw JSON, and all other
     * elements as escaped strings. A null element is written as the string "null", not the JSON
     * literal.
     */
    protected void writeJsonStringSet(NIOOutputStream w, Collection<?> keys) throws IOException {
        w.write(OPEN);
        writeEscapedString(w, "value");
        w.write(DOUBLE);
        w.write(OPEN_ARRAY);
        final Iterator<?> it = keys.iterator();
        while (it.hasNext()) {
            final Object next = it.next();
            if (next instanceof AbstractJsonExtensionRequest) {
                w.write(((AbstractJsonExtensionRequest<?>) next).serializeJSON().getBytes());
            } else {
                writeEscapedString(w, next == null ? "null" : String.valueOf(next));
            }
            if (it.hasNext()) {
                w.write(COMMA);
            }
        }
        w.write(CLOSE_ARRAY);
        w.write(CLOSE);
    }

    /**
     * Writes {"value":{...}} with every key and value as an escaped string.
     */
    protected void writeJsonStringMap(NIOOutputStream w, Map<String, String> map) throws IOException {
        w.write(OPEN);
        writeJsonStringMap(w, map, "value");
        w.write(CLOSE);
    }

    /**
     * Writes {"success":{...},"fail":{...}}, with one object per map.
     */
    protected void writeJsonConfigStringMap(NIOOutputStream w, Map<String, String> success, Map<String, String> fail) throws IOException {
        w.write(OPEN);
        writeJsonStringMap(w, success, "success");
        w.write(COMMA);
        writeJsonStringMap(w, fail, "fail");
        w.write(CLOSE);
    }

    /**
     * Writes "name":{"k":"v",...}. A null key or value is written as the string "null". A comma
     * follows an entry only when the iterator has more entries.
     */
    private void writeJsonStringMap(NIOOutputStream w, Map<String, String> map, String name) throws IOException {
        writeEscapedString(w, name);
        w.write(DOUBLE);
        w.write(OPEN);
        final Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            final Map.Entry<String, String> next = it.next();
            if (next != null) {
                writeEscapedString(w, next.getKey() == null ? "null" : next.getKey());
                w.write(DOUBLE);
                writeEscapedString(w, next.getValue() == null ? "null" : next.getValue());
                if (it.hasNext()) {
                    w.write(COMMA);
                }
            }
        }
        w.write(CLOSE);
    }

    /**
     * Wraps the schedule as {"schedule":[...]}.
     */
    protected void writeSchedule(NIOOutputStream w, Schedule schedule) throws IOException {
        w.write(OPEN);
        writeScheduleElement("schedule", w, schedule);
        w.write(CLOSE);
    }

    /**
     * Writes "key":[section,...], or "key":null when either the schedule or its section list is
     * null. A null section inside the list is written as null by writeSchedule.
     */
    protected void writeScheduleElement(final String key, NIOOutputStream w, Schedule schedule) throws IOException {
        writeEscapedString(w, key);
        w.write(DOUBLE);
        if (schedule == null ) {
            w.write(NULL_str);
        } else {
            final List<ScheduleSection> sections = schedule.getSchedule();
            if(null != sections){
                w.write(OPEN_ARRAY);
                for (int i = 0; i < sections.size(); i++) {
                    final ScheduleSection line = sections.get(i);
                    writeSchedule(w, line);
                    if (i + 1 < sections.size()) {
                        w.write(COMMA);
                    }
                }
                w.write(CLOSE_ARRAY);
            } else {
                w.write(NULL_str);
            }
        }
    }

    /**
     * Each section is written with its timestamp plus the limit shown both as a current and as a
     * power, both converted through the server's energy calculator, and the limit's phase count.
     */
    protected void writeSchedule(NIOOutputStream w, ScheduleSection section) throws IOException {
        if(section == null){
            w.write(NULL_str);
        } else {
            w.write(OPEN);
            writeEscapedString(w, "timestamp");
            w.write(DOUBLE);
            w.write(String.valueOf(section.getTimestamp()).getBytes());
            w.write(COMMA);
            writeEscapedString(w, "current");
            w.write(DOUBLE);
            writeJsonDoubleValue(w, section.getLimit().toCurrent(server.getEnergyCalculator()).getCurrent());
            w.write(COMMA);
            writeEscapedString(w, "power");
            w.write(DOUBLE);
            writeJsonDoubleValue(w, section.getLimit().toPower(server.getEnergyCalculator()).getPower());
            w.write(COMMA);
            writeEscapedString(w, "phases");
            w.write(DOUBLE);
            w.write(String.valueOf(section.getLimit().getPhases().getValue()).getBytes());
            w.write(CLOSE);
        }
    }


    protected void writeScheduleElement(final String key, NIOOutputStream w, ScheduleSection section) throws IOException {
        writeEscapedString(w, key);
        w.write(DOUBLE);
        writeSchedule(w, section);
    }

    /**
     * Sends a classpath HTML resource with the same caching rules as sendFile.
     */
    protected void sendpage(Response response, String page, Request req) throws IOException {
        sendFile(response, page, CONTENT_TYPE_TEXT_HTML, req);
    }

    /**
     * getDateHeader returns -1 when the header is absent. Both times are compared in whole seconds
     * because HTTP dates have no milliseconds. Example: a build time of 12:00:00.750 and a header
     * of 12:00:00 both give the same second, so 304 is sent with no body.
     */
    protected void sendFile(Response response, String page, String type, Request req) throws IOException {
        final long ifModifiedSince = req.getDateHeader("If-Modified-Since");
        Date d = getBuildDate();
        if(d == null){
            d = startDate;
        }
        if(ifModifiedSince > 0 && (ifModifiedSince/1000) >= (d.getTime()/1000)){
            response.setStatus(304);
            return;
        } else {
            response.setDateHeader("Last-Modified", d.getTime());
        }
        // Resources are loaded relative to AdminHandler's class, with every slash removed from the
        // page name, so "css/app.css" is looked up as "cssapp.css".
        sendFile(response, type, AdminHandler.class.getResourceAsStream(page.replace("/","")));
    }

    /**
     * Parses the server's build date string once and caches it. Any parse failure is ignored, so
     * the method keeps returning null and retries on each call.
     */
    private Date getBuildDate() {
        if (buildDate == null) {
            String builddateStr = server.getVersion().getBuildDate();
            try {
                if(builddateStr != null && !builddateStr.isEmpty()){
                    buildDate = SIMPLE_DATE_FORMAT.parse(builddateStr);
                }
            } catch (Throwable e) {
                //Ignore.
            }
        }
        return buildDate;
    }

    /**
     * The output stream is created before the null check, so a missing resource gives an empty 404
     * response. Otherwise the whole stream is copied and the input is closed even if copying
     * fails.
     */
    protected void sendFile(Response response, String type, InputStream in) throws IOException {
        final NIOOutputStream out = response.createOutputStream();
        if (in == null) {
            response.setStatus(404);
        } else {
            response.setContentType(type);
            response.setStatus(200);
            try {
                IOUtils.copy(in, out);
            } finally {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }

            response.setStatus(200);
        }
    }

    /**
     * Sends a file from disk as an attachment named after the file, with a MIME type guessed from
     * it.
     */
    protected void sendFile(Response response, File file) throws IOException {
        final FileInputStream in = new FileInputStream(file);
        try {
            response.addHeader("content-disposition", "attachment; filename=\"" + file.getName() + "\"");
            sendFile(response, findMimeType(file), in);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Tries a guess from the file name first, then a probe of the file through the filesystem, and
     * falls back to application/octet-stream. Exceptions from either lookup are swallowed.
     */
    private String findMimeType(File file) {
        String mime = null;
        try {
            mime = URLConnection.guessContentTypeFromName(file.getName());
        } catch (Throwable e) {

        }

        if (mime == null || mime.isEmpty()) {
            try {
                mime = Files.probeContentType(file.toPath());
            } catch (Throwable e) {
            }
        }

        if (mime == null || mime.isEmpty()) {
            mime = "application/octet-stream";
        }
        return mime;
    }

    /**
     * Routes the three log paths and returns false for any other path so the caller can go on
     * routing. "getLog" reads server log lines, "getEventLog" reads from the event reporter
     * singleton, and "logs" lists the log file names.
     */
    protected boolean handleLog(String path, Request request, Response response) throws IOException {
        if (path.equals("getLog")) {
            String sinceST = request.getParameter("since");
            // -1 is used when "since" is absent or not a valid long. Its meaning as a starting
            // point is left to getLogLines.
            long since = -1L;
            if (sinceST != null) {
                try {
                    since = Long.parseLong(sinceST);
                } catch (NumberFormatException e) {
                    //ignore.
                }
            }

            List<LogLine> logsLines = server.getLogLines(since);
            response.setStatus(200);
            final NIOOutputStream out = response.createOutputStream();
            writeJsonObjectArrayLogLines(out, logsLines);
            return true;
        } else if (path.equals("getEventLog")) {
            String sinceST = request.getParameter("since");
            long since = -1L;
            if (sinceST != null) {
                try {
                    since = Long.parseLong(sinceST);
                } catch (NumberFormatException e) {
                    //ignore.
                }
            }

            List<LogLine> logsLines = CumulativeEventReporter.getInstance().getLogLines(since);
            response.setStatus(200);
            final NIOOutputStream out = response.createOutputStream();
            writeJsonObjectArrayLogLines(out, logsLines);
            return true;
        } else if (path.equals("logs")) {
            NIOOutputStream w = prepareResponseForJSon(response);
            writeJsonStringSet(w, server.getLogFileNames());
            return true;
        }
        return false;
    }

    /**
     * Suspends the response so the worker thread is freed while the multipart body is scanned
     * asynchronously. Every path ends in resume, so the connection is not left hanging. On success
     * a plain-text line reports the name and the byte count.
     */
    public void dohandleUploadedFile(final Request request, final Response response, final String name,
                                     final UploadFileHandler handler) {
        response.suspend();
        final UploaderMultipartHandler uploader = new UploaderMultipartHandler(handler);
        MultipartScanner.scan(request, uploader, new EmptyCompletionHandler<Request>() {

            @Override
            public void completed(Request request) {
                // The count covers every "data" part read through the uploader's shared counter.
                final int bytesUploaded = uploader.getBytesUploaded();
                try {
                    response.setContentType("text/plain");
                    final Writer writer = response.getWriter();
                    writer.write(name + ", " + bytesUploaded + " bytes uploaded.");
                } catch (IOException e) {
                }
                response.resume();
            }

            @Override
            public void failed(Throwable throwable) {
                // On failure the response is resumed without writing a body.
                response.resume();
            }
        });
    }

    /**
     * Callback for a completed upload. The file passed to it is deleted afterwards, even when the
     * callback throws.
     */
    public static abstract class UploadFileHandler {

        public void handle(File file) {
            try {
                onFileUploaded(file);
            } finally {
                file.delete();
            }
        }

        /**
         * File is deleted after this call, so we have to handle a copy here.
         */
        protected abstract void onFileUploaded(File file);
    }

    /**
     * Saves each multipart part named "data" to a file through an UploadReadHandler and skips
     * every other part. Without a target file, each such part gets its own temporary file.
     */
    protected final static class UploaderMultipartHandler implements MultipartEntryHandler {

        /**
         * Shared with every read handler this uploader creates, so it sums the bytes of all saved
         * parts.
         */
        private final AtomicInteger uploadedBytesCounter = new AtomicInteger();
        private final UploadFileHandler uploadFileHandler;
        private final File targetFile;

        public UploaderMultipartHandler(UploadFileHandler uploadFileHandler) {
            this.uploadFileHandler = uploadFileHandler;
            targetFile = null;
        }

        public UploaderMultipartHandler(UploadFileHandler uploadFileHandler, File targetFile) {
            this.uploadFileHandler = uploadFileHandler;
            this.targetFile = targetFile;
        }

        protected int getBytesUploaded() {
            return uploadedBytesCounter.get();
        }

        @Override
        public void handle(final MultipartEntry multipartEntry) throws Exception {
            final ContentDisposition contentDisposition = multipartEntry.getContentDisposition();
            // Only the form field name decides whether a part is saved. The client-supplied file
            // name is used only to name the temporary file.
            String name = contentDisposition.getDispositionParamUnquoted("name");
            if ("data".equals(name)) {
                final String filename = contentDisposition.getDispositionParamUnquoted("filename");
                final NIOInputStream inputStream = multipartEntry.getNIOInputStream();

                // Registers for non-blocking reads. The read handler then drives writing to disk
                // as data arrives.
                inputStream.notifyAvailable(
                        new UploadReadHandler(
                                uploadFileHandler,
                                filename,
                                inputStream,
                                uploadedBytesCounter,
                                targetFile));
            } else {
                multipartEntry.skip();
            }
        }
    }

    /**
     * Copies one multipart part into a file as data becomes available, then hands the file to the
     * upload callback. On error it deletes the partial file instead.
     */
    protected final static class UploadReadHandler implements ReadHandler {

        private final NIOInputStream inputStream;
        private final String filename;
        private final byte[] buf;
        private final File uploadFile;
        private final FileOutputStream fileOutputStream;
        private final AtomicInteger uploadedBytesCounter;
        private final UploadFileHandler uploadFileHandler;

        private UploadReadHandler(final UploadFileHandler uploadFileHandler,
                                  final String filename,
                                  final NIOInputStream inputStream,
                                  final AtomicInteger uploadedBytesCounter,
                                  final File uploadFile) throws IOException {
            this.uploadFileHandler = uploadFileHandler;
            this.filename = filename;
            // Without a target file, a temporary file is created whose prefix is the base name of
            // the uploaded file. File.createTempFile rejects a prefix shorter than three chars
            // with IllegalArgumentException.
            this.uploadFile = (null != uploadFile) ? uploadFile : File.createTempFile(new File(filename).getName(), ".part");
            // The output stream is opened in the constructor, so the file exists and is held open
            // from the moment the part starts.
            this.fileOutputStream = new FileOutputStream(this.uploadFile);
            this.inputStream = inputStream;
            this.uploadedBytesCounter = uploadedBytesCounter;
            // Fixed 2048-byte buffer, reused for every read of this part.
            this.buf = new byte[2048];
        }

        /**
         * Drains all bytes that are ready without blocking, then registers again, because a
         * notification fires only once per registration.
         */
        @Override
        public void onDataAvailable() throws Exception {
            readAndSaveAvail();
            // re-register for more data
            inputStream.notifyAvailable(this);
        }

        /**
         * Bytes that arrive after the last notification are drained before the file is closed and
         * handed over.
         */
        @Override
        public void onAllDataRead() throws Exception {
            readAndSaveAvail();
            finish();
        }

        /**
         * Closes the stream and deletes the partial file. The upload callback is not called in
         * this case.
         */
        @Override
        public void onError(Throwable t) {
            log.log(Level.SEVERE, String.format("Upload of file %s failed.", filename), t);
            try {
                fileOutputStream.close();
            } catch (IOException ex) {
                log.log(Level.SEVERE, "Unable to close or flush", ex);
            }
            uploadFile.delete();
        }

        /**
         * Loops while the stream reports data ready, and counts each chunk before writing it to
         * the file.
         */
        private void readAndSaveAvail() throws IOException {
            while (inputStream.isReady()) {
                final int readBytes = inputStream.read(buf);
                uploadedBytesCounter.addAndGet(readBytes);
                fileOutputStream.write(buf, 0, readBytes);
            }
        }

        /**
         * The file is closed before the callback, so all written bytes reach disk before the
         * callback reads them. The callback then deletes the file.
         */
        private void finish() {
            try {
                fileOutputStream.close();
                this.uploadFileHandler.handle(uploadFile);
            } catch (IOException ex) {
                log.log(Level.SEVERE, "Unable to close or flush", ex);
            }
        }
    }
}
