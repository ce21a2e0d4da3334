/*
 * Holds the outcome of TLSManager.validate, a pass flag and a message, starting as failed with an
 * empty message until the setters are called.
 */
package com.solravel.lccl.tls;

import com.solravel.lccl.extensions.AbstractJsonExtensionRequest;

public class TLSValidationResult extends AbstractJsonExtensionRequest<TLSValidationResult> {

    private boolean allGood = false;
    private String message = "";

    public boolean isAllGood() {
        return allGood;
    }

    public void setAllGood(boolean allGood) {
        this.allGood = allGood;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
