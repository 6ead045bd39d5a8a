/*
 * Loads templates from the classpath: with the prefix "templates/", the name "hello" reads
 * templates/hello.gtpl as UTF-8 into a new GloopTemplate, and returns null when no such resource
 * exists.
 */
package io.toro.gloop.template;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public
class GloopTemplateResolver {

    private final String prefix;

    public GloopTemplateResolver(String prefix) {
        this.prefix = prefix;
    }

    public
    GloopTemplate resolveTemplate(String name) throws IOException {
        InputStream stream = GloopTemplateResolver.class.getClassLoader()
                .getResourceAsStream(prefix + name + ".gtpl");
        if (stream == null) {
            return null;
        }
        try (stream) {
            return new GloopTemplate(name, new String(stream.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
