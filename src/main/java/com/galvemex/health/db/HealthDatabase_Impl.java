/*
 * Stores a hearing-device health app's data in SQLite through Room. It builds the open helper that
 * creates, drops, opens and checks 38 data tables, registers those tables for change tracking,
 * empties them on request, and lazily hands out one DAO per data area. Device rows own device
 * variations and boot cycles. Variations own log intervals, usage, heart-rate and live heart-rate
 * rows, and each log interval owns at most one row of each per-interval metric. A separate group
 * of cache tables hangs off cache_device_data_sets, and every such link cascades deletes once
 * foreign keys are switched on at open.
 */
package com.galvemex.health.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.galvemex.health.db.cache.dao.CacheBootCycleStateDao;
import com.galvemex.health.db.cache.dao.CacheBootCycleStateDao_Impl;
import com.galvemex.health.db.cache.dao.CacheChargingPeriodDao;
import com.galvemex.health.db.cache.dao.CacheChargingPeriodDao_Impl;
import com.galvemex.health.db.cache.dao.CacheHealthProfileDao;
import com.galvemex.health.db.cache.dao.CacheHealthProfileDao_Impl;
import com.galvemex.health.db.cache.dao.DataSetContextDao;
import com.galvemex.health.db.cache.dao.DataSetContextDao_Impl;
import com.galvemex.health.db.cache.dao.DeviceDataSetDao;
import com.galvemex.health.db.cache.dao.DeviceDataSetDao_Impl;
import com.galvemex.health.db.cache.dao.DeviceDescriptionDao;
import com.galvemex.health.db.cache.dao.DeviceDescriptionDao_Impl;
import com.galvemex.health.db.cache.dao.LastReadChargingPeriodDao;
import com.galvemex.health.db.cache.dao.LastReadChargingPeriodDao_Impl;
import com.galvemex.health.db.cache.dao.intervallogging.CacheActivityTimeDao;
import com.galvemex.health.db.cache.dao.intervallogging.CacheActivityTimeDao_Impl;
import com.galvemex.health.db.cache.dao.intervallogging.CacheAmbientTimeDao;
import com.galvemex.health.db.cache.dao.intervallogging.CacheAmbientTimeDao_Impl;
import com.galvemex.health.db.cache.dao.intervallogging.CacheEnergyDao;
import com.galvemex.health.db.cache.dao.intervallogging.CacheEnergyDao_Impl;
import com.galvemex.health.db.cache.dao.intervallogging.CacheHeartRateDao;
import com.galvemex.health.db.cache.dao.intervallogging.CacheHeartRateDao_Impl;
import com.galvemex.health.db.cache.dao.intervallogging.CacheIntervalDao;
import com.galvemex.health.db.cache.dao.intervallogging.CacheIntervalDao_Impl;
import com.galvemex.health.db.cache.dao.intervallogging.CacheRunningDistanceDao;
import com.galvemex.health.db.cache.dao.intervallogging.CacheRunningDistanceDao_Impl;
import com.galvemex.health.db.cache.dao.intervallogging.CacheStepCountDao;
import com.galvemex.health.db.cache.dao.intervallogging.CacheStepCountDao_Impl;
import com.galvemex.health.db.cache.dao.intervallogging.CacheStreamingTimeDao;
import com.galvemex.health.db.cache.dao.intervallogging.CacheStreamingTimeDao_Impl;
import com.galvemex.health.db.cache.dao.intervallogging.CacheTemperatureDao;
import com.galvemex.health.db.cache.dao.intervallogging.CacheTemperatureDao_Impl;
import com.galvemex.health.db.cache.dao.intervallogging.CacheWalkingDistanceDao;
import com.galvemex.health.db.cache.dao.intervallogging.CacheWalkingDistanceDao_Impl;
import com.galvemex.health.db.cache.dao.usage.CacheUsagePeriodBootTimeDao;
import com.galvemex.health.db.cache.dao.usage.CacheUsagePeriodBootTimeDao_Impl;
import com.galvemex.health.db.cache.dao.usage.CacheUsagePeriodDoubleTapStatsDao;
import com.galvemex.health.db.cache.dao.usage.CacheUsagePeriodDoubleTapStatsDao_Impl;
import com.galvemex.health.db.cache.dao.usage.CacheUsagePeriodExerciseMinutesDao;
import com.galvemex.health.db.cache.dao.usage.CacheUsagePeriodExerciseMinutesDao_Impl;
import com.galvemex.health.db.cache.dao.usage.CacheUsagePeriodTimeDao;
import com.galvemex.health.db.cache.dao.usage.CacheUsagePeriodTimeDao_Impl;
import com.galvemex.health.db.dao.ActivityLevelTimeDao;
import com.galvemex.health.db.dao.ActivityLevelTimeDao_Impl;
import com.galvemex.health.db.dao.AmbientTimeDao;
import com.galvemex.health.db.dao.AmbientTimeDao_Impl;
import com.galvemex.health.db.dao.BootCycleDao;
import com.galvemex.health.db.dao.BootCycleDao_Impl;
import com.galvemex.health.db.dao.CurrentIntervalContextDao;
import com.galvemex.health.db.dao.CurrentIntervalContextDao_Impl;
import com.galvemex.health.db.dao.DeviceDao;
import com.galvemex.health.db.dao.DeviceDao_Impl;
import com.galvemex.health.db.dao.DeviceVariationDao;
import com.galvemex.health.db.dao.DeviceVariationDao_Impl;
import com.galvemex.health.db.dao.DistanceDao;
import com.galvemex.health.db.dao.DistanceDao_Impl;
import com.galvemex.health.db.dao.EnergyDao;
import com.galvemex.health.db.dao.EnergyDao_Impl;
import com.galvemex.health.db.dao.HealthLogCacheStateDao;
import com.galvemex.health.db.dao.HealthLogCacheStateDao_Impl;
import com.galvemex.health.db.dao.HealthProfileDao;
import com.galvemex.health.db.dao.HealthProfileDao_Impl;
import com.galvemex.health.db.dao.HeartRateDao;
import com.galvemex.health.db.dao.HeartRateDao_Impl;
import com.galvemex.health.db.dao.LiveHeartRateDao;
import com.galvemex.health.db.dao.LiveHeartRateDao_Impl;
import com.galvemex.health.db.dao.LogIntervalDao;
import com.galvemex.health.db.dao.LogIntervalDao_Impl;
import com.galvemex.health.db.dao.StepCountDao;
import com.galvemex.health.db.dao.StepCountDao_Impl;
import com.galvemex.health.db.dao.StreamingTimeDao;
import com.galvemex.health.db.dao.StreamingTimeDao_Impl;
import com.galvemex.health.db.dao.SyncEnabledStateDao;
import com.galvemex.health.db.dao.SyncEnabledStateDao_Impl;
import com.galvemex.health.db.dao.UsageTimeDao;
import com.galvemex.health.db.dao.UsageTimeDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete HealthDatabase. It implements the abstract DAO accessors and the Room hooks, and every
 * DAO it builds receives this instance as its database.
 */
@SuppressWarnings("deprecation")
public final class HealthDatabase_Impl extends HealthDatabase {
  /**
   * Each DAO field starts null and is set at most once by its accessor, inside synchronized(this).
   * Because the field is volatile, a thread that sees it non-null on the unlocked fast path also
   * sees the fully constructed DAO.
   */
  private volatile DeviceDao _deviceDao;

  /**
   * Set by deviceVariationDao() on first use and returned unchanged after that.
   */
  private volatile DeviceVariationDao _deviceVariationDao;

  /**
   * Set by logIntervalDao(), under the same database lock as every other field here.
   */
  private volatile LogIntervalDao _logIntervalDao;

  /**
   * Set by stepCountDao() on first use.
   */
  private volatile StepCountDao _stepCountDao;

  /**
   * Set by distanceDao() on first use.
   */
  private volatile DistanceDao _distanceDao;

  /**
   * Set by streamingTimeDao() on first use.
   */
  private volatile StreamingTimeDao _streamingTimeDao;

  /**
   * Set by activityLevelTimeDao() on first use.
   */
  private volatile ActivityLevelTimeDao _activityLevelTimeDao;

  /**
   * Set by heartRateDao() on first use.
   */
  private volatile HeartRateDao _heartRateDao;

  /**
   * Set by liveHeartRateDao() on first use.
   */
  private volatile LiveHeartRateDao _liveHeartRateDao;

  /**
   * Set by bootCycleDao() on first use.
   */
  private volatile BootCycleDao _bootCycleDao;

  /**
   * Set by usageTimeDao() on first use.
   */
  private volatile UsageTimeDao _usageTimeDao;

  /**
   * Set by healthProfileDao() on first use.
   */
  private volatile HealthProfileDao _healthProfileDao;

  /**
   * Set by energyDao() on first use.
   */
  private volatile EnergyDao _energyDao;

  /**
   * Set by ambientTimeDao() on first use.
   */
  private volatile AmbientTimeDao _ambientTimeDao;

  /**
   * Set by healthLogCacheStateDao() on first use.
   */
  private volatile HealthLogCacheStateDao _healthLogCacheStateDao;

  /**
   * Set by syncEnabledStateDao() on first use.
   */
  private volatile SyncEnabledStateDao _syncEnabledStateDao;

  /**
   * Set by currentIntervalContextDao() on first use.
   */
  private volatile CurrentIntervalContextDao _currentIntervalContextDao;

  /**
   * Set by deviceDataSetDao() on first use.
   */
  private volatile DeviceDataSetDao _deviceDataSetDao;

  /**
   * Set by deviceDescriptionDao() on first use.
   */
  private volatile DeviceDescriptionDao _deviceDescriptionDao;

  /**
   * Set by cacheHealthProfileDao() on first use.
   */
  private volatile CacheHealthProfileDao _cacheHealthProfileDao;

  /**
   * Set by cacheBootCycleStateDao() on first use.
   */
  private volatile CacheBootCycleStateDao _cacheBootCycleStateDao;

  /**
   * Set by cacheChargingPeriodDao() on first use.
   */
  private volatile CacheChargingPeriodDao _cacheChargingPeriodDao;

  /**
   * Set by dataSetContextDao() on first use.
   */
  private volatile DataSetContextDao _dataSetContextDao;

  /**
   * Set by lastReadChargingPeriodDao() on first use.
   */
  private volatile LastReadChargingPeriodDao _lastReadChargingPeriodDao;

  /**
   * Set by cacheActivityTimeDao() on first use.
   */
  private volatile CacheActivityTimeDao _cacheActivityTimeDao;

  /**
   * Set by cacheAmbientTimeDao() on first use.
   */
  private volatile CacheAmbientTimeDao _cacheAmbientTimeDao;

  /**
   * Set by cacheEnergyDao() on first use.
   */
  private volatile CacheEnergyDao _cacheEnergyDao;

  /**
   * Set by cacheRunningDistanceDao() on first use.
   */
  private volatile CacheRunningDistanceDao _cacheRunningDistanceDao;

  /**
   * Set by cacheStepCountDao() on first use.
   */
  private volatile CacheStepCountDao _cacheStepCountDao;

  /**
   * Set by cacheStreamingTimeDao() on first use.
   */
  private volatile CacheStreamingTimeDao _cacheStreamingTimeDao;

  /**
   * Set by cacheIntervalDao() on first use. The cache_usage_time check in onValidateSchema names
   * CacheIntervalEntity as the class for that table.
   */
  private volatile CacheIntervalDao _cacheIntervalDao;

  /**
   * Set by cacheWalkingDistanceDao() on first use.
   */
  private volatile CacheWalkingDistanceDao _cacheWalkingDistanceDao;

  /**
   * Set by cacheHeartRateDao() on first use.
   */
  private volatile CacheHeartRateDao _cacheHeartRateDao;

  /**
   * Set by cacheTemperatureDao() on first use.
   */
  private volatile CacheTemperatureDao _cacheTemperatureDao;

  /**
   * Set by the accessor named cacheUsagePeriodDao(), whose name leaves out the word Time that this
   * field's type carries.
   */
  private volatile CacheUsagePeriodTimeDao _cacheUsagePeriodTimeDao;

  /**
   * Set by cacheUsagePeriodBootTimeDao() on first use.
   */
  private volatile CacheUsagePeriodBootTimeDao _cacheUsagePeriodBootTimeDao;

  /**
   * Set by cacheUsagePeriodDoubleTapStatsDao() on first use.
   */
  private volatile CacheUsagePeriodDoubleTapStatsDao _cacheUsagePeriodDoubleTapStatsDao;

  /**
   * Set by cacheUsagePeriodExerciseMinutesDao() on first use.
   */
  private volatile CacheUsagePeriodExerciseMinutesDao _cacheUsagePeriodExerciseMinutesDao;

  /**
   * Builds the SupportSQLiteOpenHelper for this database. The delegate supplies the create, drop,
   * open, migrate and validate steps, RoomOpenHelper wraps it as the SQLite callback, and the
   * factory from the Room configuration makes the helper for the configured file. No connection is
   * opened here: the file is first touched when a readable or writable database is requested from
   * the returned helper.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // 6 is the schema version the delegate reports, and RoomOpenHelper compares it with the file's
    // stored version to choose between creating, upgrading or simply opening. The two strings
    // passed after the delegate are the identity hashes RoomOpenHelper accepts when checking
    // room_master_table. The first string is the one createAllTables writes, so the two must stay
    // equal.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(6) {
      // Runs when the file has no schema yet. Every CREATE uses IF NOT EXISTS, so a table that
      // already exists is skipped instead of raising an error. Foreign keys may name tables that
      // are created further down; SQLite allows this because it resolves references when rows are
      // written, not when tables are created.
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // device is keyed by serial number text. device_variation, boot_cycle,
        // health_log_cache_state and current_interval_contexts all reference it with ON DELETE
        // CASCADE, so removing one device row removes all of their rows for that serial. The eight
        // seq_no columns are NOT NULL and have no defaults, so every insert must supply them.
        db.execSQL("CREATE TABLE IF NOT EXISTS `device` (`serial_number` TEXT NOT NULL, `last_sync_date` TEXT, `is_sync_enabled` INTEGER NOT NULL, `fitting_time` TEXT, `synced_usage_seq_no` INTEGER NOT NULL, `synced_charging_seq_no` INTEGER NOT NULL, `synced_interval_seq_no` INTEGER NOT NULL, `synced_heart_rate_seq_no` INTEGER NOT NULL, `logged_usage_seq_no` INTEGER NOT NULL, `logged_charging_seq_no` INTEGER NOT NULL, `logged_interval_seq_no` INTEGER NOT NULL, `logged_heart_rate_seq_no` INTEGER NOT NULL, PRIMARY KEY(`serial_number`))");
        // One row per serial, side and phone-ear flag, with an autoincrement id. log_interval,
        // usage_time, heart_rate and live_heart_rate reference that id. A cascade from device
        // therefore continues from here down into those tables and, through log_interval, into the
        // per-interval metrics.
        db.execSQL("CREATE TABLE IF NOT EXISTS `device_variation` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serial_number` TEXT NOT NULL, `side` TEXT NOT NULL, `is_phone_ear` INTEGER NOT NULL, FOREIGN KEY(`serial_number`) REFERENCES `device`(`serial_number`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Unique over serial_number, side and is_phone_ear. For one serial there is at most one
        // variation per side and flag pair, and inserting the same triple again violates this
        // index.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_device_variation_serial_number_side_is_phone_ear` ON `device_variation` (`serial_number`, `side`, `is_phone_ear`)");
        // Interval rows keep device-relative timing (boot cycle, time since boot, duration)
        // alongside wall-clock text. time_start and seq_number may be null, while time_end and
        // time_accuracy may not. Six metric tables reference id with cascade, so deleting one
        // interval also drops its step, distance, streaming, activity, energy and ambient rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `log_interval` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `boot_cycle_id` INTEGER NOT NULL, `time_since_boot` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `seq_number` INTEGER, `device_id` INTEGER NOT NULL, `time_start` TEXT, `time_end` TEXT NOT NULL, `time_accuracy` TEXT NOT NULL, FOREIGN KEY(`device_id`) REFERENCES `device_variation`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // device_id is not part of this unique key, so the triple must be unique across the whole
        // table. A row with boot_cycle_id 3, time_since_boot 600 and duration 60 can exist once
        // only, whichever variation it came from.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_log_interval_boot_cycle_id_time_since_boot_duration` ON `log_interval` (`boot_cycle_id`, `time_since_boot`, `duration`)");
        // Plain index on device_id. It serves lookups by variation and lets the cascade from
        // device_variation find child rows without scanning the table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_log_interval_device_id` ON `log_interval` (`device_id`)");
        // Step counts for one interval, split into low, medium and high activity. All three are
        // NOT NULL, so a level with no steps is stored as a value, not left empty.
        db.execSQL("CREATE TABLE IF NOT EXISTS `step_count` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `low_activity` INTEGER NOT NULL, `medium_activity` INTEGER NOT NULL, `high_activity` INTEGER NOT NULL, `interval_id` INTEGER NOT NULL, FOREIGN KEY(`interval_id`) REFERENCES `log_interval`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Unique on interval_id, so each log interval has at most one step_count row. The same
        // index serves the cascade lookup from log_interval.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_step_count_interval_id` ON `step_count` (`interval_id`)");
        // Walking and running distance share one row per interval here. On the cache side they are
        // split into cache_walking_distance and cache_running_distance.
        db.execSQL("CREATE TABLE IF NOT EXISTS `distance` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `interval_id` INTEGER NOT NULL, `walking_distance` INTEGER NOT NULL, `running_distance` INTEGER NOT NULL, FOREIGN KEY(`interval_id`) REFERENCES `log_interval`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Unique on interval_id, so each interval has at most one distance row.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_distance_interval_id` ON `distance` (`interval_id`)");
        // Seven per-source streaming counters for one interval, each NOT NULL, so every source
        // needs a value on every insert.
        db.execSQL("CREATE TABLE IF NOT EXISTS `streaming_time` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `interval_id` INTEGER NOT NULL, `media_streamer` INTEGER NOT NULL, `bt_a2dp` INTEGER NOT NULL, `bt_hfp_phone` INTEGER NOT NULL, `bt_hfp_voice_assistance` INTEGER NOT NULL, `roger_school` INTEGER NOT NULL, `roger_adult` INTEGER NOT NULL, `airstream_mic` INTEGER NOT NULL, FOREIGN KEY(`interval_id`) REFERENCES `log_interval`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Unique on interval_id, so each interval has at most one streaming_time row.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_streaming_time_interval_id` ON `streaming_time` (`interval_id`)");
        // Seven counters for one interval covering activity levels, off-body detection and body
        // position. cache_activity_time repeats the same seven columns and adds sequence_number.
        db.execSQL("CREATE TABLE IF NOT EXISTS `activity_level_time` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `interval_id` INTEGER NOT NULL, `no_activity` INTEGER NOT NULL, `low_activity` INTEGER NOT NULL, `medium_activity` INTEGER NOT NULL, `high_activity` INTEGER NOT NULL, `off_body_detection` INTEGER NOT NULL, `recumbent_position` INTEGER NOT NULL, `upright_position` INTEGER NOT NULL, FOREIGN KEY(`interval_id`) REFERENCES `log_interval`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Unique on interval_id, so each interval has at most one activity_level_time row.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_activity_level_time_interval_id` ON `activity_level_time` (`interval_id`)");
        // id is a plain INTEGER primary key with no AUTOINCREMENT, unlike the interval tables, so
        // the stored id is whatever the insert provides. The boot_cycle_id columns in other tables
        // carry no foreign key to this table, so deleting a boot cycle leaves those rows in place.
        // The cascade reaches here only from device.
        db.execSQL("CREATE TABLE IF NOT EXISTS `boot_cycle` (`id` INTEGER NOT NULL, `charging_duration` INTEGER NOT NULL, `discharging_duration` INTEGER NOT NULL, `device_serial_number` TEXT NOT NULL, `time_start` TEXT, `time_end` TEXT NOT NULL, `time_accuracy` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`device_serial_number`) REFERENCES `device`(`serial_number`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Plain index on device_serial_number, used for lookups and for the cascade from device.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_boot_cycle_device_serial_number` ON `boot_cycle` (`device_serial_number`)");
        // Same columns as log_interval and also tied to device_variation, but no tables hang off
        // usage_time. Its unique triple index is separate from log_interval's, so the same triple
        // can appear once in each table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `usage_time` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `boot_cycle_id` INTEGER NOT NULL, `time_since_boot` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `seq_number` INTEGER, `device_id` INTEGER NOT NULL, `time_start` TEXT, `time_end` TEXT NOT NULL, `time_accuracy` TEXT NOT NULL, FOREIGN KEY(`device_id`) REFERENCES `device_variation`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The boot cycle, time since boot and duration triple is unique across the whole
        // usage_time table, regardless of device_id.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_usage_time_boot_cycle_id_time_since_boot_duration` ON `usage_time` (`boot_cycle_id`, `time_since_boot`, `duration`)");
        // Plain index on device_id for lookups and for the cascade from device_variation.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_usage_time_device_id` ON `usage_time` (`device_id`)");
        // Profile history. Every body field is nullable and created_at is the only required value.
        // No foreign key ties a profile to a device, so device deletes never touch this table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `health_profile` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date_of_birth` TEXT, `weight` REAL, `height` REAL, `gender` TEXT, `created_at` TEXT NOT NULL)");
        // Unique on created_at, so two profiles stamped with the same created_at text cannot both
        // be stored.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_health_profile_created_at` ON `health_profile` (`created_at`)");
        // Stored heart-rate samples with device-relative start_time and duration plus wall-clock
        // text. sequence_number is nullable here, although cache_heart_rate declares its own
        // sequence_number NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `heart_rate` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `boot_cycle_id` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `heart_rate` INTEGER NOT NULL, `quality_factor` INTEGER NOT NULL, `measurement_mode` TEXT NOT NULL, `sequence_number` INTEGER, `device_id` INTEGER NOT NULL, `time_start` TEXT, `time_end` TEXT NOT NULL, `time_accuracy` TEXT NOT NULL, FOREIGN KEY(`device_id`) REFERENCES `device_variation`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Unique on boot_cycle_id and start_time only. Neither duration nor device_id separates
        // samples, so two samples with the same start in the same boot cycle cannot both be
        // stored.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_heart_rate_boot_cycle_id_start_time` ON `heart_rate` (`boot_cycle_id`, `start_time`)");
        // Plain index on device_id for lookups and for the cascade from device_variation.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_heart_rate_device_id` ON `heart_rate` (`device_id`)");
        // Energy values and two exercise-minute counters for one interval, all NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `energy` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `interval_id` INTEGER NOT NULL, `normal` INTEGER NOT NULL, `resting` INTEGER NOT NULL, `exercise_minutes_automatic` INTEGER NOT NULL, `exercise_minutes_manual` INTEGER NOT NULL, FOREIGN KEY(`interval_id`) REFERENCES `log_interval`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Unique on interval_id, so each interval has at most one energy row.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_energy_interval_id` ON `energy` (`interval_id`)");
        // Has no surrogate id. The primary key is device_id then time, so there is at most one
        // reading per variation per time text. The key positions 1 and 2 checked in
        // onValidateSchema follow this column order.
        db.execSQL("CREATE TABLE IF NOT EXISTS `live_heart_rate` (`heart_rate` INTEGER NOT NULL, `quality_factor` INTEGER NOT NULL, `device_id` INTEGER NOT NULL, `time` TEXT NOT NULL, PRIMARY KEY(`device_id`, `time`), FOREIGN KEY(`device_id`) REFERENCES `device_variation`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Index on device_id alone, used by lookups per variation and by the cascade from
        // device_variation.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_live_heart_rate_device_id` ON `live_heart_rate` (`device_id`)");
        // Eight ambient-situation counters plus input_level for one interval, all NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ambient_time` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `interval_id` INTEGER NOT NULL, `speech_in_quiet` INTEGER NOT NULL, `quiet` INTEGER NOT NULL, `speech_in_noise` INTEGER NOT NULL, `noise` INTEGER NOT NULL, `reverberant_speech` INTEGER NOT NULL, `in_car` INTEGER NOT NULL, `music` INTEGER NOT NULL, `input_level` INTEGER NOT NULL, FOREIGN KEY(`interval_id`) REFERENCES `log_interval`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Unique on interval_id, so each interval has at most one ambient_time row.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ambient_time_interval_id` ON `ambient_time` (`interval_id`)");
        // Keyed by a text id instead of an integer. The device_id column here is text and
        // references device.serial_number, not device_variation.id, even though it shares its name
        // with the integer device_id columns above.
        db.execSQL("CREATE TABLE IF NOT EXISTS `health_log_cache_state` (`id` TEXT NOT NULL, `start` TEXT NOT NULL, `end` TEXT NOT NULL, `metric_type` TEXT NOT NULL, `source` TEXT NOT NULL, `device_id` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`device_id`) REFERENCES `device`(`serial_number`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Plain index on device_id, so the cascade from device and per-device lookups avoid a full
        // scan.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_health_log_cache_state_device_id` ON `health_log_cache_state` (`device_id`)");
        // A log of sync-state changes with an autoincrement id. It has no foreign keys, so device
        // deletes leave it untouched.
        db.execSQL("CREATE TABLE IF NOT EXISTS `sync_enabled_state` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `changed_at` TEXT NOT NULL, `sync_state` TEXT NOT NULL)");
        // Unique on changed_at, so two state changes stamped with the same text cannot both be
        // kept.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_sync_enabled_state_changed_at` ON `sync_enabled_state` (`changed_at`)");
        // Holds an interval_id per device serial and logging type. interval_id has no foreign key,
        // so the database does not check it against log_interval or any cache table. Only
        // device_id cascades, from device.
        db.execSQL("CREATE TABLE IF NOT EXISTS `current_interval_contexts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_id` TEXT NOT NULL, `interval_id` INTEGER NOT NULL, `logging_type` TEXT NOT NULL, FOREIGN KEY(`device_id`) REFERENCES `device`(`serial_number`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Unique on device_id and logging_type, so each device serial has at most one row per
        // logging type.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_current_interval_contexts_device_id_logging_type` ON `current_interval_contexts` (`device_id`, `logging_type`)");
        // First of the cache tables. Like every cache table except cache_data_set_contexts, it
        // references cache_device_data_sets, which is created further down. Deleting one data-set
        // row therefore removes all cached records read into it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `cache_boot_cycle_states` (`cache_boot_cycle_state_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_data_set_id` INTEGER NOT NULL, `boot_cycle_id` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `charging_state` TEXT NOT NULL, FOREIGN KEY(`device_data_set_id`) REFERENCES `cache_device_data_sets`(`cache_data_set_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Each cache table gets a plain index on device_data_set_id. It serves per-data-set
        // queries and keeps the cascade from cache_device_data_sets from scanning the whole table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_cache_boot_cycle_states_device_data_set_id` ON `cache_boot_cycle_states` (`device_data_set_id`)");
        // Cached charging periods with boot cycle, start time, duration, state text and a NOT NULL
        // sequence number. No uniqueness is enforced beyond the autoincrement id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `cache_charging_periods` (`cache_charging_period_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_data_set_id` INTEGER NOT NULL, `boot_cycle_id` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `state` TEXT NOT NULL, `sequence_number` INTEGER NOT NULL, FOREIGN KEY(`device_data_set_id`) REFERENCES `cache_device_data_sets`(`cache_data_set_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_cache_charging_periods_device_data_set_id` ON `cache_charging_periods` (`device_data_set_id`)");
        // Unlike health_profile, every body field here is NOT NULL, so a cached profile must carry
        // weight, height, gender and birth date.
        db.execSQL("CREATE TABLE IF NOT EXISTS `cache_health_profiles` (`cached_health_profile_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_data_set_id` INTEGER NOT NULL, `weight` REAL NOT NULL, `height` REAL NOT NULL, `gender` TEXT NOT NULL, `date_of_birth` TEXT NOT NULL, FOREIGN KEY(`device_data_set_id`) REFERENCES `cache_device_data_sets`(`cache_data_set_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_cache_health_profiles_device_data_set_id` ON `cache_health_profiles` (`device_data_set_id`)");
        // Per device serial and context type, stores the fitting date, read time and four sequence
        // counters. No foreign key ties it to device or to cache_device_data_sets, so neither kind
        // of delete reaches it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `cache_data_set_contexts` (`cache_data_set_context_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_serial_number` TEXT NOT NULL, `fitting_date` TEXT NOT NULL, `read_at` TEXT NOT NULL, `charging_seq_no` INTEGER NOT NULL, `usage_seq_no` INTEGER NOT NULL, `interval_seq_no` INTEGER NOT NULL, `heart_rate_seq_no` INTEGER NOT NULL, `type` TEXT NOT NULL)");
        // Unique on device_serial_number and type, so each pair has one row. SQLite requires a
        // foreign key's parent columns to be a primary key or to carry a unique index. This index
        // is what allows last_read_charging_periods to use the pair as its parent key.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_cache_data_set_contexts_device_serial_number_type` ON `cache_data_set_contexts` (`device_serial_number`, `type`)");
        // Its primary key is the same pair it references, so each context has at most one
        // last-read charging period, and deleting the context deletes that row. No extra index is
        // declared, because the composite primary key already indexes the child columns in the
        // same order.
        db.execSQL("CREATE TABLE IF NOT EXISTS `last_read_charging_periods` (`device_serial_number` TEXT NOT NULL, `data_set_context_type` TEXT NOT NULL, `boot_cycle_id` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `state` TEXT NOT NULL, `sequence_number` INTEGER NOT NULL, PRIMARY KEY(`device_serial_number`, `data_set_context_type`), FOREIGN KEY(`device_serial_number`, `data_set_context_type`) REFERENCES `cache_data_set_contexts`(`device_serial_number`, `type`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Parent of the cache tables that carry device_data_set_id. It has no foreign keys or
        // indices of its own and is keyed by cache_data_set_id, which every child column
        // references.
        db.execSQL("CREATE TABLE IF NOT EXISTS `cache_device_data_sets` (`cache_data_set_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `identifier` TEXT NOT NULL, `read_at` TEXT NOT NULL, `fitting_date` TEXT NOT NULL)");
        // Describes each device read into a data set: serial, side, phone-ear flag, product key
        // and version. context_id is text with no foreign key, so it is not checked against
        // cache_data_set_contexts.
        db.execSQL("CREATE TABLE IF NOT EXISTS `cache_device_descriptions` (`cached_device_description_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_data_set_id` INTEGER NOT NULL, `context_id` TEXT NOT NULL, `serial_number` TEXT NOT NULL, `side` TEXT NOT NULL, `is_phone_ear` INTEGER NOT NULL, `product_key` TEXT NOT NULL, `product_version` TEXT NOT NULL, FOREIGN KEY(`device_data_set_id`) REFERENCES `cache_device_data_sets`(`cache_data_set_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_cache_device_descriptions_device_data_set_id` ON `cache_device_descriptions` (`device_data_set_id`)");
        // Each cache interval table pairs its values with a NOT NULL sequence_number and a
        // data-set id. Nothing here makes sequence_number unique within a data set.
        db.execSQL("CREATE TABLE IF NOT EXISTS `cache_activity_time` (`cache_activity_time_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_data_set_id` INTEGER NOT NULL, `no_activity` INTEGER NOT NULL, `low_activity` INTEGER NOT NULL, `medium_activity` INTEGER NOT NULL, `high_activity` INTEGER NOT NULL, `off_body_detection` INTEGER NOT NULL, `recumbent_position` INTEGER NOT NULL, `upright_position` INTEGER NOT NULL, `sequence_number` INTEGER NOT NULL, FOREIGN KEY(`device_data_set_id`) REFERENCES `cache_device_data_sets`(`cache_data_set_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_cache_activity_time_device_data_set_id` ON `cache_activity_time` (`device_data_set_id`)");
        // Same eight situation counters and input_level as ambient_time, plus sequence_number,
        // tied to a data set instead of a log interval.
        db.execSQL("CREATE TABLE IF NOT EXISTS `cache_ambient_time` (`cache_ambient_time_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_data_set_id` INTEGER NOT NULL, `speech_in_quiet` INTEGER NOT NULL, `quiet` INTEGER NOT NULL, `speech_in_noise` INTEGER NOT NULL, `noise` INTEGER NOT NULL, `reverberant_speech` INTEGER NOT NULL, `in_car` INTEGER NOT NULL, `music` INTEGER NOT NULL, `input_level` INTEGER NOT NULL, `sequence_number` INTEGER NOT NULL, FOREIGN KEY(`device_data_set_id`) REFERENCES `cache_device_data_sets`(`cache_data_set_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_cache_ambient_time_device_data_set_id` ON `cache_ambient_time` (`device_data_set_id`)");
        // Same values as energy, plus sequence_number, tied to a data set.
        db.execSQL("CREATE TABLE IF NOT EXISTS `cache_energy` (`cache_energy_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_data_set_id` INTEGER NOT NULL, `normal` INTEGER NOT NULL, `resting` INTEGER NOT NULL, `exercise_minutes_automatic` INTEGER NOT NULL, `exercise_minutes_manual` INTEGER NOT NULL, `sequence_number` INTEGER NOT NULL, FOREIGN KEY(`device_data_set_id`) REFERENCES `cache_device_data_sets`(`cache_data_set_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_cache_energy_device_data_set_id` ON `cache_energy` (`device_data_set_id`)");
        // Holds running distance alone per sequence number. Walking distance is in
        // cache_walking_distance, whereas the distance table keeps both in one row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `cache_running_distance` (`cache_running_distance_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_data_set_id` INTEGER NOT NULL, `running_distance` INTEGER NOT NULL, `sequence_number` INTEGER NOT NULL, FOREIGN KEY(`device_data_set_id`) REFERENCES `cache_device_data_sets`(`cache_data_set_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_cache_running_distance_device_data_set_id` ON `cache_running_distance` (`device_data_set_id`)");
        // Same three activity-level step counts as step_count, plus sequence_number.
        db.execSQL("CREATE TABLE IF NOT EXISTS `cache_step_count` (`cache_step_count_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_data_set_id` INTEGER NOT NULL, `low_activity` INTEGER NOT NULL, `medium_activity` INTEGER NOT NULL, `high_activity` INTEGER NOT NULL, `sequence_number` INTEGER NOT NULL, FOREIGN KEY(`device_data_set_id`) REFERENCES `cache_device_data_sets`(`cache_data_set_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_cache_step_count_device_data_set_id` ON `cache_step_count` (`device_data_set_id`)");
        // Same seven streaming counters as streaming_time, plus sequence_number.
        db.execSQL("CREATE TABLE IF NOT EXISTS `cache_streaming_time` (`cache_streaming_time_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_data_set_id` INTEGER NOT NULL, `media_streamer` INTEGER NOT NULL, `bt_a2dp` INTEGER NOT NULL, `bt_hfp_phone` INTEGER NOT NULL, `bt_hfp_voice_assistance` INTEGER NOT NULL, `roger_school` INTEGER NOT NULL, `roger_adult` INTEGER NOT NULL, `airstream_mic` INTEGER NOT NULL, `sequence_number` INTEGER NOT NULL, FOREIGN KEY(`device_data_set_id`) REFERENCES `cache_device_data_sets`(`cache_data_set_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_cache_streaming_time_device_data_set_id` ON `cache_streaming_time` (`device_data_set_id`)");
        // Cached usage periods with boot cycle, start time, duration and sequence number.
        // cache_usage_period_time declares the same columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `cache_usage_time` (`cache_usage_time_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_data_set_id` INTEGER NOT NULL, `boot_cycle_id` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `sequence_number` INTEGER NOT NULL, FOREIGN KEY(`device_data_set_id`) REFERENCES `cache_device_data_sets`(`cache_data_set_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_cache_usage_time_device_data_set_id` ON `cache_usage_time` (`device_data_set_id`)");
        // Walking distance alone per sequence number, the counterpart of cache_running_distance.
        db.execSQL("CREATE TABLE IF NOT EXISTS `cache_walking_distance` (`cache_walking_distance_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_data_set_id` INTEGER NOT NULL, `walking_distance` INTEGER NOT NULL, `sequence_number` INTEGER NOT NULL, FOREIGN KEY(`device_data_set_id`) REFERENCES `cache_device_data_sets`(`cache_data_set_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_cache_walking_distance_device_data_set_id` ON `cache_walking_distance` (`device_data_set_id`)");
        // Unlike heart_rate, there is no duration column and no wall-clock text, and
        // sequence_number is NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `cache_heart_rate` (`cache_heart_rate_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_data_set_id` INTEGER NOT NULL, `boot_cycle_id` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `heart_rate` INTEGER NOT NULL, `quality_factor` INTEGER NOT NULL, `measurement_mode` TEXT NOT NULL, `sequence_number` INTEGER NOT NULL, FOREIGN KEY(`device_data_set_id`) REFERENCES `cache_device_data_sets`(`cache_data_set_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_cache_heart_rate_device_data_set_id` ON `cache_heart_rate` (`device_data_set_id`)");
        // Two integer temperature readings per sequence number. No non-cache table stores these
        // columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `cache_temperature` (`cache_temperature_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_data_set_id` INTEGER NOT NULL, `temperature_bte` INTEGER NOT NULL, `temperature_ite` INTEGER NOT NULL, `sequence_number` INTEGER NOT NULL, FOREIGN KEY(`device_data_set_id`) REFERENCES `cache_device_data_sets`(`cache_data_set_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_cache_temperature_device_data_set_id` ON `cache_temperature` (`device_data_set_id`)");
        // Same columns as cache_usage_time, in a separate table with its own index and DAO.
        db.execSQL("CREATE TABLE IF NOT EXISTS `cache_usage_period_time` (`cache_usage_period_time_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_data_set_id` INTEGER NOT NULL, `boot_cycle_id` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `sequence_number` INTEGER NOT NULL, FOREIGN KEY(`device_data_set_id`) REFERENCES `cache_device_data_sets`(`cache_data_set_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_cache_usage_period_time_device_data_set_id` ON `cache_usage_period_time` (`device_data_set_id`)");
        // A single integer time value per sequence number and data set.
        db.execSQL("CREATE TABLE IF NOT EXISTS `cache_usage_period_boot_time` (`cache_usage_period_boot_time_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_data_set_id` INTEGER NOT NULL, `time` INTEGER NOT NULL, `sequence_number` INTEGER NOT NULL, FOREIGN KEY(`device_data_set_id`) REFERENCES `cache_device_data_sets`(`cache_data_set_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_cache_usage_period_boot_time_device_data_set_id` ON `cache_usage_period_boot_time` (`device_data_set_id`)");
        // Double-tap count and accumulated latency per sequence number, both NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `cache_usage_period_double_tap_stats` (`cache_usage_period_double_tap_stats_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_data_set_id` INTEGER NOT NULL, `count` INTEGER NOT NULL, `accumulated_latency` INTEGER NOT NULL, `sequence_number` INTEGER NOT NULL, FOREIGN KEY(`device_data_set_id`) REFERENCES `cache_device_data_sets`(`cache_data_set_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_cache_usage_period_double_tap_stats_device_data_set_id` ON `cache_usage_period_double_tap_stats` (`device_data_set_id`)");
        // Exercise minutes split four ways, by moderate or vigorous and by manual or automatic.
        // The energy tables keep only two exercise-minute columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `cache_usage_period_exercise_minutes` (`cache_usage_period_exercise_minutes_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_data_set_id` INTEGER NOT NULL, `moderate_manual` INTEGER NOT NULL, `moderate_automatic` INTEGER NOT NULL, `vigorous_manual` INTEGER NOT NULL, `vigorous_automatic` INTEGER NOT NULL, `sequence_number` INTEGER NOT NULL, FOREIGN KEY(`device_data_set_id`) REFERENCES `cache_device_data_sets`(`cache_data_set_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_cache_usage_period_exercise_minutes_device_data_set_id` ON `cache_usage_period_exercise_minutes` (`device_data_set_id`)");
        // Holds this schema's identity in a single row. dropAllTables, clearAllTables and the
        // invalidation tracker all leave this table out.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id keeps exactly one identity row however often this
        // runs. The string must equal the first hash passed to RoomOpenHelper, or a later open
        // would report an identity mismatch.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '546015050999c60f542e0ccc80ae5abf')");
      }

      // Drops the 38 data tables and then calls onDestructiveMigration on each registered
      // callback. RoomOpenHelper uses it when an upgrade has no migration path and destructive
      // fallback is allowed, and follows it with createAllTables. room_master_table is not
      // dropped; its row is replaced on re-creation.
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // IF EXISTS keeps each drop from failing when the file never had that table.
        db.execSQL("DROP TABLE IF EXISTS `device`");
        db.execSQL("DROP TABLE IF EXISTS `device_variation`");
        db.execSQL("DROP TABLE IF EXISTS `log_interval`");
        db.execSQL("DROP TABLE IF EXISTS `step_count`");
        db.execSQL("DROP TABLE IF EXISTS `distance`");
        db.execSQL("DROP TABLE IF EXISTS `streaming_time`");
        db.execSQL("DROP TABLE IF EXISTS `activity_level_time`");
        db.execSQL("DROP TABLE IF EXISTS `boot_cycle`");
        db.execSQL("DROP TABLE IF EXISTS `usage_time`");
        db.execSQL("DROP TABLE IF EXISTS `health_profile`");
        db.execSQL("DROP TABLE IF EXISTS `heart_rate`");
        db.execSQL("DROP TABLE IF EXISTS `energy`");
        db.execSQL("DROP TABLE IF EXISTS `live_heart_rate`");
        db.execSQL("DROP TABLE IF EXISTS `ambient_time`");
        db.execSQL("DROP TABLE IF EXISTS `health_log_cache_state`");
        db.execSQL("DROP TABLE IF EXISTS `sync_enabled_state`");
        db.execSQL("DROP TABLE IF EXISTS `current_interval_contexts`");
        db.execSQL("DROP TABLE IF EXISTS `cache_boot_cycle_states`");
        db.execSQL("DROP TABLE IF EXISTS `cache_charging_periods`");
        db.execSQL("DROP TABLE IF EXISTS `cache_health_profiles`");
        db.execSQL("DROP TABLE IF EXISTS `cache_data_set_contexts`");
        db.execSQL("DROP TABLE IF EXISTS `last_read_charging_periods`");
        db.execSQL("DROP TABLE IF EXISTS `cache_device_data_sets`");
        db.execSQL("DROP TABLE IF EXISTS `cache_device_descriptions`");
        db.execSQL("DROP TABLE IF EXISTS `cache_activity_time`");
        db.execSQL("DROP TABLE IF EXISTS `cache_ambient_time`");
        db.execSQL("DROP TABLE IF EXISTS `cache_energy`");
        db.execSQL("DROP TABLE IF EXISTS `cache_running_distance`");
        db.execSQL("DROP TABLE IF EXISTS `cache_step_count`");
        db.execSQL("DROP TABLE IF EXISTS `cache_streaming_time`");
        db.execSQL("DROP TABLE IF EXISTS `cache_usage_time`");
        db.execSQL("DROP TABLE IF EXISTS `cache_walking_distance`");
        db.execSQL("DROP TABLE IF EXISTS `cache_heart_rate`");
        db.execSQL("DROP TABLE IF EXISTS `cache_temperature`");
        db.execSQL("DROP TABLE IF EXISTS `cache_usage_period_time`");
        db.execSQL("DROP TABLE IF EXISTS `cache_usage_period_boot_time`");
        db.execSQL("DROP TABLE IF EXISTS `cache_usage_period_double_tap_stats`");
        db.execSQL("DROP TABLE IF EXISTS `cache_usage_period_exercise_minutes`");
        // mCallbacks comes from RoomDatabase and may be null, so each loop over it checks first.
        // Callbacks here run only after every table has been dropped.
        if (mCallbacks != null) {
          // Indexed loop in registration order, with the size read once before the first call.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Called after createAllTables on a new file. It only forwards to the builder's callbacks in
      // order, so anything they write goes into tables that already exist.
      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        // No callbacks registered means nothing more happens on create.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Runs each time the file is opened, after any create or upgrade step has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // Stores the handle in RoomDatabase first, so the invalidation tracker and the callbacks
        // below work against this connection.
        mDatabase = db;
        // SQLite leaves foreign-key enforcement off by default, and the setting belongs to each
        // connection, so it has to be switched on at every open. Without it, none of the ON DELETE
        // CASCADE clauses fire and rows may point at missing parents.
        db.execSQL("PRAGMA foreign_keys = ON");
        // Starts change tracking on this connection for the tables listed in
        // createInvalidationTracker, so observers are told about writes.
        internalInitInvalidationTracker(db);
        // User callbacks run last, when foreign keys and tracking are already active.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Called by RoomOpenHelper before migrations run. It removes any sync triggers Room keeps
      // for FTS tables; no table declared in this schema is an FTS table.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Called after migrations and schema validation succeed. Nothing needs to be restored for
      // this schema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      // Compares the file's real schema with the expected one table by table, in the same order as
      // createAllTables, covering columns, foreign keys and indices. The first mismatch returns a
      // failed result naming the table, its entity class and both descriptions, and the tables
      // after it are not checked. RoomOpenHelper runs this after migrations and treats a failure
      // as an error.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Expected columns for device, in a map sized for its twelve columns. Each Column gives
        // name, SQL type, NOT NULL flag, position in the primary key (0 when not part of it) and
        // default value, which is null because none is declared. serial_number is the only key
        // column, at position 1.
        final HashMap<String, TableInfo.Column> _columnsDevice = new HashMap<String, TableInfo.Column>(12);
        _columnsDevice.put("serial_number", new TableInfo.Column("serial_number", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("last_sync_date", new TableInfo.Column("last_sync_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("is_sync_enabled", new TableInfo.Column("is_sync_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("fitting_time", new TableInfo.Column("fitting_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("synced_usage_seq_no", new TableInfo.Column("synced_usage_seq_no", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("synced_charging_seq_no", new TableInfo.Column("synced_charging_seq_no", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("synced_interval_seq_no", new TableInfo.Column("synced_interval_seq_no", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("synced_heart_rate_seq_no", new TableInfo.Column("synced_heart_rate_seq_no", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("logged_usage_seq_no", new TableInfo.Column("logged_usage_seq_no", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("logged_charging_seq_no", new TableInfo.Column("logged_charging_seq_no", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("logged_interval_seq_no", new TableInfo.Column("logged_interval_seq_no", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("logged_heart_rate_seq_no", new TableInfo.Column("logged_heart_rate_seq_no", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // device has no foreign keys of its own; the tables that point at it carry their own.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDevice = new HashSet<TableInfo.ForeignKey>(0);
        // No CREATE INDEX targets device, so the expected index set is empty.
        final HashSet<TableInfo.Index> _indicesDevice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDevice = new TableInfo("device", _columnsDevice, _foreignKeysDevice, _indicesDevice);
        // TableInfo.read loads the live table's columns, foreign keys and indices from the open
        // file. A table missing from the file reads back with no columns and so fails the
        // comparison.
        final TableInfo _existingDevice = TableInfo.read(db, "device");
        // Equality covers column types, nullability and key positions, so retyping one column or
        // changing its NOT NULL flag is enough to fail.
        if (!_infoDevice.equals(_existingDevice)) {
          // The message puts the table name with its entity class, then the expected and found
          // descriptions on separate lines, so the failing table can be spotted in the error.
          return new RoomOpenHelper.ValidationResult(false, "device(com.galvemex.health.db.entity.DeviceEntity).\n"
                  + " Expected:\n" + _infoDevice + "\n"
                  + " Found:\n" + _existingDevice);
        }
        // device_variation's four columns, with the autoincrement id as the single key column at
        // position 1.
        final HashMap<String, TableInfo.Column> _columnsDeviceVariation = new HashMap<String, TableInfo.Column>(4);
        _columnsDeviceVariation.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceVariation.put("serial_number", new TableInfo.Column("serial_number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceVariation.put("side", new TableInfo.Column("side", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceVariation.put("is_phone_ear", new TableInfo.Column("is_phone_ear", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceVariation = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey arguments are parent table, ON DELETE action, ON UPDATE action, child columns
        // and parent columns. Here serial_number references device.serial_number with CASCADE on
        // delete, as in the CREATE statement.
        _foreignKeysDeviceVariation.add(new TableInfo.ForeignKey("device", "CASCADE", "NO ACTION", Arrays.asList("serial_number"), Arrays.asList("serial_number")));
        final HashSet<TableInfo.Index> _indicesDeviceVariation = new HashSet<TableInfo.Index>(1);
        // Index arguments are name, unique flag, columns and sort orders. The name must match the
        // CREATE INDEX text exactly, so renaming an index in the file would fail this check.
        _indicesDeviceVariation.add(new TableInfo.Index("index_device_variation_serial_number_side_is_phone_ear", true, Arrays.asList("serial_number", "side", "is_phone_ear"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoDeviceVariation = new TableInfo("device_variation", _columnsDeviceVariation, _foreignKeysDeviceVariation, _indicesDeviceVariation);
        final TableInfo _existingDeviceVariation = TableInfo.read(db, "device_variation");
        if (!_infoDeviceVariation.equals(_existingDeviceVariation)) {
          return new RoomOpenHelper.ValidationResult(false, "device_variation(com.galvemex.health.db.entity.DeviceVariationEntity).\n"
                  + " Expected:\n" + _infoDeviceVariation + "\n"
                  + " Found:\n" + _existingDeviceVariation);
        }
        // log_interval's nine columns. time_start and seq_number are the only ones marked
        // nullable, matching the DDL.
        final HashMap<String, TableInfo.Column> _columnsLogInterval = new HashMap<String, TableInfo.Column>(9);
        _columnsLogInterval.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInterval.put("boot_cycle_id", new TableInfo.Column("boot_cycle_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInterval.put("time_since_boot", new TableInfo.Column("time_since_boot", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInterval.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // seq_number has notNull false because the DDL declares it as bare INTEGER. Making it NOT
        // NULL on one side only would fail this check.
        _columnsLogInterval.put("seq_number", new TableInfo.Column("seq_number", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInterval.put("device_id", new TableInfo.Column("device_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInterval.put("time_start", new TableInfo.Column("time_start", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInterval.put("time_end", new TableInfo.Column("time_end", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogInterval.put("time_accuracy", new TableInfo.Column("time_accuracy", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLogInterval = new HashSet<TableInfo.ForeignKey>(1);
        // log_interval's device_id references device_variation.id with cascade, so variation
        // deletes reach intervals and, through them, the metric tables.
        _foreignKeysLogInterval.add(new TableInfo.ForeignKey("device_variation", "CASCADE", "NO ACTION", Arrays.asList("device_id"), Arrays.asList("id")));
        // Two expected indices: the unique triple and the plain device_id index.
        final HashSet<TableInfo.Index> _indicesLogInterval = new HashSet<TableInfo.Index>(2);
        // The unique flag is true for the triple index and false for the device_id index on the
        // next line. The flag is part of the comparison, so an index that lost or gained UNIQUE
        // fails.
        _indicesLogInterval.add(new TableInfo.Index("index_log_interval_boot_cycle_id_time_since_boot_duration", true, Arrays.asList("boot_cycle_id", "time_since_boot", "duration"), Arrays.asList("ASC", "ASC", "ASC")));
        _indicesLogInterval.add(new TableInfo.Index("index_log_interval_device_id", false, Arrays.asList("device_id"), Arrays.asList("ASC")));
        final TableInfo _infoLogInterval = new TableInfo("log_interval", _columnsLogInterval, _foreignKeysLogInterval, _indicesLogInterval);
        final TableInfo _existingLogInterval = TableInfo.read(db, "log_interval");
        if (!_infoLogInterval.equals(_existingLogInterval)) {
          return new RoomOpenHelper.ValidationResult(false, "log_interval(com.galvemex.health.db.entity.LogIntervalEntity).\n"
                  + " Expected:\n" + _infoLogInterval + "\n"
                  + " Found:\n" + _existingLogInterval);
        }
        // step_count's five columns, all NOT NULL, with id as the single key column.
        final HashMap<String, TableInfo.Column> _columnsStepCount = new HashMap<String, TableInfo.Column>(5);
        _columnsStepCount.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepCount.put("low_activity", new TableInfo.Column("low_activity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepCount.put("medium_activity", new TableInfo.Column("medium_activity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepCount.put("high_activity", new TableInfo.Column("high_activity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepCount.put("interval_id", new TableInfo.Column("interval_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStepCount = new HashSet<TableInfo.ForeignKey>(1);
        // interval_id references log_interval.id with cascade on delete.
        _foreignKeysStepCount.add(new TableInfo.ForeignKey("log_interval", "CASCADE", "NO ACTION", Arrays.asList("interval_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesStepCount = new HashSet<TableInfo.Index>(1);
        // Expected unique index on interval_id, the rule that allows one step row per interval.
        _indicesStepCount.add(new TableInfo.Index("index_step_count_interval_id", true, Arrays.asList("interval_id"), Arrays.asList("ASC")));
        final TableInfo _infoStepCount = new TableInfo("step_count", _columnsStepCount, _foreignKeysStepCount, _indicesStepCount);
        final TableInfo _existingStepCount = TableInfo.read(db, "step_count");
        if (!_infoStepCount.equals(_existingStepCount)) {
          return new RoomOpenHelper.ValidationResult(false, "step_count(com.galvemex.health.db.entity.StepCountEntity).\n"
                  + " Expected:\n" + _infoStepCount + "\n"
                  + " Found:\n" + _existingStepCount);
        }
        // distance's four columns, all NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsDistance = new HashMap<String, TableInfo.Column>(4);
        _columnsDistance.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDistance.put("interval_id", new TableInfo.Column("interval_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDistance.put("walking_distance", new TableInfo.Column("walking_distance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDistance.put("running_distance", new TableInfo.Column("running_distance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDistance = new HashSet<TableInfo.ForeignKey>(1);
        // Same cascading link to log_interval as the other per-interval metrics.
        _foreignKeysDistance.add(new TableInfo.ForeignKey("log_interval", "CASCADE", "NO ACTION", Arrays.asList("interval_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesDistance = new HashSet<TableInfo.Index>(1);
        _indicesDistance.add(new TableInfo.Index("index_distance_interval_id", true, Arrays.asList("interval_id"), Arrays.asList("ASC")));
        final TableInfo _infoDistance = new TableInfo("distance", _columnsDistance, _foreignKeysDistance, _indicesDistance);
        final TableInfo _existingDistance = TableInfo.read(db, "distance");
        if (!_infoDistance.equals(_existingDistance)) {
          return new RoomOpenHelper.ValidationResult(false, "distance(com.galvemex.health.db.entity.DistanceEntity).\n"
                  + " Expected:\n" + _infoDistance + "\n"
                  + " Found:\n" + _existingDistance);
        }
        // streaming_time's nine columns: the id, the interval link and seven NOT NULL counters.
        final HashMap<String, TableInfo.Column> _columnsStreamingTime = new HashMap<String, TableInfo.Column>(9);
        _columnsStreamingTime.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreamingTime.put("interval_id", new TableInfo.Column("interval_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreamingTime.put("media_streamer", new TableInfo.Column("media_streamer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreamingTime.put("bt_a2dp", new TableInfo.Column("bt_a2dp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreamingTime.put("bt_hfp_phone", new TableInfo.Column("bt_hfp_phone", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreamingTime.put("bt_hfp_voice_assistance", new TableInfo.Column("bt_hfp_voice_assistance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreamingTime.put("roger_school", new TableInfo.Column("roger_school", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreamingTime.put("roger_adult", new TableInfo.Column("roger_adult", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreamingTime.put("airstream_mic", new TableInfo.Column("airstream_mic", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStreamingTime = new HashSet<TableInfo.ForeignKey>(1);
        // Cascading link to log_interval, matching the CREATE statement.
        _foreignKeysStreamingTime.add(new TableInfo.ForeignKey("log_interval", "CASCADE", "NO ACTION", Arrays.asList("interval_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesStreamingTime = new HashSet<TableInfo.Index>(1);
        _indicesStreamingTime.add(new TableInfo.Index("index_streaming_time_interval_id", true, Arrays.asList("interval_id"), Arrays.asList("ASC")));
        final TableInfo _infoStreamingTime = new TableInfo("streaming_time", _columnsStreamingTime, _foreignKeysStreamingTime, _indicesStreamingTime);
        final TableInfo _existingStreamingTime = TableInfo.read(db, "streaming_time");
        if (!_infoStreamingTime.equals(_existingStreamingTime)) {
          return new RoomOpenHelper.ValidationResult(false, "streaming_time(com.galvemex.health.db.entity.StreamingTimeEntity).\n"
                  + " Expected:\n" + _infoStreamingTime + "\n"
                  + " Found:\n" + _existingStreamingTime);
        }
        // activity_level_time's nine columns: the id, the interval link and seven NOT NULL
        // counters.
        final HashMap<String, TableInfo.Column> _columnsActivityLevelTime = new HashMap<String, TableInfo.Column>(9);
        _columnsActivityLevelTime.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityLevelTime.put("interval_id", new TableInfo.Column("interval_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityLevelTime.put("no_activity", new TableInfo.Column("no_activity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityLevelTime.put("low_activity", new TableInfo.Column("low_activity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityLevelTime.put("medium_activity", new TableInfo.Column("medium_activity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityLevelTime.put("high_activity", new TableInfo.Column("high_activity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityLevelTime.put("off_body_detection", new TableInfo.Column("off_body_detection", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityLevelTime.put("recumbent_position", new TableInfo.Column("recumbent_position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityLevelTime.put("upright_position", new TableInfo.Column("upright_position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysActivityLevelTime = new HashSet<TableInfo.ForeignKey>(1);
        // Cascading link to log_interval, matching the CREATE statement.
        _foreignKeysActivityLevelTime.add(new TableInfo.ForeignKey("log_interval", "CASCADE", "NO ACTION", Arrays.asList("interval_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesActivityLevelTime = new HashSet<TableInfo.Index>(1);
        _indicesActivityLevelTime.add(new TableInfo.Index("index_activity_level_time_interval_id", true, Arrays.asList("interval_id"), Arrays.asList("ASC")));
        final TableInfo _infoActivityLevelTime = new TableInfo("activity_level_time", _columnsActivityLevelTime, _foreignKeysActivityLevelTime, _indicesActivityLevelTime);
        final TableInfo _existingActivityLevelTime = TableInfo.read(db, "activity_level_time");
        if (!_infoActivityLevelTime.equals(_existingActivityLevelTime)) {
          return new RoomOpenHelper.ValidationResult(false, "activity_level_time(com.galvemex.health.db.entity.ActivityLevelTimeEntity).\n"
                  + " Expected:\n" + _infoActivityLevelTime + "\n"
                  + " Found:\n" + _existingActivityLevelTime);
        }
        // boot_cycle's seven columns. id is the key at position 1, and time_start is the only
        // nullable column.
        final HashMap<String, TableInfo.Column> _columnsBootCycle = new HashMap<String, TableInfo.Column>(7);
        _columnsBootCycle.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBootCycle.put("charging_duration", new TableInfo.Column("charging_duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBootCycle.put("discharging_duration", new TableInfo.Column("discharging_duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBootCycle.put("device_serial_number", new TableInfo.Column("device_serial_number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBootCycle.put("time_start", new TableInfo.Column("time_start", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBootCycle.put("time_end", new TableInfo.Column("time_end", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBootCycle.put("time_accuracy", new TableInfo.Column("time_accuracy", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBootCycle = new HashSet<TableInfo.ForeignKey>(1);
        // boot_cycle links to device by serial number, not to device_variation, so the cascade
        // reaches it straight from device.
        _foreignKeysBootCycle.add(new TableInfo.ForeignKey("device", "CASCADE", "NO ACTION", Arrays.asList("device_serial_number"), Arrays.asList("serial_number")));
        final HashSet<TableInfo.Index> _indicesBootCycle = new HashSet<TableInfo.Index>(1);
        // A plain index, so the unique flag is false.
        _indicesBootCycle.add(new TableInfo.Index("index_boot_cycle_device_serial_number", false, Arrays.asList("device_serial_number"), Arrays.asList("ASC")));
        final TableInfo _infoBootCycle = new TableInfo("boot_cycle", _columnsBootCycle, _foreignKeysBootCycle, _indicesBootCycle);
        final TableInfo _existingBootCycle = TableInfo.read(db, "boot_cycle");
        if (!_infoBootCycle.equals(_existingBootCycle)) {
          return new RoomOpenHelper.ValidationResult(false, "boot_cycle(com.galvemex.health.db.entity.BootCycleEntity).\n"
                  + " Expected:\n" + _infoBootCycle + "\n"
                  + " Found:\n" + _existingBootCycle);
        }
        // usage_time's columns mirror log_interval's, with the same nullable time_start and
        // seq_number.
        final HashMap<String, TableInfo.Column> _columnsUsageTime = new HashMap<String, TableInfo.Column>(9);
        _columnsUsageTime.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsageTime.put("boot_cycle_id", new TableInfo.Column("boot_cycle_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsageTime.put("time_since_boot", new TableInfo.Column("time_since_boot", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsageTime.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsageTime.put("seq_number", new TableInfo.Column("seq_number", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsageTime.put("device_id", new TableInfo.Column("device_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsageTime.put("time_start", new TableInfo.Column("time_start", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsageTime.put("time_end", new TableInfo.Column("time_end", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsageTime.put("time_accuracy", new TableInfo.Column("time_accuracy", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsageTime = new HashSet<TableInfo.ForeignKey>(1);
        // Like log_interval, usage_time cascades from device_variation through device_id.
        _foreignKeysUsageTime.add(new TableInfo.ForeignKey("device_variation", "CASCADE", "NO ACTION", Arrays.asList("device_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesUsageTime = new HashSet<TableInfo.Index>(2);
        // Expected unique triple index, spelled separately from log_interval's so that each table
        // has its own.
        _indicesUsageTime.add(new TableInfo.Index("index_usage_time_boot_cycle_id_time_since_boot_duration", true, Arrays.asList("boot_cycle_id", "time_since_boot", "duration"), Arrays.asList("ASC", "ASC", "ASC")));
        _indicesUsageTime.add(new TableInfo.Index("index_usage_time_device_id", false, Arrays.asList("device_id"), Arrays.asList("ASC")));
        final TableInfo _infoUsageTime = new TableInfo("usage_time", _columnsUsageTime, _foreignKeysUsageTime, _indicesUsageTime);
        final TableInfo _existingUsageTime = TableInfo.read(db, "usage_time");
        if (!_infoUsageTime.equals(_existingUsageTime)) {
          return new RoomOpenHelper.ValidationResult(false, "usage_time(com.galvemex.health.db.entity.UsageTimeEntity).\n"
                  + " Expected:\n" + _infoUsageTime + "\n"
                  + " Found:\n" + _existingUsageTime);
        }
        // health_profile's six columns. Only id and created_at are NOT NULL; the four body fields
        // accept null.
        final HashMap<String, TableInfo.Column> _columnsHealthProfile = new HashMap<String, TableInfo.Column>(6);
        _columnsHealthProfile.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHealthProfile.put("date_of_birth", new TableInfo.Column("date_of_birth", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHealthProfile.put("weight", new TableInfo.Column("weight", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHealthProfile.put("height", new TableInfo.Column("height", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHealthProfile.put("gender", new TableInfo.Column("gender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHealthProfile.put("created_at", new TableInfo.Column("created_at", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys are expected, so profiles are independent of devices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysHealthProfile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHealthProfile = new HashSet<TableInfo.Index>(1);
        _indicesHealthProfile.add(new TableInfo.Index("index_health_profile_created_at", true, Arrays.asList("created_at"), Arrays.asList("ASC")));
        final TableInfo _infoHealthProfile = new TableInfo("health_profile", _columnsHealthProfile, _foreignKeysHealthProfile, _indicesHealthProfile);
        final TableInfo _existingHealthProfile = TableInfo.read(db, "health_profile");
        if (!_infoHealthProfile.equals(_existingHealthProfile)) {
          return new RoomOpenHelper.ValidationResult(false, "health_profile(com.galvemex.health.db.entity.HealthProfileEntity).\n"
                  + " Expected:\n" + _infoHealthProfile + "\n"
                  + " Found:\n" + _existingHealthProfile);
        }
        // heart_rate's twelve columns. sequence_number and time_start are nullable and everything
        // else is NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsHeartRate = new HashMap<String, TableInfo.Column>(12);
        _columnsHeartRate.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartRate.put("boot_cycle_id", new TableInfo.Column("boot_cycle_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartRate.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartRate.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartRate.put("heart_rate", new TableInfo.Column("heart_rate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartRate.put("quality_factor", new TableInfo.Column("quality_factor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartRate.put("measurement_mode", new TableInfo.Column("measurement_mode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartRate.put("sequence_number", new TableInfo.Column("sequence_number", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartRate.put("device_id", new TableInfo.Column("device_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartRate.put("time_start", new TableInfo.Column("time_start", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartRate.put("time_end", new TableInfo.Column("time_end", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartRate.put("time_accuracy", new TableInfo.Column("time_accuracy", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHeartRate = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysHeartRate.add(new TableInfo.ForeignKey("device_variation", "CASCADE", "NO ACTION", Arrays.asList("device_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesHeartRate = new HashSet<TableInfo.Index>(2);
        // The unique key covers boot_cycle_id and start_time in that order. Changing either the
        // column list or the order would fail the check.
        _indicesHeartRate.add(new TableInfo.Index("index_heart_rate_boot_cycle_id_start_time", true, Arrays.asList("boot_cycle_id", "start_time"), Arrays.asList("ASC", "ASC")));
        _indicesHeartRate.add(new TableInfo.Index("index_heart_rate_device_id", false, Arrays.asList("device_id"), Arrays.asList("ASC")));
        final TableInfo _infoHeartRate = new TableInfo("heart_rate", _columnsHeartRate, _foreignKeysHeartRate, _indicesHeartRate);
        final TableInfo _existingHeartRate = TableInfo.read(db, "heart_rate");
        if (!_infoHeartRate.equals(_existingHeartRate)) {
          return new RoomOpenHelper.ValidationResult(false, "heart_rate(com.galvemex.health.db.entity.HeartRateEntity).\n"
                  + " Expected:\n" + _infoHeartRate + "\n"
                  + " Found:\n" + _existingHeartRate);
        }
        // energy's six columns, all NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsEnergy = new HashMap<String, TableInfo.Column>(6);
        _columnsEnergy.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnergy.put("interval_id", new TableInfo.Column("interval_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnergy.put("normal", new TableInfo.Column("normal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnergy.put("resting", new TableInfo.Column("resting", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnergy.put("exercise_minutes_automatic", new TableInfo.Column("exercise_minutes_automatic", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnergy.put("exercise_minutes_manual", new TableInfo.Column("exercise_minutes_manual", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEnergy = new HashSet<TableInfo.ForeignKey>(1);
        // Cascading link to log_interval, matching the CREATE statement.
        _foreignKeysEnergy.add(new TableInfo.ForeignKey("log_interval", "CASCADE", "NO ACTION", Arrays.asList("interval_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesEnergy = new HashSet<TableInfo.Index>(1);
        _indicesEnergy.add(new TableInfo.Index("index_energy_interval_id", true, Arrays.asList("interval_id"), Arrays.asList("ASC")));
        final TableInfo _infoEnergy = new TableInfo("energy", _columnsEnergy, _foreignKeysEnergy, _indicesEnergy);
        final TableInfo _existingEnergy = TableInfo.read(db, "energy");
        if (!_infoEnergy.equals(_existingEnergy)) {
          return new RoomOpenHelper.ValidationResult(false, "energy(com.galvemex.health.db.entity.EnergyEntity).\n"
                  + " Expected:\n" + _infoEnergy + "\n"
                  + " Found:\n" + _existingEnergy);
        }
        // live_heart_rate has no id column. device_id and time are the key columns at positions 1
        // and 2, so the expected primary key is the pair in that order.
        final HashMap<String, TableInfo.Column> _columnsLiveHeartRate = new HashMap<String, TableInfo.Column>(4);
        _columnsLiveHeartRate.put("heart_rate", new TableInfo.Column("heart_rate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveHeartRate.put("quality_factor", new TableInfo.Column("quality_factor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Position 1 makes device_id the leading column of the composite primary key.
        _columnsLiveHeartRate.put("device_id", new TableInfo.Column("device_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Position 2 places time after device_id in the key. Swapping the positions would fail
        // against the DDL.
        _columnsLiveHeartRate.put("time", new TableInfo.Column("time", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLiveHeartRate = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysLiveHeartRate.add(new TableInfo.ForeignKey("device_variation", "CASCADE", "NO ACTION", Arrays.asList("device_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesLiveHeartRate = new HashSet<TableInfo.Index>(1);
        _indicesLiveHeartRate.add(new TableInfo.Index("index_live_heart_rate_device_id", false, Arrays.asList("device_id"), Arrays.asList("ASC")));
        final TableInfo _infoLiveHeartRate = new TableInfo("live_heart_rate", _columnsLiveHeartRate, _foreignKeysLiveHeartRate, _indicesLiveHeartRate);
        final TableInfo _existingLiveHeartRate = TableInfo.read(db, "live_heart_rate");
        if (!_infoLiveHeartRate.equals(_existingLiveHeartRate)) {
          return new RoomOpenHelper.ValidationResult(false, "live_heart_rate(com.galvemex.health.db.entity.LiveHeartRateEntity).\n"
                  + " Expected:\n" + _infoLiveHeartRate + "\n"
                  + " Found:\n" + _existingLiveHeartRate);
        }
        // ambient_time's ten columns: the id, the interval link and eight NOT NULL counters.
        final HashMap<String, TableInfo.Column> _columnsAmbientTime = new HashMap<String, TableInfo.Column>(10);
        _columnsAmbientTime.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAmbientTime.put("interval_id", new TableInfo.Column("interval_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAmbientTime.put("speech_in_quiet", new TableInfo.Column("speech_in_quiet", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAmbientTime.put("quiet", new TableInfo.Column("quiet", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAmbientTime.put("speech_in_noise", new TableInfo.Column("speech_in_noise", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAmbientTime.put("noise", new TableInfo.Column("noise", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAmbientTime.put("reverberant_speech", new TableInfo.Column("reverberant_speech", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAmbientTime.put("in_car", new TableInfo.Column("in_car", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAmbientTime.put("music", new TableInfo.Column("music", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAmbientTime.put("input_level", new TableInfo.Column("input_level", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAmbientTime = new HashSet<TableInfo.ForeignKey>(1);
        // Cascading link to log_interval, matching the CREATE statement.
        _foreignKeysAmbientTime.add(new TableInfo.ForeignKey("log_interval", "CASCADE", "NO ACTION", Arrays.asList("interval_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesAmbientTime = new HashSet<TableInfo.Index>(1);
        _indicesAmbientTime.add(new TableInfo.Index("index_ambient_time_interval_id", true, Arrays.asList("interval_id"), Arrays.asList("ASC")));
        final TableInfo _infoAmbientTime = new TableInfo("ambient_time", _columnsAmbientTime, _foreignKeysAmbientTime, _indicesAmbientTime);
        final TableInfo _existingAmbientTime = TableInfo.read(db, "ambient_time");
        if (!_infoAmbientTime.equals(_existingAmbientTime)) {
          return new RoomOpenHelper.ValidationResult(false, "ambient_time(com.galvemex.health.db.entity.AmbientTimeEntity).\n"
                  + " Expected:\n" + _infoAmbientTime + "\n"
                  + " Found:\n" + _existingAmbientTime);
        }
        // health_log_cache_state's six columns, all NOT NULL and all TEXT, including the key.
        final HashMap<String, TableInfo.Column> _columnsHealthLogCacheState = new HashMap<String, TableInfo.Column>(6);
        // The primary key here is TEXT rather than an autoincrement integer.
        _columnsHealthLogCacheState.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHealthLogCacheState.put("start", new TableInfo.Column("start", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHealthLogCacheState.put("end", new TableInfo.Column("end", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHealthLogCacheState.put("metric_type", new TableInfo.Column("metric_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHealthLogCacheState.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHealthLogCacheState.put("device_id", new TableInfo.Column("device_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHealthLogCacheState = new HashSet<TableInfo.ForeignKey>(1);
        // The text device_id column references device.serial_number with cascade.
        _foreignKeysHealthLogCacheState.add(new TableInfo.ForeignKey("device", "CASCADE", "NO ACTION", Arrays.asList("device_id"), Arrays.asList("serial_number")));
        final HashSet<TableInfo.Index> _indicesHealthLogCacheState = new HashSet<TableInfo.Index>(1);
        _indicesHealthLogCacheState.add(new TableInfo.Index("index_health_log_cache_state_device_id", false, Arrays.asList("device_id"), Arrays.asList("ASC")));
        final TableInfo _infoHealthLogCacheState = new TableInfo("health_log_cache_state", _columnsHealthLogCacheState, _foreignKeysHealthLogCacheState, _indicesHealthLogCacheState);
        final TableInfo _existingHealthLogCacheState = TableInfo.read(db, "health_log_cache_state");
        if (!_infoHealthLogCacheState.equals(_existingHealthLogCacheState)) {
          return new RoomOpenHelper.ValidationResult(false, "health_log_cache_state(com.galvemex.health.db.entity.HealthLogCacheStateEntity).\n"
                  + " Expected:\n" + _infoHealthLogCacheState + "\n"
                  + " Found:\n" + _existingHealthLogCacheState);
        }
        // sync_enabled_state's three columns. changed_at carries the unique index checked below.
        final HashMap<String, TableInfo.Column> _columnsSyncEnabledState = new HashMap<String, TableInfo.Column>(3);
        _columnsSyncEnabledState.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncEnabledState.put("changed_at", new TableInfo.Column("changed_at", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncEnabledState.put("sync_state", new TableInfo.Column("sync_state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSyncEnabledState = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSyncEnabledState = new HashSet<TableInfo.Index>(1);
        _indicesSyncEnabledState.add(new TableInfo.Index("index_sync_enabled_state_changed_at", true, Arrays.asList("changed_at"), Arrays.asList("ASC")));
        final TableInfo _infoSyncEnabledState = new TableInfo("sync_enabled_state", _columnsSyncEnabledState, _foreignKeysSyncEnabledState, _indicesSyncEnabledState);
        final TableInfo _existingSyncEnabledState = TableInfo.read(db, "sync_enabled_state");
        if (!_infoSyncEnabledState.equals(_existingSyncEnabledState)) {
          return new RoomOpenHelper.ValidationResult(false, "sync_enabled_state(com.galvemex.health.db.entity.SyncEnabledStateEntity).\n"
                  + " Expected:\n" + _infoSyncEnabledState + "\n"
                  + " Found:\n" + _existingSyncEnabledState);
        }
        // current_interval_contexts' four columns, all NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsCurrentIntervalContexts = new HashMap<String, TableInfo.Column>(4);
        _columnsCurrentIntervalContexts.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrentIntervalContexts.put("device_id", new TableInfo.Column("device_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrentIntervalContexts.put("interval_id", new TableInfo.Column("interval_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrentIntervalContexts.put("logging_type", new TableInfo.Column("logging_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCurrentIntervalContexts = new HashSet<TableInfo.ForeignKey>(1);
        // Only device_id has a foreign key; interval_id is expected to have none.
        _foreignKeysCurrentIntervalContexts.add(new TableInfo.ForeignKey("device", "CASCADE", "NO ACTION", Arrays.asList("device_id"), Arrays.asList("serial_number")));
        final HashSet<TableInfo.Index> _indicesCurrentIntervalContexts = new HashSet<TableInfo.Index>(1);
        // Unique on device_id and logging_type in that order.
        _indicesCurrentIntervalContexts.add(new TableInfo.Index("index_current_interval_contexts_device_id_logging_type", true, Arrays.asList("device_id", "logging_type"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoCurrentIntervalContexts = new TableInfo("current_interval_contexts", _columnsCurrentIntervalContexts, _foreignKeysCurrentIntervalContexts, _indicesCurrentIntervalContexts);
        final TableInfo _existingCurrentIntervalContexts = TableInfo.read(db, "current_interval_contexts");
        if (!_infoCurrentIntervalContexts.equals(_existingCurrentIntervalContexts)) {
          return new RoomOpenHelper.ValidationResult(false, "current_interval_contexts(com.galvemex.health.db.entity.CurrentIntervalContextEntity).\n"
                  + " Expected:\n" + _infoCurrentIntervalContexts + "\n"
                  + " Found:\n" + _existingCurrentIntervalContexts);
        }
        // The first cache table checked. Its key column is cache_boot_cycle_state_id, not a column
        // named id.
        final HashMap<String, TableInfo.Column> _columnsCacheBootCycleStates = new HashMap<String, TableInfo.Column>(5);
        _columnsCacheBootCycleStates.put("cache_boot_cycle_state_id", new TableInfo.Column("cache_boot_cycle_state_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheBootCycleStates.put("device_data_set_id", new TableInfo.Column("device_data_set_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheBootCycleStates.put("boot_cycle_id", new TableInfo.Column("boot_cycle_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheBootCycleStates.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheBootCycleStates.put("charging_state", new TableInfo.Column("charging_state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCacheBootCycleStates = new HashSet<TableInfo.ForeignKey>(1);
        // Cache tables point at cache_device_data_sets.cache_data_set_id, with cascade on delete.
        _foreignKeysCacheBootCycleStates.add(new TableInfo.ForeignKey("cache_device_data_sets", "CASCADE", "NO ACTION", Arrays.asList("device_data_set_id"), Arrays.asList("cache_data_set_id")));
        final HashSet<TableInfo.Index> _indicesCacheBootCycleStates = new HashSet<TableInfo.Index>(1);
        _indicesCacheBootCycleStates.add(new TableInfo.Index("index_cache_boot_cycle_states_device_data_set_id", false, Arrays.asList("device_data_set_id"), Arrays.asList("ASC")));
        final TableInfo _infoCacheBootCycleStates = new TableInfo("cache_boot_cycle_states", _columnsCacheBootCycleStates, _foreignKeysCacheBootCycleStates, _indicesCacheBootCycleStates);
        final TableInfo _existingCacheBootCycleStates = TableInfo.read(db, "cache_boot_cycle_states");
        if (!_infoCacheBootCycleStates.equals(_existingCacheBootCycleStates)) {
          return new RoomOpenHelper.ValidationResult(false, "cache_boot_cycle_states(com.galvemex.health.db.cache.entity.CacheBootCycleStateEntity).\n"
                  + " Expected:\n" + _infoCacheBootCycleStates + "\n"
                  + " Found:\n" + _existingCacheBootCycleStates);
        }
        // cache_charging_periods' seven columns, all NOT NULL, including sequence_number.
        final HashMap<String, TableInfo.Column> _columnsCacheChargingPeriods = new HashMap<String, TableInfo.Column>(7);
        _columnsCacheChargingPeriods.put("cache_charging_period_id", new TableInfo.Column("cache_charging_period_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheChargingPeriods.put("device_data_set_id", new TableInfo.Column("device_data_set_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheChargingPeriods.put("boot_cycle_id", new TableInfo.Column("boot_cycle_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheChargingPeriods.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheChargingPeriods.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheChargingPeriods.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheChargingPeriods.put("sequence_number", new TableInfo.Column("sequence_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCacheChargingPeriods = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCacheChargingPeriods.add(new TableInfo.ForeignKey("cache_device_data_sets", "CASCADE", "NO ACTION", Arrays.asList("device_data_set_id"), Arrays.asList("cache_data_set_id")));
        final HashSet<TableInfo.Index> _indicesCacheChargingPeriods = new HashSet<TableInfo.Index>(1);
        _indicesCacheChargingPeriods.add(new TableInfo.Index("index_cache_charging_periods_device_data_set_id", false, Arrays.asList("device_data_set_id"), Arrays.asList("ASC")));
        final TableInfo _infoCacheChargingPeriods = new TableInfo("cache_charging_periods", _columnsCacheChargingPeriods, _foreignKeysCacheChargingPeriods, _indicesCacheChargingPeriods);
        final TableInfo _existingCacheChargingPeriods = TableInfo.read(db, "cache_charging_periods");
        if (!_infoCacheChargingPeriods.equals(_existingCacheChargingPeriods)) {
          return new RoomOpenHelper.ValidationResult(false, "cache_charging_periods(com.galvemex.health.db.cache.entity.CacheChargingPeriodEntity).\n"
                  + " Expected:\n" + _infoCacheChargingPeriods + "\n"
                  + " Found:\n" + _existingCacheChargingPeriods);
        }
        // cache_health_profiles' six columns. All are NOT NULL here, whereas health_profile's body
        // fields are nullable.
        final HashMap<String, TableInfo.Column> _columnsCacheHealthProfiles = new HashMap<String, TableInfo.Column>(6);
        _columnsCacheHealthProfiles.put("cached_health_profile_id", new TableInfo.Column("cached_health_profile_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheHealthProfiles.put("device_data_set_id", new TableInfo.Column("device_data_set_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheHealthProfiles.put("weight", new TableInfo.Column("weight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheHealthProfiles.put("height", new TableInfo.Column("height", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheHealthProfiles.put("gender", new TableInfo.Column("gender", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheHealthProfiles.put("date_of_birth", new TableInfo.Column("date_of_birth", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCacheHealthProfiles = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCacheHealthProfiles.add(new TableInfo.ForeignKey("cache_device_data_sets", "CASCADE", "NO ACTION", Arrays.asList("device_data_set_id"), Arrays.asList("cache_data_set_id")));
        final HashSet<TableInfo.Index> _indicesCacheHealthProfiles = new HashSet<TableInfo.Index>(1);
        _indicesCacheHealthProfiles.add(new TableInfo.Index("index_cache_health_profiles_device_data_set_id", false, Arrays.asList("device_data_set_id"), Arrays.asList("ASC")));
        final TableInfo _infoCacheHealthProfiles = new TableInfo("cache_health_profiles", _columnsCacheHealthProfiles, _foreignKeysCacheHealthProfiles, _indicesCacheHealthProfiles);
        final TableInfo _existingCacheHealthProfiles = TableInfo.read(db, "cache_health_profiles");
        if (!_infoCacheHealthProfiles.equals(_existingCacheHealthProfiles)) {
          return new RoomOpenHelper.ValidationResult(false, "cache_health_profiles(com.galvemex.health.db.cache.entity.CacheHealthProfileEntity).\n"
                  + " Expected:\n" + _infoCacheHealthProfiles + "\n"
                  + " Found:\n" + _existingCacheHealthProfiles);
        }
        // cache_data_set_contexts' nine columns, all NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsCacheDataSetContexts = new HashMap<String, TableInfo.Column>(9);
        _columnsCacheDataSetContexts.put("cache_data_set_context_id", new TableInfo.Column("cache_data_set_context_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheDataSetContexts.put("device_serial_number", new TableInfo.Column("device_serial_number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheDataSetContexts.put("fitting_date", new TableInfo.Column("fitting_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheDataSetContexts.put("read_at", new TableInfo.Column("read_at", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheDataSetContexts.put("charging_seq_no", new TableInfo.Column("charging_seq_no", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheDataSetContexts.put("usage_seq_no", new TableInfo.Column("usage_seq_no", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheDataSetContexts.put("interval_seq_no", new TableInfo.Column("interval_seq_no", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheDataSetContexts.put("heart_rate_seq_no", new TableInfo.Column("heart_rate_seq_no", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheDataSetContexts.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys are expected, so this table stands outside both cascade trees.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCacheDataSetContexts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCacheDataSetContexts = new HashSet<TableInfo.Index>(1);
        // The unique index on device_serial_number and type is the parent key that
        // last_read_charging_periods relies on.
        _indicesCacheDataSetContexts.add(new TableInfo.Index("index_cache_data_set_contexts_device_serial_number_type", true, Arrays.asList("device_serial_number", "type"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoCacheDataSetContexts = new TableInfo("cache_data_set_contexts", _columnsCacheDataSetContexts, _foreignKeysCacheDataSetContexts, _indicesCacheDataSetContexts);
        final TableInfo _existingCacheDataSetContexts = TableInfo.read(db, "cache_data_set_contexts");
        if (!_infoCacheDataSetContexts.equals(_existingCacheDataSetContexts)) {
          return new RoomOpenHelper.ValidationResult(false, "cache_data_set_contexts(com.galvemex.health.db.cache.entity.DataSetContextEntity).\n"
                  + " Expected:\n" + _infoCacheDataSetContexts + "\n"
                  + " Found:\n" + _existingCacheDataSetContexts);
        }
        // last_read_charging_periods' seven columns, with the first two forming the composite
        // primary key.
        final HashMap<String, TableInfo.Column> _columnsLastReadChargingPeriods = new HashMap<String, TableInfo.Column>(7);
        // Position 1 makes device_serial_number the leading key column.
        _columnsLastReadChargingPeriods.put("device_serial_number", new TableInfo.Column("device_serial_number", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Position 2 places data_set_context_type after the serial in the key.
        _columnsLastReadChargingPeriods.put("data_set_context_type", new TableInfo.Column("data_set_context_type", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLastReadChargingPeriods.put("boot_cycle_id", new TableInfo.Column("boot_cycle_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLastReadChargingPeriods.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLastReadChargingPeriods.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLastReadChargingPeriods.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLastReadChargingPeriods.put("sequence_number", new TableInfo.Column("sequence_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLastReadChargingPeriods = new HashSet<TableInfo.ForeignKey>(1);
        // A composite foreign key. The lists pair by position, so device_serial_number maps to
        // device_serial_number and data_set_context_type maps to type. Reordering either list
        // would break the match.
        _foreignKeysLastReadChargingPeriods.add(new TableInfo.ForeignKey("cache_data_set_contexts", "CASCADE", "NO ACTION", Arrays.asList("device_serial_number", "data_set_context_type"), Arrays.asList("device_serial_number", "type")));
        // No separate index is expected; the composite primary key covers the foreign-key columns.
        final HashSet<TableInfo.Index> _indicesLastReadChargingPeriods = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLastReadChargingPeriods = new TableInfo("last_read_charging_periods", _columnsLastReadChargingPeriods, _foreignKeysLastReadChargingPeriods, _indicesLastReadChargingPeriods);
        final TableInfo _existingLastReadChargingPeriods = TableInfo.read(db, "last_read_charging_periods");
        if (!_infoLastReadChargingPeriods.equals(_existingLastReadChargingPeriods)) {
          return new RoomOpenHelper.ValidationResult(false, "last_read_charging_periods(com.galvemex.health.db.cache.entity.LastReadChargingPeriodEntity).\n"
                  + " Expected:\n" + _infoLastReadChargingPeriods + "\n"
                  + " Found:\n" + _existingLastReadChargingPeriods);
        }
        // cache_device_data_sets' four columns, all NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsCacheDeviceDataSets = new HashMap<String, TableInfo.Column>(4);
        _columnsCacheDeviceDataSets.put("cache_data_set_id", new TableInfo.Column("cache_data_set_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheDeviceDataSets.put("identifier", new TableInfo.Column("identifier", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheDeviceDataSets.put("read_at", new TableInfo.Column("read_at", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheDeviceDataSets.put("fitting_date", new TableInfo.Column("fitting_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The data-set table is a parent only, so it has no foreign keys of its own.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCacheDeviceDataSets = new HashSet<TableInfo.ForeignKey>(0);
        // No indices are expected beyond the primary key.
        final HashSet<TableInfo.Index> _indicesCacheDeviceDataSets = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCacheDeviceDataSets = new TableInfo("cache_device_data_sets", _columnsCacheDeviceDataSets, _foreignKeysCacheDeviceDataSets, _indicesCacheDeviceDataSets);
        final TableInfo _existingCacheDeviceDataSets = TableInfo.read(db, "cache_device_data_sets");
        if (!_infoCacheDeviceDataSets.equals(_existingCacheDeviceDataSets)) {
          return new RoomOpenHelper.ValidationResult(false, "cache_device_data_sets(com.galvemex.health.db.cache.entity.DeviceDataSetEntity).\n"
                  + " Expected:\n" + _infoCacheDeviceDataSets + "\n"
                  + " Found:\n" + _existingCacheDeviceDataSets);
        }
        // cache_device_descriptions' eight columns, all NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsCacheDeviceDescriptions = new HashMap<String, TableInfo.Column>(8);
        _columnsCacheDeviceDescriptions.put("cached_device_description_id", new TableInfo.Column("cached_device_description_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheDeviceDescriptions.put("device_data_set_id", new TableInfo.Column("device_data_set_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheDeviceDescriptions.put("context_id", new TableInfo.Column("context_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheDeviceDescriptions.put("serial_number", new TableInfo.Column("serial_number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheDeviceDescriptions.put("side", new TableInfo.Column("side", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheDeviceDescriptions.put("is_phone_ear", new TableInfo.Column("is_phone_ear", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheDeviceDescriptions.put("product_key", new TableInfo.Column("product_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheDeviceDescriptions.put("product_version", new TableInfo.Column("product_version", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCacheDeviceDescriptions = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCacheDeviceDescriptions.add(new TableInfo.ForeignKey("cache_device_data_sets", "CASCADE", "NO ACTION", Arrays.asList("device_data_set_id"), Arrays.asList("cache_data_set_id")));
        final HashSet<TableInfo.Index> _indicesCacheDeviceDescriptions = new HashSet<TableInfo.Index>(1);
        _indicesCacheDeviceDescriptions.add(new TableInfo.Index("index_cache_device_descriptions_device_data_set_id", false, Arrays.asList("device_data_set_id"), Arrays.asList("ASC")));
        final TableInfo _infoCacheDeviceDescriptions = new TableInfo("cache_device_descriptions", _columnsCacheDeviceDescriptions, _foreignKeysCacheDeviceDescriptions, _indicesCacheDeviceDescriptions);
        final TableInfo _existingCacheDeviceDescriptions = TableInfo.read(db, "cache_device_descriptions");
        if (!_infoCacheDeviceDescriptions.equals(_existingCacheDeviceDescriptions)) {
          return new RoomOpenHelper.ValidationResult(false, "cache_device_descriptions(com.galvemex.health.db.cache.entity.DeviceDescriptionEntity).\n"
                  + " Expected:\n" + _infoCacheDeviceDescriptions + "\n"
                  + " Found:\n" + _existingCacheDeviceDescriptions);
        }
        // cache_activity_time's ten columns: the seven activity counters plus key, data-set link
        // and sequence_number.
        final HashMap<String, TableInfo.Column> _columnsCacheActivityTime = new HashMap<String, TableInfo.Column>(10);
        _columnsCacheActivityTime.put("cache_activity_time_id", new TableInfo.Column("cache_activity_time_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheActivityTime.put("device_data_set_id", new TableInfo.Column("device_data_set_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheActivityTime.put("no_activity", new TableInfo.Column("no_activity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheActivityTime.put("low_activity", new TableInfo.Column("low_activity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheActivityTime.put("medium_activity", new TableInfo.Column("medium_activity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheActivityTime.put("high_activity", new TableInfo.Column("high_activity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheActivityTime.put("off_body_detection", new TableInfo.Column("off_body_detection", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheActivityTime.put("recumbent_position", new TableInfo.Column("recumbent_position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheActivityTime.put("upright_position", new TableInfo.Column("upright_position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheActivityTime.put("sequence_number", new TableInfo.Column("sequence_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCacheActivityTime = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCacheActivityTime.add(new TableInfo.ForeignKey("cache_device_data_sets", "CASCADE", "NO ACTION", Arrays.asList("device_data_set_id"), Arrays.asList("cache_data_set_id")));
        final HashSet<TableInfo.Index> _indicesCacheActivityTime = new HashSet<TableInfo.Index>(1);
        _indicesCacheActivityTime.add(new TableInfo.Index("index_cache_activity_time_device_data_set_id", false, Arrays.asList("device_data_set_id"), Arrays.asList("ASC")));
        final TableInfo _infoCacheActivityTime = new TableInfo("cache_activity_time", _columnsCacheActivityTime, _foreignKeysCacheActivityTime, _indicesCacheActivityTime);
        final TableInfo _existingCacheActivityTime = TableInfo.read(db, "cache_activity_time");
        if (!_infoCacheActivityTime.equals(_existingCacheActivityTime)) {
          return new RoomOpenHelper.ValidationResult(false, "cache_activity_time(com.galvemex.health.db.cache.entity.intervallogging.CacheActivityTimeEntity).\n"
                  + " Expected:\n" + _infoCacheActivityTime + "\n"
                  + " Found:\n" + _existingCacheActivityTime);
        }
        // cache_ambient_time's eleven columns, all NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsCacheAmbientTime = new HashMap<String, TableInfo.Column>(11);
        _columnsCacheAmbientTime.put("cache_ambient_time_id", new TableInfo.Column("cache_ambient_time_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheAmbientTime.put("device_data_set_id", new TableInfo.Column("device_data_set_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheAmbientTime.put("speech_in_quiet", new TableInfo.Column("speech_in_quiet", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheAmbientTime.put("quiet", new TableInfo.Column("quiet", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheAmbientTime.put("speech_in_noise", new TableInfo.Column("speech_in_noise", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheAmbientTime.put("noise", new TableInfo.Column("noise", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheAmbientTime.put("reverberant_speech", new TableInfo.Column("reverberant_speech", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheAmbientTime.put("in_car", new TableInfo.Column("in_car", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheAmbientTime.put("music", new TableInfo.Column("music", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheAmbientTime.put("input_level", new TableInfo.Column("input_level", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheAmbientTime.put("sequence_number", new TableInfo.Column("sequence_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCacheAmbientTime = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCacheAmbientTime.add(new TableInfo.ForeignKey("cache_device_data_sets", "CASCADE", "NO ACTION", Arrays.asList("device_data_set_id"), Arrays.asList("cache_data_set_id")));
        final HashSet<TableInfo.Index> _indicesCacheAmbientTime = new HashSet<TableInfo.Index>(1);
        _indicesCacheAmbientTime.add(new TableInfo.Index("index_cache_ambient_time_device_data_set_id", false, Arrays.asList("device_data_set_id"), Arrays.asList("ASC")));
        final TableInfo _infoCacheAmbientTime = new TableInfo("cache_ambient_time", _columnsCacheAmbientTime, _foreignKeysCacheAmbientTime, _indicesCacheAmbientTime);
        final TableInfo _existingCacheAmbientTime = TableInfo.read(db, "cache_ambient_time");
        if (!_infoCacheAmbientTime.equals(_existingCacheAmbientTime)) {
          return new RoomOpenHelper.ValidationResult(false, "cache_ambient_time(com.galvemex.health.db.cache.entity.intervallogging.CacheAmbientTimeEntity).\n"
                  + " Expected:\n" + _infoCacheAmbientTime + "\n"
                  + " Found:\n" + _existingCacheAmbientTime);
        }
        // cache_energy's seven columns, all NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsCacheEnergy = new HashMap<String, TableInfo.Column>(7);
        _columnsCacheEnergy.put("cache_energy_id", new TableInfo.Column("cache_energy_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheEnergy.put("device_data_set_id", new TableInfo.Column("device_data_set_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheEnergy.put("normal", new TableInfo.Column("normal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheEnergy.put("resting", new TableInfo.Column("resting", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheEnergy.put("exercise_minutes_automatic", new TableInfo.Column("exercise_minutes_automatic", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheEnergy.put("exercise_minutes_manual", new TableInfo.Column("exercise_minutes_manual", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheEnergy.put("sequence_number", new TableInfo.Column("sequence_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCacheEnergy = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCacheEnergy.add(new TableInfo.ForeignKey("cache_device_data_sets", "CASCADE", "NO ACTION", Arrays.asList("device_data_set_id"), Arrays.asList("cache_data_set_id")));
        final HashSet<TableInfo.Index> _indicesCacheEnergy = new HashSet<TableInfo.Index>(1);
        _indicesCacheEnergy.add(new TableInfo.Index("index_cache_energy_device_data_set_id", false, Arrays.asList("device_data_set_id"), Arrays.asList("ASC")));
        final TableInfo _infoCacheEnergy = new TableInfo("cache_energy", _columnsCacheEnergy, _foreignKeysCacheEnergy, _indicesCacheEnergy);
        final TableInfo _existingCacheEnergy = TableInfo.read(db, "cache_energy");
        if (!_infoCacheEnergy.equals(_existingCacheEnergy)) {
          return new RoomOpenHelper.ValidationResult(false, "cache_energy(com.galvemex.health.db.cache.entity.intervallogging.CacheEnergyEntity).\n"
                  + " Expected:\n" + _infoCacheEnergy + "\n"
                  + " Found:\n" + _existingCacheEnergy);
        }
        // cache_running_distance's four columns, all NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsCacheRunningDistance = new HashMap<String, TableInfo.Column>(4);
        _columnsCacheRunningDistance.put("cache_running_distance_id", new TableInfo.Column("cache_running_distance_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheRunningDistance.put("device_data_set_id", new TableInfo.Column("device_data_set_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheRunningDistance.put("running_distance", new TableInfo.Column("running_distance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheRunningDistance.put("sequence_number", new TableInfo.Column("sequence_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCacheRunningDistance = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCacheRunningDistance.add(new TableInfo.ForeignKey("cache_device_data_sets", "CASCADE", "NO ACTION", Arrays.asList("device_data_set_id"), Arrays.asList("cache_data_set_id")));
        final HashSet<TableInfo.Index> _indicesCacheRunningDistance = new HashSet<TableInfo.Index>(1);
        _indicesCacheRunningDistance.add(new TableInfo.Index("index_cache_running_distance_device_data_set_id", false, Arrays.asList("device_data_set_id"), Arrays.asList("ASC")));
        final TableInfo _infoCacheRunningDistance = new TableInfo("cache_running_distance", _columnsCacheRunningDistance, _foreignKeysCacheRunningDistance, _indicesCacheRunningDistance);
        final TableInfo _existingCacheRunningDistance = TableInfo.read(db, "cache_running_distance");
        if (!_infoCacheRunningDistance.equals(_existingCacheRunningDistance)) {
          return new RoomOpenHelper.ValidationResult(false, "cache_running_distance(com.galvemex.health.db.cache.entity.intervallogging.CacheRunningDistanceEntity).\n"
                  + " Expected:\n" + _infoCacheRunningDistance + "\n"
                  + " Found:\n" + _existingCacheRunningDistance);
        }
        // cache_step_count's six columns, all NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsCacheStepCount = new HashMap<String, TableInfo.Column>(6);
        _columnsCacheStepCount.put("cache_step_count_id", new TableInfo.Column("cache_step_count_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheStepCount.put("device_data_set_id", new TableInfo.Column("device_data_set_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheStepCount.put("low_activity", new TableInfo.Column("low_activity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheStepCount.put("medium_activity", new TableInfo.Column("medium_activity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheStepCount.put("high_activity", new TableInfo.Column("high_activity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheStepCount.put("sequence_number", new TableInfo.Column("sequence_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCacheStepCount = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCacheStepCount.add(new TableInfo.ForeignKey("cache_device_data_sets", "CASCADE", "NO ACTION", Arrays.asList("device_data_set_id"), Arrays.asList("cache_data_set_id")));
        final HashSet<TableInfo.Index> _indicesCacheStepCount = new HashSet<TableInfo.Index>(1);
        _indicesCacheStepCount.add(new TableInfo.Index("index_cache_step_count_device_data_set_id", false, Arrays.asList("device_data_set_id"), Arrays.asList("ASC")));
        final TableInfo _infoCacheStepCount = new TableInfo("cache_step_count", _columnsCacheStepCount, _foreignKeysCacheStepCount, _indicesCacheStepCount);
        final TableInfo _existingCacheStepCount = TableInfo.read(db, "cache_step_count");
        if (!_infoCacheStepCount.equals(_existingCacheStepCount)) {
          return new RoomOpenHelper.ValidationResult(false, "cache_step_count(com.galvemex.health.db.cache.entity.intervallogging.CacheStepCountEntity).\n"
                  + " Expected:\n" + _infoCacheStepCount + "\n"
                  + " Found:\n" + _existingCacheStepCount);
        }
        // cache_streaming_time's ten columns, all NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsCacheStreamingTime = new HashMap<String, TableInfo.Column>(10);
        _columnsCacheStreamingTime.put("cache_streaming_time_id", new TableInfo.Column("cache_streaming_time_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheStreamingTime.put("device_data_set_id", new TableInfo.Column("device_data_set_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheStreamingTime.put("media_streamer", new TableInfo.Column("media_streamer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheStreamingTime.put("bt_a2dp", new TableInfo.Column("bt_a2dp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheStreamingTime.put("bt_hfp_phone", new TableInfo.Column("bt_hfp_phone", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheStreamingTime.put("bt_hfp_voice_assistance", new TableInfo.Column("bt_hfp_voice_assistance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheStreamingTime.put("roger_school", new TableInfo.Column("roger_school", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheStreamingTime.put("roger_adult", new TableInfo.Column("roger_adult", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheStreamingTime.put("airstream_mic", new TableInfo.Column("airstream_mic", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheStreamingTime.put("sequence_number", new TableInfo.Column("sequence_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCacheStreamingTime = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCacheStreamingTime.add(new TableInfo.ForeignKey("cache_device_data_sets", "CASCADE", "NO ACTION", Arrays.asList("device_data_set_id"), Arrays.asList("cache_data_set_id")));
        final HashSet<TableInfo.Index> _indicesCacheStreamingTime = new HashSet<TableInfo.Index>(1);
        _indicesCacheStreamingTime.add(new TableInfo.Index("index_cache_streaming_time_device_data_set_id", false, Arrays.asList("device_data_set_id"), Arrays.asList("ASC")));
        final TableInfo _infoCacheStreamingTime = new TableInfo("cache_streaming_time", _columnsCacheStreamingTime, _foreignKeysCacheStreamingTime, _indicesCacheStreamingTime);
        final TableInfo _existingCacheStreamingTime = TableInfo.read(db, "cache_streaming_time");
        if (!_infoCacheStreamingTime.equals(_existingCacheStreamingTime)) {
          return new RoomOpenHelper.ValidationResult(false, "cache_streaming_time(com.galvemex.health.db.cache.entity.intervallogging.CacheStreamingTimeEntity).\n"
                  + " Expected:\n" + _infoCacheStreamingTime + "\n"
                  + " Found:\n" + _existingCacheStreamingTime);
        }
        // cache_usage_time's six columns, all NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsCacheUsageTime = new HashMap<String, TableInfo.Column>(6);
        _columnsCacheUsageTime.put("cache_usage_time_id", new TableInfo.Column("cache_usage_time_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheUsageTime.put("device_data_set_id", new TableInfo.Column("device_data_set_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheUsageTime.put("boot_cycle_id", new TableInfo.Column("boot_cycle_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheUsageTime.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheUsageTime.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheUsageTime.put("sequence_number", new TableInfo.Column("sequence_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCacheUsageTime = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCacheUsageTime.add(new TableInfo.ForeignKey("cache_device_data_sets", "CASCADE", "NO ACTION", Arrays.asList("device_data_set_id"), Arrays.asList("cache_data_set_id")));
        final HashSet<TableInfo.Index> _indicesCacheUsageTime = new HashSet<TableInfo.Index>(1);
        _indicesCacheUsageTime.add(new TableInfo.Index("index_cache_usage_time_device_data_set_id", false, Arrays.asList("device_data_set_id"), Arrays.asList("ASC")));
        final TableInfo _infoCacheUsageTime = new TableInfo("cache_usage_time", _columnsCacheUsageTime, _foreignKeysCacheUsageTime, _indicesCacheUsageTime);
        final TableInfo _existingCacheUsageTime = TableInfo.read(db, "cache_usage_time");
        if (!_infoCacheUsageTime.equals(_existingCacheUsageTime)) {
          // This failure message names CacheIntervalEntity as the class behind the
          // cache_usage_time table.
          return new RoomOpenHelper.ValidationResult(false, "cache_usage_time(com.galvemex.health.db.cache.entity.intervallogging.CacheIntervalEntity).\n"
                  + " Expected:\n" + _infoCacheUsageTime + "\n"
                  + " Found:\n" + _existingCacheUsageTime);
        }
        // cache_walking_distance's four columns, all NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsCacheWalkingDistance = new HashMap<String, TableInfo.Column>(4);
        _columnsCacheWalkingDistance.put("cache_walking_distance_id", new TableInfo.Column("cache_walking_distance_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheWalkingDistance.put("device_data_set_id", new TableInfo.Column("device_data_set_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheWalkingDistance.put("walking_distance", new TableInfo.Column("walking_distance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheWalkingDistance.put("sequence_number", new TableInfo.Column("sequence_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCacheWalkingDistance = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCacheWalkingDistance.add(new TableInfo.ForeignKey("cache_device_data_sets", "CASCADE", "NO ACTION", Arrays.asList("device_data_set_id"), Arrays.asList("cache_data_set_id")));
        final HashSet<TableInfo.Index> _indicesCacheWalkingDistance = new HashSet<TableInfo.Index>(1);
        _indicesCacheWalkingDistance.add(new TableInfo.Index("index_cache_walking_distance_device_data_set_id", false, Arrays.asList("device_data_set_id"), Arrays.asList("ASC")));
        final TableInfo _infoCacheWalkingDistance = new TableInfo("cache_walking_distance", _columnsCacheWalkingDistance, _foreignKeysCacheWalkingDistance, _indicesCacheWalkingDistance);
        final TableInfo _existingCacheWalkingDistance = TableInfo.read(db, "cache_walking_distance");
        if (!_infoCacheWalkingDistance.equals(_existingCacheWalkingDistance)) {
          return new RoomOpenHelper.ValidationResult(false, "cache_walking_distance(com.galvemex.health.db.cache.entity.intervallogging.CacheWalkingDistanceEntity).\n"
                  + " Expected:\n" + _infoCacheWalkingDistance + "\n"
                  + " Found:\n" + _existingCacheWalkingDistance);
        }
        // cache_heart_rate's eight columns, all NOT NULL. Unlike heart_rate, it has no duration
        // column.
        final HashMap<String, TableInfo.Column> _columnsCacheHeartRate = new HashMap<String, TableInfo.Column>(8);
        _columnsCacheHeartRate.put("cache_heart_rate_id", new TableInfo.Column("cache_heart_rate_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheHeartRate.put("device_data_set_id", new TableInfo.Column("device_data_set_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheHeartRate.put("boot_cycle_id", new TableInfo.Column("boot_cycle_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheHeartRate.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheHeartRate.put("heart_rate", new TableInfo.Column("heart_rate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheHeartRate.put("quality_factor", new TableInfo.Column("quality_factor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheHeartRate.put("measurement_mode", new TableInfo.Column("measurement_mode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheHeartRate.put("sequence_number", new TableInfo.Column("sequence_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCacheHeartRate = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCacheHeartRate.add(new TableInfo.ForeignKey("cache_device_data_sets", "CASCADE", "NO ACTION", Arrays.asList("device_data_set_id"), Arrays.asList("cache_data_set_id")));
        final HashSet<TableInfo.Index> _indicesCacheHeartRate = new HashSet<TableInfo.Index>(1);
        _indicesCacheHeartRate.add(new TableInfo.Index("index_cache_heart_rate_device_data_set_id", false, Arrays.asList("device_data_set_id"), Arrays.asList("ASC")));
        final TableInfo _infoCacheHeartRate = new TableInfo("cache_heart_rate", _columnsCacheHeartRate, _foreignKeysCacheHeartRate, _indicesCacheHeartRate);
        final TableInfo _existingCacheHeartRate = TableInfo.read(db, "cache_heart_rate");
        if (!_infoCacheHeartRate.equals(_existingCacheHeartRate)) {
          return new RoomOpenHelper.ValidationResult(false, "cache_heart_rate(com.galvemex.health.db.cache.entity.intervallogging.CacheHeartRateEntity).\n"
                  + " Expected:\n" + _infoCacheHeartRate + "\n"
                  + " Found:\n" + _existingCacheHeartRate);
        }
        // cache_temperature's five columns, all NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsCacheTemperature = new HashMap<String, TableInfo.Column>(5);
        _columnsCacheTemperature.put("cache_temperature_id", new TableInfo.Column("cache_temperature_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheTemperature.put("device_data_set_id", new TableInfo.Column("device_data_set_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheTemperature.put("temperature_bte", new TableInfo.Column("temperature_bte", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheTemperature.put("temperature_ite", new TableInfo.Column("temperature_ite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheTemperature.put("sequence_number", new TableInfo.Column("sequence_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCacheTemperature = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCacheTemperature.add(new TableInfo.ForeignKey("cache_device_data_sets", "CASCADE", "NO ACTION", Arrays.asList("device_data_set_id"), Arrays.asList("cache_data_set_id")));
        final HashSet<TableInfo.Index> _indicesCacheTemperature = new HashSet<TableInfo.Index>(1);
        _indicesCacheTemperature.add(new TableInfo.Index("index_cache_temperature_device_data_set_id", false, Arrays.asList("device_data_set_id"), Arrays.asList("ASC")));
        final TableInfo _infoCacheTemperature = new TableInfo("cache_temperature", _columnsCacheTemperature, _foreignKeysCacheTemperature, _indicesCacheTemperature);
        final TableInfo _existingCacheTemperature = TableInfo.read(db, "cache_temperature");
        if (!_infoCacheTemperature.equals(_existingCacheTemperature)) {
          return new RoomOpenHelper.ValidationResult(false, "cache_temperature(com.galvemex.health.db.cache.entity.intervallogging.CacheTemperatureEntity).\n"
                  + " Expected:\n" + _infoCacheTemperature + "\n"
                  + " Found:\n" + _existingCacheTemperature);
        }
        // cache_usage_period_time's six columns, the same set as cache_usage_time.
        final HashMap<String, TableInfo.Column> _columnsCacheUsagePeriodTime = new HashMap<String, TableInfo.Column>(6);
        _columnsCacheUsagePeriodTime.put("cache_usage_period_time_id", new TableInfo.Column("cache_usage_period_time_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheUsagePeriodTime.put("device_data_set_id", new TableInfo.Column("device_data_set_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheUsagePeriodTime.put("boot_cycle_id", new TableInfo.Column("boot_cycle_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheUsagePeriodTime.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheUsagePeriodTime.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheUsagePeriodTime.put("sequence_number", new TableInfo.Column("sequence_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCacheUsagePeriodTime = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCacheUsagePeriodTime.add(new TableInfo.ForeignKey("cache_device_data_sets", "CASCADE", "NO ACTION", Arrays.asList("device_data_set_id"), Arrays.asList("cache_data_set_id")));
        final HashSet<TableInfo.Index> _indicesCacheUsagePeriodTime = new HashSet<TableInfo.Index>(1);
        _indicesCacheUsagePeriodTime.add(new TableInfo.Index("index_cache_usage_period_time_device_data_set_id", false, Arrays.asList("device_data_set_id"), Arrays.asList("ASC")));
        final TableInfo _infoCacheUsagePeriodTime = new TableInfo("cache_usage_period_time", _columnsCacheUsagePeriodTime, _foreignKeysCacheUsagePeriodTime, _indicesCacheUsagePeriodTime);
        final TableInfo _existingCacheUsagePeriodTime = TableInfo.read(db, "cache_usage_period_time");
        if (!_infoCacheUsagePeriodTime.equals(_existingCacheUsagePeriodTime)) {
          return new RoomOpenHelper.ValidationResult(false, "cache_usage_period_time(com.galvemex.health.db.cache.entity.usage.CacheUsagePeriodTimeEntity).\n"
                  + " Expected:\n" + _infoCacheUsagePeriodTime + "\n"
                  + " Found:\n" + _existingCacheUsagePeriodTime);
        }
        // cache_usage_period_boot_time's four columns, all NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsCacheUsagePeriodBootTime = new HashMap<String, TableInfo.Column>(4);
        _columnsCacheUsagePeriodBootTime.put("cache_usage_period_boot_time_id", new TableInfo.Column("cache_usage_period_boot_time_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheUsagePeriodBootTime.put("device_data_set_id", new TableInfo.Column("device_data_set_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheUsagePeriodBootTime.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheUsagePeriodBootTime.put("sequence_number", new TableInfo.Column("sequence_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCacheUsagePeriodBootTime = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCacheUsagePeriodBootTime.add(new TableInfo.ForeignKey("cache_device_data_sets", "CASCADE", "NO ACTION", Arrays.asList("device_data_set_id"), Arrays.asList("cache_data_set_id")));
        final HashSet<TableInfo.Index> _indicesCacheUsagePeriodBootTime = new HashSet<TableInfo.Index>(1);
        _indicesCacheUsagePeriodBootTime.add(new TableInfo.Index("index_cache_usage_period_boot_time_device_data_set_id", false, Arrays.asList("device_data_set_id"), Arrays.asList("ASC")));
        final TableInfo _infoCacheUsagePeriodBootTime = new TableInfo("cache_usage_period_boot_time", _columnsCacheUsagePeriodBootTime, _foreignKeysCacheUsagePeriodBootTime, _indicesCacheUsagePeriodBootTime);
        final TableInfo _existingCacheUsagePeriodBootTime = TableInfo.read(db, "cache_usage_period_boot_time");
        if (!_infoCacheUsagePeriodBootTime.equals(_existingCacheUsagePeriodBootTime)) {
          return new RoomOpenHelper.ValidationResult(false, "cache_usage_period_boot_time(com.galvemex.health.db.cache.entity.usage.CacheUsagePeriodBootTimeEntity).\n"
                  + " Expected:\n" + _infoCacheUsagePeriodBootTime + "\n"
                  + " Found:\n" + _existingCacheUsagePeriodBootTime);
        }
        // cache_usage_period_double_tap_stats' five columns, all NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsCacheUsagePeriodDoubleTapStats = new HashMap<String, TableInfo.Column>(5);
        _columnsCacheUsagePeriodDoubleTapStats.put("cache_usage_period_double_tap_stats_id", new TableInfo.Column("cache_usage_period_double_tap_stats_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheUsagePeriodDoubleTapStats.put("device_data_set_id", new TableInfo.Column("device_data_set_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheUsagePeriodDoubleTapStats.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheUsagePeriodDoubleTapStats.put("accumulated_latency", new TableInfo.Column("accumulated_latency", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheUsagePeriodDoubleTapStats.put("sequence_number", new TableInfo.Column("sequence_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCacheUsagePeriodDoubleTapStats = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCacheUsagePeriodDoubleTapStats.add(new TableInfo.ForeignKey("cache_device_data_sets", "CASCADE", "NO ACTION", Arrays.asList("device_data_set_id"), Arrays.asList("cache_data_set_id")));
        final HashSet<TableInfo.Index> _indicesCacheUsagePeriodDoubleTapStats = new HashSet<TableInfo.Index>(1);
        _indicesCacheUsagePeriodDoubleTapStats.add(new TableInfo.Index("index_cache_usage_period_double_tap_stats_device_data_set_id", false, Arrays.asList("device_data_set_id"), Arrays.asList("ASC")));
        final TableInfo _infoCacheUsagePeriodDoubleTapStats = new TableInfo("cache_usage_period_double_tap_stats", _columnsCacheUsagePeriodDoubleTapStats, _foreignKeysCacheUsagePeriodDoubleTapStats, _indicesCacheUsagePeriodDoubleTapStats);
        final TableInfo _existingCacheUsagePeriodDoubleTapStats = TableInfo.read(db, "cache_usage_period_double_tap_stats");
        if (!_infoCacheUsagePeriodDoubleTapStats.equals(_existingCacheUsagePeriodDoubleTapStats)) {
          return new RoomOpenHelper.ValidationResult(false, "cache_usage_period_double_tap_stats(com.galvemex.health.db.cache.entity.usage.CacheUsagePeriodDoubleTapStatsEntity).\n"
                  + " Expected:\n" + _infoCacheUsagePeriodDoubleTapStats + "\n"
                  + " Found:\n" + _existingCacheUsagePeriodDoubleTapStats);
        }
        // cache_usage_period_exercise_minutes' seven columns, the last table checked.
        final HashMap<String, TableInfo.Column> _columnsCacheUsagePeriodExerciseMinutes = new HashMap<String, TableInfo.Column>(7);
        _columnsCacheUsagePeriodExerciseMinutes.put("cache_usage_period_exercise_minutes_id", new TableInfo.Column("cache_usage_period_exercise_minutes_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheUsagePeriodExerciseMinutes.put("device_data_set_id", new TableInfo.Column("device_data_set_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheUsagePeriodExerciseMinutes.put("moderate_manual", new TableInfo.Column("moderate_manual", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheUsagePeriodExerciseMinutes.put("moderate_automatic", new TableInfo.Column("moderate_automatic", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheUsagePeriodExerciseMinutes.put("vigorous_manual", new TableInfo.Column("vigorous_manual", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheUsagePeriodExerciseMinutes.put("vigorous_automatic", new TableInfo.Column("vigorous_automatic", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCacheUsagePeriodExerciseMinutes.put("sequence_number", new TableInfo.Column("sequence_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCacheUsagePeriodExerciseMinutes = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCacheUsagePeriodExerciseMinutes.add(new TableInfo.ForeignKey("cache_device_data_sets", "CASCADE", "NO ACTION", Arrays.asList("device_data_set_id"), Arrays.asList("cache_data_set_id")));
        final HashSet<TableInfo.Index> _indicesCacheUsagePeriodExerciseMinutes = new HashSet<TableInfo.Index>(1);
        _indicesCacheUsagePeriodExerciseMinutes.add(new TableInfo.Index("index_cache_usage_period_exercise_minutes_device_data_set_id", false, Arrays.asList("device_data_set_id"), Arrays.asList("ASC")));
        final TableInfo _infoCacheUsagePeriodExerciseMinutes = new TableInfo("cache_usage_period_exercise_minutes", _columnsCacheUsagePeriodExerciseMinutes, _foreignKeysCacheUsagePeriodExerciseMinutes, _indicesCacheUsagePeriodExerciseMinutes);
        final TableInfo _existingCacheUsagePeriodExerciseMinutes = TableInfo.read(db, "cache_usage_period_exercise_minutes");
        if (!_infoCacheUsagePeriodExerciseMinutes.equals(_existingCacheUsagePeriodExerciseMinutes)) {
          return new RoomOpenHelper.ValidationResult(false, "cache_usage_period_exercise_minutes(com.galvemex.health.db.cache.entity.usage.CacheUsagePeriodExerciseMinutesEntity).\n"
                  + " Expected:\n" + _infoCacheUsagePeriodExerciseMinutes + "\n"
                  + " Found:\n" + _existingCacheUsagePeriodExerciseMinutes);
        }
        // Reached only when all 38 tables matched. The message is null because there is nothing to
        // report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "546015050999c60f542e0ccc80ae5abf", "92139cd3409b652be06d98104929f9b2");
    // The SQLite configuration carries only the context, the file name from the Room configuration
    // and the callback above. A null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory comes from the Room configuration, so the SQLite implementation is chosen when
    // the database is built, not here.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Registers every data table by name for change observation. There are no FTS shadow tables or
   * views, so both maps start empty. A table left off this list cannot be observed.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "device","device_variation","log_interval","step_count","distance","streaming_time","activity_level_time","boot_cycle","usage_time","health_profile","heart_rate","energy","live_heart_rate","ambient_time","health_log_cache_state","sync_enabled_state","current_interval_contexts","cache_boot_cycle_states","cache_charging_periods","cache_health_profiles","cache_data_set_contexts","last_read_charging_periods","cache_device_data_sets","cache_device_descriptions","cache_activity_time","cache_ambient_time","cache_energy","cache_running_distance","cache_step_count","cache_streaming_time","cache_usage_time","cache_walking_distance","cache_heart_rate","cache_temperature","cache_usage_period_time","cache_usage_period_boot_time","cache_usage_period_double_tap_stats","cache_usage_period_exercise_minutes");
  }

  /**
   * Empties all 38 data tables in one transaction, then checkpoints the write-ahead log and, when
   * no outer transaction is open, vacuums the file. room_master_table is not cleared, so the
   * identity survives.
   */
  @Override
  public void clearAllTables() {
    // Rejects calls from the main thread unless the builder allowed main-thread queries, since
    // this deletes everything and may rewrite the file.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes share one transaction, so a failure part-way leaves every table as it was.
      super.beginTransaction();
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // With foreign keys on, deleting device also cascades through device_variation into the
      // interval and metric tables. Several of the deletes that follow may then find their table
      // already empty.
      _db.execSQL("DELETE FROM `device`");
      _db.execSQL("DELETE FROM `device_variation`");
      _db.execSQL("DELETE FROM `log_interval`");
      _db.execSQL("DELETE FROM `step_count`");
      _db.execSQL("DELETE FROM `distance`");
      _db.execSQL("DELETE FROM `streaming_time`");
      _db.execSQL("DELETE FROM `activity_level_time`");
      _db.execSQL("DELETE FROM `boot_cycle`");
      _db.execSQL("DELETE FROM `usage_time`");
      _db.execSQL("DELETE FROM `health_profile`");
      _db.execSQL("DELETE FROM `heart_rate`");
      _db.execSQL("DELETE FROM `energy`");
      _db.execSQL("DELETE FROM `live_heart_rate`");
      _db.execSQL("DELETE FROM `ambient_time`");
      _db.execSQL("DELETE FROM `health_log_cache_state`");
      _db.execSQL("DELETE FROM `sync_enabled_state`");
      _db.execSQL("DELETE FROM `current_interval_contexts`");
      _db.execSQL("DELETE FROM `cache_boot_cycle_states`");
      _db.execSQL("DELETE FROM `cache_charging_periods`");
      _db.execSQL("DELETE FROM `cache_health_profiles`");
      _db.execSQL("DELETE FROM `cache_data_set_contexts`");
      _db.execSQL("DELETE FROM `last_read_charging_periods`");
      // Deleting the data sets cascades into every cache table linked to them. The deletes below
      // make sure each table ends empty either way.
      _db.execSQL("DELETE FROM `cache_device_data_sets`");
      _db.execSQL("DELETE FROM `cache_device_descriptions`");
      _db.execSQL("DELETE FROM `cache_activity_time`");
      _db.execSQL("DELETE FROM `cache_ambient_time`");
      _db.execSQL("DELETE FROM `cache_energy`");
      _db.execSQL("DELETE FROM `cache_running_distance`");
      _db.execSQL("DELETE FROM `cache_step_count`");
      _db.execSQL("DELETE FROM `cache_streaming_time`");
      _db.execSQL("DELETE FROM `cache_usage_time`");
      _db.execSQL("DELETE FROM `cache_walking_distance`");
      _db.execSQL("DELETE FROM `cache_heart_rate`");
      _db.execSQL("DELETE FROM `cache_temperature`");
      _db.execSQL("DELETE FROM `cache_usage_period_time`");
      _db.execSQL("DELETE FROM `cache_usage_period_boot_time`");
      _db.execSQL("DELETE FROM `cache_usage_period_double_tap_stats`");
      _db.execSQL("DELETE FROM `cache_usage_period_exercise_minutes`");
      // Success is marked only after all 38 deletes. An exception before this point makes
      // endTransaction roll back.
      super.setTransactionSuccessful();
    } finally {
      // endTransaction commits or rolls back and runs even when a delete threw. That exception
      // still propagates once the finally block finishes.
      super.endTransaction();
      // A FULL checkpoint copies write-ahead-log pages back into the main file and does nothing in
      // rollback-journal mode. The cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. When the caller holds an outer transaction,
      // the rows are gone but the file is not compacted.
      if (!_db.inTransaction()) {
        // VACUUM rebuilds the file so the pages freed by the deletes are returned to the
        // filesystem.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps each of the 38 DAO interfaces to the converter classes its implementation reports.
   * RoomDatabase uses this map during setup to check those converters against the ones supplied to
   * the builder.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DeviceDao.class, DeviceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DeviceVariationDao.class, DeviceVariationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LogIntervalDao.class, LogIntervalDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StepCountDao.class, StepCountDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DistanceDao.class, DistanceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StreamingTimeDao.class, StreamingTimeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ActivityLevelTimeDao.class, ActivityLevelTimeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HeartRateDao.class, HeartRateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LiveHeartRateDao.class, LiveHeartRateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BootCycleDao.class, BootCycleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UsageTimeDao.class, UsageTimeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HealthProfileDao.class, HealthProfileDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EnergyDao.class, EnergyDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AmbientTimeDao.class, AmbientTimeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HealthLogCacheStateDao.class, HealthLogCacheStateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SyncEnabledStateDao.class, SyncEnabledStateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CurrentIntervalContextDao.class, CurrentIntervalContextDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DeviceDataSetDao.class, DeviceDataSetDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DeviceDescriptionDao.class, DeviceDescriptionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CacheHealthProfileDao.class, CacheHealthProfileDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CacheBootCycleStateDao.class, CacheBootCycleStateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CacheChargingPeriodDao.class, CacheChargingPeriodDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DataSetContextDao.class, DataSetContextDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LastReadChargingPeriodDao.class, LastReadChargingPeriodDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CacheActivityTimeDao.class, CacheActivityTimeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CacheAmbientTimeDao.class, CacheAmbientTimeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CacheEnergyDao.class, CacheEnergyDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CacheRunningDistanceDao.class, CacheRunningDistanceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CacheStepCountDao.class, CacheStepCountDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CacheStreamingTimeDao.class, CacheStreamingTimeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CacheIntervalDao.class, CacheIntervalDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CacheWalkingDistanceDao.class, CacheWalkingDistanceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CacheHeartRateDao.class, CacheHeartRateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CacheTemperatureDao.class, CacheTemperatureDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CacheUsagePeriodTimeDao.class, CacheUsagePeriodTimeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CacheUsagePeriodBootTimeDao.class, CacheUsagePeriodBootTimeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CacheUsagePeriodDoubleTapStatsDao.class, CacheUsagePeriodDoubleTapStatsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CacheUsagePeriodExerciseMinutesDao.class, CacheUsagePeriodExerciseMinutesDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Empty: no automatic migration here needs a spec class.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * No automatic migrations are returned. An upgrade from an older version has to use migrations
   * added to the builder or fall back to dropAllTables.
   */
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return new ArrayList<Migration>();
  }

  /**
   * Double-checked lazy creation. A non-null volatile read returns at once; otherwise the lock on
   * this database is taken and the field is tested again, so racing threads still end up with a
   * single DeviceDao_Impl. All accessors below lock the same object, so first-time creation of
   * different DAOs is serialized.
   */
  @Override
  public DeviceDao deviceDao() {
    if (_deviceDao != null) {
      return _deviceDao;
    } else {
      // The monitor is the database instance itself.
      synchronized(this) {
        // The second check catches a thread that set the field while this one waited for the lock.
        if(_deviceDao == null) {
          _deviceDao = new DeviceDao_Impl(this);
        }
        // Returns from inside the lock, so the value returned is the one this block saw or set.
        return _deviceDao;
      }
    }
  }

  /**
   * Same once-only pattern; the first call builds DeviceVariationDao_Impl with this database, and
   * every later call returns that instance.
   */
  @Override
  public DeviceVariationDao deviceVariationDao() {
    if (_deviceVariationDao != null) {
      return _deviceVariationDao;
    } else {
      synchronized(this) {
        if(_deviceVariationDao == null) {
          _deviceVariationDao = new DeviceVariationDao_Impl(this);
        }
        return _deviceVariationDao;
      }
    }
  }

  /**
   * Lazily builds LogIntervalDao_Impl under the shared lock. The fast path reads the volatile
   * field without locking.
   */
  @Override
  public LogIntervalDao logIntervalDao() {
    if (_logIntervalDao != null) {
      return _logIntervalDao;
    } else {
      synchronized(this) {
        if(_logIntervalDao == null) {
          _logIntervalDao = new LogIntervalDao_Impl(this);
        }
        return _logIntervalDao;
      }
    }
  }

  /**
   * Lazily builds StepCountDao_Impl; concurrent first calls get the same instance thanks to the
   * second null check.
   */
  @Override
  public StepCountDao stepCountDao() {
    if (_stepCountDao != null) {
      return _stepCountDao;
    } else {
      synchronized(this) {
        if(_stepCountDao == null) {
          _stepCountDao = new StepCountDao_Impl(this);
        }
        return _stepCountDao;
      }
    }
  }

  /**
   * Lazily builds DistanceDao_Impl once for the life of this database object.
   */
  @Override
  public DistanceDao distanceDao() {
    if (_distanceDao != null) {
      return _distanceDao;
    } else {
      synchronized(this) {
        if(_distanceDao == null) {
          _distanceDao = new DistanceDao_Impl(this);
        }
        return _distanceDao;
      }
    }
  }

  /**
   * Lazily builds StreamingTimeDao_Impl, using the same lock as every other accessor.
   */
  @Override
  public StreamingTimeDao streamingTimeDao() {
    if (_streamingTimeDao != null) {
      return _streamingTimeDao;
    } else {
      synchronized(this) {
        if(_streamingTimeDao == null) {
          _streamingTimeDao = new StreamingTimeDao_Impl(this);
        }
        return _streamingTimeDao;
      }
    }
  }

  /**
   * Lazily builds ActivityLevelTimeDao_Impl; once set, the field is never cleared.
   */
  @Override
  public ActivityLevelTimeDao activityLevelTimeDao() {
    if (_activityLevelTimeDao != null) {
      return _activityLevelTimeDao;
    } else {
      synchronized(this) {
        if(_activityLevelTimeDao == null) {
          _activityLevelTimeDao = new ActivityLevelTimeDao_Impl(this);
        }
        return _activityLevelTimeDao;
      }
    }
  }

  /**
   * Lazily builds HeartRateDao_Impl bound to this database.
   */
  @Override
  public HeartRateDao heartRateDao() {
    if (_heartRateDao != null) {
      return _heartRateDao;
    } else {
      synchronized(this) {
        if(_heartRateDao == null) {
          _heartRateDao = new HeartRateDao_Impl(this);
        }
        return _heartRateDao;
      }
    }
  }

  /**
   * Lazily builds LiveHeartRateDao_Impl; the unlocked read is what keeps repeat calls cheap.
   */
  @Override
  public LiveHeartRateDao liveHeartRateDao() {
    if (_liveHeartRateDao != null) {
      return _liveHeartRateDao;
    } else {
      synchronized(this) {
        if(_liveHeartRateDao == null) {
          _liveHeartRateDao = new LiveHeartRateDao_Impl(this);
        }
        return _liveHeartRateDao;
      }
    }
  }

  /**
   * Lazily builds BootCycleDao_Impl under the database lock.
   */
  @Override
  public BootCycleDao bootCycleDao() {
    if (_bootCycleDao != null) {
      return _bootCycleDao;
    } else {
      synchronized(this) {
        if(_bootCycleDao == null) {
          _bootCycleDao = new BootCycleDao_Impl(this);
        }
        return _bootCycleDao;
      }
    }
  }

  /**
   * Lazily builds UsageTimeDao_Impl once and returns it from then on.
   */
  @Override
  public UsageTimeDao usageTimeDao() {
    if (_usageTimeDao != null) {
      return _usageTimeDao;
    } else {
      synchronized(this) {
        if(_usageTimeDao == null) {
          _usageTimeDao = new UsageTimeDao_Impl(this);
        }
        return _usageTimeDao;
      }
    }
  }

  /**
   * Lazily builds HealthProfileDao_Impl once and returns it from then on.
   */
  @Override
  public HealthProfileDao healthProfileDao() {
    if (_healthProfileDao != null) {
      return _healthProfileDao;
    } else {
      synchronized(this) {
        if(_healthProfileDao == null) {
          _healthProfileDao = new HealthProfileDao_Impl(this);
        }
        return _healthProfileDao;
      }
    }
  }

  /**
   * Lazily builds EnergyDao_Impl with the shared double-checked pattern.
   */
  @Override
  public EnergyDao energyDao() {
    if (_energyDao != null) {
      return _energyDao;
    } else {
      synchronized(this) {
        if(_energyDao == null) {
          _energyDao = new EnergyDao_Impl(this);
        }
        return _energyDao;
      }
    }
  }

  /**
   * Lazily builds AmbientTimeDao_Impl with the shared double-checked pattern.
   */
  @Override
  public AmbientTimeDao ambientTimeDao() {
    if (_ambientTimeDao != null) {
      return _ambientTimeDao;
    } else {
      synchronized(this) {
        if(_ambientTimeDao == null) {
          _ambientTimeDao = new AmbientTimeDao_Impl(this);
        }
        return _ambientTimeDao;
      }
    }
  }

  /**
   * Lazily builds HealthLogCacheStateDao_Impl; the constructor runs at most once per database
   * object.
   */
  @Override
  public HealthLogCacheStateDao healthLogCacheStateDao() {
    if (_healthLogCacheStateDao != null) {
      return _healthLogCacheStateDao;
    } else {
      synchronized(this) {
        if(_healthLogCacheStateDao == null) {
          _healthLogCacheStateDao = new HealthLogCacheStateDao_Impl(this);
        }
        return _healthLogCacheStateDao;
      }
    }
  }

  /**
   * Lazily builds SyncEnabledStateDao_Impl; the constructor runs at most once per database object.
   */
  @Override
  public SyncEnabledStateDao syncEnabledStateDao() {
    if (_syncEnabledStateDao != null) {
      return _syncEnabledStateDao;
    } else {
      synchronized(this) {
        if(_syncEnabledStateDao == null) {
          _syncEnabledStateDao = new SyncEnabledStateDao_Impl(this);
        }
        return _syncEnabledStateDao;
      }
    }
  }

  /**
   * Lazily builds CurrentIntervalContextDao_Impl under the shared lock.
   */
  @Override
  public CurrentIntervalContextDao currentIntervalContextDao() {
    if (_currentIntervalContextDao != null) {
      return _currentIntervalContextDao;
    } else {
      synchronized(this) {
        if(_currentIntervalContextDao == null) {
          _currentIntervalContextDao = new CurrentIntervalContextDao_Impl(this);
        }
        return _currentIntervalContextDao;
      }
    }
  }

  /**
   * Lazily builds DeviceDataSetDao_Impl, which is bound to this database like the others.
   */
  @Override
  public DeviceDataSetDao deviceDataSetDao() {
    if (_deviceDataSetDao != null) {
      return _deviceDataSetDao;
    } else {
      synchronized(this) {
        if(_deviceDataSetDao == null) {
          _deviceDataSetDao = new DeviceDataSetDao_Impl(this);
        }
        return _deviceDataSetDao;
      }
    }
  }

  /**
   * Lazily builds DeviceDescriptionDao_Impl, which is bound to this database like the others.
   */
  @Override
  public DeviceDescriptionDao deviceDescriptionDao() {
    if (_deviceDescriptionDao != null) {
      return _deviceDescriptionDao;
    } else {
      synchronized(this) {
        if(_deviceDescriptionDao == null) {
          _deviceDescriptionDao = new DeviceDescriptionDao_Impl(this);
        }
        return _deviceDescriptionDao;
      }
    }
  }

  /**
   * Lazily builds CacheHealthProfileDao_Impl once.
   */
  @Override
  public CacheHealthProfileDao cacheHealthProfileDao() {
    if (_cacheHealthProfileDao != null) {
      return _cacheHealthProfileDao;
    } else {
      synchronized(this) {
        if(_cacheHealthProfileDao == null) {
          _cacheHealthProfileDao = new CacheHealthProfileDao_Impl(this);
        }
        return _cacheHealthProfileDao;
      }
    }
  }

  /**
   * Lazily builds CacheBootCycleStateDao_Impl once.
   */
  @Override
  public CacheBootCycleStateDao cacheBootCycleStateDao() {
    if (_cacheBootCycleStateDao != null) {
      return _cacheBootCycleStateDao;
    } else {
      synchronized(this) {
        if(_cacheBootCycleStateDao == null) {
          _cacheBootCycleStateDao = new CacheBootCycleStateDao_Impl(this);
        }
        return _cacheBootCycleStateDao;
      }
    }
  }

  /**
   * Lazily builds CacheChargingPeriodDao_Impl once.
   */
  @Override
  public CacheChargingPeriodDao cacheChargingPeriodDao() {
    if (_cacheChargingPeriodDao != null) {
      return _cacheChargingPeriodDao;
    } else {
      synchronized(this) {
        if(_cacheChargingPeriodDao == null) {
          _cacheChargingPeriodDao = new CacheChargingPeriodDao_Impl(this);
        }
        return _cacheChargingPeriodDao;
      }
    }
  }

  /**
   * Lazily builds DataSetContextDao_Impl once.
   */
  @Override
  public DataSetContextDao dataSetContextDao() {
    if (_dataSetContextDao != null) {
      return _dataSetContextDao;
    } else {
      synchronized(this) {
        if(_dataSetContextDao == null) {
          _dataSetContextDao = new DataSetContextDao_Impl(this);
        }
        return _dataSetContextDao;
      }
    }
  }

  /**
   * Lazily builds LastReadChargingPeriodDao_Impl once.
   */
  @Override
  public LastReadChargingPeriodDao lastReadChargingPeriodDao() {
    if (_lastReadChargingPeriodDao != null) {
      return _lastReadChargingPeriodDao;
    } else {
      synchronized(this) {
        if(_lastReadChargingPeriodDao == null) {
          _lastReadChargingPeriodDao = new LastReadChargingPeriodDao_Impl(this);
        }
        return _lastReadChargingPeriodDao;
      }
    }
  }

  /**
   * Lazily builds CacheActivityTimeDao_Impl once.
   */
  @Override
  public CacheActivityTimeDao cacheActivityTimeDao() {
    if (_cacheActivityTimeDao != null) {
      return _cacheActivityTimeDao;
    } else {
      synchronized(this) {
        if(_cacheActivityTimeDao == null) {
          _cacheActivityTimeDao = new CacheActivityTimeDao_Impl(this);
        }
        return _cacheActivityTimeDao;
      }
    }
  }

  /**
   * Lazily builds CacheAmbientTimeDao_Impl once.
   */
  @Override
  public CacheAmbientTimeDao cacheAmbientTimeDao() {
    if (_cacheAmbientTimeDao != null) {
      return _cacheAmbientTimeDao;
    } else {
      synchronized(this) {
        if(_cacheAmbientTimeDao == null) {
          _cacheAmbientTimeDao = new CacheAmbientTimeDao_Impl(this);
        }
        return _cacheAmbientTimeDao;
      }
    }
  }

  /**
   * Lazily builds CacheEnergyDao_Impl once.
   */
  @Override
  public CacheEnergyDao cacheEnergyDao() {
    if (_cacheEnergyDao != null) {
      return _cacheEnergyDao;
    } else {
      synchronized(this) {
        if(_cacheEnergyDao == null) {
          _cacheEnergyDao = new CacheEnergyDao_Impl(this);
        }
        return _cacheEnergyDao;
      }
    }
  }

  /**
   * Lazily builds CacheRunningDistanceDao_Impl once.
   */
  @Override
  public CacheRunningDistanceDao cacheRunningDistanceDao() {
    if (_cacheRunningDistanceDao != null) {
      return _cacheRunningDistanceDao;
    } else {
      synchronized(this) {
        if(_cacheRunningDistanceDao == null) {
          _cacheRunningDistanceDao = new CacheRunningDistanceDao_Impl(this);
        }
        return _cacheRunningDistanceDao;
      }
    }
  }

  /**
   * Lazily builds CacheStepCountDao_Impl once.
   */
  @Override
  public CacheStepCountDao cacheStepCountDao() {
    if (_cacheStepCountDao != null) {
      return _cacheStepCountDao;
    } else {
      synchronized(this) {
        if(_cacheStepCountDao == null) {
          _cacheStepCountDao = new CacheStepCountDao_Impl(this);
        }
        return _cacheStepCountDao;
      }
    }
  }

  /**
   * Lazily builds CacheStreamingTimeDao_Impl once.
   */
  @Override
  public CacheStreamingTimeDao cacheStreamingTimeDao() {
    if (_cacheStreamingTimeDao != null) {
      return _cacheStreamingTimeDao;
    } else {
      synchronized(this) {
        if(_cacheStreamingTimeDao == null) {
          _cacheStreamingTimeDao = new CacheStreamingTimeDao_Impl(this);
        }
        return _cacheStreamingTimeDao;
      }
    }
  }

  /**
   * Lazily builds CacheIntervalDao_Impl once.
   */
  @Override
  public CacheIntervalDao cacheIntervalDao() {
    if (_cacheIntervalDao != null) {
      return _cacheIntervalDao;
    } else {
      synchronized(this) {
        if(_cacheIntervalDao == null) {
          _cacheIntervalDao = new CacheIntervalDao_Impl(this);
        }
        return _cacheIntervalDao;
      }
    }
  }

  /**
   * Lazily builds CacheWalkingDistanceDao_Impl once.
   */
  @Override
  public CacheWalkingDistanceDao cacheWalkingDistanceDao() {
    if (_cacheWalkingDistanceDao != null) {
      return _cacheWalkingDistanceDao;
    } else {
      synchronized(this) {
        if(_cacheWalkingDistanceDao == null) {
          _cacheWalkingDistanceDao = new CacheWalkingDistanceDao_Impl(this);
        }
        return _cacheWalkingDistanceDao;
      }
    }
  }

  /**
   * Lazily builds CacheHeartRateDao_Impl once.
   */
  @Override
  public CacheHeartRateDao cacheHeartRateDao() {
    if (_cacheHeartRateDao != null) {
      return _cacheHeartRateDao;
    } else {
      synchronized(this) {
        if(_cacheHeartRateDao == null) {
          _cacheHeartRateDao = new CacheHeartRateDao_Impl(this);
        }
        return _cacheHeartRateDao;
      }
    }
  }

  /**
   * Lazily builds CacheTemperatureDao_Impl once.
   */
  @Override
  public CacheTemperatureDao cacheTemperatureDao() {
    if (_cacheTemperatureDao != null) {
      return _cacheTemperatureDao;
    } else {
      synchronized(this) {
        if(_cacheTemperatureDao == null) {
          _cacheTemperatureDao = new CacheTemperatureDao_Impl(this);
        }
        return _cacheTemperatureDao;
      }
    }
  }

  /**
   * Named cacheUsagePeriodDao but returns the CacheUsagePeriodTimeDao, built once into
   * _cacheUsagePeriodTimeDao.
   */
  @Override
  public CacheUsagePeriodTimeDao cacheUsagePeriodDao() {
    if (_cacheUsagePeriodTimeDao != null) {
      return _cacheUsagePeriodTimeDao;
    } else {
      synchronized(this) {
        if(_cacheUsagePeriodTimeDao == null) {
          _cacheUsagePeriodTimeDao = new CacheUsagePeriodTimeDao_Impl(this);
        }
        return _cacheUsagePeriodTimeDao;
      }
    }
  }

  /**
   * Lazily builds CacheUsagePeriodBootTimeDao_Impl once.
   */
  @Override
  public CacheUsagePeriodBootTimeDao cacheUsagePeriodBootTimeDao() {
    if (_cacheUsagePeriodBootTimeDao != null) {
      return _cacheUsagePeriodBootTimeDao;
    } else {
      synchronized(this) {
        if(_cacheUsagePeriodBootTimeDao == null) {
          _cacheUsagePeriodBootTimeDao = new CacheUsagePeriodBootTimeDao_Impl(this);
        }
        return _cacheUsagePeriodBootTimeDao;
      }
    }
  }

  /**
   * Lazily builds CacheUsagePeriodDoubleTapStatsDao_Impl once.
   */
  @Override
  public CacheUsagePeriodDoubleTapStatsDao cacheUsagePeriodDoubleTapStatsDao() {
    if (_cacheUsagePeriodDoubleTapStatsDao != null) {
      return _cacheUsagePeriodDoubleTapStatsDao;
    } else {
      synchronized(this) {
        if(_cacheUsagePeriodDoubleTapStatsDao == null) {
          _cacheUsagePeriodDoubleTapStatsDao = new CacheUsagePeriodDoubleTapStatsDao_Impl(this);
        }
        return _cacheUsagePeriodDoubleTapStatsDao;
      }
    }
  }

  /**
   * Lazily builds CacheUsagePeriodExerciseMinutesDao_Impl once; this is the last of the 38
   * accessors, all sharing the same lock.
   */
  @Override
  public CacheUsagePeriodExerciseMinutesDao cacheUsagePeriodExerciseMinutesDao() {
    if (_cacheUsagePeriodExerciseMinutesDao != null) {
      return _cacheUsagePeriodExerciseMinutesDao;
    } else {
      synchronized(this) {
        if(_cacheUsagePeriodExerciseMinutesDao == null) {
          _cacheUsagePeriodExerciseMinutesDao = new CacheUsagePeriodExerciseMinutesDao_Impl(this);
        }
        return _cacheUsagePeriodExerciseMinutesDao;
      }
    }
  }
}
