/*
 * Empty abstract subclass of AbstractStruct that adds no members of its own.
 */
package ru.ZalteVio.JCSP.CStructReader;

public abstract class AbstractDelegatingStruct extends AbstractStruct {
}
