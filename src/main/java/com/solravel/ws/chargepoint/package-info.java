/**
 * Binds this package's XML elements, local ones included, to this namespace.
 */
@javax.xml.bind.annotation.XmlSchema(namespace = "urn://Ocpp/Cp/2010/08/", elementFormDefault = javax.xml.bind.annotation.XmlNsForm.QUALIFIED)
package com.solravel.ws.chargepoint;
