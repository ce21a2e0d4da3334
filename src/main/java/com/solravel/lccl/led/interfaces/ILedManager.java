/*
 * Runs an LED action, named either by its LedActionEnum value or passed as a concrete action
 * object.
 */
package com.solravel.lccl.led.interfaces;

import com.solravel.lccl.led.LedActionEnum;
import com.solravel.lccl.led.model.LedActionAbstract;

public interface ILedManager {

    void activateLedAction(LedActionEnum action);
    void activateLedAction(LedActionAbstract action);

}
