/*
 * JAX-RS security context that the filter builds from a JwtAuthenticatedUser and a secure flag. It
 * reports its scheme as Bearer in both JWT modes.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.helper;

import java.security.Principal;

import javax.ws.rs.core.SecurityContext;

public class TokenBasedSecurityContext implements SecurityContext {

    private JwtAuthenticatedUser authenticatedUser;
    private final boolean secure;

    public TokenBasedSecurityContext(JwtAuthenticatedUser authenticatedUser,boolean secure) {
        this.authenticatedUser = authenticatedUser;
        this.secure = secure;
    }

    /**
     * An exact, case-sensitive match against the user's single role. A null role has already
     * become unknown, so isUserInRole("unknown") is true for callers that failed authentication.
     */
    @Override
    public boolean isUserInRole(String s) {
        return getAuthenticatedRole().equals(s);
    }

    @Override
    public boolean isSecure() {
        return secure;
    }

    @Override
    public String getAuthenticationScheme() {
        return "Bearer";
    }

    public String getAuthenticatedRole()
    {
        return authenticatedUser.getRole();
    }

    @Override
    public Principal getUserPrincipal() {
        return authenticatedUser;
    }
}
