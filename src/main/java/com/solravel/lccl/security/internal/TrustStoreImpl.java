package com.solravel.lccl.security.internal;

import com.solravel.lccl.security.TrustStore;
import com.solravel.lccl.util.caam.CaamInputStream;
import com.solravel.lccl.util.caam.CaamOutputStream;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Objects;

/**
 * Plain trust store wrapper that adds no validity, limit or signature checks; the file is plain or
 * CAAM-encrypted, and commit writes it back in the same format.
 */
public class TrustStoreImpl implements TrustStore {
    
    /**
     * TrustStore instance
     */
    private final KeyStore trustStore;

    /**
     * File storing the TrustStore
     */
    private final String file;

    /**
     * TrustStore password
     */
    private final char[] password;

    /**
     * Indicates if is encrypted or not.
     */
    private boolean encrypted;

    private TrustStoreImpl(KeyStore trustStore, String file, char[] password) {
        this.trustStore = Objects.requireNonNull(trustStore);
        this.file = Objects.requireNonNull(file);
        this.password = password;
        this.encrypted = false;        
    }

    /**
     * Constructs a new TrustStore instance from the given information.
     * @param type KeyStore type
     * @param provider  KeyStore provider
     * @param file TrustStore File
     * @param password TrustStore Password
     * @return a new instance of the {@link TrustStoreImpl} class
     * @throws KeyStoreException
     * @throws NoSuchProviderException
     * @throws CertificateException
     * @throws NoSuchAlgorithmException
     * @throws IOException
     */
    public static TrustStoreImpl getInstance(String type, String provider, String file, char[] password)
            throws KeyStoreException, NoSuchProviderException, CertificateException, NoSuchAlgorithmException, IOException {

        String keyStoreType = (type != null) ? type : KeyStore.getDefaultType();
        // Unlike the other stores, an empty provider string is passed on to KeyStore.getInstance
        // here, not treated like null.
        KeyStore keyStore = (provider != null) ? KeyStore.getInstance(keyStoreType, provider) : KeyStore.getInstance(keyStoreType);
        TrustStoreImpl trustStoreImpl = new TrustStoreImpl(keyStore, file, password);
        
        // "NONE" gives an empty in-memory store and leaves encrypted false.
        if (!file.equals("NONE")) {
            trustStoreImpl.encrypted = Store.isEncrypted(file);
            
            try (InputStream in = (trustStoreImpl.encrypted) ? new CaamInputStream(file) : new FileInputStream(file)) {
	            keyStore.load(in, password);
            }
        }
        /* If the file is NONE, then initialize an empty KeyStore. */
        else {
            keyStore.load(null, password);
        }           

        return trustStoreImpl;
    }    

    /**
     * Retrieve an internal KeyStore object.
     * @return KeyStore object
     */
    public KeyStore getUnderlyingKeyStore() {
        return this.trustStore;
    }    
    
    /**
     * Returns certificate aliases from a TrustStore.
     * @return Aliases 
     * @throws KeyStoreException
     */
    @Override
    public Iterable<String> getCertificateAliases() throws KeyStoreException {
        List<String> result = new ArrayList<>();
        
        Enumeration<String> aliases = trustStore.aliases();         
        
        while(aliases.hasMoreElements()) {
            String alias = aliases.nextElement();
            if(trustStore.isCertificateEntry(alias))
                result.add(alias);
        }             
        
        return result;
    }    
    
     /**
     * Find a certificate by its alias.
     * <p>
     * @param alias The alias of the certificate
     * @return The certificate, if one was found
     * @throws KeyStoreException
     */
    @Override
    public Certificate getCertificate(String alias)
            throws KeyStoreException {        
        
        return (alias != null) ? this.trustStore.getCertificate(alias) : null;
    }

    /**
     * Set the certificate in the TrustStore.
     * <p>
     * @param alias The alias of the certificate
     * @param certificate The certificate to add to the TrustStore
     * @throws KeyStoreException
     */
    @Override
    public void setCertificate(String alias, Certificate certificate)
            throws KeyStoreException {
        Objects.requireNonNull(alias);
        Objects.requireNonNull(certificate);

        // An existing certificate entry with the same alias is replaced.
        trustStore.setCertificateEntry(alias, certificate);
    }

     /**
     * Method that deletes a certificate entry from the TrustStore.
     * @param alias The alias of the entry to be deleted
     * @return Always true
     * @throws KeyStoreException
     */
    @Override
    public boolean deleteCertificate(String alias) throws KeyStoreException {
        Objects.requireNonNull(alias);
        
        this.trustStore.deleteEntry(alias);
        
        return true;
    }

    
    /**
     * Causes the changes made via setCertificate() and deleteCertificate() to be committed to the underlying file.
     * @throws KeyStoreException
     */
    @Override
    public void commit() throws KeyStoreException {
        try {                        
            // The flag chosen at load time decides between a CAAM stream and a plain file stream.
            try (OutputStream out = (encrypted) ? new CaamOutputStream(file) : new FileOutputStream(file)) {
                trustStore.store(out, password);
            }
        }  
        catch (KeyStoreException | IOException | NoSuchAlgorithmException | CertificateException e) {
            throw new KeyStoreException(
                    String.format("Failed to commit changes to TrustStore %s", file),
                    e);
        }
    }

   
}
