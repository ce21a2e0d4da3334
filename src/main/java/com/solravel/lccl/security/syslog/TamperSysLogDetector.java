/*
 * Detector base that forwards detections as tamper messages through the TamperMessages given to
 * its constructor, which subclasses reach via sendTamperMessage.
 */
package com.solravel.lccl.security.syslog;

import com.solravel.lccl.extensions.tnm.uk.TamperMessageType;
import com.solravel.lccl.extensions.tnm.uk.TamperMessages;

import java.util.List;

public abstract class TamperSysLogDetector extends SysLogDetector {

    protected final TamperMessages tamperMessages;

    protected TamperSysLogDetector(TamperMessages tamperMessages, String pattern) {
        super(pattern);
        this.tamperMessages = tamperMessages;
    }

    protected TamperSysLogDetector(TamperMessages tamperMessages, List<String> patterns) {
        super(patterns);
        this.tamperMessages = tamperMessages;
    }

    protected void sendTamperMessage(TamperMessageType message, String info) {
        // With a null TamperMessages, detection still runs but nothing is sent.
        if (tamperMessages != null)
            tamperMessages.sendMessage(message, info);
    }

    @Override
    protected abstract void onDetect(String pattern, SysLogEntry entry);

}
