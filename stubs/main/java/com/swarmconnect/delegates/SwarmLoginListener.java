/*
 * The Swarm class here calls only userLoggedIn.
 */
package com.swarmconnect.delegates;

import com.swarmconnect.SwarmActiveUser;

/** Stand-in for the Swarm service's login callbacks that NinjaGame overrides. */
public interface SwarmLoginListener {
    void loginStarted();
    void loginCanceled();
    void userLoggedIn(SwarmActiveUser user);
    void userLoggedOut();
}
