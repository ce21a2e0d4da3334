/*
 * Serves GET /installer-status to installer callers only, forwarding the clientId and
 * SecurityContext to the InstallerStatusApiService and returning its Response unchanged. Any other
 * caller, operators included, gets 401 with an ApiResponseMessage body.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.api;

import com.solravel.lccl.extensions.tnm.localapp.rest.v1.factories.api.InstallerStatusApiServiceFactory;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.model.InstallerStatus;

import io.swagger.annotations.ApiParam;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

@Path("/installer-status")
@Consumes({ "application/json" })
@Produces({ "application/json" })
@io.swagger.annotations.Api(description = "the installer-status API")
public class InstallerStatusApi  {

   // Fetched from the factory once per resource object, and shared by all requests that object
   // handles.
   private final InstallerStatusApiService delegate = InstallerStatusApiServiceFactory.getInstallerStatusApi();

    @GET
    @Consumes({ "application/json" })
    @Produces({ "application/json" })
    @io.swagger.annotations.ApiOperation(value = "", notes = "jwt scopes: `installer`", response = InstallerStatus.class, authorizations = {
        @io.swagger.annotations.Authorization(value = "jwtAuth")
    }, tags={ "installer", })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "Ok", response = InstallerStatus.class) })
    public Response getInstallerStatus(@ApiParam(value = "",required=true)  @QueryParam("clientId") String clientId,@Context SecurityContext securityContext)
    throws Exception {
        // Only installer passes. The method declares throws Exception because its service method
        // does, so checked failures from the delegate reach the JAX-RS runtime.
        if(securityContext.isUserInRole("installer")) {
            return delegate.getInstallerStatus(clientId,securityContext);
        }
        return Response.status(Response.Status.UNAUTHORIZED).entity(new ApiResponseMessage(3, "Not Authorized")).build();
    }
}
