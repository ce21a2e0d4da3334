/*
 * Serves the device-test Bluetooth characteristics: reset, shunt test, lock test and RFID read
 * test. Reads report live state from the service, connector 1 or the shared RFID status holder.
 * Writes accept only request values and pass them to the service, the connector or the holder. The
 * constructor subscribes to the charge point, every connector and its driver, and the RFID holder.
 * update turns their notifications into characteristic notifications through the delegate.
 * One-shot RFID results are cleared from the holder shortly after they have been delivered, either
 * by a read or by a notification.
 */
package com.solravel.lccl.dbus.bluez.services.impl;

import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.dbus.bluez.IBleChargePointServerService;
import com.solravel.lccl.dbus.bluez.tnm.api.internal.DeviceControlInterface;
import com.solravel.lccl.dbus.bluez.tnm.services.DeviceControlService;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.LockTestCharacteristic.LockTestEnumOptions;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.RFIDTestCharacteristic;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.ResetStateCharacteristic.ResetStateEnumOptions;
import com.solravel.lccl.dbus.bluez.tnm.services.characteristics.ShuntTestCharacteristic.ShuntTestEnumOptions;
import com.solravel.lccl.dbus.bluez.types.BleApiCompound;
import com.solravel.lccl.dbus.bluez.types.BleApiEnum;
import com.solravel.lccl.dbus.bluez.types.BleApiInt;
import com.solravel.lccl.dbus.bluez.types.BleApiString;
import com.solravel.lccl.dbus.bluez.types.BleApiType;
import com.solravel.lccl.dbus.bluez.types.compoundEnums.RFIDTestEnumOptions;
import com.solravel.lccl.token.RFIDStatusHolder;
import com.solravel.lccl.util.ExecutingObserver;
import com.solravel.lccl.util.ExecutingObservingIdentifiers;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

public class DeviceControlImpl extends TNMServiceImpl implements DeviceControlInterface, ExecutingObserver
{
    private static final Logger LOG = Logger.getLogger(DeviceControlImpl.class.getSimpleName());
    private final RFIDStatusHolder rfidStatusHolder;


    /**
     * Three kinds of sources feed update: the point itself for reset state, connectors and their
     * drivers for shunt and lock, and the RFID holder for RFID test results.
     */
    public DeviceControlImpl(IBleChargePointServerService service)
    {
        super(service);

        service.getPoint().getObservable().addObserver(this);

        for (Connector<?> connector : service.getPoint().getConnectors())
        {
            connector.getObservable().addObserver(this);
            connector.getDriver().getObservable().addObserver(this);
        }

        this.rfidStatusHolder = service.getRFIDTest();
        this.rfidStatusHolder.addObserver(this);
    }
    // ---------- RESET STATE ----------

    @Override
    public BleApiEnum getResetState()
    {
        return new BleApiEnum<>(service.getResetStatus());
    }

    /**
     * Only RESET_REQUEST triggers a reset; any other value is logged and ignored.
     */
    @Override
    public void setResetState(BleApiEnum value)
    {
        if (value.getEnumValue() == ResetStateEnumOptions.RESET_REQUEST)
        {
            service.reset();
        } else
        {
            LOG.warning(String.format("Illegal write value %d to reset state.", value.get()));
        }
    }

    @Override
    public void startNotifyResetState(String path)
    {
        ((IBleChargePointServerService) this.service).getBluezManager().getNotificationsManager().addCharacteristic(path);
    }

    @Override
    public void stopNotifyResetState(String path)
    {
        ((IBleChargePointServerService) this.service).getBluezManager().getNotificationsManager().removeCharacteristic(path);
    }

    // ---------- SHUNT TEST 1 ----------
    @Override
    public BleApiEnum getShuntTest()
    {
        // The shunt test always addresses connector 1; ERROR is returned when that connector is
        // absent or cannot report its shunt state.
        Connector connector = ((IBleChargePointServerService) this.service).getPoint().getConnector(1);

        if (connector == null)
        {
            LOG.severe("Could not find connector 1.");
            return new BleApiEnum<>(ShuntTestEnumOptions.ERROR);
        }
        Boolean shuntActivated = connector.getShuntState();
        if (shuntActivated == null)
        {
            LOG.severe("Could not fetch shunt state.");
            return new BleApiEnum<>(ShuntTestEnumOptions.ERROR);
        }
        if (shuntActivated)
        {
            return new BleApiEnum<>(ShuntTestEnumOptions.SHUNT_ACTIVATED);
        } else
        {
            return new BleApiEnum<>(ShuntTestEnumOptions.SHUNT_DEACTIVATED);
        }
    }

    @Override
    public void setShuntTest(BleApiEnum value)
    {
        // Values that map to no option arrive as null and are dropped; option values other than
        // SHUNT_REQUEST are ignored without logging.
        ShuntTestEnumOptions shuntRequest = (ShuntTestEnumOptions) value.getEnumValue();
        if (shuntRequest == null)
        {
            return;
        }
        if (shuntRequest == ShuntTestEnumOptions.SHUNT_REQUEST)
        {
            Connector connector = ((IBleChargePointServerService) this.service).getPoint().getConnector(1);
            if (connector == null)
            {
                LOG.severe("Could not find connector 1.");
                return;
            }

            connector.activateShuntTest(true);
        }
    }

    @Override
    public void startNotifyShuntTest(String s)
    {
        ((IBleChargePointServerService) this.service).getBluezManager().getNotificationsManager().addCharacteristic(s);
    }

    @Override
    public void stopNotifyShuntTest(String s)
    {
        ((IBleChargePointServerService) this.service).getBluezManager().getNotificationsManager().removeCharacteristic(s);
    }

    // ---------- LOCK TEST ----------

    @Override
    public BleApiEnum getLockTest()
    {
        return new BleApiEnum<>(((IBleChargePointServerService) this.service).getLockStatus());
    }

    @Override
    public void setLockTest(BleApiEnum value)
    {
        LockTestEnumOptions enumValue = (LockTestEnumOptions) value.getEnumValue();
        if (enumValue == null)
        {
            return;
        }

        // LOCKED, UNLOCKED and ERROR are status values reported by reads, so a client writing them
        // is refused before any request is dispatched.
        if (Arrays.asList(LockTestEnumOptions.LOCKED, LockTestEnumOptions.UNLOCKED, LockTestEnumOptions.ERROR).contains(enumValue))
        {
            LOG.warning(String.format("BleApiEnum value %d (%s) is not writable to LockTest.", ((LockTestEnumOptions) value.getEnumValue()).getValue(), enumValue));
            return;
        }

        // Only LOCK_REQUEST and UNLOCK_REQUEST reach the service; any other option falls through
        // to the severe log.
        if (enumValue == LockTestEnumOptions.LOCK_REQUEST)
        {
            ((IBleChargePointServerService) this.service).lock();
        } else if (enumValue == LockTestEnumOptions.UNLOCK_REQUEST)
        {
            ((IBleChargePointServerService) this.service).unlock();
        } else
        {
            LOG.severe(String.format("Illegal value %d for LockTest.", enumValue));
        }
    }

    @Override
    public void startNotifyLockTest(String s)
    {
        ((IBleChargePointServerService) this.service).getBluezManager().getNotificationsManager().addCharacteristic(s);
    }

    @Override
    public void stopNotifyLockTest(String s)
    {
        ((IBleChargePointServerService) this.service).getBluezManager().getNotificationsManager().removeCharacteristic(s);
    }

    // ---------- RFID TEST ----------

    @Override
    public BleApiCompound getRFIDTest()
    {
        // A direct client read always counts as a delivery, so a one-shot result is cleared after
        // it is returned here.
        return this.getRFIDTest(false);
    }

    /**
     * Builds the compound from the holder's current status and appends the token only for
     * READ_SUCCESS_WITH_UID. The finally block then decides, after the value is built, whether to
     * schedule a reset of the holder.
     */
    private BleApiCompound getRFIDTest(boolean isForNotify)
    {
        RFIDTestEnumOptions response = null;
        try
        {
            // response is assigned first inside the try, so if building the compound throws, the
            // finally block still sees the captured status.
            response = this.rfidStatusHolder.status;

            BleApiEnum<RFIDTestEnumOptions> enumValue = new BleApiEnum<>(response);
            BleApiCompound result = null;
            if (response == RFIDTestEnumOptions.READ_SUCCESS_WITH_UID)
            {
                String token = this.rfidStatusHolder.getToken();
                result = BleApiCompound.create(enumValue, new BleApiType[]{
                        new BleApiString(token)
                });
            } else
            {
                result = BleApiCompound.create(enumValue);
            }

            return result;

        } finally
        {

            // Looks up the RFID test characteristic's object path so that notification delivery
            // can be checked against the subscription state.
            String rfidTestPath = ((IBleChargePointServerService) this.service).getBluezManager().findCharacteristic(DeviceControlService.class, RFIDTestCharacteristic.class).getObjectPath();
            boolean notificationsEnabled = ((IBleChargePointServerService) this.service).getBluezManager().getNotificationsManager().notificationsEnabled(rfidTestPath);

          // interpret READ_TIMEOUT and READ_SUCCESS_WITH_UID as one-shot results

          if ((notificationsEnabled || !isForNotify) && (response == RFIDTestEnumOptions.READ_SUCCESS_WITH_UID || response == RFIDTestEnumOptions.READ_TIMEOUT))
          {
              // reset the RFID test state shortly after it was read
              this.service.schedule(new Runnable()
              {
                  // Runs 100 ms after the read on the service scheduler, clearing the one-shot
                  // result so later reads see the reset state.
                  @Override
                  public void run()
                  {
                      DeviceControlImpl.this.rfidStatusHolder.resetState();
                  }
              }, 100, TimeUnit.MILLISECONDS);
          }
        }
    }


    /**
     * Payload must be exactly three bytes: byte 0 is an RFIDTestEnumOptions index that must be
     * READ_NEXT_RFID_REQUEST_WITH_TIMEOUT, and bytes 1 and 2 hold the timeout.
     */
    @Override
    public void setRFIDTest(BleApiCompound value)
    {
        byte[] bytes = value.toByteArray();

        int compoundSize = bytes.length;
        if (compoundSize != 3)
        {
            LOG.warning("Invalid RFID request length.");
            return;
        }
        // Bounds-checking before indexing values() keeps an out-of-range or negative byte from
        // throwing.
        if (bytes[0] < 0 || bytes[0] >= RFIDTestEnumOptions.values().length)
        {
            LOG.warning("Invalid RFID request.");
            return;
        }
        RFIDTestEnumOptions enumValue = RFIDTestEnumOptions.values()[bytes[0]];
        if (enumValue != RFIDTestEnumOptions.READ_NEXT_RFID_REQUEST_WITH_TIMEOUT)
        {
            LOG.warning("Invalid RFID request.");
            return;
        }
        BleApiInt timeoutWrapper = new BleApiInt(0);
        // Only the two timeout bytes are handed to BleApiInt, which defines how they are decoded
        // into the int passed to the holder.
        timeoutWrapper.fromByteArray(Arrays.copyOfRange(bytes, 1, compoundSize));
        int timeout = timeoutWrapper.get();

        this.rfidStatusHolder.readNextRFIDRequestWithTimeout(timeout);
    }

    @Override
    public void startNotifyRFIDTest(String s)
    {
        ((IBleChargePointServerService) this.service).getBluezManager().getNotificationsManager().addCharacteristic(s);
    }

    @Override
    public void stopNotifyRFIDTest(String s)
    {
        ((IBleChargePointServerService) this.service).getBluezManager().getNotificationsManager().removeCharacteristic(s);
    }

    // ---------- Observer Updates ----------

    @Override
    public void update(ExecutingObservingIdentifiers identifier, Object arg)
    {
        // The identifier checks are independent ifs rather than else-ifs, but each notification
        // carries one identifier, so at most one branch runs per call.
        if (identifier == ExecutingObservingIdentifiers.SHUNT)
        {
            this.getDelegate().notifyShuntTest(getShuntTest());
        }

        if (identifier == ExecutingObservingIdentifiers.IS_LOCKED)
        {
            // For IS_LOCKED the argument must be a non-null Boolean, since it is cast and unboxed
            // to choose LOCKED or UNLOCKED.
            Boolean isLocked = (Boolean) arg;
            BleApiEnum<LockTestEnumOptions> value = new BleApiEnum<>(isLocked ? LockTestEnumOptions.LOCKED : LockTestEnumOptions.UNLOCKED);
            this.getDelegate().notifyLockTest(value);
        }

        if (identifier == ExecutingObservingIdentifiers.IS_RESETTING)
        {
            this.getDelegate().notifyResetState(getResetState());
        }

        if (identifier == ExecutingObservingIdentifiers.RFID_TEST)
        {
            // Passing true means the holder is reset only if a client is subscribed, so an
            // unsubscribed notification does not consume a result a later read should see.
            this.getDelegate().notifyRFIDTest(this.getRFIDTest(true));
        }
    }
}
