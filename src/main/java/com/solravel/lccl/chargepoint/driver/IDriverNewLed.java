/*
 * Declares LED control for drivers with color-sequence support: intensity, sequence step, a solid
 * RGB color, or fading and blinking color lists, optionally per led index and intensity, plus
 * registration of listeners called through isReady.
 */
package com.solravel.lccl.chargepoint.driver;

import java.util.List;

public interface IDriverNewLed {

    public void setLedIntensity(int value);

    public void setLedSequenceStep(int step);

    public void setLedSolidColor(int r, int g, int b);

    /**
     * @param colors sequence of rgb colors
     */
    public void setLedFadingColors(List<int[]> colors);
    public void setLedFadingColors(List<int[]> colors, int led);
    public void setLedFadingColors(List<int[]> colors, int led, int intensity);

    public void setLedBlinkColors(List<int[]> colors);
    public void setLedBlinkColors(List<int[]> colors, int led);
    public void setLedBlinkColors(List<int[]> colors, int led, int intensity);

    public void addIsReadyListener(IsReadyListener l);

    public void removeIsReadyListener(IsReadyListener l);

    public interface IsReadyListener {
        void isReady();
    }
}
