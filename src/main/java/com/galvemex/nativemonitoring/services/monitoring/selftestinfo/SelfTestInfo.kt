/*
 * Re-exports the generated SelfTestInfo type under this package.
 */
package com.galvemex.nativemonitoring.services.monitoring.selftestinfo

typealias SelfTestInfo = com.galvemex.communicationtypes.generated.SelfTestInfo
