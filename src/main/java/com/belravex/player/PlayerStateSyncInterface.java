package com.belravex.player;

/**
 * Receiver of player state that WhaleyPlayerStore keeps for the app.
 */
public interface PlayerStateSyncInterface {
}
