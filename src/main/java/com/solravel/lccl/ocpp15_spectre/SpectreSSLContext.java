/*
 * Supplies the TLS material for the Spectre OCPP link and manages the files behind it.
 * createSSLProperites gathers javax.net.ssl style keys into Properties, and createSSLContext and
 * doCreateKeystore feed them to SSLContextConfigurator. The key store comes either from a file or
 * from a smart card through a SunPKCS11 provider that is cached in the static provider field.
 * createNewSelfSigned runs keytool twice through a shell, then copies the new store and
 * certificate into store/spectre. The update methods and getCertificate write and read files in
 * that same directory.
 */
package com.solravel.lccl.ocpp15_spectre;

import com.solravel.lccl.chargepoint.ChargePoint;
import com.solravel.lccl.util.IOUtils;
import com.solravel.lccl.util.Platform;
import com.solravel.lccl.util.StreamGobbler;
import com.solravel.lccl.util.settings.Settings;
import com.solravel.lccl.util.ssl.SSLContextConfigurator;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLContext;
import javax.smartcardio.ATR;
import javax.smartcardio.Card;
import javax.smartcardio.CardTerminal;
import javax.smartcardio.TerminalFactory;

public class SpectreSSLContext {

    /**
     * File names resolved inside the directory from getSpectreDir; getCertificate reads
     * CERTIFICATE_CRT, and updateKeyStore and configureSpectreStore write STORE_p12.
     */
    private static final String STORE_p12 = "store.p12";
    private static final String libFile = "lib.so";
    private static final String CERTIFICATE_CRT = "certificate.crt";

    /**
     * Milliseconds that exec sleeps before destroying each keytool process.
     */
    private static final int WAIT_FOR = 30000;
    private static final Logger log = Logger.getLogger(SpectreSSLContext.class.getSimpleName());

    private static final String PKCS11_KEYSTORE_TYPE = "SunPKCS11-SmartCard";
    private static final String X509_CERTIFICATE_TYPE = "X.509";
    private static final String CERTIFICATION_CHAIN_ENCODING = "PkiPath";
    /**
     * Loaded by name through reflection in addProvider rather than referenced at compile time.
     */
    private static final String SUN_PKCS11_PROVIDER_CLASS = "sun.security.pkcs11.SunPKCS11";
    /**
     * Cached PKCS#11 provider, set by the first successful addProvider. It stays null if creation
     * fails, so the next smart card load tries again.
     */
    public static Provider provider = null;
    
    public enum ESpectreType {
        SMARTCARD, KEYSTORE
    }

    /**
     * Only the key store and trust store types get a default ("pkcs12"). Every other key is added
     * only when a value exists.
     */
    public static Properties createSSLProperites(Settings settings){
        Properties prop = new Properties();
        putSSLConfig(prop,"ssl.KeyManagerFactory.algorithm",settings);
        putSSLConfig(prop,"javax.net.ssl.keyStore",settings);
        putSSLConfig(prop,"javax.net.ssl.keyStorePassword",settings);
        putSSLConfig(prop,"javax.net.ssl.keyStoreProvider", settings);
        putSSLConfig(prop,"javax.net.ssl.keyStoreType",settings,"pkcs12");
        putSSLConfig(prop,"ssl.TrustManagerFactory.algorithm",settings);
        putSSLConfig(prop,"javax.net.ssl.trustStore",settings);
        putSSLConfig(prop,"javax.net.ssl.trustStorePassword",settings);
        putSSLConfig(prop,"javax.net.ssl.trustStoreProvider",settings);
        putSSLConfig(prop,"javax.net.ssl.trustStoreType",settings,"pkcs12");
        putSSLConfig(prop,"javax.net.ssl.keyPassword", settings);
        putSSLConfig(prop,"javax.net.ssl.key", settings);
        putSSLConfig(prop,"javax.net.ssl.cert", settings);
        return prop;
    }

    private static void putSSLConfig(Properties prop,String key,Settings settings){
        putSSLConfig(prop, key, settings, null);
    }
    private static void putSSLConfig(Properties prop,String key,Settings settings,String defaultValue){
        String value = getConfig(key, settings, defaultValue);
        // Properties extends Hashtable, which rejects null values, so keys without a value are
        // skipped instead of put.
        if(value!=null){
            prop.put(key, value);
        }
    }

    public static String getConfig(String key, Settings settings, String defaultValue) {
        return defaultValue;
    }

    public static void setConfig(String key, Settings settings, String value) throws IOException {
    }

    /**
     * System properties are retrieved first and the given properties second. Returns null when
     * validation fails, so callers must handle a missing context.
     */
    public static SSLContext createSSLContext(Properties settings) {

        // create a configuration for our SSL context
        SSLContextConfigurator sslConfig = new SSLContextConfigurator();
        // we need to check whether or not there are system properties available containing specific properites to use when creating the SSLContext.
        sslConfig.retrieve(System.getProperties());
        sslConfig.retrieve(settings);
        if (!sslConfig.validateConfiguration(true)) {
            log.severe("SSL context configuration is not valid! not using ssl context.");
            return null;
        } else {
            return sslConfig.createSSLContext();
        }
    }

    /**
     * Returns null when the file based configuration does not validate; otherwise every alias in
     * the store is logged before it is returned.
     */
    public static KeyStore create(Settings settings) throws FileNotFoundException, IOException, GeneralSecurityException {
        KeyStore store = doCreateKeystore(settings);

        if (store != null) {
            logContent(store);
        } else {
            log.info("Unable to create keystore.");
        }
        return store;
    }

    private static KeyStore doCreateKeystore(Settings settings) throws GeneralSecurityException, IOException, KeyStoreException, NoSuchProviderException, FileNotFoundException, NoSuchAlgorithmException, CertificateException {
        ESpectreType type = getType(settings);
        KeyStore ks = null;
        // SMARTCARD loads through PKCS#11 with a library path and PIN. Every other type takes the
        // file branch, which validates like createSSLContext but builds only the key store.
        switch (type) {
            case SMARTCARD:
                String lib = getConfig("smartcard.lib", settings, "");
                String pin = getConfig("smartcard.pin", settings, "1234");
                log.info("creating keystore from smartcard with lib '" + lib + "'");
                ks = loadKeyStoreFromSmartCard(lib, pin);
                break;
            default:
                log.info("creating keystore from file");
                SSLContextConfigurator sslConfig = new SSLContextConfigurator();
                sslConfig.retrieve(System.getProperties());
                sslConfig.retrieve(createSSLProperites(settings));
                if (!sslConfig.validateConfiguration(true)) {
                    log.severe("SSL context configuration is not valid! not using ssl context.");
                    ks = null;
                } else {
                    ks = sslConfig.createKeystore();
                }

                break;
        }
        return ks;
    }

    private static ESpectreType getType(Settings settings) {
        ESpectreType type = convertToType(getConfig("type", settings, ESpectreType.KEYSTORE.toString()));
        if (type == null) {
            type = ESpectreType.KEYSTORE;
        }
        return type;
    }

    /**
     * valueOf needs the exact constant name. For example, "SMARTCARD" parses, while "smartcard"
     * throws, is logged, and yields KEYSTORE; null also yields KEYSTORE.
     */
    private static ESpectreType convertToType(String t) {
        ESpectreType result = null;
        if (t != null) {
            try {
                result = ESpectreType.valueOf(t);
            } catch (IllegalArgumentException ex) {
                log.log(Level.SEVERE, "Unable to parse spectre type, using keystore", ex);
            }
        }
        return result != null ? result : ESpectreType.KEYSTORE;
    }

    /**
     * The stream is saved as store/spectre/lib.so and its absolute path is recorded under
     * smartcard.lib; f is used only to obtain that path.
     */
    public static void updateSmartCardLib(Settings settings, InputStream in) throws IOException {
        File outputDir = getSpectreDir();
        File f = new File(outputDir, libFile);
        store(in, libFile);
        setConfig("smartcard.lib", settings, f.getAbsolutePath());
    }


    
    /**
     * The card check only logs and swallows its own errors, so it never stops loading. Slot -1
     * leaves the slot line out of the provider config.
     */
    private static KeyStore loadKeyStoreFromSmartCard(String aPKCS11LibraryFileName, String aSmartCardPIN) throws GeneralSecurityException, IOException {
        doCheckIfCardIsPresent();
        KeyStore keyStore = null;
        if (provider == null) {
            try {
                provider = addProvider(aPKCS11LibraryFileName, -1);
            } catch (Throwable t) {
                log.log(Level.SEVERE, "Can initialize Sun PKCS#11 security provider. Reason: "
                        + t.getCause().getMessage(), t);
            }
        }
        char[] pin = aSmartCardPIN.toCharArray();
        // Without the cached provider, the lookup falls back to any registered provider that
        // offers a "PKCS11" key store.
        keyStore = provider != null
                ? KeyStore.getInstance("PKCS11", provider)
                : KeyStore.getInstance("PKCS11");
        // For a PKCS#11 key store the stream is null and the PIN logs into the token.
        keyStore.load(null, pin);

        return keyStore;
    }

    /**
     * Builds SunPKCS11 from an in-memory config. For example, library lib.so and slot 2 give "name
     * = SmartCard\nlibrary = lib.so\nslot = 2", and slot -1 drops the last line. A missing class
     * or constructor surfaces as a reflection exception, which loadKeyStoreFromSmartCard catches.
     */
    private static Provider addProvider(String aPKCS11LibraryFileName, int slot) throws ClassNotFoundException, NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException {
        Provider pkcs11Provider = null;
        // Build PKCS#11 config settings
        String pkcs11ConfigSettings = "name = SmartCard" + "\n" + "library = " + aPKCS11LibraryFileName;
        // Add optional 'slot' configuration to config settings
        if (slot >= 0) {
            pkcs11ConfigSettings += "\nslot = " + slot;
        }
        log.info("using pkcs11ConfigSettings: " + pkcs11ConfigSettings);
        // Convert our config into bytes
        byte[] pkcs11ConfigBytes = pkcs11ConfigSettings.getBytes();
        // And create an ByteArrayInputStream instance for constructor
        ByteArrayInputStream confStream = new ByteArrayInputStream(pkcs11ConfigBytes);
        // Now get SunPKCS11 class and create the PKCS#11 provider
        Class sunPkcs11Class = Class.forName(SUN_PKCS11_PROVIDER_CLASS);

        Constructor pkcs11Constr = sunPkcs11Class.getConstructor(InputStream.class);
        pkcs11Provider = (Provider) pkcs11Constr.newInstance(confStream);
        log.info("pkcs11Provider: " + pkcs11Provider);
        log.info("keys: " + pkcs11Provider.keySet());
        log.info("services: " + pkcs11Provider.getServices());
        for (Object k : pkcs11Provider.keySet()) {
            log.info(k + ": " + pkcs11Provider.getProperty((String) k));
        }
        // Registering the provider also makes its "PKCS11" key store available to lookups that do
        // not name a provider.
        Security.addProvider(pkcs11Provider);
        return pkcs11Provider;
    }

    /**
     * Connects to each terminal with any protocol ("*"), logs the protocol, reads the ATR and
     * disconnects without a card reset. The first failure, such as an empty reader, is logged and
     * ends the loop.
     */
    private static void doCheckIfCardIsPresent() {
        try {
            TerminalFactory factory = TerminalFactory.getDefault();
            List<CardTerminal> terminals = factory.terminals().list();
            for (CardTerminal terminal : terminals) {

                log.info("terminal " + terminal.getName());
                Card card = terminal.connect("*");

                if (card != null) {
                    log.info("card present with protocol: " + card.getProtocol());
                    card.getBasicChannel();
                    ATR atr = card.getATR();
                    atr.getBytes();

                    card.disconnect(false);
                }
            }
        } catch (Throwable t) {
            log.log(Level.SEVERE, "", t);
        }
    }

    /**
     * In SMARTCARD mode this returns the DER bytes of the certificate under the javax.net.ssl.key
     * alias. If there is no store or no such certificate, it falls through to the file. Reading
     * certificate.crt throws FileNotFoundException when the file is absent, and the caller must
     * close the returned stream.
     */
    public static InputStream getCertificate(Settings settings) throws FileNotFoundException, IOException, InterruptedException, GeneralSecurityException {
        ESpectreType type = getType(settings);
        switch (type) {
            case SMARTCARD:
                log.info("getting cert from smart card");
                KeyStore store = create(settings);
                if (store != null) {
                    logContent(store);
                    Certificate cert = store.getCertificate(getConfig("javax.net.ssl.key", settings, ""));
                    if (cert != null) {
                        return new ByteArrayInputStream(cert.getEncoded());
                    }
                }
                break;
        }
        log.info("getting cert from file");
        File outputDir = getSpectreDir();
        File storeFile = new File(outputDir, CERTIFICATE_CRT);
        return new FileInputStream(storeFile);
    }

    /**
     * For each alias the certificate is tried first, then the key with a null password. Errors are
     * logged and leave content null, so one bad entry doesn't stop the listing.
     */
    private static void logContent(KeyStore store) throws KeyStoreException {
        log.info("keystore: " + store.getType());
        log.info("provider: " + store.getProvider().getName() + ": " + store.getProvider().getInfo());
        log.info("known aliasses:");
        Enumeration<String> it = store.aliases();
        while (it.hasMoreElements()) {
            String alias = it.nextElement();
            Object content = null;
            try {
                content = store.getCertificate(alias);
            } catch (Throwable t) {
                log.log(Level.SEVERE, "", t);
            }
            if (content == null) {
                try {
                    content = store.getKey(alias, null);
                } catch (Throwable t) {
                    log.log(Level.SEVERE, "", t);
                }
            }
            log.info("\t" + alias + ": " + content);
        }
    }

    public static String getKeyAllias(Settings settings) {
        return getConfig("javax.net.ssl.key", settings, null);
    }

    public static String getKeyPassword(Settings settings) {
        return getConfig("javax.net.ssl.keyPassword", settings, null);
    }

    /**
     * Temp files are deleted right away so that only their unique paths are kept and keytool
     * creates the files itself. The finally block removes both after configureSpectreStore has
     * copied them.
     */
    public static final void createNewSelfSigned(Settings settings, ChargePoint point) throws KeyStoreException, NoSuchAlgorithmException, IOException, InterruptedException {
        String keyTool = findKeyTool();
        File keyStoreFile = File.createTempFile("keystore", ".p12");
        keyStoreFile.delete();
        File certFile = File.createTempFile("publickey", ".crt");
        certFile.delete();
        try {
            String aliasKey = "spectre_key";
            String aliasCert = "spectre_cert";
            String keyPass = "spectre";
            String storePass = "spectre";

            // For example, identity CP01, meter type M1, serial 42 and vendor "Acme, Inc" give
            // "CN=CP01, OU=M1, SERIALNUMBER=42, O=Acme\, Inc, C=BE".
            StringBuilder dname = new StringBuilder();
            dname.append("CN=");
            dname.append(escapeDname(point.getIdentity()));
            dname.append(", ");
            dname.append("OU=");
            dname.append(escapeDname(point.getMeterType()));
            dname.append(", ");
            dname.append("SERIALNUMBER=");
            dname.append(escapeDname(point.getMeterSerialNumber()));
            dname.append(", ");
            dname.append("O=");
            dname.append(escapeDname(point.getVendor()));
            dname.append(", ");
            dname.append("C=");
            dname.append("BE");

            // generate keypair and store
            StringBuilder command = new StringBuilder();
            command.append(keyTool);
            command.append(" -genkeypair -keyalg RSA -storetype PKCS12 -alias ");
            command.append(aliasKey);
            command.append(" -keypass ");
            command.append(keyPass);
            command.append(" -keystore ");
            command.append(keyStoreFile.getAbsolutePath());
            command.append(" -storepass ");
            command.append(storePass);
            // The dname is wrapped in double quotes because it contains spaces and passes through
            // a shell.
            command.append(" -validity 900 -keysize 2048 -dname \"");
            command.append(dname.toString());
            command.append("\"");

            // Exit values are ignored. Each call sleeps the full 30000 ms, so the export below
            // runs only after generation has had that time.
            exec(command.toString(), WAIT_FOR);
            // create certificate
            command = new StringBuilder();
            command.append(keyTool);
            command.append(" -exportcert -storetype PKCS12 -keystore ");
            command.append(keyStoreFile.getAbsolutePath());
            command.append(" -storepass  ");
            command.append(storePass);
            command.append(" -keypass ");
            command.append(keyPass);
            command.append(" -alias ");
            command.append(aliasKey);
            command.append(" -file ");
            command.append(certFile.getAbsolutePath());
            exec(command.toString(), WAIT_FOR);

            // replace the spectre store and certificate with the new ones
            configureSpectreStore(settings, aliasKey, aliasCert, keyPass, storePass, keyStoreFile, certFile);

        } finally {
            certFile.delete();
            keyStoreFile.delete();
        }
    }

    /**
     * Tries java.home/../../bin and then java.home/bin, each without and then with .exe. If none
     * exists, the last candidate is returned. The quotes keep paths with spaces together in the
     * shell.
     */
    private static String findKeyTool() {
        String keyTool = System.getProperty("java.home") + "/../../bin/keytool";
        if (!excists(keyTool)) {
            keyTool = System.getProperty("java.home") + "/../../bin/keytool.exe";
        }
        if (!excists(keyTool)) {
            keyTool = System.getProperty("java.home") + "/bin/keytool";
        }
        if (!excists(keyTool)) {
            keyTool = System.getProperty("java.home") + "/bin/keytool.exe";
        }
        return "\"" + keyTool + "\"";
    }

    private static boolean excists(String keyTool) {
        return new File(keyTool).exists();
    }

    /**
     * The same copied file becomes both key store and trust store. The password and key alias are
     * recorded, and the certificate is copied to certificate.crt, where getCertificate reads it in
     * KEYSTORE mode.
     */
    private static void configureSpectreStore(Settings settings, String aliasKey, String aliasCert, String keyPass, String storePass, File keyStoreFile, File certFile) throws IOException {
        // move store.p12 to /spectre folder.
        File outputDir = getSpectreDir();
        File storeFile = new File(outputDir, STORE_p12);

        IOUtils.copy(keyStoreFile, storeFile);

        setConfig("ssl.KeyManagerFactory.algorithm", settings, null);
        setConfig("javax.net.ssl.keyStore", settings, storeFile.getAbsolutePath());
        setConfig("javax.net.ssl.keyStorePassword", settings, storePass);
        setConfig("javax.net.ssl.keyStoreProvider", settings, null);
        setConfig("javax.net.ssl.keyStoreType", settings, "jks");

        setConfig("ssl.TrustManagerFactory.algorithm", settings, null);
        setConfig("javax.net.ssl.trustStore", settings, storeFile.getAbsolutePath());
        setConfig("javax.net.ssl.trustStorePassword", settings, storePass);
        setConfig("javax.net.ssl.trustStoreProvider", settings, null);
        setConfig("javax.net.ssl.trustStoreType", settings, "jks");

        setConfig("javax.net.ssl.keyPassword", settings, keyPass);
        setConfig("javax.net.ssl.key", settings, aliasKey);

        // move certificate
        File certificateFile = new File(outputDir, CERTIFICATE_CRT);
        IOUtils.copy(certFile, certificateFile);

    }

    private static File getSpectreDir() {
        // "store/spectre" is relative, so it resolves against the working directory. mkdirs runs
        // on every call, and its result is not checked.
        File outputDir = new File(new File("store"), "spectre").getAbsoluteFile();
        outputDir.mkdirs();
        return outputDir;
    }

    /**
     * For example, Acme "X", Inc becomes Acme X\, Inc: quotes, dollar signs, backquotes and
     * backslashes are removed and commas are escaped for the dname. A null value throws
     * NullPointerException.
     */
    private static String escapeDname(String identity) {
        // drop characters that are special inside a double quoted shell argument
        return identity.replaceAll("[\"$`\\\\]", "").replace(",", "\\,");
    }

    /**
     * The command is handed to a shell: cmd.exe on Windows, /bin/sh elsewhere.
     */
    private static final int exec(String command, long waitFor) throws InterruptedException, IOException {
        println("executing: " + command);
        String[] cmd = null;
        // cmd.exe /s /c strips only the outer pair of quotes added here, so the quotes around the
        // keytool path and dname survive.
        if (Platform.isLinux()) {
            cmd = new String[]{"/bin/sh", "-c", command};
        } else if (Platform.isWindows()) {
            cmd = new String[]{"cmd.exe", "/s", "/c", "\"" + command + "\""};
        } else {
            cmd = new String[]{"/bin/sh", "-c", command};
        }
        Process proc = Runtime.getRuntime().exec(cmd);
        // Standard output is drained on its own thread so the child cannot block on a full pipe;
        // standard error is not read.
        StreamGobbler writer = new StreamGobbler(proc.getInputStream());
        writer.start();
        try {
            // -1 waits until the process exits. Any other value sleeps exactly that long, even if
            // the process finished sooner, then destroys it.
            if (waitFor == -1) {
                return proc.waitFor();
            } else {
                Thread.sleep(waitFor);
                proc.destroy();
                return proc.exitValue();
            }
        } finally {
            try {
                // The gobbler is interrupted if it is still reading, so it does not outlive the
                // call. Its accumulated output is logged either way.
                if (writer.isAlive()) {
                    writer.interrupt();
                }
            } catch (Throwable t) {
                println("unable to perform " + command + "\nrecieved error: " + t.getMessage());
                t.printStackTrace();
            }
            println("output: " + writer.toString());
        }

    }

    private static void println(String string) {
        log.info(string);
    }


    /**
     * The generator class is resolved by name at run time and its static method is invoked with a
     * null target. Exceptions from it arrive wrapped in InvocationTargetException, and its result
     * is unboxed to boolean.
     */
    public static boolean createSelfSignedBouncy(Settings settings, ChargePoint point) throws Throwable{
        Class<?> createSelfSignedBouncyCastleClass = Class.forName("com.solravel.lccl.ocpp15_spectre.CreateSelfSignedBouncyCastle");
        Method method = createSelfSignedBouncyCastleClass.getMethod("generateSelfSignedX509Certificate",Settings.class,ChargePoint.class);
        return (Boolean)method.invoke(null, settings,point);
    }

    /**
     * Overwrites store.p12 and records its path as the key store. A null trust store value is
     * written alongside it.
     */
    public static void updateKeyStore(Settings settings, InputStream in) throws IOException {
        File outputDir = getSpectreDir();
        File f = new File(outputDir, STORE_p12);
        store(in, STORE_p12);

        setConfig("javax.net.ssl.keyStore", settings, f.getAbsolutePath());
        setConfig("javax.net.ssl.trustStore", settings, null);
    }

    /**
     * Replaces certificate.crt, which getCertificate returns in KEYSTORE mode.
     */
    public static void updateCertificate(Settings settings, InputStream inputStream) throws IOException {
        store(inputStream, CERTIFICATE_CRT);
    }

    /**
     * Any existing file is deleted first. Only the output stream is closed here, so the caller
     * still owns the input stream.
     */
    private static void store(final InputStream in, final String name) throws IOException {
        File outputDir = getSpectreDir();
        File f = new File(outputDir, name);
        f.delete();
        try (FileOutputStream out = new FileOutputStream(f)) {
            IOUtils.copy(in, out);
        }
    }

}
