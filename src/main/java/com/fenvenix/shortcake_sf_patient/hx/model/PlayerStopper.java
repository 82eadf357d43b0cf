/*
 * Background thread that waits three seconds, then stops the handler's player if it is still
 * playing; any exception, including an interrupted sleep, is swallowed.
 */
package com.fenvenix.shortcake_sf_patient.hx.model;

class PlayerStopper extends Thread {

    final BaseMessageHandler handler;
    
    PlayerStopper(final BaseMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            sleep(3000);
            if (handler.player.isPlaying())
                handler.player.stop();
        } catch (Exception e) {
        }
    }

}
