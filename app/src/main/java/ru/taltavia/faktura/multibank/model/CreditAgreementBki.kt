/*
 * Holds a credit agreement identifier and an optional document type, built from JSON or restored
 * from a Parcel. parse maps a null JSON object to null and otherwise uses the internal
 * constructor, which throws JSONException when creditAgreement is missing. writeToParcel and
 * createFromParcel must keep the same field order, with creditAgreement first and docType second.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import org.json.JSONObject
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser

data class CreditAgreementBki(
    val creditAgreement: String,
    val docType: String?
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(creditAgreement)
    out.writeString(docType)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<CreditAgreementBki> = object : Parcelable.Creator<CreditAgreementBki> {
      override fun createFromParcel(input: Parcel): CreditAgreementBki {
        // readString()!! throws if the first string was written as null, while docType is allowed
        // to stay null.
        return CreditAgreementBki(input.readString()!!, input.readString())
      }

      override fun newArray(size: Int): Array<CreditAgreementBki?> {
        return arrayOfNulls(size)
      }
    }

    @JvmStatic
    fun parse(creditAgreementObject: JSONObject?): CreditAgreementBki? {
      return creditAgreementObject?.let {
        CreditAgreementBki(creditAgreementObject)
      }
    }
  }

  @Throws(JSONException::class)
  internal constructor(input: JSONObject) : this(
      creditAgreement = input.getString("creditAgreement"),
      docType = JsonParser.getNullableString(input, "docType")
  )
}
