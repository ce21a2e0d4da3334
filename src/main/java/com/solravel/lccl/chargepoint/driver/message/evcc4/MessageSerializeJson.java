package com.solravel.lccl.chargepoint.driver.message.evcc4;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.solravel.lccl.chargepoint.driver.message.IMessage;
import com.solravel.lccl.chargepoint.driver.message.MessageBoot;
import com.solravel.lccl.chargepoint.driver.message.MessageLog;
import com.solravel.lccl.chargepoint.driver.message.MessageRequest;
import com.solravel.lccl.chargepoint.driver.message.MessageResponse;
import com.solravel.lccl.chargepoint.driver.message.MessageTamper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * JSON frames (frame type 0x01). A request is the command object with its "id" added, e.g.
 * {"id":5,"name":"meter"}. A frame carrying an "id" is the response to that request, its "result"
 * (OK, ERROR or DENIED; OK when absent) and the whole object as parameters. Any other frame is a
 * notification named by "name" ("log", "boot" or "tamper") with its data under "value".
 */
public class MessageSerializeJson implements IMessageSerialize {

    private static final Logger LOG = Logger.getLogger(MessageSerializeJson.class.getSimpleName());
    private static final ObjectMapper MAPPER = new ObjectMapper();

    @Override
    public int getType() {
        return 0x01;
    }

    /**
     * The smallest JSON object, "{}".
     */
    @Override
    public int getSizeMin() {
        return 2;
    }

    @Override
    public ArrayList<Integer> encode(MessageRequest message) {
        String command = message.getCommand().trim();
        // The command must be JSON object text. substring(1) drops its opening brace, and the
        // comma is added only when the object has members. With id 5, "{}" gives {"id":5} and
        // {"name":"meter"} gives {"id":5,"name":"meter"}.
        String json = "{\"id\":" + message.getRequestID() + (command.length() > 2 ? "," : "") + command.substring(1);
        ArrayList<Integer> ret = new ArrayList<>();
        for (byte b : json.getBytes(StandardCharsets.UTF_8)) {
            // Masks the signed byte into 0..255, so a byte of -61 is stored as 195.
            ret.add(b & 0xFF);
        }
        return ret;
    }

    /**
     * Null when the payload is not a JSON object this protocol knows.
     */
    @SuppressWarnings("unchecked")
    @Override
    public IMessage decode(ArrayList<Integer> datas) {
        byte[] bytes = new byte[datas.size()];
        for (int i = 0; i < bytes.length; i++) {
            // byteValue keeps the low 8 bits, reversing the mask in encode: 195 becomes -61 again.
            bytes[i] = datas.get(i).byteValue();
        }
        try {
            // Anything other than a JSON object fails here and ends in the catch below. Jackson
            // yields Integer for numbers in int range, and the id test relies on that.
            Map<String, Object> map = MAPPER.readValue(bytes, Map.class);
            if (map.get("id") instanceof Integer) {
                Object result = map.get("result");
                // An unknown result text makes valueOf throw, so the whole frame decodes to null.
                return new MessageResponse((Integer) map.get("id"),
                        result == null ? MessageResponse.EResult.OK : MessageResponse.EResult.valueOf(result.toString()), map);
            }
            Object value = map.get("value");
            // String.valueOf turns a missing name into "null", which falls through to default.
            switch (String.valueOf(map.get("name"))) {
                case "log":
                    return new MessageLog((Map<String, Object>) value);
                case "boot":
                    return new MessageBoot((Map<String, Object>) value);
                case "tamper":
                    return new MessageTamper((Map<String, Object>) value);
                default:
                    return null;
            }
        } catch (Exception e) {
            LOG.log(Level.SEVERE, "Unable to decode frame", e);
            return null;
        }
    }
}
