/*
 * Exposes the charging station's admin HTTP endpoints under the adminChargingStation handler path.
 * Bare or index requests are redirected to the admin HTML page. Every other sub-path is matched in
 * one if/else chain in doSecuredService. Each branch either calls a control operation on the
 * server (network, modem, reboot, stop, cleanup, comments) or calls the LocalSmartChargingManager
 * reached through getLocalSmartChargingManager. A branch returns true once it has written or set
 * up the response, and the method returns false for any unmatched path or unsupported HTTP method.
 * The firmware upgrade branches answer asynchronously: they suspend the response and resume it
 * from the multipart scan callbacks.
 */
package com.solravel.lccl.admin;

import com.solravel.lccl.AbstractChargingServer;
import com.solravel.lccl.IServer;
import com.solravel.lccl.smart.local.LocalSmartChargingManager;
import com.solravel.lccl.util.IOUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.net.URI;
import java.util.logging.Level;

import org.glassfish.grizzly.EmptyCompletionHandler;
import org.glassfish.grizzly.http.Method;
import org.glassfish.grizzly.http.io.NIOOutputStream;
import org.glassfish.grizzly.http.multipart.MultipartScanner;
import org.glassfish.grizzly.http.server.Request;
import org.glassfish.grizzly.http.server.Response;

/**
 * The type parameter is IServer, yet the constructor only accepts an AbstractChargingServer, which
 * getLocalSmartChargingManager relies on when it casts the inherited server back.
 */
public class AdminChargingStationHandler extends AbstractAdminHandler<IServer> {

	public AdminChargingStationHandler(AbstractChargingServer server) {
		super(server);
	}
	@Override
	protected String getHandlerPath() {
		return "adminChargingStation";
	}

	@Override
	protected boolean doServiceRedirect(Response response, Request request,
			String path, URI requestUri, String queryString) throws Exception {
		// Matches the handler root with and without a trailing slash, an empty sub-path and
		// index.html, and sends all four to the same page.
		if (path.equals("index.html")
				|| path.equals("/adminChargingStation")
				|| path.equals("")
				|| path.equals("/")) {
			response.sendRedirect("/adminChargingStation/adminChargingStation.html");
			return true;
		}
		return false;
	}
	public LocalSmartChargingManager getLocalSmartChargingManager() {
		return ((AbstractChargingServer) server)
				.getLocalSmartChargingManager();
	}

	@Override
	protected boolean doSecuredService(Response response, Request request,
			String path, URI requestUri, String queryString) throws Exception {
		if (path.equals("networkDown")) {
			server.networkDown(parseTypeRequestParam(request));
			// Action branches like this one send an empty text/plain body with status 200 once the
			// server call returns; an exception from the call leaves the method before the status
			// is set.
			response.setContentType("text/plain");
			response.setStatus(200);
			return true;
		} else if (path.equals("networkUp")) {
			server.networkUp(parseTypeRequestParam(request));
			response.setContentType("text/plain");
			response.setStatus(200);
			return true;
		} else if (path.equals("modemHardReset")) {
			server.getBoard().modemHardReset();
			response.setContentType("text/plain");
			response.setStatus(200);
			return true;
		} else if (path.equals("trySetModemBaudRateCorrect")) {
			// The modem is hard-reset only after the configurator call returns, so the baud rate
			// change comes before the restart.
			server.getNetworkConfigurator().setBaudRateModemCorrect();
			server.getBoard().modemHardReset();
			response.setContentType("text/plain");
			response.setStatus(200);
			return true;
		} else if (path.equals("communicationReset")) {
			server.getBoard().resetCommunications();
			response.setContentType("text/plain");
			response.setStatus(200);
			return true;
		} else if (path.equals("reboot")) {
			server.reboot();
			response.setContentType("text/plain");
			response.setStatus(200);
			return true;
		} else if (path.equals("stop")) {
			server.doStop();
			response.setContentType("text/plain");
			response.setStatus(200);
			return true;
		} else if (path.equals("restart")) {
			server.restart();
			response.setContentType("text/plain");
			response.setStatus(200);
			return true;			
		} else if (path.equals("cleanup")) {
			server.cleanup();
			response.setContentType("text/plain");
			response.setStatus(200);
			return true;
		} else if (path.equals("clearBacklog")) {
			server.clearBacklog();
			response.setContentType("text/plain");
			response.setStatus(200);
			return true;
		} else if (path.equals("comments")) {
			// GET returns the stored comment and POST replaces it with the request body; any other
			// method drops out of the chain, and the method returns false.
			if (request.getMethod() == Method.GET) {
				response.setContentType("text/plain");
				response.setStatus(200);
				NIOOutputStream out = response.createOutputStream();
				 {
					// getBytes uses the platform default charset, the same one out.toString() uses
					// when a posted comment is decoded.
					out.write(server.getComments().getComment().getBytes());
				}
				return true;
			} else if (request.getMethod() == Method.POST) {
				response.setContentType("text/plain");
				response.setStatus(200);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				{
					// The whole body is buffered in memory before setComment is called, so the
					// comment is stored only after the body has been fully read.
					IOUtils.copy(request.getInputStream(), out);
					server.setComment(out.toString());
				}
				return true;
			}
		} else if (path.equals("tryBootNow")) {
			server.tryBootNow();
			response.setContentType("text/plain");
			response.setStatus(200);
			return true;
		} else if (path.equals("recalculate")) {
			// Starts the recalculation and replies at once; the 200 says nothing about whether the
			// new power schedule was computed.
			getLocalSmartChargingManager().recalculatePowerScheduleAsync();
			response.setContentType("text/plain");
			response.setStatus(200);
			return true;
		} else if (path.equals("status")) {
			NIOOutputStream out = prepareResponseForJSon(response);
			// The status text is converted to HTML first and then sent as a JSON string;
			// status.html below wraps the same conversion in a div instead.
			writeJsonString(
					out,
					convertJavaStrToHTML(getLocalSmartChargingManager()
							.getStatusString()));
			return true;
		} else if (path.equals("status.html")) {
			NIOOutputStream out = prepareResponseForHTML(response);
			{
				String r = convertJavaStrToHTML(getLocalSmartChargingManager()
						.getStatusString());
				out.write(("<div>").getBytes());
				out.write(r.getBytes());
				out.write(("</div>").getBytes());
			}
			return true;
		} else if (path.equals("cableData")) {
			writeJsonExtensionObject(response, getLocalSmartChargingManager()
					.createData());
			return true;
		} else if (path.equals("softCableLimit")) {
			if (request.getMethod() == Method.POST) {
				// POST sets the limit and echoes the value read back from the manager, e.g.
				// limit=16.5 stores 16.5 and returns whatever getCableSoftLimit then reports; GET
				// only reads it.
				String limit = request.getParameter("limit");
				// A missing or empty parameter is answered with 503 rather than an exception.
				if (limit == null || limit.isEmpty()) {
					response.sendError(503, "limit not in the parameters");
					return true;
				} else {
					try {
						double l = Double.parseDouble(limit);
						getLocalSmartChargingManager().setCableSoftLimit(l);
						writeJsonExtensionObject(response,
								getLocalSmartChargingManager()
										.getCableSoftLimit());
						return true;
					} catch (Throwable e) {
						response.sendError(503,
								"incorrect double limit in the parameters");
						return true;
					}
				}
			}else if (request.getMethod() == Method.GET) {
				writeJsonExtensionObject(response,
						getLocalSmartChargingManager()
								.getCableSoftLimit());
				return true;
			}
		} else if (path.startsWith("getLog") || path.startsWith("getEventLog")
				|| path.startsWith("log")) {
			// If handleLog declines, control reaches the final return false.
			if (handleLog(path, request, response))
				return true;
		} else if (path.equals("removeConnector")) {
			if (request.getMethod() == Method.POST) {
				// A missing or non-numeric conid makes parseInt throw, and the exception leaves
				// this method instead of producing a 404.
				int conid = Integer.parseInt(request.getParameter("conid"));
				String cpid = request.getParameter("cpid");
				response.setContentType("text/plain");
				// Chargepoint command branches map the manager's boolean to 200 for true and 404
				// for false, with an empty body.
				if (getLocalSmartChargingManager()
						.removeConnector(cpid, conid)) {
					response.setStatus(200);
				} else {
					response.setStatus(404);
				}
				return true;
			}
		} else if (path.equals("removeChargepoint")) {
			if (request.getMethod() == Method.POST) {
				String cpid = request.getParameter("cpid");
				response.setContentType("text/plain");
				if (getLocalSmartChargingManager().removeChargepoint(cpid)) {
					response.setStatus(200);
				} else {
					response.setStatus(404);
				}
				return true;
			}
		} else if (path.equals("requestDiagChargepoint")) {
			if (request.getMethod() == Method.POST) {
				String cpid = request.getParameter("cpid");
				response.setContentType("text/plain");
				if (getLocalSmartChargingManager().requestDiagnostics(cpid)) {
					response.setStatus(200);
				} else {
					response.setStatus(404);
				}
				return true;
			}
		} else if (path.equals("requestUnlockChargepoint")) {
			if (request.getMethod() == Method.POST) {
				String cpid = request.getParameter("cpid");
				String conid = request.getParameter("conid");
				response.setContentType("text/plain");
				if (getLocalSmartChargingManager().unlockConnector(cpid,
						Integer.parseInt(conid))) {
					response.setStatus(200);
				} else {
					response.setStatus(404);
				}
				return true;
			}
		} else if (path.equals("requestRemoteStartChargepoint")) {
			if (request.getMethod() == Method.POST) {
				String cpid = request.getParameter("cpid");
				String conid = request.getParameter("conid");
				String token = request.getParameter("token");
				response.setContentType("text/plain");
				if (getLocalSmartChargingManager().remoteStartTransaction(cpid,
						Integer.parseInt(conid), token)) {
					response.setStatus(200);
				} else {
					response.setStatus(404);
				}
				return true;
			}
		} else if (path.equals("requestRemoteStopChargepoint")) {
			if (request.getMethod() == Method.POST) {
				String cpid = request.getParameter("cpid");
				String transid = request.getParameter("transid");
				response.setContentType("text/plain");
				if (getLocalSmartChargingManager().remoteStopTransaction(cpid,
						Integer.parseInt(transid))) {
					response.setStatus(200);
				} else {
					response.setStatus(404);
				}
				return true;
			}
		} else if (path.equals("requestResetChargepoint")) {
			if (request.getMethod() == Method.POST) {
				String cpid = request.getParameter("cpid");
				response.setContentType("text/plain");
				if (getLocalSmartChargingManager().reset(cpid, true)) {
					response.setStatus(200);
				} else {
					response.setStatus(404);
				}
				return true;
			}
		} else if (path.equals("upgradeSlaveChargepoint")) {
			if (request.getMethod() == Method.POST) {
				final String cpid = request.getParameter("cpid");
				// Suspending keeps the response open after this method returns true; one of the
				// two completion callbacks below must resume it.
				response.suspend();

				final UploaderMultipartHandler uploader = new UploaderMultipartHandler(
						new UploadFileHandler() {

							@Override
							public void onFileUploaded(File file) {
								try {
									getLocalSmartChargingManager()
											.upgradeSlave(cpid, file);
								} catch (Throwable e) {
									log.log(Level.SEVERE,"Unable to upgrade slave.",e);
								}
							}
						});
				// Grizzly's MultipartScanner reads the body without blocking, passes the parts to
				// the uploader, then calls completed or failed.
				MultipartScanner.scan(request, uploader,
						new EmptyCompletionHandler<Request>() {

							@Override
							public void completed(Request request) {
								// The reply text is built from the uploader's count, e.g. "1048576
								// bytes uploaded."; a write IOException is ignored so resume still
								// runs.
								int bytesUploaded = uploader.getBytesUploaded();
								try {
									response.setContentType("text/plain");
									Writer writer = response.getWriter();
									writer.write("" + bytesUploaded
											+ " bytes uploaded.");
								} catch (IOException ioe) {
								}
								response.resume();
							}

							@Override
							public void failed(Throwable throwable) {
								// On a failed scan the response is resumed with no body written.
								response.resume();
							}
						});

				return true;
			}
		} else if (path.equals("upgradeAllSlaveChargepoints")) {
			if (request.getMethod() == Method.POST) {
				response.suspend();

				final UploaderMultipartHandler uploader = new UploaderMultipartHandler(
						new UploadFileHandler() {

							@Override
							public void onFileUploaded(File file) {
								try {
									getLocalSmartChargingManager()
											.upgradeAllSlaves(file, false);
								} catch (Throwable e) {
									log.log(Level.SEVERE,"Unable to upgrade all slaves.",e);
								}
							}
						});
				MultipartScanner.scan(request, uploader,
						new EmptyCompletionHandler<Request>() {

							@Override
							public void completed(Request request) {
								int bytesUploaded = uploader.getBytesUploaded();
								try {
									response.setContentType("text/plain");
									Writer writer = response.getWriter();
									writer.write("" + bytesUploaded
											+ " bytes uploaded.");
								} catch (IOException ioe) {
								}
								response.resume();
							}

							@Override
							public void failed(Throwable throwable) {
								response.resume();
							}
						});

				return true;
			}
		} else if (path.equals("transactions")) {
			// Only GET is served; other methods fall through to return false.
			if (request.getMethod() == Method.GET) {
				NIOOutputStream out = prepareResponseForJSon(response);
				writeJsonStringSet(out,
						getLocalSmartChargingManager()
								.getChargeTransactionStore()
								.getLatestTransactions());
				return true;
			}
		} else if (path.startsWith("ftp/")) {
			// Only the first "ftp/" is removed, so "ftp/list" arrives as "list"; any non-null
			// result, true or false, counts as handled, while null falls through to return false.
			Boolean handled = handleFTP(path.replaceFirst("ftp/", ""),
					request, response, getLocalSmartChargingManager());
			if (handled != null)
				return true;
		} else if (path.equals("simpleStatus")) {
				// Like the status branches, this one replies to any HTTP method.
				NIOOutputStream out = prepareResponseForJSon(response);
				writeJsonString(out,
						getLocalSmartChargingManager()
								.getSimpleHtmlStatus());
				return true;
		}
		// Reached for unknown paths and for known paths called with a method their branch does not
		// serve.
		return false;
	}

}
