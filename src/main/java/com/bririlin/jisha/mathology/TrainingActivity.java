/*
 * Runs a timed arithmetic drill. Each round, updateUI builds a random question with one of its
 * three numbers hidden, fills four option buttons and restarts a 21-second countdown. The player
 * answers by tapping an option or by typing digits and pressing Enter, and both paths share
 * isOptionButtonPressed so only the first answer to a question counts. A right answer goes
 * straight to updateUI, while a wrong answer or an expired countdown shows the full equation in
 * red and starts a second timer whose finish, or the Skip button, loads the next question.
 * onResume starts this loop, and onPause halts it through stopTraining and cancelled timers.
 */
package com.bririlin.jisha.mathology;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;
import java.util.Set;

public class TrainingActivity extends AppCompatActivity {

    private AdView mAdView;
    private String operator;
    /**
     * Left operand, right operand and result of the current question; operand[answer_index] is the
     * value the player must supply.
     */
    private int[] operand;
    /**
     * Which of the three operand slots is hidden behind the '?', from 0 to 2.
     */
    private int answer_index;
    private Set<Integer> randomOptions;
    private Button answerButton;
    /**
     * The four option buttons, filled in layout order by setOption; answerButton points at the one
     * holding the right value.
     */
    private Button[] optionButtonArray;
    /**
     * Digits typed so far for the Enter path, built up in base 10 and cleared after each answer or
     * new question.
     */
    private int number;
    /**
     * Number of the current question, starting at 1; updateUI shows it and then increments it, so
     * correct is measured against expressionCount - 1 finished questions.
     */
    private int expressionCount;
    private char operator_random_char;
    /**
     * Set by the first answer to a question and cleared only by updateUI, so later taps, Enter
     * presses and the countdown's reveal branch are ignored until the next question.
     */
    private boolean isOptionButtonPressed;
    String[] colors;
    private Random rand;
    private TimerNext countDownTimer;
    private Timer timer;
    private Timer enterTimer;
    /**
     * Checked by updateUI; true while paused or destroyed, so no new question or countdown starts.
     */
    private Boolean stopTraining;
    private int totalTime;
    private int correct;
    private boolean alreadyPressed;

    public TrainingActivity() {
        operator = "+-×÷";
        operand = new int[3];
        answer_index = 0;
        randomOptions = null;
        answerButton = null;
        optionButtonArray = new Button[4];
        number = 0;
        expressionCount = 1;
        operator_random_char = '+';
        isOptionButtonPressed = false;
        colors = new String[]{
                "#809400D3",
                "#804B0082",
                "#800000FF",
                "#8000FF00",
                "#80FFFF00",
                "#80FF7F00",
                "#80FF0000"
        };
        rand = new Random();
        countDownTimer = null;
        timer = null;
        stopTraining = false;
        totalTime = 0;
        correct = 0;
        alreadyPressed = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        setContentView(R.layout.activity_training);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("C919C15076AD584107DC866A4634ACD6")
                .build();
        mAdView.loadAd(adRequest);

        optionButtonArray[0] = findViewById(R.id.option1);
        optionButtonArray[1] = findViewById(R.id.option2);
        optionButtonArray[2] = findViewById(R.id.option3);
        optionButtonArray[3] = findViewById(R.id.option4);
        // The reveal timer lasts longer for ranges above 10, where the numbers are larger; both
        // settings give about 110 ticks, more than the 100 needed to fill the arc.
        if(GameInfo.NUMBER_RANGE>10) timer = new Timer(11000,100);
        else timer = new Timer(5500,50);
        // Short pause after a wrong typed answer, about five ticks of half a second each.
        enterTimer = new Timer(2500,500);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Reapplies the hidden navigation each time the window regains focus, so the bars stay
        // hidden after focus returns.
        if(hasFocus) {
            FullScreencall();
        }
    }

    public void FullScreencall() {
        // From API 12 to 18 the navigation bar can only be hidden until the next touch; from API
        // 19, immersive sticky mode lets it reappear on a swipe and then hide again by itself.
        if(Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if(Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY; decorView .setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FullScreencall();

        stopTraining = false;
        // A fresh countdown object on each resume, because onPause cancels the previous one; 21000
        // ms in 200 ms ticks is about 105 ticks, so its arc reaches 100.
        countDownTimer = new TimerNext(21000,200);
        // Loads a new question on every resume, which also counts it toward expressionCount.
        updateUI();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps updateUI from loading questions while paused, and cancels the timers so their
        // callbacks don't fire in the background.
        stopTraining = true;
        countDownTimer.cancel();
        timer.resetProgress();
        timer.cancel();
        enterTimer.cancel();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTraining = true;
    }

    private void vibrate() {
        Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(500);
    }

    public int randInt(int min, int max) {
        // Inclusive of both ends: randInt(1, 10) calls nextInt(10), which gives 0..9, then adds 1
        // to get 1..10.
        return rand.nextInt((max - min) + 1) + min;
    }

    public String generateExpression() {
        int startNumber = 1;
        // Ranges above 10 start both operands at 10, keeping questions out of the single digits.
        if(GameInfo.NUMBER_RANGE > 10) startNumber = 10;
        operand[0] = randInt(startNumber, GameInfo.NUMBER_RANGE);
        // The second operand never exceeds the first, so subtraction never goes negative; for
        // example, 7 and 4 give 7 - 4 = 3.
        operand[1] = randInt(startNumber, operand[0]);
        operator_random_char = operator.charAt(new Random().nextInt(4));
        if (operator_random_char == '+') {
            operand[2] = operand[0] + operand[1];
        } else if (operator_random_char == '-') {
            operand[2] = operand[0] - operand[1];
        } else if (operator_random_char == '×') {
            operand[2] = operand[0] * operand[1];
        } else if (operator_random_char == '÷') {
            // dividend is the product, so the division is always exact
            operand[2] = operand[0];
            operand[0] = operand[0] * operand[1];
        }
        // Picks which slot is hidden; the format below prints the other two numbers with a '?' in
        // its place.
        answer_index = new Random().nextInt(3);
        String expression = "";
        if(answer_index==0) {
            expression = String.format("? %c %d = %d", operator_random_char, operand[1], operand[2]);
        }
        else if(answer_index==1) {
            expression = String.format("%d %c ? = %d", operand[0], operator_random_char, operand[2]);
        }
        else if(answer_index==2) {
            expression = String.format("%d %c %d = ?", operand[0], operator_random_char, operand[1]);
        }
        return expression;
    }

    public void setOption() {
        randomOptions = new HashSet<Integer>();
        // The right value goes in first, so the set ends up holding it plus three distinct wrong
        // values.
        randomOptions.add(operand[answer_index]);
        int optionCount=1;
        while(optionCount < 4) {
            // Candidates come from 1 to answer + 10, and the set rejects duplicates, so the loop
            // repeats until three new values land; even an answer of 0 leaves ten candidates.
            if(randomOptions.add(randInt(1, operand[answer_index]+10)))
                optionCount++;
        }
        Integer button_text;
        int index=0;
        // Buttons are filled in the set's own iteration order, not the order values were added,
        // and the loop records whichever button receives the right value as answerButton.
        Iterator<Integer> it = randomOptions.iterator();
        while (it.hasNext()) {
            button_text = it.next();
            if(button_text==operand[answer_index]) {
                answerButton = optionButtonArray[index];
            }
            optionButtonArray[index++].setText(button_text.toString());
        }
    }

    public void onDeleteButtonClicked(View v) {
        // Drops the last digit by integer division, so 42 becomes 4; a single digit clears the
        // entry back to '= ?'.
        if(number>9) {
            number/=10;
            ((Button)findViewById(R.id.buttonEnter)).setText("= "+number);
        }
        else {
            number = 0;
            ((Button)findViewById(R.id.buttonEnter)).setText("= ?");
        }
    }

    public void onDigitButtonPressed(View v) {
        Button btn = (Button)v;
        // Appends the pressed button's digit: typing 4 then 2 gives 4 * 10 + 2 = 42.
        number = number*10 + Integer.parseInt(btn.getText().toString());
        ((Button)findViewById(R.id.buttonEnter)).setText("= "+number);
    }

    public void onEnterButtonPressed(View v) {
        if(isOptionButtonPressed==false) {
            isOptionButtonPressed = true;
            ((Button) findViewById(R.id.buttonEnter)).setText("= ?");
            if (number == operand[answer_index])
            {
                correct++;
                updateUI();
            }
            else {
                countDownTimer.resetProgress();
                ((TextView) findViewById(R.id.arithmetic_expression)).setText(String.format("%d %c %d = %d",operand[0], operator_random_char, operand[1], operand[2]));
                ((TextView) findViewById(R.id.arithmetic_expression)).setTextColor(Color.RED);
                countDownTimer.cancel();
                // A wrong typed answer shows the solution in red for 2.5 s through enterTimer,
                // whose finish loads the next question.
                enterTimer.resetProgress();
                enterTimer.start();
            }
            number = 0;
        }
    }

    public void onOptionButtonPressed(View view) throws InterruptedException {
        if(isOptionButtonPressed==false) {
            isOptionButtonPressed = true;
            // The right option is tinted green on every press, so after a wrong choice the player
            // sees both the red pick and the green answer.
            answerButton.setBackgroundColor(Color.parseColor("#4800ff00"));
            int number = Integer.parseInt(((Button) view).getText().toString());
            if (number != operand[answer_index]) {
                view.setBackgroundColor(Color.parseColor("#48ff0000"));
                ((TextView) findViewById(R.id.arithmetic_expression)).setText(String.format("%d %c %d = %d",operand[0], operator_random_char, operand[1], operand[2]));
                ((TextView) findViewById(R.id.arithmetic_expression)).setTextColor(Color.RED);
                // Stops the question countdown and starts the reveal timer; its finish, or the
                // Skip button, moves on.
                countDownTimer.resetProgress();
                countDownTimer.cancel();
                timer.resetProgress();
                timer.start();
                findViewById(R.id.buttonSkip).setVisibility(View.VISIBLE);

            } else {
                correct++;
                updateUI();
            }
        }
    }

    public void updateUI() {
        if(stopTraining==false) {
            ((Button) findViewById(R.id.buttonEnter)).setText("= ?");
            findViewById(R.id.buttonSkip).setVisibility(View.GONE);

            // Clears any partly typed number left over from the previous question.
            number = 0;
            ((TextView) findViewById(R.id.arithmetic_expression)).setText(generateExpression());
            ((TextView) findViewById(R.id.arithmetic_expression)).setTextColor(Color.parseColor("#3F51FF"));
            // Share of the expressionCount - 1 questions done: with 3 correct and expressionCount 5
            // this shows 75%. Before any, 0 / 0 is NaN, which (int) turns into 0%.
            float accuracy = ((float) correct / (expressionCount - 1)) * 100;
            ((TextView) findViewById(R.id.textViewCount)).setText("ACCURACY " + (int) accuracy + "%");
            ((TextView) findViewById(R.id.textViewCorrect)).setText("CORRECT " + correct + " out of " + expressionCount++);
            // Resets the option tints from the last round before the new values are set.
            for (int i = 0; i < 4; ++i) optionButtonArray[i].setBackgroundColor(Color.parseColor("#48303F9F"));
            isOptionButtonPressed = false;
            setOption();
            // Cancelling before restarting keeps a countdown still running from a correct answer
            // from overlapping the new one.
            countDownTimer.cancel();
            countDownTimer.resetProgress();
            countDownTimer.start();
        }
    }

    public void onClickedSkipButton(View view) {
        timer.cancel();
        timer.resetProgress();
        updateUI();
    }

    /**
     * Question countdown on progressBar2: each tick advances the arc by one, up to 100, and shows
     * the whole seconds left.
     */
    class TimerNext extends CountDownTimer{
        private int progress = 0;

        public void resetProgress(){
            progress = 0;
            ((ArcProgress)findViewById(R.id.progressBar2)).setProgress(0);
        }

        public TimerNext(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            Log.d("PROGRESS ", ""+progress);
            ((ArcProgress)findViewById(R.id.progressBar2)).setProgress(progress);
            if(progress<100) progress++;
            ((TextView)findViewById(R.id.textViewNext)).setText(""+l/1000);
        }

        @Override
        public void onFinish() {
            ((ArcProgress)findViewById(R.id.progressBar2)).setProgress(0);
            // If time ran out with no answer, it reveals the equation and starts the reveal timer,
            // as a wrong option does; otherwise the question was already answered and it moves on.
            if(isOptionButtonPressed==false) {
                isOptionButtonPressed = true;
                ((TextView) findViewById(R.id.arithmetic_expression)).setText(String.format("%d %c %d = %d",operand[0], operator_random_char, operand[1], operand[2]));
                ((TextView) findViewById(R.id.arithmetic_expression)).setTextColor(Color.RED);
                timer.resetProgress();
                timer.start();
                findViewById(R.id.buttonSkip).setVisibility(View.VISIBLE);
            }
            else {
                updateUI();
            }
        }
    }

    /**
     * Drives progressBar and the NEXT label for the pauses after a wrong or missing answer; it
     * serves as both timer and enterTimer, and its finish always loads the next question.
     */
    class Timer extends CountDownTimer{
        private int progress = 0;

        public void resetProgress(){
            progress = 0;
            ((ArcProgress)findViewById(R.id.progressBar)).setProgress(0);
        }

        public Timer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            Log.d("PROGRESS ", ""+progress);
            ((ArcProgress)findViewById(R.id.progressBar)).setProgress(progress);
            if(progress<100) progress++;
            ((TextView)findViewById(R.id.textViewNext)).setText("NEXT");
        }

        @Override
        public void onFinish() {
            ((ArcProgress)findViewById(R.id.progressBar)).setProgress(0);
            updateUI();
        }
    }

    class TimeThread extends Thread {
        @Override
        public void run() {
            if(stopTraining==false) {
                totalTime++;
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
