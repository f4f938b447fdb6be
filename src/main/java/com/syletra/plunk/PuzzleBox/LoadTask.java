/*
 * Loads a level for PuzzleBoxController without blocking the UI. onPreExecute records the start
 * time. doInBackground builds the PuzzleGame, and the PuzzleBoard and surface callback unless the
 * controller was destroyed meanwhile. onPostExecute runs on the UI thread: it requests a relayout,
 * tells the listener the level is loaded and logs how long loading took for that level.
 */
package com.syletra.plunk.PuzzleBox;

import android.os.AsyncTask;

import com.syletra.plunk.Utilities.Game;
import com.syletra.plunk.tracking.Analytics;
import com.syletra.plunk.tracking.ErrorReporter;

final class LoadTask extends AsyncTask<Void, Void, Void> {
    final PuzzleBoxController controller;
    private long startTime;

    LoadTask(final PuzzleBoxController controller) {
        this.controller = controller;
    }

    /**
     * Any failure is reported and swallowed, so onPostExecute and onLoaded still run even when
     * game or board was left null.
     */
    private Void loadInBackground() {
        try {
            controller.game = new PuzzleGame(controller.level, Game.getConfig(),
                    new PuzzleBoxCallback(controller));
            final BoardState state = controller.game.
                    getState();

            // The game is assigned even after destroy, but the board and surface callback are
            // skipped so a destroyed controller gets no new views or callbacks.
            if(!controller.destroyed) {
                controller.board = new PuzzleBoard(controller.level, controller.game.marbles, controller.game.pieces, controller.game.slots, state,
                        controller.surfaceView, controller.container);
            }

            if (controller.surfaceView != null && !controller.destroyed) {
                controller.surfaceCallback = new SurfaceCallback(controller);
                controller.surfaceView.getHolder().addCallback(
                        controller.surfaceCallback);
            }
        }
        catch (final Throwable t) {
            ErrorReporter.report(t);
        }
        return null;
    }

    @Override
    protected final Void doInBackground(final Void... params) {
        return loadInBackground();
    }

    @Override
    protected final void onPostExecute(final Void result) {

        if (controller.container != null) {
            controller.container.requestLayout();
        }
        if(controller.callback != null) {
            controller.callback.onLoaded();
        }
        final long endTime = System.currentTimeMillis();
        // Measured from onPreExecute to the end, so it covers background loading plus the wait
        // before the UI thread ran this method.
        final long length = endTime - startTime;
        Analytics.logLoadTime(controller.level.getId(), length);
    }

    @Override
    protected final void onPreExecute() {
        startTime = System.currentTimeMillis();
    }
}
