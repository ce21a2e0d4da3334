/*
 * The chargingStateChange payload: a date, transaction id, connector id, meter value, charging
 * flag and power. It serializes and deserializes itself with a Jackson 1 ObjectMapper.
 * AllegoDataTransferDataProvider creates empty instances through getNew and decodes incoming JSON
 * through deserialize. The setContext overloads fill in a missing transaction id, and the payload
 * counts as usable only once a transaction id is present.
 */
package com.solravel.lccl.extensions.allego.datatransfer;

import com.solravel.lccl.ocpp.IOCPP;
import com.solravel.lccl.ocpp.IOcppTransaction;
import com.solravel.lccl.smart.EPhase;
import com.solravel.lccl.smart.Power;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Date;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.map.ObjectMapper;

public class AllegoStartStopChargingDataTransfer implements IOCPP.IDataTransferData {

	/**
	 * These fields are package-private, and Jackson reads and writes them through the public
	 * getters and setters.
	 */
	Date date;
	Integer transactionID;
	Integer connectorID;
	Integer meterValue;
	/**
	 * The getter is getIsNowCharging, so the JSON property is "isNowCharging".
	 */
	Boolean isNowCharging;
	Power power;
	
	public AllegoStartStopChargingDataTransfer() {
		
	}
	
	public AllegoStartStopChargingDataTransfer(Date date, Integer transactionID, Integer connectorID, Integer meterValue, Boolean isNowCharging, Power power) {
		this.date = date;
		this.transactionID = transactionID;
		this.connectorID = connectorID;
		this.meterValue = meterValue;
		this.isNowCharging = isNowCharging;
		this.power = power;
	}
	
	/**
	 * A new factory is built for each call. The ObjectMapper codec is needed so that readValueAs
	 * and writeObject can bind whole objects; a bare factory cannot do that.
	 */
	private static JsonFactory createFactory() {
		JsonFactory fact = new JsonFactory();
		fact.setCodec(new ObjectMapper());
		return fact;
	}
	
	/**
	 * The parser is closed in the finally block even when binding fails. The IOException then
	 * reaches the caller, such as AllegoDataTransferDataProvider.deserialize.
	 */
	public static AllegoStartStopChargingDataTransfer deserialize(String data) throws IOException {
		JsonFactory fact = createFactory();
		JsonParser parser = fact.createJsonParser(data);
		
		try {
			return parser.readValueAs(AllegoStartStopChargingDataTransfer.class);
		} finally {
			parser.close();
		}
	}
	
	/**
	 * Prints a sample payload for connector 2, transaction 9 and power 545.0 on PHASE3, then
	 * prints it again after a round trip through deserialize.
	 */
	public static void main(String[] args) throws IOException {
		
		AllegoStartStopChargingDataTransfer t = new AllegoStartStopChargingDataTransfer();
		t.setConnectorID(2);
		t.setTransactionID(9);
		t.setDate(new Date());
		t.setIsNowCharging(true);
		t.setMeterValue(15);
		t.setPower(new Power(545.0, EPhase.PHASE3));
		System.out.println(t.serializeJSON());
		System.out.println(deserialize(t.serializeJSON()));
	}
	
	public Power getPower() {
		return power;
	}
	public void setPower(Power power) {
		this.power = power;
	}
	
	public Boolean getIsNowCharging() {
		return isNowCharging;
	}

	public void setIsNowCharging(Boolean isNowCharging) {
		this.isNowCharging = isNowCharging;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public Integer getTransactionID() {
		return transactionID;
	}

	public void setTransactionID(Integer transactionID) {
		this.transactionID = transactionID;
	}

	public Integer getConnectorID() {
		return connectorID;
	}

	public void setConnectorID(Integer connectorID) {
		this.connectorID = connectorID;
	}

	public Integer getMeterValue() {
		return meterValue;
	}

	public void setMeterValue(Integer meterValue) {
		this.meterValue = meterValue;
	}

	/**
	 * An existing transaction id is never overwritten. For example, with transactionID 9 and a
	 * transaction whose id is 12, the id stays 9 and the call returns true. A null transaction
	 * leaves a missing id null, and the call returns false.
	 */
	@Override
	@JsonIgnore
	public boolean setContext(IOcppTransaction transaction) {
		if (transactionID == null && transaction != null) {
			this.transactionID = transaction.getId();
		}
		return validate();
	}
	
	@Override
	@JsonIgnore
	public boolean setContext(Integer transaction) {
		if (transactionID == null) {
			this.transactionID = transaction;
		}
		return validate();
	}

	@Override
	@JsonIgnore
	public String serializeJSON() throws IOException {
		JsonFactory fact = createFactory();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		JsonGenerator gen = fact.createJsonGenerator(out);
		gen.writeObject(this);
		gen.close();
		
		return out.toString();
	}

	/**
	 * Only the transaction id is required; every other field may be null.
	 */
	private boolean validate() {
		return transactionID != null;
	}
}
