/*
 * Empty abstract subclass of AbstractStruct, the common parent of StringArrayStruct and
 * TripleFieldStruct.
 */
package ru.ZalteVio.JCSP.CStructReader;

public abstract class AbstractFieldStruct extends AbstractStruct {
}
