/*
 * Carries a keylock id and the requested open state as a JSON extension message, read back through
 * the base class parse. A message counts as valid only when its id is positive.
 */
package com.solravel.lccl.extensions.nexans.keylock;

import com.solravel.lccl.extensions.AbstractJsonExtensionRequest;

import java.io.IOException;

import org.codehaus.jackson.annotate.JsonIgnore;

public class KeylockDatatransfer extends AbstractJsonExtensionRequest<KeylockDatatransfer> {
	public static final String MESSAGEID = "keylock";

	private int id;
	private boolean open;

	/**
	 * Needed so the JSON parser can build an instance and fill it through the setters.
	 */
	public KeylockDatatransfer() {
	}

	public KeylockDatatransfer(int id, boolean open) {
		this.id = id;
		this.open = open;
	}

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean isOpen() {
		return this.open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}

	public static KeylockDatatransfer parse(String data) throws IOException {
		return parse(data,KeylockDatatransfer.class);
	}

	
	/**
	 * Kept out of the JSON so validity is not written as a property.
	 */
	@JsonIgnore
	public boolean isValid() {
		// An id missing from the JSON stays 0 and is rejected, as is any negative id.
		return this.id > 0;
	}


	@Override
	public String toString() {
		return "KeylockDatatransfer [id=" + this.id + ", open=" + this.open + "]";
	}




	/**
	 * Round trip check: serializes an instance, then parses that text back and prints it.
	 */
	public static void main(String[] args) throws IOException {
		KeylockDatatransfer dt = new KeylockDatatransfer(1, false);
		System.out.println(dt.serializeJSON());
		System.out.println(KeylockDatatransfer.parse(dt.serializeJSON()));
		
	}
}
