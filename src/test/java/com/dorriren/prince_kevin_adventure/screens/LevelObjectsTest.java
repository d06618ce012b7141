/*
 * Plays levels 1 and 2 of the real game through LevelHarness, one kind of level object per test.
 * Each test finds an object in a copy of one of the screen's arrays, moves the prince and the
 * object by hand on the render thread, and presses the prince's buttons. It then waits with
 * GameHarness.until for the state the game should reach. A test that needs a clean level calls
 * start again, and preferences are cleared before each test so every test begins as a fresh
 * install.
 */
package com.dorriren.prince_kevin_adventure.screens;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.dorriren.prince_kevin_adventure.GameConstants;
import com.dorriren.prince_kevin_adventure.GameHarness;
import com.dorriren.prince_kevin_adventure.actors.BaseActor;
import com.dorriren.prince_kevin_adventure.actors.Bump;
import com.dorriren.prince_kevin_adventure.actors.Prince;
import com.dorriren.prince_kevin_adventure.actors.decoration.CrashBlock;
import com.dorriren.prince_kevin_adventure.actors.decoration.Lift;
import com.dorriren.prince_kevin_adventure.actors.decoration.Solid;
import com.dorriren.prince_kevin_adventure.actors.decoration.SpringBoard;
import com.dorriren.prince_kevin_adventure.actors.enemies.BossEnemy;
import com.dorriren.prince_kevin_adventure.actors.enemies.BoxEnemy;
import com.dorriren.prince_kevin_adventure.actors.enemies.FlyingEnemy;
import com.dorriren.prince_kevin_adventure.actors.enemies.IEnemy;
import com.dorriren.prince_kevin_adventure.actors.enemies.Rat;
import com.dorriren.prince_kevin_adventure.actors.enemies.SimpleWalkingProtectedEnemy;
import com.badlogic.gdx.utils.Array;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.concurrent.Callable;

import static com.dorriren.prince_kevin_adventure.screens.LevelHarness.button;
import static com.dorriren.prince_kevin_adventure.screens.LevelHarness.list;
import static com.dorriren.prince_kevin_adventure.screens.LevelHarness.jump;
import static com.dorriren.prince_kevin_adventure.screens.LevelHarness.prince;
import static com.dorriren.prince_kevin_adventure.screens.LevelHarness.start;
import static com.dorriren.prince_kevin_adventure.screens.LevelHarness.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class LevelObjectsTest {
    /** The top of the ground, in the stage's units. */
    private static float GROUND;

    @BeforeClass
    public static void startGame() throws Exception {
        LevelHarness.game();
        // Sixty-four map pixels scaled to stage units; the left-wall check later uses the same 64
        // as the wall's right edge.
        GROUND = 64 * GameConstants.UNIT_SCALE;
    }

    @Before
    public void freshInstall() throws Exception {
        // Clears saved preferences so nothing one test stores carries into the next.
        GameHarness.clearPreferences();
    }

    @SuppressWarnings("unchecked")
    private static <T> T first(PlayGameScreen screen, String array, Class<T> kind) throws Exception {
        // Iterates a copy taken on the render thread, not the live array, and returns the first
        // item of the given class; if none matches it fails with that class's simple name.
        for (Object item : LevelHarness.<Object>list(screen, array)) {
            if (kind.isInstance(item)) return (T) item;
        }
        throw new AssertionError("no " + kind.getSimpleName());
    }

    private static Solid solid(PlayGameScreen screen, Solid.SolidType type, float rotation) throws Exception {
        for (Solid solid : LevelHarness.<Solid>list(screen, "solids")) {
            // The rotation argument only says zero or not zero, so asking for 20 returns the first
            // rotated solid of that type, at any angle, and asking for 0 returns the first
            // unrotated one.
            if (solid.getType() == type && (rotation == 0) == (solid.getRotation() == 0)) return solid;
        }
        throw new AssertionError("no " + type);
    }

    private static IEnemy enemy(PlayGameScreen screen, Class<?> kind, int index) throws Exception {
        int seen = 0;
        for (IEnemy enemy : LevelHarness.<IEnemy>list(screen, "enemies")) {
            // seen counts only items of the given kind, because the && stops before seen++ for
            // other kinds; index 3 for BossEnemy therefore gives the fourth boss in the array,
            // however many other enemies come between.
            if (kind.isInstance(enemy) && seen++ == index) return enemy;
        }
        throw new AssertionError("no " + kind.getSimpleName());
    }

    private static void put(Actor actor, float x, float y) throws Exception {
        // Moves the actor on the render thread, so the change lands between frames.
        GameHarness.run(() -> actor.setPosition(x, y));
    }

    private static <T> T at(Callable<T> read) throws Exception {
        // Reads a value on the render thread; strike uses it for its hit checks.
        return GameHarness.call(read);
    }

    /**
     * Puts the prince on the ground left of the target, facing it, his sword's reach just over its
     * left edge but his body clear of it, and strikes; a target that moved off strikes again.
     */
    private static void strike(Prince prince, Actor target, Callable<Boolean> hit) throws Exception {
        // Up to ten rounds, stopping as soon as the hit condition holds; the assertion after the
        // loop fails if ten rounds never land.
        for (int tries = 0; tries < 10 && !at(hit); tries++) {
            // Waits until the prince can attack again: he is not confused and no attack is
            // running.
            GameHarness.until(() -> !prince.isConfused && !prince.isAttackInProgress());
            GameHarness.run(() -> {
                // Keeps his current y and puts his right edge 9 units past the target's left edge:
                // with the target at 500 and a prince 60 wide, x is 449 and the right edge is at
                // 509.
                prince.setPosition(target.getX() - prince.getWidth() + 9, prince.getY());
                prince.velocityVec.setZero();
                // A scaleX of 1 turns him to the right, toward the target.
                prince.setScaleX(1);
            });
            // One frame lets the new position take effect before the button goes down.
            GameHarness.frames(1);
            touch(button(prince, "attackButton"), true);
            // Asked once a frame, so the hit is seen in the frame it lands.
            for (int frame = 0; frame < 4 && !at(hit); frame++) {
                // Lets go after the second read, so the press lasts about one frame, like a tap.
                if (frame == 1) touch(button(prince, "attackButton"), false);
            }
            // Lets go again in case the hit showed on the very first read, so the button is never
            // left held into the next round.
            touch(button(prince, "attackButton"), false);
        }
        assertTrue(at(hit));
    }

    /** Drops the prince onto the target from just above it. */
    private static void stomp(Prince prince, BaseActor target) throws Exception {
        GameHarness.run(() -> {
            // Centres the prince over the target with his feet on its top, moving down at 200, so
            // the next frames bring him onto it.
            prince.setPosition(target.getX() + target.getWidth() / 2 - prince.getWidth() / 2, target.getY() + target.getHeight());
            prince.velocityVec.set(0, -200);
        });
    }

    private static String region(BaseActor actor) throws Exception {
        Animation<?> animation = GameHarness.field(actor, "animation");
        // Names the atlas region of the animation's first frame, which tells which picture the
        // actor shows, such as "sprung" or "spring".
        return ((TextureAtlas.AtlasRegion) animation.getKeyFrame(0)).name;
    }

    @Test
    public void solidsHoldThePrinceSlopesCarryHimAndSpikesHurt() throws Exception {
        PlayGameScreen first = start(1);
        Prince prince = prince(first);
        // At the start of level 1 the prince stands on the ground, within 12 units.
        assertEquals(GROUND, prince.getY(), 12f);
        // The left wall stops him.
        put(prince, 80, prince.getY());
        touch(button(prince, "goLeftButton"), true);
        GameHarness.frames(30);
        touch(button(prince, "goLeftButton"), false);
        // After 30 frames of walking left from x 80, his boundary's left edge is still no further
        // left than the wall's edge, with 1 unit of slack.
        assertTrue(prince.getBoundaryPolygon().getBoundingRectangle().x >= 64 * GameConstants.UNIT_SCALE - 1);

        PlayGameScreen second = start(2);
        Prince climber = prince(second);
        Solid slope = solid(second, Solid.SolidType.USUAL, 20);
        // Drops him 150 right of the slope's origin and 150 above the ground, so he lands on the
        // slope and not on the floor.
        put(climber, slope.getX() + 150, GROUND + 150);
        GameHarness.until(() -> GameHarness.field(climber, "isOnSolid"));
        GameHarness.frames(20);
        float standing = climber.getY();
        GameHarness.frames(20);
        // Standing more than 20 above the ground puts him on the slope; the second 20 frames then
        // show he stays put there, within 10.
        assertTrue(standing > GROUND + 20);
        assertEquals(standing, climber.getY(), 10f);

        Solid spikes = solid(second, Solid.SolidType.ENEMY, 0);
        put(climber, spikes.getX() - 30, GROUND);
        // Standing beside the spikes costs lives until only one remains.
        GameHarness.until(() -> climber.getNumberLives() == 1);
        Rat rat = (Rat) enemy(second, Rat.class, 0);
        // A rat set on top of the spikes dies too, so spikes hurt enemies as well as the prince.
        put(rat, spikes.getX(), spikes.getY() + spikes.getHeight());
        GameHarness.until(rat::isDead);
    }

    @Test
    public void eachLiftMovesItsPlatformInsideItsTrackAndCarriesThePrince() throws Exception {
        PlayGameScreen screen = start(2);
        Prince prince = prince(screen);
        Array<Lift> lifts = list(screen, "lifts");
        assertEquals(5, lifts.size);
        Lift horizontal = lifts.get(0);
        // Stands the prince by the first lift, the horizontal one he rides later.
        put(prince, horizontal.getX(), GROUND);
        float[][] before = new float[5][];
        for (int i = 0; i < 5; i++) {
            Solid platform = lifts.get(i).getSolid();
            before[i] = new float[]{platform.getX(), platform.getY()};
        }
        for (int frame = 0; frame < 90; frame++) {
            GameHarness.frames(1);
            for (Lift lift : lifts) {
                Solid platform = lift.getSolid();
                // In every frame, each platform stays inside its lift's rectangle, with 5 units of
                // slack on each side.
                assertTrue(platform.getX() >= lift.getX() - 5 && platform.getX() + platform.getWidth() <= lift.getX() + lift.getWidth() + 5);
                assertTrue(platform.getY() >= lift.getY() - 5 && platform.getY() + platform.getHeight() <= lift.getY() + lift.getHeight() + 5);
            }
        }
        // Across, up and down, then both.
        for (int i = 0; i < 5; i++) {
            Solid platform = lifts.get(i).getSolid();
            boolean across = Math.abs(platform.getX() - before[i][0]) > 1;
            boolean upDown = Math.abs(platform.getY() - before[i][1]) > 1;
            // Expected moves by index: lift 0 moves only across, lift 1 only up and down, and
            // lifts 2 to 4 both ways, each by more than 1 unit.
            assertEquals("lift " + i + " across", i != 1, across);
            assertEquals("lift " + i + " up or down", i != 0, upDown);
        }

        Solid platform = horizontal.getSolid();
        GameHarness.run(() -> {
            // Sets him, at rest, on the centre of the platform's top.
            prince.setPosition(platform.getX() + platform.getWidth() / 2 - prince.getWidth() / 2, platform.getY() + platform.getHeight());
            prince.velocityVec.setZero();
        });
        GameHarness.frames(20);
        float riding = prince.getX();
        GameHarness.frames(20);
        // Between the two readings his x changes by more than 1 and he stays within 15 of the
        // platform's top, so the platform carries him rather than sliding out from under him.
        assertNotEquals(riding, prince.getX(), 1f);
        assertEquals(platform.getY() + platform.getHeight(), prince.getY(), 15f);
    }

    @Test
    public void crashBlocksBreakFromTheSideFromBelowAndUnderABox() throws Exception {
        PlayGameScreen first = start(1);
        Prince prince = prince(first);
        CrashBlock block = first(first, "solids", CrashBlock.class);
        strike(prince, block, block::isExploding);
        Array<Solid> parts = new Array<>();
        // Gathers the pieces the struck block breaks into; there must be four, and the first flies
        // sideways.
        for (Solid solid : LevelHarness.<Solid>list(first, "solids")) {
            if (solid.getType() == Solid.SolidType.CRASH_BLOCK_PART) parts.add(solid);
        }
        assertEquals(4, parts.size);
        assertTrue(parts.get(0).getVelocityVec().x != 0);
        // The block leaves the stage, the pieces fade, and the last piece leaves the stage too.
        GameHarness.until(() -> block.getStage() == null);
        GameHarness.until(() -> parts.get(0).getColor().a < 0.9f);
        GameHarness.until(() -> parts.get(3).getStage() == null);

        PlayGameScreen second = start(2);
        Prince jumper = prince(second);
        CrashBlock high = first(second, "solids", CrashBlock.class);
        GameHarness.run(() -> {
            // Stands the jumper under the middle of level 2's first crash block, which is out of a
            // sword's reach, so only a jump into it from below can break it.
            jumper.setPosition(high.getX() + high.getWidth() / 2 - jumper.getWidth() / 2, GROUND);
            jumper.velocityVec.setZero();
        });
        // Waits for the landing, since jump needs the jump state to change from standing.
        GameHarness.until(() -> !jumper.isJumping());
        jump(jumper);
        GameHarness.until(high::isExploding);

        PlayGameScreen third = start(2);
        CrashBlock pushed = first(third, "solids", CrashBlock.class);
        BoxEnemy box = (BoxEnemy) enemy(third, BoxEnemy.class, 0);
        // Moves the prince 300 away so neither his sword nor his head can cause the break.
        put(prince(third), pushed.getX() - 300, GROUND);
        // A box enemy sunk into the lower half of the block breaks it.
        put(box, pushed.getX(), pushed.getY() + pushed.getHeight() / 2);
        GameHarness.until(pushed::isExploding);
    }

    /** Starts level 2 and strikes its first bomb, then steps well back from it. */
    private static Bump wakeABomb(PlayGameScreen screen) throws Exception {
        Prince prince = prince(screen);
        Bump bomb = LevelHarness.<Bump>list(screen, "bumps").get(0);
        // Puts him 200 short of the bomb and gives him 5 frames to settle before the strike
        // repositions him.
        put(prince, bomb.getX() - 200, GROUND);
        GameHarness.frames(5);
        strike(prince, bomb, bomb::isActivated);
        // Struck from the left, the bomb flies to the right.
        assertTrue(bomb.velocityVec.x > 0);
        // Steps him 300 back, out of the bomb's way.
        put(prince, bomb.getX() - 300, GROUND);
        return bomb;
    }

    @Test
    public void aStruckBombFliesBouncesWakesOthersAndExplodesOnWhatItMeets() throws Exception {
        PlayGameScreen screen = start(2);
        Bump struck = wakeABomb(screen);
        Bump sleeper = LevelHarness.<Bump>list(screen, "bumps").get(1);
        // A sleeping bomb put 70 to the right of the flying one is woken by it.
        put(sleeper, struck.getX() + 70, GROUND);
        GameHarness.until(sleeper::isActivated);
        // Until it explodes it bounces off the ground, and it blinks.
        boolean[] bouncedBlinked = new boolean[2];
        float[] lastSpeed = {0};
        GameHarness.until(() -> {
            // A bounce is a change from falling to rising between two reads; blinking only needs
            // to show in one read.
            bouncedBlinked[0] |= lastSpeed[0] < 0 && struck.velocityVec.y > 0;
            lastSpeed[0] = struck.velocityVec.y;
            bouncedBlinked[1] |= GameHarness.<Boolean>field(struck, "isBlinking");
            // An explosion stops the bomb for good.
            return (float) GameHarness.field(struck, "maxHorizontalSpeed") == 0f;
        });
        assertTrue(bouncedBlinked[0]);
        assertTrue(bouncedBlinked[1]);
        // The camera follows it, as the prince would.
        put(prince(screen), struck.getX() - 500, GROUND);
        // Compares by identity, so the wait ends only once this bomb object itself leaves the
        // array.
        GameHarness.until(() -> !LevelHarness.<Bump>list(screen, "bumps").contains(struck, true));

        PlayGameScreen second = start(2);
        Prince target = prince(second);
        Bump bomb = wakeABomb(second);
        // Waits until the bomb is armed against the prince, then counts his lives.
        GameHarness.until(bomb::isCanDamagePrince);
        int lives = target.getNumberLives();
        // Overlaps him with the bomb: his span starts a third of his width before its left edge,
        // so two thirds of it lie over the bomb.
        put(target, bomb.getX() - target.getWidth() / 3, bomb.getY());
        // Exactly one life is lost.
        GameHarness.until(() -> target.getNumberLives() == lives - 1);
        // That it explodes on an enemy it meets: the crab's test.
    }

    @Test
    public void springBoardsThrowThePrinceAndWalkersHigh() throws Exception {
        PlayGameScreen screen = start(1);
        Prince prince = prince(screen);
        SpringBoard board = first(screen, "springBoards", SpringBoard.class);
        // Sets him on the middle of the board's top.
        put(prince, board.getX() + board.getWidth() / 2 - prince.getWidth() / 2, board.getY() + board.getHeight());
        // The board throws him up faster than one and a half times his own jump speed.
        GameHarness.until(() -> prince.velocityVec.y > prince.jumpSpeed * 1.5f);
        // The board shows "sprung" right after the throw, then goes back to "spring".
        assertEquals("sprung", region(board));
        GameHarness.until(() -> region(board).equals("spring"));

        SimpleWalkingProtectedEnemy crab = (SimpleWalkingProtectedEnemy) enemy(screen, SimpleWalkingProtectedEnemy.class, 0);
        // A crab set 20 in and 10 up inside the board is thrown upward as well.
        put(crab, board.getX() + 20, board.getY() + 10);
        GameHarness.until(() -> crab.velocityVec.y > 0);
    }

    @Test
    public void birdsFlyOnOrToAndFroAndFallWhenStompedOrStruck() throws Exception {
        PlayGameScreen first = start(1);
        Prince prince = prince(first);
        FlyingEnemy bird = (FlyingEnemy) enemy(first, FlyingEnemy.class, 0);
        put(prince, bird.getX() - 200, GROUND);
        float startX = bird.getX();
        GameHarness.frames(30);
        // Within 30 frames the first bird of level 1 has moved right.
        assertTrue(bird.getX() > startX);
        stomp(prince, bird.getTopSensor());
        GameHarness.until(bird::isDead);
        float deadY = bird.getY();
        GameHarness.frames(10);
        // Once dead, the bird falls: 10 frames later it is lower.
        assertTrue(bird.getY() < deadY);

        PlayGameScreen second = start(2);
        Prince hunter = prince(second);
        FlyingEnemy limited = (FlyingEnemy) enemy(second, FlyingEnemy.class, 0);
        put(hunter, 800, GROUND);
        // The track that level 2's first bird keeps to, from 800 to 1400 map pixels in stage
        // units.
        float left = 800 * GameConstants.UNIT_SCALE;
        float right = 1400 * GameConstants.UNIT_SCALE;
        GameHarness.until(() -> limited.velocityVec.x < 0);
        for (int frame = 0; frame < 30; frame++) {
            GameHarness.frames(1);
            // Checks the bird's middle part, from 30% to 70% of its width, which must stay inside
            // the track with 10 units of slack.
            assertTrue(limited.getX() + limited.getWidth() * 0.3 > left - 10);
            assertTrue(limited.getX() + limited.getWidth() * 0.7 < right + 10);
        }
        // Brings the bird down to the prince's height, since strike keeps his y and only moves him
        // across.
        GameHarness.run(() -> limited.setPosition(hunter.getX() + hunter.getWidth() * 0.5f, hunter.getY() + 10));
        strike(hunter, limited, limited::isDead);

        PlayGameScreen third = start(1);
        Prince riser = prince(third);
        FlyingEnemy risen = (FlyingEnemy) enemy(third, FlyingEnemy.class, 0);
        put(riser, risen.getX() - 200, GROUND);
        GameHarness.frames(5);
        // Turns his shield on before he is set inside the bird.
        GameHarness.run(() -> riser.activateShieldMode());
        // Standing in the bird, the level's first enemy of two, counts as being on an enemy.
        boolean[] onEnemy = {false};
        for (int frame = 0; frame < 10 && !onEnemy[0]; frame++) {
            GameHarness.run(() -> {
                riser.setPosition(risen.getX() + risen.getWidth() / 2 - riser.getWidth() / 2, risen.getY() + risen.getHeight() / 2);
                riser.velocityVec.setZero();
            });
            onEnemy[0] = GameHarness.field(riser, "isOnEnemy");
        }
        assertTrue(onEnemy[0]);
        // Rising a little into its top and falling back onto it is a stomp.
        GameHarness.run(() -> {
            BaseActor top = risen.getTopSensor();
            // Sets him 3 units above the top sensor's bottom, rising at 300, so that he falls back
            // onto it within 20 frames.
            riser.setPosition(top.getX() + top.getWidth() / 2 - riser.getWidth() / 2, top.getY() + 3);
            riser.velocityVec.set(0, 300);
        });
        GameHarness.frames(20);
        assertTrue(risen.isDead());
    }

    @Test
    public void ratsWalkTurnBiteHurtAndDie() throws Exception {
        PlayGameScreen screen = start(2);
        Prince prince = prince(screen);
        Rat rat = (Rat) enemy(screen, Rat.class, 0);
        put(prince, 300, GROUND);
        // Puts the rat at x 90, close to the left wall, and the prince 300 away.
        put(rat, 90, GROUND);
        // Heading left into the wall, it turns round.
        GameHarness.until(() -> rat.velocityVec.x > 0);
        GameHarness.run(() -> {
            // Sets the rat 5 units left of the prince, walking right at 50, so it reaches him.
            rat.setPosition(prince.getX() - rat.getWidth() - 5, GROUND);
            rat.velocityVec.set(50, 0);
        });
        // Waits for the rat to show the region named "b", then for the prince to be down to one
        // life.
        GameHarness.until(() -> "b".equals(region(rat)));
        GameHarness.until(() -> prince.getNumberLives() == 1);

        PlayGameScreen second = start(2);
        Prince stomper = prince(second);
        Rat stomped = (Rat) enemy(second, Rat.class, 0);
        put(stomper, stomped.getX() - 300, GROUND);
        // Five frames let him settle before the stomp.
        GameHarness.frames(5);
        stomp(stomper, stomped.getTopSensor());
        GameHarness.until(stomped::isDead);

        PlayGameScreen third = start(2);
        Rat struck = (Rat) enemy(third, Rat.class, 0);
        put(prince(third), struck.getX() - 300, GROUND);
        GameHarness.frames(5);
        strike(prince(third), struck, struck::isDead);
    }

    @Test
    public void crabsWalkHurtAndShrugOffStompsButNotStrikesOrBombs() throws Exception {
        PlayGameScreen screen = start(2);
        Prince prince = prince(screen);
        SimpleWalkingProtectedEnemy crab = (SimpleWalkingProtectedEnemy) enemy(screen, SimpleWalkingProtectedEnemy.class, 0);
        // The crab's track, from 2200 to 2600 map pixels in stage units, checked on its middle
        // part in the same way as the bird's.
        float left = 2200 * GameConstants.UNIT_SCALE;
        float right = 2600 * GameConstants.UNIT_SCALE;
        put(prince, left - 400, GROUND);
        GameHarness.frames(10);
        boolean[] turned = {false};
        for (int frame = 0; frame < 200 && !turned[0]; frame++) {
            GameHarness.frames(1);
            assertTrue(crab.getX() + crab.getWidth() * 0.3 > left - 10);
            assertTrue(crab.getX() + crab.getWidth() * 0.7 < right + 10);
            // The loop ends in the first frame the crab heads right, that is once it has turned;
            // 200 frames without a turn fail the test.
            turned[0] = crab.velocityVec.x > 0;
        }
        assertTrue(turned[0]);
        stomp(prince, crab);
        // Stomping the crab costs the prince a life and leaves the crab alive, while a strike
        // kills it.
        GameHarness.until(() -> prince.getNumberLives() == 1);
        assertFalse(crab.isDead());
        strike(prince, crab, crab::isDead);

        PlayGameScreen second = start(2);
        SimpleWalkingProtectedEnemy target = (SimpleWalkingProtectedEnemy) enemy(second, SimpleWalkingProtectedEnemy.class, 0);
        Bump bomb = wakeABomb(second);
        // A crab moved onto an armed bomb dies.
        put(target, bomb.getX(), bomb.getY());
        GameHarness.until(target::isDead);
    }

    @Test
    public void theBoxHopsGrowsNearThePrinceHurtsHarmsAndFadesWhenHit() throws Exception {
        PlayGameScreen screen = start(2);
        Prince prince = prince(screen);
        BoxEnemy box = (BoxEnemy) enemy(screen, BoxEnemy.class, 0);
        Rat rat = (Rat) enemy(screen, Rat.class, 0);
        put(prince, box.getX() - 600, GROUND);
        // From 600 away he sees the box hop; 150 away it grows wider than 1.2 and its
        // probabilityJumping field reads 2.
        GameHarness.until(() -> box.velocityVec.y > 0);
        put(prince, box.getX() - 150, GROUND);
        GameHarness.until(() -> box.getScaleX() > 1.2f);
        assertEquals(2, (int) GameHarness.field(box, "probabilityJumping"));
        // Moving the box to 40 right of him costs him a life.
        put(box, prince.getX() + 40, GROUND);
        GameHarness.until(() -> prince.getNumberLives() == 1);

        // A rat set onto the box dies, so the box harms other enemies too.
        GameHarness.run(() -> rat.setPosition(box.getX(), box.getY()));
        GameHarness.until(rat::isDead);

        PlayGameScreen second = start(2);
        Prince hitter = prince(second);
        BoxEnemy hit = (BoxEnemy) enemy(second, BoxEnemy.class, 0);
        GameHarness.run(() -> hitter.activateShieldMode());
        put(hitter, hit.getX() - 600, GROUND);
        GameHarness.frames(5);
        // Sets the box 60% of his width into him; strike then moves him beside it again.
        GameHarness.run(() -> hit.setPosition(hitter.getX() + hitter.getWidth() * 0.6f, GROUND));
        // It tilts as it is hit.
        float[] tilt = {0};
        strike(hitter, hit, () -> {
            // Records the rotation in the first frame the box is dead; that tilt must be 45
            // degrees either way.
            if (hit.isDead() && tilt[0] == 0) tilt[0] = hit.getRotation();
            return hit.isDead();
        });
        assertEquals(45f, Math.abs(tilt[0]), 0.1f);
        // Afterwards the box fades below half alpha and is removed from the enemies, compared by
        // identity.
        GameHarness.until(() -> hit.getColor().a < 0.5f);
        GameHarness.until(() -> !LevelHarness.<IEnemy>list(second, "enemies").contains(hit, true));
    }

    @Test
    public void bossesChaseAttackLoseHealthPerHitDieAndLeave() throws Exception {
        PlayGameScreen screen = start(2);
        Prince prince = prince(screen);
        BossEnemy troll = (BossEnemy) enemy(screen, BossEnemy.class, 0);
        put(prince, troll.getX() - 500, GROUND);
        // From 500 away, the first boss heads left, toward the prince.
        GameHarness.until(() -> GameHarness.field(troll, "isGoLeft"));
        GameHarness.run(() -> prince.activateShieldMode());
        put(prince, troll.getX() - 100, GROUND);
        GameHarness.until(troll::isAttacking);

        // A troll's jump starts a bomb on the ground.
        int bombs = list(screen, "bumps").size;
        GameHarness.run(() -> {
            try {
                // Sets the boss's private isJump flag on the render thread; a reflection failure
                // is rethrown unchecked and fails the test.
                java.lang.reflect.Field jump = BossEnemy.class.getDeclaredField("isJump");
                jump.setAccessible(true);
                jump.set(troll, true);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        // One new bomb appears, and the last one in the array, taken with peek, is already active.
        GameHarness.until(() -> list(screen, "bumps").size == bombs + 1);
        assertTrue(LevelHarness.<Bump>list(screen, "bumps").peek().isActivated());

        // Index 3 counts bosses only, so this is the fourth boss in the array.
        BossEnemy org = (BossEnemy) enemy(screen, BossEnemy.class, 3);
        ProgressBar health = GameHarness.field(org, "healthBar");
        for (int hit = 1; hit <= 3; hit++) {
            GameHarness.run(() -> {
                // Before each round he gets his shield back and an extra heart.
                prince.activateShieldMode();
                prince.increaseHearts();
            });
            // Waits until the boss's damaged state from the previous hit has ended, or until it is
            // dead.
            GameHarness.until(() -> !(Boolean) GameHarness.field(org, "isDamaged") || org.isDead());
            GameHarness.run(() -> org.setPosition(org.getX(), GROUND));
            // A copy of the loop counter, because the lambda can only use an effectively final
            // value.
            int hits = hit;
            strike(prince, org, () -> (int) GameHarness.field(org, "quantityDamages") == hits);
            // Each hit takes a third of the health bar: about 0.667 after one hit, 0.333 after
            // two, and 0 after three.
            assertEquals(1f - hit / 3f, health.getValue(), 0.02f);
        }
        assertTrue(org.isDead());
        // Dead, it falls through the ground and out of the level.
        GameHarness.until(() -> org.getY() < 0);
    }
}
