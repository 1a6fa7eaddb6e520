/*
 * Lets an admin browse all users, look one up by e-mail, and block or unblock the chosen one.
 * onCreate wires the list, the swipe refresh, the search button and the action buttons, then loads
 * the list. Every request goes through the shared Volley queue with a bearer token from
 * SessionManager. A row tap and a successful search both call showUser, which stores the user in
 * selectedUser and shows the card, and the block and unblock buttons then act on that stored user.
 * After a block or unblock succeeds, the card is redrawn from the server's reply and the full list
 * is fetched again.
 */
package com.example.ShamSwap.Activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.ShamSwap.Adapters.UserAdapter;
import com.example.ShamSwap.Models.UserDto;
import com.example.ShamSwap.R;
import com.example.ShamSwap.databinding.ActivityAdminUsersBinding;
import com.example.ShamSwap.network.VolleySingleton;
import com.example.ShamSwap.utils.Constatnts;
import com.example.ShamSwap.utils.SessionManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Admin list of users (admin/users/getall), search by e-mail, and block/unblock of the user picked
 * from the list or found by the search.
 */
public class AdminUsersActivity extends AppCompatActivity {

    private ActivityAdminUsersBinding binding;
    private SessionManager sessionManager;
    private UserAdapter adapter;
    /**
     * Set only by showUser. setBlocked reads its id to build the URL, so the actions apply to
     * whichever user was shown last, whether from the list or from the search.
     */
    private UserDto selectedUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAdminUsersBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        sessionManager = new SessionManager(this);

        binding.toolbar.setNavigationOnClickListener(v -> finish());

        // The adapter starts empty and is filled by getUsers. Its row callback is showUser, so a
        // tap fills the card the same way a search hit does.
        adapter = new UserAdapter(new ArrayList<>(), this::showUser);
        binding.recyclerUsers.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerUsers.setAdapter(adapter);
        // Pull-to-refresh reloads the whole list. The spinner is cleared on the success path and
        // in handleError.
        binding.swipeRefreshLayout.setOnRefreshListener(this::getUsers);

        binding.btnSearch.setOnClickListener(v -> searchUser());
        binding.btnBlock.setOnClickListener(v -> setBlocked(true));
        binding.btnUnblock.setOnClickListener(v -> setBlocked(false));

        getUsers();
    }

    private void getUsers() {
        // Turned on here so the first load from onCreate also shows progress without a pull
        // gesture.
        binding.swipeRefreshLayout.setRefreshing(true);
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, Constatnts.IP + "admin/users/getall", null,
                response -> {
                    binding.swipeRefreshLayout.setRefreshing(false);
                    // The TypeToken keeps the generic element type, so Gson builds UserDto objects
                    // rather than untyped maps.
                    Type listType = new TypeToken<List<UserDto>>() {}.getType();
                    List<UserDto> users = new Gson().fromJson(response.toString(), listType);
                    adapter.updateList(users);
                },
                this::handleError) {
            @Override
            public Map<String, String> getHeaders() { return getAuthHeaders(); }
        };
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    private void searchUser() {
        String email = binding.etSearchEmail.getText().toString().trim();
        // An empty box stops before any request is made and puts a required-field error on the
        // input.
        if (email.isEmpty()) {
            binding.etSearchEmail.setError(getString(R.string.required));
            return;
        }

        // Uri.encode escapes characters such as '+' and '@' so the whole address arrives as one
        // query value.
        String url = Constatnts.IP + "admin/users/search?email=" + Uri.encode(email);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                response -> showUser(new Gson().fromJson(response.toString(), UserDto.class)),
                this::handleError) {
            @Override
            public Map<String, String> getHeaders() { return getAuthHeaders(); }
        };
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    /** Shows the user in the card above the list, with the action its state allows. */
    private void showUser(UserDto user) {
        selectedUser = user;
        binding.cardUserInfo.setVisibility(View.VISIBLE);
        binding.tvUserName.setText(user.getFullName());
        binding.tvUserEmail.setText(user.getEmail());
        // Exactly one of the two action buttons is visible: a blocked user gets Unblock, any other
        // user gets Block.
        binding.btnBlock.setVisibility(user.isBlocked() ? View.GONE : View.VISIBLE);
        binding.btnUnblock.setVisibility(user.isBlocked() ? View.VISIBLE : View.GONE);
    }

    private void setBlocked(boolean block) {
        // Example: block true with id 7 gives IP + "admin/users/block/7", and false gives IP +
        // "admin/users/unblock/7".
        String url = Constatnts.IP + "admin/users/" + (block ? "block/" : "unblock/") + selectedUser.getId();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.PUT, url, null,
                response -> {
                    showUser(new Gson().fromJson(response.toString(), UserDto.class));
                    Toast.makeText(this, block ? "User Blocked" : "User Unblocked", Toast.LENGTH_SHORT).show();
                    // Reloads the list so the row's blocked state matches the card that was just
                    // redrawn.
                    getUsers();
                },
                this::handleError) {
            @Override
            public Map<String, String> getHeaders() { return getAuthHeaders(); }
        };
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    //UTILITY METHODS

    private Map<String, String> getAuthHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + sessionManager.getAuthToken());
        return headers;
    }

    private void handleError(VolleyError error) {
        binding.swipeRefreshLayout.setRefreshing(false);
        // Only a 404 gets the no-data message. Every other failure, including one with no HTTP
        // response, goes to the shared admin handler, which can end the session.
        if (error.networkResponse != null && error.networkResponse.statusCode == 404) {
            Toast.makeText(this, R.string.no_data_found, Toast.LENGTH_SHORT).show();
        } else {
            DeveloperToolsActivity.handleAdminError(this, sessionManager, error);
        }
    }
}
