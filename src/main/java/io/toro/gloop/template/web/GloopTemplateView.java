/*
 * Base Spring template view that runs a Gloop template as a service, with the Spring model as its
 * input and HTML written to a given stream. Subclasses decide where the stream comes from and call
 * render.
 */
package io.toro.gloop.template.web;

import io.toro.gloop.engine.GloopEngine;
import io.toro.gloop.engine.GloopExecutionContext;
import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.template.GloopTemplate;
import io.toro.gloop.template.GloopTemplateResolver;
import io.toro.gloop.template.GloopTemplateUtil;
import io.toro.gloop.template.markup.DefaultHtmlWriter;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Map;
import java.util.Objects;

import org.springframework.web.servlet.view.AbstractTemplateView;

abstract
class GloopTemplateView extends AbstractTemplateView {

    private final GloopTemplate template;
    private final GloopTemplateResolver resolver;

    GloopTemplateView(GloopTemplate template,
                      GloopTemplateResolver resolver) {
        this.template = Objects.requireNonNull(template, "null template");
        this.resolver = resolver;
        // With macro helpers off, Spring adds no request-context helper entry to the model that is
        // passed to render.
        setExposeSpringMacroHelpers(false);
    }

    protected final
    void render(Map<String, Object> map,
                OutputStream outputStream) throws Exception {
        // The model map becomes the value of an input model named after the template. For example,
        // the template "home" gives "home_input".
        GloopModel inputModel = new GloopModel(template.getName() + "_input", true);
        inputModel.setValue(map);
        GloopExecutionContext context = new GloopExecutionContext(inputModel);
        DefaultHtmlWriter htmlWriter = new DefaultHtmlWriter(new OutputStreamWriter(outputStream, "UTF-8"));
        GloopTemplateUtil.prepareContext(context, htmlWriter, resolver);
        // The context is closed in finally, so it is released whether or not the template run
        // throws.
        try {
            GloopEngine.runService(template, context);
        }
        finally {
            context.close();
        }
    }
}
