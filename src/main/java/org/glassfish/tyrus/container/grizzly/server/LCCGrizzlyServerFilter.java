/*
 * Wraps GrizzlyServerFilter so the given server container is always mounted at the root path "/".
 */
package org.glassfish.tyrus.container.grizzly.server;

import org.glassfish.tyrus.spi.ServerContainer;

public class LCCGrizzlyServerFilter extends GrizzlyServerFilter {

    public LCCGrizzlyServerFilter(ServerContainer container) {
        super(container, "/");
    }
}
