// Stand-in for Google Play Games services, which can't be had here.
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Achievements. The stand-in keeps, in memory, the latest steps set for each achievement id,
 * readable back with {@link #getSteps(String)} and {@link #getAllSteps()} and emptied with
 * {@link #clear()} (the store lives as long as the process, not one activity).
 */
public final class Achievements {
    /** Action of the intent that opens the achievements screen. */
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.stand_in.SHOW_ACHIEVEMENTS";

    private final Map<String, Integer> steps = new LinkedHashMap<>();

    public Achievements() {
    }

    /** Sets the steps of an incremental achievement; the client must be connected. */
    public synchronized void setSteps(GoogleApiClient apiClient, String id, int numSteps) {
        checkConnected(apiClient);
        steps.put(id, numSteps);
    }

    /** The intent that opens the achievements screen; the client must be connected. */
    public Intent getAchievementsIntent(GoogleApiClient apiClient) {
        checkConnected(apiClient);
        return new Intent(ACTION_SHOW_ACHIEVEMENTS);
    }

    /** Stand-in only: the latest steps set for the achievement id, or null if none. */
    public synchronized Integer getSteps(String id) {
        return steps.get(id);
    }

    /** Stand-in only: a copy of every achievement id's latest steps, in the order first set. */
    public synchronized Map<String, Integer> getAllSteps() {
        return new LinkedHashMap<>(steps);
    }

    /** Stand-in only: forgets every step set. */
    public synchronized void clear() {
        steps.clear();
    }

    private static void checkConnected(GoogleApiClient apiClient) {
        if (apiClient == null || !apiClient.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
    }
}
