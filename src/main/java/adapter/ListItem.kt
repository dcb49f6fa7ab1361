/*
 * The contract between any shown model and BeanAdapter: the two values each cell displays.
 */
package adapter

/**
 * A grid cell that BeanAdapter can show: a picture and a title.
 */
interface ListItem {
    val imageUrl: String
    val title: String
}
