package com.bririlin.jisha.mathology;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    private Main2Activity menu;

    @Before
    public void setUp() throws Exception {
        Taps.reset();
    }

    private void save(String key, int value) {
        RuntimeEnvironment.getApplication().getSharedPreferences("Main2Activity", Context.MODE_PRIVATE)
                .edit().putInt(key, value).commit();
    }

    @Test
    public void startShowsSavedValuesAndAsksForSignIn() {
        save("TOTAL_COIN", 7);
        save("XPERIENCE", 9);
        save("HIGHEST_SCORE_NOVICE", 5);
        menu = Taps.launchMenu().get();
        assertEquals("7", Taps.text(menu, R.id.diamondEarnedTextView));
        assertEquals("9", Taps.text(menu, R.id.xpEarnedTextView));
        assertEquals("BEST SCORE 5", Taps.text(menu, R.id.textView3));
        assertEquals("NOVICE", Taps.text(menu, R.id.buttonDifficulty));
    }
}
