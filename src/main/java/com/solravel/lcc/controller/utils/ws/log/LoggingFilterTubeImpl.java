/*
 * Logs each SOAP message that passes through this JAX-WS filter tube, in both directions, and then
 * hands the packet unchanged to the next tube. For every message it logs the direction and the
 * WS-Addressing headers at INFO. It sends fault messages, redacted, to the cumulative event
 * reporter. At FINE it also dumps the whole redacted message body. The client flag only picks the
 * OUT/IN label and the last argument given to the reporter. The static ENABLE_LOGGING switch is
 * read for every message, so it can be turned off at runtime for all instances.
 */
package com.solravel.lcc.controller.utils.ws.log;

import com.solravel.lccl.event.CumulativeEventReporter;
import com.solravel.lccl.util.URLRedaction;
import com.sun.xml.ws.api.SOAPVersion;
import com.sun.xml.ws.api.WSBinding;
import com.sun.xml.ws.api.addressing.AddressingVersion;
import com.sun.xml.ws.api.message.AddressingUtils;
import com.sun.xml.ws.api.message.Header;
import com.sun.xml.ws.api.message.Message;
import com.sun.xml.ws.api.message.Packet;
import com.sun.xml.ws.api.pipe.NextAction;
import com.sun.xml.ws.api.pipe.Tube;
import com.sun.xml.ws.api.pipe.TubeCloner;
import com.sun.xml.ws.api.pipe.helper.AbstractFilterTubeImpl;
import com.sun.xml.ws.api.pipe.helper.AbstractTubeImpl;
import com.sun.xml.ws.api.streaming.XMLStreamWriterFactory;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

public class LoggingFilterTubeImpl extends AbstractFilterTubeImpl {
    /**
     * Volatile so that a change made on one thread is seen by tubes running on other threads
     * without any locking.
     */
    public static volatile boolean ENABLE_LOGGING = true;
    private static final Logger LOG = Logger.getLogger(LoggingFilterTubeImpl.class.getSimpleName());
    private final boolean client;

    protected LoggingFilterTubeImpl(Tube next, boolean client) {
        super(next);
        this.client = client;
    }

    /**
     * Copy constructor used by copy(); client is passed in explicitly and is not read from that.
     */
    protected LoggingFilterTubeImpl(AbstractFilterTubeImpl that, TubeCloner cloner, boolean client) {
        super(that, cloner);
        this.client = client;
    }

    @Override
    public AbstractTubeImpl copy(TubeCloner cloner) {
        // JAX-WS clones tubelines through copy(), so client must be carried over or the clone
        // would log the wrong direction.
        return new LoggingFilterTubeImpl(this, cloner, client);
    }

    @Override
    public NextAction processRequest(Packet request) {
        // Logged before delegating, so the message is captured as it reaches this tube, not after
        // later tubes have handled it.
        logMessage(request, true);
        return super.processRequest(request);
    }

    @Override
    public NextAction processResponse(Packet response) {
        logMessage(response, false);
        return super.processResponse(response);
    }

    private void logMessage(Packet packet, boolean req) {
        if (!ENABLE_LOGGING) {
            return;
        }

        // Returns early so no header lookups or string building happen when INFO is disabled.
        if (!LOG.isLoggable(Level.INFO)) {
            return;
        }
        Message message = packet.getMessage();
        // A packet without a message still leaves a line in the log, so the exchange stays
        // visible.
        if (message == null) {
            LOG.info("SOAP MSG: <none>");
            return;
        }

        WSBinding binding = packet.getBinding();
        AddressingVersion av = binding.getAddressingVersion();
        LOG.info("SOAP MSG: " + (client ? "OUT" : "IN") + " " + (req ? "REQ" : "RES") + " on " + packet.endpointAddress);
        SOAPVersion sv = binding.getSOAPVersion();
        String action = AddressingUtils.getAction(message.getHeaders(), av, sv);
        // The second argument true marks the From header as understood while reading it.
        Header from = message.getHeaders().get(av.fromTag, true);
        String to = AddressingUtils.getTo(message.getHeaders(), av, sv);
        // For requests the Re field prints the literal REQ and does not look up RelatesTo.
        LOG.info(String.format("SOAP MSG: MsgId: %s Re: %s From: %s To: %s Action: %s", AddressingUtils.getMessageID(message.getHeaders(), av, sv), req ? "REQ" : AddressingUtils.getRelatesTo(message.getHeaders(), av, sv), from == null ? "<anon>" : from.getStringContent(), to == null ? "<anon>" : to, action));

        if (message.isFault()) {
            try {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                XMLStreamWriter writer = XMLStreamWriterFactory.create(outputStream, "UTF-8");
                // Writing a Message consumes it, so a copy is serialized and the original can
                // still flow on to the next tube.
                message.copy().writeTo(writer);
                writer.close();
                // Closed before recycling, so the writer goes back to the factory pool fully
                // flushed.
                XMLStreamWriterFactory.recycle(writer);
                String redactedMsg = URLRedaction.redactCredentialsInFreeText(outputStream.toString("UTF-8"));
                // The same redacted text goes into the request slot or the response slot and the
                // other slot gets an empty string; a fault on a server response, for example,
                // gives ("", text, false, true).
                CumulativeEventReporter.getInstance().reportSoapFault(req ? redactedMsg : "", !req ? redactedMsg : "", req, !client);

            } catch (XMLStreamException | UnsupportedEncodingException e) {
                LOG.log(Level.WARNING, "SOAP MSG: failed to log", e);
            }
        }

        // The FINE check runs first so that nothing is serialized when FINE is off; actions
        // containing DataTransfer are skipped, but a message with a null action is still dumped.
        if (LOG.isLoggable(Level.FINE) && (action == null || !action.contains("DataTransfer"))) {
            try {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                XMLStreamWriter writer = XMLStreamWriterFactory.create(outputStream, "UTF-8");
                message.copy().writeTo(writer);
                writer.close();
                XMLStreamWriterFactory.recycle(writer);
                // Empty output is not logged.
                if (outputStream.size() > 0) {
                    String redactedMsg = URLRedaction.redactCredentialsInFreeText(outputStream.toString("UTF-8"));
                    LOG.fine(redactedMsg);
                }
            } catch (XMLStreamException | UnsupportedEncodingException e) {
                LOG.log(Level.WARNING, "SOAP MSG: failed to log", e);
            }
        }
    }

}
