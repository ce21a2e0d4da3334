/*
 * Status values a token can carry when checked for charging.
 */
package com.solravel.lccl.token;

public enum TokenStatusCode {
    ACCEPTED,
    INVALID,
    EXPIRED,
    BLOCKED,
    CONCURRENTTX,
    UNKNOWN
}
