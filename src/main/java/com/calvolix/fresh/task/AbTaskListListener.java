package com.calvolix.fresh.task;

import java.util.List;

/**
 * 抽象任务监听器.
 */  
public abstract class AbTaskListListener extends AbTaskListener {
	
	/**
	 * 获得列表.
	 *
	 * @return 列表
	 */
	public abstract List<?> getList();
	
	/**
	 * 用结果更新UI.
	 *
	 * @param list 结果
	 */
	public abstract void update(List<?> list);
	
}
