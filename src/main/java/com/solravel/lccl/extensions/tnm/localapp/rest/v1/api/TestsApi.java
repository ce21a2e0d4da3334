/*
 * Exposes POST /tests/shunt/activate as a JAX-RS resource that passes the clientId query parameter
 * and the security context to a TestsApiService from TestsApiServiceFactory. Unlike the other
 * resources in this package, it accepts only the installer role. Any other caller gets an
 * UNAUTHORIZED response, and the service is not called.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.api;

import com.solravel.lccl.extensions.tnm.localapp.rest.v1.factories.api.TestsApiServiceFactory;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiParam;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

@Path("/tests")


@Api(description = "the tests API")
@Consumes({ "application/json" })
@Produces({ "application/json" })
public class TestsApi  {
   private final TestsApiService delegate = TestsApiServiceFactory.getTestsApi();

    @POST
    @Path("/shunt/activate")
    @Consumes({ "application/json" })
    @Produces({ "application/json" })
    @io.swagger.annotations.ApiOperation(value = "", notes = "jwt scopes: `installer`", response = Boolean.class, authorizations = {
        @io.swagger.annotations.Authorization(value = "jwtAuth")
    }, tags={ "installer", })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "Ok", response = Boolean.class) })
    public Response setActivateShunt(@ApiParam(value = "",required=true )  @QueryParam("clientId") String clientId
,@Context SecurityContext securityContext)
    throws NotFoundException {
        // A caller holding only the operator role fails this check and falls through to the else
        // branch.
        if (securityContext.isUserInRole("installer")) {
            // clientId may be null if the query parameter was absent; no check is made before
            // delegating.
            return delegate.setActivateShunt(clientId,securityContext);
        } else {
        	return Response.status(Response.Status.UNAUTHORIZED).entity(new ApiResponseMessage(3, "Not Authorized")).build();
        }
    }
}
