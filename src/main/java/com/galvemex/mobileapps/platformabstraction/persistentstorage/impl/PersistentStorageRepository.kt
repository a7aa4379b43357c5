/*
 * Hands out a new PersistentStorage bound to the stored Context on each call; a null type or topic
 * fails require with IllegalArgumentException before anything is constructed.
 */
package com.galvemex.mobileapps.platformabstraction.persistentstorage.impl

import android.content.Context

import com.galvemex.mobileapps.platformabstraction.PersistentStorageType

class PersistentStorageRepository(
	val context: Context
): com.galvemex.mobileapps.platformabstraction.PersistentStorageRepository() {

	override fun getStorage(
		type: PersistentStorageType?,
		topic: String?
	): com.galvemex.mobileapps.platformabstraction.PersistentStorage {
		require(type != null)
		require(topic != null)
		return PersistentStorage(type!!, topic!!, context)
	}
}
