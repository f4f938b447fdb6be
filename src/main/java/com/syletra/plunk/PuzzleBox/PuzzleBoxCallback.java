/*
 * Game listener that LoadTask gives to PuzzleGame. It forwards surface creation and destruction to
 * the controller's listener, which is skipped once destroy has cleared it. On creation it stops
 * the game before forwarding.
 */
package com.syletra.plunk.PuzzleBox;

final class PuzzleBoxCallback implements GameListener {

    final PuzzleBoxController controller;

    PuzzleBoxCallback(final PuzzleBoxController controller) {

        this.controller = controller;
    }

    @Override
    public final void onSurfaceCreated() {

        controller.stop();
        if(controller.callback != null) {
            controller.callback.onSurfaceCreated();
        }
    }

    @Override
    public final void onSurfaceDestroyed() {

        if(controller.callback != null) {
            controller.callback.onSurfaceDestroyed();
        }
    }

}
