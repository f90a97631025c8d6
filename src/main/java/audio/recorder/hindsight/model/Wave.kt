package audio.recorder.hindsight.model

import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Reads a WAV file's header: the byte rate from its format chunk and the size of its data chunk.
 */
class Wave(path: String) {
    private var byteRate = 0
    private var dataSize = 0L

    init {
        RandomAccessFile(path, "r").use { file ->
            // Chunks follow the 12-byte RIFF header, each an id, a little-endian size and its body.
            val chunk = ByteArray(8)
            var offset = 12L
            while (offset + 8 <= file.length()) {
                file.seek(offset)
                file.readFully(chunk)
                val id = String(chunk, 0, 4, Charsets.US_ASCII)
                val size = ByteBuffer.wrap(chunk, 4, 4).order(ByteOrder.LITTLE_ENDIAN).int.toLong() and 0xffffffffL
                if (id == "fmt ") {
                    file.seek(offset + 16)
                    byteRate = Integer.reverseBytes(file.readInt())
                } else if (id == "data") {
                    dataSize = size
                    break
                }
                offset += 8 + size + (size and 1)
            }
        }
    }

    /**
     * The clip's length in seconds.
     */
    fun length(): Double = if (byteRate == 0) 0.0 else dataSize.toDouble() / byteRate
}
