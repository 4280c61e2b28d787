/*
 * Models paperless document packages: each package holds documents, and each document holds client
 * and employee signers. Status strings are kept private and converted to enum values on every read
 * by the matching parse function. Any string that is not listed becomes UNKNOWN. Signer status
 * strings are lowercase, while document and package status strings are uppercase, and every match
 * is exact and case-sensitive.
 */
package ru.taltavia.faktura.multibank.model

data class PaperlessPackagesDocs(val packages: List<PaperlessPackage>) {

    data class PaperlessPackage(
        val name: String,
        val guid: String,
        private val status: String,
        val documents: List<PaperlessDoc>,
        val createdDate: String,
        val documentCount : Int/*количество документов в пачке*/
    ) {

        /**
         * Recomputed on each access rather than stored, so a status missing from PackageStatus
         * (for example lowercase "annuled", which does not match "ANNULED") gives UNKNOWN instead
         * of an error.
         */
        val packageStatus: PackageStatus
            get() = PackageStatus.parse(status)

    }

    data class PaperlessDoc(
        val guid: String,
        val name: String,
        private val status: String,
        val clientSigners: List<ClientSigner>,
        val employeeSigners: List<EmployeeSigner>
    ) {

        /**
         * DocStatus lists SEND_LINK and PREPARED, which PackageStatus lacks, and has no ANNULED,
         * so document and package states use separate parsers.
         */
        enum class DocStatus(val status: String) {
            SIGNED("SIGNED"),
            SEND_LINK("SEND_LINK"),
            CANCELED("CANCELED"),
            PREPARED("PREPARED"),
            WAIT_SIGN("WAIT_SIGN"),
            ERROR_SIGN("ERROR_SIGN"),
            ERROR_SEND("ERROR_SEND"),
            SIGNED_PAPER("SIGNED_PAPER"),
            UNKNOWN("UNKNOWN");

            companion object {
                fun parse(status: String): DocStatus {
                    // Scans the constants in order and compares the raw string exactly; the
                    // literal "UNKNOWN" also matches its own constant.
                    return values().firstOrNull { it.status == status } ?: UNKNOWN
                }
            }
        }

        val docStatus: DocStatus
            get() = DocStatus.parse(status)
    }

    /**
     * The abstract getters expose the private constructor fields of both signer kinds, so client
     * and employee signers can be read the same way.
     */
    sealed class Signer {

        enum class SignerStatus(val status: String) {
            SIGNED("signed"),
            WAIT("wait"),
            CANCELED("canceled"),
            ANNULED("annuled"),
            UNKNOWN("unknown");

            companion object {
                fun parse(status: String): SignerStatus {
                    return values().firstOrNull { it.status == status } ?: UNKNOWN
                }
            }
        }

        abstract fun getSignerName(): String
        abstract fun getSignerPriority(): String
        abstract fun getSignerRegNumber(): String?
        abstract fun getSignerStatus(): SignerStatus

    }

    data class ClientSigner(
        private val priority: String,
        private val signStatus: String,
        private val regNumber: String? = null,
        private val name: String
    ) : Signer() {
        /**
         * Parsed on every call, so an uppercase "SIGNED" does not match "signed" and yields
         * UNKNOWN.
         */
        override fun getSignerStatus() = SignerStatus.parse(signStatus)
        override fun getSignerName() = name
        override fun getSignerPriority() = priority
        override fun getSignerRegNumber() = regNumber
    }

    data class EmployeeSigner(
        private val priority: String,
        private val signStatus: String,
        private val regNumber: String? = null,
        private val name: String
    ) : Signer() {
        override fun getSignerStatus() = SignerStatus.parse(signStatus)
        override fun getSignerName() = name
        override fun getSignerPriority() = priority
        override fun getSignerRegNumber() = regNumber
    }

    enum class PackageStatus(val status: String) {
        SIGNED("SIGNED"), // Полностью подписан
        WAIT_SIGN("WAIT_SIGN"),// Ожидание подписи
        CANCELED("CANCELED"), // Отозван
        ANNULED("ANNULED"),// Отменен
        ERROR_SIGN("ERROR_SIGN"), // Ошибка подписи
        ERROR_SEND("ERROR_SEND"), // Ошибка отправки
        SIGNED_PAPER("SIGNED_PAPER"),// Подписан на бумажном носителе
        UNKNOWN("UNKNOWN");

        companion object {
            fun parse(status: String): PackageStatus {
                return values().firstOrNull { it.status == status } ?: UNKNOWN
            }
        }
    }

}
