/*
 * Declares no members, so it has no behaviour of its own.
 */
package com.ixdanix.spilsdk.playgames.leaderboards;

public class PlayGameLeaderboardsCallbacks {

}
