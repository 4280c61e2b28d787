/*
 * Extends the push-token request to verify a code: the parent is built with the verify endpoint
 * and the token, then the code is added as a parameter.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;

import ru.taltavia.faktura.network.exception.CustomRequestException;

public class VerifyPushRequest extends GetPushTokenRequest {
   public static final String URL = "json/verifyPushToken";

   public static final Parcelable.Creator<VerifyPushRequest> CREATOR = new Parcelable.Creator<VerifyPushRequest>() {
      @Override
      public VerifyPushRequest createFromParcel(final Parcel in) {
         return new VerifyPushRequest(in);
      }

      @Override
      public VerifyPushRequest[] newArray(final int size) {
         return new VerifyPushRequest[size];
      }
   };

   public VerifyPushRequest(String verificationCode, String token) {
      super(URL, token);
      appendParameter("verificationCode", verificationCode);
   }

   @Override
   public Bundle parse(final String serverResponse) throws JSONException, CustomRequestException {
      // The login response is parsed first and returned; the parent parse still runs on the same
      // text, but its Bundle is not used.
      Bundle result = LoginRequest.parseLoginResponse(serverResponse);
      super.parse(serverResponse);
      return result;
   }

   private VerifyPushRequest(final Parcel in) {
      super(in);
   }
}
