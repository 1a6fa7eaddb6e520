/*
 * Robolectric tests of the complaints list screen against the backend in BackendTestBase. open
 * launches it through a controller and keeps the screen and its list. subjectAt and ticketAt lay
 * out the list and read a row, showing waits for an adapter count, and openNewComplaintSheet
 * opens, fills in and submits the general complaint sheet. Complaints are seeded with
 * Complaints.add. The tests check which rows a user or an admin sees, their order, the status
 * filters, what a submission stores, failure handling, and live arrival over /topic/complaints.
 */
package com.example.ShamSwap.complaints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ShamSwap.Activities.ComplaintDetailsActivity;
import com.example.ShamSwap.Activities.ComplaintsActivity;
import com.example.ShamSwap.BackendTestBase;
import com.example.ShamSwap.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class ComplaintsTest extends BackendTestBase {
    private ActivityController<ComplaintsActivity> controller;
    private ComplaintsActivity screen;
    private RecyclerView list;

    private void open() {
        controller = launch(ComplaintsActivity.class);
        screen = controller.get();
        list = screen.findViewById(R.id.recycler_complaints);
    }

    /**
     * laidOut must run first so getChildAt returns row views; `position` indexes the laid-out
     * children.
     */
    private String subjectAt(int position) {
        laidOut(list);
        return ((TextView) list.getChildAt(position).findViewById(R.id.tv_subject)).getText().toString();
    }

    private String ticketAt(int position) {
        laidOut(list);
        return ((TextView) list.getChildAt(position).findViewById(R.id.tv_ticket_id)).getText().toString();
    }

    private void showing(String what, int rows) {
        idleUntil(what, () -> list.getAdapter().getItemCount() == rows);
    }

    /**
     * Returns the sheet so the caller can check field errors or whether it closed; the submission
     * itself completes later.
     */
    private Dialog openNewComplaintSheet(String subject, String message) {
        screen.findViewById(R.id.btn_new_general_complaint).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.etSubject)).setText(subject);
        ((EditText) sheet.findViewById(R.id.etMessage)).setText(message);
        sheet.findViewById(R.id.btnSubmitComplaint).performClick();
        return sheet;
    }

    @Test
    public void userSeesOwnComplaintsFilesAGeneralOneAndOpensARow() throws Exception {
        signIn(USER, USER_PASSWORD);
        // Two complaints belong to user "2" and one to "3"; the user sees only their own two,
        // newest first (createdAt 2000).
        Complaints.add(server, "2", "Old one", "CLOSED", 1_000, 1L);
        Complaints.add(server, "2", "Late payout", "PENDING", 2_000, 7L);
        Complaints.add(server, "3", "Not mine", "PENDING", 3_000, 1L);
        open();
        showing("own complaints", 2);
        assertEquals("Late payout", subjectAt(0));
        TextView status = list.getChildAt(0).findViewById(R.id.tv_status);
        assertEquals("Pending", status.getText().toString());
        // The label is "Ticket #id", then two spaces and "about request #id" when a request is
        // linked; the general complaint below shows only "Ticket #4".
        assertEquals("Ticket #2  about request #7", ticketAt(0));
        assertEquals("Ticket #1  about request #1", ticketAt(1));

        Dialog sheet = openNewComplaintSheet("Wrong rate", "The rate shown was not applied");
        // The filed complaint is the fourth (index 3), belongs to user "2" and has no request id.
        idleUntil("complaint stored", () -> server.store.complaints.size() == 4);
        Store.Complaint filed = server.store.complaints.get(3);
        assertEquals("2", filed.userId);
        assertNull(filed.requestId);
        assertEquals("The rate shown was not applied", filed.message);
        assertEquals("Complaint received. We will review it shortly.", ShadowToast.getTextOfLatestToast());
        assertTrue(!sheet.isShowing());
        showing("the new complaint listed", 3);
        assertEquals("Wrong rate", subjectAt(0));
        assertEquals("Ticket #4", ticketAt(0));

        // Clicking the row passes the complaint as JSON in EXTRA_COMPLAINT_DATA, here with id 4.
        list.getChildAt(0).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(ComplaintDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(4, new JSONObject(details.getStringExtra(ComplaintDetailsActivity.EXTRA_COMPLAINT_DATA)).getLong("id"));
    }

    @Test
    public void anEmptySubjectIsRefused() throws Exception {
        signIn(USER, USER_PASSWORD);
        open();
        // A whitespace-only subject gets the error "Required", the sheet stays open and nothing is
        // stored.
        Dialog sheet = openNewComplaintSheet("  ", "Something went wrong");
        assertEquals("Required", ((EditText) sheet.findViewById(R.id.etSubject)).getError().toString());
        assertTrue(sheet.isShowing());
        assertEquals(0, server.store.complaints.size());
    }

    @Test
    public void aFailedSubmissionLeavesTheSheetReadyToSendAgain() throws Exception {
        signIn(USER, USER_PASSWORD);
        open();
        // Clearing the stored tokens makes the session just signed in fail on submit; the sheet
        // must stay open with the button enabled and its label restored.
        server.store.tokens.clear();
        Dialog sheet = openNewComplaintSheet("Wrong rate", "The rate shown was not applied");
        idleUntil("failure shown", () -> "Failed to send complaint.".equals(ShadowToast.getTextOfLatestToast()));
        TextView submit = sheet.findViewById(R.id.btnSubmitComplaint);
        assertTrue(sheet.isShowing() && submit.isEnabled());
        assertEquals(screen.getString(R.string.submit_complaint), submit.getText().toString());
    }

    @Test
    public void adminSeesAllAndFiltersByStatusAndSortsOldestFirst() throws Exception {
        signIn(ADMIN, ADMIN_PASSWORD);
        Complaints.add(server, "2", "Pending one", "PENDING", 1_000, 1L);
        Complaints.add(server, "3", "Answered one", "IN_PROGRESS", 2_000, 1L);
        Complaints.add(server, "2", "Closed one", "CLOSED", 3_000, 1L);
        open();
        // The admin sees all three complaints, newest first (createdAt 3000).
        showing("every complaint", 3);
        assertEquals("Closed one", subjectAt(0));

        screen.findViewById(R.id.chip_pending).performClick();
        showing("pending only", 1);
        assertEquals("Pending one", subjectAt(0));
        // chip_resolved shows the IN_PROGRESS complaint.
        screen.findViewById(R.id.chip_resolved).performClick();
        // The count is 1 both before and after switching filters, so the wait also checks the
        // subject.
        idleUntil("in progress only", () -> list.getAdapter().getItemCount() == 1 && subjectAt(0).equals("Answered one"));
        screen.findViewById(R.id.chip_closed).performClick();
        idleUntil("closed only", () -> list.getAdapter().getItemCount() == 1 && subjectAt(0).equals("Closed one"));
        screen.findViewById(R.id.chip_all).performClick();
        showing("all again", 3);

        // btn_filter switches to oldest first and shows a toast; the oldest is the complaint
        // created at 1000.
        screen.findViewById(R.id.btn_filter).performClick();
        assertEquals("Oldest first", ShadowToast.getTextOfLatestToast());
        idleUntil("oldest first", () -> subjectAt(0).equals("Pending one"));
    }

    @Test
    public void aComplaintFiledInAnotherSessionAppearsLive() throws Exception {
        signIn(USER, USER_PASSWORD);
        open();
        // With no complaints the empty state is shown; the subscription is awaited before posting
        // so the live row is not missed.
        idleUntil("empty list shown", () -> screen.findViewById(R.id.layout_empty_state).getVisibility() == View.VISIBLE);
        awaitSubscription("/topic/complaints");

        // This files a complaint over HTTP with a fresh token from another session; it must appear
        // and hide the empty state.
        assertEquals("200", call("POST", "complaints/add", token(USER, USER_PASSWORD),
                "{\"requestId\":null,\"subject\":\"From my phone\",\"message\":\"Filed elsewhere\"}")[0]);
        showing("live row", 1);
        assertEquals("From my phone", subjectAt(0));
        assertEquals(View.GONE, screen.findViewById(R.id.layout_empty_state).getVisibility());

        // Destroying the screen must remove its /topic/complaints subscriber from the server.
        controller.pause().stop().destroy();
        idleUntil("socket closed with the screen", () -> !server.stomp.hasSubscriber("/topic/complaints"));
    }
}
