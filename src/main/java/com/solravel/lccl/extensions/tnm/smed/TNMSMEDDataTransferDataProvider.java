/*
 * Maps the two SMED message ids to their payload classes. getNew builds a fresh instance, and
 * deserialize parses the text into one. Both return null for any other id. A parse failure is
 * logged at SEVERE and also returns null, so the return value alone cannot tell a bad payload from
 * an unknown id.
 */
package com.solravel.lccl.extensions.tnm.smed;

import com.solravel.lccl.ocpp.IOCPP;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TNMSMEDDataTransferDataProvider implements IOCPP.IDataTransferDataProvider {
    private final static Logger LOG = Logger.getLogger(TNMSMEDDataTransferDataProvider.class.getSimpleName());

	@Override
	public IOCPP.IDataTransferData getNew(String messageid) {
		if (TNMSMEDExtension.MESSAGEID_LINK_REMOTE_TX_ID.equals(messageid)) {
            // The link payload starts with an empty local id and ocppID 0; the caller fills in
            // real values later.
            return new TNMSMEDLinkLocalTxId("");
        }
		if (TNMSMEDExtension.MESSAGEID_HISTORY_SHOWN.equals(messageid)) {
            return new TNMSMEDShownHistoryDataTransfer();
        }
		return null;
	}

	@Override
	public IOCPP.IDataTransferData deserialize(String messageid, String data) {
		if (TNMSMEDExtension.MESSAGEID_LINK_REMOTE_TX_ID.equals(messageid)) {
            try {
                // Each message id is matched to its own class, so a payload is never parsed as the
                // wrong type.
                return TNMSMEDLinkLocalTxId.parse(data, TNMSMEDLinkLocalTxId.class);
            } catch (IOException e) {
                LOG.log(Level.SEVERE, "Unable to parse TNMSMEDLinkLocalTxId", e);
                return null;
            }
        }
		if (TNMSMEDExtension.MESSAGEID_HISTORY_SHOWN.equals(messageid)) {
            try {
                return TNMSMEDShownHistoryDataTransfer.parse(data, TNMSMEDShownHistoryDataTransfer.class);
            } catch (IOException e) {
                LOG.log(Level.SEVERE, "Unable to parse TNMSMEDShownHistoryDataTransfer", e);
                return null;
            }
        }
		return null;
	}

	@Override
	public void handleResponse(String messageId, IOCPP.DataTransferStatus status, String data) {
		// Responses are only logged; neither status nor data changes any state here.
		LOG.info("Recieved response on message " + messageId + " status: " + status + "\n" + data);
	}
}
