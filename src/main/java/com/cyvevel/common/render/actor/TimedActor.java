package com.cyvevel.common.render.actor;

import com.badlogic.gdx.math.g;

public abstract class TimedActor extends BaseActor
{
	/**
	 * Seconds accumulated from update deltas; drives sprite frame selection.
	 */
	public float elapsedTime;	
	private final g velocity = new g();
	private final g acceleration = new g();
	
	public TimedActor(float x, float y, float width, float height)
	{
		super(x, y, width, height);
	}
	

	@Override
	public void update(float delta)
	{
		// Both velocity components take the acceleration d value; acceleration e is never used.
		this.velocity.a(this.acceleration.d * delta, this.acceleration.d * delta);
		this.position.a(this.velocity.d * delta, this.velocity.e * delta);
		// Advanced before super.update so fade timers and frame time move together.
		this.elapsedTime += delta;
		
		super.update(delta);
	}

	@Override
	public void rescale(float previousScale)
	{
		// Reads the field, not the argument; super.rescale updates previousScale afterwards, so
		// this must run first.
		float scale = this.previousScale / previousScale;
		
		this.acceleration.d *= scale;
		this.acceleration.e *= scale;
		
		this.velocity.d *= scale;
		this.velocity.e *= scale;

		super.rescale(previousScale);
	}
}
