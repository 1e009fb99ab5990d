package com.selrivia.practiceapp;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.ui.Activity_AssesmentScore;
import com.selrivia.practiceapp.ui.Activity_B2CLogin;
import com.selrivia.practiceapp.ui.Activity_WileyHome;
import com.selrivia.practiceapp.ui.AssismentActivityNative;
import com.selrivia.practiceapp.utility.JSONHandler;
import com.wiley.application.R;

import coursestub.CourseServer;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;

public class QuizTest extends AppTest {

    static final String QUIZ = "8605";

    /** Logs in, opens the sample course and places chapter 1 with the rows its parse writes. */
    static void openChapter() throws Exception {
        CourseServer.grantPackage("learner@sample.example", "PKG-SAMPLE");
        Activity_B2CLogin login = Robolectric.buildActivity(Activity_B2CLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.username_text)).setText("learner@sample.example");
        ((EditText) login.findViewById(R.id.password_text)).setText("learner123");
        login.findViewById(R.id.cancel_tv).performClick();
        waitForScreen(Activity_WileyHome.class);
        prefs().edit().putString("lastCourseCode", "CRS-859").commit();
        Application app = RuntimeEnvironment.getApplication();
        File course = new File("stubs/content/courses/CRS-859");
        FileUtils.copyDirectory(new File(course, "ch1"), new File(app.getExternalFilesDir(null), "PracticeApp/CRS-859/course/ch1"));
        new JSONHandler(9).parseChapter(new JSONObject(FileUtils.readFileToString(new File(course, "ch1.json"), StandardCharsets.UTF_8)), app);
        AppEngine.getInstance().saveChapterDatafromJSON();
    }

    /** The state ScenarioActivity's quiz card stores before it requests state 28. */
    static AssismentActivityNative openQuiz(Intent intent) {
        ActivityState state = new ActivityState();
        state.moduleID = "8591";
        state.scenarioID = "8592";
        state.modulePath = "PracticeApp/CRS-859/course/ch1";
        state.assesmentID = QUIZ;
        state.exerciseType = 1;
        IntentHelper.addObjectForKey("intentdata", state);
        return Robolectric.buildActivity(AssismentActivityNative.class, intent).setup().get();
    }

    static void choose(AssismentActivityNative quiz, int option) {
        RecyclerView options = quiz.findViewById(R.id.option_rv);
        options.measure(0, 0);
        options.layout(0, 0, 480, 800);
        options.findViewHolderForAdapterPosition(option).itemView.findViewById(R.id.parent).performClick();
    }

    @Test
    public void quizAsksEachQuestionAndOpensTheScore() throws Exception {
        openChapter();
        AssismentActivityNative quiz = openQuiz(new Intent());
        assertEquals("Question 1 of 2", ((TextView) quiz.findViewById(R.id.ques_count_tv)).getText().toString());
        assertEquals("Which greeting is the most formal?", ((TextView) quiz.findViewById(R.id.ques_stem_tv)).getText().toString());
        choose(quiz, 1);
        quiz.findViewById(R.id.submit_btn).performClick();
        assertEquals("Next", ((TextView) quiz.findViewById(R.id.submit_btn)).getText().toString());
        quiz.findViewById(R.id.submit_btn).performClick();
        assertEquals("Question 2 of 2", ((TextView) quiz.findViewById(R.id.ques_count_tv)).getText().toString());
        choose(quiz, 2);
        quiz.findViewById(R.id.submit_btn).performClick();
        quiz.findViewById(R.id.submit_btn).performClick();

        Intent score = waitForScreen(Activity_AssesmentScore.class);
        assertEquals(1, score.getIntExtra("TotalCorrectAnswerCount", -1));
        assertEquals(2, score.getIntExtra("TotalCount", -1));
        JSONArray answers = new JSONArray(score.getStringExtra("FinalAnswerJSON"));
        assertEquals("8605-q1-b", answers.getJSONObject(0).getString("givenAns"));
        assertEquals("0", answers.getJSONObject(1).getString("isCorrect"));
    }
}
