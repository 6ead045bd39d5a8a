/*
 * REST operation that runs a Gloop service as a page. Its execution context gets an HTML writer
 * over the servlet response stream, so the service writes its markup directly. Because the output
 * is already written during execution, the response step only marks the request handled, and the
 * returned model is ignored.
 */
package io.toro.gloop.template.web;

import io.toro.gloop.api.rest.Operation;
import io.toro.gloop.engine.GloopExecutionContext;
import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.service.AbstractGloopService;
import io.toro.gloop.template.GloopTemplateResolver;
import io.toro.gloop.template.GloopTemplateUtil;
import io.toro.gloop.template.markup.DefaultHtmlWriter;
import io.toro.gloop.web.GloopRestOperation;

import java.io.OutputStreamWriter;

import org.springframework.web.context.request.ServletWebRequest;
import org.springframework.web.method.support.ModelAndViewContainer;

class GloopTemplateOperation
extends GloopRestOperation {

    private final
    GloopTemplateResolver gloopTemplateResolver;

    GloopTemplateOperation(AbstractGloopService service,
                           Operation operation,
                           GloopTemplateResolver gloopTemplateResolver) {
        super(service, operation);
        this.gloopTemplateResolver = gloopTemplateResolver;
    }

    /**
     * The copy keeps the same service, operation and resolver, so a clone renders exactly as the
     * original does.
     */
    @Override
    public
    GloopRestOperation clone() {
        return new GloopTemplateOperation(service, operation, gloopTemplateResolver);
    }

    @Override
    protected
    GloopExecutionContext createContext(ServletWebRequest webRequest) throws Exception {
        GloopExecutionContext context = super.createContext(webRequest);
        // The content type is added before the writer is built, so it is in place ahead of any
        // body output. The writer encodes as UTF-8 to match the declared charset.
        webRequest.getResponse().addHeader("Content-Type", "text/html; charset=utf-8");
        GloopTemplateUtil.prepareContext(context,
                                         new DefaultHtmlWriter(
                                                 new OutputStreamWriter(
                                                         webRequest.getResponse().getOutputStream(), "UTF-8"
                                                 )
                                         ),
                                         gloopTemplateResolver);
        return context;
    }

    /**
     * Marking the request handled stops Spring MVC from looking for a view after the template has
     * already written the body.
     */
    @Override
    protected
    void handleResponse(ServletWebRequest webRequest,
                        GloopModel output,
                        ModelAndViewContainer mavContainer) {
        mavContainer.setRequestHandled(true);
    }
}
