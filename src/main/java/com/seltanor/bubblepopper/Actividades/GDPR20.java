package com.seltanor.bubblepopper.Actividades;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * The ads consent flow (User Messaging Platform) and the ads (Mobile Ads) of one activity: the
 * consent form, a banner along the bottom of the activity and an interstitial shown at most
 * every so many seconds.
 */
public class GDPR20 {
    private static final String TAG = "GDPR20";
    private static final AdSize TAMANO_BANNER = AdSize.BANNER;

    private final Activity activity;
    private final ConsentInformation consentInformation;
    private String bannerID;
    private String intersticialID;
    private GDPRConsentListener consentListener;

    /** True from the consent request until its form is dismissed, so a resume asks only once. */
    private boolean flujoEnCurso = false;
    private boolean anunciosIniciados = false;
    private AdView adView;
    private InterstitialAd intersticial;
    private boolean cargandoIntersticial = false;
    /** When the last interstitial was shown, or this helper was made (the app's start). */
    private long ultimoIntersticial;

    public GDPR20(Activity activity) {
        this.activity = activity;
        this.consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        this.ultimoIntersticial = SystemClock.elapsedRealtime();
    }

    public void setBannerID(String bannerID) {
        this.bannerID = bannerID;
    }

    public void setIntersticialID(String intersticialID) {
        this.intersticialID = intersticialID;
    }

    public void setConsentListener(GDPRConsentListener consentListener) {
        this.consentListener = consentListener;
    }

    /**
     * Asks the consent service whether consent is needed and shows its form where it is;
     * forzarFormulario shows the form in any case. When the form is dismissed, or none was
     * needed, tells the listener and, where ads may be requested, loads the banner and an
     * interstitial. A call while a flow is under way does nothing.
     */
    public void googleFlow(final boolean forzarFormulario) {
        if (flujoEnCurso) {
            return;
        }
        flujoEnCurso = true;
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        consentInformation.requestConsentInfoUpdate(activity, params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        boolean hayQuePreguntar = forzarFormulario
                                || consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED;
                        if (hayQuePreguntar && consentInformation.isConsentFormAvailable() && !activity.isFinishing()) {
                            cargaYMuestraFormulario();
                        } else {
                            finFlujo();
                        }
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError error) {
                        Log.w(TAG, "Consent information update failed: " + error.getMessage());
                        finFlujo();
                    }
                });
    }

    private void cargaYMuestraFormulario() {
        UserMessagingPlatform.loadConsentForm(activity,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                        if (activity.isFinishing()) {
                            flujoEnCurso = false;
                            return;
                        }
                        consentForm.show(activity, new ConsentForm.OnConsentFormDismissedListener() {
                            @Override
                            public void onConsentFormDismissed(FormError formError) {
                                if (formError != null) {
                                    Log.w(TAG, "Consent form: " + formError.getMessage());
                                }
                                finFlujo();
                            }
                        });
                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError error) {
                        Log.w(TAG, "Consent form failed to load: " + error.getMessage());
                        finFlujo();
                    }
                });
    }

    /** The flow is over: tells the listener, then loads the ads where they may be requested. */
    private void finFlujo() {
        flujoEnCurso = false;
        if (consentListener != null) {
            consentListener.onDismissConsent();
        }
        if (!activity.isFinishing() && consentInformation.canRequestAds()) {
            if (!anunciosIniciados) {
                MobileAds.initialize(activity);
                anunciosIniciados = true;
            }
            cargaBanner();
            cargaIntersticial();
        }
    }

    /** Adds the banner along the bottom of the activity's content and loads it, once. */
    private void cargaBanner() {
        if (bannerID == null || adView != null) {
            return;
        }
        ViewGroup contenido = activity.findViewById(android.R.id.content);
        if (!(contenido instanceof FrameLayout)) {
            return;
        }
        adView = new AdView(activity);
        adView.setAdSize(TAMANO_BANNER);
        adView.setAdUnitId(bannerID);
        contenido.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        adView.loadAd(new AdRequest.Builder().build());
    }

    /** Loads an interstitial unless one is loaded or loading. */
    private void cargaIntersticial() {
        if (intersticialID == null || intersticial != null || cargandoIntersticial
                || !consentInformation.canRequestAds()) {
            return;
        }
        cargandoIntersticial = true;
        InterstitialAd.load(activity, intersticialID, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        cargandoIntersticial = false;
                        intersticial = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        cargandoIntersticial = false;
                        intersticial = null;
                        Log.w(TAG, "Interstitial failed to load: " + loadAdError.getMessage());
                    }
                });
    }

    /** The banner's height in pixels: the room kept for it below the board. */
    public int getAltoBanner() {
        return TAMANO_BANNER.getHeightInPixels(activity);
    }

    /**
     * Shows the loaded interstitial when at least s seconds have passed since the last one was
     * shown (or since the app started), then loads the next. Otherwise does nothing, except
     * starting a load where none is loaded.
     */
    public void muestraIntersticialSegs(final int s) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                long ahora = SystemClock.elapsedRealtime();
                if (intersticial != null && ahora - ultimoIntersticial >= s * 1000L) {
                    InterstitialAd mostrar = intersticial;
                    intersticial = null;
                    ultimoIntersticial = ahora;
                    mostrar.show(activity);
                }
                cargaIntersticial();
            }
        });
    }

    public void resume() {
        if (adView != null) {
            adView.resume();
        }
    }

    public void pause() {
        if (adView != null) {
            adView.pause();
        }
    }

    public void destroy() {
        if (adView != null) {
            adView.destroy();
        }
    }
}
