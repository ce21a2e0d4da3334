/*
 * Connects Izivia door hardware to the charging server. It builds a Door for each EVSE that has an
 * EVCCDriver connector and gives each charge process a door handle and a lid-state poller. It
 * pushes door and fuse settings to EVCC drivers when their connectors are configured, closes doors
 * when a ChargePointServer starts, and passes fresh doors to powerOutage on a power outage. It
 * also splices door steps into the charge step list. Door lists are rebuilt from the charge point
 * on each call, so each consumer gets its own Door objects.
 */
package com.solravel.lccl.extensions.izivia;

import com.solravel.lccl.AbstractChargingServer;
import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.IServer;
import com.solravel.lccl.chargepoint.ChargePoint;
import com.solravel.lccl.chargepoint.IChargePoint;
import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.chargepoint.driver.evcc.EVCCDriver;
import com.solravel.lccl.chargepoint.evse.EVSE;
import com.solravel.lccl.extensions.AbstractExtension;
import com.solravel.lccl.extensions.EVendorConfigFilter;
import com.solravel.lccl.extensions.IExtension;
import com.solravel.lccl.extensions.izivia.door.IziviaDoorHandler;
import com.solravel.lccl.transaction.flow.ChargeProcessController;
import com.solravel.lccl.transaction.flow.IChargeContext;
import com.solravel.lccl.transaction.flow.NewChargeProcessContext;
import com.solravel.lccl.transaction.flow.door.Door;
import com.solravel.lccl.transaction.flow.door.DoorsChargeProcessExtension;
import com.solravel.lccl.transaction.flow.door.IDoor;
import com.solravel.lccl.transaction.flow.step.IChargeStep;
import com.solravel.lccl.transaction.flow.step.WaitForCableConnectedStep;
import com.solravel.lccl.transaction.flow.step.WaitForStoppedChargingStep;
import com.solravel.lccl.transaction.flow.step.door.CloseDoorStep;
import com.solravel.lccl.transaction.flow.step.door.CloseUnusedDoorsStep;
import com.solravel.lccl.transaction.flow.step.door.OpenAllAvailableDoorStep;
import com.solravel.lccl.transaction.flow.step.door.OpenDoorStep;
import com.solravel.lccl.transaction.flow.step.door.WaitForAnyDoorOpenedStep;
import com.solravel.lccl.transaction.flow.step.door.WaitForDoorClosedAndSinglePluggedInStep;
import com.solravel.lccl.transaction.flow.step.door.WaitForDoorClosedStep;
import com.solravel.lccl.transaction.flow.step.door.WaitForDoorOpenedIfPluggedInStep;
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

public class IziviaExtension extends AbstractExtension {

    public static final String VENDORID = "com.solravel.izivia";
    private static final Logger LOG = Logger.getLogger(IziviaExtension.class.getSimpleName());

    public static List<Door> createDoors(IChargeContext context) {
        // A null context fails here with a NullPointerException before the charge point or
        // settings are read.
        Objects.requireNonNull(context);
        ChargePoint chargePoint = context.getChargePoint();
        Settings settings = context.getSettings();

        return createDoors(chargePoint, settings);
    }

    public static List<Door> createDoors(IChargePoint chargePoint, Settings settings) {
        List<Door> ret = new ArrayList<>();

        // EVSEs without an EVCC-driven connector are skipped, so the list may be empty.
        for (EVSE e : chargePoint.getEvses()) {
            EVCCDriver evccDriver = getEVCCDriver(e);
            if (evccDriver != null) {
                Door door = new Door(e, new IziviaDoorHandler(settings, evccDriver), chargePoint.getServer());
                ret.add(door);
            }
        }

        return ret;
    }

    /**
     * Returns the driver of the first connector whose driver is an EVCCDriver, or null when no
     * connector has one.
     */
    private static EVCCDriver getEVCCDriver(EVSE e) {
        for (Connector<?> c : e.getConnectors()) {
            if (c.getDriver() instanceof EVCCDriver)
                return (EVCCDriver) c.getDriver();
        }
        return null;
    }

    @Override
    public String getVendorID() {
        return VENDORID;
    }

    @Override
    public List<IExtension.IExtensionChargeProcessHandle> startOnChargeprocess(ChargeProcessController chargeProcessController, IChargeContext context) {
        // super may return null, so it is replaced by a new list that the door handles can be
        // appended to.
        List<IExtension.IExtensionChargeProcessHandle> ret = Optional.ofNullable(super.startOnChargeprocess(chargeProcessController, context)).orElse(new ArrayList<>());
        // The doors extension and the lid-state poller each get their own Door list from a
        // separate createDoors call.
        ret.add(new DoorsChargeProcessExtension(createDoors(context)));

        // The list is copied into a List<IDoor> because a List<Door> is not a List<IDoor> under
        // Java generics.
        List<IDoor> iDoors = new ArrayList<>(createDoors(context));
        // DoorStateHandler starts its polling schedules in its constructor, so the poller is
        // already running when it is returned.
        ret.add((new DoorStateHandler(context.getChargePoint(), iDoors)));

        return ret;
    }

    @Override
    public List<IExtension.IExtensionConnectorHandle> createConnectorHandles(Connector<?> c, IServer server) {
        // Only connectors driven by an EVCCDriver get the settings listeners; all others go
        // straight to super.
        if (c.getDriver() instanceof EVCCDriver) {
            Settings settings = server.getSettings();
            // hasDoor is true only when the vendor filter is IZIVIA and the door setting is
            // enabled. It is computed once here, and the listener sends that captured value on
            // each configured event.
            boolean hasDoor = EVendorConfigFilter.fromValue(settings.getConfigProfileSettings().getVendorConfigFilter()) == EVendorConfigFilter.IZIVIA &&
                    settings.getConfigProfileSettings().isIziviaExtensionDoorEnabled();

            c.addListener(new Connector.IConnectorListener() {
                @Override
                public void configured(Connector<?> c) {
                    try {
                        ((EVCCDriver) c.getDriver()).setHasDoor(hasDoor);
                    } catch (InterruptedException | IOException e) {
                        // The failure is only logged, so connector configuration goes on without
                        // the door flag on the driver.
                        LOG.log(Level.SEVERE, "Failed to set door enabled to driver", e);
                    }
                }
            });

            // The fuse detection value is also read once now and sent again on each configured
            // event.
            int fuse_detection = settings.getConfigProfileSettings().getIziviaExtensionFuseDetection();
            c.addListener(new Connector.IConnectorListener() {
                @Override
                public void configured(Connector<?> c) {
                    try {
                        ((EVCCDriver) c.getDriver()).setFuseDetection(fuse_detection);
                    } catch (InterruptedException | IOException e) {
                        LOG.log(Level.SEVERE, "Failed to set fuse detection to driver", e);
                    }
                }
            });
        }

        // The listeners are attached to the connector directly and are not among the returned
        // handles.
        return super.createConnectorHandles(c, server);
    }

    @Override
    public void poweroutage(ChargePoint cp) {
        super.poweroutage(cp);
        (new DoorsChargeProcessExtension(createDoors(cp, cp.getServer().getSettings()))).powerOutage();
    }

    @Override
    public void started(final AbstractChargingServer server) {
        super.started(server);
        // Only a ChargePointServer provides the single charge point whose doors are closed at
        // startup.
        if (server instanceof ChargePointServer) {
            // run on charge Point Server
            server.executeLow(new Runnable() {
                @Override
                public void run() {
                    // The doors are closed through executeLow rather than on the thread that calls
                    // started.
                    DoorsChargeProcessExtension doorExtension = new DoorsChargeProcessExtension(createDoors(((ChargePointServer) server).getChargePoint(), server.getSettings()));
                    try {
                        doorExtension.closeDoors(false);
                    } catch (InterruptedException e) {
                        LOG.log(Level.SEVERE, "Unable to close doors on startup", e);
                    }
                }
            });
        }
    }

    @Override
    public void insertSteps(List<IChargeStep> steps, NewChargeProcessContext context) {
        Settings settings = context.getSettings();
        // This is the same condition as hasDoor in createConnectorHandles, so door steps are added
        // only where the driver was told it has a door.
        if (EVendorConfigFilter.fromValue(settings.getConfigProfileSettings().getVendorConfigFilter()) == EVendorConfigFilter.IZIVIA &&
                settings.getConfigProfileSettings().isIziviaExtensionDoorEnabled()) {
            // A ListIterator lets steps be inserted during the loop. Inserted steps end up behind
            // the cursor, so the loop never visits them.
            ListIterator<IChargeStep> iterator = steps.listIterator();

            while (iterator.hasNext()) {
                IChargeStep step = iterator.next();

                // add door steps from izivia extension
                if (step instanceof WaitForCableConnectedStep) {
                    // open all available doors before waiting for the cable
                    iterator.previous();
                    // previous() moved the cursor back before the cable step, so these two go in
                    // front of it. For [A, Cable, B] the list so far reads [A, OpenAll,
                    // WaitAnyOpened, Cable, B].
                    iterator.add(new OpenAllAvailableDoorStep());
                    iterator.add(new WaitForAnyDoorOpenedStep(true));
                    // Steps over the cable step again so that the following adds land after it.
                    iterator.next();

                    // For [A, Cable, B] these three adds give [A, OpenAll, WaitAnyOpened, Cable,
                    // CloseUnused, WaitClosedAndSinglePlugged, CloseDoor(true), B].
                    iterator.add(new CloseUnusedDoorsStep());

                    // single door then lock
                    iterator.add(new WaitForDoorClosedAndSinglePluggedInStep());
                    iterator.add(new CloseDoorStep(true));
                } else if (step instanceof WaitForStoppedChargingStep) {
                    // add door steps on end charging
                    iterator.add(new OpenDoorStep());
                    iterator.add(new WaitForDoorOpenedIfPluggedInStep(false));
                    iterator.add(new WaitForUnpluggedStep());
                    iterator.add(new WaitForDoorClosedStep());
                    iterator.add(new CloseDoorStep(false));
                }
            }
        }
    }
}
