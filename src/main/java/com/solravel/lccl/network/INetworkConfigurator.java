/*
 * Contract for reading and changing the device's network setup: switching between ENetworkType
 * modes or named presets, storing and applying presets held as Properties, updating name servers,
 * HTTP port and hostname, and reporting modem and troubleshooting data as plain strings.
 * NetworkConfiguratorFactory picks the implementation from the board type. Change methods mostly
 * return a boolean, and many declare IOException, some also InterruptedException.
 */
package com.solravel.lccl.network;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.network.dnsmasq.DNSMasqNetworkManager;

import java.io.IOException;
import java.util.List;
import java.util.Properties;
import java.util.Set;

/**
 * Performs the network configuration.
 */
public interface INetworkConfigurator
{

    /**
     * Receives both the type being left and the one to apply, unlike the String overload below,
     * which names only the target and may also throw InterruptedException.
     */
    boolean updateNetwork(ENetworkType oldName, ENetworkType newType2) throws IOException;

    boolean isBridged();

    boolean updateResolveNameServers() throws IOException, InterruptedException;

    boolean updateHTTPPort(int port) throws IOException;



    ENetworkType getCurrentType();

    void setCurrentType(ENetworkType type) throws IOException;

    List<String> getPresetNetworkSettings();

    List<String> getPresetNetworkSettings(boolean onlyInstalled);

    Set<String> getPresetInstalledConfigNames();

    Set<String> getKnownPresets();

    Set<String> getKnownPresets(boolean filter);

    boolean updateNetwork(String name) throws IOException, InterruptedException;

    String getCurrentAppliedConfigPreset();

    String troubleShoot(String... additionalHosts);

    String getModemInitScriptResult();

    String getModemInitScriptResultOld();

    String getModemLCPHandshakeResult();

    String getModemPPPMessages();

    String getModemPPPStats();

    String getDmesg();

    Analysis troubleShootAnalysis(ChargePointServer server);

    String getCSQ();

    String getCSQValue();

    String getBERValue();

    String getRSSIValue();

    String getCOPS();

    String getKBAND();

    String getCREG();

    String getICCID();

    String getIMSI();

    String troubleShootResolveHost(String host);

    boolean setBaudRateModemCorrect() throws InterruptedException, IOException;

    boolean canBridge();

    /**
     * Presets are keyed by a String; export yields Properties and both install overloads accept
     * Properties, so an exported preset fits an install call.
     */
    Properties exportConfigPreset(String presetKey) throws IOException;

    boolean createConfigPreset(String presetKey) throws IOException;

    boolean installConfigPreset(String presetKey, Properties properties) throws IOException;

    boolean installConfigPreset(String presetKey, Properties properties, boolean isUserPreset) throws IOException;

    boolean removeInstalledConfigPreset(String presetKey) throws IOException;

    boolean applyConfigPreset(String presetKey) throws IOException, InterruptedException;

    boolean applyConfigPresetDefault() throws IOException, InterruptedException;

    DNSMasqNetworkManager getDnsMasqNetworkManager();

    void start();

    void stop();

    boolean resetWifiStation();


    String getHostname();

    boolean setHostname(String hostname);

    boolean isModemRunning();

    boolean isModemConnected();


    String getModemStatus();
}
