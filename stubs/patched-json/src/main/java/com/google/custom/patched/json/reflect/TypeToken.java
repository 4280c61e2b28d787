// Stand-in for com.google.custom.patched.json.reflect.TypeToken (a patched Gson copy no registry
// serves): a subclass captures its type argument, to hand to Gson.fromJson.
package com.google.custom.patched.json.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class TypeToken<T> {
    private final Type type;

    /** Must be created as a direct subclass that names T, e.g. {@code new TypeToken<List<X>>() {}}. */
    protected TypeToken() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)
                || ((ParameterizedType) superclass).getRawType() != TypeToken.class) {
            throw new IllegalStateException("TypeToken must be created as a direct subclass that names its type");
        }
        type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    public final Type getType() { return type; }
}
