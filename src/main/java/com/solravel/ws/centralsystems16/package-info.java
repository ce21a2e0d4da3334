/**
 * Puts this package's JAXB types in one namespace, with qualified elements.
 */
@javax.xml.bind.annotation.XmlSchema(namespace = "urn://Ocpp/Cs/2015/10/", elementFormDefault = javax.xml.bind.annotation.XmlNsForm.QUALIFIED)
package com.solravel.ws.centralsystems16;
