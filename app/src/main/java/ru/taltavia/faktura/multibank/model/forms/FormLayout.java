/*
 * Builds a vertical form of input controls from server field descriptions and manages it
 * afterwards. addRow picks a concrete control for each Field from its table and input kind, then
 * addAllOptions binds the field and fragment and addToLayout appends or inserts it. Children
 * present when fixValidatePosition runs survive clearForm, which removes only the children added
 * after them. Stored request keys (phone, account, barcode) let the getters find those controls
 * again. Validation, error checks and export to FieldToServer walk the visible children in layout
 * order.
 */
package ru.taltavia.faktura.multibank.model.forms;

import static ru.taltavia.faktura.multibank.util.Metrics.EDGE_MARGIN;
import static ru.taltavia.faktura.multibank.util.Metrics.ITEM_INDENT;
import static ru.taltavia.faktura.multibank.util.UiUtils.setStyleCompat;
import static ru.taltavia.faktura.multibank.util.UtilsKt.getStringFromRemote;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.datamanager.NoPayAccountsException;
import ru.taltavia.faktura.multibank.ext.StringExtKt;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.PayProduct;
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;
import ru.taltavia.faktura.multibank.ui.fragment.FormFragment;
import ru.taltavia.faktura.multibank.ui.fragment.SearchItemFragment;
import ru.taltavia.faktura.multibank.ui.fragment.money_for_payday.payoffaloan.MoneyForPaydayPaymentFragment;
import ru.taltavia.faktura.multibank.util.Metrics;
import ru.taltavia.faktura.multibank.util.UiUtils;

public class FormLayout extends LinearLayout implements Validate, SearchItemFragment.Host {

	/**
	 * Request key that, on a field with a table, selects the expandable grouped-table control
	 * instead of a plain table.
	 */
	private static final String GROUPED_FIELDS = "GROUPED_FIELDS";
	/**
	 * Флаг обновления формы
	 */
	protected boolean isUpdating;
	/**
	 * Set by createForm(list…) when the fragment is a MoneyForPaydayPaymentFragment; addRow then
	 * routes plain fields through getMoneyForPaymentField. The BillingTable overload does not
	 * change it, so it keeps its last value there.
	 */
	boolean isMoneyForPayment;
	/**
	 * Request key of the most recent phone field, looked up again by getMobileBox; clearForm
	 * resets it.
	 */
	protected String mobileReqKey;
	/**
	 * Request key of the account combobox; getAccountsControl caches it when it is null, and
	 * clearForm resets it.
	 */
	protected String payReqKey;
	/**
	 * Request key of the most recent barcode field, used by getBarcodeControl; clearForm does not
	 * reset it.
	 */
	protected String barcodeReqKey;

	/**
	 * Keys scanned by getAllFileControls; keys with no matching FileControl child are skipped
	 * there.
	 */
	protected ArrayList<String> fileReqKeyList = new ArrayList<>();

	/**
	 * Поля заданные при дизайне
	 */
	private int validateFormPosition = 0;
	private boolean withHardRequestFocus;

	/**
	 * Always null here.
	 */
	public String getLabel() {
		return null;
	}

	public FormLayout(Context context) {
		super(context);
	}

	public FormLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Запоминаем сколько детей у нас сделал дизайн заранее, что бы после clearForm не сносить всё на свете
	 */
	public void fixValidatePosition() {
		// Must run after the design-time children are added and before any dynamic rows; otherwise
		// clearForm and emptyForm use a wrong boundary.
		validateFormPosition = getChildCount();
	}

	public void createForm(List<Field> fields, FormFragment forFragment) throws NoPayAccountsException {
		// Clears the dynamic rows first, so this overload replaces the form, while the
		// three-argument overload only inserts.
		clearForm();
		createForm(fields, forFragment, -1);
	}

	/**
	 * With position -1 every field is appended; otherwise the fields go to consecutive slots, e.g.
	 * position 3 with fields A, B, C puts A at 3, B at 4, C at 5. Nothing happens for a null
	 * fragment or a null or empty list, and isUpdating is left true.
	 */
	public void createForm(List<Field> fields, FormFragment forFragment, int position) throws NoPayAccountsException {
		if (forFragment != null && fields != null && !fields.isEmpty()) {
			isMoneyForPayment = forFragment instanceof MoneyForPaydayPaymentFragment;
			isUpdating = true;
			for (Field field : fields) {
				final int positionCorrection;
				// -1 means append to the end, so it must stay -1 rather than become 0, which would
				// insert at the top.
				if (position == -1) {
					positionCorrection = -1;
				} else {
					positionCorrection = position + 1;
				}

				addRow(field, forFragment, position);
				position = positionCorrection;
			}
		}
	}

	/**
	 * Replaces the dynamic rows with one control per cell of the row, always appended in cell
	 * order.
	 */
	public void createForm(BillingTable.Row row, FormFragment fragment) throws NoPayAccountsException {
		clearForm();
		if (fragment != null && row != null && row.getCells() != null && !row.getCells().isEmpty()) {
			isUpdating = true;
			for (Field field : row.getCells()) {
				addRow(field, fragment);
			}
		}
	}

	/**
	 * Removes children from the last one down to validateFormPosition, so indexes stay valid while
	 * removing; e.g. 5 children with a boundary of 2 removes indexes 4, 3, 2. isUpdating is true
	 * only during the removal.
	 */
	public void clearForm() {
		isUpdating = true;

		for (int i = getChildCount() - 1; i >= validateFormPosition; i--) {
			removeViewAt(i);
		}

		mobileReqKey = null;
		payReqKey = null;

		isUpdating = false;
	}

	/**
	 * Removes count children starting at index from, back to front; e.g. from 2 and count 3
	 * removes indexes 4, 3, 2. The stored request keys are left unchanged.
	 */
	public void clearForm(int from, int count) {
		isUpdating = true;

		for (int i = from + count - 1; i >= from; i--) {
			removeViewAt(i);
		}

		isUpdating = false;
	}

	public void addTopAndBottomPadding(View view) {
		view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + Metrics.EDGE_MARGIN,
				view.getPaddingRight(), view.getPaddingBottom() + Metrics.EDGE_MARGIN);

	}

	/**
	 * Counts phone-style fields added through addRow or addSearchUserByPhoneControl, so the
	 * contacts permission check runs only for the first one. clearForm does not reset it.
	 */
	private int numberOfPhoneFields = 0;

	public boolean emptyForm() {
		// True when no children were added beyond the design-time ones.
		return getChildCount() <= validateFormPosition;
	}

	public ValidateControl addRow(Field field, FormFragment forFragment) throws NoPayAccountsException {
		return addRow(field, forFragment, -1);
	}

	/**
	 * Returns null and adds nothing when the field is null, when it has neither table nor input,
	 * or when the money-for-payment fragment hides it. An AccountsControl is registered with the
	 * accounts request helper only after it is in the layout.
	 */
	protected ValidateControl addRow(Field field, FormFragment forFragment, int position) throws NoPayAccountsException {
		if (field == null) {
			return null;
		}

		ValidateControl formPart = null;

		if (field.getTable() != null) {
			// reqKey is dereferenced directly, so table fields must carry a request key.
			if (field.reqKey.equals(GROUPED_FIELDS)) {
				formPart = new ExpandedInnerTableControl(getContext());
				// Only this table variant gets the fragment before addAllOptions; addAllOptions
				// sets it again.
				formPart.setFragment(forFragment);
			} else {
				formPart = new TableControl(getContext());
			}
		} else if (field.getInput() != null) {
			switch (field.getInput()) {
				case CHECKBOX:
				case AGREEMENT:
					formPart = new CheckboxControl(getContext());
					break;

				case DATE:
					if (field.isWithoutDay()) {
						formPart = new MonthYearControl(getContext());
					} else {
						formPart = new DateControl(getContext());
					}
					break;

				case PERIOD:
					formPart = new PeriodControl(getContext());
					break;

				case MOBILEBOX:
				case NEWMOBILEBOX:
					formPart = new MaskControl(getContext());
					// Post-increment: the test sees the old count, so only the first phone field
					// of this layout triggers the permission check.
					if (numberOfPhoneFields++ == 0) {
						forFragment.checkContactsPermission(formPart);
					}
					mobileReqKey = field.getReqKey();
					break;

				case COMBOBOX:
					// An account-typed combobox becomes an account selector only when it has a
					// values source; otherwise it is a plain combobox and payReqKey is not set.
					if (field instanceof AccountFieldWithType && ((AccountFieldWithType) field).getValuesSrc() != null) {
						formPart = new AccountsControl(getContext());
						payReqKey = field.getReqKey();
					} else {
						formPart = new ComboboxControl(getContext());
					}
					break;

				case HTML:
					formPart = new WikiTextControl(getContext(), this.getClass().getSimpleName());
					break;

				case BARCODE:
					formPart = new BarcodeControl(getContext());
					barcodeReqKey = field.getReqKey();
					break;

				case SEARCH_COMBOBOX:
					formPart = new SearchComboBoxControl(getContext());
					((SearchComboBoxControl) formPart).setType("recent_search_combo_box");
					break;

				// Any other input type falls back to a text field, or a masked one when the field
				// has a mask.
				default:
					if (isMoneyForPayment) {
						formPart = getMoneyForPaymentField(field.getReqKey(), field, forFragment);
					} else {
						formPart = getDefaultField(field);
					}
					break;
			}
		}

		addAllOptions(formPart, field, forFragment, position);

		if (formPart instanceof AccountsControl) {
			((AccountsControl) formPart).addToAccountsRequestHelper(forFragment);
		}

		return formPart;
	}

	/**
	 * A field without a mask (null or empty) gets a plain textbox; any non-empty mask selects the
	 * masked textbox.
	 */
	private ValidateControl getDefaultField(Field field) {
		final ValidateControl formPart;
		if (TextUtils.isEmpty(field.getMask())) {
			formPart = new TextboxControl(getContext());
		} else {
			formPart = new MaskControl(getContext());
		}
		return formPart;
	}

	/**
	 * The fragment is cast without a check, so this runs only when isMoneyForPayment is true.
	 * Returns null, so nothing is added, when the fragment decides the field should not be shown
	 * for its default value.
	 */
	private ValidateControl getMoneyForPaymentField(String reqKey, Field field, FormFragment forFragment) {
		if (!((MoneyForPaydayPaymentFragment) forFragment).checkFieldForShow(reqKey, field.defValue)) {
			return null;
		}

		final ValidateControl formPart;
		switch (reqKey) {
			case "commissionSum":
			case "TOTAL_AMOUNT":
				formPart = new TextboxWithoutBorderControl(getContext());
				break;

			case "totalSum":
				formPart = new TextboxControlElevated(getContext());
				break;

			default:
				formPart = getDefaultField(field);
				break;
		}
		return formPart;
	}

	public void addAllOptions(ValidateControl result, Field field, DataDroidFragment forFragment) {
		addAllOptions(result, field, forFragment, -1);
	}

	/**
	 * The field is set before addToLayout, so the control's request key is already known when
	 * addToLayout checks it for the amount tag. A null control is ignored.
	 */
	protected void addAllOptions(ValidateControl result, Field field, DataDroidFragment forFragment, int position) {
		if (result != null) {
			result.setField(field);
			result.setFragment(forFragment);

			addToLayout(result, position);
		}
	}

	/**
	 * Добавляем вью в Layout
	 *
	 * @param view добавляемое вью
	 */
	public void addToLayout(View view) {
		addToLayout(view, -1);
	}

	/**
	 * Добавляем вью в Layout
	 *
	 * @param view     добавляемое вью
	 * @param position позиция вставки
	 */
	public void addToLayout(View view, int position) {
		// Views without an id get one from generateChildViewId.
		if (view.getId() == View.NO_ID) {
			//надо сделать, что бы не было конфликтов с отсутствием Id
			view.setId(generateChildViewId());
		}
		if (view instanceof ValidateControl) {
			String reqKey = ((ValidateControl) view).getReqKey();
			// Controls with the request key amount, op2 or orderSum are tagged so they can be
			// found by tag as the amount field.
			if ("amount".equals(reqKey) ||
					"op2".equals(reqKey) ||
					"orderSum".equals(reqKey)) {
				view.setTag("amountForCrossService");
			}
		}

		// addView with -1 appends to the end, matching the -1 default used throughout.
		addView(view, position);
	}

	/**
	 * Derived from the current child count, e.g. a layout with 4 children gives the next view id
	 * 1004.
	 */
	protected int generateChildViewId() {
		return getChildCount() + 1000;
	}

	/**
	 * Возвращает значение флага обновления полей
	 *
	 * @return значение флага
	 */
	public boolean isUpdating() {
		return isUpdating;
	}

	/**
	 * Устанавливает значение флага обновления полей
	 *
	 * @param isUpdating значение флага
	 */
	public void setUpdating(boolean isUpdating) {
		this.isUpdating = isUpdating;
	}

	//region Validation

	@Override
	public boolean validate() {
		return validateByMode(false);
	}

	@Override
	public boolean validateSoft() {
		return validateByMode(true);
	}

	/**
	 * Every visible Validate child is checked even after a failure, so each one can show its own
	 * error. The result becomes false at the first failure and stays false. In hard mode only the
	 * first failing field is scrolled into view, with EDGE_MARGIN of extra room below it.
	 */
	private boolean validateByMode(boolean isSoft) {
		boolean validate = true;
		for (int i = 0; i < getChildCount(); i++) {
			View view = getChildAt(i);
			if (view.getVisibility() == View.VISIBLE && view instanceof Validate) {
				// Optional empty fields of a free-document form are skipped entirely.
				if (isNotRequiredInDsf(view)) {
					continue;
				}
				boolean validateTemp;
				if (isSoft) {
					validateTemp = ((Validate) view).validateSoft();
				} else {
					validateTemp = ((Validate) view).validate();
				}
				if (!isSoft) {
					// validate is still true only up to the first failure, so later failures do
					// not scroll the screen again.
					if (validate && !validateTemp) {
						//Плавно скроллим до поля в котором не валидация.
						view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight() + Metrics.EDGE_MARGIN), false);
					}
				}
				if (validate) {
					validate = validateTemp;
				}
			}
		}
		return validate;
	}

	//endregion

	/**
	 * Возвращает все суммы в форме
	 *
	 * @return Список вьюх с суммами
	 */
	public List<TextboxControl> getAllAmountTextView() {
		// Includes hidden controls and any TextboxControl subclass whose isSum is true, in layout
		// order.
		List<TextboxControl> amountTextView = new ArrayList<>();
		for (int i = 0; i < getChildCount(); i++) {
			View view = getChildAt(i);
			if (view instanceof TextboxControl) {
				TextboxControl textbox = (TextboxControl) view;
				if (textbox.isSum()) {
					amountTextView.add(textbox);
				}
			}
		}
		return amountTextView;
	}

	/**
	 * Возвращает признак что все чекбоксы в форме выбраны
	 *
	 * @return Если все чекбоксы в форме выбраны, то возвращает true, иначе: false
	 */
	public boolean isAllCheckboxChecked() {
		// Only visible checkboxes count; a form with no visible checkbox returns true.
		for (int i = 0; i < getChildCount(); i++) {
			View view = getChildAt(i);

			//Если элемент показан и он checkbox
			if (view.getVisibility() == View.VISIBLE && view instanceof CheckboxControl && !((CheckboxControl) view).isChecked()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Applies only when this layout is a FreeDocFormLayout. Table controls are always validated;
	 * other controls are skipped when they are not required and their value is null or empty.
	 */
	private boolean isNotRequiredInDsf(View view) {
		if (this instanceof FreeDocFormLayout &&
				view instanceof ValidateControl &&
				!(view instanceof TableControl) &&
				!(view instanceof ExpandedInnerTableControl)) {
			ValidateControl validateControl = ((ValidateControl) view);
			return !validateControl.isRequired() && TextUtils.isEmpty(validateControl.getValue());
		}
		return false;
	}

	/**
	 * The focused control is checked live with validateSoft, because its stored error state may
	 * lag behind what is being typed. Other visible controls report their stored error. Returns at
	 * the first error found.
	 */
	public boolean hasError() {
		for (int i = 0; i < getChildCount(); i++) {
			View view = getChildAt(i);
			if (view.getVisibility() == View.VISIBLE && view instanceof ValidateControl) {
				if (((ValidateControl) view).hasFocus()) {
					if (!((ValidateControl) view).validateSoft()) {
						return true;
					}
				} else if (((ValidateControl) view).hasError()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Exports visible controls that have a non-empty request key, in layout order; hidden controls
	 * are left out.
	 */
	public List<FieldToServer> getFields() {
		List<FieldToServer> result = new ArrayList<>();
		for (int i = 0; i < getChildCount(); i++) {
			View view = getChildAt(i);
			if (view.getVisibility() == View.VISIBLE && view instanceof ValidateControl) {
				ValidateControl sourceField = (ValidateControl) view;
				if (!TextUtils.isEmpty(sourceField.getReqKey())) {
					result.add(sourceField.createFieldToServer());
				}
			}
		}
		return result;
	}

	@Override
	public View getChildById(int id) {
		return UiUtils.getChildById(this, id);
	}

	public boolean isHaveAccountControl() {
		final int size = getChildCount();
		// Scans from the last child, but the answer is the same as a forward scan.
		for (int i = size - 1; i >= 0; i--) {
			if (getChildAt(i) instanceof AccountsControl) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the first control in layout order whose request key matches. Returns null for a null
	 * or empty key, so getters with an unset stored key return null.
	 */
	public ValidateControl getValidateControl(String key) {
		if (TextUtils.isEmpty(key)) {
			return null;
		}
		for (int i = 0; i < getChildCount(); i++) {
			View view = getChildAt(i);
			if (view instanceof ValidateControl) {
				if (key.equals(((ValidateControl) view).getReqKey())) {
					return (ValidateControl) view;
				}
			}
		}
		return null;
	}

	/**
	 * When a form control has focus, optionally hides the keyboard and moves focus to the layout
	 * itself. Returns whether that control has an on-change event; returns false when no control
	 * is focused.
	 */
	public boolean stealNextAction(boolean closeIme, FragmentActivity activity) {
		View focusedChild = getFocusedChild();
		if (focusedChild instanceof ValidateControl) {
			ValidateControl control = (ValidateControl) focusedChild;
			if (closeIme) {
				UiUtils.hideKeyboard(activity);
			}
			requestFocus();
			return control.isOnChangeEvent();
		}
		return false;
	}

	/**
	 * Same focus move as above, without touching the keyboard and without a result.
	 */
	public void stealNextAction() {
		View focusedChild = getFocusedChild();
		if (focusedChild instanceof ValidateControl) {
			requestFocus();
		}
	}

	public Currency getCurrency() {
		AccountsControl accountsControl = getAccountsControl();
		return accountsControl == null ? null : accountsControl.getCurrency();
	}

	/**
	 * A null currency is ignored. Otherwise every direct child that is a Currency.Host receives
	 * it.
	 */
	public void currencyChange(Currency currency) {
		if (currency == null) {
			return;
		}

		for (int i = 0; i < getChildCount(); i++) {
			View view = getChildAt(i);
			if (view instanceof Currency.Host) {
				((Currency.Host) view).setCurrency(currency);
			}
		}
	}

	/**
	 * Casts whatever control holds the last phone key to MaskControl.
	 */
	public MaskControl getMobileBox() {
		return ((MaskControl) getValidateControl(mobileReqKey));
	}

	public BarcodeControl getBarcodeControl() {
		return ((BarcodeControl) getValidateControl(barcodeReqKey));
	}

	public List<FileControl> getAllFileControls() {
		List<FileControl> list = new ArrayList<>();
		for (String reqKey : fileReqKeyList) {
			ValidateControl control = getValidateControl(reqKey);
			if (control instanceof FileControl) {
				list.add(((FileControl) control));
			}
		}
		return list;
	}

	/**
	 * Without a stored key, returns the first AccountsControl child and caches its request key for
	 * later calls. With a key, looks the control up by that key, and returns null when none
	 * matches.
	 */
	public AccountsControl getAccountsControl() {
		if (payReqKey == null) {
			final int size = getChildCount();
			for (int i = 0; i < size; i++) {
				View view = getChildAt(i);
				if (view instanceof AccountsControl) {
					AccountsControl accountsControl = ((AccountsControl) view);
					payReqKey = accountsControl.getReqKey();
					return accountsControl;
				}
			}
		}
		return (AccountsControl) getValidateControl(payReqKey);
	}

	public String getValue(String reqKey) {
		ValidateControl control = getValidateControl(reqKey);
		return control == null ? null : control.getValue();
	}

	public void hideTopSpace() {
		// Searches the whole subtree for the top_space view, and does nothing if it is absent.
		View topSpace = findViewById(R.id.top_space);
		if (topSpace != null) {
			topSpace.setVisibility(GONE);
		}
	}

	/**
	 * Appended directly instead of through addAllOptions; the fragment is set before the field.
	 */
	public TrnSwitchControl addSwitchControl(Field field, DataDroidFragment forFragment) {
		if (field == null) {
			return null;
		}

		TrnSwitchControl formPart = new TrnSwitchControl(getContext());
		formPart.setFragment(forFragment);
		formPart.setField(field);

		addToLayout(formPart);

		return formPart;
	}

	/**
	 * Like addSwitchControl, but also shows the description as a subtitle.
	 */
	public TrnSwitchControl addDefaultSwitchControl(Field field, DataDroidFragment forFragment, String description) {
		if (field == null) {
			return null;
		}

		DefaultTrnSwitchControl formPart = new DefaultTrnSwitchControl(getContext());
		formPart.setFragment(forFragment);
		formPart.setField(field);
		formPart.setSubtitle(description);

		addToLayout(formPart);

		return formPart;
	}

	public CheckboxControl addCheckbox(Field field, DataDroidFragment forFragment) {
		if (field == null) {
			return null;
		}

		CheckboxControl formPart = new CheckboxControl(getContext());
		addAllOptions(formPart, field, forFragment);

		return formPart;
	}

	public LabelControl addLabelControl(int name, String value) {
		final LabelControl labelControl = new LabelControl(getContext());
		labelControl.setValues(name, value);
		addToLayout(labelControl);
		return labelControl;
	}

	public void addHtmlText(String html) {
		if (!TextUtils.isEmpty(html)) {
			LabelControl labelControl = new LabelControl(getContext());
			labelControl.setHtmlText(html);
			addToLayout(labelControl);
		}
	}

	public void addHtmlText(String html, boolean gray) {
		if (!TextUtils.isEmpty(html)) {
			LabelControl labelControl = new LabelControl(getContext());
			labelControl.setHtmlText(html, gray);
			addToLayout(labelControl);
		}
	}

	public TextboxControl addTextbox(Field field) {
		return addTextbox(field, null);
	}

	public TextboxControl addTextbox(Field field, FormFragment forFragment) {
		if (field == null) {
			return null;
		}

		TextboxControl formPart = new TextboxControl(getContext());
		addAllOptions(formPart, field, forFragment);

		return formPart;
	}

	public MaskControl addMaskedTextbox(Field field, FormFragment forFragment) {
		if (field == null) {
			return null;
		}

		MaskControl formPart = new MaskControl(getContext());
		addAllOptions(formPart, field, forFragment);

		return formPart;
	}

	public SearchUserByPhoneControl addSearchUserByPhoneControl(Field field, FormFragment forFragment) {
		if (field == null) {
			return null;
		}

		SearchUserByPhoneControl formPart = new SearchUserByPhoneControl(getContext());
		addAllOptions(formPart, field, forFragment);

		// Counted after the control is added; the first phone field of the layout asks the
		// fragment to check the contacts permission.
		if (numberOfPhoneFields++ == 0) {
			forFragment.checkContactsPermission(formPart);
		}

		return formPart;
	}

	public ComboboxControl addCombobox(Field field) {
		return addCombobox(field, null);
	}

	public ComboboxControl addCombobox(Field field, FormFragment forFragment) {
		if (field == null) {
			return null;
		}

		ComboboxControl formPart = new ComboboxControl(getContext());
		addAllOptions(formPart, field, forFragment);
		// The display name is replaced after setField, which sets the name from the field.
		formPart.setName(StringExtKt.setTextWithSpace(field.name, 1, 2));

		return formPart;
	}

	/**
	 * For a control built by the caller: only the field is set, not a fragment, and it is
	 * appended.
	 */
	public ValidateControl addControl(ValidateControl control, Field field) {
		if (control == null || field == null) {
			return null;
		}
		control.setField(field);
		addToLayout(control);
		return control;
	}

	public AccountsControl addAccountsControl(Field field, FormFragment forFragment) throws NoPayAccountsException {
		// Registers with the accounts request helper inside addControl, with no pay product.
		return addControl(field, forFragment, null, true);
	}

	/**
	 * Creates the control without registering it, sets its ids from the field values, then
	 * registers it with the given pay product.
	 */
	public AccountsControl addAccountsControl(Field field, FormFragment forFragment, PayProduct forPayProduct, boolean fillPaySum) throws NoPayAccountsException {
		final AccountsControl control = addControl(field, forFragment, forPayProduct, false);
		if (control == null || field == null) {
			return null;
		}
		control.setIds(field.getValues(), fillPaySum);
		control.addToAccountsRequestHelper(forFragment, forPayProduct);
		return control;
	}

	/**
	 * Records this field's request key as payReqKey before the control exists, so
	 * getAccountsControl finds it by key. FPS mode is set only after the control is in the layout
	 * and its type is known from the field.
	 */
	public AccountsControl addControl(Field field, FormFragment forFragment, PayProduct forPayProduct, boolean isPayFragment) throws NoPayAccountsException {
		if (field == null) {
			return null;
		}

		payReqKey = field.getReqKey();

		AccountsControl formPart = new AccountsControl(getContext());
		formPart.setField(field);
		formPart.setFragment(forFragment);
		addToLayout(formPart);
		if (formPart.getType() != null && (formPart.getType() == AccountComboboxType.FPS ||
				formPart.getType() == AccountComboboxType.FPS_ORGANIZATION)) {
			formPart.setFps(true);
		}
		if (isPayFragment) {
			formPart.addToAccountsRequestHelper(forFragment, forPayProduct);
		}
		return formPart;
	}

	public MounthControl addMonthControl(Field field, FormFragment forFragment) {
		if (field == null) {
			return null;
		}

		MounthControl monthControl = new MounthControl(getContext());
		addAllOptions(monthControl, field, forFragment);
		return monthControl;
	}

	public SearchItemControl addAutoComplete(Field field, FormFragment resultFragment) {
		return addAutoComplete(field, "recent_search_bank_set", resultFragment);
	}

	/**
	 * Does not check the field for null.
	 */
	public SearchItemControl addAutoComplete(Field field, String type, FormFragment resultFragment) {
		SearchItemControl monthControl = new SearchItemControl(getContext());
		monthControl.setType(type);
		addAllOptions(monthControl, field, resultFragment);
		return monthControl;
	}

	/**
	 * The mask argument is used as the prefix text; no fragment is set.
	 */
	public PrefixTextboxControl addPrefixTextbox(Field field, String mask) {
		if (field == null) {
			return null;
		}

		PrefixTextboxControl formPart = new PrefixTextboxControl(getContext());
		formPart.setPrefix(mask);
		addAllOptions(formPart, field, null);
		return formPart;
	}

	public TextboxControl addAccountTextbox(Field field, boolean isMask) {
		if (field == null) {
			return null;
		}
		TextboxControl formPart;
		if (isMask) {
			formPart = new MaskControl(getContext());
			((MaskControl) formPart).setMask("ˍˍˍ ˍˍ ˍˍˍ ˍ ˍˍˍˍ ˍˍˍˍˍˍˍ", 'ˍ');
		} else {
			formPart = new TextboxControl(getContext());
		}
		addAllOptions(formPart, field, null);
		return formPart;
	}

	//region Add views

	public void addDivider() {
		// Inflating with this as the root attaches the divider at the end of the layout.
		View.inflate(getContext(), R.layout.divider, this);
	}

	public void addDividerThin() {
		View.inflate(getContext(), R.layout.divider_thin, this);
	}

	public TextView addText(CharSequence text) {
		return addText(text, R.style.PropsTitle, -1);
	}

	public TextView addText(CharSequence text, @StyleRes int style) {
		return addText(text, style, -1);
	}

	public TextView addTitle(@StringRes int text) {
		return addTitle(text, -1);
	}

	/**
	 * Inserts the title and then a spacer of ITEM_INDENT height; with a position the spacer goes
	 * right after the title, e.g. title at 2 and spacer at 3.
	 */
	public TextView addTitle(@StringRes int text, int position) {
		TextView title = addText(getContext().getString(text), getTitleStyleRes(), position);
		addView(UiUtils.getSpace(getContext(), ITEM_INDENT), position != -1 ? position + 1 : -1);
		return title;
	}

	public void addMediumTitle(@StringRes int text) {
		addTitle(getContext().getString(text), R.style.ColorTitle_Medium);
	}

	public TextView addColorTitle(@StringRes int text) {
		return addTitle(getContext().getString(text), R.style.ColorTitle);
	}

	public TextView addColorTitle(@StringRes int text, @StyleRes int style) {
		return addTitle(getContext().getString(text), style);
	}

	/**
	 * Unlike the other overloads, the text comes from getStringFromRemote, not from the context
	 * resources.
	 */
	public void addColorTitle(int textId, @StyleRes int textStyle, int position) {
		addTitle(getStringFromRemote(textId), textStyle, position);
	}

	public TextView addTitle(String title, @StyleRes int style) {
		return addText(title, style, -1);
	}

	public TextView addTitle(String text, @StyleRes int style, int position) {
		return addText(text, style, position);
	}

	/**
	 * Adds EDGE_MARGIN on both sides and ITEM_INDENT on top, on top of the style's own padding,
	 * which must be applied first.
	 */
	protected TextView addText(CharSequence text, @StyleRes int style, int pos) {
		TextView textView = new TextView(getContext());
		textView.setText(text);
		setStyleCompat(textView, style);
		textView.setPadding(textView.getPaddingLeft() + EDGE_MARGIN, textView.getPaddingTop() + ITEM_INDENT, textView.getPaddingRight() + EDGE_MARGIN, textView.getPaddingBottom());
		addToLayout(textView, pos);
		return textView;
	}

	/**
	 * Returns an empty text view with EDGE_MARGIN on the sides and below, for the caller to fill.
	 */
	public TextView addCommissionText() {
		TextView textView = new TextView(getContext());
		setStyleCompat(textView, R.style.PrimaryText);
		textView.setPadding(textView.getPaddingLeft() + EDGE_MARGIN, textView.getPaddingTop(), textView.getPaddingRight() + EDGE_MARGIN, textView.getPaddingBottom() + EDGE_MARGIN);
		addToLayout(textView);
		return textView;
	}

	/**
	 * Uses addView directly, so this view gets no generated id and no amount tag.
	 */
	public void addViewWithPadding(View view) {
		view.setPadding(view.getPaddingLeft() + EDGE_MARGIN, view.getPaddingTop(), view.getPaddingRight() + EDGE_MARGIN, view.getPaddingBottom());
		addView(view);
	}

	public static int getTitleStyleRes() {
		return R.style.PrimaryText;
	}

	//endregion

	public boolean isWithHardRequestFocus() {
		return withHardRequestFocus;
	}

	/**
	 * This class only stores the flag; it does not read it anywhere.
	 */
	public void setWithHardRequestFocus(boolean withHardRequestFocus) {
		this.withHardRequestFocus = withHardRequestFocus;
	}

	public void addBigTitle(String title) {
		addTitle(title, R.style.BigPrimary);
	}
}
