package com.solravel.lccl.security;

import static org.junit.Assert.fail;

import com.solravel.lccl.security.internal.TrustStoreImpl;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.CertPath;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Date;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.Test;

/**
 * A chain is trusted while the CA certificate that signed it is in the trust store, and no longer
 * once that certificate is removed.
 */
public class TrustStoresTest {

    private static X509Certificate certificate(String subject, PublicKey key, String issuer, PrivateKey signer) throws Exception {
        Date now = new Date();
        return new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(new X500Principal(issuer),
                BigInteger.valueOf(now.getTime()), new Date(now.getTime() - 60000), new Date(now.getTime() + 3600000),
                new X500Principal(subject), key).build(new JcaContentSignerBuilder("SHA256withECDSA").build(signer)));
    }

    @Test
    public void addedCertificateIsTrustedRemovedIsNot() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        KeyPair ca = generator.generateKeyPair();
        KeyPair other = generator.generateKeyPair();
        KeyPair leaf = generator.generateKeyPair();
        X509Certificate caCertificate = certificate("CN=CA", ca.getPublic(), "CN=CA", ca.getPrivate());
        X509Certificate otherCertificate = certificate("CN=Other", other.getPublic(), "CN=Other", other.getPrivate());
        CertPath chain = CertificateFactory.getInstance("X.509").generateCertPath(
                Collections.singletonList(certificate("CN=Leaf", leaf.getPublic(), "CN=CA", ca.getPrivate())));

        TrustStore trustStore = TrustStoreImpl.getInstance(null, null, "NONE", null);
        trustStore.setCertificate("other", otherCertificate);
        trustStore.setCertificate("ca", caCertificate);
        TrustStores.verifyCertificateChain(trustStore, chain);

        trustStore.deleteCertificate("ca");
        try {
            TrustStores.verifyCertificateChain(trustStore, chain);
            fail("chain trusted after its CA certificate was removed");
        } catch (CertificateException expected) {
        }
    }
}
