package ru.taltavia.faktura.multibank;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import ru.taltavia.faktura.multibank.model.CategoryType;
import ru.taltavia.faktura.multibank.model.forms.AccountsControl;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.dialog.control_bottomsheet.ControlBottomSheetDialog;
import ru.taltavia.faktura.multibank.ui.dialog.transfermode_bottomsheet.TransferModeBottomSheetDialog;
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment;
import ru.taltavia.faktura.multibank.ui.fragment.TransferInnerFragment;
import ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment.ConfirmedPaymentFragment;

/**
 * G2, a transfer between the user's own accounts, as ivanov runs it from the main page against the
 * bank stand-in: the "to myself" tile, "inside the bank", the source and target accounts picked in
 * their choosers (the salary account's card, the savings account), a sum, "transfer"; the result
 * screen, then the source's new balance and both sides of the operation on the main page.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TransferJobsTest extends StartedAppTest {

    @Test
    public void ownTransferMovesMoneyAndShowsInHistory() throws Exception {
        MainPageFragment page = LoginTest.logIn();
        GridView grid = page.requireView().findViewById(R.id.transfers_and_payments_grid);
        int myself = 0;
        while (grid.getAdapter().getItem(myself) != CategoryType.MYSELF) myself++;
        grid.performItemClick(null, myself, 0);
        TransferModeBottomSheetDialog mode = await(() -> {
            TransferModeBottomSheetDialog d = screen(TransferModeBottomSheetDialog.class);
            return d != null && d.getView() != null ? d : null;
        }, "transfer mode sheet");
        ViewGroup steps = mode.requireView().findViewById(R.id.container_step_one_bottomSheet);
        steps.findViewWithTag(R.string.own_bank).performClick();

        TransferInnerFragment transfer = transferForm("own transfer form");
        View form = transfer.requireView();
        choose(form.findViewById(R.id.account_from), "Зарплатная карта");
        choose(form.findViewById(R.id.account_to), "Накопительный счёт");
        ((TextboxControl) transfer.getSumView()).setText("1234.56");
        idle(700);
        form.findViewById(R.id.btn).performClick();

        ConfirmedPaymentFragment done = shown(ConfirmedPaymentFragment.class, "Перевод выполнен", "transfer result");
        assertTrue(AppStartTest.bankLog.toString(), AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": transferRequest -> 0")));
        done.requireView().findViewById(R.id.confirmedPaymentFragmentSuccessButton).performClick();

        // back on the main page, pulled to refresh: the balance and history as the bank now has them
        MainPageFragment main = await(() -> {
            MainPageFragment p = screen(MainPageFragment.class);
            return p != null && p.isResumed() ? p : null;
        }, "main page again");
        main.onRefresh();
        // the salary card's account: 125 000,50 - 1 234,56; both sides of the transfer in the history
        await(() -> listShows(main.requireView().findViewById(R.id.finances_list), "765,94")
                && listShows(main.requireView().findViewById(R.id.recent_operation_list), "Перевод между своими счетами")
                && listShows(main.requireView().findViewById(R.id.recent_operation_list), "234,56") ? main : null,
                "new balance and the operation");
    }

    /** Opens the account chooser of the control as a tap does and taps the product with the name. */
    static void choose(AccountsControl control, String name) throws Exception {
        control.findViewById(R.id.container).performClick();
        ControlBottomSheetDialog chooser = await(() -> {
            ControlBottomSheetDialog d = screen(ControlBottomSheetDialog.class);
            return d != null && d.getView() != null ? d : null;
        }, "account chooser");
        RecyclerView list = chooser.requireView().findViewById(R.id.recyclerContainer);
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (text(holder.itemView, name)) {
                View row = holder.itemView.findViewById(R.id.swipeable_content);
                (row != null ? row : holder.itemView).performClick();
                break;
            }
        }
        await(() -> screen(ControlBottomSheetDialog.class) == null && control.getPayProduct() != null
                && text(control, name) ? control : null, "chosen " + name);
    }
}
