/*
 * Renders a list of bank operations grouped under date headers in a RecyclerView, with an optional
 * blank spacer row at the end. getItemViewType splits the base adapter's type 71 into operation
 * rows and date headers by asking OperationsByDate about the subclass's list. onCreateViewHolder
 * builds the matching holder, and onBindViewHolder fills it. Operation rows get the amount, a
 * loyalty bonus badge, a second line from getBottomText, icons and swipe action buttons; headers
 * get a date and first-position banners. Subclasses supply the list for each position through
 * getDataList and tint icons through updatePfmIconBg. The history flag set at construction is
 * handed to every holder created and switches layouts and header formatting.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.AdapterOperation;
import ru.taltavia.faktura.multibank.model.LoyaltySettings;
import ru.taltavia.faktura.multibank.model.OperationsByDate;
import ru.taltavia.faktura.multibank.model.Order;
import ru.taltavia.faktura.multibank.model.PfmCategory;
import ru.taltavia.faktura.multibank.model.PfmIcon;
import ru.taltavia.faktura.multibank.model.PfmOperation;
import ru.taltavia.faktura.multibank.ui.inner.SwipeRecyclerViewHolder;
import ru.taltavia.faktura.multibank.ui.view.PfmImageView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.TimeUtils;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.image.ImageWorker;

/**
 * The adapter is abstract and does not implement onClick itself; it is passed as the click
 * listener for each operation holder's swipe action buttons, so a concrete subclass handles those
 * clicks.
 */
public abstract class OperationAdapter<T extends AdapterOperation>
        extends ViewStateAdapter<T>
        implements View.OnClickListener {

    /**
     * When true, getItemCount reports one position past the data, and getItemViewType maps that
     * last position to TYPE_ROW_IN_END.
     */
    protected boolean addEmptyRowInEnd;
    /**
     * These added view types must stay distinct from 71 and from any other type the base adapter
     * returns, because getItemViewType passes base types through unchanged.
     */
    protected static final int TYPE_TITLE = 91;
    protected static final int TYPE_DATE = 92;
    protected static final int TYPE_ROW_IN_END = 93;

    /**
     * Each field holds the worker returned by the matching ImageWorker load call and is passed
     * back into the next call, so one worker per icon kind is reused across all bound rows.
     */
    private ImageWorker loyaltyImageWorker;
    private ImageWorker pfmImageWorker;
    /**
     * Read once in the constructor, so a bank selected later is not seen by an existing adapter;
     * loyalty settings for every row are looked up with this id.
     */
    private final long currentBankId;
    private boolean isHistory = false;
    /**
     * Read only when a header holder is created, so isntShowCoastAnalys affects headers created
     * after the call, not headers that already exist.
     */
    private boolean isShowCoastAnalysis = true;
    private boolean isShowSbpayBanner = false;
    protected boolean isPaddingUnderLastOperation = false;
    private final boolean hideTopDivider;
    private View.OnClickListener coastAnalysisListener;
    private View.OnClickListener sbpayBannerListener;

    /**
     * Leaves history mode off and both header listeners null; header holders still install those
     * nulls as their card click listeners.
     */
    public OperationAdapter(Context context,
                            List<T> dataList,
                            View emptyStateView,
                            boolean addEmptyRowInEnd,
                            boolean hideTopDivider) {
        super(context, dataList, emptyStateView);
        currentBankId = BanksHelper.getSelectedBankId();
        this.addEmptyRowInEnd = addEmptyRowInEnd;
        this.hideTopDivider = hideTopDivider;
    }

    /**
     * Adds history mode and the two header card listeners; the sbpay banner flag keeps its default
     * of false.
     */
    public OperationAdapter(Context context,
                            List<T> dataList,
                            View emptyStateView,
                            boolean addEmptyRowInEnd,
                            boolean hideTopDivider,
                            boolean isHistory,
                            View.OnClickListener coastAnalysisListener,
                            View.OnClickListener sbpayBannerListener) {
        this(context, dataList, emptyStateView, addEmptyRowInEnd, hideTopDivider);
        this.isHistory = isHistory;
        this.coastAnalysisListener = coastAnalysisListener;
        this.sbpayBannerListener = sbpayBannerListener;
    }

    /**
     * Same as the eight-argument form, plus the flag that allows the first history header to show
     * the sbpay banner.
     */
    public OperationAdapter(Context context,
                            List<T> dataList,
                            View emptyStateView,
                            boolean addEmptyRowInEnd,
                            boolean hideTopDivider,
                            boolean isHistory,
                            View.OnClickListener coastAnalysisListener,
                            View.OnClickListener sbpayBannerListener,
                            boolean isShowSbpayBanner) {
        this(context, dataList, emptyStateView, addEmptyRowInEnd, hideTopDivider);
        this.isHistory = isHistory;
        this.coastAnalysisListener = coastAnalysisListener;
        this.sbpayBannerListener = sbpayBannerListener;
        this.isShowSbpayBanner = isShowSbpayBanner;
    }

    @Override
    public int getItemViewType(int pos) {
        // Checked before asking the base adapter, because the spacer position lies past the base
        // count. For example, with 10 base items the count is 11 and position 10 is the spacer.
        if (addEmptyRowInEnd && pos == getItemCount() - 1) {
            return TYPE_ROW_IN_END;
        }
        int superType = super.getItemViewType(pos);
        // The base type 71 is split in two: OperationsByDate checks the entry at the translated
        // index and keeps 71 for an operation or returns TYPE_DATE for a date entry.
        if (superType == 71) {
            return OperationsByDate.isOperation(getDataList(pos), checkPos(pos)) ?
                    71 : TYPE_DATE;
        }
        return superType;
    }

    public void isntShowCoastAnalys(){
        this.isShowCoastAnalysis = false;
    }

    protected abstract List<T> getDataList(int pos);

    @Override
    public int getItemCount() {
        return super.getItemCount() + ((addEmptyRowInEnd) ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 71: {
                // The adapter passes itself as the click listener, and the holder wires it to the
                // swipe action buttons.
                return OperationHolder.createHolder(inflater, parent, this, isHistory);
            }
            case TYPE_DATE:
            case TYPE_TITLE: {
                return HeaderHolder.createHolder(inflater,
                        parent, isHistory, coastAnalysisListener, sbpayBannerListener, isShowCoastAnalysis, isShowSbpayBanner);
            }
            case TYPE_ROW_IN_END: {
                //view which add bottom spacing
                Context ctx = parent.getContext();
                View fakeView = new View(ctx);
                // A plain View sized by the fab dimension; onBindViewHolder's default branch
                // leaves it unbound.
                fakeView.setMinimumHeight(ctx.getResources().getDimensionPixelSize(R.dimen.fab));
                return new EndlessAdapter.FakeHolder(fakeView);
            }
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        // The type is recomputed from the position, so the casts below rely on onCreateViewHolder
        // mapping the same types to the same holder classes.
        int type = getItemViewType(pos);
        switch (type) {
            case 71: {
                List<T> items = getDataList(pos);
                int realPos = checkPos(pos);
                OperationHolder holder = (OperationHolder) viewHolder;
                AdapterOperation operation = OperationsByDate.getOperation(items, realPos);
                // The operation is stored as a tag on the item view so that getOperationByView can
                // recover it from a clicked view.
                holder.setOperation(operation);
                boolean showSecondSum = operation.showSecondSum();
                holder.amount.setHideRur(false);
                holder.amount.setSumWithCurrencyColor(
                        operation.getAmount(), operation.getCurrency());
                Context ctx = inflater.getContext();
                // Null settings means this row gets neither the bonus badge nor the compensation
                // label below.
                LoyaltySettings settings = operation.getLoyaltySettings(currentBankId);
                // The holder keeps the index within the data list, not the adapter position, and
                // the row click forwards this index to PfmOperationsAdapter.
                holder.position = realPos;
                // The badge needs both loyalty settings and a bonus amount. Its text, icon tint
                // and card background use the active colours when the bonus is available and the
                // inactive ones otherwise. Visibility is set in both branches because holders are
                // recycled.
                if (settings != null && operation.getBonusAmount() != null) {
                    holder.bonusContainer.setVisibility(View.VISIBLE);

                    int textColor;
                    if (operation.isBonusAvailable()) {
                        textColor = settings.getActiveColorWhite(ctx);
                    } else {
                        textColor = settings.getInactiveColor(ctx);
                    }

                    int bgColor;
                    if (operation.isBonusAvailable()) {
                        bgColor = settings.getActiveBackgroundColor(ctx);
                    } else {
                        bgColor = settings.getInactiveBackgroundColor(ctx);
                    }
                    holder.bonusContainer.setCardBackgroundColor(bgColor);

                    holder.bonusAmount.setAllColors(textColor);
                    holder.bonusAmount.setSum(operation.getBonusAmount(), null);

                    holder.bonusImage.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
                    loyaltyImageWorker = ImageWorker.loadLoyaltyIcon(
                            loyaltyImageWorker,
                            settings.getListIcon(),
                            holder.bonusImage);
                } else {
                    holder.bonusContainer.setVisibility(View.GONE);
                }
                holder.top.setText(operation.getTopString());
                PfmOperation pfmOperation = (PfmOperation) operation;

                if (holder.bottom != null) {
                    int colorId;
                    String text;
                    // A cashback-eligible operation gets the compensation label in the loyalty
                    // active colour; any other gets its own bottom string in the secondary text
                    // colour.
                    if (settings != null && operation.isBonusCashbackAvailable()) {
                        text = ctx.getString(R.string.operation_compensate);
                        colorId = settings.getActiveColor(ctx);
                    } else {
                        text = operation.getBottomString();
                        colorId = UiUtils.SECONDARY_TEXT;
                    }
                    // The colour chosen above stays even if getBottomText replaces the text. For
                    // example, a cashback operation with a positive amount and a non-empty payer
                    // name shows that name in the active colour.
                    holder.bottom.setTextColor(colorId);
                    // substitutes a more descriptive text where the operation data allows it
                    text = getBottomText(items, realPos, text, ctx);
                    holder.bottom.setText(text);
                    // Visibility is read back from the text actually set, so an empty result from
                    // getBottomText collapses the line.
                    holder.bottom.setVisibility(TextUtils.isEmpty(holder.bottom.getText()) ? View.GONE : View.VISIBLE);
                    holder.divider.setVisibility(View.GONE);
                }

                // The icon is loaded first, then the subclass hook adjusts the icon background and
                // feature icon for this operation.
                pfmImageWorker = ImageWorker.loadPfmIcon(pfmImageWorker, operation.getPfmIcon(), holder.icon);
                updatePfmIconBg(operation, holder.icon, holder.featureIcon);
                // Outside history mode the second amount is shown only when the operation asks for
                // it; it is hidden explicitly so that a recycled holder does not keep a stale sum.
                if(!isHistory) {
                    if(showSecondSum) {
                        holder.subAmount.setSum(operation.getSubAmount(), operation.getSubCurrency(), false);
                        holder.subAmount.setVisibility(View.VISIBLE);
                    } else {
                        holder.subAmount.setVisibility(View.GONE);
                    }
                } else {
                    // In history mode the comment is hidden and the category name is copied only
                    // when a category with a name exists.
                    holder.comment.setVisibility(View.GONE);
                    PfmCategory pfmCategory = pfmOperation.getPfmCategory();
                    if (pfmCategory != null && pfmCategory.getName() != null) {
                        holder.categoryPayment.setText(pfmCategory.getName());
                    }
                    // Icon keys containing "pfm" tint the background with the category colour;
                    // other keys use the PfmIcon object's background colour, when there is one.
                    if (operation.getPfmIcon().contains("pfm")) {
                        if (pfmCategory != null) {
                            holder.fonIcon.setColorFilter(pfmCategory.getColor());
                        }
                    } else {
                        PfmIcon icon = pfmOperation.getPfmObject();
                        if (icon != null) {
                            holder.fonIcon.setColorFilter(icon.getBackgroundColor());
                        }
                    }
                }
                // Only the last entry of the list for this position gets the padding. The comment
                // view is made INVISIBLE, which unlike GONE keeps its space, its top is
                // constrained to the parent's bottom, and it gets a padding_56 bottom margin.
                if (realPos == items.size() - 1 && isPaddingUnderLastOperation) {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.comment.getLayoutParams();
                    holder.comment.setVisibility(View.INVISIBLE);
                    params.topToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                    params.bottomMargin = (int) ctx.getResources().getDimension(R.dimen.padding_56);
                    holder.comment.setLayoutParams(params);
                }
                // Each swipe action button is shown only when the operation supports that action.
                holder.shareBtn.setVisibility(operation.canSendPrintedForm() ? View.VISIBLE : View.GONE);
                holder.repeatBtn.setVisibility(operation.canRepeat() ? View.VISIBLE : View.GONE);
                holder.favoriteBtn.setVisibility(operation.canAddToFavorite() ? View.VISIBLE : View.GONE);
                break;
            }
            case TYPE_DATE: {
                List<T> items = getDataList(pos);
                int realPos = checkPos(pos);
                HeaderHolder holder = (HeaderHolder) viewHolder;
                String date = OperationsByDate.getDate(items, realPos);
                // Only the header at index 0 can receive true here. With hideTopDivider set, the
                // first header shows its raw date on the half background, and later headers are
                // treated as if the flag were off.
                holder.setText(date, hideTopDivider && realPos == 0);
                holder.setCostAnalysis(realPos,hideTopDivider);
                holder.setSbpayBanner(realPos);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Picks the second-line text for a PfmOperation; any other element returns text unchanged. A
     * fast-payment operation always gets the fps string. A positive amount (incoming) shows the
     * payer name unless that name is empty. Transfers to others show the payee name, own transfers
     * a fixed string, and billing types whatever type.getTypeName derives from text. Anything else
     * keeps text, or falls back to the category name when text is empty. For example, amount -200
     * with TRANSFER_OWN_INSIDE_BANK yields transfer_between_your_accounts; amount 0 skips the
     * payer check and goes by type.
     */
    private String getBottomText(List<T> pos, int realPos, String text, Context ctx) {
        String newText = text;
        if (pos.get(realPos) instanceof PfmOperation) {
            PfmOperation opertaion = (PfmOperation) pos.get(realPos);
            Order.Type type = opertaion.getOrderFormType();
            if(ctx != null && opertaion.isFps()) {
                newText = ctx.getString(R.string.fps);
                return newText;
            }
            if (opertaion.getAmount() > 0) {
                newText = !opertaion.getPayerName().isEmpty() ? opertaion.getPayerName() : text;
            } else if (type == Order.Type.TRANSFER_OTHER_INSIDE_BANK ||
                    type == Order.Type.TRANSFER_OTHER_CARD_INSIDE_BANK ||
                    type == Order.Type.TRANSFER_OTHER_PHONE_INSIDE_BANK ||
                    type == Order.Type.TRANSFER_OTHER_BANK_ACCOUNT) {
                newText = opertaion.getPayeeName();
            } else if (type == Order.Type.TRANSFER_OWN_INSIDE_BANK ||
                    type == Order.Type.TRANSFER_OWN_OTHER_BANK) {
                newText = FakturaApp.getContext().getResources().getString(R.string.transfer_between_your_accounts);
            } else if (type == Order.Type.BILLING_ITEM1 ||
                    type == Order.Type.BILLING_ITEM2 ||
                    type == Order.Type.BILLING_ITEM3 ||
                    type == Order.Type.BILLING_ITEM4 ||
                    type == Order.Type.BILLING_ITEM5 ||
                    type == Order.Type.BILLING_ITEM6 ||
                    type == Order.Type.BILLING_ITEM7 ||
                    type == Order.Type.BILLING_ITEM8 ||
                    type == Order.Type.BILLING_ITEM9 ||
                    type == Order.Type.BILLING_ITEM10) {
                newText = type.getTypeName(type, text);
            } else {
                PfmCategory category = opertaion.getPfmCategory();
                if (TextUtils.isEmpty(text) && category != null) {
                    newText = category.getName();
                }
            }
        }
        return newText;
    }

    /**
     * Reads back the tag that setOperation stored on the item view; the cast is unchecked, so the
     * tag must hold a T.
     */
    protected T getOperationByView(View view) {
        return (T) UiUtils.getTagByView(view, R.id.tag_operation);
    }

    /**
     * Called on every operation bind, right after the PFM icon load.
     */
    protected abstract void updatePfmIconBg(AdapterOperation operation,
                                            PfmImageView icon,
                                            ImageView featureIcon);

    /**
     * Holder for a swipeable operation row. The history-only views (comment, fonIcon,
     * categoryPayment) are looked up only for the history layout and stay null otherwise.
     */
    protected static class OperationHolder extends SwipeRecyclerViewHolder {
        PfmImageView icon;
        ImageView featureIcon;
        SumTextView amount;
        CardView bonusContainer;
        SumTextView bonusAmount;
        ImageView bonusImage;
        TextView top;
        TextView bottom;
        View divider;
        View root;
        int position;
        SumTextView subAmount;
        View shareBtn;
        View repeatBtn;
        View favoriteBtn;

        //isHistory
        TextView comment;
        ImageView fonIcon;
        TextView categoryPayment;

        private static OperationHolder createHolder(LayoutInflater inflater,
                                                    ViewGroup parent,
                                                    View.OnClickListener clickListener,
                                                    boolean isHistory) {
            // History mode chooses item_history instead of item_operation, so the same holder
            // class serves both layouts.
            View itemView = inflater.inflate(isHistory? R.layout.item_history:R.layout.item_operation, parent, false);
            return new OperationHolder(itemView, clickListener, isHistory);
        }

        private OperationHolder(View view, View.OnClickListener clickListener, boolean isHistory) {
            super(view, clickListener);
            icon = (PfmImageView) view.findViewById(R.id.icon);
            featureIcon = (ImageView) view.findViewById(R.id.feature_icon);
            amount = (SumTextView) view.findViewById(R.id.amount);
            bonusContainer = (CardView) view.findViewById(R.id.bonus_container);
            bonusAmount = (SumTextView) view.findViewById(R.id.bonus_amount);
            bonusImage = (ImageView) view.findViewById(R.id.bonus_image);
            top = (TextView) view.findViewById(R.id.top);
            bottom = (TextView) view.findViewById(R.id.bottom);
            divider = view.findViewById(R.id.divider);
            root = view.findViewById(R.id.swipeable_content);

            // actions comes from SwipeRecyclerViewHolder. The second amount and the three action
            // buttons are looked up only when it exists, and all three buttons report to the
            // adapter's onClick.
            if(actions != null) {
                subAmount = (SumTextView) view.findViewById(R.id.extra_amount);
                shareBtn = actions.findViewById(R.id.send_btn);
                shareBtn.setOnClickListener(clickListener);
                repeatBtn = actions.findViewById(R.id.repeat_btn);
                repeatBtn.setOnClickListener(clickListener);
                favoriteBtn = actions.findViewById(R.id.favorite_btn);
                favoriteBtn.setOnClickListener(clickListener);
            }

            if (isHistory) {
                comment = (TextView) view.findViewById(R.id.comment_histori);
                fonIcon = (ImageView) view.findViewById(R.id.fon_icon_history);
                categoryPayment = (TextView) view.findViewById(R.id.category_operation);

                // A null outline provider removes the view's outline, so these views cast no
                // elevation shadow in the history layout.
                amount.setOutlineProvider(null);
                categoryPayment.setOutlineProvider(null);
            }

            // The click uses the position field set on each bind and does nothing unless the
            // holder is bound to a PfmOperationsAdapter.
            root.setOnClickListener(v -> {
                if (getBindingAdapter() instanceof PfmOperationsAdapter) {
                    ((PfmOperationsAdapter) getBindingAdapter()).onPositionClick(position, v);
                }
            });
        }

        protected void setOperation(AdapterOperation op) {
            itemView.setTag(R.id.tag_operation, op);
        }
    }

    /**
     * Holder for a date header. Its flags are copied at creation, so later changes to the
     * adapter's fields do not reach existing headers.
     */
    protected static class HeaderHolder extends RecyclerView.ViewHolder {
        TextView headerName;
        CardView costAnalysis;
        CardView sbpayBanner;
        boolean isHistory;
        boolean isShowCoastAnalysis;
        boolean isShowSbpayBanner;

        private static HeaderHolder createHolder(LayoutInflater inflater,
                                                 ViewGroup parent,
                                                 boolean isHistory,
                                                 View.OnClickListener coastAnalysisListener,
                                                 View.OnClickListener sbpayBannerListener,
                                                 boolean isShowCoastAnalysis,
                                                 boolean isShowSbpayBanner) {
            View itemView = inflater.inflate(R.layout.header, parent, false);
            return new HeaderHolder(itemView, isHistory, coastAnalysisListener, sbpayBannerListener, isShowCoastAnalysis, isShowSbpayBanner);
        }

        private HeaderHolder(View view, boolean isHistory,
                             View.OnClickListener coastAnalysisListener,
                             View.OnClickListener sbpayBannerListener,
                             boolean isShowCoastAnalysis,
                             boolean isShowSbpayBanner) {
            super(view);
            headerName = (TextView) view.findViewById(R.id.header_name);
            costAnalysis = view.findViewById(R.id.card_cost_analysis);
            sbpayBanner = view.findViewById(R.id.sbpay_banner);
            sbpayBanner.setOnClickListener(sbpayBannerListener);
            costAnalysis.setOnClickListener(coastAnalysisListener);
            this.isHistory = isHistory;
            this.isShowCoastAnalysis = isShowCoastAnalysis;
            this.isShowSbpayBanner = isShowSbpayBanner;
        }

        /**
         * In history mode the date string is reformatted by TimeUtils unless hideTopDivider is
         * true. Outside history mode the raw text is shown on a half or full background chosen by
         * the same flag.
         */
        void setText(String text, boolean hideTopDivider) {
            String date;
            if(isHistory && !hideTopDivider) {
                Context hctx = FakturaApp.getContext();
                date = TimeUtils.formatHistoryDate(text, hctx);
            }else{
                date = text;
            }
            headerName.setText(date);

            if (!isHistory) {
                UiUtils.setBackgroundResource(headerName, hideTopDivider ? R.drawable.header_bg_half : R.drawable.header_bg);
            }
        }

        /**
         * The card is touched only in history mode with cost analysis enabled and hideTopDivider
         * false; otherwise it keeps whatever visibility the header layout gives it. This check
         * uses the adapter's raw flag, not the index-combined value passed to setText.
         */
        void setCostAnalysis(int realPos, boolean hideTopDivider) {
            if (isHistory && isShowCoastAnalysis && !hideTopDivider) {
                int visibility;
                if (realPos == 0) {
                    visibility = View.VISIBLE;
                } else {
                    visibility = View.GONE;
                }
                costAnalysis.setVisibility(visibility);
            }
        }

        /**
         * The banner is shown only on the header at index 0, and only in history mode with the
         * banner flag on; otherwise its visibility is left as inflated.
         */
        void setSbpayBanner(int realPos) {
            if (isHistory && isShowSbpayBanner) {
                int visibility = realPos == 0 ? View.VISIBLE : View.GONE;
                sbpayBanner.setVisibility(visibility);
            }
        }
    }
    /**
     * The flag is read during binding, so it affects rows bound after the call.
     */
    public void setPaddingUnderLastOperation(boolean padding) {
        this.isPaddingUnderLastOperation = padding;
    }
}
