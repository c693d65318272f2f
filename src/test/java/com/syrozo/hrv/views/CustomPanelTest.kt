package com.syrozo.hrv.views

import android.view.KeyEvent
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.chad.library.adapter.base.BaseQuickAdapter
import com.syrozo.hrv.MainActivity
import com.syrozo.hrv.MyApplication
import com.syrozo.hrv.R
import com.syrozo.hrv.agreeAndStartSdk
import com.syrozo.hrv.bean.CustomPanelBean
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.database.dao.BaseObjectBox
import com.syrozo.hrv.ui.activity.CustomPanelActivity
import com.syrozo.hrv.widget.listener.RecyclerItemTouchHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import android.content.Intent
import com.blankj.utilcode.util.GsonUtils

/** The health-card picker: tapping toggles cards, dragging reorders them, back hands the selection to the home. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h2000dp") // all five cards on screen at once
class CustomPanelTest {
    private val app = ApplicationProvider.getApplicationContext<MyApplication>()

    @Before fun start() = agreeAndStartSdk(app)
    @After fun closeStore() = BaseObjectBox.boxStore.close()

    @Test fun toggledCardsGoBackToTheHome() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        // The home's current selection (blood oxygen), with the extras the home passes.
        val selected = listOf(CustomPanelBean(typeId = 1, select = true))
        val intent = Intent(app, CustomPanelActivity::class.java)
            .putExtra(CustomPanelActivity.HEALTHY_DATA_LIST, GsonUtils.toJson(selected))
            .putExtra(CustomPanelActivity.HEALTHY_HEART_RATE_VALUE, 70)
            .putExtra(CustomPanelActivity.HEALTHY_YESTERDAY_HEART_RATE_VALUE, 65)
        val controller = Robolectric.buildActivity(CustomPanelActivity::class.java, intent).setup()
        val panel = controller.get()
        val list = panel.findViewById<RecyclerView>(R.id.rv_panel_list)
        settle()
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as BaseQuickAdapter<CustomPanelBean, *>
        assertEquals(listOf(1, 2, 4, 3, 7), adapter.data.map { it.typeId })
        // Blood oxygen from the home's list; steps is on by default.
        assertEquals(listOf(true, false, true, false, false), adapter.data.map { it.select })

        fun tap(position: Int) {
            list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<android.view.View>(R.id.ll_list).performClick()
            settle(100)
        }
        tap(3) // sleep on
        tap(0) // blood oxygen off
        tap(1) // heart rate on
        // Drag the temperature card to the front.
        RecyclerItemTouchHelper.createItemGridTouchHelperCallback(adapter)
            .onMove(list, list.findViewHolderForAdapterPosition(4)!!, list.findViewHolderForAdapterPosition(0)!!)
        assertEquals(listOf(7, 1, 2, 4, 3), adapter.data.map { it.typeId })
        assertEquals(70L, adapter.data.first { it.typeId == 2 }.dataValue)

        panel.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        settle()
        assertEquals(true, panel.isFinishing)
        // The home shows the cards in the order they were picked.
        assertEquals(listOf(4, 3, 2), AppData.homeHealthyList.map { it.typeId })
        val cards = home.findViewById<RecyclerView>(R.id.rv_healthy_list)
        assertEquals(3, cards.adapter?.itemCount)
    }
}
