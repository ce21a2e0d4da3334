/*
 * Declares read-only hardware values: the modem interface and fixed board type strings, the FKN
 * and MRA flags, and the modem reset connector number.
 */
package com.solravel.lccl2.settings.api;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("unused")
public interface IHardwareSettings {
    @NotNull String getModemInterface();
    @NotNull String getFixedBoardType();
    @NotNull boolean isFKN();
    @NotNull boolean isMRA();
    @NotNull int getModemResetConnector();
}
