package org.ksoap2.serialization;

// SKELETON
public class PropertyInfo {
    public void setName(String name) { }
    public void setValue(Object value) { }
}
