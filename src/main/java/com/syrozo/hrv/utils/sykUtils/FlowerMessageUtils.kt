/*
 * Supplies pools of localized message strings: each property is a computed getter that resolves a
 * fixed list of string resources into a new Array<String> on every read, so the object keeps no
 * shared state and needs no call order. The pools fall into groups by name: over-limit reminders,
 * no-scene texts for a bad or right outcome per state, wake-up texts per state, and kind-comment
 * and praise-introduction lines, some split by year and month outcome. Element order follows the
 * resource suffix, so index 0 is the _one string, index 1 _two, and so on. Pool sizes differ
 * (five, four, three or two), so any index into a pool must be bounded by that pool's own size.
 */
package com.syrozo.hrv.utils.sykUtils

import com.syrozo.hrv.R
import com.blankj.utilcode.util.StringUtils

/**
 * Being a Kotlin object, one instance exists per process, and it has no backing fields. Every
 * getter goes through StringUtils.getString, which looks the id up in the resources of the
 * application that the utilcode library holds.
 */
object FlowerMessageUtils {

    /**
     * 超出预期提醒
     */
    val overLimitReminderStr: Array<String>
        get() = arrayOf(
            StringUtils.getString(R.string.txt_over_limit_reminder_one),
            StringUtils.getString(R.string.txt_over_limit_reminder_two),
            StringUtils.getString(R.string.txt_over_limit_reminder_three),
            StringUtils.getString(R.string.txt_over_limit_reminder_four),
            StringUtils.getString(R.string.txt_over_limit_reminder_five)
        )

    /**
     * 无场景
     */
    val noSceneAllBadYuanLiAwakeningStr: Array<String>
        get() = arrayOf(
            StringUtils.getString(R.string.txt_no_scene_all_bad_yuanli_awakening_one),
            StringUtils.getString(R.string.txt_no_scene_all_bad_yuanli_awakening_two),
            StringUtils.getString(R.string.txt_no_scene_all_bad_yuanli_awakening_three),
            StringUtils.getString(R.string.txt_no_scene_all_bad_yuanli_awakening_four),
            StringUtils.getString(R.string.txt_no_scene_all_bad_yuanli_awakening_five)
        )

    /**
     * Second of the seven bad-outcome no-scene pools. Like the first, it has five entries in _one
     * to _five order, and it is rebuilt on each read rather than cached.
     */
    val noSceneAllBadFeelFreshStr: Array<String>
        get() = arrayOf(
            StringUtils.getString(R.string.txt_no_scene_all_bad_feel_fresh_one),
            StringUtils.getString(R.string.txt_no_scene_all_bad_feel_fresh_two),
            StringUtils.getString(R.string.txt_no_scene_all_bad_feel_fresh_three),
            StringUtils.getString(R.string.txt_no_scene_all_bad_feel_fresh_four),
            StringUtils.getString(R.string.txt_no_scene_all_bad_feel_fresh_five)
        )

    /**
     * Because the array is built anew on each access, changing an element of a returned array
     * never shows up in a later read, and two reads never return the same array instance.
     */
    val noSceneAllBadCarefreeContentStr: Array<String>
        get() = arrayOf(
            StringUtils.getString(R.string.txt_no_scene_all_bad_carefree_content_one),
            StringUtils.getString(R.string.txt_no_scene_all_bad_carefree_content_two),
            StringUtils.getString(R.string.txt_no_scene_all_bad_carefree_content_three),
            StringUtils.getString(R.string.txt_no_scene_all_bad_carefree_content_four),
            StringUtils.getString(R.string.txt_no_scene_all_bad_carefree_content_five)
        )

    /**
     * Five entries; valid indices are 0 to 4, so [4] yields the _five string and [5] throws
     * ArrayIndexOutOfBoundsException.
     */
    val noSceneAllBadWalkingLeisurelyStr: Array<String>
        get() = arrayOf(
            StringUtils.getString(R.string.txt_no_scene_all_bad_walking_leisurely_one),
            StringUtils.getString(R.string.txt_no_scene_all_bad_walking_leisurely_two),
            StringUtils.getString(R.string.txt_no_scene_all_bad_walking_leisurely_three),
            StringUtils.getString(R.string.txt_no_scene_all_bad_walking_leisurely_four),
            StringUtils.getString(R.string.txt_no_scene_all_bad_walking_leisurely_five)
        )

    /**
     * Resolving happens at read time, so a locale change between two reads makes the second array
     * come back in the new language without any reset step.
     */
    val noSceneAllBadClearStr: Array<String>
        get() = arrayOf(
            StringUtils.getString(R.string.txt_no_scene_all_bad_clear_one),
            StringUtils.getString(R.string.txt_no_scene_all_bad_clear_two),
            StringUtils.getString(R.string.txt_no_scene_all_bad_clear_three),
            StringUtils.getString(R.string.txt_no_scene_all_bad_clear_four),
            StringUtils.getString(R.string.txt_no_scene_all_bad_clear_five)
        )

    /**
     * Each read performs five resource lookups; a caller that needs several elements from one pool
     * should hold the returned array instead of reading the property again per element.
     */
    val noSceneAllBadSlightlyStrugglingStr: Array<String>
        get() = arrayOf(
            StringUtils.getString(R.string.txt_no_scene_all_bad_slightly_struggling_one),
            StringUtils.getString(R.string.txt_no_scene_all_bad_slightly_struggling_two),
            StringUtils.getString(R.string.txt_no_scene_all_bad_slightly_struggling_three),
            StringUtils.getString(R.string.txt_no_scene_all_bad_slightly_struggling_four),
            StringUtils.getString(R.string.txt_no_scene_all_bad_slightly_struggling_five)
        )

    /**
     * Last pool of the bad-outcome no-scene group, which holds seven state pools in all. Each of
     * the seven has exactly five entries.
     */
    val noSceneAllBadExhaustedExhaustedStr: Array<String>
        get() = arrayOf(
            StringUtils.getString(R.string.txt_no_scene_all_bad_exhausted_exhausted_one),
            StringUtils.getString(R.string.txt_no_scene_all_bad_exhausted_exhausted_two),
            StringUtils.getString(R.string.txt_no_scene_all_bad_exhausted_exhausted_three),
            StringUtils.getString(R.string.txt_no_scene_all_bad_exhausted_exhausted_four),
            StringUtils.getString(R.string.txt_no_scene_all_bad_exhausted_exhausted_five)
        )

    /**
     * First of the right-outcome no-scene pools. Its seven state pools mirror the bad-outcome
     * group state for state, and each also holds five strings.
     */
    val noSceneAllRightYuanLiAwakeningStr: Array<String>
        get() = arrayOf(
            StringUtils.getString(R.string.txt_no_scene_all_right_yuanli_awakening_one),
            StringUtils.getString(R.string.txt_no_scene_all_right_yuanli_awakening_two),
            StringUtils.getString(R.string.txt_no_scene_all_right_yuanli_awakening_three),
            StringUtils.getString(R.string.txt_no_scene_all_right_yuanli_awakening_four),
            StringUtils.getString(R.string.txt_no_scene_all_right_yuanli_awakening_five)
        )

    /**
     * Right-outcome counterpart of noSceneAllBadFeelFreshStr. The two read disjoint resource ids,
     * all_right versus all_bad, so changing one pool's text leaves the other unchanged.
     */
    val noSceneAllRightFeelFreshStr: Array<String>
        get() = arrayOf(
            StringUtils.getString(R.string.txt_no_scene_all_right_feel_fresh_one),
            StringUtils.getString(R.string.txt_no_scene_all_right_feel_fresh_two),
            StringUtils.getString(R.string.txt_no_scene_all_right_feel_fresh_three),
            StringUtils.getString(R.string.txt_no_scene_all_right_feel_fresh_four),
            StringUtils.getString(R.string.txt_no_scene_all_right_feel_fresh_five)
        )

    /**
     * Five entries ordered _one to _five. Adding a sixth resource needs a new element here,
     * because the getter lists its ids explicitly rather than discovering them.
     */
    val noSceneAllRightCarefreeContentStr: Array<String>
        get() = arrayOf(
            StringUtils.getString(R.string.txt_no_scene_all_right_carefree_content_one),
            StringUtils.getString(R.string.txt_no_scene_all_right_carefree_content_two),
            StringUtils.getString(R.string.txt_no_scene_all_right_carefree_content_three),
            StringUtils.getString(R.string.txt_no_scene_all_right_carefree_content_four),
            StringUtils.getString(R.string.txt_no_scene_all_right_carefree_content_five)
        )

    /**
     * Same five-element shape; the element at index 2 is always the _three resource, since arrayOf
     * keeps argument order.
     */
    val noSceneAllRightWalkingLeisurelyStr: Array<String>
        get() = arrayOf(
            StringUtils.getString(R.string.txt_no_scene_all_right_walking_leisurely_one),
            StringUtils.getString(R.string.txt_no_scene_all_right_walking_leisurely_two),
            StringUtils.getString(R.string.txt_no_scene_all_right_walking_leisurely_three),
            StringUtils.getString(R.string.txt_no_scene_all_right_walking_leisurely_four),
            StringUtils.getString(R.string.txt_no_scene_all_right_walking_leisurely_five)
        )

    /**
     * Rebuilt on every read like the others; the property type is a non-null Array<String>, so a
     * read either returns five strings or fails while resolving an id.
     */
    val noSceneAllRightClearStr: Array<String>
        get() = arrayOf(
            StringUtils.getString(R.string.txt_no_scene_all_right_clear_one),
            StringUtils.getString(R.string.txt_no_scene_all_right_clear_two),
            StringUtils.getString(R.string.txt_no_scene_all_right_clear_three),
            StringUtils.getString(R.string.txt_no_scene_all_right_clear_four),
            StringUtils.getString(R.string.txt_no_scene_all_right_clear_five)
        )

    /**
     * Five strings for the slightly struggling state when the outcome is right. It has the same
     * size as its bad-outcome mirror, so one index drawn below 5 fits both.
     */
    val noSceneAllRightSlightlyStrugglingStr: Array<String>
        get() = arrayOf(
            StringUtils.getString(R.string.txt_no_scene_all_right_slightly_struggling_one),
            StringUtils.getString(R.string.txt_no_scene_all_right_slightly_struggling_two),
            StringUtils.getString(R.string.txt_no_scene_all_right_slightly_struggling_three),
            StringUtils.getString(R.string.txt_no_scene_all_right_slightly_struggling_four),
            StringUtils.getString(R.string.txt_no_scene_all_right_slightly_struggling_five)
        )

    /**
     * Last of the seven per-state right-outcome pools; the year and month pools that follow are
     * keyed by period rather than state.
     */
    val noSceneAllRightExhaustedExhaustedStr: Array<String>
        get() = arrayOf(
            StringUtils.getString(R.string.txt_no_scene_all_right_exhausted_exhausted_one),
            StringUtils.getString(R.string.txt_no_scene_all_right_exhausted_exhausted_two),
            StringUtils.getString(R.string.txt_no_scene_all_right_exhausted_exhausted_three),
            StringUtils.getString(R.string.txt_no_scene_all_right_exhausted_exhausted_four),
            StringUtils.getString(R.string.txt_no_scene_all_right_exhausted_exhausted_five)
        )

    /**
     * Five strings keyed by the combined year and month case of a right outcome, separate from the
     * per-state pools above.
     */
    val noSceneAllRightYearMonthStr: Array<String>
        get() = arrayOf(
            StringUtils.getString(R.string.txt_no_scene_all_right_year_month_one),
            StringUtils.getString(R.string.txt_no_scene_all_right_year_month_two),
            StringUtils.getString(R.string.txt_no_scene_all_right_year_month_three),
            StringUtils.getString(R.string.txt_no_scene_all_right_year_month_four),
            StringUtils.getString(R.string.txt_no_scene_all_right_year_month_five)
        )

    /**
     * Year-only counterpart of the year-month pool, again with five entries, indices 0 to 4.
     */
    val noSceneAllRightYearStr: Array<String>
        get() = arrayOf(
            StringUtils.getString(R.string.txt_no_scene_all_right_year_one),
            StringUtils.getString(R.string.txt_no_scene_all_right_year_two),
            StringUtils.getString(R.string.txt_no_scene_all_right_year_three),
            StringUtils.getString(R.string.txt_no_scene_all_right_year_four),
            StringUtils.getString(R.string.txt_no_scene_all_right_year_five)
        )

    /**
     * Month-only counterpart, with five entries; the three period pools all share this size.
     */
    val noSceneAllRightMonthStr: Array<String>
        get() = arrayOf(
            StringUtils.getString(R.string.txt_no_scene_all_right_month_one),
            StringUtils.getString(R.string.txt_no_scene_all_right_month_two),
            StringUtils.getString(R.string.txt_no_scene_all_right_month_three),
            StringUtils.getString(R.string.txt_no_scene_all_right_month_four),
            StringUtils.getString(R.string.txt_no_scene_all_right_month_five)
        )

    /**
     * Only two entries, unlike the five-element period pools, so valid indices are 0 and 1. An
     * index taken from a five-element pool, such as 3, would throw here.
     */
    val noSceneAllRightSpecialYearMonthStr: Array<String>
        get() = arrayOf(
            StringUtils.getString(R.string.txt_no_scene_all_right_special_year_month_one),
            StringUtils.getString(R.string.txt_no_scene_all_right_special_year_month_two)
        )

    /**
     * Two-element special year pool; [1] is the _two string and [2] is out of range.
     */
    val noSceneAllRightSpecialYearStr: Array<String>
        get() = arrayOf(
            StringUtils.getString(R.string.txt_no_scene_all_right_special_year_one),
            StringUtils.getString(R.string.txt_no_scene_all_right_special_year_two)
        )

    /**
     * Two-element special month pool, closing the no-scene group.
     */
    val noSceneAllRightSpecialMonthStr: Array<String>
        get() = arrayOf(
            StringUtils.getString(R.string.txt_no_scene_all_right_special_month_one),
            StringUtils.getString(R.string.txt_no_scene_all_right_special_month_two)
        )

    /**
     * 起床
     */
    val wakeUpYuanLiAwakeningStr: Array<String>
        get() = arrayOf(
            StringUtils.getString(R.string.txt_waking_up_yuanli_awakening_one),
            StringUtils.getString(R.string.txt_waking_up_yuanli_awakening_two),
            StringUtils.getString(R.string.txt_waking_up_yuanli_awakening_three),
            StringUtils.getString(R.string.txt_waking_up_yuanli_awakening_four),
            StringUtils.getString(R.string.txt_waking_up_yuanli_awakening_five)
        )

    /**
     * Second wake-up pool, with five strings in _one to _five order. The wake-up group repeats the
     * seven states of the no-scene group but reads its own waking_up resource ids.
     */
    val wakeUpFeelFreshStr: Array<String>
        get() = arrayOf(
            StringUtils.getString(R.string.txt_waking_up_feel_fresh_one),
            StringUtils.getString(R.string.txt_waking_up_feel_fresh_two),
            StringUtils.getString(R.string.txt_waking_up_feel_fresh_three),
            StringUtils.getString(R.string.txt_waking_up_feel_fresh_four),
            StringUtils.getString(R.string.txt_waking_up_feel_fresh_five)
        )

    /**
     * Five entries; like every pool here it is a fresh array per read, so a caller may shuffle or
     * sort it in place without affecting other readers.
     */
    val wakeUpCarefreeContentStr: Array<String>
        get() = arrayOf(
            StringUtils.getString(R.string.txt_waking_up_carefree_content_one),
            StringUtils.getString(R.string.txt_waking_up_carefree_content_two),
            StringUtils.getString(R.string.txt_waking_up_carefree_content_three),
            StringUtils.getString(R.string.txt_waking_up_carefree_content_four),
            StringUtils.getString(R.string.txt_waking_up_carefree_content_five)
        )

    /**
     * In the wake-up group the clear pool comes before walking leisurely, the reverse of the
     * no-scene group's order. Property order has no effect, since each pool is read by name.
     */
    val wakeUpClearStr: Array<String>
        get() = arrayOf(
            StringUtils.getString(R.string.txt_waking_up_clear_one),
            StringUtils.getString(R.string.txt_waking_up_clear_two),
            StringUtils.getString(R.string.txt_waking_up_clear_three),
            StringUtils.getString(R.string.txt_waking_up_clear_four),
            StringUtils.getString(R.string.txt_waking_up_clear_five)
        )

    /**
     * Five strings for the walking leisurely wake-up case.
     */
    val wakeUpWalkingLeisurelyStr: Array<String>
        get() = arrayOf(
            StringUtils.getString(R.string.txt_waking_up_walking_leisurely_one),
            StringUtils.getString(R.string.txt_waking_up_walking_leisurely_two),
            StringUtils.getString(R.string.txt_waking_up_walking_leisurely_three),
            StringUtils.getString(R.string.txt_waking_up_walking_leisurely_four),
            StringUtils.getString(R.string.txt_waking_up_walking_leisurely_five)
        )

    /**
     * Five strings for the slightly struggling wake-up case, valid indices 0 to 4.
     */
    val wakeUpSlightlyStrugglingStr: Array<String>
        get() = arrayOf(
            StringUtils.getString(R.string.txt_waking_up_slightly_struggling_one),
            StringUtils.getString(R.string.txt_waking_up_slightly_struggling_two),
            StringUtils.getString(R.string.txt_waking_up_slightly_struggling_three),
            StringUtils.getString(R.string.txt_waking_up_slightly_struggling_four),
            StringUtils.getString(R.string.txt_waking_up_slightly_struggling_five)
        )

    /**
     * The property name includes Walking and reads waking_up_walking_exhausted_exhausted
     * resources. It is the exhausted counterpart to noSceneAllRightExhaustedExhaustedStr and still
     * holds five entries.
     */
    val wakeUpWalkingExhaustedExhaustedStr: Array<String>
        get() = arrayOf(
            StringUtils.getString(R.string.txt_waking_up_walking_exhausted_exhausted_one),
            StringUtils.getString(R.string.txt_waking_up_walking_exhausted_exhausted_two),
            StringUtils.getString(R.string.txt_waking_up_walking_exhausted_exhausted_three),
            StringUtils.getString(R.string.txt_waking_up_walking_exhausted_exhausted_four),
            StringUtils.getString(R.string.txt_waking_up_walking_exhausted_exhausted_five)
        )

    /**
     * 贴心提醒
     */
    val kindCommentsYuanLiAwakeningStr: Array<String>
        get() = arrayOf(
            StringUtils.getString(R.string.txt_yuanli_awakening_Kind_comments_one),
            StringUtils.getString(R.string.txt_yuanli_awakening_Kind_comments_two),
            StringUtils.getString(R.string.txt_yuanli_awakening_Kind_comments_three),
            StringUtils.getString(R.string.txt_yuanli_awakening_Kind_comments_four)
        )

    /**
     * 夸奖引言
     */
    val praiseIntroductionYuanLiAwakeningStr: Array<String>
        get() = arrayOf(
            StringUtils.getString(R.string.txt_yuanli_awakening_praise_introduction_one),
            StringUtils.getString(R.string.txt_yuanli_awakening_praise_introduction_two),
            StringUtils.getString(R.string.txt_yuanli_awakening_praise_introduction_three)
        )

    /**
     * Four entries, matching the YuanLi kind-comment pool, so indices 0 to 3 are valid and [4]
     * throws.
     */
    val kindCommentsFeelFreshStr: Array<String>
        get() = arrayOf(
            StringUtils.getString(R.string.txt_feel_fresh_Kind_comments_one),
            StringUtils.getString(R.string.txt_feel_fresh_Kind_comments_two),
            StringUtils.getString(R.string.txt_feel_fresh_Kind_comments_three),
            StringUtils.getString(R.string.txt_feel_fresh_Kind_comments_four)
        )

    /**
     * Three praise-introduction strings, indices 0 to 2. Every praise pool here has three entries,
     * while the kind-comment pools have four or two.
     */
    val praiseIntroductionFeelFreshStr: Array<String>
        get() = arrayOf(
            StringUtils.getString(R.string.txt_feel_fresh_praise_introduction_one),
            StringUtils.getString(R.string.txt_feel_fresh_praise_introduction_two),
            StringUtils.getString(R.string.txt_feel_fresh_praise_introduction_three)
        )

    /**
     * Only two kind comments for this state, so an index that fits the four-element FeelFresh
     * pool, such as 2, would be out of range here.
     */
    val kindCommentsCarefreeContentStr: Array<String>
        get() = arrayOf(
            StringUtils.getString(R.string.txt_carefree_content_Kind_comments_one),
            StringUtils.getString(R.string.txt_carefree_content_Kind_comments_two)
        )

    /**
     * Three praise-introduction strings, the same size as the other praise pools.
     */
    val praiseIntroductionCarefreeContentStr: Array<String>
        get() = arrayOf(
            StringUtils.getString(R.string.txt_carefree_content_praise_introduction_one),
            StringUtils.getString(R.string.txt_carefree_content_praise_introduction_two),
            StringUtils.getString(R.string.txt_carefree_content_praise_introduction_three)
        )

    /**
     * Two kind-comment entries, indices 0 and 1.
     */
    val kindCommentsWalkingLeisurelyStr: Array<String>
        get() = arrayOf(
            StringUtils.getString(R.string.txt_walking_leisurely_Kind_comments_one),
            StringUtils.getString(R.string.txt_walking_leisurely_Kind_comments_two)
        )

    /**
     * Three praise-introduction strings for the walking leisurely state.
     */
    val praiseIntroductionWalkingLeisurelyStr: Array<String>
        get() = arrayOf(
            StringUtils.getString(R.string.txt_walking_leisurely_praise_introduction_one),
            StringUtils.getString(R.string.txt_walking_leisurely_praise_introduction_two),
            StringUtils.getString(R.string.txt_walking_leisurely_praise_introduction_three)
        )

    /**
     * Two kind-comment entries for the clear state.
     */
    val kindCommentsClearStr: Array<String>
        get() = arrayOf(
            StringUtils.getString(R.string.txt_clear_Kind_comments_one),
            StringUtils.getString(R.string.txt_clear_Kind_comments_two)
        )

    /**
     * Three praise-introduction strings; this is the last per-state praise pool.
     */
    val praiseIntroductionClearStr: Array<String>
        get() = arrayOf(
            StringUtils.getString(R.string.txt_clear_praise_introduction_one),
            StringUtils.getString(R.string.txt_clear_praise_introduction_two),
            StringUtils.getString(R.string.txt_clear_praise_introduction_three)
        )

    /**
     * Begins the kind-comment pools that are split by year and month outcome. The name says
     * AllRight, and the ids it reads are the slightly_struggling_year_month resources; each of
     * these split pools has two entries.
     */
    val kindCommentsSlightlyStrugglingAllRightStr: Array<String>
        get() = arrayOf(
            StringUtils.getString(R.string.txt_slightly_struggling_year_month_Kind_comments_one),
            StringUtils.getString(R.string.txt_slightly_struggling_year_month_Kind_comments_two)
        )

    /**
     * Exhausted counterpart of the pool above, also read from year_month resource ids, with two
     * entries.
     */
    val kindCommentWalkingExhaustedExhaustedAllRightStr: Array<String>
        get() = arrayOf(
            StringUtils.getString(R.string.txt_walking_exhausted_exhausted_year_month_Kind_comments_one),
            StringUtils.getString(R.string.txt_walking_exhausted_exhausted_year_month_Kind_comments_two)
        )

    /**
     * Year-right, month-bad case for slightly struggling; two strings.
     */
    val kindSlightlyStrugglingYearRightMonthBadStr: Array<String>
        get() = arrayOf(
            StringUtils.getString(R.string.txt_slightly_struggling_year_right_month_bad_Kind_comments_one),
            StringUtils.getString(R.string.txt_slightly_struggling_year_right_month_bad_Kind_comments_two)
        )

    /**
     * Two entries, read from resource ids that end in Kind_comment_one and Kind_comment_two,
     * unlike the Kind_comments ids of its neighbours. Renaming either side means matching these
     * exact ids.
     */
    val kindWalkingExhaustedExhaustedYearRightMonthBadStr: Array<String>
        get() = arrayOf(
            StringUtils.getString(R.string.txt_walking_exhausted_exhausted_year_right_month_bad_Kind_comment_one),
            StringUtils.getString(R.string.txt_walking_exhausted_exhausted_year_right_month_bad_Kind_comment_two)
        )

    /**
     * Named AllWrong, and it reads the year_bad_month_bad resources; two strings.
     */
    val kindSlightlyStrugglingAllWrongStr: Array<String>
        get() = arrayOf(
            StringUtils.getString(R.string.txt_slightly_struggling_year_bad_month_bad_Kind_comments_one),
            StringUtils.getString(R.string.txt_slightly_struggling_year_bad_month_bad_Kind_comments_two)
        )

    /**
     * Exhausted counterpart for a bad year and a bad month; two strings, indices 0 and 1.
     */
    val kindWalkingExhaustedExhaustedAllWrongStr: Array<String>
        get() = arrayOf(
            StringUtils.getString(R.string.txt_walking_exhausted_exhausted_year_bad_month_bad_Kind_comments_one),
            StringUtils.getString(R.string.txt_walking_exhausted_exhausted_year_bad_month_bad_Kind_comments_two)
        )

    /**
     * Year-bad, month-right case for slightly struggling. With the three pools above it, this
     * completes the four year/month combinations for that state.
     */
    val kindSlightlyStrugglingYearBadMonthRightStr: Array<String>
        get() = arrayOf(
            StringUtils.getString(R.string.txt_slightly_struggling_year_bad_month_right_Kind_comments_one),
            StringUtils.getString(R.string.txt_slightly_struggling_year_bad_month_right_Kind_comments_two)
        )

    /**
     * Last combination for the exhausted state. Both states now have a two-element pool for every
     * pairing of a right or bad year with a right or bad month.
     */
    val kindWalkingExhaustedExhaustedYearBadMonthRightStr: Array<String>
        get() = arrayOf(
            StringUtils.getString(R.string.txt_walking_exhausted_exhausted_year_bad_month_right_Kind_comments_one),
            StringUtils.getString(R.string.txt_walking_exhausted_exhausted_year_bad_month_right_Kind_comments_two)
        )
}
