/*
 * Stand-in for an OCPP central system, OCPP-J side (a host the project does not rebuild): a Tyrus
 * websocket server on loopback for ws://127.0.0.1:<port>/ocpp/<ChargePointId> (subprotocols ocpp1.5,
 * ocpp1.2). CALLs are answered by CentralSystemStub; CS->CP CALLs go out on the charge point's open
 * websocket. See CentralSystemStub.
 */
package com.solravel.stub.centralsystem;

import com.solravel.lccl2.ocpp.json.Message;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.websocket.DeploymentException;
import javax.websocket.OnClose;
import javax.websocket.OnMessage;
import javax.websocket.OnOpen;
import javax.websocket.Session;
import javax.websocket.server.PathParam;
import javax.websocket.server.ServerEndpoint;

import org.glassfish.tyrus.server.Server;

@ServerEndpoint(value = "/{cpId}", subprotocols = {"ocpp1.5", "ocpp1.2"})
public class JsonCentralSystem {

    private static final Map<String, Session> SESSIONS = new ConcurrentHashMap<>();
    private static final Map<String, CompletableFuture<String>> CALLS = new ConcurrentHashMap<>();
    private static final AtomicInteger IDS = new AtomicInteger();

    static Server start(int port) throws DeploymentException {
        Server server = new Server("127.0.0.1", port, "/ocpp", null, JsonCentralSystem.class);
        server.start();
        return server;
    }

    static void stop(Object server) {
        ((Server) server).stop();
    }

    @OnOpen
    public void open(Session session, @PathParam("cpId") String cpId) {
        CentralSystemStub.LOG.info("websocket of " + cpId + " open, subprotocol " + session.getNegotiatedSubprotocol());
        SESSIONS.put(cpId, session);
    }

    @OnClose
    public void close(Session session, @PathParam("cpId") String cpId) {
        CentralSystemStub.LOG.info("websocket of " + cpId + " closed");
        SESSIONS.remove(cpId, session);
    }

    @OnMessage
    public String message(String text, @PathParam("cpId") String cpId) throws IOException {
        Message message = Message.deserialize(text);
        if (message.getMessageTypeId() != Message.MESSAGE_TYPE_CALL) {
            CentralSystemStub.LOG.info("CP->CS " + cpId + " " + text);
            CompletableFuture<String> call = CALLS.remove(message.getUniqueId());
            if (call != null) {
                call.complete(text);
            }
            return null;
        }
        message.setMessageTypeId(Message.MESSAGE_TYPE_CALLRESULT);
        message.setPayLoad(CentralSystemStub.answer(cpId, message.getAction(), message.getPayLoad()));
        return Message.serialize(message);
    }

    static boolean isConnected(String cpId) {
        return SESSIONS.containsKey(cpId);
    }

    /** Sends a CALL on the charge point's websocket and waits for its answer frame. */
    static String call(String cpId, String action, String json) throws Exception {
        Message message = new Message();
        message.setMessageTypeId(Message.MESSAGE_TYPE_CALL);
        message.setUniqueId("cs-" + IDS.incrementAndGet());
        message.setAction(action);
        message.setPayLoad(CentralSystemStub.tree(json));
        CompletableFuture<String> answer = new CompletableFuture<>();
        CALLS.put(message.getUniqueId(), answer);
        SESSIONS.get(cpId).getBasicRemote().sendText(Message.serialize(message));
        return answer.get(60, TimeUnit.SECONDS);
    }
}
