/*
 * Runs two trust-store checks. The first builds a self-signed CA, an unrelated self-signed
 * certificate and a leaf signed by the CA, then calls TrustStores.verifyCertificateChain on a
 * TrustStoreImpl before and after the CA entry is removed. The second builds JKS key and trust
 * stores, uploads them to a launched program over the admin site, lists them and exports them as a
 * zip. It then imports that zip into a second program started on a new folder and lists keys and
 * certificates again. certificate() creates every certificate here, signing with SHA256withECDSA
 * over EC keys.
 */
package com.solravel.lccl.security;

import static com.solravel.lccl.ChargePointServerStartTest.get;
import static com.solravel.lccl.ChargePointServicesTest.bytes;
import static com.solravel.lccl.ChargePointServicesTest.entries;
import static com.solravel.lccl.ChargePointServicesTest.upload;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solravel.lccl.ChargePointServerStartTest;
import com.solravel.lccl.security.internal.TrustStoreImpl;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.CertPath;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A chain is trusted while the CA certificate that signed it is in the trust store, and no longer
 * once that certificate is removed. Key and trust stores uploaded on the admin site are listed, exported
 * and imported into a fresh charge point (README start).
 */
public class TrustStoresTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Valid from one minute before creation to one hour after. The serial is the current time in
     * milliseconds, so certificates made within the same millisecond share a serial. A subject
     * equal to the issuer, signed with the subject's own key, gives a self-signed certificate.
     */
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

        // The store holds only the two certificates added below.
        TrustStore trustStore = TrustStoreImpl.getInstance(null, null, "NONE", null);
        // The unrelated certificate stays in the store throughout, so after the deletion the store
        // is not empty and only the CA is missing.
        trustStore.setCertificate("other", otherCertificate);
        trustStore.setCertificate("ca", caCertificate);
        // Returning without an exception means the chain is trusted; the catch below expects
        // distrust to show as a CertificateException.
        TrustStores.verifyCertificateChain(trustStore, chain);

        trustStore.deleteCertificate("ca");
        try {
            TrustStores.verifyCertificateChain(trustStore, chain);
            fail("chain trusted after its CA certificate was removed");
        } catch (CertificateException expected) {
        }
    }

    private static byte[] store(KeyStore store) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Both stores are saved with "changeit", the same password used for the key entry.
        store.store(out, "changeit".toCharArray());
        return out.toByteArray();
    }

    @Test(timeout = 300000)
    public void uploadedStoresAreListedExportedAndImportedOnAFreshStart() throws Exception {
        KeyPair key = KeyPairGenerator.getInstance("EC").generateKeyPair();
        KeyStore keyStore = KeyStore.getInstance("jks");
        keyStore.load(null, null);
        keyStore.setKeyEntry("cpkey", key.getPrivate(), "changeit".toCharArray(),
                new Certificate[] {certificate("CN=CP-1", key.getPublic(), "CN=CP-1", key.getPrivate())});
        KeyStore trustStore = KeyStore.getInstance("jks");
        trustStore.load(null, null);
        // Both CA entries reuse the key pair behind cpkey; only their names differ.
        trustStore.setCertificateEntry("ca1", certificate("CN=CA1", key.getPublic(), "CN=CA1", key.getPrivate()));
        trustStore.setCertificateEntry("ca2", certificate("CN=CA2", key.getPublic(), "CN=CA2", key.getPrivate()));

        byte[] export;
        // Each launch gets a new folder, so the second program has no stores until the import.
        Process p = ChargePointServerStartTest.start(folder.newFolder());
        try {
            assertEquals(200, upload("ssl/keystore", store(keyStore)));
            assertEquals(200, upload("ssl/truststore", store(trustStore)));
            // The expected text includes the "200 " status prefix as well as the body.
            assertEquals("200 {\"value\":[\"cpkey\"]}", get("/admin/ssl/keys", "admin:admin"));
            export = bytes(get("/admin/ssl/export_tls_config.zip", "admin:admin"));
            // The zip must contain at least these two entries; other entries are allowed.
            assertTrue(entries(export).containsAll(Arrays.asList("key.store", "trust.store")));
            // Stopped before the second launch. destroyForcibly in the finally block covers a
            // failed assertion.
            ChargePointServerStartTest.stop(p);
        } finally {
            p.destroyForcibly();
        }

        p = ChargePointServerStartTest.start(folder.newFolder());
        try {
            // The import alone must bring back the key alias and both CA aliases.
            assertEquals(200, upload("ssl/import_tls_config.zip", export));
            assertEquals("200 {\"value\":[\"cpkey\"]}", get("/admin/ssl/keys", "admin:admin"));
            String certs = get("/admin/ssl/certs", "admin:admin");
            assertTrue(certs, certs.contains("\"ca1\"") && certs.contains("\"ca2\""));
            ChargePointServerStartTest.stop(p);
        } finally {
            p.destroyForcibly();
        }
    }
}
