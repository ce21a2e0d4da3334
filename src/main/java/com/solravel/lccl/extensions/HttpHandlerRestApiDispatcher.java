/*
 * Routes HTTP requests to handlers registered per vendor and version, taken from the second and
 * third path segments. The context path is rewritten so the chosen handler sees the rest of the
 * path relative to /{base}/{vendor}/{version}. After a 2xx, non-error response it reads the
 * client's X-Date or Date header. If that time differs from the charge point server's clock by
 * more than 60 seconds, the clock is set to it. Paths with fewer than four segments, or an
 * unregistered vendor/version pair, get 404.
 */
package com.solravel.lccl.extensions;

import com.solravel.lccl.ChargePointServer;
import com.fasterxml.jackson.databind.util.StdDateFormat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import org.glassfish.grizzly.http.server.HttpHandler;
import org.glassfish.grizzly.http.server.Request;
import org.glassfish.grizzly.http.server.Response;
import org.glassfish.grizzly.http.server.util.MappingData;
import org.glassfish.grizzly.http.util.HttpStatus;

/**
 * /{base}/{vendor}/{version}/{command}
 */
public class HttpHandlerRestApiDispatcher extends HttpHandler {
    private static final Logger log = Logger.getLogger(HttpHandlerRestApiDispatcher.class.getSimpleName());

    private final ConcurrentMap<String, HttpHandler> handlersByVendorVersionPair = new
            ConcurrentHashMap<String, HttpHandler>();

    private final ChargePointServer chargePointServer;

    public HttpHandlerRestApiDispatcher(ChargePointServer chargePointServer) {
        this.chargePointServer = chargePointServer;
    }

    public void addHandler(String vendor, String version, HttpHandler httpHandler) {
        // Keys look like "vendor/version". putIfAbsent keeps the first handler, so a later
        // registration for the same pair is ignored.
        handlersByVendorVersionPair.putIfAbsent(String.format("%s/%s", vendor, version), httpHandler);
    }

    public final static SimpleDateFormat DATE_FORMAT = new
            SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);

    @Override
    public void service(Request request, Response response) throws Exception {
        log.info("handling request: " + request.getDecodedRequestURI());
        // Dropping the leading slash makes "/api/acme/v1/status" split into four segments.
        // "/api/acme/v1/" splits into three, because trailing empty strings are dropped, and gets
        // 404.
        String[] splittedURI = request.getDecodedRequestURI().substring(1).split("/");
        if (splittedURI.length < 4) {
            response.sendError(HttpStatus.NOT_FOUND_404.getStatusCode());
            return;
        }
        final String currentBase = splittedURI[0];
        final String wantedVendor = splittedURI[1];
        final String wantedVersion = splittedURI[2];
        log.info("Search dispatcherpoint available for base:\"" + currentBase +
                "\" vendor:\"" + wantedVendor + "\" version:\"" + wantedVersion + "\"");
        HttpHandler handler = handlersByVendorVersionPair.get(String.format("%s/%s", wantedVendor,
                wantedVersion));

        if (handler != null) {
            // update context data to the vendor/version base path
            MappingData data = request.obtainMappingData();
            data.contextPath.setString(String.format("/%s/%s/%s", currentBase, wantedVendor, wantedVersion));
            // Re-derives the request's path data from the new context path before handing it on.
            updatePaths(request, data);

            handler.service(request, response);

            // Fix the time
            int status = response.getStatus();

            // Clock adjustment happens only after a successful response. Errors and non-2xx
            // statuses skip it entirely.
            if (!response.isError() && status >= 200 && status < 300) {
                log.info("API handled without error");
                log.info("Check to set the date");
                // No error handled
                String dateHeader = request.getHeader("X-Date");
                // -1 means no header date could be parsed yet.
                long receivedDateLong = -1;
                if (dateHeader != null) {
                    log.info("X-DateHeader detected: " + dateHeader);
                    try {
                        // Only the text before the first space is parsed. The shared StdDateFormat
                        // instance is cloned so concurrent requests do not share parser state.
                        receivedDateLong = StdDateFormat.instance.clone().parse(dateHeader.split(" ")[0]).getTime();
                        log.info("trying stdDateFormat");
                    } catch (Exception e) {
                        try {
                            // If the StdDateFormat parse fails, Grizzly's HTTP date parsing is
                            // tried; if that also fails, the value stays -1.
                            receivedDateLong = request.getDateHeader("X-Date");
                            log.info("Trying grizzly implementation");
                        } catch (Exception e1) {

                        }
                    }
                }
                // fallback:
                if (receivedDateLong == -1 && request.getHeader("Date") != null) {
                    // The Date header is used only when X-Date is missing or could not be parsed.
                    log.info("DateHeader detected: " + request.getHeader("Date"));
                    try {
                        receivedDateLong = request.getDateHeader("Date");
                        log.info("Trying grizzly implementation");
                    } catch (Exception e) {

                    }
                }
                final Date receivedDate = receivedDateLong == -1 ? null : new Date(receivedDateLong);
                // If either the server clock or the received date is null, no adjustment is made.
                final Date currentDate = chargePointServer.getClock().getCurrentDate();

                if (currentDate != null && receivedDate != null) {
                    log.info("recieved date: " + receivedDate.toString());
                    log.info("system date: " + currentDate.toString());
                    long diffInMillies = Math.abs(receivedDate.getTime() - currentDate.getTime());
                    // Conversion truncates: 90500 ms gives 90 s and resets the clock, while 60999
                    // ms gives 60 s and does not.
                    long diff = TimeUnit.SECONDS.convert(diffInMillies, TimeUnit.MILLISECONDS);
                    log.info("difference is: " + diff + " seconds");
                    if (diff > 60) {
                        log.info("Setting time to recieved time...");
                        chargePointServer.getClock().setCurrentDate(receivedDate, true);
                    }else{
                        log.info("difference is lower then 1 minute, so we don't reset it");
                    }
                }
            }

        } else {
            // The pair is not registered.
            response.sendError(HttpStatus.NOT_FOUND_404.getStatusCode());
        }
    }
}
