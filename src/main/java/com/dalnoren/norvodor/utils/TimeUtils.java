/*
 * Throttles an action: outTimeTodo runs when more than gap milliseconds have passed since it last
 * ran, otherwise inTimeTodo runs. The two-slot timestamp array is static, so every caller shares
 * one window.
 */
package com.dalnoren.norvodor.utils;

/**
 * 
 * 监控操作时间的差值 ---n/s内 只能操作几次 
 *
 */
public class TimeUtils {
	private static long[] timeQunee = new long[2];

	
	/**
	 * 
	 * @param gap 时间间隔 --单位MS
	 * @param callBack
	 */
	public static  void setInterval(long gap, DoCallBack callBack) {
		timeQunee[timeQunee.length - 1] = System.currentTimeMillis();
		// With gap 1000: a call at 5000 runs out (slot 0 starts at 0) and moves 5000 into slot 0,
		// 5600 runs in, and 6001 runs out again.
		if (timeQunee[timeQunee.length - 1] - timeQunee[0] > gap) {
			callBack.outTimeTodo();
			System.arraycopy(timeQunee, 1, timeQunee, 0,
					timeQunee.length - 1);
		}else{
			callBack.inTimeTodo();
		}
	}

	public interface DoCallBack{
		public void outTimeTodo();
		public void inTimeTodo();
	}
}
