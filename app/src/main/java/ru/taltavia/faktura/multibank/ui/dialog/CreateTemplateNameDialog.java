/*
 * Asks for a template name and saves the payment given by an order id as a template. The positive
 * button and the keyboard Send action both lead to onClick. onClick trims and validates the name,
 * then builds a SaveTemplateByOrderIdRequest and attaches a response listener. That listener comes
 * from the target fragment if it implements CreatedTemplateListener; otherwise a default one opens
 * ConfirmedPaymentFragment. The dialog then dismisses itself, shows progress and sends the request
 * through the target DataDroidFragment. Invalid input keeps the dialog open, because the positive
 * button's handler is replaced in onStart.
 */
package ru.taltavia.faktura.multibank.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.ProgressDialogListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.SaveTemplateByOrderIdRequest;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;
import ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment.ConfirmedPaymentFragment;
import ru.taltavia.faktura.multibank.ui.view.ProgressDialogViewState;
import ru.taltavia.faktura.network.request.Request;

public class CreateTemplateNameDialog extends BaseAnalyticDialog implements View.OnClickListener, TextView.OnEditorActionListener {

	/**
	 * Argument key for the order id; only onClick reads it.
	 */
	private static final String ORDER_ID = "create_template_name_dialog_order_id";

	public interface CreatedTemplateListener {

		/**
		 * Обрабатывает ответ запроса на сохранение шаблона по ID платежа.
		 *
		 * @param viewState Интерфейс для работы с ProgressDialog
		 * @return возвращённый listener
		 */
		@SuppressLint("RestrictedApi")
		ProgressDialogListener getRequestListener(ProgressDialogViewState viewState);

	}

	/**
	 * Name input, assigned in onCreateDialog and read by onClick and getTextAnalytics.
	 */
	private TextboxControl createdTemplateName;

	@NonNull
	public static DialogFragment newInstance(long id, DataDroidFragment target) {
		DialogFragment frag = new CreateTemplateNameDialog();
		Bundle args = new Bundle();
		args.putLong(ORDER_ID, id);
		frag.setArguments(args);
		frag.setTargetFragment(target, 42);
		return frag;
	}

	@Override
	@SuppressLint("InflateParams")
	@NonNull
	public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
		Context context = getContext();
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.save_as_template)
				.setPositiveButton(R.string.positive, null)
				.setNegativeButton(R.string.negative, (d, i) -> {
					sendAnalyticsDialogEvent("negative_click");
					dismiss();
				});
		@SuppressLint("InflateParams") View v = View.inflate(context, R.layout.dialog_enter_template_name, null);
		createdTemplateName = v.findViewById(R.id.created_template_name);
		createdTemplateName.setOnEditorActionListener(this);
		builder.setView(v);
		Dialog dialog = builder.create();
		Window window = dialog.getWindow();
		if (window != null) {
			// The keyboard starts hidden when the dialog opens.
			window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		}
		return dialog;
	}

	@Override
	public void onStart() {
		super.onStart();
		AlertDialog dialog = (AlertDialog) getDialog();
		// The lookup is done here, once the dialog is started, rather than in onCreateDialog; the
		// dialog or its button may still be null.
		Button positiveButton = dialog == null ? null : dialog.getButton(Dialog.BUTTON_POSITIVE);
		if (positiveButton != null) {
			positiveButton.setOnClickListener(this);
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// The Send key on the keyboard runs the same path as the positive button; returning false
		// still lets the editor do its default handling.
		if (actionId == EditorInfo.IME_ACTION_SEND) {
			onClick(null);
		}
		return false;
	}

	@SuppressWarnings("ConstantConditions")
	@Override
	public void onClick(View v) {
		// Trimming before validate means leading and trailing spaces are neither checked nor sent.
		createdTemplateName.trim();
		if (!createdTemplateName.validate()) {
			return;
		}
		DataDroidFragment fragment = (DataDroidFragment) getTargetFragment();
		Bundle bundle = getArguments();
		// With no arguments there is no order id, so nothing is sent and the dialog stays open.
		if (bundle == null) {
			return;
		}
		@SuppressWarnings("rawtypes") Request request = new SaveTemplateByOrderIdRequest(bundle.getLong(ORDER_ID), createdTemplateName.getValue());
		ProgressDialogViewState viewState = new ProgressDialogViewState(getActivity());
		// A listener from the target takes priority; the default one pushes
		// ConfirmedPaymentFragment, built from the response bundle, onto the target's back stack.
		if (fragment instanceof CreateTemplateNameDialog.CreatedTemplateListener) {
			request.addListener(((CreatedTemplateListener) fragment).getRequestListener(viewState));
		} else {
			request.addListener(new ProgressDialogListener<DataDroidFragment>(fragment, viewState) {
				@Override
				public void setBundle(Bundle bundle) {
					fragment.addToBackStack(ConfirmedPaymentFragment.newInstance(bundle, fragment, false), null);
				}
			});
		}
		sendAnalyticsDialogEvent("positive_click");
		dismiss();
		// Progress is tied to the activity, so it shows after this dialog is dismissed.
		viewState.setProgressAdd();
		// When there is no target, the dialog has already closed but no request is sent.
		if (fragment != null) {
			fragment.sendRequest(request, false);
		}
	}

	@Override
	public String getTitleAnalytics() {
		return getString(R.string.save_as_template);
	}

	@Override
	public String getTextAnalytics() {
		return createdTemplateName.getValue();
	}

	@Override
	public boolean isCustomAnalyticsAction() {
		return true;
	}

}
