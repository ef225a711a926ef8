/*
 * Builds a dialog around a RecyclerView of the order_cancel_reasons array and reports the choice
 * through a PublishSubject, which the caller subscribes to right after show returns.
 */
package com.daltenex.lionet.order.dialog

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daltenex.lionet.order.R
import com.daltenex.lionet.order.adapter.ReasonAdapter
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** Asks why a waybill is canceled: several reasons may be chosen; "确定" hands them on. */
object ReasonChooseDialog {
    /** Emits the chosen reasons once, when confirmed with at least one chosen; nothing otherwise. */
    fun show(activity: FragmentActivity): Observable<ArrayList<String>> {
        val chosen = PublishSubject.create<ArrayList<String>>()
        // The row callback does nothing; the choice is read from selectedReasons when the user
        // confirms.
        val adapter = ReasonAdapter(reasons = arrayListOf(*activity.resources.getStringArray(R.array.order_cancel_reasons))) {}
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
        }
        AlertDialog.Builder(activity)
            .setTitle("请选择取消原因")
            .setView(list)
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ ->
                if (adapter.selectedReasons.isNotEmpty()) chosen.onNext(ArrayList(adapter.selectedReasons))
                // Confirming completes the subject and dismissal then completes it again, which a
                // terminated PublishSubject ignores; cancel or back only completes it.
                chosen.onComplete()
            }
            .setOnDismissListener { chosen.onComplete() }
            .show()
        return chosen
    }
}
