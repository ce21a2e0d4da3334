/*
 * Connects a charge point to a central system over a WebSocket, using one of four OCPP subprotocol
 * names, and carries JSON messages in both directions. getCentralSystemServiceClient and
 * createSession set up a Tyrus ClientManager through updateContext. They connect to the context
 * endpoint resolved against chargeBoxIdentity and store the session in the volatile field, which
 * onOpen and checkOpen also update. Outgoing requests go through a nested client class chosen by
 * the negotiated subprotocol. Incoming text frames go to doOnMessage, and the overridden
 * handleCall hook picks the charge point service for the subprotocol, then dispatches on the
 * action name and sends the typed result with sendResponse.
 */
package com.solravel.ocpp.json;

import com.solravel.ws.central.system.AuthorizeRequest;
import com.solravel.ws.central.system.AuthorizeResponse;
import com.solravel.ws.central.system.BootNotificationRequest;
import com.solravel.ws.central.system.BootNotificationResponse;
import com.solravel.ws.central.system.CentralSystemService;
import com.solravel.ws.central.system.DiagnosticsStatusNotificationRequest;
import com.solravel.ws.central.system.DiagnosticsStatusNotificationResponse;
import com.solravel.ws.central.system.FirmwareStatusNotificationRequest;
import com.solravel.ws.central.system.FirmwareStatusNotificationResponse;
import com.solravel.ws.central.system.HeartbeatRequest;
import com.solravel.ws.central.system.HeartbeatResponse;
import com.solravel.ws.central.system.MeterValuesRequest;
import com.solravel.ws.central.system.MeterValuesResponse;
import com.solravel.ws.central.system.StartTransactionRequest;
import com.solravel.ws.central.system.StartTransactionResponse;
import com.solravel.ws.central.system.StatusNotificationRequest;
import com.solravel.ws.central.system.StatusNotificationResponse;
import com.solravel.ws.central.system.StopTransactionRequest;
import com.solravel.ws.central.system.StopTransactionResponse;
import com.solravel.ws.centralsystems15.smart.DataTransferResponse;
import com.solravel.ws.chargepoint.ChargePointService;
import com.solravel.ws.chargepoint16.CancelReservationRequest;
import com.solravel.ws.chargepoint16.ChangeAvailabilityRequest;
import com.solravel.ws.chargepoint16.ChangeConfigurationRequest;
import com.solravel.ws.chargepoint16.ClearCacheRequest;
import com.solravel.ws.chargepoint16.ClearChargingProfileRequest;
import com.solravel.ws.chargepoint16.DataTransferRequest;
import com.solravel.ws.chargepoint16.GetCompositeScheduleRequest;
import com.solravel.ws.chargepoint16.GetConfigurationRequest;
import com.solravel.ws.chargepoint16.GetDiagnosticsRequest;
import com.solravel.ws.chargepoint16.GetLocalListVersionRequest;
import com.solravel.ws.chargepoint16.RemoteStartTransactionRequest;
import com.solravel.ws.chargepoint16.RemoteStopTransactionRequest;
import com.solravel.ws.chargepoint16.ReserveNowRequest;
import com.solravel.ws.chargepoint16.ResetRequest;
import com.solravel.ws.chargepoint16.SendLocalListRequest;
import com.solravel.ws.chargepoint16.SetChargingProfileRequest;
import com.solravel.ws.chargepoint16.TriggerMessageRequest;
import com.solravel.ws.chargepoint16.UnlockConnectorRequest;
import com.solravel.ws.chargepoint16.UpdateFirmwareRequest;

import java.io.IOException;
import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLContext;
import javax.websocket.ClientEndpoint;
import javax.websocket.ClientEndpointConfig;
import javax.websocket.CloseReason;
import javax.websocket.Decoder;
import javax.websocket.DeploymentException;
import javax.websocket.Encoder;
import javax.websocket.EndpointConfig;
import javax.websocket.Extension;
import javax.websocket.MessageHandler;
import javax.websocket.OnMessage;
import javax.websocket.OnOpen;
import javax.websocket.PongMessage;
import javax.websocket.Session;

import org.codehaus.jackson.JsonNode;
import org.glassfish.grizzly.ssl.SSLEngineConfigurator;
import org.glassfish.tyrus.client.ClientManager;
import org.glassfish.tyrus.client.auth.AuthConfig;
import org.glassfish.tyrus.client.auth.Credentials;

/**
 * The container offers these four names during the handshake when it builds the endpoint from this
 * annotation. Both subprotocol switches in this class accept exactly these four strings, so a name
 * added here also needs a case in handleCall and in getCentralSystemServiceClient.
 */
@ClientEndpoint(
		configurator = ClientWebsocketConfigurator.class,
        subprotocols = {
        		"ocpp1.6",
        		"ocpp1.5",
        		"ocpp1.2",
        		"ocpp1.5_pnb"
        		})
public class WebSocketClientChargePointServiceImpl extends AbstractOCPPWebsocketService implements MessageHandler.Whole<String> {
	// Resolved against the context endpoint URI to form the address to connect to, and passed to
	// doOnMessage with every text frame this endpoint receives.
	protected final String chargeBoxIdentity;
	// Serves ocpp1.2 calls. It may be null, and handleCall then answers every call on that
	// subprotocol with a NotImplemented JOcppException.
	ChargePointService service12;
	// Serves ocpp1.5 calls. Null is allowed and leads to a NotImplemented answer, as for the other
	// three services.
	com.solravel.ws.chargepoint15.ChargePointService service15;
	// Serves calls on the ocpp1.5_pnb subprotocol. It is read through the public getService15PNB
	// getter.
	com.solravel.ws.chargepoint15.smart.ChargePointService service15PNB;
	// Serves ocpp1.6 calls. It is read only through the private getService16, so a subclass cannot
	// swap it by overriding the getter.
	com.solravel.ws.chargepoint16.ChargePointService service16;
	// Volatile because it is written by the container's onOpen callback, by checkOpen and by the
	// connecting thread, and read by onMessage(String). The volatile write makes the latest
	// session visible to all of them.
	private volatile Session session;
	// Client view of an ocpp1.5 central system. Each of its nine methods hands the typed request
	// to sendMessage with its OCPP action name, the class the reply is read into, and the charge
	// box identity.
	protected static final class CentralSystemServiceClient15Impl extends AbstractChargepointClientHandler implements com.solravel.ws.central.system15.CentralSystemService {
		public CentralSystemServiceClient15Impl(Session session, long readTimeout, JOCPPClientContext context) {
			super(session, readTimeout, context);
		}

		/**
		 * The action string and the response class are the only link between the request type and
		 * the wire message here. They must stay paired with the parameter type when the method is
		 * edited.
		 */
		public com.solravel.ws.central.system15.StopTransactionResponse stopTransaction(
				com.solravel.ws.central.system15.StopTransactionRequest parameters, String chargeBoxIdentity) {
			return sendMessage(parameters, "StopTransaction", com.solravel.ws.central.system15.StopTransactionResponse.class, chargeBoxIdentity);
		}

		public com.solravel.ws.central.system15.StatusNotificationResponse statusNotification(
				com.solravel.ws.central.system15.StatusNotificationRequest parameters, String chargeBoxIdentity) {
			return sendMessage(parameters, "StatusNotification", com.solravel.ws.central.system15.StatusNotificationResponse.class, chargeBoxIdentity);
		}

		public com.solravel.ws.central.system15.StartTransactionResponse startTransaction(
				com.solravel.ws.central.system15.StartTransactionRequest parameters, String chargeBoxIdentity) {
			return sendMessage(parameters, "StartTransaction", com.solravel.ws.central.system15.StartTransactionResponse.class, chargeBoxIdentity);
		}

		public com.solravel.ws.central.system15.MeterValuesResponse meterValues(
				com.solravel.ws.central.system15.MeterValuesRequest parameters, String chargeBoxIdentity) {
			return sendMessage(parameters, "MeterValues", com.solravel.ws.central.system15.MeterValuesResponse.class, chargeBoxIdentity);
		}

		public com.solravel.ws.central.system15.HeartbeatResponse heartbeat(
				com.solravel.ws.central.system15.HeartbeatRequest parameters, String chargeBoxIdentity) {
			return sendMessage(parameters, "Heartbeat", com.solravel.ws.central.system15.HeartbeatResponse.class, chargeBoxIdentity);
		}

		public com.solravel.ws.central.system15.FirmwareStatusNotificationResponse firmwareStatusNotification(
				com.solravel.ws.central.system15.FirmwareStatusNotificationRequest parameters,
				String chargeBoxIdentity) {
			return sendMessage(parameters, "FirmwareStatusNotification", com.solravel.ws.central.system15.FirmwareStatusNotificationResponse.class, chargeBoxIdentity);
		}

		public com.solravel.ws.central.system15.DiagnosticsStatusNotificationResponse diagnosticsStatusNotification(
				com.solravel.ws.central.system15.DiagnosticsStatusNotificationRequest parameters,
				String chargeBoxIdentity) {
			return sendMessage(parameters, "DiagnosticsStatusNotification", com.solravel.ws.central.system15.DiagnosticsStatusNotificationResponse.class, chargeBoxIdentity);
		}

		public com.solravel.ws.central.system15.DataTransferResponse dataTransfer(com.solravel.ws.central.system15.DataTransferRequest parameters,
				String chargeBoxIdentity) {
			return sendMessage(parameters, "DataTransfer", com.solravel.ws.central.system15.DataTransferResponse.class, chargeBoxIdentity);
		}

		public com.solravel.ws.central.system15.BootNotificationResponse bootNotification(
				com.solravel.ws.central.system15.BootNotificationRequest parameters, String chargeBoxIdentity) {
			return sendMessage(parameters, "BootNotification", com.solravel.ws.central.system15.BootNotificationResponse.class, chargeBoxIdentity);
		}

		public com.solravel.ws.central.system15.AuthorizeResponse authorize(
				com.solravel.ws.central.system15.AuthorizeRequest parameters, String chargeBoxIdentity) {
			return sendMessage(parameters, "Authorize", com.solravel.ws.central.system15.AuthorizeResponse.class, chargeBoxIdentity);
		}
	}

	// Client view of an ocpp1.6 central system. It has the same nine actions as the ocpp1.5
	// client, with request and response types from the 1.6 package.
	protected static final class CentralSystemServiceClient16Impl extends AbstractChargepointClientHandler implements com.solravel.ws.centralsystems16.CentralSystemService {
		public CentralSystemServiceClient16Impl(Session session, long readTimeout, JOCPPClientContext context) {
			super(session, readTimeout, context);
		}

		public com.solravel.ws.centralsystems16.StopTransactionResponse stopTransaction(
				com.solravel.ws.centralsystems16.StopTransactionRequest parameters, String chargeBoxIdentity) {
			return sendMessage(parameters, "StopTransaction", com.solravel.ws.centralsystems16.StopTransactionResponse.class, chargeBoxIdentity);
		}

		public com.solravel.ws.centralsystems16.StatusNotificationResponse statusNotification(
				com.solravel.ws.centralsystems16.StatusNotificationRequest parameters, String chargeBoxIdentity) {
			return sendMessage(parameters, "StatusNotification", com.solravel.ws.centralsystems16.StatusNotificationResponse.class, chargeBoxIdentity);
		}

		public com.solravel.ws.centralsystems16.StartTransactionResponse startTransaction(
				com.solravel.ws.centralsystems16.StartTransactionRequest parameters, String chargeBoxIdentity) {
			return sendMessage(parameters, "StartTransaction", com.solravel.ws.centralsystems16.StartTransactionResponse.class, chargeBoxIdentity);
		}

		public com.solravel.ws.centralsystems16.MeterValuesResponse meterValues(
				com.solravel.ws.centralsystems16.MeterValuesRequest parameters, String chargeBoxIdentity) {
			return sendMessage(parameters, "MeterValues", com.solravel.ws.centralsystems16.MeterValuesResponse.class, chargeBoxIdentity);
		}

		public com.solravel.ws.centralsystems16.HeartbeatResponse heartbeat(
				com.solravel.ws.centralsystems16.HeartbeatRequest parameters, String chargeBoxIdentity) {
			return sendMessage(parameters, "Heartbeat", com.solravel.ws.centralsystems16.HeartbeatResponse.class, chargeBoxIdentity);
		}

		public com.solravel.ws.centralsystems16.FirmwareStatusNotificationResponse firmwareStatusNotification(
				com.solravel.ws.centralsystems16.FirmwareStatusNotificationRequest parameters,
				String chargeBoxIdentity) {
			return sendMessage(parameters, "FirmwareStatusNotification", com.solravel.ws.centralsystems16.FirmwareStatusNotificationResponse.class, chargeBoxIdentity);
		}

		public com.solravel.ws.centralsystems16.DiagnosticsStatusNotificationResponse diagnosticsStatusNotification(
				com.solravel.ws.centralsystems16.DiagnosticsStatusNotificationRequest parameters,
				String chargeBoxIdentity) {
			return sendMessage(parameters, "DiagnosticsStatusNotification", com.solravel.ws.centralsystems16.DiagnosticsStatusNotificationResponse.class, chargeBoxIdentity);
		}

		public com.solravel.ws.centralsystems16.DataTransferResponse dataTransfer(com.solravel.ws.centralsystems16.DataTransferRequest parameters,
				String chargeBoxIdentity) {
			return sendMessage(parameters, "DataTransfer", com.solravel.ws.centralsystems16.DataTransferResponse.class, chargeBoxIdentity);
		}

		public com.solravel.ws.centralsystems16.BootNotificationResponse bootNotification(
				com.solravel.ws.centralsystems16.BootNotificationRequest parameters, String chargeBoxIdentity) {
			return sendMessage(parameters, "BootNotification", com.solravel.ws.centralsystems16.BootNotificationResponse.class, chargeBoxIdentity);
		}

		public com.solravel.ws.centralsystems16.AuthorizeResponse authorize(
				com.solravel.ws.centralsystems16.AuthorizeRequest parameters, String chargeBoxIdentity) {
			return sendMessage(parameters, "Authorize", com.solravel.ws.centralsystems16.AuthorizeResponse.class, chargeBoxIdentity);
		}
	}

	// Client view of the ocpp1.5_pnb central system. Its dataTransfer method declares the imported
	// DataTransferResponse, which is the same class it passes to sendMessage.
	protected static final class CentralSystemServiceClient15PNBImpl extends AbstractChargepointClientHandler implements com.solravel.ws.centralsystems15.smart.CentralSystemService {
		public CentralSystemServiceClient15PNBImpl(Session session, long readTimeout, JOCPPClientContext context) {
			super(session, readTimeout, context);
		}

		public com.solravel.ws.centralsystems15.smart.StopTransactionResponse stopTransaction(
				com.solravel.ws.centralsystems15.smart.StopTransactionRequest parameters, String chargeBoxIdentity) {
			return sendMessage(parameters, "StopTransaction", com.solravel.ws.centralsystems15.smart.StopTransactionResponse.class, chargeBoxIdentity);
		}

		public com.solravel.ws.centralsystems15.smart.StatusNotificationResponse statusNotification(
				com.solravel.ws.centralsystems15.smart.StatusNotificationRequest parameters, String chargeBoxIdentity) {
			return sendMessage(parameters, "StatusNotification", com.solravel.ws.centralsystems15.smart.StatusNotificationResponse.class, chargeBoxIdentity);
		}

		public com.solravel.ws.centralsystems15.smart.StartTransactionResponse startTransaction(
				com.solravel.ws.centralsystems15.smart.StartTransactionRequest parameters, String chargeBoxIdentity) {
			return sendMessage(parameters, "StartTransaction", com.solravel.ws.centralsystems15.smart.StartTransactionResponse.class, chargeBoxIdentity);
		}

		public com.solravel.ws.centralsystems15.smart.MeterValuesResponse meterValues(
				com.solravel.ws.centralsystems15.smart.MeterValuesRequest parameters, String chargeBoxIdentity) {
			return sendMessage(parameters, "MeterValues", com.solravel.ws.centralsystems15.smart.MeterValuesResponse.class, chargeBoxIdentity);
		}

		public com.solravel.ws.centralsystems15.smart.HeartbeatResponse heartbeat(
				com.solravel.ws.centralsystems15.smart.HeartbeatRequest parameters, String chargeBoxIdentity) {
			return sendMessage(parameters, "Heartbeat", com.solravel.ws.centralsystems15.smart.HeartbeatResponse.class, chargeBoxIdentity);
		}

		public com.solravel.ws.centralsystems15.smart.FirmwareStatusNotificationResponse firmwareStatusNotification(
				com.solravel.ws.centralsystems15.smart.FirmwareStatusNotificationRequest parameters,
				String chargeBoxIdentity) {
			return sendMessage(parameters, "FirmwareStatusNotification", com.solravel.ws.centralsystems15.smart.FirmwareStatusNotificationResponse.class, chargeBoxIdentity);
		}

		public com.solravel.ws.centralsystems15.smart.DiagnosticsStatusNotificationResponse diagnosticsStatusNotification(
				com.solravel.ws.centralsystems15.smart.DiagnosticsStatusNotificationRequest parameters,
				String chargeBoxIdentity) {
			return sendMessage(parameters, "DiagnosticsStatusNotification", com.solravel.ws.centralsystems15.smart.DiagnosticsStatusNotificationResponse.class, chargeBoxIdentity);
		}

		/**
		 * The declared return type is the imported
		 * com.solravel.ws.centralsystems15.smart.DataTransferResponse, so the short and fully
		 * qualified names refer to the same type.
		 */
		public DataTransferResponse dataTransfer(com.solravel.ws.centralsystems15.smart.DataTransferRequest parameters,
				String chargeBoxIdentity) {
			return sendMessage(parameters, "DataTransfer", com.solravel.ws.centralsystems15.smart.DataTransferResponse.class, chargeBoxIdentity);
		}

		public com.solravel.ws.centralsystems15.smart.BootNotificationResponse bootNotification(
				com.solravel.ws.centralsystems15.smart.BootNotificationRequest parameters, String chargeBoxIdentity) {
			return sendMessage(parameters, "BootNotification", com.solravel.ws.centralsystems15.smart.BootNotificationResponse.class, chargeBoxIdentity);
		}

		public com.solravel.ws.centralsystems15.smart.AuthorizeResponse authorize(
				com.solravel.ws.centralsystems15.smart.AuthorizeRequest parameters, String chargeBoxIdentity) {
			return sendMessage(parameters, "Authorize", com.solravel.ws.centralsystems15.smart.AuthorizeResponse.class, chargeBoxIdentity);
		}
	}

	// Client view of an ocpp1.2 central system. It has eight sendMessage wrappers and no
	// dataTransfer method, unlike the other three clients.
	protected static final class CentralSystemServiceClient12Impl extends AbstractChargepointClientHandler implements CentralSystemService {

		public CentralSystemServiceClient12Impl(Session session, long readTimeout, JOCPPClientContext context) {
			super(session, readTimeout, context);
		}

		public AuthorizeResponse authorize(AuthorizeRequest parameters, String chargeBoxIdentity) {
			return sendMessage(parameters, "Authorize", AuthorizeResponse.class, chargeBoxIdentity);
		}

		public StartTransactionResponse startTransaction(StartTransactionRequest parameters, String chargeBoxIdentity) {
			return sendMessage(parameters, "StartTransaction", StartTransactionResponse.class, chargeBoxIdentity);
		}

		public StopTransactionResponse stopTransaction(StopTransactionRequest parameters, String chargeBoxIdentity) {
			return sendMessage(parameters, "StopTransaction", StopTransactionResponse.class, chargeBoxIdentity);
		}

		public HeartbeatResponse heartbeat(HeartbeatRequest parameters, String chargeBoxIdentity) {
			return sendMessage(parameters, "Heartbeat", HeartbeatResponse.class, chargeBoxIdentity);
		}

		public MeterValuesResponse meterValues(MeterValuesRequest parameters, String chargeBoxIdentity) {
			return sendMessage(parameters, "MeterValues", MeterValuesResponse.class, chargeBoxIdentity);
		}

		public BootNotificationResponse bootNotification(BootNotificationRequest parameters, String chargeBoxIdentity) {
			return sendMessage(parameters, "BootNotification", BootNotificationResponse.class, chargeBoxIdentity);
		}

		public StatusNotificationResponse statusNotification(StatusNotificationRequest parameters, String chargeBoxIdentity) {
			return sendMessage(parameters, "StatusNotification", StatusNotificationResponse.class, chargeBoxIdentity);
		}

		public FirmwareStatusNotificationResponse firmwareStatusNotification(FirmwareStatusNotificationRequest parameters, String chargeBoxIdentity) {
			return sendMessage(parameters, "FirmwareStatusNotification", FirmwareStatusNotificationResponse.class, chargeBoxIdentity);
		}

		public DiagnosticsStatusNotificationResponse diagnosticsStatusNotification(DiagnosticsStatusNotificationRequest parameters, String chargeBoxIdentity) {
			return sendMessage(parameters, "DiagnosticsStatusNotification", DiagnosticsStatusNotificationResponse.class, chargeBoxIdentity);
		}

	}

	// Only stores references and makes no connection; that happens in
	// getCentralSystemServiceClient or createSession. Any of the four services may be null.
	public WebSocketClientChargePointServiceImpl(
			final String chargeBoxIdentity,
			ChargePointService service12,
			com.solravel.ws.chargepoint15.ChargePointService service15,
			com.solravel.ws.chargepoint15.smart.ChargePointService service15PNB,
			com.solravel.ws.chargepoint16.ChargePointService service16,
			JOCPPClientContext context) {
		super(context);
		this.chargeBoxIdentity = chargeBoxIdentity;
		this.service12 = service12;
		this.service15 = service15;
		this.service15PNB = service15PNB;
		this.service16 = service16;
	}
	
	// Entry point used when this object is registered as a MessageHandler.Whole in onOpen. It has
	// no session argument, so it attributes the frame to whichever session the field holds at that
	// moment.
	@Override
	public void onMessage(String payLoad) {
		onMessage(payLoad, session);
	}

	// Annotated entry point that gets its session from the container. Both text paths end in
	// doOnMessage with the fixed chargeBoxIdentity.
	@OnMessage
	public void onMessage(String payLoad, Session session) {
		doOnMessage(chargeBoxIdentity, payLoad, session);
	}

	// Logs every pong before handing it to doOnPong. The onPing overloads below skip the log.
	@OnMessage
	public void onMessage(PongMessage payLoad, Session session) {
		LOG.info("PONG recieved");
		doOnPong(payLoad);
	}
	
	// Forwards the frame to doOnPong without logging. The two onPing overloads differ only in
	// whether the session is passed, and neither uses it.
	@OnMessage
	public void onPing(PongMessage message) {
		doOnPong(message);
	}
	
	@OnMessage
	public void onPing(PongMessage message, Session session) {
		doOnPong(message);
	}

	/**
	 * Callback hook for connection open events.
	 *
	 * @param session  The opened WebSocket session.
	 */
	@OnOpen
	public void onOpen(Session session) {
		LOG.info("opened: "+session.getId()+" "+session.getNegotiatedSubprotocol()+" "+session.getNegotiatedExtensions());
		// The field is set before the handler is added. This way, a frame that reaches
		// onMessage(String) through that handler already finds this session stored.
		this.session = session;
		session.addMessageHandler(this);
	}
	// Adopts the given session when it is a different object (compared by reference, not equals).
	// Later onMessage(String) calls then attribute frames to it.
	@Override
	protected void checkOpen(final Session session) {
		if (this.session != session) {
			this.session = session;
		}
	}
	// Chooses the service from the subprotocol in the context, with two fallbacks. Example: if the
	// context reports "  " and the workaround value is "ocpp1.5", the ocpp1.5 handler runs; if the
	// workaround is also null or empty, getSubprotocolDefault() decides.
	@Override
	protected void handleCall(final Message message, final MessageContext context) throws IOException {
		String subProtocol = context.getSubProtocol();
		// The trim means a whitespace-only subprotocol counts as missing here.
		if (subProtocol == null || subProtocol.trim().isEmpty()) {
			subProtocol = ClientWebsocketConfigurator.workAroundSubProtocol;
		}
		// This second check does not trim. A workaround value made only of spaces therefore
		// reaches the switch and ends in the default case.
		if (subProtocol == null || subProtocol.isEmpty()) {
			subProtocol = getSubprotocolDefault();
		}
		
		// Each call is bound to a private overload at compile time by the static return type of
		// the getter passed in. Changing a getter's return type would silently route calls to a
		// different handler.
		switch (subProtocol) {
		case "ocpp1.5":
			WebSocketClientChargePointServiceImpl.this.handleCall(message, getChargepointService15(), context);
			return;
		case "ocpp1.2":
			WebSocketClientChargePointServiceImpl.this.handleCall(message, getChargepointService12(), context);
			return;
		case "ocpp1.5_pnb":
			WebSocketClientChargePointServiceImpl.this.handleCall(message, getService15PNB(), context);
			return;
		case "ocpp1.6":
			WebSocketClientChargePointServiceImpl.this.handleCall(message, getService16(), context);
			return;
		default:
			// Any subprotocol other than the four names fails with NotImplemented and the name in
			// the message, before any action is looked at.
			throw new JOcppException(EOCPPJErrorCode.NotImplemented, "subprotocol: "+ subProtocol);
		}
	}
	// Handles ocpp1.6 calls and accepts 19 action names, including GetCompositeSchedule and
	// TriggerMessage, which no other handler here accepts.
	private void handleCall(final Message message, final com.solravel.ws.chargepoint16.ChargePointService service, final MessageContext context) throws IOException {
		// A missing service is reported before the payload is read, so nothing is deserialized for
		// an unsupported subprotocol.
		if (service == null) {
			throw new JOcppException(EOCPPJErrorCode.NotImplemented, "subprotocol");
		}
		// The identity given to the service comes from the message context, not from the
		// chargeBoxIdentity field.
		final String cpID = context.getCpid();
		Object response = null;
		final JsonNode payLoad = message.getPayLoad();
		// Matching is exact and case-sensitive. An unknown or differently cased action falls to
		// the NotImplemented default.
		switch (message.getAction()) {
		case "ChangeAvailability":
			// Each case first reads the JSON payload into the request class for that action, then
			// calls the matching service method. The class and method must belong to the same
			// action.
			response = service.changeAvailability(Message.deserialize(payLoad, ChangeAvailabilityRequest.class), cpID);
			break;
		case "ChangeConfiguration":
			response = service.changeConfiguration(Message.deserialize(payLoad, ChangeConfigurationRequest.class), cpID);
			break;
		case "GetConfiguration":
			response = service.getConfiguration(Message.deserialize(payLoad, GetConfigurationRequest.class), cpID);
			break;
		case "ClearCache":
			response = service.clearCache(Message.deserialize(payLoad, ClearCacheRequest.class), cpID);
			break;
		case "GetDiagnostics":
			response = service.getDiagnostics(Message.deserialize(payLoad, GetDiagnosticsRequest.class), cpID);
			break;
		case "RemoteStartTransaction":
			response = service.remoteStartTransaction(Message.deserialize(payLoad, RemoteStartTransactionRequest.class), cpID);
			break;
		case "RemoteStopTransaction":
			response = service.remoteStopTransaction(Message.deserialize(payLoad, RemoteStopTransactionRequest.class), cpID);
			break;
		case "Reset":
			response = service.reset(Message.deserialize(payLoad, ResetRequest.class), cpID);
			break;
		case "UnlockConnector":
			response = service.unlockConnector(Message.deserialize(payLoad, UnlockConnectorRequest.class), cpID);
			break;
		case "UpdateFirmware":
			response = service.updateFirmware(Message.deserialize(payLoad, UpdateFirmwareRequest.class), cpID);
			break;
		case "CancelReservation":
			response = service.cancelReservation(Message.deserialize(payLoad, CancelReservationRequest.class), cpID);
			break;
		case "ReserveNow":
			response = service.reserveNow(Message.deserialize(payLoad, ReserveNowRequest.class), cpID);
			break;
		case "GetLocalListVersion":
			response = service.getLocalListVersion(Message.deserialize(payLoad, GetLocalListVersionRequest.class), cpID);
			break;
		case "SendLocalList":
			response = service.sendLocalList(Message.deserialize(payLoad, SendLocalListRequest.class), cpID);
			break;
		case "DataTransfer":
			response = service.dataTransfer(Message.deserialize(payLoad, DataTransferRequest.class), cpID);
			break;
		case "ClearChargingProfile":
			response = service.clearChargingProfile(Message.deserialize(payLoad, ClearChargingProfileRequest.class), cpID);
			break;
		case "SetChargingProfile":
			response = service.setChargingProfile(Message.deserialize(payLoad, SetChargingProfileRequest.class), cpID);
			break;
		case "GetCompositeSchedule":
			response = service.getCompositeSchedule(Message.deserialize(payLoad, GetCompositeScheduleRequest.class), cpID);
			break;
		case "TriggerMessage":
			response = service.triggerMessage(Message.deserialize(payLoad, TriggerMessageRequest.class), cpID);
			break;
		default:
			throw new JOcppException(EOCPPJErrorCode.NotImplemented, "action: " + message.getAction());
		}
		// A service that returns null makes the call fail with an IllegalArgumentException that
		// has no message, and no reply is sent.
		if (response == null) {
			throw new IllegalArgumentException();
		}
		// The original message goes to sendResponse along with the reply.
		sendResponse(response, message, context);
	}
	// Handles ocpp1.2 calls with nine actions. It has no GetConfiguration, reservation, local list
	// or DataTransfer cases, so those actions end in NotImplemented.
	private void handleCall(final Message message, final ChargePointService service, final MessageContext context) throws IOException {
		if (service == null) {
			throw new JOcppException(EOCPPJErrorCode.NotImplemented, "subprotocol");
		}
		// As in the other handlers, the service receives the context's identity.
		final String cpID = context.getCpid();
		Object response = null;
		final JsonNode payLoad = message.getPayLoad();
		// Request classes here come from the com.solravel.ws.chargepoint package, matching
		// service12's interface.
		switch (message.getAction()) {
		case "ChangeAvailability":
			response = service.changeAvailability(Message.deserialize(payLoad, com.solravel.ws.chargepoint.ChangeAvailabilityRequest.class), cpID);
			break;
		case "ChangeConfiguration":
			response = service.changeConfiguration(Message.deserialize(payLoad, com.solravel.ws.chargepoint.ChangeConfigurationRequest.class), cpID);
			break;
		case "ClearCache":
			response = service.clearCache(Message.deserialize(payLoad, com.solravel.ws.chargepoint.ClearCacheRequest.class), cpID);
			break;
		case "GetDiagnostics":
			response = service.getDiagnostics(Message.deserialize(payLoad, com.solravel.ws.chargepoint.GetDiagnosticsRequest.class), cpID);
			break;
		case "RemoteStartTransaction":
			response = service.remoteStartTransaction(Message.deserialize(payLoad, com.solravel.ws.chargepoint.RemoteStartTransactionRequest.class), cpID);
			break;
		case "RemoteStopTransaction":
			response = service.remoteStopTransaction(Message.deserialize(payLoad, com.solravel.ws.chargepoint.RemoteStopTransactionRequest.class), cpID);
			break;
		case "Reset":
			response = service.reset(Message.deserialize(payLoad, com.solravel.ws.chargepoint.ResetRequest.class), cpID);
			break;
		case "UnlockConnector":
			response = service.unlockConnector(Message.deserialize(payLoad, com.solravel.ws.chargepoint.UnlockConnectorRequest.class), cpID);
			break;
		case "UpdateFirmware":
			response = service.updateFirmware(Message.deserialize(payLoad, com.solravel.ws.chargepoint.UpdateFirmwareRequest.class), cpID);
			break;
		default:
			throw new JOcppException(EOCPPJErrorCode.NotImplemented, "action: "+ message.getAction());
		}
		// Same null-response rule as the other handlers: nothing is sent and an
		// IllegalArgumentException is thrown.
		if (response == null) {
			throw new IllegalArgumentException();
		}
		sendResponse(response, message, context);
	}
	// Handles ocpp1.5_pnb calls with 17 actions: the ocpp1.6 set without GetCompositeSchedule and
	// TriggerMessage.
	private void handleCall(final Message message, final com.solravel.ws.chargepoint15.smart.ChargePointService service, final MessageContext context) throws IOException {
		if (service == null) {
			throw new JOcppException(EOCPPJErrorCode.NotImplemented, "subprotocol");
		}
		final String cpID = context.getCpid();
		Object response = null;
		final JsonNode payLoad = message.getPayLoad();
		// Every request class in this switch comes from the chargepoint15.smart package, the same
		// package as the service interface.
		switch (message.getAction()) {
		case "ChangeAvailability":
			response = service.changeAvailability(Message.deserialize(payLoad, com.solravel.ws.chargepoint15.smart.ChangeAvailabilityRequest.class), cpID);
			break;
		case "ChangeConfiguration":
			response = service.changeConfiguration(Message.deserialize(payLoad, com.solravel.ws.chargepoint15.smart.ChangeConfigurationRequest.class), cpID);
			break;
		case "GetConfiguration":
			response = service.getConfiguration(Message.deserialize(payLoad, com.solravel.ws.chargepoint15.smart.GetConfigurationRequest.class), cpID);
			break;
		case "ClearCache":
			response = service.clearCache(Message.deserialize(payLoad, com.solravel.ws.chargepoint15.smart.ClearCacheRequest.class), cpID);
			break;
		case "GetDiagnostics":
			response = service.getDiagnostics(Message.deserialize(payLoad, com.solravel.ws.chargepoint15.smart.GetDiagnosticsRequest.class), cpID);
			break;
		case "RemoteStartTransaction":
			response = service.remoteStartTransaction(Message.deserialize(payLoad, com.solravel.ws.chargepoint15.smart.RemoteStartTransactionRequest.class), cpID);
			break;
		case "RemoteStopTransaction":
			response = service.remoteStopTransaction(Message.deserialize(payLoad, com.solravel.ws.chargepoint15.smart.RemoteStopTransactionRequest.class), cpID);
			break;
		case "Reset":
			response = service.reset(Message.deserialize(payLoad, com.solravel.ws.chargepoint15.smart.ResetRequest.class), cpID);
			break;
		case "UnlockConnector":
			response = service.unlockConnector(Message.deserialize(payLoad, com.solravel.ws.chargepoint15.smart.UnlockConnectorRequest.class), cpID);
			break;
		case "UpdateFirmware":
			response = service.updateFirmware(Message.deserialize(payLoad, com.solravel.ws.chargepoint15.smart.UpdateFirmwareRequest.class), cpID);
			break;
		case "CancelReservation":
			response = service.cancelReservation(Message.deserialize(payLoad, com.solravel.ws.chargepoint15.smart.CancelReservationRequest.class), cpID);
			break;
		case "ReserveNow":
			response = service.reserveNow(Message.deserialize(payLoad, com.solravel.ws.chargepoint15.smart.ReserveNowRequest.class), cpID);
			break;
		case "GetLocalListVersion":
			response = service.getLocalListVersion(Message.deserialize(payLoad, com.solravel.ws.chargepoint15.smart.GetLocalListVersionRequest.class), cpID);
			break;
		case "SendLocalList":
			response = service.sendLocalList(Message.deserialize(payLoad, com.solravel.ws.chargepoint15.smart.SendLocalListRequest.class), cpID);
			break;
		case "DataTransfer":
			response = service.dataTransfer(Message.deserialize(payLoad, com.solravel.ws.chargepoint15.smart.DataTransferRequest.class), cpID);
			break;
		// The charging profile actions are accepted on this subprotocol but not on plain ocpp1.5.
		case "ClearChargingProfile":
			response = service.clearChargingProfile(Message.deserialize(payLoad, com.solravel.ws.chargepoint15.smart.ClearChargingProfileRequest.class), cpID);
			break;
		case "SetChargingProfile":
			response = service.setChargingProfile(Message.deserialize(payLoad, com.solravel.ws.chargepoint15.smart.SetChargingProfileRequest.class), cpID);
			break;
		default:
			throw new JOcppException(EOCPPJErrorCode.NotImplemented, "action: "+ message.getAction());
		}
		if (response == null) {
			throw new IllegalArgumentException();
		}
		sendResponse(response, message, context);
	}
	// Handles ocpp1.5 calls with 15 actions, ending at DataTransfer. Charging profile, schedule
	// and trigger actions end in NotImplemented.
	private void handleCall(final Message message, final com.solravel.ws.chargepoint15.ChargePointService service, final MessageContext context) throws IOException {
		if (service == null) {
			throw new JOcppException(EOCPPJErrorCode.NotImplemented, "subprotocol");
		}
		final String cpID = context.getCpid();
		Object response = null;
		final JsonNode payLoad = message.getPayLoad();
		// Each case reads the payload into its com.solravel.ws.chargepoint15 request type before
		// calling the service.
		switch (message.getAction()) {
		case "ChangeAvailability":
			response = service.changeAvailability(Message.deserialize(payLoad, com.solravel.ws.chargepoint15.ChangeAvailabilityRequest.class), cpID);
			break;
		case "ChangeConfiguration":
			response = service.changeConfiguration(Message.deserialize(payLoad, com.solravel.ws.chargepoint15.ChangeConfigurationRequest.class), cpID);
			break;
		case "GetConfiguration":
			response = service.getConfiguration(Message.deserialize(payLoad, com.solravel.ws.chargepoint15.GetConfigurationRequest.class), cpID);
			break;
		case "ClearCache":
			response = service.clearCache(Message.deserialize(payLoad, com.solravel.ws.chargepoint15.ClearCacheRequest.class), cpID);
			break;
		case "GetDiagnostics":
			response = service.getDiagnostics(Message.deserialize(payLoad, com.solravel.ws.chargepoint15.GetDiagnosticsRequest.class), cpID);
			break;
		case "RemoteStartTransaction":
			response = service.remoteStartTransaction(Message.deserialize(payLoad, com.solravel.ws.chargepoint15.RemoteStartTransactionRequest.class), cpID);
			break;
		case "RemoteStopTransaction":
			response = service.remoteStopTransaction(Message.deserialize(payLoad, com.solravel.ws.chargepoint15.RemoteStopTransactionRequest.class), cpID);
			break;
		case "Reset":
			response = service.reset(Message.deserialize(payLoad, com.solravel.ws.chargepoint15.ResetRequest.class), cpID);
			break;
		case "UnlockConnector":
			response = service.unlockConnector(Message.deserialize(payLoad, com.solravel.ws.chargepoint15.UnlockConnectorRequest.class), cpID);
			break;
		case "UpdateFirmware":
			response = service.updateFirmware(Message.deserialize(payLoad, com.solravel.ws.chargepoint15.UpdateFirmwareRequest.class), cpID);
			break;
		case "CancelReservation":
			response = service.cancelReservation(Message.deserialize(payLoad, com.solravel.ws.chargepoint15.CancelReservationRequest.class), cpID);
			break;
		case "ReserveNow":
			response = service.reserveNow(Message.deserialize(payLoad, com.solravel.ws.chargepoint15.ReserveNowRequest.class), cpID);
			break;
		case "GetLocalListVersion":
			response = service.getLocalListVersion(Message.deserialize(payLoad, com.solravel.ws.chargepoint15.GetLocalListVersionRequest.class), cpID);
			break;
		case "SendLocalList":
			response = service.sendLocalList(Message.deserialize(payLoad, com.solravel.ws.chargepoint15.SendLocalListRequest.class), cpID);
			break;
		case "DataTransfer":
			response = service.dataTransfer(Message.deserialize(payLoad, com.solravel.ws.chargepoint15.DataTransferRequest.class), cpID);
			break;
		default:
			throw new JOcppException(EOCPPJErrorCode.NotImplemented, "action: " + message.getAction());
		}
		// A null reply is rejected before sendResponse, as in the other three handlers.
		if (response == null) {
			throw new IllegalArgumentException();
		}
		sendResponse(response, message, context);
	}

	// handleCall reads the service through this protected getter rather than the field, so a
	// subclass can override it to supply a different ocpp1.2 service.
	protected ChargePointService getChargepointService12() {
		return service12;
	}
	// Protected for the same reason: an override changes which ocpp1.5 service handleCall
	// dispatches to.
	protected com.solravel.ws.chargepoint15.ChargePointService getChargepointService15() {
		return service15;
	}
	// Public, unlike the other three getters.
	public com.solravel.ws.chargepoint15.smart.ChargePointService getService15PNB() {
		return service15PNB;
	}
	// Private, so ocpp1.6 dispatch always uses the field passed to the constructor.
	private com.solravel.ws.chargepoint16.ChargePointService getService16() {
		return service16;
	}
	// Static, so one value is shared by every instance. getCentralSystemServiceClient reads it to
	// size its connect wait.
	static byte tries = 0;
	
	// Connects and returns a client for the negotiated subprotocol: one of the four nested client
	// classes. The declared type is Object, so callers must cast it to the CentralSystemService
	// interface that matches the subprotocol. It throws IOException when no session arrives within
	// the wait.
	public Object getCentralSystemServiceClient(final JOCPPClientContext context) throws DeploymentException, IOException {
		// Uses the context's executors when it supplies them and falls back to the Tyrus defaults
		// for each one that is null. The two are decided independently.
		ClientManager client = new ClientManager() {
			@Override
			public ScheduledExecutorService getScheduledExecutorService() {
				final ScheduledExecutorService ret = context.getScheduledExecutor();
				if (ret == null) {
					return super.getScheduledExecutorService();
				}
				return ret;
			}
			@Override
			public ExecutorService getExecutorService() {
				final ExecutorService ret = context.getExecutor();
				if (ret == null) {
					return super.getExecutorService();
				}
				return ret;
			}
			// Overridden with an empty body, so calling shutdown on this manager does nothing.
			public void shutdown() {}

		};
		// Proxies, TLS, credentials and handshake properties are set on the manager before
		// connecting, so the handshake uses them.
		updateContext(context, client);
		
		// URI.resolve depends on a trailing slash. A base path ending in /ocpp/ resolves CB1 to
		// /ocpp/CB1, while a base ending in /ocpp resolves it to /CB1.
		final Future<Session> f = client.asyncConnectToServer(this, new PreferedClientEndpointConfig(getSubprotocolDefault()), context.getEndpoint().resolve(chargeBoxIdentity));
		try {
			// the timeout is 1 + tries minutes; tries starts over at 0 once it exceeds 5
			if (tries > 5) {
				tries = 0;
			}
			// Stores the session in the shared field that onMessage(String) reads. For example,
			// with tries at 2 the call waits up to 3 minutes.
			session = f.get(1+tries, TimeUnit.MINUTES);			
		} catch (InterruptedException | ExecutionException | TimeoutException e1) {
			// On failure the future may still finish later with an open session. The cleanup
			// therefore runs on the context executor, where f.get() may block until the connect
			// settles, and then closes that session so it does not leak. The client's executor is
			// used, which falls back to the Tyrus one when the context supplies none.
			client.getExecutorService().execute(new Runnable() {
				
				@Override
				public void run() {
					try {
						// This get has no timeout. If the connect itself failed, the
						// ExecutionException is swallowed and only the cancel step follows.
						f.get().close();
					} catch (IOException | InterruptedException | ExecutionException e) {
					}
					try {
						// Cancelling a future that has already finished has no effect. It matters
						// only when the get above was interrupted before the connect settled.
						f.cancel(true);
					} catch (Throwable e) {
					}
				}
			});
			// Thrown right away while the cleanup task runs in the background. The original
			// exception is kept as the cause.
			throw new IOException(
					"Unable to create new websocket session in timely manner", e1);
		}
		// Pong frames go to the context's pong handler when one is set. This handler is added
		// after connecting, separate from the annotated pong methods.
		session.addMessageHandler(new MessageHandler.Whole<PongMessage>() {
			@Override
			public void onMessage(final PongMessage message) {
				LOG.info("Pong recieved");
				final IPingable.IPongHandler handler = context.getPongHandler();
				if (handler != null) {
					handler.pong();
				}
			}
		});
		// Uses the subprotocol the server actually accepted. A blank value falls back to the
		// workaround value only; unlike handleCall, there is no further fallback to the default
		// here.
		String subProtocol = session.getNegotiatedSubprotocol();
		if (subProtocol == null || subProtocol.trim().isEmpty()) {
			subProtocol = ClientWebsocketConfigurator.workAroundSubProtocol;
		}
		// The case chosen here decides which client type callers receive, and the same session and
		// read timeout are passed to every client.
		switch (subProtocol) {
		case "ocpp1.5":
			return new CentralSystemServiceClient15Impl(session, context.getReadTimeOut(), context);
		case "ocpp1.2":
			return new CentralSystemServiceClient12Impl(session,  context.getReadTimeOut(), context);
		case "ocpp1.5_pnb":
			return new CentralSystemServiceClient15PNBImpl(session,  context.getReadTimeOut(), context);
		case "ocpp1.6":
			return new CentralSystemServiceClient16Impl(session, context.getReadTimeOut(), context);
		default:
			try {
				// The session is closed with an unexpected-condition code and an empty reason
				// before failing, and any close error is ignored.
				session.close(new CloseReason(CloseReason.CloseCodes.UNEXPECTED_CONDITION, ""));
			} catch (IOException e) {
			}
			// The message shows the raw negotiated value, which may be empty, not the workaround
			// value that the switch actually tested.
			throw new IllegalArgumentException("Unknown subprotocol: " + session.getNegotiatedSubprotocol());
		}
	}


	// A ClientEndpointConfig that offers a fixed list of preferred subprotocols. It is an inner
	// class, so every instance holds a reference to the enclosing endpoint.
	protected final class PreferedClientEndpointConfig implements ClientEndpointConfig {
		private final List<String> preferredSubprotocols;
		private final List<Extension> extensions;
		private final List<Class<? extends Encoder>> encoders;
		private final List<Class<? extends Decoder>> decoders;
		/**
		 * Each config has its own mutable map, and getUserProperties returns it directly without
		 * wrapping.
		 */
		private final Map<String, Object> userProperties = new HashMap<>();
		private final Configurator clientEndpointConfigurator;
		
		/**
		 * Wraps a single subprotocol name. The connect methods use this constructor with
		 * getSubprotocolDefault().
		 */
		protected PreferedClientEndpointConfig(final String preferredSubprotocol) {
			this(
					Collections.singletonList(preferredSubprotocol));
		}

		/**
		 * Uses no extensions, encoders or decoders, and creates a new ClientWebsocketConfigurator
		 * for each config.
		 */
		protected PreferedClientEndpointConfig(List<String> preferredSubprotocols) {
			this(preferredSubprotocols, 
					Collections.<Extension>emptyList(),
					Collections.<Class<? extends Encoder>>emptyList(),
					Collections.<Class<? extends Decoder>>emptyList(),
					new ClientWebsocketConfigurator());
		}

		protected PreferedClientEndpointConfig(List<String> preferredSubprotocols,
				List<Extension> extensions, List<Class<? extends Encoder>> encoders,
				List<Class<? extends Decoder>> decoders,
				ClientEndpointConfig.Configurator clientEndpointConfigurator) {
			super();
			// The lists are wrapped as unmodifiable views, so the getters' results cannot be
			// changed through them.
			this.preferredSubprotocols = Collections.unmodifiableList(preferredSubprotocols);
			this.extensions = Collections.unmodifiableList(extensions);
			this.encoders = Collections.unmodifiableList(encoders);
			this.decoders = Collections.unmodifiableList(decoders);
			this.clientEndpointConfigurator = clientEndpointConfigurator;
		}

		@Override
		public List<String> getPreferredSubprotocols() {
			return preferredSubprotocols;
		}

		public List<Extension> getExtensions() {
			return extensions;
		}

		public List<Class<? extends Encoder>> getEncoders() {
			return encoders;
		}

		public List<Class<? extends Decoder>> getDecoders() {
			return decoders;
		}

		public final Map<String, Object> getUserProperties() {
			return userProperties;
		}

		public ClientEndpointConfig.Configurator getConfigurator() {
			return clientEndpointConfigurator;
		}
	}

	// Same steps as the annotated onOpen, except that it logs the session's string form instead of
	// its id. It has no @OnOpen annotation, so it runs only when called directly.
	public void onOpen(Session session, EndpointConfig config) {
		LOG.info("opened: "+session+" "+session.getNegotiatedSubprotocol()+" "+session.getNegotiatedExtensions());
		this.session = session;
		session.addMessageHandler(this);
	}


	// Copies TLS, credential and auth settings from the context onto the Tyrus manager, then fixes
	// three handshake properties and the idle timeout.
	protected void updateContext(final JOCPPClientContext context, final ClientManager client) {
		updateSSL(context.getSslContext(), client, context.getEndpoint());
		updateCredentials(context.getCredentials(), client);
		updateAuthConfig(context.getAuthConfig(), client);
		// Turns on logging of the HTTP upgrade exchange, turns off automatic retry on a
		// Retry-After answer, and lets the handshake follow HTTP redirects.
		client.getProperties().put("org.glassfish.tyrus.client.http.logUpgrade", true);
		client.getProperties().put("org.glassfish.tyrus.client.http.retryAfter", false);
		client.getProperties().put("org.glassfish.tyrus.client.http.redirect", true);
		// The idle timeout is treated as seconds and stretched by half before conversion to
		// milliseconds. For example, 60 becomes 1.5 × 60 × 1000 = 90000 ms, and 1 becomes 1500 ms.
		// With no timeout set, the container default stays.
		if (context.getIdleTimeout() != null) {
			client.setDefaultMaxSessionIdleTimeout(
				(long) (1.5 *context.getIdleTimeout().longValue() * 1000)
				);
		}
	}
    // The SSL context is installed only for a wss URI, with the scheme compared
    // case-insensitively. A plain ws endpoint ignores it, as does a null URI or scheme.
    private  void updateSSL(final SSLContext sslContext, final ClientManager client, final URI uri) {
        if (sslContext != null 
        		&& uri != null
        		&& uri.getScheme() != null
        		&& uri.getScheme().equalsIgnoreCase("wss")) {
            client.getProperties().put("org.glassfish.tyrus.client.sslEngineConfigurator", new SSLEngineConfigurator(sslContext));   
        }
    }

    // Credentials are set only when both the client and the credentials are non-null, so an
    // earlier value on the same manager is never cleared.
    private void updateCredentials(Credentials credentials, final ClientManager client) {
        if (client != null && credentials != null) {
            client.getProperties().put("org.glassfish.tyrus.client.http.auth.Credentials", credentials);
        }
    }

    // Same rule as for credentials: a null AuthConfig leaves the manager's properties unchanged.
    private void updateAuthConfig(AuthConfig authConfig, ClientManager client) {
        if (client != null && authConfig != null) {
            client.getProperties().put("org.glassfish.tyrus.client.http.auth.AuthConfig", authConfig);   
        }
    }
    // Connects the same way as getCentralSystemServiceClient but returns the raw session instead
    // of a typed client. The wait is a fixed three minutes, the shared tries counter is not used,
    // and the manager keeps its normal shutdown behavior.
    protected Session createSession(final JOCPPClientContext context) throws DeploymentException, IOException {
		final ClientManager client = new ClientManager() {
			@Override
			public ScheduledExecutorService getScheduledExecutorService() {
				final ScheduledExecutorService ret = context.getScheduledExecutor();
				if (ret == null) {
					return super.getScheduledExecutorService();
				}
				return ret;
			}
			@Override
			public ExecutorService getExecutorService() {
				final ExecutorService ret = context.getExecutor();
				if (ret == null) {
					return super.getExecutorService();
				}
				return ret;
			}
		};
		updateContext(context, client);

		final String sub = getSubprotocolDefault();
		// The same default-subprotocol config and resolved endpoint are used as in
		// getCentralSystemServiceClient, so the URI.resolve trailing-slash rule applies here too.
		final Future<Session> f = client.asyncConnectToServer(this, new PreferedClientEndpointConfig(sub), context.getEndpoint().resolve(chargeBoxIdentity));
		try {
			// The connected session replaces the field before the pong handler is registered.
			session = f.get(3, TimeUnit.MINUTES);
		} catch (InterruptedException | ExecutionException | TimeoutException e1) {
			// On any wait failure, the cause is wrapped in an IOException and no background
			// cleanup is scheduled.
			throw new IOException("Unable to create new websocket session in timely manner", e1);
		}
		// Forwards pong frames to the context's pong handler, if one is set, without logging them.
		session.addMessageHandler(new MessageHandler.Whole<PongMessage>() {
			@Override
			public void onMessage(final PongMessage message) {
				final IPingable.IPongHandler h = context.getPongHandler();
				if (h != null) {
					h.pong();
				}
			}
		});
		// Returns the same object now stored in the session field.
		return session;
	}

}
