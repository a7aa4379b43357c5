/*
 * Implements the last-read charging period repository, which declares no members, around its DAO.
 */
package com.galvemex.health.cache.repository

import com.galvemex.health.db.cache.dao.LastReadChargingPeriodDao

class LastReadChargingPeriodRepositoryImpl(@Suppress("unused") private val dao: LastReadChargingPeriodDao) : LastReadChargingPeriodRepository
