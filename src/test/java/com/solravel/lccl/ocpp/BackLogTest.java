/*
 * Tests BackLog against two dynamic proxies instead of real OCPP and server objects. The IOCPP
 * proxy answers isOnline from a field, records the messageId of every backlogged
 * DataTransferRequest it is asked to send, and can refuse one send. The IServer proxy returns null
 * for every call. Each test queues requests, runs doBackLog, and then checks the recorded sends
 * and the remaining queue size.
 */
package com.solravel.lccl.ocpp;

import static org.junit.Assert.assertEquals;

import com.solravel.lccl.IServer;
import com.solravel.ws.centralsystems16.DataTransferRequest;

import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Requests queued while offline stay in the stored backlog and are sent once, in order, when the
 * connection is back.
 */
public class BackLogTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set by the tests and read by the proxy on each isOnline call.
     */
    private boolean online = false;
    /**
     * One-shot flag: the next doBackLoggedRequest returns false and clears it, so only one send is
     * refused.
     */
    private boolean refuseNext = false;
    /**
     * Message ids in the order the proxy was asked to send them, including refused attempts.
     */
    private final List<String> sent = new ArrayList<>();

    private final IOCPP ocpp = (IOCPP) Proxy.newProxyInstance(IOCPP.class.getClassLoader(), new Class<?>[] {IOCPP.class},
            (proxy, method, args) -> {
                switch (method.getName()) {
                    case "isOnline":
                        return online;
                    case "doBackLoggedRequest":
                        sent.add(((DataTransferRequest) args[1]).getMessageId());
                        boolean accepted = !refuseNext;
                        refuseNext = false;
                        return accepted;
                    // This method gets an empty set rather than the default null that every other
                    // method receives.
                    case "getClassNamesForRequestType":
                        return Collections.emptySet();
                    default:
                        return null;
                }
            });

    /**
     * Every call returns null, so this proxy only fills the IServer argument that BackLog takes.
     */
    private final IServer server = (IServer) Proxy.newProxyInstance(IServer.class.getClassLoader(), new Class<?>[] {IServer.class},
            (proxy, method, args) -> null);

    private static DataTransferRequest request(String messageId) {
        DataTransferRequest request = new DataTransferRequest();
        request.setVendorId("com.example");
        request.setMessageId(messageId);
        request.setData("data");
        return request;
    }

    private BackLog open(Path path) throws Exception {
        // The first argument always answers true. The path is the directory where the queue is
        // stored, so two BackLogs on the same path share it.
        return new BackLog(() -> true, server, ocpp, path);
    }

    @Test
    public void queuedWhileOfflineIsSentOnceInOrderAfterReconnect() throws Exception {
        Path path = folder.getRoot().toPath();
        BackLog backLog = open(path);
        backLog.add(request("first"), null);
        backLog.add(request("second"), null);

        // Offline, so nothing is sent. The same arguments 3, 1000 and 0 are passed in every
        // doBackLog call in this file.
        backLog.doBackLog(3, 1000, 0);
        assertEquals(Collections.emptyList(), sent);

        // a restart: the stored backlog is read back
        online = true;
        // A new BackLog on the same path stands for a restart; it can only send what the first
        // instance stored there.
        backLog = open(path);
        // After two runs, both requests must have been sent exactly once, in the order they were
        // added.
        backLog.doBackLog(3, 1000, 0);
        backLog.doBackLog(3, 1000, 0);

        assertEquals(List.of("first", "second"), sent);
        assertEquals(0, backLog.getTotalQueueSize());
    }

    @Test
    public void refusedSendStaysInTheBacklogAndIsRetried() throws Exception {
        online = true;
        refuseNext = true;
        BackLog backLog = open(folder.getRoot().toPath());
        backLog.add(request("only"), null);

        // The refused send leaves the request queued, so the size stays 1.
        backLog.doBackLog(3, 1000, 0);
        assertEquals(1, backLog.getTotalQueueSize());

        backLog.doBackLog(3, 1000, 0);
        // The id appears twice because the refused attempt is recorded too.
        assertEquals(List.of("only", "only"), sent);
        assertEquals(0, backLog.getTotalQueueSize());
    }
}
