/*
 * Answers ISystemProperties queries by reading live state from the server: the charge point and
 * its connectors, the external limit manager, the network configurator, and the OCPP reconnect
 * procedure when it is a DNSMasq one. It also reads a snapshot of the JVM's network interfaces.
 * The server is set only through setChargePointServer, and the interface list only changes when
 * refreshNetworkInterfaces is called. Private helpers follow the chain server, charge point, OCPP,
 * DNSMasq procedure, then manager or running context, and return null at the first missing link.
 * Most public getters turn a null link or a caught exception into a neutral value such as "", an
 * empty stream or false.
 */
package com.solravel.lccl.util.settings.adaptor;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.IServer;
import com.solravel.lccl.board.digi.DigiBoardFactory;
import com.solravel.lccl.chargepoint.ChargePoint;
import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.network.INetworkConfigurator;
import com.solravel.lccl.network.dnsmasq.DNSMasqNetworkManager;
import com.solravel.lccl.ocpp.IOCPP;
import com.solravel.lccl.ocpp.reconnectProcedure.DNSMasqProcedure;
import com.solravel.lccl.ocpp.reconnectProcedure.IReconnectProcedure;
import com.solravel.lccl.smart.Currents;
import com.solravel.lccl.smart.EPhase;
import com.solravel.lccl.smart.external.limit.EExternalInfoType;
import com.solravel.lccl.smart.external.limit.EExternalMeasurementType;
import com.solravel.lccl.util.NetUtil;
import com.solravel.lccl2.settings.api.IConfigProfileSettings;
import com.solravel.lccl2.settings.impl.ISystemProperties;

import java.io.IOException;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Access point to the server system properties More often than not this is
 * inferred from a gettater from various charge point component (board, smart
 * currents, etc.) or from the settings
 *
 * Sanitisation must be carried out in this class to ensure that the outputs are
 * well defined and presentable ... in particular this includes checks against
 * null and ensuring that numerical values remain within limits. Transformations
 * where necessary.
 *
 *
 */
public class SystemPropertyFetcher implements ISystemProperties {

    /**
     * Null until setChargePointServer receives a ChargePointServer; during that time the
     * server-based getters return neutral values.
     */
    private ChargePointServer server = null;
    /**
     * Both the interface names and the "name.i" address entries are resolved against this list, so
     * lookups fail for interfaces that appear after the last refresh.
     */
    private List<NetworkInterface> networkInterfaces;

    public SystemPropertyFetcher() {
        refreshNetworkInterfaces();
    }

    public void setChargePointServer(final IServer server) {
        // Any other IServer implementation is ignored, and the field keeps its previous value,
        // which may be null.
        if (server instanceof ChargePointServer) {
            this.server = (ChargePointServer) server;
        }
    }

    public void refreshNetworkInterfaces() {
        try {
            networkInterfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
        } catch (final SocketException ex) {
            // With an empty list every interface lookup returns "" and the interface streams are
            // empty.
            networkInterfaces = Collections.emptyList();
        }
    }

    @Override
    public Stream<String> getSlaveList() {
        if (null == server) {
            // this can occur particulary during the init phase of the server
            return Stream.empty();
        }
        return server.getSlaveCpIds();
    }

    @Override
    public Stream<String> getNetworkInterfaceList() {
        final List<String> interfaces = new ArrayList<>();
        for (final NetworkInterface nif : networkInterfaces) {
            interfaces.add(nif.getName());
        }
        return interfaces.stream();
    }

    @Override
    public Stream<String> getVirtualNetworkInterfaceList() {
        final List<String> interfaces = new ArrayList<>();
        // One entry per address, made from the interface name and the address position. For
        // example, eth0 with two addresses gives "eth0.0" and "eth0.1", and an interface with no
        // addresses gives none. findNetworkInterfaceAddress uses the same scheme to resolve these
        // names.
        for (final NetworkInterface nif : networkInterfaces) {
            final List<InterfaceAddress> addresses = nif.getInterfaceAddresses();
            for (int i = 0, n = addresses.size(); i < n; i++) {
                interfaces.add(nif.getName() + "." + i);
            }
        }
        return interfaces.stream();
    }

    @Override
    public Stream<String> getHouseUsedPowers() {
        // A missing server and a missing measurement both give an empty stream; otherwise each
        // double is rendered with String.valueOf, e.g. 230.0 becomes "230.0".
        final double[] powersPrimitive = (null == server ? null : server.getExternalLimitManager().getDeviceMeasurement(EExternalMeasurementType.POWER));
        if (powersPrimitive != null) {
            return Arrays.stream(powersPrimitive).mapToObj(String::valueOf);
        } else {
            return Stream.empty();
        }
    }

    @Override
    public Stream<String> getHouseVoltages() {
        final double[] voltagesPrimitive = (null == server ? null : server.getExternalLimitManager().getDeviceMeasurement(EExternalMeasurementType.VOLTAGE));
        if (voltagesPrimitive != null) {
            return Arrays.stream(voltagesPrimitive).mapToObj(String::valueOf);
        } else {
            return Stream.empty();
        }
    }

    @Override
    public Stream<String> getHouseUsedCurrent() {
        final Currents usedCurrents = (null == server ? null : server.getExternalLimitManager().getCurrentExternalUsage());
        final List<String> result = new ArrayList<>(3);
        // The stream always has three entries. With no usage data each is "-1"; otherwise they are
        // the first three values of getCurrents, which must therefore hold at least three.
        for (int i = 0; i < 3; i++) {
            result.add(usedCurrents == null ? "-1" : String.valueOf(usedCurrents.getCurrents()[i]));
        }
        return result.stream();

    }

    @Override
    public String getConnectorInputPhases(final String index) {
        // TODO - not 100% accurate - we should query the connector and check if it can use a three phase system with a phase rotation installed ....
        return getConnectorOutputPhases(index);
    }

    @Override
    public String getConnectorOutputPhases(final String index) {
        // getConnector returns null when there is no charge point or the index is not a valid
        // integer, and both cases give "".
        final Connector<?> c = getConnector(index);
        if (null != c) {
            final EPhase phases = c.getMaxCurrent().getPhases();
            // A missing phase value is reported as "", like a missing connector.
            return phases == null ? "" : String.valueOf(phases.getValue());
        } else {
            return "";
        }
    }

    @Override
    public String getConnectorPhasesConnected(final String index) {
        final Connector<?> c = getConnector(index);
        if (null != c) {
            // The connector's own phase string is preferred. Failing that, the max-current phases
            // are mapped: null or PHASE1 gives "L1", PHASE2 gives "L1L2", and PHASE3 or any other
            // value gives "L1L2L3".
            final String phases = c.getConnectedPhases();
            if (null != phases) {
                return phases;
            } else {
                // fall back to SG test estimation ...
                EPhase pPh = c.getMaxCurrent().getPhases();
                if (pPh == null) {
                    pPh = EPhase.PHASE1;
                }
                switch (pPh) {
                    case PHASE1:
                        return "L1";
                    case PHASE2:
                        return "L1L2";
                    case PHASE3:
                    default:
                        return "L1L2L3";
                }
            }
        } else {
            return "";
        }
    }

    @Override
    public String getConnectorActualPower(final String index) {
        final Connector<?> c = getConnector(index);
        if (null != c) {
            try {
                // Reading the power can fail with an I/O error or an interruption; both give "".
                return String.valueOf(c.getCurrentUsedConsummedPower());
            } catch (final IOException | InterruptedException e) {
                return "";
            }
        } else {
            return "";
        }
    }

    @Override
    public String getHouseDPMSerial() {
        if (null != server) {
            // The serial is read from the device info; a missing value yields "".
            final Object serial = server.getExternalLimitManager().getDeviceInfo(EExternalInfoType.SERIAL);
            if (null != serial) {
                return String.valueOf(serial);
            }
        }
        return "";
    }

    @Override
    public String getHouseDPMDevice() {
        if (null != server) {
            final Object device = server.getExternalLimitManager().getDeviceInfo(EExternalInfoType.DEVICE);
            if (null != device) {
                return String.valueOf(device);
            }
        }
        return "";
    }

    @Override
    public String getNumberOfConnectors() {
        // Without a charge point, the count comes from configuration: with no server it is "1".
        // Otherwise it is the number of driver COM ports plus Schuko EVCC ports, so two COM ports
        // and one Schuko port give "3".
        final ChargePoint cp = getChargePoint();
        if (cp == null) {
            if (null == server) {
                return "1";
            } else {
                final IConfigProfileSettings profile = server.getSettings().getConfigProfileSettings();
                return String.valueOf(profile.getDriverComPort().size() + profile.getDriverSchukoEvccPort().size());
            }
        } else {
            return String.valueOf(cp.getNumberOfConnectors());
        }
    }

    @Override
    public String getFirmwareVersion() {
        if (server == null) {
            return "";
        } else {
            return server.getVersion().toString();
        }
    }

    @Override
    public boolean getDNSMasq() {
        // True only when the active reconnect procedure is a DNSMasq one and DNSMasq is also
        // reported as installed.
        final DNSMasqProcedure<?> dnsMasq = getDNSMasqProcedure();
        if (dnsMasq == null) {
            return false;
        } else {
            return DNSMasqNetworkManager.isDNSMasqInstalled();
        }
    }

    @Override
    public Stream<String> getDNSMasqProfiles() {
        final DNSMasqNetworkManager manager = getDNSMasqManager();
        if (manager == null) {
            return Stream.empty();
        }
        // Profiles are returned in the order of getSortedWithPrior.
        return manager.getSortedWithPrior().stream();
    }

    @Override
    public String getDNSMasqProfileActive() {
        final DNSMasqProcedure<?> dnsMasq = getDNSMasqProcedure();
        if (dnsMasq == null) {
            return "";
        } else {
            return dnsMasq.getCurrentlyUsedIfDevice();
        }
    }

    @Override
    public boolean getDNSMasqDHCPD() {
        final DNSMasqNetworkManager manager = getDNSMasqManager();
        if (manager == null) {
            return false;
        }
        return manager.isDHCPDEnabled();
    }

    @Override
    public Stream<String> getDNSMasqDHCPDLeases() {
        final DNSMasqNetworkManager manager = getDNSMasqManager();
        // Leases are listed only while DHCPD is enabled; otherwise the stream is empty even if a
        // manager exists.
        if (manager == null || !manager.isDHCPDEnabled()) {
            return Stream.empty();
        }
        return manager.getDHCPDLeases().stream();
    }

    @Override
    public boolean getDNSMasqMonitorActive() {
        final DNSMasqProcedure<?>.ReconnectContext context = getDNSMasqContext();
        // A running context without a latest interface profile counts as not active.
        if (context == null || context.getLatestIFProfile() == null) {
            return false;
        }
        return context.isRunning();
    }

    @Override
    public String getDNSMasqMonitorOn() {
        final DNSMasqProcedure<?> dnsMasq = getDNSMasqProcedure();
        final DNSMasqProcedure<?>.ReconnectContext context = getDNSMasqContext();
        if (dnsMasq == null || context == null || context.getLatestIFProfile() == null) {
            return "";
        } else {
            // we need to find the object currently running ...
            final int index = dnsMasq.getPrior(context.getLatestIFProfile()) - 1;
            if (index < 0) {
                return "";
            } else {
                return (String) dnsMasq.getSortedifConfigs().get(index);
            }
        }
    }

    @Override
    public String getModemCSQ() {
        // A configurator must exist, but the value itself comes from the server's latest CSQ, not
        // from the configurator.
        final INetworkConfigurator networkConfigurator = getNetworkConfigurator();
        if (networkConfigurator == null) {
            return "";
        }
        if (server == null) {
            return "";
        }
        return server.getLatestCSQ();
    }

    @Override
    public String getModemCREG() {
        final INetworkConfigurator networkConfigurator = getNetworkConfigurator();
        if (networkConfigurator == null) {
            return "";
        }
        return networkConfigurator.getCREG();
    }

    @Override
    public String getModemCOPS() {
        final INetworkConfigurator networkConfigurator = getNetworkConfigurator();
        if (networkConfigurator == null) {
            return "";
        }
        return networkConfigurator.getCOPS();
    }

    @Override
    public String getModemKBND() {
        final INetworkConfigurator networkConfigurator = getNetworkConfigurator();
        if (networkConfigurator == null) {
            return "";
        }
        return networkConfigurator.getKBAND();
    }

    @Override
    public String getModemTechnology() {
        final INetworkConfigurator networkConfigurator = getNetworkConfigurator();
        if (networkConfigurator == null) {
            return "";
        }
        // "+COPS: <mode>,<format>,<operator>,<AcT>": the access technology is the fourth field.
        final String[] cops = String.valueOf(networkConfigurator.getCOPS()).split(",");
        // String.valueOf turns a null reply into "null", which has a single field and so gives "".
        // A reply of +COPS: 0,0,"Op",7 gives "7".
        return cops.length < 4 ? "" : cops[3].trim();
    }

    @Override
    public String getModemReception() {
        final int percentage = getModemReceptionPercent();
        if (percentage < 0) {
            return "";
        }
        // The thresholds are below 33 for "Poor", 33 to 65 for "Fair" and 66 and above for "Good".
        // For example, CSQ 15 gives 15*100/31 = 48, which is "Fair".
        return percentage < 33 ? "Poor" : percentage < 66 ? "Fair" : "Good";
    }

    @Override
    public String getModemReceptionPercentage() {
        final int percentage = getModemReceptionPercent();
        return percentage < 0 ? "" : String.valueOf(percentage);
    }

    /**
     * The CSQ signal quality (0..31) as a percentage, or -1 when there is no modem or the quality
     * is unknown (99).
     */
    private int getModemReceptionPercent() {
        final INetworkConfigurator networkConfigurator = getNetworkConfigurator();
        if (networkConfigurator == null) {
            return -1;
        }
        try {
            // Integer division rounds down: CSQ 31 gives 100 and CSQ 20 gives 64. The value 99
            // falls outside 0..31 and gives -1. A null reply becomes "null", fails to parse and
            // also gives -1.
            final int csq = Integer.parseInt(String.valueOf(networkConfigurator.getCSQValue()).trim());
            return csq < 0 || csq > 31 ? -1 : csq * 100 / 31;
        } catch (final NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public String getAPNSignalStrength() {
        final INetworkConfigurator networkConfigurator = getNetworkConfigurator();
        if (networkConfigurator == null) {
            return "";
        }
        return networkConfigurator.getRSSIValue();
    }

    @Override
    public String getAPNSignalStrengthCSQ() {
        final INetworkConfigurator networkConfigurator = getNetworkConfigurator();
        if (networkConfigurator == null) {
            return "";
        }
        return networkConfigurator.getCSQValue();
    }

    @Override
    public String getAPNSignalStrengthBER() {
        final INetworkConfigurator networkConfigurator = getNetworkConfigurator();
        if (networkConfigurator == null) {
            return "";
        }
        return networkConfigurator.getBERValue();
    }

    @Override
    public String getICCID() {
        final INetworkConfigurator networkConfigurator = getNetworkConfigurator();
        if (networkConfigurator == null) {
            return "";
        }
        final String iccid = networkConfigurator.getICCID();
        // A null ICCID is reported as "", the same as having no modem.
        return iccid == null ? "" : iccid;
    }

    @Override
    public String getIMSI() {
        final INetworkConfigurator networkConfigurator = getNetworkConfigurator();
        if (networkConfigurator == null) {
            return "";
        }
        final String imsi = networkConfigurator.getIMSI();
        return imsi == null ? "" : imsi;
    }

    @Override
    public String getChargepointTemperature() {
        final ChargePoint cp = getChargePoint();
        if (cp == null) {
            return "unknown";
        }
        final double temp = cp.getTemperatureSystem();
        if (temp <= -274) { // -274 is as low as one can get 0 Kelvin
            return "unknown";
        }
        return Double.toString(temp);
    }

    @Override
    public String getConnectorMeterType(final String index) {
        // Index "0" addresses the charge point's own meter, and any other string is parsed as a
        // connector number. The match is exact, so "00" takes the connector path.
        if ("0".equals(index)) {
            final ChargePoint cp = getChargePoint();
            if (null != cp) {
                return cp.getMeterType();
            }
        } else {
            final Connector<?> c = getConnector(index);
            if (null != c) {
                return c.getMeterType();
            }
        }
        return "";
    }

    @Override
    public String getConnectorMeterSerialNumber(final String index) {
        if ("0".equals(index)) {
            final ChargePoint cp = getChargePoint();
            if (null != cp) {
                return cp.getMeterSerialNumber();
            }
        } else {
            final Connector<?> c = getConnector(index);
            if (null != c) {
                return c.getMeterSerialNumber();
            }
        }
        return "";
    }

    @Override
    public String getMeterType() {
        final ChargePoint cp = getChargePoint();
        if (cp == null) {
            return "";
        }
        return cp.readMeterTypeFromMeter();
    }

    @Override
    public String getMeterSerialNumber() {
        final ChargePoint cp = getChargePoint();
        if (cp == null) {
            return "";
        }
        return cp.readMeterSerialFromMeter();
    }

    @Override
    public String getConnectorType(String index) {
        final Connector<?> c = getConnector(index);
        if (c == null) {
            return "";
        }
        return c.getType().getStringRepresentation();
    }

    @Override
    public String getConnectorVersion(String index) {
        final Connector<?> c = getConnector(index);
        if (c == null) {
            return "";
        }
        try {
            return c.getVersion();
        } catch (final InterruptedException | IOException e) {
            return "";
        }
    }

    @Override
    public String getProtocolName() {
        final IOCPP ocpp = getOcpp();
        if (ocpp == null) {
            return "";
        }
        return ocpp.getProtocolName();
    }

    @Override
    public String getProtocolVersion() {
        final IOCPP ocpp = getOcpp();
        if (ocpp == null) {
            return "";
        }
        // The numeric version is rendered with Double.toString, e.g. 1.6 becomes "1.6".
        return Double.toString(ocpp.getVersion());
    }

    @Override
    public String getDigiSerial() {
        // Needs no server, so it can answer even before setChargePointServer has been called.
        return DigiBoardFactory.serial();
    }

    @Override
    public String getHostFromSystem() {
        if (null == server) {
            return "";
        } else {
            try {
                // A failure to resolve the host or read the interfaces gives "".
                return NetUtil.getHostFromSystem(server);
            } catch (final SocketException | UnknownHostException e) {
                return "";
            }
        }
    }

    @Override
    public String getSSLTrustManagerFactoryAlgorithm() {
        // Both SSL algorithm getters report the JVM's default and do not depend on the server.
        return TrustManagerFactory.getDefaultAlgorithm();
    }

    @Override
    public String getSSLKeyManagerFactoryAlgorithm() {
        return KeyManagerFactory.getDefaultAlgorithm();
    }

    @Override
    public String getNetworkHardwareAddress(final String index) {
        // Here the index is a plain interface name such as "eth0", not a "name.i" entry.
        final NetworkInterface nif = getNetworkInterface(index);
        if (nif == null) {
            return "";
        }
        try {
            // NetworkInterface returns null when there is no hardware address or it cannot be
            // read; MACToString turns that into "NO MAC".
            return MACToString(nif.getHardwareAddress());
        } catch (final SocketException ex) {
            return "";
        }
    }

    @Override
    public String getNetworkInterfaceAddress(final String index) {
        // Expects the "name.i" form produced by getVirtualNetworkInterfaceList; any other string
        // gives "".
        final InterfaceAddress ia = findNetworkInterfaceAddress(index);
        if (ia == null) {
            return "";
        }
        return ia.getAddress().getHostAddress();
    }

    @Override
    public String getBoardType() {
        if (null == server) {
            return "";
        }
        // Reports only the simple class name of the board implementation.
        return server.getBoard().getClass().getSimpleName();
    }

    private Connector<?> getConnector(final String index) {
        final ChargePoint cp = getChargePoint();
        if (cp == null) {
            return null;
        }
        try {
            // NumberFormatException is an IllegalArgumentException, so a non-numeric index is
            // caught here. So is any IllegalArgumentException thrown by getConnector.
            return cp.getConnector(Integer.parseInt(index));
        } catch (final IllegalArgumentException e) {
            return null;
        }
    }

    private ChargePoint getChargePoint() {
        if (server == null) {
            return null;
        }
        return server.getChargePoint();
    }

    private IOCPP getOcpp() {
        final ChargePoint cp = getChargePoint();
        if (cp == null) {
            return null;
        }
        return cp.getOcpp();
    }

    private DNSMasqProcedure<?> getDNSMasqProcedure() {
        final IOCPP ocpp = getOcpp();
        if (ocpp == null) {
            return null;
        }
        final IReconnectProcedure reconnectProcedure = ocpp.getReconnectProcedure();
        // Only a DNSMasq reconnect procedure counts; any other procedure gives null, so every
        // DNSMasq getter falls back to its neutral value.
        return (reconnectProcedure instanceof DNSMasqProcedure) ? (DNSMasqProcedure<?>) reconnectProcedure : null;
    }

    private DNSMasqNetworkManager getDNSMasqManager() {
        final DNSMasqProcedure<?> dnsMasq = getDNSMasqProcedure();
        if (dnsMasq == null) {
            return null;
        } else {
            return dnsMasq.getManager();
        }
    }

    private DNSMasqProcedure<?>.ReconnectContext getDNSMasqContext() {
        final DNSMasqProcedure<?> dnsMasq = getDNSMasqProcedure();
        if (dnsMasq == null) {
            return null;
        } else {
            return dnsMasq.getRunningContext();
        }
    }

    private INetworkConfigurator getNetworkConfigurator() {
        if (server == null) {
            return null;
        }
        return server.getNetworkConfigurator();
    }

    private NetworkInterface getNetworkInterface(final String index) {
        for (final NetworkInterface nif : networkInterfaces) {
            if (nif.getName().equals(index)) {
                return nif;
            }
        }
        return null;
    }

    private InterfaceAddress findNetworkInterfaceAddress(final String index) {
        for (final NetworkInterface nif : networkInterfaces) {
            final List<InterfaceAddress> addresses = nif.getInterfaceAddresses();
            // Must use the same naming and order as getVirtualNetworkInterfaceList, or the names
            // it publishes will not resolve.
            for (int i = 0, n = addresses.size(); i < n; i++) {
                final String name = nif.getName() + "." + i;
                if (name.equals(index)) {
                    return addresses.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Transform a mac address into a string representation
     *
     * @param mac
     * @return
     */
    private String MACToString(final byte[] mac) {
        if (mac == null) {
            return "NO MAC";
        }
        // A capacity of 18 fits a six-byte MAC, which is 17 characters with colons.
        final StringBuilder sb = new StringBuilder(18);
        for (final byte b : mac) {
            if (sb.length() > 0) {
                sb.append(':');
            }
            // Formatter adds 256 to a negative Byte, so each byte prints as two lowercase hex
            // digits. For example, {0x00, 0x1A, -1} gives "00:1a:ff".
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    @Override
    public Stream<String> getConfigProfilePresets() {
        if (null == server) {
            // this can occur particulary during the init phase of the server
            return Stream.empty();
        }
        // Presets are listed through the preset manager held by the server's settings, so nothing
        // is listed until the server is set.
        return server.getSettings().getPresetManager().listConfigPresets().stream();
    }

    @Override
    public Stream<String> getNetworkProfilePresets() {
        if (null == server) {
            // this can occur particulary during the init phase of the server
            return Stream.empty();
        }
        return server.getSettings().getPresetManager().listNetworkPresets().stream();
    }
}
