/*
 * Admin endpoints for a mock master island, backed by an IMockMasterManager. Secured paths either
 * drive the mock or return JSON snapshots from manager.createStatusData(). Driving the mock covers
 * adding and connecting slaves, plugging cars in and out, RFID swipes and external limits.
 * Snapshot paths are walked as a tree: each handle method strips its own prefix with replaceFirst
 * and passes the rest down, so mockData/chargepoint/2/evseData/meterData reaches handleMeterData
 * as meterData. A false return at any level means the path was not handled.
 */
package com.solravel.lccl.admin;

import com.solravel.lccl.IServer;
import com.solravel.lccl.mock.IMockMasterManager;
import com.solravel.lccl.mock.controllers.IMockExternalLimitDevice;
import com.solravel.lccl.mock.data.MockChargepointData;
import com.solravel.lccl.mock.data.MockConnectorData;
import com.solravel.lccl.mock.data.MockEVSETransportData;
import com.solravel.lccl.mock.data.MockExternalLimitData;
import com.solravel.lccl.mock.data.MockLocalSmartLoadbalancerData;
import com.solravel.lccl.mock.data.MockMasterData;
import com.solravel.lccl.mock.data.MockMeterData;
import com.solravel.lccl.mock.data.MockRFIDReaderData;

import java.net.URI;

import org.glassfish.grizzly.http.io.NIOOutputStream;
import org.glassfish.grizzly.http.server.Request;
import org.glassfish.grizzly.http.server.Response;

public class MockMasterIslandHandler extends AbstractAdminHandler<IServer> {

	private final IMockMasterManager manager;

	public MockMasterIslandHandler(IServer server, IMockMasterManager manager) {
		super(server);
		this.manager = manager;
	}

	@Override
	protected boolean doSecuredService(Response response, Request request,
			String path, URI requestUri, String queryString) throws Exception {
		// These are prefix matches: mockData is tested before status, and any path beginning with
		// status, not just status itself, returns the status text.
		if (path.startsWith("mockData")) {
			return handleMockData(path, response, manager.createStatusData());
		} else if (path.startsWith("status")) {
			NIOOutputStream out = prepareResponseForJSon(response);
			writeJsonString(
					out,
					convertJavaStrToHTML(manager.createStatusData()
							.createStatusString()));
			return true;
		} else if (path.equals("addSlave")) {
			String cpid = request.getParameter("cpid");
			// Without cpid the request is reported as unhandled; the same holds for
			// disconnectSlave and connectSlave.
			if (cpid == null)
				return false;
			// Defaults are one connector and no maximum current, so addSlave?cpid=A calls
			// createSlave("A", "A", 1, null, phases); a non-numeric cons or max throws
			// NumberFormatException.
			String connectors = request.getParameter("cons")==null?"1":request.getParameter("cons");
			Double maxCurrent = request.getParameter("max")==null?null:Double.parseDouble(request.getParameter("max"));
			manager.createSlave(cpid,cpid,Integer.parseInt(connectors),maxCurrent,request.getParameter("phases"));
			return true;
		} else if (path.equals("disconnectSlave")) {
			String cpid = request.getParameter("cpid");
			if (cpid == null)
				return false;
			manager.disconnectSlaveFromMaster(cpid);
			return true;
		} else if (path.equals("connectSlave")) {
			String cpid = request.getParameter("cpid");
			if (cpid == null)
				return false;
			manager.connectSlaveToMaster(cpid);
			return true;
		} else if (path.equals("connect")) {
			String connector = request.getParameter("con");
			String typeCar = request.getParameter("typeCar");
			String cpid = request.getParameter("cpid");
			String min = request.getParameter("min");
			String max = request.getParameter("max");
			// Parameters go through as raw strings and may be null; max is passed before min.
			manager.connectCar(cpid, connector, typeCar, max, min);
			return true;
		} else if (path.equals("disconnect")) {
			String connector = request.getParameter("con");
			String cpid = request.getParameter("cpid");
			manager.disconnectCar(cpid, connector);
			return true;
		} else if (path.equals("swipe")) {
			String connector = request.getParameter("con");
			String cpid = request.getParameter("cpid");
			// Falls back to the literal FFFF when no rfid is given.
			String rfid = request.getParameter("rfid")==null?"FFFF":request.getParameter("rfid");
			boolean swipe = manager.swipe(cpid,connector,rfid);
			// The swipe result doubles as the handled flag, so a rejected swipe reports the path
			// as unhandled.
			return swipe;
		} else if (path.equals("changeExternalLimits")) {
			// Missing limits default to the string 0 and withCP to true; the values are handed to
			// the manager unparsed.
			String l1 = request.getParameter("l1")==null?"0":request.getParameter("l1");
			String l2 = request.getParameter("l2")==null?"0":request.getParameter("l2");
			String l3 = request.getParameter("l3")==null?"0":request.getParameter("l3");
			String withCP = request.getParameter("withCP")==null?"true":request.getParameter("withCP");
			String device = request.getParameter("device");
			manager.changeExternalLimits(l1, l2, l3, withCP, device);
			return true;
		} else if (path.equals("startSendingLimits")) {
			String device = request.getParameter("device");
			IMockExternalLimitDevice iLoadMeterDevice = manager.getExternalLimitDevice();
			// With no external limit device the call is skipped, but the request still counts as
			// handled.
			if (iLoadMeterDevice!=null){
				iLoadMeterDevice.startSending(device);
			}
			return true;
		} else if (path.equals("stopSendingLimits")) {
			String device = request.getParameter("device");
			IMockExternalLimitDevice iLoadMeterDevice = manager.getExternalLimitDevice();
			if (iLoadMeterDevice!=null){
				iLoadMeterDevice.stopSending(device);
			}
			return true;
		}
		return false;
	}

	private boolean handleMockData(String path, Response response,
			MockMasterData createStatusData) throws Exception {
		if (path.equals("mockData")) {
			writeJsonExtensionObject(response, manager.createStatusData());
			return true;
		} else if (path.startsWith("mockData/chargepoint")) {
			// Only the mockData/ prefix is removed, e.g. mockData/chargepoint/1 arrives as
			// chargepoint/1.
			return handleChargePointData(
					path.replaceFirst("mockData/", ""),
					response,
					manager.createStatusData()
							.getChargepoint());
		} else if (path.startsWith("mockData/localSmartLoadBalancer")) {
			return handleLocalSmartLoadBalancerData(
					path.replaceFirst("mockData/", ""),
					response,
					manager.createStatusData()
							.getLocalSmartLoadBalancer());
		} else if (path.startsWith("mockData/externalLimitData")) {
			return handleExternalData(
					path.replaceFirst("mockData/", ""),
					response,
					manager.createStatusData()
							.getExternalLimitData());
		}
		return false;
	}

	private boolean handleExternalData(String path, Response response,
			MockExternalLimitData externalLimitData) throws Exception {
		writeJsonExtensionObject(response, externalLimitData);
		return true;
	}

	private boolean handleLocalSmartLoadBalancerData(String path,
			Response response, 
			MockLocalSmartLoadbalancerData localSmartLoadBalancer) throws Exception {
		if (path.equals("localSmartLoadBalancer")) {
			writeJsonExtensionObject(response, localSmartLoadBalancer);
			return true;
		} else if (path.startsWith("localSmartLoadBalancer/slaves/")) {
			// A slave handles the rest of the path when its cpid is a prefix of it, and the first
			// match in getSlaves order wins; e.g. slaves/CP1/2 becomes CP1/2 and is passed down
			// for CP1.
			for (MockChargepointData cp : localSmartLoadBalancer.getSlaves()) {
				String cpPath = path.replaceFirst(
						"localSmartLoadBalancer/slaves/", "");
				if (cpPath.startsWith(cp.getCpid())) {
					return handleChargePointData(cpPath, response, cp);
				}
			}
		}
		return false;
	}

	private boolean handleChargePointData(String path, Response response,
			MockChargepointData mockChargepointData) throws Exception {
		// The top-level chargepoint is addressed as chargepoint and a slave by its own cpid, so
		// both shapes are accepted here.
		if (path.equals("chargepoint") || path.equals(mockChargepointData.getCpid())) {
			writeJsonExtensionObject(response, mockChargepointData);
			return true;
		}
		else if (path.startsWith("chargepoint/rfidData")) {
			return handleRFIDData(
					path.replaceFirst("chargepoint/", ""),
					response,
					mockChargepointData.getRfidData());
		}
		else if (path.startsWith("chargepoint/") || path.startsWith(mockChargepointData.getCpid()+"/")) {
			for (MockConnectorData con : mockChargepointData
					.getConnectors()) {
				String cpPath = path.replaceFirst(
						"chargepoint/", "");
				// Both prefixes are stripped, so CP1/2/evseData and chargepoint/2/evseData each
				// leave 2/evseData, which is then matched against connector ids by prefix.
				cpPath = cpPath.replaceFirst(mockChargepointData.getCpid()+"/", "");
				if (cpPath.startsWith(Integer.toString(con
						.getConnectorID()))) {
					return handleConnectorData(cpPath, response,
							con);
				}
			}
		}
		return false;
	}

	private boolean handleConnectorData(String path, Response response,
			MockConnectorData connectorData) throws Exception {
		// The connector id is the first path segment: 2 returns the connector, while
		// 2/evseData/carData goes on to the transport data.
		String id = Integer.toString(connectorData.getConnectorID());
		if (path.equals(id)) {
			writeJsonExtensionObject(response, connectorData);
			return true;
		} else if (path.startsWith(id + "/evseData")) {
			return handleTransportData(
					path.replaceFirst(id + "/", ""),
					response, connectorData.getEvseData());
		} else if (path.startsWith(id + "/rfidData")) {
			return handleRFIDData(
					path.replaceFirst(id + "/", ""),
					response, connectorData.getRfidData());
		}
		return false;
	}

	private boolean handleTransportData(String path, Response response,
			MockEVSETransportData evseData) throws Exception {
		if (path.equals("evseData")) {
			writeJsonExtensionObject(response, evseData);
			return true;
		} else if (path.startsWith("evseData/meterData")) {
			return handleMeterData(
					path.replaceFirst("evseData/", ""),
					response, evseData.getMeterData());
		} else if (path.startsWith("evseData/carData")) {
			// Any path starting with evseData/carData returns the car data; deeper segments are
			// not examined.
			writeJsonExtensionObject(response, evseData.getCarData());
			return true;
		}
		return false;
	}

	private boolean handleMeterData(String path, Response response,
			MockMeterData meterData) throws Exception {
		// Every path reaching here writes the meter data; for meterData/clearKwh, clearKwh is
		// called first, so the reply is written after it.
		if (path.equals("meterData")) {
			;
		} else if (path.equals("meterData/clearKwh")) {
			meterData.clearKwh();
		}
		writeJsonExtensionObject(response, meterData);
		return true;
	}
	/**
	 * The remaining path is ignored, and the whole reader data is written.
	 */
	private boolean handleRFIDData(String path, Response response,
			MockRFIDReaderData rfid) throws Exception {
		writeJsonExtensionObject(response, rfid);
		return true;
	}

	@Override
	protected boolean doServiceRedirect(Response response, Request request,
			String path, URI requestUri, String queryString) throws Exception {
		// As in AdminChargingStationHandler, the root, an empty path, a slash and index.html all
		// go to the island page.
		if (path.equals("index.html") || path.equals("/mockMasterIsland")
				|| path.equals("") || path.equals("/")) {
			response.sendRedirect("/mockMasterIsland/mockMasterIsland.html");
			return true;
		}
		return false;
	}

	@Override
	protected String getHandlerPath() {
		return "mockMasterIsland";
	}

}
