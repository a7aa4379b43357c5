package com.galvemex.health.db.cache.dao.usage

import androidx.room.Dao

@Dao
interface CacheUsagePeriodExerciseMinutesDao
