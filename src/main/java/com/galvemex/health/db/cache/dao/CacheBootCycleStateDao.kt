package com.galvemex.health.db.cache.dao

import androidx.room.Dao

@Dao
interface CacheBootCycleStateDao
