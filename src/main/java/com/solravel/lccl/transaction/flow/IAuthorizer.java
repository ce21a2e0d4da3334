package com.solravel.lccl.transaction.flow;

import com.solravel.lccl.chargepoint.ChargePoint;
import com.solravel.lccl.token.Token;

/**
 * Checks a presented token.
 */
public interface IAuthorizer {

	/**
	 * @return the token as authorized (with its status), or null when it could not be authorized
	 */
	Token fetchAuthenticatedToken(ChargePoint chargePoint, Token token);
}
