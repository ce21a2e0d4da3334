/*
 * Extension for its own vendor id that answers "ShowHistory" data transfers itself and hands every
 * other message id to the parent. For ShowHistory it parses the payload into TNMSMEDData. It sends
 * that user id to the SMED driver of each connector on the charge point. It answers ACCEPTED when
 * at least one driver was found and REJECTED otherwise. It also supplies the provider that maps
 * SMED message ids to payload classes.
 */
package com.solravel.lccl.extensions.tnm.smed;

import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.extensions.solravel.SolravelExtension;
import com.solravel.lccl.ocpp.ChargepointServerService;
import com.solravel.lccl.ocpp.IOCPP;

import java.util.logging.Level;
import java.util.logging.Logger;

public class TNMSMEDExtension extends SolravelExtension {
	public static final String	VENDOR_ID                  	= "com.solravel.tnm.me";

	public static final String	MESSAGEID_HISTORY_SHOWN		= "history.requested";
    public static final String  MESSAGEID_LINK_REMOTE_TX_ID = "link.local.txID";
    public static final String  MESSAGEID_TAMPER_EVENT_DETECTED = "tamper.event.detected";
    
    private final static Logger log = Logger.getLogger(TNMSMEDExtension.class.getSimpleName());

	@Override
	public String getVendorID() {
		return VENDOR_ID;
	}
	
	@Override
    public ChargepointServerService.DatatransferResult dataTransfer(ChargepointServerService chargeServer, String messageId, String data, String ov) {
		try {
			// The literal "ShowHistory" is matched here, not MESSAGEID_HISTORY_SHOWN; that
			// constant is only used by the data provider.
			if ("ShowHistory".equals(messageId)) {
				// A null or empty payload is rejected before parsing, so the parser never sees it.
				if (data == null || data.isEmpty()) {
					return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.REJECTED, "No data to deserialize.");
				}
				TNMSMEDData smedData =  TNMSMEDData.parse(data, TNMSMEDData.class);
				boolean requestHandled = false;
				// Every connector with a driver receives the request, not just the first.
				// requestHandled turns true once any driver exists.
				for(Connector<?> c: chargeServer.getPoint().getConnectors()) {
					if (c.getSMEDDriver() != null) {
						c.getSMEDDriver().sendStartShowHistory(smedData.getUserId());
						requestHandled = true;
					}
				}
				
				if (requestHandled)
					return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.ACCEPTED, "");
				return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.REJECTED, "No SMED available to handle the request");
			}
		} catch (Exception e) {
			// Any exception from parsing or sending ends up here, even one raised after some
			// connectors were already sent the request. The answer is then REJECTED with the
			// exception message.
			log.log(Level.SEVERE, "", e);
			return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.REJECTED, "unable to deserialize data: " + e.getMessage());
		}
		// Reached only for message ids other than "ShowHistory".
		return super.dataTransfer(chargeServer, messageId, data, ov);
    }
	
	@Override
    public IOCPP.IDataTransferDataProvider getDataTransferDataProvider() {
    	// A new provider is created on every call; it holds no state.
    	return new TNMSMEDDataTransferDataProvider();
    }
}
