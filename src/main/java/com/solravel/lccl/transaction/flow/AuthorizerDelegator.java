/*
 * Wraps a replaceable IAuthorizer. When the server setting auth.blink.during.ocpp.authorize is
 * true (default false), it starts the charge point's authorizing blink before the delegated call
 * and stops it afterwards.
 */
package com.solravel.lccl.transaction.flow;

import com.solravel.lccl.chargepoint.ChargePoint;
import com.solravel.lccl.token.Token;

public class AuthorizerDelegator implements IAuthorizer {

	private IAuthorizer authorizer;

	public AuthorizerDelegator(IAuthorizer authorizer) {
		this.authorizer = authorizer;
	}

	public void setAuthorizer(IAuthorizer authorizer) {
		this.authorizer = authorizer;
	}

	@Override
	public Token fetchAuthenticatedToken(ChargePoint chargePoint, Token token) {
		return authorize(chargePoint, token);
	}

	public Token fetchAuthenticatedToken(IChargeContext context, Token token) {
		// Needs a context whose transaction is non-null, since its connector is read before
		// authorizing; the ChargePoint overload passes a null connector instead.
		return authorize(context.getChargePoint(), token, context.getTransaction().getConnector());
	}

	private Token authorize(ChargePoint chargePoint, Token token) {
		return authorize(chargePoint, token, null);
	}

	private Token authorize(ChargePoint chargePoint, Token token, Integer connectorId) {
		Token authorized = null;
		if (chargePoint.getServer().getSettings().getBooleanProperty("auth.blink.during.ocpp.authorize", false)) {
			chargePoint.startBlinkColorsAuthorizing(connectorId);
		}
		try {
			authorized = authorizer.fetchAuthenticatedToken(chargePoint, token);
		} finally {
			if (chargePoint.getServer().getSettings().getBooleanProperty("auth.blink.during.ocpp.authorize", false)) {
				chargePoint.stopBlinking(connectorId);
			}
		}

		return authorized;
	}
}
