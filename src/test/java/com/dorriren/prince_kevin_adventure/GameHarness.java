package com.dorriren.prince_kevin_adventure;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.dorriren.prince_kevin_adventure.desktop.DesktopLauncher;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Runs the real GameStarter once per test JVM in a 1280x720 LWJGL3 window (under Xvfb), with the
 * desktop's ad handler, and runs test steps on its render thread.
 */
public final class GameHarness {
    /** Every banner request the game made, in order. */
    public static final List<ADSShowSate> bannerRequests = new ArrayList<>();
    /**
     * One game per JVM, shared by every test class, so state carries over from test to test.
     */
    private static GameStarter game;
    private static Thread renderThread;

    private GameHarness() {
    }

    public static synchronized GameStarter game() throws Exception {
        if (game == null) {
            // Cleared so that the wait below ends only once this application has set Gdx.app.
            Gdx.app = null;
            IActivityRequestHandler handler = new DesktopLauncher() {
                @Override
                public boolean manageBanner(ADSShowSate showState) {
                    bannerRequests.add(showState);
                    return super.manageBanner(showState);
                }
            };
            game = new GameStarter(handler, "en", false);
            renderThread = new Thread(() -> {
                Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
                config.setWindowedMode(1280, 720);
                // The tests' own preferences, so that a run leaves the player's file alone.
                config.setPreferencesConfig("target/prefs/", Files.FileType.Local);
                new Lwjgl3Application(game, config);
            }, "game");
            // Daemon, so the JVM can exit at the end of the run with the window still open.
            renderThread.setDaemon(true);
            renderThread.start();
            long end = System.currentTimeMillis() + 60_000;
            while (Gdx.app == null && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            // Runnables run after create().
            run(() -> { });
        }
        return game;
    }

    public static <T> T call(Callable<T> step) throws Exception {
        // On the render thread itself the step runs at once: posting it and waiting would never
        // finish, since posted runnables run only after this one returns.
        if (Thread.currentThread() == renderThread) {
            return step.call();
        }
        CountDownLatch done = new CountDownLatch(1);
        // Slot 0 holds the result and slot 1 the step's throwable; the latch makes both visible to
        // the waiting thread.
        Object[] result = new Object[2];
        Gdx.app.postRunnable(() -> {
            try {
                result[0] = step.call();
            } catch (Throwable t) {
                result[1] = t;
            }
            done.countDown();
        });
        if (!done.await(60, TimeUnit.SECONDS)) {
            throw new AssertionError("the render thread did not run the step");
        }
        // The step's exception or error is rethrown as it is, on the calling thread.
        if (result[1] instanceof Exception) throw (Exception) result[1];
        if (result[1] instanceof Error) throw (Error) result[1];
        @SuppressWarnings("unchecked") T value = (T) result[0];
        return value;
    }

    public static void run(Runnable step) throws Exception {
        call(() -> {
            step.run();
            return null;
        });
    }

    /** Lets about n frames pass. */
    public static void frames(int n) throws Exception {
        for (int i = 0; i < n; i++) {
            // Each step waits for the one before, so each lands in a later frame's pass of
            // runnables.
            run(() -> { });
        }
    }

    /** Waits, frame by frame, until the condition holds on the render thread. */
    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30_000;
        // The condition is checked about once per frame; the 30-second limit is checked only after
        // a false result.
        while (!call(condition)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
        }
    }

    /** A touch down and up at the actor's centre, as a finger would. */
    public static void click(Actor actor) throws Exception {
        run(() -> {
            Stage stage = actor.getStage();
            // Stage.touchDown takes screen coordinates, with y down, so the stage point is
            // converted first.
            Vector2 p = stage.stageToScreenCoordinates(
                    actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
            stage.touchDown((int) p.x, (int) p.y, 0, Input.Buttons.LEFT);
            stage.touchUp((int) p.x, (int) p.y, 0, Input.Buttons.LEFT);
        });
    }

    /** Holds the device's BACK key down while the step runs; the desktop has none of its own. */
    public static void withBackPressed(Runnable step) throws Exception {
        run(() -> {
            Input real = Gdx.input;
            // Only isKeyPressed(BACK) is answered here; every other call goes to the real input.
            Gdx.input = (Input) Proxy.newProxyInstance(Input.class.getClassLoader(), new Class[]{Input.class},
                    (proxy, method, args) -> {
                        if (method.getName().equals("isKeyPressed") && (int) args[0] == Input.Keys.BACK) {
                            return true;
                        }
                        return method.invoke(real, args);
                    });
            try {
                step.run();
            } finally {
                // The real input comes back even when the step throws.
                Gdx.input = real;
            }
        });
    }

    /** A private field of the game's own object, read as the test needs it. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws Exception {
        // Walks up the superclasses so that inherited private fields are found; the most derived
        // class wins.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Clears the stored preferences, as on a fresh install. */
    public static void clearPreferences() throws Exception {
        run(() -> {
            // The name must match the game's own preferences; flush writes the cleared state to
            // target/prefs.
            Gdx.app.getPreferences("LevelsPreferences").clear();
            Gdx.app.getPreferences("LevelsPreferences").flush();
        });
    }
}
