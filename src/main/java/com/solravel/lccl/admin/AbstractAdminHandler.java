/*
 * Routes admin HTTP sub-paths for three areas: configuration settings, local smart-charging FTP
 * content, and TLS key and trust store management. Answers are written as JSON through helpers
 * from the parent classes. Each method compares the sub-path with fixed strings. It either writes
 * a response and reports true, or reports "not handled" so that other handling can be tried: false
 * from handleConfigure, null from handleFTP and handleSSL. Settings calls go to
 * server.getAdminSettingsExport() and TLS calls go to server.getTlsManager(). Uploads pass through
 * dohandleUploadedFile with a callback that receives the stored file. Authorization is enforced
 * beforehand by the parent's final doService.
 */
package com.solravel.lccl.admin;

import com.solravel.lccl.IServer;
import com.solravel.lccl.smart.local.LocalSmartChargingManager;
import com.solravel.lccl.tls.TLSManager;
import com.solravel.lccl2.settings.api.IGetConfigExportResult;
import com.solravel.lccl2.settings.api.ISetConfigResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.KeyStoreException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import org.glassfish.grizzly.http.Method;
import org.glassfish.grizzly.http.io.NIOOutputStream;
import org.glassfish.grizzly.http.server.Request;
import org.glassfish.grizzly.http.server.Response;

/**
 * Adds shared configure, FTP and TLS routines on top of the secured handler, so any subclass
 * inherits Basic-auth gating before these run.
 */
public abstract class AbstractAdminHandler<T extends IServer> extends AbstractSecuredAdminHandler<T> {


    /**
     * The parent constructor reads the admin and landing credentials from the server's profile
     * settings, so the server must be fully configured before this handler is built.
     */
    public AbstractAdminHandler(T server) {
        super(server);
    }

    /**
     * @return true if the request has been processed already
     */
    protected boolean handleConfigure(final String path, Request request, Response response) throws IOException {

        // Sets one key; this branch and the other POST-only branches fall through to the final
        // return false for other HTTP methods.
        if (path.equals("configure")) {
            if (request.getMethod() == Method.POST) {
                String key = request.getParameter("key");
                String value = request.getParameter("value");
                // A blank or whitespace-only key is rejected before settings are touched, while an
                // empty value is allowed and only a missing one is refused.
                if (key == null || key.trim().isEmpty()) {
                    response.sendError(503, "Key not in the parameters");
                    return true;
                }
                if (value == null) {
                    response.sendError(503, "Value not in the parameters");
                    return true;
                }
                // A failed result sends its messages as a JSON string list, and success sends the
                // JSON string "OK", so callers tell the cases apart by type.
                ISetConfigResult result = server.getAdminSettingsExport().setConfig(key, value);
                NIOOutputStream out = prepareResponseForJSon(response);
                if (!result.isSuccess()) {
                    writeJsonStringSet(out, result.getMessages());
                } else {
                    writeJsonString(out, "OK");
                }
                return true;
            }
        } else if (path.equals("configure/bulk")) {
            if (request.getMethod() == Method.POST) {
                // Every request parameter is treated as a settings key, with no reserved names.
                Map<String, String[]> parameterMap = request.getParameterMap();
                if (parameterMap.isEmpty()) {
                    response.sendError(503, "No key-value pairs in the parameters");
                    return true;
                }
                // Only the first value of a repeated parameter is kept, and LinkedHashMap keeps
                // the request order, e.g. "a=1&a=2&b=3" becomes {a=1, b=3} handed to setConfigs in
                // that order.
                Map<String, String> map = new LinkedHashMap<String, String>();
                for (String key : parameterMap.keySet()) {
                    map.put(key, parameterMap.get(key)[0]);
                }

                // Messages from every failed result are pooled, so a single failure replaces "OK"
                // with the combined list even when other keys were set.
                List<String> messages = new ArrayList<String>();
                for (ISetConfigResult result : server.getAdminSettingsExport().setConfigs(map)) {
                    if (!result.isSuccess()) {
                        messages.addAll(result.getMessages());
                    }
                }

                NIOOutputStream out = prepareResponseForJSon(response);
                if (!messages.isEmpty()) {
                    writeJsonStringSet(out, messages);
                } else {
                    writeJsonString(out, "OK");
                }
                return true;
            }
        } else if (path.equals("configure/value")) {
            // Reading a single value accepts any HTTP method.
            String key = request.getParameter("key");
            if (key == null || key.trim().isEmpty()) {
                response.sendError(503, "Key not in the parameters");
                return true;
            }
            IGetConfigExportResult result = server.getAdminSettingsExport().getConfig(key);
            NIOOutputStream out = prepareResponseForJSon(response);
            if (!result.isSuccess()) {
                // The single failure message is wrapped in a one-element list so errors keep the
                // same list shape as the set operations.
                writeJsonStringSet(out, Collections.singletonList(result.getMessage()));
            } else {
                writeJsonString(out, result.getValue());
            }
            return true;
        } else if (path.equals("configure/value/bulk")) {
            // Keys are split on commas without trimming, e.g. "a, b" asks for "a" and " b".
            String keys = request.getParameter("keys");
            if (keys == null || keys.trim().isEmpty()) {
                response.sendError(503, "Keys not in the parameters");
                return true;
            }
            // Results are sorted into success and failure maps by key; a duplicated key keeps its
            // last result, and both maps go out together in one JSON answer.
            Map<String, String> failMap = new LinkedHashMap<String, String>();
            Map<String, String> successMap = new LinkedHashMap<String, String>();
            for (IGetConfigExportResult result : server.getAdminSettingsExport().getConfigs(Arrays.asList(keys.split(",")))) {
                if (!result.isSuccess()) {
                    failMap.put(result.getKey(), result.getMessage());
                } else {
                    successMap.put(result.getKey(), result.getValue());
                }
            }
            NIOOutputStream out = prepareResponseForJSon(response);
            writeJsonConfigStringMap(out, successMap, failMap);
            return true;
        } else if (path.equals("configure/remove")) {
            // Removal is POST-only and reports like a single set: "OK", or the result's messages.
            if (request.getMethod() == Method.POST) {
                String key = request.getParameter("key");
                if (key == null || key.trim().isEmpty()) {
                    response.sendError(503, "Key not in the parameters");
                    return true;
                }
                ISetConfigResult result = server.getAdminSettingsExport().removeConfig(key);
                NIOOutputStream out = prepareResponseForJSon(response);
                if (!result.isSuccess()) {
                    writeJsonStringSet(out, result.getMessages());
                } else {
                    writeJsonString(out, "OK");
                }
                return true;
            }
        } else if (path.equals("configure/keys")) {
            // When keys is missing or blank, null is passed to getConfigs instead of a list;
            // otherwise the comma-split list is used.
            List<String> inputList = null;
            String keys = request.getParameter("keys");
            if (keys != null && !keys.trim().isEmpty()) {
                inputList = Arrays.asList(keys.split(","));
            }
            // Only keys whose lookup succeeded are listed, and their values are dropped.
            List<String> outputList = new ArrayList<>();
            for (IGetConfigExportResult r : server.getAdminSettingsExport().getConfigs(inputList)) {
                if (r.isSuccess()) {
                    outputList.add(r.getKey());
                }
            }
            NIOOutputStream out = prepareResponseForJSon(response);
            writeJsonStringSet(out, outputList);
            return true;
        }

        // Reached for unknown paths and for POST-only paths called with another method.
        return false;
    }

    /**
     * Returns TRUE when a response was written and null otherwise, never FALSE; a missing or empty
     * cpid or a null manager yields null before the path is examined.
     */
    protected Boolean handleFTP(String path, Request request, Response response, final LocalSmartChargingManager localSmartChargingManager) throws IOException {
        String cpid = request.getParameter("cpid");
        if (cpid == null || cpid.isEmpty()) {
            return null;
        }
        if (localSmartChargingManager == null) {
            return null;
        }
        if (path.equals("content")) {
            List<String> files = localSmartChargingManager.getFTPContent(cpid);
            NIOOutputStream out = prepareResponseForJSon(response);
            writeJsonStringSet(out, files);
            return true;
        } else {
            // The filename is read once for both get and delete and is passed on even when absent.
            String filename = request.getParameter("filename");
            if (path.equals("get")) {
                File file = localSmartChargingManager.getFTPContent(cpid, filename);
                // When the manager finds no file, nothing is written and the method falls through
                // to null.
                if (file != null) {
                    sendFile(response, file);
                    return true;
                }
            } else if (path.equals("delete")) {
                localSmartChargingManager.deleteFTPContent(cpid, filename);
                NIOOutputStream out = prepareResponseForJSon(response);
                writeJsonString(out, "OK");
                return true;
            } else if (path.equals("clear")) {
                localSmartChargingManager.clearFTPContent(cpid);
                NIOOutputStream out = prepareResponseForJSon(response);
                writeJsonString(out, "OK");
                return true;
            }
        }
        return null;
    }

    /**
     * Returns TRUE or null, never FALSE. The TLSManager is fetched once and captured by the upload
     * callbacks below.
     */
    protected Boolean handleSSL(String path, Request request, Response response) throws IOException {
        final TLSManager tlsManager = server.getTlsManager();
        if (path.equals("providers")) {
            NIOOutputStream out = prepareResponseForJSon(response);
            writeJsonStringSet(out, tlsManager.findProviders());
            return true;
        }
        if (path.equals("keyStoreTypes")) {
            NIOOutputStream out = prepareResponseForJSon(response);
            Set<String> values = tlsManager.findSSLServices("KeyStore");
            writeJsonStringSet(out, values);
            return true;
        }
        if (path.equals("trustStoreTypes")) {
            NIOOutputStream out = prepareResponseForJSon(response);
            // The KeyStore service names are added into the set returned for CertStore, so the
            // answer is the union of both service types.
            Set<String> values = tlsManager.findSSLServices("CertStore");
            values.addAll(tlsManager.findSSLServices("KeyStore"));
            writeJsonStringSet(out, values);
            return true;
        }
        if (path.equals("ciphers")) {
            NIOOutputStream out = prepareResponseForJSon(response);
            Set<String> values = tlsManager.findSSLServices("Cipher");
            writeJsonStringSet(out, values);
            return true;
        }
        if (path.equals("signatures")) {
            NIOOutputStream out = prepareResponseForJSon(response);
            Set<String> values = tlsManager.findSSLServices("Signature");
            writeJsonStringSet(out, values);
            return true;
        }
        if (path.equals("trustManagerFactories")) {
            NIOOutputStream out = prepareResponseForJSon(response);
            Set<String> values = tlsManager.findSSLServices("TrustManagerFactory");
            writeJsonStringSet(out, values);
            return true;
        }
        if (path.equals("keyManagerFactories")) {
            NIOOutputStream out = prepareResponseForJSon(response);
            Set<String> values = tlsManager.findSSLServices("KeyManagerFactory");
            writeJsonStringSet(out, values);
            return true;
        }
        // "keys" lists private keys from the key store, "keyscerts" lists public keys from the key
        // store, and "certs" lists public keys from the trust store.
        if (path.equals("keys")) {
            NIOOutputStream out = prepareResponseForJSon(response);
            Set<String> values = tlsManager.findPrivateKeysfromKeyStore();
            writeJsonStringSet(out, values);
            return true;
        }
        if (path.equals("keyscerts")) {
            NIOOutputStream out = prepareResponseForJSon(response);
            Set<String> values = tlsManager.findPublicKeysfromKeyStore();
            writeJsonStringSet(out, values);
            return true;
        }
        if (path.equals("certs")) {
            NIOOutputStream out = prepareResponseForJSon(response);
            Set<String> values = tlsManager.findPublicKeysfromTrustStore();
            writeJsonStringSet(out, values);
            return true;
        }

        if (path.equals("truststore")) {
            // A GET on this and the other upload paths writes nothing and drops to the final
            // return null.
            if (request.getMethod() == Method.GET) {
            } else if (request.getMethod() == Method.POST) {
                // The callback streams the stored file into the trust store; an IOException there
                // is only logged, because true is returned right after the upload call.
                dohandleUploadedFile(request, response, "truststore", new UploadFileHandler() {
                    @Override
                    public void onFileUploaded(File file) {
                        try (FileInputStream in = new FileInputStream(file)) {
                            tlsManager.uploadTrustStore(in);
                        } catch (IOException ex) {
                            log.log(Level.SEVERE, "Unable to upload truststore.", ex);
                        }
                    }
                });
                return true;
            }
        } else if (path.equals("keystore")) {
            if (request.getMethod() == Method.GET) {
            } else if (request.getMethod() == Method.POST) {
                dohandleUploadedFile(request, response, "keystore", new UploadFileHandler() {
                    @Override
                    public void onFileUploaded(File file) {
                        try (FileInputStream in = new FileInputStream(file)) {
                            tlsManager.uploadKeyStore(in);
                        } catch (IOException ex) {
                            log.log(Level.SEVERE, "Unable to upload keystore.", ex);
                        }
                    }
                });
                return true;
            }
        } else if (path.equals("import_tls_config.zip")) {
            if (request.getMethod() == Method.GET) {
            } else if (request.getMethod() == Method.POST) {
                // The uploaded archive is given to importTLS as a stream, and a failure is only
                // logged.
                dohandleUploadedFile(request, response, "keystore", new UploadFileHandler() {
                    @Override
                    public void onFileUploaded(File file) {
                        try (FileInputStream in = new FileInputStream(file)) {
                            tlsManager.importTLS(in);
                        } catch (IOException ex) {
                            log.log(Level.SEVERE, "Unable to import TLS configuration.", ex);
                        }
                    }
                });
                return true;
            }
        } else if (path.equals("export_tls_config.zip")) {
            // The content type and status are set before exportTLS writes the zip straight into
            // the response body.
            if (request.getMethod() == Method.GET) {
                response.setContentType("application/zip");
                response.setStatus(200);
                tlsManager.exportTLS(response.getOutputStream());
                return true;
            }
        } else if (path.equals("import_trust.crt")) {
            if (request.getMethod() == Method.GET) {
            } else if (request.getMethod() == Method.POST) {
                // The alias is checked before the upload runs, so a request without one is
                // rejected without processing the file; it is final so the callback can capture
                // it.
                final String alias = request.getParameter("alias");
                if (alias == null || alias.isEmpty()) {
                    response.sendError(503, "alias not in the parameters");
                    return true;
                }
                dohandleUploadedFile(request, response, "import_trust", new UploadFileHandler() {
                    @Override
                    public void onFileUploaded(File file) {
                        try (FileInputStream in = new FileInputStream(file)) {
                            tlsManager.setTrustCertificate(alias, in);
                        } catch (IOException | CertificateException | KeyStoreException ex) {
                            log.log(Level.SEVERE, "Unable to upload trust certificate.", ex);
                        }
                    }
                });
                return true;
            }
        } else if (path.equals("validate")) {
            if (request.getMethod() == Method.GET) {
                // The validation result goes through writeJsonExtensionObject, which takes the
                // response itself rather than a prepared JSON stream.
                writeJsonExtensionObject(response, tlsManager.validate());
                return true;
            }
        }
        return null;
    }
}
