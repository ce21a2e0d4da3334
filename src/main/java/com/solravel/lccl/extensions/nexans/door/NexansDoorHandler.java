/*
 * Drives a door latch and reads the door contact through the charge point driver, and passes LED
 * blinking and door timeouts and message lists through from the configuration profile. The output
 * and the input each have their own polarity flag, so the same logical request can drive the line
 * high or low depending on wiring. A doPin of -1 selects the driver's dedicated lock output
 * instead of a numbered digital output, both for direct moves and for the mains-disconnect
 * setting.
 */
package com.solravel.lccl.extensions.nexans.door;

import com.solravel.lccl.chargepoint.driver.IDriverOldLed;
import com.solravel.lccl.chargepoint.driver.evcc.EVCCDriver;
import com.solravel.lccl.transaction.flow.door.IDoorHandler;
import com.solravel.lccl.util.settings.Settings;

import java.io.IOException;
import java.util.List;
import java.util.logging.Logger;

import org.jetbrains.annotations.NotNull;

public class NexansDoorHandler implements IDoorHandler {
	private static final Logger LOG	= Logger.getLogger(NexansDoorHandler.class.getSimpleName());

	private final Settings settings;
	private final EVCCDriver driver;
	/**
	 * Output pin number, or -1 to use the lock output instead of a numbered DO.
	 */
	private final int doPin;
	private final int diPin;
	/**
	 * Polarity of the output: when true the requested state is written unchanged, when false it is
	 * inverted.
	 */
	private final boolean normalOpenDO;
	/**
	 * Polarity of the input: when true the raw reading means open, when false a raw true means
	 * closed.
	 */
	private final boolean normalOpenDI;


	public NexansDoorHandler(Settings settings, EVCCDriver driver, int doPin, int diPin, boolean normalOpenDO, boolean normalOpenDI) {
		this.settings = settings;
		this.driver = driver;
		this.doPin = doPin;
		this.diPin = diPin;
		this.normalOpenDO = normalOpenDO;
		this.normalOpenDI = normalOpenDI;
	}

	@Override
	public void commandDoorMove(boolean open) throws InterruptedException, IOException {
		LOG.info("now do Door " + (open ? "open" : "close"));
		if (this.doPin == -1) {
			// With normalOpenDO false, open=true writes false to the lock output; with it true,
			// open=true writes true.
			this.driver.setLockHigh(this.normalOpenDO ? open : !open);
		}
		else {
			this.driver.setDO(this.doPin, this.normalOpenDO ? open : !open);
		}
	}

	@Override
	public boolean isDoorOpen() throws InterruptedException, IOException {
		boolean ret = this.driver.getDI(this.diPin);
		// Example: normalOpenDI false and a raw reading of true gives ret false, logged and
		// returned as closed.
		ret = this.normalOpenDI ? ret : !ret;
		LOG.info("Door is " + (ret ? "open" : "closed"));
		return ret;
	}


	@Override
	public void setOpenDoorOnMainsDisconnect() {
		try {
			// The same -1 check as commandDoorMove picks which output the driver opens on mains
			// loss.
			if (this.doPin == -1) {
				this.driver.setOpenLockHighAtMainsDisc();
			}
			else {
				// For any doPin other than -1 the driver's DO3 setting is used and doPin itself is
				// not passed on.
				this.driver.setOpenDO3AtMainsDisc();
			}
		}
		catch (InterruptedException | IOException e) {
		}
	}

	/**
	 * blink the LED in 2 seperate colors that can be used
	 *
	 * @param colors
	 */
	@Override
	public void startBlinkColors(IDriverOldLed.BlinkColors colors) {
		this.driver.startBlinkColors(colors);
	}

	/**
	 * stop blinking
	 */
	@Override
	public void stopBlinking() {
		this.driver.stopBlinkColors();
	}

	@Override
	public long getDoorExtensionUnplugCloseTimeout() {
		// Timeouts and message lists are fetched from the settings on every call rather than held
		// in fields here.
		return settings.getConfigProfileSettings().getNexansExtensionUnplugCloseTimeout();
	}

	@Override
	public long getDoorExtensionDoorOpenTimeout() {
		return settings.getConfigProfileSettings().getNexansExtensionDoorCloseTimeout();
	}

	@Override
	public long getDoorExtensionDoorCloseTimeout() {
		return settings.getConfigProfileSettings().getNexansExtensionDoorCloseTimeout();
	}

	@NotNull
	@Override
	public List<Integer> getDoorExtensionDoorPleaseOpenInit(int i) {
		// The index i is handed on unchanged, and the list comes straight from the settings.
		return settings.getConfigProfileSettings().getNexansExtensionDoorPleaseOpenInit(i);
	}

	@NotNull
	@Override
	public List<Integer> getDoorExtensionDoorPleaseOpenEnd(int i) {
		return settings.getConfigProfileSettings().getNexansExtensionDoorPleaseOpenEnd(i);
	}

	@NotNull
	@Override
	public List<Integer> getDoorExtensionDoorPleaseCloseInit(int i) {
		return settings.getConfigProfileSettings().getNexansExtensionDoorPleaseCloseInit(i);
	}

	@NotNull
	@Override
	public List<Integer> getDoorExtensionDoorPleaseCloseEnd(int i) {
		return settings.getConfigProfileSettings().getNexansExtensionDoorPleaseCloseEnd(i);
	}

	@NotNull
	@Override
	public List<Integer> getDoorExtensionDoorPleaseUnplug(int i) {
		return settings.getConfigProfileSettings().getNexansExtensionDoorPleaseUnplug(i);
	}
}
