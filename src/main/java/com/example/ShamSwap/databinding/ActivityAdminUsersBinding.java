/*
 * Exposes the twelve views of the activity_admin_users layout as typed fields. The inflate
 * overloads create the tree and call bind. bind resolves each id beneath the given root in a fixed
 * order, and returns a holder or throws naming the first missing id. Ids such as toolbar and
 * swipeRefreshLayout are the same constants used by other layouts. The search is scoped to this
 * root, so another screen's views are never picked up.
 */
package com.example.ShamSwap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ShamSwap.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityAdminUsersBinding implements ViewBinding {
  /**
   * Assigned from bind's argument after a cast, so the layout's top-level view has to be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView allUsersTv;

  @NonNull
  public final MaterialButton btnBlock;

  @NonNull
  public final MaterialButton btnSearch;

  @NonNull
  public final MaterialButton btnSendMsg;

  @NonNull
  public final MaterialButton btnUnblock;

  @NonNull
  public final MaterialCardView cardUserInfo;

  @NonNull
  public final TextInputEditText etSearchEmail;

  @NonNull
  public final RecyclerView recyclerUsers;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvUserEmail;

  @NonNull
  public final TextView tvUserName;

  /**
   * Called only by bind after all twelve lookups succeed; the fields are final, so the references
   * never change for the life of the instance.
   */
  private ActivityAdminUsersBinding(@NonNull LinearLayout rootView, @NonNull TextView allUsersTv,
      @NonNull MaterialButton btnBlock, @NonNull MaterialButton btnSearch,
      @NonNull MaterialButton btnSendMsg, @NonNull MaterialButton btnUnblock,
      @NonNull MaterialCardView cardUserInfo, @NonNull TextInputEditText etSearchEmail,
      @NonNull RecyclerView recyclerUsers, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvUserEmail,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.allUsersTv = allUsersTv;
    this.btnBlock = btnBlock;
    this.btnSearch = btnSearch;
    this.btnSendMsg = btnSendMsg;
    this.btnUnblock = btnUnblock;
    this.cardUserInfo = cardUserInfo;
    this.etSearchEmail = etSearchEmail;
    this.recyclerUsers = recyclerUsers;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
    this.tvUserEmail = tvUserEmail;
    this.tvUserName = tvUserName;
  }

  /**
   * Returns the LinearLayout itself, narrowing ViewBinding's View return type so callers need no
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root has no container layout params and is not attached anywhere.
   */
  @NonNull
  public static ActivityAdminUsersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdminUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at this point; attaching is left to addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_admin_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any view in the list that is absent stops the search at that view. If etSearchEmail and
   * tvUserName are both missing, etSearchEmail comes earlier, so it is the one named, and the
   * lookups after it never run.
   */
  @NonNull
  public static ActivityAdminUsersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.all_users_tv;
      TextView allUsersTv = ViewBindings.findChildViewById(rootView, id);
      if (allUsersTv == null) {
        break missingId;
      }

      id = R.id.btn_block;
      MaterialButton btnBlock = ViewBindings.findChildViewById(rootView, id);
      if (btnBlock == null) {
        break missingId;
      }

      id = R.id.btn_search;
      MaterialButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btn_send_msg;
      MaterialButton btnSendMsg = ViewBindings.findChildViewById(rootView, id);
      if (btnSendMsg == null) {
        break missingId;
      }

      id = R.id.btn_unblock;
      MaterialButton btnUnblock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnblock == null) {
        break missingId;
      }

      id = R.id.card_user_info;
      MaterialCardView cardUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardUserInfo == null) {
        break missingId;
      }

      id = R.id.et_search_email;
      TextInputEditText etSearchEmail = ViewBindings.findChildViewById(rootView, id);
      if (etSearchEmail == null) {
        break missingId;
      }

      id = R.id.recycler_users;
      RecyclerView recyclerUsers = ViewBindings.findChildViewById(rootView, id);
      if (recyclerUsers == null) {
        break missingId;
      }

      // Resolved only beneath rootView, so a view with this id in another inflated layout is never
      // returned here.
      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_user_email;
      TextView tvUserEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvUserEmail == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the cast still throws ClassCastException
      // if rootView is not a LinearLayout.
      return new ActivityAdminUsersBinding((LinearLayout) rootView, allUsersTv, btnBlock, btnSearch,
          btnSendMsg, btnUnblock, cardUserInfo, etSearchEmail, recyclerUsers, swipeRefreshLayout,
          toolbar, tvUserEmail, tvUserName);
    }
    // The message gives the full package:type/entry name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
