package com.swarmconnect;

/** Stand-in for the Swarm service's logged-in user, which Swarm.showLogin hands the login listener. */
public class SwarmActiveUser {
}
