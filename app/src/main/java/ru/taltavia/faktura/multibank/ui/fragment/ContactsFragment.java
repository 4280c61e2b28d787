/*
 * Shows contact phone numbers for the head banks returned by BanksHelper, with a spinner to pick
 * the bank and a footer of call-back, chat and social-link buttons. getFooterView runs first: it
 * sets the callBack and chat fields and tags the footer when any social link is shown. After that,
 * each spinner selection builds a new ContactsAdapter, expands every group and shows call-back and
 * chat only for a logged-in user whose bank enables them. All footer clicks go to onClick, which
 * routes by view id.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.BankInfo;
import ru.taltavia.faktura.multibank.ui.adapter.BanksSpinnerAdapter;
import ru.taltavia.faktura.multibank.ui.adapter.ContactsAdapter;
import ru.taltavia.faktura.multibank.ui.feature_toggle.FeatureToggleHelper;
import ru.taltavia.faktura.multibank.ui.view.DrawerMenuLayout;
import ru.taltavia.faktura.multibank.util.ActionUtils;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.multibank.util.analytics.AnalyticsScreen;

public class ContactsFragment extends BaseFragment
        implements BanksSpinnerAdapter.SpinnerHost, ContactsAdapter.ClickListener, View.OnClickListener, AnalyticsScreen {
    /**
     * Список банков
     */
    private List<BankInfo> banks;
    private Spinner chooseBank;
    private View callBack;
    private View chat;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        banks = BanksHelper.getHeadBankInfos();

        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_contacts_list, container, false);

        ExpandableListView listContacts = root.findViewById(R.id.list);
        chooseBank = root.findViewById(R.id.choose_bank_spinner);
        BanksSpinnerAdapter banksSpinnerAdapter = new BanksSpinnerAdapter(this, banks);
        chooseBank.setAdapter(banksSpinnerAdapter);
        View emptyView = root.findViewById(R.id.empty);
        ImageView imgEmpty = emptyView.findViewById(R.id.empty_img);
        imgEmpty.setImageResource(R.drawable.empty_contacts);
        TextView textEmpty = emptyView.findViewById(R.id.empty_text);
        textEmpty.setText(R.string.no_rates);
        // The footer is built before the selection listener because that listener reads callBack,
        // chat and the footer tag.
        View footerView = getFooterView();
        // Passing false keeps the footer from being selected as a list item.
        listContacts.addFooterView(footerView, null, false);
        // With no banks, the spinner and list are hidden, the empty view is shown and no selection
        // listener is attached.
        if (banks.isEmpty()) {
            chooseBank.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            listContacts.setVisibility(View.GONE);
        } else {
            // Returning true consumes group clicks, so the expanded groups cannot be collapsed.
            listContacts.setOnGroupClickListener((parent, v, groupPosition, id) -> true);
            chooseBank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    BankInfo bankInfo = banks.get(position);

                    BaseExpandableListAdapter adapter = new ContactsAdapter(ContactsFragment.this, BanksHelper.getBankInfosWithPhones(bankInfo));

                    listContacts.setAdapter(adapter);

                    int groupCount = adapter.getGroupCount();
                    for (int i = 0; i < groupCount; i++) {
                        listContacts.expandGroup(i);
                    }

                    DrawerMenuLayout drawerMenu = getDrawerMenu();
                    boolean isLogged = drawerMenu != null && drawerMenu.isLogged();
                    callBack.setVisibility(
                            isLogged && bankInfo.getSettings().isCallBackOrderEnabled() ? View.VISIBLE : View.GONE);
                    chat.setVisibility(
                            isLogged && bankInfo.getSettings().isChatEnabled() ? View.VISIBLE : View.GONE);
                    // The empty view appears only when the bank has no phone groups, no social
                    // link was tagged and both the call-back and chat buttons are hidden.
                    emptyView.setVisibility(
                            groupCount == 0 && footerView.getTag() == null && callBack.getVisibility() == View.GONE
                                    && chat.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
            // A single bank needs no choice, so the spinner is disabled and its background is
            // removed.
            if (banks.size() == 1) {
                chooseBank.setEnabled(false);
                chooseBank.setBackgroundResource(0);
            }
        }
        return root;
    }

    @Override
    public void setTitle() {
        setTitle(R.string.contacts);
    }

    @Override
    public void onPhoneClick(String phone) {
        ActionUtils.actionDial(getContext(), phone);
    }

    @Override
    public int getSelectedItemPosition() {
        return chooseBank.getSelectedItemPosition();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.chat) {
            innerClick(new ChatFragment());
        } else if (id == R.id.callback) {
            // The callback screen gets the id of the bank currently selected in the spinner.
            innerClick(CallbackFragment.newInstance(banks.get(chooseBank.getSelectedItemPosition()).getId()));
        } else if (id == R.id.mail_link) {
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            // The mail button's tag holds the address, which is prefixed with "mailto:" for a
            // send-to intent.
            emailIntent.setData(Uri.parse("mailto:" + view.getTag().toString()));
            startActivity(emailIntent);
        } else {
            // Any other clicked view, such as the site, VK or WhatsApp buttons, opens the link
            // stored in its tag.
            ActionUtils.actionView(getContext(), view.getTag().toString());
        }
    }

    private View getFooterView() {
        View footerView = View.inflate(getContext(), R.layout.contacts_social_networks, null);

        callBack = footerView.findViewById(R.id.callback);
        callBack.setOnClickListener(this);
        new ContactsAdapter.ChildListItem(callBack).setCallBackMode();

        chat = footerView.findViewById(R.id.chat);
        chat.setOnClickListener(this);
        new ContactsAdapter.ChildListItem(chat).setChatMode();

        // The non-short-circuit | makes every check run, so each present link is made visible and
        // clickable even after an earlier one returns true. The WhatsApp check is skipped entirely
        // when the feature toggle hides it.
        if (checkVisibilitySocialBtn(footerView, R.id.site_link)
                | checkVisibilitySocialBtn(footerView, R.id.mail_link)
                | checkVisibilitySocialBtn(footerView, R.id.vk_link)
                | (!FeatureToggleHelper.hideWhatsapp() && checkVisibilitySocialBtn(footerView, R.id.whatsapp_link))
        ) {
            // Only whether the tag is non-null is checked later; it means at least one social link
            // is shown.
            footerView.setTag("visible");
        }

        return footerView;
    }

    /**
     * The link comes from the ImageView's tag. A missing view, or a null or empty tag, returns
     * false and leaves the view as inflated; otherwise the icon is wrapped in a selectable
     * drawable, shown and wired to onClick.
     */
    private boolean checkVisibilitySocialBtn(View view, int id) {
        ImageView imageView = view.findViewById(id);
        Object link = imageView == null ? null : imageView.getTag();
        if (link == null || link.toString().isEmpty()) {
            return false;
        }

        Drawable selectableDrawable = UiUtils.createSelectableDrawable(getContext(), imageView.getDrawable(), R.color.transparent_divider);
        imageView.setImageDrawable(selectableDrawable);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(this);
        return true;
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_contact", null);
    }
}
