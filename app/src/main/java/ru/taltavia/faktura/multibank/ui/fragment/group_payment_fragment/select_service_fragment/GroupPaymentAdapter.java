/*
 * Shows the result of a service search as one selectable list: a header and the found services,
 * then a header and the saved templates, then an optional footer view. Row positions come from
 * templatesStartPos and the list sizes. getItemViewType, onBindViewHolder and unselectAll all rely
 * on that same layout to map rows to list indices. Tapping a row flips the select flag on the
 * model object stored in the row's tag, changes selectCount by one and reports the new count
 * through SelectionListener. SelectionListener also supplies the Context used for inflation.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.select_service_fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.FoundService;
import ru.taltavia.faktura.multibank.model.FoundServiceList;
import ru.taltavia.faktura.multibank.model.PfmIcon;
import ru.taltavia.faktura.multibank.model.Template;
import ru.taltavia.faktura.multibank.ui.view.PaymentImageView;
import ru.taltavia.faktura.multibank.ui.view.PfmImageView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;
import ru.taltavia.faktura.multibank.util.image.ImageWorker;

public class GroupPaymentAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_SERVICE = 1;
    private static final int TYPE_TEMPLATE = 2;
    private static final int TYPE_FOOTER = 3;
    private final SelectionListener listener;
    private LayoutInflater inflater;
    private FoundServiceList serviceList;
    private List<FoundService> services;
    private List<Template> templates;
    /**
     * Row of the templates header. It is one past the last service row, or 0 when there are no
     * services, in which case the templates header takes the top row.
     */
    private int templatesStartPos;
    /**
     * Running number of selected rows; the adapter keeps only this count, not a list of
     * selections.
     */
    private int selectCount;
    private ImageWorker pfmImageWorker;
    private View footer;

    public GroupPaymentAdapter(SelectionListener listener, FoundServiceList searchResult, View footer) {
        this.listener = listener;
        Context context = listener.getContext();
        // Without a Context only the listener is set. The lists and the footer stay null and
        // templatesStartPos stays 0, so getItemCount returns 0.
        if (context != null) {
            inflater = LayoutInflater.from(context);
            serviceList = searchResult;
            services = serviceList.getServices();
            templates = serviceList.getTemplates();
            // Example: 3 services fill rows 1 to 3 after header row 0, so the templates header
            // lands on row 4.
            templatesStartPos = (services != null && !services.isEmpty()) ? services.size() + 1 : 0;
            List<FoundService> select = serviceList.getSelectServices();
            // The starting count is taken only from the search result's selected-services list.
            selectCount = (select != null) ? select.size() : 0;
            this.footer = footer;
        }
    }

    /**
     * Sends the current count to the listener again without changing any selection.
     */
    public void listenerEvent() {
        listener.onSelectionChange(selectCount);
    }

    public int getSelectCount() {
        return selectCount;
    }

    @Override
    public int getItemCount() {
        // Example with 3 services, 2 templates and a footer: 4 rows up to the templates header,
        // plus 3 for that header and its 2 templates, plus 1 footer, giving 8 rows (0 header, 1-3
        // services, 4 header, 5-6 templates, 7 footer).
        return templatesStartPos + ((templates != null && !templates.isEmpty()) ? templates.size() + 1 : 0) + (footer == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // This check runs first, so when there are no services and no templates, a footer alone
        // still occupies row 0.
        if (footer != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        // Position 0 heads the services, templatesStartPos heads the templates
        if (position == 0 || position == templatesStartPos) {
            return TYPE_TITLE;
        }
        // With no templates, templatesStartPos is the row after the last service, which is either
        // the footer or past the end, so every service row stays below it.
        return position > templatesStartPos ? TYPE_TEMPLATE : TYPE_SERVICE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Service and template rows share this one layout; the boolean passed to ProductHolder
        // picks the template image view or the service image view.
        View v = inflater.inflate(R.layout.item_service_found_by_address, parent, false);
        switch (viewType) {
            case TYPE_TITLE:
                return new HeaderHolder(inflater.inflate(R.layout.header_for_group_payment, parent, false));
            case TYPE_SERVICE:
                v.setOnClickListener(this);
                return new ProductHolder(v, false);
            case TYPE_FOOTER:
                // The single footer View is wrapped as it is, so the footer can appear in only one
                // row.
                return new FakeHolder(footer);
            default:
                v.setOnClickListener(this);
                return new ProductHolder(v, true);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows get no binding, because their view is supplied whole.
        switch (getItemViewType(position)) {
            case TYPE_TITLE:
                ((HeaderHolder) holder).setData(position == templatesStartPos);
                break;
            case TYPE_SERVICE:
                // Service rows start at 1 because of the header. The ImageWorker returned by
                // setProduct is kept and passed to the next service bind.
                pfmImageWorker = ((ProductHolder) holder).setProduct(services.get(position - 1), pfmImageWorker);
                break;
            case TYPE_TEMPLATE:
                ((ProductHolder) holder).setProduct(templates.get(position - templatesStartPos - 1));
                break;
        }
    }

    /**
     * getContext is read only once, in the adapter's constructor, to create the inflater.
     */
    public interface SelectionListener {
        void onSelectionChange(int selectCount);

        Context getContext();
    }

    /**
     * Services and templates are cleared and the count is reset to 0.
     */
    public void unselectAll() {
        // Service index i sits on row i+1 below the header; only rows whose flag actually changes
        // are refreshed.
        for (int i = 0; services != null && i < services.size(); i++) {
            FoundService service = services.get(i);
            if (service.isSelect()) {
                service.setSelect(false);
                notifyItemChanged(i + 1);
            }
        }
        for (int i = 0; templates != null && i < templates.size(); i++) {
            Template template = templates.get(i);
            if (template.isSelect()) {
                template.setSelect(false);
                // Template rows sit one past their index from templatesStartPos because of the header.
                notifyItemChanged(templatesStartPos + i + 1);
            }
        }
        // The count is set straight to 0 rather than counted down, and then reported.
        listener.onSelectionChange(selectCount = 0);
        // Row 0 is a header, and it is rebound after every selection change, both here and in
        // onClick.
        notifyItemChanged(0);
    }

    public ArrayList<FoundService> getSelectedServices() {
        // Delegates to serviceList, since the adapter itself tracks only a count.
        return serviceList.getSelectServices();
    }

    public ArrayList<Template> getSelectedTemplate() {
        return serviceList.getSelectTemplate();
    }

    @Override
    public void onClick(View v) {
        // The tag is the model object that ProductHolder.setProduct stored, so a click reaches the
        // exact FoundService or Template shown in that row.
        Object obj = v.getTag(R.id.tag_req_key);
        if (obj instanceof FoundService) {
            FoundService product = (FoundService) obj;
            product.setSelect(!product.isSelect());
            notifyItemChanged(((RecyclerView.LayoutParams) v.getLayoutParams()).getViewAdapterPosition());
            // Example: with 2 rows selected, selecting one more service makes 3, and deselecting
            // one instead makes 1.
            selectCount += product.isSelect() ? 1 : -1;
        }

        if (obj instanceof Template){
            Template product = (Template) obj;
            product.setSelect(!product.isSelect());
            notifyItemChanged(((RecyclerView.LayoutParams) v.getLayoutParams()).getViewAdapterPosition());
            selectCount += product.isSelect() ? 1 : -1;
        }

        // The listener receives the count even when the tag is neither type; in that case the
        // count is unchanged.
        listener.onSelectionChange(selectCount);
        notifyItemChanged(0);
    }

    protected static class HeaderHolder extends RecyclerView.ViewHolder {
        TextView name;

        HeaderHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.groupPaymentAllHeaderText);
        }

        void setData(boolean isTemplate) {
            name.setText(isTemplate ? R.string.templates : R.string.group_services);
        }
    }

    protected static class ProductHolder extends RecyclerView.ViewHolder {
        TextView name, provider, account;
        SumTextView debt, toPayment;
        PfmImageView pfmImage;
        PaymentImageView templateImage;
        View select;

        /**
         * isTemplate decides which image view is looked up, and the other field stays null. So a
         * service holder may bind only a FoundService and a template holder only a Template, which
         * the view-type split in onBindViewHolder ensures.
         */
        ProductHolder(View itemView, boolean isTemplate) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            provider = itemView.findViewById(R.id.provider);
            account = itemView.findViewById(R.id.account);
            debt = itemView.findViewById(R.id.debt);
            toPayment = itemView.findViewById(R.id.to_payment);
            select = itemView.findViewById(R.id.select);

            if (isTemplate) {
                templateImage = itemView.findViewById(R.id.template_image);
                templateImage.setVisibility(View.VISIBLE);
            } else {
                pfmImage = itemView.findViewById(R.id.pfm_image);
            }
        }

        /**
         * A selected row shows the check view instead of the icon; an unselected row restores the
         * icon background and loads the icon image. The method returns the ImageWorker that
         * loadPfmIcon gives back, so the adapter can reuse it on the next bind.
         */
        private ImageWorker setProduct(FoundService product, ImageWorker iw) {
            itemView.setTag(R.id.tag_req_key, product);
            name.setText(product.getName());
            account.setText(product.getAccNameAndOwner());
            provider.setText(product.getProviderName());
            debt.setSum(product.getDebtSum(), Currency.RUB);
            toPayment.setSum(product.getOrderSum(), Currency.RUB);

            if (product.isSelect()) {
                itemView.setActivated(true);
                select.setVisibility(View.VISIBLE);
                pfmImage.setVisibility(View.GONE);
            } else {
                itemView.setActivated(false);
                pfmImage.setVisibility(View.VISIBLE);
                select.setVisibility(View.GONE);

                PfmIcon icon = product.getIcon();
                pfmImage.updateBg(icon);
                // When the product has no icon, null is passed as the image to loadPfmIcon.
                iw = ImageWorker.loadPfmIcon(iw, icon == null ? null : icon.getIcon(), pfmImage);
            }

            return iw;
        }

        /**
         * Icon and colour are set on every bind and are then hidden behind the check view when the
         * template is selected.
         */
        private void setProduct(Template product) {
            itemView.setTag(R.id.tag_req_key, product);
            name.setText(product.getName());
            // Templates carry no account or provider, so these two lines are cleared.
            account.setText(null);
            provider.setText(null);
            debt.setSum(product.getDebtSum(), Currency.RUB);
            toPayment.setSum(product.getOrderSum(), Currency.RUB);

            templateImage.setImageResource(product.getIconId());
            templateImage.setPrimaryColor(product.getColor());
            if (product.isSelect()) {
                itemView.setActivated(true);
                select.setVisibility(View.VISIBLE);
                templateImage.setVisibility(View.GONE);
            } else {
                itemView.setActivated(false);
                templateImage.setVisibility(View.VISIBLE);
                select.setVisibility(View.GONE);
            }
        }
    }

    protected static class FakeHolder extends RecyclerView.ViewHolder {
        FakeHolder(View itemView) {
            super(itemView);
        }
    }
}
