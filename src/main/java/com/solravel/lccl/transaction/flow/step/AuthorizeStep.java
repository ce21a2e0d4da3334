/*
 * Authorizes the transaction's token, first waiting for one to be presented if the transaction has
 * none, and either marks the context authorized or cancels the transaction. Validation picks the
 * OCPP 1.6-or-later path or the older path from the charge point's protocol version. Both paths
 * combine the charge point's authorization list, server extensions, the central system reached
 * through a replaceable authorizer delegator, and offline fallbacks set by configuration. Every
 * successful path goes through setContextAuthorized, and most rejections through authorizeFailed,
 * which cancels, shows an error blink, reports the failure and pauses four seconds.
 */
package com.solravel.lccl.transaction.flow.step;

import com.solravel.lccl.event.CumulativeEventReporter;
import com.solravel.lccl.token.Token;
import com.solravel.lccl.token.TokenStatusCode;
import com.solravel.lccl.transaction.EChargingStatusCode;
import com.solravel.lccl.transaction.EStopReason;
import com.solravel.lccl.transaction.flow.AuthorizerDelegator;
import com.solravel.lccl.transaction.flow.EChargeProcessEventType;
import com.solravel.lccl.transaction.flow.IAuthorizer;
import com.solravel.lccl.transaction.flow.IChargeContext;
import com.solravel.lccl.transaction.flow.RemoteAuthorizer;

import java.util.Date;
import java.util.List;
import java.util.logging.Level;

public class AuthorizeStep extends AbstractChargeStep {

	protected final boolean isAllowConcurrentTransactionTokens;
	protected final boolean checkExpirationDate;
	/**
	 * Used only before OCPP 1.6 while offline: 1 checks extensions and the list, 2 allows, 3
	 * denies; any other value returns false without cancelling.
	 */
	protected final int howToReactOnAuthorizeInOffline;
	protected final int timeoutCommand;
	/**
	 * When set, stopBlinking is called on the connector once the central system answers or fails.
	 */
	protected final boolean blinkWhileAuthorizeCentralSystems;
	/**
	 * Only read on the 1.6 path, where a remote start can skip authorization.
	 */
	protected final boolean remotelyStarted;
	/** the authorizer can be replaced through setAuthorizer */
	protected AuthorizerDelegator authorizerDelegator = new AuthorizerDelegator(new RemoteAuthorizer());

	public AuthorizeStep(boolean isAllowedConcurrentTransactionsTokens,
			boolean checkExpirationDate,
			int howToReactOnAuthorizeInOffline,
			int timeoutCommand,
			boolean blinkWhileAuthorizeCentralSystems,
			boolean remoteStart) {
		this.remotelyStarted = remoteStart;
		this.isAllowConcurrentTransactionTokens = isAllowedConcurrentTransactionsTokens;
		this.checkExpirationDate = checkExpirationDate;
		this.howToReactOnAuthorizeInOffline = howToReactOnAuthorizeInOffline;
		this.timeoutCommand = timeoutCommand;
		this.blinkWhileAuthorizeCentralSystems = blinkWhileAuthorizeCentralSystems;
	}

	public void setAuthorizer(IAuthorizer delegate) {
		this.authorizerDelegator.setAuthorizer(delegate);
	}

	/**
	 * Accepted tokens always pass; CONCURRENTTX tokens pass only when concurrent transactions
	 * are allowed.
	 */
	public boolean checkStatus(Token findToken) {
		return findToken.getTokenStatusCode() == TokenStatusCode.ACCEPTED ||
				(isAllowConcurrentTransactionTokens && findToken.getTokenStatusCode() == TokenStatusCode.CONCURRENTTX);
	}

	@Override
	public boolean handle(IChargeContext context) throws InterruptedException {
		boolean waitForNewTokenPresented = false;
		if (context.getTransaction().getToken() == null) {
			context.updateChargeTransactionState(EChargingStatusCode.WAITINGFORAUTHORIZE);
			waitForNewTokenPresented = true;
		}
		// no token yet: wait until one is presented
		if (waitForNewTokenPresented) {
			// The profile's connection timeout is in seconds; it is widened to long before
			// multiplying, so 60 becomes 60000 ms without int overflow. A null result means the
			// wait timed out.
			EChargeProcessEventType event = context.waitForEvent(
					((long)context.getSettings().getConfigProfileSettings().getConnectionTimeOut()) * 1000,
					EChargeProcessEventType.TOKENPRESENTED,
					EChargeProcessEventType.ABORTED,
					EChargeProcessEventType.CANCELED,
					EChargeProcessEventType.CABLEPLUGGEDOUT,
					EChargeProcessEventType.ERRORED,
					EChargeProcessEventType.FORCESTOP,
					EChargeProcessEventType.RESETSOFT,
					EChargeProcessEventType.RESETHARD,
					EChargeProcessEventType.UNLOCKCONNECTOR,
					EChargeProcessEventType.POWEROUTAGE
					);
			// On timeout the code falls through to validate the transaction's token, which is
			// still null, so tokenValidation cancels with TIMEOUT.
			if (event != null) {
				switch (event) {
					// Only TOKENPRESENTED reaches validation, using the presented token rather
					// than the transaction's. Stop, power, unlock and reset events return false
					// without cancelling here; abort, cancel and error cancel with ERROR, plug-out
					// with PLUGGED_OUT.
					case TOKENPRESENTED:
						break;
					case FORCESTOP:
					case POWEROUTAGE:
					case UNLOCKCONNECTOR:
					case RESETHARD:
					case RESETSOFT:
						return false;
					case ABORTED:
					case CANCELED:
						context.cancelTransaction(context.getTokenPresented(), "Canceled transaction because of event " + event, EStopReason.ERROR);
						return false;
					case ERRORED:
						context.cancelTransaction(context.getTokenPresented(), "Canceled transaction because of event " + event, EStopReason.ERROR);
						return false;
					case CABLEPLUGGEDOUT:
						context.cancelTransaction(context.getTokenPresented(), "Canceled transaction because of event " + event, EStopReason.PLUGGED_OUT);
						return false;
					default:
						assert false;
				}
				return tokenValidation(context, context.getTokenPresented());
			}
		}
		// Reached when the transaction already had a token, or when the wait timed out.
		return tokenValidation(context, context.getTransaction().getToken());
	}

	protected boolean tokenValidation(IChargeContext context, Token token) {
		// A null token here only comes from the timed-out wait, hence the timeout reason.
		if (token == null) {
			context.getLogger().warning("Authorization time expired.");
			context.cancelTransaction(null, "Authorization time expired.", EStopReason.TIMEOUT);
			return false;
		}
		boolean online = context.getChargePoint().isOnline();
		if (context.getChargePoint().getOcpp().isVersionBiggerOrEqual(1.6)) {
			return authVersionAtLeast16(context, token, online);
		}
		return authVersionLowerThan16(context, token, online);
	}

	protected boolean authVersionAtLeast16(IChargeContext context, Token token, boolean online) {
		// A remote start with AuthorizeRemoteTxRequests off is authorized without any list or
		// central system check.
		if (remotelyStarted && !context.getSettings().getConfigProfileSettings().isAuthorizeRemoteTxRequests()) {
			context.getLogger().info("No need to authorize remotely started and AuthorizeRemoteTxRequests is false");
			setContextAuthorized(context, token);
			return true;
		}
		// Online order: local pre-authorization (list, then extensions) and then the central
		// system; each null result means undecided and moves on. If the central system gives no
		// answer, the offline rules below still apply even though the charge point is online.
		if (online) {
			if (context.getSettings().getConfigProfileSettings().isLocalPreAuthorize()) {
				Boolean ret = doLocalAuth(context, token, false);
				if (ret != null) return ret;
				Boolean eret = doExtensionAuth(context, token, false);
				if (eret != null) return eret;
			}
			Boolean authCentralSystems = authorizeWithCentralSystems(context, token);
			if (authCentralSystems != null) return authCentralSystems;
		}
		// With off set to true, doLocalAuth rejects a listed but disallowed token, so no later
		// rule runs for it.
		if (context.getSettings().getConfigProfileSettings().isLocalAuthorizeOffline()) {
			Boolean ret = doLocalAuth(context, token, true);
			if (ret != null) return ret;
			Boolean eret = doExtensionAuth(context, token, true);
			if (eret != null) return eret;
		}
		// Unknown tokens are accepted here only after every earlier source stayed undecided.
		if (context.getSettings().getConfigProfileSettings().isAllowOfflineTxForUnknownId()) {
			setContextAuthorized(context, token);
			return true;
		}
		context.getLogger().warning("Token "+token+" is not found in the authorization list of the chargepoint.");
		authorizeFailed(context, token, token.getTokenCode(), "Not allowed by authorization list and ocpp is offline", false);
		return false;
	}

	protected boolean authVersionLowerThan16(IChargeContext context, Token token, boolean online) {
		if (online) {
			return authOnline(context, token);
		}
		// offline...
        switch (howToReactOnAuthorizeInOffline) {
            case 1: // use list
                return authorizeWithWhitelist(context, token);
            case 2: // allow always
                return authorizeAlwaysAllow(context, token);
            case 3: // deny always
                return authorizeAlwaysDeny(context, token);
        }
        return false;
    }

	/**
	 * A listed, unexpired token is decided by the list alone; an expired or unlisted token goes to
	 * the central system. If that stays undecided the token is allowed anyway.
	 */
	protected boolean authOnline(IChargeContext context, Token token) {
		String tokenCodeString = token.getTokenCode();
		// check with list
		Token findToken = context.getChargePoint().findToken(token.getTokenCode());
		if (findToken != null) {
			if (!tokenExpired(findToken, context.getClock().getCurrentDate())) {
				if (checkStatus(findToken)) {
					setContextAuthorized(context, token);
					return true;
				}
				context.getLogger().warning("Token "+token+" is not allowed by the authorization list of the chargepoint.");
				authorizeFailed(context, findToken, tokenCodeString, "Not allowed by authorization list", false);
				return false;
			}
			context.getLogger().warning("Token " + token +
					" is not allowed by the authorization list of the chargepoint because it is expired, trying in central systems");
		} else {
			context.getLogger().info("Token is not in authorization list of chargepoint.");
		}
		Boolean result = authorizeWithCentralSystems(context, token);
		if (result != null) {
			return result;
		}
		context.getLogger().warning("Unable to authorize token with command but allowing.");
		setContextAuthorized(context, token);
		return true;
	}

	/**
	 * Last action of authorizeFailed; an interrupt ends the pause early without being rethrown.
	 */
	private void waitAfterFailedAuth() {
		try {
			Thread.sleep(4000);
		} catch (InterruptedException e) {
			// not interested
		}
	}

	/**
	 * The first extension returning true authorizes; false or null from an extension only moves on
	 * to the next, so this returns true or null, never false. Null also covers a null extension
	 * list.
	 */
	protected Boolean doExtensionAuth(IChargeContext context, Token token, boolean off) {
		final List<IAuthorizeStepExtension> extensions = context.getChargePoint().getServer().getIAuthorizeStepExtensions();
		if (extensions != null) {
			for (IAuthorizeStepExtension e : extensions) {
				Boolean doAuth = e.doAuth(context, token, off);
				if (doAuth != null && doAuth) {
					setContextAuthorized(context, token);
					return true;
				}
			}
		}
		return null;
	}

	/**
	 * Uses the charge point's checkStatus and no expiration check. Returns true for a listed,
	 * allowed token, false only when off is set and the token is listed but disallowed, and null
	 * otherwise so the caller tries the next source.
	 */
	protected Boolean doLocalAuth(IChargeContext context, Token token, boolean off) {
		Token findToken = context.getChargePoint().findToken(token.getTokenCode());
		if (findToken != null) {
			if (context.getChargePoint().checkStatus(findToken)) {
				setContextAuthorized(context, token);
				return true;
			}
			if (off) {
				context.getLogger().warning("Token "+token+" is not allowed by the authorization list and cache of the chargepoint.");
				authorizeFailed(context, token, token.getTokenCode(), "Not allowed by authorization list and ocpp is offline", false);
				return false;
			}
			context.getLogger().warning("Token "+token+" is not allowed by the authorization list and cache of the chargepoint.");
		} else {
			context.getLogger().warning("Token "+token+" is not found in the authorization list and cache of the chargepoint.");
		}
		return null;
	}

	/**
	 * Null from the authorizer or any thrown error leaves the result undecided (null), after
	 * reporting a backend time-out for errors. An allowed token is still rejected if expired; the
	 * status check comes first.
	 */
	protected Boolean authorizeWithCentralSystems(IChargeContext context, Token token) {
		Token resultToken;
		String tokenCodeString = token.getTokenCode();

		context.getLogger().info("Token "+token+" trying to authenticate with command");
		try {
			resultToken = authorizerDelegator.fetchAuthenticatedToken(context, token);
			if (resultToken != null) {
				if (checkStatus(resultToken)) {
					if (tokenExpired(resultToken, context.getClock().getCurrentDate())) {
						context.getLogger().warning("Token " + resultToken + " is expired by command of the chargepoint.");
						// No token is passed on, so the transaction is cancelled with a null
						// token.
						authorizeFailed(context, null, tokenCodeString, "Not allowed by backend", blinkWhileAuthorizeCentralSystems);
						return false;
					}
					setContextAuthorized(context, token);
					if (blinkWhileAuthorizeCentralSystems) {
						context.getChargePoint().stopBlinking(context.getTransaction().getConnector());
					}
					return true;
				}
				context.getLogger().warning("Token "+resultToken+" is not allowed by command of the chargepoint.");
				authorizeFailed(context, resultToken, tokenCodeString, "Not allowed by backend", blinkWhileAuthorizeCentralSystems);
				return false;
			} else {
				context.getLogger().warning("Token "+token+" can not be authorized by command, it has gone offline.");
			}
		} catch (Throwable t) {
			context.getLogger().log(Level.WARNING, "Token "+token+" can not be authorized by command. Got an exception: ", t);
			CumulativeEventReporter.getInstance().reportAuthorizeTimeOutBackend(tokenCodeString, "can not be authorized by command in a timely fashion.", context.getPrivateID());
		}
		if (blinkWhileAuthorizeCentralSystems) {
			context.getChargePoint().stopBlinking(context.getTransaction().getConnector());
		}
		return null;
	}

	protected boolean authorizeWithWhitelist(IChargeContext context, Token token) {
		String tokenCodeString = token.getTokenCode();

		// let the extensions of the server decide first
		final Boolean extensionsAuthReturn = doExtensionAuth(context, token, true);
		if (extensionsAuthReturn != null) {
			return extensionsAuthReturn;
		}

		Token findToken = context.getChargePoint().findToken(token.getTokenCode());
		if (findToken != null) {
			if (!tokenExpired(findToken, context.getClock().getCurrentDate())) {
				if (checkStatus(findToken)) {
					setContextAuthorized(context, token);
					return true;
				}
				context.getLogger().warning("Token "+findToken+" is not allowed by the authorization list of the chargepoint.");
			} else {
				context.getLogger().info("Token "+findToken+" is not allowed by the authorization list of chargepoint and command is offline.");
			}
		} else {
			context.getLogger().info("Token "+token+" is not in authorization list of chargepoint and command is offline.");
		}
		// Every outcome other than an allowed, unexpired listed token ends here, including an
		// expired entry.
		authorizeFailed(context, token, tokenCodeString, "Not allowed by authorization list and ocpp is offline", false);
		return false;
	}

	protected boolean authorizeAlwaysAllow(IChargeContext context, Token token) {
		String tokenCodeString = token.getTokenCode();

		context.getLogger().warning("command offline so allowing all.");
		setContextAuthorized(context, token);
		CumulativeEventReporter.getInstance().reportAuthorizeSucces(tokenCodeString, "OCPP is offline but allowing", context.getPrivateID());

		return true;
	}

	protected boolean authorizeAlwaysDeny(IChargeContext context, Token token) {
		String tokenCodeString = token.getTokenCode();

		context.getLogger().warning("command offline so NOT allowing.");
		context.getLogger().warning("Token "+token+" is not allowed chargepoint is offline");
		authorizeFailed(context, token, tokenCodeString, "Not allowed to start when ocpp is offline", false);
		return false;
	}

	/**
	 * Order: state NOTAUTHORIZED, cancel, stop any blink, error blink, report, then the
	 * four-second pause, so callers get false only after the pause.
	 */
	private void authorizeFailed(IChargeContext context, Token token, String tokenCode, String message, boolean ledIsBlinking) {
		context.updateChargeTransactionState(EChargingStatusCode.NOTAUTHORIZED);
		context.cancelTransaction(token, "Token is not allowed", EStopReason.AUTHORIZATIONFAILED);
		if (ledIsBlinking) {
			context.getChargePoint().stopBlinking(context.getTransaction().getConnector());
		}
		context.getChargePoint().blinkError(context.getTransaction().getConnector());
		CumulativeEventReporter.getInstance().reportAuthorizeFailed(tokenCode, message, context.getPrivateID());
		waitAfterFailedAuth();
	}

	private boolean tokenExpired(Token token, Date date) {
		// A token counts as expired only when checks are on, it has a date and that date is
		// strictly before now; no date never expires.
		return checkExpirationDate && token.getExpirationDate() != null && token.getExpirationDate().before(date);
	}

	private void setContextAuthorized(IChargeContext context, Token token) {
		// A context without a connector is flagged so the transaction runs without one.
		if (context.getConnector() == null) {
			// no connector: the transaction runs without one
			context.setTransactionWithoutConnector(true);
		}
		context.setToken(token);
		context.updateChargeTransactionState(EChargingStatusCode.AUTHORIZED);
	}
}
