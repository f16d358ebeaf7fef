package files

import java.io.File

/**
 * File helpers of the CrackleRtb SDK.
 */
internal object FileUtils {

    /**
     * Deletes the directory with everything beneath it.
     */
    fun deleteDir(dir: File): Boolean {
        dir.listFiles()?.forEach { file ->
            if (file.isDirectory) deleteDir(file) else file.delete()
        }
        return dir.delete()
    }
}
