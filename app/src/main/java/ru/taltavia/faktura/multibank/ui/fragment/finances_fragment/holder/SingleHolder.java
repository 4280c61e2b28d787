/*
 * Binds one finance product row: the name, a logo, a card-type badge, a blocked or closed status,
 * and a bonus balance. The constructor looks up the child views once. setProduct is the main path:
 * base-class binding, then name, then icon, then a logo for the product type, then status.
 * setBonusInfo and setCard are separate entry points, and setCard binds a Card without going
 * through setProduct. The static helpers take an ImageWorker and return the one to keep, so
 * callers chain it through each row.
 */
package ru.taltavia.faktura.multibank.ui.fragment.finances_fragment.holder;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.B2PCard;
import ru.taltavia.faktura.multibank.model.Card;
import ru.taltavia.faktura.multibank.model.CardType;
import ru.taltavia.faktura.multibank.model.LoyaltySettings;
import ru.taltavia.faktura.multibank.model.Product;
import ru.taltavia.faktura.multibank.ui.adapter.AbstractFinancesAdapter;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyImageView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.image.ImageWorker;

public class SingleHolder extends AbstractFinancesAdapter.CurrencyDepositHolder {
    public TextView statusText;
    public ImageView statusCardImage;
    public TextView name;
    public HideEmptyImageView logo;
    public ImageView bonusImage;
    public ImageView divider;
    public View topMarginView;
    public View marginLogo16dp;
    public View marginLogo4dp;
    public ImageView sign;
    /**
     * Hidden at the start of each setLogo. Only the card and B2P paths change its visibility
     * afterwards.
     */
    private ImageView logoCardType;


    public SingleHolder(View view, View.OnClickListener onClickListener) {
        super(view, onClickListener);

        logoCardType = view.findViewById(R.id.logo_card_type);
        logo = view.findViewById(R.id.logo);
        statusCardImage = view.findViewById(R.id.card_status_image);
        statusText = view.findViewById(R.id.item_single_status_product_text);
        name = view.findViewById(R.id.left_top);
        sign = view.findViewById(R.id.limit_account_sign);
        // secondarySum comes from the base holder. If the base holder already set it, neither
        // bonus_amount nor bonus_image is looked up here, so bonusImage stays null.
        // setBonusInfoForView and setBonusInfo both check for that null.
        if (secondarySum == null) {
            secondarySum = view.findViewById(R.id.bonus_amount);
            bonusImage = view.findViewById(R.id.bonus_image);
        }
        divider = view.findViewById(R.id.top_divider);
        topMarginView = view.findViewById(R.id.account_margin_top);
        marginLogo16dp = view.findViewById(R.id.margin_logo_top_16);
        marginLogo4dp = view.findViewById(R.id.margin_logo_top_4);
    }

    /**
     * Does nothing if either view is null. If the card has loyalty settings for bankId and a bonus
     * balance, it shows both views in the active or inactive color. Otherwise it hides both.
     * Returns the worker from loadLoyaltyIcon, or the input worker unchanged if no icon was
     * loaded.
     */
    public static ImageWorker setBonusInfoForView(Context context, ImageWorker imageWorker, SumTextView secondarySum,
                                                  ImageView bonusImage, Card card, long bankId) {
        Double bonus = card.getBonusBalanceOnList();
        boolean isBonusAvailable = card.isBonusAvailable();
        LoyaltySettings settings = card.getLoyaltySettings(bankId);
        if (secondarySum != null && bonusImage != null) {
            if (settings != null && bonus != null) {
                secondarySum.setVisibility(View.VISIBLE);
                bonusImage.setVisibility(View.VISIBLE);
                int color;
                if (isBonusAvailable) {
                    color = settings.getActiveColor(context);
                } else {
                    color = settings.getInactiveColor(context);
                }
                secondarySum.setTextColor(color);
                secondarySum.setSum(bonus, null);
                // SRC_IN makes the icon take on the solid color where its pixels are drawn, which
                // matches it to the bonus text.
                bonusImage.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                imageWorker = ImageWorker.loadLoyaltyIcon(imageWorker, settings.getListIcon(), bonusImage);
            } else {
                secondarySum.setVisibility(View.GONE);
                bonusImage.setVisibility(View.GONE);
            }
        }
        return imageWorker;
    }

    /**
     * B2P cards load the bank icon and pay logo through ImageWorker, and the new worker is
     * returned. All other products get a fixed resource from getIcon, and the input worker comes
     * back unchanged.
     */
    public static ImageWorker setProductIcon(ImageView imageView, Product product, ImageWorker imageWorker) {
        if (product instanceof B2PCard) {
            B2PCard b2pCard = (B2PCard) product;
            imageWorker = ImageWorker.loadBankLogo(imageWorker, imageView, b2pCard.getBankIcon(), b2pCard.getPayLogo());
        } else {
            imageView.setImageResource(product.getIcon());
        }
        return imageWorker;
    }

    public ImageWorker setProduct(Product product, ImageWorker imageWorker, boolean isMultimedia) {
        super.setProduct(product, 0, false);
        name.setText(product.getProductName());
        // The logo is written twice. setLogo then replaces this icon for type codes 0, 1, 3, 4 and
        // 5. Any other code keeps the icon set here.
        imageWorker = setProductIcon(logo, product, imageWorker);
        setLogo(product.getProductType(), product, isMultimedia);
        setProductStatus(product);
        return imageWorker;
    }

    private void setLogo(int type, Product product, boolean isMultimedia) {
        // Zero means no fixed drawable was chosen. Cards and B2P cards set the logo themselves, so
        // they leave it at zero.
        int recourse = 0;
        logoCardType.setVisibility(View.GONE);
        // product type codes: 0 account, 1 card, 3 loan, 4 deposit, 5 B2P card
        switch (type) {
            case 0:
                if (isMultimedia) {
                    recourse = R.drawable.ic_brokerage_account;
                } else {
                    recourse = R.drawable.ic_account;
                }
                break;
            case 4:
                recourse = R.drawable.ic_deposit;
                break;
            case 3:
                recourse = R.drawable.ic_loan;
                break;
            case 1:
                // This cast assumes every type 1 product is a Card. Any other class would throw
                // ClassCastException.
                setCardLogo((Card) product);
                break;
            case 5:
                setB2pCardLogo((B2PCard) product);
                break;
        }

        if (recourse != 0) {
            logo.setImageDrawable(logo.getContext().getResources().getDrawable(recourse));
        }
    }

    private void setProductStatus(Product product) {
        // A nonzero value means the status row is shown. That happens for a Card whose status is
        // not WORK, or for any closed product. For example, a closed deposit gives status 1 and
        // takes the CLOSE branch below.
        int status = 0;
        if (product instanceof Card) {
            Card card = (Card) product;
            status = card.getStatus() != Card.Status.WORK ? 1 : 0;
        }
        if (product.isClose()) {
            status = 1;
        }
        statusCardImage.setVisibility(status != 0 ? View.VISIBLE : View.GONE);
        // Reapplied on every bind. The padding_small dimension is truncated to whole pixels.
        statusCardImage.setElevation((int) statusCardImage.getContext().getResources().getDimension(R.dimen.padding_small));
        statusText.setVisibility(status != 0 ? View.VISIBLE : View.GONE);
        // Cards use their own Card.Status for the text color, hint and icon, even when the row is
        // shown only because the card is closed.
        if (status != 0 && product instanceof Card) {
            Card.Status cardStatus = ((Card) product).getStatus();
            statusText.setTextColor(ContextCompat.getColor(statusText.getContext(), cardStatus.getColor()));
            statusText.setText(cardStatus.getHintExtra());
            statusCardImage.setImageResource(cardStatus.getIcon());
        } else if (status != 0) {
            statusText.setTextColor(ContextCompat.getColor(statusText.getContext(), Card.Status.CLOSE.getColor()));
            statusText.setText(product.getClosedText());
            statusCardImage.setImageResource(Card.Status.CLOSE.getIcon());
        }
    }

    private void setCardLogo(Card card) {
        logoCardType.setImageResource(card.getType().icon);
        // The icon is set every time. A DEFAULT type uses INVISIBLE rather than GONE, so the badge
        // still takes up its space in the layout.
        logoCardType.setVisibility(card.getType() != CardType.DEFAULT ? View.VISIBLE : View.INVISIBLE);
        UiUtils.loadCardImage(card, logo, getCardStub(card));
    }

    private int getCardStub(Card card) {
        // Virtual and digital cards get the virtual stub. Every other card gets the finance card
        // stub.
        return card.isVirtual() || card.isDigitalCard() ? R.drawable.ic_virtual_stub : R.drawable.ic_stub_card_for_finance;
    }

    private void setB2pCardLogo(B2PCard card) {
        // This starts a separate load with a null worker and discards the worker it returns. In
        // setProduct, setProductIcon has already loaded the same logo.
        ImageWorker.loadBankLogo(null, logo, card.getBankIcon(), card.getPayLogo());
        logoCardType.setVisibility(View.INVISIBLE);
    }

    /**
     * Only cards show a bonus. For other products only bonusImage is hidden, and secondarySum
     * keeps whatever visibility it had.
     */
    public ImageWorker setBonusInfo(Product product, ImageWorker imageWorker, long bankId) {
        if (product instanceof Card) {
            imageWorker = setBonusInfoForView(itemView.getContext(), imageWorker, secondarySum, bonusImage, (Card) product, bankId);
        } else if (bonusImage != null)
            bonusImage.setVisibility(View.GONE);
        return imageWorker;
    }

    /**
     * Binds a card directly, without base-class binding, status text or setLogo. The secondary
     * line shows the next date, and the bonus is loaded with a null worker whose result is
     * dropped.
     */
    public void setCard(Card card, long bankId) {
        itemView.setBackgroundResource(R.drawable.account_border_bg);
        secondary.setTextColor(UiUtils.SECONDARY_TEXT);
        secondary.setVisibility(View.VISIBLE);
        setCardLogo(card);
        statusCardImage.setImageResource(card.getStatus().getIcon());
        // Only the WORK status hides the status icon. Every other status leaves it visible.
        statusCardImage.setVisibility(card.getStatus() == Card.Status.WORK ? View.GONE : View.VISIBLE);
        name.setText(card.getName());
        secondary.setText(card.getNextDate(itemView.getContext(), null));
        sum.setSum(card.getTotalSum(), card.getCurrency());
        setBonusInfoForView(itemView.getContext(), null, secondarySum, bonusImage, card, bankId);
    }

}
