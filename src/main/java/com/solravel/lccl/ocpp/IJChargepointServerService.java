/*
 * Extends IChargepointServerService without adding any methods of its own.
 */
package com.solravel.lccl.ocpp;

public interface IJChargepointServerService extends IChargepointServerService
{
}
