/*
 * Manages a device's TLS material by reading and replacing the key store and trust store, building
 * SSLContext objects from settings and system properties, and moving everything in or out as a zip
 * archive. Store locations come from the config profile settings and fall back to files under
 * <storeDir>/tls. Key and trust store contents are reached through KeyStoreFactory and
 * TrustStoreFactory on each call, and are written as raw files when uploaded or imported. Any call
 * that replaces a whole store file also resets the cached SSLContext, so the next
 * getCachedSSLContext call builds a new one from the current files.
 */
package com.solravel.lccl.tls;

import com.solravel.lccl.ocpp.CertificateRejectedException;
import com.solravel.lccl.security.IKeyStore;
import com.solravel.lccl.security.KeyStoreFactory;
import com.solravel.lccl.security.KeyStores;
import com.solravel.lccl.security.TrustStore;
import com.solravel.lccl.security.TrustStoreException;
import com.solravel.lccl.security.TrustStoreFactory;
import com.solravel.lccl.security.internal.Store;
import com.solravel.lccl.util.IOUtils;
import com.solravel.lccl.util.caam.CaamInputStream;
import com.solravel.lccl.util.caam.CaamOutputStream;
import com.solravel.lccl.util.settings.Settings;
import com.solravel.lccl.util.ssl.SSLContextConfigurator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Security;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertPath;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.SSLContext;

public class TLSManager {
    private static final Logger log = Logger.getLogger(TLSManager.class.getSimpleName());

    /**
     * Guards writes to cachedSSLContext: the lazy build in getCachedSSLContext and the resets
     * after a store file is replaced.
     */
    private final Object cachedSSLContextLock = new Object();
    private final Settings settings;
    private final File sslStore;
    private SSLContext cachedSSLContext = null;

    public TLSManager(Settings settings, File storeDir) {
        // The default store files live in this <storeDir>/tls directory; mkdirs' result is
        // ignored, so a directory that cannot be created only shows up later when files are
        // written.
        sslStore = new File(storeDir, "tls");
        sslStore.mkdirs();
        this.settings = settings;
    }

    /**
     * Installs every *.crt file in certsDir as a trust certificate named after the file, so
     * "server.crt" becomes alias "server". Each file's failure is logged and the loop moves on to
     * the next file. Settings are saved only when at least one .crt file was found. A certsDir
     * that is missing or is not a directory does nothing.
     */
    public static void installCertificates(Settings settings, File storeDir, File certsDir, TLSManager tlsManager) {
        try {
            if (certsDir.isDirectory()) {
                File[] certs = certsDir.listFiles(new FileFilter() {

                    @Override
                    public boolean accept(File pathname) {
                        // The suffix check is case-sensitive, so a file such as "CA.CRT" is
                        // skipped.
                        return pathname.getAbsolutePath().endsWith(".crt");
                    }
                });

                if (certs != null && certs.length > 0) {
                    for (File f : certs) {
                        FileInputStream cert = new FileInputStream(f);
                        try {
                            // replaceAll removes every ".crt" it finds, not only the suffix:
                            // "a.crt.x.crt" gives alias "a.x".
                            String name = f.getName().replaceAll("\\.crt", "");
                            log.info("Installing certificate " + name + " : " + f);
                            System.out.println("Installing certificate " + name + " : " + f);
                            tlsManager.setTrustCertificate(name, cert);

                        } catch (Throwable t) {
                            t.printStackTrace();
                            log.log(Level.SEVERE, "", t);
                        } finally {
                            try {
                                cert.close();
                            } catch (Throwable t) {
                                t.printStackTrace();
                                log.log(Level.SEVERE, "", t);
                            }
                        }

                    }
                    // Runs once after the loop even when some installs failed.
                    settings.save();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.getGlobal().log(Level.SEVERE, "", e);
        }
    }

    public File getSSLStoreDir() {
        return sslStore;
    }

    /**
     * Returns the truststore's certificate aliases rather than key objects; a store that cannot be
     * opened gives an empty set instead of an exception.
     */
    public Set<String> findPublicKeysfromTrustStore() {
        try {
            TrustStore trustStore = getTrustStore();
            return StreamSupport.stream(trustStore.getCertificateAliases().spliterator(), false)
                    .collect(Collectors.toSet());
        } catch (KeyStoreException e) {
            log.log(Level.SEVERE, "unable to find public keys in truststore", e);
            return Collections.emptySet();
        }
    }

    /**
     * Like the truststore variant, failures give an empty set, so callers cannot tell an empty key
     * store from one that failed to load.
     */
    public Set<String> findPublicKeysfromKeyStore() {
        try {
            IKeyStore keyStore = getKeyStore();
            return keyStore.getPublicKeyAliases();
        } catch (KeyStoreException t) {
            log.log(Level.SEVERE, "Unable to find public keys in keystore", t);
            return Collections.emptySet();
        }
    }

    public Set<String> findPrivateKeysfromKeyStore() {
        try {
            IKeyStore keyStore = getKeyStore();
            return keyStore.getPrivateKeyAliases();
        } catch (KeyStoreException t) {
            log.log(Level.SEVERE, "Unable to find private keys in keystore.", t);
            return Collections.emptySet();
        }
    }

    /**
     * Collects the algorithm names of every registered JCA provider service whose type equals the
     * given type, for example "SSLContext"; an algorithm offered by several providers appears
     * once.
     */
    public Set<String> findSSLServices(String type) {
        Set<String> ret = new HashSet<>();
        for (Provider provider : Security.getProviders()) {
            for (Provider.Service s : provider.getServices()) {
                if (type.equals(s.getType())) {
                    ret.add(s.getAlgorithm());
                }
            }
        }

        return ret;
    }

    public Set<String> findProviders() {
        Provider[] providers = Security.getProviders();
        Set<String> p = new HashSet<>();
        for (Provider provider : providers) {
            p.add(provider.getName());
        }
        return p;
    }

    public SSLContext createSSLContext() {
        return createSSLContext(true);
    }

    /**
     * Returns null when SSL is disabled in the profile or when the configuration fails validation,
     * so callers must handle null. validateConfiguration is given !client, so the default client
     * call passes false, the flag validate() uses for the SSL check, while server use passes true,
     * the flag used for the web server check.
     */
    public SSLContext createSSLContext(boolean client) {
        if (settings.getConfigProfileSettings().isSslEnabled()) {

            SSLContextConfigurator configurator = createSSLContextCreator();

            if (configurator.validateConfiguration(!client)) {
                return configurator.createSSLContext();
            } else {
                log.severe("Invalid SSL context configuration");
            }

        }

        return null;
    }

    /**
     * System properties are read first and settings second, so where both give a value the
     * settings presumably win; that depends on SSLContextConfigurator.retrieve.
     */
    public SSLContextConfigurator createSSLContextCreator() {
        SSLContextConfigurator configurator = new SSLContextConfigurator(false);
        configurator.retrieve(System.getProperties());
        configurator.retrieve(settings);
        return configurator;
    }

    /**
     * Generate a Certificate Signing Request (CSR) for signing by a CA.
     *
     * @return String containing the CSR.
     * @throws KeyStoreException when keystore is not setup correctly or could not
     *                           be loaded / file not found/
     */
    public String createCertificateSigningRequest() throws KeyStoreException {
        try {
            IKeyStore keyStore = getKeyStore();
            // The key alias and password both come from the profile settings; if the password
            // setting is null, toCharArray throws NullPointerException, which is not wrapped as
            // KeyStoreException.
            return KeyStores.createCsr(keyStore, settings.getConfigProfileSettings().getJavaxNetSslKey(),
                    settings.getConfigProfileSettings().getJavaxNetSslKeyPassword().toCharArray());
        } catch (NumberFormatException | KeyStoreException | NoSuchProviderException | NoSuchAlgorithmException
                | UnrecoverableKeyException | InvalidKeySpecException e) {
            throw new KeyStoreException(e);
        }
    }

    /**
     * Process the certificates for the new Key. This is the certification chain of the CA that signed the CSR.
     */
    public void certificateSigningRequestResponse(CertPath certificates) throws KeyStoreException {
        // Stores the CA's chain against the configured key alias and commits the store, so the
        // signed certificate replaces what was attached to that key. A missing alias throws
        // IllegalArgumentException, which the catch below does not wrap.
        Objects.requireNonNull(certificates);
        try {
            IKeyStore keyStore = getKeyStore();
            String alias = settings.getConfigProfileSettings().getJavaxNetSslKey();
            if (alias == null) {
                throw new IllegalArgumentException("Key alias not found in settings");
            }

            String keyPassword = settings.getConfigProfileSettings().getJavaxNetSslKeyPassword();

            List<? extends Certificate> certificateChain = certificates.getCertificates();
            keyStore.setCertificate(alias, certificateChain, keyPassword.toCharArray());
            // Without commit the new chain would not be persisted by the key store.
            keyStore.commit();
        } catch (NumberFormatException | KeyStoreException e) {
            throw new KeyStoreException(e);
        }
    }

    /**
     * Replaces the key store file with the stream's bytes and then records the file's absolute
     * path in settings. I/O failures are logged and rethrown unchecked.
     */
    public void uploadKeyStore(InputStream in) {
        File keyStore = getKeyStoreFile();

        try {
            // Whether to write through CaamOutputStream is decided from the path before the old
            // file is deleted.
            boolean encrypted = Store.isEncrypted(keyStore.getPath());
            // The old file is deleted before writing. If the copy then fails, its previous
            // content is written back, and the settings path is not updated.
            byte[] previous = keyStore.isFile() ? Files.readAllBytes(keyStore.toPath()) : null;
            keyStore.delete();
            try (OutputStream out = encrypted ? new CaamOutputStream(keyStore) : new FileOutputStream(keyStore)) {
                IOUtils.copy(in, out);
            } catch (IOException e) {
                restoreFile(keyStore, previous);
                throw e;
            }
            // Recording the absolute path means a default relative location is saved as a full
            // path.
            settings.getConfigProfileSettings().setJavaxNetSslKeyStore(keyStore.getAbsolutePath());
            synchronized (cachedSSLContextLock) {
                // The next getCachedSSLContext call rebuilds from the new key store.
                cachedSSLContext = null;
            }
        } catch (IOException t) {
            log.log(Level.SEVERE, "Unable to write to key store", t);
            throw new UncheckedIOException(t);
        }

    }

    /**
     * Removes any partial output first. A null content means no file existed before, so deleting
     * is enough to return to that state. A failed rewrite is only logged, which can leave the
     * store file missing.
     */
    private static void restoreFile(File file, byte[] content) {
        file.delete();
        if (content == null) {
            return;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(content);
        } catch (IOException e) {
            log.log(Level.SEVERE, "Unable to restore " + file, e);
        }
    }

    /**
     * An empty or null setting falls back to <storeDir>/tls/keystore.
     */
    private File getKeyStoreFile() {
        String fileName = settings.getConfigProfileSettings().getJavaxNetSslKeyStore();
        if (fileName != null && fileName.length() > 0) {
            return new File(fileName);
        }

        return new File(getSSLStoreDir(), "keystore");
    }

    /**
     * Writes a zip with config.properties, trust.store and key.store, in that order, to out and
     * then closes out. The archive is built in a temp file first, so a failure while building it
     * sends nothing to out.
     */
    public void exportTLS(OutputStream out) throws IOException {
        Properties allProps = new Properties();
        allProps.putAll(System.getProperties());
        // Settings are added after system properties, so a key present in both takes the settings
        // value.
        allProps.putAll(settings.getProperties());

        Properties props = new Properties();

        for (String s : SSLContextConfigurator.configKeys) {
            if (allProps.containsKey(s)) {
                props.setProperty(s, allProps.getProperty(s));
            }
        }

        // The store paths are left out so the archive carries no file locations; importTLS records
        // the local paths of the files it writes instead.
        props.remove("javax.net.ssl.keyStore");
        props.remove("javax.net.ssl.trustStore");

        File keyStore = getKeyStoreFile();
        File trustStore = getTrustStoreFile();

        File tempFile = File.createTempFile("temp_lccl_", "tt");

        try {
            try (ZipOutputStream zipOut = new ZipOutputStream(new FileOutputStream(tempFile))) {
                // Level 9 is the strongest Deflater compression.
                zipOut.setLevel(9);
                zipOut.putNextEntry(new ZipEntry("config.properties"));
                ByteArrayOutputStream outConfig = new ByteArrayOutputStream();
                props.store(outConfig, "Acme LCCL Chargepoint tls config");

                IOUtils.copy(new ByteArrayInputStream(outConfig.toByteArray()), zipOut);
                zipOut.closeEntry();

                addFile(trustStore, zipOut, "trust.store");
                addFile(keyStore, zipOut, "key.store");
            }

            try (FileInputStream in = new FileInputStream(tempFile)) {
                IOUtils.copy(in, out);
            } finally {
                // The caller's stream is closed here even when the copy fails.
                out.close();
            }
        } finally {
            tempFile.delete();
            // deleteOnExit only matters if the delete before it did not remove the file.
            tempFile.deleteOnExit();
        }

    }

    /**
     * Skips unreadable or missing files without adding an entry, so an archive can lack either
     * store. An encrypted store is read through CaamInputStream, the same wrapper used when such
     * stores are written.
     */
    private void addFile(File file, ZipOutputStream zipOut, String name) throws IOException, FileNotFoundException {

        if (file.canRead()) {
            boolean encrypted = Store.isEncrypted(file.getPath());
            try (InputStream in = encrypted ? new CaamInputStream(file) : new FileInputStream(file)) {
                zipOut.putNextEntry(new ZipEntry(name));
                IOUtils.copy(in, zipOut);
                zipOut.closeEntry();
            }
        }
    }

    /**
     * Reads entries by exact name and ignores any other name and every directory.
     * config.properties is merged into settings with importSettings(prop, true). Each store entry
     * overwrites the current store file, whose location is resolved from settings when that entry
     * is reached. Closing zipIn also closes the caller's stream.
     */
    public void importTLS(InputStream in) throws IOException {
        boolean trustStoreSet = false;
        boolean keyStoreSet = false;

        ZipInputStream zipIn = new ZipInputStream(in);
        try {
            ZipEntry entry = null;
            while ((entry = zipIn.getNextEntry()) != null) {
                if (!entry.isDirectory()) {
                    if (entry.getName().equals("config.properties")) {
                        Properties prop = new Properties();
                        prop.load(zipIn);
                        // Because export strips the store paths, importing this config should not
                        // move where the following store entries are written.
                        settings.importSettings(prop, true);
                    } else if (entry.getName().equals("key.store")) {
                        boolean encrypted = Store.isEncrypted(getKeyStoreFile().getPath());
                        // The stream is not closed by closing out, since ZipInputStream only ends
                        // the current entry; the next getNextEntry moves on.
                        try (OutputStream out = encrypted ? new CaamOutputStream(getKeyStoreFile()) : new FileOutputStream(getKeyStoreFile())) {
                            IOUtils.copy(zipIn, out);
                        }
                        keyStoreSet = true;
                    } else if (entry.getName().equals("trust.store")) {
                        boolean encrypted = Store.isEncrypted(getTrustStoreFile().getPath());
                        try (OutputStream out = encrypted ? new CaamOutputStream(getTrustStoreFile()) : new FileOutputStream(getTrustStoreFile())) {
                            IOUtils.copy(zipIn, out);
                        }
                        trustStoreSet = true;
                    }
                }
            }
        } finally {
            zipIn.close();
            // Runs even when a later entry fails: only stores whose copy finished have their paths
            // recorded, and the cache is always reset.
            if (trustStoreSet) {
                settings.getConfigProfileSettings().setJavaxNetSslTrustStore(getTrustStoreFile().getAbsolutePath());
            }
            if (keyStoreSet) {
                settings.getConfigProfileSettings().setJavaxNetSslKeyStore(getKeyStoreFile().getAbsolutePath());
            }

            // if any of this is used, the cache needs to get cleared.
            synchronized (cachedSSLContextLock) {
                cachedSSLContext = null;
            }
        }
    }

    /**
     * Always returns a result and never throws. allGood starts true and is cleared by any failing
     * check or exception. With both SSL modes off, the result is allGood true with the message "No
     * TL/SSL enabled.".
     */
    public TLSValidationResult validate() {
        TLSValidationResult result = new TLSValidationResult();
        try {
            result.setAllGood(true);
            StringBuilder message = new StringBuilder();
            if (!settings.getConfigProfileSettings().isSslEnabled()
                    && !settings.getConfigProfileSettings().isWebserverSslEnabled()) {
                message.append("No TL/SSL enabled.");
            } else {
                // One configurator, built from the current settings and system properties, serves
                // both checks.
                SSLContextConfigurator configurator = createSSLContextCreator();

                if (settings.getConfigProfileSettings().isSslEnabled()) {
                    ArrayList<String> errors = new ArrayList<>();

                    boolean val = configurator.validateConfiguration(false, errors);

                    if (!val) {
                        result.setAllGood(false);
                        // Example: two errors E1 and E2 give "Invalid configuration:
                        // \n\n\tE1\n\tE2".
                        message.append("Invalid configuration: \n");
                        for (String e : errors) {
                            message.append("\n\t" + e);
                        }
                    }
                }

                if (settings.getConfigProfileSettings().isWebserverSslEnabled()) {
                    ArrayList<String> errors = new ArrayList<>();

                    boolean val = configurator.validateConfiguration(true, errors);

                    if (!val) {
                        result.setAllGood(false);
                        // When both checks fail, this block's text is appended after the first
                        // block's, in the same layout.
                        message.append("invalid configuration: \n");
                        for (String e : errors) {
                            message.append("\n\t" + e);
                        }
                    }
                }
            }
            result.setMessage(message.toString());
        } catch (Throwable e) {
            result.setAllGood(false);
            // Any message already built is replaced by the exception's message.
            result.setMessage("Error while validating: " + e.getMessage());
        }
        return result;
    }

    /**
     * Get the chain of certificates for the given certificate from the keystore.
     */
    public List<Certificate> getCertificateChain(Certificate cert) {
        try {
            IKeyStore keyStore = getKeyStore();
            // A store that fails to load gives an empty list, the same as a certificate with no
            // known chain.
            return KeyStores.getCertificateChain(keyStore, cert);

        } catch (KeyStoreException ex) {
            log.log(Level.SEVERE, "Unable to fetch the certificate chain", ex);
            return Collections.emptyList();
        }
    }

    /**
     * @return the end of validity of the certificate from the keystore.
     * @throws CertificateException when no X.509 certificate is found
     */
    public Date getCertificateEndValidity() throws CertificateException {
        // A failed lookup returns null, which is not an X509Certificate, so it also ends in the
        // CertificateException.
        Certificate certificate = getCertificateFromKeyStore();
        if (certificate instanceof X509Certificate) {
            return ((X509Certificate) certificate).getNotAfter();
        } else {
            throw new CertificateException("No certificate ");
        }
    }

    /**
     * Same replace, restore-on-failure and cache reset steps as uploadKeyStore, applied to the
     * trust store file.
     */
    public void uploadTrustStore(InputStream in) {
        File trustStore = getTrustStoreFile();

        try {
            boolean encrypted = Store.isEncrypted(trustStore.getPath());
            byte[] previous = trustStore.isFile() ? Files.readAllBytes(trustStore.toPath()) : null;
            trustStore.delete();
            try (OutputStream out = encrypted ? new CaamOutputStream(trustStore) : new FileOutputStream(trustStore)) {
                IOUtils.copy(in, out);
            } catch (IOException e) {
                restoreFile(trustStore, previous);
                throw e;
            }
            settings.getConfigProfileSettings().setJavaxNetSslTrustStore(trustStore.getAbsolutePath());
            synchronized (cachedSSLContextLock) {
                cachedSSLContext = null;
            }
        } catch (IOException ex) {
            log.log(Level.SEVERE, "Unable to write to trust store", ex);
            throw new UncheckedIOException(ex);
        }

    }

    /**
     * Get the certificates from the truststore matching the filter.
     *
     * @param filter the query to apply
     * @return A map of the aliases to the matching certificates installed.
     */
    public Map<String, Certificate> findTrustCertificates(CertificateFilter filter) throws KeyStoreException {
        // Each match is returned under its alias; an empty map means no match.
        Map<String, Certificate> result = new HashMap<>();
        TrustStore trustStore = getTrustStore();
        for (String alias : trustStore.getCertificateAliases()) {
            Certificate certificate = trustStore.getCertificate(alias);
            // The cast assumes each stored certificate is X.509; any other type throws
            // ClassCastException before the filter sees it. Null entries are skipped.
            if (certificate != null && filter.apply(alias, (X509Certificate) certificate)) {
                result.put(alias, certificate);
            }
        }

        return result;
    }

    public void setTrustCertificate(String alias, Certificate certificate)
            throws CertificateException, KeyStoreException {
        TrustStore trustStore = getTrustStore();
        // Adding under an existing alias is left to TrustStore; commit then persists the change.
        trustStore.setCertificate(alias, certificate);
        trustStore.commit();
    }

    /**
     * @param alias             A name for the certificate
     * @param certificateStream the certificate as an {@link InputStream}
     */
    public void setTrustCertificate(String alias, InputStream certificateStream)
            throws CertificateException, KeyStoreException {
        // A failure to obtain the X.509 factory propagates as CertificateException, while a parse
        // failure below becomes CertificateRejectedException without the original cause.
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        Certificate certificate;
        try {
            certificate = cf.generateCertificate(certificateStream);
        } catch (CertificateException ex) {
            throw new CertificateRejectedException("Unable to generate certificate.");
        }
        setTrustCertificate(alias, certificate);
    }

    public void setTrustCertificate(String alias, String certificate)
            throws CertificateException, KeyStoreException {
        Objects.requireNonNull(certificate);
        // getBytes uses the platform default charset to encode the certificate text.
        try (InputStream is = new ByteArrayInputStream(certificate.getBytes())) {
            setTrustCertificate(alias, is);
        } catch (IOException ex) {
            // A ByteArrayInputStream does not throw an IOException
            log.severe("Failed to close InputStream safely.");
        }
    }

    /**
     * remove a list of trust certificates from the truststore.
     *
     * @param aliases The aliases of the certificates to be removed
     */
    public void deleteTrustCertificates(Iterable<String> aliases) throws KeyStoreException {
        // All deletions share a single commit at the end; if one deletion throws, commit is not
        // reached. An empty iterable only commits.
        TrustStore trustStore = getTrustStore();
        for (String alias : aliases) {
            trustStore.deleteCertificate(alias);
        }
        trustStore.commit();
    }

    /**
     * remove a trust certificate from the truststore.
     *
     * @param alias The alias of the certificate to be removed
     */
    public void deleteTrustCertificate(String alias) throws KeyStoreException {
        deleteTrustCertificates(Arrays.asList(alias));
    }

    private IKeyStore getKeyStore() throws KeyStoreException {
        try {
            return KeyStoreFactory.getDefaultInstance();
        } catch (NumberFormatException | KeyStoreException | NoSuchProviderException | CertificateException
                | NoSuchAlgorithmException | IOException ex) {
            throw new KeyStoreException("Unable to create keystore", ex);
        }

    }

    /**
     * Creates a new trust store in the TLS directory when TrustStoreFactory reports none is local,
     * then returns the default instance. Each call fetches a fresh reference.
     */
    private TrustStore getTrustStore() throws KeyStoreException {
        try {

            if (!TrustStoreFactory.isTrustStoreFileLocal()) {
                TrustStoreFactory.createNewTrustStore(getSSLStoreDir());
            }

            return TrustStoreFactory.getDefaultInstance();
        } catch (IOException | TrustStoreException ex) {
            throw new KeyStoreException("Unable to create truststore", ex);
        }
    }

    /**
     * An empty or null setting falls back to <storeDir>/tls/truststore.
     */
    private File getTrustStoreFile() {
        String fileName = settings.getConfigProfileSettings().getJavaxNetSslTrustStore();
        if (fileName != null && fileName.length() > 0) {
            return new File(fileName);
        }

        return new File(getSSLStoreDir(), "truststore");
    }

    /**
     * Creates a single instance of the SSLContext.
     */
    public SSLContext getCachedSSLContext() {

        // When SSL is disabled or invalid, createSSLContext returns null, so the cache stays empty
        // and each call tries again.
        if (cachedSSLContext == null) {
            // fast check if the SSLContext is set, then probably no need to synchronize
            synchronized (cachedSSLContextLock) {
                // now we know for sure that were synchronized on the lock and check again to make sure.
                if (cachedSSLContext == null) {
                    // No sslContext has been created yet. lets do it.
                    cachedSSLContext = createSSLContext();
                }
            }
        }

        return cachedSSLContext;
    }

    /**
     * Get the private key from the keystore.
     */
    public PrivateKey getPrivateKeyFromKeyStore() {
        // Returns null on failure. A null password setting makes toCharArray throw
        // NullPointerException, which is not caught.
        try {
            IKeyStore keyStore = getKeyStore();
            return keyStore.findPrivateKey(
                    settings.getConfigProfileSettings().getJavaxNetSslKey(),
                    settings.getConfigProfileSettings().getJavaxNetSslKeyPassword().toCharArray());
        } catch (KeyStoreException | UnrecoverableKeyException | NoSuchAlgorithmException t) {
            log.log(Level.SEVERE, "Unable to find the needed key", t);
            return null;
        }
    }

    /**
     * Get the cert from the keystore.
     */
    public Certificate getCertificateFromKeyStore() {
        try {
            IKeyStore keyStore = getKeyStore();
            // Looked up by the configured certificate alias, which is separate from the key alias
            // used for the private key.
            return keyStore.findCertificate(settings.getConfigProfileSettings().getJavaxNetSslCert());
        } catch (KeyStoreException t) {
            log.log(Level.SEVERE, "Unable to find the needed certificate", t);
            return null;
        }
    }

    /**
     * Returns null both when the alias is absent and when the store cannot be opened.
     */
    public PublicKey getPublicKeyFromTrustStore(String key) {
        try {
            TrustStore trustStore = getTrustStore();
            Certificate cert = trustStore.getCertificate(key);
            return cert != null ? cert.getPublicKey() : null;
        } catch (KeyStoreException t) {
            log.log(Level.SEVERE, "Unable to find the needed certificate", t);
            return null;
        }
    }
}
