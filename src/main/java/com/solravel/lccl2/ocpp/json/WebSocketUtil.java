/*
 * Builds websocket clients that let a charge point call a central system, with one pair of factory
 * methods per service flavour: 12, 15, 15 smart (PNB), 16, and a combined one. Each string-based
 * overload fills a JOCPPClientContext with the endpoint URI, identity, timeouts and SSL context,
 * then hands it to the context-based overload. That overload wraps the local charge point service
 * in the matching WebSocketClient…Impl and returns the remote central system proxy it produces. A
 * malformed endpoint or a DeploymentException reaches callers as an IllegalArgumentException.
 */
package com.solravel.lccl2.ocpp.json;

import com.solravel.ws.central.system15.CentralSystemService;
import com.solravel.ws.chargepoint.ChargePointService;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.net.ssl.SSLContext;
import javax.websocket.DeploymentException;

public class WebSocketUtil {
	/**
	 * The combined variant takes primitive longs, so both timeouts are always set and the idle
	 * timeout is always derived, with no null case.
	 */
	public static Object createClientService(String endpointLocation, String chargeBoxIdentity, long connectionTimeOut, long readTimeOut, SSLContext sslContext,
			ChargePointService service12, com.solravel.ws.chargepoint15.ChargePointService service15,
			com.solravel.ws.chargepoint15.smart.ChargePointService service15PNB, com.solravel.ws.chargepoint16.ChargePointServiceJson service16)
			throws URISyntaxException, IOException {
		try {
			JOCPPClientContext context = new JOCPPClientContext();
			context.setEndpoint(new URI(endpointLocation));
			context.setChargeBoxIdentity(chargeBoxIdentity);
			context.setReadTimeOut(readTimeOut);
			context.setSslContext(sslContext);
			context.setConnectionTimeOut(connectionTimeOut);
			// The idle timeout is twice the read timeout, so a read timeout of 30000 gives an idle
			// timeout of 60000 in the same unit. A very large read timeout would overflow the
			// multiplication.
			context.setIdleTimeOut(readTimeOut * 2);
			return createClientService(context, service12, service15, service15PNB, service16);
		} catch (URISyntaxException e) {
			// The URI parse is the only direct source of URISyntaxException here, so a bad
			// endpoint string surfaces unchecked even though the signature declares the checked
			// type.
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * All four service handlers go to one implementation object, and any of them may be null as
	 * far as this method checks. The result is typed Object, so callers must cast it to the
	 * central system type they expect.
	 */
	public static Object createClientService(JOCPPClientContext context, ChargePointService service12,
			com.solravel.ws.chargepoint15.ChargePointService service15, com.solravel.ws.chargepoint15.smart.ChargePointService service15PNB,
			com.solravel.ws.chargepoint16.ChargePointServiceJson service16) throws URISyntaxException, IOException {

		// The identity is read from the context, so the context must carry it before this call.
		// The same context is passed to both the constructor and the client call.
		WebSocketClientChargePointServiceImpl obj = new WebSocketClientChargePointServiceImpl(context.getChargeBoxIdentity(), service12, service15,
				service15PNB, service16, context);
		try {
			// Connecting may throw DeploymentException, which is rethrown as
			// IllegalArgumentException, so callers see a connection setup failure unchecked.
			return obj.getCentralSystemServiceClient(context);
		} catch (DeploymentException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * The timeouts are boxed Longs, so null is accepted and passed straight to the context.
	 */
	public static CentralSystemService createClientService15(String endpointLocation, String chargeBoxIdentity, Long connectionTimeOut, Long readTimeOut,
			SSLContext sslContext, com.solravel.ws.chargepoint15.ChargePointService service15) throws URISyntaxException, IOException {
		try {
			JOCPPClientContext context = new JOCPPClientContext();
			context.setEndpoint(new URI(endpointLocation));
			context.setChargeBoxIdentity(chargeBoxIdentity);
			context.setReadTimeOut(readTimeOut);
			context.setSslContext(sslContext);
			context.setConnectionTimeOut(connectionTimeOut);
			// Unboxing a null read timeout in the multiplication would throw NullPointerException.
			// With null, the idle timeout is left at the context's own value, while 10 gives 20.
			if (readTimeOut != null) {
				context.setIdleTimeOut(readTimeOut * 2);
			}
			return createClientService15(context, service15);
		} catch (URISyntaxException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * The context-based overload lets callers supply settings the string overload does not set. It
	 * wraps DeploymentException the same way.
	 */
	public static CentralSystemService createClientService15(JOCPPClientContext context, com.solravel.ws.chargepoint15.ChargePointService service15)
			throws URISyntaxException, IOException {

		WebSocketClientChargePointService15Impl obj = new WebSocketClientChargePointService15Impl(context.getChargeBoxIdentity(), service15, context);
		try {
			return obj.getCentralSystemService15Client(context);
		} catch (DeploymentException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static com.solravel.ws.centralsystems15.smart.CentralSystemService createClientService15_PNB(String endpointLocation, String chargeBoxIdentity,
			Long connectionTimeOut, Long readTimeOut, SSLContext sslContext, com.solravel.ws.chargepoint15.smart.ChargePointService service15)
			throws URISyntaxException, IOException {
		try {
			JOCPPClientContext context = new JOCPPClientContext();
			context.setEndpoint(new URI(endpointLocation));
			context.setChargeBoxIdentity(chargeBoxIdentity);
			context.setReadTimeOut(readTimeOut);
			context.setSslContext(sslContext);
			context.setConnectionTimeOut(connectionTimeOut);
			// The null check mirrors the 15 factory, so a missing read timeout leaves the idle
			// timeout untouched.
			if (readTimeOut != null) {
				context.setIdleTimeOut(readTimeOut * 2);
			}
			return createClientService15_PNB(context, service15);
		} catch (URISyntaxException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static com.solravel.ws.centralsystems15.smart.CentralSystemService createClientService15_PNB(JOCPPClientContext context,
			com.solravel.ws.chargepoint15.smart.ChargePointService service15) throws URISyntaxException, IOException {

		// The smart 15 implementation is built from the identity, the service and the same context
		// it later connects with.
		WebSocketClientChargePointService15PNBImpl obj = new WebSocketClientChargePointService15PNBImpl(context.getChargeBoxIdentity(), service15, context);
		try {
			return obj.getCentralSystemService15Client(context);
		} catch (DeploymentException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static com.solravel.ws.centralsystems16.CentralSystemServiceJson createClientService16(String endpointLocation, String chargeBoxIdentity,
			Long connectionTimeOut, Long readTimeOut, SSLContext sslContext, com.solravel.ws.chargepoint16.ChargePointServiceJson service16)
			throws IOException, URISyntaxException {
		try {
			JOCPPClientContext context = new JOCPPClientContext();
			context.setEndpoint(new URI(endpointLocation));
			context.setChargeBoxIdentity(chargeBoxIdentity);
			context.setReadTimeOut(readTimeOut);
			context.setSslContext(sslContext);
			context.setConnectionTimeOut(connectionTimeOut);
			// As in the other boxed variants, the idle timeout is derived only when a read timeout
			// is given.
			if (readTimeOut != null) {
				context.setIdleTimeOut(readTimeOut * 2);
			}
			return createClientService16(context, service16);
		} catch (URISyntaxException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static com.solravel.ws.centralsystems16.CentralSystemServiceJson createClientService16(JOCPPClientContext context,
			com.solravel.ws.chargepoint16.ChargePointServiceJson service16) throws IOException, URISyntaxException {

		// The proxy comes from the 16-specific client method on the implementation, not from the
		// generic one the combined factory uses.
		WebSocketClientChargePointService16Impl obj = new WebSocketClientChargePointService16Impl(context.getChargeBoxIdentity(), service16, context);
		try {
			return obj.getCentralSystemService16Client(context);
		} catch (DeploymentException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * Unlike the other string-based factories, this one never sets an idle timeout, whatever read
	 * timeout is passed.
	 */
	public static com.solravel.ws.central.system.CentralSystemService createClientService12(String endpointLocation, String chargeBoxIdentity,
			Long connectionTimeOut, Long readTimeOut, SSLContext sslContext, ChargePointService service12) throws URISyntaxException, IOException {
		try {
			JOCPPClientContext context = new JOCPPClientContext();
			context.setEndpoint(new URI(endpointLocation));
			context.setChargeBoxIdentity(chargeBoxIdentity);
			context.setReadTimeOut(readTimeOut);
			context.setSslContext(sslContext);
			context.setConnectionTimeOut(connectionTimeOut);
			return createClientService12(context, service12);
		} catch (URISyntaxException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static com.solravel.ws.central.system.CentralSystemService createClientService12(JOCPPClientContext context, ChargePointService service12)
			throws URISyntaxException, IOException {

		// Construction and connection follow the same order as the other versions: build the
		// implementation first, then request the client from the same context.
		WebSocketClientChargePointService12Impl obj = new WebSocketClientChargePointService12Impl(context.getChargeBoxIdentity(), service12, context);
		try {
			return obj.getCentralSystemService12Client(context);
		} catch (DeploymentException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
