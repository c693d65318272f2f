/*
 * Declares the lifecycle callbacks, data-initialisation hook and resource cleanup that every
 * presenter must implement.
 */
package com.syrozo.hrv.base

import android.os.Bundle

/**
 * @Description presenter基接口,主要定义一些生命周期函数
 */
interface BaseIPresenter {
    fun onCreate()

    fun onCreateView()
    fun onResume()

    fun onPause()

    fun onDestroyView()

    fun onDestroy()

    fun initData(savedInstanceState: Bundle?)

    /**
     * all types clean job
     */
    fun clearResources()
}
