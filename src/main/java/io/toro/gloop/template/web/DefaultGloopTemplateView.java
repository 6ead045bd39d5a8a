/*
 * Concrete Spring view for a resolved Gloop template that sends its HTML straight into the servlet
 * response body.
 */
package io.toro.gloop.template.web;

import io.toro.gloop.template.GloopTemplate;
import io.toro.gloop.template.GloopTemplateResolver;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

final
class DefaultGloopTemplateView extends GloopTemplateView {

    DefaultGloopTemplateView(GloopTemplate template,
                             GloopTemplateResolver resolver) {
        super(template, resolver);
    }

    @Override
    protected void renderMergedTemplateModel(Map<String, Object> map,
                                             HttpServletRequest httpServletRequest,
                                             HttpServletResponse httpServletResponse) throws Exception {
        // The header is set before the template writes any body bytes, and the response stream is
        // closed once rendering returns.
        httpServletResponse.setHeader("Content-Type", "text/html; charset=utf-8");
        render(map, httpServletResponse.getOutputStream());
        httpServletResponse.getOutputStream().close();
    }
}
