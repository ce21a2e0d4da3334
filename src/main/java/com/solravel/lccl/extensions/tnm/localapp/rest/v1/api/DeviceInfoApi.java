/*
 * Serves GET /device-info. For callers holding the operator or installer role it returns the
 * device information the delegate builds for the given clientId; anyone else gets 401 with an
 * ApiResponseMessage body. The resource only checks roles and forwards, and the documented
 * DeviceInfo model comes from the DeviceInfoApiService.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.api;

import com.solravel.lccl.extensions.tnm.localapp.rest.v1.factories.api.DeviceInfoApiServiceFactory;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.model.DeviceInfo;

import io.swagger.annotations.ApiParam;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

@Path("/device-info")
@Consumes({ "application/json" })
@Produces({ "application/json" })
@io.swagger.annotations.Api(description = "the device-info API")
public class DeviceInfoApi  {

   // Obtained from the factory when the resource object is built, and used for every request this
   // instance handles.
   private final DeviceInfoApiService delegate = DeviceInfoApiServiceFactory.getDeviceInfoApi();

    @GET
    @Consumes({ "application/json" })
    @Produces({ "application/json" })
    @io.swagger.annotations.ApiOperation(value = "", notes = "jwt scopes: `operator`, `installer`", response = DeviceInfo.class, authorizations = {
        @io.swagger.annotations.Authorization(value = "jwtAuth")
    }, tags={ "operator","installer", })
    @io.swagger.annotations.ApiResponses(value = { 
        @io.swagger.annotations.ApiResponse(code = 200, message = "Ok", response = DeviceInfo.class) })
    public Response getDeviceInfo(@ApiParam(value = "",required=true)  @QueryParam("clientId") String clientId,@Context SecurityContext securityContext)
    throws NotFoundException {
        // Either role is enough. The clientId is passed on even when it is absent, in which case
        // it arrives as null.
        if(!securityContext.isUserInRole("operator") && !securityContext.isUserInRole("installer")) {
            return Response.status(Response.Status.UNAUTHORIZED).entity(new ApiResponseMessage(3, "Not Authorized")).build();
        }
        return delegate.getDeviceInfo(clientId,securityContext);
    }
}
