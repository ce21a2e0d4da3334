/*
 * Lets a BLE client manage the charge point's local RFID authorization list through a
 * command-and-state characteristic pair. A write to the state characteristic carries a command
 * byte and an optional payload, and dispatches to add, swipe-to-add, list, delete or clear. The
 * `state` field moves through IS_EXECUTING to DONE_EXECUTING, ERROR or IDLE, and each change is
 * notified through the delegate. Reading the state after a final outcome resets it to IDLE. The
 * token list is sent as a JSON array of token codes split into MTU-sized frames, either pushed
 * after a list command or returned by a read.
 */
package com.solravel.lccl.dbus.bluez.services.impl;

import com.solravel.lccl.dbus.bluez.IBleChargePointServerService;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.LocalRFIDInterface;
import com.solravel.lccl.dbus.bluez.types.BleApiBuffer;
import com.solravel.lccl.dbus.bluez.types.BleApiCompound;
import com.solravel.lccl.dbus.bluez.types.BleApiEnum;
import com.solravel.lccl.dbus.bluez.types.compoundEnums.LocalRFIDState;
import com.solravel.lccl.token.Token;
import com.solravel.lccl.token.TokenStatusCode;
import com.solravel.lccl.token.rfid.IRFIDReader;
import com.solravel.lccl.util.DateUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Map;
import java.util.Random;
import java.util.logging.Logger;

import org.json.JSONArray;

public class LocalRFIDImpl extends TNMServiceImpl implements LocalRFIDInterface {

    protected Logger log = Logger.getLogger(LocalRFIDInterface.class.getSimpleName());

    public LocalRFIDImpl(IBleChargePointServerService service) {
        super(service);
    }

    /**
     * Starts at IDLE and is written only through setState, so every transition also sends a
     * notification.
     */
    private LocalRFIDState state = LocalRFIDState.IDLE;

    @Override
    public BleApiCompound getLocalRFIDsState() {
        BleApiCompound compound = BleApiCompound.create(new BleApiEnum(state));
        // Final states are reported once, then reset to idle.
        switch (state) {
            case ERROR: case DONE_EXECUTING:
                setState(LocalRFIDState.IDLE);
                break;
        }
        return compound;
    }

    @Override
    public synchronized void setLocalRFIDsState(BleApiCompound value) {
        byte[] arr = value.get();
        if (arr.length <= 0) {
            return;
        }
        LocalRFIDState[] commands = LocalRFIDState.values();
        // The byte is signed, so raw values 128 to 255 become negative and fail the range check:
        // 0x80 gives -128, which logs "Unknown command" and sets IDLE.
        int index = arr[0];
        if (index < 0 || index >= commands.length) {
            log.warning("Unknown command");
            setState(LocalRFIDState.IDLE);
            return;
        }
        // Commands are chosen by enum ordinal, so reordering LocalRFIDState changes what each wire
        // byte means.
        LocalRFIDState command = commands[index];
        // arr[0] has passed the range check, so it is 0 to 127, a single UTF-8 character, and
        // substring(1) drops exactly the command. For example, [cmd, '1','2','3'] gives "123". A
        // one-byte write gives null.
        String rfid = (arr.length > 1 ? new String(arr, StandardCharsets.UTF_8).substring(1) : null);
        // Notified before any branch runs. Each branch then ends in DONE_EXECUTING (through the
        // final setState), ERROR or IDLE, except the swipe case, which leaves IS_EXECUTING until a
        // handler method runs.
        setState(LocalRFIDState.IS_EXECUTING);
        switch (command) {
            case ADD_SINGLE_RFIDCARD_BYAPP_REQUEST_WITH_UID:
                if (rfid != null) {
                    Token token = new Token(rfid);
                    token.setTokenStatusCode(TokenStatusCode.ACCEPTED);
                    // The token is added as accepted and expires ten years from today.
                    token.setExpirationDate(DateUtil.fromLocalDate(LocalDate.now().plusYears(10)));
                    service.getPoint().addToAuthList(token);
                    break;
                }
                log.warning("Trying to add rfid card but none provided");
                setState(LocalRFIDState.ERROR);
                return;
            case ADD_SINGLE_RFIDCARD_BYSWIPING_REQUEST_WITH_TIMEOUT:
                if (arr.length != 3) { // 1 command byte + 2 bytes for the timeout
                    log.severe("ADD_SINGLE_RFIDCARD_BYSWIPING_REQUEST_WITH_TIMEOUT requires 3 bytes.");
                    setState(LocalRFIDState.ERROR);
                    return;
                }
                // Bytes 1 and 2 are read little-endian: [cmd, 0x10, 0x27] gives 0x2710 = 10000.
                // getShort is signed, so a high byte of 0x80 or above yields a negative timeout.
                ByteBuffer bb = ByteBuffer.wrap(Arrays.copyOfRange(arr, 1, 3));
                bb.order(ByteOrder.LITTLE_ENDIAN);
                int timeout = bb.getShort();
                ((IRFIDReader)service.getPoint().getServer().getRFIDReaders().get(0)).requestSendNextTokenTo("Ble request: " + new Random().nextLong(), timeout, new IRFIDReader.INextTokenToHandler() {
                    @Override
                    public void nextToken(String code, String abboCode, String id) {
                        // An all-zero code is handled like a timeout: the state returns to IDLE,
                        // not ERROR.
                        if (code.equals("00000000")) {
                            setState(LocalRFIDState.IDLE);
                            log.warning("Waiting for rfid swipe timed out");
                            return;
                        }
                        Token token = new Token(code);
                        token.setTokenStatusCode(TokenStatusCode.ACCEPTED);
                        // Valid for 10 years.
                        token.setExpirationDate(DateUtil.fromLocalDate(LocalDate.now().plusYears(10)));
                        service.getPoint().addToAuthList(token);
                        // A swiped card is stored exactly like one added by UID, then the final
                        // state is set from the reader's callback.
                        setState(LocalRFIDState.DONE_EXECUTING);
                    }

                    @Override
                    public void timeout(String id) {
                        // Timeout and cancel both return to IDLE rather than ERROR, so the client
                        // never sees a final state for this request.
                        setState(LocalRFIDState.IDLE);
                        log.warning("Waiting for rfid swipe timed out");
                    }

                    @Override
                    public void canceled(String id) {
                        setState(LocalRFIDState.IDLE);
                        log.warning("Waiting for rfid swipe canceled");
                    }
                });
                log.warning("Waiting for rfid swipe");
                // Returns before the shared DONE_EXECUTING below, because the outcome is set later
                // by the handler.
                return;
            case GET_ALL_RFID_CARDS_REQUEST:
                // Builds the same JSON array as getLocalRFIDs_readBuffer, pushes it as a
                // notification, then breaks to DONE_EXECUTING.
                JSONArray json = new JSONArray();
                Map<String, Token> tokens = service.getPoint().getAuthorizationListImpl().getLocalAuthorizationList();
                tokens.values().stream().forEach(
                        token -> json.put(token.getTokenCode())
                );
                BleApiBuffer buffer = new BleApiBuffer(
                        BleApiBuffer.payloadToBufferFrames(
                                json.toString().getBytes(StandardCharsets.UTF_8),
                                service.getBluezManager().getMTU()
                        )
                );
                getDelegate().notifyLocalRFIDs_readBuffer(buffer);
                break;
            case DELETE_SINGLE_RFIDCARD_REQUEST_WITH_UID:
                if (rfid != null) {
                    // Removal is requested whether or not the UID is in the list, and
                    // DONE_EXECUTING follows either way.
                    service.getPoint().removeToken(rfid);
                    log.warning("Removing rfid token");
                    break;
                }
                log.warning("Trying to remove rfid card but none provided");
                setState(LocalRFIDState.ERROR);
                return;
            case DELETE_ALL_RFID_CARDS_REQUEST:
                service.getPoint().clearAuthorizationList();
                break;
            // Indices that are valid but name no command, such as the state values themselves, end
            // here and reset to IDLE.
            default:
                log.warning("Unknown command");
                setState(LocalRFIDState.IDLE);
                return;
        }
        setState(LocalRFIDState.DONE_EXECUTING);
    }

    /**
     * Not synchronized: it is called both under setLocalRFIDsState's lock and from the reader
     * callbacks.
     */
    public void setState(LocalRFIDState state) {
        this.state = state;
        getDelegate().notifyLocalRFIDsState(new BleApiEnum<LocalRFIDState>(state));
    }

    @Override
    public void startNotifyLocalRFIDsState(String path) {
        // Both characteristics register and unregister their object path with the same
        // notifications manager.
        service.getBluezManager().getNotificationsManager().addCharacteristic(path);
    }

    @Override
    public void stopNotifyLocalRFIDsState(String path) {
        service.getBluezManager().getNotificationsManager().removeCharacteristic(path);
    }

    @Override
    public BleApiBuffer getLocalRFIDs_readBuffer() {
        // For two tokens with codes "A1" and "B2", the payload is ["A1","B2"], in the map's
        // iteration order, then split into frames of at most the current MTU.
        JSONArray json = new JSONArray();
        Map<String, Token> tokens = service.getPoint().getAuthorizationListImpl().getLocalAuthorizationList();
        tokens.values().stream().forEach(
                token -> json.put(token.getTokenCode())
        );
        BleApiBuffer buffer = new BleApiBuffer(
                BleApiBuffer.payloadToBufferFrames(
                        json.toString().getBytes(StandardCharsets.UTF_8),
                        service.getBluezManager().getMTU()
                )
        );
        return buffer;
    }

    @Override
    public void startNotifyLocalRFIDs_readBuffer(String path) {
        service.getBluezManager().getNotificationsManager().addCharacteristic(path);
    }

    @Override
    public void stopNotifyLocalRFIDs_readBuffer(String path) {
        service.getBluezManager().getNotificationsManager().removeCharacteristic(path);
    }
}
