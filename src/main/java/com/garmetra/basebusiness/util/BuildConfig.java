package com.garmetra.basebusiness.util;

/**
 * 应用构建配置类
 */
public class BuildConfig {

	/** 调试模式开关 */
	public static final boolean DEBUG_ENABLED = false;
	
	/** 测试模式开关 */
	public static final boolean TEST_ENABLED = false;

	/** 日志输出开关 */
	public static final boolean LOG_ENABLED = false;

	/** 构建日期 */
	public static final String BUILD_DATE = "20261030";
}
