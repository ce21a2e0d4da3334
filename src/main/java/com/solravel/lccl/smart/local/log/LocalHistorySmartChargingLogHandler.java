/*
 * Records cable data snapshots as INFO log records of type "plan.current" in a JSON-formatted file
 * log, after clearing identifying and bulky fields from the cable, its chargepoints and their
 * connectors. log strips the object in place and passes it to report. report stamps a LogRecord
 * with the server clock's time and hands it to the inherited publish. gatherLog reads entries for
 * a time window back through the same file handler. The clock is fetched from the server on first
 * use and then cached.
 */
package com.solravel.lccl.smart.local.log;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.IServer;
import com.solravel.lccl.smart.local.data.CableData;
import com.solravel.lccl.smart.local.data.ChargepointData;
import com.solravel.lccl.smart.local.data.ConnectorData;
import com.solravel.lccl.util.AsyncLogHandler;
import com.solravel.lccl.util.Clock;
import com.solravel.lccl.util.FileLogHandler;
import com.solravel.lccl.util.JSONFormatter;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

public class LocalHistorySmartChargingLogHandler extends AsyncLogHandler {

    /**
     * Kept so gatherLog can read back what the superclass writes through this same handler.
     */
    final FileLogHandler fileLogHandler;
    final IServer server;
    private Clock clock;

    /**
     * Builds a JSON file log with base name "cableData" under the server's logging directory and
     * routes it through the second constructor.
     */
    public LocalHistorySmartChargingLogHandler(IServer server) throws IOException {
        this(
                new FileLogHandler(
                        server.getSettings().getLoggingDir().toPath(),
                        "cableData",
                        1049600,
                        3,
                        new JSONFormatter()),
                server
        );
    }

    public LocalHistorySmartChargingLogHandler(FileLogHandler fileLogHandler, IServer server) {
        super(10, fileLogHandler, 30, server);
        this.fileLogHandler = fileLogHandler;
        this.server = server;
    }

    /**
     * The caller's CableData is changed by this call: the cleared fields stay null afterwards. The
     * object goes to report as its single parameter, because CableData does not match the List
     * overload.
     */
    public void log(CableData cableData) {
        clearUseless(cableData);

        report("plan.current", cableData);
    }

    /**
     * A null cable is skipped, and so are null chargepoint or connector lists, so partial data can
     * still be logged.
     */
    private void clearUseless(CableData cableData) {
        if (cableData != null) {

            cableData.setOcppType(null);
            cableData.setEndpoint(null);

            List<ChargepointData> chargepoints = cableData.getChargepoints();

            if (chargepoints != null) {
                for (ChargepointData chargepoint : chargepoints) {

                    chargepoint.setChargeBoxSerialNumber(null);
                    chargepoint.setChargePointVendor(null);
                    chargepoint.setFirmwareVersion(null);
                    chargepoint.setFrom(null);
                    chargepoint.setIccid(null);
                    chargepoint.setImsi(null);
                    chargepoint.setMeterSerialNumber(null);
                    chargepoint.setMeterType(null);

                    chargepoint.setLatestChargingNeedsStatusResponse(null);

                    List<ConnectorData> connectors = chargepoint.getConnectors();
                    if (connectors != null) {
                        for (ConnectorData connector : connectors) {
                            connector.setSupportedPhases(null);
                            connector.setCurrentUsageHistory(null);
                        }
                    }
                }
            }
        }
    }

    protected long getTime() {
        // the clock is taken lazily from the server; without a server no time is known
        if (server != null) {
            if (clock == null) {
                clock = server.getClock();
            }
            return clock.getCurrentDateTime();
        }
        return -1L;
    }

    public void gatherLog(ChargePointServer server, Date from, Date until, PrintWriter pw) throws IOException {
        if (fileLogHandler != null) {
            fileLogHandler.gatherLog(server, from, until, pw);
        }
    }

    public void report(String reportType, List<Object> args) {
        // Each list element becomes its own record parameter rather than the list being one
        // parameter.
        report(reportType, args.toArray(new Object[args.size()]));
    }

    public void report(String reportType, Object... args) {
        // Any Throwable, including one thrown by publish or by the clock, is swallowed, so logging
        // never fails the caller.
        try {
            LogRecord record = new LogRecord(Level.INFO, reportType);
            // Gets -1 when no server was given.
            record.setMillis(getTime());
            record.setParameters(args);
            publish(record);
        } catch (Throwable e) {
            // ignore
        }
    }


}
