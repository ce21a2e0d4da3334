/*
 * Status constants; TOTAL_STATUS_CODES has an ordinal equal to the number of constants before it.
 */
package com.solravel.lccl.status;

public enum StatusCode {
    ON,
    OFF,
	ERROR,
    MAINTENANCE,
	REJECTED,
    SCHEDULEDTOOFF,
    TOTAL_STATUS_CODES
}
