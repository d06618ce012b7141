/*
 * Enemy kinds; actors tag themselves with one through setEnemyType.
 */
package com.dorriren.prince_kevin_adventure.actors.enemies;

public enum EnemyType {
	TROLL,
	ORC,
	SIMPLE_WALKING_PROTECTED,
	SIMPLE_WALKING,
	SIMPLE_FLYING,
	BOX_ENEMY
}
