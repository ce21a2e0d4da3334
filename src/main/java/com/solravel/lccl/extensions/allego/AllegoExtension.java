/*
 * Handles vendor DataTransfer messages for the "eu.allego" vendor id, but only while the config
 * profile enables this extension; otherwise dataTransfer returns null. SetSchedule changes the
 * power schedule of a running transaction. requestSendNextTokenToAllego and
 * cancelSendNextTokenToAllego are parsed from JSON, checked, and passed to
 * ChargepointServerService. Every handled case answers with an ACCEPTED or REJECTED
 * DatatransferResult carrying a bracketed code such as "[400]". The extension also provides
 * AllegoDataTransferDataProvider, which builds and decodes chargingStateChange payloads; it adds
 * no HTTP handlers and no authorize step.
 */
package com.solravel.lccl.extensions.allego;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.extensions.AbstractExtension;
import com.solravel.lccl.extensions.allego.datatransfer.AllegoCancelSendNextTokenToAllego;
import com.solravel.lccl.extensions.allego.datatransfer.AllegoDataTransferDataProvider;
import com.solravel.lccl.extensions.allego.datatransfer.AllegoRequestSendNextTokenToAllego;
import com.solravel.lccl.ocpp.ChargepointServerService;
import com.solravel.lccl.ocpp.IOCPP;
import com.solravel.lccl.transaction.DataChargeTransaction;
import com.solravel.lccl.transaction.flow.schedule.TransactionSchedule;
import com.solravel.lccl.transaction.flow.step.IAuthorizeStepExtension;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.glassfish.grizzly.http.server.HttpServer;

public class AllegoExtension extends AbstractExtension {

	public static final String VENDOR_ID_old = "Alliander";
	
	public static final String VENDOR_ID = "eu.allego";
	public static final String MESSAGEID_CHARGING_STATE = "chargingStateChange";
	public static final String MESSAGEID_SETSCHEDULE = "SetSchedule";
	public static final String MESSAGEID_REQUESTSENDNEXTTOKENTOALLEGO = "requestSendNextTokenToAllego";
	public static final String MESSAGEID_REQUESTEDSENDNEXTTOKENTOALLEGO = "requestedSendNextTokenToAllego";
	public static final String MESSAGEID_CANCELSENDNEXTTOKENTOALLEGO = "cancelSendNextTokenToAllego";
	
	private static final Logger log = Logger.getLogger(AllegoExtension.class.getSimpleName());
	
	@Override
	public String getVendorID() {
		return VENDOR_ID;
	}
	
	@Override
	public ChargepointServerService.DatatransferResult dataTransfer(ChargepointServerService c, String messageId, String data, String chargeBoxIdentity) {
		// When the profile disables the extension, every message id falls through to the null
		// return at the end instead of getting a rejection.
		if (c.getSettings().getConfigProfileSettings().isExtensionEuAllegoEnabled()) {

			if (MESSAGEID_SETSCHEDULE.equals(messageId)) {
				// A null or empty payload is rejected with [400] before any parsing is tried.
				if (data == null || data.isEmpty()) {
					return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.REJECTED, "[400]");
				}
				
				// parsePower returns null when it cannot read the payload, and that also answers
				// [400].
				TransactionSchedule schedule = TransactionSchedule.parsePower(data);
				if (schedule == null) {
					return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.REJECTED, "[400]");
				}
				// The validity check and the past check below both run on the divided schedule,
				// not on the values as received.
				schedule = schedule.divide(1000); // TODO is this order ok ?
				// The checks run in a fixed order. An invalid schedule answers [409]. A schedule
				// wholly in the past is ACCEPTED with [210] and touches no transaction. Only a
				// current schedule reaches the transaction lookup.
				if (!schedule.isValid()) {
					return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.REJECTED, "[409]");
				} else if (schedule.isInThePast(c.getServer().getClock().getCurrentDateTime())) {
					return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.ACCEPTED, "[210]");
				} else {
					
					// The transaction is found by the id inside the schedule. An unknown id
					// answers [404], a refused update answers [410], and a successful update
					// answers [200].
					DataChargeTransaction transaction = c.getPoint().findTransaction(schedule.getTransactionID());
					if (transaction == null) {
						return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.REJECTED, "[404]");
					} else {
						if (!c.getPoint().updateScheduleTransaction(schedule, transaction)) {
							return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.REJECTED, "[410]");
						}
						else {
							return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.ACCEPTED, "[200]");
						}
					}
				}
			}
			else if (MESSAGEID_REQUESTSENDNEXTTOKENTOALLEGO.equals(messageId)) {
				if (data == null || data.isEmpty()) {
					return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.REJECTED, "[400]");
				}
				
				// A parse failure throws IOException, which is logged and answered with [400]. A
				// parsed request that is null or fails isValid answers [409].
				try {
					AllegoRequestSendNextTokenToAllego req = AllegoRequestSendNextTokenToAllego.parse(data, AllegoRequestSendNextTokenToAllego.class);
					if (req == null || !req.isValid()) {
						return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.REJECTED, "[409]");
					}
					// A null result from the service means success. Any other string becomes the
					// data of the REJECTED result unchanged.
					String ret = c.requestSendNextTokenToAllego(req);
					if (ret == null) {
						return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.ACCEPTED, "[200]");
					}
					else {
						return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.REJECTED, ret);
					}
					
				} catch (IOException e) {
					log.log(Level.SEVERE, "unable to parse extension object.", e);
					return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.REJECTED, "[400]");
				}
			}
			else if (MESSAGEID_CANCELSENDNEXTTOKENTOALLEGO.equals(messageId)) {
				if (data == null || data.isEmpty()) {
					return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.REJECTED, "[400]");
				}
				
				try {
					// Follows the same steps and codes as the request branch above, but hands the
					// request to cancelSendNextTokenToAllego.
					AllegoCancelSendNextTokenToAllego req = AllegoCancelSendNextTokenToAllego.parse(data, AllegoCancelSendNextTokenToAllego.class);
					if (req == null || !req.isValid()) {
						return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.REJECTED, "[409]");
					}
					String ret = c.cancelSendNextTokenToAllego(req);
					if (ret == null) {
						return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.ACCEPTED, "[200]");
					}
					else {
						return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.REJECTED, ret);
					}
					
				} catch (IOException e) {
					log.log(Level.SEVERE, "unable to parse extension object.", e);
					return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.REJECTED, "[400]");
				}
			}
			else {
				// Unknown message ids are forwarded with the vendor id "com.solravel" instead of
				// VENDOR_ID.
				return c.dataTransfer(messageId, "com.solravel", data, chargeBoxIdentity);
			}			
		}
		// Reached only when the profile disables the extension, because every enabled branch
		// returns on its own.
		return null;
	}
	
	@Override
	public IOCPP.IDataTransferDataProvider getDataTransferDataProvider() {
		// Each call builds a new provider, and the provider keeps no state.
		return new AllegoDataTransferDataProvider();
	}

	@Override
	public void addHTTPHandlers(ChargePointServer chargePointServer, HttpServer httpServer) {
		
	}
	
	@Override
	public IAuthorizeStepExtension getAuthorizeStepExtension() {
		// Returning null means this extension adds nothing to the authorize step.
		return null;
	}
}
