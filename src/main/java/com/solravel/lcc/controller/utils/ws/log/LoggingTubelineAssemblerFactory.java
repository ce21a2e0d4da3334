/*
 * Returns a new LoggingTubelineAssembler for every binding ID; the ID itself is ignored.
 */
package com.solravel.lcc.controller.utils.ws.log;

import com.sun.xml.ws.api.BindingID;
import com.sun.xml.ws.api.pipe.TubelineAssembler;
import com.sun.xml.ws.api.pipe.TubelineAssemblerFactory;

public class LoggingTubelineAssemblerFactory extends TubelineAssemblerFactory {

    public LoggingTubelineAssemblerFactory() {
    }

    @Override
    public TubelineAssembler doCreate(BindingID bindingId) {
        return new LoggingTubelineAssembler();
    }

}
