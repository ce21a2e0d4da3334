package com.solravel.lccl.security;

import com.solravel.lccl.security.internal.OcppTrustStore;
import com.solravel.lccl.security.internal.TrustStoreImpl;
import com.solravel.lccl.util.IOUtils;
import com.solravel.lccl.util.Platform;
import com.solravel.lccl.util.settings.Settings;
import com.solravel.lccl2.settings.api.IConfigProfileSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;
import java.util.Objects;
import java.util.logging.Logger;

import org.apache.commons.lang3.StringUtils;

/**
 * TrustStore factory.
 *
 */
public class TrustStoreFactory {

	/**
	 * static logger
	 */
	private static final Logger log = Logger.getLogger(TrustStoreFactory.class.getSimpleName());

	/**
	 * settings used by the factory
	 */
	private static Settings settings = null;

	/**
	 * Not instantiable.
	 */
	private TrustStoreFactory() {
		throw new UnsupportedOperationException();
	}

	/**
	 * update the settings used by the factory
	 * @param settings the new settings
	 */
	public static void setSettings(Settings settings) {
		// Shared by all callers and must be set first: the other methods throw
		// NullPointerException while it is null.
		TrustStoreFactory.settings = settings;
	}

	/**
	 * Creates the configured trust store: "OCPP16s" gives the OCPP trust store (root checks and
	 * limit from the settings), "default" the plain one. The trust store settings name the file
	 * (none: an empty store in memory), its type, provider and password.
	 * @return the trust store
	 * @throws TrustStoreException In case the trust store can't be loaded.
	 */
	public static TrustStore getDefaultInstance() throws TrustStoreException {
		IConfigProfileSettings config = Objects.requireNonNull(settings).getConfigProfileSettings();
		// Empty type and provider are passed on as null.
		String type = StringUtils.defaultIfEmpty(config.getJavaxNetSslTrustStoreType(), null);
		String provider = StringUtils.defaultIfEmpty(config.getJavaxNetSslTrustStoreProvider(), null);
		// An empty or missing file setting is passed on as "NONE".
		String file = StringUtils.defaultIfEmpty(config.getJavaxNetSslTrustStore(), "NONE");
		String storePassword = config.getJavaxNetSslTrustStorePassword();
		// An empty password is passed on as null rather than an empty array.
		char[] password = !StringUtils.isEmpty(storePassword) ? storePassword.toCharArray() : null;
		String implementation = config.getTruststoreImplementation();
		try {
			// String.valueOf turns a null implementation into "null", which reaches the default
			// branch instead of throwing NullPointerException.
			switch (String.valueOf(implementation)) {
			case "OCPP16s":
				return OcppTrustStore.getInstance(type, provider, file, password,
						config.isAdditionalRootCertificateCheck(), config.getCertificateStoreMaxLength());
			case "default":
				return TrustStoreImpl.getInstance(type, provider, file, password);
			default:
				// Thrown inside the try but not caught below, so it keeps this message and is not
				// reworded as a load failure.
				throw new TrustStoreException(String.format("Unsupported TrustStore type '%s'.", implementation));
			}
		} catch (KeyStoreException | NoSuchProviderException | NoSuchAlgorithmException | CertificateException | IOException ex) {
			throw new TrustStoreException(String.format("Failed to load TrustStore @ '%s'", file), ex);
		}
	}

	/**
	 * @return true when the trust store settings name a file that exists.
	 */
	public static boolean isTrustStoreFileLocal() {
		String file = Objects.requireNonNull(settings).getConfigProfileSettings().getJavaxNetSslTrustStore();
		// An empty setting, a missing path or a directory gives false.
		return !StringUtils.isEmpty(file) && new File(file).isFile();
	}

	/**
	 * Creates the trust store file "truststore" in the folder as a copy of the JVM's CA
	 * certificates (an empty store when those can't be read) and points the trust store settings
	 * to it.
	 * @param folder the folder of the new trust store
	 * @throws IOException In case of I/O errors.
	 */
	public static void createNewTrustStore(File folder) throws IOException {
		IConfigProfileSettings config = Objects.requireNonNull(settings).getConfigProfileSettings();
		// Absolute, so the stored setting does not depend on the working directory.
		File trustStoreFile = new File(folder, "truststore").getAbsoluteFile();
		File caCertificates = new File(new File(new File(Platform.getJAVAHome(), "lib"), "security"), "cacerts");
		log.info("Creating trust store " + trustStoreFile);
		// The new store starts with every CA the JVM ships with.
		if (caCertificates.canRead()) {
			IOUtils.copy(caCertificates, trustStoreFile);
		} else {
			try (OutputStream out = new FileOutputStream(trustStoreFile)) {
				KeyStore empty = KeyStore.getInstance("jks");
				// Loading with null sets up an empty store, which store needs first.
				empty.load(null, null);
				empty.store(out, "changeit".toCharArray());
			} catch (KeyStoreException | NoSuchAlgorithmException | CertificateException ex) {
				throw new IOException("Unable to create trust store " + trustStoreFile, ex);
			}
		}
		// Settings change only after the file was written, so a failure above leaves them
		// untouched. The provider is reset to null.
		config.setJavaxNetSslTrustStoreType("jks");
		config.setJavaxNetSslTrustStoreProvider(null);
		// The password the JVM's CA certificates file comes with.
		config.setJavaxNetSslTrustStorePassword("changeit");
		config.setJavaxNetSslTrustStore(trustStoreFile.getPath());
	}
}
