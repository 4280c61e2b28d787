/*
 * Captures List<Overlap> as a generic type token for JSON deserialization.
 */
package ru.taltavia.faktura.multibank.storage

import com.google.custom.patched.json.reflect.TypeToken
import ru.taltavia.faktura.multibank.model.Overlap

class OverlapListTypeToken internal constructor() :
    TypeToken<List<Overlap>>()
