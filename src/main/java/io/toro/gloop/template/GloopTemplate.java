/*
 * Renders template markup into the writer stored in the execution context. A plain ${path} is
 * replaced by the HTML-escaped context value at that path. An ${include name} runs the named
 * template, found through the context's resolver, against the same context, so its output goes to
 * the same writer.
 */
package io.toro.gloop.template;

import io.toro.gloop.engine.GloopEngine;
import io.toro.gloop.engine.GloopExecutionContext;
import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.service.AbstractGloopService;
import io.toro.gloop.template.markup.DefaultHtmlWriter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public
class GloopTemplate
extends AbstractGloopService {

    /**
     * Group 1 marks an include and group 2 is the body; the lazy match makes ${a}${b} two matches
     * rather than one.
     */
    private static final Pattern EXPRESSION = Pattern.compile("\\$\\{(include )?(.+?)}");

    private final String markup;

    public GloopTemplate(String name,
                         String markup) {
        super(name);
        this.markup = markup;
    }

    @Override
    public
    GloopModel execute(GloopExecutionContext context) throws Exception {
        DefaultHtmlWriter writer = (DefaultHtmlWriter) context.get(GloopTemplateUtil.WRITER);
        Matcher matcher = EXPRESSION.matcher(markup);
        int end = 0;
        while (matcher.find()) {
            // Copies the literal markup between the end of the previous match and the start of
            // this one.
            writer.write(markup, end, matcher.start() - end);
            if (matcher.group(1) == null) {
                writer.writeText(context.get(matcher.group(2)));
            }
            else {
                GloopEngine.runService(((GloopTemplateResolver) context.get(GloopTemplateUtil.RESOLVER))
                        .resolveTemplate(matcher.group(2)), context);
            }
            end = matcher.end();
        }
        // Writes the tail after the last match; when nothing matched, this is the whole markup.
        writer.write(markup.substring(end));
        return null;
    }
}
