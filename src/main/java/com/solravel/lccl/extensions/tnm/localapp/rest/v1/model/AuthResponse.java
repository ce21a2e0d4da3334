/*
 * Holds the token string of an authentication answer as the JSON property token, which stays null
 * until setToken is called.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Answer of /auth: the access token.
 */
public class AuthResponse {

    @JsonProperty("token")
    private String token = null;

    public void setToken(String token) {
        this.token = token;
    }
}
