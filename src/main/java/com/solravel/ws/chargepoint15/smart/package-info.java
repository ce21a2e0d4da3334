/**
 * Puts this package's XML elements in the given namespace, with qualified element names.
 */
@javax.xml.bind.annotation.XmlSchema(namespace = "urn://Ocpp/Cp/2013/09/", elementFormDefault = javax.xml.bind.annotation.XmlNsForm.QUALIFIED)
package com.solravel.ws.chargepoint15.smart;
