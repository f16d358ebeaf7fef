package request

/**
 * The winning bid for one impression: its creative (VAST for video, HTML for banners), price
 * (CPM) and size.
 */
internal class Bid(
    val impId: String,
    val price: Double,
    val adm: String,
    val w: Int,
    val h: Int,
    val dspName: String
)
