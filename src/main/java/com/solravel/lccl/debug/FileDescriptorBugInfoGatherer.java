/*
 * Watches presented RFID tokens, and on a match runs a diagnostic-and-recovery sequence on the
 * server's executor. doGathering writes board information, a thread dump and strace output for the
 * RFID reader threads into a timestamped file in the store directory. doNotifyBackend then sends
 * an OCPP authorize with a configured debug token. doReset finally escalates from RFID reader
 * resets to a delayed reboot. The counterReset field is shared across triggers and guarded by
 * synchronized methods, so the escalation depends on how many matches occurred since startup.
 */
package com.solravel.lccl.debug;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.IServer;
import com.solravel.lccl.board.AbstractBoard;
import com.solravel.lccl.ocpp.IOcppChargepoint;
import com.solravel.lccl.token.rfid.IRFIDHandler;
import com.solravel.lccl.token.rfid.IRFIDReader;
import com.solravel.lccl.token.rfid.IThreadedRFIDReader;
import com.solravel.lccl.util.Platform;
import com.solravel.lccl.util.StreamGobbler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * When one of the reset tokens is presented, gathers file descriptor debug information,
 * notifies the backend and resets the RFID readers or reboots.
 */
public class FileDescriptorBugInfoGatherer implements IRFIDHandler {

    private static final Logger LOG = Logger.getLogger(FileDescriptorBugInfoGatherer.class.getSimpleName());

    /**
     * A fixed, unmodifiable set. Matching is exact and case-sensitive after trimming the presented
     * token.
     */
    private final static Set<String> RESET_TOKENS;

    static {
        final Set<String> ret = new HashSet<String>();

        ret.add("200");
        ret.add("400");
        ret.add("404");
        ret.add("40");
        ret.add("216B22");
        ret.add("jane");

        RESET_TOKENS = Collections.unmodifiableSet(ret);
    }

    private final IServer server;
    private final IOcppChargepoint cp;

    /**
     * Counts every reset request since this object was created and is never decreased. doReset
     * increments it under its own lock and uses it to choose between an RFID reset and a reboot.
     */
    int counterReset = 0;

    public FileDescriptorBugInfoGatherer(IServer server, IOcppChargepoint cp) {
        this.server = server;
        this.cp = cp;
    }

    /**
     * Runs a shell pipeline that filters process-and-thread listings for lines containing "java"
     * as a whole word. It returns the second column of each matching line as one string per list
     * entry.
     */
    private static List<String> getNativeThreadIDs() throws InterruptedException, IOException {
        final String commandForAllTIDS = "ps -eTf | grep -w \"java\" | awk '{print $2}'";
        return readLinesFromProcess(commandForAllTIDS);
    }

    /**
     * Runs a bash command through Platform and drains stdout and stderr on two StreamGobbler
     * threads, so the process cannot block on a full pipe. It returns stdout split into lines, or
     * stderr if stdout is blank. Both being blank throws IOException.
     */
    private static List<String> readLinesFromProcess(final String commandForAllTIDS) throws IOException, InterruptedException {

        final Process process = Platform.makeProcBash(commandForAllTIDS);

        final StreamGobbler writer = new StreamGobbler(process.getInputStream());
        final StreamGobbler writer2 = new StreamGobbler(process.getErrorStream());
        writer.start();
        writer2.start();
        // Gives the gobbler threads a moment to begin reading before the method blocks in waitFor.
        Thread.yield();
        Thread.sleep(100);

        try {
            final int res = process.waitFor();
            // Exit codes 0 and 1 both count as success. Any other code aborts with an IOException
            // that carries the code.
            if (res != 0 && res != 1) {
                throw new IOException("result " + res);
            }
            String globbed = writer.getGlobbed();
            globbed = globbed.trim();
            if (globbed.isEmpty()) {
                globbed = writer2.getGlobbed();
                globbed = globbed.trim();
                if (globbed.isEmpty()) {
                    throw new IOException("empty");
                }
            }

            final List<String> ids = new ArrayList<String>();
            final BufferedReader reader = new BufferedReader(new StringReader(globbed));
            String line = null;
            while ((line = reader.readLine()) != null) {
                ids.add(line);
            }
            return ids;

        } finally {
            // Interrupting in finally stops both gobblers whether parsing succeeded or an
            // exception left the method early.
            writer.interrupt();
            writer2.interrupt();
        }
    }

    /**
     * Synchronized so that two triggers cannot write gathering files at the same time. Every
     * throwable is caught and logged here, so a failed gathering still lets the backend
     * notification and reset steps that follow run. The file name embeds System.currentTimeMillis,
     * giving one new file per run.
     */
    private synchronized void doGathering() {
        try {
            final File gatherFile = new File(server.getStoreDir(), "filedescriptor.info." + System.currentTimeMillis() + ".txt");

            gatherFile.createNewFile();
            final FileOutputStream out = new FileOutputStream(gatherFile);
            try {

                server.getBoard().gatherSystemInformation(out);

                // Flushes the board's output before the separators and thread dump are appended,
                // keeping the sections in order.
                out.flush();

                final String seperator = "\\n\\n-------------------------------------------------\n\n";

                out.write(seperator.getBytes());
                out.write(server.createThreadDump().getBytes());
                out.write(seperator.getBytes());

                // Only a ChargePointServer exposes RFID readers. For other servers the file holds
                // just the system information and the thread dump.
                if (server instanceof ChargePointServer) {
                    final ChargePointServer chargePointServer = (ChargePointServer) server;
                    for (final IRFIDReader reader : chargePointServer.getRFIDReaders()) {
                        if (reader instanceof IThreadedRFIDReader) {
                            Thread t = ((IThreadedRFIDReader) reader).getActiveThread();
                            if (t != null) {
                                LOG.severe("RFID reader thread: " + t.toString() + " " + t.getId());
                                // Locates jstack relative to java.home as ../bin/jstack, so a
                                // runtime without that binary makes readLinesFromProcess fail. The
                                // outer catch then ends the gathering.
                                final File jstackExec = new File(new File(System.getProperty("java.home")), "../bin/jstack").getAbsoluteFile();
                                final List<String> lines = readLinesFromProcess(jstackExec.getAbsolutePath() + " " + AbstractBoard.getPid());
                                for (final String line : lines) {
                                    if (line.contains(t.getName())) {
                                        // jstack prints the native thread id as hex after
                                        // "nid=0x". For example, "nid=0x1a2b " yields "1a2b",
                                        // which parses to 6699. If no space follows the id,
                                        // indexOf returns -1, substring throws, and the outer
                                        // catch ends the gathering.
                                        final int i = line.indexOf("nid=0x");
                                        if (i > 0) {
                                            final int j = i + "nid=0x".length();
                                            final int k = line.indexOf(" ", j);
                                            final String hex = line.substring(j, k).trim();
                                            final int spid = Integer.parseInt(hex, 16);
                                            //strace this thread!
                                            AbstractBoard.exec("timeout 10 strace -p " + spid, out);
                                            LOG.info("Printed strace");
                                        }
                                    }
                                }
                            } else {
                                LOG.severe("RFID reader unable to get thread");
                            }
                        }
                    }
                }
            } finally {
                out.close();
            }

        } catch (Throwable t) {
            LOG.log(Level.SEVERE, "", t);
        }
    }

    /**
     * Sends an OCPP authorize carrying the configured debug-filedescriptors token and the charge
     * point identity, so the backend sees the event as an authorization. Failures are only logged.
     * Non-ChargePointServer servers send nothing.
     */
    protected void doNotifyBackend() {
        if (server instanceof ChargePointServer) {
            final ChargePointServer chargePointServer = (ChargePointServer) server;
            try {
                chargePointServer.getChargePoint().getOcpp().authorize(server.getConfigProfileSettings().getDebugFiledescriptorsToken(), chargePointServer.getChargePoint().getIdentity());
            } catch (final Throwable t) {
                LOG.log(Level.SEVERE, "", t);
            }
        }
    }

    /**
     * Escalates on each call. Calls one to three reset the RFID readers on the executor. From the
     * fourth call on, a reboot is scheduled after 20 seconds, unless a transaction is in progress
     * and charging, in which case the readers are reset instead. For example, a fourth trigger
     * while idle schedules the reboot.
     */
    private synchronized void doReset() {
        counterReset++;
        LOG.info("counter: " + counterReset);
        if (server instanceof ChargePointServer) {
            final ChargePointServer chargePointServer = (ChargePointServer) server;
            if (counterReset <= 3) {
                LOG.info("resetting rfid readers");
                server.execute(new Runnable() {
                    @Override
                    public void run() {
                        chargePointServer.resetRFID();
                    }
                });
            } else if (chargePointServer.getChargePoint().isTransactionInProgresAndCharging()) {
                LOG.info("resetting rfid readers, becuase we're unable to reboot");
                server.execute(new Runnable() {
                    @Override
                    public void run() {
                        chargePointServer.resetRFID();
                    }
                });
            } else {
                LOG.info("rebooting, over 20sec");
                server.schedule(new Runnable() {
                    @Override
                    public void run() {
                        chargePointServer.reboot();
                    }
                }, 20, TimeUnit.SECONDS);
            }
        }
    }

    @Override
    public synchronized void handleRFID(String token) throws Exception {
        LOG.info("Checking rfid: " + token);
        if (token != null) {
            token = token.trim();
            boolean contains;
            synchronized (RESET_TOKENS) {
                contains = RESET_TOKENS.contains(token);
            }
            if (contains) {
                LOG.severe("token contains issue with filedescriptors problem");

                // The order matters: gathering runs before the reset, so the captured state
                // reflects the readers as they were before being reset.
                server.execute(new Runnable() {
                    @Override
                    public void run() {
                        doGathering();
                        doNotifyBackend();
                        doReset();
                    }
                });
            }
        }
    }
}
