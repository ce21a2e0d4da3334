package com.solravel.lccl.extensions.tnm.localapp.rest.v1.api;

/**
 * Thrown by an API delegate when the requested resource does not exist; NotFoundMapping turns it
 * into a 404.
 */
public class NotFoundException extends Exception {
    /**
     * Fixed because Exception is Serializable; the class adds no fields.
     */
    private static final long serialVersionUID = 1L;
}
