/*
 * JAXB-bound empty reply to a diagnostics status notification; it has no fields, so it marshals to
 * an empty element.
 */
package com.solravel.ws.centralsystems16;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DiagnosticsStatusNotificationResponse")
public class DiagnosticsStatusNotificationResponse {

}
