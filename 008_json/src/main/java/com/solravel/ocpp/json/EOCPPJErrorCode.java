package com.solravel.ocpp.json;

/**
 * Error codes sent in a CALLERROR frame; the constant names are written and read as-is, so
 * renaming one changes the wire format.
 */
public enum EOCPPJErrorCode {
	/** 
	 * Requested Action is not known by receiver 
	 */
	NotImplemented,						 
	/**
	 * Requested Action is recognized but not supported by the receiver
	 */
	NotSupported, 
	/**
	 * An internal error occurred and the receiver was not able to process the requested Action successfully
	 */
	InternalError,
	/**
	 * Payload for Action is incomplete
	 */
	ProtocolError,
	/**
	 * During the processing of Action a security issue occurred preventing receiver from completing the Action successfully
	 */
	SecurityError,
	/**
	 * Payload for Action is syntactically incorrect 
	 */
	FormationViolation,
	/**
	 * Payload for Action is syntactically correct but at least one of the fields violates syntactic constraints 
	 */
	PropertyConstraintViolation,
	/**
	 * Payload is syntactically correct but at least one of the fields violates occurence constraints 
	 */
	OccurenceConstraintViolation,
	/**
	 * Payload for Action is syntactically correct but at least one of the fields specified an invalid values
	 */
	TypeConstraintViolation,
	/**
	 * Any other error not covered by the previous ones
	 */
	GenericError
}
