/*
 * Sorts members whose myself is true ahead of the rest by comparing in reverse.
 */
package com.syrozo.hrv.viewmodel

import com.syrozo.hrv.bean.GroupMember

private class MyselfFirstComparator:Comparator<GroupMember> {
    override fun compare(o1: GroupMember, o2: GroupMember): Int {
        return compareValues(o2.myself, o1.myself)
    }
}
