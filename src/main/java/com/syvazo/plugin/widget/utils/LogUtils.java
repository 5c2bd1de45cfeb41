package com.syvazo.plugin.widget.utils;

import com.syvazo.util.AppLog;

/**
 * The widget's name for the app's logging.
 */
public class LogUtils extends AppLog {
}
