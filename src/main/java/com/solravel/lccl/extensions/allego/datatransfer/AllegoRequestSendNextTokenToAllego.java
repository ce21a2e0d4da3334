/*
 * The JSON payload of requestSendNextTokenToAllego. It holds a reader id, a timeout and a request
 * id. AllegoExtension parses it, answers [409] unless isValid holds, and passes it to
 * ChargepointServerService.requestSendNextTokenToAllego, which returns null on success or a
 * rejection string.
 */
package com.solravel.lccl.extensions.allego.datatransfer;

import com.solravel.lccl.extensions.AbstractJsonExtensionRequest;
import com.solravel.lccl.ocpp.IOCPP;
import com.solravel.lccl.ocpp.IOcppTransaction;

import java.io.IOException;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

public class AllegoRequestSendNextTokenToAllego extends AbstractJsonExtensionRequest<AllegoRequestSendNextTokenToAllego>
	implements IOCPP.IDataTransferData {

	/**
	 * In JSON the reader id uses the dotted key "rfid.reader.id", not the field name.
	 */
	@JsonProperty("rfid.reader.id")
	private Integer readerID;
	/**
	 * Must be present for isValid, but its value is not range-checked, so 0 or a negative number
	 * still passes.
	 */
	private Integer timeout;
	private String requestID;
	
	public AllegoRequestSendNextTokenToAllego() {
	}
	
	
	public AllegoRequestSendNextTokenToAllego(Integer readerID, Integer timeout, String requestID) {
		super();
		this.readerID = readerID;
		this.timeout = timeout;
		this.requestID = requestID;
	}
	
	/**
	 * Sample round trip: reader 55, timeout 60 and a request id are serialized, then parsed back
	 * and printed.
	 */
	public static void main(String[] args) throws IOException {
		AllegoRequestSendNextTokenToAllego r = new AllegoRequestSendNextTokenToAllego();
		r.setReaderID(55);
		r.setRequestID("qsdfgdfg");
		r.setTimeout(60);
		System.out.println(r.serializeJSON());
		System.out.println(parse(r.serializeJSON(), AllegoRequestSendNextTokenToAllego.class));
	}
	
	
	/**
	 * Both context hooks ignore their argument and always return true.
	 */
	@Override
	@JsonIgnore
	public boolean setContext(IOcppTransaction transaction) {
		return true;
	}
	
	@Override
	@JsonIgnore
	public boolean setContext(Integer value) {
		return true;
	}
	
	public Integer getReaderID() {
		return readerID;
	}
	
	public void setReaderID(Integer readerID) {
		this.readerID = readerID;
	}
	
	public Integer getTimeout() {
		return timeout;
	}
	
	public void setTimeout(Integer timeout) {
		this.timeout = timeout;
	}
	
	public String getRequestID() {
		return requestID;
	}
	
	public void setRequestID(String requestID) {
		this.requestID = requestID;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("AllegoRequestSendNextTokenToAllego [");
		// Null fields are skipped, and a separator follows each of the first two fields. For
		// example, with only readerID=55 set, the text is "AllegoRequestSendNextTokenToAllego
		// [readerID=55, ]".
		if (readerID != null) {
			builder.append("readerID=");
			builder.append(readerID);
			builder.append(", ");
		}
		if (timeout != null) {
			builder.append("timeout=");
			builder.append(timeout);
			builder.append(", ");
		}
		if (requestID != null) {
			builder.append("requestID=");
			builder.append(requestID);
		}
		builder.append("]");
		return builder.toString();
	}

	/**
	 * All three fields must be non-null and requestID must not be empty. Values such as readerID 0
	 * or timeout 0 still count as valid.
	 */
	@JsonIgnore
	public boolean isValid() {
		return 
			readerID != null && 
			timeout != null && 
			requestID != null && !requestID.isEmpty();
	}
	
	
}
