package com.galvemex.mobilesdk.requiredinterface

/**
 * This describes the severity of a log message
 */
enum class MessageSeverity {
	/**
	 * Very specific and verbose descriptions of very granular events
	 */
	VERBOSE {
		// Each severity prints as a three-letter code rather than its enum name, so toString gives
		// a fixed-width label.
		override fun toString(): String = "VER"
	},

	/**
	 * Fine-grained events that would help the debugging.
	 */
	DEBUG {
		override fun toString(): String = "DBG"
	},

	/**
	 * Message that a particular user action has succeeded
	 */
	INFO {
		override fun toString(): String = "INF"
	},

	/**
	 * Indicates a potential problem that might interfere with user experience
	 */
	WARNING {
		override fun toString(): String = "WAR"
	},

	/**
	 * Indicates an error that potentially prevents the application to continue
	 */
	ERROR {
		override fun toString(): String = "ERR"
	},
}
