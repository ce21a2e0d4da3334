/*
 * Enumerates the global OCPP-J error codes as bare constants, with names used exactly as written.
 */
package com.solravel.lccl2.ocpp.json;

/**
 * Global ocppj error codes.
 */
public enum EOCPPJErrorCode {
	NotImplemented, NotSupported, InternalError, ProtocolError, SecurityError, FormationViolation, PropertyConstraintViolation, OccurenceConstraintViolation, TypeConstraintViolation, GenericError
}
