package ru.ZalteVio.JCP.tools;

/**
 * Base of values with one instance per name, so that they compare with ==.
 */
public abstract class InternedValue {

    protected InternedValue() {
    }

    @Override
    public final boolean equals(Object o) {
        return this == o;
    }

    @Override
    public final int hashCode() {
        return System.identityHashCode(this);
    }
}
