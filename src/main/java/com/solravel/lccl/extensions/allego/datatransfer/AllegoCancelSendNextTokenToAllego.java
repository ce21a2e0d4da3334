/*
 * The JSON payload of cancelSendNextTokenToAllego, which carries only a request id.
 * AllegoExtension reads it with the inherited parse, rejects it with [409] unless isValid holds,
 * and then passes it to ChargepointServerService.cancelSendNextTokenToAllego.
 */
package com.solravel.lccl.extensions.allego.datatransfer;

import com.solravel.lccl.extensions.AbstractJsonExtensionRequest;
import com.solravel.lccl.ocpp.IOCPP;
import com.solravel.lccl.ocpp.IOcppTransaction;

import java.io.IOException;

import org.codehaus.jackson.annotate.JsonIgnore;

public class AllegoCancelSendNextTokenToAllego extends AbstractJsonExtensionRequest<AllegoCancelSendNextTokenToAllego>
	implements IOCPP.IDataTransferData {

	
	private String requestID;
	
	public AllegoCancelSendNextTokenToAllego() {}
	
	public AllegoCancelSendNextTokenToAllego(String requestID) {
		super();
		this.requestID = requestID;
	}
	
	/**
	 * Prints the JSON for a sample request id and then the object parsed back from that JSON, as a
	 * round-trip check.
	 */
	public static void main(String[] args) throws IOException {
		AllegoCancelSendNextTokenToAllego r = new AllegoCancelSendNextTokenToAllego();
		r.setRequestID("qsdfgdfg");
		System.out.println(r.serializeJSON());
		System.out.println(parse(r.serializeJSON(), AllegoCancelSendNextTokenToAllego.class));
	}
	
	/**
	 * Both setContext overloads accept any context and always report success, because this payload
	 * needs no transaction.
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
	
	public String getRequestID() {
		return requestID;
	}
	
	public void setRequestID(String requestID) {
		this.requestID = requestID;
	}
	

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("AllegoCancelSendNextTokenToAllego [");
		// A null requestID is left out, so the text becomes "AllegoCancelSendNextTokenToAllego
		// []".
		if (requestID != null) {
			builder.append("requestID=");
			builder.append(requestID);
		}
		builder.append("]");
		return builder.toString();
	}

	@JsonIgnore
	public boolean isValid() {
		return requestID != null && !requestID.isEmpty();
	}
	
}
