/*
 * Shows a player dialog for the RecordingItem passed to newInstance as a Serializable argument.
 * The first tap on the play button creates a MediaPlayer on item.filePath and prepares it
 * asynchronously; later taps pause or resume it. While a player exists, a 200 ms tick copies its
 * position into the seek bar and the time label. stopPlayer releases the player, clears prepared
 * and resets the button. It runs before either listener is called, on completion and in
 * onDestroyView. Both listeners are set through their setters and may be absent.
 */
package com.obdedex.handover.ui.fragment

import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import com.obdedex.handover.R
import com.obdedex.handover.mvp.model.RecordingItem

import java.util.Locale

/**
 * Plays a recorded voice opinion (a local file or a URL), with a seek bar. "确定" and, unless the
 * item's isHideBtn is 1, "重新录制" are reported to the listeners.
 */
class PlaybackDialogFragment : DialogFragment() {

    interface OnAudioSureListener {
        fun onSure()
    }

    interface OnAudioRecordlListener {
        fun onRecordl()
    }

    private var sureListener: OnAudioSureListener? = null
    private var recordListener: OnAudioRecordlListener? = null
    private var item: RecordingItem? = null
    private var player: MediaPlayer? = null
    private var prepared = false
    private val handler = Handler()
    private lateinit var playButton: Button
    private lateinit var seekBar: SeekBar
    private lateinit var timeView: TextView

    /**
     * Keeps posting itself while a player exists, whether paused or not. It ends when stopPlayer
     * removes it or when it finds player null.
     */
    private val tick: Runnable = object : Runnable {
        override fun run() {
            player?.let {
                seekBar.progress = it.currentPosition
                timeView.text = format(it.currentPosition.toLong())
                handler.postDelayed(this, 200)
            }
        }
    }

    fun setOnSurelListener(listener: OnAudioSureListener) {
        sureListener = listener
    }

    fun setOnRecordListener(listener: OnAudioRecordlListener) {
        recordListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_playback_dialog, container, false)
        item = arguments?.getSerializable(ARG_ITEM) as RecordingItem?
        playButton = view.findViewById(R.id.play_pause)
        seekBar = view.findViewById(R.id.play_seek)
        timeView = view.findViewById(R.id.play_time)
        // Before playback the label shows the stored length, so 75,000 ms reads 01:15.
        timeView.text = format(item?.length ?: 0)
        val rerecord = view.findViewById<Button>(R.id.play_rerecord)
        // Only an isHideBtn of 1 hides the re-record button. A null item or any other value shows
        // it.
        rerecord.visibility = if (item?.isHideBtn == 1) View.GONE else View.VISIBLE
        rerecord.setOnClickListener {
            stopPlayer()
            recordListener?.onRecordl()
        }
        view.findViewById<Button>(R.id.play_sure).setOnClickListener {
            stopPlayer()
            sureListener?.onSure()
        }
        playButton.setOnClickListener { togglePlay() }
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(bar: SeekBar) {}
            override fun onStopTrackingTouch(bar: SeekBar) {
                // Seeks to the bar's position in milliseconds, which matches player time because
                // the bar's max is the duration.
                player?.seekTo(bar.progress)
            }
        })
        return view
    }

    private fun togglePlay() {
        val current = player
        if (current == null) {
            startPlayer()
        } else if (current.isPlaying) {
            current.pause()
            playButton.text = "播放"
        } else if (prepared) {
            current.start()
            playButton.text = "暂停"
            handler.post(tick)
        }
    }

    private fun startPlayer() {
        // Without a file path no player is created and the tap has no effect.
        val path = item?.filePath ?: return
        val mediaPlayer = MediaPlayer()
        try {
            mediaPlayer.setDataSource(path)
            // Playback starts only when preparation completes. Setting max to the duration makes
            // seek-bar progress equal to milliseconds.
            mediaPlayer.setOnPreparedListener {
                prepared = true
                seekBar.max = it.duration
                it.start()
                playButton.text = "暂停"
                handler.post(tick)
            }
            // After the end the player is released, so the next tap prepares a new one from the
            // start.
            mediaPlayer.setOnCompletionListener {
                stopPlayer()
                seekBar.progress = 0
            }
            // Assigned before prepareAsync, so taps during preparation see a non-null player that
            // is not yet prepared.
            player = mediaPlayer
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            // setDataSource failures land here. The half-built player is released and player
            // cleared, so the next tap tries again.
            mediaPlayer.release()
            player = null
            Toast.makeText(activity, "播放失败", Toast.LENGTH_SHORT).show()
        }
    }

    private fun stopPlayer() {
        handler.removeCallbacks(tick)
        player?.release()
        player = null
        prepared = false
        playButton.text = "播放"
    }

    override fun onDestroyView() {
        stopPlayer()
        super.onDestroyView()
    }

    private fun format(millis: Long): String {
        val seconds = millis / 1000
        // Minutes are not capped at 59: 3,725,000 ms gives 62:05.
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60)
    }

    companion object {
        private const val ARG_ITEM = "recording_item"

        /**
         * The item may be null; the dialog then shows 00:00 and the play button does nothing.
         */
        fun newInstance(item: RecordingItem?): PlaybackDialogFragment {
            val fragment = PlaybackDialogFragment()
            val args = Bundle()
            args.putSerializable(ARG_ITEM, item)
            fragment.arguments = args
            return fragment
        }
    }
}
