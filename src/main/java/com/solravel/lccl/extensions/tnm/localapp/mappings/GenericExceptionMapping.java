/*
 * Catch-all JAX-RS exception mapper. An exception that no more specific mapper claims is logged at
 * WARNING with its stack trace and answered with HTTP 500 and an ApiResponseMessage with code 1.
 */
package com.solravel.lccl.extensions.tnm.localapp.mappings;

import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.ApiResponseMessage;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

@Provider
public class GenericExceptionMapping implements ExceptionMapper<Exception> {
    private static final Logger log = Logger.getLogger(GenericExceptionMapping.class.getSimpleName());

    @Override
    public Response toResponse(Exception exception) {
        log.log(Level.WARNING, "Internal Server Error", exception);

        // The client gets only a fixed message, and the exception details stay in the log.
        Response response = Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                .entity(new ApiResponseMessage(1, "Internal Server Error"))
                .build();

        return response;
    }


}
