/*
 * Keeps a JSON snapshot of the charge point's latest transactions as UTF-8 bytes and serves it to
 * Bluetooth clients, split into frames sized by the current MTU. Connector notifications with the
 * CHARGING_HISTORY identifier only raise a dirty flag. A task on the server scheduler checks that
 * flag every 20 seconds and rebuilds the snapshot when it was set, so reads never trigger a
 * rebuild themselves. Each transaction is mapped to an inner view object whose getters define the
 * JSON fields, and the list is sorted by start time in seconds.
 */
package com.solravel.lccl.dbus.bluez.services.impl;

import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.dbus.bluez.IBleChargePointServerService;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.ChargingHistoryInterface;
import com.solravel.lccl.dbus.bluez.types.BleApiBuffer;
import com.solravel.lccl.transaction.DataChargeTransaction;
import com.solravel.lccl.transaction.EStopReason;
import com.solravel.lccl.util.ExecutingObserver;
import com.solravel.lccl.util.ExecutingObservingIdentifiers;

import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;

public class ChargingHistoryImpl extends TNMServiceImpl implements ChargingHistoryInterface, ExecutingObserver
{
    private final Logger log = Logger.getLogger(ChargingHistoryImpl.class.getSimpleName());

    /**
     * Starts true so the first scheduled run, which fires immediately with a zero initial delay,
     * builds the snapshot before any change has been observed.
     */
    private final AtomicBoolean isUpdated = new AtomicBoolean(true);
    private final int INTERVAL = 20; // seconds
    /**
     * Replaced as a whole array by each rebuild; until the first rebuild finishes, readers get an
     * empty payload.
     */
    private byte[] history = new byte[0];

     public ChargingHistoryImpl(IBleChargePointServerService service)
    {
        super(service);

        for (Connector<?> c : this.service.getPoint().getConnectors())
        {
            c.getObservable().addObserver(this);
        }

        this.service.getPoint().getServer().scheduleWithFixedDelay(() -> {
            // getAndSet clears the flag before rebuilding, so a change signalled while the rebuild
            // runs sets it again and is picked up on the next run 20 seconds later.
            if (this.isUpdated.getAndSet(false))
            {
                log.log(Level.INFO, "Updating charging history");
                ObjectMapper mapper = new ObjectMapper();
                List<DataChargeTransaction> latestTransactions = this.service.getPoint().getChargeTransactionStore().getLatestTransactions();
                // Sorting is ascending by start seconds; transactions without a start date map to
                // -1 and therefore come first.
                List<ChargeHistoryTransaction> historyTransactions = latestTransactions.stream()
                        .map(latestTransaction -> new ChargeHistoryTransaction(latestTransaction))
                        .sorted(Comparator.comparingLong(ChargeHistoryTransaction::getStartDate))
                        .collect(Collectors.toList());
                // valueToTree serializes through the view's public getters, so each getter name
                // becomes a JSON field name.
                this.history = mapper.valueToTree(historyTransactions).toString().getBytes(StandardCharsets.UTF_8);
            }
        }, 0, this.INTERVAL, TimeUnit.SECONDS);
    }

    @Override
    public BleApiBuffer getChargingHistory_readBuffer()
    {
        // Frames are recomputed on every read from the current snapshot and MTU, so an MTU change
        // takes effect on the next read.
        return new BleApiBuffer(BleApiBuffer.payloadToBufferFrames(this.history, this.service.getBluezManager().getMTU()));
    }

    /**
     * Notifications with any other identifier are ignored, so only charging-history changes mark
     * the snapshot as stale.
     */
    @Override
    public void update(ExecutingObservingIdentifiers identifier, Object arg)
    {
        if (identifier == ExecutingObservingIdentifiers.CHARGING_HISTORY)
        {
            this.isUpdated.set(true);
        }

    }

    /**
     * With NON_EMPTY inclusion, null fields such as a missing stop reason or meter value are left
     * out of the JSON instead of written as null.
     */
    @JsonSerialize(include = JsonSerialize.Inclusion.NON_EMPTY)
    private class ChargeHistoryTransaction
    {
        private Integer id; // Transaction ID
        private Integer remoteId;
        private String token; // Token(Code)
        private Long startDate; // Start time, in unix seconds

        private Long stopDate; // Stop time, in unix-seconds
        private EStopReason stopReason; // Stop reason
        private Integer startWattHour;
        private Integer stopWattHour;
        private Integer consumedWattHours;

        /**
         * Dates are converted from milliseconds to whole seconds by integer division, so 5500 ms
         * becomes 5; a missing date becomes -1 and a missing token becomes the text "null".
         */
        public ChargeHistoryTransaction(DataChargeTransaction transaction)
        {
            this.id = transaction.getId();
            this.remoteId = transaction.getId();
            this.token = transaction.getToken() != null ? transaction.getToken().getTokenCode() : "null";
            this.startDate = transaction.getStartDate() != null ? transaction.getStartDate().getTime() / 1000 : -1; // go from milliseconds since epoch to seconds since epoch
            this.stopDate = transaction.getStopDate() != null ? transaction.getStopDate().getTime() / 1000 : -1; // go from milliseconds since epoch to seconds since epoch
            this.stopReason = transaction.getStopReason();
            this.startWattHour = transaction.getMeterStart();
            this.stopWattHour = transaction.getMeterStop();
            this.consumedWattHours = transaction.getCurrentEnergyAmount();
        }

        public Integer getId()
        {
            return this.id;
        }

        public Integer getRemoteId()
        {
            return this.remoteId;
        }

        public String getToken()
        {
            return this.token;
        }

        public Long getStartDate()
        {
            return this.startDate;
        }

        public Long getStopDate()
        {
            return this.stopDate;
        }

        public EStopReason getStopReason()
        {
            return this.stopReason;
        }

        public Integer getStartWattHour()
        {
            return this.startWattHour;
        }

        public Integer getStopWattHour()
        {
            return this.stopWattHour;
        }

        public Integer getConsumedWattHours()
        {
            return this.consumedWattHours;
        }

    }

}
