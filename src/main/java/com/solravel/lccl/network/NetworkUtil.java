/*
 * Static helpers for network setup: rendering a template through token replacement into a file
 * with permission fixes, parsing modem +CSQ replies into signal, bit-error and dBm values,
 * building DNS lookup reports, and running shell commands through /bin/sh unless the server is
 * mocked. Two nested types hold a SIM range to APN mapping and collect serial-port data as text.
 */
package com.solravel.lccl.network;

import com.solravel.lccl.AbstractServer;
import com.solravel.lccl.network.util.TokenReplacingReader;
import com.solravel.lccl.util.Platform;
import com.solravel.lccl.util.PrintStreamGobbler;
import com.pi4j.io.serial.SerialDataEvent;
import com.pi4j.io.serial.SerialDataListener;
import com.sun.xml.messaging.saaj.util.ByteOutputStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.net.InetAddress;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NetworkUtil
{

    // e.g. +CSQ: 22,99
    final static Pattern csqPattern = Pattern.compile("\\+CSQ: (\\d*),(\\d*)");
    // same pattern without the '+CSQ: ' prefix
    final static Pattern csqPattern2 = Pattern.compile("(\\d*),(\\d*)");

	private static final Logger LOG = Logger.getLogger(NetworkUtil.class.getSimpleName());

    /**
     * Returns true once the rendered template is written and permissions fixed; any IOException is
     * logged and gives false. Reader and writer both use the platform default charset.
     */
    public static boolean makeFileFromTemplate(InputStream from, String to, TokenReplacingReader.ITokenResolver resolver)
    {
        try
        {
            TokenReplacingReader reader = new TokenReplacingReader(new InputStreamReader(from), resolver);

            File toF = new File(to);
            // Creating parents here means fixPermissionsBefore usually finds the directory and
            // only loosens it when it is not writable.
            if (!toF.getParentFile().isDirectory())
            {
                toF.getParentFile().mkdirs();
            }
            fixPermissionsBefore(toF);
            try
            {
                // FileOutputStream truncates any existing file at the target, so the result holds
                // only the new rendering.
                OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(to));
                try
                {
                    char[] cbuf = new char[255];
                    int read = -1;
                    // Copies in 255-char chunks until read returns -1; the inner finally closes
                    // the writer before the outer one closes the reader.
                    while ((read = reader.read(cbuf)) > 0)
                    {
                        writer.write(cbuf, 0, read);
                    }
                }
                finally
                {
                    writer.close();
                }
            }
            finally
            {
                reader.close();
            }

            // Runs after writing because the file may not have existed when fixPermissionsBefore
            // checked it.
            fixPermissionsAfter(toF);
        }
        catch (IOException e)
        {
            LOG.log(Level.SEVERE, "Unable to make file (" + to + ") from template (" + from + ").", e);
            return false;
        }

        return true;
    }





    /**
     * Returns the second number of a CSQ reply as text, e.g. "+CSQ: 22,99" gives "99", and a bare
     * "22,99" matches the fallback pattern with the same result. matches() needs the whole string,
     * so a trailing newline or space leads to "UNKNOWN".
     */
    public static String parseBERStr(String csq)
    {
        if (csq == null || csq.trim().isEmpty() || "UNKNOWN".equals(csq.trim()))
        {
            return "UNKNOWN";
        }
        Matcher m = csqPattern.matcher(csq);
        if (!m.matches())
        {
            // retry without the preceding '+CSQ: ' pattern
            m = csqPattern2.matcher(csq);
            if (!m.matches())
            {
                LOG.severe("CSQ pattern response does not match: " + csq);
                return "UNKNOWN";
            }
        }

        return m.group(2);
    }

    /**
     * Same checks as parseBERStr but returns the first number, e.g. "+CSQ: 22,99" gives "22";
     * since \d* allows an empty group, "+CSQ: ,99" gives an empty string.
     */
    public static String parseCSQStr(String csq)
    {
        if (csq == null || csq.trim().isEmpty() || "UNKNOWN".equals(csq.trim()))
        {
            return "UNKNOWN";
        }
        Matcher m = csqPattern.matcher(csq);
        if (!m.matches())
        {
            // retry without the preceding '+CSQ: ' pattern
            m = csqPattern2.matcher(csq);
            if (!m.matches())
            {
                LOG.severe("CSQ pattern response does not match: " + csq);
                return "UNKNOWN";
            }
        }

        return m.group(1);
    }




    /**
     * Expects a single number such as parseCSQStr's result, not the full reply; "22,99" fails
     * parseInt and returns 0.
     */
    protected static int parseRSSI(String csq)
    {
        if (csq == null || csq.trim().isEmpty() || "UNKNOWN".equals(csq.trim()))
        {
            return 0;
        }
        // maps the CSQ value to an RSSI in dBm

        try
        {
            csq = csq.trim();
            int value = Integer.parseInt(csq);

            // Values up to 0 map to -113, 1 to -111 and 31 to -51; 99, 32 to 98, values above 99
            // and unparsable text all end as 0, the same as blank input.
            if (value <= 0)
            {
                return -113;
            }
            if (value == 1)
            {
                return -111;
            }
            if (value >= 2 && value <= 30)
            {
                // Linear map with the result truncated toward zero. For example, 2 gives -109, and
                // 16 gives -109 + 56*14/28 = -81.
                return (int) (-1.0 * (109.0 - (56.0 * ((value - 2) / 28.0))));
            }
            if (value == 31)
            {
                return -51;
            }
            if (value == 99)
            {
                return 0;
            }

        }
        catch (Throwable t)
        {
            LOG.severe("RSSI pattern response does not match: " + csq);
            return 0;
        }
        return 0;
    }

    //#################
    //## DNS
    //#################

    /**
     * Resolves the local host and the given host and returns a readable report,
     * or the error trace if resolving fails.
     */
    public static String dnsLookup(String host)
    {
        StringBuilder b = new StringBuilder();
        try
        {
            InetAddress inetAddress = InetAddress.getLocalHost();
            appendHost("local host", inetAddress, b);
            b.append("--------------------------");
            b.append("\n");
            // getByName yields one address, then getAllByName lists every address, numbered from
            // #1.
            inetAddress = InetAddress.getByName(host);
            appendHost(host, inetAddress, b);

            b.append("--------------------------");
            b.append("\n");

            InetAddress[] inetAddressArray = InetAddress.getAllByName(host);
            for (int i = 0; i < inetAddressArray.length; i++)
            {
                appendHost(host + " #" + (i + 1), inetAddressArray[i], b);
            }

        }
        catch (Throwable e)
        {
            // A failure at any step keeps the sections already appended and adds the stack trace,
            // printed into an in-memory stream.
            ByteOutputStream out = new ByteOutputStream();
            e.printStackTrace(new PrintStream(out));
            b.append("unable to resolve host!\n");
            b.append(out.toString());
        }


        return b.toString();
    }

    /**
     * Each block starts with a newline and separator; getCanonicalHostName may do a reverse
     * lookup, so this can be slow.
     */
    private static void appendHost(String host, InetAddress inetAddress, StringBuilder b)
    {
        b.append("\n");
        b.append("--------------------------");
        b.append("\n");
        b.append("Host:" + host);
        b.append("\n");
        b.append("Canonical Host Name:" + inetAddress.getCanonicalHostName());
        b.append("\n");
        b.append("Host Name:" + inetAddress.getHostName());
        b.append("\n");
        b.append("Host Address:" + inetAddress.getHostAddress());
        b.append("\n");
    }

    public static final void fixPermissionsAfter(File f)
    {
        if (f.exists())
        {
            chmod(f, "755");
        }
    }

    /**
     * Prepares the target's parent: an existing but unwritable directory gets 755, a missing one
     * is created and then set to 755; an existing file is set to 755 too. canWrite reflects the
     * JVM process's own access.
     */
    public static final void fixPermissionsBefore(File f)
    {
        if (f.getParentFile().isDirectory())
        {
            if (!f.getParentFile().canWrite())
            {
                chmod(f.getParentFile(), "755");
            }
        }
        else
        {
            mkdir(f.getParentFile());
            chmod(f.getParentFile(), "755");
        }
        if (f.exists())
        {
            chmod(f, "755");
        }
    }

    public static final void chmod(File file, String parm)
    {
        Platform.chmod(file.getAbsolutePath(), parm);
    }

    public static final void mkdir(File parentFile)
    {
        parentFile.mkdirs();
    }

    static void println(String string)
    {
        LOG.info(string);
    }


    /**
     * executes a shell command
     *
     * @param command command to be executed
     * @param waitFor -1 to wait for the command to finish, otherwise millis after which it is terminated
     */
    protected final static void exec(final String command, final long waitFor) throws InterruptedException, IOException
	{

        if (AbstractServer.isMocked())
        {
            // no commands are run when mocked
            return;
        }
		println("executing: " + command);
		
		// Running through /bin/sh -c lets the command string use shell syntax such as pipes and
		// redirection.
		String[] cmd =
		{ "/bin/sh", "-c", command };

		Process proc = Runtime.getRuntime().exec(cmd);
		// Standard output goes to a PrintStreamGobbler started before waiting; the finally block
		// interrupts it if it is still alive.
		PrintStreamGobbler writer = new PrintStreamGobbler(proc.getInputStream());
		writer.start();
		try
		{
			// With -1 the call blocks until the process exits; any other value sleeps that full
			// time and then destroys the process, even one that already finished.
			if (waitFor == -1)
			{
				proc.waitFor();
			}
			else
			{
				Thread.sleep(waitFor);
				proc.destroy();
			}
		}
		finally
		{
			try
			{
				if (writer.isAlive())
				{
					writer.interrupt();
				}
			}
			catch (Throwable t)
			{
				println("unable to perform " + command + "\nrecieved error: " + t.getMessage());
				t.printStackTrace();
			}
		}
	}




    /**
     * Map SIM to APN(s).csv
     */
    public static final class ModemCCIDAPNMapping
    {

        private final int MTU_DEFAULT = 0;
        final String ccidRange;
        final String apn;
        final List<String> nameservers;
        final Integer mtu;


        public ModemCCIDAPNMapping(String ccidRange, String apn)
        {
            this(ccidRange, apn, null, null);
        }

        public ModemCCIDAPNMapping(String ccidRange, String apn, List<String> nameservers)
        {
            this(ccidRange, apn, nameservers, null);
        }

        public ModemCCIDAPNMapping(String ccidRange, String apn, List<String> nameservers, Integer mtu)
        {
            // ccidRange and apn are required and throw NullPointerException when null; a null
            // nameserver list becomes an empty list and a null mtu becomes MTU_DEFAULT, 0. The
            // shorter constructors pass null for what they omit.
            this.ccidRange = Objects.requireNonNull(ccidRange);
            this.apn = Objects.requireNonNull(apn);
            this.nameservers = Optional.ofNullable(nameservers).orElse(Collections.emptyList());
            this.mtu = Optional.ofNullable(mtu).orElse(MTU_DEFAULT);
        }


    }

    /**
     * Collects the data received on a serial port.
     */
    protected static final class SetBaudRateModemCorrectSerialDataListener implements SerialDataListener
    {
        /**
         * Grows with every event until clear() is called, so contains sees all data since the last
         * clear.
         */
        private final StringBuilder b = new StringBuilder();

        @Override
        public void dataReceived(SerialDataEvent event)
        {
            b.append(event.getData());
        }

        public void clear()
        {
            b.setLength(0);
        }

        public boolean contains(String string)
        {
            return toString().contains(string);
        }

        @Override
        public String toString()
        {
            return b.toString();
        }
    }

}
