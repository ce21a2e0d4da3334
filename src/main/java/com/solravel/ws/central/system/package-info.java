/**
 * QUALIFIED makes child elements carry this namespace too, not only top-level ones.
 */
@javax.xml.bind.annotation.XmlSchema(namespace = "urn://Ocpp/Cs/2010/08/", elementFormDefault = javax.xml.bind.annotation.XmlNsForm.QUALIFIED)
package com.solravel.ws.central.system;
