/*
 * Holds a connector for a reserved token until the token is presented or the reservation expires.
 * The step marks the transaction as reserved, then waits for a token, a plug change or a
 * cancelling event until the expiry time. A matching token continues the flow. A non-matching
 * token, or any plug change, re-inserts an identical ReservationStep after this one, so the same
 * expiry and id carry over. Cancelling events and timeouts cancel the reservation and return
 * false.
 */
package com.solravel.lccl.transaction.flow.step;

import com.solravel.lccl.token.Token;
import com.solravel.lccl.transaction.EChargingStatusCode;
import com.solravel.lccl.transaction.EStopReason;
import com.solravel.lccl.transaction.flow.EChargeProcessEventType;
import com.solravel.lccl.transaction.flow.IChargeContext;

import java.util.Date;
import java.util.Objects;

public class ReservationStep extends AuthorizeStep {

	final Integer reservationID;
	private final Token reservationToken;
	/**
	 * The expiry is mutable; a null value is filled in on the first handle call.
	 */
	Date expire;

	public ReservationStep(final boolean isAllowedConcurrentTransactionsTokens,
						   final boolean checkExpirationDate,
						   final int howToReactOnAuthorizeInOffline,
                           final int timeoutCommand,
                           final boolean blinkWhileAuthorizeCentralSystems,
                           final boolean remoteStart,
                           final Token reservationToken,
						   final Date expire, final Integer reservationID) {
		super(isAllowedConcurrentTransactionsTokens, checkExpirationDate, howToReactOnAuthorizeInOffline, timeoutCommand, blinkWhileAuthorizeCentralSystems, remoteStart);
		this.reservationID = reservationID;
		this.reservationToken = reservationToken;
		this.expire = expire;
	}

    @Override
	public boolean handle(final IChargeContext context) throws InterruptedException {
		context.updateChargeTransactionState(EChargingStatusCode.RESERVED);
		// A missing expiry becomes now plus 86,400,000 ms, which is one day.
		if (expire == null) {
			// well just expire over 1 day time, whatever.
			expire = new Date(context.getClock().getCurrentDateTime() + (24L * 60L * 60L * 1000L));
			context.getLogger().warning("Expiration is null of the reservation, using 1 day expire");
		}

		Token token = context.getTokenPresented();
		// mark the reservation as active
		context.setReserved();

		// A token presented before this step skips the wait entirely.
		if (token == null) {
			long wait = expire.getTime() - context.getClock().getCurrentDateTime();
			// An expiry already passed waits one day instead, though the stored expiry stays in
			// the past.
			if (wait <= 0) {
				wait = 24L * 60L * 60L * 1000L;
				context.getLogger().warning("Expiration is in the past of the reservation, using 1 day expire");
			}
			context.getLogger().info("Reserving chargepoint for " + reservationToken.getTokenCode() + " expires " + expire + " and has id " + reservationID);

			final EChargeProcessEventType event = context.waitForEvent(wait, EChargeProcessEventType.TOKENPRESENTED, EChargeProcessEventType.ABORTED, EChargeProcessEventType.CANCELED, EChargeProcessEventType.REMOTESTOP, EChargeProcessEventType.RESETHARD, EChargeProcessEventType.RESETSOFT, EChargeProcessEventType.FORCESTOP, EChargeProcessEventType.UNLOCKCONNECTOR, EChargeProcessEventType.ERRORED, EChargeProcessEventType.CABLEPLUGGEDIN, EChargeProcessEventType.CABLEPLUGGEDOUT);
			// A timeout leaves the token null, so checkToken below cancels the reservation as
			// expired.
			if (event == null) {
				// timed out.
			} else {
				switch (event) {
				case REMOTESTOP:
				case ABORTED:
				case ERRORED:
				case CANCELED:
				case RESETHARD:
				case RESETSOFT:
				case FORCESTOP:
				case UNLOCKCONNECTOR:
					// Each of these events cancels the reservation with reason CANCELED.
					context.cancelReservation(null,"Reservation canceled due to " + event,EStopReason.CANCELED);
					return false;
				case TOKENPRESENTED:
					// retrieve token for later use.
					break;
				case CABLEPLUGGEDIN:
                case CABLEPLUGGEDOUT:
                    // on any plug change, keep waiting in a new reservation step
                    this.insertStepNext(new ReservationStep(isAllowConcurrentTransactionTokens, checkExpirationDate, howToReactOnAuthorizeInOffline, timeoutCommand, blinkWhileAuthorizeCentralSystems, remotelyStarted, reservationToken, expire, reservationID), context);
				    return true;
				default:
					assert (false);
				}
				token = context.getTokenPresented();
			}
		}

		return checkToken(context, token);
	}

	private boolean checkToken(final IChargeContext context, Token token) {
		if (token != null) {
			// An exact code match with the reservation token is accepted without lookup.
			if (token.getTokenCode().equals(reservationToken.getTokenCode())) {
				return tokenAccepted(context, token);
			}

			// Other tokens are resolved first so that the parent and group checks can apply.
			token = findToken(context, token);


			if (reservationToken.validate(token, context.getSettings().getConfigProfileSettings().isAuthAbortUseParent(),context.getSettings().getConfigProfileSettings().isAuthAbortUseGroup())) {
				return tokenAccepted(context, token);
			} else {
			    // The rejected token is cleared so that the next ReservationStep waits for a fresh
			    // one.
			    context.setTokenPresented(null);
				this.insertStepNext(new ReservationStep(isAllowConcurrentTransactionTokens, checkExpirationDate, howToReactOnAuthorizeInOffline, timeoutCommand, blinkWhileAuthorizeCentralSystems, remotelyStarted, reservationToken, expire, reservationID), context);
				return true;
			}
		} else {
			context.getLogger().info("Reservation " + reservationID + " expired");
			context.cancelReservation(null,"Reservation expired.",EStopReason.TIMEOUT);
			return false;
		}
	}

	/**
	 * Looks the token up in the charge point's list first, then asks the authorizer delegator. If
	 * both come back null, it falls back to the presented token itself.
	 */
	private Token findToken(final IChargeContext context, final Token presentedToken) {
		Objects.requireNonNull(presentedToken);

		Token token = context.getChargePoint().findToken(presentedToken.getTokenCode());
		if (token == null) {
		    token = authorizerDelegator.fetchAuthenticatedToken(context, presentedToken);
            if (token == null) {
                token = presentedToken;
            }
		}
		return token;
	}

	private boolean tokenAccepted(final IChargeContext context, final Token token) {
	    // Remotely started reservations must also pass authVersionAtLeast16 when the profile
	    // requires remote requests to be authorized; a failure returns false without setting the
	    // token.
	    if (remotelyStarted && context.getSettings().getConfigProfileSettings().isAuthorizeRemoteTxRequests()) {
            final boolean authendicated = authVersionAtLeast16(context, token, context.getChargePoint().isOnline());
            if(!authendicated){
                return false;
            }
        }

		context.setToken(token);
		context.getLogger().info(String.format("Reservation %d for token %s presented so we can continue.", reservationID, reservationToken.getTokenCode()));
		return true;
	}
}
