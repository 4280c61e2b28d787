/*
 * Checked exception that carries only a message string, nothing else.
 */
package ru.taltavia.faktura.multibank.datamanager;

public class NoPayAccountsException extends Exception {

	public NoPayAccountsException(String message) {
		super(message);
	}

}
