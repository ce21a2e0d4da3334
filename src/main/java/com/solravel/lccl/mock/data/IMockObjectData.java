package com.solravel.lccl.mock.data;

/**
 * Marker interface for the data held by a mock object.
 */
public interface IMockObjectData {
}
