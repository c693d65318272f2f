/*
 * Feeds a caller-supplied list of fragments to ViewPager2 and gives each page an ID taken from its
 * fragment's hash code. Because replaceFragmentAt swaps both the fragment and its ID before a full
 * refresh, the pager treats the replaced page as a new item.
 */
package com.syrozo.hrv.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewPage2Adapter(
    activity: FragmentActivity,
    private val fragments: MutableList<Fragment>,
) : FragmentStateAdapter(activity) {

    /**
     * fragmentIds[i] belongs to fragments[i]. Only replaceFragmentAt updates both lists together.
     */
    private val fragmentIds: MutableList<Long> = fragments.map { it.hashCode().toLong() }.toMutableList()

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemId(position: Int): Long {
        return fragmentIds[position]
    }

    /**
     * After a replace, the old fragment's hash is no longer in the list, so FragmentStateAdapter
     * drops that page's saved fragment.
     */
    override fun containsItem(itemId: Long): Boolean {
        return fragmentIds.contains(itemId)
    }

    fun replaceFragmentAt(index: Int, fragment: Fragment) {
        fragments[index] = fragment
        fragmentIds[index] = fragment.hashCode().toLong() // 更新 ID
        notifyDataSetChanged() // 触发全量刷新
    }
}
