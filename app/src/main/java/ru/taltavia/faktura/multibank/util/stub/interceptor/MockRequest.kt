/*
 * Ties a last URL section to the raw resource that answers it; equality compares only the section.
 */
package ru.taltavia.faktura.multibank.util.stub.interceptor

data class MockRequest(val lastSectionName: String, val mockResponseJSONFileName: String) {
    override fun equals(other: Any?): Boolean {
        return if (other == null || other !is MockRequest) {
            false
        } else {
            this.lastSectionName == other.lastSectionName
        }
    }
}
