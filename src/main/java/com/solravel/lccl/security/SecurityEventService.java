package com.solravel.lccl.security;

import com.solravel.lccl.IServer;
import com.solravel.lccl.ocpp.IOCPP;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Security audit log: each event is logged and sent to the central system as an OCPP 1.6
 * SecurityEventNotification, off the caller's thread so a slow or lost connection never holds up
 * the code that reports the event.
 */
public class SecurityEventService implements ISecurityEventService {

	private static final Logger log = Logger.getLogger(SecurityEventService.class.getSimpleName());

	private final IServer server;

	private final IOCPP ocpp;

	public SecurityEventService(IServer server, IOCPP ocpp) {
		this.server = server;
		this.ocpp = ocpp;
	}

	@Override
	public void sendEvent(SecurityEventType type, String message) {
		// Logged on the caller's thread before queueing, so the event is in the local log even if
		// sending fails.
		log.info("Security event " + type.getValue() + ": " + message);
		server.executeLow(() -> {
			try {
				ocpp.securityEventNotification(type, message);
			} catch (Throwable t) {
				log.log(Level.WARNING, "Unable to send security event " + type.getValue(), t);
			}
		});
	}
}
