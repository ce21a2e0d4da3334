/*
 * Runnable component that is started with a server, stopped, and queried.
 */
package com.solravel.lccl.util.life;

import com.solravel.lccl.IServer;

public interface ILifeCycle extends Runnable {

    boolean isRunning();

    void start(IServer server);

    void stop();

}
