/*
 * Sets the LEDs to one steady colour. execute first applies the intensity of the single RGBValue,
 * then its red, green and blue values. It returns the duration given at construction, which may be
 * null.
 */
package com.solravel.lccl.led.model;

import com.solravel.lccl.chargepoint.driver.IDriverNewLed;
import com.solravel.lccl.led.LedActionEnum;

import java.time.Duration;

/**
 * Action, to set a Led to a solid color
 */
public class LedActionSolid extends LedActionAbstract {

    private final RGBValue rgbValue;
    private final Duration duration;


    public LedActionSolid(LedActionEnum action, Duration duration, RGBValue rgbValue, boolean durationIsAMinimum) {

        super(action, durationIsAMinimum);
        this.rgbValue = rgbValue;
        this.duration = duration;

    }

    /**
     * Builds an action with action UNDEFINED, no duration and durationIsAMinimum true, so execute
     * on it returns null.
     */
    public LedActionSolid(RGBValue rgbValue) {

        this(LedActionEnum.UNDEFINED, null, rgbValue, true);

    }

    public final RGBValue getRgbValue() {
        return rgbValue;
    }


    @Override
    public final Duration execute(IDriverNewLed driver) {
        driver.setLedIntensity(this.getRgbValue().getIntensity());
        driver.setLedSolidColor(this.rgbValue.getRed(), this.rgbValue.getGreen(), this.rgbValue.getBlue());


        return duration;
    }

    @Override
    public String toString() {
        return "LedActionSolid{" +
                "rgbValue=" + rgbValue +
                "} " + super.toString();
    }
}
