// Stand-in for Google Play Games services, which can't be had here.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Leaderboards. The stand-in keeps, in memory, the best (highest) score submitted to each
 * leaderboard id, readable back with {@link #getBestScore(String)} and emptied with {@link #clear()} (the store lives as long as the process, not one activity).
 */
public final class Leaderboards {
    /** Action of the intent that opens the screen of all leaderboards. */
    public static final String ACTION_SHOW_ALL_LEADERBOARDS = "com.google.android.gms.games.stand_in.SHOW_ALL_LEADERBOARDS";

    private final Map<String, Long> bestScores = new LinkedHashMap<>();

    public Leaderboards() {
    }

    /** Submits a score; the leaderboard keeps the best one. The client must be connected. */
    public synchronized void submitScore(GoogleApiClient apiClient, String leaderboardId, long score) {
        checkConnected(apiClient);
        Long best = bestScores.get(leaderboardId);
        if (best == null || score > best) {
            bestScores.put(leaderboardId, score);
        }
    }

    /** The intent that opens the screen of all leaderboards; the client must be connected. */
    public Intent getAllLeaderboardsIntent(GoogleApiClient apiClient) {
        checkConnected(apiClient);
        return new Intent(ACTION_SHOW_ALL_LEADERBOARDS);
    }

    /** Stand-in only: the best score submitted to the leaderboard id, or null if none. */
    public synchronized Long getBestScore(String leaderboardId) {
        return bestScores.get(leaderboardId);
    }

    /** Stand-in only: forgets every score submitted. */
    public synchronized void clear() {
        bestScores.clear();
    }

    private static void checkConnected(GoogleApiClient apiClient) {
        if (apiClient == null || !apiClient.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
    }
}
