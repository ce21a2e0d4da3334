package com.solravel.lccl.mock.util.heartbeat;

import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;

/**
 * Delegate deciding how register requests on the mock heartbeat server are handled.
 */
public interface IChannelRegistrationDelegate
{

    /**
     * is called if the key refers to a registration call, rather than a reading call to already registered client.
     */
    boolean isRegistrationKey(SelectionKey key);

    /**
     * (re)-register the given remote channel to the hb server
     */
    void register(String remoteChannelId, Selector selector);

}
