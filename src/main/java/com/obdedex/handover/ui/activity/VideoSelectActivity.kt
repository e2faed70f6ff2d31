/*
 * Loads the device's videos from MediaStore into a three-column grid backed by LocalVideoAdapter.
 * It keeps a single selection by rewriting every entity's isSelected flag on each checkbox change.
 * On the header's right text it posts the selected video's path, a cover-frame file and its size
 * as a VideoUploadEvent. The selection listener and the confirm handler both work on the videos
 * list handed to the adapter. videoFramePath is a top-level internal function, so the recording
 * screen uses it for its own files too.
 */
package com.obdedex.handover.ui.activity

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.provider.MediaStore
import android.support.v7.widget.GridLayoutManager
import android.view.View
import android.widget.CheckBox
import android.widget.Toast

import com.calnelia.timeory.adapter.LocalVideoAdapter
import com.obdedex.handover.R
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.entity.impl.VideoMediaEntity
import com.obdedex.handover.net.event.VideoUploadEvent

import java.io.File
import java.io.FileOutputStream

import kotlinx.android.synthetic.main.activity_video_select.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Picks one of the device's videos. "确定" hands it back to the release screen as a
 * VideoUploadEvent (path, cover frame, size) and closes.
 */
class VideoSelectActivity : BaseActivity() {

    private val adapter = LocalVideoAdapter()
    private val videos = ArrayList<VideoMediaEntity>()

    override fun getLayoutResId(): Int = R.layout.activity_video_select

    override fun init() {
        super.init()
        headerTitle.text = "选择视频"
        back.setImageResource(R.mipmap.left_black)
        back.onClick { onBackPressed() }

        videos.addAll(queryVideos())
        adapter.setData(videos)
        adapter.listener = object : LocalVideoAdapter.OnLocalVideoSelectListener {
            override fun onVideoSelect(view: View, position: Int) {
                // The clicked item's checkbox decides the result. If it is checked, only this
                // position is selected and all others are cleared; if it is unchecked, all are
                // cleared. For example, unchecking position 2 leaves nothing selected.
                val checked = view.findViewById<CheckBox>(R.id.local_video_item_cb).isChecked
                videos.forEachIndexed { i, video -> video.isSelected = checked && i == position }
            }
        }
        video_list.layoutManager = GridLayoutManager(this, 3)
        video_list.adapter = adapter
        // The empty view shows only when the query found nothing, which includes the case where
        // the read permission was refused.
        video_empty.visibility = if (videos.isEmpty()) View.VISIBLE else View.GONE

        right_text.onClick {
            // With single selection there is at most one match; a null result means nothing is
            // selected.
            val picked = videos.firstOrNull { it.isSelected }
            if (picked == null) {
                Toast.makeText(this@VideoSelectActivity, "请选择一个视频", Toast.LENGTH_SHORT).show()
            } else {
                // The frame path may be empty if no frame could be read; the event is posted
                // anyway.
                EventBus.getDefault().post(VideoUploadEvent(picked.path, videoFramePath(this@VideoSelectActivity, picked.path), picked.size))
                finish()
            }
        }
    }

    /**
     * The device's videos that exist as files, newest first.
     */
    private fun queryVideos(): List<VideoMediaEntity> {
        val list = ArrayList<VideoMediaEntity>()
        try {
            // Only the path and byte size are requested, so column 0 is DATA and column 1 is SIZE.
            // use closes the cursor, and a null cursor leaves the list empty.
            contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    arrayOf(MediaStore.Video.Media.DATA, MediaStore.Video.Media.SIZE),
                    null, null, MediaStore.Video.Media.DATE_ADDED + " DESC")?.use { cursor ->
                while (cursor.moveToNext()) {
                    // Rows without a path are skipped, and so are rows whose file no longer
                    // exists.
                    val path = cursor.getString(0) ?: continue
                    if (File(path).isFile) {
                        list.add(VideoMediaEntity(path, cursor.getLong(1)))
                    }
                }
            }
        } catch (e: SecurityException) {
            // Without read permission the query throws SecurityException; the toast is shown and
            // the empty list is returned.
            Toast.makeText(this, "没有读取视频的权限", Toast.LENGTH_SHORT).show()
        }
        return list
    }
}

/**
 * Saves the video's first frame as a JPEG in the cache and returns its path, or "" when no frame
 * can be read.
 */
internal fun videoFramePath(context: Context, videoPath: String): String {
    val retriever = MediaMetadataRetriever()
    return try {
        retriever.setDataSource(videoPath)
        // A null frame ends with an empty path before any file is created.
        val frame = retriever.frameAtTime ?: return ""
        // The millisecond timestamp in the name keeps successive covers from overwriting each
        // other.
        val out = File(context.cacheDir, "frame_" + System.currentTimeMillis() + ".jpg")
        FileOutputStream(out).use { frame.compress(Bitmap.CompressFormat.JPEG, 85, it) }
        out.absolutePath
    } catch (e: Exception) {
        ""
    } finally {
        // The retriever is released on every path, including the early empty return and the
        // exception case.
        retriever.release()
    }
}
