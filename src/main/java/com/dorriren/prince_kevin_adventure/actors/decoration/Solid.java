/*
 * The base type for collision blocks. It stores a SolidType tag, plus isExploding and needRemove
 * flags that same-package subclasses set and callers read through the getters. A nonzero rotation
 * makes the block pivot around its top-left corner and turn clockwise by that many degrees.
 * crashBlock does nothing here, so it can be called on any Solid and only overriding subclasses
 * react.
 */
package com.dorriren.prince_kevin_adventure.actors.decoration;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.dorriren.prince_kevin_adventure.MusicSoundManager;
import com.dorriren.prince_kevin_adventure.actors.BaseActor;

public class Solid extends BaseActor {
    private SolidType type;
    /**
     * Package-private so subclasses in this package can set the flags directly.
     */
    boolean isExploding = false;
    boolean needRemove = false;

	public Solid( float x, float y, float width, float height, float rotation, Stage s, SolidType type ) {
		super( x, y, s );
		
		setSize(width, height);

        // For example, rotation 20 sets the origin to (0, height) and applies rotateBy(-20).
        if (rotation != 0)  {
            setOrigin(0, 0 + height);
            rotateBy(-1f*rotation);
        }

		setBoundaryRectangle();
        this.type = type;
	}

    public SolidType getType() {
        return type;
    }

    public boolean isExploding() {
        return isExploding;
    }

    public boolean getIsNeedRemove() {
        return needRemove;
    }

    public void crashBlock(Array<Solid> solids, CrashBlockPart.PrinceToCrashBlockPosition position, MusicSoundManager musicSoundManager) {

    }

    public enum SolidType {
        USUAL,
        ENEMY,
        PLATFORM,
        LIFT,
        CRASHED_BLOCK,
        CRASH_BLOCK_PART
    }
}
