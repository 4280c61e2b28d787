/*
 * Pairs each content-type constant with the text kept in its type property.
 */
package ru.taltavia.faktura.multibank.util.stub.interceptor

enum class ContentTypes(val type: String) {
    APPLICATION_JSON("application/json"),
    APPLICATION_URLENCODED("Content-Type:application/x-www-form-urlencoded")

}
