/*
 * Extends the ad hoc REST handler mapping so that each REST operation it creates is a template
 * operation. Every operation shares the one template resolver given at construction.
 */
package io.toro.gloop.template.web;

import io.toro.gloop.api.rest.Operation;
import io.toro.gloop.service.AbstractGloopService;
import io.toro.gloop.template.GloopTemplateResolver;
import io.toro.gloop.web.GloopAdhocRestHandlerMapping;
import io.toro.gloop.web.GloopRestOperation;

class GloopTemplateAdhocRouteHandlerMapping
extends GloopAdhocRestHandlerMapping {

    private final
    GloopTemplateResolver gloopTemplateResolver;

    /**
     * basePath goes to the superclass unchanged, and the resolver is kept for every operation this
     * mapping later builds.
     */
    GloopTemplateAdhocRouteHandlerMapping(String basePath,
                                          GloopTemplateResolver gloopTemplateResolver) {
        super(basePath);
        this.gloopTemplateResolver = gloopTemplateResolver;
    }

    /**
     * This override turns each service and operation pair into a GloopTemplateOperation, which
     * writes HTML itself rather than handing back a model.
     */
    @Override
    protected
    GloopRestOperation createRestOperation(AbstractGloopService service,
                                           Operation operation) {
        return new GloopTemplateOperation(service,
                                          operation,
                                          gloopTemplateResolver);
    }
}
