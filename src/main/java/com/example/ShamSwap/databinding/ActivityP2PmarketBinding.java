/*
 * Binds the P2P market screen's views to typed final fields, so callers reach the buy and sell
 * toggles, fiat chip group, currency tabs, market list and create-ad button without doing their
 * own lookups. Both inflate overloads end in bind. bind resolves each required child of the root
 * by id, then either builds the binding or throws an exception naming the first view it could not
 * find. An instance is made only after every lookup has succeeded, so each public field is
 * non-null for the life of the binding.
 */
package com.example.ShamSwap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ShamSwap.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public final class ActivityP2PmarketBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed only through getRoot. It is the same View that
   * bind received, cast to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnToggleBuy;

  @NonNull
  public final MaterialButton btnToggleSell;

  @NonNull
  public final ChipGroup chipGroupFiat;

  @NonNull
  public final ExtendedFloatingActionButton fabCreateAd;

  @NonNull
  public final RecyclerView rvMarket;

  @NonNull
  public final TabLayout tabLayoutCurrencies;

  @NonNull
  public final MaterialButtonToggleGroup toggleBuySell;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only once every view is
   * non-null.
   */
  private ActivityP2PmarketBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnToggleBuy, @NonNull MaterialButton btnToggleSell,
      @NonNull ChipGroup chipGroupFiat, @NonNull ExtendedFloatingActionButton fabCreateAd,
      @NonNull RecyclerView rvMarket, @NonNull TabLayout tabLayoutCurrencies,
      @NonNull MaterialButtonToggleGroup toggleBuySell) {
    this.rootView = rootView;
    this.btnToggleBuy = btnToggleBuy;
    this.btnToggleSell = btnToggleSell;
    this.chipGroupFiat = chipGroupFiat;
    this.fabCreateAd = fabCreateAd;
    this.rvMarket = rvMarket;
    this.tabLayoutCurrencies = tabLayoutCurrencies;
    this.toggleBuySell = toggleBuySell;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityP2PmarketBinding inflate(@NonNull LayoutInflater inflater) {
    // Form with no parent: the layout gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityP2PmarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params and the addView
    // below does the attaching. When attachToParent is true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_p2_pmarket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityP2PmarketBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id being checked, so a break leaves it naming the first missing view in
    // this order. For example, if rvMarket is absent, the four lookups before it pass, id stays at
    // R.id.rvMarket, and the message names that resource.
    missingId: {
      id = R.id.btnToggleBuy;
      MaterialButton btnToggleBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleBuy == null) {
        break missingId;
      }

      id = R.id.btnToggleSell;
      MaterialButton btnToggleSell = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleSell == null) {
        break missingId;
      }

      id = R.id.chipGroupFiat;
      ChipGroup chipGroupFiat = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupFiat == null) {
        break missingId;
      }

      id = R.id.fabCreateAd;
      ExtendedFloatingActionButton fabCreateAd = ViewBindings.findChildViewById(rootView, id);
      if (fabCreateAd == null) {
        break missingId;
      }

      id = R.id.rvMarket;
      RecyclerView rvMarket = ViewBindings.findChildViewById(rootView, id);
      if (rvMarket == null) {
        break missingId;
      }

      id = R.id.tabLayoutCurrencies;
      TabLayout tabLayoutCurrencies = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutCurrencies == null) {
        break missingId;
      }

      id = R.id.toggleBuySell;
      MaterialButtonToggleGroup toggleBuySell = ViewBindings.findChildViewById(rootView, id);
      if (toggleBuySell == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned a view. The cast throws ClassCastException if
      // the root is not a CoordinatorLayout.
      return new ActivityP2PmarketBinding((CoordinatorLayout) rootView, btnToggleBuy,
          btnToggleSell, chipGroupFiat, fabCreateAd, rvMarket, tabLayoutCurrencies, toggleBuySell);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message says
    // which layout entry is missing instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
