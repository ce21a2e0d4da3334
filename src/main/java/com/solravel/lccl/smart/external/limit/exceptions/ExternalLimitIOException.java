/*
 * Unchecked exception that carries a lower-level failure as its cause.
 */
package com.solravel.lccl.smart.external.limit.exceptions;

public class ExternalLimitIOException extends RuntimeException {

    public ExternalLimitIOException(Throwable t) {
        super(t);
    }

}
