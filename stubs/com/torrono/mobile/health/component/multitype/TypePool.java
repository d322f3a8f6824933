// Stand-in for the MultiType list library's register of item classes and their binders, in the
// order they were registered.
package com.torrono.mobile.health.component.multitype;

import java.util.ArrayList;
import java.util.List;

public class TypePool {

    private final List<Class<?>> classes = new ArrayList<>();
    private final List<ItemViewBinder<?, ?>> binders = new ArrayList<>();

    void register(Class<?> clazz, ItemViewBinder<?, ?> binder) {
        int index = classes.indexOf(clazz);
        if (index >= 0) {
            binders.set(index, binder);
        } else {
            classes.add(clazz);
            binders.add(binder);
        }
    }

    /** The binder of the item's own class, else of the first registered class it belongs to. */
    int firstIndexOf(Object item) {
        int index = classes.indexOf(item.getClass());
        if (index >= 0) {
            return index;
        }
        for (int i = 0; i < classes.size(); i++) {
            if (classes.get(i).isInstance(item)) {
                return i;
            }
        }
        throw new IllegalStateException("no binder registered for " + item.getClass().getName());
    }

    public ItemViewBinder<?, ?> getItemViewBinder(int index) {
        return binders.get(index);
    }
}
