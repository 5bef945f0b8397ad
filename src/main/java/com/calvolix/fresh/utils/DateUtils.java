package com.calvolix.fresh.utils;

import com.jaydenxiao.common.commonutils.TimeUtil;

/**
 * The old screens' name of TimeUtil (getStringByFormat and the rest).
 */
public class DateUtils extends TimeUtil {
}
