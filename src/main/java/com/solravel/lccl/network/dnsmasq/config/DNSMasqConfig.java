/*
 * Holds the dnsmasq and DHCP settings as a JSON-bound bean that is parsed through
 * AbstractJsonExtensionRequest. Per-interface entries are kept in a map keyed by name, and each
 * entry carries a priority, its own nameservers, extra resolv files to merge, and retry settings.
 * An entry can turn itself into a ResolvFileCreator.ResolvConfig by reading its included resolv
 * files and then appending its own nameservers. The optional dhcpd block controls whether DHCP
 * tokens are filled in when the configuration file is rendered.
 */
package com.solravel.lccl.network.dnsmasq.config;

import com.solravel.lccl.extensions.AbstractJsonExtensionRequest;
import com.solravel.lccl.network.resolv.ResolvFileCreator;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonValue;

@XmlRootElement
public class DNSMasqConfig extends AbstractJsonExtensionRequest<DNSMasqConfig> {


    private static final Logger LOG = Logger.getLogger(DNSMasqConfig.class.getSimpleName());


    /**
     * Each constant carries its JSON/XML text. "static" maps to static_type because static is a
     * Java keyword, and wifiDHCP is written as "wifi".
     */
    public enum InterfaceType {
        dhcp("dhcp"),
        modem("modem"),
        ppp("ppp"),
        @XmlEnumValue("static")
        @JsonProperty("static")
        static_type("static"),
        vpn("vpn"),
        wifiDHCP("wifi");


        final String value;

        InterfaceType(String value) {

            this.value = value;
        }

        /**
         * Matches by the carried text, not the constant name. For example, "static" returns
         * static_type and "wifi" returns wifiDHCP, while "wifiDHCP", null, or any other unlisted
         * text throws IllegalArgumentException.
         */
        @JsonCreator
        public static InterfaceType fromValue(String v) {
            for (InterfaceType c : InterfaceType.values()) {
                if (c.value.equals(v)) {
                    return c;
                }
            }
            throw new IllegalArgumentException(v);
        }

        @Override
        public String toString() {
            return value;
        }

        @JsonValue
        public String value() {
            return value;
        }

    }

    /**
     * Names a domain that must resolve and a port that must be reachable. Both fields are
     * package-private and are set through the setters.
     */
    public static final class TestingConnectionParameters {

        /**
         * Domain which needs to resolve.
         */
        String domain;

        /**
         * Port which needs to be reachable.
         */
        int port;

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public int getPort() {
            return port;
        }

        public void setPort(int port) {
            this.port = port;
        }
    }

    /**
     * Settings for the DHCP part of the rendered configuration: the listen address and the begin
     * and end of the address range are read by DNSMasqConfigCreator.
     */
    public static final class DhcpDeamonConfig {
        String bindInterface;
        String domain;
        String rangeBegin;
        String rangeEnd;
        private String listenAddress;

        public String getBindInterface() {
            return bindInterface;
        }


        public void setBindInterface(String bindInterface) {
            this.bindInterface = bindInterface;
        }

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public String getListenAddress() {
            return listenAddress;
        }


        public void setListenAddress(String listenAddress) {
            this.listenAddress = listenAddress;
        }

        public String getRangeBegin() {
            return rangeBegin;
        }

        public void setRangeBegin(String rangeBegin) {
            this.rangeBegin = rangeBegin;
        }

        public String getRangeEnd() {
            return rangeEnd;
        }

        public void setRangeEnd(String rangeEnd) {
            this.rangeEnd = rangeEnd;
        }
    }

    /**
     * One interface's entry. Entries are ordered by prior so that they can be sorted, and the
     * entry can be turned into a resolv configuration.
     */
    public static final class InterfaceConfig implements Comparable<InterfaceConfig> {

        private int prior;
        private String name;
        /**
         * Both lists start empty rather than null, so toResolvConfig can iterate them unless a
         * setter has replaced them with null.
         */
        private List<String> nameservers = new ArrayList<>();
        private List<String> includingResolvFiles = new ArrayList<>();
        private InterfaceSettings settings;

        public InterfaceConfig() {

        }

        /**
         * Sorts ascending by prior: prior 1 compared with prior 3 gives -2, so the entry with the
         * smaller number comes first.
         */
        @Override
        public int compareTo(InterfaceConfig o) {
            return prior - o.prior;
        }


        public List<String> getIncludingResolvFiles() {
            return includingResolvFiles;
        }

        public void setIncludingResolvFiles(List<String> includingResolvFiles) {
            this.includingResolvFiles = includingResolvFiles;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getNameservers() {
            return nameservers;
        }

        public void setNameservers(List<String> nameservers) {
            this.nameservers = nameservers;
        }

        public int getPrior() {
            return prior;
        }

        public void setPrior(int prior) {
            this.prior = prior;
        }

        public InterfaceSettings getSettings() {
            return settings;
        }

        public void setSettings(InterfaceSettings settings) {
            this.settings = settings;
        }

        /**
         * Excluded from JSON. Builds a new ResolvConfig by including every listed resolv file in
         * order, then sets its nameserver list to the servers gathered from those files followed
         * by this entry's own nameservers.
         */
        @JsonIgnore
        public ResolvFileCreator.ResolvConfig toResolvConfig() {
            ResolvFileCreator.ResolvConfig c = new ResolvFileCreator.ResolvConfig();
            for (String file : getIncludingResolvFiles()) {
                try {
                    c.include(new ResolvFileCreator().read(file));
                } catch (IOException e) {
                    // A file that cannot be read is logged and skipped, so the remaining files and
                    // the own nameservers are still used.
                    LOG.log(Level.SEVERE, "unable to parse extra resolv config: " + file, e);
                }
            }


            ArrayList<String> servers = new ArrayList<>();
            servers.addAll(c.getNameservers());
            servers.addAll(getNameservers());
            c.setNameservers(servers);
            return c;
        }


        /**
         * Leaves out any field that is null, and each field present adds a trailing ", " before
         * the closing bracket.
         */
        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("InterfaceConfig [prior=");
            builder.append(prior);
            builder.append(", ");
            if (name != null) {
                builder.append("name=");
                builder.append(name);
                builder.append(", ");
            }
            if (nameservers != null) {
                builder.append("nameservers=");
                builder.append(nameservers);
                builder.append(", ");
            }
            if (includingResolvFiles != null) {
                builder.append("includingResolvFiles=");
                builder.append(includingResolvFiles);
                builder.append(", ");
            }
            if (settings != null) {
                builder.append("settings=");
                builder.append(settings);
                builder.append(", ");
            }
            builder.append("]");
            return builder.toString();
        }
    }

    public static final class InterfaceSettings {
        private int retry;
        /**
         * Binds the JSON key timeout_retry to this field. The key retry keeps its plain name.
         */
        @JsonProperty("timeout_retry")
        private int timeoutRetry;
        private InterfaceType type;

        public int getRetry() {
            return retry;
        }

        public void setRetry(int retry) {
            this.retry = retry;
        }

        public int getTimeoutRetry() {
            return timeoutRetry;
        }

        public void setTimeoutRetry(int timeoutRetry) {
            this.timeoutRetry = timeoutRetry;
        }

        public InterfaceType getType() {
            return type;
        }

        public void setType(InterfaceType type) {
            this.type = type;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("InterfaceSettings [retry=");
            builder.append(retry);
            builder.append(", timeoutRetry=");
            builder.append(timeoutRetry);
            builder.append(", ");
            if (type != null) {
                builder.append("type=");
                builder.append(type);
            }
            builder.append("]");
            return builder.toString();
        }
    }


    /**
     * Reads a DNSMasqConfig from JSON through the shared parser of the base class. The caller owns
     * the stream.
     */
    public static DNSMasqConfig parse(InputStream resourceAsStream) throws IOException {
        return AbstractJsonExtensionRequest.parse(resourceAsStream, DNSMasqConfig.class);
    }


    private ResolvFileCreator.ResolvConfig backupNameServers;
    /**
     * Interface entries keyed by a string, starting as an empty HashMap. It can still become null
     * through setConfiguration.
     */
    private Map<String, InterfaceConfig> configuration = new HashMap<>();
    private DhcpDeamonConfig dhcpd;
    private String domain;
    private String interfaceDev;

    public DNSMasqConfig() {

    }

    /**
     * Copies four fields by reference, so the copy shares the same configuration map and backup
     * resolv config as the source. The dhcpd block is not copied and stays null.
     */
    public DNSMasqConfig(DNSMasqConfig config) {
        this.backupNameServers = config.backupNameServers;
        this.configuration = config.configuration;
        this.domain = config.domain;
        this.interfaceDev = config.interfaceDev;
    }


    public ResolvFileCreator.ResolvConfig getBackupNameServers() {
        return backupNameServers;
    }


    public void setBackupNameServers(ResolvFileCreator.ResolvConfig backupNameServers) {
        this.backupNameServers = backupNameServers;
    }

    public Map<String, InterfaceConfig> getConfiguration() {
        return configuration;
    }

    public void setConfiguration(Map<String, InterfaceConfig> configuration) {
        this.configuration = configuration;
    }

    public DhcpDeamonConfig getDhcpd() {
        return dhcpd;
    }

    public void setDhcpd(DhcpDeamonConfig dhcpd) {
        this.dhcpd = dhcpd;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getInterfaceDev() {
        return interfaceDev;
    }

    public void setInterfaceDev(String interfaceDev) {
        this.interfaceDev = interfaceDev;
    }


}
