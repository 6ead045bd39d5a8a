/*
 * Sets up a single dispatcher servlet mapped to "/" whose context holds the template view
 * resolver, the ad hoc route mapping and the greeting controller. Both beans share one resolver
 * that reads templates from the classpath under "templates/".
 */
package io.toro.gloop.template.web;

import io.toro.gloop.api.rest.Operation;
import io.toro.gloop.template.GloopTemplateResolver;

import java.io.IOException;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.Ordered;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;
import org.springframework.web.servlet.support.AbstractAnnotationConfigDispatcherServletInitializer;

/**
 * Starts the dispatcher servlet in a servlet container and is its configuration.
 */
@Configuration
@EnableWebMvc
public
class GloopTemplateWebInitializer
extends AbstractAnnotationConfigDispatcherServletInitializer {

    /**
     * A single instance feeds both the view resolver and the route mapping, so both read templates
     * from the same location.
     */
    private final
    GloopTemplateResolver gloopTemplateResolver = new GloopTemplateResolver("templates/");

    @Override
    protected
    Class<?>[] getRootConfigClasses() {
        // Null means no separate root context, so every bean lives in the servlet's own context.
        return null;
    }

    @Override
    protected
    Class<?>[] getServletConfigClasses() {
        // The class registers itself as servlet configuration, and the test builds its context
        // from this same array.
        return new Class<?>[] {GloopTemplateWebInitializer.class, GreetingController.class};
    }

    @Override
    protected
    String[] getServletMappings() {
        return new String[] {"/"};
    }

    @Bean
    GloopTemplateViewResolver gloopTemplateViewResolver() {
        // Highest precedence makes this the first view resolver consulted.
        return new GloopTemplateViewResolver(gloopTemplateResolver, Ordered.HIGHEST_PRECEDENCE);
    }

    @Bean
    GloopTemplateAdhocRouteHandlerMapping gloopTemplateAdhocRouteHandlerMapping() throws IOException {
        GloopTemplateAdhocRouteHandlerMapping mapping =
                new GloopTemplateAdhocRouteHandlerMapping("/gloop", gloopTemplateResolver);
        mapping.setOrder(0);
        // The base path is put in front of the operation path, so the hello template is served at
        // GET /gloop/hello; resolveTemplate can throw IOException, which the bean method declares.
        mapping.addRoute(gloopTemplateResolver.resolveTemplate("hello"), new Operation("GET", "/hello"));
        return mapping;
    }
}
