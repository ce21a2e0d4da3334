/*
 * Authorizes a token by sending a command to the charge point, run on the server's job scheduler,
 * and waits up to auth.command.timeout seconds (default 15) for the result. It returns null when
 * the charge point is offline, when the wait times out or is interrupted, or when the command
 * throws.
 */
package com.solravel.lccl.transaction.flow;

import com.solravel.lccl.chargepoint.ChargePoint;
import com.solravel.lccl.token.Token;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.logging.Level;

public class RemoteAuthorizer implements IAuthorizer {
	public RemoteAuthorizer() {
	}

	@Override
	public Token fetchAuthenticatedToken(final ChargePoint chargePoint, final Token token) {
		Token ret = null;
		if (chargePoint.isOnline()) {
			chargePoint.getLog().info("Token " + token + " trying to authenticate with command");
			Future<Token> future = chargePoint.getServer().getJobScheduleManager().submitCallable(new Callable<Token>() {
				@Override
				public Token call() throws Exception {
					try {
						final Token authorized = chargePoint.authorizeWithCommand(token);
						// The token update is handed to executeLow so the result returns without
						// waiting for it; the update receives authorized even when that is null.
						chargePoint.getServer().executeLow(new Runnable() {
							@Override
							public void run() {
								chargePoint.updateTokenFromOCPPAsync(authorized, -1);
							}
						});
						return authorized;
					} catch (Throwable t) {
						chargePoint.getLog().log(Level.SEVERE, "Unable to authorize with command", t);
						return null;
					}
				}
			});
			long timeout = chargePoint.getServer().getSettings().getIntegerProperty("auth.command.timeout", 15);
			try {
				// On timeout the task is not cancelled and may still finish later.
				ret = future.get(timeout, TimeUnit.SECONDS);
			} catch (InterruptedException | ExecutionException | TimeoutException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

}
