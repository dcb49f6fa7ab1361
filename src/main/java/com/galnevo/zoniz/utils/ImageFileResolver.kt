/*
 * Resolves images into files and bitmaps. takePicture creates an empty JPEG in a hidden .temp
 * folder under the app's external files directory and returns its path together with a URI that
 * can be shared. loadBitmap and compressToFile both turn a FilePathUri into a File. They prefer
 * filePath; otherwise they resolve the URI through MediaStore queries, document IDs or the file
 * scheme. Both then decode the image, apply its EXIF rotation and shrink it so its longer side is
 * at most 1920 px. compressToFile also writes the result as a JPEG at quality 100.
 */
package com.galnevo.zoniz.utils

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils

import androidx.exifinterface.media.ExifInterface

import app.rx.AppRxSchedulers

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource

import com.galnevo.zoniz.data.FilePathUri

import logging.Logger

import java.io.File
import java.io.FileOutputStream

import androidx.core.content.FileProvider

class ImageFileResolver(private val appContext: Context, private val appRxSchedulers: AppRxSchedulers) {

    private fun createPictureFileUri(resolver: ImageFileResolver): SingleSource<FilePathUri> {
        val file = resolver.createTempImageFile("picture" + System.currentTimeMillis(), ".jpg")
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) FileProvider.getUriForFile(appContext,
                "${appContext.packageName}.zoniz.core.image.provider", file)
        else Uri.fromFile(file)
        val path = file.absolutePath
        return Single.just(FilePathUri(path, uri))
    }

    private fun logCreateError(e: Throwable) {
        Logger.error(e, "create image error ")
    }

    /**
     * mkdir creates only the last folder level. File.createTempFile adds random characters between
     * the prefix and suffix and throws IOException if it cannot create the file.
     */
    private fun createTempImageFile(prefix: String, suffix: String): File {
        val storageDir =
            File("${appContext.getExternalFilesDir(null)?.absolutePath}/.temp/")
        if (!storageDir.exists()) storageDir.mkdir()
        return File.createTempFile(
            prefix,  /* prefix */
            suffix,  /* suffix */
            storageDir /* directory */
        )
    }

    /**
     * An unresolvable URI becomes File(""). Decoding that file then fails, and decodeScaledBitmap
     * throws.
     */
    private fun getFileFromUri(uri: Uri): File {
        val imagePath: String = resolveFilePath(uri) ?: ""
        return File(imagePath)
    }

    fun compressToFile(filePathUri: FilePathUri): File {

        // An explicit filePath wins over the URI, so the URI is only resolved when no path is
        // given.
        val file = filePathUri.filePath?.let { File(it) } ?: getFileFromUri(filePathUri.uri)

        Logger.d(" file ${file}")

        val scaledBitmap = decodeScaledBitmap(file, filePathUri.uri)
        // A file that already sits under a .temp folder is overwritten in place. For example,
        // ".../.temp/picture123.jpg" is rewritten, while a gallery file is copied to a new temp
        // file, leaving the original untouched.
        val destFile = if (file.absolutePath.contains(".temp").not())
            createTempImageFile("picture" + System.currentTimeMillis(),
                ".jpg") else file
        FileOutputStream(destFile).also {
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
        }.close()
        return destFile
    }


    private fun decodeScaledBitmap(file: File, fileUri: Uri): Bitmap {
        var bitmap: Bitmap?

        var orientation = 0

        Logger.d("file ${file.path}")

        // Both branches decode the full-size image and read its EXIF rotation. The second branch
        // only adds a default Options object.
        if (file.absolutePath.contains(".temp", true)) {
            bitmap = BitmapFactory.decodeFile(file.absolutePath)

            orientation = getExifRotation(file.absolutePath)
        } else {
            val options = BitmapFactory.Options()
            bitmap = BitmapFactory.decodeFile(file.absolutePath, options)

            orientation = getExifRotation(file.absolutePath)
        }

        // Rotation and scaling produce a new bitmap. createBitmap can hand back the source itself,
        // so the input is recycled only when the result is a different object. If decoding
        // returned null, the !! throws NullPointerException here.
        return rotateAndScale(bitmap!!, orientation.toFloat(), 1920).also {
            // set input to null, so that it can be garbage collected
            bitmap?.apply {
                if (this != it) this.recycle()
                bitmap = null
            }
        }
    }

    /**
     * Reads the DATA column from the first matching row. It returns "" when the query gives no
     * cursor, no rows, no such column or a null value. The use block closes the cursor on every
     * path.
     */
    private fun queryDataPath(resolver: ContentResolver, uri: Uri, selection: String?): String {


        when (uri) {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            -> {
            }
        }

        resolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA),
            selection, /* selection */
            null, /* selectionArgs */
            null /* sortOrder */
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                val columnIndex: Int = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                if (columnIndex >= 0) return cursor.getString(columnIndex) ?: ""
            }
        }
        return ""
    }


    fun loadBitmap(filePathUri: FilePathUri): Bitmap {

        val file = filePathUri.filePath?.let { File(it) } ?: getFileFromUri(filePathUri.uri)

        return decodeScaledBitmap(file, filePathUri.uri)
    }

    /**
     * Only the three pure rotation tags map to degrees. Flips, transposes, undefined values and
     * any exception while reading EXIF, such as a missing file, give 0.
     */
    private fun getExifRotation(imgPath: String): Int {
        if (TextUtils.isEmpty(imgPath)) {
            return 0
        }
        try {
            val ei = ExifInterface(imgPath)
            return when (ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)) {
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        } catch (ignored: Exception) {
        }

        return 0
    }

    /**
     * 旋转和缩放图片
     */
    private fun rotateAndScale(
        origin: Bitmap,
        rotateDegree: Float,
        maxPixel: Int,
    ): Bitmap {
        val matrix = Matrix()
        val originWidth = origin.width
        val originHeight = origin.height
        // The scale ratio comes from the longer side. For example, a 4000x3000 image gives ratio
        // 1920/4000 = 0.48 and an output of 1920x1440. Images with both sides at or below 1920
        // keep their size.
        if (origin.width > maxPixel || origin.height > maxPixel) {
            // 如果宽度或者高度大于最大值，等比缩放
            val max = if (originWidth > originHeight) originWidth else originHeight
            val ratio = maxPixel.toFloat() / max
            matrix.postScale(ratio, ratio)
        }
        // 调整旋转角度
        if (rotateDegree != 0f) {
            // Rotation is applied after scaling; createBitmap fits the output size to the rotated
            // bounds, so a 90 or 270 degree turn swaps width and height.
            matrix.postRotate(rotateDegree)
        }
        // Filtering is switched on only when a rotation is applied, so a scale-only result is
        // produced without it.
        val result = Bitmap.createBitmap(origin,
            0,
            0,
            origin.width,
            origin.height,
            matrix,
            rotateDegree != 0f)
        return result
    }

    /**
     * 解析指定 Uri 的文件路径
     * @param uri 指定 uri
     * @return 解析后的路径
     */
    private fun resolveFilePath(uri: Uri): String? {
        // Non-document content URIs are checked first. For Google Photos, the last path segment is
        // returned as-is; any other content URI is looked up in its own DATA column.
        if (uri.isContentUri() && !uri.isDocumentUri()) {
            return if (uri.isGooglePhotosUri()) {
                uri.lastPathSegment
            } else queryDataPath(appContext.contentResolver, uri, null)
        } else if (uri.isFileUri()) {
            return uri.path
        } else if (uri.isDocumentUri()) {
            val documentId = DocumentsContract.getDocumentId(uri)
            if (isMediaDocument(uri)) {
                // A media document ID such as "image:42" splits into type "image" and id "42". An
                // unknown type falls back to the images table. IDs without exactly one colon fall
                // through to null.
                val split = documentId.split(":")
                if (split.size == 2) {
                    val type = split[0]
                    val id = split[1]

                    var contentUri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    when (type) {
                        "image" -> contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        "video" -> contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        "audio" -> contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    }
                    val selection = "_id = $id"
                    return queryDataPath(appContext.contentResolver, contentUri, selection)
                }
            } else if (isDownloadsDocument(uri)) {
                val contentUri: Uri =
                    Uri.parse("content://downloads/public_downloads")

                // The downloads document ID must be numeric. For example, "123" becomes
                // .../public_downloads/123, while a non-numeric ID makes toLong throw
                // NumberFormatException.
                val contentUri1 = ContentUris.withAppendedId(contentUri, documentId.toLong())

                return queryDataPath(appContext.contentResolver,
                    contentUri1,
                    null)
            } else if (uri.isExternalStorageDocument()) {
                val split: List<String> =
                    documentId.split(":")
                if (split.size == 2) {
                    val type: String = split[0]
                    val relativePath: String = split[1]
                    // Only the primary volume is mapped to a path. For example,
                    // "primary:DCIM/a.jpg" becomes <external storage>/DCIM/a.jpg; IDs for other
                    // volumes return null.
                    if ("primary" == type) {
                        return Environment.getExternalStorageDirectory()
                            .toString() + "/" + relativePath
                    }
                }
            }
        }
        // Other schemes and unmatched documents end up here; getFileFromUri turns the null into an
        // empty path.
        return null
    }

    /**
     * 判断 Uri 是否为 DocumentProvider 型
     * @receiver 指定 uri
     * @return 判断结果
     */
    private fun Uri.isDocumentUri(): Boolean {
        return DocumentsContract.isDocumentUri(appContext, this)
    }

    private fun Uri.isExternalStorageDocument(): Boolean {
        // Providers are told apart by comparing the URI authority exactly.
        return "com.android.externalstorage.documents" == authority
    }

    /**
     * 判断 Uri 是否为 MediaDocumentsProvider 型
     * @param uri 指定 uri
     * @return 判断结果
     */
    fun isMediaDocument(uri: Uri): Boolean {
        return "com.android.providers.media.documents" == uri.authority
    }

    fun isDownloadsDocument(uri: Uri): Boolean {
        return "com.android.providers.downloads.documents" == uri.authority
    }

    /**
     * 判断 Uri 是否以 file:// 开头
     * @receiver 指定 uri
     * @return 判断结果
     */
    private fun Uri?.isFileUri(): Boolean {
        // The nullable receiver lets this run on a null URI, where it returns false.
        return this != null && "file".equals(scheme, true)
    }

    /**
     * 判断 Uri 是否以 content:// 开头
     * @receiver 指定 uri
     * @return 判断结果
     */
    private fun Uri?.isContentUri(): Boolean {
        return this != null && "content".equals(scheme, true)
    }

    /**
     * 判断 Uri 是否为 GooglePhotos 共享文档型
     * @receiver 指定 uri
     * @return 判断结果
     */
    private fun Uri.isGooglePhotosUri(): Boolean {
        return "com.google.android.apps.photos.content" == this.authority
    }

    /**
     * defer postpones file creation until subscription, so the work runs on the disk scheduler.
     * doOnError only logs, so the error still reaches the subscriber.
     */
    fun takePicture(): Single<FilePathUri> = Single.defer { createPictureFileUri(this) }
        .subscribeOn(appRxSchedulers.disk)
        .doOnError(::logCreateError)


}
