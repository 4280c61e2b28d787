/*
 * Holds an empty class with no members.
 */
package ru.taltavia.faktura.multibank.util.rbiUtils

class RbiCryptoSdkConfig
