/*
 * File store that persists extension requests as JSON, one file per index under the store
 * directory. It reads and writes through the static parse and serialize of
 * AbstractJsonExtensionRequest, using the class given at construction.
 */
package com.solravel.lccl.util;

import com.solravel.lccl.extensions.AbstractJsonExtensionRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class JsonExtensionStore<T extends AbstractJsonExtensionRequest<T>> extends AbstractFileStore<T> {

    private final Class<T> cl;

    public JsonExtensionStore(File dir, String name, Class<T> cl) {
        super(name, dir);
        this.cl = cl;
    }

    @Override
    protected File getFile(int index) {
        // Example: name "devices" and index 3 give "devices.3.json.store" inside dir.
        return new File(dir, name + "." + index + ".json.store");
    }

    @Override
    protected T read(File file) throws Exception {
        // Parse failures propagate to the caller, and the stream is closed either way.
        FileInputStream in = new FileInputStream(file);
        try {
            return AbstractJsonExtensionRequest.parse(in, cl);
        } finally {
            in.close();
        }
    }

    @Override
    protected void write(T object, File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            AbstractJsonExtensionRequest.serialize(out, object);
        } finally {
            out.close();
        }
    }

}
