/*
 * Holds a contact whose phone is required and whose other fields are optional. The secondary
 * constructors set every field they leave out to null, so favor is null unless the full
 * constructor is used.
 */
package ru.taltavia.faktura.multibank.model

class UserContact(
    val phone: String,
    val lastName: String?,
    val firstName: String?,
    val email: String?,
    val favor: Boolean?
) {
    constructor(phone: String) : this(phone, null, null, null, null)
    constructor(phone: String, lastName: String?) : this(phone, lastName, null, null, null)
    constructor(phone: String, lastName: String?, firstName: String?) : this(phone, lastName, firstName, null, null)
    constructor(phone: String, lastName: String?, firstName: String?, mail: String?) : this(phone, lastName, firstName, mail, null)
}
