package com.bririlin.jisha.mathology;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/**
 * What the tests share: a fresh start, the menu's launch, taps by label and the arithmetic that
 * tells the answer of a shown equation.
 */
class Taps {

    /** GameInfo's statics and the sign-in stand-in outlive a test; the preferences do not. */
    static void reset() throws Exception {
        GameInfo.GAME_DIFFICULTY = GameInfo.DIFFICULTY.NOVICE;
        GameInfo.NUMBER_RANGE = 10;
        GameInfo.STOP_ALL_THREAD = true;
        Field account = GoogleSignIn.class.getDeclaredField("lastSignedInAccount");
        account.setAccessible(true);
        account.set(null, null);
    }

    /** Launches the menu and takes the sign-in screen that it asks for while signed out. */
    static ActivityController<Main2Activity> launchMenu() {
        ActivityController<Main2Activity> menu = Robolectric.buildActivity(Main2Activity.class).setup();
        Intent signIn = shadowOf(menu.get()).getNextStartedActivity();
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.getAction());
        return menu;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Presses a key of the keypad, the one around the enter key. */
    static void press(Activity activity, String label) {
        withText((View) activity.findViewById(R.id.buttonEnter).getParent().getParent(), label).performClick();
    }

    /** Types a value on the keypad and presses enter. */
    static void enter(Activity activity, int value) {
        for (char digit : String.valueOf(value).toCharArray()) press(activity, "" + digit);
        click(activity, R.id.buttonEnter);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /** The value of the hidden slot of an equation such as "? × 3 = 12"; divisions must be exact. */
    static int solve(String shown) {
        String[] t = shown.split(" ");
        char operator = t[1].charAt(0);
        if (t[4].equals("?")) return apply(operator, Integer.parseInt(t[0]), Integer.parseInt(t[2]));
        int result = Integer.parseInt(t[4]);
        char inverse = "+-×÷".charAt("-+÷×".indexOf(operator));
        if (t[0].equals("?")) return apply(inverse, result, Integer.parseInt(t[2]));
        int first = Integer.parseInt(t[0]);
        return operator == '+' || operator == '×' ? apply(inverse, result, first) : apply(operator, first, result);
    }

    private static int apply(char operator, int a, int b) {
        if (operator == '+') return a + b;
        if (operator == '-') return a - b;
        if (operator == '×') return a * b;
        assertEquals("inexact division " + a + " ÷ " + b, 0, a % b);
        return a / b;
    }
}
