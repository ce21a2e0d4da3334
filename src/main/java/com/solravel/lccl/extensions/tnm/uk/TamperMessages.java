package com.solravel.lccl.extensions.tnm.uk;

import com.solravel.lccl.event.CumulativeEventReporter;
import com.solravel.lccl.extensions.tnm.smed.TNMSMEDExtension;
import com.solravel.lccl.ocpp16.OCPP16;
import com.solravel.lccl.util.settings.Settings;
import com.solravel.ws.centralsystems16.DataTransferRequest;

/***
 * Provides a way to send a tamper message to the backoffice.
 */
public class TamperMessages {

    private final Settings settings;
    private final OCPP16 ocpp;

    public TamperMessages(Settings settings, OCPP16 ocpp) {
        this.settings = settings;
        this.ocpp = ocpp;
    }

    /***
     * Sends a tamper message to the backoffice.
     * @param message The message type to send
     * @param info This information is added to the message
     */
    public void sendMessage(TamperMessageType message, String info) {
        // When the config profile disables UK tamper messages, nothing is reported or cached at
        // all.
        if (!settings.getConfigProfileSettings().isUkRegulationTamperMessagesEnabled()) {
            // UK tamper messages have been disabled in config profile
            return;
        }

        // The event is always passed to the cumulative reporter before the online check, so it is
        // recorded even when transmission is deferred.
        final DataTransferRequest request = new DataTransferRequest();
        request.setVendorId(TNMSMEDExtension.VENDOR_ID);
        request.setMessageId(TNMSMEDExtension.MESSAGEID_TAMPER_EVENT_DETECTED);
        request.setData(message.toString(info));

        //for processing, consolidation and caching when needed
        CumulativeEventReporter
                .getInstance()
                .reportTamper(request.getVendorId(), request.getMessageId(), request.getData());

        //cache message to transmit later if communication is down
        //or we are busy transmitting old messages
        if(ocpp.getNetworkService() == null || !ocpp.isOnline() || ocpp.isHandlingBackLog()) {
            // Messages are queued while a backlog is draining so that newer events are not sent
            // ahead of older ones.
            ocpp.addToBackLog(request);
        }
        else{
            //transmit now
            ocpp.getNetworkService().dataTransfer(request, ocpp.getChargePoint().getIdentity());
        }
    }
}
