/*
 * Turns the server's credit application JSON into a tree of Parcelable objects. CreditUserForm
 * holds four sections (personal, address, work, other), each built from its own JSON object out of
 * Field, Address, AddressField and small composite records. Variant lists for economy sectors,
 * positions, relation degrees and unemployed position ids are parsed once in the CreditUserForm
 * constructor and passed down, so that WorkInfo, CohabitingRelative and ContactPerson can attach
 * options to their Field objects; those option lists are shared by reference. Field.create turns a
 * Field into a CreditFormLayout.TypedField for the form, and Field, AddressField, FormatAddress
 * and OrgInfo also serve as combobox items. Every Parcelable here writes its members in a fixed
 * order that its Parcel constructor must read back in exactly the same order.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.model.forms.CreditFormLayout;
import ru.taltavia.faktura.multibank.model.forms.SelectItem;
import ru.taltavia.faktura.multibank.ui.adapter.ComboboxAdapter;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.StringUtils;

public class CreditUserForm implements Parcelable {

    /**
     * JSON key of the cohabiting relatives array inside the otherInfo object; OtherInfo reads the
     * array through this constant.
     */
    public static final String COHABITING_RELATIVES = "cohabitingRelatives";
    public static final Creator<CreditUserForm> CREATOR = new Creator<CreditUserForm>() {
        @Override
        public CreditUserForm createFromParcel(Parcel in) {
            return new CreditUserForm(in);
        }

        @Override
        public CreditUserForm[] newArray(int size) {
            return new CreditUserForm[size];
        }
    };
    /**
     * Gson type token for ArrayList<Long>, needed because generic type arguments are erased at
     * runtime; the JSON constructor uses it to turn the unemployedVariants array into Long ids. It
     * is an instance field, so it is not parceled but is re-created by the initializer of every
     * new object.
     */
    Type listType = new TypeToken<ArrayList<Long>>() {}.getType();
    private PersonalInfo personalInfo;
    private AddressInfo addressInfo;
    private WorkInfo workInfo;
    private OtherInfo otherInfo;

    /**
     * Reads the four sections in the same order writeToParcel writes them; reordering either side
     * shifts every following value into the wrong section.
     */
    protected CreditUserForm(Parcel in) {
        personalInfo = in.readParcelable(PersonalInfo.class.getClassLoader());
        addressInfo = in.readParcelable(AddressInfo.class.getClassLoader());
        workInfo = in.readParcelable(WorkInfo.class.getClassLoader());
        otherInfo = in.readParcelable(OtherInfo.class.getClassLoader());
    }

    /**
     * Parses the whole form. The variant lists sit at the top level of json, beside the section
     * objects, and are parsed before the sections that need them so they can be injected as
     * options. For a null json every variant is null, the unemployed list becomes null and
     * workplaceNotNecessary collapses to false.
     */
    public CreditUserForm(JSONObject json) {
        // A null json passes null to each section constructor, which returns early, so the section
        // exists with all members null instead of being null itself.
        personalInfo = new PersonalInfo(json == null ? null : json.optJSONObject("personalInfo"));
        addressInfo = new AddressInfo(json == null ? null : json.optJSONObject("addressInfo"));
        // economySectorVariants and positions go to both WorkInfo and OtherInfo, so the same
        // option lists end up attached to several Field objects.
        final CreditUserForm.Field economySectorVariants = json == null ? null :
            CreditUserForm.Field.parse(json.optJSONObject("economySectorVariants"));
        final Field positions = json == null ? null :
            CreditUserForm.Field.parse(json.optJSONObject("positionVariants"));
        final JSONArray unemployedVariantsJSON = json == null ? null :
            json.optJSONArray("unemployedVariants");
        // The array is re-serialized to text and given to Gson with listType, producing Long ids;
        // for example [3, 7] becomes a list holding 3L and 7L. Gson yields null for a null string,
        // so a missing array gives a null list.
        ArrayList<Long> unemployedVariants = FakturaApp.gson.fromJson(
            unemployedVariantsJSON == null ? null : unemployedVariantsJSON.toString(), listType);
        // optBoolean gives false when the key is missing, so this is null only when json itself is
        // null; Boolean.TRUE.equals below turns that null into false.
        Boolean workplaceNotNecessary = json == null ? null :
            Boolean.valueOf(json.optBoolean("workplaceNotNecessary"));
        workInfo = new WorkInfo(json == null ? null : json.optJSONObject("workInfo"),
            economySectorVariants, positions, unemployedVariants,
            Boolean.TRUE.equals(workplaceNotNecessary));
        // Relation degree options go only to OtherInfo, where the contact person and cohabiting
        // relatives attach them.
        CreditUserForm.Field relationDegreeVariants = json == null ? null :
            CreditUserForm.Field.parse(json.optJSONObject("relationDegreeVariants"));
        otherInfo = new OtherInfo(json == null ? null : json.optJSONObject("otherInfo"),
            economySectorVariants, positions, relationDegreeVariants);
    }

    /**
     * A field counts as filled when its value or its id (the code) is non-empty. For example a
     * Field with code "5" and null value is filled, while a null Field, or one whose code and
     * value are both null or "", is not. Used by the hasValues checks of CohabitingRelative and
     * MoneyField.
     */
    protected static boolean nonEmpty(CreditUserForm.Field field) {
        return field != null && (!TextUtils.isEmpty(field.getValue()) || !TextUtils.isEmpty(field.getId()));
    }

    public PersonalInfo getPersonalInfo() {
        return personalInfo;
    }

    public AddressInfo getAddressInfo() {
        return addressInfo;
    }

    public WorkInfo getWorkInfo() {
        return workInfo;
    }

    public OtherInfo getOtherInfo() {
        return otherInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in the order the Parcel constructor reads. writeParcelable stores the class
        // name with each object, so a null section is written as a null marker and read back as
        // null.
        dest.writeParcelable(personalInfo, flags);
        dest.writeParcelable(addressInfo, flags);
        dest.writeParcelable(workInfo, flags);
        dest.writeParcelable(otherInfo, flags);
    }


    /**
     * Identity and contact fields of the applicant; each member is a Field parsed from the key of
     * the same name and stays null when that key is absent or not a JSON object.
     */
    public static class PersonalInfo implements Parcelable {

        public static final Creator<PersonalInfo> CREATOR = new Creator<PersonalInfo>() {
            @Override
            public PersonalInfo createFromParcel(Parcel in) {
                return new PersonalInfo(in);
            }

            @Override
            public PersonalInfo[] newArray(int size) {
                return new PersonalInfo[size];
            }
        };
        private Field fio;
        private Field previousName;
        private Field birthDate;
        private Field citizenship;
        private Field document;
        private Field birthPlace;
        private Field mobilePhone;
        private Field email;
        private Field gender;

        /**
         * A null json leaves every member null instead of failing, which is how CreditUserForm
         * builds an empty personal section.
         */
        public PersonalInfo(JSONObject json) {
            if (json == null) {
                return;
            }
            fio = Field.parse(json.optJSONObject("fio"));
            previousName = Field.parse(json.optJSONObject("previousName"));
            birthDate = Field.parse(json.optJSONObject("birthDate"));
            gender = Field.parse(json.optJSONObject("gender"));
            citizenship = Field.parse(json.optJSONObject("citizenship"));
            document = Field.parse(json.optJSONObject("document"));
            birthPlace = Field.parse(json.optJSONObject("birthPlace"));
            mobilePhone = Field.parse(json.optJSONObject("mobilePhone"));
            email = Field.parse(json.optJSONObject("email"));
        }

        /**
         * Parcel order differs from the JSON parse order: gender is read last here because
         * writeToParcel writes it last, and only this parcel order has to match.
         */
        protected PersonalInfo(Parcel in) {
            fio = in.readParcelable(Field.class.getClassLoader());
            previousName = in.readParcelable(Field.class.getClassLoader());
            birthDate = in.readParcelable(Field.class.getClassLoader());
            citizenship = in.readParcelable(Field.class.getClassLoader());
            document = in.readParcelable(Field.class.getClassLoader());
            birthPlace = in.readParcelable(Field.class.getClassLoader());
            mobilePhone = in.readParcelable(Field.class.getClassLoader());
            email = in.readParcelable(Field.class.getClassLoader());
            gender = in.readParcelable(Field.class.getClassLoader());
        }

        public Field getFio() {
            return fio;
        }

        public Field getPreviousName() {
            return previousName;
        }

        public Field getBirthDate() {
            return birthDate;
        }

        public Field getGender() {
            return gender;
        }

        public Field getCitizenship() {
            return citizenship;
        }

        public Field getDocument() {
            return document;
        }

        public Field getBirthPlace() {
            return birthPlace;
        }

        public Field getMobilePhone() {
            return mobilePhone;
        }

        public Field getEmail() {
            return email;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Must stay in step with the Parcel constructor; a new Field has to be appended at the
            // same position in both.
            dest.writeParcelable(fio, flags);
            dest.writeParcelable(previousName, flags);
            dest.writeParcelable(birthDate, flags);
            dest.writeParcelable(citizenship, flags);
            dest.writeParcelable(document, flags);
            dest.writeParcelable(birthPlace, flags);
            dest.writeParcelable(mobilePhone, flags);
            dest.writeParcelable(email, flags);
            dest.writeParcelable(gender, flags);
        }
    }

    /**
     * Registration and residence data: three Address blocks (permanent registration, temporary
     * registration, residence), each with its ownership or date Fields, plus the temporaryReg and
     * residenceEqualsRegAddr Fields.
     */
    public static class AddressInfo implements Parcelable {

        public static final Creator<AddressInfo> CREATOR = new Creator<AddressInfo>() {
            @Override
            public AddressInfo createFromParcel(Parcel in) {
                return new AddressInfo(in);
            }

            @Override
            public AddressInfo[] newArray(int size) {
                return new AddressInfo[size];
            }
        };
        private Address permanentRegAddr;
        private Field permanentRegAddrOwnership;
        private Field permanentRegDate;
        private Field temporaryReg;
        private Address temporaryRegAddr;
        private Field temporaryRegAddrFromDate;
        private Field temporaryRegAddrToDate;
        private Address residenceAddr;
        private Field residenceAddrOwnership;
        private Field residenceStayFromDate;
        private Field residenceEqualsRegAddr;

        /**
         * A null json leaves all eleven members null. Address members come from Address.parse,
         * which also returns null for a missing or non-object key.
         */
        public AddressInfo(JSONObject json) {
            if (json == null) {
                return;
            }
            permanentRegAddr = Address.parse(json.optJSONObject("permanentRegAddr"));
            permanentRegAddrOwnership =
                Field.parse(json.optJSONObject("permanentRegAddrOwnership"));
            permanentRegDate = Field.parse(json.optJSONObject("permanentRegDate"));
            temporaryReg = Field.parse(json.optJSONObject("temporaryReg"));
            temporaryRegAddr = Address.parse(json.optJSONObject("temporaryRegAddr"));
            temporaryRegAddrFromDate =
                Field.parse(json.optJSONObject("temporaryRegAddrFromDate"));
            temporaryRegAddrToDate = Field.parse(json.optJSONObject("temporaryRegAddrToDate"));
            residenceAddr = Address.parse(json.optJSONObject("residenceAddr"));
            residenceAddrOwnership = Field.parse(json.optJSONObject("residenceAddrOwnership"));
            residenceStayFromDate = Field.parse(json.optJSONObject("residenceStayFromDate"));
            residenceEqualsRegAddr = Field.parse(json.optJSONObject("residenceEqualsRegAddr"));
        }

        /**
         * Address members are read with the Address class loader and Field members with the Field
         * loader, in exactly the order writeToParcel writes them.
         */
        protected AddressInfo(Parcel in) {
            permanentRegAddr = in.readParcelable(Address.class.getClassLoader());
            permanentRegAddrOwnership = in.readParcelable(Field.class.getClassLoader());
            permanentRegDate = in.readParcelable(Field.class.getClassLoader());
            temporaryReg = in.readParcelable(Field.class.getClassLoader());
            temporaryRegAddr = in.readParcelable(Address.class.getClassLoader());
            temporaryRegAddrFromDate = in.readParcelable(Field.class.getClassLoader());
            temporaryRegAddrToDate = in.readParcelable(Field.class.getClassLoader());
            residenceAddr = in.readParcelable(Address.class.getClassLoader());
            residenceAddrOwnership = in.readParcelable(Field.class.getClassLoader());
            residenceStayFromDate = in.readParcelable(Field.class.getClassLoader());
            residenceEqualsRegAddr = in.readParcelable(Field.class.getClassLoader());
        }

        public Address getPermanentRegAddr() {
            return permanentRegAddr;
        }

        public Field getPermanentRegAddrOwnership() {
            return permanentRegAddrOwnership;
        }

        public Field getPermanentRegDate() {
            return permanentRegDate;
        }

        public Field getTemporaryReg() {
            return temporaryReg;
        }

        public Address getTemporaryRegAddr() {
            return temporaryRegAddr;
        }

        public Field getTemporaryRegAddrFromDate() {
            return temporaryRegAddrFromDate;
        }

        public Field getTemporaryRegAddrToDate() {
            return temporaryRegAddrToDate;
        }

        public Address getResidenceAddr() {
            return residenceAddr;
        }

        public Field getResidenceAddrOwnership() {
            return residenceAddrOwnership;
        }

        public Field getResidenceStayFromDate() {
            return residenceStayFromDate;
        }

        public Field getResidenceEqualsRegAddr() {
            return residenceEqualsRegAddr;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order mirrors the Parcel constructor member for member.
            dest.writeParcelable(permanentRegAddr, flags);
            dest.writeParcelable(permanentRegAddrOwnership, flags);
            dest.writeParcelable(permanentRegDate, flags);
            dest.writeParcelable(temporaryReg, flags);
            dest.writeParcelable(temporaryRegAddr, flags);
            dest.writeParcelable(temporaryRegAddrFromDate, flags);
            dest.writeParcelable(temporaryRegAddrToDate, flags);
            dest.writeParcelable(residenceAddr, flags);
            dest.writeParcelable(residenceAddrOwnership, flags);
            dest.writeParcelable(residenceStayFromDate, flags);
            dest.writeParcelable(residenceEqualsRegAddr, flags);
        }
    }

    /**
     * Employment section. It extends OrgInfo, so orgName and orgAddr come from the same workInfo
     * JSON object and are parceled first through the super calls. Besides its parsed Fields it
     * keeps the injected position options and, when a workplace is optional, splits those options
     * into employed and unemployed lists.
     */
    public static class WorkInfo extends OrgInfo {

        public static final Creator<WorkInfo> CREATOR = new Creator<WorkInfo>() {
            @Override
            public WorkInfo createFromParcel(Parcel in) {
                return new WorkInfo(in);
            }

            @Override
            public WorkInfo[] newArray(int size) {
                return new WorkInfo[size];
            }
        };
        private Field economySector;
        private Field orgPhoneCode;
        private Field orgPhone;
        private Field position;
        private Field experience;
        private Field salary;
        private Field workplacePhoneCode;
        private Field workplacePhone;
        private Field education;
        /**
         * Copied from the top-level flag by the JSON constructor; it stays null when that
         * constructor gets a null json.
         */
        public Boolean workplaceNotNecessary;
        /**
         * Top-level ids of positions listed as unemployed; they are compared with SelectItem ids
         * as text.
         */
        private ArrayList<Long> unemployedVariants;
        /**
         * The full position options as injected by CreditUserForm, kept so they survive parceling.
         */
        private Field positionsVariants;
        /**
         * Filled only when workplaceNotNecessary is true: this one holds options whose id appears
         * in unemployedVariants, the next one all the others. Both stay null otherwise.
         */
        public Field unemployedVariantsField;
        public Field employedVariantsField;
        /**
         * Same Gson type token as the outer class; used to store unemployedVariants in the parcel
         * as JSON text and to read it back.
         */
        Type listType = new TypeToken<ArrayList<Long>>() {}.getType();

        /**
         * super(in) must run first because writeToParcel writes the OrgInfo members before these.
         * The flag comes back from a single byte, 1 meaning true, so a flag written for null is
         * restored as false; the Long list is restored from its JSON string.
         */
        protected WorkInfo(Parcel in) {
            super(in);
            economySector = in.readParcelable(Field.class.getClassLoader());
            orgPhoneCode = in.readParcelable(Field.class.getClassLoader());
            orgPhone = in.readParcelable(Field.class.getClassLoader());
            position = in.readParcelable(Field.class.getClassLoader());
            experience = in.readParcelable(Field.class.getClassLoader());
            salary = in.readParcelable(Field.class.getClassLoader());
            workplacePhoneCode = in.readParcelable(Field.class.getClassLoader());
            workplacePhone = in.readParcelable(Field.class.getClassLoader());
            education = in.readParcelable(Field.class.getClassLoader());
            workplaceNotNecessary = in.readByte()==1;
            unemployedVariants = FakturaApp.gson.fromJson(in.readString(), listType);
            positionsVariants = in.readParcelable(Field.class.getClassLoader());
            unemployedVariantsField = in.readParcelable(Field.class.getClassLoader());
            employedVariantsField = in.readParcelable(Field.class.getClassLoader());
        }


        /**
         * Parses the work fields and attaches options. For a non-null json the economySector
         * object and economySectorVariants must both be present, because their values are copied
         * without a null check; positionsVariants and the position object must be present too, and
         * unemplVar must be non-null when notNecessaryW is true. A null json returns right after
         * super(null), leaving every member, including the flag, null.
         */
        public WorkInfo(JSONObject json, Field economySectorVariants, Field positionsVariants, ArrayList<Long> unemplVar, boolean notNecessaryW) {
            super(json);
            if (json == null) {
                return;
            }
            unemployedVariants = unemplVar;
            workplaceNotNecessary = notNecessaryW;
            this.positionsVariants = positionsVariants;
            economySector = Field.parse(json.optJSONObject("economySector"));
            // Attaches the shared options list by reference; it is not copied.
            economySector.setValues(economySectorVariants.getValues());
            orgPhoneCode = Field.parse(json.optJSONObject("orgPhoneCode"));
            orgPhone = Field.parse(json.optJSONObject("orgPhone"));
            experience = Field.parse(json.optJSONObject("experience"));
            salary = Field.parse(json.optJSONObject("salary"));
            workplacePhoneCode = Field.parse(json.optJSONObject("workplacePhoneCode"));
            workplacePhone = Field.parse(json.optJSONObject("workplacePhone"));
            education = Field.parse(json.optJSONObject("education"));
            position = Field.parse(json.optJSONObject("position"));
            // When a workplace is optional, the position combobox offers only the employed options
            // and the unemployed ones are kept apart in unemployedVariantsField. Example: options
            // with ids "1", "2", "3" and unemployedVariants [2] give unemployed {"2"}, employed
            // {"1", "3"}, and position offers "1" and "3".
            if (workplaceNotNecessary) {
                // split position variants into unemployed and employed ones
                unemployedVariantsField = new Field(positionsVariants.code, positionsVariants.value);
                unemployedVariantsField.values = new ArrayList<>();
                employedVariantsField = new Field(positionsVariants.code, positionsVariants.value);
                employedVariantsField.values = new ArrayList<>();
                // A null options list skips the loop, so both lists stay empty and position then
                // gets an empty list, whereas the else branch would give it null.
                for (int i = 0; positionsVariants.values != null && i < positionsVariants.values.size(); i++) {
                    boolean flag=false;
                    SelectItem anItem = positionsVariants.values.get(i);
                    // Ids are matched as text against Long.toString, so "2" matches 2L but "02"
                    // does not. The inner loop has no break, so an id listed twice in
                    // unemployedVariants adds the same item twice to the unemployed list.
                    for (int j = 0; j < unemployedVariants.size(); j++) {
                        if (anItem.getId().equals(unemployedVariants.get(j).toString())) {
                            unemployedVariantsField.values.add(anItem);
                            flag=true;
                           }

                    }
                    // flag records whether any unemployed id matched; only unmatched options go to
                    // the employed list.
                    if (!flag) {
                        employedVariantsField.values.add(anItem);
                    }
                }
                // position now holds the same list object as employedVariantsField, so a change
                // through one is seen through the other.
                position.setValues(employedVariantsField.getValues());
            } else {
                // Without the flag the position gets every option, shared by reference with
                // positionsVariants.
                position.setValues(positionsVariants.getValues());
            }
        }

        public Field getEconomySector() {
            return economySector;
        }

        public Field getOrgPhoneCode() {
            return orgPhoneCode;
        }

        public Field getOrgPhone() {
            return orgPhone;
        }

        public Field getPosition() {
            return position;
        }

        public Field getEmployedVariantsField() {
            return employedVariantsField;
        }
        public Field getUnemployedVariantsField() {
            return unemployedVariantsField;
        }

        public Field getExperience() {
            return experience;
        }

        public Field getSalary() {
            return salary;
        }

        public Field getWorkplacePhoneCode() {
            return workplacePhoneCode;
        }

        public Field getWorkplacePhone() {
            return workplacePhone;
        }

        public Field getEducation() {
            return education;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // OrgInfo members go first, then these in the order the Parcel constructor reads them.
            // The nullable flag is written as 1 only for TRUE and as 0 for false or null, and the
            // id list is written as Gson JSON text.
            super.writeToParcel(dest, flags);
            dest.writeParcelable(economySector, flags);
            dest.writeParcelable(orgPhoneCode, flags);
            dest.writeParcelable(orgPhone, flags);
            dest.writeParcelable(position, flags);
            dest.writeParcelable(experience, flags);
            dest.writeParcelable(salary, flags);
            dest.writeParcelable(workplacePhoneCode, flags);
            dest.writeParcelable(workplacePhone, flags);
            dest.writeParcelable(education, flags);
            dest.writeByte((byte)(Boolean.TRUE.equals(workplaceNotNecessary)?1:0));
            dest.writeString(FakturaApp.gson.toJson(unemployedVariants, listType));
            dest.writeParcelable(positionsVariants, flags);
            dest.writeParcelable(unemployedVariantsField, flags);
            dest.writeParcelable(employedVariantsField, flags);
        }
    }

    /**
     * Incomes, expenses, contact person, cohabiting relatives, dependants, vehicles and real
     * estate. Lists are parsed element by element, and the contact person and auto blocks are
     * dropped when none of their Fields is present.
     */
    public static class OtherInfo implements Parcelable {

        public static final Creator<OtherInfo> CREATOR = new Creator<OtherInfo>() {
            @Override
            public OtherInfo createFromParcel(Parcel in) {
                return new OtherInfo(in);
            }

            @Override
            public OtherInfo[] newArray(int size) {
                return new OtherInfo[size];
            }
        };
        private List<MoneyField> incomes;
        private List<MoneyField> expenses;
        private ContactPerson contactPerson;
        private List<CohabitingRelative> cohabitingRelatives;
        private Field adultDependents;
        private Field childrenDependents;
        private Auto auto;
        private Field otherVehicles;
        private Field steadWithoutBuildings;
        private Field steadWithBuilding;
        private Field flatInHouse;
        private Field individualHouseForPermanentResidence;

        /**
         * The three variant Fields are only passed on to CohabitingRelative and ContactPerson.
         * With a null json every member stays null; otherwise the three lists are always non-null,
         * though possibly empty.
         */
        public OtherInfo(JSONObject json, Field economySectorVariants, Field positionsVariants, Field relationDegreeVariants) {
            if (json == null) {
                return;
            }
            JSONArray jsonIncomes = json.optJSONArray("incomes");
            // A missing array gives size 0 and an empty list. Entries that are not JSON objects
            // make MoneyField.parse return null and are skipped, so the list can be shorter than
            // the array.
            int size = jsonIncomes == null ? 0 : jsonIncomes.length();
            incomes = new ArrayList<>(size);
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    MoneyField income = MoneyField.parse(jsonIncomes.optJSONObject(i));
                    if (income != null) {
                        incomes.add(income);
                    }
                }
            }
            JSONArray jsonExpenses = json.optJSONArray("expenses");
            // size is reused for each array; the same skip rule applies to expenses.
            size = jsonExpenses == null ? 0 : jsonExpenses.length();
            expenses = new ArrayList<>(size);
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    MoneyField expense = MoneyField.parse(jsonExpenses.optJSONObject(i));
                    if (expense != null) {
                        expenses.add(expense);
                    }
                }
            }
            // Each element that is a JSON object needs all three variant Fields non-null and its
            // own relationDegree, economySector and position objects present, as the
            // CohabitingRelative constructor attaches options to them without checks.
            JSONArray jsonCohabitingRelatives = json.optJSONArray(COHABITING_RELATIVES);
            size = jsonCohabitingRelatives == null ? 0 : jsonCohabitingRelatives.length();
            cohabitingRelatives = new ArrayList<>(size);
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    CohabitingRelative cohabitingRelative = CohabitingRelative.parse(jsonCohabitingRelatives.optJSONObject(i), economySectorVariants, positionsVariants, relationDegreeVariants);
                    if (cohabitingRelative != null) {
                        cohabitingRelatives.add(cohabitingRelative);
                    }
                }
            }
            JSONObject jsonContactPerson = json.optJSONObject("contactPerson");
            if (jsonContactPerson != null) {
                contactPerson = new ContactPerson(jsonContactPerson, relationDegreeVariants);
                // Only nullness is checked: a contact person whose Fields exist but hold empty
                // strings is kept. An all-absent block becomes null, so getContactPerson looks the
                // same as for a missing key.
                if (contactPerson.getFio() == null && contactPerson.getPhone() == null&&contactPerson.getRelationDegree() == null) {
                    contactPerson = null;
                }
            }
            adultDependents = Field.parse(json.optJSONObject("adultDependents"));
            childrenDependents = Field.parse(json.optJSONObject("childrenDependents"));
            JSONObject jsonAuto = json.optJSONObject("auto");
            if (jsonAuto != null) {
                auto = new Auto(jsonAuto);
                auto = new Auto(jsonAuto);
                // The auto block is discarded when none of its four Fields is present, so getAuto
                // is null both for a missing key and for an empty object.
                if (auto.getBuyYear() == null && auto.getMadeYear() == null && auto.getModel() == null && auto.getNumber() == null) {
                    auto = null;
                }
            }
            otherVehicles = Field.parse(json.optJSONObject("otherVehicles"));
            steadWithoutBuildings = Field.parse(json.optJSONObject("steadWithoutBuildings"));
            steadWithBuilding = Field.parse(json.optJSONObject("steadWithBuilding"));
            flatInHouse = Field.parse(json.optJSONObject("flatInHouse"));
            individualHouseForPermanentResidence = Field.parse(json.optJSONObject("individualHouseForPermanentResidence"));
        }

        /**
         * Reads in writeToParcel order. writeTypedList writes a -1 marker for a null list, which
         * createTypedArrayList turns back into null, so a section built from a null json keeps
         * null lists after a round trip.
         */
        protected OtherInfo(Parcel in) {
            incomes = in.createTypedArrayList(MoneyField.CREATOR);
            expenses = in.createTypedArrayList(MoneyField.CREATOR);
            contactPerson = in.readParcelable(Field.class.getClassLoader());
            cohabitingRelatives = in.createTypedArrayList(CohabitingRelative.CREATOR);
            adultDependents = in.readParcelable(Field.class.getClassLoader());
            childrenDependents = in.readParcelable(Field.class.getClassLoader());
            auto = in.readParcelable(Field.class.getClassLoader());
            otherVehicles = in.readParcelable(Field.class.getClassLoader());
            steadWithoutBuildings = in.readParcelable(Field.class.getClassLoader());
            steadWithBuilding = in.readParcelable(Field.class.getClassLoader());
            flatInHouse = in.readParcelable(Field.class.getClassLoader());
            individualHouseForPermanentResidence = in.readParcelable(Field.class.getClassLoader());
        }

        public List<MoneyField> getIncomes() {
            return incomes;
        }

        public List<MoneyField> getExpenses() {
            return expenses;
        }

        public ContactPerson getContactPerson() {
            return contactPerson;
        }

        public List<CohabitingRelative> getCohabitingRelatives() {
            return cohabitingRelatives;
        }

        public Field getAdultDependents() {
            return adultDependents;
        }

        public Field getChildrenDependents() {
            return childrenDependents;
        }

        public Auto getAuto() {
            return auto;
        }

        public Field getOtherVehicles() {
            return otherVehicles;
        }

        public Field getSteadWithoutBuildings() {
            return steadWithoutBuildings;
        }

        public Field getSteadWithBuilding() {
            return steadWithBuilding;
        }

        public Field getFlatInHouse() {
            return flatInHouse;
        }

        public Field getIndividualHouseForPermanentResidence() {
            return individualHouseForPermanentResidence;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order must match the Parcel constructor: three typed lists interleaved with single
            // Parcelables exactly as read there.
            dest.writeTypedList(incomes);
            dest.writeTypedList(expenses);
            dest.writeParcelable(contactPerson, flags);
            dest.writeTypedList(cohabitingRelatives);
            dest.writeParcelable(adultDependents, flags);
            dest.writeParcelable(childrenDependents, flags);
            dest.writeParcelable(auto, flags);
            dest.writeParcelable(otherVehicles, flags);
            dest.writeParcelable(steadWithoutBuildings, flags);
            dest.writeParcelable(steadWithBuilding, flags);
            dest.writeParcelable(flatInHouse, flags);
            dest.writeParcelable(individualHouseForPermanentResidence, flags);
        }
    }

    /**
     * Basic form value: code is the selected option id, value is the text, and values holds the
     * options to choose from. As a combobox item it shows value as its name and uses code as its
     * id.
     */
    public static class Field implements ComboboxAdapter.IItem {

        public static final Creator<Field> CREATOR = new Creator<Field>() {
            @Override
            public Field createFromParcel(Parcel in) {
                return new Field(in);
            }

            @Override
            public Field[] newArray(int size) {
                return new Field[size];
            }
        };
        private String code;
        private String value;
        private List<SelectItem> values;

        /**
         * Text-only field with no code and no options, as created by the Address setters and
         * OrgInfo(String).
         */
        public Field(String value) {
            this.value = value;
        }

        public Field(String code, String value) {
            this.code = code;
            this.value = value;
        }

        /**
         * Stores the list reference as given; callers in this file pass lists shared with the
         * variant Fields, so a later change to one list is seen by every Field holding it.
         */
        public void setValues(List<SelectItem> values) {
            this.values = values;
        }

        /**
         * Returns null for a null json, which callers treat as an absent key.
         */
        public static Field parse(JSONObject json) {
            return json == null ? null : new Field(json);
        }

        /**
         * values is created only for a non-empty array, so getValues returns null rather than an
         * empty list when the JSON has no options; entries for which parseForLoanValue returns
         * null are skipped.
         */
        private Field(JSONObject json) {
            code = JsonParser.getNullableString(json, "code");
            value = JsonParser.getNullableString(json, "value");
            JSONArray jsonValues = json.optJSONArray("values");
            int size = jsonValues == null ? 0 : jsonValues.length();
            if (size > 0) {
                values = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    SelectItem select = SelectItem.parseForLoanValue(jsonValues.optJSONObject(i));
                    if (select != null) {
                        values.add(select);
                    }
                }
            }
        }

        /**
         * With options present the default is code, the selected option id, and the options list
         * is passed on; otherwise the default is the free text value. Example: code "4", value
         * "abc" and two options give default "4" with two choices; no options give default "abc".
         */
        public CreditFormLayout.TypedField create(int name, String hint) {
            final CreditFormLayout.TypedField field = new CreditFormLayout.TypedField(name, hint);
            if (values != null && !values.isEmpty()) {
                field.setDefValue(code);
                field.setValues(values);
            } else {
                field.setDefValue(value);
            }
            return field;
        }

        /**
         * Reads code, value and the options in writeToParcel order; a null options list was
         * written as a null typed list and comes back null.
         */
        protected Field(Parcel in) {
            code = in.readString();
            value = in.readString();
            values = in.createTypedArrayList(SelectItem.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(code);
            dest.writeString(value);
            dest.writeTypedList(values);
        }

        public String getValue() {
            return value;
        }

        public List<SelectItem> getValues() {
            return values;
        }

        @Override
        public String getId() {
            // For a text-only Field the code is null, so the combobox id is null as well.
            return code;
        }

        @Override
        public String getName() {
            return value;
        }

        @Override
        public String getAddress() {
            return null;
        }
    }

    /**
     * Structured address: region, area, city and street as AddressField entries, and house,
     * building and flat as Fields. Any member may be null.
     */
    public static class Address implements Parcelable {

        public static final Creator<Address> CREATOR = new Creator<Address>() {
            @Override
            public Address createFromParcel(Parcel in) {
                return new Address(in);
            }

            @Override
            public Address[] newArray(int size) {
                return new Address[size];
            }
        };
        protected AddressField region;
        protected AddressField area;
        protected AddressField city;
        protected AddressField street;
        protected Field house;
        protected Field building;
        protected Field flat;

        /**
         * A null json yields a null Address, unlike createEmpty, which always returns an instance.
         */
        public static Address parse(JSONObject json) {
            return json == null ? null : new Address(json);
        }

        /**
         * Parsing an empty JSON object gives an Address with every member null, whose building and
         * flat can then be set through the chained setters.
         */
        public static Address createEmpty() {
            return new Address(new JSONObject());
        }

        /**
         * Passes region, city, street, building, house and flat to StringUtils.formatAddress in
         * that order, with null for each missing part; area is not included. AddressField parts
         * give their name and Field parts their value.
         */
        @Override
        public String toString() {
            String regionStr = region == null ? null : region.getName();
            String cityStr = city == null ? null : city.getName();
            String streetStr = street == null ? null : street.getName();
            String buildingStr = building == null ? null : building.getValue();
            String houseStr = house == null ? null : house.getValue();
            String roomStr = flat == null ? null : flat.getValue();
            return StringUtils.formatAddress(
                regionStr, cityStr, streetStr, buildingStr, houseStr, roomStr);
        }

        /**
         * Missing or non-object keys leave the matching member null.
         */
        protected Address(JSONObject json) {
            region = AddressField.parse(json.optJSONObject("region"));
            area = AddressField.parse(json.optJSONObject("area"));
            city = AddressField.parse(json.optJSONObject("city"));
            street = AddressField.parse(json.optJSONObject("street"));
            house = Field.parse(json.optJSONObject("house"));
            building = Field.parse(json.optJSONObject("building"));
            flat = Field.parse(json.optJSONObject("flat"));
        }

        /**
         * Mirrors writeToParcel: four AddressField members first, then three Field members.
         */
        protected Address(Parcel in) {
            region = in.readParcelable(AddressField.class.getClassLoader());
            area = in.readParcelable(AddressField.class.getClassLoader());
            city = in.readParcelable(AddressField.class.getClassLoader());
            street = in.readParcelable(AddressField.class.getClassLoader());
            house = in.readParcelable(Field.class.getClassLoader());
            building = in.readParcelable(Field.class.getClassLoader());
            flat = in.readParcelable(Field.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(region, flags);
            dest.writeParcelable(area, flags);
            dest.writeParcelable(city, flags);
            dest.writeParcelable(street, flags);
            dest.writeParcelable(house, flags);
            dest.writeParcelable(building, flags);
            dest.writeParcelable(flat, flags);
        }

        public AddressField getRegion() {
            return region;
        }

        public AddressField getCity() {
            return city;
        }

        public AddressField getStreet() {
            return street;
        }

        public Field getHouse() {
            return house;
        }

        public Field getBuilding() {
            return building;
        }

        /**
         * Replaces building with a text-only Field and returns this, so calls can be chained, as
         * in createEmpty().setBuilding(b).setFlat(f).
         */
        public Address setBuilding(String buildingStr) {
            building = new Field(buildingStr);
            return this;
        }

        public Field getFlat() {
            return flat;
        }

        /**
         * Same pattern as setBuilding: the flat becomes a text-only Field and this is returned for
         * chaining.
         */
        public Address setFlat(String flatStr) {
            this.flat = new Field(flatStr);
            return this;
        }
    }

    /**
     * Address used as a combobox item whose displayed text depends on which form input the fill
     * started from, set through setFillStartId.
     */
    public static class FormatAddress extends Address implements ComboboxAdapter.IItem {

        /**
         * A view id; the default 0 matches none of the generated R.id constants checked in
         * getName, so only the street is shown until it is set.
         */
        private int fillStartId;

        public static FormatAddress parse(JSONObject json) {
            return json == null ? null : new FormatAddress(json);
        }

        private FormatAddress(JSONObject json) {
            super(json);
        }

        @Override
        public String getId() {
            return null;
        }

        @Override
        public String getName() {
            // Shows more of the address the higher the starting input: the house id shows only the
            // house; city shows city and street; region shows region, city and street; any other
            // id shows only the street. Parts are joined with ", " by StringUtils.unite in region,
            // city, street, house order.
            String regionStr = null;
            String cityStr = null;
            String streetStr = null;
            String houseStr = null;
            if (fillStartId == R.id.house) {
                houseStr = house == null ? null : house.getValue();
            } else {
                streetStr = street == null ? null : street.getName();
                if (fillStartId == R.id.city || fillStartId == R.id.region) {
                    cityStr = city == null ? null : city.getName();
                    if (fillStartId == R.id.region) {
                        regionStr = region == null ? null : region.getName();
                    }
                }
            }
            return StringUtils.unite(", ", regionStr, cityStr, streetStr, houseStr);
        }

        public void setFillStartId(int fillStartId) {
            this.fillStartId = fillStartId;
        }

        @Override
        public String getAddress() {
            return null;
        }
    }

    /**
     * One address level with a display name, a code and a type string, used as a combobox item.
     */
    public static class AddressField implements ComboboxAdapter.IItem {

        public static final Creator<AddressField> CREATOR = new Creator<AddressField>() {
            @Override
            public AddressField createFromParcel(Parcel in) {
                return new AddressField(in);
            }

            @Override
            public AddressField[] newArray(int size) {
                return new AddressField[size];
            }
        };
        /**
         * name is the display text, code the optional identifier and type a separate string; all
         * three can be null.
         */
        private String name;
        private String code;
        private String type;

        public static AddressField parse(JSONObject json) {
            return json == null ? null : new AddressField(json);
        }

        private AddressField(JSONObject json) {
            name = JsonParser.getNullableString(json, "name");
            code = JsonParser.getNullableString(json, "code");
            type = JsonParser.getNullableString(json, "type");
        }

        /**
         * Reads name, code and type in writeToParcel order.
         */
        protected AddressField(Parcel in) {
            name = in.readString();
            code = in.readString();
            type = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(code);
            dest.writeString(type);
        }

        public String getCode() {
            return code;
        }

        public String getType() {
            return type;
        }

        public String getValue() {
            return name;
        }

        @Override
        public String getId() {
            // Falls back to name when code is null or empty. For example code "" and name "X" give
            // the id "X", while code "77" gives "77".
            return TextUtils.isEmpty(code) ? name : code;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getAddress() {
            return null;
        }
    }

    /**
     * A relative living with the applicant, with employment and relation details; its three choice
     * Fields receive the option lists passed in from OtherInfo.
     */
    public static class CohabitingRelative implements Parcelable {

        public static final Creator<CohabitingRelative> CREATOR =
            new Creator<CohabitingRelative>() {
                @Override
                public CohabitingRelative createFromParcel(Parcel in) {
                    return new CohabitingRelative(in);
                }

                @Override
                public CohabitingRelative[] newArray(int size) {
                    return new CohabitingRelative[size];
                }
            };
        private Field fio;
        private Field birthDate;
        private Field relationDegree;
        private Field orgName;
        private Field economySector;
        private Field position;
        private Field salary;

        /**
         * Returns null for a null json, so OtherInfo can skip array entries that are not JSON
         * objects.
         */
        public static CohabitingRelative parse(JSONObject json,
                                               Field economySectorVariants,
                                               Field positionsVariants,
                                               Field relationDegreeVariants) {
            return json == null ? null : new CohabitingRelative(json, economySectorVariants, positionsVariants, relationDegreeVariants);
        }

        /**
         * relationDegree, economySector and position must be present in json and the three variant
         * Fields must be non-null, because options are attached without null checks; fio,
         * birthDate, orgName and salary may be absent.
         */
        private CohabitingRelative(JSONObject json,
                                   Field economySectorVariants,
                                   Field positionsVariants,
                                   Field relationDegreeVariants) {
            fio = Field.parse(json.optJSONObject("fio"));
            birthDate = Field.parse(json.optJSONObject("birthDate"));
            relationDegree = Field.parse(json.optJSONObject("relationDegree"));
            relationDegree.setValues(relationDegreeVariants.getValues());
            orgName = Field.parse(json.optJSONObject("orgName"));
            economySector = Field.parse(json.optJSONObject("economySector"));
            economySector.setValues(economySectorVariants.getValues());
            position = Field.parse(json.optJSONObject("position"));
            position.setValues(positionsVariants.getValues());
            salary = Field.parse(json.optJSONObject("salary"));
        }

        /**
         * Reads the seven Fields in writeToParcel order; the option lists come back as new lists,
         * no longer shared with the variant Fields.
         */
        protected CohabitingRelative(Parcel in) {
            fio = in.readParcelable(Field.class.getClassLoader());
            birthDate = in.readParcelable(Field.class.getClassLoader());
            relationDegree = in.readParcelable(Field.class.getClassLoader());
            orgName = in.readParcelable(Field.class.getClassLoader());
            economySector = in.readParcelable(Field.class.getClassLoader());
            position = in.readParcelable(Field.class.getClassLoader());
            salary = in.readParcelable(Field.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(fio, flags);
            dest.writeParcelable(birthDate, flags);
            dest.writeParcelable(relationDegree, flags);
            dest.writeParcelable(orgName, flags);
            dest.writeParcelable(economySector, flags);
            dest.writeParcelable(position, flags);
            dest.writeParcelable(salary, flags);
        }

        /**
         * True when at least one of the seven Fields holds a code or value, as judged by nonEmpty;
         * a relative whose Fields are all absent or blank gives false.
         */
        public boolean hasValues() {
            return nonEmpty(fio) || nonEmpty(birthDate) || nonEmpty(relationDegree)
                || nonEmpty(orgName) || nonEmpty(economySector) || nonEmpty(position)
                || nonEmpty(salary);
        }

        public Field getFio() {
            return fio;
        }

        public Field getBirthDate() {
            return birthDate;
        }

        public Field getRelationDegree() {
            return relationDegree;
        }

        public Field getOrgName() {
            return orgName;
        }

        public Field getEconomySector() {
            return economySector;
        }

        public Field getPosition() {
            return position;
        }

        public Field getSalary() {
            return salary;
        }
    }

    /**
     * Contact person block with fio, phone and relation degree Fields.
     */
    public static class ContactPerson implements Parcelable {

        public static final Creator<ContactPerson> CREATOR = new Creator<ContactPerson>() {
            @Override
            public ContactPerson createFromParcel(Parcel in) {
                return new ContactPerson(in);
            }

            @Override
            public ContactPerson[] newArray(int size) {
                return new ContactPerson[size];
            }
        };
        private Field fio;
        private Field phone;
        private Field relationDegree;

        /**
         * json must not be null. Null variants throw here when "relationDegree" is present.
         */
        public ContactPerson(JSONObject json, Field relationDegreeVariants) {
            // Unlike CohabitingRelative, options are attached only when the relationDegree object
            // is present, so a contact person without it needs no variants.
            fio = Field.parse(json.optJSONObject("fio"));
            phone = Field.parse(json.optJSONObject("phone"));
            relationDegree = Field.parse(json.optJSONObject("relationDegree"));
            if (relationDegree != null) {
                relationDegree.setValues(relationDegreeVariants.getValues());
            }
        }

        protected ContactPerson(Parcel in) {
            fio = in.readParcelable(Field.class.getClassLoader());
            phone = in.readParcelable(Field.class.getClassLoader());
            relationDegree = in.readParcelable(Field.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(fio, flags);
            dest.writeParcelable(phone, flags);
            dest.writeParcelable(relationDegree, flags);
        }

        public Field getFio() {
            return fio;
        }

        public Field getPhone() {
            return phone;
        }

        public Field getRelationDegree() {
            return relationDegree;
        }
    }

    /**
     * Vehicle block with model, number, made year and buy year as Fields.
     */
    public static class Auto implements Parcelable {

        public static final Creator<Auto> CREATOR = new Creator<Auto>() {
            @Override
            public Auto createFromParcel(Parcel in) {
                return new Auto(in);
            }

            @Override
            public Auto[] newArray(int size) {
                return new Auto[size];
            }
        };
        private Field model;
        private Field number;
        private Field madeYear;
        private Field buyYear;

        /**
         * json must be non-null; OtherInfo calls this only for a present auto object, and each
         * missing key leaves its Field null.
         */
        public Auto(JSONObject json) {
            model = Field.parse(json.optJSONObject("model"));
            number = Field.parse(json.optJSONObject("number"));
            madeYear = Field.parse(json.optJSONObject("madeYear"));
            buyYear = Field.parse(json.optJSONObject("buyYear"));
        }

        protected Auto(Parcel in) {
            model = in.readParcelable(Field.class.getClassLoader());
            number = in.readParcelable(Field.class.getClassLoader());
            madeYear = in.readParcelable(Field.class.getClassLoader());
            buyYear = in.readParcelable(Field.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(model, flags);
            dest.writeParcelable(number, flags);
            dest.writeParcelable(madeYear, flags);
            dest.writeParcelable(buyYear, flags);
        }

        public Field getModel() {
            return model;
        }

        public Field getNumber() {
            return number;
        }

        public Field getMadeYear() {
            return madeYear;
        }

        public Field getBuyYear() {
            return buyYear;
        }
    }

    /**
     * One income or expense entry: a type Field and an amount Field.
     */
    public static class MoneyField implements Parcelable {

        public static final Creator<MoneyField> CREATOR = new Creator<MoneyField>() {
            @Override
            public MoneyField createFromParcel(Parcel in) {
                return new MoneyField(in);
            }

            @Override
            public MoneyField[] newArray(int size) {
                return new MoneyField[size];
            }
        };
        private Field type;
        private Field amount;

        public static MoneyField parse(JSONObject json) {
            return json == null ? null : new MoneyField(json);
        }

        private MoneyField(JSONObject json) {
            type = Field.parse(json.optJSONObject("type"));
            amount = Field.parse(json.optJSONObject("amount"));
        }

        protected MoneyField(Parcel in) {
            type = in.readParcelable(Field.class.getClassLoader());
            amount = in.readParcelable(Field.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(type, flags);
            dest.writeParcelable(amount, flags);
        }

        /**
         * True when the type or the amount has a code or value, as judged by nonEmpty.
         */
        public boolean hasValues() {
            return nonEmpty(type) || nonEmpty(amount);
        }

        public Field getType() {
            return type;
        }

        public Field getAmount() {
            return amount;
        }
    }

    /**
     * Organisation name and address, usable as a combobox item with a hint; WorkInfo extends it so
     * the employer name and address belong to the work section.
     */
    public static class OrgInfo implements ComboboxAdapter.HintItem {

        public static final Creator<OrgInfo> CREATOR = new Creator<OrgInfo>() {
            @Override
            public OrgInfo createFromParcel(Parcel in) {
                return new OrgInfo(in);
            }

            @Override
            public OrgInfo[] newArray(int size) {
                return new OrgInfo[size];
            }
        };
        private Field orgName;
        private Address orgAddr;

        /**
         * Name-only organisation; orgAddr stays null, so getAddress and getHint return null.
         */
        public OrgInfo(String name) {
            orgName = new Field(name);
        }

        /**
         * A null json leaves both members null, which is what WorkInfo inherits for a null work
         * section.
         */
        public OrgInfo(JSONObject json) {
            if (json == null) {
                return;
            }
            orgName = Field.parse(json.optJSONObject("orgName"));
            orgAddr = Address.parse(json.optJSONObject("orgAddr"));
        }

        /**
         * Reads orgName then orgAddr; WorkInfo's Parcel constructor depends on this reading
         * exactly the two members writeToParcel writes.
         */
        protected OrgInfo(Parcel in) {
            orgName = in.readParcelable(Field.class.getClassLoader());
            orgAddr = in.readParcelable(Address.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(orgName, flags);
            dest.writeParcelable(orgAddr, flags);
        }

        /**
         * Id and name are both the organisation name text, so two organisations with the same name
         * share an id.
         */
        @Override
        public String getId() {
            return orgName == null ? null : orgName.getValue();
        }

        @Override
        public String getName() {
            return orgName == null ? null : orgName.getValue();
        }

        /**
         * Address and hint both use the Address.toString formatting of orgAddr.
         */
        @Override
        public String getAddress() {
            return orgAddr == null ? null : orgAddr.toString();
        }

        @Override
        public String getHint() {
            return orgAddr == null ? null : orgAddr.toString();
        }

        public Field getOrgName() {
            return orgName;
        }

        public Address getOrgAddr() {
            return orgAddr;
        }
    }

}
