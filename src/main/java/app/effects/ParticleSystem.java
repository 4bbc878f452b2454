/*
 * Keeps a list of moving effects in a Vector. spawn adds five effects, each with a random speed
 * and direction; updateAll moves each one and drops any that leave the 720 by 1280 area; draw
 * paints the ones left. releaseAll frees every effect's frames but keeps them in the list, while
 * reset starts a new empty list.
 */
package app.effects;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.game.RandomUtils;

import java.util.Vector;

public class ParticleSystem
{
	public ParticleSystem()
	{
		reset();
	}

	public void reset()
	{
		particles=new Vector();
	}

	public void setPolarVelocity(AnimatedEffect e,int speed,double radians)
	{
		// spawn converts from degrees before calling.
		e.velocityX=speed*Math.cos(radians);
		e.velocityY=speed*Math.sin(radians);
	}

	public void draw(Canvas canvas,Paint paint)
	{
		for(int i=0;i < particles.size();i++)
		((AnimatedEffect)particles.elementAt(i)).draw(canvas,paint);
	}

	public boolean isOutOfBounds(AnimatedEffect e)
	{
		// The bounds are inclusive, so a point exactly on 0, 720 or 1280 still counts as inside.
		if(e.screenX > 720||e.screenX < 0||e.screenY > 1280||e.screenY < 0) return true;
		else
		return false;
	}

	public void spawn()
	{
		for(int i=1;i < 6;i++)
		{
			int speed=RandomUtils.randomIntBelow(15,3);
			int degree=RandomUtils.randomIntBelow(360,1);
			AnimatedEffect e=new AnimatedEffect();
			setPolarVelocity(e,speed,Math.toRadians(degree));
			particles.addElement(e);
		}
	}

	public void updateAll()
	{
		for(int i=0;i < particles.size();i++)
		{
			AnimatedEffect e=(AnimatedEffect)particles.elementAt(i);
			e.move();
			if(isOutOfBounds(e))
			{
				particles.removeElementAt(i);
				// Stepping back after a removal means the element that shifted into slot i is
				// still moved in this pass.
				i--;
			}
		}
	}

	public void releaseAll()
	{
		for(int i=0;i < particles.size();i++)
		((AnimatedEffect)particles.elementAt(i)).releaseFrames();
	}

	public Vector particles;
}
