/*
 * Chooses the network configurator for the server's board: a DigiBoard gets the
 * NetworkManager-based implementation, any other board the legacy one.
 */
package com.solravel.lccl.network;

import com.solravel.lccl.IServer;
import com.solravel.lccl.board.digi.DigiBoard;
import com.solravel.lccl.util.Version;
import com.solravel.lccl.util.settings.Settings;

public class NetworkConfiguratorFactory
{
    public static INetworkConfigurator createConfigurator(final Settings settings, final Version version,
                    IServer server)
    {
        INetworkConfigurator ret = null;
        // A null board fails instanceof and so falls to the legacy branch.
        if (server.getBoard() instanceof DigiBoard) {

            ret = new NetworkConfiguratorNetworkManager(settings, version, server);
        }
        else
        {
            ret = new NetworkConfiguratorLegacy(settings, version, server);
        }

        return ret;
    }



}
