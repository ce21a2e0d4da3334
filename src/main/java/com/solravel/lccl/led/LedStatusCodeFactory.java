/*
 * Builds the connector's status and action listener around the LED manager that LedManagerFactory
 * picks from the driver and color settings.
 */
package com.solravel.lccl.led;

import com.solravel.lccl.chargepoint.connector.IActiveConnector;
import com.solravel.lccl.chargepoint.driver.IDriver;
import com.solravel.lccl.led.impl.ColorSettings;
import com.solravel.lccl.led.impl.LedStatusAndActionListenerImpl;
import com.solravel.lccl.led.interfaces.ILedStatusAndActionListener;

public class LedStatusCodeFactory {

    public static ILedStatusAndActionListener create(IDriver driver, ColorSettings settings, IActiveConnector activeConnector) {
        return new LedStatusAndActionListenerImpl(LedManagerFactory.createLedManager(driver, settings), activeConnector);
    }
}
