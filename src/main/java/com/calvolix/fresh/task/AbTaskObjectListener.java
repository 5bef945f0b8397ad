package com.calvolix.fresh.task;

/**
 * 加载的任务监听器.
 */  
public abstract class AbTaskObjectListener extends AbTaskListener {
	
	/**
	 * 获得对象.
	 *
	 * @return 对象
	 */
	public abstract <T> T getObject();
	
	/**
	 * 用结果更新UI.
	 *
	 * @param object 结果
	 */
	public abstract <T> void update(T object);
	
}
