/*
 * Models a questionnaire-form response parsed with Gson: income-details, personal-data and
 * tax-resident sections built from Field lists, plus a cookie map. The outer class only carries
 * the parsed data. The two nested questionnaire classes implement Parcelable by hand so they can
 * be written to a Parcel. For each nullable member, in declaration order, writeToParcel writes an
 * int presence flag (0 for null, 1 otherwise), then the member's size and items, and the matching
 * Creator reads the same sequence back in the same order. Field items go through writeParcelable
 * and readParcelable, while Address, Document and PersonalData objects are written inline and read
 * back through their own CREATOR, so both sides must agree on which style each member uses.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ru.taltavia.faktura.multibank.model.forms.Field

/**
 * Top-level response. Each SerializedName key must match the JSON property name, and the three
 * questionnaire sections are nullable, so callers must handle a missing section. Unlike its nested
 * sections, this class is not Parcelable.
 */
data class RbiQuestionnaireFormResponse(

        @SerializedName("incomeDetailsQuestionnaire")
        val incomeDetailsQuestionnaire: IncomeDetailsQuestionnaire?,

        @SerializedName("personalDataQuestionnaire")
        val personalDataQuestionnaire: PersonalDataQuestionnaire?,

        @SerializedName("taxResidentQuestionnaire")
        val taxResidentQuestionnaire: ArrayList<Field>?,

        @SerializedName("cookie")
        val cookie: HashMap<String, String>
) {
    /**
     * Income section made of five optional Field lists. Each list is parcelled as its own
     * flag/size/items block, in the order the constructor declares them.
     */
    data class IncomeDetailsQuestionnaire(

            @SerializedName("additionalAgreement")
            val additionalAgreement: List<Field>?,

            @SerializedName("additionalQuestions")
            val additionalQuestions: List<Field>?,

            @SerializedName("financialAndEconomicActivity")
            val financialAndEconomicActivity: List<Field>?,

            @SerializedName("financialSituation")
            val financialSituation: List<Field>?,

            @SerializedName("sourceOfIncome")
            val sourceOfIncome: List<Field>?
    ) : Parcelable {
        /**
         * Reports whether at least one of the five lists has an element, treating null and empty
         * the same. For example, if every list is null except financialSituation, which holds one
         * Field, the first three checks fail and the fourth makes the result true. If all five are
         * null or empty, the result is false.
         */
        fun isNotEmpty(): Boolean {
            return !additionalAgreement.isNullOrEmpty()
                    || !additionalQuestions.isNullOrEmpty()
                    || !financialAndEconomicActivity.isNullOrEmpty()
                    || !financialSituation.isNullOrEmpty()
                    || !sourceOfIncome.isNullOrEmpty()
        }

        /**
         * Zero means the parcel carries no file descriptors or other special objects.
         */
        override fun describeContents(): Int {
            return 0;
        }

        // Each nullable list is written as a presence flag, then its size and items
        override fun writeToParcel(out: Parcel, flags: Int) {
            // Worked trace: with additionalAgreement holding two Fields and the other four lists
            // null, the parcel receives 1, 2, Field, Field, then four single 0 flags. The Creator
            // below must read these blocks in exactly this order, so reordering one side alone
            // makes later reads land on the wrong values.
            if (additionalAgreement == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(additionalAgreement.size)
                additionalAgreement.forEach {
                    // writeParcelable also records the item's class name, which is why the reader
                    // needs a class loader to rebuild each Field.
                    out.writeParcelable(it, flags)
                }
            }

            if (additionalQuestions == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(additionalQuestions.size)
                additionalQuestions.forEach {
                    out.writeParcelable(it, flags)
                }
            }

            if (financialAndEconomicActivity == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(financialAndEconomicActivity.size)
                financialAndEconomicActivity.forEach {
                    out.writeParcelable(it, flags)
                }
            }

            if (financialSituation == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(financialSituation.size)
                financialSituation.forEach {
                    out.writeParcelable(it, flags)
                }
            }

            if (sourceOfIncome == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(sourceOfIncome.size)
                sourceOfIncome.forEach {
                    out.writeParcelable(it, flags)
                }
            }
        }

        /**
         * Rebuilds the questionnaire by consuming the five flag/size/items blocks in the same
         * order writeToParcel wrote them.
         */
        class Creator : Parcelable.Creator<IncomeDetailsQuestionnaire> {
            override fun createFromParcel(parcel: Parcel): IncomeDetailsQuestionnaire {
                val additionalAgreement: ArrayList<Field>?
                val additionalQuestions: ArrayList<Field>?
                val financialAndEconomicActivity: ArrayList<Field>?
                val financialSituation: ArrayList<Field>?
                val sourceOfIncome: ArrayList<Field>?

                if (parcel.readInt() == 0) {
                    additionalAgreement = null
                } else {
                    // After a non-zero flag comes the item count, used both as the ArrayList's
                    // initial capacity and as the number of readParcelable calls.
                    val additionalAgreementSize = parcel.readInt()
                    additionalAgreement = ArrayList(additionalAgreementSize)

                    // This class's class loader is passed so readParcelable can resolve the Field
                    // class named in the parcel.
                    repeat(additionalAgreementSize) {
                        additionalAgreement.add(
                                parcel.readParcelable(IncomeDetailsQuestionnaire::class.java.classLoader)
                        )
                    }
                }

                if (parcel.readInt() == 0) {
                    additionalQuestions = null
                } else {
                    val additionalQuestionsSize = parcel.readInt()
                    additionalQuestions = ArrayList(additionalQuestionsSize)

                    repeat(additionalQuestionsSize) {
                        additionalQuestions.add(
                                parcel.readParcelable(IncomeDetailsQuestionnaire::class.java.classLoader)
                        )
                    }
                }

                if (parcel.readInt() == 0) {
                    financialAndEconomicActivity = null
                } else {
                    val financialAndEconomicActivitySize = parcel.readInt()
                    financialAndEconomicActivity = ArrayList(financialAndEconomicActivitySize)

                    repeat(financialAndEconomicActivitySize) {
                        financialAndEconomicActivity.add(
                                parcel.readParcelable(IncomeDetailsQuestionnaire::class.java.classLoader)
                        )
                    }
                }

                if (parcel.readInt() == 0) {
                    financialSituation = null
                } else {
                    val financialSituationSize = parcel.readInt()
                    financialSituation = ArrayList(financialSituationSize)

                    repeat(financialSituationSize) {
                        financialSituation.add(
                                parcel.readParcelable(IncomeDetailsQuestionnaire::class.java.classLoader)
                        )
                    }
                }

                if (parcel.readInt() == 0) {
                    sourceOfIncome = null
                } else {
                    val sourceOfIncomeSize = parcel.readInt()
                    sourceOfIncome = ArrayList(sourceOfIncomeSize)

                    repeat(sourceOfIncomeSize) {
                        sourceOfIncome.add(
                                parcel.readParcelable(IncomeDetailsQuestionnaire::class.java.classLoader)
                        )
                    }
                }

                // Lists come back as new ArrayLists. A list written as empty returns as an empty
                // list, not null, because only the flag decides null.
                return IncomeDetailsQuestionnaire(
                        additionalAgreement,
                        additionalQuestions,
                        financialAndEconomicActivity,
                        financialSituation,
                        sourceOfIncome
                )
            }

            /**
             * Required by Parcelable.Creator for typed arrays; every slot starts out null.
             */
            override fun newArray(size: Int): Array<IncomeDetailsQuestionnaire?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<IncomeDetailsQuestionnaire> = IncomeDetailsQuestionnaire.Creator()
        }
    }

    /**
     * Personal-data section: an optional address list, optional agreement and contact Field lists,
     * and an optional nested PersonalData block, parcelled in that order.
     */
    data class PersonalDataQuestionnaire(

            @SerializedName("addresses")
            val addresses: List<Address>?,

            @SerializedName("agreements")
            val agreements: List<Field>?,

            @SerializedName("contactInformation")
            val contactInformation: List<Field>?,

            @SerializedName("personalData")
            val personalData: PersonalData?
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0;
        }

        /**
         * Addresses are written inline through their own writeToParcel rather than
         * writeParcelable, so no class name is stored and the Creator must read them with
         * Address.CREATOR. The same holds for personalData, which after a flag of 1 is written
         * with no size of its own.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            if (addresses == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(addresses.size)
                addresses.forEach {
                    it.writeToParcel(out, flags)
                }
            }

            if (agreements == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(agreements.size)
                agreements.forEach {
                    out.writeParcelable(it, flags)
                }
            }

            if (contactInformation == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(contactInformation.size)
                contactInformation.forEach {
                    out.writeParcelable(it, flags)
                }
            }

            if (personalData == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                personalData.writeToParcel(out, flags)
            }
        }

        /**
         * One address, held as a non-null list of Fields. Its parcel form is just the size
         * followed by the items, with no presence flag before it.
         */
        data class Address(

                @SerializedName("address")
                val address: List<Field>
        ) : Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.run {
                    writeInt(address.size)
                    address.forEach {
                        writeParcelable(it, flags)
                    }
                }
            }

            /**
             * Reads the size written above, then that many Fields. A size of 0 yields an Address
             * with an empty list.
             */
            class Creator : Parcelable.Creator<Address> {
                override fun createFromParcel(parcel: Parcel): Address {
                    val size = parcel.readInt()
                    val list = ArrayList<Field>(size)

                    repeat(size) {
                        list.add(parcel.readParcelable(Address::class.java.classLoader))
                    }

                    return Address(list)
                }

                override fun newArray(size: Int): Array<Address?> = arrayOfNulls(size)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Address> = Creator()
            }
        }

        /**
         * Holds an optional list of documents and an optional list of Fields. Documents go inline
         * through Document.CREATOR, while fields go through readParcelable.
         */
        data class PersonalData(

                @SerializedName("documents")
                val documents: List<Document>?,

                @SerializedName("fields")
                val fields: List<Field>?
        ) : Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(out: Parcel, flags: Int) {
                if (documents == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    out.writeInt(documents.size)
                    documents.forEach {
                        it.writeToParcel(out, flags)
                    }
                }

                if (fields == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    out.writeInt(fields.size)
                    fields.forEach {
                        out.writeParcelable(it, flags)
                    }
                }
            }

            /**
             * A single document held as a non-null Field list, parcelled the same size-then-items
             * way as Address.
             */
            data class Document(

                    @SerializedName("document")
                    val document: List<Field>
            ) : Parcelable {
                override fun describeContents(): Int = 0

                override fun writeToParcel(out: Parcel, flags: Int) {
                    out.run {
                        writeInt(document.size)
                        document.forEach {
                            writeParcelable(it, flags)
                        }
                    }
                }

                class Creator : Parcelable.Creator<Document> {
                    override fun createFromParcel(parcel: Parcel): Document {
                        val size = parcel.readInt()
                        val list = ArrayList<Field>(size)

                        repeat(size) {
                            list.add(parcel.readParcelable(Document::class.java.classLoader))
                        }

                        return Document(list)
                    }

                    override fun newArray(size: Int): Array<Document?> = arrayOfNulls(size)
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<Document> = Creator()
                }
            }

            /**
             * Reads documents and then fields, mirroring PersonalData.writeToParcel; a flag of 0
             * for either gives null.
             */
            class Creator : Parcelable.Creator<PersonalData> {
                override fun createFromParcel(parcel: Parcel): PersonalData {
                    val documents: ArrayList<Document>?
                    val fields: ArrayList<Field>?

                    if (parcel.readInt() == 0) {
                        documents = null
                    } else {
                        val documentsSize = parcel.readInt()
                        documents = ArrayList(documentsSize)

                        repeat(documentsSize) {
                            // Document.CREATOR is called directly because documents were written
                            // inline, with no class name for readParcelable to consume.
                            documents.add(Document.CREATOR.createFromParcel(parcel))
                        }
                    }

                    if (parcel.readInt() == 0) {
                        fields = null
                    } else {
                        val fieldsSize = parcel.readInt()
                        fields = ArrayList(fieldsSize)

                        repeat(fieldsSize) {
                            fields.add(parcel.readParcelable(PersonalData::class.java.classLoader))
                        }
                    }

                    return PersonalData(documents, fields)
                }

                override fun newArray(size: Int): Array<PersonalData?> = arrayOfNulls(size)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<PersonalData> = Creator()
            }
        }


        /**
         * Reads addresses, agreements, contactInformation and personalData in write order; each
         * flag of 0 yields null for that member.
         */
        class Creator : Parcelable.Creator<PersonalDataQuestionnaire> {
            override fun createFromParcel(parcel: Parcel): PersonalDataQuestionnaire {
                val addresses: ArrayList<Address>?
                val agreements: ArrayList<Field>?
                val contactInformation: ArrayList<Field>?
                val personalData: PersonalData?

                if (parcel.readInt() == 0) {
                    addresses = null
                } else {
                    val addressesSize = parcel.readInt()
                    addresses = ArrayList(addressesSize)

                    repeat(addressesSize) {
                        // Each Address block is a bare size plus Fields, so Address.CREATOR must
                        // consume it rather than readParcelable.
                        addresses.add(Address.CREATOR.createFromParcel(parcel))
                    }
                }

                if (parcel.readInt() == 0) {
                    agreements = null
                } else {
                    val agreementsSize = parcel.readInt()
                    agreements = ArrayList(agreementsSize)

                    repeat(agreementsSize) {
                        agreements.add(
                                parcel.readParcelable(PersonalDataQuestionnaire::class.java.classLoader)
                        )
                    }
                }

                if (parcel.readInt() == 0) {
                    contactInformation = null
                } else {
                    val contactInformationSize = parcel.readInt()
                    contactInformation = ArrayList(contactInformationSize)

                    repeat(contactInformationSize) {
                        contactInformation.add(
                                parcel.readParcelable(PersonalDataQuestionnaire::class.java.classLoader)
                        )
                    }
                }

                if (parcel.readInt() == 0) {
                    personalData = null
                } else {
                    // No size was written for PersonalData, so a flag of 1 is followed directly by
                    // its own documents and fields blocks.
                    personalData = PersonalData.CREATOR.createFromParcel(parcel)
                }

                return PersonalDataQuestionnaire(addresses, agreements, contactInformation, personalData)
            }

            override fun newArray(size: Int): Array<PersonalDataQuestionnaire?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PersonalDataQuestionnaire> = PersonalDataQuestionnaire.Creator()
        }
    }

}
