package com.syletra.plunk.PuzzleBox;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.syletra.plunk.Utilities.Globals;

/**
 * Plays the click of a marble striking a marble or a wall as the two first touch, louder the
 * harder they meet, while sound is on. Fixtures carry 1 (a marble) or 2 (a wall) as user data.
 */
public class PuzzleBoxContactListener implements ContactListener
{
	/**
	 * These must match the user data set on fixtures, including WALL_USER_DATA in PuzzleBox.
	 */
	private static final int USER_DATA_MARBLE = 1;
	private static final int USER_DATA_WALL = 2;
	/**
	 * Volume per metre per second of closing speed; 10 m/s or more plays at full volume.
	 */
	private static final float VOLUME_PER_IMPACT_SPEED = 0.1f;
	/**
	 * Softer touches than this (a marble resting on or rolling along a wall) make no sound.
	 */
	private static final float MINIMUM_VOLUME = 0.05f;
	
	@Override
	public void beginContact(Contact contact)
	{
		// Checked first, so no manifold work is done while sound is off.
		if (!Globals.getSoundOn())
		{
			return;
		}
		
		int user_data_a = getUserData(contact.getFixtureA());
		int user_data_b = getUserData(contact.getFixtureB());
		boolean marble_marble = (user_data_a == USER_DATA_MARBLE && user_data_b == USER_DATA_MARBLE);
		boolean marble_wall = (user_data_a == USER_DATA_MARBLE && user_data_b == USER_DATA_WALL)
				|| (user_data_a == USER_DATA_WALL && user_data_b == USER_DATA_MARBLE);
		if (!marble_marble && !marble_wall)
		{
			return;
		}
		
		// The speed at which the two close along the contact normal.
		Vector2 normal = contact.getWorldManifold().getNormal();
		Vector2 velocity_a = contact.getFixtureA().getBody().getLinearVelocity();
		Vector2 velocity_b = contact.getFixtureB().getBody().getLinearVelocity();
		// The sign is dropped because the normal's direction depends on fixture order. For
		// example, a marble moving at 3 m/s straight into a wall gives volume 0.3.
		float impact_speed = Math.abs((velocity_a.x - velocity_b.x) * normal.x + (velocity_a.y - velocity_b.y) * normal.y);
		
		float volume = Math.min(1.0f, impact_speed * VOLUME_PER_IMPACT_SPEED);
		// This means a closing speed under 0.5 m/s makes no sound.
		if (volume < MINIMUM_VOLUME)
		{
			return;
		}
		
		if (marble_marble)
		{
			Globals.getSounds().playRandomMarbleMarbleCollisionSound(volume);
		}
		else
		{
			Globals.getSounds().playRandomMarbleWallCollisionSound(volume);
		}
	}
	
	@Override
	public void endContact(Contact contact)
	{
	}
	
	@Override
	public void preSolve(Contact contact, Manifold old_manifold)
	{
	}
	
	@Override
	public void postSolve(Contact contact, ContactImpulse impulse)
	{
	}
	
	private static int getUserData(Fixture fixture)
	{
		Object user_data = fixture.getUserData();
		// A fixture without Integer user data reads as 0, which matches neither kind.
		return (user_data instanceof Integer) ? ((Integer) user_data).intValue() : 0;
	}
}
