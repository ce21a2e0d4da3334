/*
 * Accepts a POST /upgrade multipart upload as a JAX-RS resource. The form part named data arrives
 * twice, as an InputStream and as its content-disposition header. If the caller holds operator or
 * installer, both go with clientId and the security context to an UpgradeApiService from
 * UpgradeApiServiceFactory; otherwise UNAUTHORIZED is returned.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.api;

import com.solravel.lccl.extensions.tnm.localapp.rest.v1.factories.api.UpgradeApiServiceFactory;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.model.Upgrade;
import com.sun.jersey.core.header.FormDataContentDisposition;
import com.sun.jersey.multipart.FormDataParam;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiParam;

import java.io.InputStream;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

@Path("/upgrade")


@Api(description = "the upgrade API")
@Consumes({ "application/json" })
@Produces({ "application/json" })
public class UpgradeApi  {
   private final UpgradeApiService delegate = UpgradeApiServiceFactory.getUpgradeApi();

    // The method-level multipart/form-data @Consumes overrides the class-level application/json,
    // so this endpoint matches only multipart requests.
    @POST
    @Consumes({ "multipart/form-data" })
    @Produces({ "application/json" })
    @io.swagger.annotations.ApiOperation(value = "", notes = "jwt scopes: `operator`", response = Upgrade.class, authorizations = {
        @io.swagger.annotations.Authorization(value = "jwtAuth")
    }, tags={ "operator", })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "Ok", response = Upgrade.class) })
    public Response upgrade(@FormDataParam("data") InputStream fileInputStream,
 @FormDataParam("data") FormDataContentDisposition fileDetail,
 @ApiParam(value = "",required=true )  @QueryParam("clientId") String clientId
,@Context SecurityContext securityContext)
    throws Exception {
        //Do scope checking if required
        if (!securityContext.isUserInRole("operator") && !securityContext.isUserInRole("installer")) {
            // On this path the uploaded stream is never read.
            return Response.status(Response.Status.UNAUTHORIZED).entity(new ApiResponseMessage(3, "Not Authorized")).build();
        }
        // Any exception the delegate throws propagates unchanged, since this method declares
        // throws Exception and catches nothing.
        return delegate.upgrade(fileInputStream, fileDetail, clientId, securityContext);
    }
}
