/*
 * Shows payment templates as clickable rows with a colored icon and a name, and highlights the
 * current one through the activated state. Clicks reach OnTemplateClickListener only for a
 * template other than the current one, and setCurrent moves the highlight by rebinding all rows.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Order;
import ru.taltavia.faktura.multibank.model.Template;
import ru.taltavia.faktura.multibank.ui.view.PaymentImageView;

/**
 * Шаблоны
 */
public class TemplatesRecyclerAdapter extends RecyclerView.Adapter<TemplatesRecyclerAdapter.TemplateHolder> implements View.OnClickListener {
    /**
     * Compared by reference with each template, so a row is highlighted only when it holds this
     * very object.
     */
    private Order current;
    private final OnTemplateClickListener clickListener;
    private final LayoutInflater inflater;
    private final List<Template> templates;

    public TemplatesRecyclerAdapter(@NonNull OnTemplateClickListener clickListener, @NonNull List<Template> data) {
        this.clickListener = clickListener;
        Context context = clickListener.getContext();
        // Null when the listener has no Context, which makes getItemCount return 0.
        this.inflater = context != null ? LayoutInflater.from(context) : null;
        this.templates = data;
    }

    public void setCurrent(Order current) {
        this.current = current;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return inflater != null && templates != null ? templates.size() : 0;
    }

    @Override
    public TemplateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_template_old, parent, false);
        v.setOnClickListener(this);
        return new TemplateHolder(v);
    }

    @Override
    public void onBindViewHolder(TemplateHolder holder, int position) {
        Template template = templates.get(position);
        holder.bindTemplate(template, current == template);
    }

    @Override
    public void onClick(View v) {
        Object template = v.getTag();
        // The template comes from the row tag set in bindTemplate; other tags and the current
        // template are ignored.
        if (template instanceof Template && template != current)
            clickListener.onTemplateClick((Template) template, v);
    }

    public interface OnTemplateClickListener {
        @Nullable
        Context getContext();

        void onTemplateClick(Template template, View view);
    }

    protected static class TemplateHolder extends RecyclerView.ViewHolder {
        private final TextView textView;
        private final PaymentImageView imageView;

        TemplateHolder(View view) {
            super(view);
            this.textView = (TextView) view.findViewById(R.id.name);
            this.imageView = (PaymentImageView) view.findViewById(R.id.image);
        }

        void bindTemplate(@NonNull Template template, boolean isCurrent) {
            // The icon is drawn filled in the template's color with its icon resource.
            imageView.setFilled(true);
            imageView.setPrimaryColor(template.getColor());
            imageView.setImageResource(template.getIconId());
            textView.setText(template.getName());
            itemView.setTag(template);
            // Activated is set on both the icon and the row so that each can show the highlighted
            // state.
            imageView.setActivated(isCurrent);
            itemView.setActivated(isCurrent);
        }
    }
}
