/*
 * Maps requests to services registered at runtime and also acts as their handler adapter. Routes
 * are keyed by method, a space, then base path plus operation path, so GET with "/gloop" and
 * "/hello" gives "GET /gloop/hello". A request matches only when its method and lookup path form
 * exactly the same string. The matched operation is cloned for each request, and handle runs it
 * and turns its container into a view or into no view.
 */
package io.toro.gloop.web;

import io.toro.gloop.api.rest.Operation;
import io.toro.gloop.service.AbstractGloopService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.context.request.ServletWebRequest;
import org.springframework.web.method.support.ModelAndViewContainer;
import org.springframework.web.servlet.HandlerAdapter;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.handler.AbstractHandlerMapping;

public abstract
class GloopAdhocRestHandlerMapping
extends AbstractHandlerMapping
implements HandlerAdapter {

    private final String basePath;
    /**
     * A concurrent map lets routes be added while lookups run; adding a route again under the same
     * key replaces the earlier one.
     */
    private final Map<String, GloopRestOperation> routes = new ConcurrentHashMap<>();

    protected GloopAdhocRestHandlerMapping(String basePath) {
        this.basePath = basePath;
    }

    public
    void addRoute(AbstractGloopService service,
                  Operation operation) {
        // For example, addRoute with GET and "/hello" under base path "/gloop" stores the key "GET
        // /gloop/hello".
        routes.put(operation.getMethod() + " " + basePath + operation.getPath(),
                   createRestOperation(service, operation));
    }

    protected abstract
    GloopRestOperation createRestOperation(AbstractGloopService service,
                                           Operation operation);

    @Override
    protected
    Object getHandlerInternal(HttpServletRequest request) {
        // A missing key returns null so the dispatcher tries other mappings; with none matching,
        // POST /gloop/hello and GET /gloop/nope end as 404.
        GloopRestOperation operation = routes.get(request.getMethod() + " " + initLookupPath(request));
        // Hands each request a clone instead of the stored instance.
        return operation == null ? null : operation.clone();
    }

    @Override
    public
    boolean supports(Object handler) {
        return handler instanceof GloopRestOperation;
    }

    @Override
    public
    ModelAndView handle(HttpServletRequest request,
                        HttpServletResponse response,
                        Object handler) throws Exception {
        ModelAndViewContainer mavContainer = new ModelAndViewContainer();
        ((GloopRestOperation) handler).handle(new ServletWebRequest(request, response), mavContainer);
        // A request marked as handled has already written its response, so null tells the
        // dispatcher to render no view; otherwise the container's view name and model are
        // rendered.
        return mavContainer.isRequestHandled() ? null
                : new ModelAndView(mavContainer.getViewName(), mavContainer.getModel());
    }

    @Override
    public
    long getLastModified(HttpServletRequest request,
                         Object handler) {
        // Returning -1 means no last-modified time is offered for these handlers.
        return -1;
    }
}
