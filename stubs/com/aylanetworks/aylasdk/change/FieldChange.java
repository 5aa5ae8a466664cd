// Stand-in for the Ayla IoT SDK (not served here): a change of named fields of a device.
package com.aylanetworks.aylasdk.change;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class FieldChange extends Change {
    private final Set<String> changedFieldNames;

    public FieldChange(Set<String> changedFieldNames) {
        this.changedFieldNames = Collections.unmodifiableSet(new LinkedHashSet<>(changedFieldNames));
    }

    public Set<String> getChangedFieldNames() {
        return changedFieldNames;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + changedFieldNames;
    }
}
