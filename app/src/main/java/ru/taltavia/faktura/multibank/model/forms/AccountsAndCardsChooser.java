/*
 * Keeps the product list and current selection behind one AccountsControl and coordinates them
 * with the host's related control, whose chooser it reads directly. A selection is made only after
 * both setAccountsInfo and setDefaultValue have been called, in either order;
 * chooseCurrentSelected then turns the host's default value into a product. Each selection change
 * goes through setCurrentSelectedEnforce, which pushes the product to the host, recomputes the
 * currency and the CVV flag for both controls, and asks the related control to refresh. It also
 * builds the bottom-sheet chooser or the fragment for adding an account or card.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.Account;
import ru.taltavia.faktura.multibank.model.BankSettings;
import ru.taltavia.faktura.multibank.model.Card;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.Limit;
import ru.taltavia.faktura.multibank.model.PayProduct;
import ru.taltavia.faktura.multibank.model.PayProductsList;
import ru.taltavia.faktura.multibank.ui.dialog.control_bottomsheet.ControlBottomSheetDialog;
import ru.taltavia.faktura.multibank.ui.fragment.AccountProductsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.card_webview.CardWebViewFragment;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.NumberUtils;

class AccountsAndCardsChooser {
	private AccountsControl host;
	protected PayProductsList productsList;
	protected PayProduct selectedProduct;
	private boolean isShowCheckBoxSaveCard = false;
	private boolean isSpecial = false;
	/**
	 * Set by the first of setAccountsInfo or setDefaultValue; the second call finds it true and
	 * runs chooseCurrentSelected, so the list and the default value must both be present before
	 * anything is selected.
	 */
	private boolean oneHalfLoaded;
	protected AccountComboboxType type;
	protected List<SelectItem> ids;
	private boolean emptyIfNoDefaultValue;

	AccountsAndCardsChooser(AccountsControl host) {
		this.host = host;
	}

	public String getValue() {
		return selectedProduct == null ? null : selectedProduct.getProductId();
	}

	/**
	 * Selects directly unless the related control already holds a product with the same ids. In
	 * that case the related control is known to be non-null, and the two selections are rearranged
	 * instead.
	 */
	protected void setChosenProduct(PayProduct product) {
		if (isCanSelect(product)) {
			setCurrentSelected(product);
		} else {
			AccountsControl rel = host.relatedControl;
			AccountsAndCardsChooser relChooser = rel.chooser;
			if (selectedProduct == null) {
				relChooser.setCurrentSelected(null);
				setCurrentSelected(getSelectForInnerTransfer(product));
			} else {
				// The related control is given its substitute first, computed while
				// selectedProduct still holds this control's old product; that product is passed
				// as the preferred one.
				rel.setSelectedWithAnimation(relChooser.getSelectForInnerTransfer(selectedProduct));
				host.setSelectedWithAnimation(getSelectForInnerTransfer(product));
			}
		}
	}

	/**
	 * Удаляет ранее выбранную карту
	 */
	public void deleteChosenProduct(PayProduct product) {
		// When several items share the ids, the last match is the one removed. The current
		// selection is left as it is, unlike in deleteProduct.
		PayProduct productFinded = null;
		for (PayProduct item : productsList.getProducts()) {
			if (item.equalIds(product)) {
				productFinded = item;
			}
		}
		if (productFinded != null) {
			ArrayList<PayProduct> list = productsList.getProducts();
			list.remove(productFinded);
			productsList.setProducts(list);
		}
	}

	/**
	 * Удаляет продукт из списка в моделе
	 */
	public void deleteProduct(PayProduct product) {
		productsList.getProducts().remove(product);
		// The comparison is by identity. If the removed object was selected, the first remaining
		// product is selected, or null when the list is now empty.
		if (selectedProduct == product) {
			if (productsList.isEmptyPayProducts()) {
				setCurrentSelected(null);
			} else {
				setCurrentSelected(productsList.get(0));
			}
		}
	}

	/**
	 * Нельзя выбирать счет, если выбран такой же счет в парном компоненте
	 */
	private boolean isCanSelect(PayProduct product) {
		AccountsControl rel = host.relatedControl;
		if (rel == null) return true;
		// A null product can always be chosen.
		return product == null || !product.equalIds(rel.chooser.selectedProduct);
	}

	/**
	 * Подбирает продукт из списка с учетом предпочтительного и текущего выбранного
	 */
	private PayProduct getSelectForInnerTransfer(PayProduct prefer) {
		long thisId = getAccountId();
		String thisValue = getValue();
		long preferId = prefer.getAccount() == null ? 0 : prefer.getAccount().getId();
		String preferValue = prefer.getProductId();
		// Both ids are 0 when there is no account. The final false is the emptyIfNoDefaultValue
		// flag, which the setter's comment describes as falling back to the first element rather
		// than null.
		return productsList.getDefault(preferValue, thisValue, preferId, thisId, false);
	}

	/**
	 * Проходит по счетам клиента и подставляет нужный
	 */
	private void chooseCurrentSelected() {
		// A list of cards without saved details (setting 101) that has no default value keeps
		// whatever the user has already picked instead of being reselected.
		if (host.defValue == null &&
				type != null &&
				type.getB2pCardSettings() == 101 &&
				selectedProduct != null) {
			return;
		}

		// A missing list is only logged with whatever host details can be read; the try block
		// keeps a failure in that logging from escaping. Control then falls through to the branch
		// that selects null.
		if (productsList == null){
			try {
				FakturaApp.crashlytics.log("host.fragment = " + host.fragment.toString());
				FakturaApp.crashlytics.log("host.fragment = " + host.name.getText().toString());
				FakturaApp.crashlytics.log("host.getLabel() = " + host.getLabel());
			} catch (Exception e) {
				e.printStackTrace();
				FakturaApp.crashlytics.log("some error - " + e.getMessage());
			}
			FakturaApp.crashlytics.recordException(new RuntimeException("Exeption DROID-11883"));
		}

		if (productsList != null && !productsList.isEmptyPayProducts()) {
			AccountsControl relatedControl = host.relatedControl;
			// The related control's account id and card value go into getDefault as the values to
			// compare with this control's default.
			long thisAccountId = relatedControl == null ? 0 : host.relatedControl.getAccountId();
			String thisCardId = host.relatedControl == null ? null : host.relatedControl.chooser.getValue();
			long accountId = 0;
			if (!TextUtils.isEmpty(host.defValue)) {
				// Example: "ACx42#a#777" splits into three parts, and the first part loses three
				// characters. That gives accountId 42 and a CVV default of "777". A value such as
				// "BC1#555" leaves accountId at 0 and takes the CVV from the second part. Math.min
				// keeps a bare "AC" from making substring throw; the part then becomes empty and
				// is parsed with 0 as the fallback.
				String[] defValues = host.defValue.split("#");
				if (defValues[0].startsWith("BC")) {
					if (defValues.length > 1) {
						host.cvv.setDefValue(defValues[1]);
					}
				} else {
					if (defValues[0].startsWith("AC")) {
						defValues[0] = defValues[0].substring(Math.min(3, defValues[0].length()));
					}
					accountId = NumberUtils.parseLong(defValues[0], 0);

					if (defValues.length > 2) {
						host.cvv.setDefValue(defValues[2]);
					}
				}
			}

			// A special control matches the raw default string; the others use the parsed pieces.
			// The enforce variant updates the host even when the product is unchanged.
			PayProduct defProduct = isSpecial ? productsList.getDefaultByValue(host.defValue) : productsList.getDefault(host.defValue, thisCardId, accountId, thisAccountId, emptyIfNoDefaultValue);
			setCurrentSelectedEnforce(defProduct);
		} else {
			setCurrentSelectedEnforce(null);
		}
	}

	/**
	 * Изменяет счет на переданный (кроме ситуации, когда они одинаковые).
	 * Выбирает и передает в UI все необходимые данные для работы с остальными счетами
	 */
	protected void setCurrentSelected(PayProduct product) {
		if (product == selectedProduct) return;
		setCurrentSelectedEnforce(product);
	}

	private void setCurrentSelectedEnforce(PayProduct product) {
		// Computed before the assignment. It is false only when the enforce path is re-run with
		// the same product.
		boolean newCheckout = selectedProduct != product;
		selectedProduct = product;

		host.updateData(product, productsList, newCheckout);

		// если выбрана карта, требующая ввода CVV, валюта всегда рубли
		boolean hasCardWithCvv = containsOtherCardInThisOrRelated();
		Currency productCurrency = product == null ? null
				: hasCardWithCvv ? Currency.RUB
				: product.getCurrency();
		Currency hostCurrency =
				selectedProduct == null ? null
						: selectedProduct.getCurrency();
		// Taken together, the two tests pass exactly when productCurrency is non-null. For
		// example, a USD product paired with a pay-type-2 card gives RUB against USD, so the first
		// test is true; with no such card, USD equals USD and the second test is true.
		if ((productCurrency != null && !productCurrency.equals(hostCurrency)) ||
				(hostCurrency != null && hostCurrency.equals(productCurrency))) {
			host.setCurrency(productCurrency);
		}
		host.setHasCardWithCvv(hasCardWithCvv);

		// Both controls receive the same CVV flag, so a pay-type-2 card on either side makes both
		// show RUB.
		if (host.relatedControl != null) {
			host.relatedControl.setHasCardWithCvv(hasCardWithCvv);
			host.relatedControl.updateProduct();
		}
	}

	private boolean containsOtherCardInThisOrRelated() {
		AccountsControl relatedControl = host.relatedControl;
		return containsOtherCard() || (relatedControl != null && relatedControl.chooser.containsOtherCard());
	}

	/**
	 * Проверяет, выбран ли продукт с типом оплаты 2 (кроме типа списка с несохраненными картами)
	 *
	 * @return true - выбран такой продукт, false - нет
	 */
	private boolean containsOtherCard() {
		return type != null &&
				selectedProduct != null &&
				type.getB2pCardSettings() != 101 &&
				selectedProduct.getPayType() == 2;
	}

	protected void setAccountsInfo(PayProductsList products) {
		this.productsList = products;
		if (oneHalfLoaded) chooseCurrentSelected();
		else oneHalfLoaded = true;
	}

	protected void setDefaultValue() {
		if (oneHalfLoaded) chooseCurrentSelected();
		else oneHalfLoaded = true;
	}

	/**
	 * After the reset, setDefaultValue only marks one half as loaded. Selection then waits for the
	 * next setAccountsInfo or setDefaultValue call.
	 */
	protected void setNewDefaultValue() {
		oneHalfLoaded = false;
		setDefaultValue();
	}

	protected Fragment getAccountChooserUi(int requestCode, int viewId, boolean isWriteOff, boolean isProductsWithoutReleved, boolean isFps, boolean isBonusCard) {
		if (productsList == null) return null;
		// A non-zero viewId on a list that cannot hold more than one product opens the add-account
		// or add-card UI instead of the chooser.
		if (viewId != 0 && !productsList.isCanAddMoreThanOneProductInControl()) {
			return getAddOtherProductUi(requestCode, viewId);
		}
		PayProductsList products = getPayProductList(isProductsWithoutReleved, isBonusCard);
		PayProductsList productsShow = new PayProductsList(products.getProductsSize());
		productsShow.setCanAddB2CardInControl(products.isCanAddOtherCardInControl());
		productsShow.setCanAddNewAccountInControl(products.isCanAddNewAccountInControl());

		// Accounts are shown only when they are Account objects and not closed, and pay type 1 is
		// cast to Card and shown only when active. Every other pay type is shown as it is.
		for (PayProduct product : products.getProducts()) {
			switch (product.getPayType()) {
				case 0: // счет
					if (product instanceof Account && !((Account) product).isClose()) {
						productsShow.addPayProduct(product);
					}
					break;
				case 1: // карта
					if (((Card) product).isActive()) {
						productsShow.addPayProduct(product);
					}
					break;
				default:
					productsShow.addPayProduct(product);
			}
		}
		DialogFragment dialog = ControlBottomSheetDialog.newAccountInstance(productsShow, host.relatedControl != null ? host.relatedControl.getPayProduct() : null, isWriteOff, isFps, isBonusCard, host.getName());
		// The dialog returns its result to the host fragment under requestCode.
		dialog.setTargetFragment(host.fragment, requestCode);
		return dialog;
	}

	private PayProductsList getPayProductList(boolean isProductsWithoutReleved, boolean isBonusCard) {
		PayProductsList products;
		// For bonus cards, a product is kept when it has an account that differs from the related
		// product's account. Otherwise the related product itself is skipped, and a product is
		// kept only when the first card of its account's first limit has a loyalty id. Any
		// exception, such as a missing related product or an empty limit list, is recorded and
		// drops only that item.
		if (isProductsWithoutReleved) {
			products = new PayProductsList(productsList.getProductsSize());

			for (int i = 0; i < productsList.getProductsSize(); i++) {
				try {
					if (isBonusCard) {
						if (productsList.get(i).getAccount() != null && !productsList.get(i).getAccount().equals(host.relatedControl.getPayProduct().getAccount())) {
							products.addPayProduct(productsList.get(i));
						}
					} else {
						if (productsList.get(i).equalIds(host.relatedControl.getPayProduct())) {
							continue;
						}
						if (productsList.get(i).getAccount().getLimits().get(0).getCards().get(0).getLoyaltyId() != null) {
							products.addPayProduct(productsList.get(i));
						}
					}
				} catch (Exception e) {
					FakturaApp.crashlytics.recordException(e);
					e.printStackTrace();
				}
			}
		} else {
			// Without filtering, the caller gets this chooser's own list, not a copy.
			products = productsList;
		}
		return products;
	}

	protected Fragment getAddOtherProductUi(int requestCode, int viewId) {
		switch (viewId) {
			case R.string.open_account:
				if (productsList.isCanAddNewAccountInControl()) {
					return new AccountProductsFragment();
				} else {
					return null;
				}
			case R.string.registration_card_field_hint:
			case R.string.add_other_card:{
				BankSettings bankSettings = BanksHelper.getSelectedBankSettings();
				if (bankSettings == null || type == null) return null;

				// The web-view settings depend on the list type: write-on lists for the own bank
				// use the own-bank C2C settings, write-on lists for other banks use the other-bank
				// ones, and every other type uses the MPI settings.
				if (productsList.isCanAddOtherCardInControl() && bankSettings != null) {
					CardWebViewFragment.AddCardImpl impl;
					switch (type) {
						case C2C_INNER_WRITE_ON:
						case C2C_INNER_WRITE_ON_NOT_SAVED_CARDS:
							impl = bankSettings.getOwnBankC2CSettings();
							break;
						case C2C_OTHER_WRITE_ON:
						case C2C_OTHER_WRITE_ON_ONLY_CARD:
						case C2C_OTHER_WRITE_ON_NOT_SAVED_CARDS:
							impl = bankSettings.getOtherBankC2CSettings();
							break;
						default:
							impl = bankSettings.getMpiSettings();
					}

					return CardWebViewFragment.newInstance(impl, requestCode, isShowCheckBoxSaveCard);
				} else {
					return null;
				}
			}
			default:
				return null;
		}
	}

	protected boolean hasAtLeastTwoDifferentProducts() {
		PayProductsList relatedProducts = host.relatedControl == null ? null : host.relatedControl.chooser.productsList;
		if (relatedProducts == null) return false;

		boolean hasAtLeastTwo = false;
		// A list that allows adding a product counts as 100, meaning more than one. For example,
		// two lists with one product each return true only when the two products' ids differ; an
		// empty list on either side gives false.
		int thisSize = productsList.isCanAddNewProductInControl() ? 100 : productsList.getProductsSize();
		int otherSize = relatedProducts.isCanAddNewProductInControl() ? 100 : relatedProducts.getProductsSize();
		if (thisSize != 0 && otherSize != 0) {
			if (thisSize > 1 || otherSize > 1) {
				//если хотя бы в одном списке больше одного продукта (или можно добавить новый), продуктов будет хотя бы 2
				return true;
			}
			//в каждом списке по одному продукту - вернем true только если продукты разные
			PayProduct product = productsList.getFirstProduct();
			PayProduct productOther = relatedProducts.getFirstProduct();
			hasAtLeastTwo = product != null &&
					productOther != null &&
					!product.equalIds(productOther);
		}
		return hasAtLeastTwo;
	}

	public long getAccountId() {
		Account account = getAccount();
		return account == null ? 0 : account.getId();
	}

	public long getBankId() {
		Account account = getAccount();
		return account == null ? 0 : account.getBankId();
	}

	public Account getAccount() {
		return selectedProduct == null ? null : selectedProduct.getAccount();
	}


	/**
	 * Applies the same RUB rule as setCurrentSelectedEnforce, so this value matches what was last
	 * passed to the host.
	 */
	public Currency getCurrency() {
		return selectedProduct == null ? null :
				containsOtherCardInThisOrRelated() ? Currency.RUB
						: selectedProduct.getCurrency();
	}

	/**
	 * Устанавливает поведение контрола, когда продукты не содержат счета
	 * по умолчанию с переданным значением (null).
	 * true - устанавливается значение null, false - первый элемент
	 */
	protected void setEmptyIfNoDefaultValue(boolean emptyIfNoDefaultValue) {
		this.emptyIfNoDefaultValue = emptyIfNoDefaultValue;
	}

	protected void setType(AccountComboboxType type) {
		this.type = type;
	}

	protected void setIds(List<SelectItem> ids) {
		this.ids = ids;
	}

	void showCheckBoxSaveCard() {
		// Read only when building the card web view in getAddOtherProductUi.
		isShowCheckBoxSaveCard = true;
	}

	public void setSpecial() {
		// Makes chooseCurrentSelected use getDefaultByValue with the raw default string.
		isSpecial = true;
	}
}
