/*
 * Drives TestActivity under Robolectric: it steps the game's frame loop by idling the main looper
 * and feeds MotionEvents to the fragment's view. Before each test, start() sets up a fresh
 * activity. Tests then write the fragment's public fields (tanks, bullets, puan, can, fallSpeed)
 * to place targets or preset counters, and check the TextViews, the bullet list or the shown
 * dialog. hitFirstTarget and loseLastCanAfterOneHit build states that several tests share.
 */
package processing.test.resim_ornegi;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The jobs of the game, started from TestActivity as the app joins it; the display is mdpi, 1dp = 1px. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {
    private TestActivity activity;
    private GameFragment game;

    @Before
    public void start() {
        // setup() runs the activity through create, start and resume, so the stub's onResume has
        // already run setup() and posted the first frame before any test steps it.
        activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        game = activity.gameFragment;
    }

    /** Steps n frames of 50ms (frameRate(20)). */
    private void frames(int n) {
        // The stub reposts its frame runnable after each draw, so idling 250ms for frames(5) runs
        // draws at 50, 100, 150, 200 and 250ms, as long as the sketch set a 50ms frame.
        ShadowLooper.idleMainLooper(n * 50L, TimeUnit.MILLISECONDS);
    }

    private void touch(int action, float x, float y) {
        // In the stub, the view's touch listener truncates x and y to ints for mouseX and mouseY,
        // and calls mousePressed only when the action is ACTION_DOWN.
        game.getView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first bullet leaves at frame 5 and is tested at 235 - 100 - 15 = 120: 10px right of and 20px below the target. */
    private Tank hitFirstTarget() {
        Tank target = game.tanks.get(0);
        // Targets start at positions the test can't predict, so this one is pinned to a known spot
        // before the shot.
        target.setX(100);
        target.setY(100);
        touch(ACTION_DOWN, 110, 235);
        frames(5);
        return target;
    }

    @Test
    public void startShowsCountersAndFillsContainerWithGameSizedFromDisplay() {
        assertEquals("0", text(R.id.score_view));
        assertEquals("1", text(R.id.levelS));
        assertEquals("3", text(R.id.can));
        assertSame(activity.findViewById(R.id.container), game.getView().getParent());
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        assertEquals(size.x, game.W);
        assertEquals(size.y, game.H);
    }

    @Test
    public void dragSteersPlaneAndEveryFifthFrameFiresUpToEightThenRecyclesOldest() {
        touch(ACTION_DOWN, 150, 300);
        frames(4);
        assertEquals(0, game.bullets.size());
        frames(1);
        // A delta of 0 demands an exact float match: the first bullet's x equals the touch x, 150.
        assertEquals(150, game.bullets.get(0).x, 0);
        touch(ACTION_MOVE, 60, 200);
        assertEquals(60, game.mouseX);
        assertEquals(200, game.mouseY);
        // This brings the total to 40 frames, so shots at frames 5, 10, …, 40 give eight bullets.
        frames(35);
        assertEquals(8, game.bullets.size());
        touch(ACTION_MOVE, 90, 250);
        // The ninth shot, at frame 45, keeps the list at eight and replaces index 0, the oldest.
        // It takes the current touch position, so y is 250 - 100 - 15 = 135.
        frames(5);
        assertEquals(8, game.bullets.size());
        assertEquals(90, game.bullets.get(0).x, 0);
        assertEquals(250 - 100 - 15, game.bullets.get(0).y, 0);
        assertEquals(60, game.bullets.get(1).x, 0);
        // The tenth shot, at frame 50, replaces index 1 next.
        frames(5);
        assertEquals(90, game.bullets.get(1).x, 0);
    }

    @Test
    public void bulletInHitBoxScoresTenAndTargetRespawnsAboveScreen() {
        Tank target = hitFirstTarget();
        assertEquals("10", text(R.id.score_view));
        assertTrue(target.y <= 0);
    }

    @Test
    public void targetAboveScreenIsNotHitAndKeepsFalling() {
        Tank target = game.tanks.get(0);
        target.setX(100);
        target.setY(-10);
        touch(ACTION_DOWN, 110, 140);
        frames(5);
        assertEquals("0", text(R.id.score_view));
        assertEquals(-10 + game.fallSpeed, target.y, 1e-4);
    }

    @Test
    public void scoreOverThresholdAddsTargetAndRaisesLevelAndSpeedThenThresholdDoubles() {
        // With puan preset to 20, one hit gives 30, which is expected to cross the first
        // threshold.
        game.puan = 20;
        hitFirstTarget();
        // The extra frame lets the counters show the level change before they are read.
        frames(1);
        assertEquals("30", text(R.id.score_view));
        assertEquals("2", text(R.id.levelS));
        assertEquals(2, game.tanks.size());
        assertEquals(.4f, game.fallSpeed, 1e-6);
        // The added target spawns at a random x; kept above the screen, the old bullet can't hit it too.
        game.tanks.get(1).setY(-1000);
        // 40 plus a hit gives 50. Level 2 staying put shows that the next threshold lies above 50.
        game.puan = 40;
        hitFirstTarget();
        frames(1);
        assertEquals("50", text(R.id.score_view));
        assertEquals("2", text(R.id.levelS));
    }

    @Test
    public void targetPastBottomCostsCanAndRespawnsAtTopInsideScreen() {
        // Bullets at x 0 hit no target, so the level and falling speed stay as they are.
        touch(ACTION_DOWN, 0, 400);
        frames(5);
        Tank target = game.tanks.get(0);
        // A y of H + 1 puts the target just past the bottom edge.
        target.setY(game.H + 1);
        frames(1);
        assertEquals("2", text(R.id.can));
        // Raising can to 40 keeps the 30 misses below from ending the game.
        game.can = 40;
        // The respawn x is random, so the bounds are checked over many respawns instead of one.
        for (int i = 0; i < 30; i++) {
            target.setY(game.H + 1);
            frames(1);
            assertTrue(target.y < 1);
            assertTrue("x " + target.x, target.x >= 0 && target.x <= game.W);
        }
    }

    /** Two targets pass the bottom in the same frame; only the first ends the game. */
    private AlertDialog loseLastCanAfterOneHit() {
        hitFirstTarget();
        game.can = 1;
        game.tanks.get(0).setY(game.H + 1);
        // A second target, also past the bottom, checks that the same frame shows only one dialog.
        game.tanks.add(new Tank(50, game.H + 1, game));
        frames(1);
        assertEquals("0", text(R.id.can));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // Ending the game is expected to take the fragment out of the container.
        assertNull(activity.getFragmentManager().findFragmentById(R.id.container));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Restart Game", shadowOf(dialog).getTitle());
        assertEquals("Your score is 10", shadowOf(dialog).getMessage());
        return dialog;
    }

    @Test
    public void lastCanEndsGameWithRestartDialogThatNoCloses() {
        AlertDialog dialog = loseLastCanAfterOneHit();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        frames(1);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void restartDialogYesStartsNewGameWithFreshCounters() {
        AlertDialog dialog = loseLastCanAfterOneHit();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        frames(1);
        assertFalse(dialog.isShowing());
        // Choosing yes must put a new fragment instance into the container, not reuse the old one.
        assertNotSame(game, activity.gameFragment);
        assertSame(activity.gameFragment, activity.getFragmentManager().findFragmentById(R.id.container));
        assertEquals("0", text(R.id.score_view));
        assertEquals("1", text(R.id.levelS));
        assertEquals("3", text(R.id.can));
    }
}
