/*
 * Heartbeat client whose writeToServer puts each generated message into the sink of the Pipe given
 * at construction, so whatever reads that pipe's source receives it; restart lets a caller cycle
 * the client.
 */
package com.solravel.lccl.mock.util.heartbeat;

import com.solravel.lccl.util.heartbeat.HeartBeatClient;
import com.solravel.lccl.util.settings.Settings;

import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedByInterruptException;
import java.nio.channels.Pipe;
import java.util.logging.Logger;

public class MockHeartBeatClient
        extends HeartBeatClient
{
    private static final Logger LOGGER = Logger.getLogger(MockHeartBeatClient.class.getSimpleName());
    private Pipe hbPipe;


    public MockHeartBeatClient(URI remoteHost, Settings settings, Pipe hbPipe)
    {
        super(remoteHost, settings);
        this.hbPipe = hbPipe;
    }


    /**
     * stop this client and start it again
     */
    public void restart()
    {
        LOGGER.info("Restarting HB...");
        stop();
        start();
    }

    /**
     * will send heartbeat or registration message to the server.
     *
     * @return true if the message was sent
     */
    @Override
    protected boolean writeToServer()
    {
        try
        {
            String s = generateMessage();
            // Only the first 16 characters are logged, so a message must be at least that long; a
            // shorter one throws here, lands in the generic catch and returns false before
            // anything is written.
            LOGGER.info(String.format("Sending %s", s.substring(0, 16)));
            // Bytes use the platform default charset; if the thread is interrupted while writing,
            // the channel is closed and ClosedByInterruptException is handled separately below.
            hbPipe.sink().write(ByteBuffer.wrap(s.getBytes()));
            return true;
        }
        catch (ClosedByInterruptException cbie)
        {
            LOGGER.warning(String.format(
                                "Sending of heartbeat message to %s interrupted. Shutting down?", remoteHost.getHost()));
        }
        catch (Exception e)
        {
            LOGGER.warning(String.format("Failed to send heartbeat message to %s!", remoteHost.getHost()));
        }
        return false;
    }
}
