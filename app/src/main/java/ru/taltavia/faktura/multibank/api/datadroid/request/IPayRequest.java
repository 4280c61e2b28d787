package ru.taltavia.faktura.multibank.api.datadroid.request;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;

/**
 * A payment or transfer request: it can also save the payment as a template and ask for the
 * commission only, and it reacts to the result code (templates and history are refreshed).
 */
public interface IPayRequest extends ErrorHandler.VerifyCodeListener {

    /**
     * @param templateName            name of the template to create, if any
     * @param onlySaveTemplate        save the template without paying
     * @param onlyChangeTemplateParam change the template's parameters only
     * @param hideCommission          do not show the commission message
     */
    void setParams(String templateName, boolean onlySaveTemplate, boolean onlyChangeTemplateParam,
                   boolean hideCommission);

    void setCommissionType(String commissionType);
}
