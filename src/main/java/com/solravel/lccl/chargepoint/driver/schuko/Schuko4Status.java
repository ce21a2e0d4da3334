/*
 * Holds one snapshot of the Schuko socket parsed from a controller log message, with the plug,
 * relay and enable states fixed at construction. The constructor derives an EV-style driver state
 * from plug and relay, and read turns a log message's parameter map into a status, returning null
 * on any malformed content. isSchukoLogMessage is the filter callers apply before read.
 */
package com.solravel.lccl.chargepoint.driver.schuko;

import com.solravel.lccl.chargepoint.driver.DriverStatus;
import com.solravel.lccl.chargepoint.driver.evcc.EVCCMessage;
import com.solravel.lccl.chargepoint.driver.message.MessageLog;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Schuko4Status {
    
    private static final String SCHUKO = "schuko";

    public static enum PlugState {
        PLUGGED_OUT, PLUGGED_IN, UNAVAILABLE
    }

    public static enum RelayState {
        RELAY_OPEN, RELAY_CLOSED
    }

    public static enum EnableState {
        DISABLED, ENABLED, UNKNOWN
    }

    private static final String SCHUKODI_KEY = "SchukoDI";
    private static final String ENABLED_KEY = "enabled";
    private static final String CONTACTOR_KEY = "contactor";
    private static final Logger log = Logger.getLogger(Schuko4Status.class.getSimpleName());

    private final DriverStatus.EDriverState state;
    private final PlugState plugState;
    private final RelayState relayState;
    private final EnableState enableState;
    private final String raw;
    private long date;

    public Schuko4Status(PlugState plugState, RelayState relayState, EnableState enableState, long date, String raw) {
        this.plugState = plugState;
        this.relayState = relayState;
        this.enableState = enableState;
        this.raw = raw;
        this.state = determineState();
        this.date = date;
    }

    /**
     * Must run after plugState and relayState are assigned, as the constructor does. Plugged in
     * with the relay closed gives C2, plugged in with it open gives B1, and everything else,
     * including unavailable, gives A1.
     */
    private DriverStatus.EDriverState determineState() {
        if (plugState != PlugState.UNAVAILABLE) {
            if (relayState == RelayState.RELAY_CLOSED && plugState == PlugState.PLUGGED_IN) {
                return DriverStatus.EDriverState.C2;
            } else if (plugState == PlugState.PLUGGED_IN) {
                return DriverStatus.EDriverState.B1;
            }
        }
        return DriverStatus.EDriverState.A1;
    }

    /**
     * Any non-log message or missing parameter map raises inside the try and yields false rather
     * than an exception.
     */
    public static Boolean isSchukoLogMessage(EVCCMessage msg) {
        try {
            MessageLog messageLog = (MessageLog) msg.getMessage();
            Boolean res = messageLog.getParameter().containsKey("schuko");
            return res;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * SchukoDI indexes PlugState by ordinal (0 out, 1 in, 2 unavailable), and the "schuko" map
     * supplies the enabled and contactor booleans. A missing key, an out-of-range index or a wrong
     * type throws, which is logged and turns into a null result.
     */
    public static Schuko4Status read(EVCCMessage message) {
        try {
            MessageLog messageLog = (MessageLog) message.getMessage();
            if (messageLog == null) {
                return null;
            }
            Map<String, Object> parameterMap = messageLog.getParameter();
            if (parameterMap == null) {
                return null;
            }
            Integer schukoDiIntValue = (Integer) parameterMap.get(SCHUKODI_KEY);
            PlugState plugState = PlugState.values()[schukoDiIntValue];
            Map<String, Boolean> schukoMap = (Map<String, Boolean>) parameterMap.get(SCHUKO);
            EnableState enableState = schukoMap.get(ENABLED_KEY) ? EnableState.ENABLED : EnableState.DISABLED;
            RelayState relayState = schukoMap.get(CONTACTOR_KEY) ? RelayState.RELAY_CLOSED : RelayState.RELAY_OPEN;
            // The raw text is left empty here and the date is taken from the message, which the
            // driver stamps on receipt.
            return new Schuko4Status(plugState, relayState, enableState, message.getDate(), "");
        } catch (Throwable t) {
            t.printStackTrace();
            log.log(Level.SEVERE, "invalid log received ??", t);
            return null;
        }
    }

    public String getRaw() {
        return raw;
    }

    public final long getDate() {
        return date;
    }

    public final void setDate(long date) {
        this.date = date;
    }

    @Override
    public String toString() {
        // checkstyle:off magic
        final StringBuilder builder = new StringBuilder();
        builder.append("Schuko4Status [State=");
        builder.append(state);
        builder.append(", date=");
        builder.append(date);
        builder.append("]");
        return builder.toString();
        // checkstyle:on magic
    }

    public final DriverStatus.EDriverState getState() {
        return state;
    }

    /**
     * True only when both plugged in and the relay is closed, so an unavailable plug never counts
     * as supplying power.
     */
    public boolean isSupplyingPower() {
        return isPluggedIn() && isRelayClosed();
    }

    public boolean isRelayClosed() {
        return relayState == RelayState.RELAY_CLOSED;
    }

    public boolean isPluggedIn() {
        return plugState == PlugState.PLUGGED_IN;
    }

}
