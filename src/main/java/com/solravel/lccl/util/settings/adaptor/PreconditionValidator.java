/*
 * Decides whether the security profile may be switched to a requested level by checking what the
 * charge point currently holds: an authorization key, a valid trusted root certificate under a
 * given alias prefix, and a valid certificate of its own in the key store. setChargePointServer
 * must be given a ChargePointServer before levels 1 to 3 are checked, because the helpers read the
 * key and the TLS manager from it; any other server type is ignored and leaves the field unset.
 * The network type check accepts every value.
 */
package com.solravel.lccl.util.settings.adaptor;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.IServer;
import com.solravel.lccl.tls.TLSManager;
import com.solravel.lccl.util.settings.Settings;
import com.solravel.lccl2.settings.api.IPrecondition;

import java.security.KeyStoreException;
import java.security.cert.Certificate;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.logging.Logger;

public class PreconditionValidator implements IPrecondition {

    // Logger
    private static final Logger log = Logger.getLogger(PreconditionValidator.class.getSimpleName());
    private ChargePointServer server = null;

    public void setChargePointServer(IServer server) {

        if (server instanceof ChargePointServer) {
            this.server = (ChargePointServer) server;
        }
    }

    @Override
    public boolean checkNetworkTypePrecondition(String value) {
        // use this precondition to check the network type to be changed to value
        return true;
    }

    @Override
    public boolean checkSecurityProfilePrecondition(String value) {

        boolean valid;

        // A non-numeric value throws NumberFormatException, which is not caught here and reaches
        // the caller.
        final int newInt = Integer.parseInt(value);

        // Each level needs its own mix of checks; for example "2" needs both the authorization key
        // and a valid root certificate, while any number outside 0 to 3 is refused.
        switch (newInt) {
        case 0:
            valid = true;
            break;
        case 1:
            valid = hadRequiredAuthorizationKey();
            break;
        case 2:
            valid = hadRequiredAuthorizationKey();
            valid &= hasValidCSRootCertificate();
            break;
        case 3:
            valid = hasValidCSRootCertificate();
            valid &= hasValidCPCertificate();
            break;
        default:
            valid = false;
            break;
        }

        return valid;
    }

    private boolean hadRequiredAuthorizationKey() {
        // The stored key passes through Settings.fromAuthHex, and an empty result counts as having
        // no key.
        if (Settings.fromAuthHex(server.getConfigProfileSettings().getAuthorizationKey()).isEmpty()) {
            return false;
        }

        return true;
    }

    private boolean hasValidCSRootCertificate() {
        TLSManager manager = server.getTlsManager();

        try {
            // Only trust entries whose alias starts with the prefix count, and one currently valid
            // certificate is enough; a KeyStoreException counts as having none.
            final Map<String, Certificate> csCertificates = manager.findTrustCertificates((alias, certificate) -> alias.startsWith("ocpp_csr_certificate"));
            for (Certificate certificate : csCertificates.values()) {
                if (isCertificateValid(certificate)) {
                    return true;
                }
            }
        } catch (KeyStoreException e) {
            return false;
        }
        return false;
    }

    private boolean hasValidCPCertificate() {
        TLSManager manager = server.getTlsManager();

        // A null certificate means the key store holds no certificate of its own, so the check
        // fails.
        Certificate certificate = manager.getCertificateFromKeyStore();

        return certificate != null
                && isCertificateValid(certificate);
    }

    private boolean isCertificateValid(Certificate certificate) {
        // Only X.509 certificates carry validity dates to check against the current time; any
        // other certificate type is refused.
        if (X509Certificate.class.isAssignableFrom(certificate.getClass())) {
            try {
                ((X509Certificate) certificate).checkValidity();
                return true;
            } catch (CertificateExpiredException | CertificateNotYetValidException e) {
                log.info("Chargepoint certificate is not valid");
                return false;
            }
        } else {
            return false;
        }
    }
}
