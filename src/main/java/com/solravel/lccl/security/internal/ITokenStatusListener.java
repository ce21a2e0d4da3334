/*
 * Single-method callback interface whose implementations receive a TokenStatusCode value.
 */
package com.solravel.lccl.security.internal;

import com.solravel.lccl.token.TokenStatusCode;

public interface ITokenStatusListener {
    void onStatusChanged(TokenStatusCode status);
}
