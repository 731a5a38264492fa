/*
 * Hosts the game. onCreate inflates the layout, builds the engine app, gives it a GameDirector,
 * adds the engine's main view and builds a Play Games client. The lifecycle methods share state:
 * onResume restarts music from the screen name GameDirector saved and onPause stops it. onStart
 * connects the client unless the stored GPCancelado flag is set, and onStop disconnects it. Three
 * flags make sure a failed connection starts at most one sign-in resolution at a time, and its
 * result comes back in onActivityResult. Once connected, progress is pushed as achievement steps
 * and leaderboard scores.
 */
package com.seltanor.bubblepopper.Actividades;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.HarokoEngine.GraphUtil.HUiScreen;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameUtils;
import com.seltanor.bubblepopper.R;
import com.seltanor.bubblepopper.Screens.BubbleGameManagerScreen;
import com.seltanor.bubblepopper.Screens.JuegoAPP;
import com.seltanor.bubblepopper.world.Nivel;
import com.seltanor.bubblepopper.world.SelectorWorldInfo;

public class MainActivity extends AppCompatActivity
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    private LinearLayout contenedorjuego;
    /**
     * Static, so it is shared by every instance; each onCreate replaces it.
     */
    private static JuegoAPP app;
    private BubbleGameManagerScreen refJuego;
    private AlertDialog.Builder builder;
    private AlertDialog.Builder builderconfirmar;
    private GDPR20 gdpr;
    private Toast tostada;

    private Menu menu;
    private GoogleApiClient mGoogleApiClient;
    /**
     * True while a sign-in resolution is running. It blocks further resolutions until
     * onActivityResult, or a resolve that did not start, clears it.
     */
    private boolean mResolvingConnectionFailure = false;
    /**
     * Allows one automatic resolution per activity instance. It is cleared on the first handled
     * failure and never set again.
     */
    private boolean mAutoStartSignInflow = true;
    /**
     * Set by a sign-in click so that a later failure is still resolved after the automatic attempt
     * is spent.
     */
    private boolean mSignInClicked = false;
    /**
     * Request code that onActivityResult matches to recognise the sign-in resolution.
     */
    private static int RC_SIGN_IN = 9001;
    private int REQUEST_ACHIEVEENTS = 4567;
    private int REQUEST_LEADERBOARDS = 6567;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.main);
        gdpr = new GDPR20(this);
        gdpr.setBannerID("YOUR_BANNER_AD_UNIT_ID");
        gdpr.setIntersticialID("YOUR_INTERSTITIAL_AD_UNIT_ID");
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        contenedorjuego = findViewById(R.id.juego);
        app = new JuegoAPP(this);
        // GameDirector reads the engine view as the container's first child, so this must be the
        // first view added to it.
        app.registerCallback(new GameDirector(this, contenedorjuego));
        contenedorjuego.addView(app.getMainView());
        // The client is only built here; the connection starts in onStart.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Games.API).addScope(Games.SCOPE_GAMES)
                .build();
        // One Toast is reused by showTostada, which replaces its text on each call.
        tostada = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        tostada.setGravity(Gravity.TOP, 0, 0);
        tostada.setDuration(Toast.LENGTH_SHORT);
    }

    public GDPR20 getGdpr() {
        return gdpr;
    }

    /**
     * Takes a string resource ID. showAchievements and showLeaderBoards post it through
     * runOnUiThread so it runs on the UI thread.
     */
    public void showTostada(int id) {
        tostada.setText(id);
        tostada.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Kept for resuelveItemsMenu, which cannot work before this assignment.
        this.menu = menu;
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            abrePreferencias();
        } else if (id == R.id.action_sign) {
            if (mGoogleApiClient != null) {
                // Passes 1 (sign-out dialog) when connected and 0 (sign-in dialog) otherwise.
                gPlayDialog(mGoogleApiClient.isConnected() ? 1 : 0);
            }
        } else if (id == R.id.action_leaderboards) {
            showLeaderBoards();
        } else if (id == R.id.action_achievements) {
            showAchievements();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Auto-connect stays off once the user cancels sign-in or signs out. The flag is cleared by
        // a sign-in click or a successful sign-in in onActivityResult.
        if (!BubbleApplication.prefs.getBoolean("GPCancelado", false)) {
            mGoogleApiClient.connect();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        // Only errors the user can fix, such as a missing or outdated Play services install, get
        // the platform's error dialog; other errors are ignored.
        if (resultCode != ConnectionResult.SUCCESS && apiAvailability.isUserResolvableError(resultCode)) {
            apiAvailability.getErrorDialog(this, resultCode, 0).show();
        }
        // SCR holds the name of the last screen that finished fading in, or an empty string before
        // any has.
        BubbleApplication.startMusicaorNot(BubbleApplication.prefs.getString("SCR", ""));
        if (gdpr != null) {
            gdpr.googleFlow(false);
            gdpr.resume();
        }

    }

    public void abrePreferencias() {
        Intent i = new Intent(this, PrefsActivity.class);
        startActivity(i);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both music tracks stop whenever the activity leaves the foreground; onResume restarts
        // the right one from the saved screen name.
        BubbleApplication.stopFondo();
        BubbleApplication.stopJuego();
        gdpr.pause();
    }


    @Override
    public void onStop() {
        super.onStop();
        // Paired with onStart, which reconnects unless the user opted out.
        mGoogleApiClient.disconnect();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        gdpr.destroy();
    }

    /**
     * Asks the player to confirm leaving. It can be called off the UI thread because the dialog is
     * built and shown through runOnUiThread. screen must be a BubbleGameManagerScreen, since Yes
     * casts it and calls its AndroidDialogPositiveButtonAction. No only closes the dialog, and the
     * dialog cannot be cancelled any other way.
     */
    public void salirDialog(final HUiScreen screen) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                builder.setTitle(R.string.salir_dialogo)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                ((BubbleGameManagerScreen) screen).AndroidDialogPositiveButtonAction();
                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        })
                        .setCancelable(false)
                        .setIcon(R.drawable.ic_launcher).show();

            }
        });
    }

    /**
     * Counts calls in resolver1 and asks for a rating on the sixth. Values 0 to 4 are incremented
     * and saved, so after five calls the stored value is 5 and the next call shows the dialog.
     * Rate stores -1, which ends all future prompts; Exit stores 0, which restarts the count. Any
     * other value outside 0 to 4 also shows the dialog.
     */
    public void resolverPopupRatings() {
        SharedPreferences.Editor datosw = BubbleApplication.prefs.edit();
        int resolver = BubbleApplication.prefs.getInt("resolver1", 0);
        if (resolver == -1) {
            return;
        } else if (resolver >= 0 && resolver < 5) {
            datosw.putInt("resolver1", ++resolver);
            datosw.commit();
        } else {
            new AlertDialog.Builder(this, 0)
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.valorar), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            datosw.putInt("resolver1", -1);
                            datosw.commit();
                            // Opens the store page for this app, built from its own package name.
                            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                            startActivity(marketIntent);
                        }
                    })
                    .setNegativeButton(getString(R.string.salir), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            datosw.putInt("resolver1", 0);
                            datosw.commit();
                        }
                    })
                    .setTitle(getString(R.string.valora))
                    .setMessage(getString(R.string.valoratxt))
                    .show();
        }
    }

    /**
     * Can be called from any thread, since the error alert is posted with runOnUiThread; Yes only
     * closes it.
     */
    public void dialogoSolver() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(MainActivity.this, 0)
                        .setCancelable(false)
                        .setPositiveButton(getString(android.R.string.yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setIcon(R.drawable.error)
                        .setTitle(getString(R.string.solver_error_title))
                        .setMessage(getString(R.string.solver_error_msg))
                        .show();
            }
        });
    }

    /**
     * type 0 sets the sign-in title and text, and type 1 the sign-out ones. The Yes handler checks
     * the connection again when clicked instead of relying on type: it signs out if connected and
     * signs in otherwise.
     */
    public void gPlayDialog(int type) {

        int title = 0, body = 0;
        if (type == 0) {
            title = R.string.dialogsignin;
            body = R.string.dialogsignin_mensaje;
        } else if (type == 1) {
            title = R.string.action_sign_out;
            body = R.string.emptystring;
        }

        new AlertDialog.Builder(this, 0).setCancelable(false)
                .setPositiveButton(getString(android.R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mGoogleApiClient.isConnected()) {
                            signOutclicked();
                        } else {
                            signInClicked();
                        }
                    }
                })
                .setNegativeButton(getString(android.R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setTitle(getString(title))
                .setMessage(getString(body))
                .show();
    }

    public void resuelveItemsMenu() {

        // Relies on the sign-in item being the second item in the menu resource. Its title reads
        // sign-out while connected.
        MenuItem itemGP = menu.getItem(1);
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            itemGP.setTitle(getString(R.string.action_sign_out));
        } else {
            itemGP.setTitle(getString(R.string.action_sign_in));
        }

    }


    @Override
    public void onConnected(Bundle bundle) {
        // On every connection the menu title is refreshed and all progress is uploaded again.
        resuelveItemsMenu();
        UploadGPlay();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // A resolution is already running; onActivityResult will clear this flag.
        if (mResolvingConnectionFailure) {
            return;
        }

        // Only the first automatic failure, or a failure right after a sign-in click, is resolved.
        // Both flags are cleared here, so later failures are dropped until the user clicks sign-in
        // again.
        if (mSignInClicked || mAutoStartSignInflow) {
            mAutoStartSignInflow = false;
            mSignInClicked = false;
            mResolvingConnectionFailure = true;

            if (!BaseGameUtils.resolveConnectionFailure(this,
                    mGoogleApiClient, connectionResult,
                    RC_SIGN_IN, getString(R.string.unknown_error))) {
                // false means no resolution was started, so the guard is lowered at once instead
                // of waiting for onActivityResult.
                mResolvingConnectionFailure = false;
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects straight away after a suspension.
        mGoogleApiClient.connect();
    }


    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        SharedPreferences.Editor datosw = BubbleApplication.prefs.edit();
        // Only the sign-in request is handled; results from the achievement and leaderboard
        // screens are passed to super only.
        if (requestCode == RC_SIGN_IN) {
            mSignInClicked = false;
            mResolvingConnectionFailure = false;
            // OK reconnects and clears the opt-out. Cancel sets GPCancelado so onStart stops
            // connecting automatically. Any other code shows an error and leaves the flag
            // unchanged.
            if (responseCode == RESULT_OK) {
                mGoogleApiClient.connect();
                datosw.putBoolean("GPCancelado", false);
                datosw.commit();
            } else if (responseCode == RESULT_CANCELED) {
                datosw.putBoolean("GPCancelado", true);
                datosw.commit();
            } else {
                BaseGameUtils.showActivityResultError(this,
                        requestCode, responseCode, R.string.sign_in_failed);
            }
        }
    }

    public void showAchievements() {
        // The Play Games screen opens only while connected. Otherwise a not-signed-in toast is
        // posted to the UI thread, so this method can be called from other threads.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient), REQUEST_ACHIEVEENTS);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showTostada(R.string.error_not_signed);
                }
            });
        }
    }

    public void showLeaderBoards() {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient), REQUEST_LEADERBOARDS);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showTostada(R.string.error_not_signed);
                }
            });
        }
    }


    private void signInClicked() {
        // Marking the click lets onConnectionFailed resolve the next failure, and clearing
        // GPCancelado lets onStart connect again.
        mSignInClicked = true;
        BubbleApplication.prefs.edit().putBoolean("GPCancelado", false).commit();
        mGoogleApiClient.connect();
        showTostada(R.string.action_signing);
    }

    private void signOutclicked() {
        mSignInClicked = false;
        // GPCancelado keeps onStart from reconnecting until the user signs in again. The menu is
        // refreshed after disconnecting so its title matches the new state.
        BubbleApplication.prefs.edit().putBoolean("GPCancelado", true).commit();
        mGoogleApiClient.disconnect();
        showTostada(R.string.action_signingout);
        resuelveItemsMenu();
    }

    /**
     * Maps world IDs 1 to 6 to achievement ID strings; any other ID gives null.
     */
    private String resuelveAchievementString(int id) {
        String stringA = null;
        switch (id) {
            case 1:
                stringA = getString(R.string.achievement_world_1);
                break;
            case 2:
                stringA = getString(R.string.achievement_world_2);
                break;
            case 3:
                stringA = getString(R.string.achievement_world_3);
                break;
            case 4:
                stringA = getString(R.string.achievement_challenge_pack_1);
                break;
            case 5:
                stringA = getString(R.string.achievement_challenge_pack_2);
                break;
            case 6:
                stringA = getString(R.string.achievement_challenge_pack_3);
                break;
        }
        return stringA;
    }

    public void addScoreBubbles(long bubbles) {
        // Adds to the stored total that UploadGPlay later submits to the bubbles leaderboard.
        BubbleApplication.sqlHelper.addBubblesExplotadas(bubbles);
    }

    /**
     * Stars are summed over every level of every world. For example, one world with levels of 3
     * and 2 stars and another with a single 1-star level give 6. Each world whose reached level is
     * above 0 sets its achievement's steps to that level, then both leaderboards get their totals.
     * Any exception is printed and skips the rest of the upload.
     */
    public void UploadGPlay() {
        try {
            long totalEstrellas = 0;
            for (SelectorWorldInfo wInfo : BubbleApplication.lworldInfo) {
                int alcanzado = wInfo.getAlcanzadoNivel();
                int ID = wInfo.getWorldID();
                for (Nivel n : wInfo.getLniveles()) {
                    totalEstrellas += n.estrellas;
                }
                if (mGoogleApiClient != null && mGoogleApiClient.isConnected() && (alcanzado > 0))
                    Games.Achievements.setSteps(mGoogleApiClient, resuelveAchievementString(ID), alcanzado);
            }

            if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                Games.Leaderboards.submitScore(mGoogleApiClient, getString(R.string.leaderboard_total_stars_achieved), totalEstrellas);
                Games.Leaderboards.submitScore(mGoogleApiClient, getString(R.string.leaderboard_total_bubbles_blown_up), BubbleApplication.sqlHelper.getTotalBubblesExplotadas());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
