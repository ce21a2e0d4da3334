/**
 * Puts every type in this package in the namespace below, with child elements namespace-qualified.
 */
@javax.xml.bind.annotation.XmlSchema(namespace = "urn://Ocpp/Cp/2015/07/signed/", elementFormDefault = javax.xml.bind.annotation.XmlNsForm.QUALIFIED)
package com.solravel.ws.chargepoint15.spectre;
