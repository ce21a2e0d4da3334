/*
 * Second installer stage, run as its own process with the temp properties file path as its
 * argument. It rebuilds the charge point identity from the file and optionally builds a license.
 * It then passes both, with the install options, to TestBoardConsole.doInstallOneMMC. For each
 * driver COM port in the resulting settings it flashes one fixed firmware file. It then sends
 * rounds of ready and LED commands to every port and ignores per-port failures. Finally it deletes
 * the properties file and halts the console.
 */
package com.solravel.lccl.test.board;

import com.solravel.lccl.test.board.utils.ChargepointIdentity;
import com.solravel.lccl.util.settings.Settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import java.util.Properties;

public class AutoInstallerStage2 {

    public static void main(String[] args) throws Throwable {
        Properties prop = new Properties();
        File file = new File(args[0]);
        prop.load(new FileInputStream(file));

        TestBoardConsole console = new TestBoardConsole();
        ChargepointIdentity id = new ChargepointIdentity();
        // Both serials default to the id read here, so the id must be set first; a file without
        // "id" gives every one of them "id123456".
        id.setCpid(prop.getProperty("id", "id123456"));
        id.setCboxSerial(prop.getProperty("boxserial", id.getCpid()));
        id.setCpSerial(prop.getProperty("cpserial", id.getCpid()));
        id.setModel(prop.getProperty("ChargepointModel", ""));

        /*
         * license stage
         */
        Properties license = makeLicense(prop, console, id);

        // lockmotor goes through asInt, so non-numeric text throws here. The flags go through
        // asBool. The additional-settings search path gets "./<cpid>/" appended with no separator
        // added, e.g. "/cfg/" with id CP01 becomes "/cfg/./CP01/".
        Settings s = console.doInstallOneMMC(prop.getProperty("profile.config",
                ""), prop.getProperty("profile.network", ""), asInt(prop
                .getProperty("lockmotor", "1")), asBool(prop.getProperty(
                "cpserver", "true")), asBool(prop.getProperty("kernel", "true")),
                asBool(prop.getProperty("ertu3", "true")), id, license,
                asBool(prop.getProperty("additionalsettings", "false")), prop
                        .getProperty("additionalsettings.searchpath", "")
                        .concat(String.format("./%s/", id.getCpid())),
                asBool(prop.getProperty("installdnsmasq", "false")),
                asBool(prop.getProperty("installwifi", "false")));
        List<String> driversPorts = s.getConfigProfileSettings()
                .getDriverComPort();
        String firmwareFile;
        firmwareFile = "/opt/charger/LCCL/latestevccFirmware1.bin";

        String firmwareName = "production";
        // A failed install is printed and the loop continues with the next port, so one bad port
        // does not stop the others.
        for (String port : driversPorts) {

            System.out.println("Installing evcc on " + port + " with "
                    + firmwareFile);
            try {
                console.installeVCCSoftware(new File(port), firmwareFile,
                        firmwareName);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        // start ready signal
        Thread.sleep(2000);
        // tries-- > 0 tests before decrementing, so a start value of 4 gives exactly four rounds
        // of ready commands, one second apart.
        int tries = 4;
        while (tries-- > 0) {
            for (String port : driversPorts) {

                try {
                    console.setEVCCReady(new File(port), 0);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
            Thread.sleep(1000);
        }
        Thread.sleep(2000);
        // Two rounds of LED commands one second apart, then after a pause two more rounds half a
        // second apart.
        tries = 2;
        while (tries-- > 0) {
            for (String port : driversPorts) {

                try {
                    console.setLed(new File(port), 0);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
            Thread.sleep(1000);
        }
        Thread.sleep(2000);
        tries = 2;
        while (tries-- > 0) {
            for (String port : driversPorts) {

                try {
                    console.setLed(new File(port), 0);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
            Thread.sleep(500);
        }
        // deleteOnExit registers a second deletion attempt at JVM exit, which only matters if the
        // immediate delete did not remove the file.
        file.delete();
        file.deleteOnExit();
        console.halt();
    }

    /**
     * True only for "true" in any letter case; null and any other text give false.
     */
    private static boolean asBool(String property) {
        return Boolean.parseBoolean(property);
    }

    /**
     * Returns an empty Properties when the "license" flag is false. Otherwise the ocpp16 and
     * master keys are on unless disabled, and dpm4business and dnsmasq are on only when set. The
     * console then creates the license for the identity. license.pass has no default, so it can be
     * null.
     */
    private static Properties makeLicense(Properties prop,
            TestBoardConsole console, ChargepointIdentity id) {
        Properties ret = new Properties();
        if (asBool(prop.getProperty("license", "true"))) {
            String licensPass = prop.getProperty("license.pass");

            LicenseConfig licenses = new LicenseConfig();
            if (asBool(prop.getProperty("license.ocpp16", "true"))) {
                licenses.enableOcpp16();
            }
            if (asBool(prop.getProperty("license.master", "true"))) {
                licenses.enableMaster();
            }
            if (asBool(prop.getProperty("license.dpm4business", "false"))) {
                licenses.enableDpm4b();
            }
            if (asBool(prop.getProperty("license.dnsmasq", "false"))) {
                licenses.enableDnsmasq();
            }
            return console.createLicense(id, prop.getProperty(
                    "license.licensee", "ExampleCorp"), licenses, licensPass);

        }
        return ret;
    }

    /**
     * Wraps the parsed integer together with its source text; Integer.parseInt throws
     * NumberFormatException on empty or non-numeric text.
     */
    private static TestBoardConsole.Option<Integer> asInt(String property) {
        return new TestBoardConsole.Option<>(Integer.valueOf(Integer.parseInt(property)), property);
    }

    /**
     * Builds a nohup command line that runs this class's main with the same Java home and class
     * path, passing the file's absolute path as the only argument. Runtime.exec starts that
     * process and returns without waiting for it.
     */
    public static void forkMain(File file) throws IOException {
        System.out.println("Forking autoinstaller");
        StringBuilder b = new StringBuilder();
        b.append("nohup");
        b.append(" ");
        b.append(System.getProperty("java.home"));
        b.append("/bin/java");
        b.append(" -cp ");
        b.append(System.getProperty("java.class.path"));
        b.append(" ");
        b.append(AutoInstallerStage2.class.getName());
        b.append(" ");
        b.append(file.getAbsolutePath());
        System.out.println("executing: " + b.toString());
        Runtime.getRuntime().exec(b.toString());
    }
}
