/*
 * Holds a user's profile values and derives display text from them. The @Transient properties
 * ignore their stored value and recompute from gender, height, weight or waistline on every read.
 * update writes one field, chosen by a UserProfile key.
 */
package com.syrozo.hrv.bean

data class UserInfoDto(
    var avatar: String = "", // 用户头像
    var birthdate: String = "", // 出生日期
    var gender: Int = 2, // 性别 1：女，2：男
    var height: Double = 0.0, // 身高
    var nickName: String = "",
    var waistline: Double = 0.0, // 腰围
    var weight: Double = 0.0, // 体重
) {
    /**
     * Codes 1 to 3 map to fixed labels; any other code, such as 0, gets the unset label.
     */
    @Transient
    var sex: String = ""
        get() {
            return when (gender) {
                1 -> "女"
                2 -> "男"
                3 -> "其他"
                else -> "未设置"
            }
        }

    @Transient
    var heightCm : String = ""
        get() {
            // Zero counts as unset; otherwise toInt truncates, so 172.9 shows as 172cm.
            return if (height == 0.0) "未设置" else "${height.toInt()}cm"
        }

    @Transient
    var weightKg: String = ""
        get() {
            return if (weight == 0.0) "未设置" else "${weight.toInt()}kg"
        }

    @Transient
    var waistlineCm: String = ""
        get() {
            return if (waistline == 0.0) "未设置" else "${waistline.toInt()}cm"
        }

    fun update(field: UserProfile, value: Any?) {
        // A null value, or one of the wrong type such as an Int for HEIGHT, is ignored and leaves
        // the field unchanged.
        value?.let {
            when (field) {
                UserProfile.NICKNAME -> if (it is String) this.nickName = it
                UserProfile.BIRTHDATE -> if (it is String) this.birthdate = it
                UserProfile.GENDER -> if (it is Int) this.gender = it
                UserProfile.HEIGHT -> if (it is Double) this.height = it
                UserProfile.WEIGHT -> if (it is Double) this.weight = it
                UserProfile.WAISTLINE -> if (it is Double) this.waistline = it
                UserProfile.AVATAR -> if (it is String) this.avatar = it
            }
        }
    }
}
