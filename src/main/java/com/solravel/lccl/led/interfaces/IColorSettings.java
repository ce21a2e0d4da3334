/*
 * Looks up the LED action configured for each LedActionEnum and registers listeners that receive
 * light-intensity updates.
 */
package com.solravel.lccl.led.interfaces;

import com.solravel.lccl.led.LedActionEnum;
import com.solravel.lccl.led.model.LedActionAbstract;

public interface IColorSettings {

    LedActionAbstract getLedActionForEnum(LedActionEnum ledActionEnum);

    void addLedManagerThatListensToLightIntensity(ILedIntensityListener iLedManager);


}
