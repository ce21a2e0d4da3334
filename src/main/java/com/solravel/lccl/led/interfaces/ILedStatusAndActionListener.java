/*
 * Receives charging status changes and LED action updates. The action arrives either as an enum
 * value or as a concrete action object, through two separate setters.
 */
package com.solravel.lccl.led.interfaces;

import com.solravel.lccl.led.LedActionEnum;
import com.solravel.lccl.led.model.LedActionAbstract;
import com.solravel.lccl.status.StatusCode;

public interface ILedStatusAndActionListener {

    void chargingStatusCodeChanged(StatusCode status);

    void setLedActionEnum(LedActionEnum action);

    void setLedAction(LedActionAbstract action);
}
