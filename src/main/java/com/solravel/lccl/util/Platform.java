/*
 * Answers platform questions from the os.name, os.arch, user.home and java.home properties read
 * once at class load, and runs external commands (update-rc.d, chmod, pgrep, bash) through
 * Runtime.exec. Single-string commands are built by concatenating arguments and split on
 * whitespace by Runtime.exec, while the bash helpers pass the whole command as one -c argument so
 * shell syntax works. When AbstractServer.isMocked() is true most command helpers skip the
 * command, reporting success where they return a result; getProcessRunningPID, makeProcBash and
 * execBashWithPrintToLog run regardless. StreamGobbler threads drain child output where it is
 * read.
 */
package com.solravel.lccl.util;

import com.solravel.lccl.AbstractServer;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Platform {

    private static final Logger LOG = Logger.getLogger(Platform.class.getSimpleName());

    /**
     * Lower-cased once, so "Mac OS X" becomes "mac os x" and satisfies isMac, and "Windows 10"
     * satisfies isWindows.
     */
    private static final String OS = System.getProperty("os.name").toLowerCase();
    private static final String ARCH = System.getProperty("os.arch").toLowerCase();
    private static final String USERHOME = System.getProperty("user.home");
    private static final String JAVAHOME = System.getProperty("java.home");

    public static final boolean isLinux() {
        return OS.contains("linux");
    }

    public static final boolean isWindows() {
        return OS.contains("windows");
    }

    public static final String getUserHome() {
        return (USERHOME);
    }

    public static final String getJAVAHome() {
        return (JAVAHOME);
    }

    public static final boolean isSolaris() {
        return OS.contains("solaris");
    }

    public static final boolean isMac() {
        return OS.contains("mac");
    }

    /**
     * Only the exact value "x86" counts; names such as "i386" give false.
     */
    public static final boolean is32Bit() {
        return "x86".equals(ARCH);
    }

    /**
     * True only for "amd64" or "x86_64"; an arch such as "aarch64" is neither 32- nor 64-bit here.
     */
    public static final boolean is64Bit() {
        return isAMD64Bit() || isX86_64Bit();
    }

    public static final boolean isAMD64Bit() {
        return "amd64".equals(ARCH);
    }

    public static final boolean isX86_64Bit() {
        return "x86_64".equals(ARCH);
    }

    /**
     * Exit code 0 gives true; any other code or an exception is logged and gives false; when
     * mocked nothing runs and the result is true.
     */
    public static boolean runUpdate_rcd(final String arg, final String serviceName, final String param) {
        if (!AbstractServer.isMocked()) {
            try {
                int res = Runtime.getRuntime().exec("update-rc.d " + arg + " " + serviceName + " " + param).waitFor();
                if (res == 0) {
                    return true;
                } else {
                    LOG.severe("Unable to run update-rc.d with service " + serviceName + " settting " + param);
                    return false;

                }
            } catch (Exception e) {
                LOG.log(Level.SEVERE, "Unable to run update-rc.d with service " + serviceName + " settting " + param, e);
                return false;
            }
        }
        return true;
    }

    public static boolean runUpdate_rcd_Chrooted(final String arg, final String serviceName, final String param, final String rootDir) {
	if (!AbstractServer.isMocked()) {
	    try {
		// chroot switches to rootDir first, so the update-rc.d that runs is the one under rootDir.
		int res = Runtime.getRuntime().exec("/usr/sbin/chroot " + rootDir + " /usr/sbin/update-rc.d " + arg + " " + serviceName + " " + param).waitFor();
		if (res == 0) {
		    return true;
		} else {
		    LOG.severe("Unable to run update-rc.d with service " + serviceName + " settting " + param);
		    return false;

		}
	    } catch (Exception e) {
		LOG.log(Level.SEVERE, "Unable to run update-rc.d with service " + serviceName + " settting " + param, e);
		return false;
	    }
	}
	return true;
    }
    
    public static void makeExecutable(final String file) {
        if (!AbstractServer.isMocked()) {
            try {
                // Failure is only logged; callers get no result.
                int res = Runtime.getRuntime().exec("chmod +x " + file).waitFor();
                if (res != 0) {
                    LOG.severe("Unable to make file " + file + " executable.");
                }
            } catch (Exception e) {
                LOG.log(Level.SEVERE, "Unable to make file " + file + " executable.", e);
            }
        }
    }

    public static void chmod(final String file, final String param) {
        if (AbstractServer.isMocked()) {
            return;
        }
        try {
            int res = Runtime.getRuntime().exec("chmod " + param + " " + file).waitFor();
            if (res != 0) {
                LOG.severe("Unable to make file " + file + " " + param + ".");
            }
        } catch (Exception e) {
            LOG.log(Level.SEVERE, "Unable to make file " + file + " " + param + ".", e);
        }
    }

    /**
     * Runs the same command with the same results as runUpdate_rcd.
     */
    public static boolean execUpdateRCD(final String arg, final String serviceName, final String param) {
        if (!AbstractServer.isMocked()) {
            try {
                int res = Runtime.getRuntime().exec("update-rc.d " + arg + " " + serviceName + " " + param).waitFor();
                if (res == 0) {
                    return true;
                } else {
                    LOG.severe("Unable to run update-rc.d with service " + serviceName + " settting " + param);
                    return false;

                }
            } catch (Exception e) {
                LOG.log(Level.SEVERE, "Unable to run update-rc.d with service " + serviceName + " settting " + param, e);
                return false;
            }
        }
        return true;
    }

    /**
     * Names starting with a dot are skipped; directories are descended only when deep is true,
     * otherwise chmod +x is applied to the directory itself, and a non-directory path is made
     * executable directly.
     */
    public static void makeAllExecutable(final String path, boolean deep) {
        File p = new File(path);
        if (p.isDirectory()) {
            File[] files = p.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    return !pathname.getName().startsWith(".");
                }

            });
            if (files != null) {
                for (File f : files) {

                    if (f.isDirectory() && deep) {
                        makeAllExecutable(f.getPath(), true);
                    } else {
                        makeExecutable(f.getPath());
                    }
                }
            }
        } else {
            makeExecutable(path);
        }

    }

    /**
     * Returns the first PID that pgrep reports for the pattern, or null when pgrep is absent,
     * nothing matches, the exit code is neither 0 nor 1, or anything throws.
     */
    public static Integer getProcessRunningPID(String process) {
        if (!new File("/usr/bin/pgrep").exists()) {
            LOG.severe("----> pgrep does not exist" + process);
            return null;
        }
        try {
            Process exec = Runtime.getRuntime().exec("/usr/bin/pgrep " + process);
            StreamGobbler writer = new StreamGobbler(exec.getInputStream());
            writer.start();
            try {
                int res = exec.waitFor();
                // pgrep exits 0 when something matched and 1 when nothing did, so both mean the
                // run worked and the output decides.
                if (res == 0 || res == 1) {
                    // here we get the pid!
                    String globbed = writer.getGlobbed();
                    globbed = globbed.trim();
                    if (globbed.isEmpty()) {
                        LOG.info("No Running process " + process);
                        return null;
                    }
                    // Several matching processes give several lines; the first PID is used.
                    int pid = Integer.parseInt(globbed.split("\\s+")[0]);
                    LOG.info("Running PID " + pid + " of process " + process);
                    return pid;
                } else {
                    LOG.severe("Unable to run to determine if process " + process + " is running " + res);
                    return null;
                }

            } finally {
                // Stops the reader thread once the result has been taken or the wait failed.
                writer.interrupt();
            }
        } catch (Throwable e) {
            LOG.log(Level.SEVERE, "Unable to run to determine if process " + process + " is running ", e);
            return null;
        }
    }

    /**
     * Unlike execBash, failures are logged and returned as false rather than thrown; both output
     * streams are drained so the child cannot block on a full pipe.
     */
    public static boolean exec(final String exec) {
        LOG.info("EXEC: " + exec);
        if (AbstractServer.isMocked()) {
            return true;
        }
        try {
            Process proc = Runtime.getRuntime().exec(exec);
            new StreamGobbler(proc.getInputStream()).start();
            new StreamGobbler(proc.getErrorStream()).start();
            int res = proc.waitFor();
            if (res == 0) {
                return true;
            } else {
                LOG.severe("Unable to run exec " + exec);
                return false;
            }
        } catch (Throwable e) {
            LOG.log(Level.SEVERE, "Unable to run exec " + exec, e);
            return false;
        }
    }

    /**
     * Exceptions from starting or waiting propagate; the result is true for exit code 0, or always
     * when mocked.
     */
    public static boolean execBash(final String exec) throws IOException, InterruptedException {
        LOG.info("EXEC BASH: " + exec);
        if (!AbstractServer.isMocked()) {
            // The -x flag makes bash echo each command to stderr; both streams are drained here.
            Process proc = Runtime.getRuntime().exec(new String[]{"/bin/bash", "-x", "-c", exec});
            new StreamGobbler(proc.getInputStream()).start();
            new StreamGobbler(proc.getErrorStream()).start();
            return proc.waitFor() == 0;
        }
        return true;
    }

    /**
     * Starts bash and returns the running process without waiting; the caller must read its
     * streams and wait for it. A null logger falls back to this class's logger, and
     * copyCmdToStdErr adds -x.
     */
    public static Process makeProcBash(final Logger logger, final String exec, boolean copyCmdToStdErr) throws IOException {
        Logger log = logger == null ? LOG : logger;
        log.info("EXEC PROC BASH: " + exec);
        return Runtime.getRuntime().exec(copyCmdToStdErr ? new String[]{"/bin/bash", "-x", "-c", exec} : new String[]{"/bin/bash", "-c", exec});
    }

    /**
     * Defaults to this class's logger with -x on.
     */
    public static Process makeProcBash(final String exec) throws IOException {
        return makeProcBash(null, exec, true);

    }

    /**
     * Any Throwable is caught and only its message logged.
     */
    public static void execBashWithPrintToLogNoErrors(final String exec) {
        try {
            execBashWithPrintToLog(exec);
        } catch (Throwable t) {
            LOG.log(Level.SEVERE, "Unable to run exec " + exec + " :" + t.getMessage());
        }
    }

    /**
     * Runs the command under bash -x, waits for it, then logs the collected stdout and the stderr,
     * which includes the traced commands.
     */
    public static void execBashWithPrintToLog(final String exec) throws IOException, InterruptedException {

        Process process = makeProcBash(exec);

        // REad STD out
        StreamGobbler writer = new StreamGobbler(process.getInputStream());

        // REad Err out
        StreamGobbler writer2 = new StreamGobbler(process.getErrorStream());
        writer.start();
        writer2.start();
        // sleep a bit to read everything
        Thread.sleep(1000);

        try {

            int res = process.waitFor();
            String globbed = writer.getGlobbed();
            globbed = globbed.trim();
            LOG.info("EXEC PROC BASH stdout: " + globbed);

            globbed = writer2.getGlobbed();
            globbed = globbed.trim();
            LOG.info("EXEC PROC BASH stderr: " + globbed);
            // Exit 1 is accepted along with 0, so a command such as grep finding nothing does not
            // throw.
            if (res != 0 && res != 1) {
                throw new IOException("result " + res);
            }
        } finally {
            writer.interrupt();
            writer2.interrupt();
        }

    }

}
