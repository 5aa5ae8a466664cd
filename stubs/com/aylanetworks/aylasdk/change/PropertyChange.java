// Stand-in for the Ayla IoT SDK (not served here): a new value of one device property.
package com.aylanetworks.aylasdk.change;

import java.util.Set;

public class PropertyChange extends FieldChange {
    private final String propertyName;
    private final Object value;

    public PropertyChange(String propertyName, Set<String> changedFieldNames, Object value) {
        super(changedFieldNames);
        this.propertyName = propertyName;
        this.value = value;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "PropertyChange(" + propertyName + "=" + value + ", " + getChangedFieldNames() + ")";
    }
}
