/*
 * Marks an empty first page of documents, separate from request failures.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

class EmptyListException : Exception()
