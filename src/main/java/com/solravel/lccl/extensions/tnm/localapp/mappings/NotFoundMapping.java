/*
 * Maps the API's own NotFoundException, which the resource methods declare, to HTTP 404 with an
 * ApiResponseMessage of code 1 and "Not found". The exception is logged at INFO, so a 404 leaves a
 * trace in the log without reaching WARNING.
 */
package com.solravel.lccl.extensions.tnm.localapp.mappings;

import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.ApiResponseMessage;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.NotFoundException;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

@Provider
public class NotFoundMapping implements ExceptionMapper<NotFoundException> {
    private static final Logger log = Logger.getLogger(NotFoundMapping.class.getSimpleName());

    @Override
    public Response toResponse(NotFoundException exception) {
        log.log(Level.INFO, "Not found exception", exception);

        Response response = Response.status(Response.Status.NOT_FOUND)
                .entity(new ApiResponseMessage(1, "Not found"))
                .build();

        return response;
    }


}
