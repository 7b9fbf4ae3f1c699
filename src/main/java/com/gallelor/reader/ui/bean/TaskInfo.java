/*
 * Three strings with getters and setters. The completed flag and the points stay text, so callers
 * must parse or compare them and must handle null when a value was never set.
 */
package com.gallelor.reader.ui.bean;

/**
 * A task of the task centre: name, whether it is done and the points it gives.
 */
public class TaskInfo {

	private String taskname;
	private String taskcomplete;
	private String taskintegral;

	public String getTaskname() {
		return taskname;
	}

	public void setTaskname(String taskname) {
		this.taskname = taskname;
	}

	public String getTaskcomplete() {
		return taskcomplete;
	}

	public void setTaskcomplete(String taskcomplete) {
		this.taskcomplete = taskcomplete;
	}

	public String getTaskintegral() {
		return taskintegral;
	}

	public void setTaskintegral(String taskintegral) {
		this.taskintegral = taskintegral;
	}
}
