/*
 * JAX-RS resource at /authentication-mode, with a GET that reads the mode and a POST that sets it,
 * both taking clientId as a query parameter and the POST also authenticationMode. Each method
 * first requires the caller to hold the operator or installer role in the SecurityContext.
 * Otherwise it answers 401 with ApiResponseMessage code 3 without calling the delegate. Calls that
 * pass go to the AuthenticationModeApiService fetched from its factory at construction.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.api;

import com.solravel.lccl.extensions.tnm.localapp.rest.v1.factories.api.AuthenticationModeApiServiceFactory;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

@Path("/authentication-mode")
@Consumes({"application/json"})
@Produces({"application/json"})
@Api(description = "the authentication-mode API")
public class AuthenticationModeApi {

    private final AuthenticationModeApiService delegate = AuthenticationModeApiServiceFactory.getAuthenticationModeApi();

    @GET

    @Consumes({"application/json"})
    @Produces({"application/json"})
    @ApiOperation(value = "", notes = "jwt scopes: `operator`, `installer`", response = String.class, authorizations = {
            @Authorization(value = "jwtAuth")
    }, tags = {"operator",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "Ok", response = String.class)})
    public Response getAuthenticationMode(@ApiParam(value = "", required = true) @QueryParam("clientId") String clientId

            , @Context SecurityContext securityContext)
            throws NotFoundException {
        // Either role is enough. The check runs before the delegate, so the service never receives
        // a caller who has neither role.
        boolean verified = securityContext.isUserInRole("operator") || securityContext.isUserInRole("installer");
        if (!verified) {
            return Response.status(Response.Status.UNAUTHORIZED).entity(new ApiResponseMessage(3, "Not Authorized")).build();
        }
        return delegate.getAuthenticationMode(clientId, securityContext);
    }

    // The allowableValues list PLUGNCHARGE, WHITELIST is only Swagger documentation, and no value
    // is checked here. The method declares throws Exception, so delegate failures other than
    // NotFoundException fall to GenericExceptionMapping and become 500.
    @POST

    @Consumes({"application/json"})
    @Produces({"application/json"})
    @ApiOperation(value = "", notes = "jwt scopes: `operator`, `installer`", response = String.class, authorizations = {
            @Authorization(value = "jwtAuth")
    }, tags = {"operator",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "Ok", response = String.class)})
    public Response setAuthenticationMode(@ApiParam(value = "", required = true, allowableValues = "PLUGNCHARGE, WHITELIST") @QueryParam("authenticationMode") String authenticationMode, @ApiParam(value = "", required = true) @QueryParam("clientId") String clientId

            , @Context SecurityContext securityContext)
            throws Exception {
        boolean verified = securityContext.isUserInRole("operator") || securityContext.isUserInRole("installer");
        if (!verified) {
            return Response.status(Response.Status.UNAUTHORIZED).entity(new ApiResponseMessage(3, "Not Authorized")).build();
        }
        return delegate.setAuthenticationMode(authenticationMode, clientId, securityContext);
    }
}
