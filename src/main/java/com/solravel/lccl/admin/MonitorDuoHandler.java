/*
 * Serves the admin HTTP endpoints of the monitor server. doServiceRedirect sends the bare entry
 * paths to the monitor page. doService compares the path against each endpoint in a fixed order,
 * calls the matching server action or query, writes the reply, and returns true. It returns false
 * when nothing matched. The log endpoints take an optional numeric "since" cursor, and downloadLog
 * checks the requested file name with isRelativeInsideBase before asking the server for the file.
 */
package com.solravel.lccl.admin;

import com.solravel.lccl.DuoMonitorServer;
import com.solravel.lccl.chargepoint.driver.transport.ITransport;
import com.solravel.lccl.event.CumulativeEventReporter;
import com.solravel.lccl.util.LogLine;

import java.io.File;
import java.io.FileInputStream;
import java.net.URI;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Date;
import java.util.List;

import org.glassfish.grizzly.http.io.NIOOutputStream;
import org.glassfish.grizzly.http.server.Request;
import org.glassfish.grizzly.http.server.Response;

public class MonitorDuoHandler extends AbstractHTTPHandler<DuoMonitorServer>
{
	/**
	 * Held with its concrete type so the calls below can reach methods such as reboot, getLogLines
	 * and createDiagnosticsZipStream.
	 */
	private final DuoMonitorServer server;

	public MonitorDuoHandler(DuoMonitorServer server)
	{
		super(server);
		this.server = server;
	}

	@Override
	protected String getHandlerPath()
	{
		return "admin";
	}

	@Override
	protected boolean doServiceRedirect(Response response, Request request, final String path, final URI requestUri, final String queryString) throws Exception
	{
		// Each of these entry spellings redirects to the monitor page and returns true; every
		// other path returns false.
		if (path.equals("index.html") || path.equals("/admin") || path.equals("") || path.equals("admin.html")
			|| path.equals("/"))
		{
			response.sendRedirect("/admin/monitor_duo.html");
			return true;
		}
		return false;
	}

	@Override
	protected boolean doService(Response response, Request request, final String path, final URI requestUri, final String queryString) throws Exception
	{
		// The four control commands below each call the server and answer 200 with a text content
		// type, but they never write a body.
		if (path.equals("reboot"))
		{
			server.reboot();
			response.setContentType("text/plain");
			response.setStatus(200);
			return true;
		}

		if (path.equals("stop"))
		{
			server.doStop();
			response.setContentType("text/plain");
			response.setStatus(200);
			return true;
		}

		if (path.equals("restart"))
		{
			server.restart();
			response.setContentType("text/plain");
			response.setStatus(200);
			return true;
		}
		
		if (path.equals("cleanup"))
		{
			server.cleanup();
			response.setContentType("text/plain");
			response.setStatus(200);
			return true;
		}

		if (path.equals("getLog"))
		{
			// since is an optional cursor: when it is absent or unparsable (for example
			// since=abc), it stays -1, and that value is passed to getLogLines unchanged.
			String sinceST = request.getParameter("since");
			long since = -1;
			if (sinceST != null)
			{
				try
				{
					since = Long.parseLong(sinceST);
				} catch (NumberFormatException e)
				{
				}
			}
			List<LogLine> logsLines = server.getLogLines(since);
			response.setStatus(200);
			NIOOutputStream out = response.createOutputStream();
			writeJsonObjectArrayLogLines(out, logsLines);
			return true;
		}
		if (path.equals("getEventLog"))
		{
			// Uses the same cursor handling as getLog, but reads from the shared
			// CumulativeEventReporter instance instead of from the server.
			String sinceST = request.getParameter("since");
			long since = -1;
			if (sinceST != null)
			{
				try
				{
					since = Long.parseLong(sinceST);
				} catch (NumberFormatException e)
				{
				}
			}
			List<LogLine> logsLines = CumulativeEventReporter.getInstance().getLogLines(since);
			response.setStatus(200);
			NIOOutputStream out = response.createOutputStream();
			writeJsonObjectArrayLogLines(out, logsLines);
			return true;
		}

		// Exact getLog and getEventLog requests have already returned above, so only longer paths
		// such as getLog/x, or any path starting with log, reach handleLog. If handleLog declines,
		// matching continues below.
		if (path.startsWith("getLog") || path.startsWith("getEventLog") || path.startsWith("log"))
		{
			if (handleLog(path, request, response))
			{
				return true;
			}
		}

		if (path.equals("connector/numberOf"))
		{
			NIOOutputStream out = prepareResponseForJSon(response);
			writeJsonInt(out, server.getNumberOfConnectors());
			return true;
		}

		if (path.equals("driver/sendCommand"))
		{
			String command = request.getParameter("command");
			// A missing or empty command is skipped without any error, and the reply is still 200.
			int connID = parseRequestConnector(request);

			if (command != null && !command.isEmpty())
			{
				server.sendCommand(connID, command);
			}
			response.setStatus(200);
			return true;
		}

		if (path.equals("driver/getLog"))
		{
			String sinceST = request.getParameter("since");
			// Unlike the other log cursors this one is an int, so a value such as 3000000000 fails
			// to parse and stays -1.
			int since = -1;
			if (sinceST != null)
			{
				try
				{
					since = Integer.parseInt(sinceST);
				} catch (NumberFormatException e)
				{
				}
			}
			int connID = parseRequestConnector(request);

			List<ITransport.LogLine> logsLines = server.getLog(connID, since);
			response.setStatus(200);
			NIOOutputStream out = response.createOutputStream();
			writeJsonObjectArray(out, logsLines);
			return true;
		}

		if (path.equals("diagnostics.zip"))
		{
			response.setContentType("application/zip");
			response.setStatus(200);

			Date from = getDate(request, "from");
			Date to = getDate(request, "to");
			// A range given only a start gets the current time as its end. When from is absent,
			// both dates are left exactly as read.
			if (from != null && to == null)
				to = new Date();

			// Status and content type are set first because the zip is written straight into the
			// response's output stream.
			server.createDiagnosticsZipStream(from, to, response.getOutputStream());

			return true;
		}

		if (path.equals("time"))
		{
			NIOOutputStream out = prepareResponseForJSon(response);
			writeJsonLong(out, server.getClock().getCurrentDateTime());
			return true;
		}

		if (path.equals("downloadLog"))
		{
			String fileName = request.getParameter("file");

			// The name must be non-empty and pass isRelativeInsideBase. A rejected name, or a null
			// from getLogFile, ends in 404.
			if (fileName != null && !fileName.isEmpty() && isRelativeInsideBase(fileName))
			{
				File f = server.getLogFile(fileName);
				if (f != null)
				{
					// Names ending in .gz are sent as gzip; every other file is sent as a generic
					// binary stream.
					sendFile(response, fileName.endsWith(".gz") ? "application/gzip" : "application/octet-stream", new FileInputStream(f));
					return true;
				}
			}
			response.setStatus(404);
			return true;
		}
		
		if (path.equals("getKnownConfigPresets"))
		{
			NIOOutputStream out = prepareResponseForJSon(response);
			writeJsonStringSet(out, server.getSettings().getKnownPresets());
			return true;
		}
		
		if (path.equals("setConfigPreset"))
		{ 
			String presetName = request.getParameter("preset");
			NIOOutputStream out = prepareResponseForJSon(response);
			// Writes OK when setPreset accepts the name and NOK otherwise; the preset parameter is
			// passed on even when it is absent.
			writeJsonString(out, server.getSettings().setPreset(presetName)?"OK":"NOK");
			return true;
		}


		return false;
	}

	/**
	 * Checks a client-supplied name: normalize folds a/../b into b, so logs/../x.log passes as
	 * x.log, while ../x.log and /x.log fail. Path.startsWith compares whole name elements, so a
	 * name like ..x is not taken as ".." Names the platform cannot parse throw
	 * InvalidPathException and are rejected.
	 */
	private static boolean isRelativeInsideBase(String name)
	{
		try
		{
			Path p = Paths.get(name).normalize();
			return p.getRoot() == null && !p.isAbsolute() && !p.startsWith("..");
		} catch (InvalidPathException e)
		{
			return false;
		}
	}
}
