package com.solravel.lccl.extensions.tnm.localapp.rest.v1.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One section of the schedule: from time (seconds since the epoch) on, limit ampere.
 */
public class ChargingScheduleSection {

    /**
     * Boxed, so a missing time or limit reads as null, not 0; callers must check before unboxing.
     */
    @JsonProperty("time")
    private Long time = null;

    @JsonProperty("limit")
    private Double limit = null;

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Double getLimit() {
        return limit;
    }

    public void setLimit(Double limit) {
        this.limit = limit;
    }
}
