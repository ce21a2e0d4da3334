/*
 * Serves the charge point's admin web API. Each request path is mapped to an action on the
 * ChargePointServer, its ChargePoint, connectors, drivers, network configurator or preset manager.
 * doPreService records which admin-site user, read from a cookie, is active. doServiceRedirect
 * sends root paths to the admin page. doSecuredService walks one long if/else chain over the path
 * and hands some areas (connector tests, SSL files, smart charging, smart profiles, FTP, SSL) to
 * helpers; a helper that returns false leaves the request to the 404 at the end of the chain.
 * Uploads use the suspend, multipart scan and resume sequence, and several status replies are
 * written as JSON by hand.
 */
package com.solravel.lccl.admin;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.chargepoint.ChargePoint;
import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.chargepoint.driver.DriverStatus;
import com.solravel.lccl.chargepoint.driver.IDriver;
import com.solravel.lccl.chargepoint.driver.IMode3Driver;
import com.solravel.lccl.chargepoint.driver.evcc.EVCCDriver;
import com.solravel.lccl.chargepoint.driver.schuko.SchukoDriver;
import com.solravel.lccl.chargepoint.driver.test.IDriverTestProcedure;
import com.solravel.lccl.chargepoint.driver.test.shunt.ShuntTest;
import com.solravel.lccl.chargepoint.driver.transport.ITransport;
import com.solravel.lccl.error.LCCException;
import com.solravel.lccl.event.CumulativeEventReporter;
import com.solravel.lccl.extensions.AbstractJsonExtensionRequest;
import com.solravel.lccl.extensions.allego.datatransfer.AllegoCancelSendNextTokenToAllego;
import com.solravel.lccl.extensions.allego.datatransfer.AllegoRequestSendNextTokenToAllego;
import com.solravel.lccl.extensions.solravel.availability.ChargepointAvailabilitySchedule;
import com.solravel.lccl.extensions.solravel.datatransfer.GenericDataTransferData;
import com.solravel.lccl.extensions.solravel.limitChargeAmount.LimitTransactionChargeAmountRequest;
import com.solravel.lccl.extensions.solravel.profile.GetProfilesResponse;
import com.solravel.lccl.extensions.solravel.profile.GetSmartProfileResponse;
import com.solravel.lccl.extensions.solravel.profile.SetSmartProfile;
import com.solravel.lccl.network.ENetworkType;
import com.solravel.lccl.network.NetworkConfiguratorLegacy;
import com.solravel.lccl.ocpp15_spectre.SpectreSSLContext;
import com.solravel.lccl.smart.Current;
import com.solravel.lccl.smart.EPhase;
import com.solravel.lccl.smart.Power;
import com.solravel.lccl.smart.SmartProfile;
import com.solravel.lccl.status.StatusCode;
import com.solravel.lccl.token.AuthorizationList;
import com.solravel.lccl.token.Token;
import com.solravel.lccl.token.rfid.IRFIDReader;
import com.solravel.lccl.transaction.ChargeTransaction;
import com.solravel.lccl.transaction.DataChargeTransaction;
import com.solravel.lccl.transaction.EStopReason;
import com.solravel.lccl.transaction.flow.schedule.ChargepointExternalConstraintSchedule;
import com.solravel.lccl.transaction.flow.schedule.ChargepointSchedule;
import com.solravel.lccl.transaction.flow.schedule.ConnectorSchedule;
import com.solravel.lccl.transaction.flow.schedule.RemoteStartTransactionSchedule;
import com.solravel.lccl.transaction.flow.schedule.Schedule;
import com.solravel.lccl.transaction.flow.schedule.TransactionSchedule;
import com.solravel.lccl.util.IOUtils;
import com.solravel.lccl.util.IdUtils;
import com.solravel.lccl.util.JsonSerializable;
import com.solravel.lccl.util.LogInjector;
import com.solravel.lccl.util.LogLine;
import com.solravel.lccl.util.Platform;
import com.solravel.lccl.util.StreamGobbler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Writer;
import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;
import java.net.URI;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.stream.Collectors;

import org.glassfish.grizzly.EmptyCompletionHandler;
import org.glassfish.grizzly.http.Cookie;
import org.glassfish.grizzly.http.Method;
import org.glassfish.grizzly.http.io.NIOOutputStream;
import org.glassfish.grizzly.http.multipart.MultipartScanner;
import org.glassfish.grizzly.http.server.Request;
import org.glassfish.grizzly.http.server.Response;
import org.glassfish.grizzly.http.util.HttpStatus;

/**
 * Holds one piece of mutable state shared by all requests: the last admin-site user name and when
 * it was last reported, both guarded by lastestUserLock. Everything else is read from the server
 * given to the constructor, at the time each request is served.
 */
public class AdminHandler extends AbstractAdminHandler<ChargePointServer> {

    /**
     * Guards latestUserName and latestUserNameSeen together. doPreService compares and updates
     * both as one step, so two concurrent requests cannot both decide to report the same user.
     */
    private final Object lastestUserLock = new Object();
    /**
     * Name last recorded for the admin site. It starts as the NOBODY_YET sentinel, and it is also
     * copied into the settings-import tag and the upgrade report, so those name the user of the
     * most recent request.
     */
    private String latestUserName = NOBODY_YET;
    /**
     * Epoch milliseconds of the last time doPreService took the update branch. -1 means not yet;
     * it is older than any 15-minute window, but the first request still needs a name that differs
     * from the sentinel, or an expired time, to take the update branch.
     */
    private long latestUserNameSeen = -1;
    /**
     * Sentinel for requests that carry no usable user name. doPreService stores this exact
     * instance, which lets it recognise that case with a reference comparison and skip the event
     * report.
     */
    private static final String NOBODY_YET = "nobody_yet";

    /**
     * Formats a date with the single shared JsonSerializable.DATE_FORMAT instance. Locking on that
     * instance keeps concurrent requests from using the one formatter at the same time. Used for
     * the transaction start and stop times in the connector/transaction reply.
     */
    private static String convertDate(Date date){
        synchronized (JsonSerializable.DATE_FORMAT) {
            return JsonSerializable.DATE_FORMAT.format(date);
        }
    }



    public AdminHandler(ChargePointServer server) {
        super(server);
    }

    public final ChargePointServer getServer(){
        return server;
    }

    /**
     * Asks the server for its charge point on every call instead of caching it, so each branch
     * works on whatever ChargePoint the server holds at that moment.
     */
    public final ChargePoint getPoint(){
        return server.getChargePoint();
    }

    /**
     * Before each request, reads the user name from the admin cookie. It reports the name through
     * CumulativeEventReporter when the name differs from the last recorded one, or when 15 minutes
     * (15 * 60 * 1000 = 900000 ms) have passed. Example: user "a" at t=0 is reported; "a" again at
     * t=600000 is skipped; "b" at t=610000 is reported and replaces "a"; "a" at t=620000 is
     * reported again. A missing or empty name is stored as NOBODY_YET and refreshes the timestamp,
     * but it is not reported.
     */
    @Override
    protected void doPreService(Request request, Response response) {
        super.doPreService(request, response);
        final String userName = getUsernameFromCookie(request);
        synchronized (lastestUserLock){
            long now = System.currentTimeMillis();
            // The skip needs both conditions: the same stored name, and a last update no older
            // than 900000 ms. Either a new name or an expired time leads into the update branch.
            if (latestUserName.equals(userName) && latestUserNameSeen >= now - 15 * 60 * 1000L){
                //nothing to do... already informed a while ago...
            }else {
                String u = userName;
                // u still equals userName at this point, so isEmpty is only reached for a non-null
                // value.
                if (u == null || userName.isEmpty()){
                    u = NOBODY_YET;
                }
                // The timestamp is refreshed even for the sentinel, so an anonymous request
                // restarts the 15-minute window that a later anonymous request is compared
                // against.
                this.latestUserNameSeen = now;
                // Reference comparison. It is false only when u was replaced by the sentinel just
                // above, so requests without a cookie name never reach the event reporter.
                if (u != NOBODY_YET) {
                    CumulativeEventReporter.getInstance().userOnAdminSite(u);
                }
                this.latestUserName = u;
            }
        }
    }

    /**
     * Redirects the admin root and its aliases (empty path, "/", "/admin", "index.html") to
     * /admin/admin.html and returns true so nothing else handles the request. Any other path
     * returns false and is left to the secured dispatcher.
     */
    @Override
    protected boolean doServiceRedirect(Response response, Request request, String path, URI requestUri, String queryString) throws Exception {
        if (path.equals("index.html") || path.equals("/admin") || path.equals("") || path.equals("/")){
            response.sendRedirect("/admin/admin.html");
            return true;
        }
        return false;
    }

    /**
     * Main dispatcher. It compares the path with each known command in order and serves the first
     * match. Most branches set status and body and return true. A branch can match the path and
     * still write nothing: its helper returned false, the method is not one it handles, or a
     * looked-up item was not found. Control then leaves the chain and reaches the 404 at its end.
     * Order matters where prefixes overlap: "connector/transaction/start" is tested before
     * "connector/transaction/", and that before "connector/transaction" without a slash.
     */
    @Override
    protected boolean doSecuredService(final Response response, Request request, String path, URI requestUri, String queryString) throws Exception {
        if (path.equals("networkDown")){
            // parseTypeRequestParam picks which network type the server takes down. The reply is
            // an empty 200 text response, whatever the outcome.
            server.networkDown(parseTypeRequestParam(request));
            response.setContentType("text/plain");
            response.setStatus(200);
            return true;
        }else if (path.equals("removeAllLocalEVCCFirmware")){
            // Removes EVCC firmware files kept locally; like the other one-shot actions here, the
            // reply is an empty 200 text response.
            server.removeAllLocalEVCCFirmware();
            response.setContentType("text/plain");
            response.setStatus(200);
            return true;
        }else if (path.equals("networkUp")){
            server.networkUp(parseTypeRequestParam(request));
            response.setContentType("text/plain");
            response.setStatus(200);
            return true;
        }else if (path.equals("modemHardReset")){
            // Hard-resets the modem through the board; the reply does not wait for the modem to
            // come back.
            server.getBoard().modemHardReset();
            response.setContentType("text/plain");
            response.setStatus(200);
            return true;
        }else if (path.equals("startPPPD")){
            server.getBoard().forceStartPPPD();
            response.setContentType("text/plain");
            response.setStatus(200);
            return true;
        } else if (path.equals("trySetModemBaudRateCorrect")){
            // Two steps in this order: the configurator first adjusts the modem baud-rate setting,
            // then the modem is hard reset so it restarts with that setting.
            server.getNetworkConfigurator().setBaudRateModemCorrect();
            server.getBoard().modemHardReset();
            response.setContentType("text/plain");
            response.setStatus(200);
            return true;
        }else if (path.equals("communicationReset")){
            server.getBoard().resetCommunications();
            response.setContentType("text/plain");
            response.setStatus(200);
            return true;
        }
        else if (path.equals("reboot")){
            // Reboot, stop and restart are wrapped in a Runnable and handed to server.executeLow
            // instead of being called on this request thread. The 200 status below is set right
            // after the hand-off, without waiting for the action to run.
            server.executeLow(new Runnable() {
                @Override
                public void run() {
                    AdminHandler.this.server.reboot();
                }
            });
            response.setContentType("text/plain");
            response.setStatus(200);
            return true;
        }
        else if (path.equals("stop")){
            server.executeLow(new Runnable() {
                @Override
                public void run() {
                    AdminHandler.this.server.doStop();
                }
            });
            response.setContentType("text/plain");
            response.setStatus(200);
            return true;
        }else if (path.equals("restart")){
            server.executeLow(new Runnable() {
                @Override
                public void run() {
                    AdminHandler.this.server.restart();
                }
            });
            response.setContentType("text/plain");
            response.setStatus(200);
            return true;
        }else if (path.equals("cleanup")){
            // Runs the server cleanup inline, before the 200 status is set.
            server.cleanup();
            response.setContentType("text/plain");
            response.setStatus(200);
            return true;
        }else if (path.equals("sizeBacklog")){
            // Replies with the size of the OCPP component's message backlog as a JSON integer.
            // clearBacklog below empties the same backlog through the server.
            NIOOutputStream out = prepareResponseForJSon(response);
            writeJsonInt(out, server.getChargePoint().getOcpp().getBacklogSize());
            return true;
        }else if (path.equals("clearBacklog")){
            server.clearBacklog();
            response.setContentType("text/plain");
            response.setStatus(200);
            return true;
        }else if (path.equals("addNextTokenToWhiteList")){
            // Asks the charge point to whitelist the next token, passing 10 and a random numeric
            // string as the request id. A null answer is sent as the string "200". Otherwise every
            // square bracket is removed, so an answer "[x]" is sent as "x".
            final String resp = server.getChargePoint().addNextTokenToWhiteList(10, new Random().nextLong() + "");
            NIOOutputStream out = prepareResponseForJSon(response);
            writeJsonString(out, resp == null ? "200" : resp.replace("[", "").replace("]", ""));
            return true;
        }else if (path.equals("readNextToken")){
            // Waits for the next token on RFID reader 0 without holding a request thread. The
            // response is suspended and is resumed by a handler callback or by an immediate
            // result. nextToken replies with the code as a JSON string; timeout and canceled reply
            // 404. If requestSendNextTokenTo returns a non-null result at once, that result is
            // sent. A missing reader gives 404 without suspending.
            response.setContentType("application/json");
            final IRFIDReader reader = server.getRFIDReader(0);
            if (reader == null){
                response.setStatus(404);
            }else {
                response.suspend();
                String result = reader.requestSendNextTokenTo(new Random().nextLong() + "", 10, new IRFIDReader.INextTokenToHandler() {
                    @Override
                    public void nextToken(String code, String abboCode, String id) {
                        resumeJsonResponse(response, code);
                    }

                    @Override
                    public void timeout(String id) {
                        response.setStatus(404);
                        response.resume();
                    }

                    @Override
                    public void canceled(String id) {
                        response.setStatus(404);
                        response.resume();
                    }


                    @Override
                    public String toString() {
                        // Text that identifies this handler object when it is printed or logged.
                        return "ignoreNextToken";
                    }
                });
                if (result != null){
                    resumeJsonResponse(response, result);
                }
            }
            return true;

        }else if (path.equals("comments")){
            // GET returns the stored comment as plain text; POST copies the whole body into a
            // buffer and stores it as the new comment. Both sides use the platform default charset
            // (getBytes and ByteArrayOutputStream.toString). Other methods write nothing and end
            // in the 404.
            if (request.getMethod() == Method.GET){
                response.setContentType("text/plain");
                response.setStatus(200);
                NIOOutputStream out = response.createOutputStream();
                out.write(server.getComments().getComment().getBytes());
                return true;
            }else if (request.getMethod() == Method.POST){
                response.setContentType("text/plain");
                response.setStatus(200);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                IOUtils.copy(request.getInputStream(), out);
                server.setComment(out.toString());
                return true;
            }
        }
        else if (path.equals("tryBootNow")){
            server.tryBootNow();
            response.setContentType("text/plain");
            response.setStatus(200);
            return true;
        }
        else if (path.equals("debug")){
            response.setContentType("text/plain");
            response.setStatus(200);
            NIOOutputStream out = response.createOutputStream();
            // Writes the server's debug text as plain text, encoded with the platform default
            // charset.
            out.write(server.createDebug().getBytes());
            return true;
        }else if (path.startsWith("test/")){
            // Prefix commands are passed on with the prefix removed. When the helper returns
            // false, this branch writes nothing and the request reaches the 404 at the end of the
            // chain.
            if(handleTestCommand(path.replace("test/",""), request, response)){
                return true;
            }
        }
        else if (path.startsWith("spectre/")){
            if (handleSpectreCommand(path.replace("spectre/", ""), request, response)){
                return true;
            }
        }
        else if(path.equals("sendDatatransfer")){
            // Sends an uploaded file's text as an OCPP data transfer. vendorId and messageId come
            // from the query string; the file content is wrapped in GenericDataTransferData. The
            // response stays suspended until the multipart scan ends. completed writes "OK"
            // without knowing the outcome of the send, because an IOException there is only
            // logged.
            final String messageId = request.getParameter("messageId");
            final String vendorId  = request.getParameter("vendorId");
            response.suspend();
            final AbstractHTTPHandler.UploaderMultipartHandler uploader = new AbstractHTTPHandler.UploaderMultipartHandler(new UploadFileHandler() {
                @Override
                public void onFileUploaded(File file) {
                    try {
                        server.getChargePoint().getOcpp().sendDataTransfer(vendorId, messageId, new GenericDataTransferData(IOUtils.readAsString(file)), null, false);
                    } catch (IOException e) {
                        log.log(Level.SEVERE, "Unable to send data transfer.", e);
                    }
                }
            });
            // MultipartScanner.scan reads the parts asynchronously. Both completed and failed call
            // resume, which is what ends the suspended request. A failed scan resumes with nothing
            // written.
            MultipartScanner.scan(request, uploader, new EmptyCompletionHandler<Request>() {
                @Override
                public void completed(Request request) {
                    try {
                        NIOOutputStream out = prepareResponseForJSon(response);
                        writeJsonString(out, "OK");
                    } catch (IOException ignore) {
                    }
                    response.resume();
                }

                @Override
                public void failed(Throwable throwable) {
                    response.resume();
                }
            });

            return true;
        }
        else if (path.equals("updateNameServers")){
            // Asks the configurator to rewrite the resolver name servers; "OK" on success, 500
            // otherwise.
            if (networkConfigurator.updateResolveNameServers()){
                NIOOutputStream out = prepareResponseForJSon(response);
                writeJsonString(out, "OK");
            }else {
                response.sendError(500, "Unable to update nameservers");
            }
            return true;
        }
        else if (path.equals("updateNetwork")){
            // The newType parameter must name an ENetworkType constant exactly; Enum.valueOf
            // throws for any other or missing value, and the exception leaves this method. The
            // configurator gets both the new and the current type. The stored current type changes
            // only after updateNetwork reports success.
            final String newTypeS = request.getParameter("newType");
            final ENetworkType newType = ENetworkType.valueOf(newTypeS);
            final ENetworkType oldType = networkConfigurator.getCurrentType();
            if (networkConfigurator.updateNetwork(newType, oldType)){
                server.getNetworkConfigurator().setCurrentType(newType);
                NIOOutputStream out = prepareResponseForJSon(response);
                writeJsonString(out, "OK");
            }else {
                response.sendError(500, "Unable to update nameservers");
            }
            return true;
        }
        else if (path.equals("updateStaticRoutes")){
            // Only a NetworkConfiguratorLegacy supports static routes. For any other configurator
            // type the instanceof test fails and the reply is 500, just as when the update itself
            // fails.
            if (networkConfigurator instanceof NetworkConfiguratorLegacy && ((NetworkConfiguratorLegacy) networkConfigurator).updateStaticRoutes()){
                NIOOutputStream out = prepareResponseForJSon(response);
                writeJsonString(out, "OK");
            }else {
                response.sendError(500, "Unable to update one of the static routes");
            }
            return true;
        }
        else if (path.equals("network/createConfigPreset")){
            // The preset name is required: null or whitespace-only names get 503 before the preset
            // manager is called. The reply is "OK" or "NOK" from
            // createNetworkPresetFromCurrentSettings.
            final String presetName = request.getParameter("preset");
            if (presetName == null || presetName.trim().isEmpty()){
                response.sendError(503, "Name not in the parameters");
                return true;
            }
            NIOOutputStream out = prepareResponseForJSon(response);
            writeJsonString(out, server.getSettings().getPresetManager().createNetworkPresetFromCurrentSettings(presetName) ? "OK" : "NOK");
            return true;
        }
        else if (path.equals("network/installConfigPreset")){
            // Imports an uploaded properties file as the network preset named by the "preset"
            // parameter. onFileUploaded loads the file and hands the Properties to
            // importNetworkPreset. IOExceptions are dropped, so completed still reports the byte
            // count.
            final String presetName = request.getParameter("preset");
            if (presetName == null || presetName.trim().isEmpty()){
                response.sendError(503, "Name not in the parameters");
                return true;
            }
            response.suspend();
            final AbstractHTTPHandler.UploaderMultipartHandler uploader = new AbstractHTTPHandler.UploaderMultipartHandler(new UploadFileHandler() {
                @Override
                public void onFileUploaded(File file) {
                    try {
                        final Properties properties = new Properties();
                        try (FileInputStream propStream = new FileInputStream(file)){
                            properties.load(propStream);
                        }
                        server.getSettings().getPresetManager().importNetworkPreset(presetName, properties);
                    } catch (IOException ignore) {
                    }
                }
            });
            MultipartScanner.scan(request, uploader, new EmptyCompletionHandler<Request>() {
                @Override
                public void completed(Request request) {
                    // The reply reports how many bytes the uploader received, not whether the
                    // preset import worked.
                    int bytesUploaded = uploader.getBytesUploaded();
                    try {
                        response.setContentType("text/plain");
                        Writer writer = response.getWriter();
                        writer.write("Config preset imported, " + bytesUploaded + " bytes uploaded.");
                    } catch (IOException e) {
                    }
                    response.resume();
                }

                @Override
                public void failed(Throwable throwable) {
                    response.resume();
                }
            });
            return true;
        }
        else if (path.equals("network/removeConfigPreset")){
            // Deletes the named network preset; same name check and "OK"/"NOK" reply as creation.
            final String presetName = request.getParameter("preset");
            if (presetName == null || presetName.trim().isEmpty()){
                response.sendError(503, "Name not in the parameters");
                return true;
            }
            NIOOutputStream out = prepareResponseForJSon(response);
            writeJsonString(out, server.getSettings().getPresetManager().deleteNetworkPreset(presetName) ? "OK" : "NOK");
            return true;
        }
        else if (path.equals("network/exportConfigPreset")){
            final String presetName = request.getParameter("preset");
            if (presetName == null || presetName.trim().isEmpty()){
                response.sendError(503, "Name not in the parameters");
                return true;
            }
            // Sent as a download named after the preset, e.g. preset "home" becomes
            // "home.properties". Headers and status are set before the body stream is created. If
            // the manager returns null for the name, the reply is a 200 with an empty body.
            // Properties.store writes the given comment as a "#" line before the entries.
            response.setContentType("text/x-java-properties");
            response.setHeader("Content-Disposition", "attachment; filename="+presetName+".properties");
            response.setStatus(200);
            NIOOutputStream out = response.createOutputStream();
            Properties prop = server.getSettings().getPresetManager().exportNetworkPreset(presetName);
            if (prop != null) {
                prop.store(out, "Config profile: "  + presetName);
            }
            return true;
        }
        else if (path.equals("network/configpreset")){
            // Name of the preset currently applied by the configurator, or "" when there is none.
            final String property = networkConfigurator.getCurrentAppliedConfigPreset();
            NIOOutputStream out = prepareResponseForJSon(response);
            writeJsonString(out, property == null ? "" : property);
            return true;
        }
        else if(path.equals("updateHTTPort") || path.equals("updateHTTPPort")){
            // Both spellings of the path lead here. Outcomes: a missing or non-numeric port, or
            // any Throwable from parsing or updating, gives 503; a port of 0 or below gives 503; a
            // refused update gives 502. Example: "port=8080" with a successful update gives 200;
            // "port=-1" gives 503.
            final String port = request.getParameter("port");
            try {
                int p = Integer.parseInt(port);
                if (p <= 0){
                    response.setStatus(503);
                    return true;
                }
                if (!networkConfigurator.updateHTTPPort(p)){
                    response.setStatus(502);
                    return true;
                }
            } catch (Throwable t) {
                response.setStatus(503);
                return true;
            }
            // Reached only when the port update succeeded, so it is answered with 200.
            response.setStatus(200);
            return true;
        }
        else if (path.equals("network/presets")){
            // Lists presets known to the preset manager; customPresets below lists instead the
            // names installed in the network configurator.
            NIOOutputStream out = prepareResponseForJSon(response);
            writeJsonStringSet(out, server.getSettings().getPresetManager().listNetworkPresets());
            return true;
        }else if (path.equals("network/customPresets")){
            NIOOutputStream out = prepareResponseForJSon(response);
            writeJsonStringSet(out, networkConfigurator.getPresetInstalledConfigNames());
            return true;
        }else if (path.equals("updateNetworkPreset")){
            final String presetName = request.getParameter("preset");
            if (presetName == null || presetName.trim().isEmpty()){
                response.sendError(503, "Name not in the parameters");
                return true;
            }
            // Applies a stored network preset; "OK" on success, 500 otherwise, after the same name
            // check as the other preset commands.
            if (server.getSettings().getPresetManager().applyNetworkPreset(presetName)){
                NIOOutputStream out = prepareResponseForJSon(response);
                writeJsonString(out, "OK");
            }else {
                response.sendError(500, "Unable to update network preset");
            }
            return true;
        }
        else if (path.equals("status")){
            // The status text is passed through convertJavaStrToHTML and sent as a JSON string.
            // status.html sends the same text wrapped in a div as an HTML response.
            NIOOutputStream out = prepareResponseForJSon(response);
            writeJsonString(out, convertJavaStrToHTML(server.getStatusString(true)));
            return true;
        }else if (path.equals("status.html")){
            NIOOutputStream out = prepareResponseForHTML(response);
            final String r = convertJavaStrToHTML(server.getStatusString(true));
            out.write("<div>".getBytes());
            out.write(r.getBytes());
            out.write("</div>".getBytes());
            return true;
        }
        else if (path.equals("status/ocpp")){
            NIOOutputStream out = prepareResponseForJSon(response);
            // Reports only the name of the OCPP registration status.
            writeJsonString(out, convertJavaStrToHTML(server.getChargePoint().getOcpp().getRegistrationStatus().getName()));
            return true;
        }
        else if (path.equals("status/chargepoint")){
            NIOOutputStream out = prepareResponseForJSon(response);
            writeJsonString(out, convertJavaStrToHTML(server.getChargePoint().getStatus().name()));
            return true;
        }
        else if (path.equals("systeminfo")){
            // The board writes its system information into an in-memory buffer (initial capacity
            // 100000 bytes, grown as needed). The buffer is then sent as one JSON string, decoded
            // with the platform default charset.
            final OutputStream outputStream = new ByteArrayOutputStream(100000);
            server.getBoard().gatherSystemInformation(outputStream);
            NIOOutputStream out = prepareResponseForJSon(response);
            writeJsonString(out, outputStream.toString());
            return true;
        }
        else if (path.equals("swipe")){
            // Simulates a card swipe. The token is trimmed; missing or blank tokens are ignored.
            // Other tokens go through IdUtils.cleanUpRFID before the charge point handles them.
            // The reply is JSON true whether or not a token was handled.
            String key = request.getParameter("token");
            if (key != null){
                key = key.trim();
                if (!key.isEmpty()) {
                    server.getChargePoint().handleRFID(IdUtils.cleanUpRFID(key));
                }
            }
            NIOOutputStream w = prepareResponseForJSon(response);
            writeJsonBoolean(w, true);
            return true;
        }
        else if (path.equals("swipeHugo")){
            // Unlike swipe, the trimmed token is not cleaned. It is delivered to the handler of
            // each RFID reader of the server, as if every reader had read it.
            String key = request.getParameter("token");
            if (key != null){
                key = key.trim();
                if (!key.isEmpty()) {
                    for (IRFIDReader reader : ((ChargePointServer) server).getRFIDReaders()){
                        reader.getHandler().handleRFID(key);
                    }
                }
            }
            NIOOutputStream w = prepareResponseForJSon(response);
            writeJsonBoolean(w, true);
            return true;
        }
        else if (path.equals("mockRfidReader")){
            // Feeds the trimmed token to the first RFID reader. connectorID must parse as an
            // integer, since Integer.parseInt throws for a missing or non-numeric value; the token
            // still goes only to the first reader.
            String key = request.getParameter("token");
            Integer connectorId = Integer.parseInt(request.getParameter("connectorID"));
            if (key != null && connectorId != null){
                key = key.trim();
                if (!key.isEmpty()) {
                    IRFIDReader reader = ((ChargePointServer) server).getRFIDReaders().get(0);
                    if (reader != null) {
                        reader.handleRFID(key);
                    }
                }
            }
            NIOOutputStream w = prepareResponseForJSon(response);
            writeJsonBoolean(w, true);
            return true;
        }

        else if(path.equals("getLog")){
            // A missing or non-numeric "since" leaves -1, which is passed to getLogLines as is.
            // The lines are written as a JSON array of log-line objects.
            String sinceST = request.getParameter("since");
            long since = -1;
            if (sinceST != null){
                try {
                    since = Long.parseLong(sinceST);
                }catch (NumberFormatException ex){
                    //do nothing
                }
            }
            List<LogLine> logsLines = ((ChargePointServer) server).getLogLines(since);
            response.setStatus(200);
            NIOOutputStream out = response.createOutputStream();
            writeJsonObjectArrayLogLines(out, logsLines);
            return true;
        }
        else if(path.equals("getEventLog")){
            String sinceST = request.getParameter("since");
            long since = -1;
            if (sinceST != null){
                try {
                    since = Long.parseLong(sinceST);
                }catch (NumberFormatException ex){
                    //do nothing
                }
            }
            // Same since handling as getLog, but the lines come from CumulativeEventReporter's
            // event log.
            List<LogLine> logsLines = CumulativeEventReporter.getInstance().getLogLines(since);
            response.setStatus(200);
            NIOOutputStream out = response.createOutputStream();
            writeJsonObjectArrayLogLines(out, logsLines);
            return true;
        }
        else if(path.startsWith("configure")){
            // All paths starting with "configure" go to handleConfigure with the full path; a
            // false return ends in the 404.
            if (handleConfigure(path, request, response)){
                return true;
            }
        }else if (path.startsWith("getLog") || path.startsWith("getEventLog") || path.startsWith("log")){
            if (handleLog(path, request, response)){
                return true;
            }
        }
        else if (path.startsWith("connector/test/")){
            // replaceFirst removes the "connector/test/" prefix, leaving the test command, e.g.
            // "execute".
            if (handleConnectorTest(path.replaceFirst("connector/test/", ""), request, response)){
                return true;
            }
        }
        else if (path.startsWith("connector/shunt/activate")) {
            // The shunt test only applies to connectors whose driver is an EVCCDriver. Unknown
            // connector ids and other driver types get 404 as plain text.
            int connID = parseRequestConnector(request);
            Connector<?> c = getPoint().getConnector(connID);
            if (c != null && c.getDriver() instanceof EVCCDriver) {
                ShuntTest.activate((EVCCDriver) c.getDriver());
                response.setContentType("text/plain");
                response.setStatus(200);
                return true;
            } else {
                response.setContentType("text/plain");
                response.setStatus(404);
                return true;
            }
        }
        else if (path.startsWith("connector/shunt/deactivate")) {
            int connID = parseRequestConnector(request);
            Connector<?> c = getPoint().getConnector(connID);
            if (c != null && c.getDriver() instanceof EVCCDriver) {
                ShuntTest.deactivate((EVCCDriver) c.getDriver());
                response.setContentType("text/plain");
                response.setStatus(200);
                return true;
            } else {
                response.setContentType("text/plain");
                response.setStatus(404);
                return true;
            }
        }
        else if (path.equals("connector/status")) {
            // Replies with the connector's status enum name as a JSON string, or 404 for an
            // unknown connector id.
            int connID = parseRequestConnector(request);
            Connector<?> c = getPoint().getConnector(connID);
            if (c != null) {
                NIOOutputStream out = response.createOutputStream();
                response.setContentType("application/json");
                writeJsonString(out, c.getStatus().name());
                response.setStatus(200);
                return true;
            } else {
                response.setContentType("text/plain");
                response.setStatus(404);
                return true;
            }
        }else if (path.equals("connector/reset")){
            // The Runnable runs stop(true), then start(false), then configureEvcc with the current
            // settings, in that order. An InterruptedException from configureEvcc ends the task
            // quietly. The reply is 200 even when no connector has this id, since the branch then
            // only skips the task.
            int connID = parseRequestConnector(request);
            final Connector<?> c = getPoint().getConnector(connID);
            if (c != null) {
                server.executeLow(new Runnable() {
                    @Override
                    public void run() {
                        c.stop(true);
                        c.start(false);
                        try {
                            c.configureEvcc(server.getSettings());
                        } catch (InterruptedException e) {

                        }
                    }
                });
            }
            response.setContentType("text/plain");
            response.setStatus(200);
            return true;
        }
        else if (path.equals("connector/isAvailable")) {
            int connID = parseRequestConnector(request);
            Connector<?> c = getPoint().getConnector(connID);
            if (c != null) {
                NIOOutputStream out = response.createOutputStream();
                response.setContentType("application/json");
                // 0 means the connector status is ON; 1 stands for any other status.
                writeJsonInt(out, c.getStatus() == StatusCode.ON ? 0 : 1);
                response.setStatus(200);
                return true;
            } else {
                response.setContentType("text/plain");
                response.setStatus(404);
                return true;
            }
        }else if (path.equals("connector/changeAvailability")){
            // availability=0 passes true to changeAvailability; any other number passes false. The
            // reply uses the same 0/1 encoding as isAvailable for the status read after the call.
            // Example: availability=1 on an ON connector gives 1 only if the status is no longer
            // ON by then. A missing or non-numeric parameter throws from Integer.parseInt.
            int connID = parseRequestConnector(request);
            int avail = Integer.parseInt(request.getParameter("availability"));
            Connector<?> c = getPoint().getConnector(connID);
            if (c != null) {
                NIOOutputStream out = response.createOutputStream();
                response.setContentType("application/json");
                c.changeAvailability(avail == 0, true, null);
                writeJsonInt(out, c.getStatus() == StatusCode.ON ? 0 : 1);
                response.setStatus(200);
                return true;
            } else {
                response.setContentType("text/plain");
                response.setStatus(404);
                return true;
            }
        }
        else if (path.equals("chargepoint/scheduleChangeAvailability")){
            // The JSON POST body is parsed into a ChargepointAvailabilitySchedule. An invalid
            // schedule with a non-empty list is answered as invalid. A body that does not parse,
            // or an invalid one whose list is empty, becomes null; updateAvailabilitySchedule
            // receives that null and the reply is DONE. Non-JSON requests get 400.
            if (isJSONPost(request)) {
                ChargepointAvailabilitySchedule parsed
                        = ChargepointAvailabilitySchedule.parse(readAsString(request.getInputStream()), ChargepointAvailabilitySchedule.class);
                if (parsed == null || !parsed.isValid()) {
                    if (parsed != null && !parsed.getSchedule().isEmpty()){
                        writeSetScheduleResponseInvalid(response);
                        return true;
                    }
                    parsed = null;
                }
                getPoint().updateAvailabilitySchedule(parsed);
                writeSetScheduleResponseDONE(response);
                return true;
            }else {
                response.setStatus(400);
                return true;
            }
        }
        else if (path.equals("connector/numberOf")){
            NIOOutputStream out = prepareResponseForJSon(response);
            writeJsonInt(out, getPoint().getNumberOfConnectors());
            return true;
        }
        else if (path.equals("driver/status")) {
            // Builds an HTML fragment and sends it as one JSON string. Lines are separated by
            // <BR/>: the raw status, the formatted status, one "key: value" line per stat, then
            // extra metering details when the connector has the matching drivers. A null status
            // gives 503.
            int connID = parseRequestConnector(request);
            DriverStatus status = getPoint().getConnector(connID).getMode3Status();
            if (status != null) {
                NIOOutputStream out = prepareResponseForJSon(response);
                StringBuilder b = new StringBuilder();
                b.append(status.getRaw());
                b.append("<BR/>");
                b.append(status.toString(false, true));
                b.append("<BR/>");
                Map<String, DriverStatus.IStat> stats = status.getStats();
                for(String key : stats.keySet()){
                    b.append(key);
                    b.append(": ");
                    b.append(stats.get(key).toString());
                    b.append("<BR/>");
                }
                if (getPoint().getConnector(connID).getIneproDriver() != null) {
                    b.append("SMED_inepro_SW_version: ");
                    b.append("<BR/>");
                    b.append("v" + getPoint().getConnector(connID).getIneproDriver().getSoftwareVersion());
                    b.append("<BR/>");
                    b.append("SMED_inepro_HW_version: ");
                    b.append("<BR/>");
                    b.append("v" + getPoint().getConnector(connID).getIneproDriver().getHardwareVersion());
                    b.append("<BR/>");
                    b.append("SMED_inepro_Checksum: ");
                    b.append("<BR/>");
                    b.append("<code>");
                    b.append(getPoint().getConnector(connID).getIneproDriver().getChecksum());
                    b.append("</code>");
                    b.append("<BR/>");
                }
                if (getPoint().getConnector(connID).getSMEDDriver() != null) {
                    b.append("SMED_compressed_public_key_base64: ");
                    b.append("<BR/>");
                    b.append("<code>");
                    b.append(getPoint().getConnector(connID).getSMEDDriver().getCompressedPublicKeyInBase64());
                    b.append("</code>");
                    b.append("<BR/>");

                    b.append("SMED_compressed_public_key_HEX: ");
                    b.append("<BR/>");
                    b.append("<code>");
                    // The compressed public key is printed in space-separated groups of 6
                    // characters. Example with 14 characters: 14 / 6 = 2, so the loop runs for i=0
                    // and writes characters 0-5 and a space; then 6-11 are written. 14 % 6 = 2
                    // adds a space and the last 2 characters, e.g. "aaaaaa bbbbbb cc". With
                    // exactly 12 characters no tail is added. A key shorter than 6 skips the first
                    // part and is written after one space.
                    int blockLength = 6;
                    String key = getPoint().getConnector(connID).getSMEDDriver().getCompressedPublicKeyInHex();
                    int i = 0;
                    if (key.length() >= blockLength) {
                        for (; i < (key.length() / blockLength) - 1; i++) {
                            b.append(key.substring(i * blockLength, (i + 1) * blockLength));
                            b.append(" ");
                        }
                        b.append(key.substring(i * blockLength, (i + 1) * blockLength));
                    }
                    if (key.length() % blockLength != 0) {
                        b.append(" ");
                        b.append(key.substring((key.length() - (key.length() % blockLength))));
                    }
                    b.append("</code>");
                    b.append("<BR/>");

                    b.append("SMED_full_public_key: ");
                    b.append("<BR/>");
                    b.append("<code>");
                    // The full key is split into two code lines at length / 2; with an odd length
                    // the second half gets the extra character, e.g. 7 characters split 3 + 4.
                    String smedPublicKey = getPoint().getConnector(connID).getSMEDDriver().getPublicKey();
                    b.append(smedPublicKey.substring(0, smedPublicKey.length() / 2));
                    b.append("</code>");
                    b.append("<BR/>");
                    b.append("<code>");
                    b.append(smedPublicKey.substring(smedPublicKey.length() / 2));
                    b.append("</code>");
                    b.append("<BR/>");
                }
                writeJsonString(out, b.toString());
            } else {
                response.sendError(503, "no status available");
            }
            return true;
        }
        else if (path.equals("driver/state")) {
            // A reply is produced only when the connector id is above 0, the connector exists, its
            // driver is an IMode3Driver and that driver has a status. Every other case falls
            // through to the 404 below. The reply is an object whose "value" holds the
            // ConnectorState JSON.
            int connID = parseRequestConnector(request);
            if (connID > 0){
                Connector<?> c = getPoint().getConnector(connID);
                if (c != null){
                    ConnectorState st = new ConnectorState();
                    st.setTime(server.getClock().getCurrentDateTime());
                    IDriver driver = c.getDriver();
                    if (driver instanceof IMode3Driver) {
                        DriverStatus status = ((IMode3Driver) driver).getMode3Status();
                        if (status != null) {
                            st.setState(status.getState().name());
                            st.setPwm(status.getPWMStat().getValue());
                            st.setCpm(status.getCPM());
                            st.setCpp(status.getCPP());
                            st.setPp(status.getPPStat().getValue());
                            st.setLock(status.isLocked());
                            DriverStatus.MeterStat meterStat = status.getMeterStat();
                            // Meter and per-phase import currents are read by Measurand from the
                            // meter stat; a measurand without a value leaves that boxed field
                            // null.
                            st.setMeter(meterStat.getValue(DriverStatus.Measurand.ENERGY_ACTIVE_IMPORT_REGISTER));
                            st.setCurrentImportL1(meterStat.getValue(DriverStatus.Measurand.CURRENT_IMPORT_L1));
                            st.setCurrentImportL2(meterStat.getValue(DriverStatus.Measurand.CURRENT_IMPORT_L2));
                            st.setCurrentImportL3(meterStat.getValue(DriverStatus.Measurand.CURRENT_IMPORT_L3));
                            NIOOutputStream w = prepareResponseForJSon(response);
                            w.write('{');
                            writeEscapedString(w, "value");
                            w.write(':');
                            w.write(st.serializeJSON().getBytes());
                            w.write('}');
                            return true;
                        }
                    }
                }
            }
            response.sendError(404);

            return true;
        }
        else if (path.equals("driver/status/state")) {
            int connID = parseRequestConnector(request);
            // Replies with only the name of the Mode 3 state, or 503 when the driver has no
            // status.
            DriverStatus status = getPoint().getConnector(connID).getMode3Status();
            if (status != null) {
                NIOOutputStream out = prepareResponseForJSon(response);
                writeJsonString(out, status.getState().name());
            } else {
                response.sendError(503, "no status available");
            }
            return true;
        }
        else if (path.equals("driver/asklogline")) {
            int connID = parseRequestConnector(request);
            // Asks a Mode 3 driver to produce a log line; other drivers are left alone. The reply
            // is 200 either way.
            IDriver driver = getPoint().getConnector(connID).getDriver();
            if (driver instanceof IMode3Driver) {
                ((IMode3Driver) driver).askLogLine();
            }
            response.setStatus(200);
            return true;
        }
        else if (path.equals("driver/sendCommand")) {
            // A missing or empty command sends nothing and replies 200. EVCCDriver and
            // SchukoDriver receive the command. Any other driver makes this method return false at
            // once, skipping the 404 written at the end of the chain, so no status is set here.
            String command = request.getParameter("command");
            int connID = parseRequestConnector(request);
            if (command != null && !command.isEmpty()){
                IDriver driver = getPoint().getConnector(connID).getDriver();
                if (driver instanceof EVCCDriver) {
                    ((EVCCDriver) driver).sendCommand(command);
                }else if (driver instanceof SchukoDriver){
                    ((SchukoDriver) driver).sendCommand(command);
                }else {
                    return false;
                }
            }
            response.setStatus(200);
            return true;
        }
        else if(path.equals("driver/getLog")){
            // Same since parsing as getLog, but as an int. The lines come from the connector
            // driver's transport log and are written as a JSON array.
            String sinceST = request.getParameter("since");
            int since = -1;
            if (sinceST != null){
                try {
                    since = Integer.parseInt(sinceST);
                }catch (NumberFormatException ex){
                    //do nothing
                }
            }
            int connID = parseRequestConnector(request);
            List<ITransport.LogLine> logsLines = getPoint().getConnector(connID).getDriver().getLog(since);
            response.setStatus(200);
            NIOOutputStream out = response.createOutputStream();
            writeJsonObjectArray(out, logsLines);
            return true;
        }
        else if (path.equals("driver/status/pwm")) {
            // These branches each read one stat from the status map by a fixed key ("PWM", "CP+",
            // "CP-", "PP", "lockState") and cast it to its stat type. The key must match the one
            // the status registers, or the lookup yields null.
            int connID = parseRequestConnector(request);
            DriverStatus status = getPoint().getConnector(connID).getMode3Status();
            if (status != null) {
                NIOOutputStream out = prepareResponseForJSon(response);
                writeJsonDouble(out, ((DriverStatus.PWMStat) status.getStats().get("PWM")).getValue());
            } else {
                response.sendError(503, "no status available");
            }
            return true;
        }
        else if (path.equals("driver/status/cpplus")) {
            int connID = parseRequestConnector(request);
            DriverStatus status = getPoint().getConnector(connID).getMode3Status();
            if (status != null) {
                NIOOutputStream out = prepareResponseForJSon(response);
                writeJsonInt(out, ((DriverStatus.CPPlusStat) status.getStats().get("CP+")).getValue());
            } else {
                response.sendError(503, "no status available");
            }
            return true;
        }
        else if (path.equals("driver/status/cpmin")) {
            int connID = parseRequestConnector(request);
            DriverStatus status = getPoint().getConnector(connID).getMode3Status();
            if (status != null) {
                NIOOutputStream out = prepareResponseForJSon(response);
                writeJsonInt(out, ((DriverStatus.CPMinStat) status.getStats().get("CP-")).getValue());
            } else {
                response.sendError(503, "no status available");
            }
            return true;
        }
        else if (path.equals("driver/status/pp")) {
            int connID = parseRequestConnector(request);
            DriverStatus status = getPoint().getConnector(connID).getMode3Status();
            if (status != null) {
                NIOOutputStream out = prepareResponseForJSon(response);
                writeJsonInt(out, ((DriverStatus.PPStat) status.getStats().get("PP")).getValue());
            } else {
                response.sendError(503, "no status available");
            }
            return true;
        }
        else if (path.equals("driver/status/lock")) {
            int connID = parseRequestConnector(request);
            DriverStatus status = getPoint().getConnector(connID).getMode3Status();
            if (status != null) {
                NIOOutputStream out = prepareResponseForJSon(response);
                writeJsonBoolean(out, ((DriverStatus.LockState) status.getStats().get("lockState")).getValue());
            } else {
                response.sendError(503, "no status available");
            }
            return true;
        }
        else if (path.equals("driver/status/meter")) {
            // The type parameter is turned into a Measurand by fromValue. The reply is -1 when
            // there is no meter stat or no value for that measurand, otherwise the integer
            // reading.
            String meterType = request.getParameter("type");
            int connID = parseRequestConnector(request);
            DriverStatus status = getPoint().getConnector(connID).getMode3Status();
            if (status != null) {
                NIOOutputStream out = prepareResponseForJSon(response);
                DriverStatus.MeterStat meterStat = status.getMeterStat();
                int value = -1;
                if (meterStat != null){
                    DriverStatus.Measurand m = DriverStatus.Measurand.fromValue(meterType);
                    Integer v = meterStat.getValue(m);
                    if (v != null) {
                        value = v;
                    }
                }
                writeJsonInt(out, value);
            } else {
                response.sendError(503, "no status available");
            }
            return true;
        }
        else if (path.equals("driver/status/debug")) {
            int connID = parseRequestConnector(request);
            DriverStatus status = getPoint().getConnector(connID).getMode3Status();
            if (status != null) {
                NIOOutputStream out = prepareResponseForJSon(response);
                // An empty string is sent when the status has no "DEBUG" stat.
                DriverStatus.DebugStat debugStat = (DriverStatus.DebugStat) status.getStats().get("DEBUG");
                writeJsonString(out, debugStat != null ? debugStat.getDebugMessage() : "");
            } else {
                response.sendError(503, "no status available");
            }
            return true;
        }
        else if (path.equals("driver/status/wbtype")) {
            int connID = parseRequestConnector(request);
            // Replies with the driver's current configuration string, or "" when it has none.
            String type = getPoint().getConnector(connID).getDriver().getCurrentConfig();
            NIOOutputStream out = prepareResponseForJSon(response);
            writeJsonString(out, type != null ? type : "");
            return true;
        }
        else if (path.equals("driver/status/version")) {
            int connID = parseRequestConnector(request);
            String version = getPoint().getConnector(connID).getDriver().getVersion();
            if (version != null) {
                NIOOutputStream out = prepareResponseForJSon(response);
                writeJsonString(out, version);
            } else {
                response.sendError(503, "no status available");
            }
            return true;
        }
        else if (path.equals("driver/status/maxAmps")) {
            int connID = parseRequestConnector(request);
            // Formats the driver's maximum current as the number formatted with
            // IOUtils.DECIMALFORMAT, then " A (", the real name of its phase type, and ")". A null
            // current gives 503.
            Current current = getPoint().getConnector(connID).getDriver().getCurrentMaxCurrent();
            if (current != null) {
                NIOOutputStream out = prepareResponseForJSon(response);
                writeJsonString(out, IOUtils.DECIMALFORMAT.format(current.getCurrent()) + " A ("+current.getPhases().getRealName()+")");
            } else {
                response.sendError(503, "no status available");
            }
            return true;
        }
        else if (path.equals("driver/status/maxWatt")) {
            int connID = parseRequestConnector(request);
            // Same pattern for power: the formatted number followed by " W", or 503 when the
            // driver reports none.
            Power power = getPoint().getConnector(connID).getDriver().getCurrentMaxPower();
            if (power != null) {
                NIOOutputStream out = prepareResponseForJSon(response);
                writeJsonString(out, IOUtils.DECIMALFORMAT.format(power.getPower()) + " W");
            } else {
                response.sendError(503, "no status available");
            }
            return true;
        }
        else if (path.equals("ocpp/online")) {
            // Whether the OCPP link is online, as a JSON boolean.
            boolean online = getPoint().getOcpp().isOnline();
            NIOOutputStream out = prepareResponseForJSon(response);
            writeJsonBoolean(out, online);
            return true;
        }
        else if (path.equals("diagnostics.zip")) {
            // The zip type and 200 status are set before anything else. "from" and "to" are
            // optional; a from without a to sets to to now, so from alone covers from that date up
            // to this request. Only one diagnostics zip is built at a time: when
            // tryAndRaiseDiagnosticsSemaphore fails, a ResourceBusyException is thrown instead.
            response.setContentType("application/zip");
            response.setStatus(200);
            Date from = getDate(request, "from");
            Date to = getDate(request, "to");
            if (from != null && to == null){
                to = new Date();
            }
            if (server.tryAndRaiseDiagnosticsSemaphore()) {
                server.createDiagnosticsZipStream(from, to, response.getOutputStream(), true);
                return true;
            }
            throw new ResourceBusyException("Still working on previous diagnostics.zip request...");
        }
        else if (path.equals("config/export.zip")) {
            response.setContentType("application/zip");
            response.setStatus(200);
            // Streams the configuration export zip straight into the response output stream.
            server.createConfigExportZipStream(response.getOutputStream());
            return true;
        }
        else if (path.equals("config/import.zip")) {
            response.suspend();
            // append is true when the parameter is "on" or "true", in any case; absent or anything
            // else gives false. && binds tighter than ||, so the null check guards only the "on"
            // test; "true".equalsIgnoreCase(null) is false, so a missing parameter still gives
            // false.
            final boolean append = request.getParameter("append") != null && "on".equalsIgnoreCase(request.getParameter("append")) || "true".equalsIgnoreCase(request.getParameter("append"));
            final AbstractHTTPHandler.UploaderMultipartHandler uploader = new AbstractHTTPHandler.UploaderMultipartHandler(new UploadFileHandler() {
                @Override
                public void onFileUploaded(File file) {
                    try (FileInputStream in = new FileInputStream(file)) {
                        // Settings are imported with a source tag built from the recorded admin
                        // user, e.g. "adminsite.user.nobody_yet" when no user name has been seen.
                        server.importSettings(in, append, "adminsite.user."+latestUserName);
                    } catch (IOException e) {
                        log.log(Level.WARNING, "Unable to import settings.", e);
                    }
                }
            });
            MultipartScanner.scan(request, uploader, new EmptyCompletionHandler<Request>() {
                @Override
                public void completed(Request request) {
                    int bytesUploaded = uploader.getBytesUploaded();
                    try {
                        response.setContentType("text/plain");
                        Writer writer = response.getWriter();
                        writer.write("Config uploaded, " + bytesUploaded + " bytes uploaded.");
                    } catch (IOException e) {
                    }
                    response.resume();
                }

                @Override
                public void failed(Throwable throwable) {
                    response.resume();
                }
            });
            return true;
        }
        else if (path.equals("upgrade")) {
            response.suspend();
            // The upgrade is reported before the upload starts, under the current latestUserName.
            // The uploader stores the file as updateFirmware.zip in the board's "updates" working
            // folder, and upgradeFirmware is then called with that file.
            CumulativeEventReporter.getInstance().reportUpgrade("adminsite", latestUserName);
            final AbstractHTTPHandler.UploaderMultipartHandler uploader = new AbstractHTTPHandler.UploaderMultipartHandler(new UploadFileHandler() {
                @Override
                public void onFileUploaded(File file) {
                    try {
                        server.upgradeFirmware(file);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }, new File(server.getBoard().getWorkingFolder(true, "updates"), "updateFirmware.zip"));
            MultipartScanner.scan(request, uploader, new EmptyCompletionHandler<Request>() {
                @Override
                public void completed(Request request) {
                    int bytesUploaded = uploader.getBytesUploaded();
                    try {
                        response.setContentType("text/plain");
                        Writer writer = response.getWriter();
                        writer.write("upgrade firmware uploaded, " + bytesUploaded + " bytes uploaded.");

                    } catch (IOException e) {
                    }
                    response.resume();
                }

                @Override
                public void failed(Throwable throwable) {
                    // A failed scan is logged and the request resumed with nothing written.
                    log.log(Level.SEVERE, "Unable to upgrade firmware", throwable);
                    response.resume();
                }
            });
            return true;
        }
        else if (path.equals("upgrade/connector")) {
            response.suspend();
            // The flag is set in the upload callback and read in the completion callback. A
            // mutable holder is needed because anonymous classes can only capture effectively
            // final locals, and an AtomicBoolean keeps the write visible if the two callbacks run
            // on different threads.
            final AtomicBoolean upgradeFailed = new AtomicBoolean(false);
            final AbstractHTTPHandler.UploaderMultipartHandler uploader = new AbstractHTTPHandler.UploaderMultipartHandler(new UploadFileHandler() {
                @Override
                public void onFileUploaded(File file) {
                    try {
                        server.upgradeConnectorFirmware(file);
                    } catch (IOException|InterruptedException e) {
                        upgradeFailed.set(true);
                        log.log(Level.SEVERE, "Unable to upgrade connector firmware", e);
                        // Restores the interrupt flag that catching InterruptedException cleared,
                        // so code further up the calling thread can still see it.
                        if (e instanceof InterruptedException) {
                            Thread.currentThread().interrupt();
                        }
                    }
                }
            });
            MultipartScanner.scan(request, uploader, new EmptyCompletionHandler<Request>() {
                @Override
                public void completed(Request request) {
                    int bytesUploaded = uploader.getBytesUploaded();
                    try {
                        response.setContentType("text/plain");
                        Writer writer = response.getWriter();
                        // A recorded failure turns the reply into a 500 with a "failed" message;
                        // otherwise the default status stays and the success text is written.
                        if (upgradeFailed.get()) {
                            response.setStatus(500);
                            writer.write("upgrade connector firmware failed, " + bytesUploaded + " bytes uploaded.");
                        } else {
                            writer.write("upgrade connector firmware uploaded, " + bytesUploaded + " bytes uploaded.");
                        }

                    } catch (IOException e) {
                    }
                    response.resume();
                }

                @Override
                public void failed(Throwable throwable) {
                    response.resume();
                }
            });
            return true;
        }
        else if (path.equals("upgrade/connector/smed")) {
            response.suspend();
            // Passes the uploaded file to upgradeSmedConnectorFirmware. As with the other uploads,
            // the reply only reports the received byte count.
            final AbstractHTTPHandler.UploaderMultipartHandler uploader = new AbstractHTTPHandler.UploaderMultipartHandler(new UploadFileHandler() {
                @Override
                public void onFileUploaded(File file) {
                    server.upgradeSmedConnectorFirmware(file);
                }
            });
            MultipartScanner.scan(request, uploader, new EmptyCompletionHandler<Request>() {
                @Override
                public void completed(Request request) {
                    int bytesUploaded = uploader.getBytesUploaded();
                    try {
                        response.setContentType("text/plain");
                        Writer writer = response.getWriter();
                        writer.write("upgrade smed connector firmware uploaded, " + bytesUploaded + " bytes uploaded.");

                    } catch (IOException e) {
                    }
                    response.resume();
                }

                @Override
                public void failed(Throwable throwable) {
                    response.resume();
                }
            });
            return true;
        }
        else if (path.equals("upgrade/connector/bootloader")) {
            // boot loader upgrades are not supported; answered as not found below
        }
        else if (path.equals("getThreaddump")) {
            response.setContentType("text/plain");
            response.setStatus(200);
            NIOOutputStream out = response.createOutputStream();
            // dumpAllThreads(true, true) includes locked monitors and synchronizers. Each
            // ThreadInfo.toString is written on its own line; that text shows only the top frames
            // of each stack.
            ThreadInfo[] threads = ManagementFactory.getThreadMXBean().dumpAllThreads(true, true);
            for(ThreadInfo t : threads){
                out.write(t.toString().getBytes());
                out.write('\n');
            }
            return true;
        }else if (path.equals("threaddump")) {
            response.setContentType("text/plain");
            response.setStatus(200);
            // Unlike getThreaddump, the dump goes to the server log and the reply is an empty 200.
            server.logThreadDump();
            return true;
        }else if (path.equals("modem/status")) {
            String status;
            // The modem status is queried only while the modem runs; otherwise the reply is "NOT
            // RUNNING".
            if (networkConfigurator.isModemRunning()){
                status = networkConfigurator.getModemStatus();
            }else {
                status = "NOT RUNNING";
            }
            NIOOutputStream out = prepareResponseForJSon(response);
            writeJsonString(out, convertJavaStrToHTML(status));
            return true;
        }else if (path.equals("modem/csq")) {
            // Signal quality text from the server, escaped by convertJavaStrToHTML.
            String csq = getPoint().getServer().getCSQ();
            NIOOutputStream out = prepareResponseForJSon(response);
            writeJsonString(out, convertJavaStrToHTML(csq));
            return true;
        } else if (path.equals("driver/set/pwm")) {
            // PWM and phase changes are allowed only when smart charging is allowed; otherwise the
            // reply is 503 with no body. A non-numeric value gives 500. A connector whose driver
            // is not an IMode3Driver gets 200 with nothing changed.
            if (!getPoint().isSmartChargingAllowed()) {
                response.setContentType("application/json");
                response.setStatus(503);
                return true;
            }
            final String pwm = request.getParameter("pwm");
            int connID = parseRequestConnector(request);
            try {
                final IDriver driver = getPoint().getConnector(connID).getDriver();
                if (driver instanceof IMode3Driver) {
                    ((IMode3Driver) driver).changePWM(Double.parseDouble(pwm));
                }
                response.setContentType("text/plain");
                response.setStatus(200);
                return true;
            } catch (NumberFormatException ex) {
                response.setContentType("text/plain");
                response.setStatus(500);
                return true;
            }
        } else if (path.equals("driver/set/phase")) {
            if (!getPoint().isSmartChargingAllowed()) {
                response.setContentType("application/json");
                response.setStatus(503);
                return true;
            }
            final String phase = request.getParameter("phase");
            int connID = parseRequestConnector(request);
            try {
                final IDriver driver = getPoint().getConnector(connID).getDriver();
                if (driver instanceof IMode3Driver) {
                    ((IMode3Driver) driver).changePhases(Schedule.createPhaseType(Integer.parseInt(phase)));
                }
                response.setContentType("text/plain");
                response.setStatus(200);
                return true;
            } catch (NumberFormatException ignore) {

            }
            response.setContentType("text/plain");
            response.setStatus(500);
            return true;
        }else if (path.equals("time")){
            NIOOutputStream out = prepareResponseForJSon(response);
            // Current time from the server clock, as a JSON number.
            writeJsonLong(out, server.getClock().getCurrentDateTime());
            return true;
        }
        else if (path.equals("board")){
            NIOOutputStream out = prepareResponseForJSon(response);
            // Reports only the simple class name of the board implementation.
            writeJsonString(out, server.getBoard().getClass().getSimpleName());
            return true;
        }
        else if (path.equals("bridge")){
            NIOOutputStream out = prepareResponseForJSon(response);
            writeJsonBoolean(out, server.getNetworkConfigurator().canBridge());
            return true;
        }
        else if (path.startsWith("smart/")){
            // serviceSmart works from requestUri rather than from path. A false return falls
            // through to the 404.
            if(serviceSmart(request, response, requestUri)){
                return true;
            }
        }
        else if (path.equals("connector/unlock")){
            int connID = parseRequestConnector(request);
            final Connector<?> c = getPoint().getConnector(connID);
            if (c != null) {
                // Unlock and lock are run through server.execute as a Runnable. The 200 reply is
                // set without waiting, and also when no connector has this id.
                server.execute(new Runnable() {
                    @Override
                    public void run() {
                        c.unlock();
                    }
                });
            }
            response.setContentType("text/plain");
            response.setStatus(200);
            return true;
        }else if (path.equals("connector/lock")){
            int connID = parseRequestConnector(request);
            final Connector<?> c = getPoint().getConnector(connID);
            if (c != null) {
                server.execute(new Runnable() {
                    @Override
                    public void run() {
                        c.lock();
                    }
                });
            }
            response.setContentType("text/plain");
            response.setStatus(200);
            return true;
        }
        else if (path.equals("connector/getSerial")){
            int connID = parseRequestConnector(request);
            Connector<?> c = getPoint().getConnector(connID);
            if (c != null){
                response.setStatus(200);
                response.setContentType("application/json");
                // Serial number of the connector as a JSON string; 404 for an unknown id.
                writeJsonString(response.getNIOOutputStream(), c.getSerialNumber());
            }else {
                response.setStatus(404);
            }
            return true;
        }
        else if (path.equals("connector/logLine")){
            int connID = parseRequestConnector(request);
            Connector<?> c = getPoint().getConnector(connID);
            if (c != null){
                response.setStatus(200);
                response.setContentType("application/json");
                // The driver's raw status line as a JSON string.
                writeJsonString(response.getNIOOutputStream(), c.getDriver().getRawStatus());
            }else {
                response.setStatus(404);
            }
            return true;
        }
        else if (path.equals("connector/maxCurrent")){
            int connID = parseRequestConnector(request);
            Connector<?> c = getPoint().getConnector(connID);
            if (c != null){
                // A JSON POST carries a DoubleValue whose value becomes this connector's maximum
                // soft limit. With any method, the reply is the connector's currently allowed
                // amps, or 0 when it reports none.
                if (isJSONPost(request)) {
                    getPoint().updateMaxSoftLimit(DoubleValue.parse(request.getInputStream(), DoubleValue.class).value, connID);
                }
                response.setStatus(200);
                response.setContentType("application/json");
                Current currentAllowedAmps = c.getCurrentAllowedAmps();
                if (currentAllowedAmps == null) {
                    currentAllowedAmps = new Current(0, EPhase.UNKNOWN);
                }
                writeJsonDouble(response.getNIOOutputStream(), currentAllowedAmps.getCurrent());
            }else {
                response.setStatus(404);
            }
            return true;
        }
        else if (path.startsWith("connector/transaction/start")){
            // The token parameter is handled as an RFID swipe on the chosen connector. When no
            // connector has this id, the charge point handles the token itself. The reply is "OK"
            // whatever happens to the token.
            int connID = parseRequestConnector(request);
            final String token = request.getParameter("token");
            Connector<?> c = getPoint().getConnector(connID);
            if (c != null){
                c.handleRFID(token);
            }else {
                getPoint().handleRFID(token);
            }
            response.setStatus(200);
            response.setContentType("application/json");
            writeJsonString(response.createOutputStream(), "OK");
            return true;
        }
        else if (path.startsWith("connector/transaction/")){
            // The path suffix picks the answer: "status" gives the status name, "privateId" the
            // private id, "id" the public id, and "stop" stops the transaction with REMOTESTOP and
            // returns its id. endsWith is case-sensitive, so ".../privateId" does not also match
            // "id". Any other suffix gets 200 with no body; no connector or no transaction gives
            // 404.
            int connID = parseRequestConnector(request);
            Connector<?> c = getPoint().getConnector(connID);
            if (c != null){
                DataChargeTransaction trans = c.getTransaction();
                if (trans != null){
                    response.setStatus(200);
                    response.setContentType("application/json");
                    if (path.endsWith("status")){
                        writeJsonString(response.getNIOOutputStream(), trans.getStatus().name());
                    }else if (path.endsWith("privateId")){
                        writeJsonString(response.getNIOOutputStream(), trans.getPrivateID()+"");
                    }else if (path.endsWith("id")){
                        writeJsonString(response.getNIOOutputStream(), trans.getId()+"");
                    }else if (path.endsWith("stop")){
                        c.stopTransaction(null, EStopReason.REMOTESTOP);
                        writeJsonString(response.getNIOOutputStream(), trans.getId()+"");
                    }

                }else {
                    response.setStatus(404);
                }
            }else {
                response.setStatus(404);
            }
            return true;
        }
        else if (path.startsWith("connector/errors")){
            int connID = parseRequestConnector(request);
            Connector<?> c = getPoint().getConnector(connID);
            if (c != null){
                // Each LCCException is reduced to the value of its exception type; the list is
                // sent as a JSON array of strings.
                List<LCCException> errors = c.getErrors();
                List<String> e1 = new ArrayList<String>();
                for(LCCException ex : errors){
                    e1.add(ex.getExceptionType().getValue());
                }
                response.setStatus(200);
                response.setContentType("application/json");
                writeJsonStringSet(response.getNIOOutputStream(), e1);
            }else {
                response.setStatus(404);
            }
            return true;
        }
        else if (path.startsWith("connector/transaction")){
            // Reached for "connector/transaction" without a trailing slash (and any longer name
            // not caught above). Builds a TransactionData snapshot: publicID only when the
            // transaction has a public id, otherwise 0; stop meter and stop time only once set.
            // Power uses the connector's allowed current and the server's energy calculator.
            int connID = parseRequestConnector(request);
            Connector<?> c = getPoint().getConnector(connID);
            if (c != null){
                DataChargeTransaction trans = c.getTransaction();
                if (trans != null){
                    TransactionData data = new TransactionData();
                    data.setPrivateID(trans.getPrivateID());
                    if (trans.getId() != null){
                        data.setPublicID(trans.getId());
                    }
                    data.setStartMeter(trans.getMeterStart());
                    if (trans.getMeterStop() != null) {
                        data.setStopMeter(trans.getMeterStop());
                    }
                    data.setConsumed(trans.getCurrentEnergyAmount());
                    data.setOcppStatus("");
                    data.setStatus(trans.getStatus().name());
                    data.setStartTime(convertDate(trans.getStartDate()));
                    if (trans.getStopDate() != null){
                        data.setStopTime(convertDate(trans.getStopDate()));
                    }
                    data.setStartToken(trans.getToken().getTokenCode());
                    data.setAllowedCurrent((float) c.getCurrentAllowedAmps().getCurrent());
                    data.setAllowedPower((float)c.getCurrentAllowedAmps().toPower(server.getEnergyCalculator()).getPower());
                    double[] currentUsedCurrentForPhase = c.getCurrentUsedCurrentForPhase();
                    // The connector's per-phase array is read at indexes 0 to 2, giving L1, L2 and
                    // L3 in that order.
                    data.setUsedCurrent(new float[]{(float) currentUsedCurrentForPhase[0], (float)currentUsedCurrentForPhase[1], (float)currentUsedCurrentForPhase[2]});
                    data.setUsedPower(c.getCurrentUsedConsummedPower());
                    writeJsonExtensionObject(response, data);
                }else {
                    response.setStatus(404);
                }
            }else {
                response.setStatus(404);
            }
            return true;
        }
        else if (path.equals("downloadLog")) {
            // The file parameter is resolved by server.getLogFile; a missing name or a null result
            // gives 404. The download name comes from the resolved file, and names ending in ".gz"
            // are sent as application/gzip.
            final String fileName = request.getParameter("file");
            if (fileName != null && !fileName.isEmpty()){
                final File f = server.getLogFile(fileName);
                if (f != null){
                    response.addHeader("content-disposition", "attachment; filename=\"" + f.getName() + "\"");
                    sendFile(response, fileName.endsWith(".gz") ? "application/gzip" : "application/octet-stream", new FileInputStream(f));
                    return true;
                }
            }
            response.setStatus(404);
            return true;
        }
        else if (path.equals("authorization/whiteList/size")) {
            final AuthorizationList l = server.getChargePoint().getInternalAuthorizationList();
            response.setStatus(200);
            response.setContentType("application/json");
            // Number of tokens in the internal white list, as a JSON integer.
            writeJsonInt(response.getNIOOutputStream(), l.getWhiteListSize());
            return true;
        }
        else if (path.equals("authorization/whiteList")) {
            final String indexS = request.getParameter("index");
            final String sizeS = request.getParameter("size");
            // index and size page through the white list; both are required, since
            // Integer.parseInt throws for a missing or non-numeric value.
            final int index = Integer.parseInt(indexS);
            final int size = Integer.parseInt(sizeS);
            final AuthorizationList l = server.getChargePoint().getInternalAuthorizationList();
            response.setStatus(200);
            response.setContentType("application/json");
            writeJsonStringSet(response.getNIOOutputStream(), l.getWhiteListTokens(index, size));
            return true;
        }
        else if (path.equals("authorization/list")) {
            // GET returns the list with its first page of tokens (index 0, 100 tokens). A null
            // list writes nothing and falls through to the 404.
            if (request.getMethod() == Method.GET) {
                final AuthorizationList authList = server.getChargePoint().getInternalAuthorizationList();
                if (authList != null) {
                    writeJsonExtensionObject(response, new AuthorizationList.AuthorizationListData(authList, authList.getWhiteListTokens(0,100), null));
                    return true;
                }
            }else if (request.getMethod() == Method.POST){
                final String append = request.getParameter("append");
                // append defaults to true when absent. Otherwise Boolean.parseBoolean applies:
                // "true" in any case gives true, anything else false.
                final boolean appendTokens = append != null ? Boolean.parseBoolean(append) : true;
                response.suspend();
                final AbstractHTTPHandler.UploaderMultipartHandler uploader = new AbstractHTTPHandler.UploaderMultipartHandler(new UploadFileHandler() {
                    @Override
                    public void onFileUploaded(File file) {
                        try (FileInputStream in = new FileInputStream(file)) {
                            AuthorizationList.AuthorizationListData parsed = AuthorizationList.AuthorizationListData.parse(in);
                            // The uploaded list is applied only when it parsed, has a token list
                            // and has a version above 0. A version of 0 or below is dropped, while
                            // the reply still reports the bytes received.
                            if (parsed != null) {
                                if (parsed.getTokens() != null) {
                                    if (parsed.getAuthorizationListVersion() > 0) {
                                        server.getChargePoint().updateAuthorizationList(parsed, appendTokens);
                                    }
                                }
                            }
                        } catch (IOException ignore) {

                        }
                    }
                });
                MultipartScanner.scan(request, uploader, new EmptyCompletionHandler<Request>() {
                    @Override
                    public void completed(Request request) {
                        int bytesUploaded = uploader.getBytesUploaded();
                        try {
                            response.setContentType("text/plain");
                            Writer writer = response.getWriter();
                            writer.write("Authorization list imported, " + bytesUploaded + " bytes uploaded.");
                        } catch (IOException e) {
                        }
                        response.resume();
                    }

                    @Override
                    public void failed(Throwable throwable) {
                        response.resume();
                    }
                });
                return true;
            }else if (request.getMethod() == Method.DELETE){
                // DELETE empties both the authorization list and the cache before answering "OK".
                server.getChargePoint().clearAuthorizationList();
                server.getChargePoint().clearCache();
                NIOOutputStream out = prepareResponseForJSon(response);
                writeJsonString(out, "OK");
                return true;
            }
        }
        else if (path.equals("authorization/cacheList/size")) {
            final AuthorizationList l = server.getChargePoint().getInternalAuthorizationList();
            response.setStatus(200);
            response.setContentType("application/json");
            // Size of the authorization cache list, as a JSON integer.
            writeJsonInt(response.getNIOOutputStream(), l.getCacheList().size());
            return true;
        }
        else if (path.equals("authorization/cacheList")) {
            if (request.getMethod() == Method.GET) {
                // GET pages through cached tokens with required index and size parameters; other
                // methods fall through to the 404.
                final String indexS = request.getParameter("index");
                final String sizeS = request.getParameter("size");
                final int index = Integer.parseInt(indexS);
                final int size = Integer.parseInt(sizeS);
                final AuthorizationList l = server.getChargePoint().getInternalAuthorizationList();
                response.setStatus(200);
                response.setContentType("application/json");
                writeJsonStringSet(response.getNIOOutputStream(), l.getCacheTokens(index, size));
                return true;
            }
        }
        else if (path.equals("authorization/token")) {
            // The code parameter is required for every method: a missing code gives 500. GET and
            // DELETE look up or remove that code; POST ignores it and adds the token parsed from
            // the JSON body. A token that is not found or does not parse falls through to the 404.
            final String code = request.getParameter("code");
            if (code == null){
                response.sendError(500, "no code parameter provided");
                return true;
            }
            if (request.getMethod() == Method.GET) {
                Token t = server.getChargePoint().findToken(code);
                if (t != null){
                    writeJsonExtensionObject(response, t);
                    return true;
                }
            }else if (request.getMethod() == Method.POST){
                if (isJSONPost(request)) {
                    InputStream i = request.getInputStream();
                    Token parsed = Token.parse(i, Token.class);
                    if (parsed != null) {
                        server.getChargePoint().addToAuthList(parsed);
                        NIOOutputStream out = prepareResponseForJSon(response);
                        writeJsonString(out, "OK");
                        return true;
                    }
                }
            }else if (request.getMethod() == Method.DELETE){
                Token t = server.getChargePoint().removeToken(code);
                if(t != null) {
                    writeJsonExtensionObject(response, t);
                    return true;
                }
            }
        }
        else if (path.equals("transactions")) {
            if (request.getMethod() == Method.GET) {
                NIOOutputStream out = prepareResponseForJSon(response);
                // Latest transactions from the transaction store, as a JSON string array; GET
                // only.
                writeJsonStringSet(out, server.getChargePoint().getChargeTransactionStore().getLatestTransactions());
                return true;
            }
        }
        else if (path.equals("getKnownEndpoints")) {
            NIOOutputStream out = prepareResponseForJSon(response);
            // Known endpoints of the server as a JSON string map.
            writeJsonStringMap(out, ((ChargePointServer)server).getKnownEndpoints());
            return true;
        }
        else if (path.equals("getKnownConfigPresets")) {
            NIOOutputStream out = prepareResponseForJSon(response);
            writeJsonStringSet(out, server.getSettings().getPresetManager().listConfigPresets());
            return true;
        }
        else if (path.equals("setConfigPreset")) {
            // Config presets follow the same rules as the network presets above: a blank name
            // gives 503, and create, apply and delete answer "OK" or "NOK".
            final String presetName = request.getParameter("preset");
            if (presetName == null || presetName.trim().isEmpty()){
                response.sendError(503, "Name not in the parameters");
                return true;
            }
            NIOOutputStream out = prepareResponseForJSon(response);
            writeJsonString(out, server.getSettings().getPresetManager().applyConfigPreset(presetName) ? "OK" : "NOK");
            return true;
        }
        else if (path.equals("createConfigPreset")){
            final String presetName = request.getParameter("preset");
            if (presetName == null || presetName.trim().isEmpty()){
                response.sendError(503, "Name not in the parameters");
                return true;
            }
            NIOOutputStream out = prepareResponseForJSon(response);
            writeJsonString(out, server.getSettings().getPresetManager().createConfigPresetFromCurrentSettings(presetName) ? "OK" : "NOK");
            return true;
        }
        else if (path.equals("installConfigPreset")){
            final String presetName = request.getParameter("preset");
            if (presetName == null || presetName.trim().isEmpty()){
                response.sendError(503, "Name not in the parameters");
                return true;
            }
            response.suspend();
            final AbstractHTTPHandler.UploaderMultipartHandler uploader = new AbstractHTTPHandler.UploaderMultipartHandler(new UploadFileHandler() {
                @Override
                public void onFileUploaded(File file) {
                    try {
                        final Properties properties = new Properties();
                        try (FileInputStream propStream = new FileInputStream(file)){
                            properties.load(propStream);
                        }
                        // A refused import is only logged; the completion reply still reports the
                        // bytes received.
                        if (!server.getSettings().getPresetManager().importConfigPreset(presetName, properties)){
                            log.log(Level.SEVERE, "Importing config preset with name '" + presetName + "' failed.");
                        }
                    } catch (IOException e) {
                        log.log(Level.SEVERE, "Unable to install configuration preset.", e);
                    }
                }
            });
            MultipartScanner.scan(request, uploader, new EmptyCompletionHandler<Request>() {
                @Override
                public void completed(Request request) {
                    int bytesUploaded = uploader.getBytesUploaded();
                    try {
                        response.setContentType("text/plain");
                        Writer writer = response.getWriter();
                        writer.write("Config preset imported, " + bytesUploaded + " bytes uploaded.");
                    } catch (IOException e) {
                    }
                    response.resume();
                }

                @Override
                public void failed(Throwable throwable) {
                    response.resume();
                }
            });
            return true;
        }
        else if (path.equals("removeConfigPreset")){
            final String presetName = request.getParameter("preset");
            if (presetName == null || presetName.trim().isEmpty()){
                response.sendError(503, "Name not in the parameters");
                return true;
            }
            NIOOutputStream out = prepareResponseForJSon(response);
            writeJsonString(out, server.getSettings().getPresetManager().deleteConfigPreset(presetName) ? "OK" : "NOK");
            return true;
        }
        else if (path.equals("exportConfigPreset")){
            final String presetName = request.getParameter("preset");
            if (presetName == null || presetName.trim().isEmpty()){
                response.sendError(503, "Name not in the parameters");
                return true;
            }
            response.setContentType("text/x-java-properties");
            response.setHeader("Content-Disposition", "attachment; filename="+presetName+".properties");
            response.setStatus(200);
            NIOOutputStream out = response.createOutputStream();
            Properties prop = server.getSettings().getPresetManager().exportConfigPreset(presetName);
            if (prop != null) {
                prop.store(out, "Config profile: " + presetName);
            }
            return true;
        }
        else if (path.equals("userAdminSiteHistory")) {
            // The admin-site user log is gathered into a PrintWriter over the response stream. The
            // nested finally blocks run flush even when gatherLog throws, and close after flush
            // even when flush throws.
            NIOOutputStream out = prepareResponseForCVS(response);
            PrintWriter writer = new PrintWriter(out);
            try {
                try {
                    CumulativeEventReporter.getInstance().getAdminSiteLogGatheringFileHandler().gatherLog(server, null, null, writer);
                }finally {
                    writer.flush();
                }
            }finally {
                writer.close();
            }
            return true;
        }
        else if (path.startsWith("ftp/")) {
            // handleFTP returns a Boolean with three states: null means not handled and leads to
            // the 404, while TRUE or FALSE both count as handled and return true.
            final Boolean handled = handleFTP(path.replaceFirst("ftp/", ""), request, response, server.getLocalSmartChargingManager());
            if (handled != null) {
                return true;
            }
        }
        else if (path.startsWith("ssl/")) {
            // Same three-state contract as the FTP branch: only a null result reaches the 404.
            final Boolean handled = handleSSL(path.replaceFirst("ssl/", ""), request, response);
            if (handled != null) {
                return true;
            }
        }
        else if (path.equals("restartWifiStation")) {
            // Restarts the WiFi station through the configurator; empty 200 reply.
            server.getNetworkConfigurator().resetWifiStation();
            response.setContentType("text/plain");
            response.setStatus(200);
            return true;
        }
        else if (path.startsWith("iwconfig/")) {
            // The rest of the path is used as the interface name in a shell command. It must match
            // the allow-list pattern or the request gets 400. An empty remainder also matches and
            // runs the command with no interface argument.
            final String iface = path.replaceFirst("iwconfig/", "");
            // the argument goes to a shell, so only plain interface names are allowed
            if (!iface.matches("[A-Za-z0-9._: -]*")) {
                response.sendError(400, "invalid interface name");
                return true;
            }
            NIOOutputStream out = prepareResponseForJSon(response);
            Process proc = Platform.makeProcBash("/sbin/iwconfig " + iface);
            // StreamGobbler reads the process output on its own thread while waitFor blocks, so
            // the child cannot stall on a full output pipe. Its collected text is read only after
            // the process ended.
            StreamGobbler writer = new StreamGobbler(proc.getInputStream());
            writer.start();
            try {
                int res = proc.waitFor();
                // Exit codes 0 and 1 are both accepted; any other code is thrown as an
                // IOException, and the interrupt in the finally block still stops the reader.
                if (res != 0 && res != 1) {
                    throw new IOException("command result:" + res);
                }
            } finally {
                writer.interrupt();
            }
            writeJsonString(out, convertJavaStrToHTML(writer.getGlobbed().trim()));
            return true;
        }else if (path.startsWith("ifconfig/")) {
            // Same allow-list check, output capture and exit-code rule as the iwconfig branch, for
            // ifconfig.
            final String iface = path.replaceFirst("ifconfig/", "");
            // the argument goes to a shell, so only plain interface names are allowed
            if (!iface.matches("[A-Za-z0-9._: -]*")) {
                response.sendError(400, "invalid interface name");
                return true;
            }
            NIOOutputStream out = prepareResponseForJSon(response);
            Process proc = Platform.makeProcBash("/sbin/ifconfig " + iface);
            StreamGobbler writer = new StreamGobbler(proc.getInputStream());
            writer.start();
            try {
                int res = proc.waitFor();
                if (res != 0 && res != 1) {
                    throw new IOException("command result:" + res);
                }
            } finally {
                writer.interrupt();
            }
            writeJsonString(out, convertJavaStrToHTML(writer.getGlobbed().trim()));
            return true;
        }
        else if (path.equals("injectLog") && request.getMethod() == Method.POST) {
            // Only POST reaches this branch; other methods end in the 404. The body is one log
            // line. A missing "file" or "all" writes it to every LogInjector file and returns with
            // the default status. A named file is matched case-insensitively through toUpperCase
            // and answered 202; an unknown name gives 400 with the accepted names. A null body
            // gives 400.
            String logLine = readAsString(request.getInputStream());
            if (logLine != null) {
                String file = request.getParameter("file");
                if (file == null || "all".equals(file)) {
                    for (LogInjector.LogFile value : LogInjector.LogFile.values()) {
                        LogInjector.getInstance().log(value, logLine);
                    }
                    return true;
                } else {
                    try {
                        LogInjector.LogFile logFile = LogInjector.LogFile.valueOf(file.toUpperCase());
                        LogInjector.getInstance().log(logFile, logLine);
                        response.setContentType("text/plain");
                        response.setStatus(HttpStatus.ACCEPTED_202);
                        return true;
                    } catch (IllegalArgumentException ignored) {
                        response.setStatus(HttpStatus.BAD_REQUEST_400);
                        response.setContentType("text/plain");
                        // Builds the accepted names from the enum constants in lower case, plus
                        // "all", for the error text.
                        List<String> acceptedTargets = Arrays.stream(LogInjector.LogFile.values()).map(Objects::toString).map(String::toLowerCase).collect(Collectors.toList());
                        acceptedTargets.add("all");
                        response.getWriter().write("Unknown file '" + file + "'. Could not cast to enum. Accepted values are: " + String.join(", ", acceptedTargets));
                        return true;
                    }
                }
            }
            response.setContentType("text/plain");
            response.setStatus(HttpStatus.BAD_REQUEST_400);
            response.getWriter().write("Body must not be empty. Logline expected in body.");
            return true;
        }
        // Every request that no branch answered ends here with 404 and the full request URI in the
        // message; false tells the caller it was not served.
        response.sendError(404, "not found: " + requestUri.toASCIIString());
        return false;
    }

    /**
     * Used by the readNextToken callbacks to finish a suspended request. The value is sent as a
     * JSON string; a write failure is logged, and resume still runs so the request does not stay
     * suspended.
     */
    private static void resumeJsonResponse(Response response, String json) {
        NIOOutputStream out = prepareResponseForJSon(response);
        try {
            writeJsonString(out, json);
        } catch (IOException e) {
            log.log(Level.WARNING, "", e);
        }
        response.resume();
    }

    /**
     * Returns the handler's path segment; doServiceRedirect and serviceSmart both assume the same
     * "/admin/" prefix.
     */
    @Override
    protected String getHandlerPath() {
        return "admin";
    }


    /**
     * Runs driver test procedures for the connector given in the request. "testNames" lists the
     * supported procedures. "execute" needs a testName and replies with its result, or 404 when
     * the name is missing or unsupported. "executeAll" runs them all. An unknown connector or
     * command returns false, which leads to the 404 in the dispatcher.
     */
    private boolean handleConnectorTest(String path, Request request, Response response) throws IOException{
        int connID = parseRequestConnector(request);
        Connector<?> con = getPoint().getConnector(connID);
        if (con != null){
            if ("testNames".equals(path)){
                    NIOOutputStream out = prepareResponseForJSon(response);
                writeJsonStringSet(out, con.getSupportedTestProcedures());
                return true;
            }else if ("execute".equals(path)){
                String testName = request.getParameter("testName");
                if (testName == null){
                    response.setStatus(404);
                    return true;
                }
                try {
                    IDriverTestProcedure.TestResult result = con.executeTestProcedure(testName);
                    writeJsonExtensionObject(response, result);
                    return true;
                } catch (IDriverTestProcedure.UnsupportedTestException e) {
                    response.setStatus(404);
                    return true;
                }
            }else if ("executeAll".equals(path)){
                con.executeAllTestProcedures();
                // The executeAll reply is a fixed PASSED result built here, not a summary of the
                // outcomes of the individual procedures.
                writeJsonExtensionObject(response, new IDriverTestProcedure.TestResult("executed all tests", "", IDriverTestProcedure.ETestResult.PASSED));
                return true;
            }
        }
        return false;
    }
    /**
     * Manages SSL material through SpectreSSLContext. "certificate.crt" uploads a certificate on
     * POST and downloads it otherwise. "createSelfsigned" creates a new self-signed certificate
     * and returns with no explicit status. "keystore" and "smartcard.lib.so" upload files with any
     * method. Unknown names return false and end in the 404.
     */
    private boolean handleSpectreCommand(String path, Request request, Response response) throws FileNotFoundException, IOException, InterruptedException, GeneralSecurityException {
        if (path.equals("certificate.crt")){
            if (request.getMethod().matchesMethod("POST")){
                //upload certificate file
                response.suspend();
                final AbstractHTTPHandler.UploaderMultipartHandler uploader = new AbstractHTTPHandler.UploaderMultipartHandler(new UploadFileHandler() {
                    @Override
                    public void onFileUploaded(File file) {
                        try (FileInputStream in = new FileInputStream(file)) {
                            SpectreSSLContext.updateCertificate(server.getSettings(), in);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
                MultipartScanner.scan(request, uploader, new EmptyCompletionHandler<Request>() {
                    @Override
                    public void completed(Request request) {
                        int bytesUploaded = uploader.getBytesUploaded();
                        try {
                            response.setContentType("text/plain");
                            Writer writer = response.getWriter();
                            writer.write("certificate uploaded, " + bytesUploaded + " bytes uploaded.");
                        } catch (IOException e) {
                        }
                        response.resume();
                    }

                    @Override
                    public void failed(Throwable throwable) {
                        response.resume();
                    }
                });
            }else {
                // Any method other than POST downloads the stored certificate with an X.509
                // content type.
                sendFile(response, "application/x-x509-user-cert", SpectreSSLContext.getCertificate(server.getSettings()));
            }
            return true;
        }else if(path.equals("createSelfsigned")){
            SpectreSSLContext.createNewSelfSigned(server.getSettings(), getPoint());
            return true;
        }else if(path.equals("keystore")){
            response.suspend();
            final AbstractHTTPHandler.UploaderMultipartHandler uploader = new AbstractHTTPHandler.UploaderMultipartHandler(new UploadFileHandler() {
                @Override
                public void onFileUploaded(File file) {
                    try (FileInputStream in = new FileInputStream(file)) {
                        SpectreSSLContext.updateKeyStore(server.getSettings(), in);
                    } catch (IOException e) {
                        log.log(Level.SEVERE, "Unable to update key store.", e);
                    }
                }
            });
            MultipartScanner.scan(request, uploader, new EmptyCompletionHandler<Request>() {
                @Override
                public void completed(Request request) {
                    int bytesUploaded = uploader.getBytesUploaded();
                    try {

                        response.setContentType("text/plain");
                        Writer writer = response.getWriter();
                        writer.write("keystore uploaded, " + bytesUploaded + " bytes uploaded.");
                    } catch (IOException e) {
                    }
                    response.resume();
                }

                @Override
                public void failed(Throwable throwable) {
                    response.resume();
                }
            });
            return true;
        }else if (path.equals("smartcard.lib.so")){
            response.suspend();
            final AbstractHTTPHandler.UploaderMultipartHandler uploader = new AbstractHTTPHandler.UploaderMultipartHandler(new UploadFileHandler() {
                @Override
                public void onFileUploaded(File file) {
                    try (FileInputStream in = new FileInputStream(file)) {
                        SpectreSSLContext.updateSmartCardLib(server.getSettings(), in);
                    } catch (IOException e) {
                        log.log(Level.SEVERE, "Unable to update smart card library.", e);
                    }
                }
            });
            MultipartScanner.scan(request, uploader, new EmptyCompletionHandler<Request>() {
                @Override
                public void completed(Request request) {
                    int bytesUploaded = uploader.getBytesUploaded();
                    try {

                        response.setContentType("text/plain");
                        Writer writer = response.getWriter();
                        writer.write("smart card lib uploaded, " + bytesUploaded + " bytes uploaded.");
                    } catch (IOException e) {
                    }
                    response.resume();
                }

                @Override
                public void failed(Throwable throwable) {
                    response.resume();
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Returns the value of the first cookie with the fixed name that has a non-empty value. Empty
     * values are skipped and the search goes on; null when no cookies or no such value exist.
     */
    private String getUsernameFromCookie(Request request) {
        Cookie[] cookies = request.getCookies();
        if (cookies != null){
            for (Cookie cookie: cookies){
                if ("cookieDlcclDadminpageDname".equals(cookie.getName())){
                    final String username = cookie.getValue();
                    if (username != null && !username.isEmpty()){
                        return username;
                    }
                }
            }
        }
        return null;
    }


    private boolean handleTestCommand(String path, Request request, Response response) throws IOException {
        if (path.startsWith("testNames")){

        }
        return false;
    }


    private boolean handleAllegoTestCommand(String path, Request request, Response response) throws IOException {
        if (path.equals("requestSendNextTokenToAllego")){
            NIOOutputStream out = prepareResponseForJSon(response);
            String requestID = request.getParameter("requestID");
            Integer timeout = 60;
            Integer readerID = 0;
            try {
                timeout = Integer.parseInt(request.getParameter("timeout"));
            }catch (NumberFormatException ignore){}
            try {
                readerID = Integer.parseInt(request.getParameter("rfid"));
            }catch (NumberFormatException ignore){}
            final String resp = server.getChargePoint().requestSendNextTokenToAllego(new AllegoRequestSendNextTokenToAllego(readerID, timeout, requestID));
            writeJsonString(out, resp == null ? "[200]" : resp);
            return true;
        }else if (path.equals("cancelSendNextTokenToAllego")){
            NIOOutputStream out = prepareResponseForJSon(response);
            String requestID = request.getParameter("requestID");
            final String resp = server.getChargePoint().cancelSendNextTokenToAllego(new AllegoCancelSendNextTokenToAllego(requestID));
            writeJsonString(out, resp == null ? "[200]" : resp);
            return true;
        }
        return false;
    }

    /**
     * Smart-charging API. The whole area answers 503 when smart charging is not allowed. The
     * command is taken from the request URI path, not from the dispatcher's path. Each command
     * reads, clears or sets schedules, power values, energy-calculator settings or profiles. A
     * false return leads to the 404 in the dispatcher.
     */
    private boolean serviceSmart(Request request, Response response, URI requestUri) throws IOException, InterruptedException {
        if (!getPoint().isSmartChargingAllowed()) {
            response.setContentType("application/json");
            response.setStatus(503);
            return true;
        }
        // Example: the URI path "/admin/smart/schedule/chargepoint" becomes
        // "schedule/chargepoint". String.replace removes every occurrence of the prefix, not just
        // the first.
        String p = requestUri.getPath().replace("/admin/smart/", "");
        if (p.equals("status")) {
            NIOOutputStream out = prepareResponseForJSon(response);
            writeSmartChargingStatus(out, getPoint());
            return true;
        }else if (p.equals("removeAllSchedules")){
            // Removes all schedules through the server and answers "OK".
            server.removeAllSchedules();
            NIOOutputStream out = prepareResponseForJSon(response);
            writeJsonString(out, "OK");
            return true;
        }
        else if (p.equals("schedule/externalChargepoint")) {
            // DELETE clears the external constraint schedule by passing null. Any other method
            // returns the server's current schedule; the chargepoint and connector branches below
            // follow the same pattern.
            if (request.getMethod() == Method.DELETE){
                ((ChargePointServer) server).updateChargepointExternalConstraintSchedule(null);
                final NIOOutputStream out = prepareResponseForJSon(response);
                writeJsonString(out, "OK");
                return true;
            }

            NIOOutputStream out = prepareResponseForJSon(response);
            writeSchedule(out, ((ChargePointServer) server).getSchedule());
            return true;
        }
        else if (p.equals("schedule/chargepoint")) {
            if (request.getMethod() == Method.DELETE){
                getPoint().updateScheduleChargepoint(null);
                final NIOOutputStream out = prepareResponseForJSon(response);
                writeJsonString(out, "OK");
                return true;
            }

            NIOOutputStream out = prepareResponseForJSon(response);
            writeSchedule(out, getPoint().getSchedule());
            return true;
        }
        else if (p.equals("schedule/connector")) {
            final int connID = parseRequestConnector(request);
            if (request.getMethod() == Method.DELETE){
                getPoint().updateScheduleConnector(connID, null);
                final NIOOutputStream out = prepareResponseForJSon(response);
                writeJsonString(out, "OK");
                return true;
            }

            NIOOutputStream out = prepareResponseForJSon(response);
            writeSchedule(out, getPoint().getConnector(connID).getSchedule());
            return true;
        }
        else if (p.equals("schedule/connector/transaction")) {
            // A missing connector, or a DELETE with no running transaction, returns false and ends
            // in the 404. DELETE clears the transaction's schedule by its id; other methods return
            // the connector's transaction power schedule.
            final int connID = parseRequestConnector(request);
            final Connector connector = getPoint().getConnector(connID);
            if (connector == null){
                return false;
            }
            if (request.getMethod() == Method.DELETE){
                final ChargeTransaction transaction = connector.getTransaction();
                if (transaction == null){
                    return false;
                }
                getPoint().updateScheduleTransaction(null, transaction.getId());
                final NIOOutputStream out = prepareResponseForJSon(response);
                writeJsonString(out, "OK");
                return true;
            }

            NIOOutputStream out = prepareResponseForJSon(response);
            writeSchedule(out, connector.getTransactionPowerSchedule());
            return true;
        }
        else if (p.equals("schedule/chargepoint/current")) {
            NIOOutputStream out = prepareResponseForJSon(response);
            // Index of the active section of the charge point power schedule; the two branches
            // below give the same for a connector and its transaction.
            writeJsonInt(out, getPoint().getCurrentPowerScheduleSection());
            return true;
        }
        else if (p.equals("schedule/connector/current")) {
            int connID = parseRequestConnector(request);
            NIOOutputStream out = prepareResponseForJSon(response);
            writeJsonInt(out, getPoint().getConnector(connID).getCurrentPowerScheduleSection());
            return true;
        }
        else if (p.equals("schedule/connector/transaction/current")) {
            int connID = parseRequestConnector(request);
            NIOOutputStream out = prepareResponseForJSon(response);
            writeJsonInt(out, getPoint().getConnector(connID).getCurrentTransactionPowerScheduleSection());
            return true;
        }
        else if (p.equals("connector/allowed/power")) {
            NIOOutputStream out = prepareResponseForJSon(response);
            final int connID = parseRequestConnector(request);
            // Allowed and used power for one connector or the whole charge point, written as JSON
            // numbers or power values.
            writeJsonPower(out, getPoint().getConnector(connID).getCurrentAllowedConsummedPower());
            return true;
        }
        else if (p.equals("connector/used/power")) {
            NIOOutputStream out = prepareResponseForJSon(response);
            final int connID = parseRequestConnector(request);
            writeJsonLong(out, getPoint().getConnector(connID).getCurrentUsedConsummedPower());
            return true;
        }
        else if (p.equals("chargepoint/used/power")) {
            NIOOutputStream out = prepareResponseForJSon(response);
            writeJsonLong(out, getPoint().getCurrentUsedConsummedPower());
            return true;
        }
        else if (p.equals("chargepoint/allowed/power")) {
            NIOOutputStream out = prepareResponseForJSon(response);
            writeJsonDouble(out, getPoint().getCurrentAllowedConsummedPower());
            return true;
        }
        else if (p.equals("set/schedule/power/chargepoint")){
            // Every set/... command follows the same steps. It needs a JSON POST, otherwise 400. A
            // body that does not parse or is not valid is answered as invalid. An update the
            // charge point refuses is answered as not possible. Otherwise the reply is DONE. The
            // power and current variants differ only in which parse method reads the body.
            if (isJSONPost(request)) {
                InputStream i = request.getInputStream();
                ChargepointSchedule parsed = ChargepointSchedule.parsePower(readAsString(i));
                if (parsed == null || !parsed.isValid()){
                    writeSetScheduleResponseInvalid(response);
                    return true;
                }
                if (!getPoint().updateScheduleChargepoint(parsed)){
                    writeSetSchedeulResponseNotPossible(response);
                    return true;
                }
                writeSetScheduleResponseDONE(response);
                return true;
            }else {
                response.setStatus(400);
                return true;
            }
        }
        else if (p.equals("set/schedule/power/externalchargepoint")){
            if (isJSONPost(request)) {
                InputStream i = request.getInputStream();
                // The external power schedule is passed to the charge point's
                // updateScheduleChargepoint, while the current variant below goes to the server's
                // updateChargepointExternalConstraintSchedule.
                ChargepointExternalConstraintSchedule parsed = ChargepointExternalConstraintSchedule.parsePower(readAsString(i));
                if (parsed == null || !parsed.isValid()){
                    writeSetScheduleResponseInvalid(response);
                    return true;
                }
                if (!getPoint().updateScheduleChargepoint(parsed)){
                    writeSetSchedeulResponseNotPossible(response);
                    return true;
                }
                writeSetScheduleResponseDONE(response);
                return true;
            }else {
                response.setStatus(400);
                return true;
            }
        }
        else if (p.equals("set/schedule/current/externalchargepoint")){
            if (isJSONPost(request)) {
                InputStream i = request.getInputStream();
                ChargepointExternalConstraintSchedule parsed = ChargepointExternalConstraintSchedule.parseCurrent(readAsString(i));
                if (parsed == null || !parsed.isValid()){
                    writeSetScheduleResponseInvalid(response);
                    return true;
                }
                if (!((ChargePointServer) server).updateChargepointExternalConstraintSchedule(parsed)){
                    writeSetSchedeulResponseNotPossible(response);
                    return true;
                }
                writeSetScheduleResponseDONE(response);
                return true;
            }else {
                response.setStatus(400);
                return true;
            }
        }
        else if (p.equals("set/schedule/power/connector")){
            if (isJSONPost(request)) {
                InputStream i = request.getInputStream();
                ConnectorSchedule parsed = ConnectorSchedule.parsePower(readAsString(i));
                if (parsed == null || !parsed.isValid()){
                    writeSetScheduleResponseInvalid(response);
                    return true;
                }
                // For connector schedules the connector id comes from the parsed body, not from a
                // request parameter.
                if (!getPoint().updateScheduleConnector(parsed.getConnectorID(), parsed)){
                    writeSetSchedeulResponseNotPossible(response);
                    return true;
                }
                writeSetScheduleResponseDONE(response);
                return true;
            }else {
                response.setStatus(400);
                return true;
            }
        }
        else if (p.equals("set/schedule/power/transaction")){
            if (isJSONPost(request)) {
                InputStream i = request.getInputStream();
                TransactionSchedule parsed = TransactionSchedule.parsePower(readAsString(i));
                if (parsed == null || !parsed.isValid()){
                    writeSetScheduleResponseInvalid(response);
                    return true;
                }
                // The transaction is selected by the id carried in the parsed schedule.
                if (!getPoint().updateScheduleTransaction(parsed, parsed.getTransactionID())){
                    writeSetSchedeulResponseNotPossible(response);
                    return true;
                }
                writeSetScheduleResponseDONE(response);
                return true;
            }else {
                response.setStatus(400);
                return true;
            }
        }
        else if (p.equals("set/schedule/current/chargepoint")){
            if (isJSONPost(request)) {
                InputStream i = request.getInputStream();
                ChargepointSchedule parsed = ChargepointSchedule.parseCurrent(readAsString(i));
                if (parsed == null || !parsed.isValid()){
                    writeSetScheduleResponseInvalid(response);
                    return true;
                }
                if (!getPoint().updateScheduleChargepoint(parsed)){
                    writeSetSchedeulResponseNotPossible(response);
                    return true;
                }
                writeSetScheduleResponseDONE(response);
                return true;
            }else {
                response.setStatus(400);
                return true;
            }
        }
        else if (p.equals("set/schedule/current/connector")){
            if (isJSONPost(request)) {
                InputStream i = request.getInputStream();
                ConnectorSchedule parsed = ConnectorSchedule.parseCurrent(readAsString(i));
                if (parsed == null || !parsed.isValid()){
                    writeSetScheduleResponseInvalid(response);
                    return true;
                }
                if (!getPoint().updateScheduleConnector(parsed.getConnectorID(), parsed)){
                    writeSetSchedeulResponseNotPossible(response);
                    return true;
                }
                writeSetScheduleResponseDONE(response);
                return true;
            }else {
                response.setStatus(400);
                return true;
            }
        }
        else if (p.equals("set/schedule/current/transaction")){
            if (isJSONPost(request)) {
                InputStream i = request.getInputStream();
                TransactionSchedule parsed = TransactionSchedule.parseCurrent(readAsString(i));
                if (parsed == null || !parsed.isValid()){
                    writeSetScheduleResponseInvalid(response);
                    return true;
                }
                if (!getPoint().updateScheduleTransaction(parsed, parsed.getTransactionID())){
                    writeSetSchedeulResponseNotPossible(response);
                    return true;
                }
                writeSetScheduleResponseDONE(response);
                return true;
            }else {
                response.setStatus(400);
                return true;
            }
        }
        else if (p.equals("set/schedule/current/remoteStartTransaction")){
            if (isJSONPost(request)) {
                InputStream i = request.getInputStream();
                RemoteStartTransactionSchedule parsed = RemoteStartTransactionSchedule.parseCurrent(readAsString(i));
                if (parsed == null || !parsed.isValid()){
                    writeSetScheduleResponseInvalid(response);
                    return true;
                }
                // A valid schedule here starts a remote transaction with the schedule attached; a
                // refusal is answered as not possible.
                if (!getPoint().remoteStartTransactionWithSchedule(parsed)){
                    writeSetSchedeulResponseNotPossible(response);
                    return true;
                }
                writeSetScheduleResponseDONE(response);
                return true;
            }else {
                response.setStatus(400);
                return true;
            }
        }
        else if (p.equals("set/schedule/power/remoteStartTransaction")){
            if (isJSONPost(request)) {
                InputStream i = request.getInputStream();
                RemoteStartTransactionSchedule parsed = RemoteStartTransactionSchedule.parsePower(readAsString(i));
                if (parsed == null || !parsed.isValid()){
                    writeSetScheduleResponseInvalid(response);
                    return true;
                }
                if (!getPoint().remoteStartTransactionWithSchedule(parsed)){
                    writeSetSchedeulResponseNotPossible(response);
                    return true;
                }
                writeSetScheduleResponseDONE(response);
                return true;
            }else {
                response.setStatus(400);
                return true;
            }
        }
        else if (p.equals("set/limit/consumption")){
            if (isJSONPost(request)) {
                InputStream i = request.getInputStream();
                LimitTransactionChargeAmountRequest parsed = LimitTransactionChargeAmountRequest.parse(readAsString(i), LimitTransactionChargeAmountRequest.class);
                if (parsed == null || !parsed.isValid()){
                    writeSetScheduleResponseInvalid(response);
                    return true;
                }
                // Limits the energy of the transaction named in the body to the given amount; a
                // refused limit is answered as not possible.
                if (!getPoint().limitTransactionChargeAmount(parsed.getTransactionID(), parsed.getLimit())){
                    writeSetSchedeulResponseNotPossible(response);
                    return true;
                }
                writeSetScheduleResponseDONE(response);
                return true;
            }else {
                response.setStatus(400);
                return true;
            }
        }
        else if (p.equals("set/schedule/current/defaultTransaction")){
            if (isJSONPost(request)) {
                InputStream i = request.getInputStream();
                ConnectorSchedule parsed = ConnectorSchedule.parseCurrent(readAsString(i));
                if (parsed == null || !parsed.isValid()){
                    writeSetScheduleResponseInvalid(response);
                    return true;
                }
                // Sets the default schedule that the connector named in the body uses for new
                // transactions.
                if (!getPoint().setDefaultTransactionSchedule(parsed.getConnectorID(), parsed)){
                    writeSetSchedeulResponseNotPossible(response);
                    return true;
                }
                writeSetScheduleResponseDONE(response);
                return true;
            }else {
                response.setStatus(400);
                return true;
            }
        }
        else if (p.equals("set/schedule/power/defaultTransaction")){
            if (isJSONPost(request)) {
                InputStream i = request.getInputStream();
                ConnectorSchedule parsed = ConnectorSchedule.parsePower(readAsString(i));
                if (parsed == null || !parsed.isValid()){
                    writeSetScheduleResponseInvalid(response);
                    return true;
                }
                if (!getPoint().setDefaultTransactionSchedule(parsed.getConnectorID(), parsed)){
                    writeSetSchedeulResponseNotPossible(response);
                    return true;
                }
                writeSetScheduleResponseDONE(response);
                return true;
            }else {
                response.setStatus(400);
                return true;
            }
        }
        else if (p.equals("energycalculator/get/volt")){
            NIOOutputStream out = prepareResponseForJSon(response);
            // Voltage used by the energy calculator, as a JSON number.
            writeJsonLong(out, getPoint().getEnergyCalculator().getVolt());
            return true;
        }
        else if (p.equals("energycalculator/get/powerfactor")){
            NIOOutputStream out = prepareResponseForJSon(response);
            writeJsonDouble(out, getPoint().getEnergyCalculator().getPowerFactor());
            return true;
        }
        else if (p.equals("energycalculator/set/volt")){
            // Only a volt value above 0 is applied. The reply is the calculator's volt afterwards,
            // so a rejected value, e.g. volt=0, returns the previous setting. A missing or
            // non-numeric value throws from Integer.parseInt.
            int volt = Integer.parseInt(request.getParameter("volt"));
            if (volt > 0) {
                getPoint().getEnergyCalculator().setVolt(volt);
            }
            NIOOutputStream out = prepareResponseForJSon(response);
            writeJsonLong(out, getPoint().getEnergyCalculator().getVolt());
            return true;
        }
        else if (p.equals("energycalculator/set/powerfactor")){
            // The power factor is set without a range check; the reply echoes the value stored
            // afterwards.
            double powerFactor = Double.parseDouble(request.getParameter("powerfactor"));
            getPoint().getEnergyCalculator().setPowerFactor(powerFactor);
            NIOOutputStream out = prepareResponseForJSon(response);
            writeJsonDouble(out, getPoint().getEnergyCalculator().getPowerFactor());
            return true;
        }
        else if (p.startsWith("profile")){
            // Removes "profile/" so "profile/get" becomes "get"; a bare "profile" matches no
            // command and ends in the 404.
            if (serviceSmartProfile(request, response, requestUri, p.replace("profile/", ""))){
                return true;
            }
        }
        return false;

    }

    /**
     * Smart profile commands on the server's profile manager. "get" returns one profile by
     * profileID; "remove" and "clear" are aliases that delete one; "set" adds a profile from a
     * JSON POST; "getIDS" lists the ids; "removeAll" deletes all of them. Unknown commands return
     * false.
     */
    private boolean serviceSmartProfile(Request request, Response response, URI requestUri, String p) throws IOException {
        if (p.equals("get")){
            int profileID = parseIntRequestParam(request, "profileID");
            SmartProfile.Profile profile = server.getSmartProfileManager().getProfile(profileID);
            GetSmartProfileResponse profileResponse = new GetSmartProfileResponse();
            profileResponse.setProfile(profile);
            writeJsonExtensionObject(response, profileResponse);
            return true;
        }else if (p.equals("remove") || p.equals("clear")){
            int profileID = parseIntRequestParam(request, "profileID");
            if (!server.getSmartProfileManager().remove(profileID)){
                writeSetSchedeulResponseNotPossible(response);
                return true;
            }
            writeSetScheduleResponseDONE(response);
            return true;
        }
        else if (p.equals("set")){
            if (isJSONPost(request)) {
                InputStream i = request.getInputStream();
                SetSmartProfile parsed = SetSmartProfile.parse(readAsString(i), SetSmartProfile.class);
                if (parsed == null || !parsed.isValid()){
                    writeSetScheduleResponseInvalid(response);
                    return true;
                }
                // The manager's add result decides between DONE and not possible; a parsed but
                // invalid body is answered as invalid first.
                if (!server.getSmartProfileManager().add(parsed.getProfile())){
                    writeSetSchedeulResponseNotPossible(response);
                    return true;
                }
                writeSetScheduleResponseDONE(response);
                return true;
            }else {
                response.setStatus(400);
                return true;
            }
        }else if (p.equals("getIDS")){
            GetProfilesResponse profilesResponse = new GetProfilesResponse();
            // The ids are copied into a new ArrayList for the response object.
            profilesResponse.setProfileIDs(new ArrayList<>(server.getSmartProfileManager().getProfilesIDs()));
            writeJsonExtensionObject(response, profilesResponse);
            return true;
        }else if (p.equals("removeAll")){
            if (server.getSmartProfileManager().removeAll()){
                writeSetScheduleResponseDONE(response);
            }else {
                writeSetSchedeulResponseNotPossible(response);
            }
            return true;
        }
        return false;
    }

    /**
     * Writes the charge point's smart-charging state as one JSON object by hand. Each helper
     * writes a "key":value pair, and commas are written only between pairs. A new field therefore
     * needs exactly one comma next to it, or the output stops being valid JSON. Connector objects
     * follow in an array at the end.
     */
    private void writeSmartChargingStatus(NIOOutputStream w, ChargePoint point) throws IOException, InterruptedException {
        w.write('{');
        writeJsonLongElement(w, "time", point.getServer().getClock().getCurrentDateTime());
        w.write(',');
        writeScheduleElement("schedule", w, point.getSchedule());
        w.write(',');
        writeScheduleElement("externalschedule", w, ((ChargePointServer) server).getSchedule());
        w.write(',');
        writeScheduleElement("defaultTransactionSchedule", w, point.getDefaultTransactionSchedule());
        w.write(',');
        writeJsonLongElement(w, "volt", point.getEnergyCalculator().getVolt());
        w.write(',');
        writeJsonDoubleElement(w, "powerfactor", point.getEnergyCalculator().getPowerFactor());
        w.write(',');
        // "current" is a nested object: the maximum current first, then the minimum per phase, the
        // used current for phases 1 to 3, and the allowed current for phases 1 to 3.
        writeEscapedString(w, "current");
        w.write(':');
        w.write('{');
        writeEscapedString(w, "max");
        w.write(':');
        writeJsonCurrent(w, point.getMaxCurrent());
        w.write(',');
        writeJsonDoubleElement(w, "current_min_per_phase", point.getMinAmpPerPhase());
        w.write(',');
        writeJsonDoubleElement(w, "current_l1", point.getCurrentUsedCurrentForPhase(1));
        w.write(',');
        writeJsonDoubleElement(w, "current_l2", point.getCurrentUsedCurrentForPhase(2));
        w.write(',');
        writeJsonDoubleElement(w, "current_l3", point.getCurrentUsedCurrentForPhase(3));
        w.write(',');
        writeJsonDoubleElement(w, "current_l1_allowed", point.getCurrentAllowedCurrentForPhase(1));
        w.write(',');
        writeJsonDoubleElement(w, "current_l2_allowed", point.getCurrentAllowedCurrentForPhase(2));
        w.write(',');
        writeJsonDoubleElement(w, "current_l3_allowed", point.getCurrentAllowedCurrentForPhase(3));
        w.write('}');
        w.write(',');
        writeJsonIntElement(w, "currentSchedulesectionIndex", point.getCurrentPowerScheduleSection());
        w.write(',');
        writeScheduleElement("currentScheduleSection", w, point.getCurrentScheduleSection());
        w.write(',');
        writeJsonLongElement(w, "usedPower", point.getCurrentUsedConsummedPower());
        w.write(',');
        writeJsonDoubleElement(w, "allowedPower", point.getCurrentAllowedConsummedPower());
        w.write(',');
        // Maximum power is derived from the maximum current through the energy calculator, and
        // "phases" is the phase value of that same maximum current.
        writeJsonDoubleElement(w, "maxPower", point.getMaxCurrent().toPower(point.getEnergyCalculator()).getPower());
        w.write(',');
        writeJsonIntElement(w, "phases", point.getMaxCurrent().getPhases().getValue());
        w.write(',');
        writeEscapedString(w, "connectors");
        w.write(':');
        w.write('[');
        // A comma is written after each connector except the last (i+1 < size), so a list of 3
        // gives "a,b,c" and an empty list gives "[]".
        List<Connector<?>> connectors = point.getConnectors();
        for(int i = 0; i < connectors.size(); i ++){
            Connector<?> c = connectors.get(i);
            writeSmartChargingConnectorStatus(w, c);
            if (i+1 < connectors.size()) {
                w.write(',');
            }
        }
        w.write(']');
        w.write('}');
    }

    /**
     * Writes one connector as a JSON object, or JSON null for a null connector. Fields: schedules,
     * power figures, plug limits, current phase, the running transaction, switchable phases, and a
     * nested "current" object.
     */
    private void writeSmartChargingConnectorStatus(NIOOutputStream w, Connector<?> c) throws IOException, InterruptedException {
        if (c == null){
            w.write(NULL_str);
        }else {
            w.write('{');
            writeJsonIntElement(w, "id", c.getID());
            w.write(',');
            writeJsonIntElement(w, "switchedPhasesOfConnectorOffset", c.getSwitchedPhasesOfConnectorOffset());
            w.write(',');
            writeScheduleElement("schedule", w, c.getSchedule());
            w.write(',');
            writeScheduleElement("defaultTransactionSchedule", w, c.getDefaultTransactionSchedule());
            w.write(',');
            writeJsonIntElement(w, "currentSchedulesectionIndex", c.getCurrentPowerScheduleSection());
            w.write(',');
            writeScheduleElement("currentScheduleSection", w, c.getCurrentScheduleSection());
            w.write(',');
            writeJsonLongElement(w, "usedPower", c.getCurrentUsedConsummedPower());
            w.write(',');
            writeJsonPower(w, "allowedPower", c.getCurrentAllowedConsummedPower());
            w.write(',');
            writeJsonDoubleElement(w, "maxPower", c.getMaxCurrent().toPower(getPoint().getEnergyCalculator()).getPower());
            w.write(',');
            writeJsonIntElement(w, "phases", c.getMaxCurrent().getPhases().getValue());
            w.write(',');

            final Power plugMaxPower = c.getPlugMaxPower();
            // A connector without a plug power limit reports -1, as does one without a plug
            // current limit below.
            writeJsonDoubleElement(w, "maxPlugPower", (plugMaxPower != null) ? plugMaxPower.getPower() : -1);
            w.write(',');
            Current plugMaxCurrent = c.getPlugMaxCurrent();
            writeJsonDoubleElement(w, "maxPlugCurrent", (plugMaxCurrent != null) ? plugMaxCurrent.getCurrent() : -1);
            w.write(',');

            writeJsonIntElement(w, "currentPhase", c.getCurrentPhase().getValue());
            w.write(',');
            writeEscapedString(w, "transaction");
            w.write(':');
            writeSmartChargingConnectorTransactionStatus(w, c, c.getTransaction());
            w.write(',');
            // Supported switchable phases are written as a JSON array of their numeric values,
            // with commas only between elements.
            Iterator<EPhase> supportedSwitchablePhases = c.getSupportedSwitchablePhases().iterator();
            writeEscapedString(w, "supportedSwitchablePhases");
            w.write(':');
            w.write('[');
            while (supportedSwitchablePhases.hasNext()){
                w.write(String.valueOf(supportedSwitchablePhases.next().getValue()).getBytes());
                if (supportedSwitchablePhases.hasNext()) {
                    w.write(',');
                }
            }
            w.write(']');
            w.write(',');

            writeEscapedString(w, "current");
            w.write(':');
            w.write('{');
            writeJsonDoubleElement(w, "current_l1", c.getCurrentUsedCurrentForPhase(1));
            w.write(',');
            writeJsonDoubleElement(w, "current_l2", c.getCurrentUsedCurrentForPhase(2));
            w.write(',');
            writeJsonDoubleElement(w, "current_l3", c.getCurrentUsedCurrentForPhase(3));
            w.write(',');
            // The allowed-current array is read at indexes 0 to 2 for L1 to L3, while used current
            // is asked per phase number 1 to 3.
            final double[] allowedcurrents = c.getCurrentAllowedCurrentForAllPhases();
            writeJsonDoubleElement(w, "current_l1_allowed", allowedcurrents[0]);
            w.write(',');
            writeJsonDoubleElement(w, "current_l2_allowed", allowedcurrents[1]);
            w.write(',');
            writeJsonDoubleElement(w, "current_l3_allowed", allowedcurrents[2]);
            w.write(',');
            writeEscapedString(w, "max");
            w.write(':');
            writeJsonCurrent(w, c.getMaxCurrent());
            w.write('}');


            w.write('}');
        }
    }

    /**
     * Writes the connector's transaction as JSON, or JSON null when there is none. Optional fields
     * (start time, status, token, maximum consumption) are written together with their own
     * trailing comma, so skipping one keeps the commas right. The last field,
     * requiredLoweredCurrent, has no comma, which closes the object correctly.
     */
    private void writeSmartChargingConnectorTransactionStatus(NIOOutputStream w, Connector<?> c, ChargeTransaction transaction) throws IOException, InterruptedException {
        if (transaction == null){
            w.write(NULL_str);
        }else {
            w.write('{');
            // A transaction without a public id yet is reported with id -1.
            writeJsonIntElement(w, "id", transaction.getId() == null ? -1 : transaction.getId());
            w.write(',');
            writeJsonLongElement(w, "privateid", transaction.getPrivateID());
            w.write(',');
            if (transaction.getStartDate() != null) {
                writeJsonLongElement(w, "startTime", transaction.getStartDate().getTime());
                w.write(',');
            }
            if (transaction.getStatus() != null) {
                writeJsonStringElement(w, "status", transaction.getStatus().name());
                w.write(',');
            }
            if (transaction.getToken() != null) {
                writeJsonStringElement(w, "token", transaction.getToken().getTokenCode());
                w.write(',');
            }
            writeJsonLongElement(w, "consumption", transaction.getCurrentEnergyAmount());
            w.write(',');
            if (transaction.getMaxEnergyAmount() != null) {
                writeJsonLongElement(w, "maxConsumption", transaction.getMaxEnergyAmount());
                w.write(',');
            }
            writeJsonLongElement(w, "timeSpentChargingSeconds", transaction.getTimeSpentChargingSeconds());
            w.write(',');
            writeScheduleElement("schedule", w, c.getTransactionPowerSchedule());
            w.write(',');
            writeJsonIntElement(w, "currentScheduleSectionIndex", c.getCurrentTransactionPowerScheduleSection());
            w.write(',');
            writeScheduleElement("currentScheduleSection", w, c.getCurrentTransactionSchedule());
            w.write(',');
            writeCurrent("requiredLoweredCurrent", w, transaction.getRequiredLoweredCurrent());
            w.write('}');
        }
    }

    /**
     * Snapshot of a connector's transaction for the connector/transaction reply; the handler fills
     * it with setters and writes it with writeJsonExtensionObject.
     */
    public static final class TransactionData extends AbstractJsonExtensionRequest<TransactionData>{

        public TransactionData() {
        }

        /**
         * Sets every field in one call; the usedCurrent array is kept as passed, not copied.
         */
        public TransactionData(long privateID, long publicID, String startToken, long startMeter, String startTime, long stopMeter, String stopTime, long consumed, String status, String ocppStatus, float allowedCurrent, float allowedPower, float[] usedCurrent, float usedPower) {
            this.privateID = privateID;
            this.publicID = publicID;
            this.startToken = startToken;
            this.startMeter = startMeter;
            this.startTime = startTime;
            this.stopMeter = stopMeter;
            this.stopTime = stopTime;
            this.consumed = consumed;
            this.status = status;
            this.ocppStatus = ocppStatus;
            this.allowedPower = allowedPower;
            this.allowedCurrent = allowedCurrent;
            this.usedCurrent = usedCurrent;
            this.usedPower = usedPower;
        }

        long privateID;

        /**
         * Stays 0 when the transaction has no public id, because the handler sets it only for a
         * non-null id.
         */
        long publicID;

        String startToken;

        long startMeter;

        String startTime;

        /**
         * Stays 0 and stopTime stays null until the transaction has a stop meter and a stop date.
         */
        long stopMeter;

        String stopTime;

        long consumed;

        String status;

        /**
         * The handler sets this to an empty string.
         */
        String ocppStatus;

        float allowedCurrent;

        float allowedPower;

        /**
         * Used current per phase, in the order L1, L2, L3.
         */
        float[] usedCurrent;

        float usedPower;

        /**
         * Reads a TransactionData from a stream through the inherited parse method.
         */
        public static TransactionData parse(InputStream in) throws IOException {
            return parse(in, TransactionData.class);
        }

        public long getPrivateID() {
            return privateID;
        }

        public void setPrivateID(long privateID) {
            this.privateID = privateID;
        }

        public long getPublicID() {
            return publicID;
        }

        public void setPublicID(long publicID) {
            this.publicID = publicID;
        }

        public String getStartToken() {
            return startToken;
        }

        public void setStartToken(String startToken) {
            this.startToken = startToken;
        }

        public long getStartMeter() {
            return startMeter;
        }

        public void setStartMeter(long startMeter) {
            this.startMeter = startMeter;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public long getStopMeter() {
            return stopMeter;
        }

        public void setStopMeter(long stopMeter) {
            this.stopMeter = stopMeter;
        }

        public String getStopTime() {
            return stopTime;
        }

        public void setStopTime(String stopTime) {
            this.stopTime = stopTime;
        }

        public long getConsumed() {
            return consumed;
        }

        public void setConsumed(long consumed) {
            this.consumed = consumed;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getOcppStatus() {
            return ocppStatus;
        }

        public void setOcppStatus(String ocppStatus) {
            this.ocppStatus = ocppStatus;
        }

        public float getAllowedCurrent() {
            return allowedCurrent;
        }

        public void setAllowedCurrent(float allowedCurrent) {
            this.allowedCurrent = allowedCurrent;
        }

        public float getAllowedPower() {
            return allowedPower;
        }

        public void setAllowedPower(float allowedPower) {
            this.allowedPower = allowedPower;
        }

        public float[] getUsedCurrent() {
            return usedCurrent;
        }

        public void setUsedCurrent(float[] usedCurrent) {
            this.usedCurrent = usedCurrent;
        }

        public float getUsedPower() {
            return usedPower;
        }

        public void setUsedPower(float usedPower) {
            this.usedPower = usedPower;
        }
    }

    /**
     * Request body for connector/maxCurrent: the parsed value becomes the connector's maximum soft
     * limit.
     */
    public static final class DoubleValue extends AbstractJsonExtensionRequest<DoubleValue> {

        double value;

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }
    }

    /**
     * Snapshot of a connector's Mode 3 driver state for the driver/state reply. The fields are
     * boxed types, so any value the handler does not set stays null.
     */
    public static final class ConnectorState extends AbstractJsonExtensionRequest<ConnectorState>{

        /**
         * Time from the server clock when the snapshot was taken.
         */
        private Long time;

        private String state;

        private Boolean lock;

        /**
         * PWM value from the status's PWM stat; pp, cpp and cpm hold the PP stat value and the CP
         * readings.
         */
        private Double pwm;

        private Integer pp;

        private Integer cpp;

        private Integer cpm;

        /**
         * Per-phase import currents read from the meter stat; each is null when the meter has no
         * value for that phase.
         */
        private Integer currentImportL1;

        private Integer currentImportL2;

        private Integer currentImportL3;

        /**
         * Reading of the active import energy register from the meter stat.
         */
        private Integer meter;

        public Integer getCurrentImportL1() {
            return currentImportL1;
        }

        public void setCurrentImportL1(Integer currentImportL1) {
            this.currentImportL1 = currentImportL1;
        }

        public Integer getCurrentImportL2() {
            return currentImportL2;
        }

        public void setCurrentImportL2(Integer currentImportL2) {
            this.currentImportL2 = currentImportL2;
        }

        public Integer getCurrentImportL3() {
            return currentImportL3;
        }

        public void setCurrentImportL3(Integer currentImportL3) {
            this.currentImportL3 = currentImportL3;
        }

        public Long getTime() {
            return time;
        }

        public void setTime(Long time) {
            this.time = time;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public Boolean getLock() {
            return lock;
        }

        public void setLock(Boolean lock) {
            this.lock = lock;
        }

        public Double getPwm() {
            return pwm;
        }

        public void setPwm(Double pwm) {
            this.pwm = pwm;
        }

        public Integer getPp() {
            return pp;
        }

        public void setPp(Integer pp) {
            this.pp = pp;
        }

        public Integer getCpp() {
            return cpp;
        }

        public void setCpp(Integer cpp) {
            this.cpp = cpp;
        }

        public Integer getCpm() {
            return cpm;
        }

        public void setCpm(Integer cpm) {
            this.cpm = cpm;
        }

        public Integer getMeter() {
            return meter;
        }

        public void setMeter(Integer meter) {
            this.meter = meter;
        }


    }

}
