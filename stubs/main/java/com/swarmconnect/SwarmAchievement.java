/*
 * unlock here only sets a flag; Swarm's own reports it to the server.
 */
package com.swarmconnect;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for an achievement on the Swarm server. The server holds the app's achievements by id,
 * none until a run or test adds them, as the server's own setup would.
 */
public class SwarmAchievement {

    public static final Map<Integer, SwarmAchievement> server = new HashMap<Integer, SwarmAchievement>();

    public boolean unlocked;

    public interface GotAchievementsMapCB {
        void gotMap(Map<Integer, SwarmAchievement> achievements);
    }

    public static void getAchievementsMap(GotAchievementsMapCB callback) {
        callback.gotMap(new HashMap<Integer, SwarmAchievement>(server));
    }

    public void unlock() {
        unlocked = true;
    }
}
