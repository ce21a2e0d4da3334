/*
 * Holds a client id and a role as a Principal. Either one is reported as "unknown" when null,
 * which is the same fallback role that the filter and the verifier use.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.helper;

import java.security.Principal;

public class JwtAuthenticatedUser implements Principal {

    private String user = null;

    private String role = null;

    /**
     * Package-private, so only classes in this helper package create users.
     */
    JwtAuthenticatedUser(String user, String role)
    {
        this.user = user;
        this.role = role;
    }
    @Override
    public String getName() {
        if (user == null) return "unknown";
        return user;
    }

    public String getRole()
    {
        if (role == null) return "unknown";
        return role;
    }
}
