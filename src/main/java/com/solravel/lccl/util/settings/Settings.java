/*
 * Holds the charger's settings on top of AbstractSettings. It exposes the typed views of a
 * SettingsRepository, manages config presets, and imports settings from property maps or zip
 * archives. Presets are looked up on the classpath first, then under presets and presets/user
 * beside the system properties file. Writes take the inherited write lock and are persisted with
 * saveSystem or save. Change events are queued in a DelayedSettingsEventNotifier and fired after
 * the lock is released. At construction, pairs of listeners are registered that keep derived
 * settings in step with their sources in both directions; each listener edits a copy of the
 * properties inside runTransaction, and that copy is committed only when the transaction reports
 * success.
 */
package com.solravel.lccl.util.settings;

import com.solravel.lccl.AbstractServer;
import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.IServer;
import com.solravel.lccl.board.digi.DigiBoard;
import com.solravel.lccl.chargepoint.ChargePoint;
import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.network.ENetworkType;
import com.solravel.lccl.smart.external.limit.ExternalLimitManager;
import com.solravel.lccl.util.StringObfuscator;
import com.solravel.lccl.util.settings.adaptor.AbstractSettings;
import com.solravel.lccl.util.settings.adaptor.LicenseValidator;
import com.solravel.lccl.util.settings.adaptor.PresetManager;
import com.solravel.lccl2.settings.api.IChargepointStateSettings;
import com.solravel.lccl2.settings.api.IConfigProfileSettings;
import com.solravel.lccl2.settings.api.IHardwareSettings;
import com.solravel.lccl2.settings.api.INetworkProfileSettings;
import com.solravel.lccl2.settings.api.IPresetManager;
import com.solravel.lccl2.settings.api.ISettingsEventListener;
import com.solravel.lccl2.settings.api.ISettingsExport;
import com.solravel.lccl2.settings.api.ISettingsRepository;
import com.solravel.lccl2.settings.api.ISettingsStore;
import com.solravel.lccl2.settings.api.ISettingsTransaction;
import com.solravel.lccl2.settings.api.SettingsComponent;
import com.solravel.lccl2.settings.impl.DelayedSettingsEventNotifier;
import com.solravel.lccl2.settings.impl.KeyBasedEventNotifier;
import com.solravel.lccl2.settings.impl.SettingsRepository;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;
import org.glassfish.tyrus.client.auth.Credentials;

/**
 * The lock, notifier, propSystem, systemPropsFile, server, systemPropertyFetcher and
 * preconditionValidator used below are inherited. Every write path here takes lock.writeLock()
 * before touching propSystem.
 */
public class Settings extends AbstractSettings {
	/**
	 * Filled once by the static block below and never changed afterwards. filterPreset drops these
	 * keys so a preset built from one device never carries another device's identity, modem or
	 * meter data.
	 */
	private static final Set<String> KEYS_TO_EXCLUDE_PRESET;
	/**
	 * The repository that hands out the typed settings views. It is final and assigned in every
	 * constructor, so it can only be null while the superclass constructor is still running.
	 */
	private final ISettingsRepository newSettings;
	/**
	 * Created without a network configurator; setServer supplies one later. Until then, preset
	 * work that needs the network side has nothing to call.
	 */
	private final PresetManager presetManager = new PresetManager(this, null);

	// Keys that are specific to a single device and are never part of a preset
	static {
		HashSet<String> excludes = new HashSet<>();
		excludes.add("");
		excludes.add("ChargeBoxSerialNumber");
		excludes.add("ChargepointSerialNumber");
		excludes.add("ChargePointId");
		excludes.add("imsi");
		excludes.add("iccId");
		excludes.add("MeterType");
		excludes.add("MeterSerialNumber");
		excludes.add("com.solravel.localSmartChargingMaster");
		excludes.add("connector.evcc.1.version");
		excludes.add("connector.evcc.2.version");
		excludes.add("connector.evcc.3.version");
		excludes.add("connector.evcc.4.version");
		excludes.add("config.preset");
		excludes.add("static.ip");
		excludes.add("ppp.name");
		excludes.add("modem.use");
		// Wrapped as unmodifiable, so a contains check is the only use; any add or remove on the
		// set throws.
		KEYS_TO_EXCLUDE_PRESET = Collections.unmodifiableSet(excludes);
	}

	/**
	 * Uses the one name both as the settings name and as the properties name, with an empty user
	 * prefix.
	 */
	public Settings(String name, IDiskSyncer syncer) {
		// When the server is mocked, the root prefix is empty, so files resolve relative to the
		// working directory instead of the fixed install folder.
		super(name, name, "", (AbstractServer.isMocked()?"":"/opt/charger/LCCL"), Logger.getLogger(Settings.class.getSimpleName()), syncer);
		// The repository is built over this object as its store, so typed setters write through
		// the inherited properties and notifier.
		this.newSettings = new SettingsRepository(this, notifier, systemPropertyFetcher, presetManager, new LicenseValidator(), preconditionValidator);
		// Must come after newSettings is assigned, because the translators call
		// getConfigProfileSettings and the other views, which all read that field.
		this.registerAsyncSettingsTranslators();
	}

	/**
	 * Same wiring as above, but the caller picks the properties name and both path prefixes.
	 */
	public Settings(String name, String propertiesName, String prefixUser, String prefixRoot, IDiskSyncer syncer) {
		super(name, propertiesName, prefixUser, prefixRoot, Logger.getLogger(Settings.class.getSimpleName()), syncer);
		this.newSettings = new SettingsRepository(this, notifier, systemPropertyFetcher, presetManager, new LicenseValidator(), preconditionValidator);
		this.registerAsyncSettingsTranslators();
	}

	/**
	 * Same wiring, but with explicit user and root property files instead of prefixes.
	 */
	public Settings(String name, File userConfigFile, File rootConfigFile, IDiskSyncer syncer) {
		super(name, userConfigFile, rootConfigFile, Logger.getLogger(Settings.class.getSimpleName()), syncer);
		this.newSettings = new SettingsRepository(this, notifier, systemPropertyFetcher, presetManager, new LicenseValidator(), preconditionValidator);
		this.registerAsyncSettingsTranslators();
	}

	/**
	 * Gives direct access to the repository whose typed views the getters below also hand out.
	 */
	@Override
	public ISettingsRepository getSettingsRepository() {
		return this.newSettings;
	}

	public IHardwareSettings getHardwareSettings() {
		return this.newSettings.getHardwareSettings();
	}
	public IChargepointStateSettings getChargepointStateSettings() {
		return this.newSettings.getChargepointStateSettings();
	}
	public IConfigProfileSettings getConfigProfileSettings() {
		// Logs and returns null rather than throwing; callers such as checkForNewConfigsAndAddThem
		// test for that null.
		if(newSettings == null){
			this.log.log(Level.SEVERE, "newsettings was null");
			return null;
		}
		return this.newSettings.getConfigProfileSettings();
	}
	public INetworkProfileSettings getNetworkProfileSettings() {
		return this.newSettings.getNetworkProfileSettings();
	}
	public ISettingsExport getAdminSettingsExport(){
		return this.newSettings.getAdminSettingsExport();
	}
	public ISettingsExport getOcpp16SettingsExport(){
		return this.newSettings.getOcpp16SettingsExport();
	}

	public IPresetManager getPresetManager() {
		return this.newSettings.getPresetManager();
	}

	/**
	 * Encodes the bytes of the platform default charset as upper-case hex, for example "AB"
	 * becomes "4142"; fromAuthHex reverses it.
	 */
	public static String toAuthHex(String ascii) {
		return new String(Hex.encodeHex(ascii.getBytes(), false));
	}

	public static String fromAuthHex(String hex) {
		try {
			// Hex.decodeHex throws DecoderException on an odd-length string or a non-hex
			// character.
			return new String(Hex.decodeHex(hex.toCharArray()));
		} catch (DecoderException e) {
			e.printStackTrace();
			// On bad input the text comes back unchanged, so a key that was never hex-encoded
			// still passes through getBasicAuthCredentials as is.
			return hex;
		}
	}

	/**
	 * Matches the substrings anywhere in the key, not only as a prefix. filterPreset uses this to
	 * keep internal keys out of presets.
	 */
	@Override
	public boolean isInternal(String key) {
		return key.contains("intern") || key.contains("unique.id.");
	}

	/**
	 * Any key beginning with AuthorizationKey is kept out of listings.
	 * checkForNewConfigsAndAddThem also uses this to skip such keys.
	 */
	@Override
	public boolean shouldOmitFromLists(String key) {
		return key.startsWith("AuthorizationKey");
	}

	/**
	 * Builds one rotation entry per connector as "id.order" and stores the list in chargepoint
	 * state. Example: connectors 1 at offset 0 and 2 at offset 1 give "0.RTS,1.RTS,2.STR", which
	 * is split into three entries.
	 */
	public void updateSocketConfiguration(List<Connector<?>> connectors, ChargePoint cp, IServer server) throws IOException {

		StringBuffer b = new StringBuffer();
		// Entry 0 is always the plain RTS order and comes before every connector.
		b.append("0.RTS,");
		for (Connector<?> c : connectors) {
			b.append(c.getID());
			b.append(".");

			// Offsets -2 to 2 pick one of five phase orders. Any other offset appends nothing
			// after the dot, leaving an entry such as "3.".
			switch (c.getSwitchedPhasesOfConnectorOffset()) {
				case -2:
					b.append("TSR");
					break;
				case -1:
					b.append("SRT");
					break;
				case 0:
					b.append("RTS");
					break;
				case 1:
					b.append("STR");
					break;
				case 2:
					b.append("TRS");
					break;
			}

			b.append(",");
		}

		String phaseRotation = b.toString();
		// Drops the trailing comma. With no connectors the result is just "0.RTS".
		phaseRotation = phaseRotation.substring(0, phaseRotation.length() - 1);
		this.getChargepointStateSettings().setConnectorPhaseRotation(Arrays.asList(phaseRotation.split(",")));
		// Persists right away, so the new rotation survives a restart.
		this.saveSystem();
	}

	/**
	 * Returns the SMED zone's UTC offset in minutes at the given instant, so daylight saving is
	 * included. A zone at UTC+1 in winter and UTC+2 in summer yields 60 or 120 depending on the
	 * date.
	 */
	public int getSMEDTimezoneOffset(Date date) {

		Calendar c = Calendar.getInstance();
		c.setTime(date);

		// TimeZone.getTimeZone falls back to GMT for an unknown ID, which gives an offset of 0.
		TimeZone zone = TimeZone.getTimeZone(this.getConfigProfileSettings().getConnectorEvccSmedTimezone());
		// Converts milliseconds to minutes: 3600000 / 1000 / 60 = 60.
		return zone.getOffset(c.getTimeInMillis()) / 1000 / 60;

	}

	/**
	 * Snapshots the current properties, strips device-specific keys and saves them as a user
	 * preset. It returns false when a built-in preset file already has that name.
	 */
	public boolean createConfigPreset(String name) throws IOException {
		Properties p = new Properties();
		p.putAll(getProperties());
		filterPreset(p);
		return installConfigPreset(name, p, true);
	}

	protected void filterPreset(Properties p) {
		// Iterates a copy of the key set because keys are removed from p inside the loop.
		for (Object key : new HashSet<Object>(p.keySet())) {
			if (isInternal(key.toString())) {
				p.remove(key);
			}
			// Only String keys can match, since the set holds Strings.
			if (KEYS_TO_EXCLUDE_PRESET.contains(key)) {
				p.remove(key);
			}
			// Network keys and javax.net.ssl keys are removed by prefix, so no network or TLS
			// setup travels with a preset.
			if (key.toString().startsWith("network")) {
				p.remove(key);
			}
			if (key.toString().startsWith("javax.net.ssl")) {
				p.remove(key);
			}
		}
	}

	/**
	 * Installs every readable .properties file in the folder, either as a config preset or through
	 * the server's network configurator. A folder that is missing or is not a directory is
	 * ignored.
	 */
	public void installPresetsFromFirmwareUpgrade(File presetsDir, boolean isNetworkPreset) {

		try {
			if (presetsDir.isDirectory()) {
				log.info("Installing config preset from " + presetsDir.getAbsolutePath());

				File files[] = presetsDir.listFiles(pathname -> pathname.canRead() && pathname.isFile()
						&& pathname.getName().endsWith(".properties"));
				if (files != null) {
					for (File f : files) {
						// The preset name is the file name with ".properties" removed, for example
						// "a.b.properties" becomes "a.b".
						String name = f.getName().replace(".properties", "");
						// Each file has its own catch, so one bad file is logged and the rest are
						// still installed.
						try {
							Properties p = new Properties();
							try (FileInputStream inp = new FileInputStream(f)) {
								p.load(inp);
							}

							if(!isNetworkPreset) {
								// Passes false, so files go to the presets folder itself and
								// replace any file with the same name there.
								installConfigPreset(name, p, false);
							} else {
								ChargePointServer.getInstance().getNetworkConfigurator().installConfigPreset(name, p);
							}
						} catch (Throwable t) {
							log.log(Level.SEVERE, "", t);
						}
					}
				}
			}
		} catch (Throwable t) {
			log.log(Level.SEVERE, "", t);
		}
	}

	/**
	 * Writes props to presets/<name>.properties, or for a user preset to
	 * presets/user/<name>.properties. Returns true once the file is stored.
	 */
	public boolean installConfigPreset(String name, Properties props, boolean isUserPreset) throws IOException {
		log.info("Installing config preset " + name);
		File targetFile = Paths.get(systemPropsFile.getParent(), "presets", name + ".properties").toFile();
		// Rejects names that would leave the presets folder, such as "../x" or "a/b", by throwing
		// IOException before anything is written.
		if (!isPresetFileIn(targetFile, Paths.get(systemPropsFile.getParent(), "presets"))) {
			throw new IOException("Invalid config preset name: " + name);
		}
		if (isUserPreset) {
			// A user preset may not reuse the name of a file in the presets folder; that case
			// returns false without writing.
			if (targetFile.exists()) {
				return false;
			} else {
				// Only the presets folder is checked for a clash, so an existing user preset with
				// this name is overwritten.
				targetFile = Paths.get(systemPropsFile.getParent(), "presets/user", name + ".properties").toFile();
				if (!isPresetFileIn(targetFile, Paths.get(systemPropsFile.getParent(), "presets/user"))) {
					throw new IOException("Invalid config preset name: " + name);
				}
			}
		}
		// Creates or truncates the target file. If the presets/user folder does not exist,
		// FileOutputStream throws FileNotFoundException.
		try (FileOutputStream out = new FileOutputStream(targetFile)) {
			props.store(out, "Config preset: " + name);
		}
		return true;
	}

	/**
	 * Only presets under presets/user can be removed. It returns false for a name that escapes
	 * that folder or when the delete fails, for example because the file does not exist.
	 */
	public boolean removeInstalledConfigPreset(String name) throws IOException {
		log.info("Removing config preset " + name);
		File targetFile = Paths.get(systemPropsFile.getParent(), "presets/user", name + ".properties").toFile();
		if (!isPresetFileIn(targetFile, Paths.get(systemPropsFile.getParent(), "presets/user"))) {
			return false;
		}
		return targetFile.delete();
	}

	/**
	 * True only when the file's parent, after making it absolute and normalising it, is exactly
	 * the given folder. A nested subfolder, or a path that climbs out with "..", fails.
	 */
	private static boolean isPresetFileIn(File file, Path folder) {
		Path parent = file.toPath().toAbsolutePath().normalize().getParent();
		// Example: presets/../x.properties normalises to a parent one level above presets, so the
		// check fails.
		return parent != null && parent.equals(folder.toAbsolutePath().normalize());
	}

	/**
	 * Returns null when no preset with this name is found.
	 */
	public Properties exportConfigPreset(String name) throws IOException {
		log.info("Exporting config preset " + name);
		InputStream in = getInputStreamForPreset(name);
		if (in != null) {
			try {
				Properties t = new Properties();
				// Starts from the current properties and overlays the preset file. The result is
				// the current settings with the preset's values winning, minus the keys
				// filterPreset drops.
				t.putAll(getProperties());
				t.load(in);
				filterPreset(t);
				return t;
			} finally {
				in.close();
			}
		} else {
			return null;
		}
	}

	/**
	 * Delegates to setPreset.
	 */
	public boolean applyConfigPreset(String presetName) throws IOException {
		return setPreset(presetName);
	}

	public boolean applyConfigPresetDefault() throws IOException {
		String presetName = this.getConfigProfileSettings().getConfigPreset();
		// The value "none" means no preset is chosen; then nothing is applied and false is
		// returned.
		if (!presetName.equals("none")) {
			return this.applyConfigPreset(presetName);
		} else {
			return false;
		}
	}

	/**
	 * Loads the named preset and merges it into the settings. Keys the preset does not mention
	 * keep their current values, because importSettings is called in append mode.
	 */
	public boolean setPreset(String presetName) throws IOException {

		boolean ret = false;

		if(presetName == null) {
			return false;
		}

		try {
			InputStream in = getInputStreamForPreset(presetName);

			// Preset not found
			if (in == null) {
				return false;
			}

			log.info("Applying config preset " + presetName);
			try {
				this.saveLock();
				Properties t = new Properties();
				t.load(in);
				// Records which preset was applied; applyConfigPresetDefault and
				// checkForNewConfigsAndAddThem read this key back.
				t.put("config.preset", presetName);
				// Import happens between saveLock and saveRelease, and importSettings takes the
				// write lock itself.
				this.importSettings(t, true);
			} finally {
				in.close();
			}

			ret = true;
		}
		finally{
			this.saveRelease();
		}

		return ret;
	}

	/**
	 * Adds keys that exist in the current preset file but are missing from the settings, taking
	 * their values from the preset. Keys that are already present keep their values.
	 */
	@Override
	public final void checkForNewConfigsAndAddThem() {
		log.log(Level.INFO, "Checking if there are new configs added to the config preset.");

		// Held for the whole check. Every early return passes through the finally block, which
		// closes the stream and unlocks.
		lock.writeLock().lock();
		InputStream presetInputStream = null;
		try{
			IConfigProfileSettings configProfile = getConfigProfileSettings();
			if(configProfile == null){
				log.log(Level.SEVERE, "Config profile settings was null");
				return;
			}
			String presetName = configProfile.getConfigPreset();
			// An empty preset name returns before any file lookup.
			if("".equals(presetName)){
				log.log(Level.WARNING, "No preset config was present.");
				return;
			}
			presetInputStream = getInputStreamForPreset(presetName);
			if(presetInputStream == null){
				log.log(Level.WARNING, "Preset input stream is null");
				return;
			}

			Properties presetProperties =  new Properties();
			presetProperties.load(presetInputStream);

			Properties alreadyPresentProperties = this.getProperties();
			if(alreadyPresentProperties == null){
				log.warning("Received a null when retrieving the already present properties");
				return;
			}

			// This is a live view of presetProperties, so removeAll below also deletes those
			// entries from presetProperties. The keys that remain still have their values there.
			Set<Object> presetConfigKeySet = presetProperties.keySet();

			// Remove all keys which are already in the properties and see if set still contains anything.
			if(!presetConfigKeySet.removeAll(alreadyPresentProperties.keySet())){
				return;
			}

			if(!presetConfigKeySet.isEmpty()){
				for (Object configKey: presetConfigKeySet){
					if(configKey instanceof String){
						String configKeyString = (String)configKey;
						// TODO Should we really omit them?
						if(!shouldOmitFromLists(configKeyString)){
							this.setProperty(configKeyString, presetProperties.getProperty(configKeyString), SettingsComponent.CONFIGPROFILE, false);
							this.log.log(Level.INFO, "Added new config key ( " + configKeyString + ") to the properties");
						}
					}
				}

				// Saved once after all additions rather than once per key.
				this.saveSystem();
			}
			else{
				this.log.info("No new keys are present, not adding any new keys from the config profile.");
			}
		}catch (IllegalArgumentException | IOException e){
			log.log(Level.SEVERE, "Could not open config preset file: ", e);
		} finally{
			if(presetInputStream != null){
				try {
					presetInputStream.close();
				} catch (IOException e) {
					log.log(Level.WARNING, "Failed to close preset input stream: ", e);
				}
			}
			lock.writeLock().unlock();
			this.log.log(Level.INFO, "Finished checking new configs and adding them.");
		}

	}

	/**
	 * Lookup order is the classpath resource, then presets/<name>.properties, then
	 * presets/user/<name>.properties. The caller must close the stream it gets back.
	 */
	private InputStream getInputStreamForPreset(String name) throws FileNotFoundException {
		InputStream returnInputStream = this.getClass()
				.getResourceAsStream("/com/solravel/lccl/util/configpresets/" + name + ".properties");
		// A classpath preset always wins over a file on disk with the same name.
		if (returnInputStream == null) {
			if(this.systemPropsFile != null) {
				// Try other place
				File targetFile = Paths.get(systemPropsFile.getParent(), "presets", name + ".properties").toFile();
				// Same folder check as installConfigPreset, so a name such as "../x" returns null
				// instead of opening an outside file.
				if (!isPresetFileIn(targetFile, Paths.get(systemPropsFile.getParent(), "presets"))) {
					return null;
				}
				// Falls back to the user folder only when the presets folder has no such file.
				if (!targetFile.exists()) {
					targetFile = Paths.get(systemPropsFile.getParent(), "presets/user", name + ".properties").toFile();
					if (!isPresetFileIn(targetFile, Paths.get(systemPropsFile.getParent(), "presets/user"))) {
						return null;
					}
				}

				// If neither file is readable, execution falls through and returns the null
				// classpath result.
				if (targetFile.canRead()) {
					return new FileInputStream(targetFile);
				}
			}
			else{
				log.log(Level.WARNING, "system props file was null so returning null.");
				return null;
			}

		}
		return returnInputStream;
	}

	/**
	 * Unfiltered listing.
	 */
	public Set<String> getKnownPresets() {
		return getKnownPresets(false);
	}

	/**
	 * Returns the built-in names for the board type plus any user presets, sorted and without
	 * duplicates.
	 */
	public Set<String> getKnownPresets(boolean filter) {
		List<String> presets = new ArrayList<>();

		// Without a server, or with any board other than DigiBoard, the second list is used.
		if (server != null && server.getBoard() instanceof DigiBoard) {
			presets.addAll(getKnownPresetsDigi());
		} else {
			presets.addAll(getKnownPresetsNotDigi());
		}

		// With filter on, an empty or invalid filter setting hides every built-in preset. User
		// presets still appear, because they are added after the filter.
		if (filter) {
			filterPresets(presets, this.getConfigProfileSettings().getInternalConfigPresetFilter());
		}

		try {
			// Any failure here, including a null system properties file, is logged and the
			// built-in names are still returned.
			File files = new File(this.systemPropsFile.getParent(), "presets/user");
			if (files.isDirectory()) {
				File[] list = files
						.listFiles(pathname -> pathname.canRead() && pathname.isFile() && pathname.getName().endsWith(".properties"));
				if (list != null) {
					for (File f : list) {
						presets.add(f.getName().replace(".properties", ""));
					}
				}
			}
		} catch (Throwable t) {
			log.log(Level.SEVERE, "", t);
		}
		// Natural String order is case-sensitive, so names beginning with capitals sort before
		// lower-case ones.
		Collections.sort(presets);
		// LinkedHashSet keeps the sorted order and drops a user preset whose name repeats a
		// built-in one.
		return new LinkedHashSet<>(presets);
	}

	/**
	 * Wrapped in a new ArrayList because Arrays.asList is fixed-size, and filterPresets removes
	 * entries in place.
	 */
	protected List<String> getKnownPresetsDigi() {
		return new ArrayList<>(Arrays.asList(
						"com.solravel.ertu7.pro44.smart.shuko.v1",
						"solravel.pro400.ertu7.standalone.ENO001",
						"solravel.pro400.ertu7.standalone.ENO002",
						"izivia.citiz.ertu7.standalone.701H2211010VNE",
						"izivia.citiz.ertu7.standalone.703H2211010VNE",
						"izivia.citiz.ertu7.master.703H2211011VNE",
						"izivia.citiz.ertu7.master.701H2211012VNE",
						"izivia.citiz.ertu7.master.703H2211012VNE",
						"izivia.citiz.ertu7.slave.701H2211000VNN",
						"izivia.citiz.ertu7.slave.703H2211000VNN",
						"energyvision.brussel.ertu7.standalone.701CBB01100",
						"energyvision.brussel.ertu7.standalone.703CBA01100",
						"totalbe.antwerpen.ertu7.standalone.703CBA01100",
						"totalbe.brussel.ertu7.standalone.701CBB01100",
						"totalbe.brussel.ertu7.standalone.703CBA01100",
						"totalbe.gent.ertu7.standalone.703EAA01100",
						"totalnl.fryslan.ertu7.standalone.703AAC01100",
						"totalnl.mra.ertu7.standalone.703AAC01100",
						"nl.snm.ertu6.newmotion.connect.601C012110N.v1",
						"nl.snm.ertu6.newmotion.connect.601H012110L.v1",
						"nl.snm.ertu6.newmotion.connect.601S012110L.v1",
						"nl.snm.ertu6.newmotion.connect.603C012110N.v1",
						"nl.snm.ertu6.newmotion.connect.603H012110L.v1",
						"nl.snm.ertu6.newmotion.connect.603S012110L.v1",
						"nl.snm.ertu6.newmotion.advanced.601C212100N.v1",
						"nl.snm.ertu6.newmotion.advanced.601H212100L.v1",
						"nl.snm.ertu6.newmotion.advanced.601S212100L.v1",
						"nl.snm.ertu6.newmotion.advanced.603C212100N.v1",
						"nl.snm.ertu6.newmotion.advanced.603S212100L.v1",
						"nl.snm.ertu6.newmotion.business.pro.603C220100N.v1",
						"nl.snm.ertu6.newmotion.business.pro.603H220100L.v1",
						"nl.snm.ertu6.newmotion.business.pro.603S220100L.v1",
						"nl.snm.ertu6.newmotion.business.lite.603C020100N.v1",
						"nl.snm.ertu6.newmotion.business.lite.603H020100L.v1",
						"nl.snm.ertu6.newmotion.business.lite.603S020100L.v1",
						"test.nl.snm.ertu6.newmotion.connect.601C012110N.v1",
						"test.nl.snm.ertu6.newmotion.connect.601H012110L.v1",
						"test.nl.snm.ertu6.newmotion.connect.601S012110L.v1",
						"test.nl.snm.ertu6.newmotion.connect.603C012110N.v1",
						"test.nl.snm.ertu6.newmotion.connect.603H012110L.v1",
						"test.nl.snm.ertu6.newmotion.connect.603S012110L.v1",
						"test.nl.snm.ertu6.newmotion.advanced.601C212100N.v1",
						"test.nl.snm.ertu6.newmotion.advanced.601H212100L.v1",
						"test.nl.snm.ertu6.newmotion.advanced.601S212100L.v1",
						"test.nl.snm.ertu6.newmotion.advanced.603C212100N.v1",
						"test.nl.snm.ertu6.newmotion.advanced.603S212100L.v1",
						"test.nl.snm.ertu6.newmotion.business.pro.603C220100N.v1",
						"test.nl.snm.ertu6.newmotion.business.pro.603H220100L.v1",
						"test.nl.snm.ertu6.newmotion.business.pro.603S220100L.v1",
						"test.nl.snm.ertu6.newmotion.business.lite.603C020100N.v1",
						"test.nl.snm.ertu6.newmotion.business.lite.603H020100L.v1",
						"test.nl.snm.ertu6.newmotion.business.lite.603S020100L.v1"
		));
	}

	/**
	 * Returns a fresh mutable list on each call, so callers may filter it without affecting later
	 * calls.
	 */
	protected List<String> getKnownPresetsNotDigi() {
		List<String> ret = new ArrayList<>(Arrays.asList(
				"BC.DWB257.SOCPP.44kW.eRTU4",
				"BC.DWB257.SOCPP.44kW.eRTU4.scamelock",
				"BC.DWB258.JOCPP.44kW.eRTU4",
				"BC.DWB258.JOCPP.44kW.eRTU4.scamelock",
				"BC.PRO127.SOCPP.22kW.eRTU4",
				"BC.PRO129.JOCPP.44kW.eRTU4",
				"BC.PRO130.JOCPP.44kW.eRTU4",
				"BC.PRO44.SOCPP.22kW.eRTU2",
				"com.solravel.bluecorner.FKN.v1",
				"com.solravel.bluecorner.PRO22.smart.2c.v1",
				"com.solravel.bluecorner.PRO22.smart.pulse.v1",
				"com.solravel.bluecorner.PRO22.v1",
				"com.solravel.bluecorner.PRO44.smart.2c.v1",
				"com.solravel.bluecorner.PRO44.smart.pulse.v1",
				"com.solravel.bluecorner.PRO44.smart.v1",
				"com.solravel.bluecorner.PRO44.v1",
				"com.solravel.ertu4.DWB22.smart.v2",
				"com.solravel.ertu4.DWB44.smart.v2",
				"com.solravel.ertu4.PRO22.smart.schuko.v2",
				"com.solravel.ertu4.PRO22.smart.v2",
				"com.solravel.ertu4.PRO44.smart.schuko.v2",
				"com.solravel.ertu4.PRO44.smart.v2",
				"com.nexans.agicity.ap.evo.v1",
				"com.nexans.agicity.ap.primo.v1",
				"com.nexans.agicity.ap.v1",
				"com.nexans.ertu4.pro22.v1",
				"com.nexans.pro22",
				"eu.allego.fkn35",
				"eu.allego.mra",
				"eu.allego.pub22l",
				"eu.allego.sem22",
				"eu.allego.sem44",
				"EVW.PRO140.JOCPP.44kW.eRTU4",
				"fr.izivia.autolib.3.v1",
				"fr.izivia.autolib.3.v2",
				"fr.izivia.autolib.7.ef.v1",
				"fr.izivia.autolib.7.ef.V2-MID-6mAmp-MASTER",
				"fr.izivia.autolib.7.ef.v2",
				"fr.izivia.autolib.7.v1",
				"fr.izivia.autolib.7.V2-MID-6mAmp",
				"fr.izivia.autolib.7.v2",
				"fr.nexans.agicity.UNOv2.304107E.7.T2SLE",
				"fr.nexans.agicity.UNOv2.304109E.7.T2SL",
				"fr.nexans.agicity.UNOv2.304110E.7.T2SLE",
				"fr.nexans.agicity.UNOv2.304111E.7.T2SL",
				"Nexans.PRO125.22kW.eRTU4.T2S.EF",
				"nl.evnet.FKN.2S.acceptation.v1",
				"nl.evnet.FKN.2S.production.v1",
				"nl.evnet.FKN.2S.vendor.test.v1",
				"nl.evnet.P5.production.v1",
				"nl.evnet.PNB.production.v1",
				"nl.greenflux.brussel.ertu4.v2",
				"nl.greenflux.mra.2",
				"nl.lightmotion.v1.tnm",
				"nl.tnm.ertu3.business.lite.cable.dc.v1",
				"nl.tnm.ertu3.business.lite.cable.dc.v1.smed",
				"nl.tnm.ertu3.business.lite.cable.v1",
				"nl.tnm.ertu3.business.lite.cable.v1.smed",
				"nl.tnm.ertu3.business.lite.dc.v1",
				"nl.tnm.ertu3.business.lite.dc.v1.smed",
				"nl.tnm.ertu3.business.lite.dc.v1.smed.scamelock",
				"nl.tnm.ertu3.business.lite.v1",
				"nl.tnm.ertu3.business.lite.v1.smed",
				"nl.tnm.ertu3.business.lite.v1.smed.scamelock",
				"nl.tnm.ertu3.business.pro.cable.dc.v1",
				"nl.tnm.ertu3.business.pro.cable.dc.v1.smed",
				"nl.tnm.ertu3.business.pro.cable.v1",
				"nl.tnm.ertu3.business.pro.cable.v1.smed",
				"nl.tnm.ertu3.business.pro.dc.v1",
				"nl.tnm.ertu3.business.pro.dc.v1.smed",
				"nl.tnm.ertu3.business.pro.dc.v1.smed.scamelock",
				"nl.tnm.ertu3.business.pro.v1",
				"nl.tnm.ertu3.business.pro.v1.smed",
				"nl.tnm.ertu3.business.pro.v1.smed.scamelock",
				"nl.tnm.ertu3.home.advanced.cable.dc.v1",
				"nl.tnm.ertu3.home.advanced.cable.dc.v1.smed",
				"nl.tnm.ertu3.home.advanced.cable.v1",
				"nl.tnm.ertu3.home.advanced.cable.v1.smed",
				"nl.tnm.ertu3.home.advanced.dc.v1",
				"nl.tnm.ertu3.home.advanced.dc.v1.smed",
				"nl.tnm.ertu3.home.advanced.dc.v1.smed.scamelock",
				"nl.tnm.ertu3.home.advanced.ed11l.v1",
				"nl.tnm.ertu3.home.advanced.ed22l.v1",
				"nl.tnm.ertu3.home.advanced.ed22.v1",
				"nl.tnm.ertu3.home.advanced.ed7l.v1",
				"nl.tnm.ertu3.home.advanced.ed7.v1",
				"nl.tnm.ertu3.home.advanced.full.22.ocpp.compliant.v1",
				"nl.tnm.ertu3.home.advanced.full.22.v1",
				"nl.tnm.ertu3.home.advanced.v1",
				"nl.tnm.ertu3.home.advanced.v1.smed",
				"nl.tnm.ertu3.home.advanced.v1.smed.scamelock",
				"test.nl.tnm.ertu3.business.lite.cable.dc.v1",
				"test.nl.tnm.ertu3.business.lite.cable.dc.v1.smed",
				"test.nl.tnm.ertu3.business.lite.cable.v1",
				"test.nl.tnm.ertu3.business.lite.cable.v1.smed",
				"test.nl.tnm.ertu3.business.lite.dc.v1",
				"test.nl.tnm.ertu3.business.lite.dc.v1.smed",
				"test.nl.tnm.ertu3.business.lite.dc.v1.smed.scamelock",
				"test.nl.tnm.ertu3.business.lite.v1",
				"test.nl.tnm.ertu3.business.lite.v1.smed",
				"test.nl.tnm.ertu3.business.lite.v1.smed.scamelock",
				"test.nl.tnm.ertu3.business.pro.cable.dc.v1",
				"test.nl.tnm.ertu3.business.pro.cable.dc.v1.smed",
				"test.nl.tnm.ertu3.business.pro.cable.v1",
				"test.nl.tnm.ertu3.business.pro.cable.v1.smed",
				"test.nl.tnm.ertu3.business.pro.dc.v1",
				"test.nl.tnm.ertu3.business.pro.dc.v1.smed",
				"test.nl.tnm.ertu3.business.pro.dc.v1.smed.scamelock",
				"test.nl.tnm.ertu3.business.pro.v1",
				"test.nl.tnm.ertu3.business.pro.v1.smed",
				"test.nl.tnm.ertu3.business.pro.v1.smed.scamelock",
				"test.nl.tnm.ertu3.home.advanced.cable.dc.v1",
				"test.nl.tnm.ertu3.home.advanced.cable.dc.v1.smed",
				"test.nl.tnm.ertu3.home.advanced.cable.v1",
				"test.nl.tnm.ertu3.home.advanced.cable.v1.smed",
				"test.nl.tnm.ertu3.home.advanced.dc.v1",
				"test.nl.tnm.ertu3.home.advanced.dc.v1.smed",
				"test.nl.tnm.ertu3.home.advanced.dc.v1.smed.scamelock",
				"test.nl.tnm.ertu3.home.advanced.ed11l.v1",
				"test.nl.tnm.ertu3.home.advanced.ed22l.v1",
				"test.nl.tnm.ertu3.home.advanced.ed22.v1",
				"test.nl.tnm.ertu3.home.advanced.ed7l.v1",
				"test.nl.tnm.ertu3.home.advanced.ed7.v1",
				"test.nl.tnm.ertu3.home.advanced.full.22.v1",
				"test.nl.tnm.ertu3.home.advanced.v1",
				"test.nl.tnm.ertu3.home.advanced.v1.smed",
				"test.nl.tnm.ertu3.home.advanced.v1.smed.scamelock",
				"Total.Antwerpen.TEVC.22kW.ertu4",
				"Total.Brussel.Gflx.22kW.ertu4",
				"Total.DWB278.Gflx.22kW.eRTU4",
				"Total.DWB278.Gflx.22kW.eRTU4.scamelock",
				"Total.DWB279.TEVC.44kW.eRTU4",
				"Total.MRA2.Gflx.17kW.eRTU2",
				"Total.MRA4.Gflx.17kW.eRTU4",
				"Total.MRA5.Gflx.17kW.eRTU4",
				"Total.MRA5.Gflx.17kW.eRTU4.scamelock",
				"Total.MRA5.Gflx.22kW.eRTU4",
				"Total.Utrecht.Gflx.17kW.eRTU4",
				"Total.UtrechtM.Gflx.17kW.eRTU2"
		));
		return ret;
	}

	/**
	 * Keeps only entries whose whole name matches the regex, ignoring case. For example "test\..*"
	 * keeps names that begin with "test.".
	 */
	public void filterPresets(Collection<String> endpoints, String netPresetFilter) {
		if (netPresetFilter != null && !netPresetFilter.trim().isEmpty()) {
			try {
				Pattern p = Pattern.compile(netPresetFilter, Pattern.CASE_INSENSITIVE);
				// matches() needs the entire name to match, not just a substring.
				endpoints.removeIf(key -> !p.matcher(key).matches());
			}catch(PatternSyntaxException e){
				log.warning("network preset filter incorrect ??");
				// An invalid pattern removes everything rather than leaving the list unfiltered.
				endpoints.clear();
			}
		} else {
			log.warning("network preset filter empty ??");
			endpoints.clear();
		}
	}

	/**
	 * Maps display labels to OCPP endpoint URLs over http (SOAP), ws or wss. With filter on, the
	 * labels are matched the same way as in filterPresets.
	 */
	@SuppressWarnings("serial")
	public Map<String, String> getKnownEndpoints(boolean filter) {
		// An anonymous HashMap subclass filled in an instance initialiser, which is why the serial
		// warning is suppressed.
		Map<String, String> ret = new HashMap<String, String>() {
			{
				put("Blue Corner omgeving: private apn", "http://192.168.150.14:8079/Cpms-war/CentralSystemService15");
				put("Blue Corner test omgeving: private apn", "http://192.168.150.17:8080/Cpms-war/CentralSystemService15");
				put("Allego AMS: production private apn",
					"http://10.1.0.2/interface/services/centralsystem/ocpp/v1/5");
				put("Allego AMS: acceptance private apn",
					"http://10.1.0.3/interface/services/centralsystem/ocpp/v1/5");
				put("Allego AMS: test private apn",
					"http://10.1.0.4/interface/services/centralsystem/ocpp/v1/5");
				put("Allego AMS: production",
					"http://backoffice-a.example/interface/services/centralsystem/ocpp/v1/5");
				put("Allego AMS: acceptance",
					"http://acc.backoffice-a.example/interface/services/centralsystem/ocpp/v1/5");
				put("Allego AMS: test",
					"http://test.backoffice-a.example/interface/services/centralsystem/ocpp/v1/5");
				put("Allego AMS: production with ip",
					"http://203.0.113.10/interface/services/centralsystem/ocpp/v1/5");
				put("Allego AMS: acceptance with ip",
					"http://203.0.113.11/interface/services/centralsystem/ocpp/v1/5");
				put("Allego AMS: test with ip",
					"http://203.0.113.12/interface/services/centralsystem/ocpp/v1/5");
				put("Allego AMS: OCPP-j production", "ws://backoffice-a.example:9090/");
				put("Allego AMS: OCPP-j acceptance", "ws://acc.backoffice-a.example:9090/");
				put("Allego AMS: OCPP-j test", "ws://test.backoffice-a.example:9090/");
				put("Allego AMS: OCPP-j production and private apn", "ws://10.1.0.2:9090/");
				put("Allego AMS: OCPP-j acceptance and private apn", "ws://10.1.0.3:9090/");
				put("Allego AMS: OCPP-j test and private apn", "ws://10.1.0.4:9090/");

				put("evnet.nl live: soap 1.5 PLUS production (project Noord Brabant)",
					"http://10.36.10.3:8080/stationServer/services/CentralSystemServiceSoap15Plus");
				put("evnet.nl live: soap 1.5 production",
					"http://10.36.10.3:8080/stationServer/services/CentralSystemServiceSoap15");
				put("evnet.nl live: soap 1.2 production",
					"http://10.36.10.3:8080/stationServer/services/CentralSystemServiceSoap12");
				put("evnet.nl live: json/websocket production (only project Noord Brabant)",
						"ws://10.36.10.3:8080/stationServer/websocket");

				put("evnet.nl live: soap 1.5 PLUS pre-production (project Noord Brabant)",
						"http://10.10.107.3:8080/stationServer/services/CentralSystemServiceSoap15Plus");
				put("evnet.nl live: soap 1.5 pre-production",
						"http://10.10.107.3:8080/stationServer/services/CentralSystemServiceSoap15");
				put("evnet.nl live: soap 1.2 pre-production",
						"http://10.10.107.3:8080/stationServer/services/CentralSystemServiceSoap12");
				put("evnet.nl live: json/websocket pre-production (only project Noord Brabant)",
						"ws://10.10.107.3:8080/stationServer/websocket");

				put("evnet.nl live: soap 1.5 PLUS public pre-production (project Noord Brabant)",
						"http://203.0.113.13:8080/stationServer/services/CentralSystemServiceSoap15Plus");
				put("evnet.nl live: soap 1.5 public pre-production",
						"http://203.0.113.13:8080/stationServer/services/CentralSystemServiceSoap15");
				put("evnet.nl live: soap 1.2 public pre-production",
						"http://203.0.113.13:8080/stationServer/services/CentralSystemServiceSoap12");
				put("evnet.nl live: json/websocket public pre-production (only project Noord Brabant)",
						"ws://203.0.113.13:8080/stationServer/websocket");

				put("evc-net.com Last Mile Solutions: Soap 1.5 public with DNS",
						"http://www.backoffice-b.example/Services/SOAP/OCPP_CentralSystem.thr?ver=15");
				put("evc-net.com Last Mile Solutions: Soap 1.5 public",
					"http://203.0.113.14/Services/SOAP/OCPP_CentralSystem.thr?ver=15");
				put("evc-net.com Last Mile Solutions: Soap 1.5 private APN",
						"http://10.63.1.1/Services/SOAP/OCPP_CentralSystem.thr?ver=15");

				put("evc-net.com Last Mile Solutions: json/websocket public with DNS",
						"ws://ws.backoffice-b.example/");
				put("evc-net.com Last Mile Solutions: json/websocket public",
						"ws://203.0.113.15/");
				put("evc-net.com Last Mile Solutions: json/websocket private APN",
						"ws://10.63.1.3/");

				put("TNM cn-node secured public with DNS", "wss://cn-node.backoffice-c.example/ocppws/");
				put("TNM cn-node public with DNS", "ws://cn-node.backoffice-c.example/ocppws/");
				put("TNM production public with DNS", "ws://chargenetwork.backoffice-c.example/ocppws/");
				put("TNM production public", "ws://203.0.113.16/ocppws/");
				put("TNM sandbox public with DNS", "ws://sandbox.backoffice-c.example/ocppws/");
				put("TNM sandbox public", "ws://203.0.113.17/ocppws/");
				put("TNM production secured public with DNS", "wss://chargenetwork.backoffice-c.example/ocppws/");
				put("TNM production secured public", "wss://203.0.113.16/ocppws/");
				put("TNM sandbox secured public with DNS", "wss://sandbox.backoffice-c.example/ocppws/");
				put("TNM sandbox secured public", "wss://203.0.113.17/ocppws/");
			}
		};

		// The filter applies to the labels, not the URLs. An empty or invalid filter leaves an
		// empty map.
		if (filter) {
			filterEndpoints(ret, this.getConfigProfileSettings().getInternalEndpointFilter());
		}

		// Copied into a TreeMap so callers see the entries sorted by label.
		return new TreeMap<>(ret);
	}

	/**
	 * Reads a zip holding user.properties and/or system.properties or root.properties, and imports
	 * the merged result.
	 */
	public void importSettings(InputStream in, boolean append) throws IOException {
		ZipInputStream zip = new ZipInputStream(in);
		Properties propertiesUser = null;
		Properties propertiesSystem = null;

		ZipEntry entry = zip.getNextEntry();
		while (entry != null) {
			if (entry.getName().equals("user.properties")) {
				propertiesUser = new Properties();
				propertiesUser.load(zip);
			} else if (entry.getName().equals("system.properties") || entry.getName().equals("root.properties")) {
				propertiesSystem = new Properties();
				propertiesSystem.load(zip);
			}
			zip.closeEntry();
			entry = zip.getNextEntry();
		}

		// User values override system values for the same key.
		if(null != propertiesUser && null == propertiesSystem) {
			propertiesSystem = propertiesUser;
		} else if(null != propertiesUser){
			propertiesSystem.putAll(propertiesUser);
		}

		// A zip without any of these entries imports nothing and raises no error.
		if(null != propertiesSystem){
			importSettings(propertiesSystem, append);
		}
	}

	/**
	 * Applies prop to the system properties under the write lock and then saves. With append
	 * false, keys missing from prop are deleted first, so the result mirrors prop.
	 */
	public void importSettings(Map<Object, Object> prop, boolean append) throws IOException {
		// Events are queued here and fired only after the lock is released, so listeners that
		// start their own transactions do not run halfway through the import.
		final DelayedSettingsEventNotifier delayedNotifier = new DelayedSettingsEventNotifier(notifier);
		try {
			lock.writeLock().lock();
			if (!append) {
				// Iterate over a copy, keys are removed while looping
				for (Object k : new HashSet<Object>(this.propSystem.keySet())) {
					if (!prop.containsKey(k)) {
						this.propSystem.remove(k);
						// A removed key fires its change events with a null value.
						KeyBasedEventNotifier.notifyEventsForKey(k.toString(), null, newSettings, delayedNotifier);
					}
				}
			}
			for (Object k : prop.keySet()) {
				// Looks the value up by the key's string form; a null value becomes a null new
				// value.
				Object value = prop.get(k.toString());
				String newValue = null == value ? null  : String.valueOf(value);
				String oldValue = setProperty(k.toString(), newValue, null, false);

				// Events fire only for a non-null value that is new or differs from the old one,
				// so re-importing the same settings fires nothing.
				if(null != newValue && (null == oldValue || !newValue.equals(oldValue))) {
					KeyBasedEventNotifier.notifyEventsForKey(k.toString(), newValue, newSettings, delayedNotifier);
				}
			}
			// Persisted while still holding the lock.
			this.saveSystem();
		} finally {
			lock.writeLock().unlock();
			// In the finally block, so the queued events fire even if saving threw.
			delayedNotifier.notifyEvents();
		}
	}

	/**
	 * Same rules as filterPresets, applied to the map's keys: a whole-key match ignoring case, and
	 * an empty or invalid regex empties the map.
	 */
	private void filterEndpoints(Map<String, String> endpoints, String regex) {
		if (regex != null && !regex.trim().isEmpty()) {
			try {
				Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
				for (Iterator<Map.Entry<String, String>> it = endpoints.entrySet().iterator(); it.hasNext();) {
					final Map.Entry<String, String> next = it.next();
					final String key = next == null ? null : next.getKey();
					if (!p.matcher(key).matches()) {
						it.remove();
					}
				}
			} catch (PatternSyntaxException e) {
				endpoints.clear();
			}
		} else {
			endpoints.clear();
		}
	}

	/**
	 * Returns null unless basic or digest authorization is enabled. Otherwise it builds
	 * credentials from the charge point id and the hex-decoded authorization key.
	 */
	public Credentials getBasicAuthCredentials(String id) {

		IConfigProfileSettings cps = this.getConfigProfileSettings();
		if (!(cps.isOcppAuthorizationBasicAuth() || cps.isOcppAuthorizationDigestAuth())) {
			return null;
		}
		String key = cps.getAuthorizationKey();
		// In master mode each slave has its own key, looked up by the given id, instead of the
		// shared one.
		if (cps.isMasterEnabled()) {
			key = this.getChargepointStateSettings().getSlaveAuthorizationKey(id);
		}
		// Keys are stored in the hex form that toAuthHex produces, so they are decoded before use.
		return new Credentials(id, Settings.fromAuthHex(key));
	}

	/**
	 * server must not be null, because its network configurator is read. The same server is handed
	 * to the property fetcher, the precondition validator and the preset manager.
	 */
	public void setServer(IServer server) {
		this.server = server;
		this.systemPropertyFetcher.setChargePointServer(server);
		this.preconditionValidator.setChargePointServer(server);
		this.presetManager.setNetworkConfigurator(server.getNetworkConfigurator());
	}

	public String getDiagnosticsEncryptionKey() {
		// When the internal diagnostics-encryption flag is off, the result is an empty string, not
		// null.
		if (this.getConfigProfileSettings().isInternalDiagEncrypt()) {
			return StringObfuscator.deObfuscate("Z,jW,[XtorSS?,[ZU0vH{5S'");
		} else {
			return "";
		}
	}

	/**
	 * Returns the fixed firmware bundle key through the same decoding helper, whatever the
	 * settings say.
	 */
	public String getFirmwareBundleEncryptionKey() {
		return StringObfuscator.deObfuscate("KR8x}geJ4nk<A2Qbxn^Mk/fz");
	}

	/**
	 * Gathers the log.* properties, strips the prefix and loads them into the JDK LogManager. For
	 * example "log.handlers" becomes "handlers".
	 */
	public void configureLogging() {
		Properties properties = this.getProperties();
		Properties propertiesLog = new Properties();
		for (Object key : properties.keySet()) {
			String k = (String) key;
			if (k.startsWith("log.")) {
				propertiesLog.put(k.substring("log.".length()), properties.get(key));
			}
		}
		// With no log.* keys, the current logging setup is left alone. Otherwise readConfiguration
		// replaces the whole LogManager configuration.
		if(!propertiesLog.isEmpty()) {
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				propertiesLog.store(out, "");
				LogManager.getLogManager().readConfiguration(new ByteArrayInputStream(out.toByteArray()));
			} catch (IOException e) {
				log.log(Level.SEVERE, "Can't extract logging settings ??", e);
			}
		}
	}

	/**
	 * Fixed limit of 50 characters.
	 */
	public int getConfigurationMaxKeyLength() {
		return 50;
	}

	/**
	 * Returns def only when the key is absent.
	 */
	public String getStringProperty(String key, String def) {
		final String value = getProperty(key, null);
		return value == null ? def : value;
	}

	/**
	 * Only "true" (case ignored) reads as true; a missing or empty value gives def.
	 */
	public boolean getBooleanProperty(String key, boolean def) {
		final String value = getProperty(key, null);
		return value == null || value.isEmpty() ? def : value.equalsIgnoreCase("true");
	}

	/**
	 * A missing or unparsable value gives def, as for getLongProperty.
	 */
	public int getIntegerProperty(String key, int def) {
		// Integer.parseInt(null) throws NumberFormatException, so a missing key also returns def.
		try {
			return Integer.parseInt(getProperty(key, null));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/**
	 * A missing or unparsable value gives def, because Long.parseLong(null) throws
	 * NumberFormatException too.
	 */
	public long getLongProperty(String key, long def) {
		try {
			return Long.parseLong(getProperty(key, null));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/**
	 * Only value is stored; def does not affect the result.
	 */
	public void setLongProperty(String key, Long def, Long value) throws IOException {
		setNumberProperty(key, value);
	}

	/**
	 * A null value is passed on as a null string. Otherwise the number's toString form is stored,
	 * so 2.50 as a Double is stored as "2.5".
	 */
	public void setNumberProperty(String key, Number value) throws IOException {
		setProperty(key, value == null ? null : value.toString(), null);
	}

	public String getLocalNetworkInterfaceName() {
		return getNetworkProfileSettings().getLocalInterface();
	}

	/**
	 * Builds the File from the lcc.log.dir property as stored.
	 */
	public File getLoggingDir() {
		return new File(getProperty("lcc.log.dir", null));
	}

	/**
	 * Each block pairs a forward listener (sources to derived value) with a reverse one (derived
	 * value back to sources). Each listener runs in its own transaction, and most blocks then call
	 * a forward listener once with a null event to line the values up at startup.
	 */
	private void registerAsyncSettingsTranslators(){
		// Plug and charge identifier must be synchronised with the plugAndCharge setting
		final ISettingsEventListener updatePlugAndChargeIdentifier = (event) -> runTransaction((repo) -> {
			final IConfigProfileSettings profile = repo.getConfigProfileSettings();
			if(profile.isPlugAndChargeEnabled()){
				return profile.setPlugAndChargeIdentifier(profile.getPlugAndChargeToken()).isSuccess();
			}
			else {
				return profile.setPlugAndChargeIdentifier("").isSuccess();
			}
		});
		// Fires on a change of either the enabled flag or the token.
		getConfigProfileSettings().linkEventToPlugAndChargeEnabledChange().linkEventToPlugAndChargeTokenChange().addEventListener(updatePlugAndChargeIdentifier);
		getConfigProfileSettings().addPlugAndChargeIdentifierChangeListener((event) -> runTransaction((repo) -> {
			boolean success;
			final IConfigProfileSettings profile = repo.getConfigProfileSettings();
			final String identifier = profile.getPlugAndChargeIdentifier();
			// An empty identifier turns plug and charge off. A non-empty one becomes the token and
			// turns it on, and both writes must succeed.
			if(identifier.isEmpty()) {
				success = profile.setPlugAndChargeEnabled(false).isSuccess();
			}
			else{
				success = profile.setPlugAndChargeToken(identifier).isSuccess();
				success = success && profile.setPlugAndChargeEnabled(true).isSuccess();
			}
			return success;
		}));
		// Aligns the identifier with the stored flag and token once at startup.
		updatePlugAndChargeIdentifier.onEvent(null);

		//Endpoint
		// Split the endpoint location and the back office URL/PATH so that users with limited understanding of URLs can use it.
		// Note that there is a small chance the split is currently somewhat buggy, for example if the user has specified an endpoint location with a double slash in the path.
		final ISettingsEventListener endpointLocationListener = (event) -> runTransaction((repo) -> {
			boolean success = true;
			final IConfigProfileSettings profile = repo.getConfigProfileSettings();
			try {
				URI uri = new URI(profile.getOcppEndpointLocation());
				success = success && profile.setWiredBackOfficePath(uri.getPath()).isSuccess();
				// resolve("/") keeps scheme and authority and replaces the path with "/".
				success = success && profile.setWiredBackOfficeUrl(uri.resolve("/").toASCIIString()).isSuccess();
			} catch (URISyntaxException ex) {
				success = success && profile.setWiredBackOfficePath("").isSuccess();
				success = success && profile.setWiredBackOfficeUrl("").isSuccess();
			}
			return success;
		});
		getConfigProfileSettings().addOcppEndpointLocationChangeListener(endpointLocationListener);
		getConfigProfileSettings().addWiredBackOfficePathChangeListener((event) -> runTransaction((repo) -> {
			boolean success = true;
			final IConfigProfileSettings profile = repo.getConfigProfileSettings();
			try {
				URI uri = new URI(profile.getOcppEndpointLocation());
				String value = profile.getWiredBackOfficePath();
				if (!value.startsWith("/")) {
					value = "/" + value;
				}
				uri = uri.resolve(value);
				success = success && profile.setOcppEndpointLocation(uri.toASCIIString()).isSuccess();
			} catch (URISyntaxException ex) {
				success = success && profile.setWiredBackOfficePath("").isSuccess();
				success = success && profile.setWiredBackOfficeUrl("").isSuccess();
			}
			return success;
		}));
		getConfigProfileSettings().addWiredBackOfficeUrlChangeListener((event) -> runTransaction((repo) -> {
			boolean success = true;
			final IConfigProfileSettings profile = repo.getConfigProfileSettings();
			try {
				URI uri = new URI(profile.getOcppEndpointLocation());
				String value = profile.getWiredBackOfficeUrl();
				if (value.endsWith("/")) {
					value = value.substring(0, value.length() - 1);
				}
				uri = new URI(value + uri.getPath());
				success = success && profile.setOcppEndpointLocation(uri.toASCIIString()).isSuccess();
			} catch (URISyntaxException ex) {
				success = success && profile.setWiredBackOfficePath("").isSuccess();
				success = success && profile.setWiredBackOfficeUrl("").isSuccess();
			}
			return success;
		}));



		//Endpoint fallback
		final ISettingsEventListener fallbackLocationListener = (event) -> runTransaction((repo) -> {
			// Same split as the main endpoint, applied to the fallback location and the APN base
			// URL and path.
			boolean success = true;
			final IConfigProfileSettings profile = repo.getConfigProfileSettings();
			try {
				URI uri = new URI(profile.getOcppEndpointLocationFallback());
				success = success && profile.setApnBackOfficePath(uri.getPath()).isSuccess();
				success = success && profile.setApnBackOfficeUrl(uri.resolve("/").toASCIIString()).isSuccess();
			} catch (URISyntaxException ex) {
				success = success && profile.setApnBackOfficePath("").isSuccess();
				success = success && profile.setApnBackOfficeUrl("").isSuccess();
			}
			return success;
		});
		getConfigProfileSettings().addOcppEndpointLocationFallbackChangeListener(fallbackLocationListener);
		// Rebuilds the fallback location from the APN path, with the same leading-slash rule as
		// the wired path.
		getConfigProfileSettings().addApnBackOfficePathChangeListener((event) -> runTransaction((repo) -> {
			boolean success = true;
			final IConfigProfileSettings profile = repo.getConfigProfileSettings();
			try {
				URI uri = new URI(profile.getOcppEndpointLocationFallback());
				String value = profile.getApnBackOfficePath();
				if (!value.startsWith("/")) {
					value = "/" + value;
				}
				uri = uri.resolve(value);
				success = success && profile.setOcppEndpointLocationFallback(uri.toASCIIString()).isSuccess();
			} catch (URISyntaxException ex) {
				success = success && profile.setApnBackOfficePath("").isSuccess();
				success = success && profile.setApnBackOfficeUrl("").isSuccess();
			}
			return success;
		}));
		// Rebuilds the fallback location from the APN base URL plus the current fallback path,
		// trimming one trailing slash first.
		getConfigProfileSettings().addApnBackOfficeUrlChangeListener((event) -> runTransaction((repo) -> {
			boolean success = true;
			final IConfigProfileSettings profile = repo.getConfigProfileSettings();
			try {
				URI uri = new URI(profile.getOcppEndpointLocationFallback());
				String value = profile.getApnBackOfficeUrl();
				if (value.endsWith("/")) {
					value = value.substring(0, value.length() - 1);
				}
				uri = new URI(value + uri.getPath());
				success = success && profile.setOcppEndpointLocationFallback(uri.toASCIIString()).isSuccess();
			} catch (URISyntaxException ex) {
				success = success && profile.setApnBackOfficePath("").isSuccess();
				success = success && profile.setApnBackOfficeUrl("").isSuccess();
			}
			return success;
		}));

		// Both locations are split once at startup so the derived fields match the stored URLs.
		endpointLocationListener.onEvent(null);
		fallbackLocationListener.onEvent(null);

		//Phase
		final ISettingsEventListener updatePhaseConnected = (event) -> runTransaction((repo) -> {
			final IConfigProfileSettings profile = repo.getConfigProfileSettings();
			// Phase count 1 maps to "L1", 2 to "L1L2", and any other value to "L1L2L3".
			switch (profile.getChargepointPhase()) {
				case 1:
					return profile.setPhaseConnected("L1").isSuccess();
				case 2:
					return profile.setPhaseConnected("L1L2").isSuccess();
				default:
					return profile.setPhaseConnected("L1L2L3").isSuccess();
			}
		});
		getConfigProfileSettings().addChargepointPhaseChangeListener(updatePhaseConnected);
		getConfigProfileSettings().addPhaseConnectedChangeListener((event) -> runTransaction((repo) -> {
			final IConfigProfileSettings profile = repo.getConfigProfileSettings();
			// The reverse maps "L1" to 1 and "L1L2" to 2; any other text, including unexpected
			// values, becomes 3.
			switch (profile.getPhaseConnected()) {
				case "L1":
					return profile.setChargepointPhase(1).isSuccess();
				case "L1L2":
					return profile.setChargepointPhase(2).isSuccess();
				default:
					return profile.setChargepointPhase(3).isSuccess();
			}
		}));
		updatePhaseConnected.onEvent(null); // Translate from each other, doesn't matter in which direction.


		//Simplified network type
		final ISettingsEventListener updateSimplifiedNetworkType = (event) -> runTransaction((repo) -> {
			final INetworkProfileSettings profile = repo.getNetworkProfileSettings();
			// Both plain Ethernet types read as wired, the two Ethernet-with-modem-fallback types
			// as auto detect, and every other type as wireless.
			switch (profile.getNetworkType()) {
				case "ETH0_DHCP":
				case "ETH0_STATIC":
					return profile.setSimplifiedNetworkType("wired").isSuccess();
				case "ETH0_DHCP_FALLBACK_MODEM":
				case "ETH0_STATIC_FALLBACK_MODEM":
					return profile.setSimplifiedNetworkType("auto detect").isSuccess();
				default:
					return profile.setSimplifiedNetworkType("wireless").isSuccess();
			}
		});
		getNetworkProfileSettings().addNetworkTypeChangeListener(updateSimplifiedNetworkType);
		getNetworkProfileSettings().addSimplifiedNetworkTypeChangeListener((event) -> runTransaction((repo) -> {
			final INetworkProfileSettings profile = repo.getNetworkProfileSettings();
			switch (profile.getSimplifiedNetworkType()) {
				case "wired":
					// Going back always picks the DHCP variant for wired and auto detect, and
					// MODEM for anything else.
					return profile.setNetworkType(ENetworkType.ETH0_DHCP.name()).isSuccess();
				case "auto detect":
					return profile.setNetworkType(ENetworkType.ETH0_DHCP_FALLBACK_MODEM.name()).isSuccess();
				default:
					return profile.setNetworkType(ENetworkType.MODEM.name()).isSuccess();
			}
		}));
		updateSimplifiedNetworkType.onEvent(null); // Translate from each other, doesn't matter in which direction.


		//Use French schuko
		final ISettingsEventListener updateUseFrenchSchuko = (event) -> runTransaction((repo) -> {
			IConfigProfileSettings profile = repo.getConfigProfileSettings();
			List<Integer> driver =  profile.getDriverSchukoEvccPort();
			// True only when the single-connector-can-charge flag is set and the driver schuko
			// port list is exactly [1].
			if(profile.isChargepointSingleConnectorCanCharge()
					&& 1 == driver.size()
					&& (1 == driver.get(0))) {
				return profile.setUseFrenchSchuko(true).isSuccess();
			} else {
				return profile.setUseFrenchSchuko(false).isSuccess();
			}
		});
		getConfigProfileSettings().linkEventToDriverSchukoEvccPortChange().linkEventToChargepointSingleConnectorCanChargeChange().addEventListener(updateUseFrenchSchuko);
		getConfigProfileSettings().addUseFrenchSchukoChangeListener((event) -> runTransaction((repo) -> {
			final IConfigProfileSettings profile = repo.getConfigProfileSettings();
			if(profile.isUseFrenchSchuko()) {
				// Turning it on sets both underlying values; both writes must succeed.
				return profile.setChargepointSingleConnectorCanCharge(true).isSuccess() && profile.setDriverSchukoEvccPort(Collections.singletonList(1)).isSuccess();
			} else {
				// Turning it off clears the two values only when they currently form exactly that
				// combination; any other combination is left as it is.
				if (!profile.isChargepointSingleConnectorCanCharge() || !Collections.singletonList(1).equals(profile.getDriverSchukoEvccPort())) {
					return true;
				}
				return profile.setChargepointSingleConnectorCanCharge(false).isSuccess() && profile.setDriverSchukoEvccPort(Collections.emptyList()).isSuccess();
			}
		}));
		updateUseFrenchSchuko.onEvent(null); // Translate from each other, doesn't matter in which direction.


		//Loadbalancing mode + P1 port
		final ISettingsEventListener updateLoadbalancingMode = (event) -> runTransaction((repo) -> {
			// Mode 0 when there is no server or no load-balancing licence, 3 when the P1 port is
			// on, and 1 otherwise.
			int value = 0;
			final IServer server = this.getServer();
			if(null != server && server.getLicense().isLoadBalancingAllowed()) {
				if (repo.getChargepointStateSettings().isP1Port()) {
					value = 3;
				} else {
					value = 1;
				}
			}

			return repo.getChargepointStateSettings().setLoadbalancingMode(value).isSuccess();
		});
		// Recomputed when the P1 port setting or the licence changes.
		getChargepointStateSettings().linkEventToP1PortChange().linkEventToLoadBalancingLicenseChange().addEventListener(updateLoadbalancingMode);
		getChargepointStateSettings().addLoadbalancingModeChangeListener((event) -> runTransaction((repo) -> {
			int value = repo.getChargepointStateSettings().getLoadbalancingMode();
			final IServer server = this.getServer();
			if (null != server && server.getLicense().isLoadBalancingAllowed()) {
				// With the licence, mode 3 turns the P1 port on and any other mode turns it off.
				if (3 == value) {
					return repo.getChargepointStateSettings().setP1Port(true).isSuccess();
				} else {
					return repo.getChargepointStateSettings().setP1Port(false).isSuccess();
				}
			}
			// Without a server or licence, any non-zero mode is forced back to 0.
			if(0 != value) {
				return repo.getChargepointStateSettings().setLoadbalancingMode(0).isSuccess();
			}

			return true;
		}));
		updateLoadbalancingMode.onEvent(null); // Translate from each other, doesn't matter in which direction.


		//VDEARN4100
		final ISettingsEventListener updateVDEARN4100 = (event) -> runTransaction((repo) -> {
			IConfigProfileSettings profile = repo.getConfigProfileSettings();
			// Stays true only if history check is enabled, phase check time is at most 8, current
			// check time at most 35, gathering time at most 3, and gathering max lies between 3
			// and 20.
			boolean status = true;
			if(!profile.isSmartPhaseUsageHistoryCheckEnabled()){
				status = false;
			}

			if (profile.getSmartPhaseUsageHistoryCheckTime() > 8) {
				status = false;
			}
			if(profile.getSmartCurrentUsageHistoryCheckTime() > 35) {
				status = false;
			}
			if(profile.getSmartCurrentUsageHistoryGatheringTime() > 3){
				status = false;
			}
			int propertyValue = profile.getSmartCurrentUsageHistoryGatheringMax();
			// Both limits are inclusive, so 3 and 20 still pass.
			if(propertyValue > 20 || propertyValue < 3) {
				status = false;
			}
			return profile.setVDEARN4100(status).isSuccess();
		});
		getConfigProfileSettings().linkEventToSmartPhaseUsageHistoryCheckEnabledChange()
				.linkEventToSmartPhaseUsageHistoryCheckTimeChange()
				.linkEventToSmartCurrentUsageHistoryCheckTimeChange()
				.linkEventToSmartCurrentUsageHistoryGatheringTimeChange()
				.linkEventToSmartCurrentUsageHistoryGatheringMaxChange()
				.addEventListener(updateVDEARN4100);
		getConfigProfileSettings().addVDEARN4100ChangeListener((event) -> runTransaction((repo) -> {
			IConfigProfileSettings profile = repo.getConfigProfileSettings();
			// Setting it true writes the boundary values 8, 35, 3 and 20 and enables the check.
			// Setting it false leaves those values unchanged.
			if(profile.isVDEARN4100()) {
				return profile.setSmartPhaseUsageHistoryCheckEnabled(true).isSuccess()
						&& profile.setSmartPhaseUsageHistoryCheckTime(8).isSuccess()
						&& profile.setSmartCurrentUsageHistoryCheckTime(35).isSuccess()
						&& profile.setSmartCurrentUsageHistoryGatheringTime(3).isSuccess()
						&& profile.setSmartCurrentUsageHistoryGatheringMax(20).isSuccess();
			} else {
				return true;
			}
		}));
		updateVDEARN4100.onEvent(null); // when initialising this can be null, it's messy

		//ZEReady
		final ISettingsEventListener updateZEReady = (event) -> runTransaction((repo) -> {
			IConfigProfileSettings profile = repo.getConfigProfileSettings();
			boolean status = false;
			// Requires shunt welding, plus a minimum of at least 7.0 A on one phase or at least
			// 13.0 A on three phases. Two phases never qualify.
			if(profile.isShuntWelding()  ){
				if (profile.getChargepointPhase() == 1 && profile.getChargepointMinAmpPerPhase() >= 7.0) {
					status = true;
				} else if (profile.getChargepointPhase() == 3 && profile.getChargepointMinAmpPerPhase() >= 13.0) {
					status = true;
				}
			}
			return profile.setZEReady(status).isSuccess();
		});
		getConfigProfileSettings().linkEventToShuntWeldingChange().linkEventToChargepointPhaseChange().linkEventToChargepointMinAmpPerPhaseChange().addEventListener(updateZEReady);
		getConfigProfileSettings().addZEReadyChangeListener((event) -> runTransaction((repo) -> {
			IConfigProfileSettings profile = repo.getConfigProfileSettings();
			if(profile.isZEReady()) {
				// Setting it true raises the minimum to 7.0 on one phase, otherwise to 13.0, and
				// turns on shunt welding.
				if(profile.getChargepointPhase() == 1) {
					return profile.setChargepointMinAmpPerPhase(7.0).isSuccess() && profile.setShuntWelding(true).isSuccess();
				} else {
					return profile.setChargepointMinAmpPerPhase(13.0).isSuccess() && profile.setShuntWelding(true).isSuccess();
				}
			} else {
				// Setting it false puts the minimum back to 6.0 and leaves shunt welding as it is.
				return profile.setChargepointMinAmpPerPhase(6.0).isSuccess();
			}
		}));
		updateZEReady.onEvent(null); // when initialising this can be null, it's messy


		// Registered last, on the repository built in the constructor.
		ExternalLimitManager.registerAsyncSettingsTranslators(newSettings);
	}

	/**
	 * Runs transaction against a repository built on a copy of the system properties. The copy
	 * replaces the live properties only when the transaction returns true. A false result discards
	 * every change and every event it queued.
	 */
	public void runTransaction(ISettingsTransaction transaction){
		boolean success = false;
		final DelayedSettingsEventNotifier delayedNotifier = new DelayedSettingsEventNotifier(notifier);
		try {
			lock.writeLock().lock();
			// The copy isolates half-finished edits: nothing reaches propSystem until the whole
			// transaction has succeeded.
			PropertiesTransactionCopy copy = new PropertiesTransactionCopy(propSystem);
			IServer server = this.getServer();
			// The repository gets the delayed notifier, so events the transaction raises stay
			// queued until after commit and save.
			SettingsRepository repo = new SettingsRepository(copy, delayedNotifier, systemPropertyFetcher, new PresetManager(this, null == server ? null : server.getNetworkConfigurator()), new LicenseValidator(), preconditionValidator);

			if(transaction.run(repo)){
				// Commit is a reference swap to the copy, made while the write lock is still held.
				propSystem = copy.properties;
				success = true;
			}
		} finally {
			lock.writeLock().unlock();
		}

		if(success) {
			try {
				// Saved after the lock is released. A save failure is logged but does not undo the
				// commit.
				this.save();
			} catch (IOException e) {
				log.log(Level.SEVERE, "Problem saving properties files after transaction", e);
			}
			// Listeners reached from here may start new transactions, which is safe because the
			// lock is already free.
			delayedNotifier.notifyEvents();
		}

	}



	/**
	 * A store backed by a private Properties copy, used only inside runTransaction.
	 */
	private final class PropertiesTransactionCopy implements ISettingsStore {
		private final Properties properties = new Properties();

		public PropertiesTransactionCopy(Properties properties){
			// Copies the entries at construction, so later edits never touch the source object.
			this.properties.putAll(properties);
		}

		/**
		 * A null or empty key changes nothing and returns null. A null value removes the key. The
		 * previous value comes back trimmed.
		 */
		public String setProperty(String key, String value, SettingsComponent component) throws IOException {
			Object old = null;
			if (key != null && !key.isEmpty()) {
				if (value == null) {
					old = properties.remove(key);
				} else {
					old = properties.setProperty(key, value);
				}
			}
			return old == null ? null : String.valueOf(old).trim();
		}

		/**
		 * Left empty: writes to slaves cannot happen inside a transaction.
		 */
		public void setPropertyOnSlave(String chargeBoxIdentity, String key, String value) throws IOException {
			//Do nothing, can not do this!
		}

		/**
		 * Values are trimmed on read. A null or empty key yields null.
		 */
		public String getProperty(String key, SettingsComponent component) {
			String ret = null;
			if (key != null && !key.isEmpty()) {
				ret = properties.getProperty(key);
			}
			return ret == null ? null : ret.trim();
		}

		/**
		 * Left empty so listeners triggered during a transaction cannot nest another transaction
		 * on this copy.
		 */
		public void runTransaction(ISettingsTransaction transaction) {
			//No this is already a transaction !! don't do this recursively!
		}

	}
}
