/*
 * Runs the real game as Main starts it and drives it the way a player would. The setup method
 * finds the GameWindow among the open frames, then its two canvases and its status label. Each
 * test sends key events to a canvas, polls the game with await, and reads the drawn calls from
 * each canvas's RecordingGL frame. Every read or change of game state goes through onEdt, so it
 * happens on the event dispatch thread, where the keys are dispatched. Teardown stops the game and
 * disposes the window, so the next test finds only its own window.
 */
package dalmemex.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dalmemex.game.Game.GameState;
import dalmemex.gamelibrary.PlayerPhysicalModel;
import dalmemex.gamelibrary.Vector3;
import dalmemex.ui.GameWindow;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.media.opengl.GLCanvas;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.Line;
import javax.sound.sampled.Mixer;
import javax.swing.JLabel;

import nullgl.RecordingGL;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The game as Main starts it: its window, timer, keys and drawers on the renderer's stand-in.
 */
class GameTest
{
    private Game game;
    private GameWindow window;
    /**
     * Filled in content-pane order, so index 0 is the large view and index 1 the small view,
     * because GameWindow adds the large canvas first.
     */
    private List<GLCanvas> canvases = new ArrayList<GLCanvas>();
    private JLabel status;

    @BeforeEach
    void play() throws Exception
    {
        // play creates and shows the window, so the search below can find it among the open
        // frames.
        game = new Game();
        game.play();
        onEdt(() ->
        {
            for (Frame frame : Frame.getFrames())
            {
                // Frame.getFrames can still return windows disposed by earlier tests, so only a
                // displayable frame counts; if more than one matches, the last one wins.
                if (frame instanceof GameWindow && frame.isDisplayable())
                {
                    window = (GameWindow) frame;
                }
            }
            // JFrame.add puts parts into the content pane, so the canvases and the label are found
            // here directly and not deeper in the tree.
            for (Component part : window.getContentPane().getComponents())
            {
                if (part instanceof GLCanvas)
                {
                    canvases.add((GLCanvas) part);
                }
                else if (part instanceof JLabel)
                {
                    status = (JLabel) part;
                }
            }
            return null;
        });
    }

    @AfterEach
    void close() throws Exception
    {
        onEdt(() ->
        {
            // The game is stopped before its window is disposed, so nothing keeps running against
            // a disposed window.
            game.stop();
            window.dispose();
            return null;
        });
    }

    @Test
    void startShowsBothViewsAndTheStatusOfANewGame() throws Exception
    {
        // Wait until each canvas has finished at least one frame and the status line has been
        // written, since the first frames come after play returns.
        await(() -> frame(0).size() > 0 && frame(1).size() > 0 && !status.getText().isEmpty());
        for (int view = 0; view < 2; view++)
        {
            // The timer keeps drawing each view.
            awaitFrames(view, 3);
            List<String> drawn = frame(view);
            // The tube of 100 rings of 20 and the eight meshes of the player's placeholder art.
            assertTrue(drawn.contains("glDrawElements[4, 11880, 5125]"), drawn.toString());
            assertEquals(8, Collections.frequency(drawn, "glDrawElements[4, 12, 5125]"));
            assertTrue(drawn.contains("glBindTexture[3553, 5]"), "the tube has the wall texture");
            GLCanvas canvas = canvases.get(view);
            Callable<Double> aspect = view == 0 ? () -> window.getLargeViewCamera().getAspectRatio()
                    : () -> window.getSmallViewCamera().getAspectRatio();
            // An exact double comparison works because reshape computes the aspect with the same
            // expression, (double) width / height.
            await(() -> aspect.call() == (double) canvas.getWidth() / canvas.getHeight());
        }
        assertEquals(GameState.READY, game.getGameState());
        String shown = onEdt(() -> status.getText());
        // The regex allows runs of spaces because render separates the fields with four spaces.
        assertTrue(shown.matches("Level 1 +Score 0 +Health 10 +READY"), shown);
    }

    @Test
    void spaceStartsPausesAndResumesTheFall() throws Exception
    {
        // tap sends the press and the release inside one onEdt call, so the new state can be read
        // as soon as it returns.
        tap(KeyEvent.VK_SPACE);
        assertEquals(GameState.PLAYING, game.getGameState());
        // A score of at least 50 means at least ten ticks have passed.
        await(() -> game.getScore() >= 50);
        // Each tick falls 10 and scores 5.
        assertEquals(0, onEdt(() -> game.getScore() * 2 + game.getPlayer().getPosition().getY()));

        tap(KeyEvent.VK_SPACE);
        assertEquals(GameState.PAUSED, game.getGameState());
        double pausedAt = onEdt(() -> game.getPlayer().getPosition().getY());
        int pausedScore = game.getScore();
        // Five new frames of the large view go by while paused, and neither the height nor the
        // score may change during them.
        awaitFrames(0, 5);
        assertEquals(pausedAt, onEdt(() -> game.getPlayer().getPosition().getY()));
        assertEquals(pausedScore, onEdt(() -> game.getScore()));

        tap(KeyEvent.VK_SPACE);
        assertEquals(GameState.PLAYING, game.getGameState());
        await(() -> game.getScore() > pausedScore);
    }

    @Test
    void heldKeysMoveThePlayerAndTurnTheLimbsEachTick() throws Exception
    {
        tap(KeyEvent.VK_SPACE);
        // Left +X and up +Z, then right -X and down -Z, 5 a tick.
        assertEquals(5.0, hold(() -> game.getPlayer().getPosition().getX(), KeyEvent.VK_LEFT));
        assertEquals(-5.0, hold(() -> game.getPlayer().getPosition().getX(), KeyEvent.VK_RIGHT));
        assertEquals(5.0, hold(() -> game.getPlayer().getPosition().getZ(), KeyEvent.VK_UP));
        assertEquals(-5.0, hold(() -> game.getPlayer().getPosition().getZ(), KeyEvent.VK_DOWN));
        PlayerPhysicalModel body = game.getPlayer().getPhysicalModel();
        // The loop expects every limb, not just one, to turn while A or D is held.
        for (String limb : PlayerTest.LIMBS)
        {
            // A turns clockwise, D counterclockwise, 8 degrees about Z a tick.
            assertEquals(-8.0, hold(() -> PlayerTest.limbTurn(body, limb), KeyEvent.VK_A));
            assertEquals(8.0, hold(() -> PlayerTest.limbTurn(body, limb), KeyEvent.VK_D));
        }
    }

    @Test
    void eachHitOnTheWallCostsHealthUntilDeathThenSpaceStartsAnew() throws Exception
    {
        Set<Line> crunches = new HashSet<Line>();
        // Far outside the tube, every tick is a hit.
        onEdt(() ->
        {
            // X of 500 is far outside the tube's wall, so the player hits it on every tick from
            // the first.
            game.getPlayer().setPosition(new Vector3(500, 0, 0));
            return null;
        });
        tap(KeyEvent.VK_SPACE);
        await(() ->
        {
            // Clips are collected on every poll, since each one closes after playing and a single
            // check at the end could miss them.
            crunches.addAll(openClips(1000));
            return game.getGameState() == GameState.DIED;
        });
        // Ten hits from full health took ten ticks of 10 each.
        assertEquals(-100.0, onEdt(() -> game.getPlayer().getPosition().getY()));
        assertEquals(0, game.getPlayer().getHealth());
        // A crunch for each hit, each line closed once it has played.
        await(() ->
        {
            crunches.addAll(openClips(1000));
            return crunches.size() == 10;
        });
        // Once every crunch has played, no open clip of that length is left.
        await(() -> openClips(1000).isEmpty());

        // After DIED, space resets the level, the score, the health and the height.
        tap(KeyEvent.VK_SPACE);
        assertEquals(GameState.READY, game.getGameState());
        assertEquals(1, game.getLevel());
        assertEquals(0, game.getScore());
        assertEquals(Player.DEFAULT_STARTING_HEALTH, game.getPlayer().getHealth());
        assertEquals(0.0, game.getPlayer().getPosition().getY());
    }

    @Test
    void fallingPastTheTubePassesAndSpaceStartsALongerLevel() throws Exception
    {
        onEdt(() ->
        {
            // From -1490 the first tick reaches -1500, equal to the length, which does not count
            // as passing; the next tick reaches -1510.
            game.getPlayer().setPosition(new Vector3(0, -1490, 0));
            return null;
        });
        tap(KeyEvent.VK_SPACE);
        await(() -> game.getGameState() == GameState.PASSED);
        // Passed on the first tick beyond the tube's length of 1500, not on reaching it.
        assertEquals(-1510.0, game.getPlayer().getPosition().getY());
        int score = game.getScore();

        tap(KeyEvent.VK_SPACE);
        assertEquals(GameState.READY, game.getGameState());
        assertEquals(2, game.getLevel());
        // The second level's tube is 2115 long, longer than the first level's 1500.
        assertEquals(141 * 15, game.getTerrain().getLength());
        // The score carries over into the next level.
        assertEquals(score, game.getScore());
        // The new tube's texture is awaited rather than checked at once, since it may be set after
        // the tap returns.
        await(() -> game.getTerrain().getTube().getTexture() != null);
    }

    /**
     * Holds the key for a few ticks from the top of the tube, clear of its wall; returns the
     * change of the value in one tick.
     */
    private double hold(Callable<Double> value, int key) throws Exception
    {
        // The value and the height are read in the same call that presses the key, so both belong
        // to the same tick.
        double[] before = onEdt(() ->
        {
            game.getPlayer().setPosition(new Vector3(0, 0, 0));
            key(KeyEvent.KEY_PRESSED, key);
            return new double[] { value.call(), game.getPlayer().getPosition().getY() };
        });
        // Waiting for a fall of at least 20 lets at least two ticks pass while the key is held.
        await(() -> game.getPlayer().getPosition().getY() <= before[1] - 20);
        double[] after = onEdt(() ->
        {
            key(KeyEvent.KEY_RELEASED, key);
            return new double[] { value.call(), game.getPlayer().getPosition().getY() };
        });
        // The fall divided by 10 gives the number of ticks; for example, a change of 10 over a
        // fall of 20 gives 10 / 2 = 5 per tick.
        return (after[0] - before[0]) / ((before[1] - after[1]) / 10);
    }

    /**
     * The open clips of the given length, one for each sound that is playing.
     */
    private static List<Line> openClips(int frames)
    {
        List<Line> clips = new ArrayList<Line>();
        // Every mixer's open source lines are scanned; only clips of the given frame length are
        // kept, so other sounds are ignored.
        for (Mixer.Info info : AudioSystem.getMixerInfo())
        {
            for (Line line : AudioSystem.getMixer(info).getSourceLines())
            {
                if (line instanceof Clip && ((Clip) line).getFrameLength() == frames)
                {
                    clips.add(line);
                }
            }
        }
        return clips;
    }

    private void tap(int key) throws Exception
    {
        onEdt(() ->
        {
            key(KeyEvent.KEY_PRESSED, key);
            key(KeyEvent.KEY_RELEASED, key);
            return null;
        });
    }

    private void key(int type, int key)
    {
        // Keys go to the small view's canvas; GameWindow gives that canvas the same key listener
        // as the frame and the large canvas.
        GLCanvas target = canvases.get(1);
        target.dispatchEvent(new KeyEvent(target, type, System.currentTimeMillis(), 0, key,
                KeyEvent.CHAR_UNDEFINED));
    }

    private List<String> frame(int view)
    {
        // The canvas's GL is cast to RecordingGL to read the calls of its last finished frame as
        // strings.
        return ((RecordingGL) canvases.get(view).getGL()).getLastFrame();
    }

    private void awaitFrames(int view, int count) throws Exception
    {
        for (int i = 0; i < count; i++)
        {
            List<String> drawn = frame(view);
            // The lists are compared by reference, so this waits for the list of a newer frame,
            // not for different contents.
            await(() -> frame(view) != drawn);
        }
    }

    private static void await(Callable<Boolean> condition) throws Exception
    {
        // Each wait gives up after 30 seconds and fails with "timed out".
        long end = System.currentTimeMillis() + 30000;
        // The condition runs on the event thread at every poll, with a 2 ms sleep between polls.
        while (!onEdt(condition))
        {
            assertTrue(System.currentTimeMillis() < end, "timed out");
            Thread.sleep(2);
        }
    }

    private static <T> T onEdt(Callable<T> action) throws Exception
    {
        FutureTask<T> task = new FutureTask<T>(action);
        // invokeAndWait blocks until the task has run on the event thread; get then returns its
        // result, or throws an ExecutionException if the action threw.
        EventQueue.invokeAndWait(task);
        return task.get();
    }
}
