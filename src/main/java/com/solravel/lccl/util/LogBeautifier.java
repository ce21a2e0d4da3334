/*
 * Logs one info record framed by star lines, showing the name, version, build number and build
 * date of the given version.
 */
package com.solravel.lccl.util;

import java.util.logging.Logger;

/**
 * Writes the start banner to the log.
 */
public class LogBeautifier {

    private static final Logger LOG = Logger.getLogger(LogBeautifier.class.getSimpleName());

    public static void printSolravel(Version version) {
        LOG.info("\n**************************************************\n"
                + "  solraVel " + version.getName() + " " + version.getVersion()
                + " (build " + version.getBuildNumber() + ", " + version.getBuildDate() + ")\n"
                + "**************************************************");
    }
}
