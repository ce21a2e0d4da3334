/*
 * Exposes GET /status as a JAX-RS resource. A caller holding the operator or installer role has
 * its clientId query parameter and security context handed to a StatusApiService obtained from
 * StatusApiServiceFactory, and that service's Response is returned. Any other caller gets an
 * UNAUTHORIZED response built here, and the service is never reached.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.api;

import com.solravel.lccl.extensions.tnm.localapp.rest.v1.factories.api.StatusApiServiceFactory;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.model.Status;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiParam;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

@Path("/status")


@Api(description = "the status API")
@Consumes({ "application/json" })
@Produces({ "application/json" })
public class StatusApi  {
   // Obtained once when the resource object is constructed, so every request this instance handles
   // goes to the same service object.
   private final StatusApiService delegate = StatusApiServiceFactory.getStatusApi();

    @GET
    @Consumes({ "application/json" })
    @Produces({ "application/json" })
    @io.swagger.annotations.ApiOperation(value = "", notes = "jwt scopes: `operator`", response = Status.class, authorizations = {
        @io.swagger.annotations.Authorization(value = "jwtAuth")
    }, tags={ "operator", })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "Ok", response = Status.class) })
    public Response getChargePointStatus(@ApiParam(value = "",required=true )  @QueryParam("clientId") String clientId
,@Context SecurityContext securityContext)
    throws NotFoundException {
        //Do scope checking if required
        if (!securityContext.isUserInRole("operator") && !securityContext.isUserInRole("installer")) {
            // Reached only when both role checks fail, for example a caller holding neither
            // operator nor installer; the delegate is then not called.
            return Response.status(Response.Status.UNAUTHORIZED).entity(new ApiResponseMessage(3, "Not Authorized")).build();
        }
        // clientId is passed on unchecked, so a request without that query parameter reaches the
        // delegate with null, which is what JAX-RS injects for an absent one.
        return delegate.getChargePointStatus(clientId,securityContext);
    }
}
