/*
 * Loads Android drawables and raw resources by name through the static PlaneFightView.context,
 * which must be set before any call. Bitmaps and sprites live in two name-keyed caches with a use
 * count. Each loadBitmap or loadSprite must be matched by one releaseBitmap or releaseSprite. The
 * last release recycles the object and removes the entry, so a later load decodes it again.
 * Failures are printed and yield null rather than throwing.
 */
package app.game;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.game.planefight.PlaneFightView;
import android.util.Log;

import app.effects.BitmapHolder;
import app.sprite.SpriteData;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

public class ResourceCache
{

	/**
	 * Bypasses the cache, so the caller alone owns the result and must not pass its name to
	 * releaseBitmap.
	 */
	public static Bitmap loadDrawable(String drawableName)
	{
		Bitmap bitmap = null;
		try
		{
			ApplicationInfo appInfo = PlaneFightView.context.getApplicationInfo();

			// getIdentifier gives 0 for an unknown name; opening id 0 then throws, which is caught
			// and yields null.
			int id = PlaneFightView.context.getResources().getIdentifier(drawableName, "drawable", appInfo.packageName);
			bitmap = decodeResource(PlaneFightView.context, id);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return bitmap;

	}

	public static Bitmap decodeResource(Context context, int id) throws IOException
	{
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// RGB_565 uses two bytes per pixel and keeps no alpha channel.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// The stream is closed whether decoding succeeds or throws.
		try (InputStream stream = context.getResources().openRawResource(id))
		{
			return BitmapFactory.decodeStream(stream, null, options);
		}
	}

	public static Hashtable bitmapCache = new Hashtable();
	public static Bitmap loadBitmap(String bitmapName)
	{
		Bitmap bitmap = null;
		try
		{
			// A cache hit only adds a use; the existing bitmap is shared, not decoded again.
			if (bitmapCache.get(bitmapName) != null)
			{
				((BitmapHolder)bitmapCache.get(bitmapName)).retain();
				bitmap = ((BitmapHolder)bitmapCache.get(bitmapName)).getBitmap();
			}
			else
			{
				ApplicationInfo appInfo = PlaneFightView.context.getApplicationInfo();

				int id = PlaneFightView.context.getResources().getIdentifier(bitmapName, "drawable", appInfo.packageName);
				BitmapHolder holder = new BitmapHolder(decodeResource(PlaneFightView.context, id));
				bitmapCache.put(bitmapName, holder);
				// The holder is cached before it is retained, so its count covers this first
				// caller.
				holder.retain();
				bitmap = holder.getBitmap();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return bitmap;

	}

	public static void releaseBitmap(String bitmapName)
	{
		try
		{
			BitmapHolder holder = (BitmapHolder)bitmapCache.get(bitmapName);

			if (holder != null)
			{
				// Only a release that finds the count at 1 or less recycles the bitmap and drops
				// the entry.
				if (holder.refCount > 1)
					holder.release();
				else
				{
					holder.recycle();
					bitmapCache.remove(bitmapName);
				}
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static InputStream openRawStream(String rawName)
	{
		ApplicationInfo appInfo = PlaneFightView.context.getApplicationInfo();
		int id = PlaneFightView.context.getResources().getIdentifier(rawName, "raw", appInfo.packageName);
		return PlaneFightView.context.getResources().openRawResource(id);
	}

	/**
	 * Returns null when the raw resource cannot be opened, logging the name.
	 */
	public static DataInputStream openDataStream(String rawName)
	{
		DataInputStream dis = null;
		try
		{
			dis = new DataInputStream(openRawStream(rawName));
		}
		catch (Exception ex)
		{
			Log.v("Exception", rawName);
			ex.printStackTrace();
		}

		return dis;
	}

	public static Hashtable spriteCache = new Hashtable();
	public static SpriteData loadSprite(String spriteName, byte type)
	{
		SpriteData sprite = null;
		try
		{
			// A hit shares the same SpriteData and ignores the type argument.
			if (spriteCache.get(spriteName) != null)
			{
				((SpriteData)spriteCache.get(spriteName)).reserved++;
				sprite = (SpriteData)spriteCache.get(spriteName);
			}
			else
			{
				try (DataInputStream input = openDataStream(spriteName))
				{
					// Closing the stream when the block ends means SpriteData must read everything
					// it needs in its constructor.
					sprite = new SpriteData(input, spriteName, type);
				}
				spriteCache.put(spriteName, sprite);
				// If construction throws, nothing is cached and the method returns null.
				sprite.reserved = 1;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return sprite;

	}

	/**
	 * Each call removes one reservation. The last one releases the sprite and drops it from the
	 * cache.
	 */
	public static void releaseSprite(String spriteName)
	{
		try
		{
			SpriteData sprite = (SpriteData)spriteCache.get(spriteName);
			if (sprite != null)
			{
				if (sprite.reserved > 1) sprite.reserved--;
				else
				{
					sprite.release();
					spriteCache.remove(spriteName);
				}

			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

}
