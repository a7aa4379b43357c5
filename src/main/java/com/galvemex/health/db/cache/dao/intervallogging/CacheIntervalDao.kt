package com.galvemex.health.db.cache.dao.intervallogging

import androidx.room.Dao

@Dao
interface CacheIntervalDao
