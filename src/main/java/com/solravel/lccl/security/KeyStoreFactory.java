package com.solravel.lccl.security;

import com.solravel.lccl.security.internal.KeyStoreImpl;
import com.solravel.lccl.util.IOUtils;
import com.solravel.lccl.util.Platform;
import com.solravel.lccl.util.settings.Settings;

import java.io.File;
import java.io.IOException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;
import java.util.Objects;
import java.util.logging.Logger;

import org.apache.commons.lang3.StringUtils;

/**
 * KeyStore factory.
 *
 */
public class KeyStoreFactory {
	
	/**
	 * static logger
	 */
	private static final Logger log = Logger.getLogger(KeyStoreFactory.class.getSimpleName());
	
	/**
	 * settings used by the factory
	 */
	private static Settings settings = null;

	/**
	 * Not instantiable.
	 */
	private KeyStoreFactory() {
		throw new UnsupportedOperationException();
	}
	
	/**
	 * get the current active settings
	 * @return the active settings
	 */
	public static Settings getSettings() {
		return settings;
	}

	/**
	 * update the settings used by the factory
	 * @param settings the new settings
	 */
	public static void setSettings(Settings settings) {
		KeyStoreFactory.settings = settings;
	}

	/**
	 * Creates the default instance of the key store interface.
	 * @return An instance of the <code>IKeyStore</code> interface.
	 * @throws KeyStoreException In case of keystore errors.
	 * @throws IOException In case of I/O errors.
	 * @throws NoSuchProviderException In case the provider is not registered in the security provider list. 
	 * @throws NoSuchAlgorithmException In case the algorithm used to check the integrity of the keystore cannot be found.
	 * @throws CertificateException In case any certificates in the keystore could not be loaded.
	 * @throws NumberFormatException if the cp serial has invalid length
	 */
	public static IKeyStore getDefaultInstance() throws NumberFormatException, KeyStoreException, NoSuchProviderException, CertificateException, NoSuchAlgorithmException, IOException {
		// Throws NullPointerException if setSettings has not been called.
		return getInstance(getSettings().getConfigProfileSettings().getKeystoreImplementation());
	}
	
	/**
	 * Creates a specific instance of the <code>IKeyStore</code> interface.
	 * @param type Key store implementation identifier.
	 * @return In instance of the interface.
	 * @throws KeyStoreException In case of keystore errors.
	 * @throws IOException In case of I/O errors.
	 * @throws NoSuchProviderException In case the provider is not registered in the security provider list. 
	 * @throws NoSuchAlgorithmException In case the algorithm used to check the integrity of the keystore cannot be found.
	 * @throws CertificateException In case any certificates in the keystore could not be loaded.
	 * @throws NumberFormatException if the cp serial has invalid length
	 */
	public static IKeyStore getInstance(String type) throws NumberFormatException, KeyStoreException, NoSuchProviderException, CertificateException, NoSuchAlgorithmException, IOException {
		// A null type throws NullPointerException from the switch on a String.
		switch (type) {
		case "OCPP16s":
		case "default":
			return createKeyStoreImpl();
		default:{
			throw new UnsupportedOperationException(String.format("Unsupported KeyStore type '%s'.", type));
		}
		}
	}
	
	/**
	 * Creates an instance of the default persistant key store.
	 * The creation parameters are taken from the configured settings.
	 * @return KeyStore instance.
	 * @throws KeyStoreException In case of keystore errors.
	 */
	private static KeyStoreImpl createKeyStoreImpl() throws KeyStoreException {
		
		Settings settings = requireSettings();
		
		// This must run before the options are read again below, because it may rewrite the
		// keystore settings.
		requireKeyStore(settings);
		
		// The options are read again after requireKeyStore, so a freshly created default store is
		// picked up.
		KeyStoreOptions options = KeyStoreOptions.fromSettings(settings);
		try {
			// An empty password in the settings becomes null, which the keystore treats as no
			// password.
			char[] password = (options.getPassword() != null) ? options.getPassword().toCharArray() : null; 
			
			return KeyStoreImpl.getInstance(options.getType(), options.getProvider(), options.getFile(), password);
		}
		catch (KeyStoreException | NoSuchAlgorithmException | NoSuchProviderException ex) {
			// Configuration problems and load problems are kept apart by message, but both reach
			// the caller as a KeyStoreException.
			throw new KeyStoreException("Invalid KeyStore configuration.", ex);
		}
		catch (CertificateException | IOException ex) {
			String message = String.format("Failed to load KeyStore @ '%s'", options.getFile());
			throw new KeyStoreException(message, ex);
		}
	}

	/**
	 * make sure the keystore is created, if not, create a default
	 * @param settings the settings
	 * @throws KeyStoreException In case of keystore errors.
	 */
	private static void requireKeyStore(Settings settings) throws KeyStoreException {
		KeyStoreOptions options = KeyStoreOptions.fromSettings(settings);
		File keyStoreFile = new File(options.getFile());
		// An empty file setting becomes the path "NONE", which normally does not exist and so also
		// leads to the default store.
		if (!keyStoreFile.canRead()) {
			createDefaultKeyStore(settings);
		}
	}

	/**
	 * creates a default built in keystore, using java's own
	 * @param settings the settings
	 * @throws KeyStoreException In case of keystore errors.
	 */
	private static void createDefaultKeyStore(Settings settings) throws KeyStoreException {
		try {
			// Default location of java trust store.
			File caCertificate = createFile(Platform.getJAVAHome(), "lib", "security", "cacerts").getAbsoluteFile();
			
			// Check if it is readable.
			if (caCertificate.canRead()) {
				log.info("Creating default local key store from " + caCertificate.getPath());
				
				// Create a new key store.
				File keyStoreFile = createFile("store", "tls", "keystore");
				
				// Copy the default trust store.
				IOUtils.copy(caCertificate, keyStoreFile);
				
				// Update properties to point to the copied store.
				KeyStoreOptions options = new KeyStoreOptions();
				options.setType("jks");
				options.setFile(keyStoreFile.getAbsolutePath());
				// This password matches the one the JDK sets by default on its cacerts file.
				options.setPassword("changeit");
				// The type, file and password are written to the settings in memory, and the
				// provider is set back to null.
				options.saveToSettings(settings);
			}
		} catch (IOException ex) {
			throw new KeyStoreException("Failed to create default k store.", ex);
		}
	}

	/**
	 * utility to create a nested file
	 * @param segments the path segments
	 * @return the nested file
	 */
	private static File createFile(String... segments) {
		File result = null;
		
		// Each segment is nested under the one before it, for example ("a","b") gives a/b; with no
		// segments the result is null.
		for (String s : segments) {
			result =
					new File(result, s);
		}
		
		return result;
	}

	/**
	 * get the settings needed by this factory
	 * @return the non null settings
	 */
	private static Settings requireSettings() {
		Settings settings = KeyStoreFactory.settings;
		return Objects.requireNonNull(settings);
	}

	/**
	 * Represents the key store options in Java.
	 *
	 */
	private static class KeyStoreOptions {
		
		private String type;
		
		private String provider;
		
		private String file;
		
		private String password;

		public static KeyStoreOptions fromSettings(Settings settings) {
			
			KeyStoreOptions options = new KeyStoreOptions();
			String storeType = settings.getConfigProfileSettings().getJavaxNetSslKeyStoreType(); 
			options.setType(!StringUtils.isEmpty(storeType) ? storeType : null);
			
			String storeProvider = settings.getConfigProfileSettings().getJavaxNetSslKeyStoreProvider();
			options.setProvider(!StringUtils.isEmpty(storeProvider) ? storeProvider : null);

			String storeFile = settings.getConfigProfileSettings().getJavaxNetSslKeyStore();
			// An empty setting is replaced by the placeholder path "NONE" and never by null, so
			// the new File call in requireKeyStore does not throw.
			options.setFile(!StringUtils.isEmpty(storeFile) ? storeFile : "NONE");
			
			String storePassword = settings.getConfigProfileSettings().getJavaxNetSslKeyStorePassword();
			options.setPassword(!StringUtils.isEmpty(storePassword) ? storePassword : null);	
			
			return options;
		}
		
		/**
		 * @return KeyStore type.
		 */
		public String getType() {
			return type;
		}

		/**
		 * @param {String} type KeyStore type to set.
		 */
		public void setType(String type) {
			this.type = type;
		}

		/**
		 * @return {String} KeyStore provider.
		 */
		public String getProvider() {
			return provider;
		}

		/**
		 * @param {String} provider KeyStore provider to set.
		 */
		public void setProvider(String provider) {
			this.provider = provider;
		}

		/**
		 * @return {String} KeyStore file location.
		 */
		public String getFile() {
			return file;
		}

		/**
		 * @param {String} file KeyStore file location.
		 */
		public void setFile(String file) {
			this.file = file;
		}

		/**
		 * @return KeyStore password.
		 */
		public String getPassword() {
			return password;
		}

		/**
		 * @param {String} password KeyStore password to set.
		 */
		public void setPassword(String password) {
			this.password = password;
		}
		
		/**
		 * save to settings, does not write ....
		 * @param settings the settings
		 * @throws IOException if write fails or is not allowed
		 */
		public void saveToSettings(Settings settings) throws IOException {
			settings.getConfigProfileSettings().setJavaxNetSslKeyStoreType(type);
			settings.getConfigProfileSettings().setJavaxNetSslKeyStoreProvider(provider);
			settings.getConfigProfileSettings().setJavaxNetSslKeyStore(file);
			settings.getConfigProfileSettings().setJavaxNetSslKeyStorePassword(password);
		}
	}
}
