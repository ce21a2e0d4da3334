package org.glassfish.tyrus.container.grizzly.server;

import org.glassfish.grizzly.filterchain.FilterChainBuilder;
import org.glassfish.grizzly.http.server.HttpServerFilter;
import org.glassfish.grizzly.http.server.NetworkListener;
import org.glassfish.tyrus.spi.ServerContainer;

/**
 * The LCC addon, finds the 'HttpServerFilter' in the existing filter chain and inserts the
 * 'LCCGrizzlyServerFilter' into the chain before.
 */
public class LCCWebSocketAddOn extends WebSocketAddOn {
    ServerContainer container;

    // get instance to container
    public LCCWebSocketAddOn(ServerContainer container) {
        super(container, "/");
        this.container = container;
    }

    /**
     * Overrides WebSocketAddOn.setup without calling it, so only the filter below is added.
     */
    public void setup(NetworkListener networkListener, FilterChainBuilder builder) {
        int idx = builder.indexOfType(HttpServerFilter.class);
        if (idx >= 0) {
            LCCGrizzlyServerFilter filter = new LCCGrizzlyServerFilter(container);
            // Inserting at idx places this filter before HttpServerFilter; without an
            // HttpServerFilter in the chain, nothing is added.
            builder.add(idx, filter);
        }


    }
}
