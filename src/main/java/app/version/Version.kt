/*
 * Version made of integer components, with a default constant and a parser that reads one from a
 * binary stream.
 */
package app.version

import java.io.DataInputStream
import java.io.InputStream
import app.version.base.BaseVersion

class Version(vararg numbers: Int) : BaseVersion(*numbers) {

    val isAtLeastDefault: Boolean
        get() = isAtLeast(DEFAULT_VERSION)

    companion object {

        @JvmField
        val DEFAULT_VERSION = Version(1, 0, 7)

        init {
            Version()
        }

        // The stream holds the number of components followed by each component.
        fun read(stream: InputStream): Version {
            val dataStream = DataInputStream(stream)
            val versionParts = dataStream.readInt()
            // Ints 3, 1, 0, 7 give Version(1, 0, 7); a count of zero or less gives no components.
            return Version(* (1..versionParts).map {
                dataStream.readInt()
            }.toIntArray())
        }
    }
}
