/*
 * Runs one game on the main thread. onCreate empties the shared queue GameInfo.column1, clears the
 * stop and pause flags and starts UpdateVectorThread to fill the queue. It then shows the first
 * expression through showNextExpression, which retries every 50 ms while the queue is empty. The
 * digit and delete keys build the typed number, and enter compares it with the shown expression's
 * value: a match scores and moves on, a miss calls endGame. endGame stops the producer, shows the
 * answer in red and adds the score to the GameInfo best and totals, and the lifecycle methods set
 * the pause and stop flags.
 */
package com.bririlin.jisha.mathology;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

/**
 * Game screen: shows the expressions that UpdateVectorThread queues in GameInfo.column1, one at a
 * time. A right typed value scores one; a wrong one ends the game.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Made in onCreate; it posts the retries of showNextExpression to the main looper, so every
     * view update stays on that thread.
     */
    private Handler handler;
    /**
     * The expression on screen. It is null while waiting for the queue and after endGame, and
     * onEnterButtonPressed uses that null to ignore enter.
     */
    private ArithmeticExpression expression;
    /**
     * The typed digits as a number; 0 shows as "= ?" and is reset after every enter.
     */
    private int number;
    private int score;

    // Shows the next queued expression, or tries again shortly while the queue is still empty.
    private final Runnable showNextExpression = new Runnable() {
        @Override
        public void run() {
            // The check and the removal are one step under the list's lock, so an add by the
            // producer cannot fall between them.
            synchronized (GameInfo.column1) {
                expression = GameInfo.column1.isEmpty() ? null : GameInfo.column1.remove(0);
            }
            if(expression == null) {
                handler.postDelayed(this, 50);
            } else {
                ((TextView) findViewById(R.id.arithmetic_expression)).setText(expression.equation + " = ?");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        setContentView(R.layout.activity_main);

        handler = new Handler();
        GameInfo.column1.clear();
        GameInfo.STOP_ALL_THREAD = false;
        GameInfo.GAME_PAUSE = false;
        new UpdateVectorThread().start();
        ((TextView) findViewById(R.id.textViewScore)).setText("SCORE 0");
        // Called directly rather than posted, so an expression already queued shows at once;
        // otherwise it schedules its own retry.
        showNextExpression.run();
    }

    public void onDigitButtonPressed(View v) {
        // Appends a decimal digit, for example number 1 and key "2" give 1*10+2 = 12.
        number = number*10 + Integer.parseInt(((Button) v).getText().toString());
        ((Button) findViewById(R.id.buttonEnter)).setText("= " + number);
    }

    public void onDeleteButtonClicked(View v) {
        // Integer division drops the last digit: 12 becomes 1, and 1 becomes 0, which brings the
        // label back to "= ?".
        number /= 10;
        ((Button) findViewById(R.id.buttonEnter)).setText(number == 0 ? "= ?" : "= " + number);
    }

    public void onEnterButtonPressed(View v) {
        // Nothing is shown while the queue is empty, and nothing more after the game's end.
        if(expression == null) return;
        if(number == expression.value) {
            score++;
            ((TextView) findViewById(R.id.textViewScore)).setText("SCORE " + score);
            showNextExpression.run();
        } else {
            endGame();
        }
        // Runs after both branches, so the next expression starts from an empty entry.
        number = 0;
        ((Button) findViewById(R.id.buttonEnter)).setText("= ?");
    }

    private void endGame() {
        GameInfo.STOP_ALL_THREAD = true;
        TextView expressionView = findViewById(R.id.arithmetic_expression);
        // Needs expression still set; it is cleared only after this line.
        expressionView.setText(expression.equation + " = " + expression.value);
        expressionView.setTextColor(Color.RED);
        ((TextView) findViewById(R.id.textViewScore)).setText("GAME OVER! SCORE " + score);
        // From here on enter is ignored, because nothing is shown.
        expression = null;

        // Only the best for the current difficulty changes, and Math.max keeps a lower score from
        // replacing it.
        if(GameInfo.GAME_DIFFICULTY == GameInfo.DIFFICULTY.NOVICE) {
            GameInfo.HIGHEST_SCORE_NOVICE = Math.max(GameInfo.HIGHEST_SCORE_NOVICE, score);
        } else if(GameInfo.GAME_DIFFICULTY == GameInfo.DIFFICULTY.EXPERT) {
            GameInfo.HIGHEST_SCORE_EXPERT = Math.max(GameInfo.HIGHEST_SCORE_EXPERT, score);
        } else {
            GameInfo.HIGHEST_SCORE_LEGEND = Math.max(GameInfo.HIGHEST_SCORE_LEGEND, score);
        }
        GameInfo.TOTAL_SCORE += score;
        GameInfo.XPERIENCE += score;
    }

    @Override
    public void onResume() {
        super.onResume();
        GameInfo.GAME_PAUSE = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // UpdateVectorThread rests while this is true, as GameTest checks.
        GameInfo.GAME_PAUSE = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GameInfo.STOP_ALL_THREAD = true;
        // Drops a pending 50 ms retry so it cannot run after the screen is gone.
        handler.removeCallbacks(showNextExpression);
    }
}
