/*
 * Pairs a description string with a link string, both non-null.
 */
package ru.taltavia.faktura.multibank.model

class Link(val describe: String, val link: String)
