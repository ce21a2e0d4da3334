/*
 * Layered key/value settings store in which each lookup resolves an alias to its real key, then
 * checks a lookup cache, per-user values, root values and registered defaults in that order, with
 * translators as a last resort. loadConfig fills the root layer from a classpath resource and a
 * fixed series of files, fills the user layer from the user file, and queues change listeners for
 * every key whose merged value differs. Setters write one layer, clear the cache, persist that
 * layer's file and notify listeners. Export and import move the layers through zip entries, and
 * upgraders rename or drop keys in place.
 */
package com.solravel.lccl.util.settings;

import com.solravel.lccl.IServer;
import com.solravel.lccl.event.CumulativeEventReporter;
import com.solravel.lccl.util.Cache;
import com.solravel.lccl.util.Platform;
import com.solravel.lccl.util.SortedProperties;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Readers and writers synchronize on this instance, so a subclass that overrides a hook runs under
 * the same lock.
 */
public class AbstractSettings {

	/** The user properties map (db of current used settings). */
	protected final Properties userProps = new Properties();

	/**
	 * Key patterns consulted only by isSettingReadOnly; the setters below do not check this set.
	 */
	protected final Set<String> readOnly = new HashSet<String>();

	/**
	 * Exact keys that both setStringProperty and setStringPropertyRoot silently skip after alias
	 * resolution.
	 */
	protected final Set<String> hardReadOnly = new HashSet<String>();

	/** The config file to read and persist the user settings. */
	protected final File userConfigFile;

	/**
	 * Root file written by saveRoot; its path is relative to the working directory unless
	 * prefixRoot makes it absolute.
	 */
	protected final File rootConfigFile;

	/** The program name. */
	protected final String programName;

	/** The conf file name. */
	protected final String propertyFileName;

	/**
	 * programName plus a slash plus propertyFileName, the relative path tried under several etc
	 * directories during loading.
	 */
	protected final String confFileName;

	/** The user config default path. */
	protected final String userConfig;

	/**
	 * Logger passed in by the caller; the constructor stores it before loading so that loadConfig
	 * can log.
	 */
	final protected Logger LOG;

	/**
	 * Maps each alias to its real key; one real key may have many aliases.
	 */
	protected final Map<String, String> keyAliasses = Collections
			.synchronizedMap(new HashMap<String, String>());

	/**
	 * Per-key objects that take over reads and writes; a second registration for a key replaces
	 * the first.
	 */
	protected final Map<String, IConfigTranslator<?>> configTranslator = Collections
			.synchronizedMap(new HashMap<String, IConfigTranslator<?>>());

	/**
	 * At most one listener per key, since put replaces any earlier listener.
	 */
	protected final Map<String, IConfigListener> configListeners = Collections
			.synchronizedMap(new HashMap<String, IConfigListener>());

	/** The properties map. */
	private final Properties props = new Properties();

	/**
	 * Lowest stored layer, filled only by registerDefaultValue and never written to disk except
	 * through exportSettings.
	 */
	private final Properties defaultsProps = new Properties();

	/**
	 * Every key seen through registration, loading, setting or reading; upgraders and getKnownKeys
	 * iterate over it.
	 */
	private final Set<String> knownKeys = Collections
			.synchronizedSet(new HashSet<String>());

	/**
	 * Holds non-null resolved values; every write and load clears it so a read never returns a
	 * value older than the latest change.
	 */
	private final Cache<String, String> cache = new Cache<String, String>(
			1000 * 60 * 30, 300);

	/**
	 * Instantiates a new abstract config.
	 * 
	 * @param programName
	 *            the program name
	 * @param logger
	 *            the logger
	 */
	public AbstractSettings(String programName, Logger logger) {
		// Uses the program name as the config name and empty path prefixes, so with programName
		// "app" the user file is <home>/.app/app.properties.
		this(programName, programName, "", "", logger);
	}

	/**
	 * Instantiates a new abstract settings.
	 * 
	 * @param programName
	 *            the program name
	 * @param configName
	 *            the config name
	 * @param logger
	 *            the logger
	 */
	public AbstractSettings(String programName, String configName,
			String prefixHome, String prefixRoot, Logger logger) {

		// The logger must be set first because loadConfig, called below, logs through it.
		LOG = logger;
		this.programName = programName;
		this.propertyFileName = configName + ".properties";
		this.confFileName = programName + "/" + this.propertyFileName;
		this.userConfig = prefixHome + Platform.getUserHome() + "/."
				+ this.confFileName;
		this.rootConfigFile = new File(prefixRoot + "../etc/"
				+ this.propertyFileName);

		// Made absolute so that save and loadConfig refer to the same file even if a relative
		// prefixHome is given.
		this.userConfigFile = new File(this.userConfig).getAbsoluteFile();

		// Both steps are wrapped so that a bad file or a failing default still leaves a usable
		// object; the Throwable is logged at SEVERE. Both run before any subclass constructor
		// body, so a registerDefaults override sees subclass fields at their default values, and
		// server is still null, so the initial load queues no change notifications.
		try {
			loadConfig();
		} catch (Throwable t) {
			logger.log(Level.SEVERE, "", t);
		}

		try {
			registerDefaults();
		} catch (Throwable t) {
			logger.log(Level.SEVERE, "", t);
		}
	}

	/**
	 * True when the value appears, disappears or differs: (null, "a") gives true, ("a", null)
	 * gives true, and (null, null) or ("a", "a") gives false.
	 */
	protected static boolean isChangedValue(String newValue, Object oldValue) {
		return (oldValue == null && newValue != null)
				|| (oldValue != null && !oldValue.equals(newValue));
	}

	/**
	 * Parses each entry with Integer.parseInt; a NumberFormatException propagates to the caller,
	 * which getColor relies on.
	 */
	private final static int[] makeIntArray(List<String> vals) {
		int[] res = new int[vals.size()];
		for (int i = 0; i < res.length; i++) {
			res[i] = Integer.parseInt(vals.get(i));
		}
		return res;
	}

	/**
	 * The splitter is a regular expression for String.split, and the escape 0x2C is turned back
	 * into the splitter afterwards; "a0x2Cb,c" yields "a,b" and "c". Pieces are trimmed and empty
	 * ones dropped, so a trailing comma adds nothing.
	 */
	public static void parseCommaSeperated(String value,
			List<String> dest, String splitter) {
		String[] args = value.split(splitter);
		for (String s : args) {
			s = s.replace("0x2C", splitter).trim();
			if (!s.isEmpty()) {
				dest.add(s);
			}
		}
	}

	public static void parseCommaSeperated(String value, List<String> dest) {
		parseCommaSeperated(value, dest, ",");
	}

	/**
	 * Inverse of parseCommaSeperated: commas inside a value become 0x2C and every value is
	 * followed by a comma, so ["a,b", "c"] becomes "a0x2Cb,c,".
	 */
	public static String toCommaSeperated(Collection<String> vals) {
		StringBuilder result = new StringBuilder();
		for (String val : vals) {
			result.append(val.replace(",", "0x2C"));
			result.append(",");
		}
		return result.toString();
	}

	/**
	 * A null list gives an empty list, and a null element becomes the text "null".
	 */
	private final static List<String> toStringValues(List<?> vals) {
		List<String> strValues = new ArrayList<String>();
		if (vals != null) {
			for (Object value : vals) {
				strValues.add(String.valueOf(value));
			}
		}
		return strValues;
	}

	/**
	 * Registers the real key and maps each non-empty alias to it; an empty or null key is ignored.
	 */
	public synchronized void registerKeyAlias(String key, String... aliases) {

		if (key == null || key.isEmpty()) {
			return;
		}

		knownKeys.add(key);

		if (aliases != null) {
			for (String alias : aliases) {
				registerKeyAliasses(key, alias);
			}
		}
	}

	/**
	 * Registering again for the same key replaces the earlier listener.
	 */
	public synchronized void registerConfigListener(String key,
			IConfigListener listener) {

		if (key == null || key.length() == 0) {
			return;
		}

		knownKeys.add(key);
		configListeners.put(key, listener);
	}

	public synchronized void unregisterConfigListener(String key) {
		configListeners.remove(key);
	}

	/**
	 * A null translator is ignored rather than removing an existing one.
	 */
	public synchronized void registerConfigTranslator(String key,
			IConfigTranslator translator) {

		if (key == null || key.isEmpty() || translator == null) {
			return;
		}

		knownKeys.add(key);
		configTranslator.put(key, translator);
	}

	/**
	 * Adds the alias itself to knownKeys so that it is listed and can be found by upgraders.
	 */
	private synchronized void registerKeyAliasses(String key, String alias) {

		if (key == null || key.trim().length() == 0) {
			return;
		}

		if (alias != null && !alias.isEmpty()) {
			keyAliasses.put(alias, key);
			knownKeys.add(alias);
		}
	}

	/**
	 * Hook called once from the constructor, after the first load, for subclasses to register
	 * defaults, aliases and translators.
	 */
	protected void registerDefaults() {
	}

	/**
	 * Rebuilds both stored layers from scratch; defaults, aliases and translators are kept.
	 */
	protected synchronized void loadConfig() {

		LOG.fine("Reloading setting files.");

		// The merged view is captured before clearing so that it can be compared with the reloaded
		// one.
		Properties before = getProps();

		props.clear();
		userProps.clear();

		// Only the first classpath resource found is loaded, tried in this order: the bare name,
		// program/name, config/name, then config/default.properties.
		URL url = getClass().getClassLoader().getResource(propertyFileName);
		if (url == null) {
			url = getClass().getClassLoader().getResource(confFileName);
		}
		if (url == null) {
			url = getClass().getClassLoader().getResource(
					"config/" + propertyFileName);
		}
		if (url == null) {
			url = getClass().getClassLoader().getResource(
					"config/default.properties");
		}

		if (url != null) {
			loadProperties(url);
		}

		// Files are merged into the root layer in this order, so a key found in a later file
		// overwrites the same key from an earlier one or from the classpath resource.
		loadProperties(propertyFileName);
		loadProperties("/etc/" + confFileName);
		loadProperties("etc/" + confFileName);
		loadProperties("../etc/" + confFileName);
		loadProperties("/etc/" + propertyFileName);
		loadProperties("etc/" + propertyFileName);
		loadProperties("../etc/" + propertyFileName);

		String confDir = System.getProperty("lcc.conf.dir");
		if (confDir != null) {
			loadProperties(confDir + "/" + confFileName);
			loadProperties(confDir + "/" + propertyFileName);
		}

		// The system property name comes from an overridable hook, so a subclass can point at its
		// own location property.
		String sysProp = System.getProperty(getSystemPropertyLocation());
		if (sysProp != null) {
			loadProperties(sysProp);
		}

		// The user file goes into the user layer, which outranks the root layer on every lookup.
		loadProperties(userConfigFile.getAbsolutePath(), true);

		Properties after = getProps();

		if (before.equals(after)) {
			LOG.fine("No settings have been changed");
		} else {

			// Collects keys that were changed, removed or added between the two merged views; each
			// gets its own queued listener call.
			Set<String> keys = new HashSet<String>();

			for (Object oKey : before.keySet()) {
				if (after.containsKey(oKey)) {
					Object oldVal = before.get(oKey);
					Object newVal = after.get(oKey);
					// Values in the before view are never null here because Properties rejects
					// null values.
					if (!oldVal.equals(newVal)) {
						keys.add(oKey.toString());
						LOG.fine("Settings Key " + oKey + " changed to "
								+ newVal);
					}
				} else {
					keys.add(oKey.toString());
					LOG.fine("Settings Key " + oKey + " removed.");
				}
			}

			for (Object oKey : after.keySet()) {
				if (!before.containsKey(oKey)) {
					keys.add(oKey.toString());
					LOG.fine("Settings Key " + oKey + " added with value "
							+ after.get(oKey));
				}
			}
			notifyForChanged(keys);
		}

		// Adds every key of the merged view, including alias and translator keys, to knownKeys.
		updateKnownKeys();

	}

	private void notifyForChanged(Set<String> keys) {
		for (String key : keys) {
			notifyForChanged(key);
		}
	}

	/**
	 * Without a server no listener is called. With one, the listener is looked up inside the
	 * queued task, so a listener registered or removed before the task runs decides what happens,
	 * and its errors are logged, not thrown.
	 */
	private void notifyForChanged(String key) {
		if (null != server)
			server.executeLow(new Runnable() {
				@Override
				public void run() {
					IConfigListener cl = configListeners.get(key);
					if (cl == null) {
						return;
					}
					try {
						cl.changed(key);
					} catch (Throwable e) {
						LOG.log(Level.SEVERE, getClass().getSimpleName(), e);
					}
				}
			});
	}

	/**
	 * Unlike change notification, preGet runs synchronously on the caller's thread before the
	 * value is read.
	 */
	private void notifyForGet(Set<String> keys) {
		for (String key : keys) {
			notifyForGet(key);
		}
	}

	private void notifyForGet(String key) {
		IConfigListener cl = configListeners.get(key);
		if (cl == null) {
			return;
		}
		try {
			cl.preGet(key);
		} catch (Throwable e) {
			LOG.log(Level.SEVERE, getClass().getSimpleName(), e);
		}
	}

	/**
	 * Name of the JVM system property whose value is loaded as one more root file.
	 */
	protected String getSystemPropertyLocation() {
		return "PROPERTY_LOCATION";
	}

	private synchronized void updateKnownKeys() {
		for (Object key : getProps().keySet()) {
			knownKeys.add(key.toString());
		}
	}

	/**
	 * Merges the resource straight into the root layer; an IOException is swallowed, so an
	 * unreadable resource leaves the layer unchanged.
	 */
	private synchronized void loadProperties(URL url) {

		if (url == null || url.toString().isEmpty()) {
			return;
		}

		try {

			InputStream is = url.openStream();
			try {
				props.load(is);
			} finally {
				is.close();
			}
		} catch (IOException e) {
		}
	}

	private Properties loadProperties(String fileName) {
		return loadProperties(fileName, false);

	}

	/**
	 * Order matters: the alias is resolved before the hard read-only check, so an alias of a hard
	 * read-only key is refused as well.
	 */
	public synchronized void setStringProperty(String key, String value)
			throws IOException {

		if (key == null || key.trim().length() == 0) {
			return;
		}

		Object oldValue;
		key = getRealNameFromAlias(key);
		knownKeys.add(key);

		if (hardReadOnly.contains(key)) {
			return;
		}

		// Cleared before the write, so the next read goes back to the layers.
		cache.clear();

		// When a translator is registered for the resolved key, it alone handles the write: the
		// user layer is not touched, nothing is saved here and no listener is queued.
		IConfigTranslator translator = configTranslator.get(key);
		if (translator != null) {
			CumulativeEventReporter.getInstance().report("config.change", "translate.user.properties", key,
					value);
			translator.set(this, key, value);
		} else {

			oldValue = null;
			if (value == null) {
				// A null value removes the user override, so reads fall back to the root value or
				// the default.
				oldValue = userProps.remove(key);
			} else {
				oldValue = userProps.setProperty(key, value);
			}

			// Saved before the change is reported and listeners are queued, so a listener that
			// rereads the file sees the new value.
			save();

			// Internal keys are written and notified but not reported.
			if (!isInternalKey(key)) {
				if (isChangedValue(value, oldValue)) {
					CumulativeEventReporter.getInstance().report("config.change",
							"user.properties", key, value);
				}
			}

			notifyForChanged(key);
		}
	}

	/**
	 * Hook for subclasses; with the base answer of false every key is reported and
	 * cleanUpInternals clears nothing.
	 */
	protected boolean isInternalKey(String key) {
		return false;
	}

	public void setStringPropertyRoot(String key, String value)
			throws IOException {
		setStringPropertyRoot(key, value, true);
	}

	/**
	 * Writes the root layer and always drops any user override of the key first, so the new root
	 * value is the one readers see. Example: with user x=1 and root x=2, setting root x=3 removes
	 * the user value and reads return 3.
	 */
	public synchronized void setStringPropertyRoot(String key, String value,
			boolean save) throws IOException {

		if (key == null || key.trim().length() == 0) {
			return;
		}

		Object oldValue;

		key = getRealNameFromAlias(key);

		if (hardReadOnly.contains(key)) {
			return;
		}

		cache.clear();

		Object uRes = userProps.remove(key);

		IConfigTranslator translator = configTranslator.get(key);
		if (translator != null) {
			CumulativeEventReporter.getInstance().report("config.change", "translate.root.properties", key,
					value);
			translator.setRoot(this, key, value);
		} else {

			oldValue = null;
			if (value == null) {
				oldValue = props.remove(key);
			} else {
				oldValue = props.setProperty(key, value);

			}
			// With save false the root file is left unwritten; doUpgrade uses this and
			// upgradeConfig saves once at the end.
			if (save) {
				saveRoot();
			}

			if (!isInternalKey(key)) {
				if (isChangedValue(value, oldValue)) {
					CumulativeEventReporter.getInstance().report("config.change",
							"root.properties", key, value);
				}
			}

			notifyForChanged(key);
		}

		// The user file is rewritten only when an override was actually removed.
		if (uRes != null) {
			if (save) {
				save();
			}
		}
	}

	/**
	 * Resolves only one level: an alias that points at another alias is not followed further.
	 */
	private synchronized String getRealNameFromAlias(String key) {

		String rKey = keyAliasses.get(key);
		if (null != rKey) {
			key = rKey;
		}
		return key;
	}

	public void setNumberPropertyRoot(String key, Number value)
			throws IOException {
		setStringPropertyRoot(key, (value != null) ? value.toString() : null);
	}

	public void setStringPropertyDef(String key, String def, String value)
			throws IOException {
		setStringProperty(key, (value == null) ? null : value);
	}

	public void setBooleanProperty(String key, Boolean def, Boolean value)
			throws IOException {
		setStringProperty(key, (value == null) ? null : value.toString());
	}

	public void setBooleanProperty(String key, Boolean value)
			throws IOException {
		setStringProperty(key, (value == null) ? null : value.toString());
	}

	public void setBooleanPropertyRoot(String key, Boolean value)
			throws IOException {
		setStringPropertyRoot(key, (value != null) ? value.toString() : null);
	}

	public void setLongProperty(String key, Long def, Long value)
			throws IOException {
		setStringProperty(key, (value == null) ? null : value.toString());
	}

	/**
	 * Makes up to four passes, since the check sees c at 3, 2, 1 and 0 before stopping at -1. Each
	 * pass tries the file and then its .bak copy, and the loop stops at the first non-empty
	 * result, so a missing or empty file costs eight attempts and returns empty properties.
	 */
	protected Properties loadProperties(String fileName, boolean user) {

		int c = 3;
		Properties result = new Properties();
		while (c-- >= 0 && result.isEmpty()) {
			result = loadPropertiesInternal(fileName, user);
			if (result.isEmpty()) {
				result = loadPropertiesInternal(fileName + ".bak", user);
			}
		}
		return result;
	}

	private synchronized Properties loadPropertiesInternal(String fileName,
			boolean user) {

		// Entries are merged into the chosen layer only when the file yielded at least one, so an
		// empty or unreadable file never clears values loaded earlier.
		Properties target = user ? userProps : props;
		Properties dest = new Properties();

		if (fileName != null && !fileName.isEmpty()) {
			try {
				File f = new File(fileName);
				if (f.exists()) {
					InputStream is = new FileInputStream(f);
					try {
						dest.load(is);
					} finally {
						is.close();
					}
				}
			} catch (IOException e) {
			}
		}

		if (!dest.isEmpty()) {
			target.putAll(dest);
		}

		cache.clear();

		return dest;
	}

	/**
	 * Collections are stored in the same comma-escaped form that toCommaSeperated produces, so
	 * ["a,b", "c"] is stored as "a0x2Cb,c,". A null value removes the default but still marks the
	 * key as known.
	 */
	public synchronized void registerDefaultValue(final String key, Object value) {

		if (key == null || key.trim().length() == 0) {
			return;
		}

		knownKeys.add(key);

		if (value == null) {
			defaultsProps.remove(key);
		} else {

			if (value instanceof Collection<?>) {
				StringBuilder sb = new StringBuilder();
				for (Object strValue : ((Collection<?>) value)) {
					sb.append(strValue.toString().replace(",", "0x2C"));
					sb.append(",");
				}
				value = sb;
			}

			defaultsProps.put(key, value.toString());
		}
	}

	public void registerDefaultValue(String key, Object value, boolean readonly) {
		registerDefaultValue(key, value, readonly, false);
	}

	/**
	 * The read-only flags are recorded even when the key is null or empty, which the two-argument
	 * overload then ignores.
	 */
	public synchronized void registerDefaultValue(String key, Object value,
			boolean readonly, boolean hardReadOnly) {
		if (readonly) {
			this.readOnly.add(key);
		}
		if (hardReadOnly) {
			this.hardReadOnly.add(key);
		}
		registerDefaultValue(key, value);
	}

	/**
	 * The trimmed value is returned, so " 5 " reads as "5" and a value of only spaces reads as an
	 * empty string. Translators are asked only when no layer has a value, and they are looked up
	 * by the key as passed.
	 */
	public String getProperty(String key) {
		String realKey = getRealNameFromAlias(key);
		notifyForGet(realKey);

		String res = getInnerProperty(realKey);
		if (res == null) {
			res = checkTranslators(key);
		}
		if (res != null) {
			res = res.trim();
		}
		return res;
	}

	private String checkTranslators(String key) {
		IConfigTranslator tt = configTranslator.get(key);
		if (tt != null) {
			return tt.get(this, key);
		}
		return null;
	}

	/**
	 * The cache is read outside the lock; only on a miss are the layers read under the lock, in
	 * the order user, root, defaults. Only non-null results are cached, so a missing key is looked
	 * up in full on every call.
	 */
	private String getInnerProperty(String key) {

		String valPar = cache.get(key);
		if (valPar != null) {
			return valPar;

		}

		synchronized (this) {
			valPar = userProps.getProperty(key);

			if (valPar == null) {
				valPar = props.getProperty(key);
			}
			if (valPar == null) {
				valPar = defaultsProps.getProperty(key);
			}
			if (valPar != null) {
				cache.add(key, valPar);
			}

			return valPar;
		}
	}

	/**
	 * Resolves the alias and reads the real key's value, returning null when the key has no alias.
	 */
	private synchronized String checkAliasses(String key) {
		String res = null;
		String rKey = keyAliasses.get(key);
		if (null != rKey) {
			res = getInnerProperty(rKey);
		}
		return res;
	}

	public String getStringProperty(String key) {
		checkIfKnown(key, null);
		return getProperty(key);
	}

	/**
	 * The first read of an unknown key registers the supplied default, so later reads without a
	 * default still find it.
	 */
	private synchronized void checkIfKnown(final String key, final Object defVal) {
		if (!knownKeys.contains(key)) {
			registerDefaultValue(key, defVal);
		}
	}

	/**
	 * The key is read before checkIfKnown runs, so on the first call the default is only a
	 * fallback for this call and is also registered for later ones.
	 */
	public String getStringProperty(String key, String defaultValue) {
		String result = getProperty(key);
		checkIfKnown(key, defaultValue);
		return (result == null) ? defaultValue : result;
	}

	public Boolean getBooleanProperty(String key) {
		Boolean def = null;
		return getBooleanProperty(key, def);
	}

	/**
	 * Only "true" in any letter case gives true; "yes" or "1" give false. A missing or empty value
	 * returns defaultValue, which may be null.
	 */
	public Boolean getBooleanProperty(String key, Boolean defaultValue) {
		boolean result = false;
		String val = getProperty(key);
		checkIfKnown(key, defaultValue);
		if (val != null && !val.isEmpty()) {
			result = val.equalsIgnoreCase("true");
		} else {
			return defaultValue;
		}

		return result;
	}

	public Integer getIntegerProperty(String key) {
		Integer def = null;
		return getIntegerProperty(key, def);
	}

	/**
	 * Unparsable text falls back to def: "1.5" or "abc" return def, while " 7 " returns 7 because
	 * getProperty trims.
	 */
	public Integer getIntegerProperty(String key, Integer def) {
		String value = getProperty(key);
		checkIfKnown(key, def);
		if (value != null) {
			try {
				return Integer.parseInt(value);
			} catch (Exception e) {
			}
		}
		return def;
	}

	public Long getLongProperty(String key) {
		Long def = null;
		return getLongProperty(key, def);
	}

	public Long getLongProperty(String key, Long def) {

		String value = getProperty(key);
		checkIfKnown(key, def);
		if (value != null) {
			try {
				return Long.parseLong(value);
			} catch (Exception e) {
			}
		}
		return def;

	}

	/**
	 * Only negative values are replaced by def; zero passes through, and a negative def is
	 * returned unchanged.
	 */
	public Long getPositiveLongProperty(String key, Long def) {
		Long value = getLongProperty(key, def);
		if (value != null && value < 0) {
			value = def;
		}
		return value;
	}

	public Double getDoubleProperty(String key) {

		Double def = null;
		return getDoubleProperty(key, def);
	}

	public Double getDoubleProperty(String key, Double def) {

		String value = getProperty(key);
		checkIfKnown(key, def);
		if (value != null) {
			try {
				return Double.parseDouble(value);
			} catch (Exception e) {
			}
		}
		return def;

	}

	/**
	 * Builds a merged copy in which later putAll calls win: alias and translator values first,
	 * then defaults, root and user values. Keys starting with AuthorizationKey are stripped, and a
	 * failure part way through is logged and the partly filled copy is returned.
	 */
	public synchronized Properties getProps() {

		Properties result = new SortedProperties();
		try {
			// When this key is known, its listener's preGet runs first so that the copy includes
			// whatever that listener sets.
			if (getKnownKeys().contains("HouseUsedCurrent")) {
				notifyForGet("HouseUsedCurrent");
			}

			result.putAll(getPropertiesFromAlias());
			result.putAll(getPropertiesFromTranslators());

			result.putAll(defaultsProps);
			result.putAll(props);
			result.putAll(userProps);

			Set<Object> toRemove = new HashSet<Object>();
			for (Object key : result.keySet()) {
				if (key != null
						&& key.toString().startsWith("AuthorizationKey")) {
					toRemove.add(key);
				}
			}
			for (Object key : toRemove) {
				result.remove(key);
			}

		} catch (Throwable e) {
			LOG.log(Level.SEVERE, "", e);
		}
		return result;
	}

	/**
	 * Each alias is listed under its own name with the value of its real key; aliases without a
	 * value are left out.
	 */
	private synchronized Properties getPropertiesFromAlias() {
		Properties p = new Properties();
		for (Map.Entry<String, String> ke : keyAliasses.entrySet()) {
			String value = getInnerProperty(ke.getValue());
			if (value != null) {
				p.put(ke.getKey(), value);
			}
		}
		return p;
	}

	/**
	 * A translator that throws ends the scan quietly, and the values gathered so far are returned.
	 */
	private synchronized Properties getPropertiesFromTranslators() {
		Properties p = new Properties();

		try {
			if (configTranslator != null) {
				for (String key : configTranslator.keySet()) {

					IConfigTranslator tt = configTranslator.get(key);
					if (tt != null) {
						String value = tt.get(this, key);
						if (value != null) {
							p.put(key, value);
						}
					}
				}
			}
		} catch (Throwable t) {
		}

		return p;
	}

	/**
	 * Parent directories are created so that the first save into a new home directory succeeds.
	 */
	public synchronized void save() throws IOException {

		this.LOG.info("saving config user");

		File parent = userConfigFile.getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}
		OutputStream os = new FileOutputStream(userConfigFile);

		try {
			userProps.store(os, programName + ": user config");
		} finally {
			os.close();
		}

		cache.clear();
		// The counter is shared with saveRoot, so a user backup is written only when a save call
		// itself brings the count to a multiple of three. Three saves in a row back up on the
		// third; save, saveRoot, save backs up nothing.
		savedTimes++;

		if (savedTimes % 3 == 0) {
			saveBak();
		}

	}

	/**
	 * Shared write counter of save and saveRoot that sets when the .bak files are written.
	 */
	int savedTimes = 0;

	/**
	 * Writes only the root layer; user overrides and defaults are not part of the root file.
	 */
	public synchronized void saveRoot() throws IOException {

		this.LOG.info("saving config root");

		File parent = rootConfigFile.getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}
		OutputStream os = new FileOutputStream(rootConfigFile);

		try {
			props.store(os, programName + ": root config");
		} finally {
			os.close();
		}

		cache.clear();
		savedTimes++;

		// Backs up the root layer when the shared counter reaches an even number.
		if (savedTimes % 2 == 0) {
			saveRootBak();
		}
	}

	/**
	 * Writes the file that loadProperties falls back to when the main user file yields nothing.
	 */
	public synchronized void saveBak() throws IOException {

		File parent = userConfigFile.getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}
		OutputStream os = new FileOutputStream(userConfigFile + ".bak");

		try {
			userProps.store(os, programName + ": user backup config");
		} finally {
			os.close();
		}
	}

	public synchronized void saveRootBak() throws IOException {

		File parent = rootConfigFile.getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}
		OutputStream os = new FileOutputStream(rootConfigFile + ".bak");

		try {
			props.store(os, programName + ": root backup config");
		} finally {
			os.close();
		}
	}

	/**
	 * Stays null until something outside this class assigns it; until then change listeners are
	 * not called.
	 */
	protected IServer server;

	/**
	 * Takes every merged key that starts with "log.", strips that prefix and hands the result to
	 * LogManager.readConfiguration, so log..level=FINE becomes .level=FINE. Nothing is done when
	 * no such key exists; otherwise the logging setup is reloaded from these entries, and an
	 * IOException is printed, not thrown.
	 */
	public void configureLoggingFromSettings() {
		Properties props = new Properties();

		Properties prop = getProps();
		for (Object oKey : prop.keySet()) {
			String key = (String) oKey;
			if (key.startsWith("log.")) {
				props.put(key.substring("log.".length()), prop.get(oKey));
			}
		}

		if (!props.isEmpty()) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			try {
				props.store(bos, "");

				LogManager.getLogManager().readConfiguration(
						new ByteArrayInputStream(bos.toByteArray()));

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Stored as a user value under the "log." prefix; it takes effect only on the next
	 * configureLoggingFromSettings call.
	 */
	public void setLoggingProperty(String name, String value) throws IOException {
		setStringProperty("log." + name, value);
	}

	public boolean isDebug() {
		return Boolean.TRUE.equals(getBooleanProperty("debug"));
	}

	public void setNumberProperty(String key, Number value) throws IOException {
		setStringProperty(key, (value != null) ? value.toString() : null);
	}

	/**
	 * A non-null default is split like a stored value, so "a,b" becomes ["a", "b"]; with a null
	 * default the list overload receives null.
	 */
	public List<String> getCommaSeperatedProperty(String key, String defaultVal) {
		if (defaultVal != null) {
			List<String> defVal = new ArrayList<String>();
			parseCommaSeperated(defaultVal, defVal);
			return getCommaSeperatedProperty(key, defVal);
		}
		return getCommaSeperatedProperty(key,
				(defaultVal != null) ? Collections.singletonList(defaultVal)
						: null);
	}

	/**
	 * A stored empty string yields an empty list rather than the default, while only a missing key
	 * yields a copy of the default.
	 */
	public List<String> getCommaSeperatedProperty(String key,
			List<String> defaultVal) {
		checkIfKnown(key, defaultVal);
		String val = getStringProperty(key, null);
		List<String> result = new ArrayList<String>();
		if (val != null) {
			parseCommaSeperated(val, result);
		} else if (defaultVal != null) {
			result.addAll(defaultVal);
		}
		return result;
	}

	/**
	 * Stores null, the empty string or the escaped list, so an empty list reads back as empty
	 * rather than as the default.
	 */
	public void setCommaSeperatedProperty(final String key, List<String> value)
			throws IOException {
		if (value == null) {
			setStringProperty(key, null);
		} else if (value.isEmpty()) {
			setStringProperty(key, "");
		} else {
			setStringProperty(key, toCommaSeperated(value));
		}
	}

	public File getLoggingDir() {
		return new File(getStringProperty("lcc.log.dir"));
	}

	/**
	 * Writes three zip entries, one for each stored layer, each passed through
	 * removePrivateProperties first. Closing the zip stream also closes the caller's stream.
	 */
	public synchronized void exportSettings(OutputStream os) throws IOException {

		ZipOutputStream z = new ZipOutputStream(os);

		z.putNextEntry(new ZipEntry("user.properties"));

		Properties sorted = new SortedProperties();
		sorted.putAll(userProps);
		removePrivateProperties(sorted);

		sorted.store(z, "");

		z.putNextEntry(new ZipEntry("system.properties"));

		sorted = new SortedProperties();
		sorted.putAll(props);
		removePrivateProperties(sorted);

		sorted.store(z, "");

		z.putNextEntry(new ZipEntry("defaults.properties"));

		sorted = new SortedProperties();
		sorted.putAll(defaultsProps);
		removePrivateProperties(sorted);

		sorted.store(z, "");

		z.flush();
		z.close();
	}

	/**
	 * Hook for subclasses to strip entries from the given properties before
	 * they are exported.
	 */
	protected void removePrivateProperties(Properties sorted) {
	}

	public void importSettings(InputStream is, String user) throws IOException {
		importSettings(is, false, user);
	}

	/**
	 * When replace is false the target layer is cleared before loading, so only the imported
	 * entries remain; when true the imported entries are merged over existing ones. Either root
	 * entry name is accepted, other entries are skipped, each layer is saved as it is read, and no
	 * change listeners are called.
	 */
	public synchronized void importSettings(InputStream is, boolean replace,
			String user) throws IOException {

		ZipInputStream z = new ZipInputStream(is);
		ZipEntry e = null;
		while ((e = z.getNextEntry()) != null) {
			if (e.getName().equals("user.properties")) {
				if (!replace) {
					userProps.clear();
				}
				Properties p = new Properties();
				p.load(z);

				CumulativeEventReporter.getInstance()
						.reportImportSettings(replace, user, "user.properties",
								p);
				userProps.putAll(p);
				save();

			} else if (e.getName().equals("system.properties")
					|| e.getName().equals("root.properties")) {

				if (!replace) {
					props.clear();
				}

				Properties p = new Properties();
				p.load(z);

				CumulativeEventReporter
						.getInstance()
						.reportImportSettings(replace, user, "root.properties",
								p);

				props.putAll(p);
				saveRoot();
			}
			z.closeEntry();
		}
		updateKnownKeys();
	}

	/**
	 * Each imported key loses its user override before the root layer is rewritten, so imported
	 * values are the ones readers see. The root layer is cleared first unless replace is true.
	 */
	public synchronized void importSettings(Properties p, boolean replace,
			String user) throws IOException {

		CumulativeEventReporter.getInstance().reportImportSettings(replace,
				user, "root.properties", p);

		for (Object key : p.keySet()) {
			userProps.remove(key);
		}
		save();

		if (!replace) {
			props.clear();
		}

		props.putAll(p);
		saveRoot();

		updateKnownKeys();
	}

	/**
	 * Each read-only entry is used as a regular expression after escaping dots and turning <id>
	 * into .*, so "device.<id>.name" matches "device.7.name". Other regex characters in an entry
	 * stay active.
	 */
	public synchronized boolean isSettingReadOnly(String key) {

		for (String ro : readOnly) {

			ro = ro.replace(".", "\\.");

			if (ro.contains("<id>")) {
				ro = ro.replace("<id>", ".*");
			}

			if (key.matches(ro)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Defaults to true when the key is unset or empty.
	 */
	public boolean isAllowedToChangeReadonlySettings() {
		return getBooleanProperty("settings.allow.remote.change.readonly", true);
	}

	/**
	 * Each entry goes through setStringPropertyRoot with saving on, so the root file is rewritten
	 * once per entry.
	 */
	protected void loadStringProperties(String string) throws IOException {

		Properties p = new Properties();
		p.load(new StringReader(string));
		for (Object key : p.keySet()) {
			setStringPropertyRoot(key.toString(), p.getProperty(key.toString()));
		}
	}

	protected void loadStringProperties(InputStream is) throws IOException {

		Properties p = new Properties();
		p.load(is);
		for (Object key : p.keySet()) {
			setStringPropertyRoot(key.toString(), p.getProperty(key.toString()));
		}
	}

	/**
	 * A color needs exactly three integers; any other count returns the default, and a parse error
	 * is logged and also returns the default. makeIntArray on the default throws if the default
	 * itself does not parse.
	 */
	protected int[] getColor(String key, List<String> defaultValue) {
		List<String> vals = getCommaSeperatedProperty(key, defaultValue);
		if (vals == null || vals.size() != 3) {
			return makeIntArray(defaultValue);
		}
		try {
			return makeIntArray(vals);

		} catch (NumberFormatException e) {
			LOG.log(Level.SEVERE, "unable to read color config: " + key, e);
		}
		return makeIntArray(defaultValue);
	}

	/**
	 * Static, so a key hidden by one instance is hidden from getKnownKeys in every instance.
	 */
	protected static final Set<String> HIDDEN_KEYS = new HashSet<String>();

	public void registerDefaultHiddenValue(String key, Object value) {
		HIDDEN_KEYS.add(key);
		registerDefaultValue(key, value);
	}

	/**
	 * Returns a copy without null, hidden and AuthorizationKey-prefixed keys, so callers can
	 * change it freely.
	 */
	public synchronized Set<String> getKnownKeys() {
		Set<String> result = new HashSet<String>();
		for (String key : knownKeys) {
			if (key == null || key.startsWith("AuthorizationKey")) {
				continue;
			}
			if (HIDDEN_KEYS.contains(key)) {
				continue;
			}
			result.add(key);
		}
		return result;
	}

	/**
	 * An empty language gives Locale.US whatever the country is; an empty country with language
	 * "de" gives a locale with language only.
	 */
	public Locale getLocale() {

		String language = getStringProperty("language", "en");
		if (language != null && language.isEmpty()) {
			language = null;
		}
		String country = getStringProperty("country", "US");
		if (country != null && country.isEmpty()) {
			country = null;
		}

		Locale result;
		if (language != null && country != null) {
			result = new Locale(language, country);
		} else if (language != null) {
			result = new Locale(language);
		} else {
			result = Locale.US;
		}

		return result;
	}

	/**
	 * Only user overrides are removed, and the user file is saved once per internal key cleared.
	 */
	public void cleanUpInternals() throws IOException {
		for (String k : getKnownKeys()) {
			if (isInternalKey(k)) {
				setStringProperty(k, null);
			}
		}
	}

	/**
	 * Each upgrader runs without saving, and both files are written once after the last one.
	 */
	public void upgradeConfig(List<IConfigUpgrader> uList) throws IOException {
		for (IConfigUpgrader u : uList) {
			upgradeConfig(u, false);
		}
		save();
		saveRoot();
	}

	/**
	 * A starts-with upgrader is applied to every known key with that prefix, an ends-with upgrader
	 * to every known key with that suffix, and any other upgrader to the exact key. Renamed keys
	 * are removed only after all keys have been processed.
	 */
	public void upgradeConfig(IConfigUpgrader uList, boolean save)
			throws IOException {

		Set<String> keys = uList.getKeys();
		Set<String> removeKeys = new HashSet<String>();
		for (String key : keys) {
			if (uList instanceof IConfigUpgraderStartsWith) {
				for (String k : findAllKeysWithPrefix(key)) {
					doUpgrade(uList, k, removeKeys);
				}
			} else if (uList instanceof IConfigUpgraderEndsWith) {
				for (String k : findAllKeysWithSufix(key)) {
					doUpgrade(uList, k, removeKeys);
				}
			} else {
				doUpgrade(uList, key, removeKeys);
			}
		}
		for (String k : removeKeys) {
			removeUpgradedProperty(k);
		}

		if (save) {
			save();
			saveRoot();
		}
	}

	private synchronized Set<String> findAllKeysWithPrefix(String prefix) {
		Set<String> result = new HashSet<String>();
		for (String k : knownKeys) {
			if (k.startsWith(prefix)) {
				result.add(k);
			}
		}
		return result;
	}

	private synchronized Set<String> findAllKeysWithSufix(String prefix) {
		Set<String> result = new HashSet<String>();
		for (String k : knownKeys) {
			if (k.endsWith(prefix)) {
				result.add(k);
			}
		}
		return result;
	}

	/**
	 * Unknown keys are skipped. The merged value is moved to the returned key as a root value
	 * without saving, and the old key is queued for removal only when the name actually changed.
	 */
	public synchronized void doUpgrade(IConfigUpgrader uList, String key,
			Set<String> removeKeys) throws IOException {

		if (knownKeys.contains(key)) {
			String val = getProperty(key);
			UpgradedConfig newConf = uList.upgrade(key, val);
			if (newConf != null) {
				setStringPropertyRoot(newConf.getKey(), newConf.getValue(),
						false);
				if (!newConf.getKey().equals(key)) {
					removeKeys.add(key);
				}
			}
		}
	}

	/**
	 * Clears the key from both stored layers, the cache, both read-only sets, the translators and
	 * the alias map, both as an alias and as a target. Its default and listener remain.
	 */
	private synchronized void removeUpgradedProperty(String key)
			throws IOException {
		knownKeys.remove(key);
		userProps.remove(key);
		props.remove(key);
		cache.remove(key);

		readOnly.remove(key);
		hardReadOnly.remove(key);

		keyAliasses.remove(key);
		// drop every alias that points to the removed key
		keyAliasses.values().removeAll(Collections.singleton(key));
		configTranslator.remove(key);
	}

	/**
	 * Key and value produced by an upgrader; a null value removes the key from the root layer.
	 */
	public static final class UpgradedConfig {

		final String key;
		final String value;

		public UpgradedConfig(String key, String value) {
			super();
			this.key = key;
			this.value = value;
		}

		public String getKey() {
			return key;
		}

		public String getValue() {
			return value;
		}
	}

	/**
	 * getKeys gives exact keys, prefixes or suffixes depending on which sub-interface the upgrader
	 * implements.
	 */
	public interface IConfigUpgrader {
		public UpgradedConfig upgrade(String key, String value);

		public Set<String> getKeys();
	}

	public interface IConfigUpgraderStartsWith extends IConfigUpgrader {
	}

	public interface IConfigUpgraderEndsWith extends IConfigUpgrader {
	}

	public final static class ConfigUpgraderRename implements IConfigUpgrader {

		final String oKey;
		final String nkey;

		public ConfigUpgraderRename(String oKey, String nkey) {
			super();
			this.oKey = oKey;
			this.nkey = nkey;
		}

		@Override
		public UpgradedConfig upgrade(String key, String value) {
			// Only the exact old key is renamed, keeping its value.
			if (key.equals(oKey)) {
				return new UpgradedConfig(nkey, value);
			}
			return null;
		}

		@Override
		public Set<String> getKeys() {
			Set<String> set = new HashSet<String>();
			set.add(oKey);
			return set;
		}
	}

	public static class ConfigUpgraderEndsWith implements
			IConfigUpgraderEndsWith {

		final String oKey;
		final String nkey;

		public ConfigUpgraderEndsWith(String oKey, String nkey) {
			super();
			this.oKey = oKey;
			this.nkey = nkey;
		}

		@Override
		public UpgradedConfig upgrade(String key, String value) {
			// Every occurrence of oKey is removed before nkey is appended: with ".old" and ".new",
			// "a.old" becomes "a.new", and "x.old.y.old" becomes "x.y.new".
			if (key.endsWith(oKey)) {
				return new UpgradedConfig(key.replace(oKey, "") + nkey, value);
			}
			return null;
		}

		@Override
		public Set<String> getKeys() {
			Set<String> set = new HashSet<String>();
			set.add(oKey);
			return set;
		}
	}

	public static class ConfigUpgraderStartsWithRemove implements
			IConfigUpgraderStartsWith {

		final String oKey;

		public ConfigUpgraderStartsWithRemove(String oKey) {
			super();
			this.oKey = oKey;
		}

		@Override
		public UpgradedConfig upgrade(String key, String value) {
			// Every matching key maps to the prefix itself with a null value, so the prefix key is
			// removed from the root layer and every other matching key is queued for removal. With
			// prefix "tmp.", "tmp.a" is dropped.
			if (key.startsWith(oKey)) {
				return new UpgradedConfig(oKey, null);
			}
			return null;
		}

		@Override
		public Set<String> getKeys() {
			Set<String> set = new HashSet<String>();
			set.add(oKey);
			return set;
		}
	}

	public static class ConfigUpgraderStartsWith implements
			IConfigUpgraderStartsWith {

		final String oKey;
		final String nkey;

		public ConfigUpgraderStartsWith(String oKey, String nkey) {
			super();
			this.oKey = oKey;
			this.nkey = nkey;
		}

		@Override
		public UpgradedConfig upgrade(String key, String value) {

			if (mustUpgrade(key)) {
				// With "old." and "new.", "old.a" becomes "new.a"; every occurrence of oKey in the
				// key is removed, not just the leading one.
				return new UpgradedConfig(nkey + key.replace(oKey, ""), value);
			}
			return null;
		}

		/**
		 * Overridable test that decides whether a key is renamed.
		 */
		protected boolean mustUpgrade(String key) {
			return key.startsWith(oKey);
		}

		@Override
		public Set<String> getKeys() {
			Set<String> set = new HashSet<String>();
			set.add(oKey);
			return set;
		}
	}

	/**
	 * The integer default is turned into strings so that the string-list reader can handle it.
	 */
	public List<Integer> getCommaIntegerSeperatedProperty(String key,
			List<Integer> defaultVal) {

		List<String> result = getCommaSeperatedProperty(key,
				toStringValues(defaultVal));

		return getCommaIntegerSeperatedPropertyIntern(key, result);
	}

	public List<Integer> getCommaIntegerSeperatedProperty(String key,
			String defaultVal) {

		List<String> result = getCommaSeperatedProperty(key, defaultVal);

		return getCommaIntegerSeperatedPropertyIntern(key, result);
	}

	/**
	 * Each entry is parsed as a double and truncated toward zero, so "2.9" gives 2 and "-1.5"
	 * gives -1. Invalid entries are logged and skipped, and a null list gives an empty immutable
	 * list.
	 */
	private List<Integer> getCommaIntegerSeperatedPropertyIntern(String key,
			List<String> result) {

		if (result != null) {
			List<Integer> re = new ArrayList<Integer>();
			for (String r : result) {
				try {
					re.add((int) Double.parseDouble(r));
				} catch (NumberFormatException e) {
					LOG.log(Level.SEVERE, "Invalid number value in config "
							+ key + ": " + r, e);
				}
			}
			return re;
		}

		return Collections.emptyList();
	}

	/**
	 * Integers are written as decimal text through the comma-list setter, so an empty list is
	 * stored as an empty string.
	 */
	public void setCommaIntegerSeperatedProperty(final String key,
			List<Integer> value) throws IOException {
		if (value == null) {
			setStringProperty(key, null);
		} else {
			List<String> values = new ArrayList<String>();

			for (Integer i : value) {
				values.add(String.valueOf(i));
			}

			setCommaSeperatedProperty(key, values);
		}
	}

}
