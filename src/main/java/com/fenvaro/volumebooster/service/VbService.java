/*
 * Runs the loudness-boost effect as a long-lived service and keeps its notification, home widget
 * and listeners in step with it. onCreate builds the notification, audio and media monitors, the
 * LoudnessEffect and a main-thread handler, registers broadcast actions, restores the saved level
 * and turns the effect on. Turning the effect on or off goes through setEffectEnabled, which calls
 * openAudioEffect with the value 99; onOpenSlaveAudioEffect only acts on 99 and hands the flag to
 * applyLoudness. Level changes persist to preferences and set strength as level times 100.
 * Notification and widget refreshes are debounced on the handler by 300 ms, and onDestroy tears
 * everything down and clears the static instance.
 */
package com.fenvaro.volumebooster.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import booster.R;

import com.fenvaro.volumebooster.widget.VbWidget;

import common.SpUtils;

import effect.BaseEffectService;

import helper.ServiceHelper;

import java.lang.ref.WeakReference;

import loudness.LoudnessEffect;

import manager.ServiceNotification;

import master.MasterMessage;

import media.MediaMonitor;

import monitor.AudioMonitor;

import prefs.LevelPrefs;

import session.SessionRegistry;

public class VbService extends BaseEffectService {
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null whenever the service
     * is not running.
     */
    private static VbService instance; // 单例实例
    private LoudnessEffect audioEffect;
    private SessionRegistry sessionRegistry;
    private MediaMonitor mediaMonitor;

    private ServiceHandler handler;
    private MediaPlayer mediaPlayer;      // 静音播放器
    private ServiceNotification notification;
    /**
     * Boost level in user units; it is multiplied by 100 before it reaches the effect, so 20
     * becomes strength 2000.
     */
    private int currentLevel;
    /**
     * Latest playback progress from MediaMonitor, read by progressUpdater when its delayed post
     * runs.
     */
    private int progress = 0;

    /**
     * Posted 200 ms after the latest progress event, so a burst of events yields one
     * onProgressChanged with the newest value and current enabled state.
     */
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (audioEffect != null) {
                audioEffect.onProgressChanged(progress, isEnabled());
            }
        }
    };

    private Runnable notificationUpdateTask;
    private AudioMonitor audioMonitor;
    private Runnable widgetUpdateTask;
    /**
     * Holds the service weakly so messages queued on the main looper do not keep a destroyed
     * service alive.
     */
    private static class ServiceHandler extends Handler {
        private WeakReference<VbService> serviceRef;
        public ServiceHandler(VbService service) {
            super(Looper.getMainLooper());
            serviceRef = new WeakReference<>(service);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            VbService service = serviceRef.get();
        }
    }
    private BroadcastReceiver actionReceiver;

    // 在后台线程播放静音音频
    private void startSilentToneThread() {
        // A separate thread is needed because playSilentTone sleeps 200 ms and would block the
        // main thread.
        new Thread(() -> {
            playSilentTone();
        }).start();
    }

    /**
     * Tasks and the receiver are built here so the same Runnable objects can later be removed from
     * the handler queue before being posted again.
     */
    public VbService() {
        notificationUpdateTask = () -> updateNotification();
        widgetUpdateTask = () -> updateWidget();
        // 初始化用于 Service 中使用的 BroadcastReceiver
        actionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Close from the notification releases the effect, stops the service and tells the
                // main screen to exit.
                if ("volume.booster.sound.enhance.pro.notify_close_action".equals(action)) {
                    releaseAudioEffect();
                    stopSelf();
                    sendBroadcast(new Intent("volume.booster.sound.enhance.pro.main_exit_action"));
                } else if ("volume.booster.sound.enhance.pro.notify_switch_action".equals(action)) {
                    setEffectEnabled(!isEnabled());
                } else if ("volume.booster.sound.enhance.pro.notify_level_action".equals(action)) {
                    if (isEnabled()) {
                        // Level changes are ignored while the effect is off; a missing extra falls
                        // back to 30.
                        int level = intent.getIntExtra("level", 30);
                        setLevel(level);
                    }
                } else if ("com.fenvaro.volumebooster.SERVICE_DESTROY_AND_RELEASE".equals(action)) {
                    // A release broadcast sent by this same package is ignored; one from another
                    // package makes this service re-apply its current on/off state.
                    if (!TextUtils.equals(intent.getStringExtra("packageName"), context.getPackageName())) {
                        Log.d("xxx", "onReceive: other release");
                        setEffectEnabled(isEnabled());
                    }
                }
            }
        };
    }

    private void registerActions() {
        // mediaMonitor must already exist here because its listener is registered with the session
        // registry, which is why onCreate builds it before calling this.
        sessionRegistry = new SessionRegistry();
        sessionRegistry.register(this, mediaMonitor.getListener());

        IntentFilter noticeFilter = new IntentFilter();
        noticeFilter.addAction("volume.booster.sound.enhance.pro.notify_close_action");
        noticeFilter.addAction("volume.booster.sound.enhance.pro.notify_switch_action");
        noticeFilter.addAction("volume.booster.sound.enhance.pro.notify_level_action");
        IntentFilter releaseFilter = new IntentFilter();
        releaseFilter.addAction("com.fenvaro.volumebooster.SERVICE_DESTROY_AND_RELEASE");
        // From Android 13 a receiver must declare export; notification actions stay internal while
        // the release action is accepted from other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(actionReceiver, noticeFilter, Context.RECEIVER_NOT_EXPORTED);
            registerReceiver(actionReceiver, releaseFilter, Context.RECEIVER_EXPORTED);
        } else {
            // Older versions have no export flag, so the release action joins the same filter and
            // receiver.
            noticeFilter.addAction("com.fenvaro.volumebooster.SERVICE_DESTROY_AND_RELEASE");
            registerReceiver(actionReceiver, noticeFilter);
        }
    }

    private static final int LEVEL_DEFAULT = 20;
    private void restoreLevel() {
        // Loads the saved level before enabling the effect so applyLoudness opens it with that
        // level, or 20 if nothing was saved.
        currentLevel = (int) SpUtils.get(this, LevelPrefs.Companion.getInstance(this).getLevelKey(), LEVEL_DEFAULT);
        // 确保音效已启用
        setEffectEnabled(true);
    }

    // 播放静音音频
    private void playSilentTone() {
        try {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // 检查是否已有其他音频在播放，若有则跳过
            if (audioManager != null && audioManager.isMusicActive()) return;

            // 创建静音音频播放器
            mediaPlayer = MediaPlayer.create(this, R.raw.silence);
            // Playback starts and is then muted at zero volume; the player is released after 200
            // ms.
            mediaPlayer.start();
            mediaPlayer.setVolume(0f, 0f);// 静音播放
            Thread.sleep(200);
            if (mediaPlayer != null) {
                // The field is shared with onDestroy, which may already have released it and set
                // it to null, hence the check.
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void updateNotification() {
        // Runs from the debounced task; null after onDestroy.
        if (notification != null) notification.update();
    }

    private void updateWidget() {
        VbWidget.getInstance().update(this);
    }

    private void refreshSongInfo() {
        if (mediaMonitor != null) {
            mediaMonitor.refresh();
        }
        // Broadcast happens even when no monitor exists, sending the placeholder title and artist.
        broadcastSongInfo();
    }

    /**
     * 向外部广播当前播放的歌曲信息（歌名和艺术家）
     */
    private void broadcastSongInfo() {
        // 创建自定义广播 Intent
        Intent songInfoIntent = new Intent("volume.booster.sound.enhance.pro.COMPARE_SONGINFO");
        // 将歌名放入 Intent 的 extra
        songInfoIntent.putExtra("song", getSongTitle());
        // 将艺术家名放入 Intent 的 extra
        songInfoIntent.putExtra("artist", getArtist());
        // 发送广播
        sendBroadcast(songInfoIntent);

    }


    public static VbService getInstance() {
        return instance;
    }

    public String getArtist() {
        if (mediaMonitor != null) {
            return mediaMonitor.getArtist();
        }
        // Placeholder returned when the media monitor has not been created.
        return "unknow";
    }

    public String getSongTitle() {
        if (mediaMonitor != null) {
            return mediaMonitor.getTitle();
        }
        return "unknow";
    }

    /**
     * Reports off when no effect object exists, such as before onCreate.
     */
    public boolean isEnabled() {
        if (audioEffect != null) {
            return audioEffect.isEnabled();
        }
        return false;
    }

    public void setVolumeLevel(int level) {
        if (audioEffect != null) {
            // A released effect cannot take a new strength, so it is reopened instead; setLevel
            // stores currentLevel first, so the reopen uses the new level.
            if (audioEffect.isReleased()) {
                setEffectEnabled(true);
            } else {
                // Level 30 becomes strength 3000.
                audioEffect.setStrength(level * 100);
            }
        }
    }


    /**
     * 设置音效开启/关闭状态
     * @param isOpen 是否开启音效
     */
    public void setEffectEnabled(boolean isOpen) {
        // 99 与 onOpenSlaveAudioEffect 中的判断对应
        openAudioEffect(isOpen, 99);
    }

    /**
     * Reached from onOpenSlaveAudioEffect; turning on reopens the effect on its existing session
     * with currentLevel times 100, turning off only disables it without releasing it.
     */
    public void applyLoudness(boolean isOpen) {
        Log.d("xxx", "setLoudnessEnableBase: "+isOpen);
        if (audioEffect != null) {
            if (isOpen){
                audioEffect.open(true,currentLevel*100,audioEffect.getSessionId());
            } else {
                audioEffect.setEnabled( false);
            }
        }

        // Whatever the result, notification and widget are refreshed after the debounce and the
        // main screen is told the switch changed.
        scheduleNotificationUpdate();
        scheduleWidgetUpdate();
        sendBroadcast(new Intent("volume.booster.sound.enhance.pro.main_switch_action"));
    }


    public void setLevel(int level) {
        // Stored in memory and preferences before updating the effect, so restoreLevel restores it
        // on the next service start.
        currentLevel = level;
        SpUtils.put(this, LevelPrefs.Companion.getInstance(this).getLevelKey(), level);

        // 调度任务等
        scheduleNotificationUpdate();
        scheduleWidgetUpdate();
        setVolumeLevel(level);
    }

    public void scheduleNotificationUpdate() {
        if (handler != null) {
            // Removing the pending task first restarts the 300 ms delay; three calls within 300 ms
            // produce one update, 300 ms after the last.
            handler.removeCallbacks(notificationUpdateTask);
            handler.postDelayed(notificationUpdateTask, 300);
        }
    }

    public void scheduleWidgetUpdate() {
        if (handler != null) {
            handler.removeCallbacks(widgetUpdateTask);
            handler.postDelayed(widgetUpdateTask, 300);
        }
    }

    @Override
    public IBinder onBind() {
        return new Binder();
    }

    @Override
    public void onOpenSlaveAudioEffect(boolean isOpen, int bandCount) {
        Log.d("xxx", "onOpenSlaveAudioEffect: "+isOpen+" "+bandCount);
        // Only calls tagged 99 by setEffectEnabled are handled; other band counts are logged and
        // ignored.
        if (bandCount==99){
            applyLoudness(isOpen);
        }
    }

    @Override
    public void onReceiveMasterMessage(MasterMessage type) {
        Log.d("xxx", "onReceiveMasterMessage: "+type);
        // A refresh request from the master only re-applies the effect when it is already on; it
        // never turns it on.
        if (type == MasterMessage.REFRESH_VB) {
            if (isEnabled()) {
                // 当前音效启用，刷新音效
                setEffectEnabled(true);
            }
        }
    }

    @Override
    public void onRefreshAudioEffect() {
        Log.d("xxx", "onRefreshAudioEffect: ");
        if (isEnabled()) {
            // 当前音效启用，刷新音效
            setEffectEnabled(true);
        }
    }

    @Override
    public void onReleaseSlaveAudioEffect() {
        Log.d("xxx", "onReleaseSlaveAudioEffect: ");
        // Releases rather than disables, so the next setVolumeLevel sees a released effect and
        // reopens it.
        if(audioEffect!=null)audioEffect.release();
        scheduleNotificationUpdate();
        sendBroadcast(new Intent("volume.booster.sound.enhance.pro.main_switch_action"));
    }

    @Override
    public void onOtherEqStop() {
        // Stops without releasing the effect here; release happens in onDestroy.
        Log.d("xxx", "otherEqStopService: ");
        // 停止当前服务
        stopSelf();
        // 通知主界面服务已退出
        sendBroadcast(new Intent("volume.booster.sound.enhance.pro.main_exit_action"));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Published first so other components can reach the service while the rest of setup runs.
        instance = this;
        notification = new ServiceNotification(this);
        notification.show();
        audioMonitor = new AudioMonitor();
        audioMonitor.start();
        audioEffect = new LoudnessEffect();

        // Must be created before the progress listener and the schedule calls below, which do
        // nothing while it is null.
        handler = new ServiceHandler(this);
        // 在后台线程播放静音音频
        startSilentToneThread();

        // Must be created before registerActions, which registers its listener.
        mediaMonitor = new MediaMonitor(this, null);
        mediaMonitor.setOnProgressListener(new MediaMonitor.OnProgressListener() {
            @Override
            public void onProgress(int value) {
                progress = value;
                // 通过 Handler 延迟更新，避免过于频繁的刷新
                if (handler != null) {
                    handler.removeCallbacks(progressUpdater);
                    handler.postDelayed(progressUpdater, 200);
                }
            }
        });

        mediaMonitor.setOnPlayingChangedListener(new MediaMonitor.OnPlayingChangedListener() {
            @Override
            public void onPlayingChanged(boolean playing) {
                // 音效已启用时重新开启音效
                if (playing && isEnabled()) {
                    // When playback starts and the effect is on, it is reopened so it applies to
                    // the new playback.
                    setEffectEnabled(true);
                }
            }
        });

        // Song info is read and broadcast 500 ms after creation, giving the monitor time to start.
        handler.postDelayed(() -> refreshSongInfo(), 500);

        registerActions();
        // Runs after registerActions, so the effect is turned on only after receivers are
        // registered.
        restoreLevel();
        scheduleNotificationUpdate();
        scheduleWidgetUpdate();
        // Registration is the last step, once the effect, receivers and level are ready.
        registerEffectService(this);
    }

    @Override
    public void onDestroy() {
        Log.d("xxx", "service onDestroy: ");
        super.onDestroy();
        // Grouped in a try so an error from the monitor or an unregistered receiver does not skip
        // the cleanup that follows.
        try {

            mediaMonitor.release();
            // 注销广播接收器
            unregisterReceiver(actionReceiver);
            sessionRegistry.unregister(this, mediaMonitor.getListener());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 清理 Handler 队列中的任务
        if (handler != null) handler.removeCallbacksAndMessages(null);

        // 释放静音 MediaPlayer
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        // 释放音效资源
        if (audioEffect != null) audioEffect.release();

        // Everything after the handler clear runs even if the try block failed.
        if (audioMonitor != null) audioMonitor.stop();

        ServiceHelper.release(this);

        if (notification != null) {
            notification.cancel();
            notification = null;
        }

        // Service 生命周期结束前清除单例引用
        instance = null;

        // 更新小部件
        VbWidget.getInstance().update(this);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as on a sticky restart, changes nothing, and START_STICKY asks the system
        // to restart the service again if killed.
        if (intent == null) return START_STICKY;
        String action = intent.getAction();
        Log.d("xxx", "onStartCommand: "+action);
        // Starting from the widget always turns the effect on; the switch action toggles it.
        if ("volume.booster.sound.enhance.pro.WIDGET_START_SERVICE".equals(action)) {
            setEffectEnabled(true);
        } else if ("volume.booster.sound.enhance.pro.notify_switch_action".equals(action)) {
            setEffectEnabled(!isEnabled());
        }
        return START_STICKY;
    }


    /**
     * Returns the level in user units, not the times-100 strength.
     */
    public int getLevel() {
        return currentLevel;
    }

}
