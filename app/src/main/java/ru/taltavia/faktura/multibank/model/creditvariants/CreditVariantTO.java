/*
 * Represents one credit variant inside a credit task, built from JSON and passed between
 * components as a Parcelable. The parse method fills the scalar fields and hands decisionInfo and
 * insuranceInfo to the CreditApplication parsers. It builds the options list through the nested
 * Options class and upper-cases the actions list, as the task does. The Parcel constructor must
 * mirror writeToParcel field for field, including the one-byte markers for nullable Boolean and
 * Integer values. The fields are declared at the end of the class.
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

public class CreditVariantTO implements Parcelable {

    /**
     * A null root gives null; this is how CreditApplicationVariantTO.parse ends up with null
     * entries for array elements that are not objects.
     */
    public static CreditVariantTO parse(JSONObject root) {
        if (root == null)
            return null;
        CreditVariantTO data = new CreditVariantTO();
        data.variantId = JsonParser.getNullableString(root, "variantId");
        // Unlike the other flags, card uses optBoolean, which returns a primitive, so a missing
        // key gives false rather than null and card is never null after parse.
        data.card = root.optBoolean("card");
        data.decisionInfo = CreditApplication.DecisionInfo.parse(root.optJSONObject("decisionInfo"));
        data.insuranceInfo = CreditApplication.InsuranceInfo.parse(root.optJSONObject("insuranceInfo"));
        data.productName = JsonParser.getNullableString(root, "productName");
        data.mainDecision = JsonParser.getNullableBoolean(root, "mainDecision");
        data.priority = JsonParser.getNullableInteger(root, "priority");
        data.description = JsonParser.getNullableString(root, "description");
        data.monthlyPayment = JsonParser.getNotNullableDouble(root, "monthlyPayment");
        data.placeOfReceipt = JsonParser.getNullableString(root, "placeOfReceipt");
        data.initialCreditAmount = JsonParser.getNotNullableDouble(root, "initialCreditAmount");
        data.panTail = JsonParser.getNullableString(root, "panTail");
        data.attachmentName = JsonParser.getNullableString(root, "attachmentName");
        data.attachmentTextHint = JsonParser.getNullableString(root, "attachmentTextHint");
        final int optionCount;
        JSONArray options = root.optJSONArray("options");
        optionCount = options == null ? 0 : options.length();
        // As with actions, options stays null rather than empty when the array is absent or empty.
        if (optionCount > 0) {
            data.options = new ArrayList<>(optionCount);
            for (int i = 0; i < optionCount; i++) {
                data.options.add(Options.parse(options.optJSONObject(i)));
            }
        }
        final int actionsCount;
        JSONArray actions = root.optJSONArray("actions");
        actionsCount = actions == null ? 0 : actions.length();
        if (actionsCount > 0) {
            data.actions = new ArrayList<>(actionsCount);
            for (int i = 0; i < actionsCount; i++) {
                // Upper-casing lets a value such as "get_credit" match the name of the GET_CREDIT
                // constant.
                data.actions.add(actions.optString(i).toUpperCase());
            }
        }
        data.requestType = JsonParser.getNullableInt(root, "requestType");
        return data;
    }

    public CreditVariantTO() {
    }

    /**
     * The read order here must match writeToParcel exactly. On both sides, options and actions sit
     * between description and monthlyPayment, which is a different order from parse.
     */
    protected CreditVariantTO(Parcel in) {
        variantId = in.readString();
        byte tmpCard = in.readByte();
        // 0 decodes to null, 1 to true, and any other byte to false; writeToParcel writes 2 for
        // false.
        card = tmpCard == 0 ? null : tmpCard == 1;
        decisionInfo = in.readParcelable(CreditApplication.DecisionInfo.class.getClassLoader());
        insuranceInfo = in.readParcelable(CreditApplication.InsuranceInfo.class.getClassLoader());
        productName = in.readString();
        byte tmpMainDecision = in.readByte();
        mainDecision = tmpMainDecision == 0 ? null : tmpMainDecision == 1;
        // Presence byte for priority: 0 means null and no int follows; otherwise the int follows.
        if (in.readByte() == 0) {
            priority = null;
        } else {
            priority = in.readInt();
        }
        description = in.readString();
        options = in.createTypedArrayList(Options.CREATOR);
        actions = in.createStringArrayList();
        monthlyPayment = in.readDouble();
        placeOfReceipt = in.readString();
        panTail = in.readString();
        attachmentName = in.readString();
        attachmentTextHint = in.readString();
        initialCreditAmount = in.readDouble();
        requestType = in.readInt();
    }

    /**
     * Constant names match the upper-cased strings stored in actions; for example, "more_details"
     * becomes "MORE_DETAILS".
     */
    public enum Actions {
        /**
         * Перейти к оформлению кредита
         */
        CONTINUE,

        /**
         * Получить подробную информацию о варианте кредита
         */
        MORE_DETAILS,

        /**
         * Оформить кредит
         */
        GET_CREDIT,

        /**
         * Увеличить крединый лимит по карте
         */
        INCREASE_LIMIT,
    }

    /**
     * Writes in the constructor's read order, so any change here needs the same change in
     * CreditVariantTO(Parcel).
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(variantId);
        parcel.writeByte((byte) (card == null ? 0 : card ? 1 : 2));
        parcel.writeParcelable(decisionInfo, i);
        parcel.writeParcelable(insuranceInfo, i);
        parcel.writeString(productName);
        // mainDecision uses the same byte as card: 0 for null, 1 for true, 2 for false.
        parcel.writeByte((byte) (mainDecision == null ? 0 : mainDecision ? 1 : 2));
        if (priority == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(priority);
        }
        parcel.writeString(description);
        // writeTypedList writes each Options element through its own writeToParcel; the
        // constructor reads them back with createTypedArrayList and Options.CREATOR.
        parcel.writeTypedList(options);
        parcel.writeStringList(actions);
        parcel.writeDouble(monthlyPayment);
        parcel.writeString(placeOfReceipt);
        parcel.writeString(panTail);
        parcel.writeString(attachmentName);
        parcel.writeString(attachmentTextHint);
        parcel.writeDouble(initialCreditAmount);
        parcel.writeInt(requestType);
    }

    /**
     * Уникальный идентификатор варианта
     */
    public String getVariantId() {
        return variantId;
    }

    /**
     * Признак наличия карты в тарифном плане акции Рассрочка 0%
     */
    public Boolean getCard() {
        return card;
    }

    /**
     * Блок данных по результату принятого решения по варианту кредита
     */
    public CreditApplication.DecisionInfo getDecisionInfo() {
        return decisionInfo;
    }

    /**
     * Параметры страхования
     */
    public CreditApplication.InsuranceInfo getInsuranceInfo() {
        return insuranceInfo;
    }

    /**
     * Наименование варианта
     */
    public String getProductName() {
        return productName;
    }

    /**
     * Признак наличия основного варианта среди кредитных вариантов
     */
    public Boolean getMainDecision() {
        return mainDecision;
    }

    /**
     * Приоритет отображения
     */
    public Integer getPriority() {
        return priority;
    }

    /**
     * Описание
     */
    public String getDescription() {
        return description;
    }

    /**
     * Опции для нанесения на карту
     */
    public List<Options> getOptions() {
        return options;
    }

    /**
     * Список доступных действий по варианту
     */
    public List<String> getActions() {
        return actions;
    }

    /**
     * Показывает, что есть в ответе блок insuranceInfo
     *
     * @return true, если удалось получить insuranceInfo
     */
    public boolean hasInsuranceInfo() {
        // Returns false whenever the stored insuranceInfo is null, whether it came from parse or
        // from a parcel.
        return insuranceInfo != null;
    }

    /**
     * Размер ежемесячного платежа
     */
    public Double getMonthlyPayment() {
        return monthlyPayment;
    }

    /**
     * Место получения. Передаем player_id
     */
    public String getPlaceOfReceipt() {
        return placeOfReceipt;
    }

    /**
     * Последние 4-цифры карты, где может быть произведена блокировка на сумму внесенного начального взноса.
     */
    public String getPanTail() {
        return panTail;
    }

    /**
     * Сумма внесенного начального взноса при блокировке карты
     */
    public Double getInitialCreditAmount() {
        return initialCreditAmount;
    }

    /**
     * Название прикрепленного файла с информацией о рисках по варианту. Отсутствие указывается значением null.
     */
    public String getAttachmentName() {
        return attachmentName;
    }

    /**
     * Текстовое описание прикрепленного файла
     */
    public String getAttachmentTextHint() {
        return attachmentTextHint;
    }

    /**
     * Тип кредита. Используется для определения action
     */
    public Integer getRequestType() {
        return requestType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Needed by the framework and by createTypedArrayList in CreditApplicationVariantTO, which
     * rebuilds its creditVariant list with it.
     */
    public static final Creator<CreditVariantTO> CREATOR = new Creator<CreditVariantTO>() {
        @Override
        public CreditVariantTO createFromParcel(Parcel in) {
            return new CreditVariantTO(in);
        }

        @Override
        public CreditVariantTO[] newArray(int size) {
            return new CreditVariantTO[size];
        }
    };

    /**
     * A key/value pair taken from each element of the "options" array and parcelled as two
     * strings, key first, then value.
     */
    public static class Options implements Parcelable {
        private String key;
        private String value;

        /**
         * Returns a new instance on each call, with both fields read from the "key" and "value"
         * entries of root.
         */
        public static Options parse(JSONObject root) {
            Options data = new Options();
            data.key = JsonParser.getNullableString(root, "key");
            data.value = JsonParser.getNullableString(root, "value");
            return data;
        }

        public Options() {
        }

        /**
         * Reads key before value, matching writeToParcel.
         */
        protected Options(Parcel in) {
            key = in.readString();
            value = in.readString();
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(key);
            parcel.writeString(value);
        }

        /**
         * Параметр
         */
        public String getKey() {
            return key;
        }

        /**
         * Значение параметра
         */
        public String getValue() {
            return value;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Options> CREATOR = new Creator<Options>() {
            @Override
            public Options createFromParcel(Parcel in) {
                return new Options(in);
            }

            @Override
            public Options[] newArray(int size) {
                return new Options[size];
            }
        };
    }

    private String variantId;
    private Boolean card;
    private CreditApplication.DecisionInfo decisionInfo;
    private CreditApplication.InsuranceInfo insuranceInfo;
    private String productName;
    private Boolean mainDecision;
    /**
     * Null when the response has no priority; in a parcel it sits behind a presence byte.
     */
    private Integer priority;
    private String description;
    /**
     * Null rather than empty when the response has no options.
     */
    private List<Options> options;
    private List<String> actions;
    private Double monthlyPayment;
    private String placeOfReceipt;
    private String panTail;
    private String attachmentName;
    private String attachmentTextHint;
    private Double initialCreditAmount;
    private Integer requestType;
}
