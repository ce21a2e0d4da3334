/*
 * Describes one transaction as JSON: a local and a remote id, the token, start and stop dates, the
 * stop reason and meter readings in watt hours. Every field is boxed and starts null, so a running
 * transaction can leave its stop fields unset.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A transaction of the charge point; dates in seconds since the epoch.
 */
public class Transaction {

    /**
     * Both ids are text, unlike the numeric dates and readings.
     */
    @JsonProperty("id")
    private String id = null;

    @JsonProperty("remoteId")
    private String remoteId = null;

    @JsonProperty("token")
    private String token = null;

    @JsonProperty("startDate")
    private Long startDate = null;

    @JsonProperty("stopDate")
    private Long stopDate = null;

    @JsonProperty("stopReason")
    private String stopReason = null;

    @JsonProperty("startWattHour")
    private Long startWattHour = null;

    @JsonProperty("stopWattHour")
    private Long stopWattHour = null;

    /**
     * This class does not derive this value from the two readings; a caller with start 1200 and
     * stop 4700 would have to set 3500 itself.
     */
    @JsonProperty("consumedWattHours")
    private Long consumedWattHours = null;

    public void setId(String id) {
        this.id = id;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setStartDate(Long startDate) {
        this.startDate = startDate;
    }

    public void setStopDate(Long stopDate) {
        this.stopDate = stopDate;
    }

    public void setStopReason(String stopReason) {
        this.stopReason = stopReason;
    }

    public void setStartWattHour(Long startWattHour) {
        this.startWattHour = startWattHour;
    }

    public void setStopWattHour(Long stopWattHour) {
        this.stopWattHour = stopWattHour;
    }

    public void setConsumedWattHours(Long consumedWattHours) {
        this.consumedWattHours = consumedWattHours;
    }
}
