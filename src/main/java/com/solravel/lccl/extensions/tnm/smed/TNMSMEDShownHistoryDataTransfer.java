/*
 * Payload for the history-shown message carrying a time and an RFID string. Both setContext
 * overloads ignore their argument and return true, so no transaction id is ever stored on this
 * payload.
 */
package com.solravel.lccl.extensions.tnm.smed;

import com.solravel.lccl.extensions.AbstractJsonExtensionRequest;
import com.solravel.lccl.ocpp.IOCPP;
import com.solravel.lccl.ocpp.IOcppTransaction;

import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnore;

public class TNMSMEDShownHistoryDataTransfer extends AbstractJsonExtensionRequest<TNMSMEDShownHistoryDataTransfer> implements IOCPP.IDataTransferData {
	private Date time;
	private String rfid;
	
	public TNMSMEDShownHistoryDataTransfer() {}
	public TNMSMEDShownHistoryDataTransfer(Date time, String rfid) {
		this.time = time;
		this.rfid = rfid;
	}
	public Date getTime() {
		return time;
	}
	public void setTime(Date time) {
		this.time = time;
	}
	/**
	 * The getter and setter spell the field as RFID, unlike the lowercase field name.
	 */
	public String getRFID() {
		return rfid;
	}
	public void setRFID(String rfid) {
		this.rfid = rfid;
	}
	
	@JsonIgnore
	@Override
	public boolean setContext(IOcppTransaction transaction) {
		return true;
	}
	@JsonIgnore
	@Override
	public boolean setContext(Integer transaction) {
		return true;
	}
}
