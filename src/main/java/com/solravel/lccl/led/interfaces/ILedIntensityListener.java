/*
 * Callback for intensity changes, with separate notifications for standby and normal intensity.
 */
package com.solravel.lccl.led.interfaces;

public interface ILedIntensityListener {

    void newLightIntensityStandby(int intensity);
    void newLightIntensity(int intensity);
}
