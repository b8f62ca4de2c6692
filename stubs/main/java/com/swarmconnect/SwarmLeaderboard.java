/*
 * submitScore ignores data and callback, which Swarm's client sends and calls back.
 */
package com.swarmconnect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for a leaderboard on the Swarm server, which keeps the scores submitted to it. */
public class SwarmLeaderboard {

    private static final Map<Integer, SwarmLeaderboard> server = new HashMap<Integer, SwarmLeaderboard>();

    public final List<Float> scores = new ArrayList<Float>();

    public interface GotLeaderboardCB {
        void gotLeaderboard(SwarmLeaderboard leaderboard);
    }

    public static void getLeaderboardById(int id, GotLeaderboardCB callback) {
        if (!server.containsKey(id))
            server.put(id, new SwarmLeaderboard());
        callback.gotLeaderboard(server.get(id));
    }

    public void submitScore(float score, String data, Object callback) {
        scores.add(score);
    }
}
