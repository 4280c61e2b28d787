/*
 * Builds a deposit-opening form model from a JSON object and carries it between Android components
 * as a Parcelable. The JSON constructor reads the scalar fields first, then fills the periods,
 * options, capitalization choices, terms and offices lists. Each list is created only when it gets
 * its first entry, so an absent or empty array leaves that field null. The capitalization flag and
 * the terms must be read before the values that depend on them, and the DepositOpenServiceForm is
 * created last with this form. The period, capitalization and office id getters defer to that
 * service form when the JSON alone does not fix the answer.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.model.forms.SelectItem;

public class DepositOpenForm implements Parcelable {

    /**
     * Returns null for a null object, so callers must check the result; any non-null object yields
     * a form, even if every key is missing.
     */
    public static DepositOpenForm parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        return new DepositOpenForm(json);
    }

    private DepositOpenForm(JSONObject json) {
        name = JsonParser.getNullableString(json, "name");
        time = JsonParser.getBoolean(json, "time");
        // Read before addCapitalization, which receives it to choose the label of the deposit
        // item.
        capitalizationFinal = JsonParser.getNullableBoolean(json, "capitalizationFinal");
        minPeriod = JsonParser.getNullableInteger(json, "minPeriod");
        maxPeriod = JsonParser.getNullableInteger(json, "maxPeriod");

        final JSONArray periodsArray = json.optJSONArray("periods");
        final int periodsCount = periodsArray == null ? 0 : periodsArray.length();
        for (int i = 0; i < periodsCount; i++) {
            // optInt yields 0 for an entry that is not a number, and that 0 is still added as a
            // period; each number becomes a name-only item, so 12 becomes an item named "12".
            addPeriod(periodsArray.optInt(i));
        }

        final JSONArray optionsArray = json.optJSONArray("options");
        final int optionsCount = optionsArray == null ? 0 : optionsArray.length();
        for (int i = 0; i < optionsCount; i++) {
            // parse returns null for array items that are not objects, and addOption skips those.
            addOption(DepositOpenFormOption.parse(optionsArray.optJSONObject(i)));
        }

        // The capitalization string is mapped to an enum value; a null result leaves
        // capitalizationList null, while ANY produces both choices.
        addCapitalization(DepositProductsFilter.Capitalization.getCapitalization(
                JsonParser.getNullableString(json, "capitalization")), capitalizationFinal);

        final JSONArray termsArray = json.optJSONArray("terms");
        final int termsCount = termsArray == null ? 0 : termsArray.length();
        for (int i = 0; i < termsCount; i++) {
            addTerm(DepositOpenFormTerm.parse(termsArray.optJSONObject(i)));
        }
        agreement = JsonParser.getNullableString(json, "agreement");
        // Depends on terms already being parsed: the flag is true only with two or more terms and
        // a true JSON value, so a form with one term reports false whatever the JSON says.
        onlyOneSumForOpenMulti = (terms != null
                && terms.size() > 1)
                && JsonParser.getBoolean(json, "onlyOneSumForOpenMulti");

        final JSONArray officesArray = json.optJSONArray("offices");
        final int officesCount = officesArray == null ? 0 : officesArray.length();
        for (int i = 0; i < officesCount; i++) {
            addOffice(FilialOffice.parse(officesArray.optJSONObject(i)));
        }
        // Created last so that every other field is already assigned when the service form
        // receives this form.
        serviceForm = new DepositOpenServiceForm(this);
    }

    /**
     * Lazily creates the list; unlike the other add methods there is no null check, because an int
     * value is always present.
     */
    private void addPeriod(int period) {
        if (periods == null) {
            periods = new ArrayList<>();
        }
        periods.add(SelectItem.fromOnlyName(String.valueOf(period)));
    }

    private void addOption(DepositOpenFormOption option) {
        if (option == null) {
            return;
        }
        if (this.options == null) {
            options = new ArrayList<>();
        }
        options.add(option);
    }

    private void addTerm(DepositOpenFormTerm term) {
        if (term == null) {
            return;
        }
        if (terms == null) {
            terms = new ArrayList<>();
        }
        terms.add(term);
    }

    private void addOffice(FilialOffice office) {
        if (office == null) {
            return;
        }
        if (offices == null) {
            offices = new ArrayList<>();
        }
        offices.add(office);
    }

    /**
     * False when there are no terms; otherwise each term must either offer at least one account to
     * fund from or allow opening without the full amount. Example: two terms where the second has
     * no accounts and a false flag give false.
     */
    public boolean canOpen() {
        if (terms == null || terms.isEmpty()) {
            return false;
        }
        for (DepositOpenFormTerm term : terms) {
            if ((term.getAccountsForOpen() == null || term.getAccountsForOpen().isEmpty())
                    && !term.isCanOpenWithoutFullAmount()) {
                return false;
            }
        }
        return true;
    }

    public String getName() {
        return name;
    }

    public boolean isTime() {
        return time;
    }

    public List<SelectItem> getPeriods() {
        return periods;
    }

    public Integer getMinPeriod() {
        return minPeriod;
    }

    public Integer getMaxPeriod() {
        return maxPeriod;
    }

    /**
     * Resolves the period in order: null when the form is not time-based; the id of the single
     * offered period; the shared value when no list exists and min equals max, e.g. min 6 and max
     * 6 give "6"; otherwise whatever the service form holds. intValue is compared so that two
     * distinct Integer objects with the same value match.
     */
    public String getPeriod() {
        if (!time) {
            return null;
        }
        if (periods != null
                && periods.size() == 1) {
            return periods.get(0).getId();
        }
        if (periods == null
                && minPeriod != null && maxPeriod != null
                && minPeriod.intValue() == maxPeriod.intValue()) {
            return minPeriod + "";
        }
        return serviceForm == null ? null : serviceForm.getPeriod();
    }

    public List<DepositOpenFormOption> getOptions() {
        return options;
    }

    public List<SelectItem> getCapitalizationList() {
        return capitalizationList;
    }

    public String getCapitalization() {
        return serviceForm == null ? null : serviceForm.getCapitalization();
    }

    public Long getOfficeId() {
        return serviceForm == null ? null : serviceForm.getOfficeId();
    }

    public List<DepositOpenFormTerm> getTerms() {
        return terms;
    }

    /**
     * Linear scan that returns the first term whose currency equals the argument; null for a null
     * currency, no terms or no match.
     */
    public DepositOpenFormTerm getTerm(Currency currency) {
        if (terms == null || terms.isEmpty() || currency == null) {
            return null;
        }
        for (DepositOpenFormTerm term : terms) {
            if (currency.equals(term.getCurrency())) {
                return term;
            }
        }
        return null;
    }

    public String getAgreementText() {
        return agreement;
    }

    public boolean isOnlyOneSumForOpenMulti() {
        return onlyOneSumForOpenMulti;
    }

    public List<FilialOffice> getOffices() {
        return offices;
    }

    public DepositOpenServiceForm getServiceForm() {
        return serviceForm;
    }

    /**
     * DEPOSIT adds one item, OTHER_ACCOUNT adds one, and ANY adds both in that order. The deposit
     * item is labelled on_deposit when capitalizationFinal is true, and capitalization_on_deposit
     * when it is false or null.
     */
    private void addCapitalization(DepositProductsFilter.Capitalization cap, Boolean capitalizationFinal) {
        if (cap == null) {
            return;
        }
        if (capitalizationList == null) {
            capitalizationList = new ArrayList<>(2);
        }
        if (cap == DepositProductsFilter.Capitalization.DEPOSIT
                || cap == DepositProductsFilter.Capitalization.ANY) {
            int translationRes = capitalizationFinal != null && capitalizationFinal
                    ? R.string.on_deposit : R.string.capitalization_on_deposit;
            capitalizationList.add(new SelectItem(DepositProductsFilter.Capitalization.DEPOSIT.name(), translationRes));
        }
        if (cap == DepositProductsFilter.Capitalization.OTHER_ACCOUNT
                || cap == DepositProductsFilter.Capitalization.ANY) {
            capitalizationList.add(new SelectItem(DepositProductsFilter.Capitalization.OTHER_ACCOUNT.name(),
                    R.string.capitalization_on_account));
        }
    }

    private String name;
    private boolean time;
    private List<SelectItem> periods;
    private Integer minPeriod;
    private Integer maxPeriod;
    private List<DepositOpenFormOption> options;
    private List<SelectItem> capitalizationList;
    private List<DepositOpenFormTerm> terms;
    private String agreement;
    private boolean onlyOneSumForOpenMulti;
    private List<FilialOffice> offices;
    private DepositOpenServiceForm serviceForm;
    /**
     * Nullable, but only its true case survives a parcel round trip.
     */
    private final Boolean capitalizationFinal;

    /**
     * Reads the fields in the exact order writeToParcel writes them, so a change in one method
     * must be mirrored in the other.
     */
    private DepositOpenForm(final Parcel in) {
        name = in.readString();
        time = in.readByte() == 1;
        minPeriod = (Integer) in.readValue(null);
        maxPeriod = (Integer) in.readValue(null);
        periods = in.createTypedArrayList(SelectItem.CREATOR);
        options = in.createTypedArrayList(DepositOpenFormOption.CREATOR);
        capitalizationList = in.createTypedArrayList(SelectItem.CREATOR);
        // terms was written with writeList, so it is read untyped with this class loader rather
        // than through a typed creator.
        terms = in.readArrayList(DepositOpenFormTerm.class.getClassLoader());
        agreement = in.readString();
        onlyOneSumForOpenMulti = in.readByte() == 1;
        offices = in.createTypedArrayList(FilialOffice.CREATOR);
        serviceForm = in.readParcelable(DepositOpenServiceForm.class.getClassLoader());
        // A null capitalizationFinal was written as 0, so it comes back as false, not null.
        capitalizationFinal = in.readByte() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(name);
        dest.writeByte((byte) (time ? 1 : 0));
        dest.writeValue(minPeriod);
        dest.writeValue(maxPeriod);
        dest.writeTypedList(periods);
        dest.writeTypedList(options);
        dest.writeTypedList(capitalizationList);
        dest.writeList(terms);
        dest.writeString(agreement);
        dest.writeByte((byte) (onlyOneSumForOpenMulti ? 1 : 0));
        dest.writeTypedList(offices);
        dest.writeParcelable(serviceForm, flags);
        dest.writeByte((byte) (capitalizationFinal != null && capitalizationFinal ? 1 : 0));
    }

    public static final Parcelable.Creator<DepositOpenForm> CREATOR = new Creator<DepositOpenForm>() {
        public DepositOpenForm createFromParcel(final Parcel in) {
            return new DepositOpenForm(in);
        }

        public DepositOpenForm[] newArray(final int size) {
            return new DepositOpenForm[size];
        }
    };
}
