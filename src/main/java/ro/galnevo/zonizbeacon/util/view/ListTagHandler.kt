/*
 * Adds list formatting to HTML parsed with Html.fromHtml, which calls handleTag for both the
 * opening and closing tag of each ul, ol and li. ul or ol records the list style, and each li
 * start writes a newline, a tab and a "•" or a running number.
 */
package ro.galnevo.zonizbeacon.util.view

import android.text.Editable
import android.text.Html
import org.xml.sax.XMLReader

/**
 * Renders `ul` / `ol` list items as bullets or numbered lines.
 */
class ListTagHandler : Html.TagHandler {
    private var listType: String? = null  // Type of the list

    private var orderedIndex = 1
    /**
     * Starts true so the first li writes its prefix. Opening li clears it and closing li sets it
     * again, so tags must arrive in open/close pairs.
     */
    private var needsBreak = true

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {

        if (tag == "ul") {
            listType = "ul"
        } else if (tag == "ol") {
            listType = "ol"
            // For "<ol><li>a</li><li>b</li></ol>" the output is "\n\t1. a\n\t2. b".
            if (opening) orderedIndex = 1
        }

        if (tag == "li") {
            if (listType == "ul") {
                if (needsBreak) {
                    output.append("\n\t•" + " ")
                    needsBreak = false
                } else {
                    needsBreak = !needsBreak
                }
            } else {
                if (needsBreak) {
                    output.append("\n\t").append(orderedIndex.toString()).append(". ")
                    needsBreak = false
                    orderedIndex++


                } else {
                    needsBreak = true
                }
            }
        }

    }
}
