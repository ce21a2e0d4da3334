package com.solravel.lccl.chargepoint.driver.schuko;

/**
 * Driver interface specific for schuko transports & drivers.
 */
public interface ISchukoDriver {
}
