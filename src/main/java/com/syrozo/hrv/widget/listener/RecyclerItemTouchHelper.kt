/*
 * Builds ItemTouchHelper callbacks that let a user drag the items of a BaseQuickAdapter to reorder
 * its data list, with drags limited to vertical, horizontal or all four directions. Swiping is off
 * in each, because the swipe flags are 0. All three onMove handlers walk the item from its old
 * index to the new one through adjacent swaps, then report a single move to the adapter, so the
 * data and the display stay in step. Each call returns a new callback bound to the given adapter.
 */
package com.syrozo.hrv.widget.listener

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import java.util.Collections

/**
 * RecyclerView item 拖拽交互实现
 */
object RecyclerItemTouchHelper {

    /**
     * 竖向滑动的状态
     */
    fun createItemVerticalTouchHelperCallback(adapter: BaseQuickAdapter<*, *>?): ItemTouchHelper.Callback {
        // Only vertical drags start a move, and swiping is off.
        return object : ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN,
            0
        ) {
            //拖拽监听
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                val fromPosition = viewHolder.adapterPosition //得到拖动ViewHolder的position
                val toPosition = target.adapterPosition //得到目标ViewHolder的position
                // Moving forward shifts every item between the two positions back by one: dragging
                // B from 1 to 4 in [A,B,C,D,E] swaps 1-2, 2-3 and 3-4 and gives [A,C,D,E,B],
                // whereas a single swap would give [A,E,C,D,B].
                if (fromPosition < toPosition) {
                    for (i in fromPosition until toPosition) {
                        Collections.swap(adapter?.data, i, i + 1)
                    }
                } else {
                    // Moving backward bubbles the other way, so a move from 3 to 0 turns [A,B,C,D]
                    // into [D,A,B,C].
                    var i = fromPosition
                    while (i > toPosition) {
                        Collections.swap(adapter?.data, i, i - 1)
                        i--
                    }
                }
                // The adapter is notified after the list is rearranged, so its rows match its data
                // at the new positions.
                adapter?.notifyItemMoved(fromPosition, toPosition)
                // Returning true tells the helper that the move happened, so dragging continues
                // from the target position.
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

            }
        }
    }

    /**
     * 横向滑动的状态
     */
    fun createItemHorizontalTouchHelperCallback(adapter: BaseQuickAdapter<*, *>?): ItemTouchHelper.Callback {
        // Same reordering as the vertical callback, but only left and right drags start a move.
        return object : ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.LEFT.or(ItemTouchHelper.RIGHT),
            0
        ) {
            //拖拽监听
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                val fromPosition = viewHolder.adapterPosition //得到拖动ViewHolder的position
                val toPosition = target.adapterPosition //得到目标ViewHolder的position
                if (fromPosition < toPosition) {
                    for (i in fromPosition until toPosition) {
                        Collections.swap(adapter?.data, i, i + 1)
                    }
                } else {
                    var i = fromPosition
                    while (i > toPosition) {
                        Collections.swap(adapter?.data, i, i - 1)
                        i--
                    }
                }
                adapter?.notifyItemMoved(fromPosition, toPosition)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

            }
        }
    }

    /**
     * 横竖向滑动的状态
     */
    fun createItemGridTouchHelperCallback(adapter: BaseQuickAdapter<*, *>?): ItemTouchHelper.Callback {
        // Drags work in all four directions, for grid layouts where the target can be in another
        // row.
        return object : ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.DOWN.or(ItemTouchHelper.UP).or(ItemTouchHelper.LEFT).or(
                ItemTouchHelper.RIGHT), 0) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                val fromPosition = viewHolder.adapterPosition//得到拖动ViewHolder的position
                val toPosition = target.adapterPosition//得到目标ViewHolder的position
                if (fromPosition < toPosition) {
                    for (i in fromPosition until toPosition) {
                        // The safe call skips the swap when there is no adapter or no data.
                        adapter?.data?.let { Collections.swap(it, i, i + 1) }
                    }
                } else {
                    var i = fromPosition
                    while (i > toPosition) {
                        adapter?.data?.let { Collections.swap(it, i, i - 1) }
                        i--
                    }
                }
                adapter?.notifyItemMoved(fromPosition, toPosition)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

            }
        }
    }
}
