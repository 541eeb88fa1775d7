/*
 * Plays a full quiz from home tile 1 and follows it to the results. Once the question layout is
 * visible, the database holds 14 questions. The test answers ten of them, always with radio0,
 * works out from the stored question whether that was right, and checks the right or wrong marker
 * and the running score. ResultActivity is then opened twice from the same intent: the second
 * opening shows the first score as the last one. Taking the quiz again shows the questions with
 * the stored count unchanged.
 */
package com.jalrivo.free_designofsteelstructure;

import static com.jalrivo.free_designofsteelstructure.Screens.next;
import static com.jalrivo.free_designofsteelstructure.Screens.nextIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalrivo.free_designofsteelstructure.activity.QuizActivity;
import com.jalrivo.free_designofsteelstructure.activity.ResultActivity;
import com.jalrivo.free_designofsteelstructure.db.DataBaseHelper;
import com.jalrivo.free_designofsteelstructure.model.Question;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuizTest extends StandIn {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void tenQuestionsScoredThenTheResultWithThePreviousOne() throws Exception {
        final QuizActivity quiz = Screens.fromHome(1, QuizActivity.class);
        // The question layout only becomes visible once the questions are available.
        waitFor(() -> quiz.findViewById(R.id.layout).getVisibility() == View.VISIBLE);
        DataBaseHelper db = new DataBaseHelper(quiz);
        assertEquals(14, db.QuestionCount());

        // Submitting with no option selected only shows a toast.
        quiz.findViewById(R.id.submit).performClick();
        assertEquals("Seclect an Option Button", ShadowToast.getTextOfLatestToast());

        int score = 0;
        for (int i = 1; i <= 10; i++) {
            assertEquals(i + "/10", text(quiz, R.id.QNo));
            Question shown = null;
            // The shown text is matched by suffix against each stored question, since the view may
            // put text before the question; the last match wins.
            for (Question q : db.getAllQuestions()) {
                if (text(quiz, R.id.textView1).endsWith(q.getQUESTION())) {
                    shown = q;
                }
            }
            // The test treats radio0 as option A, so an answer counts as right exactly when the
            // stored answer equals OPTA.
            boolean right = shown.getANSWER().equals(shown.getOPTA());
            ((RadioButton) quiz.findViewById(R.id.radio0)).setChecked(true);
            quiz.findViewById(R.id.submit).performClick();
            assertEquals(right, quiz.findViewById(R.id.right).getVisibility() == View.VISIBLE);
            assertEquals(!right, quiz.findViewById(R.id.wrong).getVisibility() == View.VISIBLE);
            score += right ? 1 : 0;
            quiz.findViewById(R.id.next).performClick();
        }

        Intent result = nextIntent(ResultActivity.class);
        // The default of -1 makes a missing extra fail, because a real score lies between 0 and
        // 10.
        assertEquals(score, result.getIntExtra("score", -1));
        ResultActivity first = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
        assertEquals(score + "/10", text(first, R.id.result));
        // The first result screen has no earlier score to show.
        assertEquals("", text(first, R.id.last_score));
        ResultActivity second = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
        assertEquals(String.valueOf(score), text(second, R.id.last_score));
        assertFalse(text(second, R.id.date).isEmpty());

        second.findViewById(R.id.test).performClick();
        QuizActivity again = next(QuizActivity.class);
        assertEquals(View.VISIBLE, again.findViewById(R.id.layout).getVisibility());
        assertEquals("questions are downloaded once", 14, db.QuestionCount());
    }
}
