// Stand-in for the maker's remote-support library (com.galvemex.remotesupport, not published):
// the side a device is fitted on.
package com.galvemex.remotesupport.common.dto;

public enum DeviceFittingSide { LEFT, RIGHT }
