/*
 * Drives a MediaRecorder that writes AAC in an MPEG-4 container to a timestamped .m4a, in the
 * app's external Music directory or in internal files. The start button toggles. With no recorder
 * it starts one; otherwise stopRecording(true) keeps the take, stores its path and elapsed time,
 * and enables the sure button. A non-null recorder is the only recording state, and while it lasts
 * a one-second tick shows the time since startTime. Cancel and onDestroyView stop with keep false.
 */
package com.obdedex.handover.ui.fragment

import android.content.Context
import android.media.MediaRecorder
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.SystemClock
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import java.io.File
import java.util.Locale

import com.obdedex.handover.R

/**
 * Records the expert's voice opinion from the microphone. A finished recording's file path and
 * length in milliseconds are left in the "sp_name_audio" preferences ("audio_path", "elpased")
 * before "确定" is reported; "取消" drops a recording in progress.
 */
class RecordAudioDialogFragment : DialogFragment() {

    interface OnAudioCancelListener {
        fun onCancel()
    }

    interface OnAudioSureListener {
        fun onSure()
    }

    private var cancelListener: OnAudioCancelListener? = null
    private var sureListener: OnAudioSureListener? = null
    private var recorder: MediaRecorder? = null
    private var file: File? = null
    private var startTime = 0L
    private val handler = Handler()
    private lateinit var timeView: TextView
    private lateinit var startButton: Button
    private lateinit var sureButton: Button

    /**
     * Elapsed time comes from elapsedRealtime, so wall-clock changes do not affect it; 65 seconds
     * shows 01:05.
     */
    private val tick: Runnable = object : Runnable {
        override fun run() {
            timeView.text = format(SystemClock.elapsedRealtime() - startTime)
            handler.postDelayed(this, 1000)
        }
    }

    fun setOnCancelListener(listener: OnAudioCancelListener) {
        cancelListener = listener
    }

    fun setOnSurelListener(listener: OnAudioSureListener) {
        sureListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_record_audio, container, false)
        timeView = view.findViewById(R.id.record_time)
        startButton = view.findViewById(R.id.record_start)
        sureButton = view.findViewById(R.id.record_sure)
        startButton.setOnClickListener {
            // After a take has been kept, the same button starts a new recording, which replaces
            // file and disables the sure button again.
            if (recorder == null) startRecording() else stopRecording(true)
        }
        view.findViewById<Button>(R.id.record_cancel).setOnClickListener {
            // Cancel always reaches the listener, even when nothing was recording and
            // stopRecording returned at once.
            stopRecording(false)
            cancelListener?.onCancel()
        }
        sureButton.setOnClickListener { sureListener?.onSure() }
        return view
    }

    private fun startRecording() {
        val context = requireContext()
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC) ?: context.filesDir
        // The millisecond timestamp gives each take its own file name.
        val output = File(dir, "voice_" + System.currentTimeMillis() + ".m4a")
        val mediaRecorder = MediaRecorder()
        try {
            // The setters run in the order MediaRecorder requires: source, format, encoder, output
            // file, then prepare and start. Any failure releases the recorder and leaves the
            // fields unchanged.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            mediaRecorder.setOutputFile(output.absolutePath)
            mediaRecorder.prepare()
            mediaRecorder.start()
        } catch (e: Exception) {
            mediaRecorder.release()
            Toast.makeText(context, "录音失败，请检查麦克风", Toast.LENGTH_SHORT).show()
            return
        }
        // The fields are set only after start has succeeded, so a non-null recorder always means a
        // running recording.
        recorder = mediaRecorder
        file = output
        startTime = SystemClock.elapsedRealtime()
        // The sure button stays disabled until this recording is kept.
        sureButton.isEnabled = false
        startButton.text = "停止录音"
        handler.post(tick)
    }

    /**
     * Ends a recording in progress; keep saves it for the owner, otherwise the file is dropped.
     */
    private fun stopRecording(keep: Boolean) {
        val mediaRecorder = recorder ?: return
        // Cleared first, so a second call, such as onDestroyView after cancel, returns at once.
        recorder = null
        handler.removeCallbacks(tick)
        val elapsed = SystemClock.elapsedRealtime() - startTime
        var saved = keep
        try {
            // stop throws RuntimeException when no valid data was recorded, for example when
            // stopping right after starting. The take is then discarded as if keep were false.
            mediaRecorder.stop()
        } catch (e: RuntimeException) {
            saved = false
        }
        mediaRecorder.release()
        startButton.text = "重新录音"
        if (saved) {
            timeView.text = format(elapsed)
            // apply writes to disk in the background, while later reads of the same preferences
            // see the new values at once.
            requireContext().getSharedPreferences("sp_name_audio", Context.MODE_PRIVATE).edit()
                    .putString("audio_path", file!!.absolutePath)
                    .putLong("elpased", elapsed)
                    .apply()
            sureButton.isEnabled = true
        } else {
            // A take that is not kept is deleted, and the time label resets to 00:00.
            file?.delete()
            timeView.text = format(0)
        }
    }

    override fun onDestroyView() {
        stopRecording(false)
        super.onDestroyView()
    }

    private fun format(millis: Long): String {
        val seconds = millis / 1000
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60)
    }

    companion object {
        fun newInstance(): RecordAudioDialogFragment = RecordAudioDialogFragment()
    }
}
