/*
 * Lets the signed-in user list, add, edit and delete their peer-to-peer payment details over
 * authenticated Volley calls. Loading is a chain: the catalog of global method types is fetched
 * first, then the user's own entries, whose method ids are turned into display names using that
 * catalog. The add/edit dialog fills its spinner from the same catalog, and a save or delete
 * reloads only the user's entries. Both lists are fields shared by the network callbacks, the
 * dialog and the adapter, so the catalog must be loaded before names resolve or the spinner has
 * entries.
 */
package com.example.ShamSwap.Activities;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.example.ShamSwap.Adapters.UserPaymentMethodsAdapter;
import com.example.ShamSwap.Models.UserPaymentDetailModel;
import com.example.ShamSwap.R;
import com.example.ShamSwap.ShamSwap;
import com.example.ShamSwap.network.VolleySingleton;
import com.example.ShamSwap.utils.Constatnts;
import com.example.ShamSwap.utils.SessionManager;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class P2PPaymentMethodsActivity extends AppCompatActivity {

    private RecyclerView rvUserMethods;
    private SwipeRefreshLayout swipeRefreshLayout;
    private UserPaymentMethodsAdapter adapter;
    private SessionManager sessionManager;

    /**
     * Catalog of selectable method types, in server order; spinner positions in the dialog are
     * indexes into this list.
     */
    private List<GlobalMethodModel> globalMethods = new ArrayList<>();
    /**
     * Rows shown by the adapter; it is cleared and refilled by each user-methods fetch.
     */
    private List<UserPaymentDetailModel> userMethodsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p2_ppayment_methods);

        // Supplies the user id used in URLs and request bodies, and the bearer token read by every
        // request's headers.
        sessionManager = ShamSwap.getInstance().getSessionManager();

        rvUserMethods = findViewById(R.id.rvUserMethods);
        rvUserMethods.setLayoutManager(new LinearLayoutManager(this));

        // Edit opens the same dialog as add, prefilled from the row; delete asks for confirmation
        // before any network call.
        adapter = new UserPaymentMethodsAdapter(userMethodsList, new UserPaymentMethodsAdapter.OnActionClickListener() {
            @Override
            public void onEdit(UserPaymentDetailModel model) {
                showPaymentDialog(model);
            }

            @Override
            public void onDelete(int id) {
                confirmDelete(id);
            }
        });
        rvUserMethods.setAdapter(adapter);

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.brand_primary));

        // The first load runs the full catalog-then-user chain.
        fetchGlobalMethodsInitial();


        findViewById(R.id.fabAddMethod).setOnClickListener(v -> showPaymentDialog(null));

        // A pull reruns the whole chain, so catalog changes are picked up too.
        swipeRefreshLayout.setOnRefreshListener(this::fetchGlobalMethodsInitial);
    }

    // --- API CALLS ---

    private void fetchGlobalMethodsInitial() {
        // The indicator is switched off by the user-methods callbacks, or by this request's error
        // handler.
        swipeRefreshLayout.setRefreshing(true);
        String url = Constatnts.IP + "p2p/payments/global-methods";

        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url, null,
                response -> {
                    // Clearing first keeps repeated refreshes from adding the catalog twice.
                    globalMethods.clear();
                    for (int i = 0; i < response.length(); i++) {
                        try {
                            JSONObject obj = response.getJSONObject(i);
                            // An entry missing "id" or "methodName" throws, is skipped, and the
                            // loop continues with the next one.
                            globalMethods.add(new GlobalMethodModel(obj.getInt("id"), obj.getString("methodName")));
                        } catch (JSONException e) { e.printStackTrace(); }
                    }
                    // User methods are fetched only after the catalog is filled, so their ids can
                    // be matched to names.
                    fetchUserMethods();
                },
                error -> {
                    swipeRefreshLayout.setRefreshing(false);
                    // The user list still loads without a catalog; every row then shows the
                    // unknown-method text and the dialog spinner is empty.
                    fetchUserMethods();
                }) { @Override
        public Map<String, String> getHeaders() {
            Map<String, String> h = new HashMap<>();
            // getHeaders is called by Volley when it sends the request, so the token current at
            // that moment is used.
            h.put("Authorization", "Bearer " + sessionManager.getAuthToken());
            return h;
        }};
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    private void fetchUserMethods() {
        String url = Constatnts.IP + "p2p/payments/my-methods/" + sessionManager.getUserId();

        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url, null,
                response -> {
                    swipeRefreshLayout.setRefreshing(false);
                    userMethodsList.clear();
                    for (int i = 0; i < response.length(); i++) {
                        try {
                            JSONObject obj = response.getJSONObject(i);
                            int methodId = obj.getInt("methodId");
                            String name = getString(R.string.p2p_unknown_method);
                            // Linear lookup by id; for example, catalog [{1,"Bank"},{5,"Others"}]
                            // and methodId 5 gives "Others", while methodId 9 keeps the
                            // unknown-method text.
                            for (GlobalMethodModel gm : globalMethods) {
                                if (gm.id == methodId) { name = gm.name; break; }
                            }
                            // Entries filed under "Others" show the user's own label instead, for
                            // example "Wallet X"; if the key is absent the label falls back to
                            // "Other".
                            if (name.equalsIgnoreCase("Others")) {
                                name = obj.optString("customMethodName", "Other");
                            }
                            // An entry missing "id", "fullName" or "accountNumber" is skipped
                            // without stopping the loop.
                            userMethodsList.add(new UserPaymentDetailModel(obj.getInt("id"), name, obj.getString("fullName"), obj.getString("accountNumber")));
                        } catch (JSONException e) { e.printStackTrace(); }
                    }
                    // Full redraw, since the list was rebuilt from scratch.
                    adapter.notifyDataSetChanged();
                },
                error -> {
                    swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(this, getString(R.string.p2p_failed_update_list), Toast.LENGTH_SHORT).show();
                }) { @Override
        public Map<String, String> getHeaders() {
            Map<String, String> h = new HashMap<>();
            h.put("Authorization", "Bearer " + P2PPaymentMethodsActivity.this.sessionManager.getAuthToken());
            return h;
        }};
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    // --- PAYMENT DIALOG ---

    private void showPaymentDialog(UserPaymentDetailModel editModel) {
        // A null model means add; any model means edit, which changes the title, button text,
        // prefilled fields and the request sent on save.
        boolean isEdit = (editModel != null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_add_payment_method, null);
        builder.setView(view);

        TextView tvTitle = view.findViewById(R.id.tvDialogTitle);
        Spinner spinnerMethods = view.findViewById(R.id.spinnerGlobalMethods);
        TextInputLayout inputLayoutCustom = view.findViewById(R.id.inputLayoutCustomMethod);
        EditText etCustomName = view.findViewById(R.id.etCustomMethodName);
        EditText etFullName = view.findViewById(R.id.etFullName);
        EditText etAccountNumber = view.findViewById(R.id.etAccountNumber);
        Button btnSave = view.findViewById(R.id.btnSaveMethod);
        Button btnCancel = view.findViewById(R.id.btnCancel);


        if (tvTitle != null) tvTitle.setText(getString(isEdit ? R.string.p2p_edit_payment_method : R.string.p2p_add_payment_method));
        btnSave.setText(getString(isEdit ? R.string.p2p_update_data : R.string.p2p_save_method));

        List<String> names = new ArrayList<>();
        // Defaults to the first entry; with no break in the loop, the last case-insensitive match
        // wins.
        int selectedIndex = 0;
        for (int i = 0; i < globalMethods.size(); i++) {
            names.add(globalMethods.get(i).name);
            // This matches by display name, ignoring case. A custom name matches no entry; it was
            // saved under "Others", so that entry is selected below.
            if (isEdit && editModel.methodName.equalsIgnoreCase(globalMethods.get(i).name)) {
                selectedIndex = i;
            }
        }
        // For example, editing "Wallet X" with names ["Bank","Others"] matches nothing in the
        // loop, so index 1 is selected; this check is case-sensitive for "Others".
        if (isEdit && names.stream().noneMatch(editModel.methodName::equalsIgnoreCase) && names.contains("Others")) {
            selectedIndex = names.indexOf("Others");
        }

        ArrayAdapter<String> adapterSpinner = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
        adapterSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerMethods.setAdapter(adapterSpinner);
        spinnerMethods.setSelection(selectedIndex);

        if (isEdit) {
            etFullName.setText(editModel.fullName);
            etAccountNumber.setText(editModel.accountNumber);
            // The custom field is shown and prefilled for rows whose label is "Others" or not an
            // exact catalog name, which is how a custom label reappears for editing.
            if (editModel.methodName.equalsIgnoreCase("Others") || !names.contains(editModel.methodName)) {
                inputLayoutCustom.setVisibility(View.VISIBLE);
                etCustomName.setText(editModel.methodName);
            }
        }

        spinnerMethods.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> p, View v, int pos, long id) {
                // pos indexes globalMethods directly because the spinner names were built from it
                // in the same order; only the "Others" type shows the custom-name field.
                if (globalMethods.get(pos).name.equalsIgnoreCase("Others")) {
                    inputLayoutCustom.setVisibility(View.VISIBLE);
                } else {
                    inputLayoutCustom.setVisibility(View.GONE);
                }
            }
            @Override public void onNothingSelected(AdapterView<?> p) {}
        });

        AlertDialog dialog = builder.create();
        // Color 0 is fully transparent ARGB, so only the inflated layout's own background is
        // visible.
        if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        btnSave.setOnClickListener(v -> {
            int pos = spinnerMethods.getSelectedItemPosition();
            // The spinner has no selection when the catalog is empty, for example after a failed
            // catalog fetch.
            if (pos == AdapterView.INVALID_POSITION) {
                Toast.makeText(this, getString(R.string.p2p_select_method_type), Toast.LENGTH_SHORT).show();
                return;
            }

            // The custom name is read and sent whatever type is selected, including text left in
            // the hidden field.
            String customName = etCustomName.getText().toString().trim();
            String fullName = etFullName.getText().toString().trim();
            String accNum = etAccountNumber.getText().toString().trim();

            // A new method has no id yet, so -1 is passed
            processPaymentAction(isEdit ? editModel.id : -1, globalMethods.get(pos).id, customName, fullName, accNum, dialog, isEdit);
        });

        btnCancel.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    private void processPaymentAction(int id, int methodId, String custom, String full, String acc, AlertDialog d, boolean isEdit) {
        // Returning without dismissing keeps the dialog open with its input, so the user can
        // complete it.
        if (full.isEmpty() || acc.isEmpty()) {
            Toast.makeText(this, getString(R.string.p2p_fill_fields), Toast.LENGTH_SHORT).show();
            return;
        }

        // Edit sends PUT to the row's own id; add sends POST and lets the server create the id.
        String url = isEdit ? Constatnts.IP + "p2p/payments/update/" + id : Constatnts.IP + "p2p/payments/add-my-method";
        int method = isEdit ? Request.Method.PUT : Request.Method.POST;

        try {
            JSONObject body = new JSONObject();
            // The same body serves both add and update; methodId is the catalog id picked in the
            // spinner.
            body.put("userId", sessionManager.getUserId());
            body.put("methodId", methodId);
            body.put("customMethodName", custom);
            body.put("fullName", full);
            body.put("accountNumber", acc);

            JsonObjectRequest request = new JsonObjectRequest(method, url, body,
                    response -> {
                        Toast.makeText(this, getString(isEdit ? R.string.p2p_updated_success : R.string.p2p_saved_success), Toast.LENGTH_SHORT).show();
                        // The dialog closes only on success; on error it stays open so the save
                        // can be retried.
                        d.dismiss();
                        // Only the user list is reloaded, since the catalog is unchanged by a
                        // save.
                        fetchUserMethods();
                    },
                    error -> Toast.makeText(this, getString(R.string.p2p_action_failed), Toast.LENGTH_SHORT).show()) { @Override
            public Map<String, String> getHeaders() {
                Map<String, String> h = new HashMap<>();
                h.put("Authorization", "Bearer " + sessionManager.getAuthToken());
                return h;
            }};
            VolleySingleton.getInstance(this).addToRequestQueue(request);
        } catch (JSONException e) { e.printStackTrace(); }
    }

    private void confirmDelete(int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_confirm_delete, null);
        builder.setView(view);

        AlertDialog dialog = builder.create();
        if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        view.findViewById(R.id.btnConfirmDelete).setOnClickListener(v -> {
            // The dialog closes as soon as the request is queued; the outcome is shown later by a
            // toast.
            deleteFromApi(id);
            dialog.dismiss();
        });
        view.findViewById(R.id.btnCancelDelete).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    private void deleteFromApi(int id) {
        String url = Constatnts.IP + "p2p/payments/delete/" + id;
        // A StringRequest is used because the response body is never parsed, only its success or
        // failure.
        StringRequest request = new StringRequest(Request.Method.DELETE, url,
                response -> {
                    Toast.makeText(this, getString(R.string.p2p_deleted_success), Toast.LENGTH_SHORT).show();
                    // The deleted row leaves the list only after the server confirms and the list
                    // is fetched again.
                    fetchUserMethods();
                },
                error -> Toast.makeText(this, getString(R.string.p2p_delete_error), Toast.LENGTH_SHORT).show()) { @Override
        public Map<String, String> getHeaders() {
            Map<String, String> h = new HashMap<>();
            h.put("Authorization", "Bearer " + sessionManager.getAuthToken());
            return h;
        }};
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    /**
     * Catalog entry pairing a server id with its display name, used both to label user rows and to
     * map a spinner position to the methodId sent on save.
     */
    private static class GlobalMethodModel {
        int id; String name;
        GlobalMethodModel(int id, String name) { this.id = id; this.name = name; }
    }
}
