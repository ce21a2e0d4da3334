/*
 * Kinds of external measurement: voltage, power and current, as enum constants.
 */
package com.solravel.lccl.smart.external.limit;

public enum EExternalMeasurementType
{
	VOLTAGE, POWER, CURRENT;
}
