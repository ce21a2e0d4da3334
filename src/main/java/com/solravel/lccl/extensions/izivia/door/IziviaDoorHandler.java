/*
 * Implements the door handler contract for one Izivia door on top of an EVCCDriver and the config
 * profile settings. Door movement and open-state reads go to the driver, and LED blinking is
 * passed straight through. Every timeout and prompt list is read from settings on each call
 * instead of being captured at construction.
 */
package com.solravel.lccl.extensions.izivia.door;

import com.solravel.lccl.chargepoint.driver.IDriverOldLed;
import com.solravel.lccl.chargepoint.driver.evcc.EVCCDriver;
import com.solravel.lccl.transaction.flow.door.IDoorHandler;
import com.solravel.lccl.util.settings.Settings;

import java.io.IOException;
import java.util.List;
import java.util.Objects;
import java.util.logging.Logger;

import org.jetbrains.annotations.NotNull;

public class IziviaDoorHandler implements IDoorHandler {

    private static final Logger LOG= Logger.getLogger(IziviaDoorHandler.class.getSimpleName());
    private final Settings settings;
    private final EVCCDriver driver;

    public IziviaDoorHandler(Settings settings, EVCCDriver driver) {
        // Both arguments must be non-null, so a missing driver or settings fails when the handler
        // is built rather than at the first door command.
        Objects.requireNonNull(settings);
        this.settings=settings;

        this.driver = Objects.requireNonNull(driver);
    }

    @Override
    public void commandDoorMove(boolean open) throws InterruptedException, IOException {
        LOG.info("now do Door " + (open?"open":"close"));
        // The open flag goes to setMagnet unchanged: true when opening, false when closing.
        this.driver.setMagnet(open);
    }

    @Override
    public boolean isDoorOpen() throws InterruptedException, IOException {
        // Every read is logged at INFO, so frequent polling produces one log line per read.
        boolean isOpen = driver.isDoorOpen();
        LOG.info("Door is "+(isOpen?"open":"closed"));
        return isOpen;
    }

    @Override
    public void setOpenDoorOnMainsDisconnect() {
        // intentionally does nothing
    }

    @Override
    public void startBlinkColors(IDriverOldLed.BlinkColors colors) {
        driver.startBlinkColors(colors);
    }

    @Override
    public void stopBlinking() {
        driver.stopBlinkColors();
    }

    @Override
    public long getDoorExtensionUnplugCloseTimeout() {
        return settings.getConfigProfileSettings().getIziviaExtensionUnplugCloseTimeout();
    }

    /**
     * Returns the same close-timeout setting as getDoorExtensionDoorCloseTimeout.
     */
    @Override
    public long getDoorExtensionDoorOpenTimeout() {
        return settings.getConfigProfileSettings().getIziviaExtensionDoorCloseTimeout();
    }

    @Override
    public long getDoorExtensionDoorCloseTimeout() {
        return settings.getConfigProfileSettings().getIziviaExtensionDoorCloseTimeout();
    }

    @Override
    @NotNull
    public List<Integer> getDoorExtensionDoorPleaseOpenInit(int i) {
        // The index i is passed unchanged to the settings, which return the list for that index.
        // The same holds for the other prompt-list getters below.
        return settings.getConfigProfileSettings().getIziviaExtensionDoorPleaseOpenInit(i);
    }

    @Override
    @NotNull
    public List<Integer> getDoorExtensionDoorPleaseOpenEnd(int i) {
        return settings.getConfigProfileSettings().getIziviaExtensionDoorPleaseOpenEnd(i);
    }

    @Override
    @NotNull
    public List<Integer> getDoorExtensionDoorPleaseCloseInit(int i) {
        return settings.getConfigProfileSettings().getIziviaExtensionDoorPleaseCloseInit(i);
    }

    @Override
    @NotNull
    public List<Integer> getDoorExtensionDoorPleaseCloseEnd(int i) {
        return settings.getConfigProfileSettings().getIziviaExtensionDoorPleaseCloseEnd(i);
    }

    @Override
    @NotNull
    public List<Integer> getDoorExtensionDoorPleaseUnplug(int i) {
        return settings.getConfigProfileSettings().getIziviaExtensionDoorPleaseUnplug(i);
    }
}
