package com.bririlin.jisha.mathology;

import android.content.Context;
import android.widget.Toast;

import java.util.Vector;

/**
 * Game state shared by the screens. The menu loads the stored values in its onCreate and saves
 * them in its onStop.
 */
class GameInfo {

    enum DIFFICULTY { NOVICE, EXPERT, LEGEND }

    static DIFFICULTY GAME_DIFFICULTY = DIFFICULTY.NOVICE;
    static String LEVEL = "NOVICE";
    // Largest operand: 10, 20 or 30 for NOVICE, EXPERT and LEGEND.
    static int NUMBER_RANGE = 10;

    static int HIGHEST_SCORE_NOVICE = 0;
    static int HIGHEST_SCORE_EXPERT = 0;
    static int HIGHEST_SCORE_LEGEND = 0;
    static int TOTAL_SCORE = 0;
    static int TOTAL_COIN = 0;
    static int XPERIENCE = 0;
    static int REWIND_COUNT = 0;
    static int SLOW_DOWN_SPEED_COUNT = 0;
    static int SOLVE_COUNT = 0;
    static int BOMB_COUNT = 0;
    static int DONT_SHOW_PRACTICE_DIALOG = 0;
    static boolean SOUND_EFFECT = true;
    static boolean STANDARD_KEYPAD = true;

    // Read by UpdateVectorThread's loop on its own thread, so volatile.
    static volatile boolean STOP_ALL_THREAD = false;
    static volatile boolean GAME_PAUSE = false;
    // Expressions queued by UpdateVectorThread for the game; users synchronize on the list.
    static final Vector<ArithmeticExpression> column1 = new Vector<ArithmeticExpression>();

    static void custom_toast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
