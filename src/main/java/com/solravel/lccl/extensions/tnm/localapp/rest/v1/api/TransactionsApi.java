/*
 * Exposes GET /transactions as a JAX-RS resource whose Swagger annotations describe a list of
 * Transaction objects. A caller holding the operator or installer role has clientId and the
 * security context forwarded to a TransactionsApiService from TransactionsApiServiceFactory, and
 * its Response is returned unchanged. Other callers get UNAUTHORIZED without the service being
 * called.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.api;

import com.solravel.lccl.extensions.tnm.localapp.rest.v1.factories.api.TransactionsApiServiceFactory;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.model.Transaction;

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

@Path("/transactions")


@Api(description = "the transactions API")
@Consumes({ "application/json" })
@Produces({ "application/json" })
public class TransactionsApi  {
   // Created together with the resource object, so the factory is consulted once per instance
   // rather than on each call.
   private final TransactionsApiService delegate = TransactionsApiServiceFactory.getTransactionsApi();

    @GET
    @Consumes({ "application/json" })
    @Produces({ "application/json" })
    @io.swagger.annotations.ApiOperation(value = "", notes = "jwt scopes: `operator`, `installer`", response = Transaction.class, responseContainer = "List", authorizations = {
        @io.swagger.annotations.Authorization(value = "jwtAuth")
    }, tags={ "operator", })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "Ok", response = Transaction.class, responseContainer = "List") })
    public Response getTransactions(@ApiParam(value = "",required=true )  @QueryParam("clientId") String clientId
,@Context SecurityContext securityContext)
    throws NotFoundException {
        //Do scope checking if required
        if (!securityContext.isUserInRole("operator") && !securityContext.isUserInRole("installer")) {
            // Either role is enough, because the condition is true only when the caller has
            // neither; a caller with installer alone passes on to the delegate.
            return Response.status(Response.Status.UNAUTHORIZED).entity(new ApiResponseMessage(3, "Not Authorized")).build();
        }
        // The delegate builds the entire response, including its status and body, and nothing here
        // inspects or wraps it.
        return delegate.getTransactions(clientId,securityContext);
    }
}
