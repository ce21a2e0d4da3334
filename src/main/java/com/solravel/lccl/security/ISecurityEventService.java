package com.solravel.lccl.security;

/*
 * Interface for security audit log.
 */
public interface ISecurityEventService {
	/**
	 * Send security log event.
	 * @param type Audit event type.
	 * @param message Message details to log.
	 */
	void sendEvent(SecurityEventType type, String message );
}
