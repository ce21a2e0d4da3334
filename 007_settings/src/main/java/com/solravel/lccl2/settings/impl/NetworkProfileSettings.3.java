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
 * Container for NetworkProfileSettings settings.
 * 
 */
public final class NetworkProfileSettings implements INetworkProfileSettings {

	private static final Logger LOG = LoggerFactory.getLogger(NetworkProfileSettings.class);

	private final SettingsRepository repo;

	/**
	 * Every store call passes this component, so these keys are read and written within the
	 * NETWORKPROFILE scope.
	 */
	private static final SettingsComponent component = SettingsComponent.NETWORKPROFILE;

	static ISetConfigResult removeNameserver(SettingsRepository repo, int index) {
		// Check if index exists.
		if (!getIndexOptionsForNameserver(repo).contains(index)) {
			return new SetConfigResult("Attempting to remove config 'Nameserver' with index '" + index
					+ "' that doesn't exist on this CP.");
		}

		SetConfigResult result = new SetConfigResult(false);
		try {
			// The index is put into the key template, so index 3 gives the key
			// "network.nameserver.3".
			String key = "network.nameserver.${1}".replace("${1}", String.valueOf(index));
			// Writing null to the store clears the key. The call returns the value that was there
			// before.
			String previousValue = repo.getSettingsStore().setProperty(key, null, component);
			if (previousValue == null) {
				result.changed();
				repo.getEventsManager().notifyNameserverChanged(index, null);
			}
		} catch (IOException e) {
			// A store failure is turned into a message on the result. The result is not marked
			// changed and no event is sent.
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToNameserverChange() {
		// Each call creates a new event from the events manager. Every listener added through the
		// add method is attached to its own new event.
		ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToNameserverChange();
	}

	@Override
	public void addNameserverChangeListener(ISettingsEventListener listener) {
		// The listener is attached to a newly created event that is linked to Nameserver changes.
		this.linkEventToNameserverChange().addEventListener(listener);
	}

	/**
	 * Get the default value for NameserverDomain.
	 * 
	 * @return the default value for NameserverDomain.
	 */
	private static String resolveDefaultNameserverDomain(SettingsRepository repo) {
		String value = "chargepoint.example";
		return value;
	}
	
	@Override
	@NotNull
	public String getNameserverDomain() {
		// The public getter reads through the static form, so both forms give the same value.
		return getNameserverDomain(this.repo, true);
	}

	static String getNameserverDomain(SettingsRepository repo, boolean warnDependency) {
		String value = repo.getSettingsStore().getProperty("network.nameserver.domain", component);
		// A missing key means the value is unset, so the default is returned. A stored empty
		// string is not missing and is returned as it is.
		if (value == null) {
			return resolveDefaultNameserverDomain(repo);
		}
		return value;
	}

	@Override
    public ISetConfigResult setNameserverDomain(String value) {
        return setNameserverDomain(this.repo, value);
    }
	
	static ISetConfigResult setNameserverDomain(SettingsRepository repo, String value) {
		final SetConfigResult result = new SetConfigResult(false);
        if(result.isSuccess()) {
            try {
        		String key = "network.nameserver.domain";
        		String stringValue = value;
                // The domain is stored without a format check, so any string is accepted.
                String previousValue = repo.getSettingsStore().setProperty("network.nameserver.domain", stringValue, component);
                // Listeners are told only when the stored text really changes. Setting the same
                // value twice fires one event, and the first write to an unset key always fires.
                if (previousValue == null || !previousValue.equals(stringValue)) {
                    result.changed();
        			repo.getEventsManager().notifyNameserverDomainChanged(stringValue);
    			}
            } catch (IOException e) {
                result.addMessage(e.toString());
            }
        }

        return result;
    }

	@Override
	public ISetConfigResult removeNameserverDomain() {
		return removeNameserverDomain(this.repo);
	}

	static ISetConfigResult removeNameserverDomain(SettingsRepository repo) {

		SetConfigResult result = new SetConfigResult(false);
		try {
			String key = "network.nameserver.domain";
			// Writing null clears the domain. Later reads then return the default,
			// chargepoint.example.
			String previousValue = repo.getSettingsStore().setProperty("network.nameserver.domain", null, component);
			if (previousValue == null) {
				result.changed();
				repo.getEventsManager().notifyNameserverDomainChanged(null);
			}
		} catch (IOException e) {
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToNameserverDomainChange() {
		// A new event is created on every call and linked to NameserverDomain changes.
		ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToNameserverDomainChange();
	}

	@Override
	public void addNameserverDomainChangeListener(ISettingsEventListener listener) {
		this.linkEventToNameserverDomainChange().addEventListener(listener);
	}
	
	/**
	 * Get the default value for StaticIpUse.
	 * 
	 * @return the default value for StaticIpUse.
	 */
	private static boolean resolveDefaultStaticIpUse(SettingsRepository repo) {
    	try {
    		// StaticIpUse defaults to false when the key is unset.
    		String value = String.valueOf(false);
    		
			return Boolean.parseBoolean(value);
		} catch (IllegalArgumentException e) {
			LOG.warn("Default value for config 'StaticIpUse' can not be parsed!");
		}
		return false;
	}
    
	@Override
	@NotNull
	public boolean isStaticIpUse() {
		return isStaticIpUse(this.repo, true);
	}

	static boolean isStaticIpUse(SettingsRepository repo, boolean warnDependency) {
		String value = repo.getSettingsStore().getProperty("static.ip.use", component);
		if (value == null) {
			return resolveDefaultStaticIpUse(repo);
		}
		
		try {
			// Boolean.parseBoolean does not throw. It gives true only for "true" in any case, so a
			// stored "yes" or "1" reads as false.
			return Boolean.parseBoolean(value); 
		} catch (IllegalArgumentException e) {
			LOG.warn("Value for config 'StaticIpUse' can not be parsed. Will revert to default value!");
			return resolveDefaultStaticIpUse(repo);
		}
	}

	@Override
    public ISetConfigResult setStaticIpUse(boolean value) {
        return setStaticIpUse(this.repo, value);
    }
	
	static ISetConfigResult setStaticIpUse(SettingsRepository repo, boolean value) {
		final SetConfigResult result = new SetConfigResult(false);
        if(result.isSuccess()) {
            try {
        		String key = "static.ip.use";
        		// The boolean is stored as the text "true" or "false", which matches what the
        		// reader parses back.
        		String stringValue = String.valueOf(value);
                String previousValue = repo.getSettingsStore().setProperty("static.ip.use", stringValue, component);
                if (previousValue == null || !previousValue.equals(stringValue)) {
                    result.changed();
        			repo.getEventsManager().notifyStaticIpUseChanged(stringValue);
    			}
            } catch (IOException e) {
                result.addMessage(e.toString());
            }
        }

        return result;
    }

	@Override
	public ISetConfigResult removeStaticIpUse() {
		return removeStaticIpUse(this.repo);
	}

	static ISetConfigResult removeStaticIpUse(SettingsRepository repo) {

		SetConfigResult result = new SetConfigResult(false);
		try {
			String key = "static.ip.use";
			// Clearing the key makes isStaticIpUse return its default, false.
			String previousValue = repo.getSettingsStore().setProperty("static.ip.use", null, component);
			if (previousValue == null) {
				result.changed();
				repo.getEventsManager().notifyStaticIpUseChanged(null);
			}
		} catch (IOException e) {
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToStaticIpUseChange() {
		// A new event is created on every call and linked to StaticIpUse changes.
		ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToStaticIpUseChange();
	}

	@Override
	public void addStaticIpUseChangeListener(ISettingsEventListener listener) {
		this.linkEventToStaticIpUseChange().addEventListener(listener);
	}
	
	/**
	 * Get the default value for StaticIp.
	 * 
	 * @return the default value for StaticIp.
	 */
	private static String resolveDefaultStaticIp(SettingsRepository repo) {
		String value = "192.168.10.42";
		return value;
	}
	
	@Override
	@NotNull
	public String getStaticIp() {
		return getStaticIp(this.repo, true);
	}

	static String getStaticIp(SettingsRepository repo, boolean warnDependency) {
		String value = repo.getSettingsStore().getProperty("static.ip", component);
		if (value == null) {
			return resolveDefaultStaticIp(repo);
		}
		return value;
	}

	@Override
    public ISetConfigResult setStaticIp(String value) {
        return setStaticIp(this.repo, value);
    }
	
	static ISetConfigResult setStaticIp(SettingsRepository repo, String value) {
		final SetConfigResult result = new SetConfigResult(false);
        // Validation runs before anything is written. A value that does not match adds a message,
        // the isSuccess() check below then skips the store, and no event fires. A null value fails
        // here with NullPointerException from Pattern.matcher, before the store is touched.
        Matcher iPAddressNamedValidatorMatcher = NamedMemberVariables.iPAddressNamedValidator.matcher(value);
        if (!iPAddressNamedValidatorMatcher.matches()) {
            result.addMessage("Value '" + value + "' does not comply with pattern '" + NamedMemberVariables.iPAddressNamedValidator + "'. This pattern represents an IP address or empty string.");
        }
        if(result.isSuccess()) {
            try {
        		String key = "static.ip";
        		String stringValue = value;
                String previousValue = repo.getSettingsStore().setProperty("static.ip", stringValue, component);
                if (previousValue == null || !previousValue.equals(stringValue)) {
                    result.changed();
        			repo.getEventsManager().notifyStaticIpChanged(stringValue);
    			}
            } catch (IOException e) {
                result.addMessage(e.toString());
            }
        }

        return result;
    }

	@Override
	public ISetConfigResult removeStaticIp() {
		return removeStaticIp(this.repo);
	}

	static ISetConfigResult removeStaticIp(SettingsRepository repo) {

		SetConfigResult result = new SetConfigResult(false);
		try {
			String key = "static.ip";
			// Clearing the key makes getStaticIp return its default, 192.168.10.42.
			String previousValue = repo.getSettingsStore().setProperty("static.ip", null, component);
			if (previousValue == null) {
				result.changed();
				repo.getEventsManager().notifyStaticIpChanged(null);
			}
		} catch (IOException e) {
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToStaticIpChange() {
		// A new event is created on every call and linked to StaticIp changes.
		ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToStaticIpChange();
	}

	@Override
	public void addStaticIpChangeListener(ISettingsEventListener listener) {
		this.linkEventToStaticIpChange().addEventListener(listener);
	}
	
	/**
	 * Get the default value for ModemUse.
	 * 
	 * @return the default value for ModemUse.
	 */
	private static boolean resolveDefaultModemUse(SettingsRepository repo) {
    	try {
    		// ModemUse defaults to true when the key is unset, unlike StaticIpUse.
    		String value = String.valueOf(true);
    		
			return Boolean.parseBoolean(value);
		} catch (IllegalArgumentException e) {
			LOG.warn("Default value for config 'ModemUse' can not be parsed!");
		}
		return false;
	}
    
	@Override
	@NotNull
	public boolean isModemUse() {
		return isModemUse(this.repo, true);
	}

	static boolean isModemUse(SettingsRepository repo, boolean warnDependency) {
		String value = repo.getSettingsStore().getProperty("modem.use", component);
		if (value == null) {
			return resolveDefaultModemUse(repo);
		}
		
		try {
			// The stored text is read with Boolean.parseBoolean, so any text other than "true", in
			// any case, means false.
			return Boolean.parseBoolean(value); 
		} catch (IllegalArgumentException e) {
			LOG.warn("Value for config 'ModemUse' can not be parsed. Will revert to default value!");
			return resolveDefaultModemUse(repo);
		}
	}

	@Override
    public ISetConfigResult setModemUse(boolean value) {
        return setModemUse(this.repo, value);
    }
	
	static ISetConfigResult setModemUse(SettingsRepository repo, boolean value) {
		final SetConfigResult result = new SetConfigResult(false);
        if(result.isSuccess()) {
            try {
        		String key = "modem.use";
        		// The value is stored as "true" or "false", so the comparison below is made on
        		// that text.
        		String stringValue = String.valueOf(value);
                String previousValue = repo.getSettingsStore().setProperty("modem.use", stringValue, component);
                if (previousValue == null || !previousValue.equals(stringValue)) {
                    result.changed();
        			repo.getEventsManager().notifyModemUseChanged(stringValue);
    			}
            } catch (IOException e) {
                result.addMessage(e.toString());
            }
        }

        return result;
    }

	@Override
	public ISetConfigResult removeModemUse() {
		return removeModemUse(this.repo);
	}

	static ISetConfigResult removeModemUse(SettingsRepository repo) {

		SetConfigResult result = new SetConfigResult(false);
		try {
			String key = "modem.use";
			// Clearing the key makes isModemUse return its default, true.
			String previousValue = repo.getSettingsStore().setProperty("modem.use", null, component);
			if (previousValue == null) {
				result.changed();
				repo.getEventsManager().notifyModemUseChanged(null);
			}
		} catch (IOException e) {
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToModemUseChange() {
		// A new event is created on every call and linked to ModemUse changes.
		ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToModemUseChange();
	}

	@Override
	public void addModemUseChangeListener(ISettingsEventListener listener) {
		this.linkEventToModemUseChange().addEventListener(listener);
	}
	
	/**
	 * Get the default value for NetworkDefaultEth0StaticAddress.
	 * 
	 * @return the default value for NetworkDefaultEth0StaticAddress.
	 */
	private static String resolveDefaultNetworkDefaultEth0StaticAddress(SettingsRepository repo) {
    	try {
    		String value = repo.getSystemProperties().getBoardType().equals("ERTU2Board") ? "192.168.10.42" : repo.getSystemProperties().getBoardType().equals("ERTU3Board") ? "192.168.10.45" : repo.getSystemProperties().getBoardType().equals("ERTU4Board") ? "192.168.10.45" : repo.getSystemProperties().getBoardType().equals("ERTU5Board") ? "192.168.10.45" : repo.getSystemProperties().getBoardType().equals("ERTU6Board") ? "192.168.10.45" : repo.getSystemProperties().getBoardType().equals("ERTU7Board") ? "192.168.10.45" : repo.getSystemProperties().getBoardType().equals("EPBCBoard") ? "192.168.10.45" : "192.168.10.41";
    		
    		return value;
		} catch (IllegalArgumentException e) {
			LOG.warn("Default value for config 'NetworkDefaultEth0StaticAddress' can not be parsed!");
		}
		return "";
	}
	
	@Override
	@NotNull
	public String getNetworkDefaultEth0StaticAddress() {
		return getNetworkDefaultEth0StaticAddress(this.repo, true);
	}

	static String getNetworkDefaultEth0StaticAddress(SettingsRepository repo, boolean warnDependency) {
		String value = repo.getSettingsStore().getProperty("network.default.eth0.static.address", component);
		// Only an unset key falls back to the board-specific default, so the board type is read
		// only when nothing is stored.
		if (value == null) {
			return resolveDefaultNetworkDefaultEth0StaticAddress(repo);
		}
		return value;
	}

	@Override
    public ISetConfigResult setNetworkDefaultEth0StaticAddress(String value) {
        return setNetworkDefaultEth0StaticAddress(this.repo, value);
    }
	
	static ISetConfigResult setNetworkDefaultEth0StaticAddress(SettingsRepository repo, String value) {
		final SetConfigResult result = new SetConfigResult(false);
        // The value must match the IP-or-empty pattern before it is stored. A rejected value
        // leaves the stored value and listeners untouched.
        Matcher iPAddressNamedValidatorMatcher = NamedMemberVariables.iPAddressNamedValidator.matcher(value);
        if (!iPAddressNamedValidatorMatcher.matches()) {
            result.addMessage("Value '" + value + "' does not comply with pattern '" + NamedMemberVariables.iPAddressNamedValidator + "'. This pattern represents an IP address or empty string.");
        }
        if(result.isSuccess()) {
            try {
        		String key = "network.default.eth0.static.address";
        		String stringValue = value;
                String previousValue = repo.getSettingsStore().setProperty("network.default.eth0.static.address", stringValue, component);
                if (previousValue == null || !previousValue.equals(stringValue)) {
                    result.changed();
        			repo.getEventsManager().notifyNetworkDefaultEth0StaticAddressChanged(stringValue);
    			}
            } catch (IOException e) {
                result.addMessage(e.toString());
            }
        }

        return result;
    }

	@Override
	public ISetConfigResult removeNetworkDefaultEth0StaticAddress() {
		return removeNetworkDefaultEth0StaticAddress(this.repo);
	}

	static ISetConfigResult removeNetworkDefaultEth0StaticAddress(SettingsRepository repo) {

		SetConfigResult result = new SetConfigResult(false);
		try {
			String key = "network.default.eth0.static.address";
			// Clearing the key brings back the board-specific default on the next read.
			String previousValue = repo.getSettingsStore().setProperty("network.default.eth0.static.address", null, component);
			if (previousValue == null) {
				result.changed();
				repo.getEventsManager().notifyNetworkDefaultEth0StaticAddressChanged(null);
			}
		} catch (IOException e) {
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToNetworkDefaultEth0StaticAddressChange() {
		// A new event is created on every call and linked to NetworkDefaultEth0StaticAddress
		// changes.
		ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToNetworkDefaultEth0StaticAddressChange();
	}

	@Override
	public void addNetworkDefaultEth0StaticAddressChangeListener(ISettingsEventListener listener) {
		this.linkEventToNetworkDefaultEth0StaticAddressChange().addEventListener(listener);
	}
	
	/**
	 * Get the default value for NetworkDefaultEth0StaticPrivateStaticIp.
	 * 
	 * @return the default value for NetworkDefaultEth0StaticPrivateStaticIp.
	 */
	private static String resolveDefaultNetworkDefaultEth0StaticPrivateStaticIp(SettingsRepository repo) {
    	try {
    		String value = repo.getSystemProperties().getBoardType().equals("ERTU2Board") ? "192.168.10.42" : repo.getSystemProperties().getBoardType().equals("ERTU3Board") ? "192.168.10.45" : repo.getSystemProperties().getBoardType().equals("ERTU4Board") ? "192.168.10.45" : repo.getSystemProperties().getBoardType().equals("ERTU5Board") ? "192.168.10.45" : repo.getSystemProperties().getBoardType().equals("ERTU6Board") ? "192.168.10.45" : repo.getSystemProperties().getBoardType().equals("ERTU7Board") ? "192.168.10.45" : repo.getSystemProperties().getBoardType().equals("EPBCBoard") ? "192.168.10.45" : "192.168.10.41";
    		
    		return value;
		} catch (IllegalArgumentException e) {
			LOG.warn("Default value for config 'NetworkDefaultEth0StaticPrivateStaticIp' can not be parsed!");
		}
		return "";
	}
	
	@Override
	@NotNull
	public String getNetworkDefaultEth0StaticPrivateStaticIp() {
		return getNetworkDefaultEth0StaticPrivateStaticIp(this.repo, true);
	}

	static String getNetworkDefaultEth0StaticPrivateStaticIp(SettingsRepository repo, boolean warnDependency) {
		String value = repo.getSettingsStore().getProperty("network.default.eth0.static.privateStaticIp", component);
		if (value == null) {
			return resolveDefaultNetworkDefaultEth0StaticPrivateStaticIp(repo);
		}
		return value;
	}

	@Override
    public ISetConfigResult setNetworkDefaultEth0StaticPrivateStaticIp(String value) {
        return setNetworkDefaultEth0StaticPrivateStaticIp(this.repo, value);
    }
	
	static ISetConfigResult setNetworkDefaultEth0StaticPrivateStaticIp(SettingsRepository repo, String value) {
		final SetConfigResult result = new SetConfigResult(false);
        // The value is checked against the same pattern as the other address settings. Only a
        // matching value reaches the store.
        Matcher iPAddressNamedValidatorMatcher = NamedMemberVariables.iPAddressNamedValidator.matcher(value);
        if (!iPAddressNamedValidatorMatcher.matches()) {
            result.addMessage("Value '" + value + "' does not comply with pattern '" + NamedMemberVariables.iPAddressNamedValidator + "'. This pattern represents an IP address or empty string.");
        }
        if(result.isSuccess()) {
            try {
        		String key = "network.default.eth0.static.privateStaticIp";
        		String stringValue = value;
                String previousValue = repo.getSettingsStore().setProperty("network.default.eth0.static.privateStaticIp", stringValue, component);
                if (previousValue == null || !previousValue.equals(stringValue)) {
                    result.changed();
        			repo.getEventsManager().notifyNetworkDefaultEth0StaticPrivateStaticIpChanged(stringValue);
    			}
            } catch (IOException e) {
                result.addMessage(e.toString());
            }
        }

        return result;
    }

	@Override
	public ISetConfigResult removeNetworkDefaultEth0StaticPrivateStaticIp() {
		return removeNetworkDefaultEth0StaticPrivateStaticIp(this.repo);
	}

	static ISetConfigResult removeNetworkDefaultEth0StaticPrivateStaticIp(SettingsRepository repo) {

		SetConfigResult result = new SetConfigResult(false);
		try {
			String key = "network.default.eth0.static.privateStaticIp";
			// Clearing the key brings back the board-specific default on the next read.
			String previousValue = repo.getSettingsStore().setProperty("network.default.eth0.static.privateStaticIp", null, component);
			if (previousValue == null) {
				result.changed();
				repo.getEventsManager().notifyNetworkDefaultEth0StaticPrivateStaticIpChanged(null);
			}
		} catch (IOException e) {
			result.addMessage(e.toString());
		}
		return result;
	}

	@Override
	public ISettingsEvent linkEventToNetworkDefaultEth0StaticPrivateStaticIpChange() {
		// A new event is created on every call and linked to
		// NetworkDefaultEth0StaticPrivateStaticIp changes.
		ISettingsEvent event = repo.getEventsManager().createNewEvent();
		return event.linkEventToNetworkDefaultEth0StaticPrivateStaticIpChange();
	}

	@Override
	public void addNetworkDefaultEth0StaticPrivateStaticIpChangeListener(ISettingsEventListener listener) {
		this.linkEventToNetworkDefaultEth0StaticPrivateStaticIpChange().addEventListener(listener);
	}
	
	/**
	 * Get the default value for NetworkDefaultEth0StaticNetwork.
	 * 
	 * @return the default value for NetworkDefaultEth0StaticNetwork.
	 */
	private static String resolveDefaultNetworkDefaultEth0StaticNetwork(SettingsRepository repo) {
		String value = "192.168.10.0";
		return value;
	}
	
	@Override
	@NotNull
	public String getNetworkDefaultEth0StaticNetwork() {
		return getNetworkDefaultEth0StaticNetwork(this.repo, true);
	}

	static String getNetworkDefaultEth0StaticNetwork(SettingsRepository repo, boolean warnDependency) {
		String value = repo.getSettingsStore().getProperty("network.default.eth0.static.network", component);
		if (value == null) {
			return resolveDefaultNetworkDefaultEth0StaticNetwork(repo);
		}
		return value;
	}

	@Override
    public ISetConfigResult setNetworkDefaultEth0StaticNetwork(String value) {
        return setNetworkDefaultEth0StaticNetwork(this.repo, value);
    }
	
	static ISetConfigResult setNetworkDefaultEth0StaticNetwork(SettingsRepository repo, String value) {
		final SetConfigResult result = new SetConfigResult(false);
        // The network value is checked with the IP-address pattern, so the same rules apply as for
        // a host address. An empty string also passes, as the message states.
        Matcher iPAddressNamedValidatorMatcher = NamedMemberVariables.iPAddressNamedValidator.matcher(value);
        if (!iPAddressNamedValidatorMatcher.matches()) {
            result.addMessage("Value '" + value + "' does not comply with pattern '" + NamedMemberVariables.iPAddressNamedValidator + "'. This pattern represents an IP address or empty string.");
        }
        if(result.isSuccess()) {
            try {
        		String key = "network.default.eth0.static.network";
        		String stringValue = value;
                String previousValue = repo.getSettingsStore().setProperty("network.default.eth0.static.network", stringValue, component);
                if (previousValue == null || !previousValue.equals(stringValue)) {
                    result.changed();
        			repo.getEventsManager().notifyNetworkDefaultEth0StaticNetworkChanged(stringValue);
    			}
            } catch (IOException e) {
                result.addMessage(e.toString());
            }
        }

        return result;
    }

	@Override
	public ISetConfigResult removeNetworkDefaultEth0StaticNetwork() {
		// The public remove method hands off to the static form that works on the repository.
		return removeNetworkDefaultEth0StaticNetwork(this.repo);
	}

}
