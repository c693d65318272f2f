/*
 * Maps numeric codes to drawable resource ids: flower level icons and, per type and flag, state
 * text icons. Unknown values never throw; each lookup falls back to a fixed default.
 */
package com.syrozo.hrv.utils

import com.syrozo.hrv.R

object DrawableHelper {

    /**
     * 获取花朵等级图标
     */
    fun getPetsLevelIcon(level: Int) = when (level) {
        // Levels 0 to 8 map to their own icon; anything else, such as 9 or -1, gets the level 1
        // icon, not level 0.
        0 -> R.mipmap.icon_flower_level_0
        1 -> R.mipmap.icon_flower_level_1
        2 -> R.mipmap.icon_flower_level_2
        3 -> R.mipmap.icon_flower_level_3
        4 -> R.mipmap.icon_flower_level_4
        5 -> R.mipmap.icon_flower_level_5
        6 -> R.mipmap.icon_flower_level_6
        7 -> R.mipmap.icon_flower_level_7
        8 -> R.mipmap.icon_flower_level_8
        else -> R.mipmap.icon_flower_level_1
    }

    /**
     * 根据类型 type 和 flag 数值获取状态文字图标
     */
    fun getHealthStateTextIcon(type: Int, flag: Int) = when (type) {
        // Types 1 to 7 each pick a set of three icons by flag 0, 1 or 2; any other flag, for
        // example 5, falls back to that set's flag 0 icon.
        1 -> when (flag) {
            0 -> R.mipmap.ic_fu_0
            1 -> R.mipmap.ic_fu_1
            2 -> R.mipmap.ic_fu_2
            else -> R.mipmap.ic_fu_0
        }

        2 -> when (flag) {
            0 -> R.mipmap.ic_lu_0
            1 -> R.mipmap.ic_lu_1
            2 -> R.mipmap.ic_lu_2
            else -> R.mipmap.ic_lu_0
        }

        3 -> when (flag) {
            0 -> R.mipmap.ic_shou_0
            1 -> R.mipmap.ic_shou_1
            2 -> R.mipmap.ic_shou_2
            else -> R.mipmap.ic_shou_0
        }

        4 -> when (flag) {
            0 -> R.mipmap.ic_xi_0
            1 -> R.mipmap.ic_xi_1
            2 -> R.mipmap.ic_xi_2
            else -> R.mipmap.ic_xi_0
        }

        5 -> when (flag) {
            0 -> R.mipmap.ic_cai_0
            1 -> R.mipmap.ic_cai_1
            2 -> R.mipmap.ic_cai_2
            else -> R.mipmap.ic_cai_0
        }

        6 -> when (flag) {
            0 -> R.mipmap.ic_hao_0
            1 -> R.mipmap.ic_hao_1
            2 -> R.mipmap.ic_hao_2
            else -> R.mipmap.ic_hao_0
        }

        7 -> when (flag) {
            0 -> R.mipmap.ic_yun_0
            1 -> R.mipmap.ic_yun_1
            2 -> R.mipmap.ic_yun_2
            else -> R.mipmap.ic_yun_0
        }

        else -> when (flag) {
            // Any type outside 1 to 7 reuses the type 1 set, so getHealthStateTextIcon(8, 2)
            // returns ic_fu_2 and (0, 9) returns ic_fu_0.
            0 -> R.mipmap.ic_fu_0
            1 -> R.mipmap.ic_fu_1
            2 -> R.mipmap.ic_fu_2
            else -> R.mipmap.ic_fu_0
        }
    }
}
