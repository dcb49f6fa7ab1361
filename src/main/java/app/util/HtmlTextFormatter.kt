package app.util

import org.jsoup.Jsoup
import org.jsoup.nodes.TextNode

/**
 * HtmlTextFormatter reduces html text to the few tags needed to show it formatted in a TextView:
 * bold, italic, lists and URLs (like <a href="<URL>">Text</a>).
 */
class HtmlTextFormatter {

    /**
     * htmlToText - takes the html text and formats it with the help of the JSoup parser
     */
    fun htmlToText(toBeFormatted: String?): String {
        if (toBeFormatted.isNullOrBlank()) {
            return ""
        } else {
            // Raw newlines are dropped so only br and p tags mark breaks. "<p" also matches any
            // tag name starting with p.
            val document = Jsoup.parse(toBeFormatted
                .replace("\n", "")
                .replace("<br />", "_new_line")
                .replace("<br/>", "_new_line")
                .replace("<br>", "_new_line")
                .replace("</br>", "_new_line")
                .replace("<p","_new_line<p"))

            // replace <a> html tags with flags that are turned back into links later
            document.select("a").forEach { it.replaceWith(TextNode("_htmlLink__${it.attr("href")}__endhref_${it.text()} _endhlink_")) }
            // append an ending paragraph flag to <p> tags that will be used later to replace it with new lines.
            document.select("p").forEach { it.appendText("_end_paragraph_") }
            // add new_line flag at <div> end.
            document.select("div").forEach { it.appendText("_new_line") }
            // replace <strong or b> html tags with recognizable start and end tags
            val boldList = document.select("strong")
            // Link, bold and italic flags are plain text nodes by now, so the text() calls on li,
            // ul and ol below keep them. Lists must be flattened last, or their inner formatting
            // would be lost.
            boldList.addAll(document.select("b"))
            boldList.forEach { it.replaceWith(TextNode("_start_bold_text_${it.wholeText()}_end_bold_text_")) }
            // replace <i or em> tags with recognizable tags
            val italicList = document.select("i")
            italicList.addAll(document.select("em"))
            italicList.forEach { it.replaceWith(TextNode("_start_italic_text_${it.wholeText()}_end_italic_text_")) }
            // replace <li> tags with recognizable tags
            document.select("li").forEach { it.replaceWith(TextNode("_start_list_item_${it.text()}_end_list_item_")) }
            // replace <ul> tags with recognizable tags
            document.select("ul").forEach { it.replaceWith(TextNode("_start_the_list_${it.text()}_end_the_list_")) }
            // replace <ol> tags with recognizable tags
            document.select("ol").forEach { it.replaceWith(TextNode("_start_the_index_list_${it.text()}_end_the_index_list_")) }

            var result = ""
            /**
             * there are two possibilities for generating a result.
             * note: <br> tags have been already replaced with _new_line flags.
             * a. if the document lists one or more elements, the result is built of the whole text of all of them,
             * inserting <br> flags in case _new_line is found.
             * b. otherwise the whole text of the body is used and the _new_line flags are dropped.
             */
            if (document.textNodes().size > 0) {
                document.textNodes().forEach { result += it.wholeText.replace("\n", "").replace("_new_line", "<br>") }

            } else {
                result = document.body().wholeText().replace("\n", "").replace("_new_line", "")
            }

            // Flags become tags on the flattened string, so input text that happens to spell a
            // flag also becomes a tag.
            result = result.replace("_htmlLink__", "<a href=\"")
                .replace("__endhref_", "\">")
                .replace("_endhlink_", "</a>")
                .replace("_start_bold_text_", "<strong>")
                .replace("_end_bold_text_", "</strong>")
                .replace("_start_italic_text_", "<em>")
                .replace("_end_italic_text_", "</em>")
                .replace("_start_list_item_","<li>")
                .replace("_end_list_item_", "</li>")
                .replace("_start_the_list_", "<ul>")
                .replace("_end_the_list_", "</ul>")
                .replace("_start_the_index_list_", "<ol>")
                .replace("_end_the_index_list_", "</ol>")
                .replace("_end_paragraph_", "<br><br>")
            // Four breaks collapse before three. In the reverse order "<br><br><br><br>" would
            // leave three breaks instead of two.
            result = Regex("<br>\\s*<br>\\s*<br>\\s*<br>").replace(result, "<br><br>")
            result = Regex("<br>\\s*<br>\\s*<br>").replace(result, "<br><br>")
                .replace("_tab_space__tab_space__tab_space_", "_tab_space_")
                .replace("_tab_space__tab_space_", "_tab_space_")
            // Each pass strips one 4-character "<br>".
            while (result.startsWith("<br>")) {
                result = result.substring(4)
            }

            while (result.endsWith("<br>")) {
                result = result.substring(0, result.length - 4)
            }
            result = result.trim()
            var tabOrigin = -1
            /**
             * where the tab-space flag is found, and what follows it
             * 1 at the start, followed by \u00a0 (space)
             * 2 at the start, followed by the ascii character ' '
             * 3 at the start, followed by anything else
             * 4 elsewhere in the text
             */
            if (result.startsWith("_tab_space_\u00a0")) tabOrigin = 1
            else if (result.startsWith("_tab_space_ ")) tabOrigin = 2
            else if (result.startsWith("_tab_space_")) tabOrigin = 3
            else if (result.contains ("_tab_space_")) tabOrigin = 4
            else tabOrigin = -1
            if (tabOrigin != -1) {
                // a text holding little more than the tab-space flag is dropped
                if (tabOrigin == 3 && result.length > 11 || result.length > 12) {
                    result = result
                        .replace(if (tabOrigin == 1) "_tab_space_\u00a0" else "_tab_space_", "&nbsp;&nbsp;&nbsp;&nbsp;")
                    // For origin 1 this converts the remaining flags that aren't followed by a
                    // non-breaking space.
                    if (tabOrigin != 3) result = result.replace("_tab_space_", "&nbsp;&nbsp;&nbsp;&nbsp;")
                } else {
                    result = ""
                }
            }
            result = result.trim()
            return result
        }
    }
}
