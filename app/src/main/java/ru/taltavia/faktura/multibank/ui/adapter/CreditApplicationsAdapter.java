/*
 * Lists credit applications in a RecyclerView with one item_credit_doc row each, and reports a
 * tapped row's application to the ClickListener. The holder's bind method can also render a
 * CreditApplicationOnMain with a fromMain flag, which changes the icon and message when the
 * application has a pprId. This adapter itself always binds with fromMain false.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.CreditApplication;
import ru.taltavia.faktura.multibank.model.CreditApplicationOnMain;
import ru.taltavia.faktura.multibank.model.CreditState;
import ru.taltavia.faktura.multibank.ui.view.StateView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;
import ru.taltavia.faktura.multibank.util.NumberUtils;

public class CreditApplicationsAdapter extends RecyclerView.Adapter<CreditApplicationsAdapter.DocHolder> implements View.OnClickListener {

    private LayoutInflater inflater;
    private ClickListener listener;
    private List<CreditApplication> applications;

    public CreditApplicationsAdapter(ClickListener listener, List<CreditApplication> applications) {
        // The listener must be non-null here, since its Context is read first.
        inflater = LayoutInflater.from(listener.getContext());
        this.listener = listener;
        this.applications = applications;
    }

    @Override
    public int getItemCount() {
        return applications == null ? 0 : applications.size();
    }

    @Override
    public DocHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final DocHolder holder = DocHolder.createHolder(inflater, viewGroup);
        // The click listener is attached once per holder and reads the application from the row's
        // tag at click time, so a reused holder reports its current item.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(DocHolder viewHolder, int position) {
        viewHolder.setData(applications.get(position));
    }

    @Override
    public void onClick(View v) {
        // The tag is set in setData, so it matches the last application bound to this row.
        CreditApplication application = (CreditApplication)v.getTag();
        listener.onApplicationClick(application, false);
    }

    public interface ClickListener {
        void onApplicationClick(CreditApplication application, boolean fromMain);
        Context getContext();
    }

    public static class DocHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView date;
        TextView title;
        StateView state;
        TextView hint;

        static DocHolder createHolder(LayoutInflater inflater, ViewGroup viewGroup) {
            return new DocHolder(inflater.inflate(R.layout.item_credit_doc, viewGroup, false));
        }

        public DocHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.answered);
            date = itemView.findViewById(R.id.date);
            title = itemView.findViewById(R.id.title);
            state = itemView.findViewById(R.id.state);
            hint = itemView.findViewById(R.id.hint);
        }

        public void setData(CreditApplication application) {
            // The tag must be set before any click arrives, because onClick casts it back to
            // CreditApplication.
            itemView.setTag(application);
            date.setText(application.getDate());
            bind(application, false);
        }

        public void bind(CreditApplicationOnMain application, boolean fromMain) {
            // A null application hides the whole row and leaves its views unchanged.
            if (application == null) {
                itemView.setVisibility(View.GONE);
                return;
            } else {
                itemView.setVisibility(View.VISIBLE);
            }
            int messageRes;
            // This branch runs only when fromMain is true and a pprId is present: the approved
            // icon replaces the state icon and the hint is shown.
            if (fromMain && application.getPprId() != null ) {
                image.setPadding(0, 0, 0, 0);
                image.setImageResource(R.drawable.ic_approved);
                state.setVisibility(View.GONE);
                hint.setVisibility(View.VISIBLE);
                messageRes = R.string.application_ppr;
            } else {
                // Without a state or state code, both the icon and the state view are hidden;
                // otherwise the icon resource comes from the state code.
                if (application.getState() == null || application.getState().getCode() == null) {
                    image.setVisibility(View.GONE);
                    state.setVisibility(View.GONE);
                } else {
                    image.setVisibility(View.VISIBLE);
                    CreditState creditState = application.getState();
                    image.setImageResource(creditState.getCode().getRes());
                    state.setState(creditState);
                }
                messageRes = R.string.application_for_loan;
            }
            // A null result from formatCurrency is replaced by an empty string in the title.
            String anyCurrency = SumTextView.formatCurrency(application.getAnyCurrency(), false
            );
            // The message string takes two format arguments, the formatted amount and the currency
            // text.
            title.setText(itemView.getContext().getString(messageRes, NumberUtils.formatSum(application.getAnyAmount()), anyCurrency == null ? "" : anyCurrency));
        }
    }
}
