/*
 * Handles the empty handler path. Requests for index.html, an empty path or "/" are redirected to
 * the target given at construction. doService always returns false, so this handler serves no
 * endpoints of its own.
 */
package com.solravel.lccl.admin;

import com.solravel.lccl.IServer;

import java.net.URI;

import org.glassfish.grizzly.http.server.Request;
import org.glassfish.grizzly.http.server.Response;

public class RootHandler extends AbstractHTTPHandler<IServer>
{

	/**
	 * Sent unchanged as the redirect target; it is fixed for the lifetime of the handler.
	 */
	private final String rootRedirectPath;

	public RootHandler(IServer server, String rootRedirectPath)
	{
		super(server);
		this.rootRedirectPath = rootRedirectPath;
	}

	@Override
	protected boolean doServiceRedirect(Response response, Request request, String path, URI requestUri, String queryString) throws Exception
	{
		if (path.equals("index.html") || path.equals("") || path.equals("/"))
		{
			response.sendRedirect(this.rootRedirectPath);
		}
		return false;
	}

	@Override
	protected boolean doService(Response response, Request request, String path, URI requestUri, String queryString) throws Exception
	{
		return false;
	}

	@Override
	protected String getHandlerPath()
	{
		return "";
	}

}
