package com.syrozo.hrv.event

/**
 * 该事件传递时仅执行刷新操作调用，不应在该事件中存在数据传递操作
 */
class HeartRotaMeasureEvent
