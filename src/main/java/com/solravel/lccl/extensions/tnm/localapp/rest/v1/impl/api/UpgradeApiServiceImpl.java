/*
 * Accepts an uploaded firmware image and writes it to a file through the server on the request
 * thread. It then schedules the actual upgrade on the server's scheduled thread pool 500 ms later.
 * The call answers 200 straight after scheduling, before the upgrade has run or succeeded.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.impl.api;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.ApiResponseMessage;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.UpgradeApiService;
import com.sun.jersey.core.header.FormDataContentDisposition;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.validation.constraints.NotNull;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

public class UpgradeApiServiceImpl implements UpgradeApiService {
    private static final Logger log = Logger.getLogger(UpgradeApiServiceImpl.class.getSimpleName());

    private ChargePointServer server = null;

    @Override
    public void registerServer(ChargePointServer server) {
        this.server = server;
    }

    @Override
    public Response upgrade(InputStream dataInputStream, FormDataContentDisposition dataDetail, @NotNull String clientId, SecurityContext securityContext) throws Exception {
        log.log(Level.INFO, "upgrade called");
        // An exception while writing the file leaves this method before anything is scheduled.
        final File temp = server.createUpdateFirmwareFile(dataInputStream);

        server.getScheduledThreadPool().schedule(new Runnable() {
            @Override
            public void run() {
                try {
                    // An IOException here is only logged, since the client has already received
                    // its 200 response.
                    server.upgradeFirmware(temp);
                } catch (IOException e) {
                    log.log(Level.SEVERE, "Failed to perform firmware upgrade.", e);
                }
            }
        }, 500, TimeUnit.MILLISECONDS);


        // Code 4 with this message is returned as soon as the task is queued.
        return Response.ok().entity(new ApiResponseMessage(4, "Upgrade starting...")).build();
    }
}
