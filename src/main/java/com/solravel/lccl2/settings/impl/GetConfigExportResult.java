/*
 * Outcome of reading one config for export: either a successful key, value and read-only flag, or
 * a failure that carries the key and an explanatory message.
 */
package com.solravel.lccl2.settings.impl;

import com.solravel.lccl2.settings.api.IGetConfigExportResult;

public class GetConfigExportResult implements IGetConfigExportResult {

  private final String key;
  private final String value;
  private final boolean readOnly;

  private boolean success;
  private String message;

  public GetConfigExportResult(String key, String value, boolean readOnly) {
    this.key = key;
    this.value = value;
    this.readOnly = readOnly;

    success = true;
    // Successful results carry an empty message, never null.
    message = "";
  }

  public GetConfigExportResult(String key, String message) {
    // A failure first goes through the success constructor with an empty value and readOnly false,
    // then turns success off and stores the message.
    this(key, "", false);

    success = false;
    this.message = message;
  }

  @Override
  public String getKey() {
    return key;
  }

  @Override
  public String getValue() {
    return value;
  }

  @Override
  public boolean isReadOnly() {
    return readOnly;
  }

  @Override
  public boolean isSuccess() {
    return success;
  }

  @Override
  public String getMessage() {
    return message;
  }
}
