/*
 * Answers four read-only JSON boolean queries about whether this node may act as the local smart
 * charging master. Three answers are fixed by constructor arguments, and the fourth is asked of
 * the server when it is a ChargePointServer. All paths are matched in doService, while the secured
 * and redirect hooks handle nothing.
 */
package com.solravel.lccl.admin;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.IServer;

import java.net.URI;

import org.glassfish.grizzly.http.io.NIOOutputStream;
import org.glassfish.grizzly.http.server.Request;
import org.glassfish.grizzly.http.server.Response;

public class LocalSmartChargingMasterSetupHandler  extends AbstractHTTPHandler<IServer>{

	/**
	 * Set once in the constructor and never changed here, so the answers do not follow later
	 * configuration changes.
	 */
	private boolean smartLocalMasterSet;
	private boolean licenseAllowsLocalMaster;
	private boolean localMasterAllowedByOCPPType;

	public LocalSmartChargingMasterSetupHandler(IServer server, boolean smartLocalMasterSet, boolean licenseAllowsLocalMaster,
			boolean localMasterAllowedByOCPPType) {
		super(server);
		this.smartLocalMasterSet=smartLocalMasterSet;
		this.licenseAllowsLocalMaster=licenseAllowsLocalMaster;
		this.localMasterAllowedByOCPPType=localMasterAllowedByOCPPType;
	}



	@Override
	protected boolean doServiceRedirect(Response response, Request request,
			String path, URI requestUri, String queryString) throws Exception {
		return false;
	}

	/**
	 * Returns false for every path; this handler has no secured endpoints.
	 */
	protected boolean doSecuredService(Response response, Request request,
			String path, URI requestUri, String queryString) throws Exception {
		return false;
	}
	@Override
	protected boolean doService(Response response, Request request,
			String path, URI requestUri, String queryString) throws Exception {
		if (path.equals("isSmartLocalMaster")) {
			NIOOutputStream w = prepareResponseForJSon(response);
			writeJsonBoolean(w, smartLocalMasterSet);
			return true;
		}else if (path.equals("licenseAllowsLocalMaster")) {
			NIOOutputStream w = prepareResponseForJSon(response);
			writeJsonBoolean(w, licenseAllowsLocalMaster);
			return true;
		}else if (path.equals("localMasterAllowedByOCPPType")) {
			NIOOutputStream w = prepareResponseForJSon(response);
			writeJsonBoolean(w, localMasterAllowedByOCPPType);
			return true;
		}else if (path.equals("localMasterOCPPTypeSupported")) {
			NIOOutputStream w = prepareResponseForJSon(response);
			// Any server that is not a ChargePointServer is reported as false.
			if (server instanceof ChargePointServer ){
				writeJsonBoolean(w,((ChargePointServer) server).isUnsupportedOCPPTypeForlocalSmartChargingMaster());
			}else{
				writeJsonBoolean(w, false);
			}
			return true;
		}
		// Unknown paths are left unhandled.
		return false;
	}

	@Override
	protected String getHandlerPath() {
		return "LocalSmartChargingMasterSetup";
	}

}
