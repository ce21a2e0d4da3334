package com.solravel.lccl.util;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

/**
 * A logger to redirect a system call to a log file.
 */
public class CustomCommandLogger implements Runnable {

    private static final Logger LOG = Logger.getLogger(CustomCommandLogger.class.getSimpleName());

    private static final String LOGS_DIR = "/media/log";

    private int index;

    private Path dBusLogsDir;

    private final String command;

    private final String name;

    private Path dbusLogFile;

    private Process process;

    /**
     * This method returns a new instance of the logger.
     */
    public static CustomCommandLogger getLogger(String name, String command) {

        return new CustomCommandLogger(name, command);
    }

    private CustomCommandLogger(String name, String command) {
        this.name = name;
        this.command = command;

        initiate();
    }

    /**
     * This will create the directory named after the logger under the logs directory and
     * determine the next log file index from the files already in it.
     */
    private void initiate() {

        try {
            // The name is used as a path segment under LOGS_DIR.
            dBusLogsDir = Paths.get(LOGS_DIR, name);

            if (!Files.exists(dBusLogsDir)) {
                Files.createDirectories(dBusLogsDir);
            }

            // The listing is collected once so it can be both checked and mapped.
            final List<Path> files = Files.list(dBusLogsDir).collect(Collectors.toList());
            if (files.isEmpty()) {
                index = 0;
            } else {
                // Expects file names of the form lccl<number>.log, and any other name makes
                // parseInt throw.
                index = files.stream().map(path -> path.toFile())
                        .map(file -> file.getName())
                        .map(fileName -> fileName.replace("lccl", "").replace(".log", ""))
                        .map(indexText -> Integer.parseInt(indexText))
                        .max(Integer::compare)
                        .get() + 1;
            }
        } catch (IOException e) {
            LOG.log(Level.SEVERE, String.format("Error occurred in %s.", this.getClass().getSimpleName()), e);
        }

    }

    /**
     * This will stop the logger and destroy the process.
     */
    public void stop() {
        // Throws if called before run has started a process.
        process.destroy();
    }

    /**
     * Runs the command with its output redirected to the next log file.
     */
    @Override
    public void run() {

        // Every run writes to a new file with the next index.
        index++;

        try {

            // The command string includes a "> file" redirect and is run through a shell.
            process = Runtime.getRuntime().exec(new String[] {"sh", "-c",
                    String.format(
                            "%s > %s/lccl%d.log",
                            command,
                            dBusLogsDir,
                            index)});
            process.waitFor();

        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
    }

}
