/*
 * Exposes card whitelist operations under /whitelist as a JAX-RS resource with four endpoints:
 * DELETE and GET on /cards/{token}, GET on /cards, and GET on /card. Each endpoint first requires
 * the operator or installer role and returns UNAUTHORIZED otherwise. It then forwards the path
 * token where there is one, the clientId query parameter and the security context to one
 * WhitelistApiService from WhitelistApiServiceFactory, returning that service's Response
 * unchanged.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.api;

import com.solravel.lccl.extensions.tnm.localapp.rest.v1.factories.api.WhitelistApiServiceFactory;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.model.Card;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.model.CardRegistration;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiParam;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

@Path("/whitelist")


@Api(description = "the whitelist API")
@Consumes({ "application/json" })
@Produces({ "application/json" })
public class WhitelistApi  {
   // One delegate, set when the object is constructed, serves all four endpoints of this instance.
   private final WhitelistApiService delegate = WhitelistApiServiceFactory.getWhitelistApi();

    // Shares its path with getCard; JAX-RS chooses between them by HTTP method, DELETE here and
    // GET there.
    @DELETE
    @Path("/cards/{token}")
    @Consumes({ "application/json" })
    @Produces({ "application/json" })
    @io.swagger.annotations.ApiOperation(value = "", notes = "jwt scopes: `operator`, `installer`", response = Card.class, authorizations = {
        @io.swagger.annotations.Authorization(value = "jwtAuth")
    }, tags={ "operator", })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "Ok", response = Card.class) })
    public Response deleteCard(@ApiParam(value = "",required=true ) @PathParam("token") String token
,@ApiParam(value = "",required=true )  @QueryParam("clientId") String clientId
,@Context SecurityContext securityContext)
    throws NotFoundException {
        //Do scope checking if required
        if (!securityContext.isUserInRole("operator") && !securityContext.isUserInRole("installer")) {
            // Returned before the delegate sees the token, so the response is identical whatever
            // token was sent.
            return Response.status(Response.Status.UNAUTHORIZED).entity(new ApiResponseMessage(3, "Not Authorized")).build();
        }
        // The token comes from the URL path: DELETE /whitelist/cards/abc gives token abc. JAX-RS
        // decodes percent-escapes in it before injection.
        return delegate.deleteCard(token,clientId,securityContext);
    }
    // Same path as deleteCard but matched on GET; it differs from the getCards route only by the
    // trailing token segment.
    @GET
    @Path("/cards/{token}")
    @Consumes({ "application/json" })
    @Produces({ "application/json" })
    @io.swagger.annotations.ApiOperation(value = "", notes = "jwt scopes: `operator`, `installer`", response = Card.class, authorizations = {
        @io.swagger.annotations.Authorization(value = "jwtAuth")
    }, tags={ "operator", })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "Ok", response = Card.class) })
    public Response getCard(@ApiParam(value = "",required=true ) @PathParam("token") String token
,@ApiParam(value = "",required=true )  @QueryParam("clientId") String clientId
,@Context SecurityContext securityContext)
    throws NotFoundException {
        //Do scope checking if required
        if (!securityContext.isUserInRole("operator") && !securityContext.isUserInRole("installer")) {
            return Response.status(Response.Status.UNAUTHORIZED).entity(new ApiResponseMessage(3, "Not Authorized")).build();
        }
        // Unlike the clientId query parameter, token is always present here, because the path
        // template needs a non-empty segment to match.
        return delegate.getCard(token,clientId,securityContext);
    }
    // GET /whitelist/cards with no token segment lands here, and its annotations describe a list
    // of Card.
    @GET
    @Path("/cards")
    @Consumes({ "application/json" })
    @Produces({ "application/json" })
    @io.swagger.annotations.ApiOperation(value = "", notes = "jwt scopes: `operator`, `installer`", response = Card.class, responseContainer = "List", authorizations = {
        @io.swagger.annotations.Authorization(value = "jwtAuth")
    }, tags={ "operator", })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "Ok", response = Card.class, responseContainer = "List") })
    public Response getCards(@ApiParam(value = "",required=true )  @QueryParam("clientId") String clientId
,@Context SecurityContext securityContext)
    throws NotFoundException {
        //Do scope checking if required
        if (!securityContext.isUserInRole("operator") && !securityContext.isUserInRole("installer")) {
            return Response.status(Response.Status.UNAUTHORIZED).entity(new ApiResponseMessage(3, "Not Authorized")).build();
        }
        // clientId alone selects what the delegate lists; a missing query parameter reaches it as
        // null.
        return delegate.getCards(clientId,securityContext);
    }
    // Uses the singular /card path, so it never collides with the /cards routes. It declares
    // throws Exception, so any failure in the delegate propagates.
    @GET
    @Path("/card")
    @Consumes({ "application/json" })
    @Produces({ "application/json" })
    @io.swagger.annotations.ApiOperation(value = "", notes = "jwt scopes: `operator`, `installer`", response = CardRegistration.class, authorizations = {
        @io.swagger.annotations.Authorization(value = "jwtAuth")
    }, tags={ "operator", })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "Ok", response = CardRegistration.class) })
    public Response registerCard(@ApiParam(value = "",required=true )  @QueryParam("clientId") String clientId
,@Context SecurityContext securityContext)
    throws Exception {
        //Do scope checking if required
        if (!securityContext.isUserInRole("operator") && !securityContext.isUserInRole("installer")) {
            return Response.status(Response.Status.UNAUTHORIZED).entity(new ApiResponseMessage(3, "Not Authorized")).build();
        }
        // No request body is read, so clientId and the security context are all the delegate
        // receives for the registration.
        return delegate.registerCard(clientId,securityContext);
    }
}
