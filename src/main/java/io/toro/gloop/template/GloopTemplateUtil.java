/*
 * Stores the writer and resolver in a context under the fixed keys that GloopTemplate reads back,
 * so it must run before any template executes against that context.
 */
package io.toro.gloop.template;

import io.toro.gloop.engine.GloopExecutionContext;
import io.toro.gloop.template.markup.DefaultHtmlWriter;

public final
class GloopTemplateUtil {

    /**
     * The keys contain no dots, so the context's path lookup resolves each of them in one step.
     */
    static final String WRITER = "gloopHtmlWriter";
    static final String RESOLVER = "gloopTemplateResolver";

    public static
    void prepareContext(GloopExecutionContext context,
                        DefaultHtmlWriter writer,
                        GloopTemplateResolver resolver) {
        context.set(WRITER, writer);
        context.set(RESOLVER, resolver);
    }
}
