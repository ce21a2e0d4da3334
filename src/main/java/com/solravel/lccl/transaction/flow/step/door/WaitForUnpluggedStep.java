/*
 * Waits through the door extension for the connector's cable to be unplugged and logs the outcome.
 * The result never changes the step's return value, which is true in every case, including when
 * there is no connector.
 */
package com.solravel.lccl.transaction.flow.step.door;

import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.transaction.flow.IChargeContext;
import com.solravel.lccl.transaction.flow.door.DoorsChargeProcessExtension;

import java.io.IOException;
import java.util.logging.Level;

public class WaitForUnpluggedStep extends AbstractDoorExtensionStep {

    @Override
    public boolean handle(IChargeContext context, DoorsChargeProcessExtension doorsExtension)
            throws InterruptedException {
        final Connector<?> connector = context.getConnector();
        if (connector != null) {
            boolean connected;
            try {
                // A true result is logged as the cable not being unplugged and false as removed;
                // an IOException is only logged.
                connected = doorsExtension.waitForUnplugged(connector);
                if (connected) {
                    context.getLogger().severe("cable is not unplugged");
                } else {
                    context.getLogger().info("cable is removed");
                }
            } catch (IOException e) {
                context.getLogger().log(Level.SEVERE, "", e);
            }
        }
        return true;
    }
}
