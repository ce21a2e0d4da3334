/*
 * Wraps an IChargepointServerService in a dynamic proxy that reports each call, and each normal
 * result, to a CumulativeEventReporter before handing the result back. Calls whose method name is
 * in a fixed set pass through without reports, and exceptions from the wrapped service reach the
 * caller unwrapped.
 */
package com.solravel.lccl.ocpp;

import com.solravel.lccl.event.CumulativeEventReporter;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Set;

public class LoggedChargepointServerService {

	/**
	 * Methods whose calls are not reported
	 */
	private final static Set<String> notLoggedMethods = new HashSet<String>();

	static {
		notLoggedMethods.add("getPoint");
		notLoggedMethods.add("getSettings");
		notLoggedMethods.add("getServer");
		notLoggedMethods.add("getIdentity");
		notLoggedMethods.add("getCurrentDate");
		notLoggedMethods.add("getNumberOfConnectors");
		notLoggedMethods.add("getEnergyCalculator");
		notLoggedMethods.add("findExtension");
		notLoggedMethods.add("isSettingsKeyReadOnly");
		notLoggedMethods.add("getType");
		notLoggedMethods.add("findOrCreateToken");
		notLoggedMethods.add("findExtension");
		notLoggedMethods.add("getEnergyCalculator");
		notLoggedMethods.add("getCurrentDate");
		notLoggedMethods.add("hasConnector");
		notLoggedMethods.add("init");
		notLoggedMethods.add("isOnline");
		notLoggedMethods.add("setEndpointURL");
		notLoggedMethods.add("checkChargeBoxIdentity");
		notLoggedMethods.add("dataTransfer");
	}

	/**
	 * @param pProxied
	 * @param reporter
	 * @return a log proxy for the passed instance
	 */
	public static IChargepointServerService getLoggedService(final IChargepointServerService pProxied, final CumulativeEventReporter reporter) {
		// Proxy also routes equals, hashCode and toString through invoke, and those names are not
		// in the set, so they are reported too.
		final IChargepointServerService ret = (IChargepointServerService) Proxy.newProxyInstance(LoggedChargepointServerService.class.getClassLoader(), new Class[] { IChargepointServerService.class }, new InvocationHandler() {

			@Override
			public Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable {
				final String mname = method.getName();
				boolean logged;
				// Assigns and tests at once, so the response check below uses the same decision as
				// the request report.
				if (logged = mustBeLogged(mname)) {
					reporter.reportRemoteAction(mname, args);
				}
				// Method.invoke wraps any exception from the target in InvocationTargetException,
				// whose cause is rethrown, so the response is not reported.
				final Object ret;
				try {
					ret = method.invoke(pProxied, args);
				} catch (final InvocationTargetException e) {
					// Rethrowing the cause lets callers see the service's own exception type
					// rather than the reflection wrapper.
					throw e.getCause();
				}
				// Reached only on a normal return.
				if (logged) {
					reporter.reportRemoteActionResponse(mname, ret);
				}
				return ret;
			}
		});
		return ret;
	}

	protected static boolean mustBeLogged(final String mname) {
		return mname == null || !notLoggedMethods.contains(mname);
	}

}
