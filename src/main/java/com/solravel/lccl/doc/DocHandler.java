/*
 * Serves static documentation under /doc/ from a class loader built once in the constructor. When
 * running from a jar, the loader reads the matching "-site.jar", or else any "-site.jar" in the
 * same directory. When running from a directory, it reads the sibling "site" directory. Each
 * request strips "/doc/" from its path, redirects directory paths to their index.html, and streams
 * the named resource with a content type guessed from the file name, or answers 404. Without a
 * code source the loader stays null, so every file request gets 404.
 */
package com.solravel.lccl.doc;

import com.solravel.lccl.admin.AdminHandler;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.CodeSource;

import javax.activation.MimetypesFileTypeMap;
import javax.ws.rs.core.UriBuilder;

import org.glassfish.grizzly.http.io.NIOOutputStream;
import org.glassfish.grizzly.http.server.HttpHandler;
import org.glassfish.grizzly.http.server.Request;
import org.glassfish.grizzly.http.server.Response;
import org.glassfish.grizzly.http.util.Constants;

public class DocHandler extends HttpHandler {
    private final MimetypesFileTypeMap mimes;
    private URLClassLoader classloader;

    public DocHandler() throws MalformedURLException {
        CodeSource src = DocHandler.class.getProtectionDomain().getCodeSource();
        if (src != null) {
            String st = src.getLocation().toString();
            if (st.endsWith(".jar")) {
                // String.replace changes every ".jar" in the URL, e.g. ".../lccl.jar" becomes
                // ".../lccl-site.jar".
                URL jar = new URL(st.replace(".jar", "-site.jar"));
                try {
                    File f = new File(jar.toURI());
                    if (!f.exists()) {
                        // Fallback when the named site jar is absent. listFiles order is not
                        // specified, so with several candidates the one picked is not fixed.
                        File[] possible = f.getParentFile().listFiles(new FilenameFilter() {
                            @Override
                            public boolean accept(File dir, String name) {
                                return name.endsWith("-site.jar");
                            }
                        });
                        if ((possible != null) && (possible.length > 0)) {
                            jar = possible[0].toURI().toURL();
                        }
                    }
                } catch (URISyntaxException e) {
                    //ignore
                }
                // The loader is created even if no site jar was found; lookups then return null
                // and requests end in 404.
                classloader = new URLClassLoader(new URL[] {jar});
            } else {
                // Resolved against the code-source directory, e.g. ".../target/classes/" gives
                // ".../target/classes/../site/". The trailing slash makes URLClassLoader treat it
                // as a directory.
                URL jar = new URL(st + "../site/");
                classloader = new URLClassLoader(new URL[] {jar});
            }

        }
        mimes = new MimetypesFileTypeMap();
        // This entry lists no extensions, so findMimeType checks ".css" itself.
        mimes.addMimeTypes("text/css");
    }

    @Override
    public void service(Request request, Response response) throws Exception {
        URI baseUri = AdminHandler.getBaseUri(request);
        // The raw request URI is decoded with the default HTTP charset and normalised through
        // UriBuilder before the query is re-attached and resolved against the base URI.
        String originalURI = UriBuilder.fromPath(request.getRequest().getRequestURIRef().
                getOriginalRequestURIBC().
                toString(Constants.DEFAULT_HTTP_CHARSET)).build().toString();
        String queryString = request.getQueryString();
        if (queryString != null) {
            originalURI = originalURI + "?" + queryString;
        }
        response.addHeader("Access-Control-Allow-Origin", "*");
        URI requestUri = baseUri.resolve(originalURI);
        // Every "/doc/" is removed, e.g. "/doc/img/a.png" becomes "img/a.png", which is the
        // resource name relative to the loader root.
        String p = requestUri.getPath().replace("/doc/", "");
        if (p.isEmpty() || p.endsWith("/")) {
            // Directory paths ("/doc/" itself included) are redirected to their index.html, so the
            // browser resolves relative links against the directory.
            response.sendRedirect(requestUri.getPath() + "index.html");
            return;
        }
        if (classloader != null) {
            InputStream u = classloader.getResourceAsStream(p);
            if (u != null) {
                sendFile(response, findMimeType(p), u);
                return;
            }
        }
        // Reached when the loader is null or the resource does not exist.
        response.sendError(404);
    }

    private String findMimeType(String u) {
        // Checked first because the MIME map has no extension mapped to text/css.
        if (u.endsWith(".css")) {
            return "text/css";
        }
        String ret = mimes.getContentType(u);
        if (ret == null) {
            // Used only when the map yields null for the name.
            return "text/plain";
        }
        return ret;
    }

    private void sendFile(Response response, String type, InputStream in) throws IOException {
        // The output stream is taken before the null check, so even the 404 branch has already
        // created it.
        NIOOutputStream out = response.createOutputStream();
        if (in == null) {
            response.setStatus(404);
            return;
        }
        response.setContentType(type);
        response.setStatus(200);
        // Copies in 512-byte chunks until read returns -1, the end of the stream.
        byte[] buffer = new byte[512];
        int read = 0;
        try {
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } finally {
            try {
                // The input is closed even if a write fails; a close error is ignored because the
                // body is already written.
                in.close();
            } catch (IOException e) {
                //ignore
            }
        }

        response.setStatus(200);
    }
}
