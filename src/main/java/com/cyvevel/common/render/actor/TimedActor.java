/*
 * Adds motion and a running clock to BaseActor: each update changes velocity by acceleration,
 * moves position by velocity, advances elapsedTime for animations, then lets BaseActor advance its
 * fade timers.
 */
package com.cyvevel.common.render.actor;

import com.badlogic.gdx.math.Vector2;

public abstract class TimedActor extends BaseActor
{
	/**
	 * Seconds since construction, never reset here; SpriteActor reads it to choose the frame.
	 */
	public float elapsedTime;	
	private final Vector2 velocity = new Vector2();
	private final Vector2 acceleration = new Vector2();
	
	public TimedActor(float x, float y, float width, float height)
	{
		super(x, y, width, height);
	}
	

	@Override
	public void update(float delta)
	{
		// Both velocity components take the acceleration x value; acceleration y is never used.
		this.velocity.add(this.acceleration.x * delta, this.acceleration.x * delta);
		this.position.add(this.velocity.x * delta, this.velocity.y * delta);
		this.elapsedTime += delta;
		
		super.update(delta);
	}

	@Override
	public void rescale(float newScale)
	{
		// The ratio must be taken before super.rescale overwrites previousScale; velocity and
		// acceleration then follow positions, so going from scale 1 to 2 halves both.
		float scale = this.previousScale / newScale;
		
		this.acceleration.x *= scale;
		this.acceleration.y *= scale;
		
		this.velocity.x *= scale;
		this.velocity.y *= scale;

		super.rescale(newScale);
	}
}
