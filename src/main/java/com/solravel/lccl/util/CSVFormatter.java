/*
 * Turns each java.util.logging record into one CSV line made of the quoted timestamp, the quoted
 * message, and then every parameter flattened into further fields. A private format(Object) picks
 * a rendering by runtime type. The typed overloads call back into it, so nested arrays and
 * collections are handled recursively. The shared DATEFORMAT is used under its own lock in both
 * places that format dates. getInstance exposes one shared formatter, though the implicit public
 * constructor can still create others.
 */
package com.solravel.lccl.util;

import com.solravel.lccl.chargepoint.ChargePoint;
import com.solravel.lccl.chargepoint.connector.Connector;
import com.solravel.lccl.smart.AbstractElectricNotation;
import com.solravel.lccl.smart.Current;
import com.solravel.lccl.smart.Power;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

public class CSVFormatter extends Formatter
{
	public final static char SEPERATOR = ',';
	/**
	 * SimpleDateFormat is not thread safe, and this instance is shared by every caller, so every
	 * use synchronizes on it.
	 */
	public final static DateFormat DATEFORMAT = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US);
	private final static CSVFormatter INSTANCE = new CSVFormatter();

	public static CSVFormatter getInstance()
	{
		return INSTANCE;
	}

	/**
	 * The first matching type wins. Null gives an empty field. Numbers, booleans, charge point
	 * identities and connector IDs are written unquoted. Anything unmatched is quoted through its
	 * toString.
	 */
	private static String format(Object o)
	{
		if (o == null)
			return "";
		else if (o instanceof Date)
			synchronized (DATEFORMAT)
			{
				return format(DATEFORMAT.format(o));
			}
		else if (o instanceof String)
			return format((String) o);
		else if (o instanceof Number)
			return o.toString();
		else if (o instanceof Boolean)
			return o.toString();
		else if (o instanceof ChargePoint)
			return ((ChargePoint) o).getIdentity();
		else if (o instanceof Connector)
			return ((Connector) o).getID() + "";
		else if (o instanceof Object[])
			return format((Object[]) o);
		else if (o instanceof double[])
			return format((double[]) o);
		else if (o instanceof int[])
			return format((int[]) o);
		else if (o instanceof Collection)
			return format((Collection<?>) o);
		else if (o instanceof AbstractElectricNotation)
			return format((AbstractElectricNotation) o);
		return format(o.toString());
	}

	/**
	 * Writes three fields: the value, the unit and the phase name, with the unit and phase quoted.
	 * A Power gives its power value and "W", and a Current gives its current value and "A". A
	 * notation that is neither gets "?" for both value and unit.
	 */
	private static String format(AbstractElectricNotation notation)
	{
		StringBuilder builder = new StringBuilder();
		builder.append(format(notation instanceof Power ? ((Power) notation).getPower()
				: (notation instanceof Current ? ((Current) notation).getCurrent() : "?")));
		builder.append(",");
		builder.append(format(notation instanceof Power ? "W"
				: (notation instanceof Current ? "A" : "?")));
		builder.append(",");
		builder.append(format(notation.getPhases().name()));
		return builder.toString();
	}

	/**
	 * Every element, the last one included, is followed by a comma, so {1.5, 2.0} gives 1.5,2.0,
	 * with a trailing comma.
	 */
	private static String format(double[] values)
	{
		StringBuilder builder = new StringBuilder();
		for (double value : values)
		{
			builder.append(format(value));
			builder.append(",");
		}
		return builder.toString();
	}

	private static String format(int[] values)
	{
		StringBuilder builder = new StringBuilder();
		for (int value : values)
		{
			builder.append(format(value));
			builder.append(",");
		}
		return builder.toString();
	}

	private static String format(Object[] values)
	{
		StringBuilder builder = new StringBuilder();
		for (Object value : values)
		{
			builder.append(format(value));
			builder.append(",");
		}
		return builder.toString();
	}

	private static String format(Collection<?> values)
	{
		StringBuilder builder = new StringBuilder();
		for (Object value : values)
		{
			builder.append(format(value));
			builder.append(",");
		}
		return builder.toString();
	}

	private static final String format(String text)
	{
		// Wraps the text in quotes and doubles any inner quote, so he said "hi" becomes "he said
		// ""hi""". A null text throws NullPointerException.
		return "\"" + text.replace("\"", "\"\"") + "\"";
	}

	@Override
	public String format(LogRecord record)
	{
		StringBuilder builder = new StringBuilder();
		synchronized (DATEFORMAT)
		{
			builder.append(format(DATEFORMAT.format(new Date(record.getMillis()))));
		}
		builder.append(SEPERATOR);
		builder.append(format(record.getMessage()));
		Object par[] = record.getParameters();
		if (par != null && par.length > 0)
		{
			builder.append(SEPERATOR);
			for (Object o : par)
			{
				// A Map expands to alternating key and value fields in its iteration order, and a
				// List to one field per element. Each branch ends with a separator.
				if (o instanceof Map)
				{
					Map<?, ?> map = (Map<?, ?>) o;
					for (Object entry : map.entrySet())
					{
						Map.Entry e = (Map.Entry) entry;
						builder.append(format(e.getKey()));
						builder.append(SEPERATOR);
						builder.append(format(e.getValue()));
						builder.append(SEPERATOR);
					}
				} else if (o instanceof List)
				{
					for (Object e : (List) o)
					{
						builder.append(format(e));
						builder.append(SEPERATOR);
					}
				} else
				{
					builder.append(format(o));
					builder.append(SEPERATOR);
				}
			}
			// Drops the separator after the last parameter. When every parameter was an empty map
			// or list, this instead removes the separator added before the loop.
			builder.setLength(builder.length() - 1); // delete latest SEPERATOR
		}
		builder.append('\n');
		return builder.toString();
	}

}
