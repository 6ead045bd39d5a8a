/*
 * Holds one request's named variables in a single map, seeded from an input model, and resolves
 * dotted paths through nested maps. Closing the context flushes every stored value that is
 * Flushable, including any writer kept there.
 */
package io.toro.gloop.engine;

import io.toro.gloop.object.property.GloopModel;

import java.io.Flushable;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public
class GloopExecutionContext
implements AutoCloseable {

    private final Map<String, Object> variables = new HashMap<>();

    /**
     * The input model's name becomes a top-level variable, with its value stored as is.
     */
    public GloopExecutionContext(GloopModel input) {
        set(input.getName(), input.getValue());
    }

    public void set(String name,
                    Object value) {
        variables.put(name, value);
    }

    /**
     * Walks each dot-separated key through nested maps, so "a.b" reads variables["a"]["b"]; a step
     * that reaches a non-map value returns null.
     */
    public Object get(String path) {
        Object value = variables;
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<?, ?>) value).get(key);
        }
        return value;
    }

    @Override
    public void close() throws IOException {
        for (Object value : variables.values()) {
            if (value instanceof Flushable) {
                ((Flushable) value).flush();
            }
        }
    }
}
