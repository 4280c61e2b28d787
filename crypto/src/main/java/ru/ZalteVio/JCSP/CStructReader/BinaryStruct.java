package ru.ZalteVio.JCSP.CStructReader;

/**
 * A structure made of other fields and structures.
 */
public abstract class BinaryStruct extends AbstractStruct {
}
