/*
 * Plays the trainer's short sound effects through a single SoundPool, with samples preloaded
 * according to the sound type read from settings. soundIdMap maps raw resource ids to SoundPool
 * sound ids, and playSoundId loads any missing entry on first use. Most play methods pause the
 * last stream before starting a new one. For the piano type, each call to playNextPatternNote
 * plays the next character of a pattern string as the sample sound_p_<char>. setSoundType clears
 * the map and reloads for the new type, and getInstance hands out one shared instance.
 */
package com.rensavan.memorytrainer.sound;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.util.AppUtils;
import com.rensavan.memorytrainer.util.SettingsPrefs;

import java.util.HashMap;

/**
 * 操作有关声音的方法
 */
public class SoundPlayer {

    /**
     * These are compared with the value SettingsPrefs returns. OFF silences playCheer,
     * playTapSound, playFailSound and playNextPatternNote, but playRawResource, playRawByName,
     * playSoundIndex and playLetter do not check the type.
     */
    public static final int SOUND_TYPE_DEFAULT = 0;
    public static final int SOUND_TYPE_PIANO = 1;
    public static final int SOUND_TYPE_OFF = 2;
    public static final int SOUND_TYPE_BUBBLE = 3;
    public static final int SOUND_TYPE_WATER_DROP = 4;
    public static final int SOUND_TYPE_CARTOON = 5;
    public static final int SOUND_TYPE_WOODEN_FISH = 6;
    /**
     * Created lazily by getInstance; the context given on that first call is kept for the life of
     * the instance.
     */
    private static SoundPlayer instance;
    private Context context;
    private SoundPool soundPool;
    /**
     * The key is a raw resource id (R.raw.* or a getIdentifier result) and the value is the sound
     * id returned by SoundPool.load.
     */
    private HashMap<Integer, Integer> soundIdMap = new HashMap<>();
    /**
     * Holds the stream id from the most recent play; the play methods pause it before starting
     * another sound, and reset sets it to 0.
     */
    private int currentStreamId;
    //音效类型
    private int soundType = 0;
    /**
     * Index of the next note in currentPattern. It only grows and is wrapped by modulo when read;
     * reset and the choose methods set it back to 0.
     */
    private int patternPosition = 0;
    //音符样式
    private String[] melodyPatterns = {
            "sqrsqrslmnopqrqopqopqjklmnonmonmlklkjklmnomonononlmnopqrsqrsqrslmnopqrqopqopqjklmnon" +
                    "monmlklkjklonomonononlmnopqrs",
            "cefhifhelomljliijgfefhichfefhejlgifhececefgifefhiljijihfechfhfecefhe",
            "hkkkhljkhknnmlkjklhkkkhljkhkmomkilmknmliijkllnmliijkllhkkkhljkhkmomkilmkilmkk",

            "oossttsrrqqppossrrqqpssrrqqpoossttsrrqqppo",
            "opqoopqoqrsqrsstsrqostsrqoploplo",
            "qpnpsqpqnpqpnmljpnmmnppqnmlpnmljli",
            "fhijlljhifhijllmijjlmlmonmlmjhijlhfhijmljmmlkjijlfhihijllmonmljm",
            "eefehgeefeiheeljhgfkkjhih",
    };
    /**
     * Each character selects one pitch sample sound_p_<char>. These five strings are also the last
     * five entries of melodyPatterns.
     */
    private String[] tonePatterns = {

            "oossttsrrqqppossrrqqpssrrqqpoossttsrrqqppo",
            "opqoopqoqrsqrsstsrqostsrqoploplo",
            "qpnpsqpqnpqpnmljpnmmnppqnmlpnmljli",
            "fhijlljhifhijllmijjlmlmonmlmjhijlhfhijmljmmlkjijlfhihijllmonmljm",
            "eefehgeefeiheeljhgfkkjhih",
    };
    //当前使用音阶
    private String currentPattern = melodyPatterns[0];
    /**
     * Supplies the single-letter keys used to build the names sound_a to sound_z and sound_p_a to
     * sound_p_z.
     */
    private String alphabet = "abcdefghijklmnopqrstuvwxyz";
    float volumeLevel;
    AudioManager audioManager;
    float leftVolume;
    float rightVolume;

    /**
     * If building the pool throws, the error is printed and construction continues.
     */
    public SoundPlayer(Context ctx) {
        context = ctx;
        try {
            AppUtils.logMessage("soundutil init" + ctx.getApplicationInfo().className);
            // Allows up to 10 simultaneous streams. The legacy stream type is STREAM_MUSIC, which
            // is the same stream getVolumeRatio reads for playback volume.
            soundPool = new SoundPool.Builder()
                    // Maximum sounds to play concurrently
                    .setMaxStreams(10)
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_GAME)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                            .build()
                    )
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This must run before loadSounds, because loadSounds chooses its type-specific samples
        // from soundType.
        refreshSoundType();
        loadSounds();
    }

    /**
     * 获得当前的音量占最大音量的比例
     */
    private float getVolumeRatio() {
        // For example, a current volume of 6 out of a maximum of 15 gives 0.4, which playSoundId
        // uses for both the left and the right channel.
        AudioManager am =
                (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        float volumnCurrent = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        float audioMaxVolumn = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return volumnCurrent / audioMaxVolumn;
    }

    public static SoundPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new SoundPlayer(context);
        }
        return instance;
    }

    /**
     * soundId is a raw resource id, not a SoundPool id. SoundPool.load is asynchronous, so a
     * sample loaded here on first use may not be ready for the play call that follows it.
     */
    private void playSoundId(int soundId) {
        try {
            if (soundIdMap.get(soundId) == null) {
                soundIdMap.put(soundId, soundPool.load(context, soundId, 0));
            }
            // The remaining arguments are priority 1, loop 0 (play once) and rate 1 (normal
            // speed).
            currentStreamId = soundPool.play(
                    soundIdMap.get(soundId), getVolumeRatio(), getVolumeRatio(), 1, 0, 1);
            AppUtils.logMessage("playSound:" + soundId + ";currentStreamId:" + currentStreamId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * reset runs before the reload, so only the new type's samples end up in the map. For OFF
     * nothing is loaded, and any later play loads its sample on demand.
     */
    public synchronized void setSoundType(int type) {
        AppUtils.logMessage("changeSoundType:" + type);
        soundType = type;
        reset();
        if (soundType != SOUND_TYPE_OFF) {
            loadSounds();
        }
        AppUtils.logMessage("changeSoundType:" + type + ";soundmap:" + soundIdMap.size());
    }

    /**
     * Calls playSoundId directly, so the cheer does not pause the current stream; its stream id
     * still becomes the one the next playRawResource or playRawByName pauses.
     */
    public void playCheer() {
        try {
            if (soundType == SOUND_TYPE_OFF) {
                return;
            }
            //再播放胜利音乐
            playSoundId(R.raw.cheer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * DEFAULT uses the error sample as its tap sound, and every other type except OFF plays touch.
     * OFF matches no case and plays nothing.
     */
    public void playTapSound() {
        try {
            switch (soundType) {
                case SOUND_TYPE_DEFAULT: {
                    playRawResource(R.raw.error);
                    break;
                }
                case SOUND_TYPE_PIANO:
                case SOUND_TYPE_BUBBLE:
                case SOUND_TYPE_WATER_DROP:
                case SOUND_TYPE_CARTOON:
                case SOUND_TYPE_WOODEN_FISH:
                    playRawResource(R.raw.touch);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only CARTOON has its own fail sample; OFF matches no case and stays silent.
     */
    public void playFailSound() {
        try {
            switch (soundType) {
                case SOUND_TYPE_DEFAULT:
                case SOUND_TYPE_PIANO:
                case SOUND_TYPE_BUBBLE:
                case SOUND_TYPE_WATER_DROP:
                    playRawResource(R.raw.fail);
                    break;
                case SOUND_TYPE_CARTOON:
                    playRawResource(R.raw.carton_error);
                    break;
                case SOUND_TYPE_WOODEN_FISH:
                    playRawResource(R.raw.fail);
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String randomTonePattern() {
        try {
            // Math.random is in [0,1), so with five patterns the index falls in 0..4. The range
            // check falls back to entry 0, and the empty string is returned only when an exception
            // is caught.
            int index = (int) (Math.random() * tonePatterns.length);
            if (index >= 0 && index < tonePatterns.length) {
                return tonePatterns[index];
            }
            return tonePatterns[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same selection as randomTonePattern, over eight melodies (index 0..7). Neither method
     * changes currentPattern.
     */
    public String randomMelodyPattern() {
        try {
            int index = (int) (Math.random() * melodyPatterns.length);
            if (index >= 0 && index < melodyPatterns.length) {
                return melodyPatterns[index];
            }
            return melodyPatterns[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //预加载各种声音
    public void loadSounds() {
        // Samples shared by all types are loaded first, then the switch adds those for the current
        // type. A repeated put for tick, touch or carton_tick replaces the stored SoundPool id.
        // Any exception stops the remaining loads and is only printed.
        try {
            //播放正确音乐
            soundIdMap.put(R.raw.cheer, soundPool.load(context, R.raw.cheer, 0));
            soundIdMap.put(R.raw.carton_error, soundPool.load(context, R.raw.carton_error, 0));
            soundIdMap.put(R.raw.fail, soundPool.load(context, R.raw.fail, 0));
            soundIdMap.put(R.raw.tick, soundPool.load(context, R.raw.tick, 0));
            soundIdMap.put(R.raw.carton_tick, soundPool.load(context, R.raw.carton_tick, 0));
            soundIdMap.put(R.raw.touch, soundPool.load(context, R.raw.touch, 0));
            soundIdMap.put(R.raw.sound_p_z, soundPool.load(context, R.raw.sound_p_z, 0));
            switch (soundType) {
                case SOUND_TYPE_DEFAULT: {
                    soundIdMap.put(R.raw.tick, soundPool.load(context, R.raw.tick, 0));
                    //音效
                    soundIdMap.put(R.raw.error, soundPool.load(context, R.raw.error, 0));
                    break;
                }
                case SOUND_TYPE_PIANO: {
                    // Loads all 26 pitch samples, sound_p_a to sound_p_z, from which
                    // playNextPatternNote picks by pattern letter.
                    loadPitchSounds();
                    //音效
                    soundIdMap.put(R.raw.touch, soundPool.load(context, R.raw.touch, 0));
                    break;
                }
                case SOUND_TYPE_BUBBLE: {
                    soundIdMap.put(R.raw.bubble, soundPool.load(context, R.raw.bubble, 0));
                    //音效
                    soundIdMap.put(R.raw.touch, soundPool.load(context, R.raw.touch, 0));
                    break;
                }
                case SOUND_TYPE_WATER_DROP: {
                    soundIdMap.put(R.raw.drop_of_water, soundPool.load(context,
                            R.raw.drop_of_water, 0));
                    //音效
                    soundIdMap.put(R.raw.touch, soundPool.load(context, R.raw.touch, 0));
                    break;
                }
                case SOUND_TYPE_CARTOON: {
                    soundIdMap.put(R.raw.carton_tick, soundPool.load(context, R.raw.carton_tick, 0));
                    //音效
                    soundIdMap.put(R.raw.touch, soundPool.load(context, R.raw.touch, 0));
                    break;
                }
                case SOUND_TYPE_WOODEN_FISH: {
                    soundIdMap.put(R.raw.wooden_fish, soundPool.load(context, R.raw.wooden_fish, 0));
                    //音效
                    soundIdMap.put(R.raw.touch, soundPool.load(context, R.raw.touch, 0));
                    break;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads sound_0 to sound_9, ten entries in all, for playSoundIndex. getIdentifier returns 0
     * when no raw resource has the given name.
     */
    public void loadNumberedSounds() {
        int resId;
        for (int i = 0; i <= 9; i++) {
            resId = context.getResources().getIdentifier("sound_"
                            + i,
                    "raw", context.getPackageName());
            AppUtils.logMessage("soundpool key:" + i + "resId:" + resId);
            soundIdMap.put(resId, soundPool.load(context, resId, 0));
        }
        AppUtils.logMessage("soundMap size:" + soundIdMap.size());
    }

    public void loadAlphabetSounds() {
        int resId;
        // i is advanced inside substring, so each pass takes one letter: i=0 yields "a" and leaves
        // i at 1, and the loop ends after "z" at 26.
        for (int i = 0; i < alphabet.length(); ) {
            String key = alphabet.substring(i, ++i);
            resId = context.getResources().getIdentifier("sound_"
                            + key,
                    "raw", context.getPackageName());
            AppUtils.logMessage("soundpool key:" + key + "resId:" + resId);
            soundIdMap.put(resId, soundPool.load(context, resId, 0));
        }
    }

    public void loadPitchSounds() {
        int resId;
        for (int i = 0; i < alphabet.length(); ) {
            String key = alphabet.substring(i, ++i);
            resId = context.getResources().getIdentifier("sound_p_"
                            + key,
                    "raw", context.getPackageName());
            AppUtils.logMessage("soundpool key:" + key + "resId:" + resId);
            soundIdMap.put(resId, soundPool.load(context, resId, 0));
        }
        AppUtils.logMessage("soundMap size:" + soundIdMap.size());
    }

    //根据dataStore值选择相应的音效类型
    public void refreshSoundType() {
        // Only updates the field. Unlike setSoundType, it neither clears nor reloads samples.
        soundType = SettingsPrefs.getInstance().getSoundType(context);
    }

    //普通音效，如点击，成功
    public void playNextPatternNote() {
        // For piano, each call plays one note and advances the pattern. The other types play their
        // fixed sample, and OFF plays nothing.
        try {
            switch (soundType) {
                case SOUND_TYPE_DEFAULT: {
                    playRawResource(R.raw.tick);
                    break;
                }
                case SOUND_TYPE_PIANO: {
                    if (patternPosition < currentPattern.length()) {
                        playRawByName("sound_p_" + currentPattern.substring(patternPosition,
                                patternPosition + 1));
                    } else {
                        // Past the end, the pattern starts over. For example, with a
                        // 25-character pattern, position 27 plays character 2 and 52 character 2.
                        playRawByName("sound_p_" + currentPattern.substring(patternPosition %
                                        currentPattern.length(), patternPosition %
                                        currentPattern.length() + 1));
                    }
                    // The position is advanced after playing, so the first call after reset or a
                    // choose method plays character 0.
                    patternPosition++;
                    break;
                }
                case SOUND_TYPE_BUBBLE: {
                    playRawResource(R.raw.bubble);
                    break;
                }
                case SOUND_TYPE_WATER_DROP: {
                    playRawResource(R.raw.drop_of_water);
                    break;
                }
                case SOUND_TYPE_CARTOON: {
                    playRawResource(R.raw.carton_tick);
                    break;
                }
                case SOUND_TYPE_WOODEN_FISH: {
                    playRawResource(R.raw.wooden_fish);
                    break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playSoundIndex(int index) {
        // For example, index 3 plays sound_3. The sound type is not checked, and a sample not
        // preloaded by loadNumberedSounds is loaded on first play.
        playRawByName("sound_" + index);
    }

    //播放任意声音
    public void playRawResource(int soundId) {
        try {
            //多次调用的话上一次播放的会被暂停
            soundPool.pause(currentStreamId);
            playSoundId(soundId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The name is resolved to a raw resource id at play time; for example, "sound_p_" plus "e"
     * becomes sound_p_e.
     */
    public void playRawByName(String soundName) {
        try {
            soundPool.pause(currentStreamId);
            playSoundId(context.getResources().getIdentifier(soundName, "raw",
                    context.getPackageName()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playLetter(String letter) {
        // Lowercasing makes "A" and "a" both play sound_a, matching the names loadAlphabetSounds
        // builds.
        playRawByName("sound_" + letter.toLowerCase());
    }

    /**
     * Only the id map and the counters are cleared. currentPattern stays as chosen, and the next
     * note played is its first.
     */
    public void reset() {
        if (soundIdMap != null) {
            soundIdMap.clear();
        }
        soundIdMap = new HashMap<>();
        currentStreamId = 0;
        patternPosition = 0;
    }

    /**
     * Has no effect unless the type is piano. Unlike randomTonePattern, it changes the pattern
     * playNextPatternNote follows and restarts it at its first note.
     */
    public void chooseTonePattern() {
        try {
            //音符模式才有该操作
            if (soundType == SOUND_TYPE_PIANO) {
                int index = (int) (Math.random() * tonePatterns.length);
                if (index >= 0 && index < tonePatterns.length) {
                    currentPattern = tonePatterns[index];
                } else {
                    currentPattern = tonePatterns[0];
                }
                patternPosition = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like chooseTonePattern but draws from all eight melodies, which include the five tone
     * patterns.
     */
    public void chooseMelodyPattern() {
        try {
            if (soundType == SOUND_TYPE_PIANO) {
                int index = (int) (Math.random() * melodyPatterns.length);
                if (index >= 0 && index < melodyPatterns.length) {
                    currentPattern = melodyPatterns[index];
                } else {
                    currentPattern = melodyPatterns[0];
                }
                patternPosition = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
