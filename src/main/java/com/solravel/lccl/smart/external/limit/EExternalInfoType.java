/*
 * Two kinds of external information, DEVICE and SERIAL, as enum constants.
 */
package com.solravel.lccl.smart.external.limit;

public enum EExternalInfoType
{
	DEVICE, SERIAL;
}
