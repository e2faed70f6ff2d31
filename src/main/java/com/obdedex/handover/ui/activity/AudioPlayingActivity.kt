/*
 * Plays one audio track from the intent's URL in a MediaPlayer and shows it with a rotating cover
 * image, a seek bar and elapsed and total times. init reads the intent extras, builds the views
 * and the progress runnable, then starts playback, so initView must run before play. After
 * playback starts, the runnable polls the player every 100 ms on the main-thread handler and moves
 * the seek bar and elapsed time until the callbacks are removed. The play button, the seek bar and
 * the runnable all share player and isStop. Back and destroy remove the callbacks and release the
 * player.
 */
package com.obdedex.handover.ui.activity

import android.annotation.SuppressLint
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.SeekBar

import com.liji.imagezoom.util.ImageZoom
import com.obdedex.handover.R
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.UpdatePlayNumContract
import com.obdedex.handover.mvp.presenter.UpdatePlayNumPresenter
import com.obdedex.handover.net.Api
import com.obdedex.handover.ui.pop.SharePop
import com.obdedex.handover.util.ImageLoadUtil
import com.obdedex.handover.util.ShareManager
import com.obdedex.handover.util.StatusBarUtil

import kotlinx.android.synthetic.main.activity_audio_playing.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class AudioPlayingActivity : BaseActivity(), UpdatePlayNumContract.View {

    /**
     * Null when MediaPlayer.create failed or after the player is released, and every use checks
     * for that.
     */
    private var player: MediaPlayer? = null
    private var runnable: Runnable?=null
    /**
     * Track length in milliseconds, cached from the player so the runnable can show the end state
     * without asking the player again.
     */
    private var durations = 0
    /**
     * True while playback is paused, stopped or unavailable, and the runnable skips all UI updates
     * while it is set.
     */
    private var isStop: Boolean = false
    private var videoId: String = ""
    private var videoUrl: String = ""
    private var image: String = ""
    private val presenter = UpdatePlayNumPresenter(this)

    private var imageList = arrayListOf<String>()

    /**
     * Its handleMessage only calls super, so it serves as a queue to post the progress runnable
     * on.
     */
    private val handler:Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }

    override fun init() {
        super.init()
        //初始化沉浸式状态栏
        StatusBarUtil.setColor(this, resources.getColor(R.color.white), 0)
        StatusBarUtil.setTransparentForImageViewInFragment(this, header_linear)
        //设置 light 模式
        StatusBarUtil.setLightMode(this)

        // initIntentData must come first because initView and play read videoId, image and
        // videoUrl.
        initIntentData()
        initView()
        initEvent()
        play()
    }

    //音频播放
    private fun play() {
        val uri = Uri.parse(videoUrl)
        player = MediaPlayer.create(this, uri)
        // MediaPlayer.create returns null when the source can't be prepared, so the button shows
        // the stopped state and polling is never started.
        if (player == null){
            playing_play.setImageResource(R.mipmap.audio_pause)
            isStop = true
        }
        player?.let {
            it.start()
            mProgress.max = it.duration //设置进度条长度
            music_duration.text = formatMusicTime(it.duration.toLong())
            durations = it.duration
            // Removing before posting keeps just one polling chain when play is called again to
            // replay a finished track.
            handler.removeCallbacks(runnable)
            handler.post(runnable)
        }
    }

    /**
     * 接收上个页面传递过来的数据
     */
    private fun initIntentData() {
        videoId = intent.getStringExtra("videoId")
        videoUrl = intent.getStringExtra("videoUrl")
        image = intent.getStringExtra("image")
    }

    private fun initView() {
        presenter.updatePlayNum(videoId)
        title_video.text = intent.getStringExtra("title")
        name.text = intent.getStringExtra("name")

        // For "a.jpg;b.jpg;" the split gives ["a.jpg","b.jpg",""], so the zoom list gets two URLs
        // and the cover uses images[0]. A single name without ";" loads as the cover and gets no
        // zoom click.
        if (image.contains(";")) {
            val images = image.split(";")
            imageList.clear()
            for (i in images) {
                if (!i.isNullOrEmpty()) {
                    imageList.add(Api.IMAGE_BASE_URL + i)
                }
            }
            ImageLoadUtil.loadImage(this, Api.IMAGE_BASE_URL + images[0], play_image)
            play_image.onClick {
                ImageZoom.show(this@AudioPlayingActivity, 0, imageList)
            }
        } else {
            ImageLoadUtil.loadImage(this, Api.IMAGE_BASE_URL + image, play_image)
        }

        //构建动画
        val animation = AnimationUtils.loadAnimation(this, R.anim.rotaterepeat)
        //设置匀速旋转
        val lin = LinearInterpolator()
        animation.interpolator = lin
        play_image.startAnimation(animation)

        // Each run does at most one check, because every path ends in break, and it then reposts
        // itself. If the position is past durations or the player is no longer playing, it pins
        // the bar and time to the end and shows the pause image.
        runnable = Runnable {
            while (true) {
                if (player != null && !isStop){
                    if(player!!.currentPosition > durations || !player!!.isPlaying){
                        music_duration_played.text = formatMusicTime(durations.toLong())
                        mProgress.progress = durations
                        playing_play.setImageResource(R.mipmap.audio_pause)
                        break
                    }else{
                        mProgress.progress = player!!.currentPosition
                        music_duration_played.text = formatMusicTime(player!!.currentPosition.toLong())
                    }
                }
                break
            }
            // The repost runs even when the player is null or isStop is set, so polling continues
            // until removeCallbacks runs.
            handler.postDelayed(runnable, 100)  //每隔100ms执行
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initEvent() {

        backImg.onClick { onBackPressed() }

        share.onClick {
            val shareEntity = ShareManager.ShareEntity()
            shareEntity.title = intent.getStringExtra("name")    //分享标题
            shareEntity.content = intent.getStringExtra("title")     //分享内容
            shareEntity.shareUrl = videoUrl    //分享URL
            SharePop(this@AudioPlayingActivity).setShareEntity_2(shareEntity).show()
        }

        playing_play.onClick {

            // With no player the tap only shows the stopped state, because there is nothing to
            // start or pause.
            if (player == null) {
                playing_play.setImageResource(R.mipmap.audio_pause)
                isStop = true
                return@onClick
            }
            if (!player!!.isPlaying) {
                //当前播放位置大于最大长度，使得重新播放
                if (player!!.currentPosition >= player!!.duration) {
                    // A finished track is replayed by releasing the old player and building a new
                    // one in play, rather than seeking back to zero.
                    mProgress.progress = 0
                    player!!.reset()
                    player!!.release()
                    play()
                } else {
                    player!!.start()
                }
                playing_play.setImageResource(R.mipmap.audio_play)
                isStop = false
            } else {
                playing_play.setImageResource(R.mipmap.audio_pause)
                isStop = true
                player!!.pause()
            }

        }

        mProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The runnable's own progress updates also call this with fromUser false, so only
                // drags by the user seek the player.
                if (fromUser) {
                    player?.let {
                        it.seekTo(progress)
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the 100 ms polling chain so the runnable no longer touches the views or the
        // released player.
        handler.removeCallbacks(runnable)
        isStop = true
        player?.let {
            it.reset()
            it.release()
            player = null
        }

    }

    override fun onBackPressed() {
        // The same teardown as onDestroy. Because player is set to null here, the later onDestroy
        // skips the release.
        handler.removeCallbacks(runnable)
        isStop = true
        player?.let {
            it.reset()
            it.release()
            player = null
        }
        super.onBackPressed()
    }

    /**
     * @param duration
     * 传入的毫秒值
     * @return 返回 mm:ss 格式的时间字符串
     */
    fun formatMusicTime(duration: Long): String {
        val time = StringBuilder()
        val minute = duration / 60000
        val seconds = duration % 60000
        // The division by 1000 is on longs, so fractions are dropped before rounding. For example,
        // 125900 ms gives minute 2 and second 5, which is "02:05", and 660000 ms gives "11:00".
        val second = Math.round((seconds / 1000).toFloat()).toLong()
        if (minute < 10) {
            time.append("").append("0").append(minute).append(":")
        } else {
            time.append(minute).append(":")
        }
        if (second < 10) {
            time.append("0")
        }
        time.append(second)
        return time.toString()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_audio_playing
    }

    /**
     * Both callbacks are left empty, so the outcome of the play-count update does not change the
     * screen.
     */
    override fun onUpdatePlayNumSuccess(result: String) {

    }

    override fun onUpdatePlayNumError(error: String) {

    }
}
