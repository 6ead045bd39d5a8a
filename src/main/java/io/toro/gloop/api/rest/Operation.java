/*
 * Immutable pair of an HTTP method and a path, which the ad hoc handler mapping joins into a route
 * key.
 */
package io.toro.gloop.api.rest;

public
class Operation {

    private final String method;
    private final String path;

    public Operation(String method,
                     String path) {
        this.method = method;
        this.path = path;
    }

    public String getMethod() {
        return method;
    }

    public String getPath() {
        return path;
    }
}
