/*
 * Same layout and delegation as LongValueStruct; only getType differs, returning 1.
 */
package ru.ZalteVio.JCSP.CStructReader;

public class TypedLongStruct extends LongValueStruct {

    public TypedLongStruct(long value) {
        super(value);
    }

    public TypedLongStruct() {
        super();
    }

    @Override
    public byte getType() {
        return 1;
    }
}
