package ru.taltavia.faktura.multibank.model.creditvariants;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.model.CreditProduct;

/**
 * Класс для работы, который приходит в ответе в методе creditApplications.
 * Содержит списки заявок на кредит одному счету в разной проработке и списки кандидатов на новые заявки на кредит.
 */
public class CreditVariantsTO implements Parcelable {
    private List<CreditApplicationVariantTO> creditApplications;
    private List<CreditProduct> creditProducts;
    private String agreement;
    private String comment;

    /**
     * Returns null for a null root. Absent or empty arrays leave creditApplications or
     * creditProducts null; a non-empty array whose entries are all filtered still yields an empty
     * list.
     */
    public static CreditVariantsTO parse(JSONObject root) {
        if (root == null)
            return null;
        CreditVariantsTO data = new CreditVariantsTO();

        final int applicationCount;
        final JSONArray applications = root.optJSONArray("creditApplications");
        applicationCount = applications == null ? 0 : applications.length();
        if (applicationCount > 0) {
            // Capacity is the raw array length; the filter below may keep fewer items.
            data.creditApplications = new ArrayList<>(applicationCount);
            for (int i = 0; i < applicationCount; i++) {
                CreditApplicationVariantTO creditApplicationTO = CreditApplicationVariantTO.parse(applications.optJSONObject(i));
                // задачи без идентификатора пропускаются
                String id = creditApplicationTO.getId();
                // Both a null id and an empty string exclude the entry, so every kept application
                // has a non-empty id.
                if (id != null && !id.isEmpty()) {
                    data.creditApplications.add(creditApplicationTO);
                }
            }
        }
        final int productCount;
        JSONArray products = root.optJSONArray("creditProducts");
        productCount = products == null ? 0 : products.length();
        if (productCount > 0) {
            data.creditProducts = new ArrayList<>(productCount);
            for (int i = 0; i < productCount; i++) {
                // Products are not filtered, so entries that fail to parse stay in the list as
                // returned by CreditProduct.parse.
                data.creditProducts.add(CreditProduct.parse(products.optJSONObject(i)));
            }
        }
        data.agreement = JsonParser.getNullableString(root, "agreement");
        data.comment = JsonParser.getNullableString(root, "comment");
        return data;
    }

    public CreditVariantsTO() {
    }

    /**
     * Reads lists then strings in the same order writeToParcel writes them.
     */
    protected CreditVariantsTO(Parcel in) {
        creditApplications = in.createTypedArrayList(CreditApplicationVariantTO.CREATOR);
        creditProducts = in.createTypedArrayList(CreditProduct.CREATOR);
        agreement = in.readString();
        comment = in.readString();
    }

    public static final Creator<CreditVariantsTO> CREATOR = new Creator<CreditVariantsTO>() {
        @Override
        public CreditVariantsTO createFromParcel(Parcel in) {
            return new CreditVariantsTO(in);
        }

        @Override
        public CreditVariantsTO[] newArray(int size) {
            return new CreditVariantsTO[size];
        }
    };

    /**
     * Список кредитных задач
     */
    public List<CreditApplicationVariantTO> getCreditApplications() {
        return creditApplications;
    }

    /**
     * Список кандидатов в задачи. Если задача с таким ProductId уже существует,
     * то существующая задача не отображается в кандидатах
     * Список может быть пустым
     */
    public List<CreditProduct> getCreditProducts() {
        return creditProducts;
    }

    /**
     * url страницы, на которой Клиент в случае успешного выполнения операции подтверждает свое согласие на условия обслуживания
     */
    public String getAgreement() {
        return agreement;
    }

    /**
     * Описание необходимого действия для актуализации задачи
     */
    public String getComment() {
        return comment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(creditApplications);
        parcel.writeTypedList(creditProducts);
        parcel.writeString(agreement);
        parcel.writeString(comment);
    }
}
