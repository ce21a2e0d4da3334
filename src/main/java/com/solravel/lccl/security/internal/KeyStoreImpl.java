package com.solravel.lccl.security.internal;

import com.solravel.lccl.security.IKeyStore;
import com.solravel.lccl.util.caam.CaamInputStream;
import com.solravel.lccl.util.caam.CaamOutputStream;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Wraps a java.security KeyStore bound to one file, which is either plain or CAAM-encrypted, and
 * writes changes back to the same file and format on commit.
 */
public class KeyStoreImpl implements IKeyStore {

    /**
     * The underlying KeyStore
     */
    private final KeyStore keyStore;

    /**
     * The file to store the KeyStore in
     */
    private final String file;

    /**
     * The password of the KeyStore
     */
    private final char[] password;

    /**
     * Whether or not the KeyStore is encrypted
     */
    private boolean encrypted;

    /**
     * Instantiate a new KeyStore implementation.
     * <p>
     * @param keyStore The underlying key store
     * @param file The filename of the key store
     * @param password The password to use with the underlying key store
     */
    private KeyStoreImpl(KeyStore keyStore, String file, char[] password) {
        this.keyStore = Objects.requireNonNull(keyStore);
        this.file = Objects.requireNonNull(file);
        // The password may be null; it is passed unchanged to both load and store.
        this.password = password;
        // Stays false for the "NONE" file, so no CAAM stream is opened for an in-memory store.
        this.encrypted = false;
    }

    /**
     * Retrieve an instance of this class.
     * <p>
     * @param type The instance type of underlying key store
     * @param provider The provider of underlying key store
     * @param file The filename of the key store
     * @param password The password to use with the underlying key store
     * @return The new instance constructed with the given parameters
     * @throws NoSuchAlgorithmException
     * @throws CertificateException
     * @throws IOException
     * @throws KeyStoreException
     * @throws NoSuchProviderException
     */
    public static KeyStoreImpl getInstance(String type, String provider, String file, char[] password)
            throws NoSuchAlgorithmException, CertificateException, IOException, KeyStoreException,
                   NoSuchProviderException {
        /* If type is null, determine it from the suffix of the filename. */
        if (type == null) {
            // A name ending in ".jks.caam" never ends in ".jks", so both suffixes need their own
            // test; both map to the jks type.
            if (file.toLowerCase().endsWith(".jks")) {
                type = "jks";
            }
            else if (file.toLowerCase().endsWith(".jks.caam")) {
                type = "jks";
            }
            else if (file.toLowerCase().endsWith(".p12")) {
                type = "pkcs12";
            }
            else {
                // Any other suffix, such as ".caam" on a p12 file, falls back to the platform
                // default type.
                type = KeyStore.getDefaultType();
            }
        }

        // An empty provider string is treated like null, so the default provider lookup is used.
        KeyStore keyStore = (provider == null || provider.length() == 0)
                ? KeyStore.getInstance(type)
                : KeyStore.getInstance(type, provider);
        KeyStoreImpl keyStoreImpl = new KeyStoreImpl(keyStore, file, password);

        // "NONE" is a reserved name: nothing is read, and the store starts out empty.
        if (!file.equals("NONE")) {
            // The encryption flag is read once here, so commit writes back in the same format the
            // file was loaded in.
            keyStoreImpl.encrypted = Store.isEncrypted(file);

            try (InputStream in = (keyStoreImpl.encrypted)
                    ? new CaamInputStream(file)
                    : new FileInputStream(file)) {
                // A wrong password or a corrupt file makes load throw, and the instance is never
                // returned.
                keyStore.load(in, password);
            }
        }
        /* If the file is NONE, then initialize an empty KeyStore. */
        else {
            keyStore.load(null, password);
        }

        return keyStoreImpl;
    }

    /**
     * Accessor to the underlying KeyStore.
     */
    public KeyStore getUnderlyingKeyStore() {
        return keyStore;
    }

    /**
     * Find a private key by its alias.
     * <p>
     * @param alias The alias of the certificate
     * @param keyPassword The password of the key
     * @return The private key, if one was found
     * @throws UnrecoverableKeyException
     * @throws KeyStoreException
     * @throws NoSuchAlgorithmException
     */
    @Override
    public PrivateKey findPrivateKey(String alias, char[] keyPassword)
            throws UnrecoverableKeyException, KeyStoreException, NoSuchAlgorithmException {
        // A null alias returns null without a lookup. The cast throws ClassCastException if the
        // entry holds a secret key.
        return (alias != null) ? (PrivateKey) keyStore.getKey(alias, keyPassword) : null;
    }

    /**
     * Find a certificate by its alias.
     * <p>
     * @param alias The alias of the certificate
     * @return The certificate, if one was found
     * @throws KeyStoreException
     */
    @Override
    public Certificate findCertificate(String alias)
            throws KeyStoreException {
        return (alias != null) ? keyStore.getCertificate(alias) : null;
    }

    /**
     * Set the certificate in the KeyStore.
     * <p>
     * @param alias The alias of the certificate
     * @param certificateChain The certificate chain to add to the KeyStore
     * @param keyPassword The password of the key
     * @throws KeyStoreException
     */
    @Override
    public void setCertificate(String alias, List<? extends Certificate> certificateChain, char[] keyPassword)
            throws KeyStoreException {
        Objects.requireNonNull(alias);
        Objects.requireNonNull(certificateChain);

        try {
            // The existing key must be read before the entry is deleted, because the chain can
            // only be replaced by rewriting the whole key entry.
            Key pKey = keyStore.getKey(alias, keyPassword);

            // If getKey throws, deleteEntry is never reached and the entry is left unchanged.
            keyStore.deleteEntry(alias);
            // If no key exists under the alias, pKey is null and setKeyEntry fails after the entry
            // has already been deleted.
            keyStore.setKeyEntry(alias, pKey, keyPassword, certificateChain.toArray(new Certificate[0]));
        }
        catch (UnrecoverableKeyException | NoSuchAlgorithmException e) {
            throw new KeyStoreException(e);
        }
    }

    /**
     * @return The aliases of all of the public keys and certificates in the KeyStore.
     * @throws KeyStoreException
     */
    @Override
    public Set<String> getPublicKeyAliases()
            throws KeyStoreException {
        Set<String> ret = new HashSet<>();

        Enumeration<String> aliases = keyStore.aliases();

        while (aliases.hasMoreElements()) {
            String alias = aliases.nextElement();

            // This includes key entries, so every alias that holds a certificate or a key is
            // returned.
            if (keyStore.isCertificateEntry(alias) || keyStore.isKeyEntry(alias)) {
                ret.add(alias);
            }
        }

        return ret;
    }

    /**
     * @return The aliases of the private keys in the KeyStore.
     * @throws KeyStoreException
     */
    @Override
    public Set<String> getPrivateKeyAliases()
            throws KeyStoreException {
        Set<String> ret = new HashSet<>();

        Enumeration<String> aliases = keyStore.aliases();

        while (aliases.hasMoreElements()) {
            String alias = aliases.nextElement();

            if (keyStore.isKeyEntry(alias)) {
                ret.add(alias);
            }
        }

        return ret;
    }

    /**
     * Commit a call to setCertificate to the underlying KeyStore.
     * <p>
     * @throws KeyStoreException
     */
    @Override
    public void commit()
            throws KeyStoreException {
        try {
            OutputStream out;

            // The output format matches how the file was loaded, so a CAAM file stays encrypted.
            if (encrypted) {
                out = new CaamOutputStream(file);
            }
            else {
                out = new FileOutputStream(file);
            }

            try {
                keyStore.store(out, password);
            }
            finally {
                // The stream is closed even when store fails.
                out.close();
            }
        }
        catch (CertificateException | KeyStoreException | NoSuchAlgorithmException | IOException ex) {
            // All failures are rethrown as KeyStoreException with the file name added; a failed
            // write may leave the file partly written.
            String message = String.format("Failed to commit changes to KeyStore %s", file);
            throw new KeyStoreException(message, ex);
        }
    }

}
