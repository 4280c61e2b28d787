/*
 * Holds the app's bank list in static fields shared by every instance. It loads the list from a
 * JSON string in shared preferences, or builds it from delimited string resources when the build
 * is custom and nothing is saved. From that list it derives a "head" list and keeps a selected
 * index into the head list. getInstance fills the lists in a fixed order, and setBankInfos later
 * replaces, re-derives, reselects and persists them. The map helpers merge head banks with rows
 * from a location database, and Parcelable support stores the selected index and the full list.
 */
package ru.taltavia.faktura.multibank.datamanager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.api.db.LocationDbHelper;
import ru.taltavia.faktura.multibank.model.BankContact;
import ru.taltavia.faktura.multibank.model.BankInfo;
import ru.taltavia.faktura.multibank.model.BankSettings;
import ru.taltavia.faktura.multibank.model.MapBankInfo;
import ru.taltavia.faktura.multibank.ui.dialog.SelectBankDialog;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.network.request.Request;

public class BanksHelper implements Parcelable {
    public static final String SAVED_BANK_INFOS_KEY = "savedBankInfos";
    private static final String LAST_SELECTED_BANK_KEY = "lastSelectedBank";
    private static final String LAST_SELECTED_BANK_FOR_MAP_KEY = "lastSelectedBankForMap";

    public static final String SKIN_BIC_FOR_TEXT_KEY = "skinBicForTest";
    public static final String BANK_ID_FOR_DISCOUNTS_KEY = "bankIdForDiscounts";

    /**
     * A regex character class matching a single separator character; every resource string below
     * is split on it into parallel per-bank entries.
     */
    private static final String BANKS_XML_DIVIDER = "[\u01c1]";
    private static BanksHelper instance;
    private static List<BankInfo> allInfos;
    /**
     * Index into headInfos, not allInfos; -1 means no bank is selected.
     */
    private static int selectedPos = -1;
    private static ArrayList<BankInfo> headInfos;

    /**
     * The order matters: saved banks load first, and resource banks are added only if nothing was
     * saved on a custom build. Heads are then derived, and selectDefaultBank runs last because it
     * walks headInfos.
     */
    public static BanksHelper getInstance() {
        if (instance == null) {
            instance = new BanksHelper();

            loadAllBankInfos();
            if (allInfos.isEmpty() && isCustomBank()) {
                addBankInfosFromSystemXml();
            }

            generateHeadBankInfos();
            selectDefaultBank();
        }
        return instance;
    }

    /**
     * Each construction replaces both static lists with empty ones, so creating another instance,
     * as the Parcel constructor does, discards the shared data.
     */
    private BanksHelper() {
        allInfos = new ArrayList<>();
        headInfos = new ArrayList<>();
    }

    /**
     * Any application code other than "0" counts as a custom build.
     */
    public static boolean isCustomBank() {
        return !"0".equals(FakturaApp.getApplicationCode());
    }

    /**
     * Takes the first resource entry; an empty array from a string holding only separators yields
     * null. With the testing flag on, a preference value overrides it, falling back to the
     * resource value.
     */
    public static String getSkinBic() {
        final String[] bics = FakturaApp.getContext().getString(R.string.single_bank_bic).split(BANKS_XML_DIVIDER);
        final String bic = bics.length > 0 ? bics[0] : null;
        if (Request.START_WITH_TESTING_URL) {
            return FakturaApp.getPrefs().getString(SKIN_BIC_FOR_TEXT_KEY, bic);
        }
        return bic;
    }

    private static String getSkinBankName() {
        final String[] names = FakturaApp.getContext().getString(R.string.single_bank_name).split(BANKS_XML_DIVIDER);
        return names.length > 0 ? names[0] : null;
    }

    /**
     * The name array sets the bank count; shorter parallel arrays fall back per index. A missing
     * bic becomes null, missing contacts or phone becomes null, and missing show_courses becomes
     * true. For example, three names with one show_courses entry "false" give false, true, true.
     * Only index 0 uses getSkinBic and is the main branch, and every bank gets network 1 with id
     * equal to its position.
     */
    private static void addBankInfosFromSystemXml() {
        Context context = FakturaApp.getContext();
        String[] banksBic = context.getString(R.string.single_bank_bic).split(BANKS_XML_DIVIDER);
        String[] banksNames = context.getString(R.string.single_bank_name).split(BANKS_XML_DIVIDER);
        String[] banksContacts = context.getString(R.string.bank_contacts).split(BANKS_XML_DIVIDER);
        String[] banksPhones = context.getString(R.string.single_bank_phone).split(BANKS_XML_DIVIDER);
        String[] banksShowCourses = context.getString(R.string.show_courses).split(BANKS_XML_DIVIDER);

        BankInfo bankInfo;
        for (int i = 0; i < banksNames.length; i++) {
            bankInfo = new BankInfo();
            bankInfo.setName(banksNames[i]);
            String bic = null;
            if (i == 0) {
                bic = getSkinBic();
            } else if (i < banksBic.length) {
                bic = banksBic[i];
            }
            bankInfo.setBic(bic);
            bankInfo.setMainBranch(i == 0);
            bankInfo.setNetwork(1L);
            bankInfo.setId(i);
            // If contact parsing fails, the exception is recorded and the bank is still added,
            // just without contacts.
            try {
                bankInfo.setContacts(BankContact.getContacts(i < banksContacts.length ? banksContacts[i] : null,
                        i < banksPhones.length ? banksPhones[i] : null));
            } catch (JSONException e) {
                FakturaApp.crashlytics.recordException(e);
                e.printStackTrace();
            }

            BankSettings bankSettings = new BankSettings();
            bankSettings.setShowCourses(i >= banksShowCourses.length || Boolean.parseBoolean(banksShowCourses[i]));
            bankSettings.setShowCBRate(true);

            bankInfo.setSettings(bankSettings);
            allInfos.add(bankInfo);
        }
    }

    /**
     * Parses each saved object into a BankInfo. A JSONException stops the loop, but banks already
     * added stay in allInfos.
     */
    private static void loadAllBankInfos() {
        String json = FakturaApp.getPrefs().getString(SAVED_BANK_INFOS_KEY, "");
        if (TextUtils.isEmpty(json)) {
            return;
        }

        BankInfo parsed;
        JSONArray array;
        try {
            array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                parsed = new BankInfo();
                JSONObject jsonObject = array.optJSONObject(i);
                parsed.setId(JsonParser.getNotNullableLong(jsonObject, "id"));
                parsed.setBic(JsonParser.getNullableString(jsonObject, "bic"));
                parsed.setMainBranch(JsonParser.getBoolean(jsonObject, "mainBranch"));
                parsed.setNetwork(JsonParser.getNullableLong(jsonObject, "network"));
                parsed.setName(JsonParser.getNullableString(jsonObject, "name"));

                // Contacts are stored as JSON-encoded strings (serializeBankInfo writes
                // c.toString()), so each string is parsed again into an object. When there are
                // none, the "phone" array of plain numbers is read instead; that key is only read,
                // never written here.
                JSONArray jsonArray = jsonObject.optJSONArray("contacts");
                int len = jsonArray == null ? 0 : jsonArray.length();
                if (len > 0) {
                    for (int j = 0; j < len; j++) {
                        parsed.addContact(BankContact.parse(new JSONObject(jsonArray.getString(j))));
                    }
                } else {
                    jsonArray = jsonObject.optJSONArray("phone");
                    if (jsonArray != null) {
                        for (int j = 0; j < jsonArray.length(); j++) {
                            parsed.addContact(new BankContact(jsonArray.getString(j), null, false, null));
                        }
                    }
                }

                // Without a "settings" object the bank keeps a default BankSettings.
                BankSettings bankSettings = new BankSettings();
                JSONObject object = jsonObject.optJSONObject("settings");
                if (object != null) {
                    bankSettings.setShowCourses(JsonParser.getBoolean(object, "showCourses"));
                    bankSettings.setShowCBRate(JsonParser.getBoolean(object, "showCBRate"));
                    bankSettings.setShowDiscounts(JsonParser.getBoolean(object, "showDiscounts"));
                }

                parsed.setSettings(bankSettings);
                allInfos.add(parsed);
            }
        } catch (JSONException e) {
            FakturaApp.crashlytics.recordException(e);
        }
    }

    /**
     * The old head list is kept first so the new one can be compared; the dialog's shown state
     * resets only when the set of heads changes. allInfos becomes the caller's list itself, so
     * later edits to that list show up here. Selection is reapplied from the saved id before the
     * list is persisted.
     */
    public static void setBankInfos(List<BankInfo> infos) {
        final ArrayList<BankInfo> oldHeadInfos = headInfos;
        allInfos = infos;
        generateHeadBankInfos();
        if (!allBanksEquals(headInfos, oldHeadInfos)) {
            SelectBankDialog.resetShown();
        }
        selectDefaultBank();

        FakturaApp.getPrefs().edit().putString(SAVED_BANK_INFOS_KEY, serializeBankInfo(infos)).apply();
    }

    /**
     * An order-insensitive comparison that relies on BankInfo equals and hashCode, and duplicates
     * don't count, so [A, A, B] equals [B, A]. Two nulls are equal; a single null is not, which is
     * the case on the first call before any head list exists.
     */
    private static boolean allBanksEquals(List<BankInfo> bankInfos1, List<BankInfo> bankInfos2) {
        if (bankInfos1 == null || bankInfos2 == null) {
            return bankInfos1 == null && bankInfos2 == null;
        }
        return new HashSet<>(bankInfos2).containsAll(bankInfos1) && new HashSet<>(bankInfos1).containsAll(bankInfos2);
    }

    /**
     * The index advances before each check, so on a match it points at that bank. When no match is
     * found it falls back to 0, or -1 if there are no heads. The stored default id 0 matches the
     * first resource-built bank, whose id is 0.
     */
    private static void selectDefaultBank() {
        long spLastSelectedBankId = FakturaApp.getPrefs().getLong(LAST_SELECTED_BANK_KEY, 0);
        boolean selected = false;
        selectedPos = -1;
        for (BankInfo b : headInfos) {
            selectedPos++;
            if (spLastSelectedBankId == b.getId()) {
                selected = true;
                break;
            }
        }
        if (!selected) {
            if (headInfos.isEmpty()) {
                selectedPos = -1;
            } else {
                selectedPos = 0;
            }
        }
    }

    /**
     * A linear search over allInfos, so branches missing from the head list are found too; with
     * duplicate ids the first one wins.
     */
    public static BankInfo getBankInfo(long bankId) {
        for (BankInfo b : allInfos) {
            if (bankId == b.getId()) {
                return b;
            }
        }
        return null;
    }

    public static BankSettings getBankSettings(long bankId) {
        BankInfo bankInfo = getBankInfo(bankId);
        return bankInfo == null ? null : bankInfo.getSettings();
    }

    /**
     * An empty list serializes to "", which loadAllBankInfos treats as nothing saved. A
     * JSONException also returns "", so setBankInfos then stores an empty value.
     */
    private static String serializeBankInfo(List<BankInfo> data) {
        if (data.isEmpty()) {
            return "";
        }

        JSONArray array;
        JSONObject object;
        try {
            array = new JSONArray();
            for (BankInfo info : data) {
                object = new JSONObject();
                object.put("id", info.getId());
                object.put("bic", info.getBic());
                object.put("name", info.getName());
                object.put("mainBranch", info.isMainBranch());
                object.put("network", info.getNetwork());
                List<BankContact> contacts = info.getContacts();
                if (contacts != null && !contacts.isEmpty()) {
                    JSONArray jsonArray = new JSONArray();
                    for (BankContact c : contacts) {
                        jsonArray.put(c.toString());
                    }
                    object.put("contacts", jsonArray);
                }

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("showCourses", info.getSettings().isShowCourses());
                jsonObject.put("showCBRate", info.getSettings().isShowCBRate());
                jsonObject.put("showDiscounts", info.getSettings().isShowDiscounts());
                object.put("settings", jsonObject);
                array.put(object);
            }
            return array.toString();
        } catch (JSONException e) {
            FakturaApp.crashlytics.recordException(e);
            return "";
        }
    }

    /**
     * Priority order: the map preference bic matched case-insensitively against heads, then the
     * skin bank on custom builds, then the selected head, and otherwise null.
     */
    public static MapBankInfo getLastSelectedBank() {
        String bicFromPref = FakturaApp.getPrefs().getString(LAST_SELECTED_BANK_FOR_MAP_KEY, "");
        if (!TextUtils.isEmpty(bicFromPref)) {
            for (BankInfo b : headInfos) {
                if (bicFromPref.equalsIgnoreCase(b.getBic())) {
                    return new MapBankInfo(b.getName(), b.getBic());
                }
            }
        }

        if (isCustomBank()) {
            return new MapBankInfo(getSkinBankName(), getSkinBic());
        }

        return selectedPos >= 0 ? new MapBankInfo(headInfos.get(selectedPos).getName(), headInfos.get(selectedPos).getBic()) : null;
    }

    /**
     * On custom builds the arguments are ignored; otherwise they are returned only while some head
     * bank is selected.
     */
    public static MapBankInfo getLastSelectedBank(String name, String bic) {
        if (isCustomBank()) {
            return new MapBankInfo(getSkinBankName(), getSkinBic());
        }
        return selectedPos >= 0 ? new MapBankInfo(name, bic) : null;
    }

    /**
     * Fills two caller-owned lists. userBanks gets the heads, plus the skin bank at the front on
     * custom builds when no head bic equals the skin bic. Every bic in userBanks, including
     * entries the caller already added, becomes an exclusion clause. On custom builds, if any of
     * those banks has location rows, the method returns early and leaves allBanks empty. Otherwise
     * allBanks receives the remaining head banks from the database, which is opened at the start
     * and closed on both exit paths.
     */
    public static void getBanksForMap(List<MapBankInfo> userBanks, List<MapBankInfo> allBanks) {
        SQLiteDatabase db = LocationDbHelper.getInstance().openDatabase();
        final boolean isCustom = isCustomBank();
        final String skinBic = isCustom ? getSkinBic() : null;
        boolean existSkinBankHasPoints = false;
        boolean existShowPoint = false;
        StringBuilder exceptedBank = new StringBuilder();
        for (BankInfo b : headInfos) {
            if (isCustom && !existSkinBankHasPoints) {
                // TextUtils.equals accepts a null bic, so a head bank without a bic is compared
                // safely.
                existSkinBankHasPoints = TextUtils.equals(b.getBic(), skinBic);
            }

            userBanks.add(new MapBankInfo(b.getName(), b.getBic()));
        }
        if (isCustom && !existSkinBankHasPoints) {
            userBanks.add(0, new MapBankInfo(getSkinBankName(), skinBic));
        }

        for (MapBankInfo b : userBanks) {
            // Counting stops after the first bank with points, but exclusions are still added for
            // every bank.
            if (isCustom && !existShowPoint && b.getBic() != null) {
                Cursor countCursor = db.rawQuery(LocationDbHelper.getCountByBank(b.getBic()), null);
                if (countCursor.moveToFirst() && countCursor.getInt(0) > 0) {
                    existShowPoint = true;
                }
                countCursor.close();
            }
            addExceptedBank(exceptedBank, b.getBic());
        }

        if (isCustom && existShowPoint) {
            LocationDbHelper.getInstance().closeDatabase();
            return;
        }

        // Column 2 of the row holds the name and column 1 holds the bic, matching the MapBankInfo
        // constructor order.
        Cursor cursor = db.rawQuery(LocationDbHelper.getHeadBanks(exceptedBank.toString()), null);
        while (cursor.moveToNext()) {
            allBanks.add(new MapBankInfo(cursor.getString(2), cursor.getString(1)));
        }
        cursor.close();

        LocationDbHelper.getInstance().closeDatabase();
    }

    /**
     * Each call appends " and <bic column>!='<bic>'"; a null bic is written as the text "null" by
     * String.valueOf.
     */
    private static void addExceptedBank(StringBuilder builder, String bic) {
        // quotes are doubled so the bic stays a single SQL string literal
        builder.append(" and ")
                .append(LocationDbHelper.BankFields.bank_bic.toString())
                .append("!='").append(String.valueOf(bic).replace("'", "''")).append("'");
    }

    /**
     * A bank is left out when it has a network, is not the main branch, and some other bank shares
     * that network. For example, network 7 with main A and branch B gives heads [A], while a lone
     * branch C in network 9 stays. Two non-main banks in the same network are both dropped. Source
     * order is kept.
     */
    private static void generateHeadBankInfos() {
        headInfos = new ArrayList<>(allInfos.size());
        for (BankInfo bank : allInfos) {
            if (bank.getNetwork() != null && !bank.isMainBranch() && containsHead(bank.getNetwork(), bank.getId())) {
                continue;
            }
            headInfos.add(bank);
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public static ArrayList<BankInfo> getHeadBankInfos() {
        return headInfos != null ? headInfos : new ArrayList<BankInfo>();
    }

    public static boolean canHeadBanksManagePush() {
        for (BankInfo bankInfo : headInfos) {
            if (bankInfo != null && bankInfo.canManagePush()) {
                return true;
            }
        }
        return false;
    }

    public static boolean enableHeadBanksFsg() {
        for (BankInfo bankInfo : headInfos) {
            if (bankInfo.getSettings() != null && bankInfo.getSettings().isFsgEnabled()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The parameter holds the network value, not a bic. Long.equals never matches a bank whose
     * network is null, and the id check keeps the bank from matching itself.
     */
    private static boolean containsHead(Long networkBic, long bankId) {
        for (BankInfo bankInfo : allInfos) {
            if (networkBic.equals(bankInfo.getNetwork()) && bankInfo.getId() != bankId) {
                return true;
            }
        }
        return false;
    }

    /**
     * The head comes first if it has contacts, followed by other banks in its network that have
     * contacts. A null head, or a head without a network, yields at most the head. For example, a
     * head with no contacts in network 7 and a branch with phones gives [branch].
     */
    public static List<BankInfo> getBankInfosWithPhones(BankInfo head) {
        List<BankInfo> list = new ArrayList<>(allInfos.size());

        if (head != null && head.getContacts() != null && !head.getContacts().isEmpty()) {
            list.add(head);
        }

        Long networkBic = head == null ? null : head.getNetwork();
        if (networkBic == null) {
            return list;
        }

        for (BankInfo bankInfo : allInfos) {
            if (head.getId() != bankInfo.getId() && networkBic.equals(bankInfo.getNetwork())
                    && bankInfo.getContacts() != null && !bankInfo.getContacts().isEmpty()) {
                list.add(bankInfo);
            }
        }

        return list;
    }

    /**
     * The id is persisted only when it is found among the heads; otherwise the index becomes -1
     * and the saved id is left unchanged.
     */
    public static void selectBank(long bankId) {
        selectedPos = -1;
        for (BankInfo b : headInfos) {
            selectedPos++;
            if (b.getId() == bankId) {
                saveSelectBankId(bankId);
                return;
            }
        }
        selectedPos = -1;
    }

    private static void saveSelectBankId(long bankId) {
        FakturaApp.getPrefs().edit().putLong(LAST_SELECTED_BANK_KEY, bankId)
                .apply();
    }

    public static void saveSelectBankForMap(String bic) {
        FakturaApp.getPrefs().edit().putString(LAST_SELECTED_BANK_FOR_MAP_KEY, bic)
                .apply();
    }

    /**
     * The index stays valid across setBankInfos because selectDefaultBank recomputes it after each
     * head regeneration.
     */
    public static BankInfo getSelectedBank() {
        return selectedPos >= 0 ? headInfos.get(selectedPos) : null;
    }

    public static String getSelectedBankName() {
        final BankInfo selected = getSelectedBank();
        return selected == null ? null : selected.getName();
    }

    /**
     * Returns 0 when nothing is selected, the same value as the default saved selection id.
     */
    public static long getSelectedBankId() {
        BankInfo selected = getSelectedBank();
        return selected == null ? 0 : selected.getId();
    }

    public static String getSelectedBankBic() {
        final BankInfo bankInfo = getSelectedBank();
        return bankInfo == null ? null : bankInfo.getBic();
    }

    public static BankSettings getSelectedBankSettings() {
        final BankInfo bankInfo = getSelectedBank();
        return bankInfo == null ? null : bankInfo.getSettings();
    }

    public static long getDiscountsBankId() {
        return FakturaApp.getPrefs().getLong(BANK_ID_FOR_DISCOUNTS_KEY, 0);
    }

    /**
     * With no banks the result is just the central bank entry. Otherwise it holds the banks with
     * showCourses set, and the central bank is appended last when any bank shows the CB rate or no
     * bank shows courses. For example, A (courses on, CB off) and B (both off) give [A]. The
     * central bank entry has only a name.
     */
    public static List<BankInfo> getBanksNameForCourses() {
        List<BankInfo> list = new ArrayList<>();
        BankInfo centalBank = new BankInfo();
        centalBank.setName(FakturaApp.getContext().getString(R.string.central_bank_of_russia));
        if (allInfos.isEmpty()) {
            list.add(centalBank);
        } else {
            boolean cbRate = false;
            for (BankInfo bank : allInfos) {
                if (bank.getSettings().isShowCourses()) {
                    list.add(bank);
                }
                if (!cbRate) {
                    cbRate = bank.getSettings().isShowCBRate();
                }
            }

            if (cbRate || list.isEmpty()) {
                list.add(centalBank);
            }
        }
        return list;
    }

    public interface Changed {
        void onBankChanged();
    }

    /**
     * Values are read in the order writeToParcel writes them: the int first, then the list. new
     * BanksHelper() clears the static lists and becomes the stored instance, and the list is then
     * read into the fresh allInfos. selectDefaultBank is not called, so the restored index is used
     * as-is against the regenerated heads.
     */
    protected BanksHelper(final Parcel in) {
        instance = new BanksHelper();
        selectedPos = in.readInt();
        in.readTypedList(allInfos, BankInfo.CREATOR);
        generateHeadBankInfos();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * headInfos is not written because the constructor derives it again from allInfos.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(selectedPos);
        dest.writeTypedList(allInfos);
    }

    public static final Creator<BanksHelper> CREATOR = new Creator<BanksHelper>() {
        @Override
        public BanksHelper createFromParcel(final Parcel in) {
            return new BanksHelper(in);
        }

        @Override
        public BanksHelper[] newArray(final int size) {
            return new BanksHelper[size];
        }
    };
}
