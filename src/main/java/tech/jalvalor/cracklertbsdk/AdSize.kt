/*
 * Offers fixed ad dimensions plus CUSTOM for any other width and height.
 */
package tech.jalvalor.cracklertbsdk

import androidx.annotation.Keep

@Keep
sealed class AdSize(open val width: Int, open val height: Int) {

    @Keep
    object BANNER : AdSize(320, 50)
    @Keep
    object LARGE : AdSize(320, 100)
    @Keep
    object RECTANGLE : AdSize(300, 250)
    @Keep
    object LEADERBOARD : AdSize(728, 90)
    /**
     * CUSTOM is a plain class, so two CUSTOM(320, 50) instances are not equal to each other or to
     * BANNER.
     */
    @Keep
    class CUSTOM(override val width: Int, override val height: Int) : AdSize(width, height)
}
