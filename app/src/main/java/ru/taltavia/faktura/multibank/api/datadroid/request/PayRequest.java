/*
 * Base class of payment requests. Subclasses add their own parameters, while this class appends
 * template and PFM category data plus optional template and commission settings, and turns the
 * reply into either a commission preview or a completed operation. After a response, verifyCode
 * decides from the error code and parameters whether to broadcast refreshes of the template list
 * and the operation history. The two template flags are kept in fields as well as parameters, and
 * they are parceled after the base state.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.CommissionInfo;
import ru.taltavia.faktura.multibank.model.CompletedOperation;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public abstract class PayRequest extends Request implements IPayRequest {
    /**
     * {@link CompletedOperation} object.
     */
    public static final String OPERATION_INFO = "op_inf";
    /**
     * Read back by parse and verifyCode, and false until setParams is called.
     */
    private boolean onlySaveTemplate;
    private boolean onlyChangeTemplateParam;

    protected PayRequest(String additionalUrl, NetworkConnection.Method method, String templateId,
                         String pfmCategory) {
        super(additionalUrl, method);
        appendParameter("templateId", templateId);
        appendParameter("pfmCategory", pfmCategory);
    }

    @Override
    public void setParams(String createdTemplateName, boolean onlySaveTemplate,
                          boolean onlyChangeTemplateParam, boolean hideBonusMessage) {
        appendParameter("templateName", createdTemplateName);
        appendParameter("onlySaveTemplate", onlySaveTemplate);
        appendParameter("onlyChangeTemplateParam", onlyChangeTemplateParam);
        appendParameter("hideCommission", hideBonusMessage);
        this.onlySaveTemplate = onlySaveTemplate;
        this.onlyChangeTemplateParam = onlyChangeTemplateParam;
    }

    @Override
    public void setCommissionType(String commissionType) {
        appendParameter("commissionType", commissionType);
    }

    @Override
    public Bundle parse(String data) throws JSONException, CustomRequestException {
        JSONObject jsonObject = ErrorHandler.processErrors(data, this, true);

        Bundle result = new Bundle();

        // A commissionType parameter, set through setCommissionType, marks a commission query. Its
        // reply is stored as CommissionInfo text under saved_bundle_data instead of as a
        // CompletedOperation under OPERATION_INFO.
        if (getParameterValue("commissionType") != null) {
            result.putString("saved_bundle_data", new CommissionInfo(jsonObject).toString());
        } else {
            result.putParcelable(OPERATION_INFO, new CompletedOperation(jsonObject, onlySaveTemplate,
                    onlyChangeTemplateParam, getParameterValue("templateName"),
                    getParameterValue("templateId")));
        }

        return result;
    }


    @Override
    public void verifyCode(int errorCode) {
        // Nothing is broadcast when only a template parameter was changed.
        if (!onlyChangeTemplateParam) {
            verifyEventCode(errorCode, onlySaveTemplate,
                    getParameterValue("templateName"), getParameterValue("verificationCode"),
                    getParameterValue("commissionType"));
        }
    }

    public static void verifyEventCode(int errorCode, boolean onlySaveTemplate, String name, String code, String commissionType) {
        // Example: name "Rent", no verification code, errorCode OK, commissionType null and
        // onlySaveTemplate false set both flags, so both broadcasts go out. With onlySaveTemplate
        // true, only the template refresh is sent. With VERIFY_CODE, likewise only the template
        // refresh is sent.
        boolean updateTemplates = !TextUtils.isEmpty(name) && TextUtils.isEmpty(code)
                && (errorCode == ErrorHandler.OK || errorCode == ErrorHandler.VERIFY_CODE || errorCode == ErrorHandler.VERIFY_3DS_CODE);
        boolean updateOperations = commissionType == null && errorCode == ErrorHandler.OK
                && !onlySaveTemplate;

        if (updateTemplates || updateOperations) {
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(FakturaApp.getAppContext());
            if (updateTemplates) {
                broadcastManager.sendBroadcast(new Intent("get_new_temp"));
            }
            if (updateOperations) {
                broadcastManager.sendBroadcast(new Intent(PfmTapeRequest.UPDATE_HISTORY));
            }
        }
    }

    protected PayRequest(Parcel in) {
        super(in);
        // Reads the two flags in the same order writeToParcel writes them, after the base class
        // state; changing either side alone would misalign the Parcel.
        onlySaveTemplate = in.readInt() == 1;
        onlyChangeTemplateParam = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeInt(onlySaveTemplate ? 1 : 0);
        dest.writeInt(onlyChangeTemplateParam ? 1 : 0);
    }
}
