/*
 * Robolectric tests of the training screen. Each question hides one slot with "?" and can be
 * answered on the keypad or with one of four options, under a countdown from 20. A wrong answer or
 * a timeout shows the solution in red for a pause, which a skip button can end. The score line
 * reads "CORRECT c out of n, ACCURACY p%", where n counts the question on screen, so a new screen
 * shows 0 out of 1. Timers run on the main looper, and the tests move its clock with wait.
 */
package com.bririlin.jisha.mathology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class TrainingTest {

    /**
     * The ids of the four option buttons.
     */
    private static final int[] OPTIONS = {R.id.option1, R.id.option2, R.id.option3, R.id.option4};
    private ActivityController<TrainingActivity> controller;
    private TrainingActivity training;

    @Before
    public void setUp() throws Exception {
        Taps.reset();
        // setup creates, starts and resumes the screen, so the first question and its countdown
        // are live.
        controller = Robolectric.buildActivity(TrainingActivity.class).setup();
        training = controller.get();
    }

    private String expression() {
        return Taps.text(training, R.id.arithmetic_expression);
    }

    private String score() {
        return Taps.text(training, R.id.textViewCorrect) + ", " + Taps.text(training, R.id.textViewCount);
    }

    /**
     * Moves the main looper's clock, firing every timer due within it.
     */
    private void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Returns the first option whose text matches the solved answer, or the first that doesn't
     * when right is false; it fails if there is none.
     */
    private View option(boolean right) {
        String answer = "" + Taps.solve(expression());
        for (int id : OPTIONS) {
            if (Taps.text(training, id).equals(answer) == right) return training.findViewById(id);
        }
        throw new AssertionError("no " + (right ? "right" : "wrong") + " option");
    }

    private void assertSolutionShown(String question) {
        // The solution is the question with its "?" replaced by the solved value.
        assertEquals(question.replace("?", "" + Taps.solve(question)), expression());
        assertEquals(Color.RED, ((TextView) training.findViewById(R.id.arithmetic_expression)).getCurrentTextColor());
    }

    @Test
    public void aQuestionHasOneHiddenSlotFourOptionsAndACountdown() {
        // A limit of -1 keeps trailing empty pieces, so the piece count minus one is the number of
        // "?" even when the slot is last.
        assertEquals(1, expression().split("\\?", -1).length - 1);
        assertEquals("CORRECT 0 out of 1, ACCURACY 0%", score());
        option(true);
        // option(true) only asserts that a right option exists; the countdown starts at 20 and
        // drops one each second.
        assertEquals("20", Taps.text(training, R.id.textViewNext));
        wait(1000);
        assertEquals("19", Taps.text(training, R.id.textViewNext));
    }

    @Test
    public void typedRightAnswerCountsAndWrongShowsTheSolutionForAWhile() {
        Taps.press(training, "1");
        Taps.press(training, "2");
        // "12" then DEL leaves "= 1", and a second DEL clears the entry before the real answer is
        // typed.
        Taps.press(training, "DEL");
        assertEquals("= 1", Taps.text(training, R.id.buttonEnter));
        Taps.press(training, "DEL");
        Taps.enter(training, Taps.solve(expression()));
        // The next question is already counted, and accuracy covers the answered ones: 1 of 1
        // gives 100%.
        assertEquals("CORRECT 1 out of 2, ACCURACY 100%", score());

        String question = expression();
        Taps.enter(training, Taps.solve(question) + 1);
        assertSolutionShown(question);
        // At 2400 ms the solution is still shown; by 2600 ms the next question has come.
        wait(2400);
        assertSolutionShown(question);
        wait(200);
        // One right of two answered gives 50%, while n, now 3, counts the new question.
        assertEquals("CORRECT 1 out of 3, ACCURACY 50%", score());
    }

    @Test
    public void optionRightCountsAndWrongMarksBothAndPauses() {
        option(true).performClick();
        assertEquals("CORRECT 1 out of 2, ACCURACY 100%", score());

        String question = expression();
        View right = option(true);
        View wrong = option(false);
        wrong.performClick();
        // The chosen wrong option turns translucent red and the right one translucent green.
        assertEquals(Color.parseColor("#48ff0000"), Taps.background(wrong));
        assertEquals(Color.parseColor("#4800ff00"), Taps.background(right));
        assertSolutionShown(question);
        wait(100);
        // During the pause NEXT replaces the countdown.
        assertEquals("NEXT", Taps.text(training, R.id.textViewNext));
    }

    @Test
    public void timeOutShowsTheSolutionAndThePauseEndsInTheNext() {
        String question = expression();
        // 21 s passes the 20 s countdown, so the question times out.
        wait(21000);
        assertSolutionShown(question);
        assertEquals(View.VISIBLE, training.findViewById(R.id.buttonSkip).getVisibility());
        // The pause after the timeout is over within 5.6 s, and the timed-out question counts as
        // missed.
        wait(5600);
        assertEquals("CORRECT 0 out of 2, ACCURACY 0%", score());
    }

    @Test
    public void skipEndsThePauseAtOnce() {
        option(false).performClick();
        assertEquals(View.VISIBLE, training.findViewById(R.id.buttonSkip).getVisibility());
        // Skip loads the next question at once and hides itself.
        Taps.click(training, R.id.buttonSkip);
        assertEquals("CORRECT 0 out of 2, ACCURACY 0%", score());
        assertEquals(View.GONE, training.findViewById(R.id.buttonSkip).getVisibility());
        // The skipped pause loads nothing more.
        wait(6000);
        assertEquals("CORRECT 0 out of 2, ACCURACY 0%", score());
    }

    @Test
    public void leavingStopsTheTimersAndComingBackSetsANewQuestion() {
        String question = expression();
        // While paused, even 30 s brings no timeout and no new question.
        controller.pause();
        wait(30000);
        assertEquals(question, expression());
        controller.resume();
        // Resuming counts the old question as missed and sets a new one.
        assertEquals("CORRECT 0 out of 2, ACCURACY 0%", score());
    }

    @Test
    public void hiddenSlotAndOptionsHoldTheAnswerInEachRange() {
        // 200 right answers in each range, so 400 right of 401 counted by the end.
        for (int range : new int[] {10, 30}) {
            GameInfo.NUMBER_RANGE = range;
            for (int i = 0; i < 200; i++) {
                assertTrue(Taps.solve(expression()) >= 0);
                Set<String> options = new HashSet<String>();
                for (int id : OPTIONS) options.add(Taps.text(training, id));
                // The four options are all different, so exactly one of them can hold the answer.
                assertEquals(4, options.size());
                option(true).performClick();
            }
        }
        assertEquals("CORRECT 400 out of 401, ACCURACY 100%", score());
    }
}
