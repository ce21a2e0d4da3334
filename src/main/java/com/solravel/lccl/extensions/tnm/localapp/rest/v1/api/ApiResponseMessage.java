package com.solravel.lccl.extensions.tnm.localapp.rest.v1.api;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body of the API's plain answers and errors: a code (1 error, 3 not authorised or not
 * available, 4 done) and a message.
 */
public class ApiResponseMessage {

    /**
     * Final fields set only by the constructor; with no getters, Jackson writes them through these
     * annotations.
     */
    @JsonProperty("code")
    private final int code;

    @JsonProperty("message")
    private final String message;

    public ApiResponseMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
