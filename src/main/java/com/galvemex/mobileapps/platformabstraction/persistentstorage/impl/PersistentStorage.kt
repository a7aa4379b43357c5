/*
 * Stores byte arrays as files under a per-topic folder inside the app's internal files directory,
 * with the layout chosen by storage type. For APP_DATA_NO_BACKUP, a key names a plain file. For
 * CACHE_DATA_NO_BACKUP, a key names a directory holding one temp-named file, so lookups go through
 * the directory and take its first file. Failures are reported through the optional error object
 * instead of being thrown, so a null error discards them. Storage types other than these two make
 * every operation a no-op.
 */
package com.galvemex.mobileapps.platformabstraction.persistentstorage.impl

import android.content.Context

import com.galvemex.mobileapps.platformabstraction.PersistentStorageError
import com.galvemex.mobileapps.platformabstraction.PersistentStorageErrorType
import com.galvemex.mobileapps.platformabstraction.PersistentStorageType

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream

class PersistentStorage(
	val storageType: PersistentStorageType,
	val topic: String,
	val context: Context
): com.galvemex.mobileapps.platformabstraction.PersistentStorage() {

	/**
	 * For the cache layout, an existing but empty key directory counts as absent, because at least
	 * one file inside is required.
	 */
	override fun hasElement(
		key: String?,
		error: PersistentStorageError?
	): Boolean {
		require(key != null)
		var result: Boolean = false
		when(storageType) {
			PersistentStorageType.APP_DATA_NO_BACKUP -> {
				val directoryPath = File(this.context.filesDir, topic)
				val file = File(directoryPath, key)
				result = directoryPath.exists() && file.exists()
			}
			PersistentStorageType.CACHE_DATA_NO_BACKUP -> {
				val fileDirectory = getFileDirectory(key)
				result = fileDirectory.exists() && fileDirectory.listFiles().isNotEmpty()
			}
			else -> {}
		}

		return result
	}

	/**
	 * A failed recursive delete is reported as KEY_NOT_FOUND through error and nothing is thrown.
	 */
	override fun deleteElement(
		key: String?,
		error: PersistentStorageError?
	) {
		require(key != null)
		var isSassefullyDeleted = false
		when(this.storageType) {
			PersistentStorageType.APP_DATA_NO_BACKUP -> {
				val directoryPath = File(this.context.filesDir, topic)
				val file = File(directoryPath, key)
				isSassefullyDeleted = file.deleteRecursively()

				if (!isSassefullyDeleted) {
					error?.setError(
						PersistentStorageErrorType.KEY_NOT_FOUND,
						"File was not deleted properly."
					)
				}
			}
			PersistentStorageType.CACHE_DATA_NO_BACKUP -> {
				val fileDirectory = getFileDirectory(key)
				isSassefullyDeleted = fileDirectory.deleteRecursively()

				if (!isSassefullyDeleted) {
					error?.setError(
						PersistentStorageErrorType.KEY_NOT_FOUND,
						"File was not deleted properly."
					)
				}
			}
			else -> {}
		}
	}

	/**
	 * Returns an empty array on any failure or on an unsupported type, so callers must check error
	 * to tell a failure from stored empty data.
	 */
	override fun readElement(
		key: String?,
		error: PersistentStorageError?
	): ByteArray {
		require(key != null)
		var result: ByteArray = ByteArray(0)
		when(storageType) {
			PersistentStorageType.APP_DATA_NO_BACKUP -> {
				try {
					val directoryPath = File(context.filesDir, topic)
					val file = File(directoryPath, key)
					result = file.readBytes()
				} catch (e: Exception) {
					error?.setError(PersistentStorageErrorType.KEY_NOT_FOUND, e.message)
				}
			}

			PersistentStorageType.CACHE_DATA_NO_BACKUP -> {
				try {
					val directoryPath = File(context.filesDir, topic)
					if (!directoryPath.exists()) {
						throw FileNotFoundException("File not found.")
					}

					// Finds the key directory by matching entry names in the topic folder, then
					// returns its first file; writeElement keeps at most one file there, so the
					// choice is unambiguous.
					val file = directoryPath.listFiles().firstOrNull{ file_ ->
						file_.name == key
					}?.listFiles()?.let { list_ ->
						if (list_.isEmpty()) {
							throw FileNotFoundException("File not found.")
						}

						list_.first()
					} ?: throw FileNotFoundException("File not found.")

					result = file.readBytes()
				} catch (e: Exception) {
					error?.setError(PersistentStorageErrorType.KEY_NOT_FOUND, e.message)
				}
			}
			else -> {}
		}

		return result
	}

	/**
	 * Unlike the other methods there is no require on key; a null key makes a file operation throw
	 * inside the try, and that is reported as DEVICE_ACCESS_FAILED.
	 */
	override fun writeElement(
		key: String?,
		data: ByteArray?,
		error: PersistentStorageError?
	) {
		when(storageType) {
			PersistentStorageType.APP_DATA_NO_BACKUP -> {
				try {
					val directoryPath = File(context.filesDir, topic)
					// The return value of mkdir is ignored because it is false when the topic
					// folder already exists, which is the normal case after the first write.
					directoryPath.mkdir()
					val file = File(directoryPath, key)
					file.createNewFile()
					// Opening with append set to false replaces any previous content, so rewriting
					// a key overwrites it.
					FileOutputStream(file, false).use { fileOutputStream ->
						fileOutputStream.write(data)
						fileOutputStream.flush()
					}
				} catch (e: Exception) {
					error?.setError(PersistentStorageErrorType.DEVICE_ACCESS_FAILED, e.message)
				}
			}

			PersistentStorageType.CACHE_DATA_NO_BACKUP -> {
				try {
					val dirPath = File(context.filesDir, topic)
					dirPath.mkdir()
					// Each key is a directory holding a single temp-named file.
					val fileDirectory = File(dirPath, key)

					// A true result means a fresh key directory; otherwise an existing directory
					// is reused only when empty, so stored data is never silently replaced and
					// callers must delete first.
					if (fileDirectory.mkdir()) {
						// createTempFile rejects prefixes shorter than three characters, so key
						// "ab" becomes prefix "ab_"; random digits and the default ".tmp" suffix
						// follow.
						val tempFile = File.createTempFile(key!!.padEnd(3, '_'), null, fileDirectory)
						tempFile?.let {
							FileOutputStream(it, false).use { fileOutputStream ->
								fileOutputStream.write(data)
								fileOutputStream.flush()
							}
						} ?: throw Exception("File not created.")
					} else {
						if (fileDirectory.listFiles().isEmpty()) {
							val tempFile = File.createTempFile(key!!.padEnd(3, '_'), null, fileDirectory)
							tempFile?.let {
								FileOutputStream(it, false).use { fileOutputStream ->
									fileOutputStream.write(data)
									fileOutputStream.flush()
								}
							} ?: throw Exception("File not created.")
						} else {
							throw Exception("Directory/File already exists. Delete it first.")
						}
					}
				} catch (e: Exception) {
					error?.setError(PersistentStorageErrorType.DEVICE_ACCESS_FAILED, e.message)
				}
			}
			else -> {}
		}
	}

	/**
	 * Builds the same topic/key path the APP_DATA branches build inline; for the cache layout that
	 * path is the key's directory.
	 */
	private fun getFileDirectory(key: String): File {
		val directoryPath = File(context.filesDir, topic)
		return File(directoryPath, key)
	}
}
