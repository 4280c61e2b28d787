/*
 * Lists credit applications and opens the one the user picks. The data comes from a
 * CreditVariantsTO in the arguments if present. Failing that, it comes from the saved or argument
 * list, and if neither exists the server is asked and ProductsRequestListener fills the list.
 * setData then shows an empty state, opens a lone application directly, or fills the adapter.
 * onApplicationClick routes through the variant entry at the application's position when variants
 * exist, and otherwise opens the application as is.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.CreditApplicationsRequest;
import ru.taltavia.faktura.multibank.model.CreditApplication;
import ru.taltavia.faktura.multibank.model.creditvariants.CreditApplicationVariantTO;
import ru.taltavia.faktura.multibank.model.creditvariants.CreditVariantsTO;
import ru.taltavia.faktura.multibank.ui.adapter.CreditApplicationsAdapter;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

public class CreditApplicationsFragment extends DataDroidFragment implements CreditApplicationsAdapter.ClickListener {

  /**
   * Key under which the current list survives state saving; it is read back only when there are no
   * variants.
   */
  private static final String LIST_KEY = "acc_products_key";
  private static final String APPLICATIONS_KEY = "applications_key";
  private static final String NEW_APPLICATIONS_KEY = "new_applications_key";
  private RecyclerView recyclerView;
  private ViewState viewState;
  private ArrayList<CreditApplication> applications;
  private CreditVariantsTO mCreditVariantsTO;

  public static CreditApplicationsFragment newInstance() {
    return new CreditApplicationsFragment();
  }

  public static CreditApplicationsFragment newInstance(ArrayList<CreditApplication> creditApplication) {
    Bundle args = new Bundle();
    args.putParcelableArrayList(APPLICATIONS_KEY, creditApplication);
    CreditApplicationsFragment creditApplicationsFragment = new CreditApplicationsFragment();
    creditApplicationsFragment.setArguments(args);
    return creditApplicationsFragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_recycler_credit_applications, container, false);
    viewState = new ViewState(v, savedInstanceState, true);

    recyclerView = v.findViewById(R.id.content);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

    if ((getArguments() != null)) {
      if (getArguments().getParcelableArrayList(APPLICATIONS_KEY) != null) {
        applications = getArguments().getParcelableArrayList(APPLICATIONS_KEY);
      }
    }

    // With variants present, setData works on the list taken from the arguments (null counts as
    // empty), and saved state is ignored.
    if ((getArguments() != null && getArguments().getParcelable(NEW_APPLICATIONS_KEY) != null)) {
      mCreditVariantsTO = getArguments().getParcelable(NEW_APPLICATIONS_KEY);
      setData();
    } else {
      // Without variants, the applications from arguments are replaced by the saved list when
      // state is restored; without either, the list is loaded from the server.
      applications = savedInstanceState == null ? applications : savedInstanceState.getParcelableArrayList(LIST_KEY);
      // A null list after both sources triggers a network load; an empty non-null list goes
      // straight to the empty state.
      if (applications == null) {
        sendRequest(CreditApplicationsRequest.getApplications().addListener(new ProductsRequestListener(this)));
      } else {
        setData();
      }
    }

    return v;
  }

  public static CreditApplication convertToCreditApplication(CreditApplicationVariantTO creditApplicationVariantTO) {
    // Wraps a variant entry as a CreditApplication so CreditApplicationFragment can show entries
    // that have no credit variant.
    return new CreditApplication(creditApplicationVariantTO, 0);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Shown here rather than in onCreateView because the comment view is looked up on the created
    // view; hasComment requires a non-null, non-empty comment.
    if (hasComment()) {
      TextView textView = view.findViewById(R.id.comment_credit_variants);
      textView.setVisibility(View.VISIBLE);
      textView.setText(mCreditVariantsTO.getComment());
    }
  }

  private boolean hasComment() {
    return mCreditVariantsTO != null && mCreditVariantsTO.getComment() != null && !mCreditVariantsTO.getComment().isEmpty();
  }

  @Override
  public void setTitle() {
    setTitle(R.string.applications_for_loan);
  }

  @Override
  public void onApplicationClick(CreditApplication creditApplication, boolean hideProductsPage) {
    // The application's position indexes the variants list, so it must be a valid index into
    // getCreditApplications(). An entry with a credit variant opens CreditVariantsFragment, and
    // one without opens the converted application.
    if (mCreditVariantsTO != null && mCreditVariantsTO.getCreditApplications().get(creditApplication.getPosition()).getCreditVariant() != null) {
      innerClick(CreditVariantsFragment.newInstance(mCreditVariantsTO, creditApplication.getPosition(), hideProductsPage, mCreditVariantsTO.getCreditApplications().get(creditApplication.getPosition()).getPprId()));
    } else if (mCreditVariantsTO != null && mCreditVariantsTO.getCreditApplications().get(creditApplication.getPosition()).getCreditVariant() == null) {
      innerClick(CreditApplicationFragment.newInstance(convertToCreditApplication(mCreditVariantsTO.getCreditApplications().get(creditApplication.getPosition())), hideProductsPage));
    } else {
      innerClick(CreditApplicationFragment.newInstance(creditApplication, hideProductsPage));
    }
  }

  protected static class ProductsRequestListener extends InsteadOfContentRequestListener<CreditApplicationsFragment> {
    ProductsRequestListener(CreditApplicationsFragment fr) {
      super(fr, null);
    }

    @Override
    public void setBundle(Bundle resultData) {
      // Replaces the list with the parsed result under "json/creditApplications" and reuses
      // setData, so a single result is opened directly here too.
      fragment.applications = resultData.getParcelableArrayList("json/creditApplications");
      fragment.setData();
    }
  }

  private void setData() {
    int size = applications == null ? 0 : applications.size();
    if (size == 0) {
      viewState.setEmptyShow(R.string.no_products_accounts);
    } else if (size == 1 && !hasComment()) {
      onApplicationClick(applications.get(0), true);
    } else {
      recyclerView.setAdapter(new CreditApplicationsAdapter(this, applications));
      viewState.setContentShow();
    }
  }

  @Override
  public ViewStateInterface getViewState() {
    return viewState;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The list may be null here, and on restore that makes onCreateView request it again.
    outState.putParcelableArrayList(LIST_KEY, applications);
  }

  @Override
  public void onScreenView() {
    Analytics.onScreenView("screen_application_credit_list", null);
  }
}
