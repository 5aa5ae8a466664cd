package org.kodein.type;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * kaverit's TypeReference (same class, constructor and getter), declared public: kaverit marks it
 * {@code @PublishedApi internal}, and Kotlin lets no public class extend an internal one. Captures the
 * type argument of a subclass through its generic superclass.
 */
public abstract class TypeReference<T> {
    private final Type superType;

    public TypeReference() {
        Type type = getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) throw new RuntimeException("Invalid TypeToken; must specify type parameters");
        superType = ((ParameterizedType) type).getActualTypeArguments()[0];
    }

    public final Type getSuperType() {
        return superType;
    }
}
