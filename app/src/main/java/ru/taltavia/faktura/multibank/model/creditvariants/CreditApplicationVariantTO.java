/*
 * Holds one credit task from a JSON response and lets it pass between Android components as a
 * Parcelable. The static parse method builds an instance field by field from a JSONObject. It
 * hands nested blocks to the parse methods of CreditVariantTO, Currency, DecisionInfo,
 * InsuranceInfo and CreditState. The Parcel constructor and writeToParcel are a pair that must
 * handle the same fields in the same order, with the same null markers, and CREATOR links that
 * pair to the framework. Once built, the object is only read through its getters.
 */
package ru.taltavia.faktura.multibank.model.creditvariants;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.model.CreditApplication;
import ru.taltavia.faktura.multibank.model.CreditState;
import ru.taltavia.faktura.multibank.model.Currency;

/**
 * Класс задачи. Содержит ид, описание и список действий по кредитной задаче. В зависимости от стадии жизненного цикла задачи
 * пользователь может выбрать одно из действий. (например при переходе на стадию черновика создания кредита доступно
 * действие Продолжить, при переходе на стадию подписания документов, дейсвтие – подписать и т.д.).
 */
public class CreditApplicationVariantTO implements Parcelable {
    /**
     * Stays null, not empty, when the JSON has no "actions" array or the array is empty; entries
     * are stored upper-cased.
     */
    private List<String> actions;
    private Double amount;
    private String attachmentName;
    private Boolean card;
    /**
     * Null when the response carries no variants; otherwise holds one entry per array element, in
     * the order of the response.
     */
    private List<CreditVariantTO> creditVariant;
    private Currency currency;
    private String date;
    private CreditApplication.DecisionInfo decisionInfo;
    private Boolean docsAvailable;
    private String docsAvailableTextHint;
    private String id;
    private CreditApplication.InsuranceInfo insuranceInfo;
    private String pprId;
    private String productName;
    private String requestedPeriod;
    private CreditState state;
    private String treeRoute;
    private String applicationDecisionComment;

    /**
     * Returns null for a null root, so callers must check the result. Each other field is filled
     * on its own, so a missing key affects only that field.
     */
    public static CreditApplicationVariantTO parse(JSONObject root) {
        if (root == null)
            return null;
        CreditApplicationVariantTO data = new CreditApplicationVariantTO();

        final int actionsCount;
        JSONArray actions = root.optJSONArray("actions");
        actionsCount = actions == null ? 0 : actions.length();
        // The list is created only for a non-empty array, so an absent array and an empty one both
        // leave the field null.
        if (actionsCount > 0) {
            data.actions = new ArrayList<>(actionsCount);
            for (int i = 0; i < actionsCount; i++) {
                // Upper-casing turns a value such as "cancel" into "CANCEL", the same spelling as
                // the Actions constant.
                data.actions.add(actions.optString(i).toUpperCase());
            }
        }
        data.amount = JsonParser.getNotNullableDouble(root, "amount");
        data.attachmentName = JsonParser.getNullableString(root, "attachmentName");
        data.card = JsonParser.getNullableBoolean(root, "card");
        final int creditVariantCount;
        JSONArray creditVariant = root.optJSONArray("creditVariant");
        creditVariantCount = creditVariant == null ? 0 : creditVariant.length();
        if (creditVariantCount > 0) {
            data.creditVariant = new ArrayList<>(creditVariantCount);
            for (int i = 0; i < creditVariantCount; i++) {
                // optJSONObject returns null for an element that is not an object, and
                // CreditVariantTO.parse then returns null, so that slot of the list holds null.
                data.creditVariant.add(CreditVariantTO.parse(creditVariant.optJSONObject(i)));
            }
        }
        data.currency = Currency.parseAllowNull(root.optJSONObject("currency"));
        data.date = JsonParser.getNullableString(root, "date");
        data.decisionInfo = CreditApplication.DecisionInfo.parse(root.optJSONObject("decisionInfo"));
        data.docsAvailable = JsonParser.getNullableBoolean(root, "docsAvailable");
        data.docsAvailableTextHint = JsonParser.getNullableString(root, "docsAvailableTextHint");
        data.id = JsonParser.getNullableString(root, "id");
        data.insuranceInfo = CreditApplication.InsuranceInfo.parse(root.optJSONObject("insuranceInfo"));
        data.pprId = JsonParser.getNullableString(root, "pprId");
        data.productName = JsonParser.getNullableString(root, "productName");
        data.requestedPeriod = JsonParser.getNullableString(root, "requestedPeriod");
        data.state = CreditState.parse(root.optJSONObject("state"));
        data.treeRoute = JsonParser.getNullableString(root, "treeRoute");
        data.applicationDecisionComment = JsonParser.getNullableString(root, "applicationDecisionComment");
        return data;
    }

    public CreditApplicationVariantTO() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Adding, removing or reordering a
     * field on one side without the other shifts every later read and corrupts the object.
     */
    protected CreditApplicationVariantTO(Parcel in) {
        actions = in.createStringArrayList();
        // A leading byte marks presence: 0 means amount was null and no double follows; any other
        // value means a double follows.
        if (in.readByte() == 0) {
            amount = null;
        } else {
            amount = in.readDouble();
        }
        attachmentName = in.readString();
        byte tmpCard = in.readByte();
        // A nullable Boolean is packed into one byte: 0 is null, 1 is true, 2 is false. For
        // example, a stored false is written as 2, and 2 == 1 reads back as false.
        card = tmpCard == 0 ? null : tmpCard == 1;
        creditVariant = in.createTypedArrayList(CreditVariantTO.CREATOR);
        currency = in.readParcelable(Currency.class.getClassLoader());
        date = in.readString();
        decisionInfo = in.readParcelable(CreditApplication.DecisionInfo.class.getClassLoader());
        byte tmpDocsAvailable = in.readByte();
        docsAvailable = tmpDocsAvailable == 0 ? null : tmpDocsAvailable == 1;
        docsAvailableTextHint = in.readString();
        // id and pprId, unlike the other strings, carry a presence byte before the string, and
        // that byte must be consumed here to stay aligned with writeToParcel.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readString();
        }
        insuranceInfo = in.readParcelable(CreditApplication.InsuranceInfo.class.getClassLoader());
        if (in.readByte() == 0) {
            pprId = null;
        } else {
            pprId = in.readString();
        }
        productName = in.readString();
        requestedPeriod = in.readString();
        state = in.readParcelable(CreditState.class.getClassLoader());
        treeRoute = in.readString();
        applicationDecisionComment = in.readString();
    }

    /**
     * Lists the task-level action constants; the upper-cased strings in actions can be matched
     * against their names.
     */
    public enum Actions {
        /**
         * Отказаться от задачи
         */
        CANCEL,
    }

    /**
     * Список доступных действий по задаче.
     */
    public List<String> getActions() {
        return actions;
    }

    /**
     * Сумма кредита
     */
    public Double getAmount() {
        return amount;
    }

    /**
     * Имя файла заключения о возможности предоставления обеспечения. Отсутствие указывается значением null.
     */
    public String getAttachmentName() {
        return attachmentName;
    }

    /**
     * Признак наличия карты в тарифном плане акции Рассрочка 0%
     */
    public Boolean getCard() {
        return card;
    }

    /**
     * Результат расчета кредитного варианта по обеспечению.
     */
    public List<CreditVariantTO> getCreditVariant() {
        return creditVariant;
    }

    /**
     * ISO-код валюты
     */
    public Currency getCurrency() {
        return currency;
    }

    /**
     * Дата изменения варианта кредитной сделки. Формат даты—YYYY-MM-DDTHH:mm:ss.SSSZ. Пример - "2015-11-25T13:32:12.566+03:00"
     */
    public String getDate() {
        return date;
    }

    /**
     * Блок данных по результату принятого решения по заявке на кредит.
     */
    public CreditApplication.DecisionInfo getDecisionInfo() {
        return decisionInfo;
    }

    /**
     * Признак наличия документов, если true, то пользователь сможет их открыть и посмотреть , если false – нет.
     */
    public Boolean getDocsAvailable() {
        return docsAvailable;
    }

    /**
     * Описание наличия документов.
     */
    public String getDocsAvailableTextHint() {
        return docsAvailableTextHint;
    }

    /**
     * Уникальный идентификатор задачи
     */
    public String getId() {
        return id;
    }

    /**
     * Параметры страхования
     */
    public CreditApplication.InsuranceInfo getInsuranceInfo() {
        return insuranceInfo;
    }

    /**
     * Уникальный ID решения
     */
    public String getPprId() {
        return pprId;
    }

    /**
     * Наименование продукта
     */
    public String getProductName() {
        return productName;
    }

    /**
     * Выбранный ранее Клиентом период кредита
     */
    public String getRequestedPeriod() {
        return requestedPeriod;
    }

    /**
     * Блок данных по текущей стадии жизненного цикла варианта
     */
    public CreditState getState() {
        return state;
    }

    /**
     * Системное поле.
     */
    public String getTreeRoute() {
        return treeRoute;
    }

    /**
     * Решение
     */
    public String getApplicationDecisionComment() {
        return applicationDecisionComment;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Parcel writes a null list as a marker that createStringArrayList in the constructor
        // turns back into null, so an absent actions list survives the round trip as null.
        parcel.writeStringList(actions);
        if (amount == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(amount);
        }
        parcel.writeString(attachmentName);
        // Uses the same 0/1/2 encoding the constructor decodes: null is written as 0, true as 1,
        // false as 2.
        parcel.writeByte((byte) (card == null ? 0 : card ? 1 : 2));
        parcel.writeTypedList(creditVariant);
        // The flags argument is passed on so nested Parcelables are written under the same
        // conditions as this object.
        parcel.writeParcelable(currency, i);
        parcel.writeString(date);
        parcel.writeParcelable(decisionInfo, i);
        parcel.writeByte((byte) (docsAvailable == null ? 0 : docsAvailable ? 1 : 2));
        parcel.writeString(docsAvailableTextHint);
        if (id == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeString(id);
        }
        parcel.writeParcelable(insuranceInfo, i);
        if (pprId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeString(pprId);
        }
        parcel.writeString(productName);
        parcel.writeString(requestedPeriod);
        parcel.writeParcelable(state, i);
        parcel.writeString(treeRoute);
        parcel.writeString(applicationDecisionComment);
    }

    /**
     * Used by the framework, and by createTypedArrayList in objects that contain tasks, to rebuild
     * instances from a Parcel; newArray only allocates an empty array of the requested size.
     */
    public static final Creator<CreditApplicationVariantTO> CREATOR = new Creator<CreditApplicationVariantTO>() {
        @Override
        public CreditApplicationVariantTO createFromParcel(Parcel in) {
            return new CreditApplicationVariantTO(in);
        }

        @Override
        public CreditApplicationVariantTO[] newArray(int size) {
            return new CreditApplicationVariantTO[size];
        }
    };
}
