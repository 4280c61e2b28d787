/*
 * Filters product lists and single cards for display according to a mode fixed at construction:
 * ALL keeps whatever passes the basic checks, HIDDEN keeps products marked for the hidden section,
 * and VISIBLE keeps unhidden ones while noting that hidden ones exist. Filtering stores its result
 * and the hasHiddenProducts flag on the instance; the flag is only ever set to true, so it tells
 * whether any call so far met a hidden product. Static helpers count runs of adjacent cards
 * sharing a limit in a combined list of accounts and cards.
 */
package ru.taltavia.faktura.multibank.datamanager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.model.Card;
import ru.taltavia.faktura.multibank.model.Product;
import ru.taltavia.faktura.multibank.ui.dialog.ObjectsFilterDialog;

/**
 * Обработчик списка продуктов (скрытые и видимые продукты).
 *
 * @param <E> Product
 */

public class ProductsFilterHelper<E extends Product>{

    /**
     * Result of the last list filtering; getVisibleProducts returns this field.
     */
    private List<E> products;
    private boolean hasHiddenProducts;

    @Retention(RetentionPolicy.SOURCE)
    public @interface HiddenMode {}
    /**
     * With any mode value other than these three, the filters keep nothing.
     */
    public static final int ALL = 0;
    public static final int VISIBLE = 1;
    public static final int HIDDEN = 2;

    private @HiddenMode int mode;

    public ProductsFilterHelper(@HiddenMode int mode) {
        this.mode = mode;
    }

    public List<E> getVisibleProducts(List<E> products, int objectFilterType){
        // The filter type is turned into the show-closed flag through ObjectsFilterDialog's stored
        // checkbox value.
        boolean showClosed = ObjectsFilterDialog.getValueOfCheckbox(objectFilterType);
        return getVisibleProducts(products, showClosed);
    }

    public List<E> getVisibleProducts(List<E> products, boolean showClose){
        checkVisibleProducts(products, showClose);
        return this.products;
    }

    private void checkVisibleProducts(List<E> products, boolean showClose){
        // Null or empty input is handed back as the same reference, and the flag is left as it
        // was.
        if (products != null && !products.isEmpty()) {
            this.products = new ArrayList<>(products.size());
            for (E product : products){
                // Every mode first requires the product to be shown on the finances page and,
                // unless showClose is set, not closed.
                if (product.isShowAtFinancesPage() && (showClose || !product.isClose())) {
                    // In HIDDEN mode the test is isShowInHiddenProducts, and a product failing it
                    // is dropped.
                    if (mode == ALL || (mode == HIDDEN && product.isShowInHiddenProducts())) {
                        this.products.add(product);
                    } else if (mode == VISIBLE){
                        if (product.isHidden()){
                            hasHiddenProducts = true;
                        } else {
                            this.products.add(product);
                        }
                    }
                }
            }
        } else {
            this.products = products;
        }
    }

    public boolean hasHiddenProducts(){
        return hasHiddenProducts;
    }

    /**
     * @param product                Card
     * @param showClose              показывать закрытые карты
     * @param allCardVisibleExceptClose показать все карты кроме закрытых
     * @return true если карата должна показаться
     */
    public boolean isShowCard(Card product, boolean showClose, boolean allCardVisibleExceptClose) {
        // A card passes if closed cards are wanted, it is active or NOT_ACTIVATED, or
        // allCardVisibleExceptClose is set and it is not CLOSE; an inactive CLOSE card with
        // showClose false therefore returns false.
        boolean showAllCard = showClose || product.isActive() ||
                product.getStatus() == Card.Status.NOT_ACTIVATED;
        boolean showWithoutClose = allCardVisibleExceptClose && product.getStatus() != Card.Status.CLOSE;
        if (showAllCard || showWithoutClose) {
            // Here HIDDEN mode keeps only cards whose isHidden is true.
            if (mode == ALL || (mode == HIDDEN && product.isHidden())) {
                return true;
            } else if (mode == VISIBLE){
                if (product.isHidden()){
                    hasHiddenProducts = true;
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @param product     Card
     * @param showInWork показывать карты в работе
     * @return true если карата должна показаться
     */
    public boolean isShowCard(Card product, boolean showInWork) {
        // Ignores the mode: with showInWork false every status but WORK passes, with it true only
        // WORK and NOT_ACTIVATED; hidden cards among them are rejected and set the flag.
        boolean showAllCard = !showInWork && product.getStatus() != Card.Status.WORK;
        boolean showWorkCard = showInWork && (product.getStatus() == Card.Status.WORK
                || product.getStatus() == Card.Status.NOT_ACTIVATED);
        if (showAllCard || showWorkCard) {
            if (product.isHidden()){
                hasHiddenProducts = true;
            } else {
                return true;
            }
        }
        return false;
    }

    //Считает подряд идущие карты с тем же лимитом, что и у текущей карты
    public static int getVisibleCardCountInLimit(List<Product> allAccountAndCards,
                                                 Card currentCard,
                                                 boolean countNext) {

        // Starts at 1 for the current card only when countNext is set. Example: list [account, A,
        // B, C, D] with A, B, C on one limit and D on another, current B: countNext true gives 1 +
        // A + C = 3, false counts only A, giving 1.
        int counter = countNext ? 1 : 0;

        for (int i = 1; hasPreviousInLimit(allAccountAndCards, currentCard, i); i++) {
            counter++;
        }
        if (countNext) {
            for (int i = 1; hasNextInLimit(allAccountAndCards, currentCard, i); i++) {
                counter++;
            }
        }
        return counter;
    }

    public static boolean hasPreviousInLimit(List<Product> allAccountsAndCards,
                                             Card card,
                                             int countProductForChange) {
        // indexOf takes the first equal element; for a card not in the list the index is negative
        // and the result false. Limits are compared with ==.
        int previousCardIndex = allAccountsAndCards.indexOf(card) - countProductForChange;
        if (previousCardIndex >= 0) {
            Product previousProduct = allAccountsAndCards.get(previousCardIndex);
            return previousProduct instanceof Card &&
                    card.getLimit() == ((Card) previousProduct).getLimit();
        }
        return false;
    }

    private static boolean hasNextInLimit(List<Product> allAccountsAndCards,
                                          Card card,
                                          int countProductForChange) {
        int nextCardIndex = allAccountsAndCards.indexOf(card) + countProductForChange;
        //если выходим за границу листа, то выходим
        if (nextCardIndex > allAccountsAndCards.size() - 1) {
            return false;
        } else {
            Product nextProduct = allAccountsAndCards.get(nextCardIndex);
            // A non-card product ends the run just as a card with another limit does.
            return nextProduct instanceof Card &&
                    card.getLimit() == ((Card) nextProduct).getLimit();
        }
    }

}
