/*
 * Loads short effects into one SoundPool, and applause plus one music track per difficulty into
 * MediaPlayers, all during construction. Effects are grouped into id arrays; each play call picks
 * one sample at random and returns the SoundPool stream id, which setVolume and stopSound then
 * take. Playback is gated by the Globals sound and music switches. The music tracks are indexed by
 * Difficulty ordinal, and _current_difficulty records which track was last started so repeated
 * requests do not restart it. release frees everything and should be the last call.
 */
package com.syletra.plunk.Utilities;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.media.SoundPool;

import com.syletra.plunk.library.common.R;

public class Sounds 
{	
	///////////////////////////////////////////////////////////////////////
	/// MEMBERS
	///////////////////////////////////////////////////////////////////////
	
	private SoundPool _sound_pool = null;
	/**
	 * Each array size matches the number of load calls in its initializer (7, 9, 16 and 5); if the
	 * SoundPool could not be created, entries stay 0.
	 */
	private final int[] _marble_marble_collision_sound_ids = new int[7];
	private final int[] _marble_thunk_sound_ids = new int[9];
	private final int[] _marble_wall_collision_sound_ids = new int[16];
	private final int[] _button_click_sound_ids = new int[5];
	private MediaPlayer _applause_media_player = null;
	/**
	 * Indexed by Difficulty ordinal; a slot is null when MediaPlayer.create failed for that track.
	 */
	private MediaPlayer [] _in_game_music = null;
	/**
	 * Null means no track counts as started, so the next playInGameMusic call starts one; the
	 * completion listener resets it to null.
	 */
	private Difficulty _current_difficulty = null;
	
	///////////////////////////////////////////////////////////////////////
	/// PRIVATE CONSTANTS
	///////////////////////////////////////////////////////////////////////

	private static final int[] _marble_rolling_sound_resource_ids =
		{
		    R.raw.marble_rolling_01,
		    R.raw.marble_rolling_02,
		    R.raw.marble_rolling_03,
		    R.raw.marble_rolling_04,
		    R.raw.marble_rolling_05,
		    R.raw.marble_rolling_06	
		};
	
	/**
	 * Order must follow the Difficulty constants, since both this table and _in_game_music are
	 * indexed by ordinal.
	 */
	private static int[] IN_GAME_MUSIC_RESOURCE_IDS =
		{
			R.raw.in_game_music_easy,
			R.raw.in_game_music_medium,
			R.raw.in_game_music_hard,
			R.raw.in_game_music_brutal
		};
	
	/**
	 * Upper limit of streams the pool plays at once; beyond it, SoundPool stops existing streams
	 * to make room.
	 */
	private static final int MAX_SOUND_STREAMS = 24;
	/**
	 * Reordering these constants changes which music resource and player each difficulty maps to.
	 */
	public enum Difficulty
	{
		EASY,
		MEDIUM,
		HARD,
		BRUTAL
	}

	///////////////////////////////////////////////////////////////////////
	/// CONSTRUCTION
	///////////////////////////////////////////////////////////////////////

	public Sounds() { initialize(); }

	///////////////////////////////////////////////////////////////////////
	/// PUBLIC METHODS
	///////////////////////////////////////////////////////////////////////
	
	public void release()
	{
		// Assumes construction created the applause player; a second call, or a null applause
		// player, throws NullPointerException. In-game music players that failed to load stay null.
		_sound_pool.release();
		// With the pool null, setVolume, stopSound and playSound become no-ops.
		_sound_pool = null;
		
		_applause_media_player.release();
		for (MediaPlayer in_game_music : _in_game_music)
		{
			if (in_game_music != null) in_game_music.release();
		}
	}
	
	/**
	 * Creates a fresh MediaPlayer on each call and keeps no reference, so the caller owns it and
	 * must release it; the result is null if creation fails.
	 */
	public MediaPlayer getRandomRollingSound()
	{
		int i_rolling_sound = Globals.getRandom().nextInt(_marble_rolling_sound_resource_ids.length);
		final MediaPlayer media_player = MediaPlayer.create
			(Globals.getApplicationContext(), 
				_marble_rolling_sound_resource_ids[i_rolling_sound]);
		return media_player;
	}

	/**
	 * Returns 0 instead of a stream id when sound is off or there is no pool.
	 */
	public int playRandomMarbleMarbleCollisionSound(float volume)
	{
		return playRandomSoundFromArray(_marble_marble_collision_sound_ids, volume, 0);
	}

	public int playRandomMarbleThunkSound(float volume)
	{
		return playRandomSoundFromArray(_marble_thunk_sound_ids, volume, 0);
	}
	
	public int playRandomMarbleWallCollisionSound(float volume)
	{
		return playRandomSoundFromArray(_marble_wall_collision_sound_ids, volume, 0);
	}
	
	public int playRandomButtonClickSound(float volume)
	{
		return playRandomSoundFromArray(_button_click_sound_ids, volume, 0);
	}
	
	/**
	 * seekTo(0) makes each call replay the applause from the start, even if it is still playing or
	 * has already finished.
	 */
	public void playApplauseSound(float volume)
	{
		if ((_applause_media_player != null) && Globals.getSoundOn())
		{
			_applause_media_player.seekTo(0);
			_applause_media_player.setVolume(volume, volume);
			_applause_media_player.start();
		}		
	}
	
	/**
	 * Example: with EASY started, a call with EASY and false does nothing, and a call with HARD
	 * switches tracks. If music is off, the difficulty is still recorded, so a later call with the
	 * same difficulty starts nothing unless restart_if_playing is true.
	 */
	public void playInGameMusic(Difficulty difficulty, boolean restart_if_playing)
	{
		if ((_current_difficulty == null) || 
			(_current_difficulty != difficulty) ||
			 restart_if_playing)
		{
			// Pauses every track, not only the current one, so at most one track plays afterwards.
			silenceInGameMusic();
			_current_difficulty = difficulty;
			
			final MediaPlayer in_game_music = _in_game_music[difficulty.ordinal()];
			
			if ((in_game_music != null) && Globals.getMusicOn())
			{
				// When the track ends, the listener clears _current_difficulty, so the next
				// request for the same difficulty plays it again.
				in_game_music.setOnCompletionListener(new MusicMediaPlayerCompletionListener());
				in_game_music.seekTo(0);
				in_game_music.setVolume(2.0f, 2.0f);
				in_game_music.start();
			}
		}
	}

	/**
	 * sound_id here is a stream id returned by a play method, not a loaded sample id.
	 */
	public void setVolume(int sound_id, float volume)
	{
		if (_sound_pool != null) _sound_pool.setVolume(sound_id, volume, volume);
	}
	
	public void stopSound (int sound_id)
	{
		if (_sound_pool != null) _sound_pool.stop(sound_id);
	}
	
	/**
	 * Pauses the applause and music players only; SoundPool effect streams keep playing.
	 */
	public void silenceAll()
	{
		silenceMediaPlayer(_applause_media_player);
		
		for (Difficulty difficulty : Difficulty.values())
		{
			silenceMediaPlayer(_in_game_music[difficulty.ordinal()]);
		}
	}
	
	public void silenceInGameMusic()
	{
		for (Difficulty difficulty : Difficulty.values())
		{
			silenceMediaPlayer(_in_game_music[difficulty.ordinal()]);			
		}
	}
	
	///////////////////////////////////////////////////////////////////////
	/// PRIVATE METHODS
	///////////////////////////////////////////////////////////////////////

	private void initialize()
	{
		// Skips all loading once a pool exists; if pool creation failed, a second call would load
		// again.
		if (_sound_pool == null)
		{
			initializeSoundPool();
			
			// Effect ids are loaded only into a working pool; applause and music below load either
			// way.
			if(_sound_pool != null)
			{
				initializeMarbleMarbleCollisionSounds();
				initializeMarbleThunkSounds();
				initializeMarbleWallCollisionSounds();
				initializeButtonClickSounds();
			}
			
			initializeApplauseSounds();
			initializeInGameMusic();
		}
	}
	
	private void initializeSoundPool()
	{
		Assert.isTrue(_sound_pool == null);
		
		// The last argument is the sample-rate quality, where 0 is the default.
		_sound_pool = new SoundPool(MAX_SOUND_STREAMS,	AudioManager.STREAM_MUSIC, 0);
	}
	
	private void initializeMarbleMarbleCollisionSounds()
	{
		// SoundPool loads asynchronously at priority 1, so a play call made before a sample
		// finishes loading may produce no sound.
		_marble_marble_collision_sound_ids[0] = _sound_pool.load
			(Globals.getApplicationContext(), R.raw.marble_marble_tick_1, 1);

		_marble_marble_collision_sound_ids[1] = _sound_pool.load
			(Globals.getApplicationContext(), R.raw.marble_marble_tick_2, 1);

		_marble_marble_collision_sound_ids[2] = _sound_pool.load
			(Globals.getApplicationContext(), R.raw.marble_marble_tick_3, 1);

		_marble_marble_collision_sound_ids[3] = _sound_pool.load
			(Globals.getApplicationContext(), R.raw.marble_marble_tick_4, 1);

		_marble_marble_collision_sound_ids[4] = _sound_pool.load
			(Globals.getApplicationContext(), R.raw.marble_marble_tick_5, 1);

		_marble_marble_collision_sound_ids[5] = _sound_pool.load
			(Globals.getApplicationContext(), R.raw.marble_marble_tick_6, 1);

		_marble_marble_collision_sound_ids[6] = _sound_pool.load
			(Globals.getApplicationContext(), R.raw.marble_marble_tick_7, 1);
	}
	
	private void initializeMarbleThunkSounds()
	{
		// Each slot index is the sample's file number minus one.
		_marble_thunk_sound_ids[0] = _sound_pool.load
			(Globals.getApplicationContext(), R.raw.marble_thunk_01, 1);

		_marble_thunk_sound_ids[1] = _sound_pool.load
			(Globals.getApplicationContext(), R.raw.marble_thunk_02, 1);
		
		_marble_thunk_sound_ids[2] = _sound_pool.load
			(Globals.getApplicationContext(), R.raw.marble_thunk_03, 1);
		
		_marble_thunk_sound_ids[3] = _sound_pool.load
			(Globals.getApplicationContext(), R.raw.marble_thunk_04, 1);
		
		_marble_thunk_sound_ids[4] = _sound_pool.load
			(Globals.getApplicationContext(), R.raw.marble_thunk_05, 1);

		_marble_thunk_sound_ids[5] = _sound_pool.load
			(Globals.getApplicationContext(), R.raw.marble_thunk_06, 1);
		
		_marble_thunk_sound_ids[6] = _sound_pool.load
			(Globals.getApplicationContext(), R.raw.marble_thunk_07, 1);

		_marble_thunk_sound_ids[7] = _sound_pool.load
			(Globals.getApplicationContext(), R.raw.marble_thunk_08, 1);

		_marble_thunk_sound_ids[8] = _sound_pool.load
			(Globals.getApplicationContext(), R.raw.marble_thunk_09, 1);
	}
	
	private void initializeMarbleWallCollisionSounds()
	{
		_marble_wall_collision_sound_ids[0] = _sound_pool.load
			(Globals.getApplicationContext(), R.raw.marble_wall_tock_01, 1);
		
		_marble_wall_collision_sound_ids[1] = _sound_pool.load
			(Globals.getApplicationContext(), R.raw.marble_wall_tock_02, 1);

		_marble_wall_collision_sound_ids[2] = _sound_pool.load
			(Globals.getApplicationContext(), R.raw.marble_wall_tock_03, 1);
		
		_marble_wall_collision_sound_ids[3] = _sound_pool.load
			(Globals.getApplicationContext(), R.raw.marble_wall_tock_04, 1);
		
		_marble_wall_collision_sound_ids[4] = _sound_pool.load
			(Globals.getApplicationContext(), R.raw.marble_wall_tock_05, 1);
		
		_marble_wall_collision_sound_ids[5] = _sound_pool.load
			(Globals.getApplicationContext(), R.raw.marble_wall_tock_06, 1);

		_marble_wall_collision_sound_ids[6] = _sound_pool.load
			(Globals.getApplicationContext(), R.raw.marble_wall_tock_07, 1);
		
		_marble_wall_collision_sound_ids[7] = _sound_pool.load
			(Globals.getApplicationContext(), R.raw.marble_wall_tock_08, 1);
		
		_marble_wall_collision_sound_ids[8] = _sound_pool.load
			(Globals.getApplicationContext(), R.raw.marble_wall_tock_09, 1);
		
		_marble_wall_collision_sound_ids[9] = _sound_pool.load
			(Globals.getApplicationContext(), R.raw.marble_wall_tock_10, 1);

		_marble_wall_collision_sound_ids[10] = _sound_pool.load
			(Globals.getApplicationContext(), R.raw.marble_wall_tock_11, 1);
		
		_marble_wall_collision_sound_ids[11] = _sound_pool.load
			(Globals.getApplicationContext(), R.raw.marble_wall_tock_12, 1);

		_marble_wall_collision_sound_ids[12] = _sound_pool.load
			(Globals.getApplicationContext(), R.raw.marble_wall_tock_13, 1);
		
		_marble_wall_collision_sound_ids[13] = _sound_pool.load
			(Globals.getApplicationContext(), R.raw.marble_wall_tock_14, 1);
		
		_marble_wall_collision_sound_ids[14] = _sound_pool.load
			(Globals.getApplicationContext(), R.raw.marble_wall_tock_15, 1);

		_marble_wall_collision_sound_ids[15] = _sound_pool.load
			(Globals.getApplicationContext(), R.raw.marble_wall_tock_16, 1);
	}
	
	private void initializeButtonClickSounds()
	{
		_button_click_sound_ids[0] = _sound_pool.load
			(Globals.getApplicationContext(), R.raw.button_click_01, 1);
		
		_button_click_sound_ids[1] = _sound_pool.load
			(Globals.getApplicationContext(), R.raw.button_click_02, 1);

		_button_click_sound_ids[2] = _sound_pool.load
			(Globals.getApplicationContext(), R.raw.button_click_03, 1);
		
		_button_click_sound_ids[3] = _sound_pool.load
			(Globals.getApplicationContext(), R.raw.button_click_04, 1);
		
		_button_click_sound_ids[4] = _sound_pool.load
			(Globals.getApplicationContext(), R.raw.button_click_05, 1);
	}
	
	private void initializeApplauseSounds()
	{
		// The listener's handlers are all empty, so it adds no behavior.
		final MediaPlayerListener applause_listener = new MediaPlayerListener();
		_applause_media_player = MediaPlayer.create(Globals.getApplicationContext(), 
			R.raw.applause);
		
		if (_applause_media_player != null)
		{
			_applause_media_player.setOnVideoSizeChangedListener(applause_listener);
			_applause_media_player.setOnSeekCompleteListener(applause_listener);
			_applause_media_player.setOnPreparedListener(applause_listener);
		}		
	}
	
	private void initializeInGameMusic()
	{
		// Sized from the enum so that every difficulty has a slot, even if its player fails to
		// load.
		_in_game_music = new MediaPlayer[Difficulty.values().length];
		
		for (Difficulty difficulty : Difficulty.values())
		{
			_in_game_music[difficulty.ordinal()] = 
				initializeMediaPlayer(IN_GAME_MUSIC_RESOURCE_IDS[difficulty.ordinal()]);
		}
	}
	
	/**
	 * Returns null when MediaPlayer.create fails; every caller checks for null before using the
	 * player.
	 */
	private MediaPlayer initializeMediaPlayer(int resource_id)
	{
		final MediaPlayerListener media_player_listener = new MediaPlayerListener();
		final MediaPlayer media_player = MediaPlayer.create(Globals.getApplicationContext(),
			resource_id);
			
		if (media_player != null)
		{
			media_player.setOnVideoSizeChangedListener(media_player_listener);
			media_player.setOnSeekCompleteListener(media_player_listener);
			media_player.setOnPreparedListener(media_player_listener);
		}
			
		return media_player;
	}

	private int playRandomSoundFromArray(int[] sound_ids, float volume, int loop)
	{
        // Picks a uniform index in [0, length); an empty array would make nextInt throw.
        final int i_sound = Globals.getRandom().nextInt(sound_ids.length);
		return playSound(sound_ids[i_sound], volume, loop);
	}
	
	private int playSound(int sound_id, float volume, int loop)
	{
		int stream_id = 0;
		if ((_sound_pool != null) && Globals.getSoundOn())
		{
			// Priority 1, loop 0 (play once), rate 1.0f (normal speed); the pool returns 0 if the
			// play does not start.
			stream_id =  _sound_pool.play(sound_id, volume, volume,	1, loop, 1.0f);
		}
        return stream_id;
	}
	
	private void silenceMediaPlayer(MediaPlayer media_player)
	{
		if ((media_player != null) && media_player.isPlaying())
		{
			// Pausing rather than stopping keeps the player prepared, so a later seekTo(0) and
			// start can replay it without preparing again.
			media_player.pause();			
		}
	}
	
	///////////////////////////////////////////////////////////////////////
	/// NESTED CLASSES
	///////////////////////////////////////////////////////////////////////

	class MediaPlayerListener implements
		OnSeekCompleteListener,
		OnPreparedListener,
		OnVideoSizeChangedListener
	{
		/**
		 * Empty handlers.
		 */
		public void onSeekComplete(MediaPlayer mp) {}
		public void onPrepared(MediaPlayer mp) {}
		public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {}			
	}
	
	class MusicMediaPlayerCompletionListener implements OnCompletionListener
	{
		public void onCompletion(MediaPlayer mp)
		{
			// Writes the outer Sounds field, so finishing a track makes the next playInGameMusic
			// call start music again.
			_current_difficulty = null;
		}	
	}
}
