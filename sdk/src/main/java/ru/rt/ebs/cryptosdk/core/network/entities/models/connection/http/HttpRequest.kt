/*
 * Describes one HTTP request, assembled through the nested Builder. The builder starts from a
 * method and an endpoint, then gathers path values, query values, headers, an optional body of
 * type R and multipart parts. build() passes all of these to the constructor. Headers are typed as
 * value lists, but the builder only ever stores one value per key.
 */
package ru.rt.ebs.cryptosdk.core.network.entities.models.connection.http

class HttpRequest<R>(
    val method: HttpMethod,
    val url: ApiEndpoint,
    val paths: Map<String, String>,
    val queries: Map<String, String>,
    val headers: Map<String, List<String>>,
    val body: R?,
    val parts: List<MultiPartBodyPart>
) {

    /**
     * Method and endpoint are fixed when the builder is created. Everything else starts empty, so
     * calling build() at once gives a request with a null body and empty maps and list.
     */
    class Builder<R>(
        private val method: HttpMethod,
        private val url: ApiEndpoint
    ) {

        private var body: R? = null
        private val paths = mutableMapOf<String, String>()
        private val queries = mutableMapOf<String, String>()
        private val headers = mutableMapOf<String, List<String>>()
        private val parts = mutableListOf<MultiPartBodyPart>()

        fun addHeader(key: String, value: String): Builder<R> {
            // Replaces any earlier values for the same key with a one-item list, so repeated calls
            // keep only the last value.
            headers[key] = listOf(value)
            return this
        }

        fun addHeaders(headers: Map<String, String>): Builder<R> {
            // Delegates to addHeader for each entry, so keys that were already set are
            // overwritten.
            headers.forEach { addHeader(key = it.key, value = it.value) }
            return this
        }

        fun addQuery(key: String, value: String): Builder<R> {
            // A repeated key overwrites the old value. For example, addQuery("a","1") followed by
            // addQuery("a","2") leaves a=2.
            queries[key] = value
            return this
        }

        fun addQueries(queries: Map<String, String>): Builder<R> {
            queries.forEach { this.queries[it.key] = it.value }
            return this
        }

        fun setBody(body: R?): Builder<R> {
            this.body = body
            return this
        }

        fun addPaths(paths: Map<String, String>): Builder<R> {
            paths.forEach { this.paths[it.key] = it.value }
            return this
        }

        fun addParts(parts: List<MultiPartBodyPart>): Builder<R> {
            // Parts accumulate in call order and are not deduplicated.
            this.parts.addAll(parts)
            return this
        }

        fun build() = HttpRequest(
            method = method,
            url = url,
            headers = headers,
            body = body,
            queries = queries,
            paths = paths,
            parts = parts
        )

        /**
         * Builders compare equal by method and endpoint alone; body, headers, queries, paths and
         * parts are ignored.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Builder<*>) return false

            if (method != other.method) return false
            if (url != other.url) return false

            return true
        }

        override fun hashCode(): Int {
            // Uses the same two fields as equals, so equal builders hash alike.
            return 31 * method.hashCode() + url.hashCode()
        }

        override fun toString(): String {
            return "Builder(method=$method, url=$url)"
        }
    }
}
