// Stand-in for Koin 1.0's org.koin.core.scope.Scope, which no registry serves.
package org.koin.core.scope

/** A named scope a request may name; the app declares no scoped definitions. */
class Scope(val id: String)
