/*
 * Adds door and parking-bay handling to the charging flow under one vendor ID. createDoors builds
 * one Door for each EVSE that has a connector driven by an EVCCDriver, and every charge process,
 * power outage and server start builds its own list and wraps it in a DoorsChargeProcessExtension.
 * dataTransfer routes incoming DataTransfer messages by messageId: it parses and validates the
 * JSON, then passes it to ChargepointServerService or to the parking-bay extension and answers
 * with a bracketed status code. insertSteps splices door steps around cable connection and the end
 * of charging when the door feature is enabled.
 */
package com.solravel.lccl.extensions.nexans;

import com.solravel.lccl.AbstractChargingServer;
import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.chargepoint.ChargePoint;
import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.chargepoint.driver.evcc.EVCCDriver;
import com.solravel.lccl.chargepoint.evse.EVSE;
import com.solravel.lccl.extensions.AbstractExtension;
import com.solravel.lccl.extensions.IExtension;
import com.solravel.lccl.extensions.nexans.door.NexansDoorHandler;
import com.solravel.lccl.extensions.nexans.keylock.KeylockDatatransfer;
import com.solravel.lccl.extensions.nexans.ledblink.BlinkLedDatatransfer;
import com.solravel.lccl.extensions.nexans.parkingbaysensor.ParkingbayDataTransfer;
import com.solravel.lccl.extensions.nexans.parkingbaysensor.ParkingbayExtension;
import com.solravel.lccl.extensions.nexans.parkingbaysensor.ParkingbayStatusDataTransfer;
import com.solravel.lccl.ocpp.ChargepointServerService;
import com.solravel.lccl.ocpp.IOCPP;
import com.solravel.lccl.transaction.flow.ChargeProcessController;
import com.solravel.lccl.transaction.flow.IChargeContext;
import com.solravel.lccl.transaction.flow.NewChargeProcessContext;
import com.solravel.lccl.transaction.flow.door.Door;
import com.solravel.lccl.transaction.flow.door.DoorDataTransfer;
import com.solravel.lccl.transaction.flow.door.DoorStatusDataTransfer;
import com.solravel.lccl.transaction.flow.door.DoorsChargeProcessExtension;
import com.solravel.lccl.transaction.flow.step.IChargeStep;
import com.solravel.lccl.transaction.flow.step.WaitForCableConnectedStep;
import com.solravel.lccl.transaction.flow.step.WaitForStoppedChargingStep;
import com.solravel.lccl.transaction.flow.step.door.CloseDoorStep;
import com.solravel.lccl.transaction.flow.step.door.CloseUnusedDoorsStep;
import com.solravel.lccl.transaction.flow.step.door.OpenAllAvailableDoorStep;
import com.solravel.lccl.transaction.flow.step.door.OpenDoorStep;
import com.solravel.lccl.transaction.flow.step.door.WaitForDoorClosedAndSinglePluggedInStep;
import com.solravel.lccl.transaction.flow.step.door.WaitForDoorClosedStep;
import com.solravel.lccl.transaction.flow.step.door.WaitForDoorOpenedStep;
import com.solravel.lccl.transaction.flow.step.door.WaitForUnpluggedStep;
import com.solravel.lccl.util.settings.Settings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

public class NexansExtension extends AbstractExtension {

    /**
     * Returned by getVendorID as the identifier of this extension.
     */
    public static final String VENDORID = "com.solravel.nexans";

    private final static Logger LOG = Logger.getLogger(NexansExtension.class.getSimpleName());

    /**
     * The null check runs first so a missing context fails at once with a NullPointerException;
     * the charge point and settings are then taken from the context and passed to the overload.
     */
    public static List<Door> createDoors(IChargeContext context) {
        Objects.requireNonNull(context);

        ChargePoint chargePoint = context.getChargePoint();
        Settings settings = context.getSettings();
        return createDoors(chargePoint,settings);
    }
    /**
     * Builds a new list on every call, so callers never share Door instances. An EVSE without an
     * EVCCDriver connector gets no door, and a charge point with no such EVSE gives an empty list.
     * Both normal-open flags are read once and applied to every door built.
     */
    public static List<Door> createDoors(ChargePoint chargePoint, Settings settings) {
        List<Door> ret = new ArrayList<>();

        boolean normalOpenDI = settings.getConfigProfileSettings().isNexansExtensionDoorDiNormalopen();
        boolean normalOpenDO = settings.getConfigProfileSettings().isNexansExtensionDoorDoNormalopen();
        for(EVSE e : chargePoint.getEvses()) {

            EVCCDriver evccDriver = getEVCCDriver(e);
            if (evccDriver != null) {
                // Each door handler gets the fixed arguments -1 and 3 together with the two flags,
                // and the Door is bound to its EVSE and to the charge point's server.
                Door d = new Door(e, new NexansDoorHandler(settings,evccDriver,-1,3,normalOpenDO,normalOpenDI),chargePoint.getServer());
                ret.add(d);
            }

        }
        return ret;
    }

    /**
     * Scans connectors in getConnectors order and returns the driver of the first one whose driver
     * is an EVCCDriver, or null when there is none.
     */
    private static EVCCDriver getEVCCDriver(EVSE e) {
        for(Connector<?> c : e.getConnectors()) {
            if(c.getDriver() instanceof EVCCDriver) {
                return (EVCCDriver) c.getDriver();
            }
        }
        return null;
    }


    /**
     * Only set through setParkingBayExtension; while it is null, every ParkingStatus request is
     * answered with [410].
     */
    private ParkingbayExtension parkingBayExtension;

    public ParkingbayExtension getParkingBayExtension() {
        return parkingBayExtension;
    }

    public void setParkingBayExtension(ParkingbayExtension parkingBayExtension) {
        this.parkingBayExtension = parkingBayExtension;
    }

    @Override
    public String getVendorID() {
        return VENDORID;
    }

    @Override
    public ChargepointServerService.DatatransferResult dataTransfer(ChargepointServerService service, String messageId, String data, String chargeBoxIdentity) {
        if("keylock".equals(messageId)) {
            if(data == null || data.isEmpty()) {
                return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.REJECTED,"[400]");
            }

            // Starts as null so that a caught parse failure falls through to the null check below
            // and becomes [400] instead of ending the method.
            KeylockDatatransfer dt = null;
            try {
                dt = KeylockDatatransfer.parse(data);
            } catch (IOException e) {
                LOG.log(Level.SEVERE,"Unable parse KeylockDatatransfer",e);
            }
            if(dt == null) {
                //400 wenn data nicht JSON ist
                return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.REJECTED,"[400]");
            }
            if(!dt.isValid()) {
                //409 wenn die JSON geparsed kann aber invalid ist
                return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.REJECTED,"[409]");
            }

            // A false result from the service is reported as [410], which keeps a refused request
            // apart from malformed input ([400]) and invalid input ([409]).
            if(service.handleNexansKeylock(dt,chargeBoxIdentity)) {
                return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.ACCEPTED,"[200]");
            } else {
                return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.REJECTED,"[410]");
            }
        } else if("Door".equals(messageId)) {
            if(data == null || data.isEmpty()) {
                return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.REJECTED,"[400]");
            }

            DoorDataTransfer dt = null;
            try {
                dt = DoorDataTransfer.parse(data);
            } catch (IOException e) {
                LOG.log(Level.SEVERE,"Unable parse KeylockDatatransfer",e);
            }
            if(dt == null) {
                //400 wenn data nicht JSON ist
                return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.REJECTED,"[400]");
            }
            if(!dt.isValid()) {
                //409 wenn die JSON geparsed kann aber invalid ist
                return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.REJECTED,"[409]");
            }

            // Same rule as for keylock: true gives ACCEPTED [200], false gives REJECTED [410].
            if(service.handleNexansDoor(dt,chargeBoxIdentity)) {
                return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.ACCEPTED,"[200]");
            } else {
                return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.REJECTED,"[410]");
            }
        } else if("DoorStatus".equals(messageId)) {
            if(data == null || data.isEmpty()) {
                return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.REJECTED,"[400]");
            }

            DoorStatusDataTransfer dt = null;
            try {
                dt = DoorStatusDataTransfer.parse(data);
            } catch (IOException e) {
                LOG.log(Level.SEVERE,"Unable parse KeylockDatatransfer",e);
            }
            if(dt == null) {
                //400 wenn data nicht JSON ist
                return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.REJECTED,"[400]");
            }
            if(!dt.isValid()) {
                //409 wenn die JSON geparsed kann aber invalid ist
                return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.REJECTED,"[409]");
            }

            // The status query calls handleNexansDoor with a DoorStatusDataTransfer and gets back
            // a DoorDataTransfer, whose JSON becomes the reply data in place of [200]; a null
            // result means [410].
            DoorDataTransfer d = service.handleNexansDoor(dt,chargeBoxIdentity);
            if(d != null) {
                try {
                    return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.ACCEPTED,d.serializeJSON());
                } catch (IOException e) {
                    // A failed serialization still rejects the request, with [418], so a reply
                    // that cannot be written is told apart from a missing one ([410]).
                    return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.REJECTED,"[418]");
                }
            } else {
                return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.REJECTED,"[410]");
            }
        }  else if("blinkLed".equals(messageId)) {
            if(data == null || data.isEmpty()) {
                return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.REJECTED,"[400]");
            }

            BlinkLedDatatransfer dt = null;
            try {
                dt = BlinkLedDatatransfer.parse(data);
            } catch (IOException e) {
                LOG.log(Level.SEVERE,"Unable parse KeylockDatatransfer",e);
            }
            if(dt == null) {
                //400 wenn data nicht JSON ist
                return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.REJECTED,"[400]");
            }
            if(!dt.isValid()) {
                //409 wenn die JSON geparsed kann aber invalid ist
                return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.REJECTED,"[409]");
            }

            // handleBlinkLed decides the outcome: true gives ACCEPTED [200], false gives REJECTED
            // [410].
            if(service.handleBlinkLed(dt,chargeBoxIdentity)) {
                return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.ACCEPTED,"[200]");
            } else {
                return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.REJECTED,"[410]");
            }
        } else if("ParkingStatus".equals(messageId)) {
            if(data == null || data.isEmpty()) {
                return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.REJECTED,"[400]");
            }

            ParkingbayStatusDataTransfer dt = null;
            try {
                dt = ParkingbayStatusDataTransfer.parse(data);
            } catch (IOException e) {
                LOG.log(Level.SEVERE,"Unable parse KeylockDatatransfer",e);
            }
            if(dt == null) {
                //400 wenn data nicht JSON ist
                return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.REJECTED,"[400]");
            }
            if(!dt.isValid()) {
                //409 wenn die JSON geparsed kann aber invalid ist
                return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.REJECTED,"[409]");
            }

            // The answer comes from the local parking-bay extension rather than from the service,
            // and is the status for the EVSE named in the request.
            ParkingbayDataTransfer  d = handleParkingBayStatus(dt,chargeBoxIdentity);
            if(d != null) {
                try {
                    // As with DoorStatus, the serialized status is the reply data; a serialization
                    // failure gives [418].
                    return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.ACCEPTED,d.serializeJSON());
                } catch (IOException e) {
                    return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.REJECTED,"[418]");
                }
            } else {
                return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.REJECTED,"[410]");
            }
        }

        // Any messageId other than the five handled above returns null instead of a
        // DatatransferResult.
        return null;
    }

    @Override
    public IOCPP.IDataTransferDataProvider getDataTransferDataProvider() {
        // Only NotifyParkingStatus is known here: getNew gives an empty ParkingbayDataTransfer and
        // deserialize parses one, and any other messageid yields null from both. handleResponse
        // does nothing with replies.
        return new IOCPP.IDataTransferDataProvider() {
            @Override
            public void handleResponse(String messageId, IOCPP.DataTransferStatus status, String data) {

            }

            @Override
            public IOCPP.IDataTransferData getNew(String messageid) {
                if("NotifyParkingStatus".equals(messageid)) {
                    return new ParkingbayDataTransfer();
                }
                return null;
            }

            @Override
            public IOCPP.IDataTransferData deserialize(String messageid, String data) throws IOException {
                if("NotifyParkingStatus".equals(messageid)) {
                    return ParkingbayDataTransfer.parse(data);
                }
                return null;
            }
        };
    }

    @Override
    public List<IExtension.IExtensionChargeProcessHandle> startOnChargeprocess(ChargeProcessController chargeProcessController, IChargeContext context) {
        // The superclass result may be null, so a new list takes its place; the door handle is
        // then appended after any handles the superclass supplied.
        List<IExtension.IExtensionChargeProcessHandle> ret = Optional.ofNullable(super.startOnChargeprocess(chargeProcessController, context)).orElse(new ArrayList<>());
        ret.add(new DoorsChargeProcessExtension(createDoors(context)));
        return ret;
    }

    @Override
    public void poweroutage(ChargePoint cp) {
        super.poweroutage(cp);
        // The superclass handling runs first; then new doors are built from the server's settings
        // and told about the outage.
        new DoorsChargeProcessExtension(createDoors(cp,cp.getServer().getSettings())).powerOutage();
    }

    @Override
    public void started(final AbstractChargingServer server) {
        super.started(server);
        // Door setup runs only when the server is a ChargePointServer, because the cast inside run
        // depends on it; other server types only get the superclass handling.
        if(server instanceof ChargePointServer) {
            // The setup is handed to executeLow instead of running inside started. It builds the
            // doors from the server's charge point and sets them to open when mains is
            // disconnected.
            server.executeLow(new Runnable() {
                @Override
                public void run() {
                    new DoorsChargeProcessExtension(createDoors(((ChargePointServer) server)
                            .getChargePoint(), server.getSettings())).setOpenDoorOnMainsDisconnect();
                }
            });
        }
    }

    @Override
    public void insertSteps(List<IChargeStep> steps, NewChargeProcessContext context) {
        Settings settings = context.getSettings();
        if(settings.getConfigProfileSettings().isNexansExtensionDoorEnabled()) {
            ListIterator<IChargeStep> iterator = steps.listIterator();
            while (iterator.hasNext()) {
                IChargeStep step = iterator.next();
                if (step instanceof WaitForCableConnectedStep) {
                    //Füge vorher die OpenAllAvailableDoorStep ein!
                    iterator.previous();
                    // Example with [A, WaitForCableConnected, B]: previous moves the cursor back
                    // before the cable step and add puts OpenAllAvailableDoor there. next then
                    // returns the cable step again, and the three adds give [A,
                    // OpenAllAvailableDoor, WaitForCableConnected, CloseUnusedDoors,
                    // WaitForDoorClosedAndSinglePluggedIn, CloseDoor(true), B].
                    iterator.add(new OpenAllAvailableDoorStep());
                    // Without this next the following adds would go before the cable step, and the
                    // loop would reach the cable step again and insert without end.
                    iterator.next();

                    iterator.add(new CloseUnusedDoorsStep());
                    iterator.add(new WaitForDoorClosedAndSinglePluggedInStep());
                    iterator.add(new CloseDoorStep(true));
                } else if (step instanceof WaitForStoppedChargingStep) {
                    // The five adds follow WaitForStoppedCharging in this order: open the door,
                    // wait until it is opened, wait for unplugging, wait until the door is closed,
                    // then close it.
                    iterator.add(new OpenDoorStep());
                    iterator.add(new WaitForDoorOpenedStep(false));
                    iterator.add(new WaitForUnpluggedStep());

                    iterator.add(new WaitForDoorClosedStep());
                    iterator.add(new CloseDoorStep(false));
                }
            }
        }
    }

    /**
     * Returns null, which dataTransfer turns into [410], when no parking-bay extension is set;
     * otherwise returns that extension's status for the request's EVSE.
     */
    private ParkingbayDataTransfer handleParkingBayStatus(ParkingbayStatusDataTransfer dt, String chargeBoxIdentity) {
        return (this.parkingBayExtension != null) ? this.parkingBayExtension.getStatus(dt.getEvse()) : null;
    }
}
