package com.sensetime.senseid.ccb.sdk.liveness.interactive.type;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for the interactive liveness SDK's log level type: an int-def for the level that
 * liveness.core.FileLogger compares (0 writes nothing to the file, above 0 errors, above 3 debug).
 */
@IntDef({0, 1, 2, 3, 4})
@Retention(RetentionPolicy.SOURCE)
public @interface LogLevel {
}
