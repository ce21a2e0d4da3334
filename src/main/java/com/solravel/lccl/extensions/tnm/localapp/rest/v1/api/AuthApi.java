/*
 * JAX-RS resource for GET /auth. It takes a token and an optional clientId as query parameters and
 * passes them, with the security context, to the AuthApiService fetched from AuthApiServiceFactory
 * when the resource is constructed. Unlike the other resources it makes no role check of its own;
 * according to its notes it is the endpoint that exchanges an incoming token for an access token.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.api;

import com.solravel.lccl.extensions.tnm.localapp.rest.v1.factories.api.AuthApiServiceFactory;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

@Path("/auth")
@Consumes({"application/json"})
@Produces({"application/json"})
@Api(description = "the auth API")
public class AuthApi {

    // Fetched once, when the instance is built. TNMExtension registers a single instance, so this
    // delegate serves every request.
    private final AuthApiService delegate = AuthApiServiceFactory.getAuthApi();

    @GET

    @Consumes({"application/json"})
    @Produces({"application/json"})
    @ApiOperation(value = "", notes = "expects token as url encoded cyphered jwt token like so: ```json { \"iss\": \"TNM Auth server\", \"sub\": \"{cp-uuid}\", \"aud\": \"operator\" | \"installer\", \"iat\": {unix time}}, \"wifi\": { \"ssid\": \"my-ssid\", \"password\": \"strong-wifi-password\", \"type\": \"wpa2\", \"hidden\": true } ``` returns an access token:  ```json { \"iss\": \"{cp-uuid}\", \"sub\": \"{cp-uuid}\", \"aud\": \"{client-uuid}\", \"iat\": 1516239022, \"scopes\": [\"operator\" | \"installer\"] } ```", response = String.class, tags = {"operator",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "Ok", response = String.class)})
    public Response validateAuthToken(@ApiParam(value = "", required = true) @QueryParam("token") String token,@ApiParam(value = "" )@QueryParam("clientId") String clientId

        , @Context SecurityContext securityContext)
    throws NotFoundException {
        // required = true in ApiParam is Swagger documentation only, so a missing token arrives
        // here as null and is passed on unchanged.
        return delegate.validateAuthToken(token,clientId,securityContext);
    }
}
