/*
 * Concrete ShortField with no added behaviour; both constructors defer to it.
 */
package ru.ZalteVio.JCSP.CStructReader;

/**
 * The plain 16-bit field.
 */
public class ShortFieldImpl extends ShortField {

    public ShortFieldImpl() {
    }

    public ShortFieldImpl(short value) {
        super(value);
    }
}
