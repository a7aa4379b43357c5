package com.galvemex.health.db.dao

import androidx.room.Dao

@Dao
interface HealthProfileDao
