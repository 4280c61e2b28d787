/*
 * Wraps the view tree of layout fragment_cashback_by_check: a ConstraintLayout root and fifteen
 * required descendants. Among them are an AppBarLayout, a Toolbar, a SwipeRefreshLayout, a
 * RecyclerView, a ScrollView, a CheckboxControl and an AppCompatButton. Each inflate overload
 * builds the tree and hands it to bind. bind resolves the fifteen ids one after another and either
 * builds the binding or throws for the first id it cannot resolve. All fields are final and set
 * once, so a binding keeps pointing at the views of the tree it was bound to.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.CheckboxControl;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class FragmentCashbackByCheckBinding implements ViewBinding {
    /**
     * Typed as ConstraintLayout because bind casts the root to that class. The cast runs after the
     * fifteen lookups, so a root of another class gets through every null check and then fails
     * with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CheckboxControl agreement;

    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final AppCompatButton btn;

    @NonNull
    public final ImageButton cashbackByCheckBackButton;

    @NonNull
    public final LinearLayout cashbackByCheckProductBlock;

    /**
     * Shares the ConstraintLayout type with the root but is resolved separately by R.id.content
     * among the root's descendants. Code that needs the top of the tree should use getRoot
     * instead.
     */
    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final HideEmptyTextView helperText;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final RelativeLayout productsList;

    @NonNull
    public final LinearLayout promoPage;

    @NonNull
    public final ScrollView promoPageScroll;

    @NonNull
    public final LinearLayout promoProductsList;

    /**
     * recycler and refreshLayout are both required. A layout that lacks either one makes bind
     * throw rather than leave the field null.
     */
    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Parameters follow the same order as the fields and as the lookups in bind. The three
     * LinearLayouts and the two ConstraintLayouts share types, so swapping two of them here would
     * still compile. Keep all three orders aligned when adding a view.
     */
    private FragmentCashbackByCheckBinding(@NonNull ConstraintLayout rootView, @NonNull CheckboxControl agreement, @NonNull AppBarLayout appbar, @NonNull AppCompatButton btn, @NonNull ImageButton cashbackByCheckBackButton, @NonNull LinearLayout cashbackByCheckProductBlock, @NonNull ConstraintLayout content, @NonNull HideEmptyTextView helperText, @NonNull ImageView icon, @NonNull RelativeLayout productsList, @NonNull LinearLayout promoPage, @NonNull ScrollView promoPageScroll, @NonNull LinearLayout promoProductsList, @NonNull RecyclerView recycler, @NonNull SwipeRefreshLayout refreshLayout, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.agreement = agreement;
        this.appbar = appbar;
        this.btn = btn;
        this.cashbackByCheckBackButton = cashbackByCheckBackButton;
        this.cashbackByCheckProductBlock = cashbackByCheckProductBlock;
        this.content = content;
        this.helperText = helperText;
        this.icon = icon;
        this.productsList = productsList;
        this.promoPage = promoPage;
        this.promoPageScroll = promoPageScroll;
        this.promoProductsList = promoProductsList;
        this.recycler = recycler;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentCashbackByCheckBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent container, so the root is not attached and gets no
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCashbackByCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving parent to the inflater while passing false lets it create layout params for
        // parent without attaching. Attaching happens below only on request.
        View root = inflater.inflate(R.layout.fragment_cashback_by_check, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true, in which case parent has to be non-null for
            // addView to be called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCashbackByCheckBinding bind(@NonNull View rootView) {
        // id is overwritten before every lookup, so when a lookup returns null it still holds the
        // id being searched for. id2 copies it so the single throw at the end can report it.
        int id;
        int id2;
        id = R.id.agreement;
        // findChildViewById yields null when no descendant has the id, which sends control to the
        // matching else branch. A view of a different class under the id causes a
        // ClassCastException at the cast instead.
        CheckboxControl agreement = (CheckboxControl) ViewBindings.findChildViewById(rootView, id);
        if (agreement != null) {
            id = R.id.appbar;
            AppBarLayout appbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appbar != null) {
                id = R.id.btn;
                AppCompatButton btn = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
                if (btn != null) {
                    id = R.id.cashbackByCheckBackButton;
                    ImageButton cashbackByCheckBackButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                    if (cashbackByCheckBackButton != null) {
                        id = R.id.cashbackByCheckProductBlock;
                        LinearLayout cashbackByCheckProductBlock = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (cashbackByCheckProductBlock != null) {
                            id = R.id.content;
                            // The search covers only this root's descendants, so other layouts
                            // that use the same id name do not affect it.
                            ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                            if (content != null) {
                                id = R.id.helper_text;
                                HideEmptyTextView helperText = (HideEmptyTextView) ViewBindings.findChildViewById(rootView, id);
                                if (helperText != null) {
                                    id = R.id.icon;
                                    ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (icon != null) {
                                        id = R.id.products_list;
                                        RelativeLayout productsList = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (productsList != null) {
                                            id = R.id.promo_page;
                                            LinearLayout promoPage = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (promoPage != null) {
                                                id = R.id.promoPageScroll;
                                                ScrollView promoPageScroll = (ScrollView) ViewBindings.findChildViewById(rootView, id);
                                                if (promoPageScroll != null) {
                                                    id = R.id.promo_products_list;
                                                    LinearLayout promoProductsList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (promoProductsList != null) {
                                                        id = R.id.recycler;
                                                        RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                                        if (recycler != null) {
                                                            id = R.id.refresh_layout;
                                                            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
                                                            if (refreshLayout != null) {
                                                                id = R.id.toolbar;
                                                                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                                                                if (toolbar != null) {
                                                                    // Reached only when all fifteen lookups return a
                                                                    // view. The root cast is the last step that can
                                                                    // still fail.
                                                                    return new FragmentCashbackByCheckBinding((ConstraintLayout) rootView, agreement, appbar, btn, cashbackByCheckBackButton, cashbackByCheckProductBlock, content, helperText, icon, productsList, promoPage, promoPageScroll, promoProductsList, recycler, refreshLayout, toolbar);
                                                                }
                                                                // Each failing branch copies the current id, so the
                                                                // reported id is the last one assigned before a
                                                                // lookup returned null. For example, with promo_page
                                                                // absent, the lookups through products_list succeed,
                                                                // id then becomes R.id.promo_page, and that id is
                                                                // reported.
                                                                id2=id;
                                                            }else{
                                                                id2=id;
                                                            }
                                                        }else{
                                                            id2=id;
                                                        }
                                                    }else{
                                                        id2=id;
                                                    }
                                                }else{
                                                    id2=id;
                                                }
                                            }else{
                                                id2=id;
                                            }
                                        }else{
                                            id2=id;
                                        }
                                    }else{
                                        id2=id;
                                    }
                                }else{
                                    id2=id;
                                }
                            }else{
                                id2=id;
                            }
                        }else{
                            id2=id;
                        }
                    }else{
                        id2=id;
                    }
                }else{
                    id2=id;
                }
            }else{
                id2=id;
            }
        }else{
            id2=id;
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // names the missing view readably. Throwing NullPointerException here stops a binding with
        // a null field from ever being built.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id2)));
    }
}
