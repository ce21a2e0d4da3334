package com.solravel.lccl.ocpp15;

import com.solravel.lccl.IServer;
import com.solravel.lccl.ocpp.IChargepointServerService;
import com.solravel.lccl.ocpp.IProxyOcpp;
import com.solravel.lccl.smart.local.LocalSmartChargingManager;
import com.solravel.lccl.util.NetUtil;
import com.solravel.lccl.util.settings.Settings;
import com.solravel.lccl2.ocpp.json.IPingable;
import com.solravel.lccl2.ocpp.json.WebSocketCentralSystemServerServiceImpl;

import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.logging.Level;

import javax.websocket.DeploymentException;
import javax.websocket.Session;

import org.glassfish.grizzly.http.server.HttpServer;
import org.glassfish.tyrus.core.TyrusSession;
import org.glassfish.tyrus.server.TyrusServerContainer;

public final class CentralSystemsService15Impljson extends CentralSystemsService15Impl implements IPingable {
    /**
     * Written by createWebSocketHandler and null before that; being static, it can be read by code
     * that holds no reference to this instance.
     */
    static CentralSystemsService15Impl serviceImpl = null;
    private TyrusServerContainer container;

    public CentralSystemsService15Impljson(IProxyOcpp ocpp) {
        super(ocpp);
    }

    @Override
    public String getFromAddress(String from) {
        Session session = WebSocketCentralSystemServerServiceImpl.sessions.get(from);
        if (session != null && session instanceof TyrusSession) {
            return "ws://" + ((TyrusSession) session).getRemoteAddr() + "/client";
        } else return "ws://localhost/unknown";
    }

    @Override
    protected String getOCPPType() {
        return "JOCPP15";
    }

    public LocalSmartChargingManager.ILocalSmartServerLocationHandler createWebSocketHandler(final IServer chargePointServer, final Settings settings, final LocalSmartChargingManager localSmartChargingManager, final String path) throws DeploymentException {
        serviceImpl = this;
        HttpServer server = chargePointServer.getHttpServer();
        // keep websocket connections open: disable the HTTP keep-alive idle timeout
        server.getListener("httplistener").getKeepAlive().setIdleTimeoutInSeconds(-1);
        container = chargePointServer.getTyrusContainer();
        container.addEndpoint(WebSocketCentralSystemServerService15Impl.class);
        chargePointServer.logAddingHandler(path, "local CPMS json " + getOCPPType(), "ws://");
        return new LocalSmartChargingManager.ILocalSmartServerLocationHandler() {
            @Override
            public String getServerLocation() {
                String addr;
                try {
                    addr = NetUtil.getHostFromSystem(settings.getConfigProfileSettings().getSmartLocalNetworkDevice());
                } catch (SocketException | UnknownHostException e) {
                    LOGGER.log(Level.SEVERE, "", e);
                    addr = settings.getNetworkProfileSettings().getStaticIp();
                }
                return "ws://" + addr + ":" + settings.getConfigProfileSettings().getHttpListeningPort() + "" + path;
            }

            @Override
            public IChargepointServerService createClient(LocalSmartChargingManager manager, String location, String chargeBoxIdentity, long connectionTimeout, long readTimeout) {
                // Only the manager and the read timeout reach the client.
                return new ChargepointServerService15ClientJson(manager, readTimeout);
            }
        };
    }

    @Override
    public boolean ping() {
        // Delegates to the proxy held by the superclass.
        return ocpp.ping();
    }

}
