/*
 * Records the outcome of a configuration change. A result starts successful, supported and
 * unchanged. Adding any message turns success off, so messages act as failure reasons.
 */
package com.solravel.lccl2.settings.impl;

import com.solravel.lccl2.settings.api.ISetConfigResult;

import java.util.ArrayList;
import java.util.List;

public class SetConfigResult implements ISetConfigResult
{
    /**
     * Only addMessage and addMessages set this to false, and nothing sets it back.
     */
    private boolean success = true;
    private boolean supported = true;
    private boolean changed = false;
    private final boolean rebootRequired;
    /**
     * getMessages hands out this same list.
     */
    private final List<String> messages;

    public SetConfigResult(boolean rebootRequired)
    {
        this.rebootRequired = rebootRequired;
        messages = new ArrayList<>();
    }

    public SetConfigResult()
    {
        // A result built without arguments never requires a reboot.
        this(false);
    }

    public SetConfigResult(String message)
    {
        this();
        addMessage(message);
    }

    public SetConfigResult(String message, boolean supported)
    {
        this(message);
        // Assigned after this(message), so for example new SetConfigResult("x", false) is both
        // failed and unsupported.
        this.supported = supported;
    }

    // when change have occurred
    public void changed()
    {
        changed = true;
    }

    @Override
    public boolean isSuccess()
    {
        return success;
    }

    @Override
    public boolean isSupported()
    {
        return supported;
    }

    @Override
    public boolean isRebootRequired()
    {
        return rebootRequired;
    }

    @Override
    public List<String> getMessages()
    {
        return messages;
    }

    @Override
    public boolean hasValueChanged()
    {
        return changed;
    }

    public void addMessage(String message)
    {
        messages.add(message);
        // Any call fails the result, even one with an empty message.
        success = false;
    }

    public void addMessages(List<String> messages)
    {
        this.messages.addAll(messages);
        // Success turns false even when the given list is empty.
        success = false;
    }
}
