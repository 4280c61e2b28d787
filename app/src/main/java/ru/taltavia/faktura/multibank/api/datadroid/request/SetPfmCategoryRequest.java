/*
 * Reassigns the spending category of one operation with a POST to "json/setPfmCategory" and
 * reports back the chosen category plus any icon from the reply. The constructor sends only the
 * operation id and the category code, but it also keeps the whole PfmCategory object, because
 * parse returns it next to the PfmIcon parsed from the response. writeToParcel and the Parcel
 * constructor handle this extra field after the parent's data, so the two must keep the same
 * order.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.PfmCategory;
import ru.taltavia.faktura.multibank.model.PfmIcon;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class SetPfmCategoryRequest extends Request {

    public static final String URL = "json/setPfmCategory";

    /**
     * Bundle keys under which parse stores the category and the optional icon.
     */
    public static final String PFM_CATEGORY = "pfm_cat";
    public static final String PFM_ICON = "pfm_ic";

    /**
     * Запрос для переопределения категории операции
     *
     * @param operationId  идентификатор операции
     * @param pfmCategory новая категория
     */
    public SetPfmCategoryRequest(long operationId, PfmCategory pfmCategory) {
        super(URL, NetworkConnection.Method.POST);

        appendParameter("pfmOperationId", operationId);
        appendParameter("pfmCategory", pfmCategory.getCode());
        this.pfmCategory = pfmCategory;
    }

    /**
     * Held on the client only so that parse can hand it back; the server receives just its code.
     */
    private PfmCategory pfmCategory;

    @Override
    public Bundle parse(String jsonStr) throws JSONException, CustomRequestException {
        JSONObject responseObject = ErrorHandler.processErrors(jsonStr);
        PfmIcon pfmIcon = PfmIcon.parse(responseObject);
        Bundle bundle = new Bundle();
        bundle.putParcelable(PFM_CATEGORY, pfmCategory);
        // The icon key is absent when the reply yields no icon or an empty one, so callers must
        // check for it; the category key is set on every successful parse.
        if (pfmIcon != null && !pfmIcon.isEmpty()) {
            bundle.putParcelable(PFM_ICON, pfmIcon);
        }
        return bundle;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The parent's fields go first and the category is appended last, matching the read order
        // in the Parcel constructor.
        super.writeToParcel(out, flags);
        out.writeParcelable(pfmCategory, flags);
    }

    public static final Parcelable.Creator<SetPfmCategoryRequest> CREATOR = new Parcelable.Creator<SetPfmCategoryRequest>() {
        @Override
        public SetPfmCategoryRequest createFromParcel(final Parcel in) {
            return new SetPfmCategoryRequest(in);
        }

        @Override
        public SetPfmCategoryRequest[] newArray(final int size) {
            return new SetPfmCategoryRequest[size];
        }
    };

    private SetPfmCategoryRequest(final Parcel in) {
        super(in);
        // Reads the category after super(in) has consumed the parent's fields, using PfmCategory's
        // class loader to restore it.
        pfmCategory = in.readParcelable(PfmCategory.class.getClassLoader());
    }
}
