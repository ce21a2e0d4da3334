/*
 * Gives subclasses one shared Jackson mapper that loads JSON from a URL into a given class,
 * logging and returning null on any read or mapping failure.
 */
package com.solravel.lccl.util;

import java.io.IOException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.codehaus.jackson.map.ObjectMapper;

public abstract class AbstractJsonAdapter {

    private static final Logger LOG = Logger.getLogger(AbstractJsonAdapter.class.getSimpleName());
    private static final ObjectMapper mapper = new ObjectMapper();

    protected static <T> T toObject(URL url, Class<T> clazz){
        try {
            // Jackson's parse and mapping errors are IOExceptions, so malformed JSON also ends in
            // the null return.
            return mapper.readValue(url, clazz);
        } catch (IOException e) {
            LOG.log(Level.SEVERE, String.format("Can't convert %s to %s.class.", url, clazz.getSimpleName()), e);
            return null;
        }
    }
}
