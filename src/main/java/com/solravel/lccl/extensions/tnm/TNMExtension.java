/*
 * Extends the Solravel vendor extension so that, when the license allows it, the charge point's
 * HTTP server also serves a local REST API. addHTTPHandlers installs the parent's handlers first.
 * It then swaps a placeholder plug-and-charge identifier for one built from the serial and hands
 * the server and a JWT handler to the service factories and the request filter. Next it builds a
 * Jersey application from resource and exception-mapping singletons and mounts it under /api
 * through a dispatcher keyed "tnm" and "v1". A fixed local-app token authorizer is exposed for the
 * transaction authorize step.
 */
package com.solravel.lccl.extensions.tnm;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.extensions.HttpHandlerRestApiDispatcher;
import com.solravel.lccl.extensions.solravel.SolravelExtension;
import com.solravel.lccl.extensions.tnm.localapp.mappings.GenericExceptionMapping;
import com.solravel.lccl.extensions.tnm.localapp.mappings.MismatchedInputMapping;
import com.solravel.lccl.extensions.tnm.localapp.mappings.NotFoundMapping;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.AuthApi;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.AuthenticationModeApi;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.ChargingApi;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.ConfigApi;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.DeviceInfoApi;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.InstallerStatusApi;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.SchedulesApi;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.StatusApi;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.TestsApi;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.TransactionsApi;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.UpgradeApi;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.api.WhitelistApi;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.factories.api.AuthApiServiceFactory;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.factories.api.AuthenticationModeApiServiceFactory;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.factories.api.ChargingApiServiceFactory;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.factories.api.ConfigApiServiceFactory;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.factories.api.DeviceInfoApiServiceFactory;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.factories.api.InstallerStatusApiServiceFactory;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.factories.api.SchedulesApiServiceFactory;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.factories.api.StatusApiServiceFactory;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.factories.api.TestsApiServiceFactory;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.factories.api.TransactionsApiServiceFactory;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.factories.api.UpgradeApiServiceFactory;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.factories.api.WhitelistApiServiceFactory;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.helper.JwtAuthFilter;
import com.solravel.lccl.extensions.tnm.localapp.rest.v1.helper.JwtHandler;
import com.solravel.lccl.extensions.tnm.localapp.tokenauthentication.TnmLocalAppTokenAuthentication;
import com.solravel.lccl.transaction.flow.step.IAuthorizeStepExtension;
import com.sun.jersey.api.core.DefaultResourceConfig;
import com.sun.jersey.server.impl.container.WebApplicationProviderImpl;
import com.sun.jersey.server.impl.container.grizzly2.GrizzlyContainer;
import com.sun.jersey.server.impl.container.grizzly2.GrizzlyContainerProvider;
import com.sun.jersey.spi.container.WebApplication;

import java.util.logging.Logger;

import org.glassfish.grizzly.http.server.HttpHandler;
import org.glassfish.grizzly.http.server.HttpServer;

/**
 * Extension for the "com.solravel.tnm" vendor. It builds on the Solravel extension and can add a
 * JWT-protected local REST API under /api, depending on the license.
 */
public class TNMExtension extends SolravelExtension {

    /**
     * Returned by getVendorID and identifies the vendor this extension serves.
     */
    public static final String VENDOR_ID = "com.solravel.tnm";

    @Override
    public String getVendorID() {
        return VENDOR_ID;
    }

    private static final Logger log = Logger.getLogger(TNMExtension.class.getSimpleName());

    /**
     * Created once per extension instance and returned unchanged by every
     * getAuthorizeStepExtension call.
     */
    private final IAuthorizeStepExtension authorizeStepExtension = new TnmLocalAppTokenAuthentication();

    @Override
    public void addHTTPHandlers(ChargePointServer chargePointServer, HttpServer httpServer) {
        // Parent handlers are added first and without condition, so an unlicensed charge point
        // still gets everything the Solravel extension serves, and the rest of this method only
        // adds to that.
        super.addHTTPHandlers(chargePointServer, httpServer);

        // When the license forbids the local API, both the identifier rewrite and the /api mount
        // are skipped.
        if (chargePointServer.getLicense().isTNMWifiRestApiAllowed()) {
            // Replace the "WIFI_REST_API_TOKEN" placeholder identifier with one derived from the serial.
            String chargePointIdentifier = chargePointServer.getConfigProfileSettings().getPlugAndChargeIdentifier();
            // A null identifier and any value other than the placeholder are left unchanged. For
            // example, a serial of 12345 turns the placeholder into LCP12345.
            if (chargePointIdentifier != null && chargePointIdentifier.equals("WIFI_REST_API_TOKEN")) {
                chargePointServer.getConfigProfileSettings()
                        .setPlugAndChargeIdentifier("LCP".concat(chargePointServer.getSerial()));
            }

            // A single JwtHandler is shared: the auth factory gets it here, and the request filter
            // gets the same instance through JwtAuthFilter.init.
            JwtHandler handler = new JwtHandler(chargePointServer);
            // Every factory is given the server before the resource singletons below are
            // constructed. Those resources fetch their delegates from these factories in their
            // field initializers.
            AuthApiServiceFactory.registerServer(chargePointServer);
            AuthApiServiceFactory.registerJwtHandler(handler);
            AuthenticationModeApiServiceFactory.registerServer(chargePointServer);
            ChargingApiServiceFactory.registerServer(chargePointServer);
            ConfigApiServiceFactory.registerServer(chargePointServer);
            StatusApiServiceFactory.registerServer(chargePointServer);
            TransactionsApiServiceFactory.
                    registerServer(chargePointServer);
            UpgradeApiServiceFactory.registerServer(chargePointServer);
            WhitelistApiServiceFactory.registerServer(chargePointServer);
            SchedulesApiServiceFactory.registerServer(chargePointServer);
            DeviceInfoApiServiceFactory.registerServer(chargePointServer);
            InstallerStatusApiServiceFactory.registerServer(chargePointServer);
            TestsApiServiceFactory.registerServer(chargePointServer);

            // The filter is configured below only by class name, so Jersey creates the instance
            // itself. The handler and the server reach it through this static init, which runs
            // before the application is initiated.
            JwtAuthFilter.init(handler, chargePointServer);
            GrizzlyContainerProvider containerProvider = new GrizzlyContainerProvider();
            DefaultResourceConfig rc = new DefaultResourceConfig();
            // This Jersey 1 property installs JwtAuthFilter as a container request filter for
            // every resource in this application. The resources then check roles through
            // SecurityContext.isUserInRole.
            rc.getProperties().put("com.sun.jersey.spi.container.ContainerRequestFilters",
                    "com.solravel.lccl.extensions.tnm.localapp.rest.v1.helper.JwtAuthFilter");
            // Resources are added as singletons, so one instance of each, with its delegate,
            // serves all requests.
            rc.getSingletons().add(new AuthApi());
            rc.getSingletons().add(new AuthenticationModeApi());
            rc.getSingletons().add(new ChargingApi());
            rc.getSingletons().add(new ConfigApi());
            rc.getSingletons().add(new StatusApi());
            rc.getSingletons().add(new DeviceInfoApi());
            rc.getSingletons().add(new TransactionsApi());
            rc.getSingletons().add(new UpgradeApi());
            rc.getSingletons().add(new WhitelistApi());
            rc.getSingletons().add(new SchedulesApi());
            rc.getSingletons().add(new InstallerStatusApi());
            rc.getSingletons().add(new TestsApi());
            // The mappers turn MismatchedInputException into 400, NotFoundException into 404 and
            // any other Exception into 500, each with an ApiResponseMessage body.
            rc.getSingletons().add(new MismatchedInputMapping());
            rc.getSingletons().add(new NotFoundMapping());
            rc.getSingletons().add(new GenericExceptionMapping());

            WebApplicationProviderImpl webApplicationProvider = new WebApplicationProviderImpl();
            WebApplication wapp = webApplicationProvider.createWebApplication();
            // The web application is initiated with the resource config before the container is
            // created from both.
            wapp.initiate(rc);

            // The container is created as a Grizzly HttpHandler so that it can be held by the
            // dispatcher instead of being added to the server directly.
            GrizzlyContainer container = containerProvider.createContainer(HttpHandler.class, rc, wapp);

            HttpHandlerRestApiDispatcher handlerRestAPI = new HttpHandlerRestApiDispatcher(chargePointServer);
            // The container is stored in the dispatcher under the keys "tnm" and "v1", and only
            // the dispatcher is mounted at /api.
            handlerRestAPI.addHandler("tnm", "v1", container);
            httpServer.getServerConfiguration().addHttpHandler(
                    handlerRestAPI,
                    "/api");
            log.info("Added REST api");
        }
    }

    /**
     * Overrides the parent's authorize-step hook with the local-app token authentication created
     * with this extension.
     */
    @Override
    public IAuthorizeStepExtension getAuthorizeStepExtension() {
        return authorizeStepExtension;
    }


}
