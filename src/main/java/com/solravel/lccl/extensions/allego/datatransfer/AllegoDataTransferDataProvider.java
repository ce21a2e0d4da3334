/*
 * Maps Allego DataTransfer message ids to payload types. Only chargingStateChange is known: getNew
 * returns an empty AllegoStartStopChargingDataTransfer for it, and deserialize decodes its JSON.
 * Any other id gives null from both. Responses are only logged.
 */
package com.solravel.lccl.extensions.allego.datatransfer;

import com.solravel.lccl.extensions.allego.AllegoExtension;
import com.solravel.lccl.ocpp.IOCPP;

import java.io.IOException;
import java.util.logging.Logger;

public class AllegoDataTransferDataProvider implements IOCPP.IDataTransferDataProvider {

	private static final Logger LOG = Logger.getLogger(AllegoDataTransferDataProvider.class.getSimpleName());
	
	public AllegoDataTransferDataProvider() {
	}

	@Override
	public IOCPP.IDataTransferData getNew(String messageid) {
		// The null check comes first because a switch on a null String throws
		// NullPointerException. Unknown ids fall through to the null return.
		if (messageid != null) {
			switch (messageid) {
				case AllegoExtension.MESSAGEID_CHARGING_STATE:
					return new AllegoStartStopChargingDataTransfer();
				default: 
			}
		}
		return null;
	}
	

	@Override
	public IOCPP.IDataTransferData deserialize(String messageid, String data) throws IOException {
		// A null or empty payload returns null before any decoding, so deserialize only throws
		// IOException on non-empty, malformed JSON.
		if (messageid != null && data != null && !data.isEmpty()) {
			switch (messageid) {
				case AllegoExtension.MESSAGEID_CHARGING_STATE:
					return AllegoStartStopChargingDataTransfer.deserialize(data);
				default: 
			}
		}
		return null;
	}

	@Override
	public void handleResponse(String messageId, IOCPP.DataTransferStatus status, String data) {
		// Only logs the response; nothing is retried or stored.
		LOG.info("Recieved response on message " + messageId + " status: " + status + "\n" + data);
	}

}
