/*
 * Immutable bundle passed along with a message: an identifier string, the WebSocket Session, a
 * sub-protocol string and a binary flag, all final and set once in the constructor.
 */
package com.solravel.lccl2.ocpp.json;

import javax.websocket.Session;

public class MessageContext {

	private final String cpid;
	private final Session session;
	private final String subProtocol;
	private final boolean binary;
	
	public MessageContext(String cpid, Session session,String subProtocol,boolean binary) {
		super();
		this.cpid = cpid;
		this.session = session;
		this.subProtocol = subProtocol;
		this.binary = binary;
	}
	
	public boolean isBinary() {
		return binary;
	}

	public String getCpid() {
		return cpid;
	}

	public Session getSession() {
		return session;
	}

	public String getSubProtocol() {
		return subProtocol;
	}
	
}
