/*
 * Reports what a settings write or removal did, with messages.
 */
package com.solravel.lccl2.settings.api;

import java.util.List;

public interface ISetConfigResult {

    boolean isSuccess();
    boolean isSupported();
    boolean isRebootRequired();
    boolean hasValueChanged();
    List<String> getMessages();

}
