package com.seltanor.bubblepopper.Actividades;

/**
 * Told by {@link GDPR20} when its consent flow ends: the form was dismissed, or none was needed.
 * Callers extend it and override {@link #onDismissConsent()}.
 */
public class GDPRConsentListener {

    void onDismissConsent() {
    }
}
