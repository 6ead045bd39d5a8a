/*
 * Boots the servlet configuration in a mock servlet context and checks rendering end to end
 * through MockMvc. The tests cover escaped output from the controller view, parameters rendered by
 * the ad hoc route, an absent parameter rendering as empty, the view resolver declining names it
 * does not handle, and 404 for a wrong method or an unknown route.
 */
package io.toro.gloop.template.web;

import static org.junit.Assert.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockServletContext;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.support.AnnotationConfigWebApplicationContext;

public class GloopTemplateWebTest {

    /**
     * Expected after the heading in every rendered body.
     */
    private static final String FOOTER = "<p>\u2014 Rendered by Gloop</p>\n";

    private static AnnotationConfigWebApplicationContext context;
    private static MockMvc mockMvc;

    @BeforeClass
    public static void start() {
        context = new AnnotationConfigWebApplicationContext();
        // Reuses the initializer's servlet configuration classes so the test context holds the
        // same beans as the servlet.
        context.register(new GloopTemplateWebInitializer().getServletConfigClasses());
        // The web MVC configuration needs a servlet context to be set before refresh.
        context.setServletContext(new MockServletContext());
        context.refresh();
        mockMvc = MockMvcBuilders.webAppContextSetup(context).build();
    }

    /**
     * Requires status 200, a UTF-8 HTML content type and an exact body match.
     */
    private static void expectHtml(String url, String body) throws Exception {
        mockMvc.perform(get(url))
                .andExpect(status().isOk())
                .andExpect(content().contentType("text/html;charset=utf-8"))
                .andExpect(content().string(body));
    }

    @Test
    public void controllerViewRendersModelEscaped() throws Exception {
        // htmlEscape turns "<b>Zoë</b>" into "&lt;b&gt;Zo&euml;&lt;/b&gt;", so the tags appear as
        // text and the accented letter becomes a named entity.
        expectHtml("/greeting?name=<b>Zo\u00eb</b>", "<h1>Hello, &lt;b&gt;Zo&euml;&lt;/b&gt;!</h1>" + FOOTER);
    }

    @Test
    public void adhocRouteRendersRequestParameters() throws Exception {
        // The query parameter reaches the template through the input model that the route
        // operation builds.
        expectHtml("/gloop/hello?name=Grace", "<h1>Hello, Grace!</h1>" + FOOTER);
    }

    @Test
    public void missingValueWritesNothing() throws Exception {
        // Without the parameter, the path lookup returns null and writeText writes nothing,
        // leaving an empty slot between "Hello, " and "!".
        expectHtml("/gloop/hello", "<h1>Hello, !</h1>" + FOOTER);
    }

    @Test
    public void otherViewNamesAndUnknownTemplatesFallThrough() throws Exception {
        GloopTemplateViewResolver resolver = context.getBean(GloopTemplateViewResolver.class);
        // A name without the .gtpl suffix, or one with no matching resource, makes the resolver
        // return null so other resolvers can run.
        assertNull(resolver.resolveViewName("hello", Locale.ROOT));
        assertNull(resolver.resolveViewName("nope.gtpl", Locale.ROOT));
    }

    @Test
    public void wrongMethodOrUnknownRouteIsNotFound() throws Exception {
        // Only "GET /gloop/hello" is registered, so the POST key and the unknown path find no
        // handler.
        mockMvc.perform(post("/gloop/hello")).andExpect(status().isNotFound());
        mockMvc.perform(get("/gloop/nope")).andExpect(status().isNotFound());
    }
}
