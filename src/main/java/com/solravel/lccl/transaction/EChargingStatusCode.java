package com.solravel.lccl.transaction;

/**
 * ChargeTransaction uses the constant's name() as the user-facing status string, so renaming a
 * constant changes that output.
 */
public enum EChargingStatusCode {
	IDLE,
	WAITINGFORCABLECONNECTION, // not cable connected (still Vehicle connected)
	CABLECONNECTED, // Cable connected (and car connected), but not yet waiting for charging
	CHARGING,
	RESERVED,
	SUSPENDED,
	SUSPENDEDUNAVAILABLITY,	// Suspended due to unavaibility of DSO connection
	FINISHED,
	CANCELED,
	WAITINGFORAUTHORIZE,
	AUTHORIZED,
	NOTAUTHORIZED,
	ERRORED,
	// called when waiting or charging was stopped, but cable still connected
	WAITINGFORCABLEDISCONNECTION,
	// called when the cable was disconnected at times before all contacts were open
	STOPPING,
	// charging, but below the offered capacity because of a dynamic power limit
	CHARGING_UNDER_CAPACITY,
	// a transaction is being started
	START_TRANSACTION;
}
