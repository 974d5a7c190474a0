/*
 * Robolectric tests of the game screen and of UpdateVectorThread. The first test goes through the
 * menu to a new EXPERT game, builds MainActivity from the started intent and answers with
 * Taps.solve, twice right and then once wrong. It then checks the shown answer, the red colour,
 * the score line, the totals, that the producer has stopped and the best score on the restarted
 * menu. The second test runs the producer alone, first paused and then free, and checks what it
 * queues. Every test starts from Taps.reset, and stopProducer raises STOP_ALL_THREAD so no
 * producer thread outlives its test.
 */
package com.bririlin.jisha.mathology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    @Before
    public void setUp() throws Exception {
        Taps.reset();
    }

    @After
    public void stopProducer() {
        GameInfo.STOP_ALL_THREAD = true;
    }

    private void awaitQueue(int size) throws InterruptedException {
        // Polls for up to 500 × 10 ms, about five seconds, and returns quietly if the size is not
        // reached; the assertions that follow catch a shortfall.
        for (int i = 0; i < 500 && GameInfo.column1.size() < size; i++) Thread.sleep(10);
    }

    @Test
    public void newGameFromTheMenuScoresUntilAWrongAnswer() throws Exception {
        ActivityController<Main2Activity> menu = Taps.launchMenu();
        // buttonNext steps NOVICE to EXPERT, which is why the score lands in HIGHEST_SCORE_EXPERT.
        Taps.click(menu.get(), R.id.buttonNext);
        Taps.click(menu.get(), R.id.button_new_game);
        Intent intent = shadowOf(menu.get()).getNextStartedActivity();
        // Stops the menu, as starting the game screen would, so that the menu's later restart
        // reloads what endGame changed.
        menu.pause().stop();
        MainActivity game = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        awaitQueue(10);
        // Runs the main looper so any pending 50 ms retry shows an expression before the first
        // answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        for (int i = 0; i < 2; i++) {
            Taps.enter(game, Taps.solve(Taps.text(game, R.id.arithmetic_expression)));
        }
        String last = Taps.text(game, R.id.arithmetic_expression);
        // One more than the right value is always wrong, so this ends the game.
        Taps.enter(game, Taps.solve(last) + 1);
        assertEquals(last.replace("?", "" + Taps.solve(last)), Taps.text(game, R.id.arithmetic_expression));
        assertEquals(Color.RED, ((TextView) game.findViewById(R.id.arithmetic_expression)).getCurrentTextColor());
        assertEquals("GAME OVER! SCORE 2", Taps.text(game, R.id.textViewScore));
        assertEquals("2 2 2", GameInfo.HIGHEST_SCORE_EXPERT + " " + GameInfo.TOTAL_SCORE + " " + GameInfo.XPERIENCE);

        // The producer has stopped: nothing more is queued.
        Thread.sleep(50);
        // Any expression that appears after this clear would mean the producer is still running.
        GameInfo.column1.clear();
        Thread.sleep(100);
        assertTrue(GameInfo.column1.isEmpty());

        // The restart brings the menu back, and it shows the EXPERT best, since the difficulty is
        // still EXPERT.
        menu.restart().start().resume();
        assertEquals("BEST SCORE 2", Taps.text(menu.get(), R.id.textView3));
    }

    @Test
    public void producerRestsWhilePausedAndQueuesRightValuesInTheRange() throws Exception {
        GameInfo.NUMBER_RANGE = 30;
        GameInfo.column1.clear();
        GameInfo.STOP_ALL_THREAD = false;
        // Set before the thread starts, so the producer rests from its first loop and 100 ms later
        // nothing is queued.
        GameInfo.GAME_PAUSE = true;
        new UpdateVectorThread().start();
        Thread.sleep(100);
        assertTrue(GameInfo.column1.isEmpty());

        GameInfo.GAME_PAUSE = false;
        awaitQueue(1000);
        Thread.sleep(50);
        // The size is still 1000 after 50 ms more, so the producer must stop adding at 1000.
        assertEquals(1000, GameInfo.column1.size());
        for (ArithmeticExpression expression : GameInfo.column1) {
            assertEquals(expression.equation, Taps.solve(expression.equation + " = ?"), expression.value);
            String[] t = expression.equation.split(" ");
            int second = Integer.parseInt(t[2]);
            // A division shows its dividend, so the first operand comes back as dividend ÷
            // divisor: for "12 ÷ 3" it is 12/3 = 4, and second 3 ≤ 4.
            int first = t[1].equals("÷") ? Integer.parseInt(t[0]) / second : Integer.parseInt(t[0]);
            assertTrue(expression.equation, first < 30 && second <= first && expression.value >= 0);
        }
    }
}
