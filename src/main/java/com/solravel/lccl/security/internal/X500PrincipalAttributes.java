package com.solravel.lccl.security.internal;

import java.util.HashMap;
import java.util.Map;

import javax.naming.InvalidNameException;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;
import javax.security.auth.x500.X500Principal;

/**
 * The attributes (CN, O, ...) of an X.500 name.
 */
public class X500PrincipalAttributes {

    /**
     * Keys are attribute types in upper case, values their first occurrence.
     */
    private final Map<String, String> attributes = new HashMap<>();

    /**
     * Instances come only from parse.
     */
    private X500PrincipalAttributes() {
    }

    /**
     * When an attribute occurs more than once, the first (most significant) one is kept.
     */
    public static X500PrincipalAttributes parse(X500Principal principal) {
        X500PrincipalAttributes result = new X500PrincipalAttributes();
        try {
            // An unparsable name throws IllegalArgumentException. Types without an RFC 2253
            // keyword appear as dotted OIDs.
            LdapName name = new LdapName(principal.getName(X500Principal.RFC2253));
            // getRdns lists the least significant first, so walk it backwards.
            for (int i = name.getRdns().size() - 1; i >= 0; i--) {
                Rdn rdn = name.getRdns().get(i);
                // Upper-casing makes "o" and "O" the same key.
                result.attributes.putIfAbsent(rdn.getType().toUpperCase(), rdn.getValue().toString());
            }
        } catch (InvalidNameException ex) {
            throw new IllegalArgumentException(ex);
        }
        return result;
    }

    /**
     * @return the organization, or null if there is none.
     */
    public String getO() {
        return attributes.get("O");
    }
}
