/*
 * Click handler for MineFragment. A logged-in user gets a popup whose action sets the fragment's
 * choiceImageType to 1 and opens album image selection with that fragment. Anyone not logged in is
 * sent to the login and registration screen instead.
 */
package com.obdedex.handover.ui.fragment

import android.content.Intent
import android.view.View
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.ui.activity.LoginAndRegistActivity
import com.obdedex.handover.ui.pop.PopUpdateBgImage
import com.obdedex.handover.util.AlbumUtil

import kotlinx.coroutines.CoroutineScope

internal class MineFragmentInitListener3(val fragment: MineFragment) {
    suspend operator fun invoke(scope: CoroutineScope, it: View?) {
        if (HandApp.getInstance().login) {
            PopUpdateBgImage(fragment.activity!!, object : PopUpdateBgImage.OnNextclick {
                override fun onClick() {
                    fragment.choiceImageType = 1
                    AlbumUtil().toImageSelect(fragment, 1)
                }
            }).show()
        } else {
            fragment.startActivity(Intent(fragment.activity, LoginAndRegistActivity::class.java))
        }
    }
}
