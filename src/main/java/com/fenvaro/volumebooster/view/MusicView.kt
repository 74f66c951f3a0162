/*
 * Music control card showing title, artist, a play button whose icon follows playback, and
 * previous and next buttons. The constructor reads drawables from XML, builds selected and
 * unselected icon sets, inflates the binding and samples AudioManager.isMusicActive once. Later
 * changes come only through calls such as updatePlayingState, setSongInfo and reset. Clicks send
 * media keys through MediaKeySender or open the player through PlaybackController. serviceMode
 * starts true, and once setStateChange clears it the buttons send keys without checking playback.
 */
package com.fenvaro.volumebooster.view

import android.content.Context
import android.content.Intent
import android.graphics.drawable.StateListDrawable
import android.media.AudioManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import com.fenvaro.volumebooster.service.VbService
import control.MediaKeySender
import databinding.MusicViewBinding
import player.PlaybackController
import res.R
import res.ThemeColors
import songinfo.SongInfoHelper

class MusicView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {
    /**
     * Each icon set pairs an unselected and a selected drawable. setEnabled drives the selected
     * state on iconButton and playButton, so enabling the view shows the selected variants.
     */
    private fun initView(context: Context, attrs: AttributeSet?) {
        // attrs may be null for a view built in code, and then every getResourceId below returns
        // its default drawable.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MusicView)
        val backgroundRes = typedArray.getResourceId(R.styleable.MusicView_backgroundRes, R.drawable.music_view_bg)
        val nextIcon = typedArray.getResourceId(R.styleable.MusicView_nextIcon, R.drawable.ic_next)
        val previousIcon = typedArray.getResourceId(R.styleable.MusicView_previousIcon, R.drawable.ic_previous)
        val icon = typedArray.getResourceId(R.styleable.MusicView_icon, R.drawable.ic_music)
        val iconSelected = typedArray.getResourceId(R.styleable.MusicView_iconSelected, R.drawable.ic_music_selected)
        val inactiveIcon = typedArray.getResourceId(R.styleable.MusicView_inactiveIcon, R.drawable.ic_inactive)
        val inactiveIconSelected = typedArray.getResourceId(R.styleable.MusicView_inactiveIconSelected, R.drawable.ic_inactive_selected)
        val activeIcon = typedArray.getResourceId(R.styleable.MusicView_activeIcon, R.drawable.ic_active)
        val activeIconSelected = typedArray.getResourceId(R.styleable.MusicView_activeIconSelected, R.drawable.ic_active_selected)
        typedArray.recycle()
        val stateListDrawable = StateListDrawable()
        // A negated state attribute matches when the view is not selected, so each
        // StateListDrawable holds exactly one entry per selection state.
        stateListDrawable.addState(
            intArrayOf(-android.R.attr.state_selected),
            this.resources.getDrawable(icon)
        )
        stateListDrawable.addState(
            intArrayOf(android.R.attr.state_selected),
            this.resources.getDrawable(iconSelected)
        )
        this.iconInactive.addState(
            intArrayOf(-android.R.attr.state_selected),
            this.resources.getDrawable(inactiveIcon)
        )
        this.iconInactive.addState(
            intArrayOf(android.R.attr.state_selected),
            this.resources.getDrawable(inactiveIconSelected)
        )
        this.iconActive.addState(
            intArrayOf(-android.R.attr.state_selected),
            this.resources.getDrawable(activeIcon)
        )
        this.iconActive.addState(
            intArrayOf(android.R.attr.state_selected),
            this.resources.getDrawable(activeIconSelected)
        )
        // Inflating with attachToRoot true adds the layout as this view's child, and nothing below
        // may touch binding before this line.
        this.binding = MusicViewBinding.inflate(LayoutInflater.from(context), this, true)
        this.binding.container.setBackgroundResource(backgroundRes)
        this.binding.iconButton.setImageDrawable(stateListDrawable)
        this.binding.nextButton.setImageResource(nextIcon)
        this.binding.previousButton.setImageResource(previousIcon)
        this.audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // This check runs once, at construction. With music playing, the title and artist get a
        // literal placeholder that updateSongInfo may replace just below.
        if (this.audioManager!!.isMusicActive) {
            this.binding.titleText.text = "unknow"
            this.binding.artistText.text = "unknow"
            this.binding.playButton.setImageDrawable(this.iconActive)
        } else {
            this.binding.playButton.setImageDrawable(this.iconInactive)
        }
        // Fills text only when VbService.getInstance() exists and music is playing. Otherwise the
        // current text stays.
        updateSongInfo()
        // The controller is created last, and onClick only reaches it through null checks.
        this.playbackController = PlaybackController(context, 1, true)
    }

    private fun initListeners() {
        this.binding.container.setOnClickListener(this)
        this.binding.nextButton.setOnClickListener(this)
        this.binding.previousButton.setOnClickListener(this)
        this.binding.playButton.setOnClickListener(this)
    }

    /**
     * Only the drawable is swapped; the button's selected flag is its own state, so the new icon
     * keeps the current selected look.
     */
    private fun setMusicActive(active: Boolean) {
        val imageButton = this.binding.playButton
        val stateListDrawable: StateListDrawable?
        if (active) {
            stateListDrawable = this.iconActive
        } else {
            stateListDrawable = this.iconInactive
        }
        imageButton.setImageDrawable(stateListDrawable)
    }

    fun updateSongInfo() {
        val musicService = VbService.getInstance()
        if (musicService != null && this.audioManager?.isMusicActive == true) {
            this.binding.titleText.text = musicService.songTitle
            this.binding.artistText.text = musicService.artist
        }
    }

    /**
     * Reports false when audioManager is null, and the icon is updated before the result is
     * returned.
     */
    fun updatePlayingState(): Boolean {
        var playing = false
        if (this.audioManager != null && this.audioManager!!.isMusicActive) {
            playing = true
        }
        setMusicActive(playing)
        return playing
    }

    fun attachSongViews() {
        SongInfoHelper.attachViews(this.binding.titleText, this.binding.artistText)
    }

    /**
     * The target is chosen by view id. The container shows the controller unless serviceMode is on
     * and nothing plays, in which case it opens the player. Each button behaves alike: with
     * serviceMode on and nothing playing, a tap on next opens the player and returns without
     * sending a key. After setStateChange the key is always sent.
     */
    override fun onClick(view: View) {
        val id = view.id
        if (id == R.id.music_container) {
            if (!this.serviceMode || (this.audioManager != null && this.audioManager!!.isMusicActive)) {
                this.playbackController?.show()
            } else if (this.playbackController != null) {
                this.playbackController!!.openPlayer()
            }
        } else if (id == R.id.previous_button) {
            if (this.serviceMode) {
                if (this.audioManager == null || !this.audioManager!!.isMusicActive) {
                    if (this.playbackController != null) {
                        this.playbackController!!.openPlayer()
                    }
                    return
                }
                MediaKeySender.sendPrevious(this.context)
            } else {
                MediaKeySender.sendPrevious(this.context)
            }
        } else if (id == R.id.next_button) {
            if (this.serviceMode) {
                if (this.audioManager == null || !this.audioManager!!.isMusicActive) {
                    if (this.playbackController != null) {
                        this.playbackController!!.openPlayer()
                    }
                    return
                }
                MediaKeySender.sendNext(this.context)
            } else {
                MediaKeySender.sendNext(this.context)
            }
        } else if (id == R.id.play_button) {
            if (this.serviceMode) {
                if (this.audioManager == null || !this.audioManager!!.isMusicActive) {
                    if (this.playbackController != null) {
                        this.playbackController!!.openPlayer()
                    }
                    return
                }
                MediaKeySender.sendPlayPause(this.context)
            } else {
                MediaKeySender.sendPlayPause(this.context)
            }
        }
    }

    /**
     * The title color is looked up by themeIndex in ThemeColors.titleColors, so setTheme must keep
     * the index inside that array. A later setTheme does not recolor the title until the next
     * setEnabled call.
     */
    override fun setEnabled(flag: Boolean) {
        super.setEnabled(flag)
        if (flag) {
            this.binding.titleText.setTextColor(
                this.resources.getColor(
                    ThemeColors.titleColors[this.themeIndex]
                )
            )
        } else {
            this.binding.titleText.setTextColor(
                this.resources.getColor(
                    R.color.text_disabled
                )
            )
        }
        this.binding.iconButton.isSelected = flag
        this.binding.playButton.isSelected = flag
    }

    /**
     * In serviceMode with nothing playing, shows placeholder strings and ignores the intent.
     * Otherwise a failed parse shows a short toast.
     */
    fun setSongInfo(intent: Intent) {
        if (this.serviceMode && (this.audioManager == null || !this.audioManager!!.isMusicActive)) {
            this.binding.titleText.text = this.resources.getString(
                R.string.no_music_title
            )
            this.binding.artistText.text = this.resources.getString(
                R.string.no_music_artist
            )
            return
        }
        // parseIntent writes into the two text views, and isValid judges its result; only an
        // invalid result shows the toast.
        if (!SongInfoHelper.isValid(
                SongInfoHelper.parseIntent(
                    intent,
                    this.binding.titleText,
                    this.binding.artistText
                )
            )
        ) {
            Toast.makeText(
                this.context,
                this.resources.getString(
                    R.string.song_info_failed
                ),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Back to the placeholders shown while no music plays.
     */
    fun reset() {
        this.binding.titleText.text = this.resources.getString(R.string.no_music_title)
        this.binding.artistText.text = this.resources.getString(R.string.no_music_artist)
        setMusicActive(false)
    }

    /**
     * serviceMode is only ever cleared, here, so once called, onClick and setSongInfo stop
     * consulting audioManager.
     */
    fun setStateChange(flag: Boolean) {
        this.serviceMode = false
        setMusicActive(flag)
    }

    /**
     * Theme 1 selects its own artist color and every other value falls back to the default. The
     * index is stored for the title color that setEnabled applies.
     */
    fun setTheme(theme: Int) {
        this.themeIndex = theme
        val artistColor: Int
        if (theme == 1) {
            artistColor = R.color.artist_text_theme1
        } else {
            artistColor = R.color.artist_text_default
        }
        this.binding.artistText.setTextColor(this.resources.getColor(artistColor))
    }

    /**
     * Assigned in initView during construction, so every public method can use it.
     */
    private lateinit var binding: MusicViewBinding
    /**
     * These two are created empty in init and filled by initView before any click can swap them.
     */
    private val iconActive: StateListDrawable
    private val iconInactive: StateListDrawable
    private var audioManager: AudioManager? = null
    private var playbackController: PlaybackController? = null
    private var themeIndex = 0
    private var serviceMode = true

    /**
     * This block must stay below the field declarations. Initializers run in source order, so
     * moving it above them would let the null initializers wipe the audioManager and
     * playbackController that initView sets.
     */
    init {
        this.iconActive = StateListDrawable()
        this.iconInactive = StateListDrawable()
        initView(context, attrs)
        initListeners()
    }
}
