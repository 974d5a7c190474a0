/*
 * Runs the main menu. On creation it loads saved progress from this activity's private preferences
 * into GameInfo's static fields, refreshes the labels, and sets up a banner ad and a rewarded
 * video ad. The difficulty picker, the settings switches and the rewarded video all change those
 * GameInfo fields, and onStop writes them back, so whatever changed before that stop is what
 * survives a restart. When a Google account is signed in, each resume pushes the three best scores
 * to leaderboards and unlocks score achievements. The rate, settings and video dialogs are rebuilt
 * on each request, and closing them reapplies the full-screen flags.
 */
package com.bririlin.jisha.mathology;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.OnSuccessListener;

public class Main2Activity extends AppCompatActivity implements RewardedVideoAdListener {

    /**
     * Request codes for the achievements and leaderboards screens started with
     * startActivityForResult; onActivityResult checks only RC_SIGN_IN, so these results just reach
     * the superclass.
     */
    private final static int RC_ACHIEVEMENT_UI = 9003;
    private final static int RC_LEADERBOARD_UI = 9004;
    public static GoogleApiClient apiClient = null;
    private AdView mAdView;
    private RewardedVideoAd mRewardedVideoAd;
    private Button newGame;
    private Button quit;
    private RadioGroup radioGroup = null;
    private Button training = null;
    /**
     * Best score of the currently chosen difficulty, set by upDateMainUI and onRadioButtonClicked
     * and then shown in the BEST SCORE label.
     */
    private int highestScore = 0;
    private GoogleSignInClient mGoogleSignInClient = null;
    private SharedPreferences sharedPref = null;
    private Dialog reviewDialog = null;
    private Dialog watchVideoDialog = null;
    private Dialog settingsDialog = null;
    /**
     * Request code matched in onActivityResult to recognise the result of startSignInIntent.
     */
    private int RC_SIGN_IN = 1;
    private boolean isRewarded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so these flags come ahead of
        // the layout inflation below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        // Starts the Google sign-in screen only when no account is remembered. The result comes
        // back later through onActivityResult, so the rest of onCreate runs without waiting for
        // it.
        if (!isSignedIn()) {
            startSignInIntent();
        }

        setContentView(R.layout.activity_main2);


        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");

        radioGroup = findViewById(R.id.radio_group);
        newGame = findViewById(R.id.button_new_game);

        // getPreferences gives a file private to this activity and named after its class, so
        // renaming the class would start from defaults; onStop writes to the same object. Each
        // missing key falls back to the default shown, so a first launch starts with zero scores,
        // coins and power-ups and both switches on.
        sharedPref = getPreferences(MODE_PRIVATE);
        GameInfo.HIGHEST_SCORE_NOVICE = sharedPref.getInt("HIGHEST_SCORE_NOVICE", 0);
        GameInfo.HIGHEST_SCORE_EXPERT = sharedPref.getInt("HIGHEST_SCORE_EXPERT", 0);
        GameInfo.HIGHEST_SCORE_LEGEND = sharedPref.getInt("HIGHEST_SCORE_LEGEND", 0);
        GameInfo.TOTAL_SCORE = sharedPref.getInt("TOTAL_SCORE", 0);
        GameInfo.TOTAL_COIN = sharedPref.getInt("TOTAL_COIN", 0);
        GameInfo.XPERIENCE = sharedPref.getInt("XPERIENCE", 0);
        GameInfo.REWIND_COUNT = sharedPref.getInt("REWIND_COUNT", 0);
        GameInfo.SLOW_DOWN_SPEED_COUNT = sharedPref.getInt("SLOW_DOWN_SPEED_COUNT", 0);
        GameInfo.SOLVE_COUNT = sharedPref.getInt("SOLVE_COUNT", 0);
        GameInfo.BOMB_COUNT = sharedPref.getInt("BOMB_COUNT", 0);
        GameInfo.DONT_SHOW_PRACTICE_DIALOG = sharedPref.getInt("DONT_SHOW_PRACTICE_DIALOG", 0);
        GameInfo.SOUND_EFFECT = sharedPref.getBoolean("SOUND_EFFECT", true);
        GameInfo.STANDARD_KEYPAD = sharedPref.getBoolean("STANDARD_KEYPAD", true);


        // upDateMainUI just below rewrites this label as BEST SCORE with the value for the current
        // difficulty.
        TextView bestScoreTextView = findViewById(R.id.textView3);
        bestScoreTextView.setText("HIGHEST SCORE " + GameInfo.HIGHEST_SCORE_NOVICE);

        upDateMainUI();

        // Must run before any tap on the video button, since it creates mRewardedVideoAd, which
        // showWatchAvideoDialog reads.
        initializeAdMob();
    }


    /**
     * Treats any remembered Google account as signed in; it does not look at which scopes that
     * account granted.
     */
    @SuppressLint("RestrictedApi")
    private boolean isSignedIn() {
        return GoogleSignIn.getLastSignedInAccount(this) != null;
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    /**
     * Refreshes the coin and XP counters and picks the best score for GameInfo.GAME_DIFFICULTY.
     * The final else covers LEGEND and any other value, so any difficulty other than NOVICE or
     * EXPERT shows as LEGEND. It sets LEVEL but not NUMBER_RANGE, which only onRadioButtonClicked
     * changes.
     */
    private void upDateMainUI() {
        TextView diamondEarnedTextView = findViewById(R.id.diamondEarnedTextView);
        // Concatenating with an empty string turns the int into text; passing an int straight to
        // setText would be taken as a string resource id.
        diamondEarnedTextView.setText("" + GameInfo.TOTAL_COIN);

        TextView xpEarnedTextView = findViewById(R.id.xpEarnedTextView);
        xpEarnedTextView.setText("" + GameInfo.XPERIENCE);

        if (GameInfo.GAME_DIFFICULTY == GameInfo.DIFFICULTY.NOVICE) {
            Button buttonDifficulty = findViewById(R.id.buttonDifficulty);
            buttonDifficulty.setText("NOVICE");
            highestScore = GameInfo.HIGHEST_SCORE_NOVICE;
            GameInfo.LEVEL = "NOVICE";
        } else if (GameInfo.GAME_DIFFICULTY == GameInfo.DIFFICULTY.EXPERT) {
            Button buttonDifficulty = findViewById(R.id.buttonDifficulty);
            buttonDifficulty.setText("EXPERT");
            highestScore = GameInfo.HIGHEST_SCORE_EXPERT;
            GameInfo.LEVEL = "EXPERT";
        } else {
            Button buttonDifficulty = findViewById(R.id.buttonDifficulty);
            buttonDifficulty.setText("LEGEND");
            highestScore = GameInfo.HIGHEST_SCORE_LEGEND;
            GameInfo.LEVEL = "LEGEND";
        }

        TextView bestScoreTextView = findViewById(R.id.textView3);
        bestScoreTextView.setText("BEST SCORE " + highestScore);
    }

    /**
     * Branches on the clicked view id; ids outside the three cases do nothing.
     */
    public void shareRateInfo(View view) {
        switch (view.getId()) {
            case R.id.imageViewRate:
                // A new dialog is built on every tap and stored in reviewDialog before show, so
                // the field refers to the dialog now on screen.
                createCustomDialog();
                reviewDialog.show();
                break;

            case R.id.imageViewSettings:
                createCustomDialogSettings();
                settingsDialog.show();
                break;

            case R.id.imageViewShare:
                try {
                    // Shares the store link as plain text through the system chooser, which lists
                    // apps that accept ACTION_SEND.
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, "Mathology");
                    String appLink = "https://play.google.com/store/apps/details?id=com.bririlin.jisha.mathology";
                    i.putExtra(Intent.EXTRA_TEXT, appLink);
                    startActivity(Intent.createChooser(i, "Share Mathology . . ."));
                } catch (Exception e) {
                }

        }
    }

    /**
     * Opens the store listing through the market: scheme. NO_HISTORY keeps the store off the back
     * stack, and NEW_DOCUMENT with MULTIPLE_TASK opens it in its own task, so going back lands on
     * this menu.
     */
    public void rateApp() {
        Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // no market app installed, fall back to the web store page
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName())));
        }
    }

    /**
     * Hides the navigation bar. On API 12 to 18 only the plain hide flag is set, and the system
     * clears it on the next touch. From API 19, immersive sticky keeps the bar hidden and shows it
     * only briefly after a swipe. API 11 and lower get no change.
     */
    public void FullScreenCall() {
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    private void googleSignIn() {
        apiClient = new GoogleApiClient.Builder(this)
                .addApi(Games.API)
                .addScope(Games.SCOPE_GAMES)
                .enableAutoManage(this, new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                        Log.e("SIGN_IN_FAILED", "Could not connect to Play games services");
                        finish();
                    }
                }).build();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Launches the default Play Games sign-in screen; the outcome is delivered to onActivityResult
     * under RC_SIGN_IN.
     */
    private void startSignInIntent() {
        GoogleSignInClient signInClient = GoogleSignIn.getClient(this,
                GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        Intent intent = signInClient.getSignInIntent();
        startActivityForResult(intent, RC_SIGN_IN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the sign-in result is handled. A null result is ignored. A success needs no further
        // step, because GoogleSignIn remembers the account for later isSignedIn checks. A failure
        // shows a toast.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result != null) {
                if (result.isSuccess()) {
                    GoogleSignInAccount signInAccount = result.getSignInAccount();
                } else {
                    GameInfo.custom_toast(this, "    Can't SignIn!     ");
                }
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus)
            FullScreenCall();
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void onResume() {
        super.onResume();
        FullScreenCall();

        upDateMainUI();

        // When signed in, each resume submits all three best scores whether or not they changed;
        // nothing is submitted while signed out.
        if (isSignedIn()) {
            Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this))
                    .submitScore(getString(R.string.NOVICE), GameInfo.HIGHEST_SCORE_NOVICE);
            Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this))
                    .submitScore(getString(R.string.EXPERT), GameInfo.HIGHEST_SCORE_EXPERT);
            Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this))
                    .submitScore(getString(R.string.LEGEND), GameInfo.HIGHEST_SCORE_LEGEND);
        }

        // Called even when signed out, because unlockAchievements checks sign-in itself.
        unlockAchievements();

    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Saves the GameInfo fields loaded in onCreate back under the same keys, so the next
        // onCreate reads them; commit writes synchronously before returning.
        super.onStop();

        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("HIGHEST_SCORE_NOVICE", GameInfo.HIGHEST_SCORE_NOVICE);
        editor.putInt("HIGHEST_SCORE_EXPERT", GameInfo.HIGHEST_SCORE_EXPERT);
        editor.putInt("HIGHEST_SCORE_LEGEND", GameInfo.HIGHEST_SCORE_LEGEND);
        editor.putInt("TOTAL_SCORE", GameInfo.TOTAL_SCORE);
        editor.putInt("TOTAL_COIN", GameInfo.TOTAL_COIN);
        editor.putInt("XPERIENCE", GameInfo.XPERIENCE);
        editor.putInt("REWIND_COUNT", GameInfo.REWIND_COUNT);
        editor.putInt("SLOW_DOWN_SPEED_COUNT", GameInfo.SLOW_DOWN_SPEED_COUNT);
        editor.putInt("SOLVE_COUNT", GameInfo.SOLVE_COUNT);
        editor.putInt("BOMB_COUNT", GameInfo.BOMB_COUNT);
        editor.putBoolean("SOUND_EFFECT", GameInfo.SOUND_EFFECT);
        editor.putBoolean("STANDARD_KEYPAD", GameInfo.STANDARD_KEYPAD);

        // DONT_SHOW_PRACTICE_DIALOG is saved only when it equals 3. For example, a value of 1 at
        // stop is dropped, and the next launch reads whatever was stored before, or 0 if nothing
        // was.
        if (GameInfo.DONT_SHOW_PRACTICE_DIALOG == 3) {
            editor.putInt("DONT_SHOW_PRACTICE_DIALOG", GameInfo.DONT_SHOW_PRACTICE_DIALOG);
        }
        editor.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Fetches the achievements screen intent asynchronously and starts it only on success; a
     * failed fetch shows nothing. The caller checks sign-in first.
     */
    private void showAchievements() {

        Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(this))
                .getAchievementsIntent()
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        startActivityForResult(intent, RC_ACHIEVEMENT_UI);
                    }
                });
    }

    @SuppressLint("RestrictedApi")
    private void showLeaderboard() {
        Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this))
                .getAllLeaderboardsIntent()
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        startActivityForResult(intent, RC_LEADERBOARD_UI);
                    }
                });
    }

    /**
     * Thresholds per difficulty are 100 and 1000 for NOVICE, 500 and 5000 for EXPERT, and 1000 and
     * 10000 for LEGEND. The checks are independent, so a NOVICE best of 1200 unlocks both
     * NOVICE_100 and NOVICE_1000. Because this runs on every resume, unlocks for thresholds
     * already reached are sent again each time.
     */
    private void unlockAchievements() {
        if (isSignedIn()) {
            if (GameInfo.HIGHEST_SCORE_NOVICE >= 100)
                Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(this)).unlock(getString(R.string.NOVICE_100));
            if (GameInfo.HIGHEST_SCORE_EXPERT >= 500)
                Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(this)).unlock(getString(R.string.EXPERT_500));
            if (GameInfo.HIGHEST_SCORE_LEGEND >= 1000)
                Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(this)).unlock(getString(R.string.LEGEND_1000));
            if (GameInfo.HIGHEST_SCORE_NOVICE >= 1000)
                Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(this)).unlock(getString(R.string.NOVICE_1000));
            if (GameInfo.HIGHEST_SCORE_EXPERT >= 5000)
                Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(this)).unlock(getString(R.string.EXPERT_5000));
            if (GameInfo.HIGHEST_SCORE_LEGEND >= 10000)
                Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(this)).unlock(getString(R.string.LEGEND_10000));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Starts the game or training activity by the clicked view id. This menu stays on the back
     * stack, so returning runs onResume here and refreshes the labels.
     */
    public void onMenuButtonClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.button_new_game:
                intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                break;


            case R.id.training:
                intent = new Intent(this, TrainingActivity.class);
                startActivity(intent);
                break;


        }

    }

    /**
     * When signed out this starts the sign-in screen instead, so a second tap after signing in
     * opens the leaderboards.
     */
    public void showLeaderboard(View view) {
        if (isSignedIn())
            showLeaderboard();
        else startSignInIntent();
    }

    /**
     * Does nothing while signed out, unlike the leaderboard button.
     */
    public void showAchievement(View view) {
        if (isSignedIn())
            showAchievements();
    }

    /**
     * Builds a fresh settings dialog each time. The thumb tint is set from the current GameInfo
     * values, then setChecked is called, and the change listeners are attached last so these
     * initial setChecked calls do not run them.
     */
    public void createCustomDialogSettings() {
        settingsDialog = new Dialog(this);
        settingsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside are ignored, so the Back key is what cancels this dialog, which fires
        // onCancel and restores full screen.
        settingsDialog.setCanceledOnTouchOutside(false);
        settingsDialog.setContentView(R.layout.settings_dialog);

        if (GameInfo.STANDARD_KEYPAD) {
            ((Switch) settingsDialog.findViewById(R.id.switchKeypad)).getThumbDrawable()
                    .setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        } else {
            ((Switch) settingsDialog.findViewById(R.id.switchKeypad)).getThumbDrawable()
                    .setColorFilter(getResources().getColor(R.color.colorWhite), PorterDuff.Mode.MULTIPLY);
        }

        if (GameInfo.SOUND_EFFECT) {
            ((Switch) settingsDialog.findViewById(R.id.switchSoundEffect)).getThumbDrawable()
                    .setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        } else {
            ((Switch) settingsDialog.findViewById(R.id.switchSoundEffect)).getThumbDrawable()
                    .setColorFilter(getResources().getColor(R.color.colorWhite), PorterDuff.Mode.MULTIPLY);
        }

        ((Switch) settingsDialog.findViewById(R.id.switchSoundEffect)).setChecked(GameInfo.SOUND_EFFECT);
        ((Switch) settingsDialog.findViewById(R.id.switchKeypad)).setChecked(GameInfo.STANDARD_KEYPAD);

        settingsDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                FullScreenCall();
            }
        });

        ((Switch) settingsDialog.findViewById(R.id.switchKeypad)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The primary colour marks the on state and white the off state, matching the
                // initial tint set above.
                if (isChecked) {
                    ((Switch) settingsDialog.findViewById(R.id.switchKeypad)).getThumbDrawable()
                            .setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                } else {
                    ((Switch) settingsDialog.findViewById(R.id.switchKeypad)).getThumbDrawable()
                            .setColorFilter(getResources().getColor(R.color.colorWhite), PorterDuff.Mode.MULTIPLY);
                }
                // Writes straight into GameInfo; the value reaches storage only when onStop runs.
                GameInfo.STANDARD_KEYPAD = isChecked;
            }
        });

        ((Switch) settingsDialog.findViewById(R.id.switchSoundEffect)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ((Switch) settingsDialog.findViewById(R.id.switchSoundEffect)).getThumbDrawable()
                            .setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                } else {
                    ((Switch) settingsDialog.findViewById(R.id.switchSoundEffect)).getThumbDrawable()
                            .setColorFilter(getResources().getColor(R.color.colorWhite), PorterDuff.Mode.MULTIPLY);
                }
                // Same as the keypad switch: takes effect at once in GameInfo and is saved at the
                // next onStop.
                GameInfo.SOUND_EFFECT = isChecked;
            }
        });
    }

    /**
     * Builds the rate prompt. Rate closes it and opens the store through rateApp; No closes it and
     * restores full screen. Calling dismiss does not fire the cancel listener, so No calls
     * FullScreenCall itself.
     */
    public void createCustomDialog() {
        reviewDialog = new Dialog(this);
        reviewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        reviewDialog.setCanceledOnTouchOutside(false);
        reviewDialog.setContentView(R.layout.rate_dialog);

        reviewDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                FullScreenCall();
            }
        });

        Button yesButton = reviewDialog.findViewById(R.id.buttonRate);
        Button noButton = reviewDialog.findViewById(R.id.buttonNo);

        yesButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reviewDialog.dismiss();
                rateApp();
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reviewDialog.dismiss();
                FullScreenCall();
            }
        });

    }

    /**
     * Offers the video only once the ad has loaded. Otherwise it starts a load and shows a toast;
     * the load is asynchronous, so a later tap finds the video ready.
     */
    public void showWatchAvideoDialog(View view) {
        //check if video loaded
        if (mRewardedVideoAd.isLoaded()) {
            createWatchVideoDialog();
            watchVideoDialog.show();
        } else {
            loadRewardedVideoAd();
            GameInfo.custom_toast(this, "  Video not loaded yet!  ");
        }
    }

    /**
     * Reuses the buttonRate and buttonNo ids inside the watch_video_dialog layout. Yes dismisses
     * the dialog and plays the loaded ad, and the reward then arrives through onRewarded.
     */
    public void createWatchVideoDialog() {
        watchVideoDialog = new Dialog(this);
        watchVideoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        watchVideoDialog.setCanceledOnTouchOutside(false);
        watchVideoDialog.setContentView(R.layout.watch_video_dialog);

        watchVideoDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                FullScreenCall();
            }
        });

        Button yesButton = watchVideoDialog.findViewById(R.id.buttonRate);
        Button noButton = watchVideoDialog.findViewById(R.id.buttonNo);

        yesButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                watchVideoDialog.dismiss();
                mRewardedVideoAd.show();
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                watchVideoDialog.dismiss();
                FullScreenCall();
            }
        });

    }

    /**
     * Steps the difficulty by one level. Next moves NOVICE to EXPERT and EXPERT to LEGEND;
     * Previous goes back. NUMBER_RANGE becomes 10, 20 or 30 for the new level. Next on LEGEND and
     * Previous on NOVICE change nothing, though the label below is still rewritten with the same
     * score.
     */
    public void onRadioButtonClicked(View view) throws InterruptedException {
        switch (view.getId()) {
            case R.id.buttonNext:
                if (GameInfo.GAME_DIFFICULTY == GameInfo.DIFFICULTY.NOVICE) {
                    GameInfo.GAME_DIFFICULTY = GameInfo.DIFFICULTY.EXPERT;
                    Button buttonDifficulty = findViewById(R.id.buttonDifficulty);
                    buttonDifficulty.setText("EXPERT");
                    highestScore = GameInfo.HIGHEST_SCORE_EXPERT;
                    GameInfo.NUMBER_RANGE = 20;
                    GameInfo.LEVEL = "EXPERT";

                } else if (GameInfo.GAME_DIFFICULTY == GameInfo.DIFFICULTY.EXPERT) {
                    GameInfo.GAME_DIFFICULTY = GameInfo.DIFFICULTY.LEGEND;
                    Button buttonDifficulty = findViewById(R.id.buttonDifficulty);
                    buttonDifficulty.setText("LEGEND");
                    highestScore = GameInfo.HIGHEST_SCORE_LEGEND;
                    GameInfo.NUMBER_RANGE = 30;
                    GameInfo.LEVEL = "LEGEND";
                }
                break;

            case R.id.buttonPrevious:
                if (GameInfo.GAME_DIFFICULTY == GameInfo.DIFFICULTY.EXPERT) {
                    GameInfo.GAME_DIFFICULTY = GameInfo.DIFFICULTY.NOVICE;
                    Button buttonDifficulty = findViewById(R.id.buttonDifficulty);
                    buttonDifficulty.setText("NOVICE");
                    highestScore = GameInfo.HIGHEST_SCORE_NOVICE;
                    GameInfo.NUMBER_RANGE = 10;
                    GameInfo.LEVEL = "NOVICE";
                } else if (GameInfo.GAME_DIFFICULTY == GameInfo.DIFFICULTY.LEGEND) {
                    GameInfo.GAME_DIFFICULTY = GameInfo.DIFFICULTY.EXPERT;
                    Button buttonDifficulty = findViewById(R.id.buttonDifficulty);
                    buttonDifficulty.setText("EXPERT");
                    highestScore = GameInfo.HIGHEST_SCORE_EXPERT;
                    GameInfo.NUMBER_RANGE = 20;
                    GameInfo.LEVEL = "EXPERT";
                }
                break;


        }

        TextView bestScoreTextView = findViewById(R.id.textView3);
        bestScoreTextView.setText("BEST SCORE " + highestScore);
    }

    /**
     * Loads the banner once with a test-device request and gets the rewarded video instance with
     * this activity as its listener; no video is requested here.
     */
    private void initializeAdMob() {
        //initialize & load banner ad
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        mAdView.loadAd(adRequest);

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
    }

    /**
     * Requests a rewarded video for the given ad unit; the outcome is reported through the
     * listener callbacks below.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",
                new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    /**
     * Starts loading the next video as soon as one closes, so the video button can be used again
     * later.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        loadRewardedVideoAd();
    }

    /**
     * Each reward adds 25 coins to GameInfo.TOTAL_COIN and refreshes the counters, so 100 coins
     * become 125; the coins are saved at the next onStop.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        isRewarded = true;
        GameInfo.TOTAL_COIN += 25;
        upDateMainUI();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }
}
