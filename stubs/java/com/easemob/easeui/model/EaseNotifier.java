/* Stand-in for the EaseMob easeui kit (chat server not available): new-message alert; vibrates (when the app may)
 * and plays the default notification sound, as the ringer mode allows. */
package com.easemob.easeui.model;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;
import android.util.Log;

import com.easemob.chat.EMMessage;

public class EaseNotifier {

    private Context appContext;

    public EaseNotifier() {
    }

    public void init(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    /**
     * The easeui kit's notifier also checks its settings provider and skips alerts that come too
     * soon after the last one. This one alerts on every call that has a context and a message.
     */
    public void viberateAndPlayTone(EMMessage message) {
        if (appContext == null || message == null) {
            return;
        }
        try {
            AudioManager audio = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
            int mode = audio == null ? AudioManager.RINGER_MODE_NORMAL : audio.getRingerMode();
            if (mode == AudioManager.RINGER_MODE_SILENT) {
                return;
            }
            if (appContext.checkCallingOrSelfPermission("android.permission.VIBRATE") == PackageManager.PERMISSION_GRANTED) {
                Vibrator vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) {
                    vibrator.vibrate(new long[] { 0, 180, 80, 120 }, -1);
                }
            }
            if (mode == AudioManager.RINGER_MODE_NORMAL) {
                Ringtone tone = RingtoneManager.getRingtone(appContext,
                        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                if (tone != null) {
                    tone.play();
                }
            }
        } catch (RuntimeException e) {
            Log.w("EaseNotifier", "alert failed", e);
        }
    }
}
