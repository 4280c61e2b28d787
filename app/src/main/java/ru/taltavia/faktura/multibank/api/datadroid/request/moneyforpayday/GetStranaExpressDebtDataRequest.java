/*
 * Posts the current user id to the debt-data endpoint. The JSON that the error handler lets
 * through becomes a StranaExpressDeptData, which is stored in a Bundle with the endpoint URL as
 * its key.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request.moneyforpayday;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.datadroid.request.Request;
import ru.taltavia.faktura.multibank.model.moneyforpayday.StranaExpressDeptData;
import ru.taltavia.faktura.multibank.ui.fragment.EnterModeFragment;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class GetStranaExpressDebtDataRequest extends Request {
   public static final String URL = "json/getStranaExpressDebtData";

   public static final String USER_ID = "userId";

   public static final Parcelable.Creator<GetStranaExpressDebtDataRequest> CREATOR = new Parcelable.Creator<GetStranaExpressDebtDataRequest>() {
      @Override
      public GetStranaExpressDebtDataRequest createFromParcel(final Parcel in) {
         return new GetStranaExpressDebtDataRequest(in);
      }

      @Override
      public GetStranaExpressDebtDataRequest[] newArray(final int size) {
         return new GetStranaExpressDebtDataRequest[size];
      }
   };

   public GetStranaExpressDebtDataRequest() {
      super(URL, NetworkConnection.Method.POST);

      // The user id is read once, when the request is constructed.
      appendParameter(USER_ID, EnterModeFragment.getUserId());
   }

   @Override
   public Bundle parse(final String serverResponse) throws JSONException, CustomRequestException {
      // When the error handler yields null, the caller gets an empty Bundle rather than null, so
      // readers must check for the URL key.
      JSONObject value = ErrorHandler.processErrors(serverResponse, this, true);

      Bundle result = new Bundle();
      if (value != null) {
         // The JSONObject is turned back into a string so Gson can map it onto the model class.
         result.putParcelable(URL, FakturaApp.gson.fromJson(value.toString(), StranaExpressDeptData.class));
      }
      return result;
   }

   private GetStranaExpressDebtDataRequest(final Parcel in) {
      super(in);
   }
}
