package com.syvazo.plugin.widget.utils;

import com.syvazo.util.JsonTypeChecker;

/**
 * The widget's name for the app's JsonTypeChecker.
 */
public class JsonUtils extends JsonTypeChecker {
}
