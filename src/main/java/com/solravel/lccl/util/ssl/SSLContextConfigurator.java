package com.solravel.lccl.util.ssl;

import com.solravel.lccl.security.internal.Store;
import com.solravel.lccl.util.caam.CaamInputStream;
import com.solravel.lccl.util.settings.Settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Collects the javax.net.ssl settings and builds the key store, trust store and SSLContext from
 * them. Store files may be CAAM encrypted.
 */
public class SSLContextConfigurator {

    private static final Logger LOG = Logger.getLogger(SSLContextConfigurator.class.getSimpleName());

    /**
     * Only these keys are ever copied into the configuration by retrieve; any other property in
     * the source is ignored.
     */
    public static final List<String> configKeys = Arrays.asList(
            "ssl.KeyManagerFactory.algorithm", "javax.net.ssl.keyStore", "javax.net.ssl.keyStorePassword",
            "javax.net.ssl.keyStoreProvider", "javax.net.ssl.keyStoreType", "ssl.TrustManagerFactory.algorithm",
            "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreProvider",
            "javax.net.ssl.trustStoreType", "javax.net.ssl.keyPassword", "javax.net.ssl.key", "javax.net.ssl.cert");

    private final Properties config = new Properties();

    public SSLContextConfigurator() {
        this(true);
    }

    /**
     * With false the configuration starts empty, so only later retrieve calls can fill it.
     */
    public SSLContextConfigurator(boolean readSystemProperties) {
        if (readSystemProperties) {
            retrieve(System.getProperties());
        }
    }

    /**
     * Takes the known keys present in props; keys it lacks keep their earlier value.
     */
    public void retrieve(Properties props) {
        for (String key : configKeys) {
            String value = props.getProperty(key);
            // An empty string counts as absent, so it can never clear a value set by an earlier
            // call; a later non-empty value always overwrites.
            if (value != null && !value.isEmpty()) {
                config.setProperty(key, value);
            }
        }
    }

    public void retrieve(Settings settings) {
        retrieve(settings.getProperties());
    }

    public boolean validateConfiguration(boolean needsKeyStore) {
        return validateConfiguration(needsKeyStore, new ArrayList<>());
    }

    /**
     * A key store is checked when needed or configured, a trust store when configured; each
     * problem is added to errors.
     */
    public boolean validateConfiguration(boolean needsKeyStore, List<String> errors) {
        // Only errors added by this call decide the result, so entries the caller already put in
        // the list do not make it fail.
        int before = errors.size();
        // Validation actually builds the factories, so it opens and loads the store files and
        // checks their passwords.
        if (needsKeyStore || get("javax.net.ssl.keyStore") != null) {
            try {
                keyManagerFactory();
            } catch (Exception e) {
                errors.add("Key store: " + e.getMessage());
            }
        }
        if (get("javax.net.ssl.trustStore") != null) {
            try {
                trustManagerFactory();
            } catch (Exception e) {
                errors.add("Trust store: " + e.getMessage());
            }
        }
        return errors.size() == before;
    }

    public KeyStore createKeystore() throws IOException, GeneralSecurityException {
        return load("javax.net.ssl.keyStore", "javax.net.ssl.keyStoreType", "javax.net.ssl.keyStoreProvider",
                "javax.net.ssl.keyStorePassword");
    }

    /**
     * Null when the context can not be built; the reason is logged.
     */
    public SSLContext createSSLContext() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // A null key or trust manager array makes SSLContext.init use the installed provider
            // defaults for that side, and the null random source selects the default SecureRandom.
            context.init(get("javax.net.ssl.keyStore") == null ? null : keyManagerFactory().getKeyManagers(),
                    get("javax.net.ssl.trustStore") == null ? null : trustManagerFactory().getTrustManagers(), null);
            return context;
        } catch (IOException | GeneralSecurityException e) {
            LOG.log(Level.SEVERE, "Unable to create the SSL context", e);
            return null;
        }
    }

    private KeyManagerFactory keyManagerFactory() throws IOException, GeneralSecurityException {
        String algorithm = get("ssl.KeyManagerFactory.algorithm");
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(algorithm != null ? algorithm : KeyManagerFactory.getDefaultAlgorithm());
        String keyPassword = get("javax.net.ssl.keyPassword");
        // A separate key password wins; otherwise the store password is used for the keys as well.
        kmf.init(createKeystore(), toChars(keyPassword != null ? keyPassword : get("javax.net.ssl.keyStorePassword")));
        return kmf;
    }

    private TrustManagerFactory trustManagerFactory() throws IOException, GeneralSecurityException {
        String algorithm = get("ssl.TrustManagerFactory.algorithm");
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(algorithm != null ? algorithm : TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(load("javax.net.ssl.trustStore", "javax.net.ssl.trustStoreType", "javax.net.ssl.trustStoreProvider",
                "javax.net.ssl.trustStorePassword"));
        return tmf;
    }

    private KeyStore load(String fileKey, String typeKey, String providerKey, String passwordKey)
            throws IOException, GeneralSecurityException {
        String fileName = get(fileKey);
        if (fileName == null) {
            throw new IOException(fileKey + " is not set");
        }
        // Type and provider are optional; an absent type uses the platform default, an absent
        // provider lets KeyStore pick one.
        String type = get(typeKey) != null ? get(typeKey) : KeyStore.getDefaultType();
        KeyStore store = get(providerKey) != null ? KeyStore.getInstance(type, get(providerKey)) : KeyStore.getInstance(type);
        // Store.isEncrypted chooses between CAAM decryption and plain file reading; the stream is
        // closed even when load fails.
        try (InputStream in = Store.isEncrypted(fileName) ? new CaamInputStream(new File(fileName)) : new FileInputStream(fileName)) {
            // With a null password KeyStore.load skips the integrity check instead of failing.
            store.load(in, toChars(get(passwordKey)));
        }
        return store;
    }

    private String get(String key) {
        return config.getProperty(key);
    }

    private static char[] toChars(String s) {
        // Absence stays null rather than becoming an empty array.
        return s == null ? null : s.toCharArray();
    }
}
