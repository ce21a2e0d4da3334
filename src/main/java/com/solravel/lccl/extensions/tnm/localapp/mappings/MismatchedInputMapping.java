/*
 * Maps Jackson's MismatchedInputException, thrown when a request body cannot be bound to the
 * expected type, to HTTP 400 with an ApiResponseMessage of code 1 and "Failed to parse input". It
 * logs at INFO, below the WARNING used by the catch-all mapper, and as the more specific mapper it
 * wins over that mapper for this type.
 */
package com.solravel.lccl.extensions.tnm.localapp.mappings;

import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.ApiResponseMessage;
import com.fasterxml.jackson.databind.exc.MismatchedInputException;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

@Provider
public class MismatchedInputMapping implements ExceptionMapper<MismatchedInputException> {
    private static final Logger log = Logger.getLogger(MismatchedInputMapping.class.getSimpleName());

    @Override
    public Response toResponse(MismatchedInputException exception) {
        log.log(Level.INFO, "Failed to parse client request", exception);

        Response response = Response.status(Response.Status.BAD_REQUEST)
                .entity(new ApiResponseMessage(1, "Failed to parse input"))
                .build();

        return response;
    }


}
