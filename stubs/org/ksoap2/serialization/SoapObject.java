package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * Small working replacement for ksoap2 (which no registry here serves): an element with named
 * properties; a property is a SoapObject or, for a leaf, its text.
 */
public class SoapObject {
    final String namespace, name;
    final List<String> names = new ArrayList<>();
    final List<Object> values = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(PropertyInfo info) {
        names.add(info.name);
        values.add(info.value);
        return this;
    }

    public int getPropertyCount() {
        return values.size();
    }

    public Object getProperty(int index) {
        return values.get(index);
    }
}
