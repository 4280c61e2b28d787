/*
 * Marker interface with no members, so implementing it only flags a type.
 */
package ru.taltavia.faktura.multibank.ui

interface IMayPopBackStackMoreThanOnce
