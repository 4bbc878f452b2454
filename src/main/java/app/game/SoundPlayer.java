/*
 * Each instance serves one sound type. Type 0 streams background tracks from assets through
 * MediaPlayer. Type 1 preloads every effect into a SoundPool at construction. play checks the
 * app-wide enable flag, then the mute flag for music or the paused flag for effects. Volume is
 * held per instance and copied into a shared static, so the next player of that type starts at the
 * last level set.
 */
package app.game;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.game.planefight.MainActivity;
import android.game.planefight.PlaneFightView;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundPlayer
{

	/**
	 * A music id passed to play indexes this array.
	 */
	public static final String[] BGM_FILES = { "bgm/mainMainMusic0.mp3", "bgm/gamebg.mp3",
		"bgm/gameboss0.mp3" };
	/**
	 * An effect id is its index here; soundIds maps it to the SoundPool sample id.
	 */
	public static final String[] SFX_FILES = { "sfx/daojishi.mp3", "sfx/readygo.mp3",
			"sfx/planeshoot0.mp3", "sfx/touch.mp3", "sfx/loading.mp3", "sfx/shuijing.mp3",
			"sfx/upgrade0.mp3", "sfx/upgrade1.mp3", "sfx/upgrade2.mp3", "sfx/win.mp3",
			"sfx/pause.mp3", "sfx/bosswaring.mp3", "sfx/baozha.wav", "sfx/showbomb.mp3", "sfx/showenergy.mp3"  };

	public static float BGM_VOLUME = 0.6F;
	public static float SFX_VOLUME = 0.4F;
	private MediaPlayer mediaPlayer;

	private SoundPool soundPool;
	private HashMap soundIds;
	// The stream each effect last started, which setVolume changes.
	private HashMap streamIds = new HashMap();

	private int track;
	private byte soundType;

	private float volume;

	/**
	 * The type must be set before initPlayers, which branches on it, and volume applied after,
	 * since setVolume touches the players.
	 */
	public SoundPlayer(byte sType)
	{
		setSoundType(sType);
		initPlayers();
		if (sType == 0) setVolume(BGM_VOLUME);
		else
			setVolume(SFX_VOLUME);
	}

	private void playEffect(int id)
	{
		try
		{
			// Remembers the returned stream so later volume changes reach it; an id that never
			// loaded throws here and is caught.
			streamIds.put(id, soundPool.play(((Integer)soundIds.get(id)).intValue(), this.getVolume(),
					this.getVolume(), 0, 0, 1.0f));
		}
		catch (Exception ex)
		{

			ex.printStackTrace();
		}
	}

	private void playMusic(int id, boolean loop)
	{
		try
		{
			// Asking for the track already playing does nothing; a different one stops the current
			// one first.
			if (mediaPlayer.isPlaying())
			{
				if (id == getTrack()) return;
				stop();
			}
			setTrack(id);
			// reset returns the player to idle so a new data source can be set after any earlier
			// one.
			mediaPlayer.reset();
			// load background track
			AssetFileDescriptor afd = MainActivity.instance.getAssets().openFd(BGM_FILES[id]);
			// Offset and length select the asset's bytes within the shared file descriptor.
			mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
					afd.getLength());
			afd.close();
			mediaPlayer.setLooping(loop);
			startPlayback();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	private void initPlayers()
	{
		if (this.isMusic())
		{
			mediaPlayer = new MediaPlayer();
		}
		else
		{
			// One stream slot per effect lets every effect sound at the same time.
			soundPool = new SoundPool(SFX_FILES.length, AudioManager.STREAM_MUSIC, 0);
			soundIds = new HashMap();
			AssetManager am = MainActivity.instance.getAssets();
			for (int i = 0; i < SFX_FILES.length; i++)
				try
				{
					AssetFileDescriptor afd = am.openFd(SFX_FILES[i]);
					// A file that fails to open gets no id, so playing it later throws inside
					// playEffect.
					soundIds.put(i, soundPool.load(afd, 0));
					afd.close();
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
		}
	}

	private void startPlayback()
	{
		try
		{
			// prepare blocks until the track is ready, so start follows straight after.
			mediaPlayer.prepare();
			mediaPlayer.start();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public void resume()
	{
		// Only the music instance has a MediaPlayer, so this, pause, stop and isPlaying are for
		// type 0.
		mediaPlayer.start();
	}

	public void setSoundType(byte sType)
	{
		this.soundType = sType;
	}

	public void setVolume(float vol)
	{
		try
		{
			this.volume = vol;
			if (this.isMusic())
			{
				BGM_VOLUME = vol;
				mediaPlayer.setVolume(vol, vol);
			}
			else if (this.isEffect())
			{
				SFX_VOLUME = vol;
				// Only each effect's most recent stream is adjusted; earlier overlapping plays
				// keep their old volume.
				for (Object stream : streamIds.values())
					soundPool.setVolume(((Integer)stream).intValue(), vol, vol);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public void setTrack(int track)
	{
		this.track = track;
	}

	public void play(int id, boolean loop)
	{
		// The global switch silences both types before the per-type flags are checked.
		if (!MainActivity.isMusicEnabled()) return;
		if (this.isMusic())
		{
			if (!PlaneFightView.musicMuted) playMusic(id, loop);
		}
		else if (this.isEffect())
		{
			if (!PlaneFightView.paused) playEffect(id);
		}
	}

	public void pause()
	{
		mediaPlayer.pause();
	}

	public void stop()
	{
		try
		{
			mediaPlayer.stop();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public boolean isPlaying()
	{
		return mediaPlayer.isPlaying();
	}

	public boolean isMusic()
	{
		return this.getSoundType() == 0;
	}

	public boolean isEffect()
	{
		return this.getSoundType() == 1;
	}

	public int getTrack()
	{
		return track;
	}

	public byte getSoundType()
	{
		return this.soundType;
	}

	public float getVolume()
	{
		return this.volume;
	}

}
