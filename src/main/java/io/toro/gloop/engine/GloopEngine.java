/*
 * Single entry point that runs a service against a context by calling its execute method and
 * returning the output model.
 */
package io.toro.gloop.engine;

import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.service.AbstractGloopService;

public final
class GloopEngine {

    public static
    GloopModel runService(AbstractGloopService service,
                          GloopExecutionContext context) throws Exception {
        return service.execute(context);
    }
}
