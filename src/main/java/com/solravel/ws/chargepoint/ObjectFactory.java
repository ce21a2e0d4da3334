package com.solravel.ws.chargepoint;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Registry for the JAXB classes of this package; the service implementations name it in
 * {@code @XmlSeeAlso}. The messages travel as the wrapper elements the service interface
 * declares, so no element factory methods are needed.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.solravel.ws.chargepoint
     */
    public ObjectFactory() {
    }

}
