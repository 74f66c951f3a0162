/*
 * Fragment for the volume boost level. It picks one of four layouts from its theme argument and
 * binds a power button, four preset buttons, a seek bar, a music view and a sweep gradient whose
 * rotation follows playback. It keeps all of these in step with PowerState, the saved level and
 * the running VbService. User input goes from the seek bar or presets to VbService.getInstance(),
 * when one exists, and to updatePresetButtons, while broadcasts at stateReceiver update song info,
 * play state, level and power. onCreate must read the theme before getLayoutResId runs, and
 * bindViews must finish first because updateControls dereferences every bound view.
 */
package app.volume;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.base.BaseFragment;

import broadcast.Broadcasts;
import broadcast.MaxVolumeGuard;

import com.fenvaro.marquee.MarqueeSweepGradientView;
import com.fenvaro.volumebooster.service.VbService;
import com.fenvaro.volumebooster.view.LevelButton;
import com.fenvaro.volumebooster.view.MusicView;
import com.fenvaro.volumebooster.view.VolumeSeekbar;

import common.SpUtils;

import config.AppPrefs;

import dialog.ConfirmDialog;

import power.PowerState;

import prefs.LevelPrefs;

import receiver.ReceiverRegistrar;

import res.ColorRes;
import res.LayoutRes;
import res.StringRes;
import res.ThemeTextColors;
import res.ViewRes;

import util.AnimUtils;
import util.DisplayUtils;
import util.ToastUtils;

import window.WindowUtils;

public class VolumeBoosterFragment extends BaseFragment {
    private LevelButton button100;
    private LevelButton button80;
    private LevelButton button60;
    private LevelButton button40;
    private ReceiverRegistrar receiverRegistrar;
    /**
     * Read from the arguments in onCreate; 0 to 3 select layouts, and the same value picks the
     * text colour, the music view theme and which sweep settings apply.
     */
    private int theme;
    private TextView maxLabel;
    private Vibrator vibrator;
    /**
     * Theme 0 "on" stops; the first stop equals the last, so a sweep around the circle meets
     * itself in the same colour.
     */
    private final int[] sweepColorsOn = {Color.parseColor("#3af90a"), Color.parseColor("#fff304"), Color.parseColor("#f92c0a"), Color.parseColor("#fff304"), Color.parseColor("#3af90a")};
    /**
     * Theme 0 "off" state: two equal stops give a flat fill.
     */
    private final int[] sweepColorsOff = {Color.parseColor("#090700"), Color.parseColor("#090700")};
    private final int[] sweepColorsThemeOn = {Color.parseColor("#ffff00"), Color.parseColor("#ff6d00"), Color.parseColor("#ffff00"), Color.parseColor("#ff6d00"), Color.parseColor("#ffff00")};
    /**
     * Theme 3 "off" stops have zero alpha, so the ring disappears instead of dimming.
     */
    private final int[] sweepColorsThemeOff = {Color.parseColor("#00000000"), Color.parseColor("#00000000")};
    /**
     * Serves both registrations made in registerStateReceiver. The first three actions are
     * compared against names built by Broadcasts.ACTIONS from the context, the rest against fixed
     * strings.
     */
    private BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Broadcasts.ACTIONS.songInfo(context).equals(action)) {
                if (VolumeBoosterFragment.this.musicView != null) {
                    VolumeBoosterFragment.this.musicView.setSongInfo(intent);
                    return;
                }
                return;
            }
            if (Broadcasts.ACTIONS.playState(context).equals(action)) {
                // A missing extra counts as not playing; playing gives the sweep a base rotation
                // of 3, stopped gives 0.
                boolean isPlaying = intent.getBooleanExtra("isPlaying", false);
                if (VolumeBoosterFragment.this.musicView != null) {
                    VolumeBoosterFragment.this.musicView.setStateChange(isPlaying);
                }
                if (VolumeBoosterFragment.this.sweepGradientView != null) {
                    VolumeBoosterFragment.this.sweepGradientView.setBaseRotate(isPlaying ? 3 : 0);
                    return;
                }
                return;
            }
            if (Broadcasts.ACTIONS.reset(context).equals(action)) {
                if (VolumeBoosterFragment.this.musicView != null) {
                    VolumeBoosterFragment.this.musicView.reset();
                    return;
                }
                return;
            }
            if ("volume.booster.sound.enhance.pro.COMPARE_SONGINFO".equals(action)) {
                if (VolumeBoosterFragment.this.musicView != null) {
                    VolumeBoosterFragment.this.musicView.updateSongInfo();
                    return;
                }
                return;
            }
            if ("volume.booster.sound.enhance.pro.notify_level_action".equals(action)) {
                // A missing extra falls back to 30, and the seek bar moves only while power is on,
                // so levels sent while off are dropped.
                int level = intent.getIntExtra("level", 30);
                if (PowerState.isOn() && VolumeBoosterFragment.this.volumeSeekbar != null) {
                    VolumeBoosterFragment.this.volumeSeekbar.setProgress(level);
                    return;
                }
                return;
            }
            if ("volume.booster.sound.enhance.pro.main_switch_action".equals(action)) {
                // Reads PowerState instead of an extra, so the sender has to update PowerState
                // before broadcasting.
                VolumeBoosterFragment.this.updateControls(PowerState.isOn());
            }
        }
    };
    private MarqueeSweepGradientView sweepGradientView;
    private TextView levelLabel;
    private LevelButton powerButton;
    private TextView levelValue;
    private MusicView musicView;
    private VolumeSeekbar volumeSeekbar;

    /**
     * Called from onCreateView after onCreate has set theme; theme 2 gives themeLayout2, while
     * theme 7 or a missing argument gives themeLayout0.
     */
    @Override
    public int getLayoutResId() {
        if (this.theme == 0) {
            return LayoutRes.themeLayout0;
        }
        if (this.theme == 1) {
            return LayoutRes.themeLayout1;
        }
        if (this.theme == 2) {
            return LayoutRes.themeLayout2;
        }
        if (this.theme == 3) {
            return LayoutRes.themeLayout3;
        }
        return LayoutRes.themeLayout0;
    }


    @Override
    public void bindViews(View root) {
        this.powerButton = root.findViewById(ViewRes.powerButton);
        this.button100 = root.findViewById(ViewRes.button100);
        this.button80 = root.findViewById(ViewRes.button80);
        this.button60 = root.findViewById(ViewRes.button60);
        this.button40 = root.findViewById(ViewRes.button40);
        this.levelLabel = root.findViewById(ViewRes.levelLabel);
        this.levelValue = root.findViewById(ViewRes.levelValue);
        this.maxLabel = root.findViewById(ViewRes.maxLabel);
        this.volumeSeekbar = root.findViewById(ViewRes.volumeSeekbar);
        this.musicView = root.findViewById(ViewRes.musicView);
        this.sweepGradientView = root.findViewById(ViewRes.sweepGradientView);
        this.vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        // Order matters: applyTheme calls updateControls, which needs every view above.
        // setupListeners runs after it, so restoring the saved level fires no progress listener.
        applyTheme();
        setupListeners();
        registerStateReceiver();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Resyncs with playback and power that may have changed while paused; a playing result
        // sets the sweep rotation to 3, otherwise 0.
        if (this.musicView != null && this.sweepGradientView != null) {
            this.sweepGradientView.setBaseRotate(this.musicView.updatePlayingState() ? 3 : 0);
        }
        updateControls(PowerState.isOn());
    }

    private void applyTheme() {
        // The level key comes from LevelPrefs, with 20 when nothing is stored; 20 matches no
        // preset, so all four presets start unselected.
        int saved = (Integer) SpUtils.get(getActivity(), LevelPrefs.Companion.getInstance(getActivity()).getLevelKey(), 20);
        this.volumeSeekbar.setProgress(saved);
        updatePresetButtons(saved);
        updateControls(PowerState.isOn());

        // Set text colors based on theme
        int textColor = (theme == 1) ? getResources().getColor(ColorRes.accent) : getResources().getColor(ColorRes.muted);
        levelValue.setTextColor(textColor);
        maxLabel.setTextColor(textColor);

        musicView.setTheme(theme);

        // Theme-specific visibility and setup
        if (theme == 0 || theme == 3) {
            WindowUtils.setLightStatusBar(getActivity(), true);
            sweepGradientView.setVisibility(View.VISIBLE);
        } else {
            sweepGradientView.setVisibility(View.GONE);
        }
    }

    private void setupListeners() {
        // Clicks reach onChildClick through BaseFragment, which passes on the view id.
        setClickListeners(powerButton, button100, button80, button60, button40);

        volumeSeekbar.setOnProgressChangedListener(new VolumeSeekbar.OnProgressChangedListener() {
            @Override
            public void onDisabledTouch() {
                showUnableTip();
            }

            @Override
            public void onProgressChanged(int progress, boolean fromUser) {
                // The label refreshes on every change, but only changes flagged fromUser push the
                // live level, vibrate and reselect presets.
                updateLevelText();
                if (fromUser) {
                    if (VbService.getInstance() != null) {
                        VbService.getInstance().setVolumeLevel(progress);
                    }
                    if (AppPrefs.instance().vibrationEnabled) {
                        // Pattern {0, 15} with repeat -1: no delay, one 15 ms pulse, not repeated.
                        vibrator.vibrate(new long[]{0, 15}, -1);
                    }
                    updatePresetButtons(progress);
                }
            }

            @Override
            public void onStopTrackingTouch(VolumeSeekbar seekbar) {
                // On release the final level is committed with setLevel, while dragging only uses
                // setVolumeLevel; landing exactly on 40, 60, 80 or 100 selects that preset.
                int progress = seekbar.getProgress();
                updatePresetButtons(progress);
                if (VbService.getInstance() != null) {
                    VbService.getInstance().setLevel(progress);
                }
            }

            @Override
            public void onSizeChanged(float width, float height) {
                ViewGroup.LayoutParams params;

                // Sizes the ring from the seek bar's size; for theme 0, a 500 by 500 bar gives a
                // 380 by 455 ring (theme 3: 380 by 450), with a radius of half the width in dp.
                if (theme == 0) {
                    params = sweepGradientView.getLayoutParams();
                    params.width = (int) (width * 0.76f);
                    params.height = (int) (height * 0.91f);
                    sweepGradientView.setLayoutParams(params);
                    sweepGradientView.setRadius(DisplayUtils.pxToDp(getActivity(), params.width) / 2);
                } else if (theme == 3) {
                    params = sweepGradientView.getLayoutParams();
                    params.width = (int) (width * 0.76f);
                    params.height = (int) (height * 0.9f);
                    sweepGradientView.setLayoutParams(params);
                    sweepGradientView.setRadius(DisplayUtils.pxToDp(getActivity(), params.width) / 2);
                }
            }
        });

        // Presets tapped while disabled show the same tip as the seek bar.
        button40.setUnableTip(() -> showUnableTip());
        button60.setUnableTip(() -> showUnableTip());
        button80.setUnableTip(() -> showUnableTip());
        button100.setUnableTip(() -> showUnableTip());
    }

    private void registerStateReceiver() {
        receiverRegistrar = new ReceiverRegistrar();
        receiverRegistrar.register(getActivity(), stateReceiver);

        IntentFilter filter = new IntentFilter();
        filter.addAction("volume.booster.sound.enhance.pro.COMPARE_SONGINFO");
        filter.addAction("volume.booster.sound.enhance.pro.notify_level_action");
        filter.addAction("volume.booster.sound.enhance.pro.main_switch_action");

        // On Android 13 and later the receiver is registered with RECEIVER_EXPORTED, so matching
        // broadcasts from other apps are delivered too.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireActivity().registerReceiver(stateReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            requireActivity().registerReceiver(stateReceiver, filter);
        }
    }

    /**
     * Confirm callback for the maximum level: it sets the skip-confirm flag to false, then applies
     * the level the same way as the direct branch of setVolumeLevel.
     */
    private void onPresetSelected(int level, View view) {
        MaxVolumeGuard.setSkipConfirm(requireContext(), false);
        updatePresetButtons(level);
        volumeSeekbar.updateProgress(level, true);
        if (VbService.getInstance() != null) {
            VbService.getInstance().setLevel(level);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Exceptions are printed and swallowed, which also covers receiverRegistrar still being
        // null if bindViews never ran.
        try {
            receiverRegistrar.unregister(getActivity(), stateReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The theme goes through arguments so it survives the framework recreating the fragment;
     * onCreate reads it back.
     */
    public static VolumeBoosterFragment newInstance(int theme) {
        VolumeBoosterFragment fragment = new VolumeBoosterFragment();
        Bundle args = new Bundle();
        args.putInt("theme", theme);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            this.theme = args.getInt("theme", 0);
        }
    }

    @Override
    public void onChildClick(View v, int viewId) {
        if (viewId == ViewRes.powerButton) {
            // PowerState is flipped first, so updateControls and later PowerState reads see the
            // new value.
            boolean newState = !PowerState.isOn();
            PowerState.setOn(newState);
            updateControls(newState);
        } else if (viewId == ViewRes.button100) {
            // Tapping an already selected preset sends level 0; with button80 selected, a tap
            // calls setVolumeLevel(0).
            setVolumeLevel(button100.isSelected() ? 0 : 100);
        } else if (viewId == ViewRes.button80) {
            setVolumeLevel(button80.isSelected() ? 0 : 80);
        } else if (viewId == ViewRes.button60) {
            setVolumeLevel(button60.isSelected() ? 0 : 60);
        } else if (viewId == ViewRes.button40) {
            setVolumeLevel(button40.isSelected() ? 0 : 40);
        }
    }

    public void setVolumeLevel(int level) {
        // Does nothing when the level already matches, so a repeat request neither reopens the
        // dialog nor resends the level.
        if (level == volumeSeekbar.getProgress()) return;

        // Only a jump to the seek bar's maximum asks for confirmation, and only when
        // MaxVolumeGuard requires it; without a confirm the level stays as it was.
        if (level == volumeSeekbar.getMax() && MaxVolumeGuard.needsConfirm(requireContext())) {
            new ConfirmDialog(requireContext()).setOnConfirm(view -> onPresetSelected(level, view)).show();
        } else {
            updatePresetButtons(level);
            volumeSeekbar.updateProgress(level, true);
            if (VbService.getInstance() != null) {
                VbService.getInstance().setLevel(level);
            }
        }
    }

    /**
     * One preset is selected for 40, 60, 80 or 100 and none otherwise; for example 55 clears all
     * four.
     */
    public void updatePresetButtons(int level) {
        button40.setSelected(level == 40);
        button60.setSelected(level == 60);
        button80.setSelected(level == 80);
        button100.setSelected(level == 100);
    }

    /**
     * Maps power state onto the UI: it enables or disables every input, colours the label, swaps
     * the sweep colours for themes 0 and 3 and refreshes the level text. It needs all views bound.
     */
    private void updateControls(boolean isOn) {
        powerButton.setSelected(isOn);

        button40.setEnabled(isOn);
        button60.setEnabled(isOn);
        button80.setEnabled(isOn);
        button100.setEnabled(isOn);
        volumeSeekbar.setEnabled(isOn);
        musicView.setEnabled(isOn);

        if (isOn) {
            // ThemeTextColors.colors is indexed by theme, so it needs an entry for every theme
            // value in use.
            levelLabel.setTextColor(getResources().getColor(ThemeTextColors.colors[theme]));
        } else {
            levelLabel.setTextColor(getResources().getColor(ColorRes.disabled));
        }

        if (theme == 0) {
            sweepGradientView.setColors(isOn ? sweepColorsOn : sweepColorsOff);
        } else if (theme == 3) {
            sweepGradientView.setColors(isOn ? sweepColorsThemeOn : sweepColorsThemeOff);
        }

        updateLevelText();
    }

    private void updateLevelText() {
        // With a max of 100: progress 75 shows "75" with the max label visible, progress 100 shows
        // "Max" and hides it, and power off shows "Off" whatever the progress.
        if (PowerState.isOn()) {
            if (volumeSeekbar.getProgress() < volumeSeekbar.getMax()) {
                levelValue.setText(String.valueOf(volumeSeekbar.getProgress()));
                maxLabel.setVisibility(View.VISIBLE);
            } else {
                levelValue.setText("Max");
                maxLabel.setVisibility(View.GONE);
            }
        } else {
            levelValue.setText("Off");
            maxLabel.setVisibility(View.GONE);
        }
    }

    private void showUnableTip() {
        // Returns early while power is on, so the tip and the power button shake appear only when
        // input is blocked by power being off.
        if (PowerState.isOn()) {
            return;
        }
        ToastUtils.show(getActivity(), StringRes.unableTip);
        AnimUtils.shake(powerButton);
    }
}
