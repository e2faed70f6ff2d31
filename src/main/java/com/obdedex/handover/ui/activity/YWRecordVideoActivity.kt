/*
 * Launches the system video-capture intent with a 30-second and 30 MB limit under request code 1.
 * In onActivityResult it copies the returned content URI into a timestamped .mp4 in the app's
 * external Movies directory, or in internal files when that is unavailable. The copy's path, a
 * cover from videoFramePath and the copied length form the VideoUploadEvent posted before the
 * screen closes. Any failure shows a toast and leaves the screen open for another try.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast

import com.obdedex.handover.R
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.net.event.VideoUploadEvent

import java.io.File
import java.io.FileOutputStream

import kotlinx.android.synthetic.main.activity_record_video.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Records a video with the device's camera app (at most 30 s and 30 MB), copies it into the app's
 * files and hands it back to the release screen as a VideoUploadEvent.
 */
class YWRecordVideoActivity : BaseActivity() {

    override fun getLayoutResId(): Int = R.layout.activity_record_video

    override fun init() {
        super.init()
        headerTitle.text = "录制视频"
        back.setImageResource(R.mipmap.left_black)
        back.onClick { onBackPressed() }
        record.onClick { startRecord() }
    }

    private fun startRecord() {
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                .putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30)
                .putExtra(MediaStore.EXTRA_SIZE_LIMIT, 30L * 1024 * 1024)
        // Some devices have no app for the capture action; checking first avoids
        // ActivityNotFoundException from startActivityForResult.
        if (intent.resolveActivity(packageManager) == null) {
            toast("没有可用的相机")
            return
        }
        startActivityForResult(intent, REQUEST_RECORD)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled captures and results for other requests end here without a message.
        if (requestCode != REQUEST_RECORD || resultCode != RESULT_OK) {
            return
        }
        val uri = data?.data
        if (uri == null) {
            toast("录制失败")
            return
        }
        val dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES) ?: filesDir
        val file = File(dir, "record_" + System.currentTimeMillis() + ".mp4")
        try {
            // Copying the video gives the event a plain file path that videoFramePath and
            // file.length() can use. A null stream throws at the !!, which is caught here as a
            // failure.
            contentResolver.openInputStream(uri)!!.use { input ->
                FileOutputStream(file).use { input.copyTo(it) }
            }
        } catch (e: Exception) {
            toast("录制失败")
            return
        }
        EventBus.getDefault().post(VideoUploadEvent(file.absolutePath, videoFramePath(this, file.absolutePath), file.length()))
        finish()
    }

    private fun toast(text: String) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }

    companion object {
        private const val REQUEST_RECORD = 1
    }
}
