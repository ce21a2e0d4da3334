/*
 * Adds firmware upgrade support to a driver: chip set and version queries, updating from a file,
 * tracking an update in progress, resetting communication, and waiting up to a timeout in
 * milliseconds for a serial number.
 */
package com.solravel.lccl.chargepoint.driver;

import java.io.File;
import java.io.IOException;

public interface IUpgradableDriver extends IDriver {

    public String getChipSet() throws InterruptedException, IOException;

    @Override
    public String getVersion() throws InterruptedException, IOException;

    public String getVersionSingle() throws InterruptedException, IOException;

    public boolean updateFirmware(File file) throws InterruptedException, IOException;

    public boolean isUpdatingFirmware();

    public void resetCommunication();

    String waitForSerialNumber(long timeoutms);
}
