/*
 * Shows the settings screen from the R.xml.setting preference resource and sends preference taps
 * to other activities by key. onPreferenceTreeClick matches the tapped preference's key. A null
 * preference or an unknown key matches no branch and does nothing. In every case the superclass
 * handler's result is returned.
 */
package com.obdedex.handover.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.preference.Preference
import android.preference.PreferenceFragment
import android.preference.PreferenceScreen
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.obdedex.handover.R
import com.obdedex.handover.net.Api
import com.obdedex.handover.ui.activity.AddressActivity
import com.obdedex.handover.ui.activity.SelectLabelActivity
import com.obdedex.handover.ui.activity.UpdatePasswordActivity
import com.obdedex.handover.ui.activity.VersionControlActivity
import com.obdedex.handover.ui.activity.WebDetailActivity

class SettingFragment : PreferenceFragment() {
    val Lag = "SettingFragment"

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Adds the preference hierarchy before the superclass creates the list view that displays
        // it.
        addPreferencesFromResource(R.xml.setting)
        val view: View = super.onCreateView(inflater, container, savedInstanceState)
        return view
    }

    override fun onPreferenceTreeClick(preferenceScreen: PreferenceScreen?, preference: Preference?): Boolean {
        // preference?.key is null when preference is null, which matches no branch.
        when (preference?.key) {
            "version_control" -> startActivity(Intent(activity, VersionControlActivity::class.java))
            "clear_cache" -> Toast.makeText(activity, "清除缓存成功", Toast.LENGTH_SHORT).show()
            "set_address" -> {
                startActivity(Intent(activity, AddressActivity::class.java))
            }
            "about" -> {
                // Opens the about page in WebDetailActivity, passing Api.ABOUT_HTML as "url" along
                // with a title extra.
                startActivity(Intent(activity, WebDetailActivity::class.java).putExtra("url", Api.ABOUT_HTML).putExtra("title", "关于换手"))

            }
            "update_password" -> startActivity(Intent(activity, UpdatePasswordActivity::class.java))
            "set_love" -> startActivity(Intent(activity, SelectLabelActivity::class.java))

        }
        // The superclass result is returned even for keys handled above, so the click is not
        // reported as consumed here.
        return super.onPreferenceTreeClick(preferenceScreen, preference)
    }
}
