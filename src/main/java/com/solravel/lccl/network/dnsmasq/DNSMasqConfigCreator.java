/*
 * Renders the dnsmasq configuration file by passing a template bundled on the classpath through a
 * token-replacing reader whose tokens are resolved from a DNSMasqConfig. writeDNSMasqConfig loads
 * the template, builds a resolver and hands both, together with the target path, to
 * NetworkUtil.makeFileFromTemplate, whose result it returns.
 */
package com.solravel.lccl.network.dnsmasq;

import com.solravel.lccl.network.NetworkUtil;
import com.solravel.lccl.network.dnsmasq.config.DNSMasqConfig;
import com.solravel.lccl.network.util.TokenReplacingReader;

import java.io.IOException;
import java.io.InputStream;

public class DNSMasqConfigCreator {


    private TokenReplacingReader.ITokenResolver createResolver(final DNSMasqConfig.InterfaceConfig setting, final DNSMasqConfig dnsMasqConfig) {

        // Whether a dhcpd block exists is checked once, when the resolver is built, and that
        // answer selects every DHCP-related token afterwards.
        final boolean dhcpd = dnsMasqConfig.getDhcpd() != null;
        return new TokenReplacingReader.ITokenResolver() {
            @Override
            public String resolveToken(String key) {

                if (key != null) {
                    switch (key) {
                        case "domainname":
                            return dnsMasqConfig.getDomain();
                        case "listen.address":
                            return dhcpd ? dnsMasqConfig.getDhcpd().getListenAddress() : "";
                        case "bind.interface":
                            return dnsMasqConfig.getInterfaceDev();
                        case "dhcpd.enabled":
                            // Resolves to an empty string when a dhcpd block is present and to "#"
                            // when it is absent.
                            return dhcpd ? "" : "#";
                        case "dhcpd.range.1":
                           return dhcpd ?  dnsMasqConfig.getDhcpd().getRangeBegin() : "";
                        case "dhpcd.range.2":
                            return dhcpd ?  dnsMasqConfig.getDhcpd().getRangeEnd() : "";
                        // Unrecognised keys and a null key both resolve to null, and
                        // TokenReplacingReader decides what that means for the output.
                        default:
                            return null;

                    }
                }

                return null;
            }
        };
    }

    private InputStream getTemplate(String name) {
        return getClass().getResourceAsStream(name);
    }

    /**
     * The setting argument is passed to the resolver, but the resolver reads its values only from
     * dnsMasqConfig.
     */
    public boolean writeDNSMasqConfig(DNSMasqConfig.InterfaceConfig setting, DNSMasqConfig dnsMasqConfig, String to) throws IOException {

        return NetworkUtil.makeFileFromTemplate(getTemplate("/network/templates/dnsmasq/configurations/dnsmasq.conf.template"), to,
                createResolver(setting, dnsMasqConfig));

    }
}
