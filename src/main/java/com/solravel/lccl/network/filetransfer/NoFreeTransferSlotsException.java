package com.solravel.lccl.network.filetransfer;

import java.io.IOException;

/**
 * Checked IOException subtype with only a message, so callers can catch it separately.
 */
public class NoFreeTransferSlotsException extends IOException {
    public NoFreeTransferSlotsException(String message) {
        super(message);
    }
}
