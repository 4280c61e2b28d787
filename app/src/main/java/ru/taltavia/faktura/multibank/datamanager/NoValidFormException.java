/*
 * Checked exception that carries only a message, with no fields.
 */
package ru.taltavia.faktura.multibank.datamanager;

public class NoValidFormException extends Exception {

	public NoValidFormException(String message) {
		super(message);
	}

}
