/*
 * Contract for per-environment configuration setup: pre-production, production and test.
 */
package com.syrozo.hrv.module

/**
 * Description: 配置文件提供者类
 */
interface IConfigProvide {
    fun initPreProduct()
    fun initProduct()
    fun initTest()
}
