/*
 * Spring view resolver that claims only view names ending in .gtpl and turns them into Gloop
 * template views. Its order value places it among the other resolvers.
 */
package io.toro.gloop.template.web;

import io.toro.gloop.template.GloopTemplate;
import io.toro.gloop.template.GloopTemplateResolver;

import java.util.Locale;

import org.springframework.core.Ordered;
import org.springframework.web.servlet.View;
import org.springframework.web.servlet.ViewResolver;

class GloopTemplateViewResolver
implements ViewResolver, Ordered {

    private final GloopTemplateResolver gloopTemplateResolver;
    private final int order;

    GloopTemplateViewResolver(GloopTemplateResolver gloopTemplateResolver,
                              int order) {
        this.gloopTemplateResolver = gloopTemplateResolver;
        this.order = order;
    }

    @Override
    public View resolveViewName(String viewName, Locale locale) throws Exception {
        // viewName must be non-null. For example, " home.gtpl " trims to "home.gtpl", and its
        // length 9 minus 5 leaves "home" for the lookup.
        viewName = viewName.trim();
        if (viewName.endsWith(".gtpl")) {
            viewName = viewName.substring(0, viewName.length() - ".gtpl".length());
            GloopTemplate template = gloopTemplateResolver.resolveTemplate(viewName);
            // The template is renamed to the lookup name, without the suffix. A null return, for
            // other names or unknown templates, lets Spring try the next resolver.
            if (template != null) {
                template.setName(viewName);
                return new DefaultGloopTemplateView(template, gloopTemplateResolver);
            }
        }
        return null;
    }

    @Override
    public int getOrder() {
        return order;
    }
}
