/*
 * Declares what a charger transport offers its users: listener registration, lifecycle control,
 * sending commands with fresh IDs, firmware update, reading serial log lines, and settings for
 * protocol version and command wait time.
 */
package com.solravel.lccl.chargepoint.driver.transport.evcc;

import com.solravel.lccl.chargepoint.driver.message.CommandRequest;
import com.solravel.lccl.chargepoint.driver.message.CommandResponse;
import com.solravel.lccl.chargepoint.driver.message.IMessageHandler;
import com.solravel.lccl.chargepoint.driver.transport.evcc.AbstractEVCCTransport.EEVCCCommunicationProtocolVersion;

import java.io.File;
import java.io.IOException;
import java.util.List;

public interface IEVCCTransport {

    void addListener(IMessageHandler listener);
    void removeListener(IMessageHandler listener);

    void stop();
    void start();

    boolean isRunning();

    CommandResponse sendCommand(CommandRequest request) throws InterruptedException, IOException;

    /**
     * @return a new command id
     */
    int getNextCommandID();

    boolean updateFirmware(String chargerID, File firmWare, long timeout) throws IOException, InterruptedException;

    /**
     * Fills the caller's ret list instead of returning a new one; sinceLog is compared with line
     * sequence numbers.
     */
    void gatherSerialLogLines(String chargerID, int sinceLog, List<SerialLogLine> ret);

    void reset();

    String getName();

    int getMinWaitForCommand();

    void setMinWaitForCommand(int minWait);

    void setCommunicationProtocolVersion(EEVCCCommunicationProtocolVersion version);

    EEVCCCommunicationProtocolVersion getCurrentProtocolVersion();

    /**
     * Immutable pair of a sequence number and one log line's text.
     */
    final class SerialLogLine {
        final int sequence;
        final String line;

        public SerialLogLine(int sequence, String line) {
            this.sequence = sequence;
            this.line = line;
        }

        public int getSequence() {
            return sequence;
        }

        public final String getLine() {
            return line;
        }
    }
}
