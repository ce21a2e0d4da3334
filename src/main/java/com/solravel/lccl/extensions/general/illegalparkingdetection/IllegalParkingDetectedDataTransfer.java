package com.solravel.lccl.extensions.general.illegalparkingdetection;

import com.solravel.lccl.extensions.AbstractJsonExtensionRequest;
import com.solravel.lccl.ocpp.IOCPP;
import com.solravel.lccl.ocpp.IOcppTransaction;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * OCPP DataTransfer payload reporting vehicle presence for one connector. Its getters form the
 * JSON body: connectorId, name, state and timestamp.
 */
public final class IllegalParkingDetectedDataTransfer
        extends AbstractJsonExtensionRequest<IllegalParkingDetectedDataTransfer>
        implements IOCPP.IDataTransferData {

    /**
     * SimpleDateFormat is not thread-safe, and this instance is shared static state. Constructing
     * from several threads at once can garble timestamps. It formats in the JVM default time zone.
     */
    private static final DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private int connectorId;

    private final String name = "Vehicle";

    private String state;

    private String timestamp;

    /**
     * Creates a new {@link IllegalParkingDetectedDataTransfer} instance on the passed parameters.
     *
     * @param connectorId Id of the connector
     * @param vehicleDetected State of this data transfer. (true -&gt; meaning {@code 1}/ false -&gt; meaning {@code 0})
     * @param date The date with which the timestamp should be set.
     */
    public IllegalParkingDetectedDataTransfer(int connectorId, boolean vehicleDetected, Date date) {
        this.connectorId = connectorId;
        // State is sent as the string "1" or "0", not as a JSON boolean.
        this.state = vehicleDetected ? "1" : "0";
        this.timestamp = formatter.format(date);
    }

    /**
     * Get the connector id of this {@link IllegalParkingDetectedDataTransfer}
     * @return the connector id of this {@link IllegalParkingDetectedDataTransfer}
     */
    public int getConnectorId() {
        return connectorId;
    }

    /**
     * Returns the name paramater which always is 'Vehicle'
     * @return The name paramater which always is 'Vehicle'
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the state parameter which can be '1' or '0'.
     * @return The state parameter which can be '1' or '0'
     */
    @JsonProperty("state")
    public String isState() {
        // The getter is named isState, not getState, so it is mapped to "state" explicitly
        // for the bean-style serializer.
        return state;
    }

    /**
     * Returns the timestamp of this {@link IllegalParkingDetectedDataTransfer}
     * @return the timestamp of this {@link IllegalParkingDetectedDataTransfer}
     */
    public String getTimestamp() {
        return timestamp;
    }

    /**
     * The payload does not depend on a transaction or connector context, so both setContext
     * overloads accept anything. They report success and are kept out of the JSON.
     */
    @Override
    @JsonIgnore
    public boolean setContext(IOcppTransaction transaction) {
        // do nothing.
        return true;
    }

    @Override
    @JsonIgnore
    public boolean setContext(Integer integer) {
        // do nothing.
        return true;
    }
}
