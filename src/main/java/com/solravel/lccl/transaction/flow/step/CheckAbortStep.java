/*
 * Decides whether a token presented during a transaction aborts it. The choice reads the presented
 * token from the context and compares it with the token that started the transaction, using the
 * profile's parent and group rules. A match records the token as the stop token and starts
 * stopping the transaction with reason PARENTTOKEN.
 */
package com.solravel.lccl.transaction.flow.step;

import com.solravel.lccl.token.Token;
import com.solravel.lccl.token.TokenStatusCode;
import com.solravel.lccl.transaction.EStopReason;
import com.solravel.lccl.transaction.flow.AuthorizerDelegator;
import com.solravel.lccl.transaction.flow.IAuthorizer;
import com.solravel.lccl.transaction.flow.IChargeContext;
import com.solravel.lccl.transaction.flow.RemoteAuthorizer;

import java.util.logging.Level;

public class CheckAbortStep extends AbstractChoiceStep {

	private volatile Token token;

	private AuthorizerDelegator authorizerDelegator = new AuthorizerDelegator(new RemoteAuthorizer());

	public CheckAbortStep() {
		super(null, null);
	}

	public void setAuthorizer(final IAuthorizer delegate) {
	    authorizerDelegator.setAuthorizer(delegate);
	}

	@Override
	protected boolean choice(final IChargeContext context) throws InterruptedException {
		return doAbort(context);
	}

	private boolean doAbort(final IChargeContext context) throws InterruptedException {
		token = context.getTokenPresented();
		// With no presented token or no token code, the step does not abort.
		if ((token == null) || (token.getTokenCode() == null)) {
			return false;
		}
		final Token authorizeToken = context.getTransaction().getToken();
		// A transaction started without a token can be aborted by any presented token.
		if (authorizeToken == null) {
			return true;
		}

		if (authorizeToken.validate(token, context.getSettings().getConfigProfileSettings().isAuthAbortUseParent(),context.getSettings().getConfigProfileSettings().isAuthAbortUseGroup())) {
			context.getTransaction().setStopToken(token);
			context.stoppingTransaction(token,"",EStopReason.PARENTTOKEN);
			return true;
		}
		// A token that fails validation blinks an error on the connector, and the transaction goes
		// on.
		context.getChargePoint().blinkError(context.getTransaction().getConnector());
		return false;

	}

	/**
	 * Only ACCEPTED counts; every other status gives false.
	 */
	public boolean checkStatus(final Token findToken) {
		return findToken.getTokenStatusCode() == TokenStatusCode.ACCEPTED;
	}
	private Token authorizeWithCentralSystems(final IChargeContext context) {
		final boolean blinkDuringAuthorize = context.getSettings().getConfigProfileSettings().isAuthBlinkDuringOcppAuthorize();

		if (context.getChargePoint().isOnline()) {
			try {
				final Token resultToken = authorizerDelegator.fetchAuthenticatedToken(context, token);
				if (resultToken == null) {
					return null;
				}
				final boolean accepted = checkStatus(resultToken);
				if (!accepted && blinkDuringAuthorize) {
					context.getChargePoint().blinkError(context.getTransaction().getConnector());
				}


				return resultToken;
			} catch (final Throwable t) {
				context.getLogger().log(Level.WARNING, "Token "+token+" can not be authorized by command. Got an exception.",t);
			}
		}
		return null;
	}
}
