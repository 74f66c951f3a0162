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

/**
 * Music control bar. Clicks either send media keys or go through the playback controller,
 * depending on serviceMode and whether music is playing.
 */
class MusicView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {
    /**
     * Every attribute falls back to a default drawable. Each icon becomes a two-state drawable
     * keyed on state_selected, so setEnabled chooses the variant.
     */
    private fun initView(context: Context, attrs: AttributeSet?) {
        val obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.MusicView)
        val resourceId = obtainStyledAttributes.getResourceId(R.styleable.MusicView_backgroundRes, R.drawable.music_view_bg)
        val resourceId2 = obtainStyledAttributes.getResourceId(R.styleable.MusicView_nextIcon, R.drawable.ic_next)
        val resourceId3 = obtainStyledAttributes.getResourceId(R.styleable.MusicView_previousIcon, R.drawable.ic_previous)
        val resourceId4 = obtainStyledAttributes.getResourceId(R.styleable.MusicView_icon, R.drawable.ic_music)
        val resourceId5 = obtainStyledAttributes.getResourceId(R.styleable.MusicView_iconSelected, R.drawable.ic_music_selected)
        val resourceId6 = obtainStyledAttributes.getResourceId(R.styleable.MusicView_inactiveIcon, R.drawable.ic_inactive)
        val resourceId7 = obtainStyledAttributes.getResourceId(R.styleable.MusicView_inactiveIconSelected, R.drawable.ic_inactive_selected)
        val resourceId8 = obtainStyledAttributes.getResourceId(R.styleable.MusicView_activeIcon, R.drawable.ic_active)
        val resourceId9 = obtainStyledAttributes.getResourceId(R.styleable.MusicView_activeIconSelected, R.drawable.ic_active_selected)
        obtainStyledAttributes.recycle()
        val stateListDrawable = StateListDrawable()
        stateListDrawable.addState(
            intArrayOf(-android.R.attr.state_selected),
            this.resources.getDrawable(resourceId4)
        )
        stateListDrawable.addState(
            intArrayOf(android.R.attr.state_selected),
            this.resources.getDrawable(resourceId5)
        )
        this.iconInactive.addState(
            intArrayOf(-android.R.attr.state_selected),
            this.resources.getDrawable(resourceId6)
        )
        this.iconInactive.addState(
            intArrayOf(android.R.attr.state_selected),
            this.resources.getDrawable(resourceId7)
        )
        this.iconActive.addState(
            intArrayOf(-android.R.attr.state_selected),
            this.resources.getDrawable(resourceId8)
        )
        this.iconActive.addState(
            intArrayOf(android.R.attr.state_selected),
            this.resources.getDrawable(resourceId9)
        )
        val from = LayoutInflater.from(context)
        // binding is lateinit. Nothing may touch it before this line or it throws.
        this.binding = MusicViewBinding.inflate(from, this, true)
        this.binding.container.setBackgroundResource(resourceId)
        this.binding.iconButton.setImageDrawable(stateListDrawable)
        this.binding.nextButton.setImageResource(resourceId2)
        this.binding.previousButton.setImageResource(resourceId3)
        // audioManager must be set before updateSongInfo, which reads it.
        val systemService = context.getSystemService(Context.AUDIO_SERVICE)
        val audioManager = systemService as AudioManager
        this.audioManager = audioManager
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
        this.playbackController = PlaybackController(context, 1, true)
    }

    private fun initListeners() {
        this.binding.container.setOnClickListener(this)
        this.binding.nextButton.setOnClickListener(this)
        this.binding.previousButton.setOnClickListener(this)
        this.binding.playButton.setOnClickListener(this)
    }

    /**
     * true shows the active icon, false the inactive one.
     */
    private fun setMusicActive(flag: Boolean) {
        val imageButton = this.binding.playButton
        val stateListDrawable: StateListDrawable?
        if (flag) {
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
     * Syncs the play icon and returns whether music is playing. A null audioManager counts as not
     * playing.
     */
    fun updatePlayingState(): Boolean {
        var z = false
        if (this.audioManager != null && this.audioManager!!.isMusicActive) {
            z = true
        }
        setMusicActive(z)
        return z
    }

    fun attachSongViews() {
        SongInfoHelper.attachViews(this.binding.titleText, this.binding.artistText)
    }

    /**
     * In serviceMode with nothing playing, every button opens the player instead of sending a key.
     * Once setStateChange clears serviceMode, keys are always sent. The container shows the
     * controller unless it is in serviceMode with nothing playing.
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
     * themeIndex must be a valid index into ThemeColors.titleColors; setTheme stores it unchecked.
     * Selection on both buttons mirrors enabled, so enabled shows the selected icon variants.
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
     * Otherwise a failed parse shows a short toast (0 is LENGTH_SHORT).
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
                0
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
     * Leaves serviceMode. Nothing in this class ever sets it back to true.
     */
    fun setStateChange(flag: Boolean) {
        this.serviceMode = false
        setMusicActive(flag)
    }

    /**
     * Only theme 1 has its own artist colour; any other value uses the default. The title colour
     * changes only on the next setEnabled call.
     */
    fun setTheme(i: Int) {
        this.themeIndex = i
        val resources = this.resources
        val i2: Int
        if (i == 1) {
            i2 = R.color.artist_text_theme1
        } else {
            i2 = R.color.artist_text_default
        }
        this.binding.artistText.setTextColor(resources.getColor(i2))
    }

    private lateinit var binding: MusicViewBinding
    private val iconActive: StateListDrawable
    private val iconInactive: StateListDrawable
    private var audioManager: AudioManager? = null
    private var playbackController: PlaybackController? = null
    private var themeIndex = 0
    private var serviceMode = true

    /**
     * Must stay below the property declarations. Initializers run in source order, so if this
     * block came first, audioManager = null and playbackController = null would overwrite what
     * initView sets.
     */
    init {
        this.iconActive = StateListDrawable()
        this.iconInactive = StateListDrawable()
        initView(context, attrs)
        initListeners()
    }
}
