/*
 * Receives settings events; a listener is not synchronous unless it overrides isSynchronous.
 */
package com.solravel.lccl2.settings.api;

public interface ISettingsEventListener {
    void onEvent(ISettingsEvent event);
    default boolean isSynchronous(){
        return false;
    }

}
