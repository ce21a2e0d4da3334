/*
 * Rewrites a Linux system's network setup by filling classpath templates with values from the
 * network settings, writing them under a root directory, and then registering services and
 * firewall rules. updateNetwork tears down the previous network type with an unset method and
 * builds the new one with the matching set method. Afterwards it applies the first dnsmasq
 * interface profile. When dnsmasq is licensed and detected, DNS and DHCP are described to a
 * DNSMasqNetworkManager instead of the ISC DHCP server, and resolv.conf names the local resolver.
 * The remaining methods read ppp log files and system logs to report modem signal, operator, band,
 * registration, IMSI and ICCID, and set the modem's serial rate.
 */
package com.solravel.lccl.network;

import com.solravel.lccl.AbstractServer;
import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.IServer;
import com.solravel.lccl.network.NetworkUtil.ModemCCIDAPNMapping;
import com.solravel.lccl.network.dnsmasq.DNSMasqNetworkManager;
import com.solravel.lccl.network.dnsmasq.config.DNSMasqConfig;
import com.solravel.lccl.network.dnsmasq.config.DNSMasqConfig.DhcpDeamonConfig;
import com.solravel.lccl.network.dnsmasq.config.DNSMasqConfig.InterfaceConfig;
import com.solravel.lccl.network.dnsmasq.config.DNSMasqConfig.InterfaceSettings;
import com.solravel.lccl.network.dnsmasq.config.DNSMasqConfig.InterfaceType;
import com.solravel.lccl.network.resolv.ResolvFileCreator;
import com.solravel.lccl.network.resolv.ResolvFileCreator.ResolvConfig;
import com.solravel.lccl.network.util.TokenReplacingReader;
import com.solravel.lccl.network.util.TokenReplacingReader.ITokenResolver;
import com.solravel.lccl.util.IOUtils;
import com.solravel.lccl.util.NetUtil;
import com.solravel.lccl.util.Platform;
import com.solravel.lccl.util.Version;
import com.solravel.lccl.util.settings.Settings;
import com.solravel.lccl2.settings.api.ISettingsEvent;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Formatter;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang3.NotImplementedException;
import org.apache.commons.net.util.SubnetUtils;
import org.apache.commons.net.util.SubnetUtils.SubnetInfo;

/**
 * Board configurator for the preset directory "legacy". Every written path is rootDir followed by
 * an absolute path, and each ENetworkType handled by set has a teardown handled by unset.
 */
public class NetworkConfiguratorLegacy extends NetworkConfigurator{
	final static Logger LOG = Logger.getLogger( NetworkConfiguratorLegacy.class.getSimpleName() );

	/**
	 * Prefix put before every generated or deleted path. It is "" on a live system and "." when
	 * the server is mocked; a non-empty value also makes update-rc.d and iptables run through
	 * chroot.
	 */
	private final String rootDir;
	private final Version version;
	/**
	 * Fixed at construction; every dnsmasq branch below reads it, so a licence or detection change
	 * needs a new instance.
	 */
	private final boolean hasDNSMasq;

	/**
	 * A mocked server gets "." as root, so every generated path lands under the working directory;
	 * otherwise the empty root leaves each rootDir + "/etc/..." path absolute.
	 */
	public NetworkConfiguratorLegacy(Settings settings,Version version,IServer server){
		this(settings,version, ChargePointServer.isMocked() ? "." : "",server);
	}

	public NetworkConfiguratorLegacy(Settings settings,Version version,String rootDir,IServer server){
		super(server, settings);

		this.version = version;
		this.rootDir = rootDir;
		// Without a server there is no licence to check, so dnsmasq support is off. With one, it
		// needs both the licence flag and a detected dnsmasq.
		this.hasDNSMasq = server != null	? server.getLicense().isDNSMasqAllowed() && server.detectDNSMasq()
											: false;
		// Runs during construction, before start(), with the same root and flag.
		DNSMasqNetworkManager.configureAtBoot(rootDir,hasDNSMasq);

	}

	@Override
	protected Logger getLogger() {
		return LOG;
	}

	@Override
	protected String getResourcePresetsDirForBoard() {
		return "legacy";
	}

	@Override
	public void start(){
		// getDnsMasqNetworkManager builds a new manager on each call, so the one started here is
		// not kept; stop() builds and stops another one from the settings current at that time.
		DNSMasqNetworkManager dnsMasqNetworkManager = this.getDnsMasqNetworkManager();
		if(dnsMasqNetworkManager != null)
			dnsMasqNetworkManager.start();

		// Any change of a nameserver or of the nameserver domain regenerates the resolv files and
		// dhclient.conf and restarts dnsmasq. Failures are logged because the listener cannot
		// throw checked exceptions.
		networkSettings.linkEventToNameserverChange().linkEventToNameserverDomainChange()
		.addEventListener((ISettingsEvent evt)->{
			try {
				updateResolveNameServers();
			} catch (IOException | InterruptedException e) {
				LOG.log(Level.SEVERE, "unable to update name servers",e);
			}
		});
	}

	@Override
	public void stop(){
		DNSMasqNetworkManager dnsMasqNetworkManager = this.getDnsMasqNetworkManager();
		if(dnsMasqNetworkManager != null)
			dnsMasqNetworkManager.stop();
	}

	@Override
	public boolean resetWifiStation(){
		// Only the wifi access-point type installs the station restart script, so every other type
		// reports false without running anything.
		if(getCurrentType() == ENetworkType.WIFI_AP ){
			Platform.exec("/usr/sbin/redpine/restartRedpineWifiStation");
			return true;
		}
		return false;
	}

	@Override
	public DNSMasqNetworkManager getDnsMasqNetworkManager(){
		if(hasDNSMasq)
			return new DNSMasqNetworkManager(createDNSMasqConfig(), server, rootDir);
		return null;
	}

	public void applyFirstDNSMasIfProfile(){
		DNSMasqNetworkManager manager = getDnsMasqNetworkManager();
		if(manager != null){
			try {
				// Activates the first profile of the priority-sorted list with the remaining
				// arguments null and false; the ordering rule belongs to DNSMasqNetworkManager.
				manager.activate(manager.getSortedWithPrior().get(0),null,null,false);
			} catch (IOException | InterruptedException e) {
				LOG.log(Level.SEVERE, "unable to activate first dnsmasq if profile",e);
			}
		}
	}

	/**
	 * Synchronized so two type changes cannot interleave their file writes. Example: switching
	 * ETH0_STATIC to MODEM first unsets ETH0_STATIC (static use off, default static eth0 file),
	 * then sets MODEM. If the unset fails, the old type is set again and false is returned before
	 * the new type is touched. A null oldType writes the default static eth0 file instead of
	 * unsetting anything.
	 */
	@Override
	public synchronized boolean updateNetwork(final ENetworkType newType,final ENetworkType oldType) throws IOException{
		if(newType == ENetworkType.WIFI_AP){
			// A wifi type without the wifi licence is refused before any file is written.
			if(!server.getLicense().isWifiAllowed())
				return false;
		}

		boolean set = false;
		try{
			LOG.info("Updating network config from " + oldType + " to " + newType);
			// Bridging is read once so the unset and the set step agree on br0 versus eth0
			// templates.
			boolean bridged = isBridged();
			if(oldType != null){
				if(!unset(oldType,bridged)){
					LOG.severe("unable to unset old type, trying to rollback");
					set(oldType,bridged);

					return false;
				}
			}else
				setDefaultStaticEthSettings(bridged);
			try {
				set = set(newType,bridged);
			}finally {
				// Runs even when set throws, so dnsmasq is moved onto a profile built from the new
				// settings.
				applyFirstDNSMasIfProfile();
			}
		}finally{
			// Flushes the written files to disk whether the change succeeded, failed or threw.
			if(server != null)
				server.syncDiskNow();

			LOG.info("Done network config to " + newType);
		}
		return set;
	}

	/**
	 * Records the local interface before dispatching, because later steps and the DHCP configs
	 * read it; ROUTER_NATETHMODEM overrides it to eth1 inside its own method. Types with no case
	 * here, such as ROUTER_NAT_ETH, return false.
	 */
	private boolean set(final ENetworkType type,boolean bridged) throws IOException{
		LOG.info("Setting " + type +" " + (bridged ? "brigded eth0 and eth1": ""));

		if(bridged){
			networkSettings.setLocalInterface("br0");
		}else
			networkSettings.setLocalInterface("eth0");

		switch(type){
			case MODEM:
				return setModem(bridged);
			case ETH0_STATIC:
				return setLanStatic(bridged);
			case ETH0_DHCP:
				return setEth0Dhcp(bridged);
			case ROUTER_NATETH0_TO_MODEM:
				return setRouterNatEth0ToModem(bridged);
			case ETH0_STATIC_FALLBACK_MODEM:
				return setLanStaticFallbackModem(bridged);
			case ETH0_DHCP_FALLBACK_MODEM:
				return setLanDHCPFallbackModem(bridged);
			case ROUTER_NATETHMODEM:
				return setROUTER_NATETH1_TO_ETH0_FALLBACK_MODEM();
			case WIFI_AP:
				// Without the wifi licence this case falls through to default and returns false.
				if(server.getLicense().isWifiAllowed())
					return setWifiAP(bridged);
			default:
				break;
		}
		return false;
	}

	/**
	 * Writes the full access-point setup in a fixed order and returns false at the first template
	 * that cannot be written; files already written stay. The order is hostapd, module and udev
	 * files; /etc/modules; the interfaces file; DHCP server files or their removal; station files
	 * when station mode is on; start and stop scripts; two getNetworkData copies; and finally the
	 * notify hooks.
	 */
	private boolean setWifiAP(boolean bridged){
		// The access point is always enabled in this mode, so its interface markers are always
		// empty and never "#".
		boolean apAvailable = true;
		boolean stationAvailable = networkSettings.isNetworkWifi1StationEnabled();
		String stationSecurity = networkSettings.getNetworkWifi1Security();

		Map<String, Object> hostApdTokens = new HashMap<>();
		hostApdTokens.put("ssid", networkSettings.getNetworkWifi0SSID());
		hostApdTokens.put("passphrase", networkSettings.getNetworkWifi0Passphrase());
		boolean ssid_hidden = networkSettings.isNetworkWifi0SSIDHidden();
		// A hidden SSID maps to "1", a visible one to "0".
		hostApdTokens.put("ignore_broadcast_ssid", ssid_hidden ? "1" : "0");
		TokenReplacingReader.HashMapTokenResolver hostApdResolver =
				new TokenReplacingReader.HashMapTokenResolver(hostApdTokens);

		LOG.info("Configuring wifi hostapd with " + hostApdResolver);
		if(!makeFileFromTemplate("/network/templates/wifi/redpine/hostapd_ccmp.conf",
				rootDir + "/etc/redpine/hostapd_ccmp.conf",hostApdResolver)){
			LOG.severe("unable to set wifi config hostapd file");
			return false;
		}

		if(!makeFileFromTemplate("/network/templates/wifi/redpine/redpine.conf",
				rootDir + "/etc/modprobe.d/redpine.conf",hostApdResolver)){
			LOG.severe("unable to set modprobe redpine config file");
			return false;
		}

		if(!makeFileFromTemplate("/network/templates/wifi/redpine/startRedpineWifiAP",
				rootDir + "/usr/sbin/redpine/startRedpineWifiAP",hostApdResolver)){
			LOG.severe("unable to set startRedpine file");
			return false;
		}
		// Each generated script is made executable right after it is written, so the system can
		// run it.
		Platform.makeExecutable(rootDir + "/usr/sbin/redpine/startRedpineWifiAP");

		if(!makeFileFromTemplate("/network/templates/wifi/redpine/stopRedpineWifiAP",
				rootDir + "/usr/sbin/redpine/stopRedpineWifiAP",hostApdResolver)){
			LOG.severe("unable to set stopRedpine file");
			return false;
		}
		Platform.makeExecutable(rootDir + "/usr/sbin/redpine/stopRedpineWifiAP");

		if(!makeFileFromTemplate("/network/templates/wifi/redpine/restartRedpineWifiAP",
				rootDir + "/usr/sbin/redpine/restartRedpineWifiAP",hostApdResolver)){
			LOG.severe("unable to set restartRedpineWifiAP file");
			return false;
		}
		Platform.makeExecutable(rootDir + "/usr/sbin/redpine/restartRedpineWifiAP");

		if(!makeFileFromTemplate("/network/templates/wifi/redpine/80-redpine.rules",
				rootDir + "/etc/udev/rules.d/80-redpine.rules",hostApdResolver)){
			LOG.severe("unable to set udev rules 80-redpine.rules file");
			return false;
		}

		Map<String, Object> modulesLoadTokens = new HashMap<>();
		// An empty value here, against "#" in unsetWifiAp, is what switches the module entry
		// between the two modes in the same template.
		modulesLoadTokens.put("REDPINE_ENABLED", "");
		TokenReplacingReader.HashMapTokenResolver modulesLoadResolver =
				new TokenReplacingReader.HashMapTokenResolver(modulesLoadTokens);

		LOG.info("Configuring loading modules at boot config with " + modulesLoadResolver);
		if(!makeFileFromTemplate("/network/templates/wifi/redpine/modules",
				rootDir + "/etc/modules",modulesLoadResolver)){
			LOG.severe("unable to set modules config file");
			return false;
		}

		//write interfaces  file
		if(networkSettings.isNetworkEth0DHCPEnabled()){
			// With eth0 on DHCP, only the wifi0 address values and the two enable markers are
			// filled in; no eth0 address tokens exist in this branch.
			Map<String, Object> interfacesTokens = new HashMap<>();
			interfacesTokens.put("wifi0.address", networkSettings.getNetworkWifi0PrivateStaticIp());
			interfacesTokens.put("wifi0.netmask", networkSettings.getNetworkWifi0Netmask());
			interfacesTokens.put("wifi0.broadcast", networkSettings.getNetworkBroadcast());

			interfacesTokens.put("REDPINE_AP_ENABLED", apAvailable ? "" : "#");
			interfacesTokens.put("REDPINE_STATION_ENABLED", stationAvailable ? "" : "#");

			TokenReplacingReader.HashMapTokenResolver interfacesResolver =
					new TokenReplacingReader.HashMapTokenResolver(interfacesTokens);

			LOG.info("Configuring /etc/network/interfaces with " + interfacesTokens);
			if(!makeFileFromTemplate(
					"/network/templates/wifi/interfaces_dhcp" + (bridged ? "_bridged" : ""),
					rootDir + "/etc/network/interfaces",interfacesResolver)){

				LOG.severe("unable to set interfaces file");
				return false;
			}
		}else{
			String privatestaticip = networkSettings.getNetworkPrivateStaticIp();
			String ip =  networkSettings.getStaticIp();
			String gateway = networkSettings.getNetworkGateway();
			String netmask = networkSettings.getNetworkNetmask();
			String network = networkSettings.getNetworkNetwork();
			String broadcast = networkSettings.getNetworkBroadcast();

			Map<String, Object> interfacesTokens = new HashMap<>();
			interfacesTokens.put("wifi0.address", networkSettings.getNetworkWifi0PrivateStaticIp());
			interfacesTokens.put("wifi0.netmask", networkSettings.getNetworkWifi0Netmask());
			interfacesTokens.put("wifi0.broadcast", networkSettings.getNetworkBroadcast());

			// An empty private static IP falls back to the static IP setting, the same rule used
			// by setLanStatic and the router modes.
			interfacesTokens.put("address", privatestaticip.isEmpty() ? ip : privatestaticip);
			// An empty gateway gives the marker "#", a set one gives an empty marker.
			interfacesTokens.put("Enabledgateway", gateway.isEmpty() ? "#" : "");
			interfacesTokens.put("gateway", gateway);
			interfacesTokens.put("netmask", netmask);
			interfacesTokens.put("network", network);
			interfacesTokens.put("broadcast", broadcast);
			interfacesTokens.put("REDPINE_AP_ENABLED", apAvailable ? "" : "#");
			interfacesTokens.put("REDPINE_STATION_ENABLED", stationAvailable ? "" : "#");


			TokenReplacingReader.HashMapTokenResolver interfacesResolver =
					new TokenReplacingReader.HashMapTokenResolver(interfacesTokens);

			networkSettings.setStaticIp(ip);

			LOG.info("Configuring /etc/network/interfaces with " + interfacesTokens);
			if(!makeFileFromTemplate(
					"/network/templates/wifi/interfaces_static" + (bridged ? "_bridged" : ""),
					rootDir + "/etc/network/interfaces",interfacesResolver)){
				LOG.severe("unable to set interfaces file");
				return false;
			}
		}

		//dhcpd server

		boolean dhcpdEnabled = networkSettings.isNetworkDHCPDEnabled();

		// The DHCP server serves the wifi0 network: its address and netmask come from the wifi0
		// settings, while network and broadcast come from the general settings. The gateway marker
		// is always "#".
		Map<String, Object> dhcpdTokens = new HashMap<>();
		dhcpdTokens.put("address", networkSettings.getNetworkWifi0PrivateStaticIp());
		dhcpdTokens.put("gateway", networkSettings.getNetworkGateway());
		dhcpdTokens.put("Enabledgateway", "#");
		dhcpdTokens.put("netmask", networkSettings.getNetworkWifi0Netmask());
		dhcpdTokens.put("network", networkSettings.getNetworkNetwork());
		dhcpdTokens.put("broadcast", networkSettings.getNetworkBroadcast());
		addNameserversTokens(dhcpdTokens);
		// Dots in the domain become underscores; for example a domain a.b.c yields a_b_c. The
		// value must be non-null, as addNameserversTokens stores it.
		dhcpdTokens.put("domainname",dhcpdTokens.get("domainname").toString().replace(".", "_"));
		dhcpdTokens.put("range.1", networkSettings.getNetworkDHCPRange(1));
		dhcpdTokens.put("range.2", networkSettings.getNetworkDHCPRange(2));
		dhcpdTokens.put("default.lease.time", networkSettings.getNetworkDHCPDefaultLeaseTime());
		dhcpdTokens.put("max.lease.time", networkSettings.getNetworkDHCPMaxLeaseTime());
		dhcpdTokens.put("ethdevice", "wifi0");

		TokenReplacingReader.HashMapTokenResolver dhcpdResolver =
				new TokenReplacingReader.HashMapTokenResolver(dhcpdTokens);

		// With dnsmasq, the ISC DHCP server is deregistered under both service names and its
		// config deleted, because createWifiApDHCPDeamonConfig hands DHCP for wifi0 to dnsmasq.
		// Without dnsmasq, dhcpd.conf and both defaults files are written and both service names
		// registered.
		if(dhcpdEnabled){
			if(hasDNSMasq){
				runUpdate_rcd("-f", "isc-dhcp-server", "remove");
				runUpdate_rcd("-f", "dhcp-server", "remove");
				remove(rootDir + "/etc/dhcp/dhcpd.conf");
			}else{
				LOG.info("Configuring dhcp server with " + dhcpdTokens);
				if(!makeFileFromTemplate("/network/templates/wifi/dhcpd.conf",
						rootDir + "/etc/dhcp/dhcpd.conf",dhcpdResolver)){
					LOG.severe("unable to set dhcpd.conf file");
					return false;
				}

				if(!makeFileFromTemplate("/network/templates/wifi/isc-dhcp-server.defaults",
						rootDir + "/etc/default/isc-dhcp-server",dhcpdResolver)){
					LOG.severe("unable to set /etc/default/isc-dhcp-server file");
					return false;
				}

				if(!makeFileFromTemplate("/network/templates/wifi/isc-dhcp-server.defaults",
						rootDir + "/etc/default/dhcp-server",dhcpdResolver)){
					LOG.severe("unable to set /etc/default/dhcp-server file");
					return false;
				}
				runUpdate_rcd("", "isc-dhcp-server", "defaults");
				runUpdate_rcd("", "dhcp-server", "defaults");
			}
		}else{
			// DHCP server disabled: the same deregistration and deletion as the dnsmasq case.
			runUpdate_rcd("-f", "isc-dhcp-server", "remove");
			runUpdate_rcd("-f", "dhcp-server", "remove");
			remove(rootDir + "/etc/dhcp/dhcpd.conf");
		}


		Map<String, Object> startStopTokens = new HashMap<>();
		startStopTokens.put("REDPINE_AP_ENABLED", "");

		if(stationAvailable){
			Map<String, Object> staSettingsTokens = new HashMap<>();
			staSettingsTokens.put("ssid", networkSettings.getNetworkWifi1SSID());
			staSettingsTokens.put("passphrase", networkSettings.getNetworkWifi1Passphrase());
			TokenReplacingReader.HashMapTokenResolver staSettingsResolver =
					new TokenReplacingReader.HashMapTokenResolver(staSettingsTokens);
			// The station security setting selects the sta_settings template: NONE is open, WEP is
			// WEP, and WPA or any other value uses the CCMP/TKIP template.
			switch (stationSecurity) {
			case "NONE":
				if(!makeFileFromTemplate("/network/templates/wifi/redpine/sta_settings_open.conf",
						rootDir + "/etc/redpine/sta_settings.conf",staSettingsResolver)){
					LOG.severe("unable to set sta_settings for station mode, mode none");
					return false;
				}
				break;
			case "WEP":
				if(!makeFileFromTemplate("/network/templates/wifi/redpine/sta_settings_wep.conf",
						rootDir + "/etc/redpine/sta_settings.conf",staSettingsResolver)){
					LOG.severe("unable to set sta_settings for station mode, mode wep");
					return false;
				}
				break;
			case "WPA":
			default:
				if(!makeFileFromTemplate("/network/templates/wifi/redpine/sta_settings_ccmp_tkip.conf",
						rootDir + "/etc/redpine/sta_settings.conf",staSettingsResolver)){
					LOG.severe("unable to set sta_settings for station mode, mode wpa");
					return false;
				}
				break;
			}

			// The station start, restart, stop and check scripts are filled from the access-point
			// token map, not from the station map.
			if(!makeFileFromTemplate("/network/templates/wifi/redpine/startRedpineWifiStation",
					rootDir + "/usr/sbin/redpine/startRedpineWifiStation",hostApdResolver)){
				LOG.severe("unable to set startRedpineWifiStation file");
				return false;
			}
			Platform.makeExecutable(rootDir + "/usr/sbin/redpine/startRedpineWifiStation");

			if(!makeFileFromTemplate("/network/templates/wifi/redpine/restartRedpineWifiStation",
					rootDir + "/usr/sbin/redpine/restartRedpineWifiStation",hostApdResolver)){
				LOG.severe("unable to set restartRedpineWifiStation file");
				return false;
			}
			Platform.makeExecutable(rootDir + "/usr/sbin/redpine/restartRedpineWifiStation");

			if(!makeFileFromTemplate("/network/templates/wifi/redpine/stopRedpineWifiStation",
					rootDir + "/usr/sbin/redpine/stopRedpineWifiStation",hostApdResolver)){
				LOG.severe("unable to set stopRedpineWifiStation file");
				return false;
			}
			Platform.makeExecutable(rootDir + "/usr/sbin/redpine/stopRedpineWifiStation");


			if(!makeFileFromTemplate("/network/templates/wifi/redpine/checkStationForInitState",
					rootDir + "/usr/sbin/redpine/checkStationForInitState",hostApdResolver)){
				LOG.severe("unable to set checkStationForInitState file");
				return false;
			}
			Platform.makeExecutable(rootDir + "/usr/sbin/redpine/checkStationForInitState");


			// Marks the station lines of the start and stop scripts active; without station mode
			// the same token gets "#".
			startStopTokens.put("REDPINE_STATION_ENABLED", "");

			Map<String, Object> networkDataStationTokens = new HashMap<>();
			networkDataStationTokens.put("NETWORK_INTERFACE", "wifi1");
			TokenReplacingReader.HashMapTokenResolver networkDataStationResolver =
					new TokenReplacingReader.HashMapTokenResolver(networkDataStationTokens);
			// The same getNetworkData template is written twice, for wifi1 here and for wifi0
			// below, differing only in NETWORK_INTERFACE.
			if(!makeFileFromTemplate("/network/templates/wifi/getNetworkData",
					rootDir + "/usr/sbin/redpine/getNetworkDataStation",networkDataStationResolver)){
				LOG.severe("unable to set getNetworkDataStation file");
				return false;
			}
			Platform.makeExecutable(rootDir + "/usr/sbin/redpine/getNetworkDataStation");
		}else{
			startStopTokens.put("REDPINE_STATION_ENABLED", "#");
		}

		TokenReplacingReader.HashMapTokenResolver startStopResolver =
				new TokenReplacingReader.HashMapTokenResolver(startStopTokens);
		if(!makeFileFromTemplate("/network/templates/wifi/redpine/stopRedpine",
				rootDir + "/usr/sbin/redpine/stopRedpine",startStopResolver)){
			LOG.severe("unable to set stopRedpine file");
			return false;
		}
		Platform.makeExecutable(rootDir + "/usr/sbin/redpine/stopRedpine");

		if(!makeFileFromTemplate("/network/templates/wifi/redpine/startRedpine",
				rootDir + "/usr/sbin/redpine/startRedpine",startStopResolver)){
			LOG.severe("unable to set startRedpine file");
			return false;
		}
		Platform.makeExecutable(rootDir + "/usr/sbin/redpine/startRedpine");

		Map<String, Object> networkDataAPTokens = new HashMap<>();
		networkDataAPTokens.put("NETWORK_INTERFACE", "wifi0");
		TokenReplacingReader.HashMapTokenResolver networkDataAPResolver =
				new TokenReplacingReader.HashMapTokenResolver(networkDataAPTokens);
		if(!makeFileFromTemplate("/network/templates/wifi/getNetworkData",
				rootDir + "/usr/sbin/redpine/getNetworkDataAP",networkDataAPResolver)){
			LOG.severe("unable to set getNetworkDataAP file");
			return false;
		}
		Platform.makeExecutable(rootDir + "/usr/sbin/redpine/getNetworkDataAP");

		// Interface hooks carrying the HTTP port are installed only when eth0 uses DHCP or the
		// station link is enabled.
		if(networkSettings.isNetworkEth0DHCPEnabled() || stationAvailable){
			int port = settings.getConfigProfileSettings().getHttpListeningPort();
			Map<String, Object> tokens = new HashMap<>();
			tokens.put("port", port);
			TokenReplacingReader.HashMapTokenResolver resolver =
					new TokenReplacingReader.HashMapTokenResolver(tokens);

			if(!makeFileFromTemplate("/network/templates/notify/notifyLCCL_down",
					rootDir + "/etc/network/if-down.d/notifyLCCL",resolver)){
				LOG.severe("unable to set notifyLCCL_down file");
				return false;
			}
			Platform.makeExecutable(rootDir + "/etc/network/if-down.d/notifyLCCL");

			if(!makeFileFromTemplate("/network/templates/notify/notifyLCCL_up",
					rootDir + "/etc/network/if-up.d/notifyLCCL",resolver)){
				LOG.severe("unable to set notifyLCCL_up file");
				return false;
			}
			Platform.makeExecutable(rootDir + "/etc/network/if-up.d/notifyLCCL");
		}

		return true;
	}

	/**
	 * Writes the eth0 DHCP files, then the modem files in manual mode without touching eth0 again.
	 * Neither result is checked; the method reports true once both have run.
	 */
	private boolean setLanDHCPFallbackModem(boolean bridged) throws IOException {
		setEth0Dhcp(bridged);
		setModem(ENetworkType.ETH0_DHCP_FALLBACK_MODEM, false, bridged, true);
		return true;
	}

	/**
	 * Same pattern as the DHCP fallback, with a static eth0 that keeps its gateway.
	 */
	private boolean setLanStaticFallbackModem(boolean bridged) throws IOException{
		setLanStatic(true, bridged);
		setModem(ENetworkType.ETH0_STATIC_FALLBACK_MODEM, false, bridged, true);
		return true;
	}

	/**
	 * Only the port token is filled; the DHCP interfaces template and both notify hooks share one
	 * resolver. Returns false at the first file that cannot be written.
	 */
	private boolean setEth0Dhcp(boolean bridged){
		int port = settings.getConfigProfileSettings().getHttpListeningPort();
		Map<String, Object> tokens = new HashMap<>();
		tokens.put("port", port);
		TokenReplacingReader.HashMapTokenResolver resolver =
				new TokenReplacingReader.HashMapTokenResolver(tokens);


		LOG.info("Configuring static ip address with " + tokens);
		if(!makeFileFromTemplate("/network/templates/lan/interfaces_dhcp" + (bridged ? "_bridged" : ""),
				rootDir + "/etc/network/interfaces",resolver)){
			LOG.severe("unable to set interfaces file");
			return false;
		}

		if(!makeFileFromTemplate("/network/templates/notify/notifyLCCL_down",
				rootDir + "/etc/network/if-down.d/notifyLCCL",resolver)){
			LOG.severe("unable to set notifyLCCL_down file");
			return false;
		}
		Platform.makeExecutable(rootDir + "/etc/network/if-down.d/notifyLCCL");

		if(!makeFileFromTemplate("/network/templates/notify/notifyLCCL_up",
				rootDir + "/etc/network/if-up.d/notifyLCCL", resolver)){
			LOG.severe("unable to set notifyLCCL_up file");
			return false;
		}
		Platform.makeExecutable(rootDir + "/etc/network/if-up.d/notifyLCCL");

		return true;
	}

	/**
	 * The plain MODEM type starts pppd from an installed init script (manual false) and also
	 * rewrites eth0 with its configured type.
	 */
	private boolean setModem(boolean bridged) throws IOException{
		return setModem(ENetworkType.MODEM,true,bridged,false);
	}

	/**
	 * Marks the modem in use, then writes the peer and chat files, ppp notify hooks, init script
	 * and default-route hook, and all static routes. The manual flag decides whether pppd gets an
	 * init script: false installs and registers ppp-daemon, true deletes both init scripts. It
	 * also flips two tokens; for example manual=true gives manual "#" and nomanual "".
	 */
	private boolean setModem(ENetworkType type,boolean setDefaultEth0,boolean bridged,boolean manual) throws IOException {
		networkSettings.setModemUse(true);

		String apn = networkSettings.getApnName();
		String userName = networkSettings.getApnUser();
		String password = networkSettings.getApnPassword();
		String peerName = networkSettings.getPppName();
		String serialDevice = networkSettings.getNetworkSerialDevice();
		int baudrate = networkSettings.getNetworkBaudrate();
		int port = settings.getConfigProfileSettings().getHttpListeningPort();
		boolean usepeerdns = networkSettings.isNetworkUsePeerDNS();

		Map<String, Object> tokens = new HashMap<>();
		tokens.put("apn", apn);
		tokens.put("username", userName);
		tokens.put("password", password);
		tokens.put("peerName", peerName);
		tokens.put("serialDevice", serialDevice);
		tokens.put("baudrate", baudrate);
		tokens.put("port", port);
		tokens.put("usepeerdns", usepeerdns ? "" : "#");
		tokens.put("manual", manual ? "#" : "");
		tokens.put("nomanual", manual ? "" : "#");
		// The CCID-to-APN shell block built by makeModemCCIDMap goes into the templates as one
		// token.
		tokens.put("ccid_part",makeModemCCIDMap());

		//keep the apn password out of the log
		Map<String, Object> loggedTokens = new HashMap<>(tokens);
		loggedTokens.put("password", "***");
		LOG.info("Configuring modem with " + loggedTokens);
		TokenReplacingReader.HashMapTokenResolver resolver =
				new TokenReplacingReader.HashMapTokenResolver(tokens);

		// Stops at the first peer or chat file that fails; nothing below is written then.
		if(!set4GFiles(peerName, resolver,manual))
			return false;

		if(!makeFileFromTemplate("/network/templates/notify/notifyLCCL_down",
				rootDir + "/etc/ppp/ip-down.d/notifyLCCL",resolver)){
			LOG.severe("unable to set notifyLCCL_down file");
			return false;
		}
		Platform.makeExecutable(rootDir + "/etc/ppp/ip-down.d/notifyLCCL");

		if(!makeFileFromTemplate("/network/templates/notify/notifyLCCL_up",
				rootDir + "/etc/ppp/ip-up.d/notifyLCCL",resolver)){
			LOG.severe("unable to set notifyLCCL_up file");
			return false;
		}
		Platform.makeExecutable(rootDir + "/etc/ppp/ip-up.d/notifyLCCL");

		// Both rc registrations are removed first, so a manual setup keeps none and a non-manual
		// one is registered fresh.
		runUpdate_rcd("-f", "pppd", "remove");
		runUpdate_rcd("-f", "ppp-daemon", "remove");

		if(!manual){
			if(!makeFileFromTemplate("/network/templates/modem/pppd",
					rootDir + "/etc/init.d/ppp-daemon",resolver)){

				LOG.severe("unable to set notifyLCCL_up file");
				return false;
			}
			Platform.makeExecutable(rootDir + "/etc/init.d/ppp-daemon");

			runUpdate_rcd("", "ppp-daemon", "defaults");

			makeFileFromTemplate("/network/templates/modem/setDefaultRoute",
					rootDir + "/etc/ppp/ip-up.d/setDefaultRoute",resolver);
			Platform.makeExecutable(rootDir + "/etc/ppp/ip-up.d/setDefaultRoute");
		}else{
			remove(rootDir + "/etc/init.d/pppd");
			remove(rootDir + "/etc/init.d/ppp-daemon");

			makeFileFromTemplate("/network/templates/modem/setDefaultRoute",
					rootDir + "/etc/ppp/ip-up.d/setDefaultRoute",resolver);
			Platform.makeExecutable(rootDir + "/etc/ppp/ip-up.d/setDefaultRoute");
		}

		// Route scripts are regenerated together with the modem files so the ppp0 routes match the
		// current settings.
		updateStaticRoutes();

		if(setDefaultEth0){
			try{
				// Any configured type other than ETH0_DHCP or ETH0_STATIC, or none at all, becomes
				// ETH0_STATIC; for example a stored WIFI_AP writes the static eth0 file.
				ENetworkType eth0_type = getNetworkTypeConfig();
				if(eth0_type == null)
					eth0_type = ENetworkType.ETH0_STATIC;

				if(eth0_type != ENetworkType.ETH0_DHCP && eth0_type != ENetworkType.ETH0_STATIC)
					eth0_type = ENetworkType.ETH0_STATIC;

				if(eth0_type == ENetworkType.ETH0_STATIC)
					setLanStatic(true, bridged);
				else if(eth0_type == ENetworkType.ETH0_DHCP)
					setEth0Dhcp(bridged);

			}catch(Throwable t){//if not set
				setDefaultStaticEthSettings(bridged);
			}
		}

		return true;
	}

	/**
	 * Writes five files in order, all from one resolver: the peer file named after the ppp name,
	 * chat options, utils.sh, the connect script and the init script. The first failure returns
	 * false. Example: a ppp name p gives etc/ppp/peers/p, etc/ppp/chat/p.sh and
	 * etc/ppp/chat/p_init.sh under rootDir.
	 */
	private boolean set4GFiles(String peerName,TokenReplacingReader.HashMapTokenResolver resolver,boolean manual){
		//write bausch file
		String bauschDestination = String.format("%s/etc/ppp/peers/%s", rootDir ,
				peerName);

		if(!makeFileFromTemplate("/network/templates/modem/bausch", bauschDestination, resolver)){
			LOG.severe("unable to set bausch file");
			return false;
		}
		Platform.makeExecutable(bauschDestination);

		//write chat options file
		String optionsDestination = String.format("%s/etc/ppp/chat/options", rootDir);
		if(!makeFileFromTemplate("/network/templates/modem/options", optionsDestination, resolver)){
			LOG.severe("unable to set options file");
			return false;
		}

		//write chat utils file
		String utilsDestination = String.format("%s/etc/ppp/chat/utils.sh", rootDir);
		if(!makeFileFromTemplate("/network/templates/modem/utils.sh", utilsDestination, resolver)){
			LOG.severe("unable to set utils.sh file");
			return false;
		}
		Platform.makeExecutable(utilsDestination);

		//write connect script file
		String connectDestination = String.format("%s/etc/ppp/chat/%s.sh", rootDir,
				peerName);
		if(!makeFileFromTemplate("/network/templates/modem/connect.sh", connectDestination, resolver)){
			LOG.severe("unable to set connect.sh file");
			return false;
		}
		Platform.makeExecutable(connectDestination);

		//write init script file
		String initDestination = String.format("%s/etc/ppp/chat/%s_init.sh", rootDir,
				peerName);
		if(!makeFileFromTemplate("/network/templates/modem/init.sh", initDestination, resolver)){
			LOG.severe("unable to set init.sh file");
			return false;
		}
		// The init script is made executable only when pppd is not started manually.
		if(!manual)
			Platform.makeExecutable(initDestination);

		return true;
	}

	/**
	 * Handles ten route slots, 0 to 9. Each slot's two scripts are deleted first, so a slot
	 * cleared in the settings loses its route. A slot is written only with a non-empty destination
	 * and gateway and a mask of zero or more. Device ppp0 goes to the ppp ip-up.d, any other named
	 * device to the network if-up.d, and an empty device to both. A failure clears the result but
	 * the loop continues.
	 */
	public boolean updateStaticRoutes(){
		boolean ret = true;
		for(int i = 0; i <= 9 ; i++){
			remove(rootDir + "/etc/ppp/ip-up.d/setStaticRoute"+i);
			remove(rootDir + "/etc/network/if-up.d/setStaticRoute"+i);

			String destination = networkSettings.getNetworkStaticRouteDestination(i);
			int mask = networkSettings.getNetworkStaticRouteMask(i);
			String gateway = networkSettings.getNetworkStaticRouteGateway(i);
			String device = networkSettings.getNetworkStaticRouteDevice(i);

			if (!destination.isEmpty() && mask >= 0 && !gateway.isEmpty()) {
				Map<String, Object> tokens = new HashMap<>();
				tokens.put("network.staticroute.destination", destination);
				tokens.put("network.staticroute.mask", mask);
				tokens.put("network.staticroute.gateway", gateway);
				tokens.put("device",device);

				LOG.info("Configuring static route " + i +" with " + tokens);
				TokenReplacingReader.HashMapTokenResolver resolver = new TokenReplacingReader.HashMapTokenResolver(
						tokens);

				if(device.isEmpty() || device.equals("ppp0") ){
					ret &= makeFileFromTemplate("/network/templates/modem/setStaticRoute", rootDir + "/etc/ppp/ip-up.d/setStaticRoute" + i,
							resolver);
					Platform.makeExecutable(rootDir + "/etc/ppp/ip-up.d/setStaticRoute"+i);
				}
				if(device.isEmpty() || !device.equals("ppp0") ){
					ret &= makeFileFromTemplate("/network/templates/modem/setStaticRoute",
						rootDir + "/etc/network/if-up.d/setStaticRoute"+i, resolver);
					Platform.makeExecutable(rootDir + "/etc/network/if-up.d/setStaticRoute"+i);
				}
			}
		}
		return ret;
	}



	/**
	 * Builds a bash block that picks the APN from the SIM's CCID. After every branch but the last,
	 * "el" is written so the next "if" reads "elif"; the last branch adds an else that logs the
	 * default APN, then fi. Two mappings give "if ... then APN=... elif ... then APN=... else log
	 * ... fi". With no mappings the result is a single newline and no block.
	 */
	private String makeModemCCIDMap(){
		try(Formatter builder = new Formatter() ){
			builder.format("\n");

			ListIterator<ModemCCIDAPNMapping> mappingsIterator = getModemCCIDMappings().listIterator();
			while(mappingsIterator.hasNext()){
				ModemCCIDAPNMapping mapping = mappingsIterator.next();
				// Both values are escaped because the generated script places them inside double
				// quotes.
				String ccidRange = escapeForDoubleQuotes(String.valueOf(mapping.ccidRange));
				String apn = escapeForDoubleQuotes(String.valueOf(mapping.apn));
				builder.format("if [[ \"$CCID\" =~ .*\"%s\".* ]]; then\n", ccidRange);
				builder.format("\tAPN=\"%s\"\n", apn);
				builder.format("\tlog \"-choosing apn %s because iccid starts with %s\\r\\n\"\n", apn,ccidRange);

				// A mapping with nameservers rewrites /etc/resolv.ppp.peer.personal, one
				// nameserver line per entry; createInterfaceConfigPPP0 lists that file for
				// dnsmasq.
				if(!mapping.nameservers.isEmpty()){
					builder.format("\trm -rf /etc/resolv.ppp.peer.personal\n");
					for(String nameserver : mapping.nameservers){
						builder.format("\techo \"nameserver %s\" >> /etc/resolv.ppp.peer.personal\n",
								escapeForDoubleQuotes(String.valueOf(nameserver)));
					}
				}

				if(mappingsIterator.hasNext())
					builder.format("el");
				else{
					builder.format("else\n");
					builder.format("\tlog \"-choosing default apn ${APN}\\r\\n\"\n");
					builder.format("fi\n");
				}
			}
			return builder.toString();
		}
	}

	/**
	 * Backslashes are doubled first, so the backslashes added for quote, dollar and backtick are
	 * not doubled again. Example: a"b$c becomes a\"b\$c.
	 */
	private static String escapeForDoubleQuotes(String value){
		return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("$", "\\$").replace("`", "\\`");
	}

	/**
	 * An empty root runs update-rc.d on the live system; any other root runs it chrooted into that
	 * directory.
	 */
	public boolean runUpdate_rcd(String arg,String serviceName,String param){
		if(rootDir.equals(""))
			return Platform.runUpdate_rcd(arg,serviceName,param);
		else
			return Platform.runUpdate_rcd_Chrooted(arg,serviceName,param,rootDir);
	}

	private boolean setDefaultStaticEthSettings(boolean bridged){
		String ip =  networkSettings.getStaticIp();
		String privatestaticip = networkSettings.getNetworkDefaultEth0StaticAddress();
		String address = privatestaticip.isEmpty() ? ip : privatestaticip;
		SubnetInfo subnet = new SubnetUtils(address,
				networkSettings.getNetworkDefaultEth0StaticNetmask()).getInfo();

		return setStaticLanAddress(address,
				subnet.getNetworkAddress(),
				subnet.getBroadcastAddress(),
				networkSettings.getNetworkDefaultEth0StaticNetmask(),
				networkSettings.getNetworkDefaultEth0StaticGateway(),
				bridged);
	}

	/**
	 * Loads the template from the classpath relative to the root of the class's resources and
	 * hands the stream to the inherited overload.
	 */
	public boolean makeFileFromTemplate(String from,String to,ITokenResolver resolver) {
		return makeFileFromTemplate( getTemplateInputStream(from), to, resolver);
	}

	private InputStream getTemplateInputStream(String from) {
		return this.getClass().getResourceAsStream(from);
	}

	/**
	 * Writes only the interfaces file and leaves the settings unchanged. A null or empty gateway
	 * gives Enabledgateway "#", and a null gateway is written as "".
	 */
	private boolean setStaticLanAddress(String address,String network,String broadcast,String netmask,String gateway,boolean bridged){
		Map<String, Object> tokens = new HashMap<>();
		tokens.put("address", address);
		tokens.put("Enabledgateway", gateway == null || gateway.isEmpty() ? "#" : "");
		tokens.put("gateway", gateway == null ? "" : gateway);
		tokens.put("netmask", netmask);
		tokens.put("network", network);
		tokens.put("broadcast", broadcast );

		LOG.info("Configuring static ip address with " + tokens);
		TokenReplacingReader.HashMapTokenResolver resolver = new TokenReplacingReader.HashMapTokenResolver(
				tokens);
		if(!makeFileFromTemplate("/network/templates/lan/interfaces_static" + (bridged ? "_bridged" : ""), rootDir + "/etc/network/interfaces",
				resolver)){
			LOG.severe("unable to set interfaces file");
			return false;
		}


		return true;
	}


	private boolean setLanStatic(boolean bridged) {
		return setLanStatic(true,bridged);
	}

	/**
	 * Derives network and broadcast from the chosen address and netmask, stores both and the
	 * static-IP flag in the settings, then writes the interfaces file. With setGateWay false the
	 * gateway is null, so its line gets "#"; setRouterNatEth0ToModem passes false.
	 */
	private boolean setLanStatic(boolean setGateWay,boolean bridged) {

		String staticIP = networkSettings.getStaticIp();
		String pstaticIP = networkSettings.getNetworkPrivateStaticIp();
		String gateway = setGateWay ? networkSettings.getNetworkGateway() : null;
		String netmask = networkSettings.getNetworkNetmask();

		String address = pstaticIP.isEmpty() ? staticIP : pstaticIP;
		SubnetInfo subnet = new SubnetUtils(address,netmask).getInfo();
		String network = subnet.getNetworkAddress();
		String broadcast = subnet.getBroadcastAddress();

		networkSettings.setNetworkNetwork(network);
		networkSettings.setNetworkBroadcast(broadcast);


		networkSettings.setStaticIpUse(true);

		return setStaticLanAddress(address,network,broadcast,netmask,gateway,bridged);
	}

	/**
	 * Every type that set handles has a teardown here; an unknown type returns false, which makes
	 * updateNetwork set the old type again and give up.
	 */
	private boolean unset(ENetworkType type,boolean bridged) throws IOException{
		LOG.info("Unsetting " + type);
		switch(type){
			case MODEM:
				return unsetModem(bridged);
			case ETH0_STATIC:
				return unsetEth0Static(bridged);
			case ETH0_DHCP:
				return unsetEth0Dhcp(bridged);
			case ROUTER_NATETH0_TO_MODEM:
				return unsetRouterNatEth0ToModem();
			case ETH0_STATIC_FALLBACK_MODEM:
				return unsetLanStaticFallbackModem(bridged);
			case ETH0_DHCP_FALLBACK_MODEM:
				return unsetLanDHCPFallbackModem(bridged);
			case ROUTER_NATETHMODEM:
				return unsetROUTER_NATETH1_TO_ETH0_FALLBACK_MODEM();
			case WIFI_AP:
				return unsetWifiAp(bridged);
			default:
				return false;
		}
	}

	/**
	 * Clears the static-IP flag and falls back to the default static eth0 file.
	 */
	private boolean unsetEth0Static(boolean bridged) throws IOException{
		networkSettings.setStaticIpUse(false);
		return this.setDefaultStaticEthSettings(bridged);
	}

	/**
	 * Returns eth0 to its default static file, deletes the interface hooks, the wifi start and
	 * stop scripts and the udev rule, then rewrites /etc/modules with the module entry marked "#".
	 * The eth0 result is ignored; only the modules file decides the return value.
	 */
	private boolean unsetWifiAp(boolean bridged) throws IOException{
		this.setDefaultStaticEthSettings(bridged);

		remove(rootDir + "/etc/network/if-up.d/notifyLCCL");
		remove(rootDir + "/etc/network/if-down.d/notifyLCCL");

		remove(rootDir + "/usr/sbin/redpine/startRedpine");
		remove(rootDir + "/usr/sbin/redpine/stopRedpine");

		remove(rootDir + "/etc/udev/rules.d/80-redpine.rules");

		Map<String, Object> modulesLoadTokens = new HashMap<>();
		modulesLoadTokens.put("REDPINE_ENABLED", "#");
		TokenReplacingReader.HashMapTokenResolver modulesLoadResolver =
				new TokenReplacingReader.HashMapTokenResolver(modulesLoadTokens);

		LOG.info("Configuring loading modules at boot config with " + modulesLoadResolver);
		if(!makeFileFromTemplate("/network/templates/wifi/redpine/modules",
				rootDir + "/etc/modules",modulesLoadResolver)){
			LOG.severe("unable to set modules config file");
			return false;
		}

		return true;
	}

	/**
	 * The modem is torn down first, then eth0. Each step rewrites the default static interfaces
	 * file, and the result is always true.
	 */
	private boolean unsetLanDHCPFallbackModem(boolean bridged) throws IOException{
		unsetModem(bridged);
		unsetEth0Dhcp(bridged);
		return true;
	}

	private boolean unsetLanStaticFallbackModem(boolean bridged) throws IOException{
		unsetModem(bridged);
		unsetEth0Static(bridged);
		return true;
	}

	/**
	 * Deletes the interface hooks that the DHCP setup installed before writing the default static
	 * file.
	 */
	private boolean unsetEth0Dhcp(boolean bridged){
		remove(rootDir + "/etc/network/if-up.d/notifyLCCL");
		remove(rootDir + "/etc/network/if-down.d/notifyLCCL");
		return this.setDefaultStaticEthSettings(bridged);
	}

	/**
	 * Clears the modem flag, deregisters and deletes both ppp init scripts, and removes the ppp
	 * notify hooks and the default-route hook. Peer files, chat files and static-route scripts
	 * stay on disk.
	 */
	private boolean unsetModem(boolean bridged) throws IOException {
		networkSettings.setModemUse(false);

		runUpdate_rcd("-f", "pppd", "remove");
		runUpdate_rcd("-f", "ppp-daemon", "remove");

		remove(rootDir + "/etc/init.d/pppd");
		remove(rootDir + "/etc/init.d/ppp-daemon");
		remove(rootDir + "/etc/ppp/ip-up.d/notifyLCCL");
		remove(rootDir + "/etc/ppp/ip-down.d/notifyLCCL");
		remove(rootDir + "/etc/ppp/ip-up.d/setDefaultRoute");

		this.setDefaultStaticEthSettings(bridged);
		return true;
	}

	private void remove(String fileName){
		remove(new File(fileName));
	}

	/**
	 * Deletes directories depth first, since a directory must be empty to be deleted. A missing
	 * path or a failed delete is not reported.
	 */
	private void remove(File f) {
		if(f.exists() && f.isDirectory()) {
			File[] children = f.listFiles();
			for(File c:children){
				remove(c);
			}
		}
		f.delete();
	}

	/**
	 * dnsmasq is restarted only after every resolv and dhclient file was written successfully, so
	 * it starts from the new files.
	 */
	@Override
	public boolean updateResolveNameServers() throws IOException, InterruptedException {
		ResolvConfig config = this.createResolvConfig();
		boolean ret = updateResolveNameServers(config);
		if(ret){
			DNSMasqNetworkManager dnsMasqNetworkManager = getDnsMasqNetworkManager();
			if(dnsMasqNetworkManager != null)
				dnsMasqNetworkManager.restartDNSMasqDaemon();
		}
		return ret;
	}

	/**
	 * Collects nameservers in index order and drops duplicates while keeping the first occurrence;
	 * for example x, y, x gives [x, y]. Empty strings are kept like any other value.
	 */
	private ResolvConfig createResolvConfig(){
		List<String> nameservers = new ArrayList<>();
		for(int i : networkSettings.getIndexOptionsForNameserver()){
			String ns = networkSettings.getNameserver(i);
			if(!nameservers.contains(ns))
				nameservers.add(ns);
		}
		return new ResolvConfig(networkSettings.getNameserverDomain(),nameservers);
	}

	/**
	 * Writes an if-up.d shell script whose here-document rewrites /etc/resolv.conf with the given
	 * config each time it runs. The file is overwritten, not appended, and the permission helpers
	 * wrap the write. An IO error is logged at INFO and returns false, skipping the
	 * after-permission step.
	 */
	public boolean generateResolvConfRestorer(ResolvConfig config){
		File scriptFile = new File(rootDir + "/etc/network/if-up.d/01_restore_resolvconf");

		NetworkUtil.fixPermissionsBefore(scriptFile);

		try(BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(scriptFile)))) {
			writer.write("#!/bin/sh\n"
					+ "\n"
					+ "PATH=/sbin:/bin:/usr/sbin:/usr/bin\n"
					+ "\n"
					+ "cat << END_OF_RESOLV_CONF > /etc/resolv.conf\n"
					+ "# Generated by /etc/network/if-up.d/01_restore_resolvconf\n");
			new ResolvFileCreator().write(writer, config);
			writer.write("\nEND_OF_RESOLV_CONF\n");
		} catch (IOException e) {
			LOG.log(Level.INFO,"Failed to write if-up.d/01_restore_resolvconf ",e);
			return false;
		}
		NetworkUtil.fixPermissionsAfter(scriptFile);
		return true;
	}

	/**
	 * Each branch is an && chain, so it stops at the first step that fails and returns false.
	 */
	public boolean updateResolveNameServers(ResolvConfig config) throws IOException {
		if(hasDNSMasq){
			ResolvConfig localResolv = new ResolvConfig(config.getDomain(), Collections.singletonList("127.0.0.1"));
			localResolv.setSearch("local");
			return updateResolveNameServers(config, "resolv.config.personal") &&
					updateResolveNameServers(localResolv, "resolv.conf") &&
					updateDhcpConf(localResolv) &&
					generateResolvConfRestorer(localResolv);
		}else{
			return updateResolveNameServers(config,"resolv.conf") &&
					updateDhcpConf(config) &&
					generateResolvConfRestorer(config);
		}
	}

	/**
	 * Overwrites dhclient.conf with a request line and, when servers exist, a prepend line first;
	 * for example [a, b] gives "prepend domain-name-servers a, b;". An empty list writes only the
	 * request line.
	 */
	public boolean updateDhcpConf(ResolvConfig config){
		File dhcpConf = new File(rootDir + "/etc/dhcp/dhclient.conf");
		NetworkUtil.fixPermissionsBefore(dhcpConf);
		try(BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(dhcpConf)))) {
			List<String> dnsList = config.getNameservers();
			if(!dnsList.isEmpty()){
				writer.write("prepend domain-name-servers ");
				writer.write(String.join(", ", dnsList ));
				writer.write(";\n");
			}
			writer.write("request subnet-mask, broadcast-address, time-offset, routers,\n" +
					"        domain-name, domain-name-servers, host-name,\n" +
					"        netbios-name-servers, netbios-scope;\n");
		} catch (IOException e) {
			LOG.log(Level.INFO,"Failed to write dhclient.conf ",e);
			return false;
		}
		NetworkUtil.fixPermissionsAfter(dhcpConf);
		return true;
	}


	/**
	 * Always returns true; a write error surfaces as an IOException from ResolvFileCreator.
	 */
	public boolean updateResolveNameServers(ResolvConfig config,String resolveFileName) throws IOException{
		LOG.info("Configuring " + resolveFileName + " " + config);
		new ResolvFileCreator().write(config,rootDir + "/etc/" + resolveFileName);
		return true;
	}

	@SuppressWarnings("unused")
	private void copy(File in,File out) throws IOException{
		this.fixPermissionsBefore(out);
		IOUtils.copy(in, out);
		this.fixPermissionsAfter(out);
	}

	/**
	 * The port is stored first, then the current type is set again without an unset, so every
	 * template that takes the port token is rewritten. With no current type it returns false, but
	 * the port is already stored.
	 */
	@Override
	public boolean updateHTTPPort(int p) throws IOException{
		this.settings.getConfigProfileSettings().setHttpListeningPort(p);
		ENetworkType type = getCurrentType();
		if (type != null) {
			return set(type, this.isBridged());
		}
		return false;
	}

	@Override
	public boolean updateNetwork(String preset) throws IOException,InterruptedException{
		try{
			// updateSettingsFromPreset does not take the save lock itself
			settings.saveLock();
			// The old type is read before the preset changes the settings, so updateNetwork can
			// unset what was actually active.
			ENetworkType oldType = getCurrentType();
			if(!updateSettingsFromPreset(preset))
				return false;

			// getCurrentType is read again after the preset was applied, which yields the new
			// type.
			return updateNetwork(getCurrentType(),oldType);
		}finally{
			settings.saveRelease();
		}
	}

	/**
	 * Runs the serial script twice with a two-second pause; the first result is discarded and only
	 * the second decides the return value.
	 */
	@Override
	public boolean setBaudRateModemCorrect() throws IOException,InterruptedException{
		doSetBaudRateModemCorrect();
		Thread.sleep(2000);
		return doSetBaudRateModemCorrect();
	}

	/**
	 * Opens the serial device at the target rate and runs a script that sends AT commands: AT+IPR
	 * sets the modem's serial rate, AT&W stores the setting, and AT+IPR? queries it; the script
	 * then ends the terminal program. Success means the process exited with 0. For example, a rate
	 * of 115200 sends AT+IPR=115200.
	 */
	private boolean doSetBaudRateModemCorrect() throws IOException,InterruptedException{
		Logger log = Logger.getLogger(LOG.getName() + ".setBaudRateModemCorrect");
		int baudRate = networkSettings.getNetworkBaudrate();
		String commportName = networkSettings.getNetworkSerialDevice();
		log.info("seting baudrate modem " + commportName + " correct to " + baudRate);
		String data = "timeout 10\n"
				+ "send AT\\r\n"
				+ "send AT+KSLEEP=2\\r\n"
				+ "send AT+IPR=" + baudRate + "\\r\n"
				+ "send AT&W\\r\n"
				+ "send AT+IPR?\\r\n"
				+ "! killall minicom\n";
		File t = File.createTempFile("setBaudRateModemCorrect", "script");
		// The temporary script is removed only when the JVM exits.
		t.deleteOnExit();
		copyContentToFile(data, t);

		return Runtime.getRuntime().exec(new String[]{"/usr/bin/minicom", "-D", commportName,
				"-b", String.valueOf(baudRate), "-S", t.getAbsolutePath()}).waitFor() == 0;
	}

	private void copyContentToFile(String data,File f) throws IOException{
		this.fixPermissionsBefore(f);
		// getBytes uses the platform default charset.
		OutputStream out = new FileOutputStream(f);
		try{
			out.write(data.getBytes());
		}finally{
			out.close();
		}
		this.fixPermissionsAfter(f);
	}

	@SuppressWarnings("unused")
	private Set<Integer> getSupportedBaudRates(){
		Set<Integer> ret = new LinkedHashSet<>();
		ret.add(9600);
		ret.add(38400);
		ret.add(57600);
		ret.add(115200);
		return ret;
	}

	/**
	 * Sets eth0 static with no gateway and the modem in non-manual mode; routing is configured
	 * only if both succeed. It then clears the old firewall and forwarding state, derives and
	 * stores the LAN subnet, writes or removes the DHCP server, enables IPv4 forwarding, adds NAT
	 * and forward rules, and installs an iptables init script. Returns false only when one of the
	 * first two steps or a DHCP template fails.
	 */
	private boolean setRouterNatEth0ToModem(boolean bridged) throws IOException{
		boolean ret = setLanStatic(false,bridged);
		ret &= setModem(ENetworkType.ROUTER_NATETH0_TO_MODEM,false,bridged,false);
		if(ret){
			remove(rootDir + "/etc/ltsp/dhcpd.conf");
			this.execIptables("--flush");
			// Existing ip_forward lines are passed to IOUtils.commentInFile with zero, one and two
			// leading spaces before a new line is appended further down.
			IOUtils.commentInFile(new File(rootDir + "/etc/sysctl.conf"),"net.ipv4.ip_forward"," net.ipv4.ip_forward", "  net.ipv4.ip_forward");
			this.saveIptable();


			boolean dhcpEnabled = networkSettings.isNetworkDHCPEnabled();
			String ethDevice = networkSettings.getNetworkEthDevice();
			Map<String, Object> tokens = new HashMap<>();

			String staticIP = networkSettings.getStaticIp();
			String pstaticIP = networkSettings.getNetworkPrivateStaticIp();
			String gateway = networkSettings.getNetworkGateway();
			String netmask = networkSettings.getNetworkNetmask();
			String address = pstaticIP.isEmpty() ? staticIP : pstaticIP;

			SubnetInfo subnet = new SubnetUtils(address,netmask).getInfo();
			String network = subnet.getNetworkAddress();
			String broadcast = subnet.getBroadcastAddress();

			networkSettings.setNetworkNetwork(network);
			networkSettings.setNetworkBroadcast(broadcast);


			tokens.put("address", address);
			tokens.put("gateway", gateway);
			tokens.put("netmask", netmask);
			tokens.put("network", network);
			tokens.put("broadcast", broadcast);
			addNameserversTokens(tokens);
			tokens.put("domainname",tokens.get("domainname").toString().replace(".", "_"));

			tokens.put("range.1", networkSettings.getNetworkDHCPRange(1));
			tokens.put("range.2", networkSettings.getNetworkDHCPRange(2));
			tokens.put("default.lease.time", networkSettings.getNetworkDHCPDefaultLeaseTime());
			tokens.put("max.lease.time", networkSettings.getNetworkDHCPMaxLeaseTime());
			tokens.put("ethdevice", ethDevice);


			networkSettings.setStaticIp((String)tokens.get("address"));
			networkSettings.setNetworkNetwork((String)tokens.get("network"));
			networkSettings.setNetworkBroadcast((String)tokens.get("broadcast"));


			TokenReplacingReader.HashMapTokenResolver resolver =
					new TokenReplacingReader.HashMapTokenResolver(tokens);

			if(dhcpEnabled){
				if(hasDNSMasq){
					runUpdate_rcd("-f", "isc-dhcp-server", "remove");
					runUpdate_rcd("-f", "dhcp-server", "remove");
					remove(rootDir + "/etc/dhcp/dhcpd.conf");
				}else{
					LOG.info("Configuring dhcp server with " + tokens);
					if(!makeFileFromTemplate("/network/templates/router/dhcpd.conf",
							rootDir + "/etc/dhcp/dhcpd.conf",resolver)){
						LOG.severe("unable to set dhcpd.conf file");
						return false;
					}

					if(!makeFileFromTemplate("/network/templates/router/isc-dhcp-server.defaults",
							rootDir + "/etc/default/isc-dhcp-server",resolver)){
						LOG.severe("unable to set /etc/default/isc-dhcp-server file");
						return false;
					}

					if(!makeFileFromTemplate("/network/templates/router/isc-dhcp-server.defaults",
							rootDir + "/etc/default/dhcp-server",resolver)){
						LOG.severe("unable to set /etc/default/dhcp-server file");
						return false;
					}

					this.runUpdate_rcd("", "isc-dhcp-server", "defaults");
					this.runUpdate_rcd("", "dhcp-server", "defaults");
				}
			}else{
				this.runUpdate_rcd("-f", "isc-dhcp-server", "remove");
				this.runUpdate_rcd("-f", "dhcp-server", "remove");
				remove(rootDir + "/etc/dhcp/dhcpd.conf");
			}

			try{
				// The sysctl line keeps forwarding on after a reboot, and writing 1 to /proc below
				// turns it on at once.
				IOUtils.appendToFile("\nnet.ipv4.ip_forward=1\n",  rootDir + "/etc/sysctl.conf");
			}catch(Throwable t){
				LOG.log(Level.SEVERE, "",t);
			}
			try{
				// An interrupt is swallowed here, and the method goes on to add the firewall
				// rules.
				this.exec("echo 1 > /proc/sys/net/ipv4/ip_forward" , -1);
			}catch(InterruptedException e){
			}

			String modemDevice = settings.getHardwareSettings().getModemInterface();

			// Traffic leaving the modem device is masqueraded. Forwarding accepts related or
			// established replies from the modem to the LAN device and anything from the LAN
			// device out to the modem.
			this.execIptables("-t nat -A POSTROUTING -o " + modemDevice + " -j MASQUERADE");
			this.execIptables("-A FORWARD -i " + modemDevice + " -o " + ethDevice + " -m state --state RELATED,ESTABLISHED -j ACCEPT");
			this.execIptables("-A FORWARD -i " + ethDevice + " -o " + modemDevice  + " -j ACCEPT");
			this.saveIptable();

			// The iptables init script is deregistered before it is rewritten, then registered
			// again.
			this.runUpdate_rcd("-f", "iptables", "remove");
			makeFileFromTemplate("/network/templates/router/iptables",
					rootDir + "/etc/init.d/iptables",resolver);
			Platform.makeExecutable(rootDir + "/etc/init.d/iptables");

			this.runUpdate_rcd("", "iptables", "defaults");

			return true;
		}else
			return false;
	}

	/**
	 * Nameservers 1 to 3 fall back to fixed defaults when empty; nameserver 4 is added only when
	 * set, so templates must tolerate its absence. domainname is copied as stored, and callers
	 * replace its dots afterwards.
	 */
	private void addNameserversTokens(Map<String, Object> tokens) {
		tokens.put("nameserver1", !networkSettings.getNameserver(1).isEmpty() ?
				networkSettings.getNameserver(1) : "8.8.8.8");
		tokens.put("nameserver2", !networkSettings.getNameserver(2).isEmpty() ?
				networkSettings.getNameserver(2) : "8.8.4.4");
		tokens.put("nameserver3", !networkSettings.getNameserver(3).isEmpty() ?
				networkSettings.getNameserver(3) : "192.168.10.1");
		if(!networkSettings.getNameserver(4).isEmpty())
			tokens.put("nameserver4",
					networkSettings.getNameserver(4));

		tokens.put("domainname", networkSettings.getNameserverDomain());
	}

	/**
	 * Reverses setRouterNatEth0ToModem: deregisters and deletes the iptables init script, deletes
	 * both DHCP server configs, flushes and saves the rules, writes 0 to /proc ip_forward and
	 * passes the ip_forward lines to IOUtils.commentInFile. Always returns true.
	 */
	private boolean unsetRouterNatEth0ToModem() throws IOException{
		this.runUpdate_rcd("-f", "iptables", "remove");
		remove(rootDir + "/etc/init.d/iptables");

		remove(rootDir + "/etc/ltsp/dhcpd.conf");
		this.runUpdate_rcd("-f", "isc-dhcp-server", "remove");
		remove(rootDir + "/etc/dhcp/dhcpd.conf");

		this.execIptables("--flush");
		this.saveIptable();
		try{
			this.exec("echo 0 > /proc/sys/net/ipv4/ip_forward" , -1);
		}catch(InterruptedException e){
		}
		IOUtils.commentInFile(new File(rootDir + "/etc/sysctl.conf"),"net.ipv4.ip_forward",
				" net.ipv4.ip_forward", "  net.ipv4.ip_forward");
		return true;
	}

	/**
	 * Failures are logged and never thrown, so callers go on with their setup.
	 */
	private void saveIptable() throws IOException{
		if(rootDir.equals("")){
			try{
				this.exec("iptables-save > /etc/iptables.rules" , -1);
			}catch(Throwable e){
				LOG.log(Level.SEVERE, "", e);
			}
		}else{
			try{
				Runtime.getRuntime().exec("/usr/sbin/chroot " + rootDir +
						" iptables-save > " + rootDir + "/etc/iptables.rules").waitFor();
			}catch(Throwable e){
				LOG.log(Level.SEVERE, "", e);
			}
		}

		try{
			Runtime.getRuntime().exec("iptables-save > " + rootDir + "/etc/iptables.rules").waitFor();
		}catch(Throwable e){
			LOG.log(Level.SEVERE, "", e);
		}
	}

	/**
	 * Appends each argument followed by one space, so one string holding several words works like
	 * separate arguments; for example ("-A", "FORWARD") gives "-A FORWARD ". An empty root runs on
	 * the live system and any other root runs through chroot. Errors are logged, not thrown.
	 */
	private void execIptables(String ... params) throws IOException{
		StringBuilder b = new StringBuilder();
		for(String p : params){
			b.append(p);
			b.append(" ");
		}

		if(rootDir.equals("")){
			try{
				this.exec("iptables " + b.toString() , -1);
			}catch(Throwable e){
				LOG.log(Level.SEVERE, "", e);
			}
		}else{
			try{
				Runtime.getRuntime().exec("/usr/sbin/chroot " + rootDir + " iptables " + b.toString()).waitFor();
			}catch(Throwable e){
				LOG.log(Level.SEVERE, "", e);
			}
		}
	}

	/**
	 * Sends traffic from a LAN on eth1 out through eth0 or the modem. eth1 becomes the local
	 * interface, and the modem is set up in manual mode without touching eth0; its result is not
	 * checked. Index 1 settings describe eth1 and index 0 describe eth0, and each gets its own
	 * subnet derivation stored back into the settings. The DHCP server, when enabled, serves eth1.
	 */
	private boolean setROUTER_NATETH1_TO_ETH0_FALLBACK_MODEM() throws IOException {
		ENetworkType networkType = ENetworkType.ROUTER_NATETHMODEM;

		this.networkSettings.setLocalInterface("eth1");

		this.setModem(networkType, false, false,true);

		boolean dhcpdEnabled = networkSettings.isNetworkDHCPDEnabled();
		boolean dhcpEnabled = networkSettings.isNetworkEth0DHCPEnabled();

		//write interfaces  file
		Map<String, Object> tokens = new HashMap<>();

		String staticIP = networkSettings.getStaticIp();

		String pstaticIP1 = networkSettings.getNetworkPrivateStaticIpMulti(1);
		String netmask1 = networkSettings.getNetworkNetmaskMulti(1);
		String address1 = pstaticIP1.isEmpty() ? staticIP : pstaticIP1;

		SubnetInfo subnet1 = new SubnetUtils(address1,netmask1).getInfo();
		String network1 = subnet1.getNetworkAddress();
		String broadcast1 = subnet1.getBroadcastAddress();

		networkSettings.setNetworkNetworkMulti(1,network1);
		networkSettings.setNetworkBroadcastMulti(1,broadcast1);


		String pstaticIP0 = networkSettings.getNetworkPrivateStaticIpMulti(0);
		String gateway0 = networkSettings.getNetworkGatewayMulti(0);
		String netmask0 = networkSettings.getNetworkNetmaskMulti(0);
		String address0 = pstaticIP0.isEmpty() ? staticIP : pstaticIP0;

		SubnetInfo subnet0 = new SubnetUtils(address0,netmask0).getInfo();
		String network0 = subnet0.getNetworkAddress();
		String broadcast0= subnet0.getBroadcastAddress();

		networkSettings.setNetworkNetworkMulti(0,network0);
		networkSettings.setNetworkBroadcastMulti(0,broadcast0);


		tokens.put("address.1", address1);
		// eth1 gets no gateway: both of its gateway tokens are "#".
		tokens.put("gateway.1", "#");
		tokens.put("Enabledgateway.1", "#");
		tokens.put("netmask.1", netmask1);
		tokens.put("network.1", network1);
		tokens.put("broadcast.1", broadcast1);

		tokens.put("address.0", address0);
		tokens.put("gateway.0", gateway0);
		tokens.put("netmask.0", netmask0);
		tokens.put("network.0", network0);
		tokens.put("broadcast.0", broadcast0);
		addNameserversTokens(tokens);
		tokens.put("domainname",tokens.get("domainname").toString().replace(".", "_"));

		tokens.put("range.1", networkSettings.getNetworkDHCPRange(1));
		tokens.put("range.2", networkSettings.getNetworkDHCPRange(2));
		tokens.put("default.lease.time", networkSettings.getNetworkDHCPDefaultLeaseTime());
		tokens.put("max.lease.time", networkSettings.getNetworkDHCPMaxLeaseTime());
		tokens.put("ethdevice", "eth1");

		networkSettings.setNetworkNetworkMulti(0,(String)tokens.get("network.0"));
		networkSettings.setNetworkBroadcastMulti(0,(String)tokens.get("broadcast.0"));
		networkSettings.setNetworkNetworkMulti(1,(String)tokens.get("network.1"));
		networkSettings.setNetworkBroadcastMulti(1,(String)tokens.get("broadcast.1"));


		LOG.info("Configuring interfaces with " + tokens);
		TokenReplacingReader.HashMapTokenResolver resolver =
				new TokenReplacingReader.HashMapTokenResolver(tokens);
		// eth0 on DHCP picks interfaces_dhcp, otherwise interfaces_static; eth1 is static in both.
		if(!makeFileFromTemplate(dhcpEnabled ?
				"/network/templates/routerEth0Eth1/interfaces_dhcp" :
					"/network/templates/routerEth0Eth1/interfaces_static",
					rootDir + "/etc/network/interfaces",resolver)){
			LOG.severe("unable to set interfaces file");
			return false;
		}


		remove(rootDir + "/etc/ltsp/dhcpd.conf");


		this.execIptables("--flush");
		try{
			IOUtils.commentInFile(new File(rootDir + "/etc/sysctl.conf"),"net.ipv4.ip_forward",
					" net.ipv4.ip_forward", "  net.ipv4.ip_forward");
		}catch(Throwable e){
			LOG.log(Level.SEVERE, "", e);
		}
		this.saveIptable();


		if(dhcpdEnabled){
			if(hasDNSMasq){
				this.runUpdate_rcd("-f", "isc-dhcp-server", "remove");
				runUpdate_rcd("-f", "dhcp-server", "remove");
				remove(rootDir + "/etc/dhcp/dhcpd.conf");
			}else{
				LOG.info("Configuring dhcp server with " + tokens);
				if(!makeFileFromTemplate("/network/templates/routerEth0Eth1/dhcpd.conf",
						rootDir + "/etc/dhcp/dhcpd.conf",resolver)){
					LOG.severe("unable to set dhcpd.conf file");
					return false;
				}
				if(!makeFileFromTemplate("/network/templates/routerEth0Eth1/isc-dhcp-server.defaults",
						rootDir + "/etc/default/isc-dhcp-server",resolver)){
					LOG.severe("unable to set /etc/default/isc-dhcp-server file");
					return false;
				}
				if(!makeFileFromTemplate("/network/templates/routerEth0Eth1/isc-dhcp-server.defaults",
						rootDir + "/etc/default/dhcp-server",resolver)){
					LOG.severe("unable to set /etc/default/dhcp-server file");
					return false;
				}
				this.runUpdate_rcd("", "isc-dhcp-server", "defaults");
				this.runUpdate_rcd("", "dhcp-server", "defaults");
			}
		}else{
			this.runUpdate_rcd("-f", "isc-dhcp-server", "remove");
			this.runUpdate_rcd("-f", "dhcp-server", "remove");
			remove(rootDir + "/etc/dhcp/dhcpd.conf");
		}

		try{
			IOUtils.appendToFile("\nnet.ipv4.ip_forward=1\n",  rootDir + "/etc/sysctl.conf");
		}catch(Throwable e){
			LOG.log(Level.SEVERE, "", e);
		}

		try{
			this.exec("echo 1 > /proc/sys/net/ipv4/ip_forward" , -1);
		}catch(Throwable e){
		}

		// Outbound traffic is masqueraded on both uplinks. eth1 may forward out through either
		// one, and only related or established traffic is forwarded back into eth1.
		execIptables("-t nat -A POSTROUTING -o ppp0 -j MASQUERADE");
		execIptables("-t nat -A POSTROUTING -o eth0 -j MASQUERADE");

		execIptables("-A FORWARD -i ppp0 -o eth1 -m state --state RELATED,ESTABLISHED -j ACCEPT");
		execIptables("-A FORWARD -i eth1 -o ppp0 -j ACCEPT");
		execIptables("-A FORWARD -i eth0 -o eth1 -m state --state RELATED,ESTABLISHED -j ACCEPT");
		execIptables("-A FORWARD -i eth1 -o eth0 -j ACCEPT");

		saveIptable();

		this.runUpdate_rcd("-f", "iptables", "remove");
		makeFileFromTemplate("/network/templates/routerEth0Eth1/iptables",
				rootDir + "/etc/init.d/iptables",resolver);

		Platform.makeExecutable(rootDir + "/etc/init.d/iptables");

		this.runUpdate_rcd("", "iptables", "defaults");

		return true;
	}

	/**
	 * Deletes both DHCP configs, flushes and saves the firewall rules, and deregisters the
	 * iptables and DHCP server services. Always returns true.
	 */
	private boolean unsetROUTER_NATETH1_TO_ETH0_FALLBACK_MODEM() throws IOException{
		remove(rootDir + "/etc/ltsp/dhcpd.conf");
		remove(rootDir + "/etc/dhcp/dhcpd.conf");

		this.execIptables("--flush");
		this.saveIptable();

		this.runUpdate_rcd("-f", "iptables", "remove");

		this.runUpdate_rcd("-f", "isc-dhcp-server", "remove");
		this.runUpdate_rcd("-f", "dhcp-server", "remove");

		return true;
	}



	/**
	 * Null when dnsmasq is off or no network type is current; getDnsMasqNetworkManager passes this
	 * on.
	 */
	private DNSMasqConfig createDNSMasqConfig() {
		if(hasDNSMasq) {
			ENetworkType networkType = getCurrentType();
			if(networkType != null)
				return createDNSMasqConfig(networkType);
		}
		return null;
	}

	/**
	 * Maps each network type to interface entries with a priority: the primary uplink gets 1, the
	 * fallback 2, and the LAN-side interfaces eth1 and wifi0 get -1. Client modes set the
	 * interface device to lo; router and access-point modes use the LAN device and add a DHCP
	 * daemon config. For example, ETH0_STATIC_FALLBACK_MODEM yields eth0 or br0 static at 1 and
	 * ppp0 at 2, with device lo.
	 */
	private final DNSMasqConfig createDNSMasqConfig(ENetworkType networkType) {

		DNSMasqConfig config = new DNSMasqConfig();

		ResolvConfig resolvConfig = createResolvConfig();
		config.setDomain(resolvConfig.getDomain());
		config.setBackupNameServers(resolvConfig);

		// Bridged setups key the Ethernet entry as br0; the two router types always use eth0 and
		// eth1.
		String ifDevName = isBridged() ? "br0" : "eth0";
		switch(networkType){
			case MODEM:
				config.getConfiguration().put("ppp0", createInterfaceConfigPPP0(1));
				// In plain modem mode the Ethernet entry still follows its configured type, DHCP
				// or static.
				config.getConfiguration().put(ifDevName, getNetworkTypeConfig() == ENetworkType.ETH0_DHCP ?
						createInterfaceConfigEth0DHCP(2,ifDevName) :
							createInterfaceConfigEth0Static(2,ifDevName));
				config.setInterfaceDev("lo");
				break;
			case ETH0_STATIC:
				config.getConfiguration().put(ifDevName, createInterfaceConfigEth0Static(1,ifDevName));
				config.setInterfaceDev("lo");
				break;
			case ETH0_DHCP:
				config.getConfiguration().put(ifDevName, createInterfaceConfigEth0DHCP(1,ifDevName));
				config.setInterfaceDev("lo");
				break;
			case ROUTER_NATETH0_TO_MODEM:
				config.getConfiguration().put(ifDevName, createInterfaceConfigEth0Static(1,ifDevName));
				config.getConfiguration().put("ppp0", createInterfaceConfigPPP0(2));
				config.setDhcpd(createDHCPDeamonConfig(ifDevName,networkSettings.getNetworkPrivateStaticIp()));
				config.setInterfaceDev("eth0");
				break;
			case ETH0_STATIC_FALLBACK_MODEM:
				config.getConfiguration().put(ifDevName, createInterfaceConfigEth0Static(1,ifDevName));
				config.getConfiguration().put("ppp0", createInterfaceConfigPPP0(2));
				config.setInterfaceDev("lo");
				break;

			case ETH0_DHCP_FALLBACK_MODEM:
				config.getConfiguration().put(ifDevName, createInterfaceConfigEth0DHCP(1,ifDevName));
				config.getConfiguration().put("ppp0", createInterfaceConfigPPP0(2));
				config.setInterfaceDev("lo");
				break;
			case ROUTER_NATETHMODEM:
				config.getConfiguration().put("eth0", getNetworkTypeConfig() == ENetworkType.ETH0_DHCP ?
						createInterfaceConfigEth0DHCP(1,"eth0") :
							createInterfaceConfigEth0Static(1,"eth0"));
				config.getConfiguration().put("eth1", createInterfaceConfigEth0Static(-1,"eth1"));
				config.getConfiguration().put("ppp0", createInterfaceConfigPPP0(2));
				config.setDhcpd(createDHCPDeamonConfig("eth1",networkSettings.getNetworkPrivateStaticIpMulti(1)));
				config.setInterfaceDev("eth1");
				break;
			case WIFI_AP:
				if(networkSettings.isNetworkEth0DHCPEnabled() )
					config.getConfiguration().put(ifDevName, createInterfaceConfigEth0DHCP(1,ifDevName));
				else
					config.getConfiguration().put(ifDevName, createInterfaceConfigEth0Static(1,ifDevName));
				config.getConfiguration().put("wifi1", createInterfaceConfigWifi1DHCP(2,"wifi1"));
				config.getConfiguration().put("wifi0", createInterfaceConfigWifi1DHCP(-1,"wifi0"));
				config.setDhcpd(createWifiApDHCPDeamonConfig(networkSettings.getNetworkWifi0PrivateStaticIp()));
				config.setInterfaceDev("wifi0");
				break;
			case ROUTER_NAT_ETH:
				config.getConfiguration().put("eth0", getNetworkTypeConfig() == ENetworkType.ETH0_DHCP ?
						createInterfaceConfigEth0DHCP(1,"eth0") :
							createInterfaceConfigEth0Static(1,"eth0"));
				config.getConfiguration().put("eth1", createInterfaceConfigEth0Static(-1,"eth1"));
				config.setDhcpd(createDHCPDeamonConfig("eth1",networkSettings.getNetworkPrivateStaticIpMulti(1)));
				config.setInterfaceDev("eth1");
				break;
			default:
				break;
		}


		// The config is also written to network.config.json in the server's store directory; a
		// failure there is logged and the config is still returned.
		try{
			if(server != null){
				File configStored = new File(server.getStoreDir(),"network.config.json");
				config.serialize(configStored);
			}
		}catch(Throwable t){
			LOG.log(Level.SEVERE, "",t);
		}

		return config;
	}

	/**
	 * Binds to the given device, serves the range from DHCP range settings 1 and 2 and listens on
	 * the given address. The wifi variant below differs only in binding to wifi0.
	 */
	private DhcpDeamonConfig createDHCPDeamonConfig(String ifdev,String listenAddress) {
		DhcpDeamonConfig config = new DhcpDeamonConfig();
		ResolvConfig resolvConfig = createResolvConfig();
		config.setDomain(resolvConfig.getDomain());
		config.setBindInterface(ifdev);
		config.setRangeBegin(networkSettings.getNetworkDHCPRange(1));
		config.setRangeEnd(networkSettings.getNetworkDHCPRange(2));
		config.setListenAddress(listenAddress);
		return config;
	}

	private DhcpDeamonConfig createWifiApDHCPDeamonConfig(String listenAddress) {
		DhcpDeamonConfig config = new DhcpDeamonConfig();
		ResolvConfig resolvConfig = createResolvConfig();
		config.setDomain(resolvConfig.getDomain());
		config.setBindInterface("wifi0");
		config.setRangeBegin(networkSettings.getNetworkDHCPRange(1));
		config.setRangeEnd(networkSettings.getNetworkDHCPRange(2));
		config.setListenAddress(listenAddress);
		return config;
	}


	/**
	 * ppp0 takes its DNS servers from two resolv files: a general ppp file and the per-SIM file
	 * that makeModemCCIDMap's script writes.
	 */
	private InterfaceConfig createInterfaceConfigPPP0(int prior) {
		InterfaceConfig config = new InterfaceConfig();
		config.setName("ppp0");
		config.setPrior(prior);
		config.getIncludingResolvFiles().add("/etc/resolv.ppp.personal");
		config.getIncludingResolvFiles().add("/etc/resolv.ppp.peer.personal");
		InterfaceSettings interfaceSettings = new InterfaceSettings();
		interfaceSettings.setType(InterfaceType.modem);
		config.setSettings(interfaceSettings);

		return config;
	}

	/**
	 * Names a per-interface resolv file for DHCP; this eth0 file is used for br0 too, and the
	 * wifi1 builder's file is also used for wifi0.
	 */
	private InterfaceConfig createInterfaceConfigEth0DHCP(int prior,String name) {
		InterfaceConfig config = new InterfaceConfig();
		config.setName(name);
		config.setPrior(prior);
		config.getIncludingResolvFiles().add("/etc/resolv.dhcp.eth0.personal");
		InterfaceSettings interfaceSettings = new InterfaceSettings();
		interfaceSettings.setType(InterfaceType.dhcp);
		config.setSettings(interfaceSettings);

		return config;
	}

	private InterfaceConfig createInterfaceConfigWifi1DHCP(int prior,String name) {
		InterfaceConfig config = new InterfaceConfig();
		config.setName(name);
		config.setPrior(prior);
		config.getIncludingResolvFiles().add("/etc/resolv.dhcp.wifi1.personal");
		InterfaceSettings interfaceSettings = new InterfaceSettings();
		interfaceSettings.setType(InterfaceType.dhcp);
		config.setSettings(interfaceSettings);

		return config;
	}

	/**
	 * A static interface carries the configured nameservers directly instead of a resolv file.
	 */
	private InterfaceConfig createInterfaceConfigEth0Static(int prior,String name) {
		InterfaceConfig config = new InterfaceConfig();
		config.setName(name);
		config.setPrior(prior);
		config.setNameservers(createResolvConfig().getNameservers());
		InterfaceSettings interfaceSettings = new InterfaceSettings();
		interfaceSettings.setType(InterfaceType.static_type);
		config.setSettings(interfaceSettings);

		return config;
	}


	/**
	 * The ppp logs sit in /var/log under the ppp name, outside rootDir. For a ppp name p they are
	 * /var/log/p, p_old, p_init and p_init_old.
	 */
	private File getPPPScriptOutput() {
		return new File("/var/log/"+networkSettings.getPppName());
	}

	private File getPPPScriptOutputOld(){
		return new File("/var/log/"+networkSettings.getPppName() + "_old");
	}

	private File getPPPInitScriptOutput() {
		return new File("/var/log/"+networkSettings.getPppName()+"_init");
	}

	private File getPPPInitScriptOutputOld() {
		return new File("/var/log/"+networkSettings.getPppName()+"_init_old");
	}

	@Override
	public String getModemInitScriptResult(){
		// getContent returns "" for a missing or unreadable file, so an empty main log falls back
		// to the init log.
		String content = getContent(getPPPScriptOutput());
		if(content == null || content.isEmpty())
			content = getContent(getPPPInitScriptOutput());
		return content;
	}

	@Override
	public String getModemInitScriptResultOld(){
		String content = getContent(getPPPScriptOutputOld());
		if(content == null || content.isEmpty())
			content = getContent(getPPPInitScriptOutputOld());
		return content;
	}

	@Override
	public String getModemPPPStats(){
		return this.troubleShoot("/usr/sbin/pppstats");
	}

	@Override
	public String getModemPPPMessages() {
		// When the output reports RETURNED: 1, the exit status grep gives when nothing matched,
		// syslog is searched instead for ppp or chat lines.
		String messages = this.troubleShoot("/bin/bash","-c","/bin/cat /var/log/messages | /usr/bin/tail -n 200 | /bin/grep -i ppp " );
		if(messages != null && !messages.contains("RETURNED: 1") )
			return messages;
		return this.troubleShoot("/bin/bash","-c","/bin/cat /var/log/syslog | /usr/bin/tail -n 200 | /bin/grep -E \"ppp|chat\" " );//debian
	}

	@Override
	public String getModemLCPHandshakeResult() {
		// Same fallback as getModemPPPMessages: the last 50 debug-log lines first, then the last
		// 100 syslog lines.
		String messages = this.troubleShoot("/bin/bash","-c","/bin/cat /var/log/debug | /usr/bin/tail -n 50 | /bin/grep -i ppp" );
		if(messages != null && !messages.contains("RETURNED: 1") )
			return messages;
		return this.troubleShoot("/bin/bash","-c","/bin/cat /var/log/syslog | /usr/bin/tail -n 100 | /bin/grep -i ppp " );//debian
	}

	/**
	 * Reads the whole file line by line, ending each line with a newline. A missing or unreadable
	 * file gives "", and a read error is logged and returns what was read so far.
	 */
	private String getContent(File pppInitFile){
		StringBuilder b = new StringBuilder();
		if(pppInitFile != null && pppInitFile.exists() && pppInitFile.canRead()){
			try {
				InputStream in = new FileInputStream(pppInitFile);
				BufferedReader buffer = new BufferedReader(new InputStreamReader(in));
				try{
					String read =  null;
					while( (read = buffer.readLine()) != null ){
						b.append(read + "\n");
					}
				}finally{
					buffer.close();
				}
			} catch (Throwable t) {
				this.getLogger().log(Level.SEVERE, "Unable to ModemInitScript",t);
			}
		}
		return b.toString();
	}


	/**
	 * Returns the last line containing the marker, or null when no line matches or the file cannot
	 * be read.
	 */
	protected String findInInitScript(File pppInitFile,String line){
		String latest = null;
		if(pppInitFile != null && pppInitFile.exists() && pppInitFile.canRead() ){
			try {
				InputStream in = new FileInputStream(pppInitFile);
				BufferedReader buffer = new BufferedReader(new InputStreamReader(in));
				try{
					String read =  null;
					while( (read = buffer.readLine()) != null ){
						if(read.contains(line))
							latest = read;
					}
				}finally{
					buffer.close();
				}

			} catch (Throwable t) {
				this.getLogger().log(Level.SEVERE, "Unable to read " + line,t);
			}
		}

		return latest;
	}


	@Override
	public String getModemStatus() {
		return "not supported";
	}

	@Override
	public String getCSQ() {
		// Mocked servers return "" before any file or process is touched.
		if(AbstractServer.isMocked())
			return "";

		// Searches the four ppp logs in order: main, main _old, init, init _old; each later one is
		// read only when the earlier one gave null or empty.
		String latest = getCSQFromInitScript();

		// Falls back to the last three +CSQ lines of /var/log/messages, keeping the last one; if
		// still nothing is found the result is UNKNOWN.
		if(latest == null){
			try {
				Process proc = Runtime.getRuntime().exec( new String[]{
						"/bin/bash","-c",
				"/bin/cat /var/log/messages | /bin/grep +CSQ:  | /usr/bin/tail -n 3 "});

				InputStream in = proc.getInputStream();
				if(in != null){
					BufferedReader buffer = new BufferedReader(new InputStreamReader(in));
					try{
						String read =  null;
						while( (read = buffer.readLine()) != null ){
							if(read.contains("+CSQ:"))
								latest = read;
						}
					}finally{
						buffer.close();
					}
				}
			} catch (Throwable t) {
				this.getLogger().log(Level.SEVERE, "Unable to getCSQ" , t);
			}
		}
		if(latest == null)
			latest = "UNKNOWN";
		return latest;
	}

	private String getCSQFromInitScript(){
		String csq = this.getCSQFromInitScript(getPPPScriptOutput());
		if(csq == null || csq.isEmpty())
			csq = this.getCSQFromInitScript(getPPPScriptOutputOld());
		if(csq == null || csq.isEmpty())
			csq = this.getCSQFromInitScript(getPPPInitScriptOutput());
		if(csq == null || csq.isEmpty())
			csq = this.getCSQFromInitScript(getPPPInitScriptOutputOld());
		return csq;
	}

	protected String getCSQFromInitScript(File pppInitFile){
		return this.findInInitScript(pppInitFile,"+CSQ:");
	}

	/**
	 * Same four-file order as CSQ, but with no syslog fallback, so null is possible; getKBAND and
	 * getCREG follow the same pattern.
	 */
	@Override
	public String getCOPS() {
		String band = this.getCOPSFromInitScript(getPPPScriptOutput());
		if(band == null || band.isEmpty())
			band = this.getCOPSFromInitScript(getPPPScriptOutputOld());
		if(band == null || band.isEmpty())
			band = this.getCOPSFromInitScript(getPPPInitScriptOutput());
		if(band == null || band.isEmpty())
			band = this.getCOPSFromInitScript(getPPPInitScriptOutputOld());
		return band;
	}

	protected String getCOPSFromInitScript(File pppInitFile){
		return this.findInInitScript(pppInitFile,"+COPS:");
	}

	@Override
	public String getKBAND() {
		String band = this.getKBNDFromInitScript(getPPPScriptOutput());
		if(band == null || band.isEmpty())
			band = this.getKBNDFromInitScript(getPPPScriptOutputOld());
		if(band == null || band.isEmpty())
			band = this.getKBNDFromInitScript(getPPPInitScriptOutput());
		if(band == null || band.isEmpty())
			band = this.getKBNDFromInitScript(getPPPInitScriptOutputOld());
		return band;
	}

	protected String getKBNDFromInitScript(File pppInitFile){
		return this.findInInitScript(pppInitFile,"+KBND:");
	}

	@Override
	public String getCREG() {
		String creg = this.getCREGFromInitScript(getPPPScriptOutput());
		if(creg == null || creg.isEmpty())
			creg = this.getCREGFromInitScript(getPPPScriptOutputOld());
		if(creg == null || creg.isEmpty())
			creg = this.getCREGFromInitScript(getPPPInitScriptOutput());
		if(creg == null || creg.isEmpty())
			creg = this.getCREGFromInitScript(getPPPInitScriptOutputOld());
		return creg;
	}

	protected String getCREGFromInitScript(File pppInitFile){
		return this.findInInitScript(pppInitFile,"+CREG:");
	}

	/**
	 * The fallback passes every non-blank line after the first AT+CIMI in the grep output through
	 * parseCIMI, because nextLine is never reset, so the last such line decides. Errors are logged
	 * without the exception, and null is returned then.
	 */
	@Override
	public String getIMSI() {
		if(AbstractServer.isMocked())
			return "";

		String imsi = null;
		try{
			imsi = getIMSIFromInitScript();

			if(imsi == null){
				Process proc = Runtime.getRuntime().exec( new String[]{
						"/bin/bash","-c",
						"/bin/cat /var/log/messages | /bin/grep -A 1 \": AT+CIMI\"  | /usr/bin/tail -n 10"});

				InputStream in = proc.getInputStream();
				if(in != null){
					BufferedReader buffer = new BufferedReader(new InputStreamReader(in));
					try{
						String read =  null;
						boolean nextLine = false;
						while( (read = buffer.readLine()) != null ){
							if(nextLine && !read.trim().isEmpty()){
								imsi = parseCIMI(read);
							}
							if(read.contains("AT+CIMI"))
								nextLine = true;
						}
					}finally{
						buffer.close();
					}
				}
			}
		} catch (Throwable t) {
			this.getLogger().log(Level.SEVERE, "Unable to determine the IMSI of the modem");
		}
		return imsi;
	}

	protected String getIMSIFromInitScript(){
		String imsi = this.getIMSIFromInitScript(getPPPScriptOutput());
		if(imsi == null || imsi.isEmpty())
			imsi = this.getIMSIFromInitScript(getPPPScriptOutputOld());
		if(imsi == null || imsi.isEmpty())
			imsi = this.getIMSIFromInitScript(getPPPInitScriptOutput());
		if(imsi == null || imsi.isEmpty())
			imsi = this.getIMSIFromInitScript(getPPPInitScriptOutputOld());
		return imsi;
	}

	/**
	 * Takes the first non-blank trimmed line after the first line containing AT+CIMI, unparsed.
	 * The command line itself is never taken, because the nextLine test comes before the check for
	 * it.
	 */
	protected String getIMSIFromInitScript(File pppInitFile){
		String imsi = null;
		if(pppInitFile != null && pppInitFile.exists() && pppInitFile.canRead() ){
			try{
				InputStream in = new FileInputStream(pppInitFile);
				if(in != null){
					BufferedReader buffer = new BufferedReader(new InputStreamReader(in));
					try{
						String read =  null;
						boolean nextLine = false;
						while( (read = buffer.readLine()) != null ){
							read = read.trim();
							if(read.isEmpty())
								continue;
							if(nextLine){
								imsi = read;
								break;
							}
							if(read.contains("AT+CIMI"))
								nextLine = true;
						}
					}finally{
						buffer.close();
					}
				}
			}catch(Throwable t) {
				this.getLogger().log(Level.SEVERE, "Unable to get cimi");
			}
		}

		return imsi;
	}

	/**
	 * Trims and strips every F or f, then takes the text after the last ": " up to the
	 * two-character text ^M. Example: "x: 12345^M" gives i=1 and j=8, so substring(3, 8) is 12345.
	 * With ": " found but no ^M past position 0 the result is null; with no ": ", or one only at
	 * position 0, the cleaned line itself is returned unless it is empty.
	 */
	protected static String parseCIMI(String read){
		if(read != null){
			read = read.trim();
			read = read.replace("F", "");
			read = read.replace("f", "");
			int i = read.lastIndexOf(": ");
			if(i > 0){
				int j = read.lastIndexOf("^M");
				if(j > 0){
					return read.substring(i+2, j);
				}
			}else if(!read.isEmpty()){
				return read;
			}
		}
		return null;
	}


	@Override
	public String getICCID() {
		if(AbstractServer.isMocked())
			return "";

		String latest = null;


		// Init logs come first, then the last ten +CCID lines of /var/log/messages, parsed, with
		// the last one winning; null when both searches fail.
		latest = getICCIDFromInitScript();

		if(latest == null){
			try {
				Process proc = Runtime.getRuntime().exec( new String[]{
						"/bin/bash","-c",
				"/bin/cat /var/log/messages | /bin/grep \"+CCID:\" | /usr/bin/tail -n 10"});

				InputStream in = proc.getInputStream();
				if(in != null){
					BufferedReader buffer = new BufferedReader(new InputStreamReader(in));
					try{
						String read =  null;
						while( (read = buffer.readLine()) != null ){
							if(read.contains("+CCID:"))
								latest = parseICCID(read);
						}
					}finally{
						buffer.close();
					}
				}
			} catch (Throwable t) {
				this.getLogger().log(Level.SEVERE, "Unable to ICCID" , t);
			}
		}
		return latest;
	}

	protected String getICCIDFromInitScript(){
		String iccid = this.getICCIDFromInitScript(getPPPScriptOutput());
		if(iccid == null || iccid.isEmpty())
			iccid = this.getICCIDFromInitScript(getPPPScriptOutputOld());
		if(iccid == null || iccid.isEmpty())
			iccid = this.getICCIDFromInitScript(getPPPInitScriptOutput());
		if(iccid == null || iccid.isEmpty())
			iccid = this.getICCIDFromInitScript(getPPPInitScriptOutputOld());
		return iccid;
	}

	/**
	 * Keeps the last +CCID line of the file and parses it; with no such line parseICCID gets null
	 * and returns null.
	 */
	protected String getICCIDFromInitScript(File pppInitFile){
		String latest = null;

		if(pppInitFile != null && pppInitFile.exists() && pppInitFile.canRead() ) {
			try {

				BufferedReader buffer = new BufferedReader(new InputStreamReader(new FileInputStream(pppInitFile)));
				try{
					String read =  null;
					while( (read = buffer.readLine()) != null ){
						if(read.contains("+CCID:"))
							latest = read;
					}
				}finally{
					buffer.close();
				}
			} catch (Throwable t) {
				this.getLogger().log(Level.SEVERE, "Unable to CCID",t);
			}
		}

		return parseICCID(latest);
	}

	/**
	 * Takes the text after +CCID:, drops quotes, removes two characters when it ends in M (a
	 * trailing ^M), trims, and strips F and f. Example: +CCID: "89441234F"^M becomes 89441234F^M,
	 * then 89441234F, then 89441234. A null line or one without the marker gives null.
	 */
	protected static String parseICCID(String latest) {
		if(latest != null){
			int index = latest.indexOf("+CCID:");
			if(index >= 0){
				String ccid = latest.substring(index+ "+CCID:".length());
				ccid = ccid.replace("\"", "");

				ccid = ccid.substring(0, ccid.length() - (ccid.endsWith("M") ? 2 : 0));
				ccid = ccid.trim();
				ccid = ccid.replace("F", "");
				ccid = ccid.replace("f", "");
				return ccid;
			}
		}
		return null;
	}

	/**
	 * Hostname handling is not available in this configurator; both hostname methods throw
	 * NotImplementedException.
	 */
	@Override
	public String getHostname(){
		throw new NotImplementedException();
	}

	@Override
	public boolean setHostname(String hostname){
		throw new NotImplementedException();
	}

	@Override
	public boolean isModemRunning() {
		// The modem counts as running when a pppd process ID is found; the ID is logged.
		Integer processRunningPID = Platform.getProcessRunningPID("pppd");
		LOG.info("isModemRunning " + processRunningPID);
		return processRunningPID != null ;
	}

	@Override
	public boolean isModemConnected() {
		// Checks that the modem interface named in the hardware settings exists; an unknown answer
		// (null) counts as not connected.
		Boolean devPresent = NetUtil.isDevPresent(settings.getHardwareSettings().getModemInterface());
		LOG.info("isModemConnected " + devPresent);
		return devPresent == null ? false :  devPresent.booleanValue() ;
	}
}
