/*
 * Describes one exported config entry: key, value, read-only flag, success flag and message.
 */
package com.solravel.lccl2.settings.api;

public interface IGetConfigExportResult {
    String getKey();
    String getValue();
    boolean isReadOnly();
    boolean isSuccess();
    String getMessage();
}
