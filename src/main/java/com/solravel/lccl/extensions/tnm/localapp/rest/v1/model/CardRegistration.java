/*
 * Reports the result of registering a card at the reader as JSON: a status, a free-text message
 * and the registered Card.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Result of registering a card presented at the reader.
 */
public class CardRegistration {

    public enum StatusEnum {
        SUCCESS, TIMEOUT, FAILURE
    }

    @JsonProperty("status")
    private StatusEnum status = null;

    @JsonProperty("statusMessage")
    private String statusMessage = null;

    /**
     * The nested Card is serialized through its own annotated fields.
     */
    @JsonProperty("card")
    private Card card = null;

    public void setStatus(StatusEnum status) {
        this.status = status;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public void setCard(Card card) {
        this.card = card;
    }
}
