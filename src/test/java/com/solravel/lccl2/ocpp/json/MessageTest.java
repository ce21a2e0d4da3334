package com.solravel.lccl2.ocpp.json;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * An OCPP-J CALL frame read into a Message and written back keeps its type, id, action and payload.
 */
public class MessageTest {

    @Test
    public void callFrameSurvivesDeserializeAndSerialize() throws Exception {
        String frame = "[2,\"19223201\",\"BootNotification\",{\"chargePointVendor\":\"VendorX\",\"chargePointModel\":\"SingleSocketCharger\"}]";

        Message message = Message.deserialize(frame);

        assertEquals(Message.MESSAGE_TYPE_CALL, message.getMessageTypeId());
        assertEquals("19223201", message.getUniqueId());
        assertEquals("BootNotification", message.getAction());
        assertEquals("VendorX", message.getPayLoad().get("chargePointVendor").getTextValue());
        // Serializing must give back the exact input frame, so field order and the lack of
        // whitespace both matter.
        assertEquals(frame, Message.serialize(message));
    }
}
