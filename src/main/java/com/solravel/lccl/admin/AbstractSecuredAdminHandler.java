/*
 * Gates admin HTTP requests behind HTTP Basic credentials before passing them to subclasses
 * through doSecuredService. The constructor reads two credential pairs from the profile settings:
 * the main admin pair and a landing pair. The landing pair and the localhost bypass are only
 * enabled for the TNM vendor filter. The final doService answers the "authenticate" and
 * "authenticate_landing" probes itself. Any other path must pass checkAuthorization with either
 * pair first. Local-host detection caches the machine address in static fields shared by all
 * instances.
 */
package com.solravel.lccl.admin;

import com.solravel.lccl.IServer;
import com.solravel.lccl.extensions.EVendorConfigFilter;
import com.solravel.lccl.network.NetworkConfigurator;
import com.sun.xml.messaging.saaj.util.Base64;

import java.net.InetAddress;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.logging.Level;

import org.glassfish.grizzly.http.server.Request;
import org.glassfish.grizzly.http.server.Response;

public abstract class AbstractSecuredAdminHandler<T extends IServer> extends AbstractHTTPHandler<T> {

    /**
     * Double-checked lazy cache of the machine's own address; volatile makes the value set under
     * the lock visible to other threads, and hostAddress stays loopback until the first lookup.
     */
    private static volatile InetAddress cachedLocalHost = null;
    private static volatile String hostAddress = "127.0.0.1";
    private static Object cachedLocalHostLock = new Object();

    protected final boolean secured;
    protected final String username;
    protected final String password;
    
    protected final boolean securedlanding;
    protected final String usernamelanding;
    protected final String passwordlanding;


    /**
     * When true, requests judged local skip every credential check, for both probes and protected
     * paths.
     */
    protected final boolean shouldAllowLocalhost;

    public AbstractSecuredAdminHandler(T server) {
        super(server);

        secured = server.getConfigProfileSettings().isAdminWebSecured();
        username = server.getConfigProfileSettings().getAdminWebSecuredUsername();
        password = server.getConfigProfileSettings().getAdminWebSecuredPassword();

        // For any vendor other than TNM, landing security and the localhost bypass are off and the
        // landing credentials are empty strings.
        boolean isVendorTNM = EVendorConfigFilter.fromValue(server.getConfigProfileSettings().getVendorConfigFilter()) == EVendorConfigFilter.TNM;
        securedlanding = isVendorTNM ? server.getConfigProfileSettings().isAdminWebLandingTnmSecured() : false;
        usernamelanding = isVendorTNM ? server.getConfigProfileSettings().getAdminWebLandingTnmSecuredUsername() : "";
        passwordlanding = isVendorTNM ? server.getConfigProfileSettings().getAdminWebLandingTnmSecuredPassword() : "";
        shouldAllowLocalhost = isVendorTNM ? server.getConfigProfileSettings().isAdminWebSecuredShouldallowLocalhost() : false;
    }

    /**
     * Addresses starting with "127." pass at once without a lookup; others are compared
     * case-insensitively to the machine's address. A failed lookup is logged, counts as not local,
     * and is retried on the next call because the cache stays null.
     */
    protected static boolean isFromLocalHost(Request request) {
        String remoteHost = request.getRemoteAddr();
        if (remoteHost != null && remoteHost.startsWith("127.")) {
            return true;
        }
        try {
            if (cachedLocalHost == null) {
                synchronized (cachedLocalHostLock) {
                    if (cachedLocalHost == null) {
                        cachedLocalHost = NetworkConfigurator.getLocalHost();
                        hostAddress = cachedLocalHost.getHostAddress();
                    }
                }
            }
            if (remoteHost != null && remoteHost.equalsIgnoreCase(hostAddress)) {
                return true;
            }
        } catch (UnknownHostException ex) {
            log.log(Level.SEVERE, "Couldn't determine the host address ??", ex);
        }
        return false;
    }

    /**
     * A 401 with a Basic challenge makes browsers prompt for credentials.
     */
    private static void makeUnauthorized(Response response) {
        response.setStatus(401);// Unauthorized
        response.setHeader("WWW-Authenticate", "Basic realm=\"realm\"");
    }

    @Override
    protected final boolean doService(Response response, Request request, String path, URI requestUri, String queryString) throws Exception {
        // The probe answers 200 when security is off or the credentials match, 500 when the header
        // is missing or the credentials are wrong, and 401 only if something throws, such as
        // decoding.
        if (path.equals("authenticate")) {
            if (!secured) {
                response.setContentType("text/plain");
                response.setStatus(200);
                return true;
            }

            try {
                if (shouldAllowLocalhost && isFromLocalHost(request)) {
                    response.setContentType("text/plain");
                    response.setStatus(200);
                    return true;
                }
                String auth = request.getHeader("authorization");
                if (auth == null || auth.isEmpty()) {
                    response.setContentType("text/plain");
                    response.setStatus(500);
                    return true;
                }
                // Strips the first "Basic " or "basic " prefix, leaving the Base64 part.
                auth = auth.replaceFirst("[Bb]asic ", "");

                String userColonPass = Base64.base64Decode(auth);
                // Exactly two parts are required: "admin:pw" gives ["admin","pw"], but "admin:"
                // gives one part because split drops trailing empty strings, and "a:b:c" gives
                // three, so both are refused.
                String[] splitted = userColonPass.split(":");
                if (splitted.length != 2 || !authenticate(splitted[0], splitted[1], false)) {
                    response.setContentType("text/plain");
                    response.setStatus(500);
                } else {
                    response.setContentType("text/plain");
                    response.setStatus(200);
                }
                return true;

            } catch (Throwable t) {
                log.log(Level.SEVERE, "", t);
                makeUnauthorized(response);
                return true;
            }
        }
        
        
        // Same probe as above, but gated by securedlanding and checked against the landing pair.
        if (path.equals("authenticate_landing")) {
            if (!securedlanding) {
                response.setContentType("text/plain");
                response.setStatus(200);
                return true;
            }

            try {
                if (shouldAllowLocalhost && isFromLocalHost(request)) {
                    response.setContentType("text/plain");
                    response.setStatus(200);
                    return true;
                }
                String auth = request.getHeader("authorization");
                if (auth == null || auth.isEmpty()) {
                    response.setContentType("text/plain");
                    response.setStatus(500);
                    return true;
                }
                auth = auth.replaceFirst("[Bb]asic ", "");
                
                String userColonPass = Base64.base64Decode(auth);
                String[] splitted = userColonPass.split(":");
                if (splitted.length != 2 || !authenticate(splitted[0], splitted[1], true)) {
                    response.setContentType("text/plain");
                    response.setStatus(500);
                } else {
                    response.setContentType("text/plain");
                    response.setStatus(200);
                }
                return true;

            } catch (Throwable t) {
                log.log(Level.SEVERE, "", t);
                makeUnauthorized(response);
                return true;
            }
        }

        // A request passes if the main check passes (always when main security is off) or, with
        // landing security on, if the landing pair matches.
        if (!checkAuthorization(request, response, requestUri, false) && !(securedlanding && checkAuthorization(request, response, requestUri, true))) {
            makeUnauthorized(response);
            return true;
        }

        return doSecuredService(response, request, path, requestUri, queryString);
    }

    protected abstract boolean doSecuredService(Response response, Request request, String path, URI requestUri, String queryString) throws Exception;

    /**
     * The flag selects which security setting applies; when that one is off the method returns
     * true without reading any header.
     */
    protected boolean checkAuthorization(Request request, Response response, URI requestUri, Boolean landinglogin) {
        if ((landinglogin && securedlanding) || !landinglogin && secured) {
            if (shouldAllowLocalhost && isFromLocalHost(request)) {
                return true;
            }
            String auth = request.getHeader("authorization");
            if (auth == null || auth.isEmpty()) {
                log.severe("No authorize given " + requestUri);
                makeUnauthorized(response);
                return false;
            }
            auth = auth.replaceFirst("[Bb]asic ", "");

            String userColonPass = Base64.base64Decode(auth);
            String[] splitted = userColonPass.split(":");
            if (splitted.length != 2 || !authenticate(splitted[0], splitted[1], landinglogin)) {
                log.severe("Not authorized on " + requestUri);
                makeUnauthorized(response);
                return false;
            }
        }
        return true;
    }

    /**
     * Plain equality against the stored pair chosen by landinglogin; a null stored value throws
     * from equals.
     */
    protected boolean authenticate(String username, String password, Boolean landinglogin) {
        if(landinglogin)
        {
            return usernamelanding.equals(username) && passwordlanding.equals(password);}
        return this.username.equals(username) && this.password.equals(password);
    }
}
