/*
 * Static helpers for converting dates and for building and parsing parameter lines separated by
 * ";". Date text uses one shared dd/MM/yyyy HH:mm:ss formatter in the default time zone. Part-wise
 * date building uses GregorianCalendar. XML calendar values come from a DatatypeFactory created on
 * each call.
 */
package com.solravel.lccl.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

public class HelperMethods {

    private static final String DATEFORMAT = "dd/MM/yyyy HH:mm:ss";

    /**
     * SimpleDateFormat is not thread-safe, so every use of this shared instance synchronises on
     * it.
     */
    private static final DateFormat df = new SimpleDateFormat(DATEFORMAT);

    public static Date composeDate(String y, String m, String d, String h, String min, String s, String ms) throws NumberFormatException {

        Integer iY = null;
        Integer iM = null;
        Integer iD = null;
        Integer iH = null;
        Integer iMin = null;
        Integer iS = null;
        Integer iMS = null;

        // The year is assumed to be two digits: "24" becomes 2024. A single digit such as "5"
        // becomes year 205.
        iY = Integer.parseInt("20" + y);
        iM = Integer.parseInt(m);
        iD = Integer.parseInt(d);
        iH = Integer.parseInt(h);
        iMin = Integer.parseInt(min);
        iS = Integer.parseInt(s);
        iMS = Integer.parseInt(ms);

        return datepartsToDate(iY, iM, iD, iH, iMin, iS, iMS);
    }

    public static String dateToString(Date d) {
        String sReturn = null;
        if (d != null) {
            synchronized (df) {
                sReturn = df.format(d);
            }
        } else {
            sReturn = "null";
        }

        return sReturn;
    }

    public static Date datepartsToDate(int iY, int iM, int iD, int iH, int iMin, int iS, int iMS) {
        Date returnDate = null;
        Calendar gc = new GregorianCalendar();

        // The input month is 1-based and Calendar months are 0-based, so m=1 becomes January. The
        // calendar is lenient by default, so a day of 32 rolls over into the next month.
        gc.set(iY, iM-1, iD, iH, iMin, iS);
        gc.set(Calendar.MILLISECOND, iMS);
        returnDate = gc.getTime();

        return returnDate;
    }

    public static Date gregToDate(XMLGregorianCalendar expiryDate) {
        Date returnDate = null;
        if (expiryDate != null) {
            returnDate = expiryDate.toGregorianCalendar().getTime();
            Logger.getGlobal().severe("gregToDate " + expiryDate + " => " + returnDate);
        }
        return returnDate;
    }

    public static XMLGregorianCalendar long2Gregorian(long date) throws DatatypeConfigurationException {
        // newInstance throws DatatypeConfigurationException if no implementation can be found.
        DatatypeFactory dataTypeFactory = DatatypeFactory.newInstance();
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTimeInMillis(date);
        return dataTypeFactory.newXMLGregorianCalendar(gc);
    }

    public static XMLGregorianCalendar date2Gregorian(Date date) throws DatatypeConfigurationException {
        // A null date throws NullPointerException at getTime.
        return long2Gregorian(date.getTime());
    }

    public static String quotedStr(String s) {
        if (s == null) {
            return "null";
        } else {
            // Embedded quotes are not escaped: a"b becomes "a"b".
            return "\"" + s + "\"";
        }
    }

    public static Map<String, String> splitParamsLine(String sRequestParams) {
        Map<String, String> returnMap = new HashMap<String, String>();

        // "a=1;b=2" gives {a=1, b=2}. An entry with no value, such as "c" or "c=", is skipped.
        // "k=v=w" keeps only "v". For a repeated key, the later entry wins. A null line throws.
        String[] entries = sRequestParams.split(";");
        for (String entry : entries) {
            String[] keyValue = entry.split("=");
            if (keyValue.length > 1) {
                returnMap.put(keyValue[0], keyValue[1]);
            }

        }
        return returnMap;
    }

    /*
        returns a string Param1;Param2;.. ;ParamN;
     */
    public static String makeParamsLine(Object... params) {
        // For (1, "x") the result is "1;x;". A null element appends "null", and a null or empty
        // array gives "".
        StringBuilder b = new StringBuilder();
        if (params != null) {
            for (Object o : params) {
                b.append(o);
                b.append(";");
            }
        }
        return b.toString();
    }

    public static Integer strToInt(String value) {
        Integer iResult = null;
        if (value != null) {
            // Text that is not a number throws NumberFormatException. Null input returns null.
            iResult = Integer.parseInt(value);
        }
        return iResult;
    }//strToInt

    public static XMLGregorianCalendar strToXMLDate(String value) throws ParseException, DatatypeConfigurationException {
        XMLGregorianCalendar xgc = null;
        Date d = null;
        if (value != null) {
            synchronized (HelperMethods.df) {
                // The text must start with the dd/MM/yyyy HH:mm:ss pattern, or a ParseException is
                // thrown.
                d = HelperMethods.df.parse(value);
            }
            if (d != null) {
                xgc = date2Gregorian(d);
            }
        }
        return xgc;
    }


}
