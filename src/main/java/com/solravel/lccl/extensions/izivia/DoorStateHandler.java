/*
 * Watches every given door every two seconds, starting two seconds after construction, and sends
 * the lid state as an OCPP DataTransfer with the Izivia vendor id and message id "lidState".
 * previousState is a single field shared by all doors, so each reading is compared with the last
 * state seen on any door.
 */
package com.solravel.lccl.extensions.izivia;

import com.solravel.lccl.chargepoint.IChargePoint;
import com.solravel.lccl.extensions.izivia.door.DoorLidStateDataTransfer;
import com.solravel.lccl.transaction.flow.door.IDoor;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DoorStateHandler extends AbstractStateHandler<IDoor, Boolean> {

    private static final Logger LOG = Logger.getLogger(DoorStateHandler.class.getCanonicalName());

    private Boolean previousState = null;

    public DoorStateHandler(IChargePoint chargePoint, List<IDoor> doors) {
        super(chargePoint);
        for (IDoor door : doors) {
            schedules.add(super.schedule(door, 2, 2, TimeUnit.SECONDS));
        }
    }

    @Override
    protected Boolean extract(IDoor door) {
        try {
            return door.isDoorOpen();
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching InterruptedException cleared.
            Thread.currentThread().interrupt();
            LOG.log(Level.SEVERE, "Couldn't get door state. Process Interrupted.", e);
            e.printStackTrace();
        } catch (IOException e) {
            LOG.log(Level.SEVERE, "Couldn't get door state. Input Output Exception.", e);
            e.printStackTrace();
        }
        // A null result means the door could not be read, and the base poller skips it.
        return null;
    }

    @Override
    public void execute(IDoor door, Boolean state) {
        if (state == null) {
            return;
        }
        // Inverts the door-open flag into a lid-closed flag: an open door (true) becomes false.
        state = !state;
        // Sends on the first report, or when the value flips. For example, previousState true and
        // a new state of false gives true XOR false = true, so a message goes out.
        if (previousState != null && previousState ^ state || previousState == null && state != null) {
            DoorLidStateDataTransfer message = new DoorLidStateDataTransfer(state);
            chargePoint.getOcpp().sendDataTransfer(IziviaExtension.VENDORID, "lidState", message, null, false);
        }
        previousState = state;
    }
}
