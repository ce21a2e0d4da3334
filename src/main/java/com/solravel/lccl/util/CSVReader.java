/*
 * Reads text line by line and splits each line into fields on commas that lie outside double
 * quotes. It converts the fields and hands each line's list to a caller's handler, in file order.
 * It also offers a static, lenient date parser: readDate locks the shared DATE_FORMAT, whose parse
 * tries a chain of patterns before giving up. The static block sets UTC on all three formats, so
 * text without a zone is read as UTC.
 */
package com.solravel.lccl.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.codehaus.jackson.map.util.ISO8601DateFormat;

public class CSVReader
{
    private static final TimeZone TIME_ZONE = TimeZone.getTimeZone("UTC");

    private static final SimpleDateFormat DATE_FORMAT_ms = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            Locale.US);
    private static final ISO8601DateFormat iso8601DateFormat = new ISO8601DateFormat();
    /**
     * Tries ISO8601, then the millisecond pattern, then the plain Z pattern. If all fail, it
     * retries all three with the last five characters replaced by "Z", so a trailing offset such
     * as "+0100" is read as UTC. A source shorter than five characters fails with a ParseException.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
    {
        private static final long serialVersionUID = 1L;

        @Override
        public java.util.Date parse(String source) throws ParseException
        {
            // Each failed attempt is swallowed so that the next one can run. Only the final
            // super.parse call lets its ParseException reach the caller.
            try
            {
                Date d = iso8601DateFormat.parse(source);
                if (d != null)
                {
                    return d;
                }
            }
            catch (Throwable e)
            {
            }
            try
            {
                Date d = DATE_FORMAT_ms.parse(source);
                if (d != null)
                {
                    return d;
                }
            }
            catch (Throwable e)
            {
            }
            try
            {
                return super.parse(source);
            }
            catch (Throwable e)
            {
            }
            // A null source gets past the earlier attempts, because their catch blocks absorb the
            // failure, and then throws NullPointerException here.
            if (source.length() < 5)
            {
                return super.parse(source);
            }
            // replace the last five characters with "Z" and retry
            source = source.substring(0, source.length() - 5) + "Z";
            try
            {
                Date d = iso8601DateFormat.parse(source);
                if (d != null)
                {
                    return d;
                }
            }
            catch (Throwable e)
            {
            }
            try
            {
                Date d = DATE_FORMAT_ms.parse(source);
                if (d != null)
                {
                    return d;
                }
            }
            catch (Throwable e)
            {
            }
            return super.parse(source);
        };
    };
    static
    {
        DATE_FORMAT.setTimeZone(TIME_ZONE);
        DATE_FORMAT_ms.setTimeZone(TIME_ZONE);
        iso8601DateFormat.setTimeZone(TIME_ZONE);
    }

    public static Date readDate(String source) throws ParseException
    {
        // The shared SimpleDateFormat instances are not thread-safe, so access is serialized.
        synchronized (DATE_FORMAT)
        {
            return DATE_FORMAT.parse(source);
        }
    }

    public static void main(String[] args)
    {

        // The pattern matches a comma only when an even number of quotes follows it up to the end
        // of the line, that is, when the comma lies outside any quoted field. For this input it
        // prints ["qdf", test, "sf,", 12].
        String[] spitted = "\"qdf\",test,\"sf,\",12".split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)");
        System.out.println(Arrays.toString(spitted));
    }

    /**
     * Decodes with the platform default charset. It closes the reader, and with it the stream,
     * even when the handler throws. Every line, blank ones included, reaches the handler exactly
     * once.
     */
    public void read(InputStream in, ICSVHandler handler) throws IOException
    {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        try
        {
            String line = null;
            while ((line = reader.readLine()) != null)
            {
                handler.handleLine(parseLine(line));
            }
        }
        finally
        {
            reader.close();
        }
    }

    private List<Object> parseLine(String line)
    {
        List<Object> ret = new ArrayList<Object>();
        if (line != null)
        {
            line = line.trim();
            if (!line.isEmpty())
            {
                // String.split drops trailing empty fields, so "a,b,," yields only two values.
                String[] splitted = line.split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)");
                if (splitted != null)
                {
                    for (String split : splitted)
                    {
                        // A field that starts with a quote loses its first and last characters and
                        // stays a String, with any inner doubled quotes kept as they are. Numbers
                        // are not converted; only true or false, in any letter case, become
                        // Booleans.
                        if (split.startsWith("\""))
                        {
                            ret.add(split.substring(1, split.length() - 1));
                        }
                        else if (split.equalsIgnoreCase("true"))
                        {
                            ret.add(Boolean.TRUE);
                        }
                        else if (split.equalsIgnoreCase("false"))
                        {
                            ret.add(Boolean.FALSE);
                        }
                        else
                        {
                            ret.add(split);
                        }
                    }
                }
            }
        }
        return ret;
    }

    public interface ICSVHandler
    {
        /**
         * Called once per line in file order; an empty or blank line arrives as an empty list.
         */
        void handleLine(List<Object> values);
    }
}
