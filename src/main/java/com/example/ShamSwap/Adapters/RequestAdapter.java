/*
 * Shows a list of SystemRequest rows in a RecyclerView, tinting each row's status badge and
 * showing a delete icon only on pending rows. The rows live in systemRequestList, which is changed
 * from outside through updateRequests, addOrUpdateSocketRequest, updateItemStatus,
 * updateRequestStatus and removeRequestById. Each of those calls then notifies the RecyclerView of
 * what changed. A delete goes from the icon through a confirmation dialog to a network call, and
 * that call's response replaces the whole list. The context is used for resources, dialogs and
 * starting the details screen, and after a delete it is also cast to RequestsActivity.
 */
package com.example.ShamSwap.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.example.ShamSwap.Activities.RequestDetailsActivity;
import com.example.ShamSwap.Activities.RequestsActivity;
import com.example.ShamSwap.Models.SystemRequest;
import com.example.ShamSwap.R;
import com.example.ShamSwap.ShamSwap;
import com.example.ShamSwap.network.VolleySingleton;
import com.example.ShamSwap.utils.Constatnts;
import com.example.ShamSwap.utils.SessionManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;

// The adapter takes a context for interacting with resources like colors and strings
public class RequestAdapter extends RecyclerView.Adapter<RequestAdapter.RequestViewHolder> {

    /**
     * Backing list for the rows. updateRequests and the delete response replace it by reference,
     * so the adapter then holds the very list object it was handed.
     */
    private List<SystemRequest> systemRequestList;
    private final Context context; // Store context


    /**
     * Sends the delete call for itemId with a bearer token. On success it treats the returned
     * array as the full new list of requests. The catch block only covers errors thrown while
     * building or queuing the request.
     */
    private void deleteRequest(int itemId) {
        try {
            JSONArray jsonArray = new JSONArray();

            // The body is an empty JSON array and the id travels in the path, e.g. itemId 42 gives
            // IP + "requests/delete/42".
            JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, Constatnts.IP + "requests/delete/" + itemId, jsonArray,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            Log.d("onResponse ", "" + response);

                            // Parse the response into a list of SystemRequest objects
                            Gson gson = new Gson();
                            // The anonymous TypeToken subclass keeps the generic
                            // List<SystemRequest> type, so Gson builds SystemRequest elements
                            // rather than plain maps.
                            Type requestListType = new TypeToken<List<SystemRequest>>() {
                            }.getType();
                            // The local list is swapped for the server's copy, so any row not
                            // returned here disappears.
                            systemRequestList = gson.fromJson(response.toString(), requestListType);

                            // When nothing is left, the hosting screen is re-initialised; this
                            // cast requires the adapter's context to be a RequestsActivity.
                            if (systemRequestList.size() == 0) {
                                ((RequestsActivity) context).init();
                            }

                            // A full refresh is needed because the list object itself was
                            // replaced.
                            notifyDataSetChanged();


                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Server or network failures leave the current list untouched; only a
                            // log line is written.
                            Log.e("onErrorResponse", "Error: " + error.toString());

                        }
                    }) {

                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json");
                    // A new SessionManager is built for each call, so the token is read at send
                    // time rather than when the adapter was created.
                    headers.put("Authorization", "Bearer " + new SessionManager(context).getAuthToken());
                    return headers;
                }
            };

            // Queued on the shared Volley queue; the listeners above run later, once the response
            // arrives.
            VolleySingleton.getInstance(context).addToRequestQueue(request);

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Error delete request", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Finds the first row with requestId, replaces its status text and redraws only that row. A
     * row whose status is still null keeps it null but is redrawn anyway, and an id that is not
     * found changes nothing.
     */
    public void updateRequestStatus(int requestId, int statusId, String statusName) {
        for (int i = 0; i < systemRequestList.size(); i++) {
            SystemRequest current = systemRequestList.get(i);
            if (current.getId() != requestId) continue;

            // Only overwrite a status that is already set
            if (current.getStatusName() != null) {
                current.setStatusName(statusName);
            }
            notifyItemChanged(i);
            break;
        }
    }

    /**
     * Sets the numeric completion state of the first row with itemId and derives its status text:
     * 4 gives Processing, 0 Pending, 1 Completed and 2 Rejected. Any other value updates
     * isComplete but keeps the old status name. The object is logged before and after the change.
     */
    public void updateItemStatus(int itemId, int newStatus) {
        for (int i = 0; i < systemRequestList.size(); i++) {
            if (systemRequestList.get(i).getId() != itemId) continue;
            SystemRequest req = systemRequestList.get(i);
            ShamSwap.getInstance().M_Log(req.toString());
            req.setIsComplete(newStatus);

            if (newStatus == 4) {
                req.setStatusName("Processing");
            } else if (newStatus == 0) {
                req.setStatusName("Pending");
            } else if (newStatus == 1) {
                req.setStatusName("Completed");
            } else if (newStatus == 2) {
                req.setStatusName("Rejected");
            }

            ShamSwap.getInstance().M_Log(req.toString());
            // Redraws every row even though only one changed.
            notifyDataSetChanged();
            break;
        }
    }

    /**
     * Holds the views of one list_item_request row, so findViewById runs once per inflated view
     * rather than on every bind.
     */
    public static class RequestViewHolder extends RecyclerView.ViewHolder {
        public TextView amountTextView;
        public TextView addressTextView;
        public TextView statusTextView;
        public TextView typeTextView;
        public TextView tv_name;
        public TextView tv_rejection; // Rejection reason text view
        public ImageView img2; // Type icon image view
        public ImageView iv_delete; // Delete icon image view

        public RequestViewHolder(@NonNull View itemView) {
            super(itemView);
            amountTextView = itemView.findViewById(R.id.tv_amount);
            addressTextView = itemView.findViewById(R.id.tv_address);
            statusTextView = itemView.findViewById(R.id.tv_status);
            typeTextView = itemView.findViewById(R.id.tv_type);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_rejection = itemView.findViewById(R.id.tv_rejection);
            img2 = itemView.findViewById(R.id.img2);
            iv_delete = itemView.findViewById(R.id.iv_delete);
        }
    }

    /**
     * Starts with an empty list so getItemCount is 0 before any data arrives.
     */
    public RequestAdapter(Context context) {
        this.context = context;
        this.systemRequestList = new ArrayList<>();
    }

    /**
     * Merges one pushed request by id: a matching row is replaced in place, and a new one goes to
     * the top. If the list holds duplicate ids, only the first match is replaced.
     */
    public void addOrUpdateSocketRequest(SystemRequest newRequest) {
        // Guards against a null list, which updateRequests leaves behind if it is handed null.
        if (systemRequestList == null) systemRequestList = new ArrayList<>();

        // Find the index of the request with the same ID
        int index = -1;
        for (int i = 0; i < systemRequestList.size(); i++) {
            if (systemRequestList.get(i).getId() == newRequest.getId()) {
                index = i;
                break;
            }
        }

        if (index != -1) {
            // Request exists: update the item in place
            systemRequestList.set(index, newRequest);
            notifyItemChanged(index);
        } else {
            // New request: add it to the top
            systemRequestList.add(0, newRequest);
            notifyItemInserted(0);
        }
        ShamSwap.getInstance().M_Log(getItemCount());
    }

    /**
     * Removes the first row whose id matches and shifts the rest up; an unknown id is ignored.
     */
    public void removeRequestById(int id) {
        for (int i = 0; i < systemRequestList.size(); i++) {
            if (systemRequestList.get(i).getId() == id) {
                systemRequestList.remove(i);
                notifyItemRemoved(i);
                // Rebinds the rows from i onward so their views match their new positions after
                // the shift.
                notifyItemRangeChanged(i, systemRequestList.size());
                break;
            }
        }
    }

    @NonNull
    @Override
    public RequestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still passed so its layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_request, parent, false);
        return new RequestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RequestViewHolder holder, int position) {
        SystemRequest currentSystemRequest = systemRequestList.get(position);

// Default state
        holder.itemView.setEnabled(true);
        // Holders are reused, so the enabled state, visibility and tint left by an earlier row are
        // reset before this row's status is applied.
        holder.tv_rejection.setVisibility(View.GONE);
        holder.iv_delete.setVisibility(View.GONE);
        holder.statusTextView.getBackground().clearColorFilter();

// Formatting data
        NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(Locale.US);
        // Amounts always use US currency formatting whatever the device locale, e.g. 1234.5 shows
        // as $1,234.50.
        String formattedAmount = currencyFormat.format(currentSystemRequest.getAmount());

        holder.tv_name.setText(currentSystemRequest.getUserName());
        holder.amountTextView.setText(formattedAmount);
        holder.addressTextView.setText((currentSystemRequest.getAddress() != null) ? currentSystemRequest.getAddress() : "N/A");
        holder.typeTextView.setText(currentSystemRequest.getTypeName());

        // Only a type name equal to USDT, ignoring case, gets the USDT logo; every other type,
        // null included, gets the other logo.
        holder.img2.setImageResource("USDT".equalsIgnoreCase(currentSystemRequest.getTypeName())
                ? R.drawable.usdtlogo : R.drawable.shamcashlogo);

// Status Logic
        String rawStatus = currentSystemRequest.getStatusName();
        // The visible text is localised, while the colour checks below keep comparing against the
        // raw server value.
        holder.statusTextView.setText(getLocalizedStatus(rawStatus));
        // The background is reset so that each bind starts from the rounded drawable before it is
        // tinted.
        holder.statusTextView.setBackgroundResource(R.drawable.rounded_background);

        // SRC_IN fills the drawable's shape with the status colour.
        if ("Completed".equalsIgnoreCase(rawStatus)) {
            int col = ContextCompat.getColor(context, R.color.box_stroke_color);
            holder.statusTextView.getBackground().setColorFilter(col, PorterDuff.Mode.SRC_IN);
        } else if ("Pending".equalsIgnoreCase(rawStatus)) {
            int col = ContextCompat.getColor(context, R.color.pending_color1);
            holder.statusTextView.getBackground().setColorFilter(col, PorterDuff.Mode.SRC_IN);
            // Only a pending request can still be deleted
            holder.iv_delete.setVisibility(View.VISIBLE);
        } else if ("Rejected".equalsIgnoreCase(rawStatus)) {
            int col = ContextCompat.getColor(context, R.color.error_stroke);
            holder.statusTextView.getBackground().setColorFilter(col, PorterDuff.Mode.SRC_IN);
            holder.tv_rejection.setVisibility(View.VISIBLE);
            holder.tv_rejection.setText(context.getString(R.string.reason_for_rejection) + " : " + currentSystemRequest.getRejectionCause());
        } else {
            // Default/Processing state
            holder.itemView.setEnabled(false); // Disable clicks
            // Null and unrecognised status names also land here, not just Processing, so they too
            // are greyed out and disabled.
            holder.statusTextView.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
        }

// Click Listener
        holder.itemView.setOnClickListener(v -> {
            // The listener checks for Processing on its own, independent of the enabled flag set
            // above.
            if (!"Processing".equalsIgnoreCase(rawStatus)) {
                Intent intent = new Intent(context, RequestDetailsActivity.class);
                // The whole SystemRequest is passed as the extra under the details screen's key.
                intent.putExtra(RequestDetailsActivity.EXTRA_REQUEST, currentSystemRequest);
                context.startActivity(intent);
            }
        });

// Delete Logic
        holder.iv_delete.setOnClickListener(v -> {
            // The id is captured at bind time, so the dialog deletes the request that this row
            // showed when it was bound.
            showDeleteConfirmation(currentSystemRequest.getId());
        });

    }

    /**
     * Deletion starts only from the positive button; Cancel has no listener and just dismisses the
     * dialog.
     */
    private void showDeleteConfirmation(int requestId) {
        new AlertDialog.Builder(context)
                .setTitle("Delete Request")
                .setMessage("Are you sure?")
                .setPositiveButton("Delete", (dialog, which) -> {
                    deleteRequest(requestId);
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Maps the four known status names, ignoring case, to string resources. Null becomes an empty
     * string, and any other name is shown unchanged, e.g. "Hold" stays "Hold".
     */
    private String getLocalizedStatus(String statusName) {
        if (statusName == null) return "";

        switch (statusName.toLowerCase()) {
            case "pending":
                return context.getString(R.string.status_pending);

            case "completed":
                return context.getString(R.string.status_completed);

            case "rejected":
                return context.getString(R.string.status_rejected);

            case "processing":
                return context.getString(R.string.status_processing);

            default:
                return statusName; // fallback if unknown status
        }
    }

    @Override
    public int getItemCount() {
        return systemRequestList.size();
    }

    /**
     * Clears the current list before swapping in the new one, so the list object handed in earlier
     * is emptied too. Afterwards the adapter holds newSystemRequests itself.
     */
    public void updateRequests(List<SystemRequest> newSystemRequests) {
        this.systemRequestList.clear();
        this.systemRequestList = newSystemRequests;
        notifyDataSetChanged();
    }
}
