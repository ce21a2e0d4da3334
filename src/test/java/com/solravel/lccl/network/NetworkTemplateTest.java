/*
 * Runs two checks of the network code. The first has NetworkUtil.makeFileFromTemplate fill ${name}
 * tokens from a map through a HashMapTokenResolver, then compares the whole written file. The
 * second seeds the root properties file before Settings reads it, runs the upgrade reached through
 * NetworkConfigurator.getConfigUpgraders, and reads the nameserver slots back through the network
 * profile.
 */
package com.solravel.lccl.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solravel.lccl.network.util.TokenReplacingReader;
import com.solravel.lccl.util.settings.IDiskSyncer;
import com.solravel.lccl.util.settings.Settings;
import com.solravel.lccl2.settings.api.INetworkProfileSettings;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A network template is written with its tokens filled in, the way NetworkConfiguratorLegacy
 * writes /etc/network/interfaces; shell variables the resolver does not know stay as they are.
 */
public class NetworkTemplateTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void staticLanTemplateIsFilledAndShellVariablesAreKept() throws Exception {
        // The template mixes mapped tokens with an unmapped braced token (${APN}), a bare $HOME
        // and a final "${" that never closes; the expected output must keep all three verbatim.
        String template = "iface eth0 inet static\n"
                + "  address ${address}\n"
                + "  netmask ${netmask}\n"
                + "${Enabledgateway}  gateway ${gateway}\n"
                + "  up echo \"${APN}\" $HOME ${unterminated";
        Map<String, Object> tokens = new HashMap<>();
        tokens.put("address", "192.0.2.10");
        tokens.put("netmask", "255.255.255.0");
        // "#" substituted at the start of a line turns the gateway line into a comment. The
        // gateway maps to an empty string, so the expected line is "#  gateway " with a trailing
        // space.
        tokens.put("Enabledgateway", "#");
        tokens.put("gateway", "");

        // The target sits two directories below the temporary root, and the test creates neither
        // of them beforehand.
        File target = new File(folder.getRoot(), "etc/network/interfaces");
        assertTrue(NetworkUtil.makeFileFromTemplate(new ByteArrayInputStream(template.getBytes(StandardCharsets.UTF_8)),
                target.getPath(), new TokenReplacingReader.HashMapTokenResolver(tokens)));

        // The expectation is the template with only the four mapped tokens replaced.
        assertEquals("iface eth0 inet static\n"
                + "  address 192.0.2.10\n"
                + "  netmask 255.255.255.0\n"
                + "#  gateway \n"
                + "  up echo \"${APN}\" $HOME ${unterminated",
                new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void nameserverWithTrailingCommaIsSplitOverTheSlotsByTheUpgrade() throws Exception {
        File system = folder.newFile("lccl-root.properties");
        Files.write(system.toPath(), "network.nameserver.1=192.0.2.1,\nnetwork.nameserver.2=192.0.2.2\n"
                .getBytes(StandardCharsets.ISO_8859_1));
        Settings settings = new Settings("lccl", folder.newFile("lccl.properties"), system, new IDiskSyncer() {
            @Override
            public void sync() {
            }

            @Override
            public void syncFile(String file) {
            }
        });
        // The return value is discarded; the assertions read only what the call left in the
        // settings.
        NetworkConfigurator.getConfigUpgraders(ENetworkType.ETH0_DHCP, settings);

        INetworkProfileSettings profile = settings.getNetworkProfileSettings();
        assertEquals("192.0.2.1", profile.getNameserver(1));
        assertEquals("", profile.getNameserver(2));
        assertEquals("192.0.2.2", profile.getNameserver(3));
    }
}
