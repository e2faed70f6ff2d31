// Stand-in for Android-PickerView 3.x (not served): shows each linked column as a list dialog and reports the chosen indexes.
package com.bigkoo.pickerview

import android.app.AlertDialog
import android.content.Context
import android.view.View

/** T is only taken in, so the raw pickers the app's ChooseUtil returns fit any typed picker variable. */
class OptionsPickerView<in T> internal constructor(private val builder: Builder) {

    fun interface OnOptionsSelectListener {
        fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?)
    }

    private var options1: List<T>? = null
    private var options2: List<List<T>>? = null
    private var options3: List<List<List<T>>>? = null

    @JvmOverloads
    fun setPicker(options1: List<T>, options2: List<List<T>>?, options3: List<List<List<T>>>? = null) {
        this.options1 = options1
        this.options2 = options2
        this.options3 = options3
    }

    fun show() {
        val items = options1
        if (!items.isNullOrEmpty()) ask(items, builder.selected[0], IntArray(3), 0)
    }

    /** Asks for one column, then for the column linked to that choice, and reports after the last. */
    private fun ask(items: List<Any?>, checked: Int, chosen: IntArray, column: Int) {
        val labels = items.map { it.toString() }.toTypedArray<CharSequence>()
        val dialog = AlertDialog.Builder(builder.context)
            .setTitle(builder.titleText)
            .setSingleChoiceItems(labels, checked.coerceIn(0, labels.size - 1)) { dialog, which ->
                dialog.dismiss()
                chosen[column] = which
                val next: List<Any?>? = when (column) {
                    0 -> options2?.getOrNull(chosen[0])
                    1 -> options3?.getOrNull(chosen[0])?.getOrNull(chosen[1])
                    else -> null
                }
                // With linkage off, or with no linked list for the choice, this reports at once
                // and the later columns stay 0, whereas the library shows every column's wheel
                // together.
                if (builder.linkage && !next.isNullOrEmpty()) {
                    ask(next, builder.selected[column + 1], chosen, column + 1)
                } else {
                    builder.listener.onOptionsSelect(chosen[0], chosen[1], chosen[2], null)
                }
            }
            .setNegativeButton(builder.cancelText, null)
            .create()
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable)
        dialog.show()
    }

    class Builder(internal val context: Context, internal val listener: OnOptionsSelectListener) {
        internal var cancelText = "取消"
        internal var titleText: String? = null
        internal var linkage = true
        internal var outSideCancelable = true
        internal val selected = IntArray(3)

        /**
         * Ignored, like the size, color, cyclic, centre-label and dialog setters below: this stub
         * shows no submit button, and tapping an item confirms it, unlike the library's wheels
         * with a confirm button.
         */
        fun setSubmitText(text: String) = this
        fun setCancelText(text: String) = apply { cancelText = text }
        fun setTitleText(text: String?) = apply { titleText = text }
        fun setSubCalSize(size: Int) = this
        fun setTitleSize(size: Int) = this
        fun setTitleColor(color: Int) = this
        fun setSubmitColor(color: Int) = this
        fun setCancelColor(color: Int) = this
        fun setContentTextSize(size: Int) = this
        fun setLinkage(linkage: Boolean) = apply { this.linkage = linkage }
        fun isCenterLabel(centerLabel: Boolean) = this
        fun setCyclic(cyclic1: Boolean, cyclic2: Boolean, cyclic3: Boolean) = this
        fun setOutSideCancelable(cancelable: Boolean) = apply { outSideCancelable = cancelable }
        fun isDialog(isDialog: Boolean) = this

        @JvmOverloads
        fun setSelectOptions(option1: Int, option2: Int = 0, option3: Int = 0) = apply {
            selected[0] = option1
            selected[1] = option2
            selected[2] = option3
        }

        fun build(): OptionsPickerView<Any?> = OptionsPickerView(this)
    }
}
