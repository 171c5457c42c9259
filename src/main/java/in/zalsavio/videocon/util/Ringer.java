package in.zalsavio.videocon.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;

/**
 * Rings for an incoming call with the phone's ringtone and vibration, as the ringer mode allows:
 * a silent phone stays silent, a phone on vibrate only vibrates. It rings until stopRing.
 */
public class Ringer {
    private static final long[] VIBRATE_PATTERN = {0, 1000, 1000};

    private final Context mContext;
    private Ringtone mRingtone;
    private boolean mVibrating;
    private boolean mRinging;

    public Ringer(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void ring() {
        if (mRinging) {
            return;
        }
        mRinging = true;

        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = audioManager != null ? audioManager.getRingerMode() : AudioManager.RINGER_MODE_NORMAL;
        if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
            return;
        }

        Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            // Repeats from index 1: one second on, one second off.
            vibrator.vibrate(VIBRATE_PATTERN, 1);
            mVibrating = true;
        }

        if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
            Uri uri = RingtoneManager.getActualDefaultRingtoneUri(mContext, RingtoneManager.TYPE_RINGTONE);
            if (uri == null) {
                uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            }
            mRingtone = RingtoneManager.getRingtone(mContext, uri);
            if (mRingtone != null) {
                mRingtone.setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    mRingtone.setLooping(true);
                }
                mRingtone.play();
            }
        }
    }

    public void stopRing() {
        if (mRingtone != null) {
            mRingtone.stop();
            mRingtone = null;
        }
        if (mVibrating) {
            Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.cancel();
            }
            mVibrating = false;
        }
        mRinging = false;
    }

    public boolean isRinging() {
        return mRinging;
    }
}
