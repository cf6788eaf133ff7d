package org.ksoap2.serialization;

/**
 * Small working replacement for ksoap2 (which no registry here serves): one named request value.
 */
public class PropertyInfo {
    String name;
    Object value;

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
