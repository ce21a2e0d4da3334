/*
 * Contract for a controller board: lifecycle (start, stop, isRunning, cleanup), modem and
 * communications control, meter and temperature reads, disk-space and temp-directory housekeeping,
 * GPIO start-up, board identity, working, data and log folders, and reset flags.
 */
package com.solravel.lccl.board;

import com.solravel.lccl.IServer;
import com.solravel.lccl.chargepoint.driver.message.MessageLogMeter;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.logging.Logger;

public interface IBoard {

    /**
     * Receives the server so a board can reach its settings and scheduler; ERTU3Board schedules
     * its LED task here.
     */
    void start(IServer server) throws IOException;

    /**
     * In ERTU3Board this cancels the task start scheduled before calling the parent's stop.
     */
    void stop();

    boolean isRunning();

    void modemHardReset();

    void resetCommunications();

    void cleanup(IServer server);

    void beep();

    void gatherSystemInformation(Logger log, OutputStream os) throws IOException;

    void gatherSystemInformation(OutputStream os) throws IOException;

    public MessageLogMeter readFKNMeter() throws Exception;

    String readMRAMeterType() throws Exception;

    String readMRAMeterSerial() throws Exception;

    public abstract MessageLogMeter readMRAMeter() throws Exception;

    double getTemperatureSystem();

    void startModem() throws IOException, InterruptedException;

    void stopModem() throws IOException, InterruptedException;

    boolean isModemStarted();

    void forceStartPPPD();

    boolean checkFileDiskSpace();

    void clearDiskSpace();

    void startGPIO(IServer server) throws IOException;

    String getDefaultBoardModemSerialPort();

    void clearTempDir();

    boolean detectDNSMasq();

    boolean resetConnector(int connectorId, boolean on) throws IOException;

    int id();

    int version();

    String serial();

    File getWorkingFolder(boolean create, String... subfolders);

    File getDataFolder(String... subfolders);

    File getLogFolder();

    boolean getNetworkReset();

    boolean getFactoryReset();

    void logModemStatus();

}
