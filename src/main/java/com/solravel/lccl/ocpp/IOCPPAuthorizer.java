package com.solravel.lccl.ocpp;

import com.solravel.lccl.token.Token;

/**
 * Looks up the token of an id tag for a charge point, without asking the central system.
 *
 */
public interface IOCPPAuthorizer
{
    /**
     * @return the known token, or null when the id tag is unknown
     */
	Token lookUpToken(String idTag, String cpid);
}
