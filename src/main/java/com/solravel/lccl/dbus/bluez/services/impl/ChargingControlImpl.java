/*
 * Serves the charging-control Bluetooth characteristics of a charge point. It reads and writes the
 * authorization mode and plug-and-charge identifier in the configuration profile settings. It also
 * turns small byte payloads written by a client into remote start and stop transaction requests on
 * the service. Each such write records a state value and pushes it through the delegate, so
 * subscribed clients are notified. It then looks up the addressed connector among the charge
 * point's connectors and calls the service only if one matches. The last state and connector of
 * each request stay in fields and are read back by the matching getters.
 */
package com.solravel.lccl.dbus.bluez.services.impl;

import com.solravel.lccl.chargepoint.AbstractRFIDTransactionHandler;
import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.dbus.bluez.IBleChargePointServerService;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.ChargingControlInterface;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.ChargingAuthorizationModeCharacteristic.ChargingAuthorizationModeEnumOptions;
import com.solravel.lccl.dbus.bluez.types.BleApiCompound;
import com.solravel.lccl.dbus.bluez.types.BleApiEnum;
import com.solravel.lccl.dbus.bluez.types.BleApiString;
import com.solravel.lccl.dbus.bluez.types.BleApiType;
import com.solravel.lccl.dbus.bluez.types.BleApiUInt8;
import com.solravel.lccl.dbus.bluez.types.compoundEnums.RemoteStartTransactionEnumOptions;
import com.solravel.lccl.dbus.bluez.types.compoundEnums.RemoteStopTransactionEnumOptions;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.model.Status;
import com.solravel.lccl.util.ExecutingObserver;
import com.solravel.lccl.util.ExecutingObservingIdentifiers;

import java.nio.charset.StandardCharsets;
import java.util.Optional;
import java.util.logging.Logger;

import static com.solravel.lccl.dbus.bluez.tnm.services.characteristics.ChargingAuthorizationModeCharacteristic.ChargingAuthorizationModeEnumOptions.ACCEPT_ALL_RFIDS;
import static com.solravel.lccl.dbus.bluez.tnm.services.characteristics.ChargingAuthorizationModeCharacteristic.ChargingAuthorizationModeEnumOptions.PLUGANDCHARGE;
import static com.solravel.lccl.dbus.bluez.tnm.services.characteristics.ChargingAuthorizationModeCharacteristic.ChargingAuthorizationModeEnumOptions.RFID;
import static com.solravel.lccl.dbus.bluez.types.compoundEnums.RemoteStartTransactionEnumOptions.START_ACCEPTED;
import static com.solravel.lccl.dbus.bluez.types.compoundEnums.RemoteStartTransactionEnumOptions.START_REJECTED;
import static com.solravel.lccl.dbus.bluez.types.compoundEnums.RemoteStopTransactionEnumOptions.STOP_ACCEPTED;
import static com.solravel.lccl.dbus.bluez.types.compoundEnums.RemoteStopTransactionEnumOptions.STOP_REJECTED;

public class ChargingControlImpl extends TNMServiceImpl implements ChargingControlInterface, ExecutingObserver
{
    private static final Logger LOG = Logger.getLogger(ChargingControlImpl.class.getSimpleName());

    private ChargingAuthorizationModeEnumOptions authMode = ACCEPT_ALL_RFIDS;
    private Status.AuthorizationModeEnum authorizationModeEnum = Status.AuthorizationModeEnum.PLUGNCHARGE;

    /**
     * Registers itself as an observer on every connector present at construction time; connectors
     * added later are not observed.
     */
    public ChargingControlImpl(IBleChargePointServerService service)
    {
        super(service);
        for (Connector<?> connector : service.getPoint().getConnectors())
        {
            connector.getObservable().addObserver(this);
        }
    }

    /**
     * Derives the mode from two settings in priority order: the accept-all-tokens flag wins, then
     * a non-empty plug-and-charge identifier, else plain RFID. For example, with the flag false
     * and an identifier of "ABC" the result is PLUGANDCHARGE.
     */
    @Override
    public BleApiEnum getChargingAuthorizationMode()
    {
        if (((IBleChargePointServerService) service).getSettings().getConfigProfileSettings().isOcppNoocppAuthAllTokens())
        {
            return new BleApiEnum<>(ACCEPT_ALL_RFIDS);
        }

        // isEmpty() is called directly on the stored identifier, so this check expects a non-null
        // string in the server's profile settings.
        if (!this.service.getPoint().getServer().getConfigProfileSettings().getPlugAndChargeIdentifier().isEmpty())
        {
            return new BleApiEnum<>(PLUGANDCHARGE);
        }

        return new BleApiEnum<>(RFID);
    }

    /**
     * Each mode writes both the accept-all flag and the plug-and-charge identifier, so switching
     * modes never leaves a value from the previous mode behind.
     */
    @Override
    public void setChargingAuthorizationMode(BleApiEnum e)
    {
        ChargingAuthorizationModeEnumOptions value = ((ChargingAuthorizationModeEnumOptions) e.getEnumValue());
        // A raw value that maps to no enum option arrives as null and is ignored without changing
        // any setting.
        if (value == null)
        {
            return;
        }

        switch (value)
        {
            case ACCEPT_ALL_RFIDS:
            {
                ((IBleChargePointServerService) service).getSettings().getConfigProfileSettings().setOcppNoocppAuthAllTokens(true);
                ((IBleChargePointServerService) service).getSettings().getConfigProfileSettings().setPlugAndChargeIdentifier(null);
                break;
            }
            // A fixed non-empty identifier is stored here, while the other two modes clear it to
            // null.
            case PLUGANDCHARGE:
                ((IBleChargePointServerService) service).getSettings().getConfigProfileSettings().setOcppNoocppAuthAllTokens(false);
                ((IBleChargePointServerService) service).getSettings().getConfigProfileSettings().setPlugAndChargeIdentifier("FFFFFFFF");
                break;
            case RFID:
                ((IBleChargePointServerService) service).getSettings().getConfigProfileSettings().setOcppNoocppAuthAllTokens(false);
                ((IBleChargePointServerService) service).getSettings().getConfigProfileSettings().setPlugAndChargeIdentifier(null);
                break;
        }
    }

    @Override
    public BleApiString getPlugAndChargeIdentifier()
    {
        String plugAndChargeIdentifier = ((IBleChargePointServerService) service).getPoint().getServer().getConfigProfileSettings().getPlugAndChargeIdentifier();
        return new BleApiString(plugAndChargeIdentifier);
    }

    /**
     * The raw characteristic bytes are decoded as UTF-8 and stored unchanged as the identifier.
     */
    @Override
    public void setPlugAndChargeIdentifier(BleApiString value)
    {
        ((IBleChargePointServerService) service).getPoint().getServer().getConfigProfileSettings().setPlugAndChargeIdentifier(new String(value.get(), StandardCharsets.UTF_8));
    }

    /**
     * State, connector id and token of the most recent remote start write, kept so
     * getRemoteStartTransaction can report them back.
     */
    private RemoteStartTransactionEnumOptions transactionState = RemoteStartTransactionEnumOptions.IDLE;
    private int connector = 0;
    private String rfid = "";

    /**
     * Every state change also goes out as a notification, so a single write can emit several
     * notifications, for example the requested state followed by START_ACCEPTED.
     */
    private void setTransactionState(RemoteStartTransactionEnumOptions transactionState)
    {
        this.transactionState = transactionState;
        getDelegate().notifyRemoteStartTransaction(new BleApiEnum<>(this.transactionState));
    }

    /**
     * The token returned is taken from the charge point's latest RFID swipe, not from the rfid
     * field of the last write; it is empty when no swipe is recorded.
     */
    @Override
    public BleApiCompound getRemoteStartTransaction()
    {
        AbstractRFIDTransactionHandler.LatestRFIDSwipe latestSwipe = ((IBleChargePointServerService) service).getPoint().getLatestRFIDSwipe();
        String token = "";
        if (latestSwipe != null)
        {
            token = latestSwipe.getToken();
        }

        return BleApiCompound.create(
                new BleApiEnum(transactionState),
                new BleApiType[]{
                        new BleApiUInt8(connector),
                        new BleApiString(token)
                });
    }

    /**
     * Payload layout: byte 0 is the index into RemoteStartTransactionEnumOptions, byte 1 is the
     * connector id, and any further bytes are the token. Example: bytes {k, 1, 'A', 'B'} give
     * state values()[k], connector 1 and rfid "AB".
     */
    @Override
    public void setRemoteStartTransaction(BleApiCompound value)
    {
        byte arr[] = value.get();
        // The range check runs only when there are at least two bytes, because shorter payloads
        // are rejected by the final else branch below.
        if (arr.length >= 2 && (arr[0] < 0 || arr[0] >= RemoteStartTransactionEnumOptions.values().length))
        {
            setTransactionState(START_REJECTED);
            LOG.warning("Could not start transaction remotely, unknown transaction state.");
            return;
        }
        if (arr.length > 2)
        {
            setTransactionState(RemoteStartTransactionEnumOptions.values()[arr[0]]);
            // arr[1] is a signed Java byte, so the connector values 128 to 255 arrive here as
            // negative ints.
            this.connector = arr[1];
            // The whole payload is decoded as UTF-8 and the first two characters are dropped to
            // strip the state and connector bytes.
            rfid = new String(arr, StandardCharsets.UTF_8).substring(2);
        } else if (arr.length == 2)
        {
            setTransactionState(RemoteStartTransactionEnumOptions.values()[arr[0]]);
            this.connector = arr[1];
            rfid = "";
        } else
        {
            // An empty or one-byte payload is rejected and leaves the connector and rfid fields
            // unchanged.
            setTransactionState(START_REJECTED);
            LOG.warning("Could not start transaction remotely, expected 2 or more bytes as payload.");
            return;
        }
        // If no connector has the requested id, the state stays at whatever value was written and
        // no start call is made.
        Optional<Connector<?>> connectorOptional = ((IBleChargePointServerService) service).getPoint().getConnectors().stream().filter(cp -> (cp.getID() == connector)).findAny();
        connectorOptional.ifPresent(c -> {
            // Only the two request states start a transaction. The rfid request uses the token
            // from the payload, while the no-rfid request uses the configured plug-and-charge
            // token.
            if (this.transactionState == RemoteStartTransactionEnumOptions.START_WITH_RFID_REQUEST)
            {
                ((IBleChargePointServerService) service).remoteStartTransaction(rfid, c.getID(), ((IBleChargePointServerService) service).getSettings().getConfigProfileSettings().getChargePointId());
                LOG.warning("Started transaction using rfid.");

            } else if (this.transactionState == RemoteStartTransactionEnumOptions.START_WITHOUT_RFID_REQUEST)
            {
                String id = ((IBleChargePointServerService) service).getPoint().getServer().getConfigProfileSettings().getPlugAndChargeToken();
                ((IBleChargePointServerService) service).remoteStartTransaction(id, c.getID(), ((IBleChargePointServerService) service).getSettings().getConfigProfileSettings().getChargePointId());
                LOG.warning("Started transaction without rfid.");
            }
            // Reached for any written state once the connector exists, including states that
            // started nothing.
            setTransactionState(START_ACCEPTED);
        });
    }

    /**
     * Subscription is keyed by the characteristic's object path in the notifications manager; the
     * stop counterparts remove the same path.
     */
    @Override
    public void startNotifyRemoteStartTransaction(String path)
    {
        ((IBleChargePointServerService) service).getBluezManager().getNotificationsManager().addCharacteristic(path);
    }

    @Override
    public void stopNotifyRemoteStartTransaction(String path)
    {
        ((IBleChargePointServerService) service).getBluezManager().getNotificationsManager().removeCharacteristic(path);
    }


    /**
     * State and connector id of the most recent remote stop write, returned by
     * getRemoteStopTransaction.
     */
    private RemoteStopTransactionEnumOptions stopTransactionState = RemoteStopTransactionEnumOptions.IDLE;
    private int stopConnector = 0;
    private void setStopTransactionState(RemoteStopTransactionEnumOptions stopTransactionState)
    {
        this.stopTransactionState = stopTransactionState;
        getDelegate().notifyRemoteStopTransaction(new BleApiEnum<>(this.stopTransactionState));
    }

    @Override
    public BleApiCompound getRemoteStopTransaction()
    {
        return BleApiCompound.create(
                new BleApiEnum(stopTransactionState),
                new BleApiType[]{
                        new BleApiUInt8(stopConnector)
                });
    }

    /**
     * Payload must be exactly two bytes: a RemoteStopTransactionEnumOptions index followed by a
     * connector id. Example: {k, 2} sets state values()[k] and stops the current transaction on
     * connector 2 if it exists.
     */
    @Override
    public void setRemoteStopTransaction(BleApiCompound value)
    {
        byte arr[] = value.get();
        if (arr.length == 2 && (arr[0] < 0 || arr[0] >= RemoteStopTransactionEnumOptions.values().length))
        {
            setStopTransactionState(STOP_REJECTED);
            LOG.warning("Could not stop transaction remotely, unknown transaction state.");
        } else if (arr.length == 2)
        {
            setStopTransactionState(RemoteStopTransactionEnumOptions.values()[arr[0]]);
            this.stopConnector = arr[1];
            // The lambda captures the stopConnector field rather than a local, so the field must
            // be assigned first, as on the previous line.
            Optional<Connector<?>> connector = ((IBleChargePointServerService) service).getPoint().getConnectors().stream().filter(cp -> (cp.getID() == stopConnector)).findAny();
            connector.ifPresent(c -> {
                ((IBleChargePointServerService) service).remoteStopTransaction(c.getCurrentTransactionId(), ((IBleChargePointServerService) service).getSettings().getConfigProfileSettings().getChargePointId());
                // STOP_ACCEPTED is sent only when the connector was found; otherwise the written
                // state remains the last notified value.
                setStopTransactionState(STOP_ACCEPTED);
                LOG.warning(String.format("Stopped transaction for connector %d .", c.getID()));
            });

        } else
        {
            // Any length other than two is rejected here, including an empty payload.
            setStopTransactionState(STOP_REJECTED);
            LOG.warning("Could not stop transaction remotely, expected 2 bytes as payload.");
        }

    }

    @Override
    public void startNotifyRemoteStopTransaction(String path)
    {
        ((IBleChargePointServerService) service).getBluezManager().getNotificationsManager().addCharacteristic(path);
    }

    @Override
    public void stopNotifyRemoteStopTransaction(String path)
    {
        ((IBleChargePointServerService) service).getBluezManager().getNotificationsManager().removeCharacteristic(path);
    }

    /**
     * Registered on the connectors but ignores every notification; start and stop states change
     * only through the setters above.
     */
    @Override
    public void update(ExecutingObservingIdentifiers identifier, Object arg)
    {
    }
}
