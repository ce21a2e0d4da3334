/*
 * Kinds of charge point driver, each with a display label such as "Type2 Socket" returned by
 * getStringRepresentation.
 */
package com.solravel.lccl.chargepoint.driver;

/**
 * Different type of charge point driver implementation
 */
public enum EDriverType {

    TYPE2_CABLE ("Type2 Cable"),
    TYPE2_SOCKET ("Type2 Socket"),
    SCHUKO ("Schuko Socket"),
    ;

    private final String repr;

    private EDriverType(String repr) {
        this.repr = repr;
    }

    public String getStringRepresentation() {
        return this.repr;
    }
}
