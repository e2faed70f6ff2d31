/*
 * Covers the profile and settings screens of user 1, 13800000001. It tests editing the nickname,
 * picking sex and birthday, replacing the avatar and cover through album and cropper, changing the
 * password, the settings links and log-out, and the version check. Dialogs are driven through
 * Robolectric's latest-dialog shadows and pickers are answered with pick. Results are checked on
 * screen, in UserInfoManager and in user 1's Db row.
 */
package com.obdedex.handover.account

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.widget.TextView
import com.obdedex.handover.AppTest
import com.obdedex.handover.R
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.net.Api
import com.obdedex.handover.ui.activity.AddressActivity
import com.obdedex.handover.ui.activity.EditActivity
import com.obdedex.handover.ui.activity.LoginAndRegistActivity
import com.obdedex.handover.ui.activity.MainActivity
import com.obdedex.handover.ui.activity.SelectLabelActivity
import com.obdedex.handover.ui.activity.SettingActivity
import com.obdedex.handover.ui.activity.UpdatePasswordActivity
import com.obdedex.handover.ui.activity.UserInfoActivity
import com.obdedex.handover.ui.activity.VersionControlActivity
import com.obdedex.handover.ui.activity.WebDetailActivity
import com.obdedex.handover.util.MUtils
import com.obdedex.handover.util.UserInfoManager
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import server.Db
import server.put
import server.s

class ProfileTest : AppTest() {
    /**
     * This is a getter, so each use looks the row up again instead of keeping the object found at
     * construction.
     */
    private val me get() = Db.byId("users", 1)!!

    /**
     * The editor opens filled with the current nickname. A blank value and a value shaped like a
     * phone number are refused locally. A valid one is saved without touching briefIntroduction,
     * and the info screen shows the new name.
     */
    @Test fun editsTheNicknameThroughItsEditor() {
        login("13800000001")
        val info = open(UserInfoActivity::class.java)
        click(info.findViewById(R.id.rl_nickname))
        val edit = follow(EditActivity::class.java, started(info))
        assertEquals("藏家小王", edit.findViewById<TextView>(R.id.edit).text.toString())
        type(edit.findViewById(R.id.edit), "  ")
        click(edit.findViewById(R.id.right_text))
        assertEquals("请输入您的昵称", toast())
        type(edit.findViewById(R.id.edit), "13912345678")
        click(edit.findViewById(R.id.right_text))
        assertEquals(edit.getString(R.string.nickname_cannot_be_phone_number), toast())
        type(edit.findViewById(R.id.edit), "王藏家")
        click(edit.findViewById(R.id.right_text))
        until("saved") { toast() == "修改成功" }
        assertEquals("王藏家", me.s("nickName"))
        assertEquals("喜欢书画收藏", me.s("briefIntroduction"))
        assertEquals("王藏家", info.findViewById<TextView>(R.id.tv_nick_name).text)
    }

    @Test fun setsSexAndBirthdayWithThePickers() {
        login("13800000001")
        val info = open(UserInfoActivity::class.java)
        click(info.findViewById(R.id.rl_sex))
        // Item index 1 of the sex dialog is stored as 2 and shown as 女.
        org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        until("sex saved") { me.s("sex") == "2" }
        assertEquals("女", info.findViewById<TextView>(R.id.tv_sex).text)
        click(info.findViewById(R.id.rl_birthday))
        val date = ShadowDialog.getLatestDialog() as DatePickerDialog
        // A date in the next calendar year is refused with a toast, and nothing is saved.
        date.updateDate(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 1, 0, 1)
        click(date.getButton(DialogInterface.BUTTON_POSITIVE))
        assertEquals("您來之未來麽?", toast())
        click(info.findViewById(R.id.rl_birthday))
        // DatePicker months count from 0, so updateDate(1995, 4, 1) means May 1 and is saved as
        // 1995-05-01 both in the row and in UserInfoManager.
        click((ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(1995, 4, 1) }
            .getButton(DialogInterface.BUTTON_POSITIVE))
        until("birthday saved") { me.s("birthday") == "1995-05-01" }
        assertEquals("1995-05-01", UserInfoManager.getInstance().userInfo.birthday)
    }

    /**
     * Each photo change takes two answers: the first pick answers the album, and the second
     * answers the cropper and returns the crop request. The avatar crop asks for 1:1, and the
     * avatar is stored under a name ending in _avatar.jpg with its bytes in Db.files. The cover
     * crop asks for 3:2, and the background name starts with Api.AVATAR_NAME yet differs from the
     * avatar.
     */
    @Test fun changesAvatarAndCoverWithTheirOwnCrops() {
        login("13800000001")
        val main = open(MainActivity::class.java)
        val mine = mineTab(main)
        click(mine.findViewById(R.id.image))
        pick(main, photo())
        val avatarCrop = pick(main, photo(), key = "AlbumCrop.KEY_OUTPUT_IMAGE_LIST")
        assertArrayEquals(floatArrayOf(1f, 1f), avatarCrop.getFloatArrayExtra("AlbumCrop.KEY_INPUT_ASPECT_RATIO"), 0f)
        until("avatar stored") { me.s("avatar").endsWith("_avatar.jpg") }
        assertTrue(Db.files.containsKey(me.s("avatar")))
        click(mine.findViewById(R.id.bg_image))
        pick(main, photo())
        val coverCrop = pick(main, photo(), key = "AlbumCrop.KEY_OUTPUT_IMAGE_LIST")
        assertArrayEquals(floatArrayOf(3f, 2f), coverCrop.getFloatArrayExtra("AlbumCrop.KEY_INPUT_ASPECT_RATIO"), 0f)
        until("cover stored") { me.s("background").startsWith(Api.AVATAR_NAME) }
        assertTrue(me.s("background") != me.s("avatar"))
    }

    /**
     * A wrong old password, 111111, gets the server's message. The right one, 123456, stores the
     * md5_pass hash of 654321, signs the app out and starts the login screen.
     */
    @Test fun changesThePasswordThenLogsInAgain() {
        login("13800000001")
        val settings = open(SettingActivity::class.java)
        click(settings.findViewById(R.id.update_password))
        val screen = follow(UpdatePasswordActivity::class.java, started(settings))
        type(screen.findViewById(R.id.oldPass), "111111")
        type(screen.findViewById(R.id.newPassword), "654321")
        type(screen.findViewById(R.id.confimPassword), "654321")
        click(screen.findViewById(R.id.updatePassword))
        until("server message") { toast() == "原密码错误" }
        type(screen.findViewById(R.id.oldPass), "123456")
        click(screen.findViewById(R.id.updatePassword))
        until("changed") { !HandApp.instance.login }
        assertEquals(MUtils.md5_pass("654321"), me.s("password"))
        assertEquals(LoginAndRegistActivity::class.java.name, started(screen).component!!.className)
    }

    /**
     * Each link is clicked in turn and checked against the next started intent. Log-out is local:
     * the login flag drops, the saved password becomes empty while the username stays, and
     * settings closes.
     */
    @Test fun settingsLogOutLocallyAndLinkToTheirPages() {
        login("13800000001")
        val settings = open(SettingActivity::class.java)
        val links = mapOf(R.id.set_love to SelectLabelActivity::class.java, R.id.set_address to AddressActivity::class.java,
            R.id.version_control to VersionControlActivity::class.java)
        links.forEach { (id, screen) -> click(settings.findViewById(id)); assertEquals(screen.name, started(settings).component!!.className) }
        click(settings.findViewById(R.id.about))
        assertEquals(Api.ABOUT_HTML, started(settings).getStringExtra("url"))
        click(settings.findViewById(R.id.notify))
        assertEquals(Api.TRANSACTION_SERVICEUSER_AGREEMENT, started(settings).also {
            assertEquals(WebDetailActivity::class.java.name, it.component!!.className) }.getStringExtra("url"))
        click(settings.findViewById(R.id.exitLogin))
        assertFalse(HandApp.instance.login)
        val prefs = HandApp.instance.getSharedPreferences("handover", 0)
        assertEquals("", prefs.getString("password", null))
        assertEquals("13800000001", prefs.getString("username", null))
        assertTrue(settings.isFinishing)
    }

    /**
     * The seeded app state first reads as current. Raising versionName to 9.9 with a description
     * makes a fresh check show an update dialog.
     */
    @Test fun versionCheckSaysUpToDateOrOffersTheNewOne() {
        open(VersionControlActivity::class.java)
        until("checked") { toast() == "当前已是最新版本" }
        Db.t("appState")[0].put("versionName", "9.9").put("description", "修复问题")
        open(VersionControlActivity::class.java)
        until("offered") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
    }
}
