/*
 * Lower-level door operations behind IDoor: moving the door, reading whether it is open, driving
 * the old-style LED blink colours, and supplying door-extension timeouts. It also supplies
 * per-index integer lists for the please-open, please-close and please-unplug prompts.
 */
package com.solravel.lccl.transaction.flow.door;

import com.solravel.lccl.chargepoint.driver.IDriverOldLed;

import java.io.IOException;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface IDoorHandler {

    void commandDoorMove(boolean open) throws InterruptedException, IOException;

    boolean isDoorOpen() throws InterruptedException, IOException;

    void setOpenDoorOnMainsDisconnect();

    void startBlinkColors(IDriverOldLed.BlinkColors colors);

    void stopBlinking();

    long getDoorExtensionUnplugCloseTimeout();

    long getDoorExtensionDoorOpenTimeout();

    long getDoorExtensionDoorCloseTimeout();

    @NotNull
    List<Integer> getDoorExtensionDoorPleaseOpenInit(int i);

    @NotNull
    List<Integer> getDoorExtensionDoorPleaseOpenEnd(int i);

    @NotNull
    List<Integer> getDoorExtensionDoorPleaseCloseInit(int i);

    @NotNull
    List<Integer> getDoorExtensionDoorPleaseCloseEnd(int i);

    @NotNull
    List<Integer> getDoorExtensionDoorPleaseUnplug(int i);

}
