/*
 * Runs before each Jersey request and installs a TokenBasedSecurityContext that carries a client
 * id and a role, which resources can then query through isUserInRole. When the config enables JWT,
 * the role comes from the Bearer token that JwtHandler checks against the clientId query
 * parameter, and it falls back to unknown. Otherwise each request gets the user local with the
 * role configured for the disabled case. init must run before the first request, because filter
 * reads both static fields. Both branches return the request instead of aborting it, so access
 * decisions rest on the role alone.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.helper;

import com.solravel.lccl.ChargePointServer;
import com.sun.jersey.spi.container.ContainerRequest;
import com.sun.jersey.spi.container.ContainerRequestFilter;

import java.util.logging.Logger;

import javax.ws.rs.core.SecurityContext;
import javax.ws.rs.ext.Provider;

@Provider
public class JwtAuthFilter implements ContainerRequestFilter {

    private static final Logger log = Logger.getLogger(JwtAuthFilter.class.getSimpleName());
    /**
     * Static, so instances created by the container see the objects passed to init.
     */
    static ChargePointServer chargePointServer = null;
    static JwtHandler jwtHandler = null;

    public JwtAuthFilter() {
    }

    /**
     * Initialize server context and JWT handler
     * @param jwtHandler
     * @param chargePointServer
     */
    static public void init(JwtHandler jwtHandler, ChargePointServer chargePointServer)
    {
        JwtAuthFilter.jwtHandler = jwtHandler;
        JwtAuthFilter.chargePointServer = chargePointServer;
    }


    public ContainerRequest filter(ContainerRequest requestContext)  {
        // Read on each request rather than cached in init.
        boolean jwtTokenEnabled = chargePointServer.getConfigProfileSettings().isTnmLocalappJwtEnabled();

        // Null when the query has no clientId. The principal then names itself unknown, and a
        // token with a subject cannot match it, so the role stays unknown.
        String clientId = (String)requestContext.getQueryParameters().getFirst("clientId");
        if (jwtTokenEnabled) {
            log.info("Authorization started");
            String authorizationHeader =
                    requestContext.getHeaderValue("Authorization");


            String role = "unknown";
            // Check if the HTTP Authorization header is present and formatted correctly
            if (authorizationHeader != null && authorizationHeader.startsWith("Bearer ")) {
                // Strips the 7-character "Bearer " prefix. The startsWith check is case-sensitive,
                // so a lowercase scheme or a missing header leaves the role unknown.
                String authenticationToken = authorizationHeader.substring(7);
                // Validate the token
                // Verify the JWT. If the JWT is invalid, an exception will be thrown and
                // a default "unknown" role will be assigned to the context. This allows
                // access to unauthorised areas if granted by configuration
                role = jwtHandler.verifyAccessToken(authenticationToken,clientId);
                if (role.equals("unknown"))
                {
                    log.info("JWT enabled, authentication failed, setting role to unknown (only access to public functions)");
                }
            }

            // Built even when no token or an invalid one was sent, so the request continues with
            // the role unknown.
            final JwtAuthenticatedUser authenticatedUser =
                    new JwtAuthenticatedUser(clientId,role);

            boolean isSecure = false;
            // Keeps the secure flag from the container's existing context, and uses false when
            // there is none.
            if (requestContext.getSecurityContext() != null)
            {
                isSecure = requestContext.getSecurityContext().isSecure();
            }

            SecurityContext securityContext = new TokenBasedSecurityContext(authenticatedUser,isSecure);
            requestContext.setSecurityContext(securityContext);
            log.info("JWT enabled, access granted by settings for user " + authenticatedUser.getName() + " with role " + authenticatedUser.getRole());

        }
        else
        {
            // No token is read in this branch. The role comes straight from config, and the
            // context is marked secure whatever the transport.
            String jwtTokenDisabledUser = chargePointServer.getConfigProfileSettings().getTnmLocalappJwtDisabledRole();
            JwtAuthenticatedUser authenticatedUser = new JwtAuthenticatedUser("local",jwtTokenDisabledUser);
            SecurityContext securityContext = new TokenBasedSecurityContext(authenticatedUser, true);
            requestContext.setSecurityContext(securityContext);
            log.info("JWT disabled, access granted by settings for user " + authenticatedUser.getName() + " with role " + authenticatedUser.getRole());
        }


        return requestContext;
    }
}
