/*
 * Turns each load-balancing plan into one flat record of type "plan.current" and writes it to a
 * CSV-formatted file log. logCurrentPlan first adds an "island" marker and twelve numbers, then a
 * "slaves" marker and one group per connector in the map, sorted by chargepoint identity and then
 * connector ID. The finished list goes to report, which stamps it with the server clock's time and
 * passes it to the inherited publish. gatherLog reads logged entries back for a time window
 * through the same file handler. The clock is fetched lazily and cached.
 */
package com.solravel.lccl.smart.local.log;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.IServer;
import com.solravel.lccl.ocpp.IOcppTransaction;
import com.solravel.lccl.smart.local.loadbalance.ChargingCurrentConnector;
import com.solravel.lccl.smart.local.model.SlaveConnector;
import com.solravel.lccl.util.AsyncLogHandler;
import com.solravel.lccl.util.CSVFormatter;
import com.solravel.lccl.util.Clock;
import com.solravel.lccl.util.FileLogHandler;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

public class LocalSmartChargingLogHandler extends AsyncLogHandler {

    final FileLogHandler fileLogHandler;
    final IServer server;
    private Clock clock;

    /**
     * Builds a CSV file log with base name "smart-event" under the server's logging directory.
     */
    public LocalSmartChargingLogHandler(IServer server) throws IOException {
        this(
                new FileLogHandler(
                        server.getSettings().getLoggingDir().toPath(),
                        "smart-event",
                        1049600,
                        20,
                        new CSVFormatter()),
                server // for getting clock of server
        );
    }

    public LocalSmartChargingLogHandler(FileLogHandler fileLogHandler, IServer server) {
        super(20, fileLogHandler);
        this.fileLogHandler = fileLogHandler;
        this.server = server;
    }

    /**
     * Current arrays shorter than three elements make addThree throw. That exception escapes,
     * because it happens before report's catch.
     */
    public void logCurrentPlan(Map<SlaveConnector, ChargingCurrentConnector> ccsMap,
                               List<SlaveConnector> enabledConnectors,
                               double[] currentEnabledConnectorsL1,
                               double[] currentEnabledConnectorsL2,
                               double[] currentEnabledConnectorsL3,
                               double[] combinedAttenuation
    ) {
        List<Object> events = new ArrayList<Object>();

        events.add("island");
        // island is four groups of three values each
        addThree(events, currentEnabledConnectorsL1);
        addThree(events, currentEnabledConnectorsL2);
        addThree(events, currentEnabledConnectorsL3);
        addThree(events, combinedAttenuation);

        events.add("slaves");

        // The keys are copied before sorting so the map is not touched. Sorting makes the order of
        // the groups stable no matter how the map iterates.
        List<SlaveConnector> slaveConnectors = new ArrayList<SlaveConnector>(ccsMap.keySet());
        Collections.sort(slaveConnectors, new LoggerSlaveConnectorComparator());

        for (SlaveConnector sc : slaveConnectors) {
            // each slave connector: identity, ID, phases, currents, disabled flag, status, transaction id
            events.add(sc.getChargepoint().getIdentity());
            events.add(sc.getID());

            // The keys come from this same map, so the lookup finds an entry unless the map stores
            // null values.
            ChargingCurrentConnector chargingCurrentConnector = ccsMap.get(sc);

            events.add(chargingCurrentConnector.getCurrent().getPhases());
            // One value is added per array element, so groups can differ in width. Readers cannot
            // assume a fixed column count per slave.
            double[] currents = chargingCurrentConnector.getCurrents().getCurrents();

            for (double current : currents) {
                events.add(current);
            }

            // Logged as true when the connector is absent from the enabled list, which is checked
            // with equals.
            events.add(!enabledConnectors.contains(sc));

            events.add(sc.getChargePointStatus());
            IOcppTransaction transaction = sc.getTransaction();
            // -1 covers both no transaction and a transaction that has no id yet.
            if (transaction == null || transaction.getId() == null) {
                events.add(-1);//transaction id

            } else {
                events.add(transaction.getId());//transaction id
            }
        }

        // events is a List, so the List overload runs and flattens it into record parameters.
        report("plan.current", events);
    }

    /**
     * A null array yields three 0.0 values. Otherwise only indices 0 to 2 are read, so {16.0,
     * 10.5, 0.0, 7.0} adds 16.0, 10.5 and 0.0 and drops 7.0.
     */
    private void addThree(List<Object> events, double[] amps) {
        if (amps == null) {
            for (int i = 0; i < 3; i++) {
                events.add(0.0);
            }
        } else {
            for (int i = 0; i < 3; i++) {
                events.add(amps[i]);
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
        report(reportType, args.toArray(new Object[args.size()]));
    }

    public void report(String reportType, Object... args) {
        // Failures while building or publishing the record are swallowed, so a logging error never
        // interrupts load balancing.
        try {
            LogRecord record = new LogRecord(Level.INFO, reportType);
            record.setMillis(getTime());
            record.setParameters(args);
            publish(record);
        } catch (Throwable e) {
            // ignore
        }
    }


    /**
     * Orders connectors first by the identity's compareTo and, when identities are equal, by
     * ascending ID. For example, connectors 5 and 2 of the same chargepoint compare as 5 - 2 = 3,
     * so connector 2 sorts first.
     */
    private static final class LoggerSlaveConnectorComparator implements Comparator<SlaveConnector> {
        @Override
        public int compare(SlaveConnector o1, SlaveConnector o2) {
            if (o1.getChargepoint().getIdentity().equals(o2.getChargepoint().getIdentity())) {
                return o1.getID() - o2.getID();
            } else {
                return o1.getChargepoint().getIdentity().compareTo(o2.getChargepoint().getIdentity());
            }

        }
    }
}
