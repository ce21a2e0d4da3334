package com.solravel.lccl.network.filetransfer;

/**
 * Checked exception, not an IOException, whose message is "Unsupported protocol: " followed by the
 * given protocol.
 */
public class UnsupportedProtocolException extends Exception {
    public UnsupportedProtocolException(String protocol) {
        super("Unsupported protocol: " + protocol);
    }
}
