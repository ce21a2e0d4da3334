/*
 * Checks that LedManagerImpl lets a solid action with a duration run its full time before a queued
 * action takes over. A proxy driver records the first argument of each setLedSolidColor call, the
 * red value, and a proxy for the color settings returns null for every method. A red 1 action
 * lasting 3 s is started, and a red 2 action follows 0.5 s later. At 1.5 s only red 1 may have
 * been sent; at 4.5 s red 2 must follow it.
 */
package com.solravel.lccl.led.impl;

import static org.junit.Assert.assertEquals;

import com.solravel.lccl.chargepoint.driver.IDriverNewLed;
import com.solravel.lccl.led.LedActionEnum;
import com.solravel.lccl.led.interfaces.IColorSettings;
import com.solravel.lccl.led.model.LedActionSolid;
import com.solravel.lccl.led.model.RGBValue;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class LedManagerImplTest {

    @Test
    public void anActionWithADurationRunsItsTimeBeforeTheNextQueuedOne() throws Exception {
        // The list is synchronized because the proxy may be called from a thread other than the
        // test's.
        List<Integer> reds = Collections.synchronizedList(new ArrayList<>());
        IDriverNewLed driver = (IDriverNewLed) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { IDriverNewLed.class },
                (proxy, method, args) -> {
                    if (method.getName().equals("setLedSolidColor")) {
                        reds.add((Integer) args[0]);
                    }
                    return null;
                });
        IColorSettings colors = (IColorSettings) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { IColorSettings.class },
                (proxy, method, args) -> null);
        LedManagerImpl manager = new LedManagerImpl(driver, colors);
        manager.start(null);
        try {
            manager.activateLedAction(new LedActionSolid(LedActionEnum.UNDEFINED, Duration.ofSeconds(3), new RGBValue(new int[] { 1, 0, 0 }, 100), false));
            Thread.sleep(500);
            manager.activateLedAction(new LedActionSolid(new RGBValue(new int[] { 2, 0, 0 }, 100)));
            Thread.sleep(1000);
            // At about 1.5 s the 3 s action is still running, so red 2 must not have been sent
            // yet.
            assertEquals("the first action still runs", Arrays.asList(1), reds);
            Thread.sleep(3000);
            assertEquals(Arrays.asList(1, 2), reds);
        } finally {
            manager.stop();
        }
    }
}
