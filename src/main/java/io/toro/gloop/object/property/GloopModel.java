/*
 * Named value holder: the name and the extra-properties flag are fixed at construction, while the
 * value stays mutable and is null until setValue is called.
 */
package io.toro.gloop.object.property;

public
class GloopModel {

    private final String name;
    private final boolean allowExtraProperties;
    private Object value;

    public GloopModel(String name,
                      boolean allowExtraProperties) {
        this.name = name;
        this.allowExtraProperties = allowExtraProperties;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
