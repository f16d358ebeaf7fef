package player

/**
 * Events of the full-screen video player, as its page reports them.
 */
internal interface AdEventListener {
    fun onError(code: Int, message: String)

    /**
     * The player's events with the time each happened, handed over when the ad closes.
     */
    fun onAdClosed(events: List<Pair<Long, String>>)
    fun onAdImpression()
    fun onAdDisplayed()
    fun onFirstQuartile()
    fun onMidpoint()
    fun onThirdQuartile()
    fun onComplete()
    fun onMute()
    fun onUnmute()

    /**
     * fromVideo is true for a click on the video, false for one on the end card.
     */
    fun onClick(fromVideo: Boolean)
    fun onIconClick()
    fun onSkip()
    fun onSkipped()
}
