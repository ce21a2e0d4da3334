package com.solravel.lccl2.ocpp.json;

import java.io.IOException;

/**
 * An OCPP-J error: the error code and description a CallError carries, raised when a CallError
 * arrives and turned into a CallError when a call can't be handled.
 */
public class JOcppException extends IOException {

    private static final long serialVersionUID = 1L;

    private final EOCPPJErrorCode errorCode;
    private final String description;

    public JOcppException(EOCPPJErrorCode errorCode, String description) {
        super(errorCode + ": " + description);
        this.errorCode = errorCode;
        this.description = description;
    }

    public EOCPPJErrorCode getErrorCode() {
        return errorCode;
    }

    public String getDescription() {
        return description;
    }
}
