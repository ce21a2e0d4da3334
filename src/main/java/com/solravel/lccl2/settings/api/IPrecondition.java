/*
 * Boolean checks on a candidate network type or security profile string.
 */
package com.solravel.lccl2.settings.api;

public interface IPrecondition {
    boolean checkNetworkTypePrecondition(String networkType);

    boolean checkSecurityProfilePrecondition(String securityProfile);
}
