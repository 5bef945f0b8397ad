/*
 * Base listener whose hooks all do nothing until a subclass overrides them.
 */
package com.calvolix.fresh.task;

/**
 * 抽象任务监听器.
 */  
public class AbTaskListener {
	
	
	public void get() {

	}

	/**
	 * 用结果更新UI.
	 */
	public void update() {

	}

	/**
	 * 进度更新.
	 */
	public void onProgressUpdate(Integer... values) {

	}

}
