/*
 * Binds a service to an operation and runs it for one web request. Request parameters become the
 * context's input, the service runs, and the subclass turns the output into a response or view.
 * The context is closed whether or not the service throws, which flushes every Flushable value it
 * holds.
 */
package io.toro.gloop.web;

import io.toro.gloop.api.rest.Operation;
import io.toro.gloop.engine.GloopEngine;
import io.toro.gloop.engine.GloopExecutionContext;
import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.service.AbstractGloopService;

import org.springframework.web.context.request.ServletWebRequest;
import org.springframework.web.method.support.ModelAndViewContainer;
import org.springframework.web.util.WebUtils;

public abstract
class GloopRestOperation {

    protected final
    AbstractGloopService service;

    protected final
    Operation operation;

    protected GloopRestOperation(AbstractGloopService service,
                                 Operation operation) {
        this.service = service;
        this.operation = operation;
    }

    @Override
    public abstract
    GloopRestOperation clone();

    public
    void handle(ServletWebRequest webRequest,
                ModelAndViewContainer mavContainer) throws Exception {
        GloopExecutionContext context = createContext(webRequest);
        try {
            // If the service throws, handleResponse is skipped, but the finally block still closes
            // the context.
            handleResponse(webRequest, GloopEngine.runService(service, context), mavContainer);
        }
        finally {
            context.close();
        }
    }

    protected
    GloopExecutionContext createContext(ServletWebRequest webRequest) throws Exception {
        // The input is named after the service, so a service named hello with ?name=Grace stores
        // hello_input mapped to {name=Grace}, which is readable as hello_input.name.
        GloopModel input = new GloopModel(service.getName() + "_input", true);
        // The empty prefix takes every parameter; a single value is stored as a String and a
        // repeated one as a String array.
        input.setValue(WebUtils.getParametersStartingWith(webRequest.getRequest(), ""));
        return new GloopExecutionContext(input);
    }

    protected abstract
    void handleResponse(ServletWebRequest webRequest,
                        GloopModel output,
                        ModelAndViewContainer mavContainer);
}
