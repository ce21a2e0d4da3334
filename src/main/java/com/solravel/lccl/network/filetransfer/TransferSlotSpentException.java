package com.solravel.lccl.network.filetransfer;

import java.io.IOException;

/**
 * Checked IOException subtype with only a message, catchable apart from other I/O errors.
 */
public class TransferSlotSpentException extends IOException {
    public TransferSlotSpentException(String message) {
        super(message);
    }
}
