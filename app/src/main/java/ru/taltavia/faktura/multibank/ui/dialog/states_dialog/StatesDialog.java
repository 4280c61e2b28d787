/*
 * Shows a list of processing states in a dialog built from the dialog_choose layout, with one
 * StateView row per State passed through the arguments. Alongside the list it observes a view
 * model's PfmOperation and shows the fps icon only while the current operation is non-null and
 * reports isFps. StatesAdapter supplies the rows and StateHolder binds each State to its view.
 */
package ru.taltavia.faktura.multibank.ui.dialog.states_dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.koin.java.standalone.KoinJavaComponent;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.PfmOperation;
import ru.taltavia.faktura.multibank.model.State;
import ru.taltavia.faktura.multibank.ui.dialog.BaseAnalyticDialog;
import ru.taltavia.faktura.multibank.ui.inner.DividerDecoration;
import ru.taltavia.faktura.multibank.ui.view.StateView;
import ru.taltavia.faktura.multibank.util.FakturaApp;

public class StatesDialog extends BaseAnalyticDialog {
    /**
     * Key under which newInstance stores the states and from which onCreateDialog reads them.
     */
    private final static String STATES_KEY = "accounts_item_key";
    /**
     * Latest operation delivered by the view model, replaced on each emission.
     */
    private PfmOperation operation;
    /**
     * Resolved from Koin when the dialog object is constructed.
     */
    private IStatesDialogViewModel statesDialogViewModel = KoinJavaComponent.get(IStatesDialogViewModel.class);

    public static StatesDialog newInstance(ArrayList<State> states) {
        StatesDialog fragment = new StatesDialog();
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList(STATES_KEY, states);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getContext();

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View contentView = View.inflate(context, R.layout.dialog_choose, null);

        // Only when FakturaApp.isAbsolut() is true is the back arrow shown and wired to dismiss;
        // otherwise it keeps the layout's default visibility.
        if (FakturaApp.isAbsolut()) {
            View backArrow = contentView.findViewById(R.id.chooseDialogBackArrow);
            backArrow.setVisibility(View.VISIBLE);
            backArrow.setOnClickListener(v -> dismiss());
        }

        TextView title = (TextView) contentView.findViewById(R.id.chooseDialogTitle);
        title.setText(R.string.history_of_processing);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.chooseDialogList);
        recyclerView.addItemDecoration(new DividerDecoration(getContext()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list is read straight from the arguments and must be present, because getItemCount
        // calls size() on it.
        recyclerView.setAdapter(new StatesAdapter(getContext(),
                getArguments().getParcelableArrayList(STATES_KEY)));
        final ImageView fpsIcon = (ImageView) contentView.findViewById(R.id.fpsIcon);
        // Observed with this fragment as lifecycle owner, so updates stop when it is destroyed; a
        // null operation hides the icon.
        statesDialogViewModel.pfmOperationData().observe(this, pfmOperation -> {
            operation = pfmOperation;
            fpsIcon.setVisibility(operation != null && operation.isFps() ? View.VISIBLE : View.GONE);
        });

        builder.setView(contentView);
        Dialog dialog = builder.create();
        Window window = dialog.getWindow();
        if (window != null)
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return dialog;
    }

    @Override
    public String getTitleAnalytics() {
        return getString(R.string.history_of_processing);
    }

    @Override
    public boolean isCustomAnalyticsAction() {
        return false;
    }

    protected static class StatesAdapter extends RecyclerView.Adapter {
        private Context context;
        private ArrayList<State> states;

        StatesAdapter(Context context, ArrayList<State> states) {
            this.context = context;
            this.states = states;
        }

        @Override
        public int getItemCount() {
            return states.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every row is a fresh StateView built in code with the adapter's context rather than
            // inflated from a layout.
            StateView stateView = new StateView(context);
            return new StateHolder(stateView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((StateHolder) holder).setData(states.get(position));
        }
    }

    protected static class StateHolder extends RecyclerView.ViewHolder {

        StateHolder(StateView stateView) {
            super(stateView);
            // Padding is added once per holder at creation, not on each bind, so recycled rows are
            // not padded again.
            stateView.addPadding();
        }

        public void setData(State state) {
            ((StateView) itemView).setState(state);
        }
    }
}
