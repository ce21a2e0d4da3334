/*
 * Runs one RFID test read at a time and reports each state change to observers under the RFID_TEST
 * identifier. readNextRFIDRequestWithTimeout asks the reader for the next token, and the reader's
 * callback stores the result and sets the final status, after which getToken returns it.
 */
package com.solravel.lccl.token;

import com.solravel.lccl.IServer;
import com.solravel.lccl.dbus.bluez.types.compoundEnums.RFIDTestEnumOptions;
import com.solravel.lccl.token.rfid.IRFIDReader;
import com.solravel.lccl.util.ExecutingObservable;
import com.solravel.lccl.util.ExecutingObservingIdentifiers;

import java.util.logging.Logger;

public class RFIDStatusHolder
        extends ExecutingObservable {
    private static final Logger LOG = Logger.getLogger(RFIDStatusHolder.class.getSimpleName());

    private String data;
    public RFIDTestEnumOptions status = RFIDTestEnumOptions.IDLE;
    public boolean isReading = false;
    private final IRFIDReader reader;
    /**
     * Static, so the counter is shared by every instance and request ids take the form BLE.0,
     * BLE.1 and so on.
     */
    private static int readRequestIndex = 0;

    public RFIDStatusHolder(IServer server, IRFIDReader reader) {
        super(server);
        this.reader = reader;
    }

    /**
     * Reports IDLE only when a reader exists and is running; the stored token is kept.
     */
    public void resetState() {
        if (reader != null && reader.isRunning()) {
            setStatus(RFIDTestEnumOptions.IDLE);
        } else {
            setStatus(RFIDTestEnumOptions.RFID_READER_NOT_AVAILABLE);
        }
    }

    public String getToken() {
        return data;
    }

    private void setStatus(final RFIDTestEnumOptions status) {
        this.status = status;
        notifyObservers(ExecutingObservingIdentifiers.RFID_TEST, status);
    }

    /**
     * A call while a read is pending only repeats IS_READING and starts no request. Each callback
     * clears isReading after its final status so a new read can start; success stores abboCode
     * when non-null, else code, while timeout and cancel clear the token.
     */
    public void readNextRFIDRequestWithTimeout(int timeout) {
        if (isReading) {
            setStatus(RFIDTestEnumOptions.IS_READING);
            LOG.warning("RFID is already reading.");
        } else {
            isReading = true;
            setStatus(RFIDTestEnumOptions.IS_READING);
            reader.requestSendNextTokenTo(String.format("BLE.%d", readRequestIndex++), timeout, new IRFIDReader.INextTokenToHandler() {
                @Override
                public void nextToken(final String code, final String abboCode, String id) {
                    RFIDStatusHolder.this.data = abboCode == null ? code : abboCode;
                    setStatus(RFIDTestEnumOptions.READ_SUCCESS_WITH_UID);
                    isReading = false;
                }

                @Override
                public void timeout(String id) {
                    RFIDStatusHolder.this.data = null;
                    setStatus(RFIDTestEnumOptions.READ_TIMEOUT);
                    isReading = false;
                }

                @Override
                public void canceled(String id) {
                    RFIDStatusHolder.this.data = null;
                    setStatus(RFIDTestEnumOptions.ERROR);
                    isReading = false;
                }
            });
        }
    }
}
