/*
 * Describes one whitelist card for JSON output: its token, a status and an expiration date kept as
 * text. The class has only setters, so callers fill the fields and Jackson reads them through the
 * field annotations.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An RFID card of the whitelist.
 */
public class Card {

    /**
     * Jackson writes these by constant name, e.g. ACCEPTED.
     */
    public enum StatusEnum {
        ACCEPTED, EXPIRED, BLOCKED, INVALID, UNKNOWN
    }

    @JsonProperty("token")
    private String token = null;

    @JsonProperty("status")
    private StatusEnum status = null;

    @JsonProperty("expirationDate")
    private String expirationDate = null;

    public void setToken(String token) {
        this.token = token;
    }

    public void setStatus(StatusEnum status) {
        this.status = status;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }
}
