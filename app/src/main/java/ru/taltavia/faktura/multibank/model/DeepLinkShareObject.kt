/*
 * Carries a title, a text and a share string, read from JSON by the internal constructor or
 * restored from a Parcel. parse returns null for a null JSON object and otherwise delegates to
 * that constructor.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser

data class DeepLinkShareObject (
   val title: String,
   val text: String,
   val share:String
) : Parcelable {

   override fun describeContents(): Int {
      return 0
   }

   /**
    * The write order of title, text and share must match the read order in createFromParcel.
    */
   override fun writeToParcel(out: Parcel, flags: Int) {
      out.writeString(title)
      out.writeString(text)
      out.writeString(share)
   }

   companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<DeepLinkShareObject> = object : Parcelable.Creator<DeepLinkShareObject> {
         override fun createFromParcel(input: Parcel): DeepLinkShareObject {
            // Each readString()!! throws if that field was written as null.
            return DeepLinkShareObject(
               title = input.readString()!!,
               text = input.readString()!!,
               share = input.readString()!!
            )
         }

         override fun newArray(size: Int): Array<DeepLinkShareObject?> {
            return arrayOfNulls(size)
         }
      }

      @JvmStatic
      fun parse(shareObjectJson: JSONObject?): DeepLinkShareObject? {
         return shareObjectJson?.let {
            DeepLinkShareObject(shareObjectJson)
         }
      }
   }

   internal constructor(input: JSONObject) : this(
      title = JsonParser.getNullableString(input, "title"),
      text = JsonParser.getNullableString(input, "text"),
      share = JsonParser.getNullableString(input, "share")
   )
}
