package com.solravel.ws.chargepoint15.spectre;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * The registry named by the services' {@code @XmlSeeAlso}. The request and response types
 * are bound through the service operations, so no factory method is needed here.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * JAXB instantiates the registry through this public no-argument constructor.
     */
    public ObjectFactory() {
    }

}
