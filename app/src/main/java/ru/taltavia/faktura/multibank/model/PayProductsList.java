/*
 * Holds an ordered list of payment products and two flags saying whether another card or a new
 * account can be added, and picks a default product through a chain of fallbacks. getDefault first
 * tries an exact product id, then a requested account id, and then, unless an empty result is
 * allowed, goes on to other fallbacks. These are the first non-excluded account, the first product
 * of pay type 2, the first AdditionalFieldForCombobox, and finally the first product whose id
 * differs from the excluded card. setProducts can store null, so every reader checks the list for
 * null and the adders create it lazily. The list and both flags are parcelled in a fixed order.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PayProductsList implements Parcelable {

    /**
     * Null until set if setProducts(null) was called; addB2pCards and both addPayProduct overloads
     * create it on demand.
     */
    private ArrayList<PayProduct> products;
    private boolean canAddOtherCardInControl;
    private boolean canAddNewAccountInControl;

    /**
     * The size is only the initial capacity, so the list starts empty.
     */
    public PayProductsList(int size) {
        products = new ArrayList<PayProduct>(size);
    }

    /**
     * Copies the elements into a fresh list, so later changes to productList do not reach this
     * object; a null productList makes addAll throw NullPointerException.
     */
    public PayProductsList(List<PayProduct> productList) {
        products = new ArrayList<PayProduct>();
        products.addAll(productList);
    }

    /**
     * A null card list is ignored rather than clearing or creating the products.
     */
    public void addB2pCards(ArrayList<B2PCard> b2pCardsList) {
        if (b2pCardsList == null) {
            return;
        }
        if (products == null) {
            products = new ArrayList<PayProduct>(b2pCardsList.size());
        }
        products.addAll(b2pCardsList);
    }

    public void addPayProduct(PayProduct product) {
        if (product == null) {
            return;
        }
        if (products == null) {
            products = new ArrayList<PayProduct>();
        }
        products.add(product);
    }

    /**
     * The index must be between 0 and the current size, or ArrayList.add throws
     * IndexOutOfBoundsException.
     */
    public void addPayProduct(int index, PayProduct product) {
        if (product == null) {
            return;
        }
        if (products == null) {
            products = new ArrayList<PayProduct>();
        }
        products.add(index, product);
    }

    /**
     * An index past the end gives null instead of throwing, but a negative index still reaches
     * ArrayList.get and throws.
     */
    public PayProduct get(int index) {
        if (products == null || index >= products.size()) {
            return null;
        }
        return products.get(index);
    }

    public void setProducts(ArrayList<PayProduct> products) {
        this.products = products;
    }

    public void setCanAddB2CardInControl(boolean canAddOtherCardInControl) {
        this.canAddOtherCardInControl = canAddOtherCardInControl;
    }

    public void setCanAddNewAccountInControl(boolean canAddNewAccountInControl) {
        this.canAddNewAccountInControl = canAddNewAccountInControl;
    }

    public boolean isCanAddNewProductInControl() {
        return canAddOtherCardInControl || canAddNewAccountInControl;
    }

    /**
     * True only when both flags are set, while isCanAddNewProductInControl needs just one of them.
     */
    public boolean isCanAddMoreThanOneProductInControl() {
        return canAddOtherCardInControl && canAddNewAccountInControl;
    }

    public boolean isCanAddOtherCardInControl() {
        return canAddOtherCardInControl;
    }

    public boolean isCanAddNewAccountInControl() {
        return canAddNewAccountInControl;
    }

    /**
     * Example: defPayProduct "A", excludeCardNumber "A", defAccountId 0, excludeAccountId 5,
     * allowEmptyResult false. The id lookup is skipped because "A" is excluded, and the account
     * lookup is skipped because the id is 0. The fallback then returns the first product whose
     * account id is not 5.
     */
    public PayProduct getDefault(String defPayProduct, String excludeCardNumber,
                                 long defAccountId, long excludeAccountId, boolean allowEmptyResult) {
        PayProduct defProduct = null;
        // A requested id equal to the excluded card is never looked up, so the excluded card
        // cannot be chosen by id.
        if (!TextUtils.isEmpty(defPayProduct) && !defPayProduct.equals(excludeCardNumber))
            defProduct = getDefaultByValue(defPayProduct);
        // Zero or a negative id means no account was requested.
        if (defProduct == null && defAccountId > 0)
            defProduct = getDefaultAccountOrCard(defAccountId, excludeAccountId);
        // With allowEmptyResult true the method stops here and may return null; otherwise the
        // fallbacks run in this fixed order and each is tried only if the one before found
        // nothing.
        if (defProduct == null && !allowEmptyResult) {
            defProduct = getDefaultAccountOrCard(0, excludeAccountId);
            if (defProduct == null)
                defProduct = getDefaultB2pCard(excludeCardNumber);
            if (defProduct == null)
                defProduct = getFirstAdditionalField();
            if (defProduct == null)
                defProduct = getDefaultByExcludedValue(excludeCardNumber);
        }
        return defProduct;
    }

    /**
     * A defAccountOrCard of 0 accepts any product with an account whose id is not
     * excludeAccountId; products without an account are skipped. Example: account ids 5 then 7,
     * exclude 5, request 0, gives the product with 7.
     */
    private PayProduct getDefaultAccountOrCard(long defAccountOrCard, long excludeAccountId) {
        if (products != null && !products.isEmpty()) {
            for(PayProduct product : products) {
                Account account = product.getAccount();
                if (account == null) {
                    continue;
                }
                long accountId = account.getId();
                if(accountId != excludeAccountId && (defAccountOrCard == 0 || accountId == defAccountOrCard))
                    return product;
            }
        }
        return null;
    }

    /**
     * Calls equals on each product's id, so every product reaching this loop is expected to have a
     * non-null id.
     */
    private PayProduct getDefaultB2pCard(String excludeCardNumber) {
        if (products != null && !products.isEmpty()) {
            for (PayProduct product : products) {
                // pay type 2 marks a b2p card
                if (product.getPayType() == 2
                        && !product.getProductId().equals(excludeCardNumber))
                    return product;
            }
        }
        return null;
    }

    /**
     * defPayProduct must be non-null because equals is called on it; getDefault ensures this with
     * its TextUtils.isEmpty check.
     */
    public PayProduct getDefaultByValue(String defPayProduct) {
        if (products != null && !products.isEmpty()) {
            for(PayProduct product : products) {
                if(defPayProduct.equals(product.getProductId())) {
                    return product;
                }
            }
        }
        return null;
    }

    /**
     * Last resort in getDefault. A null excludedValue never equals a non-null id, so it yields the
     * first product.
     */
    private PayProduct getDefaultByExcludedValue(String excludedValue) {
        if (products != null && !products.isEmpty()) {
            for (PayProduct product : products) {
                if (!product.getProductId().equals(excludedValue)) {
                    return product;
                }
            }
        }
        return null;
    }

    public int getProductsSize() {
        return products == null ? 0 : products.size();
    }

    public boolean isEmptyPayProducts() {
        return products == null || products.size() == 0;
    }

    /**
     * Only a list of exactly one product gets a nonzero score: 5, plus 2 if no other card can be
     * added, plus 1 if no new account can be added. Example: neither flag set gives 8, only the
     * account flag gives 7, only the card flag gives 6, and both give 5.
     */
    public int getPriority() {
        int priority = 0;
        if (products != null && products.size() == 1) {
            priority = 5;
            priority = canAddOtherCardInControl ? priority : priority + 2;
            priority = canAddNewAccountInControl ? priority : priority + 1;
        }
        return priority;
    }

    /**
     * Returns the stored list itself, so changes made by the caller change this object.
     */
    public ArrayList<PayProduct> getProducts() {
        return products;
    }

    public PayProduct getFirstProduct() {
        if (products == null || products.isEmpty()) {
            return null;
        }

        return products.get(0);
    }

    private PayProduct getFirstAdditionalField() {
        if (products != null && !products.isEmpty()) {
            for (PayProduct product : products) {
                if (product instanceof AdditionalFieldForCombobox) {
                    return product;
                }
            }
        }
        return null;
    }

    /**
     * True only when both lists hold exactly one product and the other list allows no additions.
     * This list must allow exactly one kind of addition, and the two products must match by
     * equalIds. Example: other list with one card and no flags, this list with the same card and
     * only the new-account flag, gives true.
     */
    public boolean canResolveConflictJustAddingOneTypeOfProduct(PayProductsList payProducts) {
        if (payProducts == null
                || payProducts.getProductsSize() != 1
                || payProducts.isCanAddNewProductInControl()) {
            return false;
        }

        if (isCanAddMoreThanOneProductInControl()
                || getProductsSize() != 1
                || !isCanAddNewProductInControl()) {
            return false;
        }

        PayProduct firstProduct = getFirstProduct();
        PayProduct conflictProduct = payProducts.getFirstProduct();
        if (firstProduct != null && conflictProduct != null) {
            if (firstProduct.equalIds(conflictProduct)) {
                return true;
            }
        }
        return false;
    }

    public static final Creator<PayProductsList> CREATOR = new Creator<PayProductsList>() {
        @Override
        public PayProductsList createFromParcel(Parcel source) {
            return new PayProductsList(source);
        }

        @Override
        public PayProductsList[] newArray(int size) {
            return new PayProductsList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the fields back in this same order, so the two must change
        // together.
        dest.writeList(this.products);
        dest.writeByte(this.canAddOtherCardInControl ? (byte) 1 : (byte) 0);
        dest.writeByte(this.canAddNewAccountInControl ? (byte) 1 : (byte) 0);
    }

    protected PayProductsList(Parcel in) {
        // Uses PayProduct's class loader so the parcelled list elements can be recreated.
        this.products = in.readArrayList(PayProduct.class.getClassLoader());
        this.canAddOtherCardInControl = in.readByte() == 1;
        this.canAddNewAccountInControl = in.readByte() == 1;
    }
}
