package com.solravel.lccl.security.internal;

import com.solravel.lccl.ocpp.CertificateRejectedException;
import com.solravel.lccl.security.TrustStore;
import com.solravel.lccl.util.caam.CaamInputStream;
import com.solravel.lccl.util.caam.CaamOutputStream;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * Trust store that keeps OCPP roots under set alias prefixes, can cap how many roots it holds, and
 * can require each new central system root to be signed by the current one.
 */
public class OcppTrustStore implements TrustStore {

    /**
     * Alias for the main Central System root certificate
     */
    public static final String CERTIFICATE_ALIAS_CENTRAL_SYSTEM_ROOT = "ocpp_csr_certificate";

    /**
     * Alias for a temporary Central System root certificate
     */
    public static final String CERTIFICATE_ALIAS_CENTRAL_SYSTEM_ROOT_TEMPORARY = "ocpp_csr_certificate_temp";

    /**
     * Alias for the Manufacturer root certificate
     */
    public static final String CERTIFICATE_ALIAS_MANUFACTURER_ROOT = "ocpp_mr_certificate";

    /**
     * Prefix for certificates not belonging to any of the above.
     */
    public static final String CERTIFICATE_ALIAS_OTHERS = "";

    /**
     * List of all supported aliases.
     */
    private static final Set<String> SUPPORTED_ALIASES = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList(
                    OcppTrustStore.CERTIFICATE_ALIAS_CENTRAL_SYSTEM_ROOT,
                    OcppTrustStore.CERTIFICATE_ALIAS_MANUFACTURER_ROOT,
                    OcppTrustStore.CERTIFICATE_ALIAS_OTHERS
            )));

    /**
     * The TrustStore instance.
     */
    private final KeyStore trustStore;

    /**
     * File storing the TrustStore.
     */
    private final String file;

    /**
     * TrustStore password
     */
    private final char[] password;

    /**
     * If this is true, a new central system root must be signed by the one it replaces.
     */
    private final boolean performAdditionalRootCertificateCheck;

    /**
     * Maximum number of certificates.
     */
    private final int maxCertificateCount;

    /**
     * Indicates if is encrypted or not.
     */
    private boolean encrypted;

    private OcppTrustStore(KeyStore trustStore, String file, char[] password, boolean strict, int limit) {
        this.trustStore = Objects.requireNonNull(trustStore);
        this.file = Objects.requireNonNull(file);
        this.password = password;
        this.performAdditionalRootCertificateCheck = strict;
        // A negative limit means there is no limit.
        this.maxCertificateCount = limit;
        this.encrypted = false;
    }

    /**
     * Constructs a new {@link OcppTrustStore} instance from the given information.
     *
     * @param type KeyStore type
     * @param provider KeyStore provider
     * @param file TrustStore File
     * @param password TrustStore Password
     * @param strict whether a new central system root must be signed by the one it replaces
     * @param limit maximum number of certificates
     * @return a new instance of the {@link OcppTrustStore} class
     * @throws KeyStoreException
     * @throws NoSuchProviderException
     * @throws CertificateException
     * @throws NoSuchAlgorithmException
     * @throws IOException
     */
    public static OcppTrustStore getInstance(String type, String provider, String file, char[] password,
                                             boolean strict, int limit)
            throws KeyStoreException, NoSuchProviderException, CertificateException, NoSuchAlgorithmException,
                   IOException {
        String keyStoreType = (type != null) ? type : KeyStore.getDefaultType();
        KeyStore keyStore = (provider == null || provider.length() == 0)
                ? KeyStore.getInstance(keyStoreType)
                : KeyStore.getInstance(keyStoreType, provider);
        OcppTrustStore ocppTrustStore = new OcppTrustStore(keyStore, file, password, strict, limit);

        if (!file.equals("NONE")) {
            ocppTrustStore.encrypted = Store.isEncrypted(file);

            try (InputStream in = (ocppTrustStore.encrypted)
                    ? new CaamInputStream(file)
                    : new FileInputStream(file)) {
                keyStore.load(in, password);
            }
        }
        /* If the file is NONE, then initialize an empty KeyStore. */
        else {
            keyStore.load(null, password);
        }

        return ocppTrustStore;
    }

    /**
     * Constructs a new {@link OcppTrustStore} instance from the given information in strict mode without any limits
     * on the number of certificates.
     *
     * @param type KeyStore type
     * @param provider KeyStore provider
     * @param file TrustStore File
     * @param password TrustStore Password
     * @return a new instance of the {@link OcppTrustStore} class
     * @throws KeyStoreException
     * @throws NoSuchProviderException
     * @throws CertificateException
     * @throws NoSuchAlgorithmException
     * @throws IOException
     */
    public static OcppTrustStore getInstance(String type, String provider, String file, char[] password)
            throws KeyStoreException, NoSuchProviderException, CertificateException, NoSuchAlgorithmException,
                   IOException {
        // -1 disables the limit.
        return getInstance(type, provider, file, password, true, -1);
    }

    /**
     * Constructs a new {@link OcppTrustStore} instance from the given information without specified providers.
     *
     * @param type KeyStore type
     * @param file TrustStore File
     * @param password TrustStore Password
     * @param strict whether a new central system root must be signed by the one it replaces
     * @param limit maximum number of certificates
     * @return a new instance of the {@link OcppTrustStore} class
     * @throws CertificateException
     * @throws NoSuchAlgorithmException
     * @throws IOException
     * @throws KeyStoreException
     */
    public static OcppTrustStore getInstance(String type, String file, char[] password, boolean strict, int limit)
            throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException {
        try {
            return getInstance(type, null, file, password, strict, limit);
        }
        catch (NoSuchProviderException e) {
            // Cannot happen with a null provider, since no provider lookup is done; the checked
            // exception is wrapped only to satisfy the signature.
            throw new RuntimeException("Failed to create trustStore", e);
        }
    }

    /**
     * Constructs a new {@link OcppTrustStore} instance from the given information in strict mode without any limits
     * on the number of certificates and without specified providers.
     *
     * @param type KeyStore type
     * @param file TrustStore File
     * @param password TrustStore Password
     * @return a new instance of the {@link OcppTrustStore} class
     * @throws KeyStoreException
     * @throws CertificateException
     * @throws NoSuchAlgorithmException
     * @throws IOException
     */
    public static OcppTrustStore getInstance(String type, String file, char[] password)
            throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException {
        return getInstance(type, file, password, true, -1);
    }

    /**
     * Retrieve an internal KeyStore object.
     *
     * @return KeyStore object
     */
    public KeyStore getUnderlyingKeyStore() {
        return trustStore;
    }

    /**
     * Returns the aliases of all certificate entries in the TrustStore.
     *
     * @return Iterable of all certificate entry aliases
     * @throws KeyStoreException
     */
    @Override
    public Iterable<String> getCertificateAliases()
            throws KeyStoreException {

        List<String> certificateAliases = new ArrayList<>();

        Enumeration<String> aliases = trustStore.aliases();

        while (aliases.hasMoreElements()) {
            String alias = aliases.nextElement();
            if (trustStore.isCertificateEntry(alias)) {
                certificateAliases.add(alias);
            }
        }

        return certificateAliases;
    }

    /**
     * Find a certificate by its alias.
     *
     * @param alias The alias of the certificate
     * @return The certificate, if one was found
     * @throws KeyStoreException
     */
    @Override
    public Certificate getCertificate(String alias)
            throws KeyStoreException {
        return (alias != null) ? trustStore.getCertificate(alias) : null;
    }

    /**
     * Set the certificate in the TrustStore.
     *
     * @param alias       The alias of the certificate
     * @param certificate The certificate to add to the TrustStore
     * @throws KeyStoreException
     * @throws CertificateException if the certificate is not currently valid, the maximum certificate count is
     *                              reached, or performAdditionalRootCertificateCheck is true and a new central system
     *                              root certificate is not signed by the old one
     */
    @Override
    public void setCertificate(String alias, Certificate certificate)
            throws KeyStoreException, CertificateException {
        Objects.requireNonNull(alias);

        // reject certificates outside their validity period
        if (X509Certificate.class.isAssignableFrom(certificate.getClass())) {
            try {
                ((X509Certificate) certificate).checkValidity();
            }
            catch (CertificateException ex) {
                // Only the exception class is put in the message; the original exception is not
                // chained.
                throw new CertificateRejectedException(String.format("Certificate validity rejected by error: %s",
                        ex.getClass()));
            }
        }

        if (isCentralSystemRoot(alias) || isManufacturerRoot(alias)) {

            // The count runs before the new entry is added, so a limit of 2 allows only two roots,
            // even when one would be overwritten.
            Map<String, Integer> certificateAmounts = countOcppCertificates();

            // count the number of manufacturer roots and central system roots (this does not count temporary central
            // system roots)
            int trustStoreSize = certificateAmounts.get(CERTIFICATE_ALIAS_MANUFACTURER_ROOT)
                    + certificateAmounts.get(CERTIFICATE_ALIAS_CENTRAL_SYSTEM_ROOT);

            // a negative limit means no limit
            if (maxCertificateCount >= 0 && trustStoreSize >= maxCertificateCount) {
                throw new CertificateRejectedException(
                        String.format("Maximum certificate count of %d reached.", maxCertificateCount));
            }

            // In strict mode a central system root keeps its exact alias and overwrites the
            // current one. The old root is saved under the temporary alias only after the
            // signature check passes.
            if (performAdditionalRootCertificateCheck && isCentralSystemRoot(alias)) {
                Certificate oldCertificate = this.trustStore.getCertificate(
                        CERTIFICATE_ALIAS_CENTRAL_SYSTEM_ROOT);
                // With no current root, the first central system root is accepted without a
                // signature check.
                if (oldCertificate != null) {
                    // the new central system root must be signed by the one it replaces
                    if (!isCertificateSignedBy(certificate, oldCertificate.getPublicKey())) {
                        throw new CertificateRejectedException(
                                "The new central system root certificate is not signed by the old certificate it is" +
                                        " replacing.");
                    }
                    trustStore.setCertificateEntry(CERTIFICATE_ALIAS_CENTRAL_SYSTEM_ROOT_TEMPORARY, oldCertificate);
                }
            }
            else {
                // Manufacturer roots, and central system roots in non-strict mode, get a numeric
                // suffix, for example "ocpp_mr_certificate_3", so they never overwrite an existing
                // root.
                alias = String.format("%s_%d", alias, findNextTrailingNumber(alias));
            }
        }

        // if there is already a certificate with that alias, it is automatically overwritten
        trustStore.setCertificateEntry(alias, certificate);
    }

    /**
     * Method that deletes a certificate entry from the TrustStore.
     *
     * @param alias The alias of the entry to be deleted
     * @return Always true
     * @throws KeyStoreException
     */
    @Override
    public boolean deleteCertificate(String alias)
            throws KeyStoreException {
        Objects.requireNonNull(alias);

        trustStore.deleteEntry(alias);

        return true;
    }

    /**
     * Causes the changes made via setCertificate() and deleteCertificate() to be committed to the underlying file.
     *
     * @throws KeyStoreException
     */
    @Override
    public void commit()
            throws KeyStoreException {
        // Saves in the same format, plain or CAAM, that was detected at load time.
        try (OutputStream out = (encrypted) ? new CaamOutputStream(file) : new FileOutputStream(file)) {
            trustStore.store(out, password);
        }
        catch (KeyStoreException | IOException | NoSuchAlgorithmException | CertificateException e) {
            throw new KeyStoreException(
                    String.format("Failed to commit changes to TrustStore %s", file),
                    e);
        }
    }

    /**
     * Checks if the certificate is signed by the provided public key.
     *
     * @throws CertificateException If the certificate couldn't be verified
     */
    private static boolean isCertificateSignedBy(Certificate certificate, PublicKey publicKey)
            throws CertificateException {
        if (certificate == null) {
            throw new CertificateException("Certificate is null, unable to verify");
        }
        try {
            certificate.verify(publicKey);
            return true;
        }
        catch (InvalidKeyException ex) {
            return false;
        }
        catch (CertificateException | SignatureException | NoSuchAlgorithmException | NoSuchProviderException ex) {
            throw new CertificateException("Couldn't verify certificate.", ex);
        }
    }

    /**
     * Counts all OCPP certificates in the OcppTrustStore and maps them to their respective groups.
     *
     * @return Mapping from each OCPP group to the number of certificates of that group in the OCPP
     * TrustStore.
     * @throws KeyStoreException
     */
    private Map<String, Integer> countOcppCertificates()
            throws KeyStoreException {
        Map<String, Integer> counts = new HashMap<>();

        // Every group starts at 0, so the get calls in setCertificate never unbox a null.
        for (String alias : SUPPORTED_ALIASES) {
            counts.put(alias, 0);
        }

        // iterate through all aliases and count them correspondingly
        Enumeration<String> aliases = trustStore.aliases();
        while (aliases.hasMoreElements()) {
            String alias = aliases.nextElement();
            if (trustStore.isCertificateEntry(alias)) {
                // Manufacturer is tested first. Temporary central system roots fall through to the
                // others count.
                if (isManufacturerRoot(alias)) {
                    counts.put(CERTIFICATE_ALIAS_MANUFACTURER_ROOT,
                            counts.get(CERTIFICATE_ALIAS_MANUFACTURER_ROOT) + 1);
                }
                else if (isCentralSystemRoot(alias)) {
                    counts.put(CERTIFICATE_ALIAS_CENTRAL_SYSTEM_ROOT,
                            counts.get(CERTIFICATE_ALIAS_CENTRAL_SYSTEM_ROOT) + 1);
                }
                else {
                    counts.put(CERTIFICATE_ALIAS_OTHERS, counts.get(CERTIFICATE_ALIAS_OTHERS) + 1);
                }
            }
        }

        return counts;
    }

    /**
     * Returns one more than the highest trailing number among certificate aliases starting with aliasRoot, or 1 if
     * there is none.
     */
    private int findNextTrailingNumber(String aliasRoot) {
        int highestNumber = 0;
        try {
            Enumeration<String> aliases = trustStore.aliases();
            while (aliases.hasMoreElements()) {
                String alias = aliases.nextElement();
                if (trustStore.isCertificateEntry(alias) && alias.startsWith(aliasRoot)) {
                    // stripStart removes leading characters found in the set of characters of
                    // aliasRoot, not the prefix as a whole, and the "_" separator is left in
                    // place. So "ocpp_mr_certificate_2" leaves "2", which parses, but digits that
                    // also occur in aliasRoot would be stripped too.
                    String numberString = StringUtils.stripStart(alias, aliasRoot);
                    try {
                        int number = Integer.parseInt(numberString);
                        // Aliases whose remainder does not parse are skipped.
                        highestNumber = (number > highestNumber) ? number : highestNumber;
                    }
                    catch (NumberFormatException ignored) {
                    }
                }
            }
        }
        catch (KeyStoreException ignored) {
        }

        // Returns 1 when there are no matching numbered aliases.
        return highestNumber + 1;
    }

    /**
     * Checks if alias starts with certificate alias for central system root (not as a temporary one)
     */
    private static boolean isCentralSystemRoot(String alias) {
        // The temporary alias itself starts with the main alias, so it has to be excluded by name.
        return alias.startsWith(CERTIFICATE_ALIAS_CENTRAL_SYSTEM_ROOT)
                && !isCentralSystemRootTemporary(alias);
    }

    /**
     * Checks if alias starts with certificate alias for central system root as a temporary one
     */
    private static boolean isCentralSystemRootTemporary(String alias) {
        return alias.startsWith(CERTIFICATE_ALIAS_CENTRAL_SYSTEM_ROOT_TEMPORARY);
    }

    /**
     * Checks if alias starts with certificate alias for manufacturer root
     */
    private static boolean isManufacturerRoot(String alias) {
        return alias.startsWith(CERTIFICATE_ALIAS_MANUFACTURER_ROOT);
    }

}
