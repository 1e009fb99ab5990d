/*
 * Exercises the webinar screens for a MePro learner. It covers listing, searching and playing
 * recorded sessions; enrolling in, joining and cancelling a live session; and reaching the
 * live-session screen through the state machine. It reuses meproLearner, text and answer from the
 * MePro tests. Sessions are reached through the list's rows and the dialog each row opens, and the
 * dialog's button text shows the booking state.
 */
package com.selrivia.practiceapp;

import com.selrivia.practiceapp.appconstant.UIEventTypes;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.practiceapp.appconstant.UITypes;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.ui.BaseUI;
import com.selrivia.practiceapp.ui.WebinarActivity;
import com.selrivia.practiceapp.ui.Webinar_Activity;
import com.selrivia.practiceapp.ui.Webinar_Web_Activity;
import com.wiley.application.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.selrivia.practiceapp.VariantsMeproTest.answer;
import static com.selrivia.practiceapp.VariantsMeproTest.meproLearner;
import static com.selrivia.practiceapp.VariantsMeproTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class VariantsWebinarTest extends VariantsTest {

    /**
     * Returns a row's title, after row has laid out the list so the holder exists.
     */
    private static String title(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.webinar_title)).getText().toString();
    }

    /** The session list, opened from the drawer and loaded. */
    private static Webinar_Activity sessions() {
        // The wait covers sessions that arrive after setup returns; an empty adapter does not
        // count as loaded.
        Webinar_Activity webinars = open(Webinar_Activity.class, new Intent());
        RecyclerView list = webinars.findViewById(R.id.recyclerView);
        waitFor("the sessions", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return webinars;
    }

    @Test
    public void sessionsAreListedSearchedAndRecordingsWatched() {
        meproLearner();
        Webinar_Activity webinars = sessions();
        RecyclerView list = webinars.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Small talk at work", title(list, 0));
        // The search filters the list as the text changes: "morgan" keeps the one session and
        // "grammar" keeps none.
        EditText search = webinars.findViewById(R.id.searchView);
        search.setText("morgan");
        assertEquals(1, list.getAdapter().getItemCount());
        search.setText("grammar");
        assertEquals(0, list.getAdapter().getItemCount());

        // The recorded tab lists past sessions, and tapping one plays its recording URL in a web
        // screen.
        webinars.findViewById(R.id.tv_recorded).performClick();
        assertEquals("Greetings around the world", title(list, 0));
        row(list, 0).performClick();
        Webinar_Web_Activity recording = openNext(Webinar_Web_Activity.class);
        assertEquals("https://media.example/live/recordings/102.mp4", shadowOf((WebView) recording.findViewById(R.id.web_view)).getLastLoadedUrl());
        // Searching "phone" narrows the recordings so that the first row is recording 103.
        search.setText("phone");
        row(list, 0).performClick();
        recording = openNext(Webinar_Web_Activity.class);
        assertEquals("https://media.example/live/recordings/103.mp4", shadowOf((WebView) recording.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void sessionIsEnrolledJoinedAndCancelled() {
        meproLearner();
        Webinar_Activity webinars = sessions();
        RecyclerView list = webinars.findViewById(R.id.recyclerView);
        // Before booking, the session dialog's main button reads Enroll Now.
        row(list, 0).performClick();
        assertEquals("Enroll Now", text(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_joinnow)));
        answer(R.id.tv_joinnow);
        // Enrolling finishes after the tap returns. So the wait keeps reopening and dismissing the
        // dialog until the button reads Join Now.
        waitFor("the booking", () -> {
            row(list, 0).performClick();
            boolean booked = "Join Now".equals(text(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_joinnow)));
            org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
            return booked;
        });

        row(list, 0).performClick();
        // Once booked, the dialog shows a cancel button, and the main button starts a view Intent
        // for the join URL of class 101.
        assertEquals(View.VISIBLE, org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancelbooking).getVisibility());
        answer(R.id.tv_joinnow);
        Intent join = nextStarted();
        assertEquals(Intent.ACTION_VIEW, join.getAction());
        assertEquals("https://live.platform.example/wiziq/join.php?class_id=101", join.getDataString());

        row(list, 0).performClick();
        // The cancellation is polled the same way, until the button reads Enroll Now again.
        answer(R.id.tv_cancelbooking);
        waitFor("the cancellation", () -> {
            row(list, 0).performClick();
            boolean open = "Enroll Now".equals(text(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_joinnow)));
            org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
            return open;
        });
    }

    @Test
    public void liveSessionsStateOpensTheWebinarScreen() {
        // A plain BaseUI serves as the current screen. The WEBINAR event from the dashboard state
        // starts WebinarActivity, whose user list must be present.
        BaseUI chapters = Robolectric.buildActivity(BaseUI.class).setup().get();
        StateMachine.getInstance().nextState(chapters, UIEventTypes.WEBINAR, false, UITypes.DASHBOARD_ACTIVITY);
        assertNotNull(openNext(WebinarActivity.class).findViewById(R.id.user_list));
    }
}
