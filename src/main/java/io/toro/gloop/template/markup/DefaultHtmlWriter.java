/*
 * Writer filter that passes raw markup through unchanged and adds writeText, which HTML-escapes a
 * value's string form and writes nothing for null.
 */
package io.toro.gloop.template.markup;

import java.io.FilterWriter;
import java.io.IOException;
import java.io.Writer;

import org.springframework.web.util.HtmlUtils;

public
class DefaultHtmlWriter
extends FilterWriter {

    public DefaultHtmlWriter(Writer out) {
        super(out);
    }

    public void writeText(Object value) throws IOException {
        if (value != null) {
            write(HtmlUtils.htmlEscape(String.valueOf(value)));
        }
    }
}
