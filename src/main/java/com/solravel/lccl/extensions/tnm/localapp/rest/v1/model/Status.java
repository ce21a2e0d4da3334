/*
 * Collects the charge point status for JSON output: one overall state, a list of connector states,
 * a list of transaction states, the authorisation mode, the number of registered cards and the
 * station's maximum current. The two lists start empty and grow only through their add methods, so
 * their order is the order of those calls.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Status of the charge point, of each connector and of its transaction.
 */
public class Status {

    /**
     * Unlike ConnectorStatusEnum, this set also has UPGRADING.
     */
    public enum ChargePointStatusEnum {
        OPERATIVE, INOPERATIVE, FAULTED, UPGRADING
    }

    public enum ConnectorStatusEnum {
        OPERATIVE, INOPERATIVE, FAULTED
    }

    public enum TransactionStatusEnum {
        AVAILABLE, PREPARING, CHARGING, SUSPENDED_EVSE, FINISHING, FAULTED
    }

    public enum AuthorizationModeEnum {
        WHITELIST, PLUGNCHARGE
    }

    @JsonProperty("chargePointStatus")
    private ChargePointStatusEnum chargePointStatus = null;

    /**
     * Starts empty, so a status with no connector added is written as an empty array, not null.
     */
    @JsonProperty("connectorStatus")
    private List<ConnectorStatusEnum> connectorStatus = new ArrayList<ConnectorStatusEnum>();

    @JsonProperty("transactionStatus")
    private List<TransactionStatusEnum> transactionStatus = new ArrayList<TransactionStatusEnum>();

    @JsonProperty("authorizationMode")
    private AuthorizationModeEnum authorizationMode = null;

    /**
     * Boxed so the count can stay null when never set.
     */
    @JsonProperty("numberOfRFIDCardsRegistered")
    private Long numberOfRFIDCardsRegistered = null;

    @JsonProperty("chargingStationMaxCurrent")
    private Double chargingStationMaxCurrent = null;

    public void setChargePointStatus(ChargePointStatusEnum chargePointStatus) {
        this.chargePointStatus = chargePointStatus;
    }

    public void addConnectorStatusItem(ConnectorStatusEnum connectorStatusItem) {
        this.connectorStatus.add(connectorStatusItem);
    }

    public void addTransactionStatusItem(TransactionStatusEnum transactionStatusItem) {
        this.transactionStatus.add(transactionStatusItem);
    }

    public void setAuthorizationMode(AuthorizationModeEnum authorizationMode) {
        this.authorizationMode = authorizationMode;
    }

    public void setNumberOfRFIDCardsRegistered(Long numberOfRFIDCardsRegistered) {
        this.numberOfRFIDCardsRegistered = numberOfRFIDCardsRegistered;
    }

    public void setchargingStationMaxCurrent(Double chargingStationMaxCurrent) {
        this.chargingStationMaxCurrent = chargingStationMaxCurrent;
    }
}
