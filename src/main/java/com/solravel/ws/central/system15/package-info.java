/**
 * Places this package's schema types in the given namespace and namespace-qualifies their
 * elements.
 */
@javax.xml.bind.annotation.XmlSchema(namespace = "urn://Ocpp/Cs/2012/06/", elementFormDefault = javax.xml.bind.annotation.XmlNsForm.QUALIFIED)
package com.solravel.ws.central.system15;
