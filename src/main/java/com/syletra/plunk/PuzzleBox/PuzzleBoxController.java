/*
 * Drives one puzzle level shown in a PuzzleBoxSurfaceView. The constructor looks up the level,
 * asserts it exists and starts a LoadTask, which fills game, board and surfaceCallback in the
 * background. pause, resume, start, stop, onSurfaceReady, getTimeLeft and getProgress use game or
 * board without null checks, so they need loading to have finished and destroy not to have run.
 * The other getters return 0 or false until then. destroy detaches the view, releases the game and
 * marble assets, and sets destroyed, which LoadTask checks.
 */
package com.syletra.plunk.PuzzleBox;

import android.view.View;
import android.widget.RelativeLayout;

import com.syletra.plunk.PuzzleBox.Marble.MarbleAssets;
import com.syletra.plunk.Utilities.Diagnostics;
import com.syletra.plunk.Utilities.Game;
import com.syletra.plunk.levels.Level;
import com.syletra.plunk.model.pieces.Pair;
import com.syletra.plunk.model.pieces.Piece;

public final class PuzzleBoxController {
    final PuzzleBoxSurfaceView surfaceView;
    final RelativeLayout container;
    final Level level;
    PuzzleGame game = null;
    PuzzleBoard board = null;
    SurfaceCallback surfaceCallback = null;
    /**
     * Cleared by destroy, after which neither LoadTask nor PuzzleBoxCallback delivers events.
     */
    PuzzleBoxListener callback;
    /**
     * Set by destroy; LoadTask reads it to skip building the board and surface callback.
     */
    boolean destroyed = false;

    /**
     * Creates a controller for the given surface view and starts loading the level in the background.
     *
     * @param surfaceView the surface view to be managed
     */
    public PuzzleBoxController(final int levelId, final PuzzleBoxSurfaceView surfaceView, final RelativeLayout container, final PuzzleBoxListener callback) {
        this.surfaceView = surfaceView;
        this.container = container;
        this.callback = callback;
        level = Game.getLevel(levelId);

        Diagnostics.check(level != null);

        // The three null arguments are ignored by LoadTask.doInBackground.
        new LoadTask(this).execute((Void)null, (Void)null, (Void)null);
    }

    public final void pause() {
        board.pause();
        game.pause();
    }

    public final void requestTransparentRegion2(final View view) {
        view.getParent().requestTransparentRegion(surfaceView);
    }

    public final void resume() {
        board.resume();
    }

    public final void start() {
        game.start();
    }

    public final void stop() {
        game.stop();
    }

    public final void onSurfaceReady() {
        game.onSurfaceReady();
    }

    /**
     * Marble assets are released only when a board was built.
     */
    public final synchronized void destroy() {
        if (surfaceView != null) {
            surfaceView.setController(null);
            surfaceView.getHolder().removeCallback(surfaceCallback);
        }
        surfaceCallback = null;
        if (game != null) {
            game.release();
            game = null;
        }
        if (board != null) {
            MarbleAssets.release();
            board = null;
        }
        callback = null;
        destroyed = true;
    }

    public final long getTimeLeft() {
        // Rounds to the nearest 100 ms, e.g. 12345 becomes 123.45, rounded to 123, giving 12300.
        return Math.round(game.getTimeLeft() / 100.0f) * 100L;
    }

    public final Level getLevel() {
        return level;
    }

    /**
     * Returns progress on a 0 to 1000 scale while elapsed is within duration, e.g. 3000 of 12000
     * gives 250. A zero duration gives an infinite or NaN result because the division is in float.
     */
    public final float getProgress() {
        final long duration = game.getDuration();
        final long elapsed = game.getElapsed();
        final long scaledElapsed = elapsed * 1000;
        return (float) scaledElapsed / duration;
    }

    public final int getScoreDisplay() {
        if (container != null && board != null) {
            // The margin is half the container height not taken by the board, e.g. container 1000,
            // board 800, marble size 60 gives 100 + 60 = 160.
            final float margin = (container.getHeight() - (board.getHeight())) / 2.0f;
            return Math.round(1.0f * MarbleAssets.getSize() + margin);
        }
        return 0;
    }

    public final float getRatio() {
        // Returns 0 until the game exists and some time has elapsed, which avoids dividing by
        // zero.
        if (game != null && game.getElapsed() != 0) {
            return game.getScore() / game.getElapsed();
        }
        return 0f;
    }

    public final int countMatches() {
        int count = 0;
        if (game != null) {

            // Only Pair pieces count, and only those already matched.
            for (Piece piece : game.pieces) {
                if (!(piece instanceof Pair)) {
                    continue;
                }
                if (((Pair) piece).isMatched()) {
                    count++;
                }
            }
        }
        return count;
    }

    public final boolean isFinished() {
        // False before loading completes and after destroy.
        return game != null && game.isFinished();
    }
}
