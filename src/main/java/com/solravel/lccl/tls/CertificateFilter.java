/*
 * Callback that decides, per alias and X.509 certificate, whether a stored certificate matches.
 */
package com.solravel.lccl.tls;

import java.security.cert.X509Certificate;

public interface CertificateFilter {

    boolean apply(String alias, X509Certificate cert);
}
