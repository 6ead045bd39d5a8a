/*
 * Base for runnable services: a mutable name plus an execute method that subclasses implement to
 * produce an output model from a shared execution context.
 */
package io.toro.gloop.service;

import io.toro.gloop.engine.GloopExecutionContext;
import io.toro.gloop.object.property.GloopModel;

public abstract
class AbstractGloopService {

    private String name;

    protected AbstractGloopService(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public abstract
    GloopModel execute(GloopExecutionContext context) throws Exception;
}
