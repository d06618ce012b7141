/*
 * Turns the named rectangle layers of a TilemapActor into game actors on a Stage, with each
 * position and size taken from the object's Tiled properties and multiplied by
 * GameConstants.UNIT_SCALE. loadLevelAssets only queues textures on the AssetManager, choosing
 * them from which enemy layers are non-empty and from the season, so the caller has to finish
 * loading before loadBackgrounds, which reads assets back with manager.get. Most loaders append to
 * Arrays owned by the caller, and loadSolids puts plain blocks, platforms, enemy blockers, crash
 * blocks and the solid part of each lift into one shared solids array. loadDoor and loadPrince
 * return a single actor built from the first object of their layer.
 */
package com.dorriren.prince_kevin_adventure.screens;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.dorriren.prince_kevin_adventure.GameConstants;
import com.dorriren.prince_kevin_adventure.actors.Background;
import com.dorriren.prince_kevin_adventure.actors.BaseActor;
import com.dorriren.prince_kevin_adventure.actors.Bump;
import com.dorriren.prince_kevin_adventure.actors.Prince;
import com.dorriren.prince_kevin_adventure.actors.TilemapActor;
import com.dorriren.prince_kevin_adventure.actors.benefits.Heart;
import com.dorriren.prince_kevin_adventure.actors.benefits.Key;
import com.dorriren.prince_kevin_adventure.actors.benefits.Shield;
import com.dorriren.prince_kevin_adventure.actors.benefits.Treasure;
import com.dorriren.prince_kevin_adventure.actors.decoration.CrashBlock;
import com.dorriren.prince_kevin_adventure.actors.decoration.Door;
import com.dorriren.prince_kevin_adventure.actors.decoration.Lift;
import com.dorriren.prince_kevin_adventure.actors.decoration.Solid;
import com.dorriren.prince_kevin_adventure.actors.decoration.SpringBoard;
import com.dorriren.prince_kevin_adventure.actors.enemies.EnemyBuilder;
import com.dorriren.prince_kevin_adventure.actors.enemies.IEnemy;
import com.dorriren.prince_kevin_adventure.assets.GameAssetsDescriptor;

import java.util.ArrayList;

/**
 * Package-private holder of static loader methods. It has no state of its own, so calls share data
 * only through the TilemapActor, AssetManager, Stage and Arrays passed in.
 */
class LevelActorsLoader {

    /**
     * Queues textures and does not wait for them. AssetManager.load only schedules work, so
     * nothing is usable until the manager has been updated to completion. Enemy textures are
     * queued only when their layer has at least one rectangle, so a map without rats never loads
     * the rat texture.
     */
    static void loadLevelAssets(TilemapActor tma, AssetManager manager, TimeOfYearEnum timeOfYear, int levelNumber) {
        // Queued for every level, whatever the map contains.
        manager.load("white.png", Texture.class);

        ArrayList<MapObject> birds = tma.getRectangleList("Bird");
        ArrayList<MapObject> birdsLimited = tma.getRectangleList("BirdLimited");
        // Bird and BirdLimited share one season-dependent texture, so their counts are summed.
        // With 0 Bird and 2 BirdLimited objects the sum is 2, which is at least 1, and the texture
        // is queued.
        if (birds.size()+birdsLimited.size()>=1) manager.load(GameAssetsDescriptor.getBirdEnemy(timeOfYear));
        // The background is picked from the map's own background type, not from the season or
        // level number.
        manager.load(GameAssetsDescriptor.getBackground(tma.getBackgroundType()));

        // Only levelNumber 44 adds the dark background on top of the normal one.
        if (levelNumber == 44) {
            manager.load(GameAssetsDescriptor.DARK_BACKGROUND);
        }

        ArrayList<MapObject> crabs = tma.getRectangleList("Crab");
        ArrayList<MapObject> crabsLimited = tma.getRectangleList("CrabLimited");
        // Crab uses one fixed descriptor, unlike birds and rats, whose texture depends on
        // timeOfYear.
        if (crabs.size()+crabsLimited.size()>=1) manager.load(GameAssetsDescriptor.CRAB);
        if (tma.getRectangleList("Rat").size()>=1) manager.load(GameAssetsDescriptor.getRat(timeOfYear));
        // Troll1, Troll2, Orc and Org each have a fixed descriptor and are checked separately.
        // BoxEnemy queues nothing here because loadEnemies builds it from the atlas instead.
        if (tma.getRectangleList("Troll1").size()>=1) manager.load(GameAssetsDescriptor.TROLL_1);
        if (tma.getRectangleList("Troll2").size()>=1) manager.load(GameAssetsDescriptor.TROLL_2);
        if (tma.getRectangleList("Orc").size()>=1) manager.load(GameAssetsDescriptor.ORC);
        if (tma.getRectangleList("Org").size()>=1) manager.load(GameAssetsDescriptor.ORG);
    }

    /**
     * Fills solids with every blocking shape in a fixed order: USUAL solids, then the solid part
     * of each lift, then ENEMY solids, PLATFORM solids and crash blocks. Lifts also go into lifts.
     * Only the three Solid-based layers read the map rotation. Lifts and crash blocks are built
     * without a rotation argument.
     */
    static void loadSolids(TilemapActor tma, Array<Solid> solids, Array<Lift> lifts, Stage s,
                                   TextureAtlas atlas, TimeOfYearEnum timeOfYear){
        ArrayList<MapObject> solidObjects = tma.getRectangleList("Solid");
        for (MapObject object : solidObjects) {
            MapProperties props = object.getProperties();
            // x, y, width and height all come from the rectangle and are scaled. The rotation is
            // passed as read, with no scaling.
            Solid solid = new Solid(getPropertyScaled(props, "x"),
                    getPropertyScaled(props, "y"),
                    getPropertyScaled(props, "width"),
                    getPropertyScaled(props, "height"),
                    getObjectRotation(props),
                    s, Solid.SolidType.USUAL);
            solids.add(solid);
        }
        ArrayList<MapObject> liftHorizontalObjects = tma.getRectangleList("LiftHorizontal");
        ArrayList<MapObject> liftVerticalObjects = tma.getRectangleList("LiftVertical");
        ArrayList<MapObject> liftHorizontalVerticalLeftObjects = tma.getRectangleList("LiftHorizontalVerticalLeft");
        ArrayList<MapObject> liftHorizontalVerticalRightObjects = tma.getRectangleList("LiftHorizontalVerticalRight");
        ArrayList<MapObject> liftHorizontalVerticalFreeObjects = tma.getRectangleList("LiftHorizontalVerticalFree");

        for (MapObject object : liftHorizontalObjects) {
            MapProperties props = object.getProperties();
            Lift lift = new Lift(
                    getPropertyScaled(props, "x"),
                    getPropertyScaled(props, "y"),
                    getPropertyScaled(props, "width"),
                    getPropertyScaled(props, "height"),
                    s,
                    atlas,
                    Lift.LiftType.HORIZONTAL);
            lifts.add(lift);
            // The Lift itself goes into lifts, while its Solid goes into the shared solids array.
            // Code that checks against solids therefore includes lift surfaces without needing to
            // know about Lift.
            solids.add(lift.getSolid());
        }

        for (MapObject object : liftVerticalObjects) {
            MapProperties props = object.getProperties();
            Lift lift = new Lift(
                    getPropertyScaled(props, "x"),
                    getPropertyScaled(props, "y"),
                    getPropertyScaled(props, "width"),
                    getPropertyScaled(props, "height"),
                    s,
                    atlas,
                    Lift.LiftType.VERTICAL);
            lifts.add(lift);
            solids.add(lift.getSolid());
        }

        // The left, free and right variants are added in that order, not in the order their lists
        // were fetched. This only affects where they sit in lifts and solids.
        for (MapObject object : liftHorizontalVerticalLeftObjects) {
            MapProperties props = object.getProperties();
            Lift lift = new Lift(
                    getPropertyScaled(props, "x"),
                    getPropertyScaled(props, "y"),
                    getPropertyScaled(props, "width"),
                    getPropertyScaled(props, "height"),
                    s,
                    atlas,
                    Lift.LiftType.HORIZONTAL_VERTICAL_LEFT);
            lifts.add(lift);
            solids.add(lift.getSolid());
        }

        for (MapObject object : liftHorizontalVerticalFreeObjects) {
            MapProperties props = object.getProperties();
            Lift lift = new Lift(
                    getPropertyScaled(props, "x"),
                    getPropertyScaled(props, "y"),
                    getPropertyScaled(props, "width"),
                    getPropertyScaled(props, "height"),
                    s,
                    atlas,
                    Lift.LiftType.HORIZONTAL_VERTICAL_FREE);
            lifts.add(lift);
            solids.add(lift.getSolid());
        }

        for (MapObject object : liftHorizontalVerticalRightObjects) {
            MapProperties props = object.getProperties();
            Lift lift = new Lift(
                    getPropertyScaled(props, "x"),
                    getPropertyScaled(props, "y"),
                    getPropertyScaled(props, "width"),
                    getPropertyScaled(props, "height"),
                    s,
                    atlas,
                    Lift.LiftType.HORIZONTAL_VERTICAL_RIGHT);
            lifts.add(lift);
            solids.add(lift.getSolid());
        }

        ArrayList<MapObject> solidEnemiesObjects = tma.getRectangleList("SolidEnemy");
        for (MapObject object : solidEnemiesObjects) {
            MapProperties props = object.getProperties();
            // These are ordinary Solid objects tagged ENEMY, taken from their own SolidEnemy
            // layer.
            Solid solidEnemy = new Solid(getPropertyScaled(props, "x"),
                    getPropertyScaled(props, "y"),
                    getPropertyScaled(props, "width"),
                    getPropertyScaled(props, "height"),
                    getObjectRotation(props),
                    s, Solid.SolidType.ENEMY);
            solids.add(solidEnemy);
        }
        ArrayList<MapObject> platformObjects = tma.getRectangleList("Platform");
        for (MapObject object : platformObjects) {
            MapProperties props = object.getProperties();
            // Platform rectangles become Solids of type PLATFORM in the same array as the walls,
            // so the type tag is the only thing that tells them apart.
            Solid solid = new Solid(getPropertyScaled(props, "x"),
                    getPropertyScaled(props, "y"),
                    getPropertyScaled(props, "width"),
                    getPropertyScaled(props, "height"),
                    getObjectRotation(props),
                    s, Solid.SolidType.PLATFORM);
            solids.add(solid);
        }

        ArrayList<MapObject> crashBlockObjects = tma.getRectangleList("CrashBlock");
        for (MapObject object : crashBlockObjects) {
            MapProperties props = object.getProperties();
            // Only the position is read from the map, and the rectangle's width and height are
            // ignored. The block can be added straight to solids because CrashBlock is a Solid.
            CrashBlock crashBlock = new CrashBlock(
                    getPropertyScaled(props, "x"),
                    getPropertyScaled(props, "y"),
                    s, atlas, timeOfYear);
            solids.add(crashBlock);
        }
    }

    /**
     * Each Heart rectangle becomes a Heart at its scaled position. Both boolean arguments are
     * fixed at false for map-placed hearts.
     */
    static void loadHearts(TilemapActor tma, Array<Heart> hearts, Stage s, TextureAtlas atlas){
        ArrayList<MapObject> heartObjects = tma.getRectangleList("Heart");
        for (MapObject object : heartObjects) {
            MapProperties props = object.getProperties();
            Heart heart = new Heart(getPropertyScaled(props, "x"),
                    getPropertyScaled(props, "y"),
                    s, atlas, false, false);
            hearts.add(heart);
        }
    }

    /**
     * One Shield per rectangle, placed at the scaled x and y only.
     */
    static void loadShields(TilemapActor tma, Array<Shield> shields, Stage s, TextureAtlas atlas){
        ArrayList<MapObject> shieldObjects = tma.getRectangleList("Shield");
        for (MapObject object : shieldObjects) {
            MapProperties props = object.getProperties();
            Shield shield = new Shield(getPropertyScaled(props, "x"),
                    getPropertyScaled(props, "y"),
                    s, atlas);
            shields.add(shield);
        }
    }

    /**
     * One Bump per rectangle, with its size left to the Bump constructor.
     */
    static void loadBumps(TilemapActor tma, Array<Bump> bumps, Stage s, TextureAtlas atlas){
        ArrayList<MapObject> bumpObjects = tma.getRectangleList("Bump");
        for (MapObject object : bumpObjects) {
            MapProperties props = object.getProperties();
            Bump bump = new Bump(getPropertyScaled(props, "x"),
                    getPropertyScaled(props, "y"),
                    s, atlas);
            bumps.add(bump);
        }
    }

    /**
     * Coins and chests share one treasures array and differ only by TreasureType. All coins are
     * appended before any chest.
     */
    static void loadTreasures(TilemapActor tma, Array<Treasure> treasures, Stage s, TextureAtlas atlas){
        ArrayList<MapObject> coinsObjects = tma.getRectangleList("Coin");
        ArrayList<MapObject> chestObjects = tma.getRectangleList("Chest");

        for (MapObject object : coinsObjects) {
            MapProperties props = object.getProperties();

            treasures.add(new Treasure(
                    getPropertyScaled(props, "x"),
                    getPropertyScaled(props, "y"),
                    s, atlas, false, Treasure.TreasureType.COIN));
        }
        for (MapObject object : chestObjects) {
            MapProperties props = object.getProperties();

            treasures.add(new Treasure(
                    getPropertyScaled(props, "x"),
                    getPropertyScaled(props, "y"),
                    s, atlas, false, Treasure.TreasureType.CHEST));
        }
    }

    /**
     * Reads the string property color of each Key rectangle and maps it to a KeyColor. The match
     * is exact and case-sensitive, so a color such as red or PURPLE matches no case and adds no
     * key. The cast requires the property to be stored as a String.
     */
    static void loadKeys(TilemapActor tma, Array<Key> keys, Stage s, TextureAtlas atlas){
        ArrayList<MapObject> keyObjects = tma.getRectangleList("Key");
        for (MapObject object : keyObjects) {
            MapProperties props = object.getProperties();
            switch ((String) props.get("color")) {
                case "RED":
                    keys.add(new Key(
                            getPropertyScaled(props, "x"),
                            getPropertyScaled(props, "y"),
                            s, Key.KeyColor.RED, atlas));
                    break;
                case "GREEN":
                    keys.add(new Key(
                            getPropertyScaled(props, "x"),
                            getPropertyScaled(props, "y"),
                            s, Key.KeyColor.GREEN, atlas));
                    break;
                case "BLUE":
                    keys.add(new Key(
                            getPropertyScaled(props, "x"),
                            getPropertyScaled(props, "y"),
                            s, Key.KeyColor.BLUE, atlas));
                    break;
                case "YELLOW":
                    keys.add(new Key(
                            getPropertyScaled(props, "x"),
                            getPropertyScaled(props, "y"),
                            s, Key.KeyColor.YELLOW, atlas));
                    break;
            }
        }
    }

    static void loadSpringBoards(TilemapActor tma, Array<SpringBoard> springBoards, Stage s, TextureAtlas atlas){
        ArrayList<MapObject> springBoardObjects = tma.getRectangleList("SpringBoard");
        for (MapObject object : springBoardObjects) {
            MapProperties props = object.getProperties();
            springBoards.add(new SpringBoard(
                    getPropertyScaled(props, "x"),
                    getPropertyScaled(props, "y"),
                    s, atlas));
        }
    }

    /**
     * Uses only the first Door rectangle, and any others are ignored. A map with no Door layer
     * objects makes get(0) throw IndexOutOfBoundsException, so every map loaded this way needs at
     * least one door.
     */
    static Door loadDoor(TilemapActor tma, Stage s, TextureAtlas atlas) {
        ArrayList<MapObject> doorObjects = tma.getRectangleList("Door");
        MapProperties props = doorObjects.get(0).getProperties();
        return new Door(getPropertyScaled(props, "x"), getPropertyScaled(props, "y"), s, atlas);
    }

    /**
     * Builds every enemy through one EnemyBuilder in a fixed layer order: Bird, BirdLimited,
     * BoxEnemy, Crab, CrabLimited, Rat, Troll1, Troll2, Orc, Org. The array order follows that
     * sequence. Builders that take the manager expect the textures queued by loadLevelAssets.
     */
    static void loadEnemies(TilemapActor tma, Array<IEnemy> enemies, Stage mainStage, AssetManager manager,
                                    TimeOfYearEnum timeOfYear, TextureAtlas atlas) {

        EnemyBuilder enemyBuilder = new EnemyBuilder();

        ArrayList<MapObject> birds = tma.getRectangleList("Bird");
        for (MapObject object : birds) {
            MapProperties props = object.getProperties();
            enemies.add(enemyBuilder.buildBird(getPropertyScaled(props, "x"),
                    getPropertyScaled(props, "y"), mainStage, manager, timeOfYear));
        }
        ArrayList<MapObject> birdsLimited = tma.getRectangleList("BirdLimited");
        for (MapObject object : birdsLimited) {
            MapProperties props = object.getProperties();
            // The limited variant also receives the rectangle's scaled width, passed before
            // timeOfYear. CrabLimited passes the width as its last argument instead.
            enemies.add(enemyBuilder.buildBirdLimited(getPropertyScaled(props, "x"),
                    getPropertyScaled(props, "y"), mainStage, manager, getPropertyScaled(props, "width"), timeOfYear));
        }

        ArrayList<MapObject> boxEnemy = tma.getRectangleList("BoxEnemy");
        for (MapObject object : boxEnemy) {
            MapProperties props = object.getProperties();
            // BoxEnemy is built from the atlas and gets no manager, which matches loadLevelAssets
            // queuing no texture for it.
            enemies.add(enemyBuilder.buildBoxEnemy(getPropertyScaled(props, "x"),
                    getPropertyScaled(props, "y"), mainStage, atlas));
        }

        ArrayList<MapObject> crabs = tma.getRectangleList("Crab");
        for (MapObject object : crabs) {
            MapProperties props = object.getProperties();
            enemies.add(enemyBuilder.buildCrab(getPropertyScaled(props, "x"),
                    getPropertyScaled(props, "y"), mainStage, manager, timeOfYear));
        }
        ArrayList<MapObject> crabsLimited = tma.getRectangleList("CrabLimited");
        for (MapObject object : crabsLimited) {
            MapProperties props = object.getProperties();
            enemies.add(enemyBuilder.buildCrabLimited(getPropertyScaled(props, "x"),
                    getPropertyScaled(props, "y"), mainStage, manager, timeOfYear, getPropertyScaled(props, "width")));
        }

        ArrayList<MapObject> rats = tma.getRectangleList("Rat");
        for (MapObject object : rats) {
            MapProperties props = object.getProperties();
            enemies.add(enemyBuilder.buildRatEnemy(getPropertyScaled(props, "x"),
                    getPropertyScaled(props, "y"), mainStage, manager, timeOfYear));
        }

        ArrayList<MapObject> troll1 = tma.getRectangleList("Troll1");
        for (MapObject object : troll1) {
            MapProperties props = object.getProperties();
            // The Troll, Orc and Org builders receive both the manager and the atlas.
            enemies.add(enemyBuilder.buildTroll1(getPropertyScaled(props, "x"),
                    getPropertyScaled(props, "y"), mainStage, manager, atlas));
        }
        ArrayList<MapObject> troll2 = tma.getRectangleList("Troll2");
        for (MapObject object : troll2) {
            MapProperties props = object.getProperties();
            enemies.add(enemyBuilder.buildTroll2(getPropertyScaled(props, "x"),
                    getPropertyScaled(props, "y"), mainStage, manager, atlas));
        }

        ArrayList<MapObject> orc = tma.getRectangleList("Orc");
        for (MapObject object : orc) {
            MapProperties props = object.getProperties();
            enemies.add(enemyBuilder.buildOrc(getPropertyScaled(props, "x"),
                    getPropertyScaled(props, "y"), mainStage, manager, atlas));
        }

        ArrayList<MapObject> org = tma.getRectangleList("Org");
        for (MapObject object : org) {
            MapProperties props = object.getProperties();
            enemies.add(enemyBuilder.buildOrg(getPropertyScaled(props, "x"), getPropertyScaled(props, "y"), mainStage, manager, atlas));
        }
    }

    /**
     * Same rule as loadDoor: the first Prince rectangle sets the start position, and an empty
     * layer throws IndexOutOfBoundsException. The camera alignment and atlas are passed straight
     * through to Prince.
     */
    static Prince loadPrince(TilemapActor tma, Stage mainStage, AssetManager manager, BaseActor.AlignCameraType align,
                                     TextureAtlas atlas){
        ArrayList<MapObject> princeObjects = tma.getRectangleList("Prince");
        MapProperties props = princeObjects.get(0).getProperties();
        return new Prince(getPropertyScaled(props, "x"), getPropertyScaled(props, "y"),
                mainStage, manager, align, atlas);
    }

    /**
     * Converts a map value to world units by unboxing the stored Float and multiplying by
     * UNIT_SCALE. A rectangle with x 64 yields 64 × UNIT_SCALE. A missing property unboxes null
     * and throws NullPointerException, and a value not stored as Float fails the cast.
     */
    private static Float getPropertyScaled(MapProperties props, String propName) {
        return (Float) props.get(propName)* GameConstants.UNIT_SCALE;
    }

    /**
     * Unlike positions, the rotation is returned unscaled. An object with no rotation property
     * gets 0, so it is treated as unrotated instead of failing.
     */
    private static Float getObjectRotation(MapProperties props) {
        Float angle = (Float)props.get("rotation");
        if (angle == null) {
            angle = 0.0f;
        }
        return angle;
    }

    /**
     * Creates one Background per rectangle in the background layer. The new actor is not stored
     * here, and the constructor receives mainStage. manager.get throws if the texture for that
     * type has not finished loading, so these types have to be among the assets already loaded.
     */
    public static void loadBackgrounds(TilemapActor tma, Stage mainStage, AssetManager manager) {
        ArrayList<MapObject> backgroundObjects = tma.getRectangleList("background");
        for (MapObject object : backgroundObjects) {
            MapProperties props = object.getProperties();
            // Calling toString on the property means a rectangle without a type throws
            // NullPointerException.
            String type = props.get("type").toString();
            // Types not named below keep the full scale of 1.
            float scale = 1f;
            // castle matches here and again at the next check, and the later assignment wins. So
            // castle ends at 0.8, while bg_winter stays at 0.5.
            if (type.equals("bg_winter") || type.equals("castle")) {
                scale = 0.5f;
            }
            if (type.equals("castle")) {
                scale = 0.8f;
            }
            if (type.equals("night_trees")) {
                scale = 0.5f;
            }
            if(type.equals("desert")){
                scale = 0.3f;
            }
            if(type.equals("water")){
                scale = 0.75f;
            }
            // Width and height are scaled to world units like the position, and the per-type scale
            // is passed separately alongside them.
            new Background(mainStage, manager.get(GameAssetsDescriptor.getBackground(type)), getPropertyScaled(props, "x"),
                    getPropertyScaled(props, "y"), getPropertyScaled(props, "width"), getPropertyScaled(props, "height"), scale);
        }
    }
}
