// Stand-in for the Ayla IoT SDK (not served here): items added to and removed from a list.
package com.aylanetworks.aylasdk.change;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ListChange<T> extends Change {
    private final List<T> addedItems;
    private final Set<String> removedIdentifiers;

    public ListChange(List<T> addedItems, Set<String> removedIdentifiers) {
        this.addedItems = Collections.unmodifiableList(addedItems);
        this.removedIdentifiers = Collections.unmodifiableSet(removedIdentifiers);
    }

    public List<T> getAddedItems() {
        return addedItems;
    }

    public Set<String> getRemovedIdentifiers() {
        return removedIdentifiers;
    }

    @Override
    public String toString() {
        return "ListChange(added=" + addedItems + ", removed=" + removedIdentifiers + ")";
    }
}
