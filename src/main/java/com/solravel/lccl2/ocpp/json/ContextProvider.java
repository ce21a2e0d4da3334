/*
 * Static holder for a single JOCPPClientContext; getContext returns null until setContext runs.
 */
package com.solravel.lccl2.ocpp.json;

public class ContextProvider {

	private static JOCPPClientContext context;

	public static JOCPPClientContext getContext() {
		return context;
	}

	public static void setContext(JOCPPClientContext ctx) {
		context = ctx;
	}
}
