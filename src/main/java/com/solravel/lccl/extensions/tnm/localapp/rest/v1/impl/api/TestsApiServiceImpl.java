/*
 * Starts the shunt test on connector 1 through the REST API. It runs only when that connector
 * exists and its driver is an EVCCDriver. Any other case answers 400, and a failure inside the
 * test answers 500.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.impl.api;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.chargepoint.driver.evcc.EVCCDriver;
import com.solravel.lccl.chargepoint.driver.test.shunt.ShuntTest;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.ApiResponseMessage;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.NotFoundException;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.TestsApiService;

import java.util.logging.Logger;

import javax.validation.constraints.NotNull;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

public class TestsApiServiceImpl implements TestsApiService {
    private static final Logger log = Logger.getLogger(StatusApiServiceImpl.class.getSimpleName());
    private ChargePointServer server = null;
    private final int CONN_ID = 1;

    @Override
    public Response setActivateShunt(@NotNull String clientId, SecurityContext securityContext) throws NotFoundException {

        // getConnector can return null, which the next check handles before the driver is used.
        Connector<?> connector = server.getChargePoint().getConnector(CONN_ID);
        if (null != connector && connector.getDriver() instanceof EVCCDriver) {
            // Any exception from the test becomes a 500 response; nothing is rethrown.
            try {
                ShuntTest.activate((EVCCDriver) connector.getDriver());
                // The response body is the boolean true.
                return Response.ok().entity(new Boolean(true)).build();
            }
            catch (Exception e) {
                return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new ApiResponseMessage(1, "Failed to run shun test")).build();
            }
        }
        else {
            // Covers both a missing connector and a driver of another type.
            return Response.status(Response.Status.BAD_REQUEST).entity(new ApiResponseMessage(1, "Shunt test not supported by connector driver")).build();
        }
    }

    @Override
    public void registerServer(ChargePointServer server) {
        this.server = server;
    }
}
