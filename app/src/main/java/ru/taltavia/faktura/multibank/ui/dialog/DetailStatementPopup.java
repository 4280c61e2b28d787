/*
 * Shows the details of one account operation, passed as a PfmMotion, as rows in the detail layout.
 * Every record gets the date, signed amount, payer, payee and description. Records that are an
 * Operation can also get three extras: a card row, a bonus row tinted with the selected bank's
 * loyalty colours, and a negative button. That button opens CompensationFragment with the
 * operation and the account currency from the arguments. The positive button always closes the
 * popup.
 */
package ru.taltavia.faktura.multibank.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.LoyaltySettings;
import ru.taltavia.faktura.multibank.model.Operation;
import ru.taltavia.faktura.multibank.model.PfmMotion;
import ru.taltavia.faktura.multibank.ui.PropsHelper;
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity;
import ru.taltavia.faktura.multibank.ui.fragment.CompensationFragment;
import ru.taltavia.faktura.multibank.util.image.ImageWorker;

/**
 * Вывод информации об операции.
 */
public class DetailStatementPopup extends BaseAnalyticDialog {

	private static final String DETAIL_OPERATION_KEY = "detail_operation_key";

	/**
	 * Key for the account currency, which may be null; it is read only when the compensation
	 * button is clicked.
	 */
	private static final String ACCOUNT_CURRENCY_KEY = "acccurkey";

	@NonNull
	public static DialogFragment newInstance(PfmMotion motion, @Nullable Currency accountCurrency) {
		DialogFragment frag = new DetailStatementPopup();
		Bundle args = new Bundle();
		args.putParcelable(DETAIL_OPERATION_KEY, motion);
		args.putParcelable(ACCOUNT_CURRENCY_KEY, accountCurrency);
		frag.setArguments(args);
		return frag;
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
		Bundle args = getArguments();
		PfmMotion detailRecord = args.getParcelable(DETAIL_OPERATION_KEY);
		Context context = getContext();
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View view = View.inflate(context, R.layout.fragment_detail, null);
		PropsHelper props = new PropsHelper((LinearLayout) view.findViewById(R.id.card_props), true);
		props.addPropsView(R.string.detail_data, detailRecord.getDate());
		if (detailRecord.getAmount() != null) {
			// The sign chooses the label: 150.0 gives the crediting label, while -150.0 or 0.0
			// gives the debiting label.
			@StringRes int textId = detailRecord.getAmount().doubleValue() > 0.0 ? R.string.detail_amount_crediting
					: R.string.detail_amount_debiting;
			props.addDetailSum(textId, detailRecord.getAmount(), detailRecord.getCurrency());
		}
		props.addPropsView(R.string.detail_payer, detailRecord.getPayer());
		props.addPropsView(R.string.detail_payee, detailRecord.getPayee());
		// The full detail is preferred; when it is null or empty the short detail is shown
		// instead, and either one is trimmed.
		props.addPropsView(R.string.detail_operation,
				!TextUtils.isEmpty(detailRecord.getDetail()) ? detailRecord.getDetail().trim()
						: detailRecord.getShortDetail().trim());
		if (detailRecord instanceof Operation) {
			Operation detailOperation = (Operation) detailRecord;
			if (!TextUtils.isEmpty(detailOperation.getCardNum())) {
				// For a contactless (hce) operation a fixed label replaces the card number.
				String card = detailOperation.hce()
						? getString(R.string.contactless_payment) : detailOperation.getCardNum();
				props.addPropsView(R.string.detail_card, card);
			}
			// Settings for the currently selected bank; when they are null, both the bonus row and
			// the compensation button are skipped.
			LoyaltySettings loyaltySettings = detailOperation.getLoyaltySettings(BanksHelper.getSelectedBankId());

			if (loyaltySettings != null && detailOperation.getBonusAmount() != null) {
				int color;
				// Available bonuses use the active colour and unavailable ones the inactive
				// colour; the same colour goes to the row and to its icon.
				if (detailOperation.isBonusAvailable()) {
					color = loyaltySettings.getActiveColor(context);
				} else {
					color = loyaltySettings.getInactiveColor(context);
				}
				ImageView img = props.addBonusSum(R.string.detail_mini_future_points, detailOperation.getBonusAmount(), color);
				// addBonusSum may return no image view, and then no icon is loaded.
				if (img != null) {
					// SRC_IN paints the icon's visible pixels in the chosen colour and keeps its
					// shape.
					img.setColorFilter(color, PorterDuff.Mode.SRC_IN);
					ImageWorker.loadLoyaltyIcon(null, loyaltySettings.getListIcon(), img);
				}
			}

			if (loyaltySettings != null && detailOperation.isBonusCashbackAvailable()) {
				// The negative button slot holds the compensation action; the currency is taken
				// from the arguments only when the button is clicked.
				builder.setNegativeButton(R.string.operation_compensate, (d, i) -> {
					sendAnalyticsDialogEvent("negative_click");
					((BaseActivity) getActivity())
							.innerClick(CompensationFragment.newInstance(detailOperation,
									(Currency) args.getParcelable(ACCOUNT_CURRENCY_KEY)), null);
				});
			}
		}
		builder.setView(view);
		builder.setPositiveButton(R.string.close, (d, i) -> {
			sendAnalyticsDialogEvent("positive_click");
			dismiss();
		});
		return builder.create();
	}

	@Override
	public boolean isCustomAnalyticsAction() {
		return true;
	}

}
