/*
 * The answer to a send-next-token request. It echoes the reader id and the request id, then either
 * carries the token and subscription id that were read, or sets timeout to true when no token was
 * read. The four-argument constructor builds the token form and the two-argument constructor
 * builds the timeout form. In JSON, the reader id is written as "rfid.reader.id" and the
 * subscription id as "subscription-id". Because timeout is a primitive, it is false whenever it is
 * not set, including after the no-argument constructor.
 */
package com.solravel.lccl.extensions.allego.datatransfer;

import com.solravel.lccl.extensions.AbstractJsonExtensionRequest;
import com.solravel.lccl.ocpp.IOCPP;
import com.solravel.lccl.ocpp.IOcppTransaction;

import java.io.IOException;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

public class AllegoRequestedSendNextTokenToAllego extends AbstractJsonExtensionRequest<AllegoRequestSendNextTokenToAllego>
	implements IOCPP.IDataTransferData {

	@JsonProperty("rfid.reader.id")
	private Integer readerID;
	private String requestID;
	private String token;
	/**
	 * Serialized under the hyphenated key "subscription-id".
	 */
	@JsonProperty("subscription-id")
	private String subscriptionID;
	// true when no token was read
	private boolean timeout;
	
	/**
	 * Token form. code is stored as token, abboCode as subscriptionID, and timeout is false. The
	 * int readerID is autoboxed, so this form never has a null reader id.
	 */
	public AllegoRequestedSendNextTokenToAllego(int readerID, String requestID, String code, String abboCode) {
		super();
		this.readerID = readerID;
		this.requestID = requestID;
		this.token = code;
		this.subscriptionID = abboCode;
		this.timeout = false;
	}
	
	/**
	 * Timeout form. The token and subscription id stay null and timeout is true, so a receiver can
	 * tell that no card was read.
	 */
	public AllegoRequestedSendNextTokenToAllego(int readerID, String requestID) {
		super();
		this.readerID = readerID;
		this.requestID = requestID;
		this.token = null;
		this.subscriptionID = null;
		this.timeout = true;
	}
	
	/**
	 * Used by parse. readerID stays null and timeout stays false until fields are set.
	 */
	public AllegoRequestedSendNextTokenToAllego() {
	}
	
	/**
	 * Prints a round trip of the token form built with setters, then twice a round trip of the
	 * timeout form for reader 1 and request "20".
	 */
	public static void main(String[] args) throws IOException {
		AllegoRequestedSendNextTokenToAllego r = new AllegoRequestedSendNextTokenToAllego();
		r.setReaderID(5454);
		r.setRequestID("qsdfgdfg");
		r.setToken("AAAAAAAAA");
		r.setSubscriptionID("BBBBBBBBBBBB");
		System.out.println(r.serializeJSON());
		System.out.println(parse(r.serializeJSON(), AllegoRequestedSendNextTokenToAllego.class));
		
		
		r = new AllegoRequestedSendNextTokenToAllego(1, "20");
		System.out.println(r.serializeJSON());
		System.out.println(parse(r.serializeJSON(), AllegoRequestedSendNextTokenToAllego.class));
		
		r = new AllegoRequestedSendNextTokenToAllego(1, "20");
		System.out.println(r.serializeJSON());
		System.out.println(parse(r.serializeJSON(), AllegoRequestedSendNextTokenToAllego.class));
	}
	
	
	public Integer getReaderID() {
		return readerID;
	}
	
	public void setReaderID(Integer readerID) {
		this.readerID = readerID;
	}
	
	public String getRequestID() {
		return requestID;
	}
	
	public void setRequestID(String requestID) {
		this.requestID = requestID;
	}
	
	public String getToken() {
		return token;
	}
	
	public void setToken(String token) {
		this.token = token;
	}
	
	public String getSubscriptionID() {
		return subscriptionID;
	}
	
	public void setSubscriptionID(String subscriptionID) {
		this.subscriptionID = subscriptionID;
	}

	/**
	 * Jackson names the property "timeout" from this boolean is-getter, which matches the Java
	 * field.
	 */
	public boolean isTimeout() {
		return this.timeout;
	}
	
	public void setTimeout(boolean timeout) {
		this.timeout = timeout;
	}
	
	
	@Override
	public String toString() {
		// Unlike the sibling payloads, every field is printed, and null values appear as "null".
		return "AllegoRequestedSendNextTokenToAllego [readerID=" + readerID + ", requestID=" + requestID
				+ ", token=" + token + ", subscriptionID=" + subscriptionID
				+ ", timeout=" + timeout + "]";
	}

	@Override
	@JsonIgnore
	public boolean setContext(IOcppTransaction transaction) {
		return true; // not implemented
	}

	@Override
	@JsonIgnore
	public boolean setContext(Integer value) {
		return true; // not implemented
	}
}
