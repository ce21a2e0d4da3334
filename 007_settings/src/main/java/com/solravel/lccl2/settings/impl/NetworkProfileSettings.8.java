package com.solravel.lccl2.settings.impl;

import com.solravel.lccl2.settings.api.INetworkProfileSettings;
import com.solravel.lccl2.settings.api.ISetConfigResult;
import com.solravel.lccl2.settings.api.ISettingsEvent;
import com.solravel.lccl2.settings.api.ISettingsEventListener;
import com.solravel.lccl2.settings.api.SettingsComponent;

import java.io.IOException;
import java.util.regex.Matcher;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Each setting follows the same pattern: a default resolver, a getter that falls back to that
 * default, and set and remove methods that report through SetConfigResult and fire a change event.
 * The static overloads take the repository explicitly, so they can be called without an instance.
 */
public final class NetworkProfileSettings  implements INetworkProfileSettings
{
	private static final Logger LOG = LoggerFactory.getLogger(NetworkProfileSettings.class);
	private final SettingsRepository repo;
	/**
	 * Every read and write in this class is scoped to the NETWORKPROFILE component of the settings
	 * store.
	 */
	private static final SettingsComponent component = SettingsComponent.NETWORKPROFILE;

	static ISetConfigResult setNetworkDHCPRange(SettingsRepository repo, int index1, String value)
	{
		// The index must be one of the options this CP reports. Other indexes are rejected with a
		// message before the value is validated or anything is written.
		if (!getIndexOptionsForNetworkDHCPRange(repo).contains(index1))
		{
			return  new SetConfigResult("Attempting to set config 'NetworkDHCPRange' with index "
					+ "'" + index1 + "'"
					+ " that doesn't exist on this CP.");
		}

		SetConfigResult result = new SetConfigResult(false);

		// matches() requires the whole value to fit the pattern, not just a prefix. A failed match
		// adds a message, which makes isSuccess() false and skips the write.
		final Matcher iPAddressNamedValidatorMatcher = NamedMemberVariables.iPAddressNamedValidator.matcher(value);
		if (!iPAddressNamedValidatorMatcher.matches())
		{
			result.addMessage("Value '" + value + "' does not comply with pattern '" + NamedMemberVariables.iPAddressNamedValidator + "'. This pattern represents an IP address or empty string.");
		}

		if (result.isSuccess())
		{
			try
			{
				// The index is spliced into the key template, so index 2 gives
				// "network.dhcp.range.2".
				String key = "network.dhcp.range.${1}".replace("${1}", String.valueOf(index1));
				String stringValue = value;
				String previousValue = repo.getSettingsStore().setProperty(key, stringValue, component);
				// Listeners are notified only when the stored text actually differs. Writing the
				// same value twice marks the result changed and fires the event only the first
				// time. A missing previous value counts as a change.
				if (previousValue == null || !previousValue.equals(stringValue))
				{
					result.changed();
					// The notification is sent after the store accepted the value, so a listener
					// reading the setting sees the new value.
					repo.getEventsManager().notifyNetworkDHCPRangeChanged(index1, stringValue);
				}
			}
			catch (IOException e)
			{
				result.addMessage(e.toString());
			}
		}
		return result;
	}

	@Override
	public ISetConfigResult removeNetworkDHCPRange(int index1)
	{
		return removeNetworkDHCPRange(repo, index1);
	}

	static ISetConfigResult removeNetworkDHCPRange(SettingsRepository repo, int index1)
	{
		// The remove path applies the same index check as the set path, so unknown indexes never
		// reach the store.
		if (!getIndexOptionsForNetworkDHCPRange(repo).contains(index1))
		{
			return  new SetConfigResult("Attempting to remove config 'NetworkDHCPRange' with index "
					+ "'" + index1 + "'"
					+ " that doesn't exist on this CP.");
		}

		SetConfigResult result = new SetConfigResult(false);
		try
		{
			// The remove path must build the key exactly as the set path does, or it would clear a
			// different property.
			String key = "network.dhcp.range.${1}".replace("${1}", String.valueOf(index1));
			// Writing null through setProperty is how this class clears a property.
			String previousValue = repo.getSettingsStore().setProperty(key, null, component);
			if (previousValue == null)
			{
				result.changed();
				repo.getEventsManager().notifyNetworkDHCPRangeChanged(index1, null);
			}
		}
		catch (IOException e)
		{
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToNetworkDHCPRangeChange()
	{
		// Each call creates a new event from the events manager and links it to this setting.
		// Repeated calls therefore create separate events rather than sharing one.
		final ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToNetworkDHCPRangeChange();
	}

	@Override
	public void addNetworkDHCPRangeChangeListener(final ISettingsEventListener listener)
	{
		// Each listener added here gets its own freshly linked event.
		linkEventToNetworkDHCPRangeChange().addEventListener(listener);
	}

	private static int resolveDefaultNetworkDHCPDefaultLeaseTime(SettingsRepository repo)
	{
		try
		{
			// The default depends on the network type: "ROUTER_NATETHMODEM" gives 86400, any other
			// type gives 1800. String.valueOf makes a null type compare as "null", so it takes the
			// 1800 branch instead of throwing.
			final String value = String.valueOf(getNetworkType(repo, true)).equals("ROUTER_NATETHMODEM") ? String.valueOf(86400l) : String.valueOf(1800l);
			return Integer.parseInt(value);
		}
		catch(IllegalArgumentException e)
		{
			// When the default cannot be parsed, the method logs a warning and returns 0 instead
			// of throwing, so callers always get an int.
			LOG.warn("Default value for config 'NetworkDHCPDefaultLeaseTime' can not be parsed!");
		}
		return 0;
	}

	@NotNull
	@Override
	public int getNetworkDHCPDefaultLeaseTime()
	{
		return getNetworkDHCPDefaultLeaseTime(repo, true);
	}

	/**
	 * The warnDependency argument is passed as true by the public getter. The body reads the store
	 * and falls back to the default.
	 */
	static int getNetworkDHCPDefaultLeaseTime(SettingsRepository repo, boolean warnDependency)
	{
		// An absent key falls back to the default, which follows the network type. So the
		// effective lease time can change when the network type changes, even though nothing is
		// stored under this key.
		String value = repo.getSettingsStore().getProperty("network.dhcp.default.lease.time", component);
		if (value==null)
		{
			return resolveDefaultNetworkDHCPDefaultLeaseTime(repo);
		}
		else
		{
			try
			{
				// A stored value that is not a valid int, such as "abc" or "99999999999", throws
				// NumberFormatException. That exception is caught as IllegalArgumentException
				// below.
				return Integer.parseInt(value);
			}
			catch(IllegalArgumentException e)
			{
				LOG.warn("Value for config 'NetworkDHCPDefaultLeaseTime' can not be parsed. Will revert to default value!");
				// A corrupt stored value is not rewritten. Each read logs the warning again and
				// recomputes the default from the current network type.
				return resolveDefaultNetworkDHCPDefaultLeaseTime(repo);
			}
		}
	}

	@Override
	public ISetConfigResult setNetworkDHCPDefaultLeaseTime(int value)
	{
		return setNetworkDHCPDefaultLeaseTime(repo, value);
	}

	static ISetConfigResult setNetworkDHCPDefaultLeaseTime(SettingsRepository repo, int value)
	{
		SetConfigResult result = new SetConfigResult(false);
		if (result.isSuccess())
		{
			try
			{
				String key = "network.dhcp.default.lease.time";
				// The int is stored in decimal text form, so 3600 is stored as "3600". The getter
				// parses that text back with Integer.parseInt.
				String stringValue = String.valueOf(value);
				String previousValue = repo.getSettingsStore().setProperty("network.dhcp.default.lease.time", stringValue, component);
				// The comparison is on stored text, so "03600" written elsewhere would count as
				// different from "3600".
				if (previousValue == null || !previousValue.equals(stringValue))
				{
					result.changed();
					repo.getEventsManager().notifyNetworkDHCPDefaultLeaseTimeChanged(stringValue);
				}
			}
			catch (IOException e)
			{
				result.addMessage(e.toString());
			}
		}
		return result;
	}

	@Override
	public ISetConfigResult removeNetworkDHCPDefaultLeaseTime()
	{
		return removeNetworkDHCPDefaultLeaseTime(repo);
	}

	static ISetConfigResult removeNetworkDHCPDefaultLeaseTime(SettingsRepository repo)
	{
		SetConfigResult result = new SetConfigResult(false);
		try
		{
			String key = "network.dhcp.default.lease.time";
			String previousValue = repo.getSettingsStore().setProperty("network.dhcp.default.lease.time", null, component);
			if (previousValue == null)
			{
				result.changed();
				repo.getEventsManager().notifyNetworkDHCPDefaultLeaseTimeChanged(null);
			}
		}
		catch (IOException e)
		{
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToNetworkDHCPDefaultLeaseTimeChange()
	{
		final ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToNetworkDHCPDefaultLeaseTimeChange();
	}

	@Override
	public void addNetworkDHCPDefaultLeaseTimeChangeListener(final ISettingsEventListener listener)
	{
		linkEventToNetworkDHCPDefaultLeaseTimeChange().addEventListener(listener);
	}

	private static int resolveDefaultNetworkDHCPMaxLeaseTime(SettingsRepository repo)
	{
		try
		{
			// The default depends on the network type: "ROUTER_NATETHMODEM" gives 172800, any
			// other type gives 7200. A null type reads as "null" and gets 7200.
			final String value = String.valueOf(getNetworkType(repo, true)).equals("ROUTER_NATETHMODEM") ? String.valueOf(172800l) : String.valueOf(7200l);
			return Integer.parseInt(value);
		}
		catch(IllegalArgumentException e)
		{
			LOG.warn("Default value for config 'NetworkDHCPMaxLeaseTime' can not be parsed!");
		}
		return 0;
	}

	@NotNull
	@Override
	public int getNetworkDHCPMaxLeaseTime()
	{
		return getNetworkDHCPMaxLeaseTime(repo, true);
	}

	static int getNetworkDHCPMaxLeaseTime(SettingsRepository repo, boolean warnDependency)
	{
		// An absent key falls back to the default, which follows the network type. So the
		// effective max lease time can change when the network type changes, even though nothing
		// is stored under this key.
		String value = repo.getSettingsStore().getProperty("network.dhcp.max.lease.time", component);
		if (value==null)
		{
			return resolveDefaultNetworkDHCPMaxLeaseTime(repo);
		}
		else
		{
			try
			{
				return Integer.parseInt(value);
			}
			catch(IllegalArgumentException e)
			{
				LOG.warn("Value for config 'NetworkDHCPMaxLeaseTime' can not be parsed. Will revert to default value!");
				// A corrupt stored value is not rewritten. Each read logs the warning again and
				// recomputes the default from the current network type.
				return resolveDefaultNetworkDHCPMaxLeaseTime(repo);
			}
		}
	}

	@Override
	public ISetConfigResult setNetworkDHCPMaxLeaseTime(int value)
	{
		return setNetworkDHCPMaxLeaseTime(repo, value);
	}

	static ISetConfigResult setNetworkDHCPMaxLeaseTime(SettingsRepository repo, int value)
	{
		SetConfigResult result = new SetConfigResult(false);
		if (result.isSuccess())
		{
			try
			{
				String key = "network.dhcp.max.lease.time";
				// The int is stored in decimal text form. The getter parses it back with
				// Integer.parseInt.
				String stringValue = String.valueOf(value);
				String previousValue = repo.getSettingsStore().setProperty("network.dhcp.max.lease.time", stringValue, component);
				if (previousValue == null || !previousValue.equals(stringValue))
				{
					result.changed();
					repo.getEventsManager().notifyNetworkDHCPMaxLeaseTimeChanged(stringValue);
				}
			}
			catch (IOException e)
			{
				result.addMessage(e.toString());
			}
		}
		return result;
	}

	@Override
	public ISetConfigResult removeNetworkDHCPMaxLeaseTime()
	{
		return removeNetworkDHCPMaxLeaseTime(repo);
	}

	static ISetConfigResult removeNetworkDHCPMaxLeaseTime(SettingsRepository repo)
	{
		SetConfigResult result = new SetConfigResult(false);
		try
		{
			String key = "network.dhcp.max.lease.time";
			String previousValue = repo.getSettingsStore().setProperty("network.dhcp.max.lease.time", null, component);
			if (previousValue == null)
			{
				result.changed();
				repo.getEventsManager().notifyNetworkDHCPMaxLeaseTimeChanged(null);
			}
		}
		catch (IOException e)
		{
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToNetworkDHCPMaxLeaseTimeChange()
	{
		final ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToNetworkDHCPMaxLeaseTimeChange();
	}

	@Override
	public void addNetworkDHCPMaxLeaseTimeChangeListener(final ISettingsEventListener listener)
	{
		linkEventToNetworkDHCPMaxLeaseTimeChange().addEventListener(listener);
	}

	private static String resolveDefaultNetworkEthDevice(SettingsRepository repo)
	{
		String value = "eth0";
		return value;
	}

	@NotNull
	@Override
	public String getNetworkEthDevice()
	{
		return getNetworkEthDevice(repo, true);
	}

	static String getNetworkEthDevice(SettingsRepository repo, boolean warnDependency)
	{
		// The getters for string settings never return null. An absent key yields the built-in
		// default instead.
		String value = repo.getSettingsStore().getProperty("network.eth.device", component);
		if (value==null)
		{
			return resolveDefaultNetworkEthDevice(repo);
		}
		else
		{
			return value;
		}
	}

	@Override
	public ISetConfigResult setNetworkEthDevice(String value)
	{
		return setNetworkEthDevice(repo, value);
	}

	static ISetConfigResult setNetworkEthDevice(SettingsRepository repo, String value)
	{
		SetConfigResult result = new SetConfigResult(false);
		if (result.isSuccess())
		{
			try
			{
				String key = "network.eth.device";
				// The value is stored as given, with no format check, unlike the DHCP range.
				String stringValue = value;
				String previousValue = repo.getSettingsStore().setProperty("network.eth.device", stringValue, component);
				if (previousValue == null || !previousValue.equals(stringValue))
				{
					result.changed();
					repo.getEventsManager().notifyNetworkEthDeviceChanged(stringValue);
				}
			}
			catch (IOException e)
			{
				result.addMessage(e.toString());
			}
		}
		return result;
	}

	@Override
	public ISetConfigResult removeNetworkEthDevice()
	{
		return removeNetworkEthDevice(repo);
	}

	static ISetConfigResult removeNetworkEthDevice(SettingsRepository repo)
	{
		SetConfigResult result = new SetConfigResult(false);
		try
		{
			String key = "network.eth.device";
			String previousValue = repo.getSettingsStore().setProperty("network.eth.device", null, component);
			if (previousValue == null)
			{
				result.changed();
				repo.getEventsManager().notifyNetworkEthDeviceChanged(null);
			}
		}
		catch (IOException e)
		{
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToNetworkEthDeviceChange()
	{
		final ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToNetworkEthDeviceChange();
	}

	@Override
	public void addNetworkEthDeviceChangeListener(final ISettingsEventListener listener)
	{
		linkEventToNetworkEthDeviceChange().addEventListener(listener);
	}

	private static String resolveDefaultNetworkDomainName(SettingsRepository repo)
	{
		String value = "device.example";
		return value;
	}

	@NotNull
	@Override
	public String getNetworkDomainName()
	{
		return getNetworkDomainName(repo, true);
	}

	static String getNetworkDomainName(SettingsRepository repo, boolean warnDependency)
	{
		String value = repo.getSettingsStore().getProperty("network.domainname", component);
		if (value==null)
		{
			return resolveDefaultNetworkDomainName(repo);
		}
		else
		{
			return value;
		}
	}

	@Override
	public ISetConfigResult setNetworkDomainName(String value)
	{
		return setNetworkDomainName(repo, value);
	}

	static ISetConfigResult setNetworkDomainName(SettingsRepository repo, String value)
	{
		SetConfigResult result = new SetConfigResult(false);
		if (result.isSuccess())
		{
			try
			{
				String key = "network.domainname";
				String stringValue = value;
				String previousValue = repo.getSettingsStore().setProperty("network.domainname", stringValue, component);
				if (previousValue == null || !previousValue.equals(stringValue))
				{
					result.changed();
					repo.getEventsManager().notifyNetworkDomainNameChanged(stringValue);
				}
			}
			catch (IOException e)
			{
				result.addMessage(e.toString());
			}
		}
		return result;
	}

	@Override
	public ISetConfigResult removeNetworkDomainName()
	{
		return removeNetworkDomainName(repo);
	}

	static ISetConfigResult removeNetworkDomainName(SettingsRepository repo)
	{
		SetConfigResult result = new SetConfigResult(false);
		try
		{
			String key = "network.domainname";
			String previousValue = repo.getSettingsStore().setProperty("network.domainname", null, component);
			if (previousValue == null)
			{
				result.changed();
				repo.getEventsManager().notifyNetworkDomainNameChanged(null);
			}
		}
		catch (IOException e)
		{
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToNetworkDomainNameChange()
	{
		final ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToNetworkDomainNameChange();
	}

	@Override
	public void addNetworkDomainNameChangeListener(final ISettingsEventListener listener)
	{
		linkEventToNetworkDomainNameChange().addEventListener(listener);
	}

	private static String resolveDefaultNetworkWifi0SSID(SettingsRepository repo)
	{
		String value = "CP_Wifi_AP_SSID";
		return value;
	}

	@NotNull
	@Override
	public String getNetworkWifi0SSID()
	{
		return getNetworkWifi0SSID(repo, true);
	}

	static String getNetworkWifi0SSID(SettingsRepository repo, boolean warnDependency)
	{
		String value = repo.getSettingsStore().getProperty("network.wifi0.ssid", component);
		if (value==null)
		{
			return resolveDefaultNetworkWifi0SSID(repo);
		}
		else
		{
			return value;
		}
	}

	@Override
	public ISetConfigResult setNetworkWifi0SSID(String value)
	{
		return setNetworkWifi0SSID(repo, value);
	}

	static ISetConfigResult setNetworkWifi0SSID(SettingsRepository repo, String value)
	{
		SetConfigResult result = new SetConfigResult(false);
		if (result.isSuccess())
		{
			try
			{
				String key = "network.wifi0.ssid";
				String stringValue = value;
				String previousValue = repo.getSettingsStore().setProperty("network.wifi0.ssid", stringValue, component);
				if (previousValue == null || !previousValue.equals(stringValue))
				{
					result.changed();
					repo.getEventsManager().notifyNetworkWifi0SSIDChanged(stringValue);
				}
			}
			catch (IOException e)
			{
				result.addMessage(e.toString());
			}
		}
		return result;
	}

	@Override
	public ISetConfigResult removeNetworkWifi0SSID()
	{
		return removeNetworkWifi0SSID(repo);
	}

	static ISetConfigResult removeNetworkWifi0SSID(SettingsRepository repo)
	{
		SetConfigResult result = new SetConfigResult(false);
		try
		{
			String key = "network.wifi0.ssid";
			String previousValue = repo.getSettingsStore().setProperty("network.wifi0.ssid", null, component);
			if (previousValue == null)
			{
				result.changed();
				repo.getEventsManager().notifyNetworkWifi0SSIDChanged(null);
			}
		}
		catch (IOException e)
		{
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToNetworkWifi0SSIDChange()
	{
		final ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToNetworkWifi0SSIDChange();
	}

	@Override
	public void addNetworkWifi0SSIDChangeListener(final ISettingsEventListener listener)
	{
		linkEventToNetworkWifi0SSIDChange().addEventListener(listener);
	}

	private static String resolveDefaultNetworkWifi1SSID(SettingsRepository repo)
	{
		String value = "";
		return value;
	}

	@NotNull
	@Override
	public String getNetworkWifi1SSID()
	{
		return getNetworkWifi1SSID(repo, true);
	}

	static String getNetworkWifi1SSID(SettingsRepository repo, boolean warnDependency)
	{
		String value = repo.getSettingsStore().getProperty("network.wifi1.ssid", component);
		if (value==null)
		{
			return resolveDefaultNetworkWifi1SSID(repo);
		}
		else
		{
			return value;
		}
	}

	@Override
	public ISetConfigResult setNetworkWifi1SSID(String value)
	{
		return setNetworkWifi1SSID(repo, value);
	}

	static ISetConfigResult setNetworkWifi1SSID(SettingsRepository repo, String value)
	{
		SetConfigResult result = new SetConfigResult(false);
		if (result.isSuccess())
		{
			try
			{
				String key = "network.wifi1.ssid";
				String stringValue = value;
				String previousValue = repo.getSettingsStore().setProperty("network.wifi1.ssid", stringValue, component);
				if (previousValue == null || !previousValue.equals(stringValue))
				{
					result.changed();
					repo.getEventsManager().notifyNetworkWifi1SSIDChanged(stringValue);
				}
			}
			catch (IOException e)
			{
				result.addMessage(e.toString());
			}
		}
		return result;
	}

	@Override
	public ISetConfigResult removeNetworkWifi1SSID()
	{
		return removeNetworkWifi1SSID(repo);
	}

	static ISetConfigResult removeNetworkWifi1SSID(SettingsRepository repo)
	{
		SetConfigResult result = new SetConfigResult(false);
		try
		{
			String key = "network.wifi1.ssid";
			String previousValue = repo.getSettingsStore().setProperty("network.wifi1.ssid", null, component);
			if (previousValue == null)
			{
				result.changed();
				repo.getEventsManager().notifyNetworkWifi1SSIDChanged(null);
			}
		}
		catch (IOException e)
		{
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToNetworkWifi1SSIDChange()
	{
		final ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToNetworkWifi1SSIDChange();
	}

	@Override
	public void addNetworkWifi1SSIDChangeListener(final ISettingsEventListener listener)
	{
		linkEventToNetworkWifi1SSIDChange().addEventListener(listener);
	}

	private static String resolveDefaultNetworkWifi0Passphrase(SettingsRepository repo)
	{
		String value = "<WIFI_PASSPHRASE>";
		return value;
	}

	@NotNull
	@Override
	public String getNetworkWifi0Passphrase()
	{
		return getNetworkWifi0Passphrase(repo, true);
	}

	static String getNetworkWifi0Passphrase(SettingsRepository repo, boolean warnDependency)
	{
		// The getter returns the stored value unchanged when present, otherwise the built-in
		// default.
		String value = repo.getSettingsStore().getProperty("network.wifi0.passphrase", component);
		if (value==null)
		{
			return resolveDefaultNetworkWifi0Passphrase(repo);
		}
		else
		{
			return value;
		}
	}

	@Override
	public ISetConfigResult setNetworkWifi0Passphrase(String value)
	{
		return setNetworkWifi0Passphrase(repo, value);
	}

	static ISetConfigResult setNetworkWifi0Passphrase(SettingsRepository repo, String value)
	{
		SetConfigResult result = new SetConfigResult(false);
		if (result.isSuccess())
		{
			try
			{
				String key = "network.wifi0.passphrase";
				String stringValue = value;
				String previousValue = repo.getSettingsStore().setProperty("network.wifi0.passphrase", stringValue, component);
				if (previousValue == null || !previousValue.equals(stringValue))
				{
					result.changed();
					repo.getEventsManager().notifyNetworkWifi0PassphraseChanged(stringValue);
				}
			}
			catch (IOException e)
			{
				result.addMessage(e.toString());
			}
		}
		return result;
	}

	@Override
	public ISetConfigResult removeNetworkWifi0Passphrase()
	{
		return removeNetworkWifi0Passphrase(repo);
	}

	static ISetConfigResult removeNetworkWifi0Passphrase(SettingsRepository repo)
	{
		SetConfigResult result = new SetConfigResult(false);
		try
		{
			String key = "network.wifi0.passphrase";
			String previousValue = repo.getSettingsStore().setProperty("network.wifi0.passphrase", null, component);
			if (previousValue == null)
			{
				result.changed();
				repo.getEventsManager().notifyNetworkWifi0PassphraseChanged(null);
			}
		}
		catch (IOException e)
		{
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToNetworkWifi0PassphraseChange()
	{
		final ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToNetworkWifi0PassphraseChange();
	}

	@Override
	public void addNetworkWifi0PassphraseChangeListener(final ISettingsEventListener listener)
	{
		linkEventToNetworkWifi0PassphraseChange().addEventListener(listener);
	}
}
