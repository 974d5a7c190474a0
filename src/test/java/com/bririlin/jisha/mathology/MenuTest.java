/*
 * Robolectric tests of the menu, Main2Activity. They check the values it loads on start, the
 * difficulty steps, saving on stop and the screens it opens. They also cover the rate, share,
 * video, settings, sign-in, leaderboard and achievement icons. Every launch goes through
 * Taps.launchMenu, which asserts that a signed-out menu asks for sign-in, and most tests seed the
 * stored values through save before the launch. Results are read from view texts, toasts, the
 * latest dialog and the next started intent.
 */
package com.bririlin.jisha.mathology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.Switch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Set by each test; openSettings and signedInScreen work on it.
     */
    private Main2Activity menu;

    @Before
    public void setUp() throws Exception {
        Taps.reset();
    }

    /**
     * Writes into the preferences file the menu reads on start; commit writes at once, so a launch
     * right after sees the value.
     */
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
        // NOVICE comes from Taps.reset, not from storage.
        assertEquals("NOVICE", Taps.text(menu, R.id.buttonDifficulty));
    }

    @Test
    public void difficultyStepsBetweenBothEnds() {
        save("HIGHEST_SCORE_NOVICE", 1);
        save("HIGHEST_SCORE_EXPERT", 2);
        save("HIGHEST_SCORE_LEGEND", 3);
        menu = Taps.launchMenu().get();
        // Three Next steps reach LEGEND and try once more; three Previous steps return to NOVICE
        // and try once more, so each end is checked to stay put.
        int[] steps = {R.id.buttonNext, R.id.buttonNext, R.id.buttonNext, R.id.buttonPrevious,
                R.id.buttonPrevious, R.id.buttonPrevious};
        // Each entry is the label, the stored best of that level and GameInfo.NUMBER_RANGE, which
        // goes 10, 20, 30 across the levels.
        String[] shown = {"EXPERT 2 20", "LEGEND 3 30", "LEGEND 3 30", "EXPERT 2 20", "NOVICE 1 10",
                "NOVICE 1 10"};
        for (int i = 0; i < steps.length; i++) {
            Taps.click(menu, steps[i]);
            assertEquals(shown[i], Taps.text(menu, R.id.buttonDifficulty) + " "
                    + Taps.text(menu, R.id.textView3).replace("BEST SCORE ", "") + " " + GameInfo.NUMBER_RANGE);
        }
    }

    @Test
    public void stopSavesWhatTheNextStartReads() {
        ActivityController<Main2Activity> first = Taps.launchMenu();
        // Set after the launch has loaded, so only the stop can put these values into storage.
        GameInfo.TOTAL_COIN = 40;
        GameInfo.XPERIENCE = 50;
        GameInfo.HIGHEST_SCORE_LEGEND = 60;
        GameInfo.TOTAL_SCORE = 70;
        GameInfo.BOMB_COUNT = 2;
        GameInfo.DONT_SHOW_PRACTICE_DIALOG = 2;
        first.pause().stop();
        // Zeroed so the second launch proves it reads them back rather than keeping the statics.
        GameInfo.TOTAL_COIN = GameInfo.XPERIENCE = GameInfo.HIGHEST_SCORE_LEGEND = GameInfo.TOTAL_SCORE = 0;
        GameInfo.BOMB_COUNT = 0;
        ActivityController<Main2Activity> second = Taps.launchMenu();
        // DONT_SHOW_PRACTICE_DIALOG was 2 at the stop and was not zeroed, yet the next start must
        // leave it 0; the round below with 3 must give 3.
        assertEquals("40 50 60 70 2 0", GameInfo.TOTAL_COIN + " " + GameInfo.XPERIENCE + " "
                + GameInfo.HIGHEST_SCORE_LEGEND + " " + GameInfo.TOTAL_SCORE + " " + GameInfo.BOMB_COUNT
                + " " + GameInfo.DONT_SHOW_PRACTICE_DIALOG);
        assertEquals("40", Taps.text(second.get(), R.id.diamondEarnedTextView));

        GameInfo.DONT_SHOW_PRACTICE_DIALOG = 3;
        second.pause().stop();
        GameInfo.DONT_SHOW_PRACTICE_DIALOG = 0;
        Taps.launchMenu();
        assertEquals(3, GameInfo.DONT_SHOW_PRACTICE_DIALOG);
    }

    @Test
    public void newGameAndTrainingOpenTheirScreens() {
        menu = Taps.launchMenu().get();
        Taps.click(menu, R.id.button_new_game);
        // getNextStartedActivity takes the intent off the list, so the second check sees only the
        // training screen.
        assertEquals(MainActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        Taps.click(menu, R.id.training);
        assertEquals(TrainingActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateYesOpensTheStoreAndNoCloses() {
        menu = Taps.launchMenu().get();
        Taps.click(menu, R.id.imageViewRate);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.buttonRate).performClick();
        assertFalse(dialog.isShowing());
        // The rate button closes the dialog and first opens the store scheme.
        assertEquals(Uri.parse("market://details?id=com.bririlin.jisha.mathology"),
                shadowOf(menu).getNextStartedActivity().getData());

        // With no store app, the web page opens instead.
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.bririlin.jisha.mathology");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Registers a browser for the web page only; checkActivities(true) makes a start with no
        // matching activity throw, so the store intent fails and the menu opens the web page
        // instead.
        shadowOf(menu.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Taps.click(menu, R.id.imageViewRate);
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonRate).performClick();
        assertEquals(web, shadowOf(menu).getNextStartedActivity().getData());

        Taps.click(menu, R.id.imageViewRate);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.buttonNo).performClick();
        assertFalse(dialog.isShowing());
        // The No button closes the dialog and starts nothing.
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void shareOffersTheStoreLink() {
        menu = Taps.launchMenu().get();
        Taps.click(menu, R.id.imageViewShare);
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real share as its EXTRA_INTENT, a plain text message with the
        // store link.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.bririlin.jisha.mathology",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void videoForCoinsLoadsThenRewards() {
        save("TOTAL_COIN", 10);
        menu = Taps.launchMenu().get();
        Taps.click(menu, R.id.imageViewVideo);
        // Before the main looper has run, no video has loaded, so the tap gives only a toast.
        assertEquals("  Video not loaded yet!  ", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // Lets the pending load finish on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        Taps.click(menu, R.id.imageViewVideo);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.buttonRate).performClick();
        // The reward adds 25 to the 10 stored, giving 35.
        assertEquals(35, GameInfo.TOTAL_COIN);
        assertEquals("35", Taps.text(menu, R.id.diamondEarnedTextView));

        // Its close loaded the next video.
        shadowOf(Looper.getMainLooper()).idle();
        Taps.click(menu, R.id.imageViewVideo);
        assertTrue(ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
        // Only the first toast ever showed, so the second tap found a video loaded.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /**
     * Opens the settings dialog and returns its keypad and sound switches, in that order.
     */
    private Switch[] openSettings() {
        Taps.click(menu, R.id.imageViewSettings);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return new Switch[] {dialog.findViewById(R.id.switchKeypad), dialog.findViewById(R.id.switchSoundEffect)};
    }

    @Test
    public void settingsToggleAndSurviveARestart() {
        ActivityController<Main2Activity> first = Taps.launchMenu();
        menu = first.get();
        Switch[] switches = openSettings();
        assertTrue(switches[0].isChecked() && switches[1].isChecked());
        switches[0].performClick();
        switches[1].performClick();
        // Each click flips its flag; the sound switch is clicked twice more below and ends on.
        assertFalse(GameInfo.STANDARD_KEYPAD || GameInfo.SOUND_EFFECT);
        switches[1].performClick();
        assertTrue(GameInfo.SOUND_EFFECT);

        first.pause().stop();
        // Reset to true so that reading false after the relaunch proves the keypad setting was
        // stored.
        GameInfo.STANDARD_KEYPAD = GameInfo.SOUND_EFFECT = true;
        menu = Taps.launchMenu().get();
        switches = openSettings();
        assertEquals("false true", switches[0].isChecked() + " " + switches[1].isChecked());
    }

    private void signIn(Activity activity, Intent data) {
        // Delivers a sign-in result to the menu, as if the sign-in screen had returned OK with
        // this data.
        shadowOf(activity).receiveResult(new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN"),
                Activity.RESULT_OK, data);
    }

    @Test
    public void signInResultFailsShowsNothingOrSignsIn() {
        menu = Taps.launchMenu().get();
        signIn(menu, new Intent());
        // An empty result fails with a toast; a null result adds no toast, as the count of 1
        // shows.
        assertEquals("    Can't SignIn!     ", ShadowToast.getTextOfLatestToast());
        signIn(menu, null);
        assertEquals(1, ShadowToast.shownToastCount());

        // An account in the result signs in with no toast, and the leaderboard icon then opens the
        // leaderboards rather than sign-in.
        signIn(menu, new Intent().putExtra("googleSignInAccount", "player@example.com"));
        assertEquals(1, ShadowToast.shownToastCount());
        Taps.click(menu, R.id.imageViewLeaderboard);
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", shadowOf(menu).getNextStartedActivity().getAction());
    }

    private Intent signedInScreen(int icon) {
        // Bests of 100, 499 and 10000, read on launch and used by the leaderboard and achievement
        // tests.
        save("HIGHEST_SCORE_NOVICE", 100);
        save("HIGHEST_SCORE_EXPERT", 499);
        save("HIGHEST_SCORE_LEGEND", 10000);
        ActivityController<Main2Activity> controller = Taps.launchMenu();
        menu = controller.get();
        signIn(menu, new Intent().putExtra("googleSignInAccount", "player@example.com"));
        // Pauses and resumes the signed-in menu once before the icon tap; the helper returns the
        // intent that tap starts.
        controller.pause().resume();
        Taps.click(menu, icon);
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void leaderboardsGetTheBestScoresOrAskForSignIn() throws Exception {
        Intent leaderboards = signedInScreen(R.id.imageViewLeaderboard);
        // -1 is the default, so a score that was not sent would show as -1.
        assertEquals("100 499 10000", leaderboards.getLongExtra("leaderboard_novice", -1) + " "
                + leaderboards.getLongExtra("leaderboard_expert", -1) + " "
                + leaderboards.getLongExtra("leaderboard_legend", -1));

        // Clears the account, so the next menu is signed out again.
        Taps.reset();
        menu = Taps.launchMenu().get();
        Taps.click(menu, R.id.imageViewLeaderboard);
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", shadowOf(menu).getNextStartedActivity().getAction());
    }

    @Test
    public void achievementsUnlockPastTheirThresholdsOrDoNothing() throws Exception {
        Intent achievements = signedInScreen(R.id.imageViewAchievement);
        // Sorted so the order of unlocking does not matter: 100 unlocks the NOVICE one, 10000
        // unlocks both LEGEND ones and 499 unlocks none.
        assertEquals("[achievement_legend_1000, achievement_legend_10000, achievement_novice_100]",
                achievements.getStringArrayListExtra("unlocked").stream().sorted().toList().toString());

        Taps.reset();
        menu = Taps.launchMenu().get();
        Taps.click(menu, R.id.imageViewAchievement);
        // Signed out, the achievement icon starts nothing at all.
        assertNull(shadowOf(menu).getNextStartedActivity());
    }
}
