/*
 * Accepts charge point WebSocket connections at /service/{cpID} and routes each incoming OCPP call
 * to a service chosen by the negotiated protocol version. The static sessions map holds one open
 * session per cpID: onOpen registers a session and closes any older one for the same id, and
 * onClose removes only the entry that still points at the closing session. handleCall resolves the
 * subprotocol in three steps, asks the subclass for that version's service, and passes it to one
 * of four overloads. Each overload picks the request type from the action name, deserializes the
 * JSON payload into it, calls the service with the cpID, and sends back the result.
 */
package com.solravel.ocpp.json;

import com.solravel.ws.central.system.CentralSystemService;
import com.solravel.ws.centralsystems16.AuthorizeRequest;
import com.solravel.ws.centralsystems16.BootNotificationRequest;
import com.solravel.ws.centralsystems16.DataTransferRequest;
import com.solravel.ws.centralsystems16.DiagnosticsStatusNotificationRequest;
import com.solravel.ws.centralsystems16.FirmwareStatusNotificationRequest;
import com.solravel.ws.centralsystems16.HeartbeatRequest;
import com.solravel.ws.centralsystems16.MeterValuesRequest;
import com.solravel.ws.centralsystems16.StartTransactionRequest;
import com.solravel.ws.centralsystems16.StatusNotificationRequest;
import com.solravel.ws.centralsystems16.StopTransactionRequest;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import javax.websocket.EndpointConfig;
import javax.websocket.OnClose;
import javax.websocket.OnOpen;
import javax.websocket.Session;
import javax.websocket.server.ServerEndpoint;

import org.codehaus.jackson.JsonNode;

@ServerEndpoint(
	  value = "/service/{cpID}", 
	  configurator = ServerWebsocketConfigurator.class,
	  subprotocols = {"ocpp1.6", "ocpp1.5", "ocpp1.2" }
)
public abstract class WebSocketCentralSystemServerServiceImpl extends AbstractOCPPWebsocketService {
	
	// Shared logger named "JOCPP"; this class uses it to record each socket open and close with
	// its cpID.
	public final static Logger LOG = Logger.getLogger("JOCPP");
	
	
	// The parent receives a null context when this constructor is used.
	public WebSocketCentralSystemServerServiceImpl() {
		super(null);
	}
	
	public WebSocketCentralSystemServerServiceImpl(JOCPPClientContext context) {
		super(context);
	}
	
	// Subclasses supply one service per protocol version; a null return makes the matching
	// handleCall overload throw NotImplemented instead of dispatching.
	protected abstract CentralSystemService getCentralSystemService12(MessageContext context);
	protected abstract com.solravel.ws.central.system15.CentralSystemService getCentralSystemService15(MessageContext context);
	protected abstract com.solravel.ws.centralsystems15.smart.CentralSystemService getCentralSystemService15PNB(MessageContext context);
	protected abstract com.solravel.ws.centralsystems16.CentralSystemService getCentralSystemService16(MessageContext context);
	
	// Static, so every endpoint instance shares it, keyed by the cpID path value. The synchronized
	// wrapper makes single get, put and remove calls atomic, but any iteration over it must lock
	// on the map itself.
	public final static Map<String, Session> sessions = Collections.synchronizedMap(new HashMap<>());
	
	@OnOpen
	public void onOpen(Session session, EndpointConfig config) {
		LOG.info("open websocket: " + getCPID(session));
		checkOpen(session);
	}
	
	// Keeps only the newest session per charge point and closes the one it replaces
	@Override
	protected void checkOpen(Session session) {
		Session ss;
		// put returns the session previously registered for this cpID, or null for a first
		// connection, so the new session is always the one left in the map.
		ss = sessions.put(getCPID(session), session);
		// The identity check keeps a repeat call with the same session from closing the live
		// connection.
		if (ss != null && session != ss) {
			try {
				// A failed close is ignored; the new session stays registered either way.
				ss.close();
			} catch (IOException e) {
			}
		}
	}
	
	@OnClose
	public void onClose(Session session) {
		LOG.info("close websocket: " + getCPID(session));
		// The two-argument remove deletes the entry only while it still maps to this session, so
		// when a replaced session closes after a newer one has registered, the newer entry
		// survives.
		sessions.remove(getCPID(session), session);
		removeLocks(session);
	}

	protected static String getCPID(Session s) {
		// Reads the {cpID} segment of the endpoint path; a connection to /service/CP01 yields
		// "CP01".
		return s.getPathParameters().get("cpID");
	}

	protected String getCommunicationType(String cpid) {
		Session s = sessions.get(cpid);
		// Yields "j" followed by the negotiated subprotocol for an open registered session, e.g.
		// "jocpp1.6"; yields null when no session is registered or it has closed.
		return s != null && s.isOpen() ? "j" + s.getNegotiatedSubprotocol() : null;
	}
	
	@Override
	protected void handleCall(Message message, MessageContext context) throws IOException {
		String subProtocol = context.getSubProtocol(); 
		// Fallback order: the context's subprotocol first, then the shared workaround value from
		// ClientWebsocketConfigurator, then this class's default; each step is used only if the
		// previous one is null or empty.
		if(subProtocol == null || subProtocol.isEmpty())
			subProtocol = ClientWebsocketConfigurator.workAroundSubProtocol;
		if(subProtocol == null || subProtocol.isEmpty())
			subProtocol = getSubprotocolDefault();
		// The string match is exact and case-sensitive. The static type each factory returns
		// decides which handleCall overload below receives the call.
		switch(subProtocol) {
		case "ocpp1.5":
			handleCall(message, getCentralSystemService15(context), context);
			return;
		case "ocpp1.2":
			handleCall(message, getCentralSystemService12(context), context);
			return;
		case "ocpp1.5_pnb":
			handleCall(message, getCentralSystemService15PNB(context), context);
			return;
		case "ocpp1.6":
			handleCall(message, getCentralSystemService16(context), context);
			return;
		default:
			// The message reports context.getSubProtocol(), not the resolved value, so it can show
			// null or empty when a fallback produced the unknown value.
			throw new JOcppException(EOCPPJErrorCode.NotImplemented, "subprotocol: " +
					context.getSubProtocol());
		}
	}
	
	// Handles OCPP 1.6 calls with request types from the centralsystems16 package, which are
	// imported at the top of the file.
	void handleCall(Message message, com.solravel.ws.centralsystems16.CentralSystemService service,
			MessageContext context) throws IOException {
		// A missing service for this version is reported as NotImplemented before the action is
		// examined.
		if(service == null)
			throw new JOcppException(EOCPPJErrorCode.NotImplemented, "subprotocol");
		String cpID = context.getCpid();
		Object response = null;
		JsonNode payLoad = message.getPayLoad();
		// Action names are matched exactly. Each case deserializes the payload into that action's
		// request class and passes the cpID from the context to the service.
		switch(message.getAction()) {
		case "Authorize" :
			response = service.authorize(Message.deserialize(
					payLoad, AuthorizeRequest.class), cpID);
			break;
		case "StartTransaction" :
			response = service.startTransaction(
					Message.deserialize(payLoad, StartTransactionRequest.class), cpID);
			break;
		case "StopTransaction" :
			response = service.stopTransaction(
					Message.deserialize(payLoad, StopTransactionRequest.class), cpID);
			break;
		case "Heartbeat" :
			response = service.heartbeat(
					Message.deserialize(payLoad, HeartbeatRequest.class), cpID);
			break;
		case "MeterValues" :
			response = service.meterValues(
					Message.deserialize(payLoad, MeterValuesRequest.class), cpID);
			break;
		case "BootNotification" :
			response = service.bootNotification(
					Message.deserialize(payLoad, BootNotificationRequest.class), cpID);
			break;
		case "StatusNotification" :
			response = service.statusNotification(
					Message.deserialize(payLoad, StatusNotificationRequest.class), cpID);
			break;
		case "FirmwareStatusNotification" :
			response = service.firmwareStatusNotification(
					Message.deserialize(payLoad, FirmwareStatusNotificationRequest.class), cpID);
			break;
		case "DiagnosticsStatusNotification" :
			response = service.diagnosticsStatusNotification(
					Message.deserialize(payLoad, DiagnosticsStatusNotificationRequest.class), cpID);
			break;
		case "DataTransfer" :
			response = service.dataTransfer(
					Message.deserialize(payLoad, DataTransferRequest.class), cpID);
			break;
		// An action outside the ten listed cases, or one with different casing, is rejected as
		// NotImplemented and the service is not called.
		default:
			throw new JOcppException(EOCPPJErrorCode.NotImplemented,
					"action: " + message.getAction());
		}
		// A service that returns null gets no reply sent; an IllegalArgumentException is thrown
		// instead.
		if(response != null)
			sendResponse(response, message, context);
		else
			throw new IllegalArgumentException();
	}
	
	// Handles OCPP 1.5 calls; it has the same ten actions as the 1.6 overload but uses the request
	// classes from the central.system15 package.
	void handleCall(Message message, com.solravel.ws.central.system15.CentralSystemService service,
			MessageContext context) throws IOException {
		if(service == null)
			throw new JOcppException(EOCPPJErrorCode.NotImplemented, "subprotocol");
		String cpID = context.getCpid();
		Object response = null;
		JsonNode payLoad = message.getPayLoad();
		switch(message.getAction()) {
		case "Authorize" :
			response = service.authorize(Message.deserialize(
					payLoad, com.solravel.ws.central.system15.AuthorizeRequest.class), cpID);
			break;
		case "StartTransaction" :
			response = service.startTransaction(
					Message.deserialize(payLoad, com.solravel.ws.central.system15.StartTransactionRequest.class), cpID);
			break;
		case "StopTransaction" :
			response = service.stopTransaction(
					Message.deserialize(payLoad, com.solravel.ws.central.system15.StopTransactionRequest.class), cpID);
			break;
		case "Heartbeat" :
			response = service.heartbeat(
					Message.deserialize(payLoad, com.solravel.ws.central.system15.HeartbeatRequest.class), cpID);
			break;
		case "MeterValues" :
			response = service.meterValues(
					Message.deserialize(payLoad, com.solravel.ws.central.system15.MeterValuesRequest.class), cpID);
			break;
		case "BootNotification" :
			response = service.bootNotification(
					Message.deserialize(payLoad, com.solravel.ws.central.system15.BootNotificationRequest.class), cpID);
			break;
		case "StatusNotification" :
			response = service.statusNotification(
					Message.deserialize(payLoad, com.solravel.ws.central.system15.StatusNotificationRequest.class), cpID);
			break;
		case "FirmwareStatusNotification" :
			response = service.firmwareStatusNotification(
					Message.deserialize(payLoad, com.solravel.ws.central.system15.FirmwareStatusNotificationRequest.class), cpID);
			break;
		case "DiagnosticsStatusNotification" :
			response = service.diagnosticsStatusNotification(
					Message.deserialize(payLoad, com.solravel.ws.central.system15.DiagnosticsStatusNotificationRequest.class), cpID);
			break;
		case "DataTransfer" :
			response = service.dataTransfer(
					Message.deserialize(payLoad, com.solravel.ws.central.system15.DataTransferRequest.class), cpID);
			break;
		default:
			throw new JOcppException(EOCPPJErrorCode.NotImplemented,
					"action: " + message.getAction());
		}
		if(response != null)
			sendResponse(response, message, context);
		else
			throw new IllegalArgumentException();
	}
	
	// Handles "ocpp1.5_pnb" calls; it has the same ten actions but uses the request classes from
	// the centralsystems15.smart package.
	void handleCall(Message message, com.solravel.ws.centralsystems15.smart.CentralSystemService service,
			MessageContext context) throws IOException {
		if(service == null)
			throw new JOcppException(EOCPPJErrorCode.NotImplemented, "subprotocol");
		String cpID = context.getCpid();
		Object response = null;
		JsonNode payLoad = message.getPayLoad();
		switch(message.getAction()) {
		case "Authorize" :
			response = service.authorize(Message.deserialize(
					payLoad, com.solravel.ws.centralsystems15.smart.AuthorizeRequest.class), cpID);
			break;
		case "StartTransaction" :
			response = service.startTransaction(
					Message.deserialize(payLoad, com.solravel.ws.centralsystems15.smart.StartTransactionRequest.class), cpID);
			break;
		case "StopTransaction" :
			response = service.stopTransaction(
					Message.deserialize(payLoad, com.solravel.ws.centralsystems15.smart.StopTransactionRequest.class), cpID);
			break;
		case "Heartbeat" :
			response = service.heartbeat(
					Message.deserialize(payLoad, com.solravel.ws.centralsystems15.smart.HeartbeatRequest.class), cpID);
			break;
		case "MeterValues" :
			response = service.meterValues(
					Message.deserialize(payLoad, com.solravel.ws.centralsystems15.smart.MeterValuesRequest.class), cpID);
			break;
		case "BootNotification" :
			response = service.bootNotification(
					Message.deserialize(payLoad, com.solravel.ws.centralsystems15.smart.BootNotificationRequest.class), cpID);
			break;
		case "StatusNotification" :
			response = service.statusNotification(
					Message.deserialize(payLoad, com.solravel.ws.centralsystems15.smart.StatusNotificationRequest.class), cpID);
			break;
		case "FirmwareStatusNotification" :
			response = service.firmwareStatusNotification(
					Message.deserialize(payLoad, com.solravel.ws.centralsystems15.smart.FirmwareStatusNotificationRequest.class), cpID);
			break;
		case "DiagnosticsStatusNotification" :
			response = service.diagnosticsStatusNotification(
					Message.deserialize(payLoad, com.solravel.ws.centralsystems15.smart.DiagnosticsStatusNotificationRequest.class), cpID);
			break;
		case "DataTransfer" :
			response = service.dataTransfer(
					Message.deserialize(payLoad, com.solravel.ws.centralsystems15.smart.DataTransferRequest.class), cpID);
			break;
		default:
			throw new JOcppException(EOCPPJErrorCode.NotImplemented,
					"action: " + message.getAction());
		}
		if(response != null)
			sendResponse(response, message, context);
		else
			throw new IllegalArgumentException();
	}
	
	// Handles OCPP 1.2 calls with nine actions and no DataTransfer case, so a DataTransfer call
	// under this version falls to the default and is rejected as NotImplemented.
	void handleCall(Message message, CentralSystemService service, MessageContext context) throws IOException {
		if(service == null)
			throw new JOcppException(EOCPPJErrorCode.NotImplemented, "subprotocol");
		String cpID = context.getCpid();
		Object response = null;
		JsonNode payLoad = message.getPayLoad();
		switch(message.getAction()) {
		case "Authorize" :
			response = service.authorize(Message.deserialize(
					payLoad, com.solravel.ws.central.system.AuthorizeRequest.class), cpID);
			break;
		case "StartTransaction" :
			response = service.startTransaction(
					Message.deserialize(payLoad, com.solravel.ws.central.system.StartTransactionRequest.class), cpID);
			break;
		case "StopTransaction" :
			response = service.stopTransaction(
					Message.deserialize(payLoad, com.solravel.ws.central.system.StopTransactionRequest.class), cpID);
			break;
		case "Heartbeat" :
			response = service.heartbeat(
					Message.deserialize(payLoad, com.solravel.ws.central.system.HeartbeatRequest.class), cpID);
			break;
		case "MeterValues" :
			response = service.meterValues(
					Message.deserialize(payLoad, com.solravel.ws.central.system.MeterValuesRequest.class), cpID);
			break;
		case "BootNotification" :
			response = service.bootNotification(
					Message.deserialize(payLoad, com.solravel.ws.central.system.BootNotificationRequest.class), cpID);
			break;
		case "StatusNotification" :
			response = service.statusNotification(
					Message.deserialize(payLoad, com.solravel.ws.central.system.StatusNotificationRequest.class), cpID);
			break;
		case "FirmwareStatusNotification" :
			response = service.firmwareStatusNotification(
					Message.deserialize(payLoad, com.solravel.ws.central.system.FirmwareStatusNotificationRequest.class), cpID);
			break;
		case "DiagnosticsStatusNotification" :
			response = service.diagnosticsStatusNotification(
					Message.deserialize(payLoad, com.solravel.ws.central.system.DiagnosticsStatusNotificationRequest.class), cpID);
			break;
		default:
			throw new JOcppException(EOCPPJErrorCode.NotImplemented,
					"action: " + message.getAction());
		}
		if(response != null)
			sendResponse(response, message, context);
		else
			throw new IllegalArgumentException();
	}
}
