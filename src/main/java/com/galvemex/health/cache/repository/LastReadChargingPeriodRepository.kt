package com.galvemex.health.cache.repository


/** Keeps the last charging period read per device and operation. */
interface LastReadChargingPeriodRepository
