package com.solravel.lccl.transaction;

/**
 * Held in DataChargeTransaction.stopReason, where null means no reason is set. It is part of that
 * class's equals and hashCode.
 */
public enum EStopReason {

	REMOTESTOP, 						// Remote Stop

	UNLOCKCONNECTOR,

	SOFTRESET, 							// Soft Reset

	HARDRESET, 							// Hard Reset

	ERROR, 								// Error registered on charging station

	TOKEN, 								// Token used to end transaction

	PARENTTOKEN, 						// Parent Token

	PLUGGED_OUT, 						// Plug unplugged out

	NOTALLOWED, 						// Not allowed

	AUTHORIZATIONFAILED, 				// Authorization failed

	TIMEOUT,

	POWEROUTAGE,						// Power outage

	/**
	 * Used when logicalAccess was passed and cable disconnected before connection with charger (charger demands current, etc) was established
	 */
	CANCELED,

	// when there was communication established and then no charger demand after N seconds
	DRIVERNOTSTARTCHARGING,

	// the SMED did not accept the start of charging
	SMEDDRIVERNOTSTARTCHARGING,

	OTHER, 								// Other

	EMERGENCY_STOP,

	LOCAL,								// Locally stopped by user on charging station

}
