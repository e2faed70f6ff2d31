// Stand-in for Anko's support-v4 helpers (not served): toast from a support Fragment.
package org.jetbrains.anko.support.v4

import android.support.v4.app.Fragment
import android.widget.Toast
import org.jetbrains.anko.toast

fun Fragment.toast(message: CharSequence): Toast = requireActivity().toast(message)
