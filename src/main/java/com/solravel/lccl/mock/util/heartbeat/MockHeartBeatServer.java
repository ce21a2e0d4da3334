package com.solravel.lccl.mock.util.heartbeat;

import com.solravel.lccl.util.heartbeat.HeartBeatServer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.Iterator;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

/**
 * Mock heartbeat server reading heartbeat messages from channels registered on a selector.
 */
public class MockHeartBeatServer
        extends HeartBeatServer
{
    private static final Logger LOGGER = Logger.getLogger(HeartBeatServer.class.getSimpleName());
    private final Selector selector;

    private final IChannelRegistrationDelegate registrationDelegate;

    public MockHeartBeatServer(Selector selector, IChannelRegistrationDelegate registrationDelegate)
    {
        super(true);
        this.selector = selector;
        this.registrationDelegate = registrationDelegate;
    }

    @Override
    public MockHeartBeatServer setThreadPoolExecutor(ThreadPoolExecutor threadPoolExecutor)
    {
        LOGGER.info(String.format("Using ThreadPoolExecutor %s", threadPoolExecutor.toString()));
        this.threadPoolExecutor = threadPoolExecutor;
        return this;
    }

    @Override
    protected void acceptClient()
    {
        try
        {
            // Blocks until at least one registered channel is ready or the selector is woken up.
            int nrSelected = selector.select();
            LOGGER.info(String.format("%d active client(s)", nrSelected));

            Iterator<SelectionKey> iterator = selector.selectedKeys().iterator();
            while (iterator.hasNext() && !Thread.currentThread().isInterrupted())
            {
                SelectionKey key = iterator.next();

                // Registration keys carry a channel id, not a heartbeat, so they are handled here
                // and skipped for heartbeat dispatch.
                if (registrationDelegate.isRegistrationKey(key))
                {
                    // register new client
                    String chId = readAsciiString((ReadableByteChannel) key.channel(), false);
                    // An empty read means nothing arrived, so no registration is made for it.
                    if (!chId.isEmpty())
                    {
                        registrationDelegate.register(chId, selector);
                    }
                    continue;

                }

                // Non-registration keys must carry an attachment naming the client, otherwise this
                // throws NullPointerException.
                final String clientId = key.attachment().toString();
                LOGGER.fine(String.format("Accepting communication from slave CP proxy mock %s", clientId));

                // read the heartbeat message of this client
                String hbMsg = readAsciiString((ReadableByteChannel) key.channel(), true);
                // Skips keys that were selected but delivered no bytes, so no handler runs for an
                // empty read.
                if (hbMsg.isEmpty())
                {
                    continue;
                }

                // Without an executor every heartbeat gets its own thread, named after the client
                // to help tell threads apart.
                if (threadPoolExecutor == null)
                {
                    (new Thread(null, new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            MockHeartBeatServer.this.handleClient(clientId);
                        }
                    }, String.format("HBConsumer-%s", clientId))
                    ).start();
                }
                else
                {
                    threadPoolExecutor.execute(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            MockHeartBeatServer.this.handleClient(clientId);
                        }
                    });
                }
            }

        }
        catch (IOException e)
        {
            //ignore, sometimes gets closed
        }
        finally
        {
            // Selected keys are always cleared, even after an exception, so the next select
            // reports only newly ready keys.
            selector.selectedKeys().clear();
        }

    }




    /**
     * Reads up to 64 bytes and keeps the characters before the first newline. When withNL is true,
     * one newline is appended per read that returned data. The loop ends when the buffer is full
     * or a read returns 0. A read of -1 at end of stream also ends it, so a closed channel
     * does not keep the loop running.
     */
    private String readAsciiString(ReadableByteChannel byteChannel, boolean withNL) throws IOException
    {
        StringBuilder sb = new StringBuilder(32); // few bytes
        ByteBuffer buffer = ByteBuffer.allocateDirect(64);
        while (buffer.hasRemaining() && byteChannel.read(buffer) > 0)
        {
            // Scans the whole 64-byte buffer, not just the bytes read, so unfilled positions (zero
            // bytes) are appended too, up to the first newline.
            for (int i = 0; i < 64; i++)
            {
                if (buffer.get(i) == '\n')
                {
                    break;
                }
                sb.append((char) buffer.get(i));
            }
            if (withNL)
            {
                sb.append('\n');
            }
        }
        return sb.toString();
    }

}
